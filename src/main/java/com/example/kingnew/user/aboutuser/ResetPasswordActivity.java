/*
 * Drives a two-stage password reset. First, a phone number, a graphic captcha and an SMS or voice
 * code are entered and the code is checked; then a new password is submitted, followed by an
 * automatic login that opens MainActivity. Each server action goes through one of three
 * presenters, which report back through the view callbacks implemented here. The verified flag
 * selects which stage updateViewForStep shows and what the reset button does. When AppState lacks
 * the company or app id, step records which request to resend once onRequestCompanyID answers. The
 * fields phoneNumber, verifyCode and newPassword carry input from the click handlers into those
 * later callbacks.
 */
package com.example.kingnew.user.aboutuser;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.view.AuthView;
import com.example.kingnew.view.CreateNewUserView;
import com.example.kingnew.view.ResetPasswordView;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;

import me.kingnew.zz.R;

/**
 * 忘记密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, CreateNewUserView, ResetPasswordView, AuthView {

    @Bind(R.id.back_tv)
    TextView backTv;
    @Bind(R.id.actionbar_ll)
    RelativeLayout actionbarLl;
    @Bind(R.id.phone_number_et)
    ClearableEditText phoneNumberEt;
    @Bind(R.id.phone_number_ll)
    LinearLayout phoneNumberLl;
    @Bind(R.id.phone_number_divider)
    View phoneNumberDivider;
    @Bind(R.id.verify_code_et)
    ClearableEditText verifyCodeEt;
    @Bind(R.id.verify_code_btn)
    Button verifyCodeBtn;
    @Bind(R.id.verify_code_ll)
    LinearLayout verifyCodeLl;
    @Bind(R.id.verify_code_divider)
    View verifyCodeDivider;
    @Bind(R.id.call_voice_tip_tv)
    TextView callVoiceTipTv;
    @Bind(R.id.call_voice_verify_tv)
    TextView callVoiceVerifyTv;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.hide_or_view_iv)
    ImageView hideOrViewIv;
    @Bind(R.id.password_ll)
    LinearLayout passwordLl;
    @Bind(R.id.password_divier)
    View passwordDivier;
    @Bind(R.id.reset_btn)
    Button resetBtn;
    /**
     * When false, the password is shown as plain text, as updateViewForStep sets it, and the next
     * eye click masks it. When true, the next click unmasks it.
     */
    private boolean passwordVisible = false;

    //步骤 1代表获取验证码 2代表验证 3代表重置密码
    private int step = 0;
    //是否已经成功验证
    private boolean verified = false;
    @Bind(R.id.captcha_ll)
    LinearLayout captchaLl;
    @Bind(R.id.captcha_et)
    ClearableEditText captchaEt;
    @Bind(R.id.captcha_iv)
    ImageView captchaIv;
    @Bind(R.id.captcha_divider)
    View captchaDivider;
    private String phoneNumber;//输入的手机号
    private String newPassword;//新密码
    private String verifyCode;//验证码
    private PresenterUserLogin userLoginPresenter;
    private PresenterResetPassword resetPasswordPresenter;
    private PresenterCreateNewUser createUserPresenter;
    /**
     * Both timers are built in initPresenters and cancelled in onDestroy.
     */
    private VerifyCodeTimer verifyCodeTimer;
    private VoiceCodeTimer voiceCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        // Binding must come before setListeners and initPresenters, which both use the bound
        // fields.
        ButterKnife.bind(this);

        setListeners();

        initPresenters();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // this activity's buttons.
        verifyCodeTimer.cancel();
        voiceCodeTimer.cancel();
        super.onDestroy();
    }

    private void initPresenters() {
        // Each countdown is 60 000 ms in 1 000 ms steps. onTick shows millisUntilFinished / 1000
        // whole seconds, so 42 500 ms shows 42.
        verifyCodeTimer = new VerifyCodeTimer(60 * 1000, 1000);
        voiceCodeTimer = new VoiceCodeTimer(60 * 1000, 1000);
        // Each presenter receives this activity as its view, so its results arrive in the callback
        // methods below.
        userLoginPresenter = activityComponent.getPresenterUserLogin();
        userLoginPresenter.setView(this);
        resetPasswordPresenter = activityComponent.getPresenterResetPassword();
        resetPasswordPresenter.setView(this);
        createUserPresenter = activityComponent.getPresenterCreateNewUser();
        createUserPresenter.setView(this);
        // The first captcha image is fetched as soon as the screen opens.
        loadCaptcha();
    }

    private void loadCaptcha() {
        // Memory and disk caches are both skipped, so each load, including a tap on the image,
        // fetches a new captcha from the same URL instead of redisplaying the last one.
        Glide.with(context).load(NetRequest.getVerifyCodeUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(captchaIv);
    }

    private void setListeners() {
        backTv.setOnClickListener(this);
        phoneNumberEt.addTextChangedListener(phoneWatcher);
        verifyCodeEt.addTextChangedListener(inputWatcher);
        passwordEt.addTextChangedListener(inputWatcher);
        resetBtn.setOnClickListener(this);
        hideOrViewIv.setOnClickListener(this);
        verifyCodeBtn.setOnClickListener(this);
        callVoiceVerifyTv.setOnClickListener(this);
        captchaIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                onBackPressed();
                break;
            case R.id.reset_btn:
                // The one button checks the code in the first stage and submits the password in
                // the second. updateResetButton keeps it unclickable until that stage's input is
                // complete.
                if (verified) {
                    submitNewPassword();
                } else {
                    checkVerifyCode();
                }
                break;
            case R.id.hide_or_view_iv:
                if (passwordVisible) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_open);
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_close);
                }
                // Keeps the cursor after the last character once the transformation method has
                // been swapped.
                passwordEt.setSelection(passwordEt.length());
                passwordVisible = !passwordVisible;
                break;
            case R.id.verify_code_btn:
                // This only confirms the phone field is not empty; requestVerifyCode then requires
                // the captcha text as well.
                if (isPhoneValid())
                    requestVerifyCode();
                break;
            case R.id.call_voice_verify_tv:
                //语音验证
                if (isPhoneValid()) {
                    showLoading();
                    // The voice path passes 1 and the raw field text straight to the presenter,
                    // without the AppState id check or the captcha that the SMS path uses.
                    createUserPresenter.onRequestVoiceVerifyCode(1, phoneNumberEt.getText().toString());
                }
                break;
            case R.id.captcha_iv:
                loadCaptcha();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In the password stage, back returns to the first stage instead of closing. verified is
        // cleared first so updateViewForStep restores the first-stage views and reloads the
        // captcha.
        if (verified) {
            verified = false;
            updateViewForStep();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoginSuccess() {
        //登录完成 跳入主界面
        hideLoading();
        goToMain();
    }

    @Override
    public void onLoginFailed(String msg) {
        // Clears the credentials that onResetSuccess placed in AppState, so a failed automatic
        // login leaves none behind. An empty or null msg falls back to a generic toast.
        hideLoading();
        AppState.deviceId = "";
        AppState.loginPassword = "";
        if (!TextUtils.isEmpty(msg)) {
            ErrorMessages.showToastOnContext(context, msg);
        } else {
            ErrorMessages.showToastOnContext(context, "登录失败");
        }
    }

    @Override
    public void onSmsLoginSuccess(String msg) {
    }

    @Override
    public void onSmsLoginFailed(String msg) {
    }

    @Override
    public void onCompanyIdReceived() {
        // Resumes the request that was waiting for the ids. step is set just before
        // onRequestCompanyID by requestVerifyCode (1), checkVerifyCode (2) or submitNewPassword
        // (3). Any other value, such as the initial 0, does nothing.
        switch (step) {
            case 1:
                // Rereads the captcha field at callback time, so the text present when the ids
                // arrive is what gets sent.
                createUserPresenter.onRequestVerifyCode(101, phoneNumber, captchaEt.getText().toString());
                break;
            case 2:
                createUserPresenter.onCheckVerifyCode(phoneNumber, verifyCode);
                break;
            case 3:
                resetPasswordPresenter.onResetPassword(newPassword, verifyCode, phoneNumber);
                break;
        }
    }

    @Override
    public void onCompanyIdFailed(String response) {
        hideLoading();
        ErrorMessages.showToastOnContext(this, response);
    }


    @Override
    public void onResetSuccess() {
        ErrorMessages.showToastOnContext(this, "重置成功");
        // The phone number and new password go into AppState.deviceId and loginPassword before the
        // login request, and onLoginFailed clears them.
        AppState.deviceId = phoneNumber;
        AppState.loginPassword = newPassword;
        // The login uses the AppState values set just above; its result returns through
        // onLoginSuccess or onLoginFailed.
        userLoginPresenter.onRequestLogin(false);
    }

    @Override
    public void onRequestError(String msg) {
        hideLoading();
        ErrorMessages.showToastOnContext(this, msg);
    }

    @Override
    public void onVerifyCodeSuccess() {
        // Starts the 60-second lockout on the SMS button and reveals the voice-code option.
        // hideVoiceTip hides that option again if the phone number is later edited.
        verifyCodeTimer.start();
        if (callVoiceVerifyTv.getVisibility() != View.VISIBLE) {
            callVoiceVerifyTv.setVisibility(View.VISIBLE);
            callVoiceTipTv.setVisibility(View.VISIBLE);
        }
        hideLoading();
        ErrorMessages.showToastOnContext(this, "获取验证码成功");
    }

    @Override
    public void onVerifyCodeFailed(String msg) {
        showToast(msg);
        hideLoading();
    }

    @Override
    public void onVoiceVerifyCodeSuccess() {
        // The voice timer makes the voice link unclickable for the next 60 seconds.
        voiceCodeTimer.start();
        hideLoading();
    }

    @Override
    public void onVoiceVerifyCodeFailed(String msg) {
        showToast(msg);
        hideLoading();
    }

    @Override
    public void onCheckVerifyCodeSuccess() {
        hideLoading();
        ErrorMessages.showToastOnContext(context, "验证成功");
        // cancel does not run onFinish, so onFinish is called directly to make the button red and
        // clickable again.
        verifyCodeTimer.cancel();
        verifyCodeTimer.onFinish();
        verified = true;
        // Replaces the retry text that onFinish has just set.
        verifyCodeBtn.setText("获取验证码");
        updateViewForStep();
    }

    @Override
    public void onCheckVerifyCodeFailed(String msg) {
        hideLoading();
        ErrorMessages.showToastOnContext(context, msg);
    }

    @Override
    public void onCreateUserFailed(String msg) {

    }

    @Override
    public void onCreateUserSuccess() {

    }

    /**
     * Switches stages by visibility alone, so text already typed into the phone, captcha and code
     * fields is kept.
     */
    private void updateViewForStep() {
        if (verified) {
            phoneNumberLl.setVisibility(View.GONE);
            phoneNumberDivider.setVisibility(View.GONE);
            captchaLl.setVisibility(View.GONE);
            captchaDivider.setVisibility(View.GONE);
            verifyCodeLl.setVisibility(View.GONE);
            verifyCodeDivider.setVisibility(View.GONE);
            callVoiceVerifyTv.setVisibility(View.GONE);
            callVoiceTipTv.setVisibility(View.GONE);
            passwordLl.setVisibility(View.VISIBLE);
            passwordDivier.setVisibility(View.VISIBLE);
            // Entering the password stage empties the field and shows it unmasked with the
            // open-eye icon, which matches passwordVisible = false.
            passwordEt.setText("");
            resetBtn.setText("完成");
            passwordVisible = false;
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_open);
        } else {
            phoneNumberLl.setVisibility(View.VISIBLE);
            phoneNumberDivider.setVisibility(View.VISIBLE);
            captchaLl.setVisibility(View.VISIBLE);
            captchaDivider.setVisibility(View.VISIBLE);
            verifyCodeLl.setVisibility(View.VISIBLE);
            verifyCodeDivider.setVisibility(View.VISIBLE);
            passwordLl.setVisibility(View.GONE);
            passwordDivier.setVisibility(View.GONE);
            resetBtn.setText("下一步");
            // Going back to the first stage fetches a fresh captcha image.
            loadCaptcha();
        }
        // Re-evaluates the button for the stage just shown.
        updateResetButton();
    }

    private void updateResetButton() {
        // Every text change and stage switch passes through here, so this is how phoneNumber stays
        // current for requestVerifyCode and hideVoiceTip.
        phoneNumber = phoneNumberEt.getText().toString();

        // In the first stage, an 11-character phone number and any non-empty code enable the
        // button, though checkVerifyCode then requires exactly 6 characters. In the second stage,
        // 6 or more characters enable it, and submitNewPassword also caps the length at 16.
        boolean isEnable = verified ?
                //验证通过 只验证密码长度
                passwordEt.getText().toString().length() >= 6
                :
                //验证手机格式和验证码长度
                phoneNumberEt.getText().toString().length() == 11 && verifyCodeEt.getText().toString().length() > 0;

        if (isEnable) {
            resetBtn.setBackgroundResource(R.drawable.zhuce_red_btn_bg);
            resetBtn.setClickable(true);
        } else {
            // With clickable false, taps never reach onClick while the button is gray.
            resetBtn.setBackgroundResource(R.drawable.zhuce_gray_btn_bg);
            resetBtn.setClickable(false);
        }
    }

    /**
     * Shared by the code and password fields; only the after-change hook does anything.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateResetButton();
        }
    };

    /**
     * hideVoiceTip runs before updateResetButton refreshes phoneNumber, so it compares the edited
     * text against the previously stored number.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //验证码输入框聚焦
            hideVoiceTip();
            // Once 11 characters are entered, focus moves on to the code field.
            if (phoneNumberEt.getText().toString().length() == 11){
                verifyCodeEt.getNextFocusUpId();
                verifyCodeEt.setFocusable(true);
                verifyCodeEt.setFocusableInTouchMode(true);
                verifyCodeEt.requestFocus();
            }
            updateResetButton();
        }
    };

    private void requestVerifyCode() {
        // The request below sends the stored phoneNumber, last refreshed by updateResetButton,
        // rather than reading the phone field again.
        String captcha =captchaEt.getText().toString();
        if (TextUtils.isEmpty(captcha)){
            ErrorMessages.showToastOnContext(context,"请输入图形验证码");
            return;
        }
        try {
            showLoading();
            //根据本地缓存是否已经被删空决定是否重新登录
            if (!TextUtils.isEmpty(AppState.companyId) && !TextUtils.isEmpty(AppState.appId)) {
                createUserPresenter.onRequestVerifyCode(101, phoneNumber,captcha);
            } else {
                // Recorded so onCompanyIdReceived can send this request again.
                step = 1;
                userLoginPresenter.onRequestCompanyID();
            }
        } catch (Exception e) {
            // Handles only exceptions thrown while the request is being started; server failures
            // arrive later through onVerifyCodeFailed.
            hideLoading();
            Log.i("dev", "getverifyCode: e = " + e.toString());
            ErrorMessages.showToastOnContext(this, "获取验证码失败");
        }
    }

    public void submitNewPassword() {
        // The checks run in order and stop at the first failure: length 6 to 16, no space, no
        // Chinese characters. For example, "abc 1234" has 8 characters and is rejected for its
        // space.
        if (passwordEt.getText().toString().length() < 6 || passwordEt.getText().toString().length() > 16) {
            ErrorMessages.showToastOnContext(this, "请输入6-16位新密码");
            return;
        }
        if (passwordEt.getText().toString().contains(" ")) {
            ErrorMessages.showToastOnContext(this, "密码不能含有空格");
            return;
        }
        if (NumberFormatUtil.containsChinese(passwordEt.getText().toString())){
            ErrorMessages.showToastOnContext(this,"密码不能含有中文");
            return;
        }
        try {
            showLoading();
            // Stored so that onCompanyIdReceived and onResetSuccess use the same value.
            newPassword = passwordEt.getText().toString();
            //根据本地缓存是否已经被删空决定是否重新登录
            if (!TextUtils.isEmpty(AppState.companyId) && !TextUtils.isEmpty(AppState.appId)) {
                // verifyCode here is the one checkVerifyCode stored when the code passed.
                resetPasswordPresenter.onResetPassword(newPassword, verifyCode, phoneNumber);
            } else {
                step = 3;
                userLoginPresenter.onRequestCompanyID();
            }
        } catch (Exception e) {
            hideLoading();
            // Clears the AppState login values, as onLoginFailed does.
            AppState.deviceId = "";
            AppState.loginPassword = "";
            ErrorMessages.showToastOnContext(this, "重置失败");
        }
    }

    private void checkVerifyCode() {
        if (!isPhoneValid()) {
            return;
        }
        // Exactly 6 characters are required here, a stricter test than the non-empty check that
        // enables the button.
        if (verifyCodeEt.getText().toString().length() != 6) {
            showToast("请输入正确的验证码");
            return;
        }
        try {
            showLoading();
            // Saved for the resend in onCompanyIdReceived and for the reset request in the
            // password stage.
            phoneNumber = phoneNumberEt.getText().toString();
            verifyCode = verifyCodeEt.getText().toString();
            //根据本地缓存是否已经被删空决定是否重新登录
            if (!TextUtils.isEmpty(AppState.companyId) && !TextUtils.isEmpty(AppState.appId)) {
                createUserPresenter.onCheckVerifyCode(phoneNumber, verifyCode);
            } else {
                step = 2;
                userLoginPresenter.onRequestCompanyID();
            }
        } catch (Exception e) {
            hideLoading();
            AppState.deviceId = "";
            AppState.loginPassword = "";
            ErrorMessages.showToastOnContext(this, "重置失败");
        }
    }

    private void goToMain() {
        hideLoading();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Also finishes the static UserLoginActivity instance if it is still open, so neither
        // screen is left behind MainActivity.
        if (UserLoginActivity.instance != null && !UserLoginActivity.instance.isFinishing())
            UserLoginActivity.instance.finish();
        finish();
    }

    private boolean isPhoneValid() {
        // Rejects only an empty field, with the format toast; the 11-character length is enforced
        // separately in updateResetButton.
        if (TextUtils.isEmpty(phoneNumberEt.getText().toString())) {
            ErrorMessages.showToastOnContext(context, "手机号格式不正确");
            return false;
        } else {
            return true;
        }
    }

    private void hideVoiceTip() {
        // Acts only when a number has been stored and the field now differs from it. While
        // phoneNumber is still null, nothing changes.
        if (phoneNumber != null && !phoneNumber.equals(phoneNumberEt.getText().toString())) {
            if (callVoiceVerifyTv.getVisibility() == View.VISIBLE) {
                callVoiceVerifyTv.setVisibility(View.GONE);
                callVoiceTipTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Locks verifyCodeBtn while counting and relabels it each second; onFinish unlocks it with a
     * red background. onCheckVerifyCodeSuccess also calls onFinish directly.
     */
    private class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verifyCodeBtn.setText("重新获取验证码");
            verifyCodeBtn.setBackgroundResource(R.drawable.common_red_btn_bg);
            verifyCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeBtn.setClickable(false);
            verifyCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
            verifyCodeBtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }
    }

    /**
     * Does the same for the voice link, which onVoiceVerifyCodeSuccess starts with start();
     * onFinish restores the link's prompt and makes it clickable.
     */
    private class VoiceCodeTimer extends CountDownTimer {

        private boolean started = false;

        public VoiceCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public final synchronized CountDownTimer startTimer() {
            started = true;
            return super.start();
        }

        @Override
        public void onFinish() {
            callVoiceVerifyTv.setText("点击获取语音验证码");
            callVoiceVerifyTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            callVoiceVerifyTv.setClickable(false);
            callVoiceVerifyTv.setText("请注意接听电话(" + millisUntilFinished / 1000 + ")");
        }
    }
}
