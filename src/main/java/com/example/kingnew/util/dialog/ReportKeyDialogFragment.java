/*
 * Dialog fragment that asks for the report signing key. It inflates the same layout and binds the
 * same views in onCreateView. Its watcher enables confirm only while text is present, and
 * confirming sends the key with the AppState company id. On success AppState takes the returned
 * values, a password dialog on a ReportPreview1Activity host is told to confirm, and the fragment
 * dismisses. Back dismisses it too, and failures leave it open with a toast.
 */
package com.example.kingnew.util.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.accountreport.base.ReportPreview1Activity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportKeyBean;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

import sytenor.watcher.SimpleTextWatcher;

/**
 * 描述        设置报表签名秘钥
 */
public class ReportKeyDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Bind(R.id.report_key_et)
    ClearableEditText reportKeyEt;
    @Bind(R.id.btnback)
    Button btnback;
    @Bind(R.id.yesbtn)
    Button yesbtn;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reportkey_layout, container, true);
        // Binding uses the inflated view as the source, and addListeners depends on the fields it
        // fills.
        ButterKnife.bind(this, view);
        addListeners();
        return view;
    }

    private void addListeners() {
        reportKeyEt.addTextChangedListener(textWatcher);
        btnback.setOnClickListener(this);
        yesbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                dismiss();
                break;
            case R.id.yesbtn:
                // This guard repeats the empty check, so a click on an empty field gives a toast
                // instead of sending a request.
                if (TextUtils.isEmpty(reportKeyEt.getText())) {
                    ErrorMessages.showToastOnContext(context, "请输入签名秘钥");
                } else {
                    submitReportKey();
                }
                break;
        }
    }

    /**
     * Only afterTextChanged is overridden here, and the button state is recomputed from the whole
     * field on every edit.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (reportKeyEt.getText().length() >= 1) {
                yesbtn.setEnabled(true);
                yesbtn.setTextColor(getResources().getColor(R.color.the_theme_color));
            } else {
                yesbtn.setEnabled(false);
                yesbtn.setTextColor(getResources().getColor(R.color.the_theme_color_per30));
            }
        }
    };

    /**
     * 设置秘钥
     */
    private void submitReportKey() {
        ((BaseActivity) activity).showLoading();
        // The host activity must be a BaseActivity because the loading calls cast to it;
        // LinkedHashMap keeps the company id ahead of the key in iteration order.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("reportCompanyId", AppState.reportCompanyId);
        values.put("reportKey", reportKeyEt.getText().toString());
        NetRequest.requestCommon("report", "update-report-key", values, new CommonOkhttpReqListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String response) {
                try {
                    // A ServerException from checkResponse skips the state update, the password
                    // callback and dismiss, so the dialog stays open showing the error toast.
                    ServerException.checkResponse(response, context);
                    ReportKeyBean reportKeyBean = JsonUtil.fromJson3(response, ReportKeyBean.class);
                    AppState.reportKey = reportKeyBean.getData().getReportKey();
                    AppState.reportCompanyId = reportKeyBean.getData().getReportCompanyId();

                    // Only a ReportPreview1Activity host is notified. With any other host, or with
                    // no password fragment or listener, the key is still saved and the dialog just
                    // dismisses.
                    if (activity instanceof ReportPreview1Activity) {
                        PasswordDialogFragment passwordDialogFragment = ((ReportPreview1Activity) activity).getPasswordDialogFragment();
                        if(passwordDialogFragment!=null && passwordDialogFragment.getListener()!=null){
                            passwordDialogFragment.getListener().onConfirm();
                        }
                    }

                    dismiss();
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e1) {
                    // Parse failures reuse onError's toast with the default message.
                    onError(ErrorMessages.defaultMessage);
                } finally {
                    ((BaseActivity) activity).hideLoading();
                }
            }

            // Network-level failures hide the loading indicator and show the mapped error message,
            // and the dialog stays open.
            @Override
            public void onError(String exception) {
                ((BaseActivity) activity).hideLoading();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(exception, context));
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed nulls the three view fields through the view
        // binder.
        ButterKnife.unbind(this);
    }
}
