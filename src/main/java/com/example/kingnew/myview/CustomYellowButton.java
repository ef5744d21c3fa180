/*
 * Yellow option button whose look is set only through setChecked. The background and text colour
 * are swapped together, and no checked flag is kept.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import me.kingnew.zz.R;

/**
 * 黄色选项按钮：选中时黄底白字，未选中时白底深黄字
 */
public class CustomYellowButton extends Button {

    public CustomYellowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        setBackgroundResource(checked ? R.color.color_yellow_deep : R.color.white);
        setTextColor(getResources().getColor(checked ? R.color.white : R.color.color_yellow_deep));
    }
}
