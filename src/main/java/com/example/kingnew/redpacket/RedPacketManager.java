/*
 * Collects scanned QR codes and, for an order, picks those matching the ordered goods and requests
 * red packets for them. recordQrCode files each code in a static map under the 11- and 8-character
 * prefixes of its trace code. fetchForGoodsItems copies up to each item's quantity of codes from
 * that map into the static selectedQrCodes set, discards the map, and calls fetchRedPackets when a
 * location address is known. On success the server response is passed to ScanGetPackgetDialog.
 */
package com.example.kingnew.redpacket;

import android.content.Intent;
import android.support.annotation.IntRange;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.goodsitem.GoodsCategoryCache;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.LocationUtil;
import com.example.kingnew.util.dialog.ScanGetPackgetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.kingnew.dian.GoodsItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketManager {

    /**
     * Allowed values for receiveConditions, which is sent to the server unchanged.
     */
    public static final int CONDITION_NONE = 0;
    public static final int CONDITION_FIRST = 1;
    public static final int CONDITION_SECOND = 2;
    public static final int CONDITION_THIRD = 3;

    /**
     * Codes chosen by the last fetchForGoodsItems call. It is a set, so a code matched by two
     * items is sent once.
     */
    private static final Set<String> selectedQrCodes = new HashSet<>();
    private static final String fetchErrorMessage = "获取红包列表失败";

    /**
     * Each key is an 11- or 8-character trace-code prefix, and each value lists the raw scanned
     * codes under it in scan order.
     */
    private static Map<String,List<String>> qrCodeGroups = new HashMap<>();

    private RedPacketManager(){

    }

    /**
     * 根据商品列表选取已记录的二维码并获取红包
     * @param goodsItems
     * @param receiveConditions
     * @throws JSONException
     */
    public static void fetchForGoodsItems(JSONArray goodsItems, @IntRange(from = 0, to = 3) int receiveConditions) throws JSONException {
        // Earlier selections are dropped even when goodsItems is null or empty. In that case
        // nothing is requested.
        selectedQrCodes.clear();
        if(goodsItems != null && goodsItems.length() >0){
            List<String> ownQrCodes = new ArrayList<>();
            for (int i = 0; i < goodsItems.length(); i++) {
                JSONObject o = goodsItems.getJSONObject(i);
                if(o != null){
                    AreaRepository r = AreaRepository.getInstance(DaggerApplication.appContext);
                    GoodsItemBean g = r.findGoodsItemById(o.optString("itemId"));
                    int q = o.optInt("quantity");
                    if(g != null && q >0 && !TextUtils.isEmpty(g.getQrCode())){
                        String c = GoodsCategoryCache.extractTraceCode(g.getQrCode());
                        // Example: trace code 12345678901234 is looked up under 12345678901 first,
                        // and under 12345678 only if the first key is absent. A shorter code adds
                        // nothing.
                        if(c.length() >= 11){
                            // Reset for each item, so an item with no matching group adds nothing
                            // rather than the previous item's codes.
                            ownQrCodes = new ArrayList<>();
                            String spu = c.substring(0, 11);
                            if(qrCodeGroups.containsKey(spu)){
                                ownQrCodes = qrCodeGroups.get(spu);
                            }else{
                                String de = c.substring(0, 8);
                                if(qrCodeGroups.containsKey(de)){
                                    ownQrCodes = qrCodeGroups.get(de);
                                }
                            }

                            // Only the first q scanned codes are used. With quantity 2 and three
                            // recorded codes, the third is left out.
                            if(ownQrCodes.size() > q){
                                ownQrCodes = ownQrCodes.subList(0,q);
                            }
                            selectedQrCodes.addAll(ownQrCodes);
                        }
                    }
                }
            }
        }

        // The recorded codes are discarded here whether or not a request is sent.
        qrCodeGroups = new HashMap<>();

        // With no location address no request is made, but the selection stays in selectedQrCodes.
        if(!TextUtils.isEmpty(LocationUtil.getLocationAddress())){
            fetchRedPackets(receiveConditions);
        }
    }

    /**
     * 获取红包列表
     * @param receiveConditions
     */
    public static void fetchRedPackets(@IntRange(from = 0, to = 3) int receiveConditions) {
        // The set is not cleared here, so calling this again resends the same codes.
        if(selectedQrCodes.size() >0){
            JSONObject o = new JSONObject();
            try{
                // The list is sent as a JSON array encoded into a string field.
                o.put("qrCodeList",new JSONArray(selectedQrCodes).toString());
                o.put("userId", AppState.userId);
                o.put("organizationId",AppState.organizationId);
                o.put("receiveConditions", receiveConditions);
                o.put("lng",AppState.locationLongitude);
                o.put("lat",AppState.locationLatitude);
            }catch(JSONException e){
                ErrorMessages.showToastOnContext(DaggerApplication.appContext, "获取红包失败");
                return;
            }

            NetRequest.postHongbao("dian", "getRedPacket_multi", o, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String param) {
                    try{
                        JSONObject o = new JSONObject(param);
                        // Success requires status "200" as a string plus a data key. Otherwise the
                        // server's message, or the default text, is shown as a toast.
                        if ("200".equals(o.optString("status")) && o.has("data")) {
                            Intent intent = new Intent(DaggerApplication.appContext, ScanGetPackgetDialog.class);
                            // Needed because the activity is started from the application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("comeFromWhere", 1);
                            intent.putExtra("params",param);
                            DaggerApplication.appContext.startActivity(intent);

                            clearGroups();
                        }else{
                            String message = o.optString("message");
                            onError(TextUtils.isEmpty(message)?fetchErrorMessage:message);
                        }
                    }catch (JSONException e){
                        onError(fetchErrorMessage);
                    }catch (Exception e){
                        onError(e.getMessage());
                    }
                }

                @Override
                public void onError(String message) {
                    ErrorMessages.showToastOnContext(DaggerApplication.appContext, message);
                }
            });
        }
    }

    /**
     * 按11位和8位前缀分组记录二维码
     * @param qrCode
     */
    public static void recordQrCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            return;
        }
        String c = GoodsCategoryCache.extractTraceCode(qrCode);
        if (c.length() >= 11) {
            String spu = c.substring(0, 11);
            String de = spu.substring(0, 8);
            List<String> list;
            if (qrCodeGroups.containsKey(spu)) {
                list = qrCodeGroups.get(spu);
            } else {
                list = new ArrayList<>();
            }

            // The raw code is stored, not its trace code. Scanning the same code twice stores it
            // twice in both lists.
            list.add(qrCode);

            qrCodeGroups.put(spu,list);

            // The 8-character list collects the codes of every 11-character group that shares that
            // prefix.
            List<String> deList;
            if(qrCodeGroups.containsKey(de)){
                deList = qrCodeGroups.get(de);
            }else{
                deList = new ArrayList<>();
            }

            deList.add(qrCode);

            qrCodeGroups.put(de,deList);
        }
    }

    private static void clearGroups() {
        qrCodeGroups.clear();
    }
}
