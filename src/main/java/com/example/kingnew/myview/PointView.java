/*
 * Round dot whose colour is set through setColor, drawn as the largest circle centred in the view,
 * with a radius of half the shorter side.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点：以给定颜色画一个内切圆
 */
public class PointView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Redraws so a new colour shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
