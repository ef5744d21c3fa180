/*
 * Runs the two-step sign-in flow against the server. onRequestCompanyID resolves the company and
 * app ids for this device and build, then stores them in AppState and in a private preferences
 * file. onRequestLogin then sends those ids to log the user in. Both requests report back only
 * through the AuthView given to setView, so setView must be called before either request returns.
 * A successful login saves the raw response as "loginInfo" in PreferenceUtil, and loginFromCache
 * replays that saved response when a relogin cannot reach the server.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.CardMessage;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.user.UserLoginAppSetter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.view.AuthView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Fetches the company ids and logs in with the phone and password held in AppState (Basic
 * header). A relogin that fails for want of network logs in from the cached "loginInfo" and
 * reports "网络异常".
 */
public class UserLoginPresenter implements PresenterUserLogin {
    private Context context;
    /**
     * Holds the cached login response between a successful online login and a later offline
     * relogin.
     */
    private PreferenceUtil preferenceUtil;
    private AuthView view;

    @Inject
    public UserLoginPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.preferenceUtil = preferenceUtil;
        this.context = context;
    }

    @Override
    public void setView(AuthView view) {
        this.view = view;
    }

    @Override
    public void onRequestCompanyID() {
        // Device and build details sent with the company lookup; appVersion is a fixed string
        // rather than one read from the package.
        Map<String, Object> params = new HashMap<>();
        params.put("webId", "store.kingnew.me");
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("systemName", Build.PRODUCT);
        params.put("appVersion", "1.0.0");
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        params.put("fromWhere", CardMessage.getFromWhere(context));
        NetRequest.requestCommon("company", "get-company-by-web-id-from-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // A ServerException raised here is shown with its own message. Any other
                    // failure, such as get throwing because companyId or appId is missing, falls
                    // back to "请求失败".
                    ServerException.checkResponse(json, context);
                    JSONObject result = new JSONObject(json);
                    // AppState is set before the preferences write and before the view is told, so
                    // a login started from onCompanyIdReceived reads the new ids.
                    AppState.companyId = result.get("companyId").toString();
                    AppState.appId = result.get("appId").toString();
                    SharedPreferences.Editor editor = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit();
                    editor.putString("companyId", AppState.companyId);
                    editor.putString("appId", AppState.appId);
                    // commit writes synchronously, so the ids are stored before
                    // onCompanyIdReceived runs.
                    editor.commit();
                    view.onCompanyIdReceived();
                } catch (ServerException e) {
                    view.onCompanyIdFailed(e.getMessage());
                } catch (Exception e) {
                    view.onCompanyIdFailed(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.onCompanyIdFailed(ErrorMessages.getErrorMessageOrDefault(error, context, "请求失败"));
            }
        });
    }

    @Override
    public void onRequestLogin(final boolean relogin) {
        Map<String, Object> params = new HashMap<>();
        // Whatever AppState holds at call time is sent, so this depends on onRequestCompanyID
        // having succeeded first.
        params.put("companyId", AppState.companyId);
        params.put("appId", AppState.appId);
        NetRequest.requestCommon("user", "is-login-multistore", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JsonResponse response = new JsonResponse();
                    response.json = json;
                    // A null bean is turned into an exception so it reaches the generic branch,
                    // whose message is built from e.toString().
                    UserLoginBean user = response.fromJsonWithFlag(UserLoginBean.class, context, true);
                    if (user == null) {
                        throw new Exception();
                    }
                    // The online login passes false as the third argument, while the cached path
                    // in loginFromCache passes true.
                    StoreManager.loginUser(context, AreaRepository.getInstance(context), false, user);
                    // Saved only after loginUser returns without throwing, so the cache always
                    // holds the last response that completed a login.
                    preferenceUtil.putString("loginInfo", json);
                    UserLoginAppSetter.setUserLoginApp(context);
                    view.onLoginSuccess();
                } catch (ServerException e) {
                    view.onLoginFailed(e.getMessage());
                } catch (Exception e) {
                    view.onLoginFailed(ErrorMessages.getLoginFailureMessage(e.toString()));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // The && short-circuits, so the cache is tried only on a relogin. A first login,
                // or a relogin with no usable cache, gets the message derived from the network
                // error.
                if (relogin && loginFromCache()) {
                    view.onLoginFailed("网络异常");
                } else {
                    view.onLoginFailed(ErrorMessages.getLoginFailureMessage(error));
                }
            }
        });
    }

    /**
     * Returns true only when a non-empty "loginInfo" exists and both the parse and loginUser
     * complete. A missing value gives false, and any exception is printed and also gives false.
     */
    private boolean loginFromCache() {
        try {
            String loginInfo = preferenceUtil.getString("loginInfo");
            if (TextUtils.isEmpty(loginInfo)) {
                return false;
            }
            StoreManager.loginUser(context, AreaRepository.getInstance(context), true, JsonUtil.fromJson3(loginInfo, UserLoginBean.class));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The presenter starts nothing of its own, so the lifecycle callbacks are empty.
     */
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
