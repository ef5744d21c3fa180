/*
 * Store VIP presenter: reads VIP info and status, places renewal orders by count and amount,
 * handles the WeChat pay callback and checks WeChat availability.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.MyStoreVipView;

public interface PresenterMyStoreVip extends Presenter<MyStoreVipView> {
    //获取微店会员的详情
    void onGetVipInfo();

    void onCallBackWxPay();

    void onAddRenewalOrder(int vipNumber, double amount);

    boolean isWeixinInstalled();

    boolean isWeixinSupport();

    void onGetVipStatus();
}
