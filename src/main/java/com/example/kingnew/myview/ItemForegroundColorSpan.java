/*
 * Span that replaces the covered text with a pill. getSize reports the text width at the span's
 * own size plus padding on both sides. draw paints a rounded rectangle of the same width, then the
 * text inset by the padding.
 */
package com.example.kingnew.myview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角底色标签：把所覆盖的文字画成带背景色的圆角块
 */
public class ItemForegroundColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int textSize;
    private final int padding;

    public ItemForegroundColorSpan(int bgColor, int textColor, int textSize, int padding) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        return (int) paint.measureText(text, start, end) + padding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setTextSize(textSize);
        float width = paint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The box spans the font's ascent to descent around the baseline, grown by half the
        // padding above and below.
        RectF rect = new RectF(x, y + metrics.ascent - padding / 2f, x + width, y + metrics.descent + padding / 2f);
        // The shared paint's colour is restored after drawing, so other text drawn with it keeps
        // its colour.
        int oldColor = paint.getColor();
        paint.setColor(bgColor);
        // A corner radius of half the height makes the ends fully round.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
