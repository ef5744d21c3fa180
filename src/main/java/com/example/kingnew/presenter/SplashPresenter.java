/*
 * Sends one request with systemName set to android. The checked body is parsed whole into
 * UpdateVersionBean and stored in the global AppState before the view receives it, so later code
 * can read it without asking again. A server error shows its own message. Other failures are
 * mapped through ErrorMessages with no default text.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.UpdateVersionBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterSplash;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.view.AppVersionView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Asks the server for the latest app version and keeps it in AppState.updateVersion.
 */
public class SplashPresenter implements PresenterSplash {
    private Context context;
    private AppVersionView view;

    @Inject
    public SplashPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setView(AppVersionView view) {
        this.view = view;
    }

    @Override
    public void onGetAppversion() {
        Map<String, Object> params = new HashMap<>();
        params.put("systemName", "android");
        NetRequest.requestCommon("appversionmanage", "get-app-version-manage", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // If parsing throws, AppState.updateVersion keeps its previous value and the
                    // view only gets a message.
                    AppState.updateVersion = JsonUtil.fromJson3(json, UpdateVersionBean.class);
                    view.onAppVersion(AppState.updateVersion);
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    // getErrorMessage takes no default text here, unlike the failure paths in most
                    // of the other presenters.
                    view.showMessage(ErrorMessages.getErrorMessage(e.getMessage(), context));
                }
            }

            @Override
            public void onError(String error) {
                view.showMessage(ErrorMessages.getErrorMessage(error, context));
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
