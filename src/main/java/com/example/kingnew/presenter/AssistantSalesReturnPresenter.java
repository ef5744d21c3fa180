/*
 * Loads the current user's goods-out return orders from the goodsoutorderreturn module and hands
 * them to an AssistantSalesReturnView. A caller first sets the view through setView, then calls
 * requestSalesReturnData with the request parameters. The listener turns the JSON reply into a
 * list of AssistantOrderReturnBean or into a message for the view. The loading indicator is shown
 * before the call and hidden in both the success and the error callback. The lifecycle hooks do
 * nothing.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.view.AssistantSalesReturnView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AssistantSalesReturnPresenter implements PresenterAssistantSalesReturn {
    private final UrlProvider urlProvider;
    /**
     * Set only through setView or setSalesReturnView. It must be set before
     * requestSalesReturnData, which dereferences it at once and again in each callback without a
     * null check.
     */
    private AssistantSalesReturnView view;
    private final PreferenceUtil preferenceUtil;
    private Context context;

    @Override
    public void setView(AssistantSalesReturnView view) {
        setSalesReturnView(view);
    }

    @Inject
    public AssistantSalesReturnPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.urlProvider = urlProvider;
        this.preferenceUtil = preferenceUtil;
        this.context = context;
    }

    @Override
    public void requestSalesReturnData(Map<String, Object> params) {
        view.showLoading();
        NetRequest.requestCommonWithContext("goodsoutorderreturn", "get-goods-out-order-return-by-user-id",
                params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String json) {
                        view.hideLoading();
                        try {
                            // An empty reply only hides the loading indicator: no data and no
                            // message reach the view.
                            if (!TextUtils.isEmpty(json)) {
                                // Runs before parsing, so a ServerException it throws reaches the
                                // first catch and is shown with its own message instead of the
                                // fallback text.
                                ServerException.checkResponse(json, context);
                                Gson gson = new Gson();
                                List<AssistantOrderReturnBean> result = gson.fromJson(json,
                                        new TypeToken<List<AssistantOrderReturnBean>>() {
                                        }.getType());
                                // A null or empty parse result is replaced by a new ArrayList, so
                                // showSalesReturnData receives a list object. For example, a reply
                                // of [] shows an empty list.
                                if (CollectionUtil.isEmpty(result)) {
                                    result = new ArrayList<>();
                                }
                                view.showSalesReturnData(result);
                            }
                        } catch (ServerException se) {
                            view.showMessage(se.getMessage());
                        } catch (Exception e) {
                            view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),
                                    context, "获取退货数据失败"));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        view.showMessage(ErrorMessages.getErrorMessageOrDefault(error, context, "获取退货数据失败"));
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

    public void setSalesReturnView(AssistantSalesReturnView view) {
        this.view = view;
    }
}
