/*
 * Activity styled as a dialog where the user enters a report signing key and sends it to the
 * server. A text watcher enables the confirm button while the field has text. Confirming calls
 * submitReportKey, whose success callback stores the returned key and company id in AppState,
 * opens PasswordDialog and closes this activity. The back button, the back key and any toast sent
 * through showToast also close it.
 */
package com.example.kingnew.util.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportKeyBean;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

/**
 * 设置报表签名秘钥
 */
public class ReportKeyDialog extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.report_key_et)
    ClearableEditText reportKeyEt;
    @Bind(R.id.btnback)
    Button btnback;
    @Bind(R.id.yesbtn)
    Button yesbtn;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside the window do not finish it; every finish call in this activity goes
        // through closeDialog.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_reportkey_layout);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initComponent, which uses the bound fields.
        ButterKnife.bind(this);
        initComponent();
    }
    private void initComponent() {
        reportKeyEt.addTextChangedListener(textWatcher);
        btnback.setOnClickListener(this);
        yesbtn.setOnClickListener(this);

    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    @Override
    public void onBackPressed() {
        closeDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void closeDialog() {
            finish();
            overridePendingTransition(0, 0);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnback:
                closeDialog();
                break;
            case R.id.yesbtn:
                // isReportKeyEmpty returns true when the field is empty, so the request is sent only
                // when some text is present.
                if(!isReportKeyEmpty()) submitReportKey();
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check reads the whole field on each edit: with one or more characters the button
            // is enabled in the_theme_color, and with zero it is disabled in
            // the_theme_color_per30.
            if(reportKeyEt.getText().length()>=1){
                yesbtn.setEnabled(true);
                yesbtn.setTextColor(getResources().getColor(R.color.the_theme_color));
            }else{
                yesbtn.setEnabled(false);
                yesbtn.setTextColor(getResources().getColor(R.color.the_theme_color_per30));
            }
        }
    };

    //校验是否输入了签名秘钥,未输入时返回true
    public boolean isReportKeyEmpty() {
        // TextUtils.isEmpty treats both null and zero-length text as empty, and in that case the
        // user gets a toast asking for the key.
        if (TextUtils.isEmpty(reportKeyEt.getText())) {
            ErrorMessages.showToastOnContext(context, "请输入签名秘钥");
            return  true;
        }
        return false;
    }

    /**
     * 设置秘钥
     */
    private void submitReportKey() {
        try {
            // The loading indicator is shown before the request, and each callback path hides it
            // again.
            showLoading();
            Map<String, Object> values = new HashMap<>();
            // The request carries the company id currently in AppState together with the typed key
            // as entered, without trimming.
            values.put("reportCompanyId", AppState.reportCompanyId);
            values.put("reportKey", reportKeyEt.getText().toString());
            NetRequest.requestCommon("report", "update-report-key", values, new CommonOkhttpReqListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String response) {
                    try {
                        hideLoading();
                        // If checkResponse throws ServerException, parsing, the AppState updates
                        // and navigation are all skipped, and its message is shown as a toast.
                        ServerException.checkResponse(response,context);
                        ReportKeyBean reportKeyBean = JsonUtil.fromJson3(response, ReportKeyBean.class);
                        // Values returned by the server replace the key and company id in
                        // AppState, so later readers see what the server stored rather than what
                        // was typed.
                        AppState.reportKey = reportKeyBean.getData().getReportKey();
                        AppState.reportCompanyId = reportKeyBean.getData().getReportCompanyId();
                        Intent goIntent = new Intent(context, PasswordDialog.class);
                        startActivity(goIntent);
                        closeDialog();
                    } catch (ServerException e) {
                        hideLoading();
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e1) {
                        hideLoading();
                        // A parse failure is passed to onError with the default message, reusing
                        // its hide-and-toast handling.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String exception) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(exception,context));
                }
            });
        } catch (Exception e) {
        // Exceptions raised while building or dispatching the request are only printed to the
        // stack trace.
        e.printStackTrace();
        }
    }

    /**
     * Any toast shown through the base showToast also closes this dialog.
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        closeDialog();
    }
}
