/*
 * Connects the layout's views to the view fields of GoodsOutItemEditActivity and later releases
 * them. bind looks up each view id in the source, casts it to the field's type and assigns it to
 * the target. unbind sets the same fields back to null. The bind and unbind lists must match field
 * for field. Any field added to the activity with a binding annotation needs a lookup here and a
 * reset in unbind.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ThreeStatusToggleBtn;

import me.kingnew.zz.R;

/**
 * T is the activity type or a subclass of it. The binder reads no state of its own and only writes
 * the target's package-visible fields, so each field it touches must stay non-private.
 */
public class GoodsOutItemEditActivity$$ViewBinder<T extends GoodsOutItemEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description when an id is absent from the layout, so
     * every one of the 23 views must exist in activity_goodsoutitemadd. castView then assigns the
     * view to the field's declared type. The order of lookups has no effect, since each pair
     * stands alone.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");

        view = finder.findRequiredView(source, R.id.title_unit_tv, "field 'titleUnitTv'");
        target.titleUnitTv = finder.castView(view, R.id.title_unit_tv, "field 'titleUnitTv'");

        view = finder.findRequiredView(source, R.id.chaidairl_ll, "field 'chaidairlLl'");
        target.chaidairlLl = finder.castView(view, R.id.chaidairl_ll, "field 'chaidairlLl'");

        view = finder.findRequiredView(source, R.id.bag_sale_tg, "field 'bagSaleTg'");
        target.bagSaleTg = finder.castView(view, R.id.bag_sale_tg, "field 'bagSaleTg'");

        view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");

        view = finder.findRequiredView(source, R.id.price_et, "field 'priceEt'");
        target.priceEt = finder.castView(view, R.id.price_et, "field 'priceEt'");

        view = finder.findRequiredView(source, R.id.out_unit_and_yuan_tv, "field 'outUnitAndYuanTv'");
        target.outUnitAndYuanTv = finder.castView(view, R.id.out_unit_and_yuan_tv, "field 'outUnitAndYuanTv'");

        view = finder.findRequiredView(source, R.id.quantity_tv, "field 'quantityTv'");
        target.quantityTv = finder.castView(view, R.id.quantity_tv, "field 'quantityTv'");

        view = finder.findRequiredView(source, R.id.quantity_et, "field 'quantityEt'");
        target.quantityEt = finder.castView(view, R.id.quantity_et, "field 'quantityEt'");

        view = finder.findRequiredView(source, R.id.out_unit_tv, "field 'outUnitTv'");
        target.outUnitTv = finder.castView(view, R.id.out_unit_tv, "field 'outUnitTv'");

        view = finder.findRequiredView(source, R.id.countprice_tv, "field 'countPriceTv'");
        target.countPriceTv = finder.castView(view, R.id.countprice_tv, "field 'countPriceTv'");

        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");

        view = finder.findRequiredView(source, R.id.stock_tv, "field 'stockTv'");
        target.stockTv = finder.castView(view, R.id.stock_tv, "field 'stockTv'");

        view = finder.findRequiredView(source, R.id.unit_switch, "field 'unitSwitch'");
        // unitSwitch gets an explicit cast to ThreeStatusToggleBtn, so a layout view of any other
        // class with this id fails at the cast during bind rather than later when the activity
        // uses it.
        target.unitSwitch = (ThreeStatusToggleBtn) finder.castView(view, R.id.unit_switch, "field 'unitSwitch'");

        view = finder.findRequiredView(source, R.id.unit_switch_ll, "field 'unitSwitchLl'");
        target.unitSwitchLl = finder.castView(view, R.id.unit_switch_ll, "field 'unitSwitchLl'");

        view = finder.findRequiredView(source, R.id.accessory_sale_unit_tv, "field 'accessorySaleUnitTv'");
        target.accessorySaleUnitTv = finder.castView(view, R.id.accessory_sale_unit_tv, "field 'accessorySaleUnitTv'");

        view = finder.findRequiredView(source, R.id.accessory_sale_unit_tv2, "field 'accessorySaleUnitTv2'");
        target.accessorySaleUnitTv2 = finder.castView(view, R.id.accessory_sale_unit_tv2, "field 'accessorySaleUnitTv2'");

        view = finder.findRequiredView(source, R.id.bulk_sale_unit_tv, "field 'bulkSaleUnitTv'");
        target.bulkSaleUnitTv = finder.castView(view, R.id.bulk_sale_unit_tv, "field 'bulkSaleUnitTv'");

        view = finder.findRequiredView(source, R.id.price_hint_tv, "field 'priceHintTv'");
        target.priceHintTv = finder.castView(view, R.id.price_hint_tv, "field 'priceHintTv'");

        view = finder.findRequiredView(source, R.id.goods_in_hint_tv, "field 'goodsInHintTv'");
        target.goodsInHintTv = finder.castView(view, R.id.goods_in_hint_tv, "field 'goodsInHintTv'");

        view = finder.findRequiredView(source, R.id.batch_number_tv, "field 'batchNumberTv'");
        target.batchNumberTv = finder.castView(view, R.id.batch_number_tv, "field 'batchNumberTv'");

        view = finder.findRequiredView(source, R.id.batch_layout, "field 'batchLayout'");
        target.batchLayout = finder.castView(view, R.id.batch_layout, "field 'batchLayout'");

        view = finder.findRequiredView(source, R.id.show_batch_btn, "field 'showBatchBtn'");
        target.showBatchBtn = finder.castView(view, R.id.show_batch_btn, "field 'showBatchBtn'");
    }

    /**
     * Clears each of the 23 fields set in bind, so the target no longer refers to the views. After
     * this, any use of these fields by the activity sees null.
     */
    @Override
    public void unbind(T target) {
        target.titleTv = null;
        target.titleUnitTv = null;
        target.chaidairlLl = null;
        target.bagSaleTg = null;
        target.priceTv = null;
        target.priceEt = null;
        target.outUnitAndYuanTv = null;
        target.quantityTv = null;
        target.quantityEt = null;
        target.outUnitTv = null;
        target.countPriceTv = null;
        target.confirmBtn = null;
        target.stockTv = null;
        target.unitSwitch = null;
        target.unitSwitchLl = null;
        target.accessorySaleUnitTv = null;
        target.accessorySaleUnitTv2 = null;
        target.bulkSaleUnitTv = null;
        target.priceHintTv = null;
        target.goodsInHintTv = null;
        target.batchNumberTv = null;
        target.batchLayout = null;
        target.showBatchBtn = null;

    }
}
