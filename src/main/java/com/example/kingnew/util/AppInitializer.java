/*
 * Holds one eagerly created instance whose init passes the given context to JPushInterface.init;
 * callers reach it through getInstance.
 */
package com.example.kingnew.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用启动时一次性的 SDK 初始化（极光推送；PushUtil 的 resumePush / setTags 要求先 init）
 */
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        JPushInterface.init(context);
    }
}
