/*
 * Two static helpers: one cancels every notification this app has posted, the other keeps the
 * server's monthly statement SMS signature in AppState.
 */
package com.example.kingnew.other.message;

import android.app.NotificationManager;
import android.content.Context;

import com.example.kingnew.util.AppState;

/**
 * 首页的消息状态：清掉通知栏里本应用的通知；服务器上每月对账短信的签名（debtSmsNote）
 */
public class MessageNotifier {

    private MessageNotifier() {
    }

    public static void resetNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, in which case nothing is cancelled.
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * 服务器保存的短信签名（update-debt-sms-per-month 的 debtSmsNote）放回 AppState.smsSignature，
     * 供消息设置页显示和发短信使用。
     */
    public static void showNotification(Context context, String signature) {
        // Only stores the value; no notification is posted here.
        AppState.smsSignature = signature;
    }
}
