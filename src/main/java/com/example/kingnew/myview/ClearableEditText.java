/*
 * Input box that shows a clear icon as its right compound drawable only while it is focused,
 * enabled and non-empty. Text changes and focus changes both call updateClearIcon to recompute
 * this. A touch released over the right padding area while the icon is shown empties the text and
 * calls the optional OnClearListener.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除图标的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 */
public class ClearableEditText extends EditText {

    private Drawable clearIcon;
    private OnClearListener onClearListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square with the text size as its side, so a 16px text gives a 16×16 icon.
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起位置落在右侧清除图标上时清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // The hit area reaches in from the right edge by getTotalPaddingRight, which includes
            // the icon and its padding. The up event is consumed here, so super never sees it.
            setText("");
            if (onClearListener != null) {
                onClearListener.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // onTextChanged already runs inside the super constructor, before clearIcon is set.
        if (clearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && isEnabled() && length() > 0;
        // The left, top and bottom drawables are kept; only the right slot is swapped.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    public interface OnClearListener {
        void onClear();
    }
}
