/*
 * Resets the logged-in user's password using an SMS or voice verification code. A fresh image
 * captcha is loaded when the screen opens and each time the image is tapped. The captcha text is
 * required before an SMS code is requested through the create-user presenter. A successful SMS
 * request starts a 30-second lockout on the code button and reveals the voice-call option, which
 * has its own 60-second lockout. Confirm checks the new password locally and passes it, with the
 * typed code, to the set-password presenter. The SMS, voice and password callbacks hide the
 * loading indicator; failures toast the message.
 */
package com.example.kingnew.user.aboutuser;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.view.CreateNewUserView;
import com.example.kingnew.view.VerifyCodeView;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterSetPsd;
import com.example.kingnew.presentimpl.PresenterSetPsdImpl;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.format.NumberFormatUtil;

import me.kingnew.zz.R;

/**
 * 功能：
 * <p>重置密码界面</p>
 */
public class SetUserPasswordActivity extends BaseActivity implements View.OnClickListener, CreateNewUserView, VerifyCodeView{

    //--顶部actionbar相关的组件--//
    @Bind(R.id.back_btn)
    Button backBtn;

    @Bind(R.id.confirm_tv)
    TextView confirmTv;

    //---手机号---//
    @Bind(R.id.phone_number_tv)
    TextView phoneNumberTv;

    //--短信验证码--//
    @Bind(R.id.verify_code_et)
    ClearableEditText verifyCodeEt;

    //---获取验证码按钮---//
    @Bind(R.id.verify_code_btn)
    Button verifyCodeBtn;

    //---语音验证提示---//
    @Bind(R.id.call_voice_tip_tv)
    TextView callVoiceTipTv;

    //---语音获取验证码---//
    @Bind(R.id.call_voice_verify_tv)
    TextView callVoiceVerifyTv;

    //---密码---//
    @Bind(R.id.psd_tv)
    TextView psdTv;

    //---密码输入---//
    @Bind(R.id.psd_et)
    ClearableEditText passwordEt;

    //---密码隐藏和可视按钮---//
    @Bind(R.id.hide_or_view_iv)
    ImageView hideOrViewIv;

    //---图形验证码---//
    @Bind(R.id.captcha_ll)
    LinearLayout captchaLl;
    @Bind(R.id.captcha_et)
    ClearableEditText captchaEt;
    @Bind(R.id.captcha_iv)
    ImageView captchaIv;

    //---获取验证码的presenter---//
    private PresenterCreateNewUser createUserPresenter;
    //---设置密码的presenter---//
    private PresenterSetPsd setPsdPresenter;

