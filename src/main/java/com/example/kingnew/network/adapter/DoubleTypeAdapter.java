/*
 * Both requests send the store id read from AppState at call time and pass the raw reply text to
 * the listener through NetRequest.requestCommon.
 */
package com.example.kingnew.network.adapter;

import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's monthly arrears-SMS setting (module "organization").
 */
public class DoubleTypeAdapter {

    public void requestDebtSmsCount(CommonOkhttpReqListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        NetRequest.requestCommon(ServiceInterface.PUBLIC_ORGANIZATION_URL, ServiceInterface.GET_DELB_SMS_PER_MONTH, params, listener);
    }

    /**
     * status 1 on, 0 off; smsSignature is the SMS signature.
     */
    public void updateDebtSmsSetting(int status, String smsSignature, CommonOkhttpReqListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        // The flag is sent as debtSmsPerMonth and the signature as debtSmsNote; a null signature
        // is dropped from the form by NetRequest.
        params.put("debtSmsPerMonth", status);
        params.put("debtSmsNote", smsSignature);
        NetRequest.requestCommon(ServiceInterface.PUBLIC_ORGANIZATION_URL, ServiceInterface.UPDATE_DELB_SMS_PER_MONTH, params, listener);
    }
}
