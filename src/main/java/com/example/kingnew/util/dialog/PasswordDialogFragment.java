/*
 * Offers the same password prompt as a dialog fragment: onCreateView inflates and binds the view,
 * then attaches the watcher and click handler. Confirm shows loading only when the host is a
 * BaseActivity and checks the password through MultiStoreLoginChecker. On success it calls the
 * listener given to setListener, clears the field and dismisses; on failure it shows a toast and
 * stays open. onDestroyView unbinds, so the view fields are valid only between onCreateView and
 * onDestroyView.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.user.MultiStoreLoginChecker;
import com.example.kingnew.user.aboutuser.ResetPasswordActivity;
import com.example.kingnew.util.ErrorMessages;

import me.kingnew.zz.R;

import sytenor.watcher.SimpleTextWatcher;

/**
 * @描述：密码弹窗
 */
public class PasswordDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    @Bind(R.id.password_et)  ClearableEditText passwordEt;//密码
    @Bind(R.id.go_shezhi)    TextView goShezhi; //去设置
    @Bind(R.id.btnback)      Button btnback;//返回
    @Bind(R.id.yesbtn)       Button yesbtn;//确定

    private OnConfirmListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_password_layout, container, true);
        // Binding must come before bindListeners, which dereferences the bound fields.
        ButterKnife.bind(this,view);
        bindListeners();
        return view;
    }

    private void bindListeners() {
        passwordEt.addTextChangedListener(textWatcher);//输入框监听
        //去设置
        goShezhi.setOnClickListener(this);
        //返回
        btnback.setOnClickListener(this);
        //确定
        yesbtn.setOnClickListener(this);
    }


    //点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_shezhi:
                Intent intent = new Intent(context, ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btnback:
                // Back only dismisses, and the listener is not called.
                dismiss();
                break;
            case R.id.yesbtn:
                // attached to an activity
                if(activity instanceof BaseActivity){
                    ((BaseActivity) activity).showLoading();
                }
                String pwd = passwordEt.getText().toString();
                MultiStoreLoginChecker.checkMultiStoreLogin(context, pwd, new MultiStoreLoginChecker.LoginCheckCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // Uses the same instanceof test that guarded showLoading, so loading is
                        // hidden only on a host that could have shown it.
                        if(activity instanceof BaseActivity){
                            ((BaseActivity) activity).hideLoading();
                        }
                        // A null listener is skipped, so without setListener a correct password
                        // just closes the prompt.
                        if (listener != null){
                            listener.onConfirm();
                        }
                        // Clearing the field fires the watcher, which disables confirm, so a later
                        // showing of the same instance starts empty and disabled.
                        passwordEt.setText(null);
                        dismiss();
                    }

                    @Override
                    public void onLoginFailure() {
                        if(activity instanceof BaseActivity){
                            ((BaseActivity) activity).hideLoading();
                        }
                        // The dialog and the typed text stay, so the user can correct the password
                        // and retry.
                        ErrorMessages.showToastOnContext(context,"密码不正确，请重新输入");
                    }
                });
                break;
        }
    }

    //输入框监听
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as the activity prompt: a non-empty field enables confirm, and an empty
            // one disables it with the dimmer color.
            if(passwordEt.getText().length() >=1){
                yesbtn.setEnabled(true);
                yesbtn.setTextColor(getResources().getColor(R.color.the_theme_color));
            }else {
                yesbtn.setEnabled(false);
                yesbtn.setTextColor(getResources().getColor(R.color.the_theme_color_per30));
            }

        }
    };


    public interface OnConfirmListener{
        void onConfirm();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public OnConfirmListener getListener() {
        return listener;
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind then nulls the four view fields.
        super.onDestroyView();
        //销毁
        ButterKnife.unbind(this);
    }
}
