/*
 * Search bar that puts a search icon and a ClearableEditText in a horizontal row and exposes the
 * inner input through its own methods. Text, hint, editor-action, clear, text-watcher and focus
 * listeners are all passed straight to the input. Click listeners are set on both the bar and the
 * input. hideKeyboard depends on the bar itself being focusable, so that it can take focus away
 * from the input.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索栏：搜索图标 + 可清除的输入框，键盘动作为“搜索”。
 */
public class CustomSearchEditTextNew extends LinearLayout {

    private final ClearableEditText editText;

    public CustomSearchEditTextNew(Context context) {
        this(context, null);
    }

    public CustomSearchEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The bar itself takes focus when the input gives it up, so clearing focus never lands
        // back on the input.
        setFocusable(true);
        setFocusableInTouchMode(true);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new ClearableEditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // With no background of its own, the input shows whatever background the bar has.
        editText.setBackgroundDrawable(null);
        // Zero width with weight 1 lets the input fill the width left after the icon.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setOnClearListener(ClearableEditText.OnClearListener listener) {
        editText.setOnClearListener(listener);
    }

    public void addTextChangedWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener);
        // Taps on the input report the bar, so callers can switch on the bar's id.
        editText.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CustomSearchEditTextNew.this);
            }
        });
    }

    public void moveCursorToEnd() {
        // The cursor is placed at the current length, so with 5 characters it moves to index 5.
        editText.setSelection(editText.length());
    }

    /**
     * 输入框失去焦点并收起软键盘
     */
    public void hideKeyboard() {
        // Moving focus to the bar takes it off the input first. The input's window token then
        // identifies the window whose keyboard is closed.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
