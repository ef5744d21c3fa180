/*
 * Removes a user from the current company's store through the "unset-store-user" request and
 * reports back to the StoreMemberInfoView. On success the view closes its page; otherwise it shows
 * a message, with "删除失败" as the fallback. setView must be called before deleteAssistant, because
 * both reply paths use the view.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.view.StoreMemberInfoView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Removes a staff member (店员) from the current store.
 */
public class AssistantPresenter implements PresenterAssistantInfo {
    private Context context;
    private StoreMemberInfoView view;

    @Inject
    public AssistantPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.context = context;
    }

    @Override
    public void setView(StoreMemberInfoView view) {
        this.view = view;
    }

    @Override
    public void deleteAssistant(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("storeId", AppState.storeId);
        params.put("userId", userId);
        NetRequest.requestCommon("user", "unset-store-user", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                // Loading is hidden on both reply paths before the outcome is shown.
                view.hideLoading();
                try {
                    ServerException.checkResponse(json, context);
                    view.finishPage();
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    // Failures other than a server error, such as an unparsable reply, are shown
                    // through getErrorMessageOrDefault with "删除失败" as the fallback.
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "删除失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.hideLoading();
                view.showMessage(ErrorMessages.getErrorMessageOrDefault(error, context, "删除失败"));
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
