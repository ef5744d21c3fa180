/*
 * Screen for editing one note. It pre-fills the field from the "note" extra and, on confirm,
 * returns the trimmed text under the same key with RESULT_OK.
 */
package com.example.kingnew.other.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

/**
 * 备注编辑：收到的备注可改，确定后以 note 返回。
 */
public class BalanceAccountCommentActivity extends BaseActivity implements View.OnClickListener {
    private EditText noteEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_account_comment);
        noteEt = (EditText) findViewById(R.id.note_et);
        // A missing extra gives null, which leaves the field empty.
        noteEt.setText(getIntent().getStringExtra("note"));
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                // Going back sets no result, so the caller receives RESULT_CANCELED.
                onBackPressed();
                break;
            case R.id.confirm_btn:
                Intent data = new Intent();
                // Trimming means a note of only spaces comes back as an empty string.
                data.putExtra("note", noteEt.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
