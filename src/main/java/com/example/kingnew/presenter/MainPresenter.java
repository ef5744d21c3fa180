/*
 * Runs the main page's server requests and passes the results to a MainView. These cover marking
 * notifications read, creating a store and switching to it, and loading the store's SMS balance
 * into AppState. onShowShare opens the sharing screen with fixed content. The requests read
 * company, user and store ids from AppState at call time, so they act on the store selected then.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.util.Log;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.share.ShareHelper;
import com.example.kingnew.view.MainView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Main page requests: marking messages read, creating the first store, the SMS balance and
 * sharing the app.
 */
public class MainPresenter implements PresenterMain {
    private Context context;
    private MainView view;

    @Inject
    public MainPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.context = context;
    }

    @Override
    public void setView(MainView view) {
        this.view = view;
    }

    @Override
    public void onMarkMsgRead(final Context context, List<Long> readIds) {
        // Reply handling uses the context passed in, not the field. The view is never called, so
        // marking messages read is silent.
        Map<String, Object> params = new HashMap<>();
        params.put("notificationIds", readIds);
        NetRequest.requestCommon("notification", "mark-read", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                } catch (Exception e) {
                    // Failures are only logged at info level, and nothing is retried.
                    Log.i("MainPresenter", "mark-read: " + ErrorMessages.getErrorMessage(e.getMessage(), context));
                }
            }

            @Override
            public void onError(String error) {
                Log.i("MainPresenter", "mark-read: " + ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    @Override
    public void onCreateNewStore(final String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("userId", AppState.userId);
        params.put("storeName", name);
        NetRequest.requestCommon("user", "create-store", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    JSONObject store = new JSONObject(json);
                    // The reply must carry storeId and groupId. The new store is built with the
                    // name as typed and selected through StoreManager before the view is told.
                    StoreManager.selectStore(context, StoreManager.createStore(store.getString("storeId"), store.getLong("groupId"), name));
                    view.onStoreCreated();
                } catch (ServerException e) {
                    view.onCreateStoreFailed(e.getMessage());
                } catch (Exception e) {
                    // A reply missing either field fails here and is reported through
                    // onCreateStoreFailed.
                    view.onCreateStoreFailed(ErrorMessages.getErrorMessage(e.getMessage(), context));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.onCreateStoreFailed(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    @Override
    public void onGetSMSQuantity() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        NetRequest.requestCommon("sms", "get-sms-quantity-by-store-id", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // The SMS balance is kept in AppState.smsBalance, as the SMS screens read it.
                    AppState.smsBalance = Math.max(0, new JSONObject(json).getLong("quantity"));
                    // Math.max above clamps the value, so a reply of -5 stores 0. The view
                    // refreshes only after the field is set.
                    view.onRefresh();
                } catch (ServerException e) {
                    view.onMessage(e.getMessage());
                } catch (Exception e) {
                    view.onMessage(ErrorMessages.getErrorMessage(e.getMessage(), context));
                }
            }

            @Override
            public void onError(String error) {
                view.onMessage(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    @Override
    public void onShowShare(Context mContext) {
        // Shares the app through ShareHelper with a fixed image, download page, title and
        // description.
        new ShareHelper().startShareActivity(false, mContext,
                "http://app.shop.example/image/item?img_id=1448268&t=1473149654583",
                "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.kingnew",
                "店管家-农资店的记账专家",
                "免费的店铺进销存记账APP，很多老板都在用，你也快去下载吧~");
    }

    @Override
    public void onGetVipStatus() {

    }

    @Override
    public void onSendTimerLog() {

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
