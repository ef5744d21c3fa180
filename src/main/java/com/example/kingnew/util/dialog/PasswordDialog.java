/*
 * Shows a password prompt as an activity and checks the typed password through
 * MultiStoreLoginChecker before the caller may go on. A text watcher keeps confirm disabled while
 * the field is empty, and one click handler serves the reset link, back and confirm. Confirm shows
 * loading and hands the password to the checker. Its callback either notifies the optional
 * listener and closes, or shows an error and leaves the prompt open. Closing goes through
 * closeDialog, which finishes without a transition animation.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.user.MultiStoreLoginChecker;
import com.example.kingnew.user.aboutuser.ResetPasswordActivity;
import com.example.kingnew.util.ErrorMessages;

import me.kingnew.zz.R;

/**
 *@描述：密码弹窗
 */
public class PasswordDialog extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.password_et)  ClearableEditText passwordEt;//密码
    @Bind(R.id.go_shezhi)    TextView goShezhi; //去设置
    @Bind(R.id.btnback)      Button btnback;//返回
    @Bind(R.id.yesbtn)       Button yesbtn;//确定

    private OnConfirmListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //点击屏幕外不关闭弹窗
        setFinishOnTouchOutside(false);
        // The layout must be set before ButterKnife.bind, and bind must run before setListeners,
        // or the fields are still null when the listeners are attached.
        setContentView(R.layout.dialog_password_layout);
        ButterKnife.bind(this);
        setListeners();
    }
    private void setListeners() {
        passwordEt.addTextChangedListener(textWatcher);//输入框监听
        //去设置
        goShezhi.setOnClickListener(this);
        //返回
        btnback.setOnClickListener(this);
        //确定
        yesbtn.setOnClickListener(this);

    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through closeDialog, so it closes without animation, just like the
        // back button.
        closeDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_shezhi:
                // The reset screen opens on top, and the prompt stays open underneath it.
                Intent intent = new Intent(context, ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btnback:
                closeDialog();
                break;
            case R.id.yesbtn:
                // Loading is shown before the check and hidden in both callback branches, so it is
                // cleared whether or not the password is accepted.
                showLoading();
                String pwd = passwordEt.getText().toString();
                MultiStoreLoginChecker.checkMultiStoreLogin(context, pwd, new MultiStoreLoginChecker.LoginCheckCallback() {
                    @Override
                    public void onLoginSuccess() {
                        hideLoading();
                        // The listener stays null unless setOnConfirmListener was called. In that case a
                        // successful check just closes the dialog.
                        if(listener !=null){
                            listener.onConfirm();
                        }
                        closeDialog();
                    }

                    @Override
                    public void onLoginFailure() {
                        hideLoading();
                        ErrorMessages.showToastOnContext(context,"密码不正确，请重新输入");
                    }
                });
                break;
        }
    }

    //输入框监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // One character or more enables confirm in the_theme_color, so typing "a" turns it on
            // and deleting it disables it again in the_theme_color_per30. Until the first edit,
            // the button's state comes from the layout.
            if(passwordEt.getText().length() >=1){
                yesbtn.setEnabled(true);
                yesbtn.setTextColor(getResources().getColor(R.color.the_theme_color));
            }else {
                yesbtn.setEnabled(false);
                yesbtn.setTextColor(getResources().getColor(R.color.the_theme_color_per30));
            }

        }
    };

    //关闭
    private void closeDialog(){
        // overridePendingTransition(0, 0) follows finish to drop the exit animation, so the prompt
        // vanishes at once.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void showToast(String msg) {
        // Any toast sent through this activity's showToast also closes the prompt.
        super.showToast(msg);
        closeDialog();
    }
    public interface OnConfirmListener{
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
