/*
 * View helpers. One recursively sets the enabled state of a whole view tree. The other uses
 * reflection to replace a ViewPager's private scroller with one that uses a fixed page-change
 * duration.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewUtils {
    /**
     * 禁用一个ViewGroup下的所有控件，包括childView和childGroup(只能由ViewGroup调用)
     */
    @UiThread
    public static void disableAllChildren(ViewGroup group){
        setGroupEnabledRecursive(group, true);
    }

    /**
     * 递归地开启或者禁用所有子View
     *
     * @param group
     *        要遍历的ViewGroup，@Nullable
     * @param enabled
     *        设置值, true表示禁用, false表示启用
     */
    @UiThread
    public static void setGroupEnabledRecursive(ViewGroup group, boolean enabled){
        if(group == null) {
            return;
        }

        // Depth first: each child is set and then descended into, and the group itself is set
        // last.
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            // A null child is skipped, and instanceof is false for null, so no recursion happens.
            if(child != null) {
                child.setEnabled(!enabled);
            }
            if (child instanceof ViewGroup) {
                setGroupEnabledRecursive((ViewGroup) child, enabled);
            }
        }

        group.setEnabled(!enabled);
    }
    /**
     * 设置Viewpager动画时间
     *
     */
    public static void setPagerScrollDuration(@NonNull ViewPager viewpager, int scrollDuration) {
        try {
            // Any reflection failure, such as a missing field, is only printed, and the pager
            // keeps its default scroller.
            Field mScroller =  ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewpager.getContext(),
                    new AccelerateDecelerateInterpolator());
            scroller.setScrollDuration(scrollDuration);
            mScroller.set(viewpager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static class ViewPagerScroller extends Scroller {

        /**
         * Used when setScrollDuration is never called.
         */
        private int scrollDuration = 1500;         // 滑动时长(毫秒)

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * The duration ViewPager passes is ignored, so every scroll, including flings, takes
         * exactly scrollDuration milliseconds.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        public void setScrollDuration(int duration) {
            this.scrollDuration = duration;
        }

        public int getScrollDuration() {
            return this.scrollDuration;
        }
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private ViewUtils() {
    }


}
