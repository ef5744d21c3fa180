/*
 * Shows the outcome of a scan passed in by intent: a type 2 result with an http or https scheme
 * loads in a web view, and any other result appears as text in a container. onCreate reads the
 * intent and picks the view before wiring the back button. The lifecycle methods pause and resume
 * the web view's timers and destroy the view, and the back key walks the web history before
 * closing.
 */
package com.example.kingnew.other.cha;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;

import me.kingnew.zz.R;

public class TraceDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.details_content_tv)
    TextView detailsContentTv;
    @Bind(R.id.details_web_view)
    WebView detailsWebView;
    @Bind(R.id.details_content_ll)
    LinearLayout detailsContentLl;

    /**
     * Overwritten from the "type" extra in showTraceResult, which defaults to 1 when the extra is
     * absent.
     */
    private int type = 1;
    private String resultContent = "";//扫描结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_details);
        ButterKnife.bind(this);
        showTraceResult();
        initComponent();
    }

    //根据类型显示链接或文本
    @SuppressLint("SetTextI18n")
    private void showTraceResult() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        resultContent = intent.getStringExtra("result");

        // For example, type 1 with any text, or type 2 with text whose scheme is neither http nor
        // https, shows the text view with the web view gone.
        if (type == 2 && isWebUrl(resultContent)) {//链接
            detailsContentLl.setVisibility(View.GONE);
            detailsWebView.setVisibility(View.VISIBLE);
            initWebView();
        } else {//文本
            detailsContentLl.setVisibility(View.VISIBLE);
            detailsWebView.setVisibility(View.GONE);
            detailsContentTv.setText("商品 " + resultContent);
        }
    }

    //初始化图标
    private void initComponent() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript is on and file access off; wide viewport with overview mode scales the page
        // to the screen width.
        detailsWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = detailsWebView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // With no network only a toast appears; the web view stays visible but nothing is loaded
        // into it.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ErrorMessages.showToastOnContext(context, "网络异常");
        } else {
            loadWebPage();
        }
    }


    //手机后退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web view history first and closes the activity only when there is
        // none. Other keys are passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailsWebView.canGoBack()) {
                detailsWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        detailsWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pauseTimers is process-wide and pauses timers of every web view in the app, not only
        // this one; onResume undoes it.
        detailsWebView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        detailsWebView.resumeTimers();
        super.onResume();
    }

    private void loadWebPage() {
        // The loading indicator is hidden by whichever of onPageCommitVisible or onPageFinished
        // fires first, and the other one calls hideLoading again.
        showLoading();
        detailsWebView.loadUrl(resultContent);
        // 加载进度条
        detailsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                hideLoading();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {//页面加载结束
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the web view from handling the link itself: non-http(s)
                // links are ignored, and web links load in this same view so they join the history
                // the back key walks.
                if (!isWebUrl(url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * The scheme check ignores case; null gives false, and a string without a scheme parses to a
     * null scheme, so it is not a web URL either.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
