/*
 * Fetches one page of SMS order payment records for the current store and passes the parsed list
 * to a MesChargeHistoryView. onGetChargeHistory sends storeId, page and limit through
 * NetRequest.requestCommon. The success callback checks the response with
 * ServerException.checkResponse and parses it into MesChargeHistoryBean objects, while every
 * failure ends in showError. setView must run before a request completes, because both callbacks
 * use mesChargeView without a null check. The lifecycle hooks are empty.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.util.Log;

import com.example.kingnew.view.MesChargeHistoryView;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.present.PresenterMesChargeHistory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MesChargeHistoryPresenter implements PresenterMesChargeHistory {

    private Context context;
    private MesChargeHistoryView mesChargeView;

    @Inject
    public MesChargeHistoryPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setView(MesChargeHistoryView view) {
        setMesChargeView(view);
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
    public void onGetChargeHistory(int page, int limit) {
        // storeId is read from AppState when the request is made, so it reflects whichever store
        // is current at that moment.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("storeId", AppState.storeId);
        bodyParams.put("page", page);
        bodyParams.put("limit", limit);
        NetRequest.requestCommon("smsorderpay", "get-sms-order-pay", bodyParams, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseMessage) {
                Log.i("dev", "onGetChargeHistory onSuccess: response = " + responseMessage.toString());
                try {
                    ServerException.checkResponse(responseMessage,context);
                    // The TypeToken keeps List<MesChargeHistoryBean> through erasure, so the JSON
                    // array can be mapped to beans.
                    Type type=new TypeToken<List<MesChargeHistoryBean>>(){}.getType();
                    ArrayList<MesChargeHistoryBean> mesChargeHistoryBeanArrayList=JsonUtil.fromJson2(responseMessage,type);
                    mesChargeView.showChargeHistory(mesChargeHistoryBeanArrayList);
                }catch (ServerException e){
                    mesChargeView.showError(e.getMessage());
                }catch (Exception e){
                    mesChargeView.showError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),context,"请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                mesChargeView.showError(ErrorMessages.getErrorMessageOrDefault(errorMessage,context,"请求失败"));
            }
        });
    }

    public void setMesChargeView(MesChargeHistoryView mesChargeView) {
        this.mesChargeView = mesChargeView;
    }
}
