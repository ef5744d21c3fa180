/*
 * Pie chart drawn from the data array. Each draw sums the values, then sweeps one wedge per value
 * clockwise from the top, with each wedge's angle taken from sweepAngle. Setting colours or data
 * stores the array and redraws.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼状图：每项按其占总和的比例画扇形，颜色按序号循环取用；总和为 0 时画灰色整圆。
 */
public class PieChartView extends View {

    private int[] colors = {0xFFCCCCCC};
    private double[] datas = new double[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setDatas(double... datas) {
        this.datas = datas;
        invalidate();
    }

    /**
     * 第 index 项所占的角度（0 到 360）
     */
    float sweepAngle(int index, double total) {
        return (float) (datas[index] / total * 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The pie is drawn in a square box centred in the view, so it stays round in a non-square
        // view.
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        double total = 0;
        for (double d : datas) {
            total += d;
        }
        if (total <= 0) {
            paint.setColor(0xFFCCCCCC);
            canvas.drawOval(oval, paint);
            return;
        }
        // -90 degrees starts at the top, and each wedge begins where the last one ended; for
        // example, data 1 and 3 give 90° and then 270°.
        float start = -90;
        for (int i = 0; i < datas.length; i++) {
            float sweep = sweepAngle(i, total);
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
