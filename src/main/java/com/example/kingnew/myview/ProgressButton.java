/*
 * Button that shades its left part by progress over maxProgress, underneath the normal button
 * drawing. Both setters redraw, and reset sets progress back to 0.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带进度的按钮：按 progress / maxProgress 从左向右填充
 */
public class ProgressButton extends Button {

    private int maxProgress = 100;
    private int progress;
    private final Paint paint = new Paint();

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A translucent black overlay, drawn before super so the text stays on top.
        paint.setColor(0x33000000);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 进度归零
     */
    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0 && maxProgress > 0) {
            // Progress above the maximum is capped, so 150 of 100 fills the full width, while 30
            // of 100 on a 200px button fills 60px.
            canvas.drawRect(0, 0, getWidth() * Math.min(progress, maxProgress) / (float) maxProgress, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
