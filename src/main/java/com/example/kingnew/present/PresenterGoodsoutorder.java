/*
 * Outbound-order saving, either from a loose entity map with an offline flag or from an
 * OffLineGoodsOutOrder object.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.GoodsOutOrderView;

import java.util.Map;

import me.kingnew.dian.OffLineGoodsOutOrder;

public interface PresenterGoodsoutorder extends Presenter<GoodsOutOrderView> {

    void saveGoodsItem(Map<String, Object> entity, boolean offlineOrder);
    void saveOrderOffLine(OffLineGoodsOutOrder offLineGoodsOutOrder );
}
