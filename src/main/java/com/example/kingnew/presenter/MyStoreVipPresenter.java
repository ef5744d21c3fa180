/*
 * Fetches the store's VIP audit status and end date, and places WeChat-paid renewal orders. Each
 * request sends ids from AppState through NetRequest.requestCommon, checks the reply with
 * ServerException.checkResponse, then hands the view either one parsed field or an error message.
 * The status request stores vipAuditStatus in AppState.vipLevel before telling the view. The info
 * request passes vipEndDate straight on. onAddRenewalOrder saves the prepay id and trade number in
 * fields and hands a PayReq to WeChat. onCallBackWxPay sends those two saved values back, so it
 * belongs after a successful order on the same instance.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.WeiXinPayInfoBean;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.WXApiUtil;
import com.example.kingnew.view.MyStoreVipView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Reads the store's VIP state and end date, and places renewal orders paid through WeChat. The
 * membership state is only ever what the server reports.
 */
public class MyStoreVipPresenter implements PresenterMyStoreVip {
    private Context context;
    private MyStoreVipView view;
    /**
     * Created and registered once in the constructor. It serves both the install and support
     * checks and the launch of payment.
     */
    private IWXAPI wxApi;
    /**
     * Written by the last order reply and read by onCallBackWxPay. It is null until an order is
     * placed, and reset to empty at the start of each order.
     */
    private String prepayId;
    private String outTradeNo;

    @Inject
    public MyStoreVipPresenter(UrlProvider urlProvider, PreferenceUtil preferenceUtil, Context context) {
        this.context = context;
        // The app id is registered with the WeChat client once here, before any pay request is
        // sent through this object.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void setView(MyStoreVipView view) {
        this.view = view;
    }

    @Override
    public boolean isWeixinInstalled() {
        return WXApiUtil.isWXAppInstalled(wxApi);
    }

    @Override
    public boolean isWeixinSupport() {
        return WXApiUtil.isWXPaySupported(wxApi);
    }

    @Override
    public void onGetVipStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        NetRequest.requestCommon("user", "get-vip-audit-status", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // checkResponse throws ServerException when the reply reports an error, and
                    // that message is shown unchanged. Any other failure goes through
                    // ErrorMessages, such as the JSONException from getInt when vipAuditStatus is
                    // missing.
                    ServerException.checkResponse(json, context);
                    // AppState.vipLevel is global, so other code reading it sees the new status.
                    // The view is only told to refresh and is not handed the value.
                    AppState.vipLevel = new JSONObject(json).getInt("vipAuditStatus");
                    view.onVipStatusRefreshed();
                } catch (ServerException e) {
                    view.onVipInfoError(e.getMessage());
                } catch (Exception e) {
                    view.onVipInfoError(ErrorMessages.getErrorMessage(e.getMessage(), context));
                }
            }

            @Override
            public void onError(String error) {
                view.onVipInfoError(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    @Override
    public void onGetVipInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        NetRequest.requestCommon("user", "get-vip-info", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // The end date is read as a long and passed on without conversion.
                    view.onVipEndDateUpdated(new JSONObject(json).getLong("vipEndDate"));
                } catch (ServerException e) {
                    view.onVipInfoError(e.getMessage());
                } catch (Exception e) {
                    view.onVipInfoError(ErrorMessages.getErrorMessage(e.getMessage(), context));
                }
            }

            @Override
            public void onError(String error) {
                view.onVipInfoError(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    @Override
    public void onAddRenewalOrder(int vipNumber, double amount) {
        // Cleared before sending, so an order that fails cannot leave ids from an earlier order
        // for onCallBackWxPay to send.
        prepayId = "";
        outTradeNo = "";
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);
        params.put("storeId", AppState.storeId);
        params.put("vipNumber", vipNumber);
        params.put("amount", amount);
        NetRequest.requestCommon("user", "add-vip-order", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // weiXinPayInfo is a JSON string inside the body. It is parsed a second time
                    // into WeiXinPayInfoBean.
                    WeiXinPayInfoBean payInfo = JsonUtil.fromJson3(new JSONObject(json).getString("weiXinPayInfo"), WeiXinPayInfoBean.class);
                    prepayId = payInfo.getPrepay_id();
                    outTradeNo = payInfo.getOut_trade_no();
                    // Every PayReq field except extData comes from the server's pay info, the sign
                    // included. No signature is computed in the app.
                    PayReq payReq = new PayReq();
                    payReq.appId = payInfo.getAppid();
                    payReq.partnerId = payInfo.getPartnerid();
                    payReq.prepayId = prepayId;
                    payReq.nonceStr = payInfo.getNonceStr();
                    payReq.timeStamp = payInfo.getTimeStamp();
                    payReq.packageValue = payInfo.getPackageValue();
                    payReq.sign = payInfo.getSign();
                    payReq.extData = "app data";
                    wxApi.sendReq(payReq);
                    // Success here only means the request was handed to WeChat. The payment
                    // outcome arrives later through onCallBackWxPay and onPayResult.
                    view.onRenewalOrderSuccess("");
                } catch (ServerException e) {
                    view.onRenewalOrderError(e.getMessage());
                } catch (Exception e) {
                    // The exception is also logged. The default payment-failure text is used when
                    // ErrorMessages has nothing for the message.
                    view.onRenewalOrderError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "支付失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.onRenewalOrderError(ErrorMessages.getErrorMessageOrDefault(error, context, "支付失败"));
            }
        });
    }

    @Override
    public void onCallBackWxPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        // These are the values saved by the last onAddRenewalOrder. They are empty if that order
        // failed and null if none was placed on this instance.
        params.put("prepayId", prepayId);
        params.put("outTradeNo", outTradeNo);
        NetRequest.requestCommon("smsorderpay", "call-back-wx-pay", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    JSONObject result = new JSONObject(json);
                    // code and msg are passed to the view as raw strings, and the view decides
                    // what they mean.
                    view.onPayResult(result.getString("code"), result.getString("msg"));
                } catch (ServerException e) {
                    view.onPayError(e.getMessage());
                } catch (Exception e) {
                    view.onPayError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "支付失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.onPayError(ErrorMessages.getErrorMessageOrDefault(error, context, "支付失败"));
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
