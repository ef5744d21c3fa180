/*
 * Saves one staff member's settings. upDateMemberEditedInfo shows a loading state, builds the
 * request from AppState.companyId and storeId plus the member's fields, and sends it. Both the
 * success and error callbacks hide the loading state first, so it is cleared on every outcome. The
 * stock-adjust permission travels as the only object in a JSON array. A checked reply finishes the
 * view with a result; otherwise the view shows the server's message or a default
 * modification-failure text.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.view.StoreMemberEditView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Saves a staff member's name, note, own-orders-only flag and stock permission.
 */
public class StoreMemberEditPresenter implements PresenterStoreMemberEdit {
    private Context context;
    private StoreMemberEditView view;

    @Inject
    public StoreMemberEditPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.context = context;
    }

    @Override
    public void setView(StoreMemberEditView view) {
        this.view = view;
    }

    @Override
    public void upDateMemberEditedInfo(StoreMemberBean memberBean) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("storeId", AppState.storeId);
        params.put("userId", memberBean.getUserId());
        params.put("name", memberBean.getName());
        params.put("viewOwn", memberBean.getViewOwn());
        params.put("note", memberBean.getNote());
        // The array holds one object, e.g. [{"isAdjustRepertory": value}], with the value put
        // exactly as the bean returns it.
        JSONArray permissions = new JSONArray();
        try {
            permissions.put(new JSONObject().put("isAdjustRepertory", memberBean.getIsAdjustRepertory()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("permissions", permissions);
        params.put("serviceContext", "{}");
        NetRequest.requestCommon("user", "update-store-user-v360", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                // Hidden before the reply is checked, so a server error or a parse failure still
                // clears the loading state.
                view.hideLoading();
                try {
                    ServerException.checkResponse(json, context);
                    view.finishWithResult();
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "修改失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.hideLoading();
                view.showMessage(ErrorMessages.getErrorMessageOrDefault(error, context, "修改失败"));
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
