/*
 * Pill-shaped switch drawn in code. The toggleOn field picks the track colour and which end the
 * white knob sits at. A user click goes through performClick, which flips the state with
 * setChecked and then reports the new value to the listener.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import me.kingnew.zz.R;

/**
 * 开关按钮（初始为开）：点击切换开/关并通知监听，setChecked 只改状态不通知。
 */
public class CustomToggleButton extends View {

    private boolean toggleOn = true;
    private ToggleListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        toggleOn = checked;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, so onToggleChanged receives the new
        // value.
        setChecked(!toggleOn);
        if (listener != null) {
            listener.onToggleChanged(toggleOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50×30 dp, which resolveSize keeps only when the parent's spec allows
        // it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(getResources().getColor(toggleOn ? R.color.the_theme_color : R.color.color_toggle_status_disable));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's centre sits one radius in from the chosen end. Its radius is 2px less than
        // the track's, so a rim of track colour shows; for example, a height of 90px gives radius
        // 45 and a 43px knob.
        float cx = toggleOn ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }

    public interface ToggleListener {
        void onToggleChanged(boolean on);
    }
}
