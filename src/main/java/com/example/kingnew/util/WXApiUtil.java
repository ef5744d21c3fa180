/*
 * Checks on a WeChat SDK handle: whether the app is installed, and whether it supports pay, which
 * also requires the reported API level to reach a fixed minimum.
 */
package com.example.kingnew.util;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXApiUtil {
    /**
     * wxApi是否支持微信支付
     */
    public static boolean isWXPaySupported(IWXAPI wxApi){
        //判断当前版本是否支持微信支付
        boolean isSupportWXPay = wxApi.isWXAppInstalled()
                && wxApi.getWXAppSupportAPI() >= 570425345;
        return isSupportWXPay;
    }

    /**
     * 是否已安装微信
     */
    public static boolean isWXAppInstalled(IWXAPI wxApi){
        return wxApi.isWXAppInstalled();
    }
}
