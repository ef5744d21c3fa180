/*
 * A pill-shaped toggle with three positions, 0, 1 and 2. A tap picks the position by which third
 * of the width it was released in, redraws, and tells the listener only when the position changed.
 * The track is drawn in one color for position 0 and the theme color for 1 and 2. A white knob
 * moves from the left end to the right end. setStatus changes the position without notifying the
 * listener.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.kingnew.zz.R;

/**
 * 三段开关（0 主单位 / 1 辅单位 / 2 散装单位）：点击哪一段就切换到哪一段并通知监听。
 */
public class ThreeStatusToggleBtn extends View {

    /**
     * Touch input is clamped to 0..2; setStatus stores whatever value it is given.
     */
    private int status;
    private StatusChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ThreeStatusToggleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            // With width 300, a release at x = 150 gives 450 / 300 = 1; x = 300 gives 3, clamped
            // to 2; a negative x is clamped to 0.
            int newStatus = Math.min(2, Math.max(0, (int) (event.getX() * 3 / getWidth())));
            if (newStatus != status) {
                setStatus(newStatus);
                if (listener != null) {
                    listener.onStatusChanged(newStatus);
                }
            }
        }
        // When enabled, the down event is consumed so that the up arrives here; when disabled,
        // touches pass on.
        return isEnabled();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 75 by 30 dp; resolveSize keeps it unless the spec demands an exact
        // or a smaller size.
        setMeasuredDimension(resolveSize((int) (75 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(getResources().getColor(status == 0 ? R.color.color_toggle_status_disable : R.color.the_theme_color));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob centre runs from radius to width − radius: width 150 and height 60 give 30, 75
        // and 120 for statuses 0, 1 and 2.
        float cx = radius + (getWidth() - h) * status / 2f;
        // The knob is 2 px smaller than the track's half height, so a rim of track color shows
        // around it.
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }

    public interface StatusChangeListener {
        void onStatusChanged(int status);
    }
}
