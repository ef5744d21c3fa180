/*
 * Adds a full-width View, the height of the status bar, to the top of the decor view and pads the
 * content down by the same height. This happens only when the window has a translucent status bar
 * on API 19 or later. The view starts hidden. The two setters show the view and set its
 * background, and both do nothing when the constructor returned early.
 */
package com.example.kingnew.util;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 透明状态栏（API 19 起）下，在状态栏后面画一块着色的 View
 */
public class StatusBarHelper {

    private View tintView;

    public StatusBarHelper(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        if (Build.VERSION.SDK_INT < 19 || (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system height dimension is not found, the height is 0, so the view has no size
        // and no padding is added.
        int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        tintView = new View(activity);
        tintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
        // The translucent status bar lies over the window: the content starts below it.
        activity.findViewById(android.R.id.content).setPadding(0, height, 0, 0);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (tintView != null) {
            tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int colorRes) {
        if (tintView != null) {
            tintView.setBackgroundResource(colorRes);
        }
    }
}
