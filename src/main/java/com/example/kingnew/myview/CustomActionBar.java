/*
 * Title bar laid out as a RelativeLayout with three TextViews built in code: back on the left, the
 * title centred and an optional right button. The title and right text come from styled attributes
 * at construction and can be changed later with the setters. Clicks on the back and right views go
 * to the bar itself, which forwards them to the single ActionBarListener if one is set.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.kingnew.zz.R;

/**
 * 标题栏：左侧返回、居中标题、右侧文字按钮。标题和右侧文字取自 titleText / rightText 属性。
 * BaseActivity 会把页面中的每个标题栏的监听设为自身。
 */
public class CustomActionBar extends RelativeLayout implements View.OnClickListener {

    private final TextView backTv;
    private final TextView titleTv;
    private final TextView rightTv;
    private ActionBarListener listener;

    public CustomActionBar(Context context) {
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read and the TypedArray is recycled before any child is built; a
        // missing attribute gives a null string.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomActionBar);
        String title = a.getString(R.styleable.CustomActionBar_titleText);
        String right = a.getString(R.styleable.CustomActionBar_rightText);
        a.recycle();
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // The theme colour is used only when no background was given, so a layout's own background
        // wins.
        if (getBackground() == null) {
            setBackgroundResource(R.color.the_theme_color);
        }
        backTv = addText("返回", RelativeLayout.ALIGN_PARENT_LEFT);
        titleTv = addText(title, RelativeLayout.CENTER_HORIZONTAL);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The right view is built empty and then set through setRightText, so a bar without
        // rightText starts with the button GONE.
        rightTv = addText(null, RelativeLayout.ALIGN_PARENT_RIGHT);
        setRightText(right);
        backTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    private TextView addText(String text, int rule) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        tv.setGravity(android.view.Gravity.CENTER);
        addView(tv, lp);
        return tv;
    }

    public void setListener(ActionBarListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setRightText(String text) {
        rightTv.setText(text);
        rightTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Only backTv and rightTv have this bar as their click listener, so any view that is not
        // the back view is the right button.
        if (v == backTv) {
            listener.onBackClick();
        } else {
            listener.onRightButtonClick();
        }
    }

    public interface ActionBarListener {
        void onBackClick();

        void onRightButtonClick();
    }
}
