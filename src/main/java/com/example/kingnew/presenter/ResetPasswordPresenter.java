/*
 * Resets a user's password with one request. It sends the phone number as screenName, together
 * with the verification code, the new password and AppState.companyId, then checks the reply with
 * ServerException.checkResponse. Success calls onResetSuccess; any failure ends in onRequestError.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.view.ResetPasswordView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ResetPasswordPresenter implements PresenterResetPassword {
    private Context context;
    private ResetPasswordView view;

    @Inject
    public ResetPasswordPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.context = context;
    }

    @Override
    public void setView(ResetPasswordView view) {
        this.view = view;
    }

    /**
     * Both callers pass the new password first, then the checked code, then the phone.
     */
    @Override
    public void onResetPassword(String pwd, String verifyCode, String phoneNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("screenName", phoneNum);
        params.put("verifyCode", verifyCode);
        params.put("password", pwd);
        NetRequest.requestCommon("user", "re-set-user-passwd", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // A server error thrown here shows its own message. Other exceptions are
                    // mapped by ErrorMessages, falling back to a default reset-failure text.
                    ServerException.checkResponse(json, context);
                    view.onResetSuccess();
                } catch (ServerException e) {
                    view.onRequestError(e.getMessage());
                } catch (Exception e) {
                    view.onRequestError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "重置失败"));
                    // Only unexpected exceptions are logged; network errors arriving in onError
                    // are not.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // A network failure is mapped the same way, with the same default reset-failure
                // text.
                view.onRequestError(ErrorMessages.getErrorMessageOrDefault(error, context, "重置失败"));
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
