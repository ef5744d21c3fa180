/*
 * Draws a payment breakdown for three channels: a horizontal bar split in proportion to each
 * amount, with a label and amount for each channel below it. The setters replace state and call
 * invalidate, so the next onDraw redraws the view. Text size drives the layout: the bar is one
 * text size high, the labels sit at three text sizes, and the requested height is four.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.kingnew.util.format.NumberFormatUtil;

/**
 * 收款构成：按微信、支付宝、其他三项金额所占比例画一条分段横条，下方列出各项金额（可隐藏为 ******）。
 */
public class AccountConstructionView extends View {

    private static final String[] NAMES = {"微信", "支付宝", "其他"};
    private static final int[] COLORS = {0xFF2DC100, 0xFF18ACF0, 0xFFFFA200};
    private double[] amounts = new double[3];
    private boolean amountsVisible = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AccountConstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Multiplying by scaledDensity makes the size of 12 follow the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAmounts(double wechat, double alipay, double other) {
        amounts = new double[]{wechat, alipay, other};
        invalidate();
    }

    public void setAmountsVisible(boolean visible) {
        amountsVisible = visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize((int) (paint.getTextSize() * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = paint.getTextSize();
        double total = amounts[0] + amounts[1] + amounts[2];
        float left = 0;
        float textY = barHeight * 3;
        for (int i = 0; i < 3; i++) {
            paint.setColor(COLORS[i]);
            if (total > 0) {
                // Each segment's width is its share of the view width. With width 300 and amounts
                // 50, 30 and 20, the segments are 150, 90 and 60 wide, and left ends at 300.
                float width = (float) (getWidth() * amounts[i] / total);
                canvas.drawRect(left, 0, left + width, barHeight, paint);
                left += width;
            }
            String amount = amountsVisible ? NumberFormatUtil.formatAmount(amounts[i]) : "******";
            // Each label starts at its own third of the width: 0, 100 and 200 for width 300.
            canvas.drawText(NAMES[i] + " " + amount, getWidth() * i / 3f, textY, paint);
        }
        // With a total of zero or less no segments are drawn, so one full-width placeholder bar
        // fills the bar area instead.
        if (total <= 0) {
            paint.setColor(0xFFE5E5E5);
            canvas.drawRect(0, 0, getWidth(), barHeight, paint);
        }
    }
}
