/*
 * Collects a new assistant's name, phone, confirmation code, remark and two permission choices,
 * then sends the invite through PresenterInviteInsider. Sending a code first checks the phone
 * against the store members passed in by the list screen. It then starts a one-second Handler
 * countdown that locks the send button. Submit is enabled only while name, phone and code are all
 * filled in. When the presenter reports success, the screen shows a toast and closes through the
 * same Handler.
 */
package com.example.kingnew.user.assistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.view.InviteInsiderView;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.timearea.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请店员页
 */
public class InvideInsiderActivity extends BaseActivity implements TextWatcher, View.OnClickListener, InviteInsiderView {
    // 消息定义开始

    private static final int MSG_COUNTDOWN = 1;
    /**
     * onInviteSuccess closes the screen by queuing this message rather than calling finish
     * directly; onDestroy's cleanup drops it if it is still pending.
     */
    private static final int MSG_FINISH = 2;

    private Button permissionDetailButton;
    private Button submitButton;
    private Button sendCodeButton;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText remarkEdit;

    private TextView timeText;
    private CheckBox agreementCheck;
    private CheckBox adjustStockCheck;
    private RelativeLayout adjustStockLayout;

    private PresenterInviteInsider presenter;
    /**
     * Read once in onCreate from the "assistants" extra; getSerializableExtra yields null when
     * that extra is absent.
     */
    private List<StoreMemberBean> members;

    private Handler handler;
    /**
     * Seconds left before a new code can be requested; MSG_COUNTDOWN counts it down and puts it
     * back to 60 at the end.
     */
    private int countdown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter gets this view before the layout is set; it is first used on a click,
        // after initViews has filled the fields.
        presenter = activityComponent.getPresenterInviteInsider();
        presenter.setView(this);

        setContentView(R.layout.activity_invide_insider);

        initViews();
        // Listeners are attached only after initViews, since they are set on the fields that it
        // fills.
        bindListeners();

        members = (List<StoreMemberBean>) getIntent().getSerializableExtra("assistants");

        // Created after the listeners are attached, but no click can reach sendVerifyCode before
        // onCreate returns, so the handler exists when the first countdown message is posted.
        handler = new Handler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_COUNTDOWN:
                        // Each message takes one second. Starting from 60, the first tick shows 59
                        // and the 60th shows 0. The 61st tick finds countdown at 0, re-enables the
                        // button and restores 60, about 61 seconds after the send.
                        if (countdown > 0) {
                            countdown--;
                            sendCodeButton.setEnabled(false);
                            sendCodeButton.setText("重新发送" + countdown);
                            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                        } else {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText("发送确认码");
                            countdown = 60;
                        }
                        break;
                    case MSG_FINISH:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_permission_detail:
                openPermissionDetail();
                break;
            case R.id.button_submit:
                submitInvite();
                break;
            case R.id.button_sure_code:
                sendVerifyCode();
                break;
            case R.id.allow_adjust_stock_rl:
                // Tapping anywhere on the row toggles the checkbox, so the whole row acts as a
                // larger target for it.
                adjustStockCheck.setChecked(!adjustStockCheck.isChecked());
                break;
        }
    }

    /**
     * 文本监听
     */
    @Override
    public void afterTextChanged(Editable s) {
        String phone = phoneEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String verifyCode = codeEdit.getText().toString();

        // The remark is neither watched nor required. All three watched fields must be non-empty
        // for submit to become enabled, and clearing any one of them disables it again.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(verifyCode)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void showToast(String text) {
        ErrorMessages.showToastOnContext(getContext(), text);
    }

    /**
     * 返回
     */
    public void supplieraddbtnback(View view) {
        finish();
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("店员手机号不能为空");
        } else if (phone.equals(AppState.deviceId)) {
            showToast(getResources().getString(R.string.invite_insider));
        } else {
            if (!CollectionUtil.isEmpty(members)) {
                for (StoreMemberBean member : members) {
                    // Matching is exact string equality against each member's screen name, the
                    // same field that submitInvite sends the phone as.
                    if (phone.equals(member.getScreenName())) {
                        ErrorMessages.showToastOnContext(getContext(), "该账号已是您的店员，请勿重复邀请");
                        return;
                    }
                }
            }

            // Disabled at once so that a second tap cannot send again during the second before the
            // first countdown tick.
            sendCodeButton.setEnabled(false);
            ErrorMessages.showToastOnContext(this, "验证码已发送");
            presenter.onRequestVerificationCode(phone);
            // The first tick is delayed one second; from then on, each tick schedules the next one
            // until the countdown ends.
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        }
    }

    /**
     * 提交邀请
     */
    private void submitInvite() {
        String remark = remarkEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // A checked agreement box sends viewOwn "0" and an unchecked one sends "1", while the
        // stock box maps checked to 1 and unchecked to 0.
        String viewOwn = agreementCheck.isChecked() ? "0" : "1";
        int isAdjustRepertory = adjustStockCheck.isChecked() ? 1 : 0;

        Map<String, Object> params = new HashMap<>();

        params.put("companyId", AppState.companyId);
        params.put("appId", AppState.appId);
        params.put("storeId", AppState.storeId);
        params.put("screenName", phone);
        params.put("name", name);
        // Fixed values: every invite is sent with status "0", role "assistant" and an empty JSON
        // serviceContext.
        params.put("status", "0");
        params.put("userRole", "assistant");
        params.put("viewOwn", viewOwn);
        params.put("verifyCode", code);
        params.put("comments", remark);

        // The permission array normally holds one object carrying isAdjustRepertory; if the put
        // throws, the empty array is still sent.
        JSONArray permissions = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isAdjustRepertory", isAdjustRepertory);
            permissions.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("permissions", permissions);
        params.put("serviceContext", "{}");

        presenter.addInviteInsider(params);

    }

    private void openPermissionDetail() {
        Intent intent = new Intent(InvideInsiderActivity.this, PermissionDetailActivity.class);
        startActivity(intent);
    }

    private void bindListeners() {
        permissionDetailButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        nameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        adjustStockLayout.setOnClickListener(this);

    }

    /**
     * 初始化view
     */
    private void initViews() {

        permissionDetailButton = (Button) findViewById(R.id.button_permission_detail);
        submitButton = (Button) findViewById(R.id.button_submit);
        sendCodeButton = (Button) findViewById(R.id.button_sure_code);
        nameEdit = (EditText) findViewById(R.id.insider_name);
        phoneEdit = (EditText) findViewById(R.id.insider_phone);
        codeEdit = (EditText) findViewById(R.id.verification_code);
        remarkEdit = (EditText) findViewById(R.id.remark_content);
        timeText = (TextView) findViewById(R.id.text_time);
        agreementCheck = (CheckBox) findViewById(R.id.serviceAgreement_checked2);
        timeText.setText(DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        adjustStockCheck = (CheckBox) findViewById(R.id.allow_adjust_stock_cb);
        adjustStockLayout = (RelativeLayout) findViewById(R.id.allow_adjust_stock_rl);
    }

    @Override
    public void onInviteSuccess() {
        showToast("邀请成功");
        handler.sendEmptyMessage(MSG_FINISH);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing every pending message stops the countdown and any queued MSG_FINISH from
            // acting on the screen after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void onDismissLoading() {
        super.hideLoading();
    }
}
