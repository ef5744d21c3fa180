/*
 * Asks the goodspackage module for the stock of one package in a group, sending groupId and
 * packageId as given and passing the raw reply to the listener.
 */
package com.example.kingnew.network.adapter;

import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Stock of the goods in a package.
 */
public class FloatTypeAdapter {

    public void getPackageItemStock(String groupId, String packageId, RequestListenerWithCheck listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("packageId", packageId);
        NetRequest.requestCommon("goodspackage", "get-package-item-stock", params, listener);
    }
}
