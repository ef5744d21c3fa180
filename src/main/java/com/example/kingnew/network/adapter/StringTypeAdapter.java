/*
 * Creates, edits, sets the status of, reads and lists goods packages in the goodspackage module.
 * Each method copies its arguments into a form map for NetRequest.requestCommon. Item arrays go as
 * JSON text, and the listener gets the raw reply.
 */
package com.example.kingnew.network.adapter;

import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.network.http.NetRequest;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Goods package requests (module "goodspackage").
 */
public class StringTypeAdapter {

    public void addGoodsPackage(String packageName, JSONArray goodsItems, String note, String groupId, double totalPrice, double packagePrice, double discountAmount, RequestListenerWithCheck listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", packageName);
        // goodsItems cannot be null because toString is called on it here; the array is sent as
        // its JSON text.
        params.put("goodsItems", goodsItems.toString());
        // A null note is left out of the form by NetRequest.
        params.put("note", note);
        params.put("groupId", groupId);
        params.put("totalPrice", totalPrice);
        params.put("packagePrice", packagePrice);
        params.put("discountAmount", discountAmount);
        NetRequest.requestCommon("goodspackage", "add-goods-package", params, listener);
    }

    public void updateGoodsPackage(String packageId, String note, int status, String packageName, JSONArray goodsItems, double totalPrice, double packagePrice, double discountAmount, RequestListenerWithCheck listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageId", packageId);
        params.put("note", note);
        params.put("status", status);
        params.put("packageName", packageName);
        // As when adding, the item array is sent as JSON text and must be non-null.
        params.put("goodsItems", goodsItems.toString());
        params.put("totalPrice", totalPrice);
        params.put("packagePrice", packagePrice);
        params.put("discountAmount", discountAmount);
        NetRequest.requestCommon("goodspackage", "update-goods-package", params, listener);
    }

    /**
     * status 1 on sale, 2 off sale, 0 deleted.
     */
    public void setPackageStatus(int packageId, int status, RequestListenerWithCheck listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageId", packageId);
        params.put("status", status);
        NetRequest.requestCommon("goodspackage", "update-goods-package-status", params, listener);
    }

    public void getGoodsPackageDetail(int packageId, RequestListenerWithCheck listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageId", packageId);
        NetRequest.requestCommon("goodspackage", "get-goods-package-detail", params, listener);
    }

    /**
     * status "" gives every package, "1" only those on sale; page starts at 1.
     */
    public void getGoodsPackageList(String groupId, String keyword, String status, int page, int pageSize, RequestListenerWithCheck listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("keyword", keyword);
        // A null status is dropped from the form by NetRequest, while "" is sent.
        params.put("status", status);
        params.put("page", page);
        params.put("pageSize", pageSize);
        NetRequest.requestCommon("goodspackage", "get-goods-package-list", params, listener);
    }
}
