/*
 * Shows the collection service agreement in a WebView and lets the user go on to the public
 * account application only after agreeing. Agreement is held in the agreed flag, which the
 * checkbox listener and a tap on the label text both keep in step with the checkbox and the
 * next-step button's enabled state. Pressing next launches PublicApplyActivity for a result, and
 * this screen closes itself when that screen returns OK with data. The WebView's timers follow the
 * activity's pause and resume, and the back key walks the page history before closing.
 */
package com.example.kingnew.other.capital;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;

import me.kingnew.zz.R;

public class CollectionServiceAgreementActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.id_back_btn)
    Button idBackBtn;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.next_step_btn)
    Button nextStepBtn;
    @Bind(R.id.tv)
    TextView tv;
    /**
     * Starts false, so the next-step button counts as not agreed until the checkbox or label is
     * used.
     */
    private boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_service_agreement);
        ButterKnife.bind(this);

        // Needs the bound webView, so it must follow ButterKnife.bind.
        setUpAgreementWebView();
        initComponent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back_btn:
                finish();
                break;
            case R.id.tv:
                // Toggles the flag; setChecked below then fires onCheckedChanged only if the box's
                // state actually changes, and that re-derives the same value, so flag, box and
                // button stay equal.
                if (!agreed) {
                    agreed = true;
                } else {
                    agreed = false;
                }
                nextStepBtn.setEnabled(agreed);
                checkbox.setChecked(agreed);
                break;
            case R.id.next_step_btn:
                if (agreed) {
                    Intent intent = new Intent(context, PublicApplyActivity.class);
                    // Marks the application as not opened with account type 2 in global state
                    // before the application screen starts; request code 1 ties the result back to
                    // onActivityResult.
                    AppState.capitalApplyStatus = FundsApplyHelper.NOT_OPEN;
                    AppState.capitalAccountType = 2;
                    startActivityForResult(intent, 1);
                } else {
                    ErrorMessages.showToastOnContext(context, "请勾选免责声明");
                }


                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data for request 1 closes this screen; a cancel leaves the
        // agreement visible.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 1:
                        finish();
                        break;
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Back键的监听和拦截
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the WebView history first and finishes the screen only at its
            // start; returning true consumes the back key, while other keys go to the default
            // handling.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super so it is released while the activity still exists.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pauseTimers acts on all WebViews in the process, so it must stay paired with
        // resumeTimers in onResume.
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.resumeTimers();
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpAgreementWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置适应Html5
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // Without a connection only a toast is shown and the page is not loaded; nothing here
        // retries later.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ErrorMessages.showToastOnContext(context, "网络异常");
        } else {
            loadAgreement();
        }
    }

    private void initComponent() {
        idBackBtn.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(this);
        nextStepBtn.setOnClickListener(this);
        tv.setOnClickListener(this);
    }

    private void loadAgreement() {
        // The agreement address comes from a string resource.
        String serviceurl = getResources().getString(R.string.url_collection_serviceagreement);
        webView.loadUrl(serviceurl);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void btnback(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs when the user ticks the box or when the label tap calls setChecked.
        if (isChecked) {
            agreed = true;
        } else {
            agreed = false;
        }
        nextStepBtn.setEnabled(agreed);
    }
}
