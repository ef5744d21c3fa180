/*
 * Fills the detail screen from the SMSHistoryBean extra: send time, recipients and text. With no
 * extra, every view stays empty.
 */
package com.example.kingnew.other.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SMSHistoryBean;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

/**
 * 短信详情：发送记录里的一条短信。
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        SMSHistoryBean bean = (SMSHistoryBean) getIntent().getSerializableExtra("smsHistoryBean");
        if (bean == null) return;
        ((TextView) findViewById(R.id.time_tv)).setText(DateFormats.formatDateTime(bean.getCreateDate()));
        // Recipients are joined with "、", e.g. the names A and B become "A、B".
        if (bean.getNames() != null) {
            ((TextView) findViewById(R.id.receiver_tv)).setText(TextUtils.join("、", bean.getNames()));
        }
        String content = bean.getContent();
        // A non-empty note is put in front in brackets, e.g. note X and content Y show as "【X】Y".
        if (!TextUtils.isEmpty(bean.getNote())) {
            content = "【" + bean.getNote() + "】" + content;
        }
        ((TextView) findViewById(R.id.content_tv)).setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            onBackPressed();
        }
    }
}
