/*
 * Draws a 3×3 grid of points in the largest centred square of the view and records the order the
 * finger passes over them. Touch events fill the selected list, onDraw draws chosen points and the
 * lines between them, and lifting the finger hands the indexes to OnPatternListener as a string.
 * Indexes 0–8 run row by row from the top left, so each point is one digit and the string length
 * equals the point count.
 */
package com.example.kingnew.user.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 手势图案。手指划过的点依次连起，抬起时把点的序号串（如 "0125"）交给监听者
 */
public class LockPatternView extends View {

    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexes in the order they were hit; the contains check keeps each point at most once.
     */
    private final List<Integer> selected = new ArrayList<>();
    private OnPatternListener listener;
    private float touchX;
    private float touchY;
    /**
     * True only between down and up, so the trailing line to the finger is drawn only while
     * touching.
     */
    private boolean drawing;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        selected.clear();
        invalidate();
    }

    private float cell() {
        // Side of one grid cell; the shorter dimension is used so the grid stays square.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int i) {
        // Example for a 300×450 view: cell is 100 and the x offset 0, so point 4 (the centre) has
        // x 150; centerY adds the (450 − 300) / 2 = 75 offset, giving y 225.
        return (getWidth() - 3 * cell()) / 2 + (i % 3 + 0.5f) * cell();
    }

    private float centerY(int i) {
        return (getHeight() - 3 * cell()) / 2 + (i / 3 + 0.5f) * cell();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break: it falls through so a press landing on a point selects it at once.
                selected.clear();
                drawing = true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    // A point is hit within a third of the cell size from its centre.
                    if (!selected.contains(i) && Math.hypot(touchX - centerX(i), touchY - centerY(i)) < cell() / 3) {
                        selected.add(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // An up with no point hit reports nothing; the last drawing stays on screen until
                // clearPattern.
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder pattern = new StringBuilder();
                    for (int i : selected) {
                        pattern.append(i);
                    }
                    listener.onPatternDetected(pattern.toString());
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots have a radius of one sixth of a cell, half the hit radius.
        float radius = cell() / 6;
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected.contains(i) ? 0xFF2E9E5B : 0xFFCCCCCC);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
        }
        paint.setColor(0xFF2E9E5B);
        for (int k = 1; k < selected.size(); k++) {
            int a = selected.get(k - 1);
            int b = selected.get(k);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
