/*
 * Drives account registration, SMS and voice verification codes, code checks and SMS login for a
 * CreateNewUserView, and writes the resulting session into static AppState fields. Each request
 * method builds a parameter map, sends it through NetRequest, and answers through a matching
 * success or failure callback on the view; the view must be set first with setView. The
 * verification-code requests can store a loginToken in AppState, and onSmsCodeLogin refuses to run
 * without one, so a code must be requested before an SMS login is tried. Registration and SMS
 * login both call UserLoginAppSetter.setUserLoginApp after the session fields are filled. The
 * lifecycle hooks do nothing.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CreateNewUserBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.CardMessage;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.message.UserMessageRegistrar;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.user.UserLoginAppSetter;
import com.example.kingnew.user.about.IntegralHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.view.CreateNewUserView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class CreateNewUserPresenter implements PresenterCreateNewUser {
    private final UrlProvider urlProvider;
    /**
     * Receives every success and failure callback. It must be set before any request method runs,
     * because no callback checks it for null.
     */
    private CreateNewUserView view;
    /**
     * Holds the reply of the latest successful registration request. It is replaced on each call
     * and used only to parse that reply into a CreateNewUserBean.
     */
    private JsonResponse networkResponse;
    private Context context;
    /**
     * The AreaRepository instance for this context. It stores the user id, phone number and
     * password after registration and is passed to StoreManager.loginUser on SMS login.
     */
    private AreaRepository userPreferences;

    @Override
    public void setView(CreateNewUserView view) {
        setCreateNewUserView(view);
    }

    @Inject
    public CreateNewUserPresenter(UrlProvider urlProvider, Context context) {
        this.urlProvider = urlProvider;
        this.context = context;
        userPreferences = AreaRepository.getInstance(context);
    }

    public void setCreateNewUserView(CreateNewUserView createNewUserView) {
        view = createNewUserView;
    }

    @Override
    public void onRequestCreate(String loginPwd, String verifyCode,
                                String phoneNum, String recommendCode) {
        // The company and app ids are read from AppState at call time. The phone number is sent as
        // the screen name and the recommendation code as referralCode.
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("appId", AppState.appId);
        params.put("referralCode", recommendCode);
        params.put("fromWhere", CardMessage.getFromWhere(context));
        params.put("password", loginPwd);
        params.put("screenName", phoneNum);
        params.put("verifyCode", verifyCode);
        NetRequest.requestCommon("user", "add-user-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // An empty reply and a null bean both throw a bare Exception. They therefore
                    // share the fallback registration message in the last catch.
                    if (TextUtils.isEmpty(json)) {
                        throw new Exception();
                    }
                    ServerException.checkResponse(json, context);
                    networkResponse = new JsonResponse();
                    networkResponse.json = json;
                    CreateNewUserBean user = networkResponse.fromJson(CreateNewUserBean.class, context);
                    if (user == null) {
                        throw new Exception();
                    }
                    // From here the session is built in AppState. The phone number becomes
                    // deviceId, and userId is taken from the bean before saveUserInfo, which
                    // receives it together with deviceId and the password.
                    AppState.deviceId = phoneNum;
                    AppState.userId = user.getUserId();
                    UserMessageRegistrar.register(context);
                    AppState.loginPassword = loginPwd;
                    userPreferences.saveUserInfo(AppState.userId, AppState.deviceId, loginPwd);
                    AppState.userName = user.getFirstName();
                    AppState.vipFlag = true;
                    AppState.storeId = user.getStoreId();
                    UserMessageRegistrar.register(context);
                    // groupId is stored as text and then parsed back to an int for currentStore. A
                    // group id of 42 becomes "42" and then 42 again.
                    AppState.groupId = user.getGroupId() + "";
                    AppState.storeContact = AppState.deviceId;
                    AppState.storeOwnerPhone = phoneNum;
                    IntegralHelper.loadIntegral(com.example.kingnew.DaggerApplication.appContext);
                    // A new StoresBean is created when no store is selected yet, so the setters
                    // below never act on a null store. Its address id is set to "0".
                    if (AppState.currentStore == null) {
                        AppState.currentStore = new UserLoginBean.StoresBean();
                    }
                    AppState.currentStore.setStoreId(AppState.storeId);
                    AppState.currentStore.setGroupId(Integer.parseInt(AppState.groupId));
                    AppState.currentStore.setAddressId("0");
                    // Called only after AppState is filled, and the view is told of success after
                    // it. An exception anywhere above skips both calls.
                    UserLoginAppSetter.setUserLoginApp(context);
                    view.onCreateUserSuccess();
                } catch (ServerException se) {
                    view.onCreateUserFailed(se.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    // This branch passes e.toString() rather than the message. The text handed to
                    // ErrorMessages therefore includes the exception class name.
                    view.onCreateUserFailed(ErrorMessages.getErrorMessageOrDefault(e.toString(), context, "注册失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.onCreateUserFailed(ErrorMessages.getErrorMessageOrDefault(error, context, "注册失败"));
            }
        });
    }

    @Override
    public void onRequestVerifyCode(final int type, String phone, String randNum) {
        // The type is passed through unchanged, the store name and user id are taken from AppState
        // as they stand, and the source is fixed to android.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        params.put("storeName", AppState.currentStoreName);
        params.put("userId", AppState.userId);
        params.put("randNum", randNum);
        params.put("source", "android");
        NetRequest.requestVerifyCode(params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                Log.i("VerifyCode", "onSuccess: response received");
                try {
                    if (TextUtils.isEmpty(json)) {
                        throw new Exception();
                    }
                    ServerException.checkResponse(json, context);
                    JSONObject jsonObject = new JSONObject(json);
                    // A parsed reply must carry code 200. Any other value, or a missing code that
                    // makes getInt throw, goes to the fallback message.
                    if (jsonObject.getInt("code") != 200) {
                        throw new Exception();
                    }
                    // The substring test looks at the raw text, so "token" anywhere in the reply
                    // leads to reading data.token. If data or its token is absent, getString
                    // throws, and the request is reported as failed even though the code was 200.
                    if (json.contains("token")) {
                        if (!TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("token"))) {
                            // This is the token that onSmsCodeLogin checks before it will send a
                            // login request.
                            AppState.loginToken = jsonObject.getJSONObject("data").getString("token");
                            Log.i("VerifyCode", "onSuccess: PV.loginToken updated");
                        }
                    }
                    view.onVerifyCodeSuccess();
                } catch (ServerException se) {
                    Log.i("VerifyCode", "Exception: KingnewReqException = " + se.getMessage());
                    view.onVerifyCodeFailed(se.getMessage());
                } catch (Exception e) {
                    Log.i("VerifyCode", "Exception: Exception = " + e.getMessage());
                    view.onVerifyCodeFailed(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取验证码失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.i("VerifyCode", "onError: response = " + error);
                view.onVerifyCodeFailed(ErrorMessages.getErrorMessageOrDefault(error, context, "获取验证码失败"));
            }
        });
    }

    @Override
    public void onRequestVoiceVerifyCode(int type, String numStr) {
        // The phone number is sent as number. type is also read by the listener to decide whether
        // a token is stored.
        Map<String,Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("type", type);
        params.put("className", "me.kingnew.portal.model.Account");
        params.put("number", numStr);
        NetRequest.requestCommon("verifysmscode", "call-voice-verify",
                params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            if (TextUtils.isEmpty(json)) {
                                throw new Exception();
                            }
                            ServerException.checkResponse(json, context);
                            JSONObject dataObj = new JSONObject(json);
                            // Success needs a top-level generateResult equal to the string true. A
                            // reply of {"generateResult":"false"} throws and shows the fallback
                            // message.
                            if (!dataObj.toString().contains("generateResult")
                                    || ! dataObj.getString("generateResult").equals("true")) {
                                throw new Exception();
                            }

                            // Only the type values 100 and 109 store a token. Unlike
                            // onRequestVerifyCode, the token is read from the top level of the
                            // reply rather than from data.
                            if (type == 100 || type == 109) {
                                if (json.contains("token")) {
                                    if (!TextUtils.isEmpty(dataObj.getString("token"))) {
                                        AppState.loginToken = dataObj.getString("token");
                                    }
                                }
                            }
                            view.onVoiceVerifyCodeSuccess();
                        } catch (ServerException se) {
                            view.onVoiceVerifyCodeFailed(se.getMessage());
                        } catch (Exception e) {
                            view.onVoiceVerifyCodeFailed(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),
                                    context, "连接失败"));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        view.onVoiceVerifyCodeFailed(ErrorMessages.getErrorMessageOrDefault(error, context, "连接失败"));
                    }
                });
    }

    @Override
    public void onCheckVerifyCode(String phoneNum, String verifyCode) {
        // Checks the code on the server without logging in. The result is only reported to the
        // view, and no AppState field changes.
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("className", "me.kingnew.portal.model.Account");
        params.put("number", phoneNum);
        params.put("verifyCode", verifyCode);
        NetRequest.requestCommon("verifysmscode", "is-verify-pass", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        ServerException.checkResponse(json, context);
                        // 返回数据是true或
                        // false表示验证码成功与否
                        if (json.contains("true")) {
                            // Any occurrence of the text true in the reply counts as a pass.
                            // Otherwise a ServerException with a fixed message is thrown, so that
                            // message is shown instead of the fallback.
                            view.onCheckVerifyCodeSuccess();
                        } else {
                            throw new ServerException("验证码错误");
                        }
                    } else {
                        // An empty reply is treated as a generic failure and shows the fallback
                        // text.
                        throw new Exception();
                    }
                } catch (ServerException se) {
                    view.onCheckVerifyCodeFailed(se.getMessage());
                } catch (Exception e) {
                    view.onCheckVerifyCodeFailed(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),
                            context, "验证失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.onCheckVerifyCodeFailed(ErrorMessages.getErrorMessageOrDefault(error, context, "验证失败"));
            }
        });
    }

    @Override
    public void onSmsCodeLogin(String phone, String code) {
        // Without a token from an earlier verification-code request, login fails at once and no
        // request is sent.
        if (TextUtils.isEmpty(AppState.loginToken)) {
            view.onSmsLoginFailed("验证码错误");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("appId", AppState.appId);
        params.put("screenName", phone);
        params.put("verifyCode", code);
        params.put("fromWhere", CardMessage.getFromWhere(context));
        // deviceId is set to the phone before the reply arrives, and it stays set even if the
        // login fails.
        AppState.deviceId = phone;
        NetRequest.requestCommon("user", "is-sms-login", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    JSONObject jsonObject = new JSONObject(json);
                    // The reply type chooses the path. SMS_TYPE_LOGIN means an existing account
                    // whose data parses to UserLoginBean; any other type is handled as a new
                    // registration.
                    if (jsonObject.getString("type").equals(Constants.SMS_TYPE_LOGIN)) {
                        UserLoginBean user = JsonUtil.fromJson3(jsonObject.getString("data"),
                                UserLoginBean.class);
                        if (user == null) {
                            throw new Exception();
                        }
                        StoreManager.loginUser(context, userPreferences, false, user);
                        UserLoginAppSetter.setUserLoginApp(context);
                        view.onSmsLoginSuccess(Constants.SMS_TYPE_LOGIN);
                    } else {
                        // The new account's CreateNewUserBean is copied into a UserLoginBean with
                        // one store built by StoreManager.createStoreFromUser. Both paths can then
                        // use the same StoreManager.loginUser call.
                        CreateNewUserBean user = JsonUtil.fromJson3(jsonObject.getString("data"),
                                CreateNewUserBean.class);
                        if (user == null) {
                            throw new Exception();
                        }
                        // No password is entered on this path, so the stored login password is
                        // cleared. deviceId is then taken from the server's screen name rather
                        // than from the typed phone.
                        AppState.loginPassword = "";
                        AppState.deviceId = user.getScreenName();
                        UserLoginBean userLogin = new UserLoginBean();
                        userLogin.setUserId(user.getUserId());
                        userLogin.setScreenName(user.getScreenName());
                        userLogin.setFirstName(user.getFirstName());
                        userLogin.setPortraitURL(user.getPortraitURL());
                        userLogin.setCompanyId(user.getCompanyId());
                        ArrayList<UserLoginBean.StoresBean> storesBeanList = new ArrayList<>();
                        storesBeanList.add(StoreManager.createStoreFromUser(user));
                        userLogin.setStores(storesBeanList);
                        StoreManager.loginUser(context, userPreferences, false, userLogin);
                        UserLoginAppSetter.setUserLoginApp(context);
                        view.onSmsLoginSuccess(Constants.SMS_TYPE_REGISTER);
                    }
                } catch (ServerException se) {
                    view.onSmsLoginFailed(se.getMessage());
                } catch (Exception e) {
                    // Unlike the other requests, failures here use getErrorMessage with no
                    // fallback text.
                    view.onSmsLoginFailed(ErrorMessages.getErrorMessage(e.getMessage(), context));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.onSmsLoginFailed(ErrorMessages.getErrorMessage(error, context));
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
