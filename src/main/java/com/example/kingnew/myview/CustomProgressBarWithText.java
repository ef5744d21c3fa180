/*
 * Draws a horizontal, round-ended bar whose filled part is proportional to currentProgress out of
 * maxProgress, with the value and unit written at the end of the fill. Colours, limits, unit,
 * number style and animation come from styled attributes and can be changed by setters, each of
 * which redraws. Each onDraw adds one twentieth of the target to the drawn progress and calls
 * invalidate until the target is reached; the value setters restart this count from zero.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import me.kingnew.zz.R;
import com.example.kingnew.util.format.NumberFormatUtil;

/**
 * 带回显文字自定义进度控件.
 */

public class CustomProgressBarWithText extends View {
    /**
     * Number of increments an animated fill takes to reach the target.
     */
    private static final int ANIMATION_STEPS = 20;
    private Paint paint = new Paint();
    private RectF rectF;

    //整体宽度高度
    private int width;
    private int height;
    /**
     * x of the background line's right end, inset by half the height because the round cap extends
     * that far past it.
     */
    private int lineEnd;

    // 属性
    // 长条前景色
    private int foreGroundColor;
    // 长条背景色
    private int backgroundColor;
    // 长条上的回显文字颜色
    private int textColor;

    // 当前进度
    private double currentProgress;
    // 最大进度
    private double maxProgress;
    // 单位
    private String unit;
    // 是否为小数
    private boolean decimal;
    // 是否使用动画效果
    private boolean withAnimation;

    // 动画变量
    private double step;
    /**
     * Progress drawn in the current frame; step is added after each frame.
     */
    private double animatedProgress;

    /**
     * 构造.
     */
    public CustomProgressBarWithText(Context context) {
        this(context, null);
    }

