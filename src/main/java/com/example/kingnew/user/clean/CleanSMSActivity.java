/*
 * Verification step of data clearing: the user requests an SMS code for the device number in
 * AppState, types it, and submits it to create a clear request, after which the waiting screen
 * opens and this one closes. Button taps become delayed messages on a shared background
 * HandlerThread, where the code request and the submission run. View updates from there go back
 * through runOnUiThread. A 60-second countdown locks the get-code button after each request.
 */
package com.example.kingnew.user.clean;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.LoadingDialog;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class CleanSMSActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as Message.what values; handleMessage maps 0 to requestVerifyCode and 1 to submitCode.
     */
    private static final int MSG_REQUEST_CODE = 0;

    private static final int MSG_SUBMIT_CODE = 1;

    private EditText phoneInput, verifyCodeInput;

    private Button getCodeButton, submitButton, backButton;

    private SmsCountDownTimer countDownTimer;

    private LoadingDialog submitLoadingDialog=null;

    /**
     * Static, so one thread is created and started when the class loads and is shared by every
     * instance of this screen. Work from all instances runs on it one message at a time.
     */
    private static HandlerThread workerThread = new HandlerThread("greenThread");

    static {
        workerThread.start();
    }

    /**
     * Runs on workerThread, not the main thread, because handler is built on that thread's Looper.
     * Returning true marks each message as handled.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_CODE:
                    requestVerifyCode();
                    break;
                case MSG_SUBMIT_CODE:
                    submitCode();
                    break;
            }
            return true;
        }
    };

    private Handler handler = new Handler(workerThread.getLooper(), messageCallback);

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the code field itself rather than s. initViews applies the same rule once,
            // because the watcher only fires on later edits.
            if (verifyCodeInput.getText().toString().length() > 0) {
                submitButton.setBackgroundResource(R.drawable.common_red_btn);
                submitButton.setEnabled(true);
            }
            else {
                submitButton.setBackgroundResource(R.drawable.common_gray_btn);
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleansms);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish do not change getCodeButton after
        // the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initViews(){
        backButton=(Button)findViewById(R.id.id_btnback);
        backButton.setOnClickListener(this);
        verifyCodeInput = (EditText)findViewById(R.id.yanzhengma);
        getCodeButton = (Button)findViewById(R.id.btnyanzhengma);
        getCodeButton.setOnClickListener(this);
        submitButton = (Button)findViewById(R.id.savedata);
        submitButton.setOnClickListener(this);
        countDownTimer = new SmsCountDownTimer(60*1000,1000);
        verifyCodeInput.addTextChangedListener(inputWatcher);
        // init button state
        if (verifyCodeInput.getText().toString().length() > 0) {
            submitButton.setBackgroundResource(R.drawable.common_red_btn);
            submitButton.setEnabled(true);
        }
        else {
            submitButton.setBackgroundResource(R.drawable.common_gray_btn);
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnyanzhengma:
                // Removing any queued request before posting a new one with a 300 ms delay
                // collapses taps within that window into a single code request. For example, taps
                // at 0 and 200 ms give one request at about 500 ms.
                handler.removeMessages(MSG_REQUEST_CODE);
                handler.sendEmptyMessageDelayed(MSG_REQUEST_CODE, 300);
                break;
            case R.id.id_btnback:
                finish();
                break;
            case R.id.savedata:
                verifyCodeInput.addTextChangedListener(inputWatcher);
                // Only non-emptiness is checked here; the exact length of 6 is checked later in
                // submitCode on the worker thread.
                if (verifyCodeInput.getText().length() > 0) {
                    // Further taps are ignored until submitCode makes the button clickable again,
                    // in its wrong-length branch or its finally block.
                    submitButton.setClickable(false);
                    handler.obtainMessage();
                    handler.removeMessages(MSG_SUBMIT_CODE);
                    handler.sendEmptyMessageDelayed(MSG_SUBMIT_CODE, 300);
                } else {
                    ErrorMessages.showToastOnContext(this, "请输入验证码");
                }
                break;
        }
    }

    private void submitCode() {
        // A code of any length other than 6, such as 5 digits, only shows a toast and makes the
        // button clickable again; no request is sent.
        if (NumberFormatUtil.isEmpty(verifyCodeInput.getText().toString()) || verifyCodeInput.getText().toString().length() != 6) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ErrorMessages.showToastOnContext(CleanSMSActivity.this, "请输入正确的验证码");
                    submitButton.setClickable(true);
                }
            });
        } else {
            // Views and dialogs are touched on the main thread; only the request runs here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitLoadingDialog = new LoadingDialog(CleanSMSActivity.this,"请稍候...");
                    submitLoadingDialog.show();
                    submitLoadingDialog.setCanceledOnTouchOutside(false);
                }
            });
            // runOnUiThread from this worker thread posts to the main queue in order, so the
            // dialog-show runnable above runs before the dismiss runnable posted in finally.
            try {
                JSONObject params = new JSONObject();
                params.put("companyId",AppState.companyId);
                params.put("groupId",AppState.groupId);
                params.put("number",AppState.deviceId);
                params.put("verifyCode",verifyCodeInput.getText().toString());
                params.put("description","");
                params.put("serviceContext","{}");
                // Called directly on the worker thread. The wait screen opens only if this call
                // returns without throwing; otherwise the catch shows a toast and the user stays
                // here.
                AppState.apiClient.invoke("clearbussinesdata", "add-clear-bussines-data-with-app", params);
                startActivity(new Intent(CleanSMSActivity.this, CleanDataWaitActivity.class));
                finish();
            } catch (final Exception e) {
                Log.i("cj", "commitData: e = " + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ErrorMessages.showToastOnContext(CleanSMSActivity.this, ErrorMessages.getErrorMessage(e.getMessage(), CleanSMSActivity.this));
                    }
                });
            }
            finally{
                // Runs on both paths, so the loading dialog is closed and the submit button made
                // clickable whether or not the call threw.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(submitLoadingDialog!=null)
                            submitLoadingDialog.dismiss();
                        submitButton.setClickable(true);
                    }
                });
            }
        }
    }

    private void requestVerifyCode() {
        showLoading();
        // The countdown starts as soon as the request is sent, before any reply. The get-code
        // button therefore stays locked for the full minute even if the request fails.
        countDownTimer.start();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", AppState.deviceId);
        params.put("type", "103");
        params.put("storeName", AppState.currentStoreName);
        params.put("userId", AppState.userId);
        params.put("randNum", "");
        params.put("source", "android");
        NetRequest.requestVerifyCode(params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    if(TextUtils.isEmpty(result)) {
                        throw new Exception();
                    }
                    ServerException.checkResponse(result,CleanSMSActivity.this.context);
                    JSONObject jo = new JSONObject(result);
                    // A reply that passes checkResponse can still carry a code other than 200,
                    // which is reported with a failure toast.
                    if (jo.getInt("code") == 200) {
                        ErrorMessages.showToastOnContext(CleanSMSActivity.this, "获取验证码成功");
                    } else {
                        ErrorMessages.showToastOnContext(CleanSMSActivity.this, "获取验证码失败");
                    }

                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),context,"获取验证码失败"));
                    e.printStackTrace();
                }finally {
                   hideLoading();
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(ErrorMessages.getErrorMessageOrDefault(errorMsg,context,"获取验证码失败"));
                hideLoading();
            }
        });
    }

    /**
     * Inner class, so its callbacks can reach getCodeButton. Ticks keep the button gray and
     * unclickable, and onFinish restores the red retry state.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取验证码");
            getCodeButton.setBackgroundResource(R.drawable.common_red_btn_bg);
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            // Integer division floors the remaining time, so 45300 ms shows as 45.
            getCodeButton.setText(millisUntilFinished/1000 + "秒后重试");
            getCodeButton.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }
    }
}
