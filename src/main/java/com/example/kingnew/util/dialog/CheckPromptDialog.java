/*
 * Asks whether to send payment reminders and returns RESULT_OK with an isConfirm extra: true for
 * 去催款, false for 暂不 or the back key.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

/**
 * 启动时的欠款提醒：询问是否给欠款客户发送催款短信。两个按钮都以 RESULT_OK 返回，isConfirm 表示是否催款。
 */
public class CheckPromptDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_dialog);
        ((TextView) findViewById(R.id.common_dialog_title)).setText("提示");
        ((TextView) findViewById(R.id.common_dialog_content)).setText("有客户存在欠款，是否发送催款短信？");
        ((TextView) findViewById(R.id.common_dialog_ok)).setText("去催款");
        ((TextView) findViewById(R.id.common_dialog_cancel)).setText("暂不");
        findViewById(R.id.common_dialog_ok).setOnClickListener(this);
        findViewById(R.id.common_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the ok button, which here means the cancel button, answers false.
        finishWithAnswer(v.getId() == R.id.common_dialog_ok);
    }

    @Override
    public void onBackPressed() {
        // Back is overridden, so it answers false with RESULT_OK instead of the default cancelled
        // result.
        finishWithAnswer(false);
    }

    private void finishWithAnswer(boolean confirm) {
        // MainActivity continues its startup queue only on RESULT_OK with data.
        setResult(RESULT_OK, new Intent().putExtra("isConfirm", confirm));
        finish();
    }

    /**
     * Overridden empty, so whatever BaseActivity does in initStatusBar is skipped.
     */
    @Override
    protected void initStatusBar() {
    }
}
