/*
 * Puts the tutorial URL and title into its own intent before WebViewActivity's onCreate reads
 * them, so the parent's loading path is reused unchanged.
 */
package com.example.kingnew.user.videoweb;

import android.os.Bundle;

import me.kingnew.zz.R;

/**
 * 新手视频教程：教程页（其中播放视频）在应用内浏览器中打开
 */
public class UserShuoming extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getString(R.string.url_video_tutorial));
        getIntent().putExtra("title", "新手视频教程");
        super.onCreate(savedInstanceState);
    }
}
