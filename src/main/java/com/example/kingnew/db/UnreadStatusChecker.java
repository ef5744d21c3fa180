package com.example.kingnew.db;

import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether the user has unread notifications, keeps the answer in
 * AppState.messageUnread and tells the home screen (UPDATE_MSG_UNREAD_STATUS).
 */
public class UnreadStatusChecker {

    public static void requestUnreadStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);
        params.put("viewOwn", AppState.viewOwn);
        NetRequest.requestCommon(ServiceInterface.NOTIFICATION, ServiceInterface.HAS_USER_UNREAD, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                AppState.messageUnread = result != null && result.contains("true");
                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_MSG_UNREAD_STATUS));
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }
}
