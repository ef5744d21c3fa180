/*
 * Edits the contact text of one store. initData decides which store and starting text to use, from
 * Intent extras or from AppState, and fills the input. saveContactInfo checks the input and sends
 * it to the update-contact-info endpoint. On success, the contactInfo in the reply is copied into
 * AppState when the edited store is the active one, and it is returned to the caller in the result
 * Intent.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑店铺联系方式
 */
public class MyStoreConactActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.savenongziname)
    Button saveBtn;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.dianpuname)
    ClearableEditText contactInfoTv;

    /**
     * The starting text, used both to prefill the input and to detect a save with no change.
     */
    private String contactInfo;
    private String storeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongziname);
        ButterKnife.bind(this);
        // context is set here before any listener uses it for toasts.
        this.context = this;
        actionbarTitle.setText("店铺联系方式");
        contactInfoTv.setHint("请输入店铺联系方式");

        setupListeners();
        initData();
    }

    private void setupListeners() {
        idBtnback.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // With a storeId extra, the given store and contact info are edited. Otherwise the active
        // store is edited, prefilled from AppState.storeContact.
        if (intent.hasExtra("storeId")) {
            storeId = intent.getStringExtra("storeId");
            // Whichever branch runs, contactInfo must end up non-null, because initData calls its
            // length() to place the cursor at the end.
            contactInfo = intent.getStringExtra("contactInfo");
        } else {
            storeId = AppState.storeId;
            contactInfo = AppState.storeContact;
        }

        // Allows multi-line input; the cursor is then placed after the prefilled text.
        contactInfoTv.setSingleLine(false);
        contactInfoTv.setText(contactInfo);
        contactInfoTv.setSelection(contactInfo.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.savenongziname:
                saveContactInfo();
                break;
            default:
                break;
        }
    }

    private void saveContactInfo() {
        // The input is trimmed before the checks, so input of only spaces counts as empty, and "
        // abc " matches a stored "abc".
        String inputContent = contactInfoTv.getText().toString().trim();
        if (TextUtils.isEmpty(inputContent)) {
            ErrorMessages.showToastOnContext(context, "店铺联系方式不能为空");
        } else if (inputContent.equals(contactInfo)) {
            ErrorMessages.showToastOnContext(context, "店铺联系方式未修改");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("storeId", storeId);
            params.put("contactInfo", inputContent);
            showLoading();
            NetRequest.requestCommonWithContext("organization",
                    "update-contact-info", params,
                    new CommonOkhttpReqListener() {
                        @Override
                        public void onSuccess(String response) {
                            hideLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String content = jsonObject.optString("contactInfo");
                                // AppState is updated only when the edited store is the active one
                                // and the reply has a non-empty contactInfo. An empty contactInfo
                                // still counts as success and is returned as an empty extra.
                                if (storeId.equals(AppState.storeId) && !TextUtils.isEmpty(content)) {
                                    AppState.storeContact = content;
                                    if (AppState.currentStore != null) {
                                        AppState.currentStore.setContactInfo(content);
                                    }
                                }
                                ErrorMessages.showToastOnContext(context, "修改成功");
                                Intent data = new Intent();
                                data.putExtra("contactInfo", content);
                                setResult(RESULT_OK, data);
                                MyStoreConactActivity.this.finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ErrorMessages.showToastOnContext(context, "修改失败");
                            }
                        }

                        @Override
                        public void onError(String error) {
                            hideLoading();
                            // The listener's error text is shown as it is, without passing through
                            // ErrorMessages.getErrorMessage as the other screens do.
                            ErrorMessages.showToastOnContext(context, error);
                        }
                    }, true);
        }
    }

}
