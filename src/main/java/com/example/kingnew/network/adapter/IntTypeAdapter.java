/*
 * Saves, fetches and lists sales orders through NetRequest.requestCommon on the normal-timeout
 * client. Each method only fills form fields and passes the raw reply to the listener. The list
 * query mixes caller-given ids with the company id from AppState.
 */
package com.example.kingnew.network.adapter;

import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sales order requests (module "goodsoutorder").
 */
public class IntTypeAdapter {

    /**
     * Saves a sales order built from params; the reply carries its orderId.
     */
    public void addGoodsOutOrder(Map<String, Object> params, RequestListenerWithCheck listener) {
        // params are sent as the caller built them, except that NetRequest drops entries whose
        // value is null.
        NetRequest.requestCommon(ServiceInterface.PUBLIC_GOODSOUTORDER_URL, "add-goods-out-order-v440", params, listener);
    }

    public void getOrderDetail(long orderId, RequestListenerWithCheck listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        NetRequest.requestCommon(ServiceInterface.PUBLIC_GOODSOUTORDER_URL, ServiceInterface.GET_OUT_ORDERS_BY_ORDER_ID_SUBURL, params, listener);
    }

    /**
     * Times are in seconds; status 0 includes revoked orders, 1 leaves them out; paymentTypes is
     * sent as a JSON array.
     */
    public void getGoodsOutList(int start, int viewOwn, long startDateTime, String customerId, String groupId, int status, String userId, int length, long endDateTime, String keywords, List<String> paymentTypes, RequestListenerWithCheck listener) {
        Map<String, Object> params = new HashMap<>();
        // companyId comes from AppState, while groupId and userId come from the caller.
        params.put("companyId", AppState.companyId);
        params.put("groupId", groupId);
        params.put("userId", userId);
        params.put("viewOwn", viewOwn);
        params.put("start", start);
        params.put("length", length);
        // A null customerId or keywords is left out of the form by NetRequest rather than sent as
        // empty text.
        params.put("customerId", customerId);
        params.put("keywords", keywords);
        params.put("startDateTime", startDateTime);
        params.put("endDateTime", endDateTime);
        params.put("status", status);
        // A list of two entries becomes text such as ["a","b"], and an empty list becomes [].
        params.put("paymentTypes", new JSONArray(paymentTypes).toString());
        NetRequest.requestCommon(ServiceInterface.PUBLIC_GOODSOUTORDER_URL, ServiceInterface.GET_OUT_ORDERS_WITH_FILTER_SEARCH_BY_PAGE_SUBURL, params, listener);
    }
}
