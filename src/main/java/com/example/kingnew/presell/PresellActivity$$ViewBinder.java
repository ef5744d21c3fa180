/*
 * Connects each view field of a PresellActivity to its view in a source hierarchy, and clears
 * those fields again. bind finds every id with findRequiredView, casts the view with castView to
 * the field's declared type and assigns it directly to the target. unbind sets the same fields
 * back to null. The 34 fields handled here match the 34 @Bind fields of PresellActivity one for
 * one. Adding, removing or retyping such a field needs the same change in both methods, and bind
 * must run before any code reads them.
 */
package com.example.kingnew.presell;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * T may be PresellActivity or any subclass of it. The fields are assigned directly, so they must
 * stay reachable from this package and must not be private.
 */
public class PresellActivity$$ViewBinder<T extends com.example.kingnew.presell.PresellActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each view is held only until it has been
    // cast into its field.
    View view;
    // findRequiredView fails with an exception that carries the quoted description when the id is
    // not in the source hierarchy. If the layout lacks any of these ids, bind stops at that field,
    // and the fields earlier in the list stay assigned.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    // castView needs the found view to be an instance of the field's declared type. For this field
    // that type is Button; a different widget in the layout fails here instead of at first use.
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.customeruser, "field 'customeruser'");
    target.customeruser = finder.castView(view, R.id.customeruser, "field 'customeruser'");
    view = finder.findRequiredView(source, R.id.accountbalance, "field 'accountbalance'");
    target.accountbalance = finder.castView(view, R.id.accountbalance, "field 'accountbalance'");
    view = finder.findRequiredView(source, R.id.customeruserview, "field 'customeruserview'");
    target.customeruserview = finder.castView(view, R.id.customeruserview, "field 'customeruserview'");
    view = finder.findRequiredView(source, R.id.customeruser_ll, "field 'customeruserLl'");
    target.customeruserLl = finder.castView(view, R.id.customeruser_ll, "field 'customeruserLl'");
    view = finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselect'");
    target.goodsitemselect = finder.castView(view, R.id.goodsitemselect, "field 'goodsitemselect'");
    view = finder.findRequiredView(source, R.id.goodsitemselectview, "field 'goodsitemselectview'");
    target.goodsitemselectview = finder.castView(view, R.id.goodsitemselectview, "field 'goodsitemselectview'");
    view = finder.findRequiredView(source, R.id.goodsitemselect_ll, "field 'goodsitemselectLl'");
    target.goodsitemselectLl = finder.castView(view, R.id.goodsitemselect_ll, "field 'goodsitemselectLl'");
    // The ListView field is bound like the others. The adapter is attached later by the activity,
    // not here.
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    target.goodsitemlistview = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.totalAmount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.add_goods_by_scan, "field 'addGoodsByScan'");
    target.addGoodsByScan = finder.castView(view, R.id.add_goods_by_scan, "field 'addGoodsByScan'");
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods'");
    target.addGoods = finder.castView(view, R.id.add_goods, "field 'addGoods'");
    // The field's declared type is ClearableEditText, so the layout must use that custom view at
    // this id. The same holds for downPaymentTv and description.
    view = finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmount'");
    target.discountAmount = finder.castView(view, R.id.discountAmount, "field 'discountAmount'");
    view = finder.findRequiredView(source, R.id.billAmount, "field 'billAmount'");
    target.billAmount = finder.castView(view, R.id.billAmount, "field 'billAmount'");
    view = finder.findRequiredView(source, R.id.amount_payable_tv, "field 'amountPayableTv'");
    target.amountPayableTv = finder.castView(view, R.id.amount_payable_tv, "field 'amountPayableTv'");
    view = finder.findRequiredView(source, R.id.down_payment_tv, "field 'downPaymentTv'");
    target.downPaymentTv = finder.castView(view, R.id.down_payment_tv, "field 'downPaymentTv'");
    view = finder.findRequiredView(source, R.id.final_payment_tv, "field 'finalPaymentTv'");
    target.finalPaymentTv = finder.castView(view, R.id.final_payment_tv, "field 'finalPaymentTv'");
    view = finder.findRequiredView(source, R.id.description_tv, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description_tv, "field 'descriptionTv'");
    view = finder.findRequiredView(source, R.id.description_tv2, "field 'descriptionTv2'");
    target.descriptionTv2 = finder.castView(view, R.id.description_tv2, "field 'descriptionTv2'");
    // This binds a ToggleButton. The activity attaches its checked-change listener only after bind
    // has returned.
    view = finder.findRequiredView(source, R.id.description_toogle_btn, "field 'descriptionToogleBtn'");
    target.descriptionToogleBtn = finder.castView(view, R.id.description_toogle_btn, "field 'descriptionToogleBtn'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
    target.printerConnectWarningRl = finder.castView(view, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
    view = finder.findRequiredView(source, R.id.outorderpeople, "field 'outorderpeople'");
    target.outorderpeople = finder.castView(view, R.id.outorderpeople, "field 'outorderpeople'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldate'");
    target.outorderbilldate = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldate'");
    view = finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    target.outorderbilldateIv = finder.castView(view, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.link_to_receipt_btn, "field 'linkToReceiptBtn'");
    target.linkToReceiptBtn = finder.castView(view, R.id.link_to_receipt_btn, "field 'linkToReceiptBtn'");
    view = finder.findRequiredView(source, R.id.goodsitemsave, "field 'goodsitemsave'");
    target.goodsitemsave = finder.castView(view, R.id.goodsitemsave, "field 'goodsitemsave'");
    view = finder.findRequiredView(source, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandadd'");
    target.goodsitemsaveandadd = finder.castView(view, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandadd'");
  }

  /**
   * unbind drops every view reference that bind set, in the same order. After it returns, any read
   * of these fields yields null, so code that still runs against the activity must not touch them.
   */
  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.actionbarTitle = null;
    target.closeBtn = null;
    target.actionBar = null;
    target.customeruser = null;
    target.accountbalance = null;
    target.customeruserview = null;
    target.customeruserLl = null;
    target.goodsitemselect = null;
    target.goodsitemselectview = null;
    target.goodsitemselectLl = null;
    target.goodsitemlistview = null;
    target.goodsitemll = null;
    target.totalAmount = null;
    target.addGoodsByScan = null;
    target.addGoods = null;
    target.discountAmount = null;
    target.billAmount = null;
    target.amountPayableTv = null;
    target.downPaymentTv = null;
    target.finalPaymentTv = null;
    target.descriptionTv = null;
    target.descriptionTv2 = null;
    target.descriptionToogleBtn = null;
    target.description = null;
    target.printtogglebtn = null;
    target.printerConnectWarningRl = null;
    target.outorderpeople = null;
    target.outorderbilldate = null;
    target.outorderbilldateIv = null;
    target.scrollView = null;
    target.linkToReceiptBtn = null;
    target.goodsitemsave = null;
    target.goodsitemsaveandadd = null;
  }
}
