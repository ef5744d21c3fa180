/*
 * Fetches the newest Android app version record synchronously on the service's worker thread and
 * stores the parsed bean in AppState.updateVersion; any failure is only printed.
 */
package com.example.kingnew.service;

import android.app.IntentService;
import android.content.Intent;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.UpdateVersionBean;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询服务器上的最新版本，结果放入 AppState.updateVersion，供首页的 UpdateVersionDialog 使用
 */
public class UpdateVersionService extends IntentService {

    public UpdateVersionService() {
        super("UpdateVersionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Map<String, Object> params = new HashMap<>();
        // Asks only for the android record.
        params.put("systemName", "android");
        try {
            // A synchronous call suits this place because onHandleIntent runs off the main thread.
            String response = NetRequest.executeCommonSync(ServiceInterface.PUBLIC_APPVERSIONMANAGE_URL,
                    ServiceInterface.GET_APPVERSION_MANAGE_SUBURL, params, false);
            // An error reply throws before parsing, so AppState.updateVersion keeps its previous
            // value.
            ServerException.checkResponse(response);
            AppState.updateVersion = JsonUtil.fromJson3(response, UpdateVersionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
