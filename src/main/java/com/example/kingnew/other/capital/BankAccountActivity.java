/*
 * Shows the bank bound to the funds account. It makes one request keyed by AppState.capitalApplyId
 * when created and writes only the bank name into the layout.
 */
package com.example.kingnew.other.capital;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.BankDetailBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 结算账户：资金账户绑定的银行。
 */
public class BankAccountActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        loadBankAccount();
    }

    private void loadBankAccount() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // The account is looked up by the application id held in AppState, not by group id.
        params.put("applyId", AppState.capitalApplyId);
        NetRequest.requestCommon("fundsaccount", "get-bank-account-info", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    // Any exception here, including a null result when the name is read, is caught
                    // below and reported through onError with "获取数据失败".
                    BankDetailBean bean = JsonUtil.fromJson3(response, BankDetailBean.class);
                    ((TextView) findViewById(R.id.bank_name_tv)).setText(bean.getBankName());
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "获取数据失败"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back is the only click this screen handles.
        if (v.getId() == R.id.id_btnback) {
            onBackPressed();
        }
    }
}
