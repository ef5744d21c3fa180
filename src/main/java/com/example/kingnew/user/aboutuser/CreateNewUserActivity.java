/*
 * Registers a new user from a phone number, an SMS verify code, a password and an optional
 * referral code, and also offers a one-tap login with the built-in experience account. Text
 * watchers enable the register button, and onClick sends each tap to the send-code, register or
 * login path. Each path stores the phone and password in AppState, then either calls a presenter
 * at once or, if AppState.companyId or appId is still empty, first requests a company ID. The
 * activity is the view for both presenters, and their callbacks hide the loading dialog, show a
 * toast and on success open the main screen. pendingAction carries the deferred request from the
 * click handlers to onCompanyIdReceived.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.view.AuthView;
import com.example.kingnew.view.CreateNewUserView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.LoadingDialog;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.format.NumberFormatUtil;

import me.kingnew.zz.R;

/**
 * Acts as the view for two presenters: PresenterCreateNewUser handles the verify code and account
 * creation, and PresenterUserLogin handles the company ID and login. Their results come back
 * through the CreateNewUserView and AuthView callbacks below.
 */
public class CreateNewUserActivity extends BaseActivity implements View.OnClickListener,CreateNewUserView,AuthView {
    private PresenterCreateNewUser createPresenter;
    private PresenterUserLogin loginPresenter;
    private Button codeButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText referralEdit;
    private Button createButton;
    private View agreementView;
    private View phoneLine;
    private View codeLine;
    private View passwordLine;
    private ImageView eyeView;
    private TextView loginText;
    private LinearLayout experienceLayout;
    private LinearLayout loginLayout;
    boolean registering = false;
    /**
     * A 60 second countdown with one tick per second, which keeps the send-code button disabled
     * after each request. It is cancelled in onDestroy so ticks do not touch the button after the
     * activity is gone.
     */
    private VerifyCodeTimer countDownTimer = new VerifyCodeTimer(60000, 1000);
    /**
     * Read and flipped only by the eye toggle in onClick. When it is true, the next tap shows the
     * password as plain text.
     */
    private boolean passwordVisible = true;
    private static final String PREF_NAME = "first_pref";
    private LoadingDialog loadingDialog3 = null;
    private boolean fromLogin = false;
    private boolean fromGuide = false;
    private Button backButton;
    /**
     * Records which request to replay once the company ID arrives. 0 means none, 1 sends the
     * verify code, 2 registers and 3 logs in. onCompanyIdReceived reads it, so each value must
     * match a case there.
     */
    private int pendingAction = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_createnewuser);
        // findViews must run before bindListeners and readIntentFlags, because both use the view
        // fields it fills and would hit null references otherwise.
        findViews();
        bindListeners();
        readIntentFlags();
        loginPresenter = activityComponent.getPresenterUserLogin();
        loginPresenter.setView(this);
        createPresenter = activityComponent.getPresenterCreateNewUser();
        createPresenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Shows the experience-account entry only when opened from the guide. The isFromLogin block
     * runs second, so when both extras are present it still forces the back button visible and
     * hides the go-to-login link.
     */
    private void readIntentFlags() {
        fromGuide = getIntent().getBooleanExtra("fromGuide", false);
        if (fromGuide) {
            experienceLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            experienceLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
        // hasExtra is checked first so that getStringExtra has a value before equals is called on
        // it. The flag is passed as the string "true", not as a boolean.
        if (getIntent().hasExtra("isFromLogin") &&
                getIntent().getStringExtra("isFromLogin").equals("true")) {
            fromLogin = true;
            loginLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    private void findViews() {
        codeButton = (Button) findViewById(R.id.btnyanzhengma);
        phoneEdit = (EditText) findViewById(R.id.telnum);
        codeEdit = (EditText) findViewById(R.id.yanzhengma);
        passwordEdit = (EditText) findViewById(R.id.password);
        phoneLine = findViewById(R.id.telnumview);
        codeLine = findViewById(R.id.yanzhengmaview);
        passwordLine = findViewById(R.id.passwordview);
        referralEdit = (EditText) findViewById(R.id.referralcode);
        createButton = (Button) findViewById(R.id.createnewuserbtn);
        agreementView = findViewById(R.id.agreement);
        eyeView = (ImageView) findViewById(R.id.hideorview);
        loginText = (TextView) findViewById(R.id.denglu);
        loginLayout = (LinearLayout) findViewById(R.id.gotologin);
        backButton = (Button) findViewById(R.id.id_btnback);
        experienceLayout = (LinearLayout) findViewById(R.id.experienceAccount);
    }

    private void bindListeners() {
        // The phone field has its own watcher, which also moves the focus. The code and password
        // fields share one watcher that only refreshes the register button.
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(phoneAndCodeWatcher);
        passwordEdit.addTextChangedListener(phoneAndCodeWatcher);
        phoneEdit.setOnFocusChangeListener(phoneFocusListener);
        codeEdit.setOnFocusChangeListener(codeFocusListener);
        passwordEdit.setOnFocusChangeListener(passwordFocusListener);
        backButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        eyeView.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
    }

    /**
     * Checks the network before anything is stored in AppState, so with no connection the
     * experience credentials are never written and no loading dialog appears.
     */
    private void onExperienceClick() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            loginWithAccount(true);
        } else {
            ErrorMessages.showToastOnContext(getApplicationContext(), "网络异常");
        }
    }

    private TextWatcher phoneAndCodeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateRegisterButton();
        }
    };

    /**
     * Runs after every edit of any of the three fields, so the button state always matches the
     * current text.
     */
    private void updateRegisterButton() {
        String phoneNumberStr = phoneEdit.getText().toString();
        String codeStr = codeEdit.getText().toString();
        String passwordStr = passwordEdit.getText().toString();
        // This only controls whether the button is enabled. It requires an 11-character phone, a
        // 6-character code and a password of at least 6. submitRegistration adds the 16-character
        // maximum and the space and Chinese checks, so a password of 17 characters enables the
        // button but is then rejected.
        if (phoneNumberStr.length() == 11 && codeStr.length() == 6 && passwordStr.length() >= 6) {
            createButton.setBackgroundResource(R.drawable.zhuce_red_btn_bg);
            createButton.setEnabled(true);
        } else {
            createButton.setBackgroundResource(R.drawable.zhuce_gray_btn_bg);
            createButton.setEnabled(false);
        }
    }

    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A complete phone number moves the focus on to the code field
            if (phoneEdit.getText().toString().length() == 11) {
                codeEdit.getNextFocusUpId();
                codeEdit.setFocusable(true);
                codeEdit.setFocusableInTouchMode(true);
                codeEdit.requestFocus();
            }
            updateRegisterButton();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_usercontract_store));
                intent.putExtra("title", getString(R.string.title_usercontract_store));
                context.startActivity(intent);
                break;
            case R.id.btnyanzhengma:
                onSendCodeClick();
                break;
            case R.id.createnewuserbtn:
                submitRegistration();
                break;
            case R.id.id_btnback:
                finish();
                break;
            case R.id.denglu:
                startActivity(new Intent(context, UserLoginActivity.class));
                finish();
                break;
            case R.id.experienceAccount:
                onExperienceClick();
                break;
            case R.id.hideorview:
                // Changing the transformation method toggles between masked and plain text. The
                // eye icon is swapped to match, and the flag is inverted afterwards so the next
                // tap reverses it.
                if (passwordVisible == true) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeView.setBackgroundResource(R.drawable.icon_eye_open);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeView.setBackgroundResource(R.drawable.icon_eye_close);
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                passwordEdit.setSelection(passwordEdit.length());
                passwordVisible = !passwordVisible;
                break;
            default:
                break;
        }
    }

    /**
     * Only an empty phone field is rejected here. Any non-empty text, even fewer than 11 digits,
     * is sent on to the presenter.
     */
    private void onSendCodeClick() {
        String account = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ErrorMessages.showToastOnContext(context, "请输入正确的手机号");
        } else {
            try {
                showLoading();
                // The countdown starts before the request is sent. Every failure path cancels it
                // and calls onFinish directly, because cancel alone would leave the button
                // disabled with its countdown text.
                countDownTimer.start();
                AppState.deviceId = phoneEdit.getText().toString();
                AppState.loginPassword = passwordEdit.getText().toString();

                if (AppState.companyId.equals("") || AppState.appId.equals("")) {
                    // Must be set before onRequestCompanyID, because that request ends in
                    // onCompanyIdReceived, which reads this value.
                    pendingAction = 1;
                    loginPresenter.onRequestCompanyID();
                } else {
                    createPresenter.onRequestVerifyCode(100, phoneEdit.getText().toString(), "");
                }
            } catch (Exception e) {
                Log.i("jdoe", "yanzhengmaonclick: e = " + e.toString());
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(e.getMessage(), context));
                // CountDownTimer.cancel does not call onFinish, so it is called by hand to restore
                // the button's text, background and clickability.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                hideLoading();
            }
        }
    }

    /**
     * Locks the send-code button while time remains and unlocks it in onFinish. onFinish is also
     * called directly on failure to reset the button early.
     */
    private class VerifyCodeTimer extends CountDownTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeButton.setText("重新获取验证码");
            codeButton.setBackgroundResource(R.drawable.common_red_btn_bg);
            codeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setClickable(false);
            // Integer division truncates, so 59500 ms left shows 59. The first tick lands just
            // under 60000 ms, so the label never shows 60.
            codeButton.setText(millisUntilFinished / 1000 + "秒后重试");   //设置倒计时时间
            codeButton.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }
    }

    /**
     * The three focus listeners follow one pattern: the underline under a field takes the first
     * colour while that field has focus and goes back to the second colour when it loses it.
     */
    private View.OnFocusChangeListener phoneFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View arg0, boolean arg1) {
            if (arg1) {
                phoneLine.setBackgroundColor(0xFFCF131C);
            } else {
                phoneLine.setBackgroundColor(0xFFE5E5E5);
            }
        }
    };

    private View.OnFocusChangeListener codeFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View arg0, boolean arg1) {
            if (arg1) {
                codeLine.setBackgroundColor(0xFFCF131C);
            } else {
                codeLine.setBackgroundColor(0xFFE5E5E5);
            }
        }
    };

    private View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View arg0, boolean arg1) {
            if (arg1) {
                passwordLine.setBackgroundColor(0xFFCF131C);
            } else {
                passwordLine.setBackgroundColor(0xFFE5E5E5);
            }
        }
    };

    /**
     * Checks the fields in a fixed order and stops with a toast at the first one that fails. For
     * example, "abc 1234" passes the 6–16 length check and is then rejected for its space. Only
     * after every check passes does the loading dialog appear.
     */
    public void submitRegistration() {
        try {
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ErrorMessages.showToastOnContext(context, "请输入手机号");
                return;
            }
            if (codeEdit.getText().length() != 6) {
                ErrorMessages.showToastOnContext(context, "请输入正确的验证码");
                return;
            }
            if (passwordEdit.getText().length() < 6 || passwordEdit.getText().length() > 16) {
                ErrorMessages.showToastOnContext(context, "请输入6-16位新密码");
                return;
            }
            if (passwordEdit.getText().toString().contains(" ")) {
                ErrorMessages.showToastOnContext(context, "密码不能含有空格");
                return;
            }
            if (NumberFormatUtil.containsChinese(passwordEdit.getText().toString())) {
                ErrorMessages.showToastOnContext(context, "密码不能含有中文");
                return;
            }

            // The loading dialog is shown before either branch. It is hidden later by the
            // presenter callbacks, or right away by the catch block.
            showLoading();

            // The phone number and password are put into AppState before the request, so they are
            // already in place when the company ID arrives and the deferred request is replayed.
            AppState.deviceId = phoneEdit.getText().toString();
            AppState.loginPassword = passwordEdit.getText().toString();

            if (TextUtils.isEmpty(AppState.companyId) || TextUtils.isEmpty(AppState.appId)) {
                pendingAction = 2;
                loginPresenter.onRequestCompanyID();
            } else {

                // An empty referral field is sent as "0". Any other text is sent unchanged.
                String invitationCode = referralEdit.getText().toString().equals("") ? "0" : referralEdit.getText().toString();
                createPresenter.onRequestCreate(passwordEdit.getText().toString(), codeEdit.getText().toString(), phoneEdit.getText().toString(), invitationCode);
            }
        } catch (Exception e) {
            Log.i("jdoe", "newuser: e = " + e.toString());
            showMessage("注册失败");
            hideLoading();
        }
    }


    /**
     * With isExperience true, the account comes from Constants.ExperienceZH and ExperienceMM
     * instead of the input fields. Either way the login is deferred through pendingAction 3 when
     * companyId or appId is empty.
     */
    private void loginWithAccount(boolean isExperience) {
        try {
            showLoading();

            if (isExperience) {
                AppState.deviceId = Constants.ExperienceZH;
                AppState.loginPassword = Constants.ExperienceMM;
            } else {
                AppState.deviceId = phoneEdit.getText().toString();
                AppState.loginPassword = passwordEdit.getText().toString();
            }
            if (AppState.companyId.equals("") || AppState.appId.equals("")) {
                pendingAction = 3;
                loginPresenter.onRequestCompanyID();
            } else {
                loginPresenter.onRequestLogin(false);
            }
        } catch (Exception e) {
            // Sends exceptions through the same failure callback the presenter uses, so
            // AppState.deviceId and loginPassword are cleared here too.
            onLoginFailed(ErrorMessages.getErrorMessage(e.getMessage(), context));
            hideLoading();
        }
    }

    @Override
    public void onCheckVerifyCodeFailed(String s) {

    }

    /**
     * Registration success goes to the same main-screen path as a login success.
     */
    @Override
    public void onCreateUserSuccess() {
        hideLoading();
        ErrorMessages.showToastOnContext(context, "注册成功");
        goToMain();
    }

    /**
     * Also used by the catch block in submitRegistration, so the dialog is hidden there before the
     * "注册失败" toast is shown.
     */
    @Override
    public void showMessage(String s) {
        hideLoading();
        ErrorMessages.showToastOnContext(context, s);
    }

    @Override
    public void onVerifyCodeSuccess() {
        hideLoading();
        ErrorMessages.showToastOnContext(context, "获取验证码成功");
    }

    @Override
    public void onCreateUserFailed(String s) {
        hideLoading();
        ErrorMessages.showToastOnContext(context, s);
    }

    @Override
    public void onCompanyIdReceived() {
        // Replays the request that was deferred because companyId or appId was still empty. It
        // reads the fields again at call time, so edits made while the company ID request ran are
        // included. Any other value, including 0, does nothing.
        switch (pendingAction) {
            case 1:
                createPresenter.onRequestVerifyCode(100, phoneEdit.getText().toString(), "");
                break;
            case 2:
                String invitationCode = referralEdit.getText().toString().equals("") ? "0" : referralEdit.getText().toString();
                createPresenter.onRequestCreate(passwordEdit.getText().toString(), codeEdit.getText().toString(), phoneEdit.getText().toString(), invitationCode);
                break;
            case 3:
                loginPresenter.onRequestLogin(false);
                break;
        }
    }

    /**
     * Undoes the countdown started in onSendCodeClick, so the user can request a new code at once
     * instead of waiting out the 60 seconds.
     */
    @Override
    public void onVerifyCodeFailed(String s) {
        hideLoading();
        countDownTimer.cancel();
        countDownTimer.onFinish();
        ErrorMessages.showToastOnContext(this, s);
    }

    @Override
    public void onLoginSuccess() {
        hideLoading();
        ErrorMessages.showToastOnContext(context, "登录成功");
        goToMain();
    }

    @Override
    public void showToast(String message) {

    }

    /**
     * Opens MainActivity with NEW_TASK and CLEAR_TOP set and the isfromcreateuser extra true, then
     * finishes this screen.
     */
    private void goToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isfromcreateuser", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        finish();
        // Also closes the login screen through its static instance if it is still open, so Back
        // from the main screen does not return to it.
        if (UserLoginActivity.instance != null
                && !UserLoginActivity.instance.isFinishing()) {
            UserLoginActivity.instance.finish();
        }
    }

    /**
     * Shared by presenter login failures and the catch block in loginWithAccount. It shows the
     * given message, or a default text when the message is empty.
     */
    @Override
    public void onLoginFailed(String message) {
        hideLoading();
        // Clears the credentials stored before the attempt, including the experience account's, so
        // failed values do not stay in AppState.
        AppState.deviceId = "";
        AppState.loginPassword = "";
        if (!TextUtils.isEmpty(message)) {
            ErrorMessages.showToastOnContext(context, message);
        } else {
            ErrorMessages.showToastOnContext(this, "登录失败");
        }
    }

    @Override
    public void onCompanyIdFailed(String message) {

    }

    @Override
    public void onVoiceVerifyCodeFailed(String message) {

    }

    @Override
    public void onVoiceVerifyCodeSuccess() {

    }

    @Override
    public void onCheckVerifyCodeSuccess() {

    }

    @Override
    public void onSmsLoginSuccess(String message) {

    }

    @Override
    public void onSmsLoginFailed(String message) {

    }

    @Override
    public Context getContext() {
        return null;
    }
}
