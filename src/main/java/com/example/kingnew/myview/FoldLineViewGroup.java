/*
 * Draws a line chart of daily values as two views side by side: a left scale with four labelled
 * steps and a right plot whose width grows with the number of values. setData is the entry point.
 * It gives the left scale a Y unit from computeUnitY and passes the values and start time to the
 * plot, which derives the same unit itself, so both views put the value unitY*i at the same
 * height. Both views use the same dip sizes for stepY, padding and textSize and measure to the
 * same height, which keeps scale labels and grid lines aligned. hasNegative reports what the plot
 * found during its latest draw.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

public class FoldLineViewGroup extends LinearLayout {

    private LeftView leftView;
    private RightView rightView;

    public FoldLineViewGroup(Context context) {
        this(context,null);
    }

    public FoldLineViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FoldLineViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        LayoutInflater.from(context).inflate(R.layout.viewgroup_foldline, this);
        // The inflated layout must hold a container whose first child is the LeftView and whose
        // second child is a ViewGroup wrapping the RightView; any other structure makes these
        // casts throw.
        LinearLayout lin =(LinearLayout)this.getChildAt(0);

        leftView=(LeftView)lin.getChildAt(0);
        ViewGroup sv=(ViewGroup)lin.getChildAt(1);
        rightView=(RightView)sv.getChildAt(0);
    }

    /** 画笔宽度 bar */
    private static final int LINE_STROKE_WIDTH	= 2;
    /** 画笔宽度 axis */
    private static final int AXIS_STROKE_WIDTH	= 4;
    /** 圆圈半径 */
    private static final int POINT_RADIUS		= 4;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置数据
     * @param values         数据
     * @param start          起始时间
     */
    public void setData(double[] values, long start) {
        // The plot recomputes this same unit from the same values inside its own setData.
        leftView.setUnitY(computeUnitY(values));
        rightView.setData(values,start);
    }

    /**
     * Picks a unit so that the top label, four units, lies above the largest value: for a
     * non-negative maximum, unitY is 100 times (max/400 rounded down, plus one). Example: max 950
     * gives 950 % 400 = 150 and (400 + 950 - 150) / 400 = 3, so unitY is 300 and the top label is
     * 1200. Null or empty input keeps the default 400.
     */
    private static double computeUnitY(@Nullable double[] values) {
        double unitY=400;//默认
        if(values != null && values.length > 0) {
            int m = indexOfMax(values);
            unitY = Math.round((400+values[m]-values[m]%400)/400)*100L;
        }
        return unitY;
    }

    /**
     * Returns the index of the first occurrence of the largest value; the array must be non-empty
     * because values[0] is read before the loop.
     */
    private static int indexOfMax(@NonNull double[] values) {
        int k = 0;
        double max = values[0];
        for(int i=0;i<values.length;i++) {
            if(max < values[i]) {
                max = values[i];
                k = i;
            }
        }
        return k;
    }

    /** 是否有负数 */
    public boolean hasNegative() {
        // Meaningful only after the plot has been drawn, since setData resets this flag and onDraw
        // sets it.
        return rightView.hasNegative;
    }

    /** 左侧刻度尺 */
    public static class LeftView extends View {

        private Paint 	paint;

        //样式
        private int textSize 			= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,13, getResources().getDisplayMetrics());
        /** 边距 */
        private int padding				= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16, getResources().getDisplayMetrics());
        /** 单位 */
        private int stepY				= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,32, getResources().getDisplayMetrics()); //步距大小

        //内容
        private double unitY;           		/** 单位数值 */

        /**
         * Cached by onMeasure so onDraw can place the axis at the right edge.
         */
        private int measuredWidth;		    // 最终宽高
        private int measuredHeight;

        public LeftView(Context context) {
            this(context, null);
        }

        public LeftView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public LeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            paint = new Paint();
            paint.setColor(0xFFCCCCCC);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            unitY = 400;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width fits the widest label, the top one at four units, plus one padding, and
            // the measure specs are ignored. The height matches RightView's: four steps, three
            // paddings and one line of text.
            measuredWidth = (int)(padding + paint.measureText(NumberFormatUtil.formatQuantity(unitY*4+"")));
            measuredHeight = stepY*4+padding*3+textSize;
            setMeasuredDimension(measuredWidth, measuredHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // 背景
            canvas.drawColor(0xFFFFFFFF);

            // 纵轴
            paint.setColor(0xFFCCCCCC);
            paint.setStrokeWidth(LINE_STROKE_WIDTH);
            // The vertical axis runs from padding down to stepY*4 + padding*2, the same y as the
            // plot's horizontal axis.
            canvas.drawLine(measuredWidth - LINE_STROKE_WIDTH, padding, measuredWidth - LINE_STROKE_WIDTH, stepY*4+padding*2, paint);

            // 刻度
            paint.setColor(0xFF6E6E6E);
            paint.setStrokeWidth(AXIS_STROKE_WIDTH);
            int left = padding/2;//Y轴左侧的数值left与最左侧的间距为padding/2
            // The baselines of labels unitY*1 to unitY*4 fall on the plot's grid lines: i = 4 sits
            // at padding*2 (the top line) and i = 1 at stepY*3 + padding*2, and zero gets no
            // label. The number becomes a string such as "300.0" before NumberFormatUtil formats
            // it.
            for(int i=1;i < 5;i++) {
                canvas.drawText(NumberFormatUtil.formatQuantity(unitY*i+""), left, stepY*(4-i) + padding*2, paint);
            }

        }

        /** 设置数据 */
        public void setUnitY(double unitY) {
            // requestLayout is needed because the measured width depends on the text width of the
            // top label; invalidate redraws the labels.
            this.unitY = unitY;
            requestLayout();
            invalidate();
        }

    }


    /** 右侧图表 */
    public static class RightView extends View {
        private Paint 	paint;
        /**
         * Color for non-negative points, the curve and the maximum label.
         */
        private int lineColor			= getResources().getColor(R.color.the_theme_color);

        //样式
        private int textSize 			= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,13, getResources().getDisplayMetrics());
        /** 边距 */
        private int padding				= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16, getResources().getDisplayMetrics());
        /** 高度 */
        private int stepY				= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,32, getResources().getDisplayMetrics()); //步距大小
        private int stepX				= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40, getResources().getDisplayMetrics()); //步距大小
        private int barWidth			= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,48, getResources().getDisplayMetrics());
        /**
         * Y of the zero baseline, where both the horizontal axis and the bottom grid line are
         * drawn.
         */
        private int plotHeight			= stepY*4+padding*2;	    /** 绘图高度(包括边距) */

        //内容
        private int contentWidth;		// 内容宽高(包括边距)
        private int contentHeight;
        private double[] values;		// 数据(不含边界)
        /**
         * Set during onDraw when any value is below zero, and reset by setData.
         */
        private boolean hasNegative=false;//是否有负数
        /**
         * Index and value of the largest point, rebuilt on each draw and used to place the maximum
         * label.
         */
        private int maxIndex = 0;	//最大值的index
        private double maxValue = 0;//最高值

        /** 单位数值 */
        private double unitY = 400;
        /**
         * Epoch millis of the first value; each following value is one day later.
         */
        private long startTime = System.currentTimeMillis();

        /** 绘图 */
        private Path path = new Path();

        public RightView(Context context) {
            this(context, null);
        }

        public RightView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            paint = new Paint();
            paint.setColor(0xFFCCCCCC);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Equals LeftView's height, stepY*4 + padding*3 + textSize.
            contentHeight = stepY*4+padding + textSize + padding*2;
            // With more than seven values each value gets stepX/6 pixels, matching the point
            // spacing in onDraw; e.g. 30 values need stepX*30/6, five steps, plus both paddings,
            // and the screen-width minimum below may still widen this.
            if(values != null && values.length > 7) {
                contentWidth = padding*2+ stepX * values.length/6;
            }
            else { // 至少8
                contentWidth = padding * 2 + stepX * 8;
            }
            //横轴长度至少为屏幕宽度减去两侧边距
            int w = this.getResources().getDisplayMetrics().widthPixels - padding*2;
            if(contentWidth < w)contentWidth = w;

            setMeasuredDimension(contentWidth, contentHeight);
        }

        public void setData(double[] values, long startTime) {
            this.values = values;
            this.startTime = startTime;
            // Uses the same formula as the left scale, so points line up with its labels.
            unitY = computeUnitY(values);
            // These draw results are cleared here and rebuilt on the next onDraw.
            hasNegative=false;
            maxIndex = 0;
            maxValue = 0;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // 背景
            canvas.drawColor(0xFFFFFFFF);

            // 柱条背景
            paint.setColor(0xFFFEFAFA);
            paint.setStrokeWidth(LINE_STROKE_WIDTH);
            int height = stepY*4+padding+padding;
            // Background stripes: n stripes of barWidth, each followed by a barWidth gap, starting
            // at x = stepX and spanning from padding down to the axis.
            int n = contentWidth/(barWidth*2);//柱条个数
            for(int i=0;i<n;i++){
                int x = stepX+i*barWidth*2;
                canvas.drawRect(x, padding, x+barWidth, height, paint);
            }

            // 横轴
            paint.setColor(0xFFCCCCCC);
            paint.setStrokeWidth(LINE_STROKE_WIDTH);
            canvas.drawLine(0, stepY*4+padding*2, contentWidth, stepY*4+padding*2, paint);

            int innerLeft = padding;
            int innerRight = contentWidth-padding;

            // 网格线
            for(int i=0;i< 5;i++) {
                // Five grid lines at padding*2 plus 0 to 4 steps; the last one coincides with the
                // axis at plotHeight.
                canvas.drawLine(innerLeft, stepY*i + padding*2, innerRight, stepY*i + padding*2, paint);
            }

            //x轴时间刻度
            paint.setColor(0xff6E6E6E);
            int y=contentHeight-padding;
            int len=contentWidth/stepX;//日期个数
            // One date label per stepX of width; with more than seven values each label advances
            // six days, matching six points per stepX.
            int stp=(values != null&&values.length>7)?6:1;//日期步长
            paint.setTextSize(Math.round((double)textSize*0.9));
            for(int i=0;i< len;i++) {
                int j=i*stp;
                // Example: 30 values give labels for days 0, 6, ..., 30, and from j = 36 on the
                // text is empty. The (long) cast keeps the day offset from overflowing int
                // arithmetic.
                canvas.drawText(values != null && (j<=values.length || j<=7)?
                        DateFormats.dateLabelFormat.format(startTime + (long)j*24*60*60*1000L):"", stepX*i,y, paint);
            }

            // 曲线
            paint.setTextSize(textSize);
            paint.setColor(lineColor);
            if(values != null && values.length > 0) {
                // The path field is reused across draws, so it is cleared first.
                path.reset();
                // Spacing matches onMeasure: stepX per value for up to seven values, stepX/6
                // otherwise, shifted right by padding.
                int step = values.length <= 7?stepX:stepX/6;//绘图x轴增量
                for(int i=0;i< values.length;i++) {
                    int pointX = step * i + padding;
                    int pointY = valueToY(values[i], plotHeight, stepY);
                    if(i == 0) path.moveTo(pointX, pointY);
                    else path.lineTo(pointX, pointY);

                    //颜色设定
                    if(values[i] >= 0)paint.setColor(lineColor);
                    else {
                        // Negative points are drawn in blue and set hasNegative; they still sit on
                        // the baseline because valueToY clamps values at or below zero.
                        paint.setColor(0xFF0000FF);
                        hasNegative = true;
                    }
                    //筛选最大值
                    if(i == 0 || values[i] > maxValue) {
                        // Seeding from i == 0 lets an all-negative series still report its largest
                        // value, since maxValue starts at 0.
                        maxValue = values[i];
                        maxIndex = i;
                    }

                    canvas.drawCircle(pointX, pointY, POINT_RADIUS, paint);

                }
                //绘制最大Y值文字
                paint.setStrokeWidth(LINE_STROKE_WIDTH);
                paint.setColor(lineColor);
                String maxV = NumberFormatUtil.formatQuantity(maxValue+"");
                // The first point's label starts at the point so it is not cut off at the left
                // edge; every other label is centered on its point.
                int tx = maxIndex == 0? maxIndex*step + padding//第一个点
                        : (int)(maxIndex*step + padding - paint.measureText(maxV)/2);//中间点与最后一个点
                // Places the label half a text height above the point.
                int ty = valueToY(maxValue, plotHeight, stepY) - textSize/2;
                canvas.drawText(maxV,tx,ty,paint);
                // The shared paint switches to STROKE so the path is outlined rather than filled,
                // then goes back to FILL for the rectangles, circles and text of the next draw.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, paint);

                paint.setStyle(Paint.Style.FILL);
            }
        }

        /** 数值转Y坐标 */
        private int valueToY(double value, int plotHeight, int stepY) {
            // Values at or below zero map to the baseline, and positive ones rise one stepY per
            // unitY. Example: unitY 300 and value 600 give plotHeight - 2*stepY, the grid line
            // beside the "600" label.
            int v = value > 0 ? (int) (plotHeight - (value / unitY * stepY)) : plotHeight;
            return v;
        }
    }
}
