/*
 * Binds the sales-return screen's views into its activity. bind looks up each required view by
 * resource id in the given source, casts it to the type of the matching field and stores it there.
 * unbind sets those same fields back to null. bind has to run before the activity uses any of
 * these fields, and after unbind they are all null again.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * T is bounded by the activity, so every assignment below reaches a field declared there. Those
 * fields have to keep non-private access for this direct assignment to compile.
 */
public class GoodsOutOrderReturnActivity$$ViewBinder<T extends GoodsOutOrderReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it holds a view only until that view is cast and
    // stored in its field.
    View view;
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
    target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
    view = finder.findRequiredView(source, R.id.topay_amount_ll, "field 'topayAmountLl'");
    target.topayAmountLl = finder.castView(view, R.id.topay_amount_ll, "field 'topayAmountLl'");
    view = finder.findRequiredView(source, R.id.billType_ll, "field 'billTypeLl'");
    target.billTypeLl = finder.castView(view, R.id.billType_ll, "field 'billTypeLl'");
    view = finder.findRequiredView(source, R.id.offsetAmount_1tv, "field 'offsetAmount1Tv'");
    target.offsetAmount1Tv = finder.castView(view, R.id.offsetAmount_1tv, "field 'offsetAmount1Tv'");
    view = finder.findRequiredView(source, R.id.billDate, "field 'billDateTV'");
    target.billDateTV = finder.castView(view, R.id.billDate, "field 'billDateTV'");
    view = finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    target.outorderbilldateIv = finder.castView(view, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    view = finder.findRequiredView(source, R.id.orderpoeple, "field 'orderpoeple'");
    target.orderpoeple = finder.castView(view, R.id.orderpoeple, "field 'orderpoeple'");
    view = finder.findRequiredView(source, R.id.ordertime, "field 'ordertime'");
    target.ordertime = finder.castView(view, R.id.ordertime, "field 'ordertime'");
    view = finder.findRequiredView(source, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
    target.goodsOutOrderNameTV = finder.castView(view, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTV'");
    target.totalAmountTV = finder.castView(view, R.id.totalAmount, "field 'totalAmountTV'");
    view = finder.findRequiredView(source, R.id.total_point_tv, "field 'totalPointTv'");
    target.totalPointTv = finder.castView(view, R.id.total_point_tv, "field 'totalPointTv'");
    view = finder.findRequiredView(source, R.id.total_point_ll, "field 'totalPointLl'");
    target.totalPointLl = finder.castView(view, R.id.total_point_ll, "field 'totalPointLl'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTV'");
    target.descriptionTV = finder.castView(view, R.id.description, "field 'descriptionTV'");
    view = finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    target.goodsoutorderll = finder.castView(view, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    view = finder.findRequiredView(source, R.id.goodsoutorderreturnbtn, "field 'goodsOutOrderReturnBtn'");
    target.goodsOutOrderReturnBtn = finder.castView(view, R.id.goodsoutorderreturnbtn, "field 'goodsOutOrderReturnBtn'");
    view = finder.findRequiredView(source, R.id.goodsOutAccount, "field 'goodsOutAccountTV'");
    target.goodsOutAccountTV = finder.castView(view, R.id.goodsOutAccount, "field 'goodsOutAccountTV'");
    view = finder.findRequiredView(source, R.id.offsetlayout, "field 'offsetLayout'");
    target.offsetLayout = finder.castView(view, R.id.offsetlayout, "field 'offsetLayout'");
    view = finder.findRequiredView(source, R.id.topay_amount_tv, "field 'topayAmountTv'");
    target.topayAmountTv = finder.castView(view, R.id.topay_amount_tv, "field 'topayAmountTv'");
    view = finder.findRequiredView(source, R.id.offsetAmountBalance, "field 'offsetAmountTV'");
    target.offsetAmountTV = finder.castView(view, R.id.offsetAmountBalance, "field 'offsetAmountTV'");
    view = finder.findRequiredView(source, R.id.offset_tb, "field 'offsetToggleBtn'");
    target.offsetToggleBtn = finder.castView(view, R.id.offset_tb, "field 'offsetToggleBtn'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    view = finder.findRequiredView(source, R.id.offset_space, "field 'offsetSpace'");
    target.offsetSpace = finder.castView(view, R.id.offset_space, "field 'offsetSpace'");
    view = finder.findRequiredView(source, R.id.discount_tv, "field 'discountTv'");
    target.discountTv = finder.castView(view, R.id.discount_tv, "field 'discountTv'");
    view = finder.findRequiredView(source, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
    target.printerConnectWarningRl = finder.castView(view, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
    view = finder.findRequiredView(source, R.id.goods_rv, "field 'goodsRv'");
    target.goodsRv = finder.castView(view, R.id.goods_rv, "field 'goodsRv'");
    view = finder.findRequiredView(source, R.id.expand_lv, "field 'expandableLv'");
    target.expandableLv = finder.castView(view, R.id.expand_lv, "field 'expandableLv'");
  }

  /**
   * Clears every field that bind assigns, in the same order, so the activity holds no view
   * references after unbinding. Any field added to bind needs a matching null assignment here, or
   * it will outlive the unbind call.
   */
  @Override
  public void unbind(T target) {
    target.printtogglebtn = null;
    target.billTypeList = null;
    target.topayAmountLl = null;
    target.billTypeLl = null;
    target.offsetAmount1Tv = null;
    target.billDateTV = null;
    target.outorderbilldateIv = null;
    target.orderpoeple = null;
    target.ordertime = null;
    target.goodsOutOrderNameTV = null;
    target.totalAmountTV = null;
    target.totalPointTv = null;
    target.totalPointLl = null;
    target.descriptionTV = null;
    target.goodsoutorderll = null;
    target.goodsOutOrderReturnBtn = null;
    target.goodsOutAccountTV = null;
    target.offsetLayout = null;
    target.topayAmountTv = null;
    target.offsetAmountTV = null;
    target.offsetToggleBtn = null;
    target.backBtn = null;
    target.closeBtn = null;
    target.offsetSpace = null;
    target.discountTv = null;
    target.printerConnectWarningRl = null;
    target.goodsRv = null;
    target.expandableLv = null;
  }
}
