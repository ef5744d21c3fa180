package com.example.kingnew.db;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events of the home screen: one event per menu entry opened, named by its number.
 */
public class AnalyticsEvents {

    public static void reportMenuEvent(Context context, int menuNumber) {
        MobclickAgent.onEvent(context, String.valueOf(menuNumber));
    }
}
