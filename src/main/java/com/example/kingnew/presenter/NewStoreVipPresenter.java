/*
 * Applies for store VIP in two steps. First, uploadShopImage posts the licence image synchronously
 * and returns the raw reply body; the caller takes the image ids from it and passes them to
 * onAddVipUser. Second, onAddVipUser posts the store name and both ids with the group, store and
 * user ids from AppState. On a checked reply it marks AppState.vipLevel as under audit, then tells
 * the view. Application errors reach the view through showMessage, while an upload failure is only
 * logged and yields an empty string.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.view.StoreVipView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Uploads the business licence and sends the VIP application, which then waits for review.
 */
public class NewStoreVipPresenter implements PresenterNewStoreVip {
    private Context context;
    private StoreVipView view;

    @Inject
    public NewStoreVipPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.context = context;
    }

    @Override
    public void setView(StoreVipView view) {
        this.view = view;
    }

    /**
     * The caller passes the store name and the two licence image ids.
     */
    @Override
    public void onAddVipUser(String storeName, String smallImageId, String largeImageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        params.put("userId", AppState.userId);
        params.put("storeName", storeName);
        params.put("smallImageId", smallImageId);
        params.put("largeImageId", largeImageId);
        NetRequest.requestCommon("user", "add-vip-user", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // Set locally without asking the server again, so anything reading
                    // AppState.vipLevel sees the audit state at once.
                    AppState.vipLevel = VipHelper.AUDIT;
                    view.onApplySuccess();
                } catch (ServerException e) {
                    view.showMessage(e.getMessage());
                } catch (Exception e) {
                    view.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "申请失败"));
                    // Only unexpected exceptions are logged; network errors arriving in onError
                    // are not.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.showMessage(ErrorMessages.getErrorMessageOrDefault(error, context, "申请失败"));
            }
        });
    }

    /**
     * Runs on the caller's thread and returns the body, which holds largerImageId and smallImageId.
     */
    @Override
    public String uploadShopImage(String imageBytes) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("imageBytes", imageBytes);
        try {
            // Waits for the reply on the calling thread, so callers must run it off the main
            // thread.
            return NetRequest.executeCommonSync("organization", "update-store-image", params, true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, network errors included, is only logged. Callers get an empty string
            // and must check for it before reading image ids.
            return "";
        }
    }

    @Override
    public void upDataShopImage(String imageUrl) {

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
