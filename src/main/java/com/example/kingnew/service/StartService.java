/*
 * Long-running service that exposes its running object through a static field and does not support
 * binding.
 */
package com.example.kingnew.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 启动时开启的常驻服务；instance 在服务运行期间不为 null，SplashActivity 据此不重复启动
 */
public class StartService extends Service {

    public static StartService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set on create and cleared on destroy, so instance is non-null only while the service is
        // alive.
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }
}
