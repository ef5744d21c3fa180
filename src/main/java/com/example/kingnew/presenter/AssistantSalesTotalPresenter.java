/*
 * Fetches the current user's goods-out sales summary from the goodsstocktake module and shows it
 * as one AssistantGoodsOutInfoBean on an AssistantSalesTotalView. setView must run before
 * requestSalesTotalData. That method shows the loading indicator, sends the map as request
 * parameters, and hides the indicator again in whichever callback answers. Each outcome ends in a
 * view call: the bean, a ServerException message, or a message built with a fallback text. The
 * lifecycle hooks are empty.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.AssistantGoodsOutInfoBean;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.view.AssistantSalesTotalView;

import java.util.Map;

import javax.inject.Inject;

public class AssistantSalesTotalPresenter implements PresenterAssistantSalesTotal {
    private final UrlProvider urlProvider;
    /**
     * Must be set through setView or setSalesTotalView before a request, because the request and
     * its callbacks use it without a null check.
     */
    private AssistantSalesTotalView view;
    private final PreferenceUtil preferenceUtil;
    private Context context;

    @Override
    public void setView(AssistantSalesTotalView view) {
        setSalesTotalView(view);
    }

    @Inject
    public AssistantSalesTotalPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.urlProvider = urlProvider;
        this.preferenceUtil = preferenceUtil;
        this.context = context;
    }

    @Override
    public void requestSalesTotalData(Map<String, Object> map) {
        view.showLoading();
        NetRequest.requestCommonWithContext("goodsstocktake", "get-goods-out-info-by-user-id",
                map, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String json) {
                        view.hideLoading();
                        try {
                            // Unlike the return-order request, an empty reply is not ignored here:
                            // the user is shown the fallback text.
                            if (!TextUtils.isEmpty(json)) {
                                ServerException.checkResponse(json, context);
                                // JsonUtil.fromJson3 may yield null. That case falls to the same
                                // fallback message as an empty reply, so null is never passed to
                                // showSalesTotalData.
                                AssistantGoodsOutInfoBean bean = JsonUtil.fromJson3(json, AssistantGoodsOutInfoBean.class);
                                if (bean != null) {
                                    view.showSalesTotalData(bean);
                                } else {
                                    view.showMessage("获取销售数据失败");
                                }
                            } else {
                                view.showMessage("获取销售数据失败");
                            }
                        } catch (ServerException se) {
                            view.showMessage(se.getMessage());
                        } catch (Exception e) {
                            view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),
                                    context, "获取销售数据失败"));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        view.showMessage(ErrorMessages.getErrorMessageOrDefault(error, context, "获取销售数据失败"));
                    }
                }, false);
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

    public void setSalesTotalView(AssistantSalesTotalView view) {
        this.view = view;
    }
}
