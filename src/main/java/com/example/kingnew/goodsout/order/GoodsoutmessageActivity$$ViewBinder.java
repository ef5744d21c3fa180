/*
 * Binds each view of the sales order detail layout to the matching field of
 * GoodsoutmessageActivity, and clears those fields again. bind runs once the activity's content
 * view exists. For every entry it looks the view up by resource id in the given source, casts it
 * to the field's declared type and stores it on the target. unbind sets each of the same fields
 * back to null, so the two methods must name the same fields or a view reference stays behind
 * after unbinding.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * Generic over T so a subclass of the activity can be bound through this binder too. ButterKnife
 * looks the binder up by the activity's class name when the activity calls ButterKnife.bind(this)
 * in its onCreate.
 */
public class GoodsoutmessageActivity$$ViewBinder<T extends GoodsoutmessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls uses the same resource id twice. findRequiredView fails, with the quoted
   * field description in its message, when the layout has no view with that id. castView converts
   * the found view to the declared type of the target field and fails on a type mismatch. The
   * description strings feed only those error messages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder that every lookup overwrites before its cast, so only the assignment to the
    // target keeps a reference to each view.
    View view;
    // Header part: the item count label, the bill type row, the back button, and the print and
    // send-message rows that the activity routes to its click handler.
    view = finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselect'");
    target.goodsitemselect = finder.castView(view, R.id.goodsitemselect, "field 'goodsitemselect'");
    view = finder.findRequiredView(source, R.id.billTypell, "field 'billTypell'");
    target.billTypell = finder.castView(view, R.id.billTypell, "field 'billTypell'");
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.print_ll, "field 'printLl'");
    target.printLl = finder.castView(view, R.id.print_ll, "field 'printLl'");
    view = finder.findRequiredView(source, R.id.send_msg_ll, "field 'sendMsgLl'");
    target.sendMsgLl = finder.castView(view, R.id.send_msg_ll, "field 'sendMsgLl'");
    // Customer name, goods list and amount rows. The activity fills the ...Tv labels and shows or
    // hides the ...Ll rows depending on the bill type and the amounts of the loaded order, so all
    // of them must exist in the layout even when hidden.
    view = finder.findRequiredView(source, R.id.customeruser, "field 'customeruserTv'");
    target.customeruserTv = finder.castView(view, R.id.customeruser, "field 'customeruserTv'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemLv'");
    target.goodsitemLv = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemLv'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.totalAmount, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmountTv'");
    target.discountAmountTv = finder.castView(view, R.id.discountAmount, "field 'discountAmountTv'");
    view = finder.findRequiredView(source, R.id.billAmount, "field 'billAmountTv'");
    target.billAmountTv = finder.castView(view, R.id.billAmount, "field 'billAmountTv'");
    view = finder.findRequiredView(source, R.id.offsetAmountBalance, "field 'offsetAmountBalanceTv'");
    target.offsetAmountBalanceTv = finder.castView(view, R.id.offsetAmountBalance, "field 'offsetAmountBalanceTv'");
    view = finder.findRequiredView(source, R.id.AmountBalance_Layout, "field 'amountBalanceLl'");
    target.amountBalanceLl = finder.castView(view, R.id.AmountBalance_Layout, "field 'amountBalanceLl'");
    view = finder.findRequiredView(source, R.id.topayAmount, "field 'topayAmountTv'");
    target.topayAmountTv = finder.castView(view, R.id.topayAmount, "field 'topayAmountTv'");
    view = finder.findRequiredView(source, R.id.spinnerbillType, "field 'spinnerbillTypeTv'");
    target.spinnerbillTypeTv = finder.castView(view, R.id.spinnerbillType, "field 'spinnerbillTypeTv'");
    view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmountTv'");
    target.actualAmountTv = finder.castView(view, R.id.actualAmount, "field 'actualAmountTv'");
    view = finder.findRequiredView(source, R.id.actualAmountll, "field 'actualAmountLl'");
    target.actualAmountLl = finder.castView(view, R.id.actualAmountll, "field 'actualAmountLl'");
    view = finder.findRequiredView(source, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    target.giveChangeAmountTv = finder.castView(view, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    view = finder.findRequiredView(source, R.id.giveChangeAmountll, "field 'giveChangeAmountLl'");
    target.giveChangeAmountLl = finder.castView(view, R.id.giveChangeAmountll, "field 'giveChangeAmountLl'");
    view = finder.findRequiredView(source, R.id.creditAmount, "field 'creditAmountTv'");
    target.creditAmountTv = finder.castView(view, R.id.creditAmount, "field 'creditAmountTv'");
    view = finder.findRequiredView(source, R.id.creditAmountll, "field 'creditAmountLl'");
    target.creditAmountLl = finder.castView(view, R.id.creditAmountll, "field 'creditAmountLl'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description, "field 'descriptionTv'");
    // Operator, bill time, the revoke marker image, and the scroll container that the activity
    // scrolls back to the top after filling the screen.
    view = finder.findRequiredView(source, R.id.outorderpeople, "field 'outorderpeopleTv'");
    target.outorderpeopleTv = finder.castView(view, R.id.outorderpeople, "field 'outorderpeopleTv'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    target.outorderbilldateTv = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    view = finder.findRequiredView(source, R.id.testchexiaoimg, "field 'revokeIv'");
    target.revokeIv = finder.castView(view, R.id.testchexiaoimg, "field 'revokeIv'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // Revoke button and the collection reminder row: its label, the date label that opens a date
    // picker, the toggle, and the row that wraps them.
    view = finder.findRequiredView(source, R.id.revoke_btn, "field 'revokeBtn'");
    target.revokeBtn = finder.castView(view, R.id.revoke_btn, "field 'revokeBtn'");
    view = finder.findRequiredView(source, R.id.collection_remind_tv, "field 'collectionRemindTv'");
    target.collectionRemindTv = finder.castView(view, R.id.collection_remind_tv, "field 'collectionRemindTv'");
    view = finder.findRequiredView(source, R.id.collection_remind_date_tv, "field 'collectionRemindDateTv'");
    target.collectionRemindDateTv = finder.castView(view, R.id.collection_remind_date_tv, "field 'collectionRemindDateTv'");
    view = finder.findRequiredView(source, R.id.collection_remind_tb, "field 'collectionRemindTb'");
    target.collectionRemindTb = finder.castView(view, R.id.collection_remind_tb, "field 'collectionRemindTb'");
    view = finder.findRequiredView(source, R.id.collection_remind_ll, "field 'collectionRemindLl'");
    target.collectionRemindLl = finder.castView(view, R.id.collection_remind_ll, "field 'collectionRemindLl'");
    // Views that the activity shows only for a revoked order: a spacer, plus the revoking user and
    // revoke time with their wrapping rows.
    view = finder.findRequiredView(source, R.id.revoke_space, "field 'revokeSpace'");
    target.revokeSpace = finder.castView(view, R.id.revoke_space, "field 'revokeSpace'");
    view = finder.findRequiredView(source, R.id.revoke_user, "field 'revokeUser'");
    target.revokeUser = finder.castView(view, R.id.revoke_user, "field 'revokeUser'");
    view = finder.findRequiredView(source, R.id.revoke_date, "field 'revokeDate'");
    target.revokeDate = finder.castView(view, R.id.revoke_date, "field 'revokeDate'");
    view = finder.findRequiredView(source, R.id.revoke_user_ll, "field 'revokeUserLl'");
    target.revokeUserLl = finder.castView(view, R.id.revoke_user_ll, "field 'revokeUserLl'");
    view = finder.findRequiredView(source, R.id.revoke_date_ll, "field 'revokeDateLl'");
    target.revokeDateLl = finder.castView(view, R.id.revoke_date_ll, "field 'revokeDateLl'");
    // Container that receives one payment record view per payment of a scan-paid order, followed
    // by the points and remarks rows.
    view = finder.findRequiredView(source, R.id.means_of_payment_list_ll, "field 'meansOfPaymentListLl'");
    target.meansOfPaymentListLl = finder.castView(view, R.id.means_of_payment_list_ll, "field 'meansOfPaymentListLl'");
    view = finder.findRequiredView(source, R.id.customer_integral_tv, "field 'customerIntegralTv'");
    target.customerIntegralTv = finder.castView(view, R.id.customer_integral_tv, "field 'customerIntegralTv'");
    view = finder.findRequiredView(source, R.id.customer_integral_ll, "field 'customerIntegralLl'");
    target.customerIntegralLl = finder.castView(view, R.id.customer_integral_ll, "field 'customerIntegralLl'");
    view = finder.findRequiredView(source, R.id.description_ll, "field 'descriptionLl'");
    target.descriptionLl = finder.castView(view, R.id.description_ll, "field 'descriptionLl'");
    // Deposit row and amount, the title text, the send-message icon and button, the copy-order
    // action and the bottom bar that is hidden for revoked orders.
    view = finder.findRequiredView(source, R.id.prepay_num_ll, "field 'prepayNumLl'");
    target.prepayNumLl = finder.castView(view, R.id.prepay_num_ll, "field 'prepayNumLl'");
    view = finder.findRequiredView(source, R.id.prepay_num_tv, "field 'prepayNumTv'");
    target.prepayNumTv = finder.castView(view, R.id.prepay_num_tv, "field 'prepayNumTv'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.send_msg_iv, "field 'sendMsgIv'");
    target.sendMsgIv = finder.castView(view, R.id.send_msg_iv, "field 'sendMsgIv'");
    view = finder.findRequiredView(source, R.id.send_msg_btn, "field 'sendMsgBtn'");
    target.sendMsgBtn = finder.castView(view, R.id.send_msg_btn, "field 'sendMsgBtn'");
    view = finder.findRequiredView(source, R.id.copy_order_tv, "field 'copyOrderTv'");
    target.copyOrderTv = finder.castView(view, R.id.copy_order_tv, "field 'copyOrderTv'");
    view = finder.findRequiredView(source, R.id.normal_bottom_ll, "field 'normalBottomLl'");
    target.normalBottomLl = finder.castView(view, R.id.normal_bottom_ll, "field 'normalBottomLl'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity holds no view references
   * once unbound. The views themselves are not touched here.
   */
  @Override public void unbind(T target) {
    target.goodsitemselect = null;
    target.billTypell = null;
    target.backBtn = null;
    target.printLl = null;
    target.sendMsgLl = null;
    target.customeruserTv = null;
    target.goodsitemLv = null;
    target.totalAmountTv = null;
    target.discountAmountTv = null;
    target.billAmountTv = null;
    target.offsetAmountBalanceTv = null;
    target.amountBalanceLl = null;
    target.topayAmountTv = null;
    target.spinnerbillTypeTv = null;
    target.actualAmountTv = null;
    target.actualAmountLl = null;
    target.giveChangeAmountTv = null;
    target.giveChangeAmountLl = null;
    target.creditAmountTv = null;
    target.creditAmountLl = null;
    target.descriptionTv = null;
    target.outorderpeopleTv = null;
    target.outorderbilldateTv = null;
    target.revokeIv = null;
    target.scrollView = null;
    target.revokeBtn = null;
    target.collectionRemindTv = null;
    target.collectionRemindDateTv = null;
    target.collectionRemindTb = null;
    target.collectionRemindLl = null;
    target.revokeSpace = null;
    target.revokeUser = null;
    target.revokeDate = null;
    target.revokeUserLl = null;
    target.revokeDateLl = null;
    target.meansOfPaymentListLl = null;
    target.customerIntegralTv = null;
    target.customerIntegralLl = null;
    target.descriptionLl = null;
    target.prepayNumLl = null;
    target.prepayNumTv = null;
    target.actionbarTitle = null;
    target.sendMsgIv = null;
    target.sendMsgBtn = null;
    target.copyOrderTv = null;
    target.normalBottomLl = null;
  }
}
