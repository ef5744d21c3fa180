/*
 * Runs a phone-number one-key login through the imported SDK, then logs the user into the app's
 * own server. The first chain starts at initShanyanSdk. It asks for READ_PHONE_STATE, then runs
 * SDK setup, a prefetch and the authorization page in turn, and each step moves on only when its
 * success code comes back. The parsed token fields go to a LoginResultListener. The second chain
 * is entered through loginWithShanyanInfo or startLogin; it makes sure AppState holds a company id
 * and an app id, fetching and saving them if absent, before calling a login endpoint, storing the
 * login and opening the next activity. The static AppState fields and the one static progress
 * dialog are shared by all of these calls.
 */
package com.example.kingnew.user.aboutuser;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.chuanglan.shanyan_sdk.d.d_2;
import com.chuanglan.shanyan_sdk.d.e_2;
import com.chuanglan.shanyan_sdk.f.j;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.MainActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ShanyanInfoBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.CardMessage;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.LoadingDialog;
import com.example.kingnew.network.ApiClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.OneKeyLoginViewBuilder;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.ErrorMessages;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static, so all login state lives in AppState and progressDialog and is shared by
 * every caller.
 */
public class ShanyanHelper {
    private static final String TAG = "ShanyanHelper";
    /**
     * Set only by showProgressDialog and closed by dismissProgressDialog. It stays null until
     * startLogin runs, so on the loginWithShanyanInfo path a dismiss does nothing unless a dialog
     * from an earlier startLogin is still showing.
     */
    private static LoadingDialog progressDialog;

