/*
 * Runs a one-key login from a guide screen. The guide button shows loading, asks for
 * READ_PHONE_STATE and, once the permission is granted, passes a view from OneKeyLoginViewBuilder
 * to the login library. The listener given to the library in initAuthSdk hides the loading and
 * hands each code and result string to handleAuthResult. handleAuthResult updates authStartTime
 * and loginState, and it toasts the result text for codes it does not handle.
 */
package com.example.kingnew.user.aboutuser;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.OneKeyLoginViewBuilder;

import java.util.List;

import me.kingnew.zz.R;

public class QuickLoginMainActivity extends BaseActivity{

    private long authStartTime;
    /**
     * Starts at 0. handleAuthResult sets it to 1 on code 1000 and to 0 on any code other than 1000
     * and 1011.
     */
    private int loginState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        initComponent();

        initAuthSdk();
    }

    //一键登录
    private void initAuthSdk() {

        Button btn = (Button) findViewById(R.id.btn_guide);
        // The button only starts the permission step; the login view itself is supplied after the
        // permission is granted.
        btn.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       startOneKeyLogin();
                                   }
                               });

        com.chuanglan.shanyan_sdk.a_2.a().a(10, new com.chuanglan.shanyan_sdk.d.b_2() {
            @Override
            public void a(int code, String result) {
                hideLoading();
                handleAuthResult(code, result);
            }
        });

    }

    public void startOneKeyLogin() {
        // The loading shown here is hidden by the result callback, the denial handler below,
        // onStop or onDestroy.
        showLoading();
        requestPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * On grant, the login view is built with createOneKeyLoginView(context, false) and handed to
     * the library. On denial, only the loading is hidden, so the button can be pressed again.
     */
    private void requestPermissions(String... permissions) {
        com.yanzhenjie.permission.AndPermission.with(QuickLoginMainActivity.this).permission(permissions)
                .onGranted(new com.yanzhenjie.permission.Action() {
                    @TargetApi(23)
                    @Override
                    public void onAction(List<String> permissions) {
                        com.chuanglan.shanyan_sdk.a_2.a().a(OneKeyLoginViewBuilder.createOneKeyLoginView(context, false));
                        com.chuanglan.shanyan_sdk.a_2.a().a(false);
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        hideLoading();
                    }
                })
                .start();
    }


    /**
     * 根据状态码处理授权页面的登录
     *
     * @param code   状态码，1000 表示成功，1011 时不做处理
     * @param result 结果字符串
     */
    private void handleAuthResult(int code, String result) {
        Log.e("VVV", "拉起授权页 code=" + code + ", result =" + result);
        // Code 1000 records the time, sets loginState to 1 and calls finishAuthPage. Code 1011
        // leaves both fields and the screen unchanged. Any other code sets loginState to 0 and
        // toasts the result text.
        if (code == 1000) {
            authStartTime = System.currentTimeMillis();
            loginState = 1;
            finishAuthPage(code, result);
        } else if (code == 1011) {
            // 1011 不提示
        } else {
            loginState = 0;
            showToast(result);
        }
    }

    /**
     * 关闭授权页面
     */
    private void finishAuthPage(int code, String result) {
        com.chuanglan.shanyan_sdk.a_2.a().e();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }
    @Override
    protected void onStop() {
        super.onStop();
        hideLoading();
    }


    private void initComponent() {

    }
}
