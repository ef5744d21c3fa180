package com.example.kingnew.db;

import android.text.TextUtils;

/**
 * Texts for the scan-to-pay gateway's answers: its error codes and its payway codes.
 */
public class PaymentMessages {

    /** "" when the gateway gave no error code. */
    public static String getErrorMessage(String errorCode) {
        return TextUtils.isEmpty(errorCode) ? "" : "支付失败(" + errorCode + ")";
    }

    /** The receipt line for a payway: 1 and 2 are Alipay, 3 WeChat (as CapitalAccountActivity groups them). */
    public static String getSettlementMethod(int payWay) {
        switch (payWay) {
            case 1:
            case 2:
                return "结算方式:支付宝";
            case 3:
                return "结算方式:微信";
            default:
                return "结算方式:扫码收款";
        }
    }
}
