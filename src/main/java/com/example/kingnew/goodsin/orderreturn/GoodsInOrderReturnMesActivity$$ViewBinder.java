/*
 * ButterKnife binder for GoodsInOrderReturnMesActivity. bind looks up each required view by its
 * resource id in source and stores it, cast to the field's declared type, in the activity field of
 * the same name. unbind sets those same fields back to null. ButterKnife.bind(this) in the
 * activity finds this class by its name, so the class name, package and field list must match the
 * activity's @Bind fields.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * T is bounded by the activity, so T exposes the package-private view fields, and subclasses of
 * the activity can reuse this binder.
 */
public class GoodsInOrderReturnMesActivity$$ViewBinder<T extends GoodsInOrderReturnMesActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs once per bind. Each field takes two calls: a lookup of the view by id, then a cast of
   * that view to the field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup; its value only matters between a lookup and the
    // cast that follows it.
    View view;
    // findRequiredView fails with an exception if the layout has no view with this id. The quoted
    // field text goes into that exception's message, so it should match the field name.
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
    // castView converts the found view to the field's declared type, Button here. A view of
    // another type fails with an exception that names the field.
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
    view = finder.findRequiredView(source, R.id.goodsoutordername, "field 'supplierNameTv'");
    target.supplierNameTv = finder.castView(view, R.id.goodsoutordername, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    target.goodsitemlistview = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.totalAmount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.billDate, "field 'billDate'");
    target.billDate = finder.castView(view, R.id.billDate, "field 'billDate'");
    view = finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    target.goodsoutorderll = finder.castView(view, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.offset_tv, "field 'offsetTv'");
    target.offsetTv = finder.castView(view, R.id.offset_tv, "field 'offsetTv'");
    view = finder.findRequiredView(source, R.id.offset_ll, "field 'offsetLl'");
    target.offsetLl = finder.castView(view, R.id.offset_ll, "field 'offsetLl'");
    view = finder.findRequiredView(source, R.id.amount_to_pay_tv, "field 'amountToPayTv'");
    target.amountToPayTv = finder.castView(view, R.id.amount_to_pay_tv, "field 'amountToPayTv'");
    view = finder.findRequiredView(source, R.id.amount_to_pay_ll, "field 'amountToPayLl'");
    target.amountToPayLl = finder.castView(view, R.id.amount_to_pay_ll, "field 'amountToPayLl'");
    view = finder.findRequiredView(source, R.id.means_of_payment_tv, "field 'meansOfPaymentTv'");
    target.meansOfPaymentTv = finder.castView(view, R.id.means_of_payment_tv, "field 'meansOfPaymentTv'");
    view = finder.findRequiredView(source, R.id.means_of_payment_ll, "field 'meansOfPaymentLl'");
    target.meansOfPaymentLl = finder.castView(view, R.id.means_of_payment_ll, "field 'meansOfPaymentLl'");
    view = finder.findRequiredView(source, R.id.actualAmountll, "field 'actualAmountll'");
    target.actualAmountll = finder.castView(view, R.id.actualAmountll, "field 'actualAmountll'");
    view = finder.findRequiredView(source, R.id.order_creator_tv, "field 'orderCreatorTv'");
    target.orderCreatorTv = finder.castView(view, R.id.order_creator_tv, "field 'orderCreatorTv'");
    view = finder.findRequiredView(source, R.id.order_creator_ll, "field 'orderCreatorLl'");
    target.orderCreatorLl = finder.castView(view, R.id.order_creator_ll, "field 'orderCreatorLl'");
    view = finder.findRequiredView(source, R.id.goods_kind_tv, "field 'goodsKindTv'");
    target.goodsKindTv = finder.castView(view, R.id.goods_kind_tv, "field 'goodsKindTv'");
    view = finder.findRequiredView(source, R.id.amount_means_space, "field 'amountMeansSpace'");
    target.amountMeansSpace = finder.castView(view, R.id.amount_means_space, "field 'amountMeansSpace'");
    // cancelBtn and the revoke views must be bound before any code in the activity runs, because
    // bindDetail and revokeOrder set their visibility directly.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.revoke_iv, "field 'revokeIv'");
    target.revokeIv = finder.castView(view, R.id.revoke_iv, "field 'revokeIv'");
    view = finder.findRequiredView(source, R.id.order_revoker_tv, "field 'orderRevokerTv'");
    target.orderRevokerTv = finder.castView(view, R.id.order_revoker_tv, "field 'orderRevokerTv'");
    view = finder.findRequiredView(source, R.id.revoke_user_ll, "field 'revokeUserLl'");
    target.revokeUserLl = finder.castView(view, R.id.revoke_user_ll, "field 'revokeUserLl'");
    // The field is spelled orderRevodeLl in the activity as well, and the assignment only compiles
    // because the two spellings match.
    view = finder.findRequiredView(source, R.id.order_revoke_ll, "field 'orderRevodeLl'");
    target.orderRevodeLl = finder.castView(view, R.id.order_revoke_ll, "field 'orderRevodeLl'");
    view = finder.findRequiredView(source, R.id.revoke_date_tv, "field 'revokeDateTv'");
    target.revokeDateTv = finder.castView(view, R.id.revoke_date_tv, "field 'revokeDateTv'");
    view = finder.findRequiredView(source, R.id.revoke_space, "field 'revokeSpace'");
    target.revokeSpace = finder.castView(view, R.id.revoke_space, "field 'revokeSpace'");
    view = finder.findRequiredView(source, R.id.revoke_space_2, "field 'revokeSpace2'");
    target.revokeSpace2 = finder.castView(view, R.id.revoke_space_2, "field 'revokeSpace2'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity holds no views after
   * unbind.
   */
  @Override
  public void unbind(T target) {
    target.printBtn = null;
    target.supplierNameTv = null;
    target.goodsitemlistview = null;
    target.totalAmount = null;
    target.description = null;
    target.billDate = null;
    target.goodsoutorderll = null;
    target.goodsitemll = null;
    target.offsetTv = null;
    target.offsetLl = null;
    target.amountToPayTv = null;
    target.amountToPayLl = null;
    target.meansOfPaymentTv = null;
    target.meansOfPaymentLl = null;
    target.actualAmountll = null;
    target.orderCreatorTv = null;
    target.orderCreatorLl = null;
    target.goodsKindTv = null;
    target.amountMeansSpace = null;
    target.cancelBtn = null;
    target.revokeIv = null;
    target.orderRevokerTv = null;
    target.revokeUserLl = null;
    target.orderRevodeLl = null;
    target.revokeDateTv = null;
    target.revokeSpace = null;
    target.revokeSpace2 = null;
  }
}
