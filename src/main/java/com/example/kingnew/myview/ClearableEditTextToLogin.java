/*
 * Login-page variant that only forwards to ClearableEditText's constructors, so it behaves the
 * same as the base input box.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 登录页使用的带清除图标输入框
 */
public class ClearableEditTextToLogin extends ClearableEditText {

    public ClearableEditTextToLogin(Context context) {
        super(context);
    }

    public ClearableEditTextToLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
