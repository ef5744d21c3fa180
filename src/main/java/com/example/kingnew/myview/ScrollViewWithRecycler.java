/*
 * A ScrollView that takes over a vertical drag from its children once the finger has moved more
 * than the touch slop from where it went down, so a nested list does not keep the drag. Down
 * events are passed to ScrollView but never intercepted, so taps still reach the children.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 内嵌 RecyclerView 的 ScrollView：纵向拖动由本控件拦截处理，避免与内部列表滑动冲突。
 */
public class ScrollViewWithRecycler extends ScrollView {

    private final int touchSlop;
    private float downY;

    public ScrollViewWithRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // ScrollView needs the down event to start its own drag tracking; its return value is
            // dropped so the gesture still goes to the children first.
            super.onInterceptTouchEvent(ev);
            return false;
        }
        // With a slop of 16 px, a move to 20 px above or below downY is intercepted; a 10 px move
        // falls through to ScrollView's own rule. Only vertical distance counts here.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
