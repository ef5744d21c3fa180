/*
 * One row of a ranking list, built in code: a fixed-width rank, a name taking one share of the
 * free width and a CustomProgressBarWithText taking two. Most setters just forward to the progress
 * bar. As a result, the colour, unit, decimal and progress values all style the bar rather than
 * the row.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.kingnew.zz.R;

/**
 * 排行控件的一行：名次、名称和带数值的进度条.
 */
public class CustomSalesRankViewItem extends LinearLayout {
    private TextView indexTv;
    private TextView nameTv;
    private CustomProgressBarWithText progressBar;

    public CustomSalesRankViewItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8dp to pixels. This one value also sizes the rank column (4×, 32dp) and the bar
        // height (3×, 24dp).
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        int textColor = getResources().getColor(R.color.textcolor);

        indexTv = new TextView(context);
        indexTv.setTextColor(textColor);
        indexTv.setGravity(Gravity.CENTER);
        addView(indexTv, new LayoutParams(padding * 4, LayoutParams.WRAP_CONTENT));

        nameTv = new TextView(context);
        nameTv.setTextColor(textColor);
        nameTv.setSingleLine(true);
        // Zero width with weights 1 and 2 splits the space left after the rank column: one third
        // goes to the name and two thirds to the bar.
        addView(nameTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        progressBar = new CustomProgressBarWithText(context);
        addView(progressBar, new LayoutParams(0, padding * 3, 2));
    }

    public void setForeGroundColor(int color) {
        progressBar.setForeGroundColor(color);
    }

    /**
     * 进度条的底色
     */
    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the row's own background stays unchanged.
        progressBar.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        progressBar.setTextColor(color);
    }

    public void setDecimal(boolean decimal) {
        progressBar.setDecimal(decimal);
    }

    public void setUnit(String unit) {
        progressBar.setUnit(unit);
    }

    public void setMaxProgress(double maxProgress) {
        progressBar.setMaxProgress(maxProgress);
    }

    public void setCurrentProgress(double currentProgress) {
        progressBar.setCurrentProgress(currentProgress);
    }

    /**
     * 名次从 1 开始显示
     */
    public void setIndex(int index) {
        indexTv.setText(String.valueOf(index + 1));
    }

    public void setName(String name) {
        nameTv.setText(name);
    }
}
