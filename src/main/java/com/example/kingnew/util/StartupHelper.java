/*
 * Sets both one-shot AppState flags back to true so each can fire again.
 */
package com.example.kingnew.util;

/**
 * 进入首页时重置只触发一次的开关：活动弹窗（activityDialogOnStart）和跳过一次未读查询（skipNextUnreadCheck）
 */
public class StartupHelper {

    private StartupHelper() {
    }

    public static void init() {
        AppState.activityDialogOnStart = true;
        AppState.skipNextUnreadCheck = true;
    }
}
