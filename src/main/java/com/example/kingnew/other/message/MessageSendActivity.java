/*
 * Composes one text message for the customers passed in the starting intent, optionally filled
 * from a template, and sends it under the store's signature. A send click passes three checks in
 * order: the content is not blank, a signature is set (asked for in a dialog when
 * AppState.smsSignature is empty), and the store's remaining message count covers one message per
 * customer. Only then does send() post through SmsHelper.sendSms. The loading indicator shown
 * before the count query stays up through the send and is hidden on each early stop or by the
 * send's onFinish.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.myadapter.SMSTemplateAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.kingnew.zz.R;

/**
 * 发短信：给收到的客户写短信（可选模板），带短信签名发送；条数不足时去充值。
 */
public class MessageSendActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentEt;
    private TextView signatureTv;
    private int smsType;
    /**
     * Receivers in intent order. After onCreate this is never null, and its size is the number of
     * messages one send needs.
     */
    private List<CustomerSimpleBean> customerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_send);
        // Passed to SmsHelper.sendSms unchanged. It is 1 when the intent has no "smsType" extra.
        smsType = getIntent().getIntExtra("smsType", 1);
        customerList = (List<CustomerSimpleBean>) getIntent().getSerializableExtra("customerList");
        // Without a list the screen still opens with no receivers, and the count check then passes
        // for any non-negative balance.
        if (customerList == null) customerList = new ArrayList<>();
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.send_btn).setOnClickListener(this);
        contentEt = (EditText) findViewById(R.id.content_et);
        signatureTv = (TextView) findViewById(R.id.signature_tv);
        signatureTv.setOnClickListener(this);
        showSignature();
        List<String> names = new ArrayList<>();
        for (CustomerSimpleBean customer : customerList) {
            names.add(customer.getCustomerName());
        }
        ((TextView) findViewById(R.id.receiver_tv)).setText(TextUtils.join("、", names));
        RecyclerView templateRv = (RecyclerView) findViewById(R.id.template_rv);
        templateRv.setLayoutManager(new LinearLayoutManager(context));
        SMSTemplateAdapter templateAdapter = new SMSTemplateAdapter(Arrays.asList(getResources().getStringArray(R.array.sms_templates)), context);
        templateAdapter.setOnItemClickListener(new SMSTemplateAdapter.OnTemplateClickListener() {
            @Override
            public void onItemClick(View view, int position, String templateContent) {
                // A chosen template replaces whatever was typed, and the cursor moves to the end
                // so typing continues after it.
                contentEt.setText(templateContent);
                contentEt.setSelection(contentEt.length());
            }
        });
        templateRv.setAdapter(templateAdapter);
    }

    private void showSignature() {
        // A set signature shows in 【】 brackets, otherwise a prompt shows. A click on this view
        // opens the signature dialog in both cases.
        signatureTv.setText(SmsHelper.isSignatureValid(AppState.smsSignature) ? "【" + AppState.smsSignature + "】" : "设置短信签名");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.signature_tv:
                // Cancelling runs the default empty onCancel, so the label keeps its old text.
                SmsHelper.requestSignature(context, new SmsHelper.SmsCallback() {
                    @Override
                    public void onConfirm() {
                        showSignature();
                    }
                });
                break;
            case R.id.send_btn:
                // The content is trimmed before this check, so text of only spaces counts as
                // empty. send() trims it again before posting.
                if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
                    showToast("请输入短信内容");
                } else if (!SmsHelper.isSignatureValid(AppState.smsSignature)) {
                    // Loading is not shown yet at this point, so cancelling the dialog leaves
                    // nothing to undo. Once a signature is saved, the send continues without a
                    // second click.
                    SmsHelper.requestSignature(context, new SmsHelper.SmsCallback() {
                        @Override
                        public void onConfirm() {
                            showSignature();
                            checkQuantityAndSend();
                        }
                    });
                } else {
                    checkQuantityAndSend();
                }
                break;
        }
    }

    private void checkQuantityAndSend() {
        // This is hidden on every later path, either on one of the stops below or by send()'s
        // onFinish.
        showLoading();
        SmsHelper.querySmsQuantity(context, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ServerException.checkResponse(result, context);
                    // One message is needed per receiver. With 3 customers, a quantity of 2 opens
                    // the recharge page and a quantity of 3 goes on to send.
                    if (new JSONObject(result).getLong("quantity") < customerList.size()) {
                        hideLoading();
                        showToast("短信条数不足，请充值");
                        startActivity(new Intent(context, MessageChargeActivity.class));
                    } else {
                        // Loading stays up while the send runs.
                        send();
                    }
                } catch (ServerException e) {
                    hideLoading();
                    showToast(e.getMessage());
                } catch (Exception e) {
                    // A reply without a numeric "quantity" ends up here. It is reported through
                    // onError below, which also hides loading.
                    onError("更新剩余短信条数失败");
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, ErrorMessages.defaultMessage));
            }
        });
    }

    private void send() {
        List<String> customerIds = new ArrayList<>();
        for (CustomerSimpleBean customer : customerList) {
            customerIds.add(customer.getCustomerId());
        }
        // The batch type is fixed at 1. The signature is read from AppState at send time, so one
        // just saved in the dialog is the one used.
        SmsHelper.sendSms(smsType, 1, context, customerIds, AppState.smsSignature, contentEt.getText().toString().trim(), new SmsHelper.SmsCallback() {
            @Override
            public void onSuccess(String message) {
                showToast(message);
                // Only a successful send closes the screen. On failure the typed text stays for
                // another try.
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onError(String message) {
                showToast(ErrorMessages.getErrorMessageOrDefault(message, context, ErrorMessages.defaultMessage));
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }
}
