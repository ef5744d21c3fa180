/*
 * Sends two requests, one to add a store assistant and one for an SMS verification code, and
 * reports the results to the bound view. Both follow the same pattern: a non-empty response body
 * goes through checkResponse first, and the message of a ServerException is shown directly. Any
 * other exception or network error is mapped through ErrorMessages with a fixed fallback text. A
 * successful but empty body ends silently in both, with no success or error callback. Only
 * addInviteInsider shows a loading indicator before its request.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.view.InviteInsiderView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class InviteInsiderPresenter implements PresenterInviteInsider {
    private final UrlProvider urlProvider;
    private final PreferenceUtil preferenceUtil;

    private InviteInsiderView view;
    private JsonResponse service;
    private Context context;

    @Override
    public void setView(InviteInsiderView v) {
        bindView(v);
    }

    @Inject
    public InviteInsiderPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.urlProvider = urlProvider;
        this.preferenceUtil = preferenceUtil;
        this.context = context;
    }

    public void bindView(InviteInsiderView pr) {
        this.view = pr;
    }

    @Override
    public void addInviteInsider(Map<String, Object> params) {
        // Hidden at the start of both callbacks, so the indicator clears even when the body is
        // empty and nothing else is reported.
        view.showLoading();
        NetRequest.requestCommon("user", "add-assistant-with-app-v360", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String str) {
                view.hideLoading();
                try {
                    if (!TextUtils.isEmpty(str)) {
                        ServerException.checkResponse(str, context);
                        // Reached only when checkResponse does not throw.
                        view.onInviteSuccess();
                    }
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "\u5220\u9664\u5931\u8d25"));
                }
            }

            @Override
            public void onError(String str) {
                view.hideLoading();
                view.showMessage(ErrorMessages.getErrorMessageOrDefault(str, context, "\u5220\u9664\u5931\u8d25"));
            }
        });
    }

    @Override
    public void onRequestVerificationCode(String phoneNum) {
        // Fixed account-class, classPK, serviceContext and type fields go beside the phone number,
        // and the store name and app id come from AppState. type is sent as the string "7".
        Map<String, Object> params = new HashMap<>();
        params.put("className", "me.kingnew.portal.model.Account");
        params.put("number", phoneNum);
        params.put("storeName", AppState.currentStoreName);
        params.put("appId", AppState.appId);
        params.put("classPK", 100);
        params.put("serviceContext.uuid", "64cff2df-ffea-4df7-86f6-26d10deb2h01");

        params.put("type", "7");
        NetRequest.requestCommon("verifysmscode", "add-verify-sms-code", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    if (!TextUtils.isEmpty(str)) {
                        ServerException.checkResponse(str, context);
                        // Only this success path confirms the send; an empty body shows nothing.
                        view.showMessage("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
                    }
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String str) {
                view.hideLoading();
                view.showMessage(ErrorMessages.getErrorMessageOrDefault(str, context, "\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25"));
            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onDestroy() {

    }
}
