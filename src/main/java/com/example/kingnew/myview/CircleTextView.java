/*
 * Draws a filled oval across the view's measured box in circleColor, centers its text over it on
 * one or two lines, and, while selected, stretches an overlay bitmap over the whole view.
 * setTextAndColor and setIsSelected change state and then ask for a redraw. onDraw does all the
 * painting with one shared Paint, switching its color between circle and text. onDraw also refills
 * textBounds, which onMeasure reads when sizing under AT_MOST, and it draws nothing while the text
 * is null or empty.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import me.kingnew.zz.R;

public class CircleTextView extends View {

    private String text;
    /**
     * The default 24 is replaced in initView by the pixel size of the dimension resource, and the
     * paint uses that value.
     */
    private int textSize = 24;
    private Paint textPaint;
    /**
     * Pixel gap for the two-line layout: the first baseline sits this far above the vertical
     * center, and the second line starts about this far below it.
     */
    private int lineSpacing = 2;


    //包裹住文字的矩形大小
    private Rect textBounds = new Rect();

    /**
     * Changed only through setIsSelected; a click redraws but leaves it as it is.
     */
    private boolean selected = false;

    private Bitmap selectedBitmap;

    private Context context;

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once per instance. It runs
     * only after context is stored, because initView reads resources through it.
     */
    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }


    private void initView() {
        textPaint = new Paint();

        //get the init size for textsize
        textSize = context.getResources().getDimensionPixelSize(R.dimen.textsize_24px);
        textColor = context.getResources().getColor(R.color.white);

        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        // Decoded once at its natural size; onDraw scales it to the measured size when drawing the
        // selected state.
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yixuan);

        // The click handler only schedules a redraw; it does not toggle selected.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                postInvalidate();
            }
        });
    }

    /**
     * Under AT_MOST each side is padding plus textBounds, and only onDraw fills textBounds. Before
     * the first draw that rect is empty, so the size is padding alone. Under EXACTLY the given
     * size is used, and under UNSPECIFIED the dimension stays 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int widthSize = 0;

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (widthModel) {
            case MeasureSpec.AT_MOST:
                width = getPaddingLeft() + getPaddingRight() + textBounds.width();
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }

        int height = 0;

        int heightSize = 0;
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightModel) {
            case MeasureSpec.AT_MOST:
                height = getPaddingTop() + getPaddingBottom() + textBounds.height();
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }

        setMeasuredDimension(width, height);
    }

    private int textColor;
    private int circleColor;

    /**
     * The keyword becomes the drawn text. The text color is always the one loaded in initView, so
     * only the circle color varies per call.
     */
    public void setTextAndColor(String keyword, int circleColor) {
        this.text = keyword;
        this.circleColor = circleColor;
        textPaint.setColor(textColor);
        postInvalidate();
    }

    public void setIsSelected(boolean b) {
        selected = b;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returning here also skips the circle and the selection overlay.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // One paint draws both the oval and the text, so it takes circleColor here and must be set
        // back to textColor before any text is drawn.
        textPaint.setColor(circleColor);

        //draw the circle background
        RectF rect = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        // The oval fills the measured box, so it is a circle only when width equals height.
        canvas.drawOval(rect, textPaint);

        textPaint.setColor(textColor);

        // Up to three characters go on one line. x centers the measured glyph width: a width of
        // 100 and a bounds width of 40 give x = 30. The baseline sits half the glyph height below
        // the center.
        if (text.length() < 4) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            canvas.drawText(text, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2, textPaint);
        } else {
            // Four or five characters split after the second, so "ABCDE" becomes "AB" and "CDE".
            // Six or more split after the third, so "ABCDEFG" becomes "ABC" and "DEFG", and the
            // whole remainder stays on line two.
            String firstline;
            String secondline;
            //四个字或者五个字特殊处理一下
            if (text.length() == 4 || text.length() == 5) {
                firstline = text.substring(0, 2);
                secondline = text.substring(2);
            } else {
                firstline = text.substring(0, 3);
                secondline = text.substring(3);
            }

            textPaint.getTextBounds(firstline, 0, firstline.length(), textBounds);
            // With height 100 and lineSpacing 2 this baseline is at 48, so the first line sits
            // just above the middle.
            canvas.drawText(firstline, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 - lineSpacing, textPaint);

            textPaint.getTextBounds(secondline, 0, secondline.length(), textBounds);
            // textBounds now holds the second line, so its height pushes this baseline down until
            // the line's top lands about lineSpacing below the center.
            canvas.drawText(secondline, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() + lineSpacing, textPaint);
        }


        // Drawn last, so the overlay covers both the circle and the text.
        if (selected) {
            selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, getMeasuredWidth(), getMeasuredHeight(), true);
            canvas.drawBitmap(selectedBitmap, 0, 0, null);
        }
    }
}
