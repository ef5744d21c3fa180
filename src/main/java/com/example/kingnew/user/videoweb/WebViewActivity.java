/*
 * Reads the url, title, back, share and action extras in onCreate, sets the buttons and title from
 * them, and loads the page in a WebView with JavaScript and DOM storage turned on. Links open
 * inside the same WebView. The back key walks the WebView's history before closing the activity.
 * The share button hands the url and title to ShareHelper.
 */
package com.example.kingnew.user.videoweb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.share.ShareHelper;

import me.kingnew.zz.R;

/**
 * 应用内浏览器。extras: url 页面地址, title 标题, back 返回键文字, share 分享键文字（有才显示）,
 * action 分享方式（"分享朋友圈" 直接分享到朋友圈，其余打开分享面板）
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView titleTv;
    private String url;
    private String title;
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Button backBtn = (Button) findViewById(R.id.back_btn);
        Button shareBtn = (Button) findViewById(R.id.share_btn);
        titleTv = (TextView) findViewById(R.id.actionbar_title);
        webView = (WebView) findViewById(R.id.web_view);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        action = intent.getStringExtra("action");
        String back = intent.getStringExtra("back");
        String share = intent.getStringExtra("share");
        // Without a back extra the button keeps the text from the layout.
        if (!TextUtils.isEmpty(back)) {
            backBtn.setText(back);
        }
        // The share button is shown here when share text exists; with no such extra, its layout
        // visibility is left as it is.
        if (!TextUtils.isEmpty(share)) {
            shareBtn.setText(share);
            shareBtn.setVisibility(View.VISIBLE);
        }
        // A missing title shows as empty until onPageFinished may fill in the page's own title.
        titleTv.setText(title == null ? "" : title);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView.
                view.loadUrl(link);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                // Without a title extra the page's own title is shown.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
                    titleTv.setText(view.getTitle());
                }
            }
        });
        // With no url, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.share_btn:
                // Only the action 分享朋友圈 passes true to ShareHelper; every other or missing action
                // passes false, and a null title is sent as an empty string.
                new ShareHelper().startShareActivity("分享朋友圈".equals(action), context, "", url,
                        title == null ? "" : title, "");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first steps back through pages visited in the WebView and closes the
        // activity only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
