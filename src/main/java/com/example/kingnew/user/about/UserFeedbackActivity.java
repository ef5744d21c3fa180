/*
 * Screen that shows one of three web pages in a WebView, chosen by the "form" intent extra, and
 * sets the matching title. onCreate binds the title, reads the extra and sets up the WebView. If
 * the network is up it shows the loading dialog and loads the page, and the WebViewClient hides
 * the dialog once the page becomes visible or finishes. Back steps through the page history, and
 * the lifecycle methods pause, resume and destroy the WebView.
 */
package com.example.kingnew.user.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;

import me.kingnew.zz.R;

/**
 * 加载各种 URL 的页面。
 */
public class UserFeedbackActivity extends BaseActivity {
    private WebView webView;
    private String url = "";
    /**
     * This is read from the intent in onCreate and used only by loadPage's switch.
     */
    private int formType = 0; // 1->withdrawal_description,2->nongyao_report_help,其他->userfeedback

    @Bind(R.id.title_name)
    TextView titleName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // The value defaults to 0 when the extra is missing, and 0 selects the feedback page.
        formType = getIntent().getIntExtra("form", 0);
        initComponent();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initComponent() {

        webView = (WebView) findViewById(R.id.user_feedback_view);
        // JavaScript is enabled before any page is loaded, so scripts run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);

        WebSettings webSettings = webView.getSettings();
        // The wide viewport with overview mode fits wide pages to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // The network is checked only once. When offline, only a toast appears, and the WebView
        // stays blank with no loading dialog shown.
        if (NetworkUtil.isNetworkAvailable(context)) {
            loadPage();
        } else {
            //网络异常时弹出的提示框
            ErrorMessages.showToastOnContext(context, "网络异常");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history before closing the activity. Other keys are
        // passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity is still valid.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses timers for every WebView in the process, so onResume must resume
        // them.
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.resumeTimers();
        super.onResume();
    }

    private void loadPage() {

        // The default label is written first but matches any value other than 1 and 2. For
        // example, formType 2 gives "使用帮助", and 0 or 5 gives "用户反馈".
        switch (formType) {
            default:
                titleName.setText("用户反馈");
                url = getString(R.string.url_userfeedback);
                break;
            case 1:
                titleName.setText("提现说明");
                url = getString(R.string.url_withdrawal_description);
                break;
            case 2:
                titleName.setText("使用帮助");
                url = getString(R.string.url_nongyao_report_use_help);
                break;
        }
        //展示加载对话框
        showLoading();
        webView.loadUrl(url);

        //设置 WebViewClient,监控 WebView加载状态
        webView.setWebViewClient(new WebViewClient() {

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
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //隐藏对话框
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true stops the system from
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void checkAppUpdate() {
    }

    /**
     * 系统返回键响应方法。
     */
    @Override
    public void onBackPressed() {
        // The system back key is handled first in onKeyDown, so this runs only when that method
        // does not consume the key.
        finish();
    }

    public void btnback(View v) {
        finish();
    }
}
