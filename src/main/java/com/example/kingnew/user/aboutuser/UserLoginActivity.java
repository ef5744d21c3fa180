/*
 * Runs the login screen, where the title radio group switches between password login and SMS-code
 * login. The user types a phone number and a secret. attemptLogin checks the input, writes
 * credentials into AppState and hands the request to one of two presenters. The presenters answer
 * through the CreateNewUserView and AuthView callbacks. onCompanyIdReceived resumes a login that
 * first had to fetch a company ID, and the success callbacks end in navigateAfterLogin. The shared
 * field phoneNumber is kept current by text watchers and is read by the login button check, the
 * code requests and navigation. Two countdown timers lock the SMS and voice code buttons after a
 * request.
 */
package com.example.kingnew.user.aboutuser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.MainActivity;
import com.example.kingnew.view.CreateNewUserView;
import com.example.kingnew.view.AuthView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.ClearableEditTextToLogin;
import com.example.kingnew.network.ApiClient;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import me.kingnew.zz.R;

/**
 * Login screen with two modes picked by titleRg: phone plus password (left radio) and phone plus
 * SMS code (right radio). It implements both CreateNewUserView and AuthView, so the login presenter and
 * the verify-code presenter both report back here.
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener,
        CreateNewUserView, AuthView, Serializable {
    private boolean finishOnLogin = false;//登录成功后是否结束页面
    private boolean experienceLogin = false;//是否是体验账户登录
    private boolean forgetGestureLock = false;//是否忘记手势密码
    /**
     * This flag starts false, so the screen behaves as SMS-code login until the left radio is
     * checked. Until then the watchers read userNameRightEt, and the button needs a verify code to
     * turn on.
     */
    private boolean passwordLoginMode = false; //密码登录模式
    /**
     * phoneNumber never becomes null. It starts as an empty string and is only assigned from
     * getText().toString() or from a non-empty AppState.deviceId, so the length checks elsewhere
     * need no null guard.
     */
    private String phoneNumber = "";
    /**
     * Both presenters are injected and given this view in onCreate. They are null before that, so
     * no listener that calls them may fire before onCreate finishes.
     */
    private PresenterUserLogin loginPresenter;
    private PresenterCreateNewUser createUserPresenter;
    private long lastBackPressTime = 0;//记录按下back键的时间

    @Bind(android.R.id.content)
    View contentView;

    @Bind(R.id.portrait_iv)
    ImageView portraitIv;

    @Bind(R.id.user_name_tv)
    TextView userNameTv;

    @Bind(R.id.user_name_et)
    ClearableEditTextToLogin userNameEt;

    @Bind(R.id.username_divider)
    View usernameDivider;

    @Bind(R.id.password_tv)
    TextView passwordTv;

    @Bind(R.id.password_et)
    ClearableEditTextToLogin passwordEt;

    @Bind(R.id.login_password_area)
    RelativeLayout loginPasswordArea;

    @Bind(R.id.user_name_right_tv)
    TextView userNameRightTv;

    @Bind(R.id.user_name_right_et)
    ClearableEditTextToLogin userNameRightEt;

    @Bind(R.id.username_divider_right)
    View usernameDividerRight;

    @Bind(R.id.verify_code_tv)
    TextView vertfyCodeTv;

    @Bind(R.id.verify_code_et)
    ClearableEditTextToLogin vertfyCodeEt;

    @Bind(R.id.login_verify_code_area)
    RelativeLayout loginVerifyCodeArea;

    @Bind(R.id.login_btn)
    Button loginBtn;

    @Bind(R.id.phone_register_btn)
    Button phoneRegisterBtn;

    @Bind(R.id.forget_psd_btn)
    Button forgetPsdBtn;

    @Bind(R.id.experience_account_tv)
    TextView experienceAccountLl;

    @Bind(R.id.get_verify_tv)
    Button getVerifyTv;


    @Bind(R.id.verify_divider)
    View verifyDivider;

    @Bind(R.id.call_voice_verify_tv)
    TextView callVoiceVerifyTv;

    @Bind(R.id.title_left_radio)
    RadioButton titleLeftRadio;

    @Bind(R.id.title_right_radio)
    RadioButton titleRightRadio;

    @Bind(R.id.title_rg)
    RadioGroup titleRg;

    @Bind(R.id.call_voice_tip_tv)
    TextView callVoiceTipTv;

    @Bind(R.id.register_tip_tv)
    TextView registerTipTv;

    @Bind(R.id.arrow_left_iv)
    ImageView arrowLeftIv;

    @Bind(R.id.arrow_right_iv)
    ImageView arrowRightIv;

    @Bind(R.id.nongdashi_tip_tv)
    TextView nongdashiTipTv;

    @Bind(R.id.change_ip_tv)
    ClearableEditText changeIpTv;

    @Bind(R.id.back_btn)
    TextView backBtn;

    @Bind(R.id.user_protocol_tv)
    TextView userProtocolTv;

    @Bind(R.id.captcha_ll)
    LinearLayout captchaLl;

    @Bind(R.id.captcha_et)
    ClearableEditTextToLogin captchaEt;

    @Bind(R.id.captcha_iv)
    ImageView captchaIv;

    @Bind(R.id.captcha_divider)
    View captchaDivider;




    /**
     * This timer counts down 30 seconds in 1-second ticks once startTimer runs. While it runs,
     * getVerifyTv shows the seconds left and cannot be clicked.
     */
    private VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(30 * 1000, 1000); //短信验证码计时器
    /**
     * This voice-code timer runs 60 seconds with 1-second ticks and locks callVoiceVerifyTv while
     * it counts.
     */
    private CallVoiceTimer callVoiceTimer = new CallVoiceTimer(60 * 1000, 1000);

    private String cachedPhone;
    private ApiClient apiClient = new ApiClient();
    /**
     * fromOneKeyLogin and fromMain are read from intent extras in setUpViewsFromExtras. They only
     * decide whether backBtn and the experience entry are visible.
     */
    private boolean fromOneKeyLogin = false;
    private boolean fromMain = false;

    /**
     * This records whether the content is currently shifted up for the keyboard. The layout
     * listener animates only when this state flips, not on every layout pass.
     */
    private boolean keyboardShown = false;

    /**
     * Switching modes copies the shared phoneNumber into the phone field that becomes visible and
     * clears that mode's secret field. The number therefore survives a mode switch, while a
     * password or code does not.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.title_left_radio:
                    // passwordLoginMode is set before setText because setText fires
                    // userNameWatcher. The watcher reads the phone from the field of the current
                    // mode, so it must already see password mode.
                    passwordLoginMode = true;
                    userNameEt.setText(phoneNumber);
                    // Clearing the password fires loginButtonWatcher, which turns the login button
                    // gray until a new password is typed.
                    passwordEt.setText("");
                    loginPasswordArea.setVisibility(View.VISIBLE);
                    loginVerifyCodeArea.setVisibility(View.GONE);
                    registerTipTv.setVisibility(View.GONE);

                    phoneRegisterBtn.setVisibility(View.VISIBLE);
                    forgetPsdBtn.setVisibility(View.VISIBLE);
                    arrowLeftIv.setVisibility(View.VISIBLE);
                    arrowRightIv.setVisibility(View.GONE);
                    break;
                case R.id.title_right_radio:
                    passwordLoginMode = false;
                    // hideCallVoiceTip runs while userNameRightEt still holds its old text. If
                    // that text differs from phoneNumber and the voice option is showing, the
                    // option is hidden before the field is refilled.
                    hideCallVoiceTip();
                    userNameRightEt.setText(phoneNumber);
                    vertfyCodeEt.setText("");

                    loginPasswordArea.setVisibility(View.GONE);
                    loginVerifyCodeArea.setVisibility(View.VISIBLE);
                    registerTipTv.setVisibility(View.VISIBLE);
                    phoneRegisterBtn.setVisibility(View.GONE);
                    forgetPsdBtn.setVisibility(View.GONE);
                    arrowLeftIv.setVisibility(View.GONE);
                    arrowRightIv.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before bindListeners and setUpViewsFromExtras, since both touch the bound
        // fields.
        setContentView(R.layout.activity_user_login);
        // ButterKnife.bind fills every @Bind field from the layout set just above. bindListeners
        // and setUpViewsFromExtras both dereference those fields, so they must run after this
        // call.
        ButterKnife.bind(this);
        bindListeners();

        setUpViewsFromExtras();

        // The static instance is overwritten on every create. The presenters get this view only
        // after setUpViewsFromExtras has run.
        instance = this;
        loginPresenter = activityComponent.getPresenterUserLogin();
        loginPresenter.setView(this);

        createUserPresenter = activityComponent.getPresenterCreateNewUser();
        createUserPresenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled here so that their onTick and onFinish callbacks do not touch
        // views of a destroyed screen.
        verifyCodeTimer.cancel();
        callVoiceTimer.cancel();
        super.onDestroy();
    }

    /**
     * This watcher is attached to passwordEt and vertfyCodeEt. It reruns the enable check for the
     * login button after every edit of the secret.
     */
    private TextWatcher loginButtonWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };
    /**
     * 记录手机号，输满11位后把焦点移到密码或验证码输入框
     */
    private TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both phone fields share this watcher, so it reads the field of the current mode
            // instead of the Editable s. An edit in either field therefore refreshes phoneNumber
            // from the active one.
            if (passwordLoginMode)
                phoneNumber = userNameEt.getText().toString();
            else {
                hideCallVoiceTip();
                phoneNumber = userNameRightEt.getText().toString();
            }
            // Focus moves on only at exactly 11 characters. For example, typing the 11th digit
            // puts the cursor in the password field in password mode, or in the code field in SMS
            // mode.
            if (phoneNumber.length() == 11) {
                if (passwordLoginMode) {
                    passwordEt.getNextFocusUpId();
                    passwordEt.setFocusable(true);
                    passwordEt.setFocusableInTouchMode(true);
                    passwordEt.requestFocus();//获取焦点,光标出现
                } else {
                    vertfyCodeEt.getNextFocusUpId();
                    vertfyCodeEt.setFocusable(true);
                    vertfyCodeEt.setFocusableInTouchMode(true);
                    vertfyCodeEt.requestFocus();//获取焦点,光标出现
                }
            }
            updateLoginButton();
        }
    };

    @Override
    public void onClick(View view) {
        // Only views registered in bindListeners arrive here, and each is dispatched by its id.
        switch (view.getId()) {
            case R.id.login_btn:
                // experienceLogin is reset on a normal login. Without this, an earlier tap on the
                // experience entry would make attemptLogin skip validation and send the experience
                // credentials.
                experienceLogin = false;
                attemptLogin();
                break;
            case R.id.experience_account_tv:
                // The analytics event is logged before the network check, so a tap is counted even
                // when the device is offline.
                MobclickAgent.onEvent(context, "030201");
                if (NetworkUtil.isNetworkAvailable(context)) {
                    experienceLogin = true;
                    attemptLogin();
                } else {
                    ErrorMessages.showToastOnContext(context, "网络异常");
                }
                break;
            case R.id.phone_register_btn:
                Intent intent2 = new Intent(context, CreateNewUserActivityStep1.class);
                intent2.putExtra("isFromLogin", "true");
                startActivity(intent2);
                break;
            case R.id.forget_psd_btn:
                startActivity(new Intent(context, ResetPasswordActivity.class));
                break;
            case R.id.get_verify_tv:
                // Requesting an SMS code needs a non-empty phone and the text from the image
                // captcha. That image is loaded by refreshCaptcha.
                if (!checkPhoneValid())
                    return;
                String captcha = captchaEt.getText().toString();
                if(TextUtils.isEmpty(captcha)) {
                    ErrorMessages.showToastOnContext(context, "请输入图形验证码");
                    return;
                }
                showLoading();
                createUserPresenter.onRequestVerifyCode(109, phoneNumber, captcha);
                // The voice-code option and its tip appear right after the SMS request is sent,
                // whatever the request's outcome. Once shown, they stay until hideCallVoiceTip
                // sees that the number has changed.
                if (callVoiceVerifyTv.getVisibility() != View.VISIBLE) {
                    callVoiceVerifyTv.setVisibility(View.VISIBLE);
                    callVoiceTipTv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.call_voice_verify_tv:
                if (!checkPhoneValid())
                    return;
                showLoading();
                createUserPresenter.onRequestVoiceVerifyCode(9, phoneNumber);
                break;
            case R.id.nongdashi_tip_tv:
                requestPermissions(new String[]{ Manifest.permission.CALL_PHONE },
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                Uri uri = Uri.parse("tel:" + "000-00000000");
                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                // ACTION_CALL needs CALL_PHONE at the moment of the call. The
                                // permission is checked again here, and the method returns without
                                // calling if it is not granted.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(intent);
                            }
                            @Override
                            public void onDenied(List<String> deniedList) {
                                ErrorMessages.showToastOnContext(context, "权限被拒绝");
                            }
                        });
                break;
            // This opens the same user-contract page as the clickable span built in
            // setupRegisterTip.
            case R.id.user_protocol_tv: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_usercontract_store));
                intent.putExtra("title",getString(R.string.title_usercontract_store));
                context.startActivity(intent);
                break;
            }
            case R.id.captcha_iv:
                refreshCaptcha();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits only when pressed twice within 2000 ms. For example, a press at t=0 shows the
        // toast, and a second press at t=1500 finishes and exits the app. A press at t=2500
        // instead shows the toast again and restarts the window. Because lastBackPressTime starts
        // at 0, the first press always only shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //confirm whether to exit the app and when to exit
            long thisTime = System.currentTimeMillis();
            if (thisTime - lastBackPressTime > 2000) {
                ErrorMessages.showToastOnContext(context, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                DaggerApplication.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onLoginSuccess() {
        // On password or experience success, loginToken is cleared and navigation takes the login
        // branch, which leads to MainActivity.
        AppState.loginToken = "";
        navigateAfterLogin(Constants.SMS_TYPE_LOGIN);
    }

    /**
     * A failure wipes deviceId, loginPassword and gestureLockPattern so a later attempt does not reuse them. An
     * empty message falls back to a generic text.
     */
    @Override
    public void onLoginFailed(String message) {
        hideLoading();
        AppState.deviceId = "";
        AppState.loginPassword = "";
        AppState.gestureLockPattern = "";
        if (!TextUtils.isEmpty(message)) {
            ErrorMessages.showToastOnContext(context, message);
        } else {
            ErrorMessages.showToastOnContext(context, "登录失败");
        }
    }

    @Override
    public void onCompanyIdReceived() {
        // Continues the pending login in the mode that requested the company ID.
        if (experienceLogin || passwordLoginMode) {
            // This repeats the final branch of attemptLogin. Experience and password logins go
            // through the login presenter, and SMS login sends the current phone and the code
            // text.
            loginPresenter.onRequestLogin(false);
        } else {
            createUserPresenter.onSmsCodeLogin(phoneNumber, vertfyCodeEt.getText().toString());
        }
    }

    @Override
    public void onCompanyIdFailed(String errMsg) {
        hideLoading();
        showToast(errMsg);
    }

    @Override
    public void onVerifyCodeSuccess() {
        hideLoading();
        // The SMS countdown starts only after the presenter reports success. A failed request
        // leaves the button clickable.
        verifyCodeTimer.startTimer();
        showToast("获取验证码成功");
    }

    @Override
    public void onVerifyCodeFailed(String errMsg) {
        hideLoading();
        showToast(errMsg);
    }

    @Override
    public void onVoiceVerifyCodeSuccess() {
        hideLoading();
        // The voice countdown likewise starts only on success.
        callVoiceTimer.startTimer();
    }

    @Override
    public void onVoiceVerifyCodeFailed(String errMsg) {
        hideLoading();
        showToast(errMsg);
    }

    @Override
    public void onSmsLoginSuccess(String loginType) { //成功登录或通过注册页面验证码登录
        // After success the phone becomes the stored deviceId and loginPassword is cleared.
        AppState.deviceId = phoneNumber;
        AppState.loginPassword = "";
        navigateAfterLogin(loginType);
    }

    @Override
    public void onSmsLoginFailed(String message) {
        hideLoading();
        // The presenter's default message is treated the same as an empty one, so both show the
        // generic failure text.
        if (TextUtils.isEmpty(message) || message.equals(ErrorMessages.defaultMessage)) {
            ErrorMessages.showToastOnContext(context, "登录失败");
        } else {
            ErrorMessages.showToastOnContext(context, message);
        }
    }

    /**
     * These four registration callbacks come from CreateNewUserView and have no effect on this
     * screen.
     */
    @Override
    public void onCheckVerifyCodeFailed(String warning) {
    }

    @Override
    public void onCreateUserFailed(String info) {

    }

    @Override
    public void onCheckVerifyCodeSuccess() {
    }

    @Override
    public void onCreateUserSuccess() {

    }

    /**
     * This static field is assigned in onCreate and always refers to the most recently created
     * login screen.
     */
    @SuppressLint("StaticFieldLeak")
    public static UserLoginActivity instance;

    /**
     * Both phone fields share userNameWatcher, and both secret fields share loginButtonWatcher.
     * The click listener is set only on the views that onClick handles.
     */
    private void bindListeners() {
        userNameEt.addTextChangedListener(userNameWatcher);
        userNameRightEt.addTextChangedListener(userNameWatcher);
        passwordEt.addTextChangedListener(loginButtonWatcher);
        vertfyCodeEt.addTextChangedListener(loginButtonWatcher);
        phoneRegisterBtn.setOnClickListener(this);
        callVoiceVerifyTv.setOnClickListener(this);
        forgetPsdBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        experienceAccountLl.setOnClickListener(this);
        getVerifyTv.setOnClickListener(this);
        nongdashiTipTv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        userProtocolTv.setOnClickListener(this);
        captchaIv.setOnClickListener(this);

        titleRg.setOnCheckedChangeListener(checkedChangeListener);

        // The 144 dp shift is converted to pixels once. For example, at a density of 3.0 it
        // becomes 432 px.
        final int contentShiftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, this.getResources().getDisplayMetrics());
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                final int screenHeight = contentView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int top = r.top;
                // hiddenHeight is the root height minus the visible frame height. Subtracting top
                // removes the status bar part, leaving the covered area. For example, with a root
                // of 1920, top 72 and bottom 1920, the covered area is 0. With bottom 1100, it is
                // 1920 minus 1028, minus 72, which is 820, so the content shifts up.
                int hiddenHeight = screenHeight - (r.bottom - r.top);
                // The state flips only when the covered area crosses 150. The content is moved up
                // by contentShiftPx, or back to 0, with a 200 ms animation, and repeated layout
                // passes in the same state do nothing.
                if (keyboardShown) {
                    if (hiddenHeight - top < 150) {
                        keyboardShown = false;
                        contentView.animate().translationY(0).setDuration(200).start();
                    }
                } else {
                    if (hiddenHeight - top > 150) {
                        keyboardShown = true;
                        contentView.animate().translationY(-contentShiftPx).setDuration(200).start();
                    }
                }
            }
        });
    }

    /**
     * Each extra defaults to false when absent. Order matters here: the fromMain block runs after
     * the forgetGestureLock block and overrides its visibility for experienceAccountLl. For
     * example, forgetGestureLock true with fromMain false ends with the view VISIBLE, not
     * INVISIBLE.
     */
    public void setUpViewsFromExtras() {
        callVoiceVerifyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        callVoiceVerifyTv.getPaint().setAntiAlias(true);
        setupRegisterTip();
        Intent intent = getIntent();
        finishOnLogin = intent.getBooleanExtra("finishLoginPage", false);
        forgetGestureLock = intent.getBooleanExtra("isForgetGestureLock", false);
        fromOneKeyLogin = intent.getBooleanExtra("isFromOneKeyLogin", false);
        fromMain = intent.getBooleanExtra("fromMain", false);

        if (forgetGestureLock) {
            phoneRegisterBtn.setVisibility(View.INVISIBLE);
            experienceAccountLl.setVisibility(View.INVISIBLE);
        } else {
            phoneRegisterBtn.setVisibility(View.VISIBLE);
            experienceAccountLl.setVisibility(View.VISIBLE);
            nongdashiTipTv.setVisibility(View.GONE);
        }
        // The phone is prefilled only when the user forgot the gesture lock, the account is not
        // the experience one and a deviceId is stored. setText fires userNameWatcher, which, with
        // passwordLoginMode still false, reads userNameRightEt. Assigning phoneNumber afterwards
        // is what makes it hold the stored deviceId.
        if (forgetGestureLock && !ViewUtil.isExperienceAccount() && !TextUtils.isEmpty(AppState.deviceId)) {
            userNameEt.setText(AppState.deviceId);
            phoneNumber = AppState.deviceId;
            userNameEt.setSelection(AppState.deviceId.length());
        }

        if (fromOneKeyLogin) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
        if (fromMain) {
            experienceAccountLl.setVisibility(View.GONE);
        } else {
            experienceAccountLl.setVisibility(View.VISIBLE);
        }

        // The captcha image is loaded once on start. It reloads only when captchaIv is tapped.
        refreshCaptcha();
    }

    private void setupRegisterTip() {
        // The tip is set as plain text, and the protocol name is then appended as one clickable
        // span covering its whole length. The LinkMovementMethod set at the end is what makes the
        // span receive clicks.
        String content = getString(R.string.user_protocal);
        registerTipTv.setText("提示：未注册店管家的手机号，登录时将自动注册店管家账号，且代表您已同意");
        SpannableString ss = new SpannableString(content);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The span is drawn in the yellow color with no underline, so it does not use the
                // default link look.
                ds.setColor(getResources().getColor(R.color.color_yellow));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_usercontract_store));
                intent.putExtra("title", getString(R.string.title_usercontract_store));
                context.startActivity(intent);
            }
        }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        registerTipTv.setHighlightColor(0);// 避免点击后高亮
        registerTipTv.append(ss);
        registerTipTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateLoginButton() {
        // The button turns red and clickable only with an 11-character phone plus either a
        // password of at least 6 characters or any non-empty code. For example, password "12345"
        // keeps it gray and "123456" enables it. A gray button is not clickable, so attemptLogin
        // is never reached from it.
        if (phoneNumber.length() == 11 && ((passwordLoginMode && passwordEt.getText().toString().length() >= 6)
                || (!passwordLoginMode && vertfyCodeEt.getText().toString().length() > 0))) {
            loginBtn.setBackgroundResource(R.drawable.login_red_btn_bg);
            loginBtn.setClickable(true);//设置可以点击
        } else {
            loginBtn.setBackgroundResource(R.drawable.login_gray_btn_bg);
            loginBtn.setClickable(false);
        }
    }

    private void attemptLogin() {
        // Experience login skips every input check, because the credentials are filled in from
        // constants below.
        if (!experienceLogin) {
            if (TextUtils.isEmpty(phoneNumber)) {
                ErrorMessages.showToastOnContext(context, "请输入用户名");
                return;
            }
            if (!checkPhoneValid())
                return;
            if (passwordLoginMode) {
                if (passwordEt.getText().toString().equals("")) {
                    ErrorMessages.showToastOnContext(context, "请输入密码");
                    return;
                }
                if (passwordEt.getText().toString().contains(" ")) {
                    ErrorMessages.showToastOnContext(context, "密码不能含有空格");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(vertfyCodeEt.getText().toString())) {
                    ErrorMessages.showToastOnContext(context, "请输入验证码");
                    return;
                }
            }
        }

        try {
            showLoading();
            if (experienceLogin) {
                AppState.deviceId = Constants.ExperienceZH;
                AppState.loginPassword = Constants.ExperienceMM;
            } else {
                // Logging in with a phone other than the stored deviceId clears forgetGestureLock.
                // MainActivity is then not told to handle a forgotten gesture lock for a different
                // account.
                if (!TextUtils.isEmpty(AppState.deviceId) && !AppState.deviceId.equals(phoneNumber)) {
                    forgetGestureLock = false;
                }
                // Only password mode writes credentials here. SMS mode sets deviceId later, in
                // onSmsLoginSuccess.
                if (passwordLoginMode) {
                    AppState.deviceId = phoneNumber;
                    AppState.loginPassword = passwordEt.getText().toString();
                }
            }
            // With no stored companyId or appId, the company ID is requested first. Otherwise the
            // login request goes out directly.
            if (AppState.companyId.equals("") || AppState.appId.equals("")) {
                loginPresenter.onRequestCompanyID();
            } else {
                if (experienceLogin || passwordLoginMode) {
                    loginPresenter.onRequestLogin(false);
                } else {
                    createUserPresenter.onSmsCodeLogin(phoneNumber, vertfyCodeEt.getText().toString());
                }
            }
        } catch (Exception e) {
            // Any exception during dispatch is routed to onLoginFailed, which also clears the
            // stored credentials and shows a message.
            onLoginFailed(ErrorMessages.getErrorMessage(e.toString(), context));
            hideLoading();
        }
    }

    private boolean checkPhoneValid() {
        // This check rejects only an empty phone. The 11-character rule is enforced by
        // updateLoginButton.
        if (TextUtils.isEmpty(phoneNumber)) {
            ErrorMessages.showToastOnContext(context, "手机号格式不正确");
            return false;
        } else {
            return true;
        }
    }

    private void navigateAfterLogin(String loginType) {
        hideLoading();
        ErrorMessages.showToastOnContext(context, "登录成功");
        // SMS_TYPE_LOGIN leads to MainActivity and carries forgetGestureLock along. Any other type
        // is treated as a registration and goes to step 2 with the phone and the code. In both
        // branches the NEW_TASK and CLEAR_TOP flags are set and this screen finishes.
        if (loginType.equals(Constants.SMS_TYPE_LOGIN)) { // 说明是登录而不是注册场景
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isForgetGestureLock", forgetGestureLock);
            context.startActivity(intent);
            finish();
        } else {//注册直接跳转到下一步
            Intent intent = new Intent(context, CreateNewUserActivityStep2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("phoneNum", phoneNumber);
            intent.putExtra("verifyCode", vertfyCodeEt.getText().toString());
            context.startActivity(intent);
            finish();
        }
    }

    /**
     * 刷新验证码
     */
    private void refreshCaptcha() {
        // The same URL is loaded with both the memory cache and the disk cache disabled. Each call
        // therefore fetches a fresh image instead of showing a cached one.
        Glide.with(context).load(NetRequest.getVerifyCodeUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(captchaIv);
    }

    /**
     * 验证码CountDownTimer
     */
    private class VerifyCodeTimer extends CountDownTimer {

        /**
         * hasStarted is set only by startTimer, which is the sole caller of start in this class.
         * onFinish reads it to choose the button label.
         */
        private boolean hasStarted = false;

        public final synchronized CountDownTimer startTimer() {
            hasStarted = true;
            return super.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyTv.setClickable(false);//设置不可点击
            // The label shows whole seconds, rounded down. For example, 29500 ms left shows 29.
            getVerifyTv.setText(millisUntilFinished / 1000 + "秒后重试");

        }

        @Override
        public void onFinish() {
            if (hasStarted) {//已经发送过短信了(再次获取验证码)
                getVerifyTv.setText("重新获取验证码");
            } else {
                getVerifyTv.setText("获取短信验证码");//第一次获取验证码
            }
            getVerifyTv.setClickable(true);
        }

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    /**
     * 隐藏语音验证码提示文字与按钮
     */
    private void hideCallVoiceTip() {
        // The voice option is hidden when the number in the SMS field no longer matches
        // phoneNumber. The watcher calls this before it updates phoneNumber, so the check compares
        // the old number with the new text. After such a hide, a new SMS request shows the option
        // again.
        if (phoneNumber != null && !phoneNumber.equals(userNameRightEt.getText().toString()) &&
                callVoiceVerifyTv.getVisibility() == View.VISIBLE) {
            callVoiceVerifyTv.setVisibility(View.GONE);
            callVoiceTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * 语音验证CountDownTimer
     */
    private class CallVoiceTimer extends CountDownTimer {
        private boolean hasStarted = false;


        public final synchronized CountDownTimer startTimer() {
            hasStarted = true;
            return super.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            callVoiceVerifyTv.setClickable(false);//设置不可点击
            // The label shows the seconds left in brackets, for example (59) on the first tick.
            callVoiceVerifyTv.setText("请注意接听电话" + "(" + millisUntilFinished / 1000 + ")");

        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label resets and the voice request becomes clickable
            // again.
            callVoiceVerifyTv.setText("点击获取语音验证码");
            callVoiceVerifyTv.setClickable(true);
        }

        public CallVoiceTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }


}
