/*
 * An AsyncTask base that shows the owning BaseActivity's full-screen loading view before the
 * background work runs and hides it once the work finishes. The activity is held only through a
 * weak reference, so each hook checks it first and does nothing if the activity is gone or was
 * never a BaseActivity.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.os.AsyncTask;

import com.example.kingnew.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Description:<br/>
 * 扩展了父类的onPreExecute()与onPostExecute()，以显示隐藏全屏的Loading页面
 */

public abstract class ActivityAsyncTask extends AsyncTask {
    private WeakReference<BaseActivity> activityRef;

    public ActivityAsyncTask(Context context){
        if (context instanceof BaseActivity) {
            activityRef=new WeakReference<>((BaseActivity) context);
        }else {
            // A context that is not a BaseActivity gets an empty reference rather than a null
            // field, so the hooks need no separate null check on activityRef.
            activityRef=new WeakReference<BaseActivity>(null);
        }
    }

    public ActivityAsyncTask(BaseActivity activity){
        activityRef=new WeakReference<>(activity);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activityRef.get() == null) {
            return;
        }
        activityRef.get().showLoading();
    }

    @Override
    protected void onPostExecute(Object o) {
        if (activityRef.get() == null) {
            return;
        }
        activityRef.get().hideLoading();
    }
}