    /**
     * Starts false because initComponent shows the password in plain text. Each tap on the eye
     * icon flips the transformation, the icon and this flag together.
     */
    private boolean passwordHidden = false;  //密码当前的状态--true为隐藏，否则为可视

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Must run before bindClickListeners and initComponent, which use the @Bind fields.
        ButterKnife.bind(this);
        bindClickListeners();
        initComponent();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:{
                onBackPressed();
                break;
            }
            case R.id.confirm_tv:{  //设置密码
                submitNewPassword();
                break;
            }
            case R.id.hide_or_view_iv:{  //隐藏或者显示
                if(passwordHidden){
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //显示原值
                    hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_open);
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_close);
                }
                // Keeps the cursor at the end of the text after the transformation changes.
                passwordEt.setSelection(passwordEt.length());
                passwordHidden = !passwordHidden;
                break;
            }
            case R.id.verify_code_btn:{  //获取验证码
                String captchaCode = captchaEt.getText().toString();
                if (TextUtils.isEmpty(captchaCode)) {
                    ErrorMessages.showToastOnContext(context, "请输入图形验证码");
                    return;
                }
                // The loading indicator stays up until onVerifyCodeSuccess or onVerifyCodeFailed
                // hides it.
                showLoading();
                // The phone number comes from AppState, not from the screen.
                createUserPresenter.onRequestVerifyCode(101, AppState.deviceId, captchaCode);
                break;
            }
            case R.id.call_voice_verify_tv:{  //获取语音
                showLoading();
                // Unlike the SMS request, the voice request needs no captcha text.
                createUserPresenter.onRequestVoiceVerifyCode(20, AppState.deviceId);
                break;
            }
            case R.id.captcha_iv:{
                loadCaptcha();
                break;
            }
            default:break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks that would otherwise update the buttons of a destroyed screen. Both
        // timers are set in field initialisers, so they exist even if never started.
        verifyCodeTimer.cancel();
        voiceCodeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onVerifyCodeSuccess() {
        // startTimer marks the timer as restarted, so when it finishes the button reads 重新获取验证码
        // instead of 获取验证码.
        verifyCodeTimer.startTimer();
        hideLoading();
        showToast("获取验证码成功");

        // The voice option stays hidden until the first SMS request succeeds; later successes
        // leave it visible.
        if(callVoiceVerifyTv.getVisibility() != View.VISIBLE){
            callVoiceVerifyTv.setVisibility(View.VISIBLE);
            callVoiceTipTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVerifyCodeFailed(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onVoiceVerifyCodeSuccess() {
        hideLoading();
        // Locks the voice link for 60 seconds while the call is expected.
        voiceCodeTimer.start();
    }

    @Override
    public void onVoiceVerifyCodeFailed(String error) {
        hideLoading();
        showToast(error);
    }

    @Override
    public void onPasswordSet() {
        hideLoading();
        showToast("设置密码成功");
        // Returns to the previous screen once the password is saved.
        onBackPressed();
    }

    @Override
    public void onSetPasswordError(String error) {
        hideLoading();
        showToast(error);
    }

    /**
     * 初始化组件
     */
    private void initComponent(){
        createUserPresenter = activityComponent.getPresenterCreateNewUser();
        createUserPresenter.setView(this);

        // This presenter is built directly, while the other comes from activityComponent.
        setPsdPresenter = new PresenterSetPsdImpl(this);
        setPsdPresenter.setView(this);

        passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_open);
        // The phone label shows AppState.deviceId, the same value sent with each code request.
        phoneNumberTv.setText(AppState.deviceId);

        loadCaptcha();
    }

    /**
     * 加载验证码
     */
    private void loadCaptcha() {
        // Skipping both the memory and disk caches makes every call fetch a new image from the URL
        // instead of showing the previous captcha.
        Glide.with(context).load(NetRequest.getVerifyCodeUrl())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(captchaIv);
    }

    //---给view绑定点击事件---//
    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        hideOrViewIv.setOnClickListener(this);
        verifyCodeBtn.setOnClickListener(this);
        callVoiceVerifyTv.setOnClickListener(this);
        captchaIv.setOnClickListener(this);
    }

    //---检测新密码格式，符合要求的执行设置密码过程---//
    public void submitNewPassword() {
        try {
            // The length bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are
            // rejected.
            if (passwordEt.getText().length() < 6 || passwordEt.getText().length() > 16) {
                ErrorMessages.showToastOnContext(context, "请输入6-16位新密码");
                return;
            }
            if (passwordEt.getText().toString().contains(" ")) {
                ErrorMessages.showToastOnContext(context, "密码不能含有空格");
                return;
            }
            // NumberFormatUtil decides what counts as Chinese.
            if (NumberFormatUtil.containsChinese(passwordEt.getText().toString())) {
                ErrorMessages.showToastOnContext(context, "密码不能含有中文");
                return;
            }

            // Only the password is checked here; the SMS code is forwarded as typed for the
            // presenter to handle.
            showLoading();
            setPsdPresenter.onSetPsdAfterLogin(verifyCodeEt.getText().toString(),
                    passwordEt.getText().toString());
        }catch (Exception e){
            Log.i("SetUserPwd", "setPassword: e = " + e.toString());
            // Any exception from the checks or the call goes down the same path as a presenter
            // failure, which hides the loading indicator and shows a toast.
            onSetPasswordError("设置密码失败");
        }
    }

    /**
     * Runs 30 s in total with 1 s ticks, locking the SMS code button.
     */
    private VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(30 * 1000,1 * 1000);

    private class VerifyCodeTimer extends CountDownTimer{
        private boolean restarted = false;
        /**
         * Sets restarted before starting, so onFinish can choose the retry wording.
         */
        public final synchronized CountDownTimer startTimer()
        {
            restarted = true;

            return super.start();
        }
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // restarted stays false only while the timer has never been started through
            // startTimer.
            if(restarted) {
                verifyCodeBtn.setText("重新获取验证码");
            } else {
                verifyCodeBtn.setText("获取验证码");
            }
            verifyCodeBtn.setBackgroundResource(R.drawable.common_red_btn_bg);
            verifyCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeBtn.setClickable(false);
            // Shows whole seconds left by integer division; 29600 ms gives 29秒后重试.
            verifyCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
            verifyCodeBtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }
    }

    /**
     * Runs 60 s in total with 1 s ticks, locking the voice-call link.
     */
    private VoiceCallTimer voiceCodeTimer = new VoiceCallTimer(60 * 1000,1 * 1000);
    private class VoiceCallTimer extends CountDownTimer{
        private boolean restarted = false;
        public final synchronized CountDownTimer startTimer()
        {
            restarted = true;

            return super.start();
        }
        public VoiceCallTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            callVoiceVerifyTv.setText("点击获取语音验证码");
            callVoiceVerifyTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            callVoiceVerifyTv.setClickable(false);
            // Shows whole seconds left; 45300 ms gives 请注意接听电话(45).
            callVoiceVerifyTv.setText("请注意接听电话" + "(" + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * This callback and the ones below are required by the implemented view interfaces but do
     * nothing on this screen.
     */
    @Override
    public void onCheckVerifyCodeSuccess() {

    }

    @Override
    public void onCheckVerifyCodeFailed(String error) {

    }

    @Override
    public void onCreateUserFailed(String error) {

    }

    @Override
    public void onSmsLoginFailed(String error) {

    }

    @Override
    public void onSmsLoginSuccess(String error) {

    }

    @Override
    public void onCreateUserSuccess() {

    }

}
