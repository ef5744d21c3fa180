/*
 * Lets the logged-in user change their phone number. The user enters an image captcha and a new
 * number to ask the presenter for an SMS code, and after the first SMS request succeeds a
 * voice-call code can also be requested. On confirm, the new number and the SMS code go to the
 * user update-screen-name request. All clicks go through one onClick switch, and the presenter's
 * success callbacks start the 30-second SMS and 60-second voice resend countdowns. lastPhoneNumber
 * is kept up to date by the text watcher and is shared by the SMS request and the same-number
 * check. When the update succeeds, the number is stored in AppState and the local repository, and
 * the screen closes.
 */
package com.example.kingnew.user.aboutuser;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.view.CreateNewUserView;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

public class ModifyPhoneNumerActivity extends BaseActivity implements View.OnClickListener, CreateNewUserView {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.phone_number_et)
    ClearableEditText phoneNumberEt;
    @Bind(R.id.verify_code_et)
    ClearableEditText verifyCodeEt;
    @Bind(R.id.verify_code_btn)
    Button verifyCodeBtn;
    @Bind(R.id.call_voice_tip_tv)
    TextView callVoiceTipTv;
    @Bind(R.id.call_voice_verify_tv)
    TextView callVoiceVerifyTv;
    @Bind(R.id.captcha_ll)
    LinearLayout captchaLl;
    @Bind(R.id.captcha_et)
    ClearableEditText captchaEt;
    @Bind(R.id.captcha_iv)
    ImageView captchaIv;

    /**
     * Only the four code-request callbacks below do anything with the presenter's results. The
     * other callbacks of the view interface are left empty.
     */
    private PresenterCreateNewUser presenter;
    private VerifyCodeCountDown verifyCodeTimer;
    private VoiceCodeCountDown callVoiceTimer;
    /**
     * Starts empty rather than null so that isPhoneInputValid can call equals before anything has
     * been typed. afterTextChanged overwrites it on every edit.
     */
    private String lastPhoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phonenum);
        ButterKnife.bind(this);
        setUpScreen();
    }

    @Override
    protected void onDestroy() {
        // Both timers are created in setUpScreen from onCreate. Cancelling them here stops their
        // ticks from updating views after the activity is gone.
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
            case R.id.confirm_btn:
                // The button is disabled before the request is sent, which blocks double submits.
                // Every exit from submitPhoneUpdate turns it back on, whether it fails validation,
                // gets a response or gets an error.
                confirmBtn.setEnabled(false);
                submitPhoneUpdate();
                break;
            case R.id.verify_code_btn:
                if (!isPhoneInputValid()) {
                    return;
                }
                // An SMS code is only requested together with the typed image captcha. The phone
                // number sent is lastPhoneNumber rather than a fresh read of the field.
                String verifyCode = captchaEt.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ErrorMessages.showToastOnContext(context, "请输入图形验证码");
                    return;
                }
                showLoading();
                presenter.onRequestVerifyCode(102, lastPhoneNumber, verifyCode);
                break;
            case R.id.call_voice_verify_tv:
                if (!isPhoneInputValid()) {
                    return;
                }
                showLoading();
                // Unlike the SMS request, the voice request reads the number straight from the
                // field and sends no captcha.
                presenter.onRequestVoiceVerifyCode(2, phoneNumberEt.getText().toString());
                break;
            case R.id.captcha_iv:
                refreshCaptcha();
            default:
                break;
        }
    }

    //*********** loginView interface ****************
    @Override
    public void onVerifyCodeSuccess() {
        // The 30-second timer disables verifyCodeBtn while it ticks. This limits how often a new
        // code can be requested.
        verifyCodeTimer.start();
        hideLoading();
        showToast("获取验证码成功");
        // The voice option is only shown after an SMS request has succeeded. hideVoiceTipIfChanged
        // hides it again when the number is edited.
        if (callVoiceVerifyTv.getVisibility() != View.VISIBLE) {
            callVoiceVerifyTv.setVisibility(View.VISIBLE);
            callVoiceTipTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVerifyCodeFailed(String message) {
        showToast(message);
        hideLoading();
    }

    @Override
    public void onVoiceVerifyCodeSuccess() {
        callVoiceTimer.start();
        hideLoading();
    }

    @Override
    public void onVoiceVerifyCodeFailed(String message) {
        showToast(message);
        hideLoading();
    }

    @Override
    public void onCheckVerifyCodeFailed(String message) {
    }

    @Override
    public void onCreateUserFailed(String message) {
    }

    @Override
    public void onSmsLoginSuccess(String message) {
    }

    @Override
    public void onCheckVerifyCodeSuccess() {
    }

    @Override
    public void onSmsLoginFailed(String message) {

    }

    @Override
    public void onCreateUserSuccess() {

    }

    private void setUpScreen() {
        // The presenter comes from the activity component and must have this view set before any
        // click can reach it. This is why the listeners are attached afterwards.
        presenter = activityComponent.getPresenterCreateNewUser();
        presenter.setView(this);
        //设置验证码重发时间  30s
        verifyCodeTimer = new VerifyCodeCountDown(30 * 1000, 1000);
        //设置语音验证重发时间  60s
        callVoiceTimer = new VoiceCodeCountDown(60 * 1000, 1000);

        backBtn.setOnClickListener(this);
        verifyCodeBtn.setOnClickListener(this);
        callVoiceVerifyTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        captchaIv.setOnClickListener(this);
        // The phone watcher is attached after lastPhoneNumber is initialised. Its first run
        // therefore compares the new text against the empty string.
        phoneNumberEt.addTextChangedListener(phoneTextWatcher);
        refreshCaptcha();
    }

    private void refreshCaptcha() {
        // The captcha URL stays the same on every load. With both the memory cache and the disk
        // cache turned off, Glide fetches a new image each time, for example after a tap on
        // captchaIv.
        Glide.with(context)
                .load(NetRequest.getVerifyCodeUrl())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(captchaIv);
    }

    /**
     * 提交变更手机号码
     */
    private void submitPhoneUpdate() {
        // Checks the number first and then the SMS code. Either failure shows a toast and
        // re-enables the button without sending anything.
        if (!isPhoneInputValid()) {
            confirmBtn.setEnabled(true);
            return;
        }

        if (TextUtils.isEmpty(verifyCodeEt.getText().toString())) {
            ErrorMessages.showToastOnContext(this, "请输入正确的验证码");
            confirmBtn.setEnabled(true);
            return;
        }

        //提交更新
        showLoading();
        Map<String, Object> parameters = new HashMap<>();
        // userId comes from AppState. The typed number is sent under the key screenName.
        parameters.put("userId", AppState.userId);
        parameters.put("verifyCode", verifyCodeEt.getText().toString());
        parameters.put("screenName", phoneNumberEt.getText().toString());

        NetRequest.requestCommon("user", "update-screen-name", parameters, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("ModifyPhoneNumer", "onSuccess: response = " + result);
                try {
                    // If checkResponse throws a ServerException, its message is shown and the
                    // screen stays open. Any other exception shows the error message, or the
                    // default text when that message is empty.
                    ServerException.checkResponse(result, context);
                    confirmBtn.setEnabled(true);
                    hideLoading();
                    savePhoneAndFinish();
                } catch (ServerException e) {
                    confirmBtn.setEnabled(true);
                    hideLoading();
                    showToast(e.getMessage());
                } catch (Exception e) {
                    hideLoading();
                    confirmBtn.setEnabled(true);
                    showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "修改手机号失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                confirmBtn.setEnabled(true);
                showToast(ErrorMessages.getErrorMessageOrDefault(message, context, "修改手机号失败"));
            }
        });

    }

    private void savePhoneAndFinish() {
        // The new number is written into AppState.deviceId. isPhoneInputValid compares against
        // this value, so entering the same number again is rejected from now on.
        AppState.deviceId = phoneNumberEt.getText().toString();
        try {
            AreaRepository.getInstance(context).saveUserInfo(AppState.userId, AppState.deviceId, AppState.loginPassword);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ErrorMessages.showToastOnContext(this, "更换手机号成功");
            this.finish();
        }
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This must run before lastPhoneNumber is updated, so that it compares the old number
            // with the new text.
            hideVoiceTipIfChanged();
            lastPhoneNumber = phoneNumberEt.getText().toString();
            // Once eleven characters have been entered, focus moves to the SMS code field.
            if (lastPhoneNumber.length() == 11) {
                verifyCodeEt.getNextFocusUpId();
                verifyCodeEt.setFocusable(true);
                verifyCodeEt.setFocusableInTouchMode(true);
                verifyCodeEt.requestFocus();
            }
        }
    };

    /**
     * 手机号发生变化时隐藏语音提示
     */
    private void hideVoiceTipIfChanged() {
        // Hides the voice tip and the voice link only when the text differs from the last recorded
        // number. An edit that leaves the text the same keeps them visible.
        if (lastPhoneNumber != null && !lastPhoneNumber.equals(phoneNumberEt.getText().toString())) {
            if (callVoiceVerifyTv.getVisibility() == View.VISIBLE) {
                callVoiceVerifyTv.setVisibility(View.GONE);
                callVoiceTipTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 验证手机号码输入
     */
    private boolean isPhoneInputValid() {
        if (TextUtils.isEmpty(phoneNumberEt.getText().toString())) {
            ErrorMessages.showToastOnContext(context, "手机号格式不正确");
            return false;
        }
        // Compares lastPhoneNumber with the stored number. An entry identical to the current
        // number is rejected with a toast.
        if (lastPhoneNumber.equals(AppState.deviceId)) {
            ErrorMessages.showToastOnContext(this, "请输入新的手机号");
            return false;
        }
        return true;
    }

    /**
     * 语音验证码重发倒计时
     */
    private class VoiceCodeCountDown extends CountDownTimer {

        private boolean started = false;

        public synchronized final CountDownTimer startTimer() {
            started = true;
            return super.start();
        }

        public VoiceCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            callVoiceVerifyTv.setText("点击获取语音验证码");
            callVoiceVerifyTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The link stays unclickable on every tick and becomes clickable again only in
            // onFinish. For example, with 42300 ms left the countdown shows 42, because 42300 /
            // 1000 = 42.
            callVoiceVerifyTv.setClickable(false);
            callVoiceVerifyTv.setText("请注意接听电话(" + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * 验证码的重发
     */
    private class VerifyCodeCountDown extends CountDownTimer {

        public VerifyCodeCountDown(long millisInFuture, long countDownInterval) {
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
            // With 30000 ms total and a 1000 ms interval, the first tick arrives near 30000 ms and
            // shows 30, and later ticks count down. The button turns gray and unclickable until
            // onFinish turns it red and clickable again.
            verifyCodeBtn.setClickable(false);
            verifyCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
            verifyCodeBtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }
    }
}