    /**
     * 初始化sdk
     */
    public static void initShanyanSdk(final Context context,LoginResultListener loginResultListener,boolean isNewConfig) {
        // The granted callback starts the chain. A denial ends it through onError2, and no SDK
        // call is made.
        AndPermission.with(context).permission("android.permission.READ_PHONE_STATE").onGranted(new com.yanzhenjie.permission.Action() {
            @Override
            @TargetApi(23)
            public void onAction(List<String> permissions) {
                // initSdk carries the chain on from inside its own callback, reaching
                // prefetchPhoneNumber and then authorizeLogin.
                initSdk(context, loginResultListener,isNewConfig);

                com.chuanglan.shanyan_sdk.a_2.a().c();
            }
        }).onDenied(new com.yanzhenjie.permission.Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                loginResultListener.onError2("权限被拒绝");
            }
        }).start();
    }


    /**
     * Hands the SDK a callback in which only code 1022 moves on to prefetchPhoneNumber. Any other
     * code ends the chain and passes the SDK's result text to onError2.
     */
    private static void initSdk(final Context context, final LoginResultListener listener, final boolean isNewConfig){
        com.chuanglan.shanyan_sdk.a_2.a().a(new d_2() {
            @Override
            public void a(int code, String result) {
                Log.e("ShanyanHelper","初始化 code = "+code+", result = "+result);
                if (code == 1022) {
                    prefetchPhoneNumber(context, listener,isNewConfig);
                    com.chuanglan.shanyan_sdk.a_2.a().d();
                }else {
                    listener.onError2(result);
                }
            }
        });
    }

    /**
     * 预取号
     **/
    private static void prefetchPhoneNumber(final Context context, final LoginResultListener listener, final boolean isNewConfig) {
        // As in initSdk, 1022 is the only code that advances, this time to authorizeLogin. For any
        // other code the result string becomes the error text.
        com.chuanglan.shanyan_sdk.a_2.a().a(new e_2() {
            @Override
            public void a(int code, String result) {
                Log.e("ShanyanHelper"," 预取号code=" + code + "result=" + result);
                if (code == 1022) {

                    authorizeLogin(context,listener,isNewConfig);

                } else {

                    listener.onError2(result);
                }
            }
        });
    }

    /**
     * 拉取授权页登录
     */
    public static void authorizeLogin(final Context context, final LoginResultListener listener, final boolean isNewConfig) {

        // authorizeLogin is public, so it checks READ_PHONE_STATE itself rather than relying on
        // initShanyanSdk having done so.
        AndPermission.with(context).permission("android.permission.READ_PHONE_STATE").onGranted(new com.yanzhenjie.permission.Action() {
            @Override
            @TargetApi(23)
            public void onAction(List<String> permissions) {
                // The result callback is registered before the page configuration on the next
                // lines.
                com.chuanglan.shanyan_sdk.a_2.a().a(10, new com.chuanglan.shanyan_sdk.d.b_2() {
                    @Override
                    public void a(int code, String result) {
                        // 1000 parses the result into a bean, 1011 (login page closed) exits the
                        // app without notifying the listener, and any other code is an error.
                        if (code == 1000) {
                            parseShanyanInfo(context, result,listener);
                        }else if (code == 1011) {
                            DaggerApplication.getInstance().exitApp();
                        }else {
                            // Checked only on this error branch, so the user sees a network hint
                            // in addition to the onError2 report, not instead of it.
                            if (!NetworkUtil.isNetworkAvailable(context)){
                                ErrorMessages.showToast("网络连接失败，请检查网络连接");
                            }
                            listener.onError2(result);
                        }
                    }
                });

                // isNewConfig is passed unchanged through initSdk and prefetchPhoneNumber; in this
                // class it is used only by this builder call.
                com.chuanglan.shanyan_sdk.a_2.a().a(OneKeyLoginViewBuilder.createOneKeyLoginView(context,isNewConfig));
                com.chuanglan.shanyan_sdk.a_2.a().a(false);

            }
        }).onDenied(new com.yanzhenjie.permission.Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                listener.onError2("权限被拒绝");
            }
        }).start();
    }

    /**
     * Receives the outcome of the SDK chain. onSuccess2 comes from parseShanyanInfo with the token
     * fields. onError2 carries the SDK's text, the permission-denied message or an exception
     * message. A closed login page (1011) reaches neither method.
     */
    public interface LoginResultListener{
        void onSuccess2(ShanyanInfoBean infoBean);
        void onError2(String errString);
    }

    /**
     * Copies the SDK's JSON result into a ShanyanInfoBean built with the configured app id and
     * key. optString returns an empty string for a missing field, so absent fields do not fail;
     * only a result that cannot be parsed throws. onSuccess2 runs inside the try, so an exception
     * thrown by the listener itself is also shown as 登录失败 and reported through onError2.
     */
    public static void parseShanyanInfo(final Context context,String result,final LoginResultListener listener) {
        try {

            long curTime = System.currentTimeMillis();
            JSONObject jsonData = new JSONObject(result);

            // Logs the appId the SDK returned next to the configured one, which makes a mismatch
            // between the two easy to spot.
            Log.i(TAG, "requestPhoneInfo: appid = " + jsonData.optString("appId") + ", SHANYAN_APP_ID = " + ("YOUR_SHANYAN_APP_ID"));

            ShanyanInfoBean shanyanInfoBean = new ShanyanInfoBean("YOUR_SHANYAN_APP_ID", "YOUR_SHANYAN_APP_KEY");
            shanyanInfoBean.setAccessToken(jsonData.optString("accessToken"));
            shanyanInfoBean.setTelecom(jsonData.optString("telecom"));
            shanyanInfoBean.setTimestamp(jsonData.optString("timestamp"));
            shanyanInfoBean.setRandoms(jsonData.optString("randoms"));
            shanyanInfoBean.setVersion(jsonData.optString("version"));
            shanyanInfoBean.setSign(jsonData.optString("sign"));
            shanyanInfoBean.setDevice(jsonData.optString("device"));

            listener.onSuccess2(shanyanInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showToast("登录失败");
            listener.onError2(e.getMessage());
        }
    }


    private static void requestPhoneNumber(final Context context, final  ShanyanInfoBean shanyanInfoBean, final long startTime,final LoginResultListener listener)  {
        new ApiClient().verifyShanyanToken(shanyanInfoBean.getAppId(),shanyanInfoBean.getAccessToken(),shanyanInfoBean.getTelecom(),shanyanInfoBean.getTimestamp(),shanyanInfoBean.getRandoms(),shanyanInfoBean.getSign(),shanyanInfoBean.getVersion(),shanyanInfoBean.getDevice()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String result = new String(response.body().bytes());
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    Log.i("devuser", "onResponse: json = " + json.toString());
                    if (code == 200000) {
                        JSONObject jsonData = json.getJSONObject("data");

                        String mobileNumber = jsonData.optString("mobileName");

                        String phoneNumberOrigin = mobileNumber;
                        // 解密手机号
                        String phoneNumber = j.b(phoneNumberOrigin, "YOUR_SHANYAN_APP_KEY");
                        long endTime = System.currentTimeMillis();
                        long diff = endTime - startTime;

                        shanyanInfoBean.setPhoneNum(phoneNumber);
                        listener.onSuccess2(shanyanInfoBean);

                    } else {
                        String message = json.optString("message");
                        listener.onError2(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError2(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                listener.onError2(t.getMessage());
            }
        });
    }


    /**
     * 一键登录接口
     */

    public static void loginWithShanyanInfo(Context context, ShanyanInfoBean shanyanInfoBean){
        // Without a company id or app id, these are fetched first; fetchCompanyInfo then calls
        // loginByPhone itself, so AppState.appId is set before it is sent as dianAppId.
        if(TextUtils.isEmpty(AppState.companyId)||TextUtils.isEmpty(AppState.appId)){
            fetchCompanyInfo(context,false,shanyanInfoBean);
        }else {
            loginByPhone(context, shanyanInfoBean);
        }
    }
    /**
     * Logs in through is-login-multistore rather than with a phone token. It first writes the
     * Constants.ExperienceZH and ExperienceMM values into AppState and shows the blocking progress
     * dialog. The later callbacks dismiss that dialog on every outcome, success or failure.
     */
    public static void startLogin(Context context){
        AppState.deviceId = Constants.ExperienceZH;
        AppState.loginPassword = Constants.ExperienceMM;

        showProgressDialog(context);
        // The same test as in loginWithShanyanInfo. Here isLogin is true, so after the fetch
        // control returns to checkLoginMultiStore and the null bean is never read.
        if(TextUtils.isEmpty(AppState.companyId)||TextUtils.isEmpty(AppState.appId)){
            fetchCompanyInfo(context,true,null);
        }else {
            checkLoginMultiStore(context);
        }
    }

    /**
     * Looks up the company for the fixed web id, sending device and app details. On success it
     * writes companyId and appId into both AppState and the SP_NAME_COMPANY preferences. isLogin
     * picks the next step: true goes to checkLoginMultiStore and ignores shanyanInfoBean, while
     * false goes to loginByPhone, which reads the bean, so the bean must then be non-null.
     */
    public static void fetchCompanyInfo(Context context,boolean isLogin,ShanyanInfoBean shanyanInfoBean) {

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("webId", "store.kingnew.me");
        param.put("systemVersion", Build.VERSION.RELEASE);
        param.put("systemName", android.os.Build.PRODUCT);
        param.put("appVersion", "1.0.0");
        param.put("phoneBrand", Build.BRAND);
        param.put("phoneModel", Build.MODEL);
        param.put("fromWhere", CardMessage.getFromWhere(context));
        NetRequest.requestCommon("company", "get-company-by-web-id-from-with-app", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    //若有错则抛出异常
                    ServerException.checkResponse(json, context);
                    JSONObject result = new JSONObject(json);
                    // get, unlike optString, throws JSONException on a missing key, and the
                    // generic catch turns that into a toast. The fields are set one at a time, so
                    // a missing appId leaves the new companyId already in AppState but nothing
                    // saved to preferences.
                    AppState.companyId = result.get("companyId").toString();
                    AppState.appId = result.get("appId").toString();

                    SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("companyId",AppState.companyId);
                    editor.putString("appId",AppState.appId);
                    // commit writes synchronously, so both ids are on disk before the next request
                    // is started.
                    editor.commit();

                    if (isLogin){
                        checkLoginMultiStore(context);
                    }else {
                        loginByPhone(context,shanyanInfoBean);
                    }


                } catch (ServerException e) {
                    dismissProgressDialog();
                    //若返回了错误信息
                    ErrorMessages.showToast(e.getMessage());
                } catch (Exception e) {
                    dismissProgressDialog();
                    ErrorMessages.showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                dismissProgressDialog();
                ErrorMessages.showToast(ErrorMessages.getErrorMessageOrDefault(result, context, "请求失败"));

            }
        });
    }
    /**
     * Sends the stored companyId and appId to is-login-multistore and parses the reply with
     * JsonResponse.fromJsonWithFlag. A ServerException from that parse is shown with its own
     * message; a null bean is shown as 登录失败.
     */
    public static void checkLoginMultiStore(final Context context) {
        Map<String, Object> param = new HashMap<>();
        param.put("companyId",AppState.companyId);
        param.put("appId",AppState.appId);

        NetRequest.requestCommon("user", "is-login-multistore", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {

                try {
                    JsonResponse jsonResponse = new JsonResponse();
                    jsonResponse.json = json;
                    UserLoginBean data = jsonResponse.fromJsonWithFlag(UserLoginBean.class, context, true);
                    if (data != null) {

                        dismissProgressDialog();

                        // Rewrites the AppState identity with the Experience constants, this time
                        // into loginToken rather than the loginPassword that startLogin set.
                        AppState.deviceId = Constants.ExperienceZH;
                        AppState.loginToken = Constants.ExperienceMM;

                        AreaRepository dao = AreaRepository.getInstance(context);

                        StoreManager.loginUser(context,dao,false, data);
                        ErrorMessages.showToast("登录成功");
                        PreferenceUtil preferenceUtil = new PreferenceUtil(context);
                        // Saves the whole response string here, whereas loginByPhone saves only
                        // its data field under the same key.
                        preferenceUtil.putString("loginInfo",json);


                        Intent intent = new Intent(context, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task, so
                        // MainActivity becomes its only activity and Back does not return to the
                        // login screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);

                        com.chuanglan.shanyan_sdk.a_2.a().e();

                    } else {

                        dismissProgressDialog();
                        ErrorMessages.showToast("登录失败");
                    }

                } catch (ServerException e) {
                    dismissProgressDialog();
                    //若返回了错误信息
                    ErrorMessages.showToast(e.getMessage());
                } catch (Exception e) {
                    dismissProgressDialog();
                    ErrorMessages.showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "登录失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                dismissProgressDialog();
                ErrorMessages.showToast(ErrorMessages.getErrorMessageOrDefault(result, context, "登录失败"));
            }
        });

    }



    /**
     * 闪验token登录
     */
    public static void loginByPhone(final Context context, ShanyanInfoBean shanyanInfoBean) {

        // Sends every token field from the bean plus the configured app key, and adds
        // AppState.appId as dianAppId. loginWithShanyanInfo makes sure that id is set before this
        // method is reached.
        Map<String, Object> param = new HashMap<>();
        param.put("appId", shanyanInfoBean.getAppId());
        param.put("appKey", shanyanInfoBean.getAppKey());
        param.put("accessToken", shanyanInfoBean.getAccessToken());
        param.put("telecom", shanyanInfoBean.getTelecom());
        param.put("timestamp", shanyanInfoBean.getTimestamp());
        param.put("randoms", shanyanInfoBean.getRandoms());
        param.put("sign", shanyanInfoBean.getSign());
        param.put("version", shanyanInfoBean.getVersion());
        param.put("device", shanyanInfoBean.getDevice());
        param.put("dianAppId",AppState.appId);

        NetRequest.requestCommon("user", "login-by-phone", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {

                try {
                    //若有错则抛出异常
                    ServerException.checkResponse(json, context);
                    JSONObject result = new JSONObject(json);
                    // The dialog is closed as soon as the reply parses, so the branch below that
                    // shows only the server message needs no dismiss of its own. The later dismiss
                    // calls do nothing because of the isShowing check.
                    dismissProgressDialog();

                    // code is compared as text, so a missing code, which optString reads as an
                    // empty string, counts as a failure.
                    if (result.optString("code").equals("200")) {

                        UserLoginBean data = JsonUtil.fromJson3(result.optString("data"), UserLoginBean.class);
                        if (data != null) {

                            dismissProgressDialog();

                            // The screen name becomes AppState.deviceId and is also sent as
                            // phoneNum to the new-user screen. The token comes from the top-level
                            // Token field, not from data, and the stored password is cleared.
                            AppState.deviceId = data.getScreenName();
                            AppState.loginToken = result.optString("Token");
                            AppState.loginPassword = "";
                            String type = result.optString("type");

                            AreaRepository dao = AreaRepository.getInstance(context);

                            StoreManager.loginUser(context,dao,false, data);
                            ErrorMessages.showToast("登录成功");
                            PreferenceUtil preferenceUtil = new PreferenceUtil(context);
                            preferenceUtil.putString("loginInfo",result.optString("data"));

                            Intent intent;
                            // A type equal to Constants.SMS_TYPE_LOGIN opens MainActivity. Any
                            // other value, including the empty string read for a missing field,
                            // opens CreateNewUserActivityStep2.
                            if (type.equals(Constants.SMS_TYPE_LOGIN)) {
                                intent = new Intent(context, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("isForgetGestureLock", false);
                            } else {
                                intent = new Intent(context, CreateNewUserActivityStep2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("phoneNum", AppState.deviceId);
                            }

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);

                            com.chuanglan.shanyan_sdk.a_2.a().e();

                        } else {

                            dismissProgressDialog();
                            ErrorMessages.showToast("登录失败");
                        }

                    }else {

                        if (!TextUtils.isEmpty(result.optString("message"))) {
                            ErrorMessages.showToast(result.optString("message"));
                        } else {

                            dismissProgressDialog();
                            ErrorMessages.showToast("登录失败");
                        }
                    }
                } catch (ServerException e) {
                    dismissProgressDialog();
                    //若返回了错误信息
                    ErrorMessages.showToast(e.getMessage());
                } catch (Exception e) {
                    dismissProgressDialog();
                    ErrorMessages.showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "登录失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                dismissProgressDialog();
                ErrorMessages.showToast(ErrorMessages.getErrorMessageOrDefault(result, context, "登录失败"));
            }
        });
    }


    /**
     * 显示进度条提示框
     */
    private static void showProgressDialog(Context context) {
        // Replaces the shared field with a new dialog that cannot be cancelled, so Back does not
        // close it and it goes away only through dismissProgressDialog.
        progressDialog = new LoadingDialog(context, "请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 关闭进度条提示框
     */
    private static void dismissProgressDialog() {
        // The null check covers paths that never showed a dialog, and the isShowing check makes
        // repeated calls within one callback harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
