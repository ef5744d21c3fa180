/*
 * Dialog-styled screen that loads the collection service agreement page into a WebView; confirm
 * closes it.
 */
package com.example.kingnew.other.capital;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

/**
 * 收款服务协议（对话框样式），只供阅读。
 */
public class CollectionServiceAgreementDialogActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_service_agreement_dialog);
        ((WebView) findViewById(R.id.web_view)).loadUrl(getString(R.string.url_collection_serviceagreement));
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // Confirming only closes the screen; no result is set.
            finish();
        }
    }
}
