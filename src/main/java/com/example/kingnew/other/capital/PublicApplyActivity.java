/*
 * Shows the funds-account application form for the current group and, once an application exists,
 * fetches it so the form can display it. onCreate picks the form from AppState.capitalApplyType.
 * It lets the user switch type only while the status is not-open or reapply, and requests the
 * saved application for every other status. loadApplyDetails stores the reply in applyDetails and
 * asks the current form fragment to show it. sendVerifyCode and updateApplyStatus are public so
 * callers outside this class can reach them. applyFragment always refers to the form most recently
 * placed in the container.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ApplyDetailsBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 申请资金账户：小微商户（ApplyOneFragment）或企业商户（ApplyTwoFragment）的申请表。
 * 未申请（3）和重新申请（4）时可切换类型；已有申请时载入申请内容交给表单显示。
 */
public class PublicApplyActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The application loaded from the server; the form fragments read it in showApplyDetails.
     */
    public ApplyDetailsBean applyDetails;
    /**
     * Holds the type radio buttons; disabling its children stops the user from switching forms.
     */
    private RadioGroup applyTypeRg;
    /**
     * The form currently in the container; it is replaced on each type switch, so loaded details
     * always go to the form on screen.
     */
    private ApplyBaseFragment applyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_apply);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        applyTypeRg = (RadioGroup) findViewById(R.id.apply_type_rg);
        ((RadioButton) findViewById(AppState.capitalApplyType == 2 ? R.id.apply_two_rb : R.id.apply_one_rb)).setChecked(true);
        showApplyForm(AppState.capitalApplyType == 2 ? 2 : 1);
        // Only an unopened or to-be-reapplied account may change type; otherwise the buttons are
        // disabled and no listener is ever attached.
        if (AppState.capitalApplyStatus == FundsApplyHelper.NOT_OPEN || AppState.capitalApplyStatus == FundsApplyHelper.NEED_REAPPLY) {
            applyTypeRg.setOnCheckedChangeListener(this);
        } else {
            setTypeSwitchEnabled(false);
        }
        // A not-open status has nothing stored on the server, so the details request is skipped
        // and the blank form stays.
        if (AppState.capitalApplyStatus != FundsApplyHelper.NOT_OPEN) {
            loadApplyDetails();
        }
    }

    private void showApplyForm(int applyType) {
        // Any type other than 2 maps to the first form, e.g. 1 or 0 both give ApplyOneFragment.
        applyFragment = applyType == 2 ? new ApplyTwoFragment() : new ApplyOneFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.apply_container, applyFragment).commitAllowingStateLoss();
    }

    private void setTypeSwitchEnabled(boolean enabled) {
        // Changes each child of the group, so the checked button stays checked but can no longer
        // be changed.
        for (int i = 0; i < applyTypeRg.getChildCount(); i++) {
            applyTypeRg.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching type creates a new form instance, so anything typed into the previous form
        // goes away with its fragment.
        showApplyForm(checkedId == R.id.apply_two_rb ? 2 : 1);
    }

    private void loadApplyDetails() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("applyId", AppState.capitalApplyId);
        // Requests the application by group id and application id; the loading indicator shown
        // above is hidden on both the success and the error path.
        NetRequest.requestCommon("fundsaccountapply", "get-funds-account-apply-v400", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    // checkResponse throws ServerException for an error reply, whose message is
                    // shown as a toast. Any other failure, such as a parse error, goes through
                    // onError with the default text.
                    ServerException.checkResponse(response, context);
                    applyDetails = JsonUtil.fromJson3(response, ApplyDetailsBean.class);
                    // Details are pushed only when parsing gave an object and the current form
                    // already has its view; otherwise they just stay in applyDetails.
                    if (applyDetails != null && applyFragment.getView() != null) {
                        applyFragment.showApplyDetails();
                    }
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

    /**
     * Sends the verification code that the application is submitted with to the account's phone
     * (AppState.deviceId).
     */
    public void sendVerifyCode() {
        // No loading indicator is shown for this request; the outcome is reported only as a toast.
        Map<String, Object> params = new HashMap<>();
        params.put("className", "me.kingnew.portal.model.Account");
        params.put("number", AppState.deviceId);
        params.put("type", "8");
        NetRequest.requestCommon("verifysmscode", "add-verify-sms-code", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    showToast("验证码已发送");
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "发送验证码失败"));
            }
        });
    }

    /**
     * Called once an application of the given type is submitted: the type can no longer be
     * switched, the screen that opened this one learns of it through RESULT_OK, and the
     * application is read back, which fills the read-only bank and store-address lines.
     */
    public void updateApplyStatus(int applyType) {
        setTypeSwitchEnabled(false);
        // The submitted type goes back in the applyType extra, e.g. 2 for the second form.
        setResult(RESULT_OK, new Intent().putExtra("applyType", applyType));
        loadApplyDetails();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            onBackPressed();
        }
    }
}
