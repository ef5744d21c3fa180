/*
 * Edits the current store name and saves it with the "organization"/"update-store-name" request.
 * Blank input is refused before any request. Only after the response passes
 * ServerException.checkResponse are AppState, the current store object and the saved store prefs
 * updated, and the screen finishes with RESULT_OK.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.StoreManager;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 修改当前店铺的名称；成功后 AppState.currentStoreName 为新名称，以 RESULT_OK 返回
 */
public class MyStoreNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongziname);
        nameEt = (EditText) findViewById(R.id.dianpuname);
        ((TextView) findViewById(R.id.actionbar_title)).setText("店铺名称");
        nameEt.setHint("请输入店铺名称");
        nameEt.setText(AppState.currentStoreName);
        // Puts the cursor after the prefilled current name.
        nameEt.setSelection(nameEt.getText().length());
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.savenongziname).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.savenongziname:
                saveName();
                break;
        }
    }

    private void saveName() {
        // Trimmed, so a name of only spaces counts as empty and surrounding spaces are never sent.
        final String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ErrorMessages.showToastOnContext(context, "店铺名称不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("storeName", name);
        showLoading();
        NetRequest.requestCommon("organization", "update-store-name", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // Loading is hidden first so it closes on every outcome of the response.
                hideLoading();
                try {
                    // If checkResponse or any later step throws, the catch shows the error as a
                    // toast and the screen stays open with the typed name.
                    ServerException.checkResponse(response, context);
                    AppState.currentStoreName = name;
                    // currentStore may be null; the new name is still kept in AppState.
                    if (AppState.currentStore != null) {
                        AppState.currentStore.setName(name);
                    }
                    StoreManager.saveStoreToPrefs(context);
                    ErrorMessages.showToastOnContext(context, "修改成功");
                    setResult(RESULT_OK, new Intent());
                    finish();
                } catch (Exception e) {
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(e.getMessage(), context));
                }
            }

            @Override
            public void onError(String error) {
                // A failed request changes nothing and leaves the screen open for another try.
                hideLoading();
                ErrorMessages.showToastOnContext(context, error);
            }
        });
    }
}
