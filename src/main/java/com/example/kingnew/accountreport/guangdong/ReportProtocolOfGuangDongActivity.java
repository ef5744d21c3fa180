/*
 * Shows the report agreement page for a region in a web view and lets the user accept or decline
 * it. onCreate binds the views, sets the click handlers, configures the web view, then loads the
 * region's agreement address from string resources. Agreeing opens
 * ReportInfoOfGuangDongActivity410 with the same region type and closes this screen; declining or
 * going back only closes it.
 */
package com.example.kingnew.accountreport.guangdong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

public class ReportProtocolOfGuangDongActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled in loadProtocol from the intent's type extra and passed on unchanged when the user
     * agrees.
     */
    private String regionType = "";

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.btn_disagree)
    Button btnDisagree;
    @Bind(R.id.btn_agree)
    Button btnAgree;

    private String protocolUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_protocol_guangdong);
        ButterKnife.bind(this);
        setClickListeners();
        configureWebView();
        loadProtocol();
    }

    private void setClickListeners() {
        backBtn.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
    }

    private void configureWebView() {
        //        WebSettings：可以对webview进行相关的配置，常用配置有：
        final WebSettings webSettings = webView.getSettings();

        //        1.设置页面自适应屏幕，并设置可以调用JavaScript；
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);

        //        2.设置是否可以访问本地文件域；
        webSettings.setAllowFileAccess(true);

        //        3.设置是否可以使用应用程序缓存 API ；
        webSettings.setAppCacheEnabled(true);

        //        4.支持缩放，但不显示内置缩放工具；
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);

        //        5.设定缓存模式：不从缓存加载，只从网络加载；
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //        6.启用 WebCore 的数据库存储 API ；
        webSettings.setDatabaseEnabled(true);
        //        7.启用 DOM storage API ；
        webSettings.setDomStorageEnabled(true);

        //        8.设置是否启用地理定位；

        webSettings.setGeolocationEnabled(true);

        // 在WebView内部显示网页
        webView.setWebViewClient(new WebViewClient());
        // The default WebChromeClient gives the page the browser UI callbacks, such as JavaScript
        // dialogs, that a bare WebView does not handle.
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 加载协议url
     */
    private void loadProtocol() {
        regionType = getIntent().getStringExtra("type");
        // The region string picks one of two string resources, and the same value is later handed
        // to the next screen.
        if ("guangdong".equals(regionType)) {
            protocolUrl = getString(R.string.report_protocal_guangdong_url);
        } else if ("guangxi".equals(regionType)) {
            protocolUrl = getString(R.string.report_protocal_guangxi_url);
        }
        webView.loadUrl(protocolUrl);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; then back and disagree share one exit, while agree moves on
        // to the next screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.btn_disagree:
                finish();
                break;
            case R.id.btn_agree:
                // Forwards the region type so the next screen serves the same region, then
                // finishes, so going back from that screen skips this agreement.
                Intent intent = new Intent(context, ReportInfoOfGuangDongActivity410.class);
                intent.putExtra("type", regionType);
                startActivity(intent);
                finish();
                break;
        }
    }
}
