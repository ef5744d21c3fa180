/*
 * Holds the SMS steps shared by the send screens: checking and collecting the signature, asking
 * the server for the store's remaining message count, and posting a send. requestSignature shows a
 * dialog that stays open until the typed signature passes validate and the server accepts it. It
 * then stores the signature in AppState.smsSignature and calls onConfirm. sendSms reads the store,
 * group and user ids from AppState and reports each outcome through SmsCallback, ending with
 * onFinish.
 */
package com.example.kingnew.other.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.StoreManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 给客户发短信：短信签名（AppState.smsSignature）的检查与设置、剩余条数查询、发送
 */
public class SmsHelper {

    private SmsHelper() {
    }

    /**
     * 短信相关操作的结果，使用者只重写关心的回调：onConfirm / onCancel（设置签名的对话框），
     * onSuccess / onFailure / onError / onFinish（发送）。
     */
    public abstract static class SmsCallback {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onSuccess(String message) {
        }

        /** 服务器拒绝发送 */
        public void onFailure(String message) {
        }

        /** 请求没有完成 */
        public void onError(String message) {
        }

        /** 发送结束，无论结果 */
        public void onFinish() {
        }
    }

    /** 一次待发的短信 */
    public static class SmsPackage implements Serializable {
        /**
         * The fields mirror the arguments of the long sendSms overload. Being Serializable, a
         * pending send can be put in an Intent or a Bundle.
         */
        private final int type;
        private final int batchType;
        private final List<String> customerIds;
        private final String signature;
        private final String content;

        public SmsPackage(int type, int batchType, boolean scheduled, List<String> customerIds, String signature, String content) {
            this.type = type;
            this.batchType = batchType;
            this.customerIds = customerIds;
            this.signature = signature;
            this.content = content;
        }
    }

    /** 发短信前必须有签名 */
    public static boolean isSignatureValid(String signature) {
        // Only checks that a signature exists; null or empty fails. Length and characters are
        // checked by validate when a signature is entered.
        return !TextUtils.isEmpty(signature);
    }

    /** 签名 4 到 8 个汉字，不合格时提示原因 */
    public static boolean validate(Context context, String signature) {
        // The checks run in this order, so an empty entry gets the too-short message. Length
        // counts chars, so five Chinese characters count as 5 and pass.
        if (signature.length() < 4) {
            ErrorMessages.showToastOnContext(context, "签名不能少于4个字");
            return false;
        }
        if (signature.length() > 8) {
            ErrorMessages.showToastOnContext(context, "签名不能多于8个字");
            return false;
        }
        if (!StoreManager.isChineseName(signature)) {
            ErrorMessages.showToastOnContext(context, "签名处只可输入汉字");
            return false;
        }
        return true;
    }

    /** 请用户填写签名并保存到服务器，成功后 onConfirm，放弃时 onCancel */
    public static void requestSignature(final Context context, final SmsCallback callback) {
        final EditText signEt = new EditText(context);
        signEt.setId(me.kingnew.zz.R.id.sign_et);
        signEt.setHint("4-8个汉字");
        // The positive button gets no listener here, because the stock one would close the dialog
        // on every click. Since the dialog is not cancelable, back and outside taps do nothing.
        // Cancel, which dismisses the dialog and calls onCancel, is the only way out other than a
        // saved signature.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("请先设置短信签名")
                .setView(signEt)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setCancelable(false)
                .create();
        // show() must come first, because getButton only returns the button once the dialog has
        // been shown.
        dialog.show();
        // The dialog stays open until a valid signature has been saved.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                final String signature = signEt.getText().toString();
                if (!validate(context, signature)) {
                    return;
                }
                // The signature is uploaded together with the current AppState.debtSmsPerMonth, so
                // the monthly setting is sent unchanged.
                ConverterHolder.doubleTypeAdapter.updateDebtSmsSetting(AppState.debtSmsPerMonth, signature, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ServerException.checkResponse(response, context);
                            // Besides passing checkResponse, the reply must carry code "200". Any
                            // other code toasts the server's message, or the default one, and
                            // keeps the dialog open.
                            if (!"200".equals(new JSONObject(response).optString("code"))) {
                                onError(new JSONObject(response).optString("message", ErrorMessages.defaultMessage));
                                return;
                            }
                            // The signature is stored only after the server accepts it, and before
                            // onConfirm so the callback sees the new value.
                            AppState.smsSignature = signature;
                            dialog.dismiss();
                            callback.onConfirm();
                        } catch (ServerException e) {
                            // This onError is the listener's own method, which only toasts. The
                            // dialog stays open for another try.
                            onError(e.getMessage());
                        } catch (JSONException e) {
                            onError(ErrorMessages.defaultMessage);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ErrorMessages.showToastOnContext(context, error);
                    }
                });
            }
        });
    }

    /** 本店剩余短信条数，回复 {quantity} */
    public static void querySmsQuantity(Context context, CommonOkhttpReqListener listener) {
        // The caller gets the raw reply and reads its "quantity" field itself.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        NetRequest.requestCommon(ServiceInterface.PUBLIC_SMS_URL, ServiceInterface.GET_SMS_QUANTITY_BY_STORE_ID_SUBURL, params, listener);
    }

    public static void sendSms(SmsPackage smsPackage, Context context, SmsCallback callback) {
        sendSms(smsPackage.type, smsPackage.batchType, context, smsPackage.customerIds, smsPackage.signature, smsPackage.content, callback);
    }

    /** 以签名 signature 给 customerIds 的客户发 content */
    public static void sendSms(int type, int batchType, final Context context, List<String> customerIds, String signature, String content, final SmsCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);
        params.put("type", type);
        params.put("batchType", batchType);
        // The ids go as one JSON array string, such as ["a","b"], not as separate parameters. The
        // signature goes under "note".
        params.put("customerIds", new JSONArray(customerIds).toString());
        params.put("note", signature);
        params.put("content", content);
        NetRequest.requestCommon(ServiceInterface.PUBLIC_SMS_URL, ServiceInterface.ADD_SMS_WITH_APP_SUBURL, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    callback.onSuccess("发送成功");
                } catch (ServerException e) {
                    // An error reported by the server becomes onFailure with its message. A reply
                    // that cannot be parsed becomes onError with the default message.
                    callback.onFailure(e.getMessage());
                } catch (JSONException e) {
                    callback.onError(ErrorMessages.defaultMessage);
                }
                // onFinish follows whichever of onSuccess, onFailure or onError ran, so callers
                // can hide loading here.
                callback.onFinish();
            }

            @Override
            public void onError(String error) {
                // Transport errors pass the raw error string on, and the caller turns it into
                // display text.
                callback.onError(error);
                callback.onFinish();
            }
        });
    }
}
