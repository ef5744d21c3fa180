/*
 * Loads store staff lists from the server and keeps the last parsed list in members for
 * getStoreMembers. Two request paths fill that field: onRequestInsiders parses the whole response
 * body as a member list, while getAllStoreUsers expects a code-and-data envelope and parses only
 * its data array. Both show the loading indicator first and hide it as soon as either callback
 * arrives, then pass the list to showMembers or show a message. An empty body is turned into an
 * exception so it follows the same message path as a parse error.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.view.InsiderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsiderPresenter implements PresenterInsider {
    private final UrlProvider urlProvider;
    private final PreferenceUtil preferenceUtil;

    private InsiderView view;
    private Context context;
    /**
     * Starts as an empty list, so getStoreMembers returns an empty list rather than null before
     * any response arrives. Each successful parse replaces it.
     */
    private List<StoreMemberBean> members;

    @Override
    public void setView(InsiderView v) {
        bindView(v);
    }

    @Override
    public void onRequestInsiders() {

        // Shown before the request; both callbacks hide it first, before any parsing.
        view.showLoading();
        Map<String, Object> params_insider = new HashMap<>();
        params_insider.put("companyId", AppState.companyId);
        params_insider.put("groupId", AppState.groupId);
        params_insider.put("storeId", AppState.storeId);

        NetRequest.requestCommonWithContext("user", "get-store-assistents-with-app", params_insider, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String str) {
                view.hideLoading();
                try {
                    if (!TextUtils.isEmpty(str)) {
                        ServerException.checkResponse(str, context);
                        members = JsonUtil.fromJson2(str, new TypeToken<List<StoreMemberBean>>() {
                        }.getType());
                        view.showMembers(members);

                    } else {
                        // Sends an empty body into the generic catch below, which shows the same
                        // fallback text as a network error.
                        throw new Exception("\u83b7\u53d6\u5e97\u5458\u5217\u8868\u5931\u8d25");
                    }
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "\u83b7\u53d6\u5e97\u5458\u5217\u8868\u5931\u8d25"));
                }
            }

            @Override
            public void onError(String str) {
                view.hideLoading();
                view.showMessage(ErrorMessages.getErrorMessageOrDefault(str, context, "\u83b7\u53d6\u5e97\u5458\u5217\u8868\u5931\u8d25"));
            }
        }, false);
    }

    /**
     * Returns the field itself, not a copy, holding the result of whichever request completed
     * last.
     */
    @Override
    public List<StoreMemberBean> getStoreMembers() {
        return members;
    }

    /**
     * queryType picks the endpoint. A value of 0 or more is sent as type to get-all-store-users,
     * so 2 sends type 2. Any negative value calls the presell endpoint with only groupId.
     */
    @Override
    public void getAllStoreUsers(int queryType) {
        view.showLoading();
        Map<String, Object> params_insider = new HashMap<>();
        params_insider.put("groupId", AppState.groupId);
        String apiName;
        if (queryType >= 0) {
            params_insider.put("type", queryType);
            apiName = "get-all-store-users";
        } else {
            apiName = "get-presell-all-store-users";
        }

        NetRequest.requestCommonWithContext("user", apiName, params_insider, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String str) {
                view.hideLoading();
                try {
                    if (!TextUtils.isEmpty(str)) {
                        ServerException.checkResponse(str, context);
                        JSONObject obj = new JSONObject(str);
                        // Only code "200" updates members. Other codes go to a toast through
                        // ErrorMessages rather than through the view, and members keeps its
                        // previous list.
                        if ("200".equals(obj.optString("code"))) {
                            Gson gson = new Gson();
                            // optJSONArray yields null when data is missing or not an array; the
                            // toString call then throws, and the generic catch shows the fallback.
                            JSONArray usersArray = obj.optJSONArray("data");
                            members = gson.fromJson(usersArray.toString(), new TypeToken<List<StoreMemberBean>>() {
                            }.getType());
                            view.showMembers(members);
                        } else {
                            ErrorMessages.showToast(obj.optString("message"));
                        }

                    } else {
                        throw new Exception("\u83b7\u53d6\u5e97\u5458\u5217\u8868\u5931\u8d25");
                    }
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "\u83b7\u53d6\u5e97\u5458\u5217\u8868\u5931\u8d25"));
                }
            }

            @Override
            public void onError(String str) {
                view.hideLoading();
                // The network-error fallback here uses different text from the parse-error
                // fallback above.
                view.showMessage(ErrorMessages.getErrorMessageOrDefault(str, context, "\u83b7\u53d6\u5f00\u5355\u4eba\u5217\u8868\u5931\u8d25"));
            }
        }, false);
    }

    @Inject
    public InsiderPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.urlProvider = urlProvider;
        this.preferenceUtil = preferenceUtil;
        this.context = context;
        members = new ArrayList<>();
    }

    public void bindView(InsiderView pr) {
        this.view = pr;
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
