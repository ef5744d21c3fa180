/*
 * SMS top-up presenter: exposes charge tiers, places SMS orders by count and amount, handles
 * WeChat pay callbacks and reports whether WeChat is installed and supported.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.MessageChargeView;
import com.example.kingnew.javabean.MessageChargeBean;

import java.util.ArrayList;

public interface PresenterMessageCharge extends Presenter<MessageChargeView> {
    /**
     * 微信支付回调
     */
    void onCallBackWxPay();
    /**
     * 微信支付回调
     */
    void onActivityPayCallBack(String orderNo);

    /**
     * Unlike onAddSmsOrder, which takes a count and an amount, an activity order is named only by
     * a fee id string.
     */
    void onActivityOrderPay(String feeid);

    /**
     * 返回短信档次源数据
     * @return
     */
    ArrayList<MessageChargeBean> getChargeItemData();
    /**
     * 短信充值
     * @param number
     * @param amount
     */
    void onAddSmsOrder(int number, double amount);
    /**
     * 查看微信是否安装
     * @return
     */
    boolean isWeixinInstalled();
    /**
     * 查看微信是否支持
     * @return
     */
    boolean isWeixinSupport();
}
