/*
 * Sends a prepared SMS package through SmsHelper and shows a toast with the reason on failure or
 * error; success is not reported, and the class is used only through its static method.
 */
package com.example.kingnew.service;

import android.content.Context;

import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.util.ErrorMessages;

/**
 * 开单、收款等完成后在后台发出已准备好的短信，失败时提示
 */
public class SMSSendService {

    private SMSSendService() {
    }

    public static void sendSmsPackage(SmsHelper.SmsPackage smsPackage, Context context) {
        // The application context is kept for the callback, since it may fire after the calling
        // screen is gone.
        final Context appContext = context.getApplicationContext();
        SmsHelper.sendSms(smsPackage, appContext, new SmsHelper.SmsCallback() {
            @Override
            public void onFailure(String message) {
                ErrorMessages.showToastOnContext(appContext, "短信发送失败:" + message);
            }

            @Override
            public void onError(String message) {
                ErrorMessages.showToastOnContext(appContext, "短信发送失败:" + message);
            }
        });
    }
}
