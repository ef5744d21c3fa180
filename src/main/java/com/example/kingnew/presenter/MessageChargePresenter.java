/*
 * Drives SMS credit purchases and a phone-based order payment through WeChat Pay, and reports the
 * outcomes to a MessageChargeView. The constructor creates and registers a WeChat API handle.
 * onAddSmsOrder and onActivityOrderPay each clear the stored prepayId and outTradeNo, ask the
 * server for payment parameters, save the returned ids and hand a PayReq to the WeChat app.
 * onCallBackWxPay sends the last saved ids back to the server, and onActivityPayCallBack confirms
 * by phone instead. getChargeItemData builds the price list from three parallel arrays. setView
 * must run before any callback fires.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.view.MessageChargeView;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.javabean.WeiXinPayInfoBean;
import com.example.kingnew.network.MessageView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.WXApiUtil;
import com.example.kingnew.present.PresenterMessageCharge;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class MessageChargePresenter implements PresenterMessageCharge {
    /**
     * The three arrays are parallel and read at the same index in getChargeItemData, so they must
     * stay the same length; quantities sets the loop bound.
     */
    private static final int[] quantities = {499, 299, 129, 89, 49, 29};
    private static final int[] prices = {8800, 4400, 1800, 1200, 600, 300};
    /**
     * A null entry means that package has no description text.
     */
    private static final String[] descriptions = {"低至0.05元/条", null, null, null, null, "约0.097元/条"};

    private Context context;
    private MessageChargeView messageChargeView;
    /**
     * Created once in the constructor; both payment paths check it for null before calling
     * sendReq.
     */
    private IWXAPI wxApi;
    /**
     * prepayId and outTradeNo hold the ids from the latest payment response. They are reset to
     * empty strings at the start of each payment request and read by onCallBackWxPay.
     */
    private String prepayId;
    private String outTradeNo;

    /**
     * Cache of purchase options, null until getChargeItemData first fills it.
     */
    private ArrayList<MessageChargeBean> chargeItems;


    @Inject
    public MessageChargePresenter(Context context) {
        this.context = context;
        // The handle is created and registered with the same app id string, and every sendReq in
        // this class goes through it.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void setView(MessageChargeView view) {
        setMessageChargeView(view);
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
     * Both support checks delegate to WXApiUtil with the shared handle.
     */
    @Override
    public boolean isWeixinSupport() {
        return WXApiUtil.isWXPaySupported(wxApi);
    }

    @Override
    public boolean isWeixinInstalled() {
        return WXApiUtil.isWXAppInstalled(wxApi);
    }

    @Override
    public void onAddSmsOrder(int quantity, double price) {
        // Clearing the ids first means a failed order leaves empty strings, not the previous
        // order's ids, for onCallBackWxPay.
        prepayId = "";
        outTradeNo = "";
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("groupId", AppState.groupId);
        bodyParams.put("userId", AppState.userId);
        bodyParams.put("storeId", AppState.storeId);
        bodyParams.put("quantity", quantity);
        // price is sent as the double the caller passed.
        bodyParams.put("price", price);
        NetRequest.requestCommon("smsorder", "add-sms-order", bodyParams, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String responseMessage) {
                try {
                    ServerException.checkResponse(responseMessage, context);
                    JSONObject jsonObjectResult = new JSONObject(responseMessage);
                    // The pay parameters sit as a nested JSON string under weiXinPayInfo, read
                    // with getString and then mapped to WeiXinPayInfoBean; a missing key throws
                    // JSONException, which the generic catch reports through showPayError.
                    WeiXinPayInfoBean weiXinPayInfo = JsonUtil.fromJson3(jsonObjectResult.getString("weiXinPayInfo"), WeiXinPayInfoBean.class);
                    prepayId = weiXinPayInfo.getPrepay_id();
                    outTradeNo = weiXinPayInfo.getOut_trade_no();

                    if (wxApi != null) {
                        // Every PayReq field except extData is copied from the server response;
                        // the sign is taken as received and not computed here.
                        PayReq payReq = new PayReq();
                        payReq.appId = weiXinPayInfo.getAppid();
                        payReq.partnerId = weiXinPayInfo.getPartnerid();
                        payReq.prepayId = prepayId;
                        payReq.nonceStr = weiXinPayInfo.getNonceStr();
                        payReq.timeStamp = weiXinPayInfo.getTimeStamp();
                        payReq.packageValue = weiXinPayInfo.getPackageValue();
                        payReq.sign = weiXinPayInfo.getSign();
                        payReq.extData = "app data";
                        wxApi.sendReq(payReq);
                        // showPaySuccess runs as soon as the request is handed to WeChat, before
                        // any payment result is known; confirmation is the separate
                        // onCallBackWxPay call.
                        messageChargeView.showPaySuccess("支付成功");
                    } else {
                        messageChargeView.showPayError("请求失败");
                    }

                } catch (ServerException e) {
                    messageChargeView.showPayError(e.getMessage());
                } catch (Exception e) {
                    messageChargeView.showPayError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "支付失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                messageChargeView.showPayError(ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "支付失败"));
            }
        });
    }

    @Override
    public void onCallBackWxPay() {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("storeId", AppState.storeId);
        // Sends the ids saved by the latest successful onAddSmsOrder or onActivityOrderPay; if
        // neither has succeeded since the last reset, both are empty strings.
        bodyParams.put("prepayId", prepayId);
        bodyParams.put("outTradeNo", outTradeNo);
        NetRequest.requestCommon("smsorderpay", "call-back-wx-pay", bodyParams, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String responseMessage) {
                try {
                    ServerException.checkResponse(responseMessage, context);
                    JSONObject jsonObjectResult = new JSONObject(responseMessage);
                    // The code and msg fields go to showPayResult as strings; if either is
                    // missing, getString throws and the generic catch reports it through
                    // showCallbackError.
                    messageChargeView.showPayResult(jsonObjectResult.getString("code"),
                            jsonObjectResult.getString("msg"));
                } catch (ServerException e) {
                    messageChargeView.showCallbackError(e.getMessage());
                } catch (Exception e) {
                    messageChargeView.showCallbackError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "支付失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                messageChargeView.showCallbackError(ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "支付失败"));
            }
        });

    }

    public void setMessageChargeView(MessageChargeView messageChargeView) {
        this.messageChargeView = messageChargeView;
    }

    @Override
    public ArrayList<MessageChargeBean> getChargeItemData() {
        // The list is built only when chargeItems is empty, so after the first build the same
        // instance is returned on every call and any change a caller makes to it persists.
        if (CollectionUtil.isEmpty(chargeItems)) {
            chargeItems = new ArrayList<>();
            for (int i = 0; i < quantities.length; i++) {
                // Only index 0 is marked recommended. For example, index 0 yields price 499 yuan,
                // 8800 SMS, recommended true and descriptions[0] (499 / 8800 = 0.057 yuan an SMS).
                boolean isRecommend = i == 0;
                MessageChargeBean item = new MessageChargeBean(quantities[i], prices[i], isRecommend, descriptions[i]);
                chargeItems.add(item);
            }
        }
        return chargeItems;
    }

    @Override
    public void onActivityOrderPay(final String phone) {
        // Both ids are reset before the request, as in onAddSmsOrder.
        prepayId = "";
        outTradeNo = "";
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("phone", phone);
        // Only the phone number goes in the body.
        NetRequest.requestCommon("order", "pay", bodyParams, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseMessage) {
                try {
                    ServerException.checkResponse(responseMessage, context);
                    // Unlike onAddSmsOrder, the whole response body is mapped straight to
                    // WeiXinPayInfoBean, and its code field decides the outcome: only the string
                    // "0" starts a payment.
                    WeiXinPayInfoBean weiXinPayInfo = JsonUtil.fromJson3(responseMessage, WeiXinPayInfoBean.class);
                    if (weiXinPayInfo != null) {
                        if ("0".equals(weiXinPayInfo.getCode())) {
                            prepayId = weiXinPayInfo.getPrepay_id();
                            outTradeNo = weiXinPayInfo.getOut_trade_no();

                            if (wxApi != null) {
                                PayReq payReq = new PayReq();
                                payReq.appId = weiXinPayInfo.getAppid();
                                payReq.partnerId = weiXinPayInfo.getPartnerid();
                                payReq.prepayId = prepayId;
                                payReq.nonceStr = weiXinPayInfo.getNonceStr();
                                payReq.timeStamp = weiXinPayInfo.getTimeStamp();
                                payReq.packageValue = weiXinPayInfo.getPackageValue();
                                payReq.sign = weiXinPayInfo.getSign();
                                payReq.extData = "app data";
                                wxApi.sendReq(payReq);
                                // The phone number, not a fixed text, is passed to showPaySuccess.
                                messageChargeView.showPaySuccess(phone);
                            } else {
                                messageChargeView.showMessage("请求失败");
                            }
                        } else {
                            // Any code other than "0" shows the server's message, or the fixed
                            // failure text when that message is empty or null.
                            String errMsg = weiXinPayInfo.getMessage();
                            if (TextUtils.isEmpty(errMsg)) {
                                messageChargeView.showMessage("请求失败");
                            } else {
                                messageChargeView.showMessage(errMsg);
                            }
                        }
                    } else {
                        messageChargeView.showMessage("请求失败");
                    }

                } catch (ServerException e) {
                    messageChargeView.showMessage(e.getMessage());
                } catch (Exception e) {
                    messageChargeView.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                messageChargeView.showMessage(ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "支付失败"));

            }
        });
    }

    @Override
    public void onActivityPayCallBack(final String phone) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("phone", phone);
        NetRequest.requestCommon("order", "callback", bodyParams, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseMessage) {
                try {
                    ServerException.checkResponse(responseMessage, context);
                    JSONObject jsonObjectResult = new JSONObject(responseMessage);
                    String callbackCode = jsonObjectResult.getString("code");
                    // A code of "0" shows lotteryCode as the result; a missing lotteryCode makes
                    // getString throw, which the generic catch below handles.
                    if ("0".equals(callbackCode)) {
                        messageChargeView.showPayResult(callbackCode, jsonObjectResult.getString("lotteryCode"));
                    } else {
                        // A missing message key throws JSONException and goes to the generic
                        // catch; an empty value falls back to the fixed text.
                        String message = jsonObjectResult.getString("message");
                        if (TextUtils.isEmpty(message)) {
                            messageChargeView.showMessage("请求失败");
                        } else {
                            messageChargeView.showMessage(message);
                        }
                    }

                } catch (ServerException e) {
                    messageChargeView.showMessage(e.getMessage());
                } catch (Exception e) {
                    messageChargeView.showMessage(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, ""));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                messageChargeView.showMessage(ErrorMessages.getErrorMessageOrDefault(errorMessage, context, ""));

            }
        });
    }
}
