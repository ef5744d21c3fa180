/*
 * Selectable settlement-method tag whose look follows its selected state, because overriding
 * setSelected swaps the background and text colour in one place.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import me.kingnew.zz.R;

/**
 * 可选中的结算方式标签：选中时红框主题色文字，未选中时灰色
 */
public class BillTypeView extends TextView {

    public BillTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through the override, so an unselected tag starts with the grey look instead of the
        // layout's own.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundResource(selected ? R.drawable.btn_round_red : R.drawable.btn_round_red_disable);
        setTextColor(getResources().getColor(selected ? R.color.the_theme_color : R.color.sub_textcolor));
    }
}
