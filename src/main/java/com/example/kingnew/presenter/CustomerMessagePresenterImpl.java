/*
 * Serves a CustomerMessageView with two requests scoped to AppState.storeId: loading one customer
 * and setting that customer's status. Each reply passes ServerException.checkResponse first.
 * Server errors show their own message, and other failures show "获取客户信息失败" or "修改失败". setView must
 * be called before either request.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterCustomerMessage;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.view.CustomerMessageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one customer's details and enables or stops the customer.
 */
public class CustomerMessagePresenterImpl implements PresenterCustomerMessage {
    private Context context;
    private CustomerMessageView view;

    public CustomerMessagePresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setView(CustomerMessageView view) {
        this.view = view;
    }

    @Override
    public void onGetCustomerMes(String customerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("customerId", customerId);
        NetRequest.requestCommon("user", "get-store-customer-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // The raw reply goes to the view, which does its own parsing.
                    view.onGetCustomerMesSuccess(json);
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取客户信息失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.showMessage(ErrorMessages.getErrorMessageOrDefault(error, context, "获取客户信息失败"));
            }
        });
    }

    @Override
    public void onModifyStatus(String customerId, boolean enabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("customerId", customerId);
        // Unlike CustomerListPresenterImpl.onModifyStatus, which flips the current status, here
        // the caller names the target: true sends 1 and false sends 0.
        params.put("status", enabled ? 1 : 0);
        NetRequest.requestCommon("user", "update-customer-status", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // The view gets no value back, so it relies on the status it asked for.
                    view.onModifyStatusSuccess();
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "修改失败"));
                }
            }

            @Override
            public void onError(String error) {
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
