/*
 * Loads one page of collection records for a given user in the current group and store, and passes
 * them to a CollecDetailView. setView or setCollecView must run before requestCollecDetailData,
 * because both network callbacks use collecView without a null check. requestCollecDetailData
 * builds the request body from AppState ids plus the caller's arguments and posts it through
 * NetRequest. On success the response is parsed into CollecDetailBean objects. Both callbacks call
 * hideLoading first, and every failure path ends in showError. The lifecycle hooks are empty.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.view.CollecDetailView;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.present.PresenterAssistantCollecDetail;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class AssistantCollecDetailPresenter implements PresenterAssistantCollecDetail {

    /**
     * Kept for ServerException.checkResponse and the ErrorMessages lookups inside the callbacks.
     */
    private Context context;
    /**
     * Null until setView runs; both callbacks assume it is set.
     */
    private CollecDetailView collecView;

    @Inject
    public AssistantCollecDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setView(CollecDetailView view) {
        setCollecView(view);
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

    @Override
    public void requestCollecDetailData(String userId, long startTime, long endTime, int index, int length) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        params.put("userId", userId);
        // Times arrive in milliseconds and are sent as whole seconds in string form, so 90500 ms
        // becomes "90" because integer division drops the leftover 500 ms.
        params.put("startTime", (startTime / 1000) + "");
        params.put("endTime", (endTime / 1000) + "");
        // index and length go through unchanged as the paging window.
        params.put("index", index);
        params.put("length", length);
        NetRequest.requestCommonWithContext("goodsoutaccount",
                "get-collec-account-page-by-user-id",
                params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responseMessage) {
                        collecView.hideLoading();
                        try {
                            // An empty or null body becomes a ServerException, so it reaches the
                            // same showError call as a failure the server reports.
                            if (TextUtils.isEmpty(responseMessage)) {
                                throw new ServerException("获取销售详情数据失败");
                            }
                            ServerException.checkResponse(responseMessage, context);
                            // The anonymous TypeToken subclass keeps the generic
                            // List<CollecDetailBean> type, which erasure would otherwise lose.
                            Type type = new TypeToken<List<CollecDetailBean>>() {
                            }.getType();
                            List<CollecDetailBean> collecDetailBeanList = JsonUtil.fromJson2(responseMessage, type);
                            collecView.showCollecDetails(collecDetailBeanList);
                        } catch (ServerException e) {
                            collecView.showError(e.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            collecView.showError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取销售详情数据失败"));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        collecView.hideLoading();
                        collecView.showError(ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "获取销售详情数据失败"));
                    }
                }, false);
    }

    public void setCollecView(CollecDetailView collecView) {
        this.collecView = collecView;
    }
}
