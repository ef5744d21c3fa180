/*
 * Reads this device's push id and saves it in AppState.pushId. It then posts the id with the
 * current user and store ids, and binds the push tags.
 */
package com.example.kingnew.other.message;

import android.content.Context;

import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.PushUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 把本机的推送 id 登记到当前用户和门店（注册、建店、切换门店后），并打开推送
 */
public class UserMessageRegistrar {

    private UserMessageRegistrar() {
    }

    public static void register(Context context) {
        // AppState.pushId is refreshed before the request, so the stored value matches the one
        // posted.
        AppState.pushId = PushUtil.getPushId(context);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);
        params.put("storeId", AppState.storeId);
        params.put("jpushId", AppState.pushId);
        // The reply is ignored in both cases, so a failed registration is neither reported nor
        // retried here.
        NetRequest.requestCommon(ServiceInterface.PUBLIC_USER_URL, ServiceInterface.UPDATE_JPUSH_ID_URL, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String error) {
            }
        });
        // Tag binding does not depend on the registration's result.
        PushUtil.bindPushTags(context);
    }
}
