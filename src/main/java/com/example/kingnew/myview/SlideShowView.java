/*
 * A ViewFlipper that cycles its child views every 4 seconds with the platform fade-in and fade-out
 * animations; it flips only after start is called with at least two children present.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * 图片轮播：依次轮换布局中的子视图（轮播图片）
 */
public class SlideShowView extends ViewFlipper {

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(4000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /**
     * 开始自动轮播（少于两张时不轮播）
     */
    public void start() {
        // Only the child count at call time matters; children added after a call with fewer than
        // two do not start flipping.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
