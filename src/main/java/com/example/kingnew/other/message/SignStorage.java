/*
 * Puts a new SMS signature into the shared AppState field that SmsHelper and the send screen read;
 * nothing is written to disk or sent here.
 */
package com.example.kingnew.other.message;

import android.content.Context;

import com.example.kingnew.util.AppState;

/**
 * 短信签名：保存在 AppState.smsSignature，短信设置页（MessageRemindSetActivity）显示它并随设置上传
 */
public class SignStorage {

    private SignStorage() {
    }

    public static void save(Context context, String signature) {
        AppState.smsSignature = signature;
    }
}
