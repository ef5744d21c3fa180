/*
 * Fetches the current store's customers who owe money and, when there are any, opens the SMS
 * screen in batch mode with them as recipients. show builds the request from the company, group
 * and store ids held in AppState. It sends the request through NetRequest on the normal-timeout
 * client and parses a successful reply into a CustomerSimpleBean list. An empty result only shows
 * a toast. showReminder can be called directly when the caller already has the list. The
 * callback's onFinish runs once per request: after a parsed reply, after a parse or check failure,
 * and after a transport error.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.Intent;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一键催款：取本店欠款客户，打开群发短信页向他们发送催款短信。
 */
public class ReminderHelper {

    /** 群发短信 */
    private static final int SMS_SEND_TYPE_BATCH = 2;

    /**
     * 向给定的欠款客户群发催款短信
     */
    public static void showReminder(Context context, List<CustomerSimpleBean> customers) {
        Intent intent = new Intent(context, MessageSendActivity.class);
        intent.putExtra("smsType", SMS_SEND_TYPE_BATCH);
        // The list travels as a Serializable extra, so the List object passed in must implement
        // Serializable; otherwise the cast throws ClassCastException here.
        intent.putExtra("customerList", (Serializable) customers);
        context.startActivity(intent);
    }

    /**
     * 查询本店欠款客户后催款；没有欠款客户时提示。请求结束时回调 onFinish。
     */
    public static void show(final Context context, final ReminderCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("companyId", AppState.companyId);
        param.put("groupId", AppState.groupId);
        param.put("storeId", AppState.storeId);
        // The last argument false picks the normal-timeout client; the reply reaches the listener
        // on the UI thread, so toasts and startActivity can run directly.
        NetRequest.requestCommonWithContext("user", "get-arrears-customers-by-store", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The reply is checked before parsing; an exception from the check or from
                    // parsing skips the screen and shows its message as a toast below.
                    ServerException.checkResponse(data, context);
                    List<CustomerSimpleBean> customers = JsonUtil.fromJson2(data, new TypeToken<List<CustomerSimpleBean>>() {
                    }.getType());
                    // With no customers only the toast is shown and the SMS screen is not opened.
                    if (CollectionUtil.isEmpty(customers)) {
                        ErrorMessages.showToastOnContext(context, "暂无欠款客户");
                    } else {
                        showReminder(context, customers);
                    }
                } catch (Exception e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                }
                // onFinish sits after the try/catch, so it runs whether parsing succeeded or
                // threw.
                callback.onFinish();
            }

            @Override
            public void onError(String errorMsg) {
                ErrorMessages.showToastOnContext(context, errorMsg);
                callback.onFinish();
            }
        }, false);
    }

    public interface ReminderCallback {
        void onFinish();
    }
}