    public CustomProgressBarWithText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBarWithText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBarWithText, defStyleAttr, 0);
        foreGroundColor = a.getColor(4, 0xffe52a33);
        backgroundColor = a.getColor(1, 0xffe5e5e5);
        textColor = a.getColor(6, 0xffffffff);
        maxProgress = a.getFloat(5, 100f);
        // A non-positive maximum becomes 1, so the length division in onDraw never divides by
        // zero; current is then clamped to 0..max.
        maxProgress = maxProgress > 0 ? maxProgress : 1f;
        currentProgress = a.getFloat(2, 0);
        currentProgress = currentProgress > maxProgress ? maxProgress : currentProgress;
        currentProgress = currentProgress >= 0 ? currentProgress : 0;
        unit = a.getString(7);
        unit = unit == null ? "" : unit;
        decimal = a.getBoolean(3, true);
        withAnimation = a.getBoolean(0, false);
        // Step is one twentieth of the target, e.g. 40 gives 2, so the fill reaches 40 after 20
        // increments.
        step = currentProgress / ANIMATION_STEPS;
        animatedProgress = 0;

        // 空白矩形
        rectF = new RectF(0, 0, 0, 0);

        a.recycle();
    }

    /**
     * 测量.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // With a round cap of radius height/2 at each end, a line from height/2 to width -
        // height/2 covers exactly 0..width; e.g. width 300 and height 20 give lineEnd 290.
        lineEnd = width - (height / 2);
        if (lineEnd < 0) {
            lineEnd = 0;
        }
    }

    /**
     * 画布.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //如果动画效果划过界重新给与当前进度值
        if (animatedProgress > currentProgress) {
            animatedProgress = currentProgress;
        }
        //如果动画效果为false则给予当前进度值
        if (!withAnimation) {
            animatedProgress = currentProgress;
        }

        // 设置好画笔参数，绑定画布
        paint.setStrokeWidth(height);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // 获取需绘制的长度比例
        float length = (float) (width * animatedProgress / maxProgress);
        // 设置背景色
        paint.setColor(backgroundColor);
        // 绘制整条
        canvas.drawLine(height / 2, height / 2, lineEnd, height / 2, paint);

        // 前景宽度
        paint.setStrokeWidth(2);
        // 前景色
        paint.setColor(foreGroundColor);
        // Fill length example: width 300, max 100 and animatedProgress 40 give 120. Fills no
        // longer than the height use the arc shape, since a rounded rectangle with radius height/2
        // needs at least one height of length.
        if (length > height) {
            // 长度大于高度，绘制圆角矩形
            rectF.set(0, 0, length, height);
            canvas.drawRoundRect(rectF, height / 2, height / 2, paint);
        } else {
            // 长度小于高度，绘制空心圆角矩形
            drawRoundArc(paint, canvas, rectF, height / 2f, length / 2);
        }

        String bar_text;
        //绘制回显内容
        if (decimal) {
            bar_text = NumberFormatUtil.formatAmount(currentProgress) + " " + unit;
        } else {
            // Non-decimal mode rounds to a whole number before formatting, e.g. 12.5 shows as 13.
            bar_text = NumberFormatUtil.formatInteger(String.valueOf(Math.round(currentProgress))) + " " + unit;
        }
        paint.setColor(textColor);
        paint.setTextSize(height * 2 / 3);
        // Space the label needs: its measured width plus a gap of a quarter of the height.
        float retractWidth = paint.measureText(bar_text) + height / 4;

        float textX;
        // If the label fits, it ends height/4 before the fill's end; otherwise it starts height/4
        // after the fill and is drawn in grey.
        if (length >= retractWidth) {
            // 长度足够，绘制在进度条内末端
            textX = length - retractWidth;
        } else {
            // 长度不足，绘制到进度条后方并改用深灰色
            textX = length + height / 4;
            paint.setColor(0xff666666);
        }
        // The baseline sits at five sixths of the height minus 6 px.
        canvas.drawText(bar_text, textX, height * 5 / 6 - 6, paint);

        animatedProgress = animatedProgress + step;

        // Example: target 40 and step 2 draw 0, 2, ..., 40. After 40 the value becomes 42, so no
        // further frame is requested, and any overshoot is clamped at the top of the next draw. A
        // target of 0 requests no frames.
        if (animatedProgress <= currentProgress && currentProgress > 0) {
            invalidate();
        }
    }

    /**
     * 获取前景色.
     *
     * @return foregroundColor
     */
    public int getForeGroundColor() {
        return foreGroundColor;
    }

    /**
     * 设置前景色
     */
    public void setForeGroundColor(int foreGroundColor) {
        this.foreGroundColor = foreGroundColor;
        invalidate();
    }

    /**
     * 获取后景色.
     *
     * @return backgroundColor
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Overrides View.setBackgroundColor without calling super, so it recolours only the bar's
     * track and leaves the view's own background as it was.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    /**
     * 获取回显字体颜色.
     *
     * @return textColor
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 设置回显字体颜色.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * 获取最大进度.
     *
     * @return maxProgress
     */
    public double getMaxProgress() {
        return maxProgress;
    }

    /**
     * 设置最大进度，初始化动画变量.
     */
    public void setMaxProgress(double maxProgress) {
        // Values below 1 become 1, a stricter floor than the constructor's, which only replaces
        // non-positive values.
        maxProgress = maxProgress < 1 ? 1 : maxProgress;
        this.maxProgress = maxProgress;
        animatedProgress = 0;
        if (currentProgress > maxProgress) {
            currentProgress = maxProgress;
        }
        // The animation restarts from 0 and the step is recomputed, because current may have just
        // been clamped.
        step = currentProgress / ANIMATION_STEPS;
        invalidate();
    }

    /**
     * 获取当前值.
     *
     * @return currentProgress
     */
    public double getCurrentProgress() {
        return currentProgress;
    }

    /**
     * 设置当前值，初始化动画变量.
     */
    public void setCurrentProgress(double currentProgress) {
        // Clamped against the maximum in force now, so maxProgress must be set first when both
        // change.
        if (currentProgress > maxProgress) {
            currentProgress = maxProgress;
        } else if (currentProgress < 0) {
            currentProgress = 0;
        }
        this.currentProgress = currentProgress;
        animatedProgress = 0;
        step = currentProgress / ANIMATION_STEPS;
        invalidate();
    }

    /**
     * 是否为小数.
     *
     * @return decimal
     */
    public boolean isDecimal() {
        return decimal;
    }

    /**
     * 设置是否为小数.
     */
    public void setDecimal(boolean decimal) {
        this.decimal = decimal;
        invalidate();
    }

    /**
     * 是否使用动画效果.
     *
     * @return withAnimation
     */
    public boolean isWithAnimation() {
        return withAnimation;
    }

    /**
     * 设置是否使用动画效果，初始化动画变量.
     */
    public void setWithAnimation(boolean withAnimation) {
        // Restarts the drawn progress from 0 but keeps the existing step.
        this.withAnimation = withAnimation;
        animatedProgress = 0;
        invalidate();
    }

    /**
     * 获取单位.
     *
     * @return unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * 设置单位.
     */
    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /**
     * 画空心圆角矩形.
     */
    private void drawRoundArc(Paint paint, Canvas canvas, RectF rectF, float radius, float x) {
        // 计算角度
        double angle = Math.acos((radius - x) / radius) * 180 / Math.PI;

        // x is half the fill length and never exceeds radius here, so the acos argument stays
        // within [0, 1]. For example, radius 10 and x 5 give 60°: the left arc spans 120° to 240°
        // and the right arc −60° to 60°.
        float diameter = radius * 2;
        // 绘制左侧
        rectF.set(0, 0, diameter + 1, diameter);
        canvas.drawArc(rectF, (float) (180 - angle), (float) angle * 2, false, paint);

        // 绘制右侧
        rectF.set((x - radius) * 2, 0, x * 2 - 1, diameter);
        // The right circle is placed so its rightmost point lies at the fill's end, 2x. The two
        // arcs then meet on a vertical chord at about x, half-way along the fill, together forming
        // a lens from 0 to 2x.
        canvas.drawArc(rectF, (float) -angle, (float) angle * 2, false, paint);
    }
}
