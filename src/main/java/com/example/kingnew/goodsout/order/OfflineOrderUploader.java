/*
 * Stores goods-out orders made offline in the local AreaRepository and later sends each stored
 * order to the goods-out order endpoint. uploadOrders gives every order its own Observable. The
 * chain subscribes on the application thread pool, runs the blocking upload in map on the io
 * scheduler, and delivers the result on the main thread. One observer is subscribed to all the
 * chains and hears each order's success or failure separately, so a failing upload does not stop
 * the others.
 */
package com.example.kingnew.goodsout.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.OffLineGoodsOutOrder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfflineOrderUploader {
    public static void saveOrder(@NonNull Context context, @NonNull OffLineGoodsOutOrder order) {
        AreaRepository.getInstance(context).insertOfflineOrder(order);
    }

    public static void uploadOrders(@NonNull final Context context, @Nullable List<OffLineGoodsOutOrder> orders, @NonNull Observer<OffLineGoodsOutOrder> observer) {
        // With null or empty input the observer gets no callback at all, not even completion.
        if (CollectionUtil.isEmpty(orders)) {
            return;
        }

        for (OffLineGoodsOutOrder order : orders) {
            Function<OffLineGoodsOutOrder, OffLineGoodsOutOrder> upload = new Function<OffLineGoodsOutOrder, OffLineGoodsOutOrder>() {
                @Override
                public OffLineGoodsOutOrder apply(@io.reactivex.annotations.NonNull OffLineGoodsOutOrder order) throws Exception {
                    Map<String, Object> requestParams = new ArrayMap<>();
                    requestParams.put("groupId", order.getGroupId());
                    requestParams.put("storeId", order.getStoreId());
                    requestParams.put("customerId", order.getCustomerId());
                    requestParams.put("customerName", order.getCustomerName());
                    requestParams.put("totalAmount", order.getTotalAmount());
                    requestParams.put("billAmount", order.getBillAmount());
                    requestParams.put("billType", order.getBillType());
                    requestParams.put("billDate", order.getBillDate());
                    requestParams.put("discountAmount", order.getDiscountAmount());
                    requestParams.put("offsetAmount", order.getOffsetAmount());
                    requestParams.put("arrearageAmount", order.getArrearageAmount());
                    requestParams.put("creditAmount", order.getCreditAmount());
                    requestParams.put("receivableAmount", order.getReceivableAmount());
                    requestParams.put("actualAmount", order.getActualAmount());
                    requestParams.put("giveChangeAmount", order.getGiveChangeAmount());
                    requestParams.put("orderStatus", order.getOrderStatus());
                    requestParams.put("description", order.getDescription());
                    requestParams.put("notifyDate", order.getNotifyDate());
                    requestParams.put("notifyStatus", order.getNotifyStatus());

                    // goods holds the order's items as a JSON array string. A malformed string
                    // throws here and reaches the observer as an error for this order only.
                    JSONArray goods = new JSONArray(order.getGoods());
                    if (goods.length() > 0) {
                        for (int i=0; i<goods.length(); i++) {
                            JSONObject item = goods.getJSONObject(i);
                            // These six keys are stripped from every item before sending.
                            // JSONObject.remove is a no-op for an absent key.
                            String[] keys = new String[]{"goodsname", "packingQuantity", "primaryUnit", "accessoryUnit", "bulkUnit", "bulkQuantity"};
                            for (String key : keys) {
                                if (item.has(key)) {
                                    item.remove(key);
                                }
                            }
                        }
                    }
                    requestParams.put("goods", goods.toString());
                    // For every offline order, streamIds, qrCode and heMaYunAmount are fixed to an
                    // empty list, an empty string and 0.
                    requestParams.put("streamIds", new ArrayList<Integer>());
                    requestParams.put("qrCode", "");
                    requestParams.put("heMaYunAmount", 0);
                    requestParams.put("pointAmount", order.getPointAmount());
                    // The request is synchronous, which is why it runs inside map on a background
                    // scheduler and not on the main thread.
                    String result = NetRequest.executeCommonSync("goodsoutorder", "add-goods-out-order-v400", requestParams, true);
                    ServerException.checkResponse(result, context);
                    // A response passes only if checkResponse does not throw and the text contains
                    // "orderId". Anything else fails this order with ErrorMessages.defaultMessage.
                    if (TextUtils.isEmpty(result) || !result.contains("orderId")) {
                        throw new ServerException(ErrorMessages.defaultMessage);
                    }

                    // The same order object is emitted, so the observer can tell which stored
                    // order went through.
                    return order;
                }
            };
            Observable.just(order)
                    .subscribeOn(Schedulers.from(DaggerApplication.threadPool))
                    .observeOn(Schedulers.io())
                    .map(upload)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * The class offers only static methods and cannot be instantiated.
     */
    private OfflineOrderUploader() {
    }
}
