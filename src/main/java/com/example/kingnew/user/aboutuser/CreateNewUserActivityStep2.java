/*
 * Second step of account creation: checks the typed password locally, asks PresenterCreateNewUser
 * to create the account, then on success has PresenterUserLogin log in with it. A loading
 * indicator stays up from the create request until the login ends, and each failure callback hides
 * it and shows a toast. After login it opens MainActivity and closes both this screen and any open
 * UserLoginActivity. The verify-code and SMS callbacks are left empty here; they exist to satisfy
 * AuthView.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.view.AuthView;
import com.example.kingnew.view.CreateNewUserView;

import me.kingnew.zz.R;

/**
 * 创建账号第二步：为验证过的手机号（phoneNum, verifyCode）设置登录密码、填推荐码，创建账号后登录进入主页
 */
public class CreateNewUserActivityStep2 extends BaseActivity implements View.OnClickListener, CreateNewUserView, AuthView {
    private EditText passwordEt;
    private EditText referralCodeEt;
    private ImageView hideOrViewIv;
    /**
     * Starts true to match the masked input; each eye tap flips it, and the transformation and
     * icon follow.
     */
    private boolean passwordHidden = true;
    private String phoneNumber;
    private String verifyCode;
    private PresenterCreateNewUser createUserPresenter;
    private PresenterUserLogin userLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createnewuser_step2);
        passwordEt = (EditText) findViewById(R.id.psd_et);
        referralCodeEt = (EditText) findViewById(R.id.referral_code_et);
        hideOrViewIv = (ImageView) findViewById(R.id.hide_or_view_iv);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.complete_btn).setOnClickListener(this);
        hideOrViewIv.setOnClickListener(this);

        phoneNumber = getIntent().getStringExtra("phoneNum");
        // The one-key login sends no code.
        verifyCode = getIntent().getStringExtra("verifyCode") == null ? "" : getIntent().getStringExtra("verifyCode");
        ((TextView) findViewById(R.id.phone_number_tv)).setText("手机号：" + phoneNumber);

        // Both presenters take this activity as their view, so their results come back through the
        // callbacks below.
        createUserPresenter = activityComponent.getPresenterCreateNewUser();
        createUserPresenter.setView(this);
        userLoginPresenter = activityComponent.getPresenterUserLogin();
        userLoginPresenter.setView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.hide_or_view_iv:
                passwordHidden = !passwordHidden;
                passwordEt.setTransformationMethod(passwordHidden ? PasswordTransformationMethod.getInstance()
                        : HideReturnsTransformationMethod.getInstance());
                hideOrViewIv.setBackgroundResource(passwordHidden ? R.drawable.icon_eye_close : R.drawable.icon_eye_open);
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                passwordEt.setSelection(passwordEt.length());
                break;
            case R.id.complete_btn:
                createUser();
                break;
        }
    }

    private void createUser() {
        String password = passwordEt.getText().toString();
        // Length must be 6 to 16 characters inclusive: "abc12" (5) is rejected, "abc123" passes;
        // spaces and then Chinese characters are rejected next, each with its own toast.
        if (password.length() < 6 || password.length() > 16) {
            ErrorMessages.showToastOnContext(context, "请输入6-16位密码");
            return;
        }
        if (password.contains(" ")) {
            ErrorMessages.showToastOnContext(context, "密码不能含有空格");
            return;
        }
        if (NumberFormatUtil.containsChinese(password)) {
            ErrorMessages.showToastOnContext(context, "密码不能含有中文");
            return;
        }
        // An empty referral code is sent as "0", as in the one-page registration.
        String referralCode = referralCodeEt.getText().toString().trim();
        // On success hideLoading is not called here; it waits for the login result or a create
        // failure.
        showLoading();
        createUserPresenter.onRequestCreate(password, verifyCode, phoneNumber, TextUtils.isEmpty(referralCode) ? "0" : referralCode);
    }

    // The presenter keeps the phone and password in AppState, so the login uses them.
    @Override
    public void onCreateUserSuccess() {
        userLoginPresenter.onRequestLogin(false);
    }

    @Override
    public void onCreateUserFailed(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onLoginSuccess() {
        hideLoading();
        ErrorMessages.showToastOnContext(context, "注册成功");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isfromcreateuser", true);
        // NEW_TASK with CLEAR_TOP closes activities above an existing MainActivity, so the new
        // user's home screen ends up on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // The login screen may still be under this one; finishing it keeps back from returning to
        // login.
        if (UserLoginActivity.instance != null && !UserLoginActivity.instance.isFinishing()) {
            UserLoginActivity.instance.finish();
        }
    }

    @Override
    public void onLoginFailed(String msg) {
        hideLoading();
        // Falls back to a generic "登录失败" text when the presenter gives no message.
        showToast(TextUtils.isEmpty(msg) ? "登录失败" : msg);
    }

    @Override
    public void onCompanyIdReceived() {
    }

    @Override
    public void onCompanyIdFailed(String msg) {
        // A failure to get the company id after login is handled as a login failure, so loading is
        // hidden and a message shown.
        onLoginFailed(msg);
    }

    @Override
    public void onVerifyCodeSuccess() {
    }

    @Override
    public void onVerifyCodeFailed(String msg) {
    }

    @Override
    public void onVoiceVerifyCodeSuccess() {
    }

    @Override
    public void onVoiceVerifyCodeFailed(String msg) {
    }

    @Override
    public void onCheckVerifyCodeSuccess() {
    }

    @Override
    public void onCheckVerifyCodeFailed(String msg) {
    }

    @Override
    public void onSmsLoginSuccess(String type) {
    }

    @Override
    public void onSmsLoginFailed(String msg) {
    }
}
