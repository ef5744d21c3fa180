/*
 * Plain screen that inflates the feature-introduction layout and closes on the system back key or
 * through btnback. btnback has the public void (View) signature that an XML onClick attribute
 * requires.
 */
package com.example.kingnew.user.about;

import android.os.Bundle;
import android.view.View;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

/**
 * 功能介绍活动类。
 */
public class IntroducedFunction extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introducedfunction);
    }

    /**
     * 系统返回键响应方法。
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void btnback(View v) {
        finish();
    }

}
