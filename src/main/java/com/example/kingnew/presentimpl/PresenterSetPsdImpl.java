/*
 * Sends a password change for the current AppState.userId, with the SMS code and the new password,
 * to one of two server methods chosen by the public entry point. On success it updates
 * AppState.loginPassword and the locally saved user info, then tells the VerifyCodeView. Server
 * errors, parse errors and network errors all end in onSetPasswordError.
 */
package com.example.kingnew.presentimpl;

import android.content.Context;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterSetPsd;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.view.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the user's password with an SMS code; the new password is kept for later logins.
 */
public class PresenterSetPsdImpl implements PresenterSetPsd {
    private Context context;
    private VerifyCodeView view;

    public PresenterSetPsdImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setView(VerifyCodeView view) {
        this.view = view;
    }

    /**
     * The caller passes the SMS code first, then the new password.
     */
    @Override
    public void onSetPsdAfterLogin(String verifyCode, String pwd) {
        // The arguments are reordered into setPassword's (pwd, verifyCode) order here;
        // onSetPsdWhenCreate already receives them in that order.
        setPassword("set-password-code", pwd, verifyCode);
    }

    @Override
    public void onSetPsdWhenCreate(String pwd, String verifyCode) {
        setPassword("set-password-by-verify-code", pwd, verifyCode);
    }

    /**
     * method picks the server endpoint. pwd is final because the callback reads it after the
     * request returns.
     */
    private void setPassword(String method, final String pwd, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);
        params.put("verifyCode", verifyCode);
        params.put("password", pwd);
        NetRequest.requestCommon("user", method, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // Local state changes only after checkResponse passes, so a rejected change
                    // leaves the stored password as it was.
                    AppState.loginPassword = pwd;
                    // Stores AppState.userId and AppState.deviceId together with the new password,
                    // so both must already be set.
                    AreaRepository.getInstance(context).saveUserInfo(AppState.userId, AppState.deviceId, pwd);
                    view.onPasswordSet();
                } catch (ServerException e) {
                    view.onSetPasswordError(e.getMessage());
                } catch (Exception e) {
                    // Non-server failures use "设置密码失败" as the fallback message, the same as
                    // network errors below.
                    view.onSetPasswordError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "设置密码失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.onSetPasswordError(ErrorMessages.getErrorMessageOrDefault(error, context, "设置密码失败"));
            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
