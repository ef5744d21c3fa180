/*
 * Renames the current user. updateUserName posts AppState.userId with the new name sent as
 * firstName and checks the reply with ServerException.checkResponse. Only then does it store the
 * name in AppState.userName and tell the view. A server error shows its own message; other
 * failures show ErrorMessages' text or a default update-failure message.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.view.SetUserNameView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SetUserNamePresenter implements PresenterSetUserName {
    private Context context;
    private SetUserNameView view;

    @Inject
    public SetUserNamePresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.context = context;
    }

    @Override
    public void setView(SetUserNameView view) {
        this.view = view;
    }

    @Override
    public void updateUserName(final String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);
        params.put("firstName", userName);
        NetRequest.requestCommon("user", "update-tian-user-name-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // AppState changes only after the server accepts the name, so a failed request
                    // leaves the old name in place. userName is final so the callback can capture
                    // it.
                    AppState.userName = userName;
                    view.onUpdateUserNameSuccess();
                } catch (ServerException e) {
                    view.onUpdateUserNameFailed(e.getMessage());
                } catch (Exception e) {
                    view.onUpdateUserNameFailed(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "更新失败"));
                    // Only unexpected exceptions are logged; network errors arriving in onError
                    // are not.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.onUpdateUserNameFailed(ErrorMessages.getErrorMessageOrDefault(error, context, "更新失败"));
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
