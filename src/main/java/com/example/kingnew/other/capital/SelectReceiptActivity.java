/*
 * Screen that lists the receipt streams the server offers for the current group and lets the user
 * pick some of them to bind to a new sales order. onCreate binds views, sets up an empty list,
 * then reads the caller's extras and starts the list request. The complete button gathers the
 * selected stream ids into the caller's request map and sends it to an endpoint chosen by
 * paymentType. On success it may send an SMS and print a receipt, then finishes the tracked
 * activities, posts update events or opens the account page, and closes itself.
 */
package com.example.kingnew.other.capital;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.customer.CustomerGoodsoutCountActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.StreamBean;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.StreamAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.redpacket.RedPacketManager;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.service.SMSSendService;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectReceiptActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.details_btn)
    TextView detailsBtn;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.complete_btn)
    Button completeBtn;

    /**
     * Order request parameters received from the caller. createOrder adds streamIds, heMaYunAmount
     * and qrCode to this same map, and after success reads its "goods" entry.
     */
    private Map<String, Object> paramsMap;
    /**
     * Optional; when the extra is absent this stays null and no sales SMS is sent after the order
     * succeeds.
     */
    private SmsHelper.SmsPackage smsPackage;
    /**
     * Optional; when null, no receipt is printed after the order succeeds.
     */
    private PrintIntentService.PrintCommander commander;

    /**
     * Starts empty in readIntentData and is replaced by the parsed server response;
     * submitSelectedStreams reads the isSelected flag of its entries.
     */
    private List<StreamBean> streamList;
    private StreamAdapter adapter;
    /**
     * 1, 2 and 3 each select a module and action in createOrder and decide which follow-up runs
     * after success; a missing extra gives 0.
     */
    private int paymentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_receipt);
        ButterKnife.bind(this);

        // readIntentData starts the request whose success callback fills the adapter and toggles
        // listRv, so initComponent must create them first.
        bindClickListeners();
        initComponent();
        readIntentData();
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
    }

    private void initComponent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listRv.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator defaultItemAnimator1 = new DefaultItemAnimator();
        listRv.setItemAnimator(defaultItemAnimator1);

        adapter = new StreamAdapter(context,true);
        // The decoration draws its sticky headers using this same adapter instance.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);

        // Gives the adapter an empty list before it is attached, so the list shows nothing until
        // the request returns.
        adapter.replaceAll(new ArrayList<>());
        listRv.setAdapter(adapter);
        listRv.addItemDecoration(decoration);
        listRv.setAdapter(adapter);
    }

    private void readIntentData(){
        Intent intent = getIntent();
        streamList = new ArrayList<>();
        paymentType = intent.getIntExtra("paymentType",0);
        // Unchecked cast of the serialized extra; a missing extra leaves this null, and
        // createOrder then returns without sending anything.
        paramsMap = (Map) intent.getSerializableExtra("paramsMap");
        smsPackage = (SmsHelper.SmsPackage) intent.getSerializableExtra("smsPackage");
        commander = (PrintIntentService.PrintCommander) intent.getSerializableExtra("commander");

        // false means the loading indicator is shown on this first load.
        loadStreamList(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.complete_btn://完成
                submitSelectedStreams();
                break;
        }
    }

    /**
     * When silent is true the loading indicator is not shown. Both callbacks hide it regardless.
     */
    private void loadStreamList(boolean silent) {
        if(!silent){
            showLoading();
        }

        Map<String, Object> map = new ArrayMap<>();
        // The only request parameter is the current group id from AppState.
        map.put("groupId", AppState.groupId);

        NetRequest.requestCommonWithContext("fundsaccountstream", "get-stream-list-to-bind", map,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responsJson) {
                        hideLoading();
                        try {
                            // A ServerException raised here skips the assignment below, so
                            // streamList keeps its previous contents and only a toast is shown.
                            ServerException.checkResponse(responsJson, context);
                            Type type = new TypeToken<List<StreamBean>>(){}.getType();
                            // A JSONException from parsing is routed to onError, which hides the
                            // loading indicator again and shows the message or the default "加载失败".
                            streamList = (List<StreamBean>) JsonUtil.fromJson2(responsJson, type);

                            // A null or empty result hides the list and shows the placeholder
                            // image; the adapter keeps whatever it held before.
                            if(CollectionUtil.isEmpty(streamList)){
                                listRv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.VISIBLE);
                            }else{
                                //数据绑定
                                adapter.replaceAll(streamList);
                                listRv.setVisibility(View.VISIBLE);
                                noDataIv.setVisibility(View.GONE);
                            }
                        } catch (ServerException e) {
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                        } catch (JSONException e) {
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        hideLoading();
                        String message = ErrorMessages.getErrorMessageOrDefault(errorMsg, context, "加载失败");
                        ErrorMessages.showToastOnContext(context, message);
                    }
                }, false);
    }

    //完成 绑定收款单
    private void submitSelectedStreams(){
        // Collects ids in list order, skipping null entries; for example, with three entries of
        // which the first and third are selected, the list holds those two ids.
        List<Long> streamIds = new ArrayList<>();

        // With an empty streamList nothing happens at all, not even a toast.
        if(streamList.size() > 0){
            for(StreamBean s : streamList){
                if(s!=null){
                    if(s.isSelected()){
                        streamIds.add(s.getStreamId());
                    }
                }
            }

            if(streamIds.size()>0){
                createOrder(paramsMap,streamIds);
            }else{
                ErrorMessages.showToastOnContext(context, "请先选择关联收款单");
            }
        }
    }

    /**
     * Mutates the passed map in place before sending it. paymentType picks the endpoint: 1 is
     * goodsoutorder/add-goods-out-order-v440, 2 is goodsoutaccount/change-to-goods-out-order, 3 is
     * goodsoutaccount/add-goods-out-account-v400. Any other value still sends the request, with an
     * empty module and action.
     */
    public void createOrder(Map<String, Object> params, List<Long> streamIds){
        if (params == null) {
            return;
        }
        showLoading();

        params.put("streamIds", streamIds);
        // The order is always sent with a zero HeMaYun amount and an empty QR code.
        params.put("heMaYunAmount", 0); // 添加 喝吗云支付金额 字段，默认金额为0
        params.put("qrCode", "");
        String moduleName = "";
        String action = "";
        if (paymentType == 1) {
            moduleName = "goodsoutorder";
            action = "add-goods-out-order-v440";
        } else if (paymentType == 2) {
            moduleName = "goodsoutaccount";
            action = "change-to-goods-out-order";
        } else if (paymentType == 3){
            moduleName = "goodsoutaccount";
            action = "add-goods-out-account-v400";
        }

        NetRequest.requestCommon(moduleName, action, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responsJson) {
                hideLoading();
                try {
                    ServerException.checkResponse(responsJson, context);
                    JSONObject jsonObject = new JSONObject(responsJson);

                    // A missing code defaults to 0, so both an absent code and 200 count as
                    // success; any other code shows the server message or
                    // ErrorMessages.defaultMessage.
                    int code = jsonObject.optInt("code", 0);
                    if(code != 0 && code != 200){
                        String message = TextUtils.isEmpty(jsonObject.optString("message")) ? ErrorMessages.defaultMessage : jsonObject.optString("message");
                        ErrorMessages.showToastOnContext(context, message);
                    }else{
                        // 喝吗云结果代码
                        String heMaYunResultCode = jsonObject.optString("heMaYunResultCode");
                        // Even with a success code, the order counts as done only when
                        // heMaYunResultCode is exactly "SUCCESS". Otherwise error_message is shown
                        // and the SMS, printing, navigation and finish steps below are all
                        // skipped.
                        if (!"SUCCESS".equals(heMaYunResultCode)) {
                            // 请求失败
                            String error_message = jsonObject.optString("error_message");
                            String content = "支付错误: " + error_message;
                            ErrorMessages.showToastOnContext(context, content);
                            return;
                        }
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        // 发送销售通知短信
                        if (smsPackage != null) {
                            SMSSendService.sendSmsPackage(smsPackage, context);
                        }
                        // 打印小票
                        if (commander != null) {
                            String payway = "";
                            // The printer gets the payway from the data object, or an empty string
                            // when data is absent.
                            if (dataJsonObject != null) {
                                payway = dataJsonObject.optString("payway");
                            }
                            commander.setPayway(payway);
                            PrintIntentService.startPrint(context, commander);
                        }
                        // Finishes every activity registered in DaggerApplication.activities, not
                        // only this one.
                        if (DaggerApplication.activities.size() > 0) {
                            for (Activity a : DaggerApplication.activities) {
                                a.finish();
                            }
                        }

                        // Types 1 and 2 post the goods-out list and pre-sell update events. Type 3
                        // opens the customer account page with accountId as a string, which is "0"
                        // when the response has none.
                        if(paymentType == 1 || paymentType == 2){
                            // 转现销,发货货单
                            EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_LIST));
                            EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.PRE_SELL_UPDATE));
                        }else if(paymentType == 3){
                            long accountId = jsonObject.optLong("accountId", 0);
                            Intent intent = new Intent(context, CustomerGoodsoutCountActivity.class);
                            intent.putExtra("accountId", "" + accountId);
                            startActivity(intent);
                            //更新客户列表
                            EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_CUSTOMER_LIST));
                        }

                        // 收集红包二维码
                        if (paramsMap.containsKey("goods") && paramsMap.get("goods") != null) {
                            RedPacketManager.fetchForGoodsItems(new JSONArray(paramsMap.get("goods").toString()), 3);
                        }

                        ErrorMessages.showToastOnContext(context, "开单成功");
                        finish();
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                }catch (Exception e){
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                // Uses the message from errorMsg, or "请求失败" when ErrorMessages finds none.
                String message = ErrorMessages.getErrorMessageOrDefault(errorMsg, context, "请求失败");
                ErrorMessages.showToastOnContext(context, message);
            }
        });
    }
}
