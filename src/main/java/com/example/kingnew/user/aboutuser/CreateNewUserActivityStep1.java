/*
 * Runs the first step of account creation: phone number, image captcha and SMS code, with a
 * voice-call fallback and an experience-account login. onClick hands each click to a helper that
 * checks AppState for a company and app id. If either is missing, the helper stores a
 * pendingAction number and asks the login presenter for a company id, and onCompanyIdReceived
 * replays the action. Both presenters answer through the view callbacks, which toast and move on
 * to step two or the main screen. Two countdown timers lock the code and voice buttons between
 * requests.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.view.AuthView;
import com.example.kingnew.view.CreateNewUserView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.umeng.analytics.MobclickAgent;

import me.kingnew.zz.R;

/**
 * 创建账号，第一步发送验证码，以及短信登录
 */
public class CreateNewUserActivityStep1 extends BaseActivity implements View.OnClickListener, CreateNewUserView, AuthView {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.denglu_btn)
    TextView dengluBtn;
    @Bind(R.id.actionbar_ll)
    RelativeLayout actionbarLl;
    @Bind(R.id.phone_number_tv)
    TextView phoneNumberTv;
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
    @Bind(R.id.next_step_btn)
    Button nextStepBtn;
    @Bind(R.id.experience_account_tv)
    TextView experienceAccounTv;
    @Bind(R.id.agreement_tv)
    TextView agreementTv;

    /**
     * Cached copies of the two edit texts, refreshed by updateNextButton on every change.
     * checkPhoneInput, submitSmsCodeLogin and goToCreateStep2 read these instead of the views.
     */
    private String phoneNumber, verifyCode;

    private PresenterUserLogin userLoginPresenter;
    private PresenterCreateNewUser createUserPresenter;


    // //重新获取验证码timer
    private VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(30 * 1000, 1000);
    // //60秒获取语音验证码按钮
    private CallVoiceTimer callVoiceTimer = new CallVoiceTimer(60 * 1000, 1000);

    /**
     * Set from the intent extras in initData and used only there, to choose which header buttons
     * and whether the experience-account link are shown.
     */
    private boolean isFromGuide = false;
    private boolean isFromMain = false;

    /**
     * The action to resume once a company id arrives: 1 requests the SMS code, 2 submits the SMS
     * login and 3 runs the login. 0, the start value, makes onCompanyIdReceived do nothing.
     */
    private int pendingAction = 0;
    @Bind(R.id.captcha_iv)
    ImageView captchaIv;
    @Bind(R.id.captcha_divider)
    View captchaDivider;
    @Bind(R.id.captcha_et)
    ClearableEditText captchaEt;
    @Bind(R.id.captcha_ll)
    LinearLayout captchaLl;

    /**
     * setContentView must come before ButterKnife.bind so the ids exist. bindListeners runs before
     * initData, so the setText calls there fire the watchers and enable Next for a prefilled
     * number and code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_createnewuser_step1);
        ButterKnife.bind(this);
        bindListeners();
        initData();
    }

    /**
     * Cancels both timers so that no pending tick writes to the buttons after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        verifyCodeTimer.cancel();
        callVoiceTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.verify_code_btn:
                // Both analytics events are sent before their action runs, whether or not the
                // action then passes its checks.
                MobclickAgent.onEvent(context, "030101");
                requestVerifyCode();
                break;
            case R.id.call_voice_verify_tv:
                // The voice request sends the edit text's current number, while checkPhoneInput
                // tests the cached phoneNumber. updateNextButton keeps the two in step on each
                // edit.
                if (checkPhoneInput()) {
                    createUserPresenter.onRequestVoiceVerifyCode(0, phoneNumberEt.getText().toString());
                }
                break;
            case R.id.denglu_btn:
                // Finishing here takes this screen off the back stack when switching to the
                // password login screen.
                startActivity(new Intent(context, UserLoginActivity.class));
                finish();
                break;
            case R.id.next_step_btn:
                submitSmsCodeLogin();
                break;
            case R.id.agreement_tv:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_usercontract_store));
                intent.putExtra("title", getString(R.string.title_usercontract_store));
                context.startActivity(intent);
                break;
            case R.id.experience_account_tv:
                MobclickAgent.onEvent(context, "030102");
                // true makes doLogin overwrite the AppState credentials with the experience
                // account before logging in.
                doLogin(true);
                break;
            case R.id.captcha_iv:
                refreshCaptcha();
                break;
        }
    }

    // 验证验证码成功
    @Override
    public void onCheckVerifyCodeSuccess() {
        // There is no hideLoading here, because goToCreateStep2 hides it before leaving.
        ErrorMessages.showToastOnContext(context, "验证成功");
        goToCreateStep2();
    }

    // 发送验证码成功
    @Override
    public void onVerifyCodeSuccess() {
        // The 30-second lock starts only after the server accepts the request, so a failed send
        // leaves the button usable.
        verifyCodeTimer.startTimer();
        hideLoading();
        showToast("获取验证码成功");

        // The voice-call option stays hidden until the first SMS code is sent. resetCallVoiceTip
        // hides it again when the number changes.
        if (callVoiceVerifyTv.getVisibility() != View.VISIBLE) {
            // try get voice verify code
            callVoiceVerifyTv.setVisibility(View.VISIBLE);
            callVoiceTipTv.setVisibility(View.VISIBLE);
        }
    }


    // 发送验证码失败
    @Override
    public void onVerifyCodeFailed(String msg) {
        hideLoading();
        showToast(msg);
    }

    // 语音验证码发送成功
    @Override
    public void onVoiceVerifyCodeSuccess() {
        hideLoading();

        // Locks only the voice link, for 60 seconds. The SMS button timer is left alone.
        callVoiceTimer.startTimer();
    }

    // 发送语音验证码失败
    @Override
    public void onVoiceVerifyCodeFailed(String msg) {
        hideLoading();
        showToast(msg);
    }

    // 注册成功，随后登录
    @Override
    public void onCreateUserSuccess() {
        hideLoading();
        ErrorMessages.showToastOnContext(context, "注册成功");
        // false keeps whatever deviceId and loginPassword AppState already holds.
        // requestVerifyCode and goToCreateStep2 set deviceId to the phone number.
        doLogin(false);
    }

    // 注册失败
    @Override
    public void onCreateUserFailed(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onCheckVerifyCodeFailed(String msg) {
        // A failed code check is reported the same way as a failed registration.
        onCreateUserFailed(msg);
    }

    // 短信验证码登录成功
    @Override
    public void onSmsLoginSuccess(String msg) {
        // goToCreateStep2 hides the loading indicator and passes the cached number and code on.
        showToast("注册成功");
        goToCreateStep2();
    }

    // 短信验证码登录失败
    @Override
    public void onSmsLoginFailed(String msg) {

        hideLoading();
        // msg must be non-null here, because equals is called on it. The generic message is
        // replaced with a registration-failed toast, and any other text is shown as it is.
        if (msg.equals(ErrorMessages.defaultMessage)) {
            showToast("注册失败");
        } else {
            showToast(msg);
        }
    }

    // 登录成功
    @Override
    public void onLoginSuccess() {
        hideLoading();
        ErrorMessages.showToastOnContext(context, "登录成功");
        //启动主界面
        Intent mainIntent = new Intent(context, MainActivity.class);
        // With NEW_TASK and CLEAR_TOP, an existing main screen has the activities above it cleared
        // and comes to the front with this extra.
        mainIntent.putExtra("isfromcreateuser", true);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
        finish();
        // The login screen is also closed through its static instance, so going back from the main
        // screen does not return to either sign-in page. The check skips it when it is absent or
        // already finishing.
        if (UserLoginActivity.instance != null && !UserLoginActivity.instance.isFinishing()) {
            UserLoginActivity.instance.finish();
        }
    }


    // 登录失败
    @Override
    public void onLoginFailed(String msg) {
        hideLoading();
        // Clears the credentials that requestVerifyCode, goToCreateStep2 or doLogin put into
        // AppState, so the next attempt starts from empty values.
        AppState.deviceId = "";
        AppState.loginPassword = "";
        // An empty message falls back to a generic login-failed text.
        if (!TextUtils.isEmpty(msg)) {
            ErrorMessages.showToastOnContext(context, msg);
        } else {
            ErrorMessages.showToastOnContext(this, "登录失败");
        }
    }

    // 取得公司ID后继续之前挂起的操作
    @Override
    public void onCompanyIdReceived() {
        // Replays the deferred action using the inputs' current text, not what was typed when it
        // was deferred. For example, a deferred code request (1) sends whatever captcha is in the
        // field now.
        switch (pendingAction) {
            case 1:
                createUserPresenter.onRequestVerifyCode(100, phoneNumberEt.getText().toString(), captchaEt.getText().toString());
                break;
            case 2:
                createUserPresenter.onSmsCodeLogin(phoneNumberEt.getText().toString(), verifyCodeEt.getText().toString());
                break;
            case 3:
                userLoginPresenter.onRequestLogin(false);
                break;
        }
    }

    @Override
    public void onCompanyIdFailed(String msg) {
        // Only hides loading and reports the error. The deferred action runs only if a later
        // company id request succeeds.
        hideLoading();
        ErrorMessages.showToastOnContext(this, msg);
    }

    /**
     * Locks the SMS code button while it counts down. started tells onFinish whether a code was
     * ever requested, and that chooses the label shown when the button is released.
     */
    private class VerifyCodeTimer extends CountDownTimer {
        private boolean started = false;

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Sets started before starting, so that onFinish knows a request happened.
         * requestVerifyCode's error path also calls onFinish directly.
         */
        public final synchronized CountDownTimer startTimer() {
            started = true;
            return super.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //防止重复点击
            verifyCodeBtn.setClickable(false);
            // Whole seconds come from integer division: with 29,600 ms left the label shows 29.
            verifyCodeBtn.setText((millisUntilFinished / 1000) + "秒后重试");
            verifyCodeBtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }

        @Override
        public void onFinish() {
            //重新给Button设置文字
            if (started) {
                // Once a code has been requested, the text offers to fetch it again. Otherwise the
                // first get-code label is restored.
                verifyCodeBtn.setText("重新获取验证码");
            } else {
                verifyCodeBtn.setText("获取验证码");
            }
            // The red background and the clickable state undo what onTick set.
            verifyCodeBtn.setBackgroundResource(R.drawable.common_red_btn_bg);
            //设置可点击
            verifyCodeBtn.setClickable(true);
        }
    }


    //语音验证码60秒防重复点击
    private class CallVoiceTimer extends CountDownTimer {

        private boolean started = false;

        public CallVoiceTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public final synchronized CountDownTimer startTimer() {
            started = true;
            return super.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //防止重复点击
            callVoiceVerifyTv.setClickable(false);
            // Shows the seconds left for the call, for example 59 near the start of the 60-second
            // window.
            callVoiceVerifyTv.setText("请注意接听电话(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            // Restores the prompt and makes the link clickable again once the call window ends.
            callVoiceVerifyTv.setText("点击获取语音验证码");
            //设置可点击
            callVoiceVerifyTv.setClickable(true);
        }
    }


    private void initData() {
        // Both presenters get this activity as their view before any request can be made, so their
        // callbacks land in the methods above.
        userLoginPresenter = activityComponent.getPresenterUserLogin();
        userLoginPresenter.setView(this);
        createUserPresenter = activityComponent.getPresenterCreateNewUser();
        createUserPresenter.setView(this);

        // fromGuide wins if both extras are true. Either entry hides back and shows the login
        // link, and only the guide entry shows the experience-account link.
        isFromGuide = getIntent().getBooleanExtra("fromGuide", false);
        isFromMain = getIntent().getBooleanExtra("fromMain", false);
        if (isFromGuide) {
            experienceAccounTv.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
            dengluBtn.setVisibility(View.VISIBLE);
        } else if (isFromMain) {
            experienceAccounTv.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            dengluBtn.setVisibility(View.VISIBLE);
        } else {
            experienceAccounTv.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            dengluBtn.setVisibility(View.GONE);
        }

        // Uses the same extra names that goToCreateStep2 sends on. A null or empty extra leaves
        // its field untouched.
        phoneNumber = getIntent().getStringExtra("phoneNum");
        verifyCode = getIntent().getStringExtra("verifyCode");
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumberEt.setText(phoneNumber);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            verifyCodeEt.setText(verifyCode);
        }

        // set captcha
        refreshCaptcha();
    }

    private void bindListeners() {
        phoneNumberEt.addTextChangedListener(phoneNumberWatcher);
        verifyCodeEt.addTextChangedListener(verifyCodeWatcher);
        backBtn.setOnClickListener(this);
        dengluBtn.setOnClickListener(this);
        verifyCodeBtn.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        experienceAccounTv.setOnClickListener(this);
        callVoiceVerifyTv.setOnClickListener(this);
        // The captcha image gets a click listener, so tapping it loads a new captcha.
        captchaIv.setOnClickListener(this);
    }


    private TextWatcher verifyCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to the code field checks again whether Next may be enabled.
            updateNextButton();
        }
    };


    //手机号输入监听
    private TextWatcher phoneNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Must run before updateNextButton. phoneNumber still holds the previous text at this
            // point, and that is what resetCallVoiceTip compares against.
            resetCallVoiceTip();
            // Eleven characters counts as a complete number, so focus moves on to the code field.
            if (phoneNumberEt.getText().toString().length() == 11) {
                verifyCodeEt.getNextFocusUpId();
                verifyCodeEt.setFocusable(true);
                verifyCodeEt.setFocusableInTouchMode(true);
                verifyCodeEt.requestFocus();
            }
            updateNextButton();
        }
    };

    /**
     * This also refreshes phoneNumber and verifyCode, which submitSmsCodeLogin and goToCreateStep2
     * send. Next is enabled only for exactly 11 characters plus a non-empty code, so 10 or 12
     * digits keep it grey.
     */
    private void updateNextButton() {
        phoneNumber = phoneNumberEt.getText().toString();
        verifyCode = verifyCodeEt.getText().toString();
        if (phoneNumber.length() == 11 && verifyCode.length() > 0) {
            nextStepBtn.setBackgroundResource(R.drawable.zhuce_red_btn_bg);
            nextStepBtn.setEnabled(true);
        } else {
            nextStepBtn.setBackgroundResource(R.drawable.zhuce_gray_btn_bg);
            nextStepBtn.setEnabled(false);
        }
    }

    //发送验证码
    private void requestVerifyCode() {
        // 手机号验证
        if (!checkPhoneInput()) {
            return;
        }

        // 验证码验证
        String captcha = captchaEt.getText().toString();
        // An empty image captcha stops the request before any loading indicator or network call.
        if (TextUtils.isEmpty(captcha)) {
            ErrorMessages.showToastOnContext(context, "请输入图形验证码");
            return;
        }
        try {
            // Before the request, the typed number is stored as AppState.deviceId. A later failed
            // login clears it again.
            showLoading();
            //发送验证码时为设备id赋值
            AppState.deviceId = phoneNumberEt.getText().toString();
            // 缺少公司信息时先请求公司ID，回调后再发送验证码

            if (!AppState.companyId.equals("") && !AppState.appId.equals("")) {
                createUserPresenter.onRequestVerifyCode(100, phoneNumberEt.getText().toString(), captcha);
            } else {
                // Without a company and app id the code request is deferred. onCompanyIdReceived
                // sends it with the captcha that is in the field by then.
                pendingAction = 1;
                userLoginPresenter.onRequestCompanyID();
            }
        } catch (Exception e) {
            Log.i("wyy", "getVerificode: e = " + e.toString());
            ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(e.getMessage(), context));
            // CountDownTimer.cancel does not call onFinish, so it is called directly to make the
            // button red and clickable again.
            verifyCodeTimer.cancel();
            verifyCodeTimer.onFinish();
            hideLoading();
        }
    }

    public void submitSmsCodeLogin() {
        try {
            // Unlike requestVerifyCode, this sends the cached phoneNumber and verifyCode fields.
            // Next is enabled only when they hold 11 characters and a non-empty code.
            if (!checkPhoneInput()) {
                return;
            }
            showLoading();
            if (!TextUtils.isEmpty(AppState.companyId) && !TextUtils.isEmpty(AppState.appId)) {
                createUserPresenter.onSmsCodeLogin(phoneNumber, verifyCode);
            } else {
                pendingAction = 2;
                userLoginPresenter.onRequestCompanyID();
            }
        } catch (Exception e) {
            Log.i("wyy", "newuser: e = " + e.toString());
            // Any exception is reported through the registration-failure callback with the generic
            // message.
            onCreateUserFailed(ErrorMessages.defaultMessage);
        }
    }


    private void doLogin(boolean isExperience) {
        try {
            showLoading();
            if (isExperience) {
                // These replace any deviceId and password already in AppState. They stay there
                // unless onLoginFailed clears them.
                AppState.deviceId = Constants.ExperienceZH;
                AppState.loginPassword = Constants.ExperienceMM;
            }
            if (!TextUtils.isEmpty(AppState.companyId) && !TextUtils.isEmpty(AppState.appId)) {
                userLoginPresenter.onRequestLogin(false);
            } else {
                pendingAction = 3;
                userLoginPresenter.onRequestCompanyID();
            }
        } catch (Exception e) {
            onLoginFailed(ErrorMessages.getErrorMessage(e.getMessage(), context));
            hideLoading();
        }
    }

    private void goToCreateStep2() {
        hideLoading();
        AppState.deviceId = phoneNumber;
        //把生成公司的账号手机号暂时存到设备号上
        Intent intent = new Intent(context, CreateNewUserActivityStep2.class);
        // Both values come from the cached fields, not from the views.
        intent.putExtra("phoneNum", phoneNumber);
        intent.putExtra("verifyCode", verifyCode);
        startActivity(intent);
        // finish removes step one, so going back from step two does not return here.
        finish();
    }

    private boolean checkPhoneInput() {
        // Only emptiness is checked. Length is enforced only through Next's enabled state, so the
        // code and voice requests accept any non-empty number.
        if (TextUtils.isEmpty(phoneNumber)) {
            ErrorMessages.showToastOnContext(context, "请输入手机号");
            return false;
        }
        return true;
    }

    private void refreshCaptcha() {
        // Skipping both Glide caches makes every call fetch a new image from the same URL instead
        // of reusing the last captcha.
        Glide.with(context)
                .load(NetRequest.getVerifyCodeUrl())
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(captchaIv);
    }

    private void resetCallVoiceTip() {
        // A null phoneNumber skips the check; it can be null before any edit when the intent had
        // no number. Any change to the number hides the voice option until a code is sent for the
        // new number.
        if (phoneNumber != null && !phoneNumber.equals(phoneNumberEt.getText().toString())) {
            if (callVoiceVerifyTv.getVisibility() == View.VISIBLE) {
                callVoiceVerifyTv.setVisibility(View.GONE);
                callVoiceTipTv.setVisibility(View.GONE);
            }
        }
    }
}
