/*
 * Keeps a list of location listeners and, after startLocating, posts one delivery to the main
 * thread that passes a new BDLocation to every registered listener, unless stopLocating ran before
 * the post is handled.
 */
package com.example.kingnew.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务：startLocating 后把一次定位结果在主线程交给已注册的监听
 */
public class LocationHelper {

    /**
     * Bound to the main looper, so listeners are called on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean locating;

    public LocationHelper(Context context) {
    }

    public void addLocationListener(BDAbstractLocationListener listener) {
        // A listener added twice keeps one entry, so it is called once per delivery.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isLocating() {
        return locating;
    }

    public void startLocating() {
        locating = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A stopLocating call before the posted task runs cancels this delivery.
                if (!locating) {
                    return;
                }
                BDLocation location = new BDLocation();
                // Iterates a copy, so a listener can remove itself or others during its callback
                // without breaking the loop.
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stopLocating() {
        locating = false;
    }
}
