package com.example.kingnew.user;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;

import java.util.HashMap;
import java.util.Map;

/**
 * 多门店登录判断工具类。
 */
public class MultiStoreLoginChecker {

    /** True while a request is pending, so the cache test does not trust an unconfirmed value. */
    private static boolean checking;

    public interface LoginCheckCallback {
        void onLoginSuccess();      // 登录成功

        void onLoginFailure();      // 登录失败
    }

    /**
     * 登录判断方法。
     *
     * @param context   上下文
     * @param userId    用户 ID
     * @param callback  回调接口
     */
    public static void checkMultiStoreLogin(final Context context, String userId, final LoginCheckCallback callback) {
        // An empty userId fails at once, before AppState.loginPassword or the network is touched.
        if (TextUtils.isEmpty(userId)) {
            callback.onLoginFailure();
            return;
        }

        // A non-empty loginPassword works as a cached result. The callback fires synchronously against
        // it, and no request is sent.
        if (!checking && !TextUtils.isEmpty(AppState.loginPassword)) {
            if (AppState.loginPassword.equals(userId)) {
                callback.onLoginSuccess();
            } else {
                callback.onLoginFailure();
            }
            return;
        }

        // This is set before the request, because NetRequest sends it as the Basic password the
        // server checks. Until the reply, checking keeps the cache test from trusting it. Every
        // failure path resets it to "", so the next call sends the request again.
        AppState.loginPassword = userId;
        checking = true;
        final String requestedUserId = userId;

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("appId", AppState.appId);


        NetRequest.requestCommon("user",
                "is-login-multistore",
                params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        checking = false;
                        try {
                            JsonResponse jsonResponse = new JsonResponse();
                            jsonResponse.json = response;

                            UserLoginBean result = jsonResponse.fromJsonWithFlag(
                                    UserLoginBean.class, context, true);

                            // A null parse result counts as a failure, the same as an exception.
                            if (result != null) {
                                AppState.loginPassword = requestedUserId;
                                AreaRepository repository = AreaRepository.getInstance(context);
                                // Login info is saved only after a non-null result, before the
                                // success callback.
                                repository.saveUserInfo(AppState.userId, AppState.deviceId, AppState.loginPassword);
                                callback.onLoginSuccess();
                            } else {
                                AppState.loginPassword = "";
                                callback.onLoginFailure();
                            }
                        } catch (ServerException e) {
                            AppState.loginPassword = "";
                            callback.onLoginFailure();
                        } catch (Exception e) {
                            AppState.loginPassword = "";
                            callback.onLoginFailure();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        checking = false;
                        AppState.loginPassword = "";
                        callback.onLoginFailure();
                    }
                });
    }
}
