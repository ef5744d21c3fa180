/*
 * Tells the server which login app belongs to the current AppState.userId, through NetRequest's
 * "user" / "set-user-login-app" call. setUserLoginApp returns as soon as the request is sent, and
 * neither the reply nor an error is passed back to the caller.
 */
package com.example.kingnew.user;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户登录应用设置工具类。
 */
public class UserLoginAppSetter {

    public interface ResultCallback {
        void onSuccess3();
        void onFailure();
    }

    /**
     * 为用户设置登录应用。
     */
    public static void setUserLoginApp(final Context context) {
        // With no userId there is nothing to register, so no request is sent.
        if (TextUtils.isEmpty(AppState.userId)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);
        params.put("userLoginApp", "zz@dianguanjia");


        NetRequest.requestCommon("user",
                "set-user-login-app",
                params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Only the "code" field of the JSON body is read. A body that fails to
                        // parse is printed, and no error is raised.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            if ("200".equals(code)) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are dropped here, with no retry and no message.
                    @Override
                    public void onError(String errorMessage) {
                    }
                });
    }
}
