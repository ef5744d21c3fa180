/*
 * Connects the order detail screen's view fields to the views in its inflated layout, and later
 * releases them. bind looks up each resource id in source through the Finder and casts the view to
 * the type declared on the field. unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind(this) right after setContentView, so the layout already exists when bind runs.
 */
package com.example.kingnew.goodsin.order;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The bound T extends GoodsInmessageActivity and the binder sits in the activity's package, so it
 * can assign the activity's package-private fields directly.
 */
public class GoodsInmessageActivity$$ViewBinder<T extends GoodsInmessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Only fields are bound here. Click and check listeners are attached later in setListeners,
   * which relies on every field being set by then.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each find-then-cast pair writes straight
    // into its field, so no lookup result outlives its own assignment.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in the error. A layout that drops any of these ids therefore fails at bind time,
    // not later through a null field.
    view = finder.findRequiredView(source, R.id.customeruser, "field 'supplierNameTv'");
    // castView converts the found View to the field's declared type. The id and description are
    // passed again so that a type mismatch in the layout reports which field was wrong.
    target.supplierNameTv = finder.castView(view, R.id.customeruser, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.tv_goods_categories, "field 'tvGoodsCategories'");
    target.tvGoodsCategories = finder.castView(view, R.id.tv_goods_categories, "field 'tvGoodsCategories'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.totalAmount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldate'");
    target.outorderbilldate = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldate'");
    view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarksContent'");
    target.remarksContent = finder.castView(view, R.id.remarks_content, "field 'remarksContent'");
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
    // The layout id revert_btn feeds the field named revokeBtn, and the activity's onClick
    // switches on R.id.revert_btn. Both names refer to the same button.
    view = finder.findRequiredView(source, R.id.revert_btn, "field 'revokeBtn'");
    target.revokeBtn = finder.castView(view, R.id.revert_btn, "field 'revokeBtn'");
    view = finder.findRequiredView(source, R.id.testchexiaoimg, "field 'testchexiaoimg'");
    target.testchexiaoimg = finder.castView(view, R.id.testchexiaoimg, "field 'testchexiaoimg'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    target.goodsitemlistview = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    view = finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselect'");
    target.goodsitemselect = finder.castView(view, R.id.goodsitemselect, "field 'goodsitemselect'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.total_ll, "field 'totalLl'");
    target.totalLl = finder.castView(view, R.id.total_ll, "field 'totalLl'");
    view = finder.findRequiredView(source, R.id.offset_tv, "field 'offsetTv'");
    target.offsetTv = finder.castView(view, R.id.offset_tv, "field 'offsetTv'");
    view = finder.findRequiredView(source, R.id.offset_ll, "field 'offsetLl'");
    target.offsetLl = finder.castView(view, R.id.offset_ll, "field 'offsetLl'");
    view = finder.findRequiredView(source, R.id.all_done_iv, "field 'allDoneIv'");
    target.allDoneIv = finder.castView(view, R.id.all_done_iv, "field 'allDoneIv'");
    view = finder.findRequiredView(source, R.id.bill_amount_tv, "field 'billAmountTv'");
    target.billAmountTv = finder.castView(view, R.id.bill_amount_tv, "field 'billAmountTv'");
    view = finder.findRequiredView(source, R.id.bill_amount_ll, "field 'billAmountLl'");
    target.billAmountLl = finder.castView(view, R.id.bill_amount_ll, "field 'billAmountLl'");
    view = finder.findRequiredView(source, R.id.credit_amount_tv, "field 'creditAmountTv'");
    target.creditAmountTv = finder.castView(view, R.id.credit_amount_tv, "field 'creditAmountTv'");
    view = finder.findRequiredView(source, R.id.credit_amount_ll, "field 'creditAmountLl'");
    target.creditAmountLl = finder.castView(view, R.id.credit_amount_ll, "field 'creditAmountLl'");
    view = finder.findRequiredView(source, R.id.payable_amount_tv, "field 'payableAmountTv'");
    target.payableAmountTv = finder.castView(view, R.id.payable_amount_tv, "field 'payableAmountTv'");
    view = finder.findRequiredView(source, R.id.payable_amount_ll, "field 'payableAmountLl'");
    target.payableAmountLl = finder.castView(view, R.id.payable_amount_ll, "field 'payableAmountLl'");
    view = finder.findRequiredView(source, R.id.this_order_paid_tv, "field 'thisOrderPaidTv'");
    target.thisOrderPaidTv = finder.castView(view, R.id.this_order_paid_tv, "field 'thisOrderPaidTv'");
    view = finder.findRequiredView(source, R.id.this_order_paid_ll, "field 'thisOrderPaidLl'");
    target.thisOrderPaidLl = finder.castView(view, R.id.this_order_paid_ll, "field 'thisOrderPaidLl'");
    view = finder.findRequiredView(source, R.id.refund_remind_tv, "field 'refundRemindTv'");
    target.refundRemindTv = finder.castView(view, R.id.refund_remind_tv, "field 'refundRemindTv'");
    view = finder.findRequiredView(source, R.id.refund_remind_date_tv, "field 'refundRemindDateTv'");
    target.refundRemindDateTv = finder.castView(view, R.id.refund_remind_date_tv, "field 'refundRemindDateTv'");
    // refundRemindTb is cast to ToggleButton. The activity stores "true" and "false" tags on it to
    // tell user taps from programmatic changes.
    view = finder.findRequiredView(source, R.id.refund_remind_tb, "field 'refundRemindTb'");
    target.refundRemindTb = finder.castView(view, R.id.refund_remind_tb, "field 'refundRemindTb'");
    view = finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
    target.remarks = finder.castView(view, R.id.remarks, "field 'remarks'");
    view = finder.findRequiredView(source, R.id.remind_space, "field 'remindSpace'");
    target.remindSpace = finder.castView(view, R.id.remind_space, "field 'remindSpace'");
    view = finder.findRequiredView(source, R.id.remind_ll, "field 'remindLl'");
    target.remindLl = finder.castView(view, R.id.remind_ll, "field 'remindLl'");
    // The ScrollView bound here is scrolled back to the top after every render of the order.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.order_creator_tv, "field 'orderCreatorTv'");
    target.orderCreatorTv = finder.castView(view, R.id.order_creator_tv, "field 'orderCreatorTv'");
    view = finder.findRequiredView(source, R.id.revoke_space, "field 'revokeSpace'");
    target.revokeSpace = finder.castView(view, R.id.revoke_space, "field 'revokeSpace'");
    view = finder.findRequiredView(source, R.id.revoke_user, "field 'revokeUser'");
    target.revokeUser = finder.castView(view, R.id.revoke_user, "field 'revokeUser'");
    view = finder.findRequiredView(source, R.id.revoke_user_ll, "field 'revokeUserLl'");
    target.revokeUserLl = finder.castView(view, R.id.revoke_user_ll, "field 'revokeUserLl'");
    view = finder.findRequiredView(source, R.id.revoke_date, "field 'revokeDate'");
    target.revokeDate = finder.castView(view, R.id.revoke_date, "field 'revokeDate'");
    view = finder.findRequiredView(source, R.id.revoke_date_ll, "field 'revokeDateLl'");
    target.revokeDateLl = finder.castView(view, R.id.revoke_date_ll, "field 'revokeDateLl'");
  }

  /**
   * Clears every field that bind assigns, in the same order, so the activity keeps no view
   * references once it is released. A field added to bind needs a matching null here. Reading any
   * of these fields afterwards throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.supplierNameTv = null;
    target.tvGoodsCategories = null;
    target.totalAmount = null;
    target.outorderbilldate = null;
    target.remarksContent = null;
    target.printBtn = null;
    target.revokeBtn = null;
    target.testchexiaoimg = null;
    target.goodsitemlistview = null;
    target.goodsitemselect = null;
    target.goodsitemll = null;
    target.totalLl = null;
    target.offsetTv = null;
    target.offsetLl = null;
    target.allDoneIv = null;
    target.billAmountTv = null;
    target.billAmountLl = null;
    target.creditAmountTv = null;
    target.creditAmountLl = null;
    target.payableAmountTv = null;
    target.payableAmountLl = null;
    target.thisOrderPaidTv = null;
    target.thisOrderPaidLl = null;
    target.refundRemindTv = null;
    target.refundRemindDateTv = null;
    target.refundRemindTb = null;
    target.remarks = null;
    target.remindSpace = null;
    target.remindLl = null;
    target.scrollView = null;
    target.orderCreatorTv = null;
    target.revokeSpace = null;
    target.revokeUser = null;
    target.revokeUserLl = null;
    target.revokeDate = null;
    target.revokeDateLl = null;
  }
}
