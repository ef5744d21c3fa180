/*
 * Filter-button text whose selected state and colour are set together through setTextSelectStatus;
 * a plain setSelected leaves the colour unchanged.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import me.kingnew.zz.R;

/**
 * 筛选按钮文字：有筛选条件时以主题色高亮
 */
public class CustomSelectTextView extends TextView {

    public CustomSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSelectStatus(boolean selected) {
        setSelected(selected);
        setTextColor(getResources().getColor(selected ? R.color.the_theme_color : R.color.textcolor_333));
    }
}
