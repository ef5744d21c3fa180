/*
 * Fetches the current store's customers using the company, group and store ids from AppState. It
 * stores the parsed list locally through AreaRepository.toOffLineCustomers and then calls
 * onConfigLoaded. A network error, a reply rejected by ServerException.checkResponse, a parse
 * failure or a storage exception all end in onConfigError with a message. The callback may be
 * null, in which case the load runs without reporting.
 */
package com.example.kingnew.basis.customer;

import android.content.Context;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取当前店铺的客户列表存入本地库，供离线开单选客户用
 */
public class CustomerConfigLoader {

    public interface ConfigCallback {
        void onConfigLoaded();

        void onConfigError(String message);
    }

    public static void load(final Context context, final ConfigCallback callback) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("companyId", AppState.companyId);
        requestData.put("groupId", AppState.groupId);
        requestData.put("storeId", AppState.storeId);
        NetRequest.requestCommon("user", "get-store-customers-with-app-new", requestData, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ServerException.checkResponse(result, context);
                    // Parsing only happens after checkResponse passes, so a rejected reply never
                    // reaches the database.
                    List<CustomerListBean> customerBeans = JsonUtil.fromJson2(result, new TypeToken<List<CustomerListBean>>() {
                    }.getType());
                    AreaRepository.getInstance(context).toOffLineCustomers(customerBeans);
                    if (callback != null) {
                        callback.onConfigLoaded();
                    }
                } catch (Exception e) {
                    // Any caught exception reuses the network error path; the message passed on
                    // may be null.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onConfigError(ErrorMessages.getErrorMessageOrDefault(errorMsg, context, "获取客户列表失败"));
                }
            }
        });
    }
}
