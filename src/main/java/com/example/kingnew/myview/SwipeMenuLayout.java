/*
 * Lays out its first child as the content and every later visible child side by side to its right,
 * then reveals those menu children by scrolling horizontally between 0 and their total width.
 * onMeasure fixes menuWidth, and the touch handlers drag scrollX within that range. On release it
 * snaps open or closed through smoothScrollTo, which animates with the Scroller via computeScroll.
 * Each snap also posts a step that lands exactly on the target. scrollGeneration lets a later drag
 * or snap cancel the landing of an earlier one, while the earlier after action still runs.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单：第一个子视图为内容，其后的子视图为菜单按钮，依次排在内容右侧。
 * 向左滑动超过菜单宽度一半松手后展开，否则收起。
 */
public class SwipeMenuLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * Total measured width of the menu children; the upper limit for scrollX.
     */
    private int menuWidth;
    /**
     * downX and downY anchor the drag test; lastX is the previous x, used for step-by-step
     * dragging.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * Raised by every smoothScrollTo and every drag move; a posted landing step only applies while
     * its own value is still current.
     */
    private int scrollGeneration;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void closeMenu() {
        closeMenu(null);
    }

    /**
     * 平滑收起菜单，收起后执行 after（可为 null）
     */
    public void closeMenu(Runnable after) {
        smoothScrollTo(0, after);
    }

    /**
     * Animates towards x; the posted step then settles exactly on x (also when nothing is drawn)
     * and runs after.
     */
    private void smoothScrollTo(final int x, final Runnable after) {
        // If close is followed by open within 200 ms, the first posted step sees a newer
        // generation and leaves the second animation alone, but its after still runs.
        final int generation = ++scrollGeneration;
        // The 200 ms duration matches the post delay, so the landing step comes as the animation
        // ends.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation == scrollGeneration) {
                    scroller.abortAnimation();
                    scrollTo(x, 0);
                }
                if (after != null) {
                    after.run();
                }
            }
        }, 200);
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running this moves to its current x and asks for another frame, so
        // computeScroll is called again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Only index 0 is the content. If it is GONE, width and height stay 0 and every other
            // child is measured as a menu item with height 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                // A menu item takes its natural width and exactly the content's height, e.g. two
                // 60 px buttons give menuWidth 120.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        // The height is always the content's height, whatever heightMeasureSpec allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children are placed from x = 0 in order, so the menu starts at the content's right
            // edge and stays hidden until scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it never intercepts, and children keep every touch.
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Horizontal movement must pass the slop and exceed the vertical movement, e.g. 30
                // px sideways and 10 px down with slop 16. The parent is then told not to
                // intercept, so an enclosing list stays still.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Once dragging is true the current and later events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; returning true keeps the rest of the
                // gesture here.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A manual drag stops any animation and makes any pending landing step stale.
                scrollGeneration++;
                scroller.forceFinished(true);
                // Moving the finger left raises scrollX. With menuWidth 120 and scrollX 100, a 30
                // px move left gives 130, which is clamped to 120.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Strictly more than half snaps open: with menuWidth 120, scrollX 61 opens fully
                // and 60 closes.
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, null);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
