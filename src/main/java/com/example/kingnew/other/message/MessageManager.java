/*
 * Stores message settings in one private preferences file shared by all users on the device, kept
 * apart by prefixing each key with AppState.userId. init copies the stored values into AppState
 * fields. Callers change those fields and then call saveSettings or updateAccountingRemind to
 * write them back.
 */
package com.example.kingnew.other.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.kingnew.util.AppState;

/**
 * 当前用户的消息设置（开单、退货、收款后自动发短信，记账提醒），按用户保存在本机
 */
public class MessageManager {

    /**
     * One file for all users; each key carries the user id, e.g. user 42's goods-out flag is
     * stored as "42autoSendAfterGoodsout".
     */
    private static final String PREFERENCES = "message_settings";

    private MessageManager() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** 读出当前用户（AppState.userId）的设置 */
    public static void init(Context context) {
        // AppState.userId must be set first. When nothing is stored, the auto-send flags default
        // to off and the accounting reminder to on.
        SharedPreferences prefs = preferences(context);
        String user = AppState.userId;
        AppState.autoSendAfterGoodsout = prefs.getBoolean(user + "autoSendAfterGoodsout", false);
        AppState.autoSendAfterRefund = prefs.getBoolean(user + "autoSendAfterRefund", false);
        AppState.autoSendAfterGathered = prefs.getBoolean(user + "autoSendAfterGathered", false);
        AppState.accountingRemindEnabled = prefs.getBoolean(user + "accountingRemind", true);
    }

    public static void saveSettings(Context context) {
        String user = AppState.userId;
        // Writes only the three auto-send flags; the reminder is written by
        // updateAccountingRemind. apply() saves in the background without blocking.
        preferences(context).edit()
                .putBoolean(user + "autoSendAfterGoodsout", AppState.autoSendAfterGoodsout)
                .putBoolean(user + "autoSendAfterRefund", AppState.autoSendAfterRefund)
                .putBoolean(user + "autoSendAfterGathered", AppState.autoSendAfterGathered)
                .apply();
    }

    /** 记账提醒开关（AppState.accountingRemindEnabled） */
    public static void updateAccountingRemind(Context context) {
        preferences(context).edit().putBoolean(AppState.userId + "accountingRemind", AppState.accountingRemindEnabled).apply();
    }
}
