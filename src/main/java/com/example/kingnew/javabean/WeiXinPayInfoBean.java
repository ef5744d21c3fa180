/*
 * Holds a payment order response: a code and message plus the app id, partner id, prepay id,
 * nonce, timestamp, package value, sign and out-trade number. All are strings with getters only,
 * so values pass on exactly as received; nothing here builds or checks the sign.
 */
package com.example.kingnew.javabean;

public class WeiXinPayInfoBean {

    private String code;
    private String message;
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    private String out_trade_no;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
