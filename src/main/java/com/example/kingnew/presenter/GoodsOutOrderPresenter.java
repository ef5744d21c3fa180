/*
 * Saves goods-out orders either through the server or into the local database. The online save
 * picks one of two endpoints from the offlineOrder flag and reports success only when the response
 * carries a non-zero orderId. Every failure path ends in the view's showError, with the server's
 * text, a mapped message or a fixed fallback. The offline save writes synchronously and reports
 * success or failure with the same order object. The view must be bound before either call.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.view.GoodsOutOrderView;

import java.util.Map;

import javax.inject.Inject;

import me.kingnew.dian.OffLineGoodsOutOrder;

import org.json.JSONObject;

public class GoodsOutOrderPresenter implements PresenterGoodsoutorder {
    private final UrlProvider urlProvider;

    private GoodsOutOrderView view;
    private Context context;

    @Override
    public void setView(GoodsOutOrderView v) {
        bindView(v);
    }

    @Inject
    public GoodsOutOrderPresenter(UrlProvider urlProvider, Context context) {
        this.urlProvider = urlProvider;
        this.context = context;
    }

    public void bindView(GoodsOutOrderView pr) {
        this.view = pr;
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

    /**
     * 保存出货单
     */
    @Override
    public void saveGoodsItem(Map<String, Object> params_goodsout, boolean offlineOrder) {
        // offlineOrder selects the change-to endpoint; otherwise the add endpoint is called. The
        // params map is sent as given.
        NetRequest.requestCommon("goodsoutorder", offlineOrder ? "change-to-goods-out-order" : "add-goods-out-order-v400", params_goodsout, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String str) {
                try {
                    ServerException.checkResponse(str, context);
                    JSONObject dataJson = new JSONObject(str);
                    // Stays 0 when orderId is absent. optLong also yields 0 for a value it cannot
                    // read as a number, so both cases fall to the error branch.
                    long orederId = 0l;
                    if (dataJson.has("orderId")) {
                        orederId = dataJson.optLong("orderId");
                    }
                    if (orederId != 0l) {
                        view.onSaveSuccess(orederId);
                    } else {
                        // Example: a response with no orderId and an empty message shows the fixed
                        // fallback text; if the response carries a message, that message is shown.
                        String dialogText = TextUtils.isEmpty(dataJson.optString("message")) ? "\u4fdd\u5b58\u5931\u8d25" : dataJson.optString("message");
                        view.showError(dialogText);
                    }
                } catch (ServerException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "\u4fdd\u5b58\u5931\u8d25"));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String str) {
                view.showError(ErrorMessages.getErrorMessageOrDefault(str, context, "\u4fdd\u5b58\u5931\u8d25"));
            }
        });

    }

    @Override
    public void saveOrderOffLine(OffLineGoodsOutOrder order) {
        // Runs on the caller's thread. An exception from the insert skips the success callback and
        // passes its message to saveOrderOfflineError.
        try {
            AreaRepository.getInstance(context).insertOfflineOrder(order);
            view.saveOrderOfflineSuccess(order);
        } catch (Exception e) {
            view.saveOrderOfflineError(order, e.getMessage());
        }
    }
}
