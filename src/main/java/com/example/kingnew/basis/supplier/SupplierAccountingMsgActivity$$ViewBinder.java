/*
 * Binds the views of SupplierAccountingMsgActivity to its annotated fields and releases them
 * again. bind looks up each view by its resource id in the given source and assigns it straight to
 * the matching package-visible field; unbind sets the same 22 fields back to null. bind has to run
 * before the activity touches any field, as its onCreate does through ButterKnife.bind(this).
 */
package com.example.kingnew.basis.supplier;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * T is bounded to the activity, so each castView call takes its target type from the field it
 * assigns, such as Button, TextView or ImageView.
 */
public class SupplierAccountingMsgActivity$$ViewBinder<T extends com.example.kingnew.basis.supplier.SupplierAccountingMsgActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view as required, then casts it. The quoted field description goes
   * into the error report if the id is missing from the layout or the view has another type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for every lookup. Only the typed field keeps a reference to the
    // view once bind returns.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
    view = finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplierNameTv'");
    target.supplierNameTv = finder.castView(view, R.id.supplier_name_tv, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.supplier_name_ll, "field 'supplierNameLl'");
    target.supplierNameLl = finder.castView(view, R.id.supplier_name_ll, "field 'supplierNameLl'");
    view = finder.findRequiredView(source, R.id.arrears_bills_tv, "field 'arrearsBillsTv'");
    target.arrearsBillsTv = finder.castView(view, R.id.arrears_bills_tv, "field 'arrearsBillsTv'");
    view = finder.findRequiredView(source, R.id.select_arrears_bills_ll, "field 'selectArrearsBillsLl'");
    target.selectArrearsBillsLl = finder.castView(view, R.id.select_arrears_bills_ll, "field 'selectArrearsBillsLl'");
    view = finder.findRequiredView(source, R.id.account_amount_tv, "field 'accountAmountTv'");
    target.accountAmountTv = finder.castView(view, R.id.account_amount_tv, "field 'accountAmountTv'");
    // The id keeps its capital L (account_amount_Ll), so it must match the layout exactly, unlike
    // the lowercase ids of the other layouts.
    view = finder.findRequiredView(source, R.id.account_amount_Ll, "field 'accountAmountLl'");
    target.accountAmountLl = finder.castView(view, R.id.account_amount_Ll, "field 'accountAmountLl'");
    view = finder.findRequiredView(source, R.id.discount_amount_name_tv, "field 'discountAmountNameTv'");
    target.discountAmountNameTv = finder.castView(view, R.id.discount_amount_name_tv, "field 'discountAmountNameTv'");
    view = finder.findRequiredView(source, R.id.discount_amount_et, "field 'discountAmountEt'");
    target.discountAmountEt = finder.castView(view, R.id.discount_amount_et, "field 'discountAmountEt'");
    view = finder.findRequiredView(source, R.id.discount_amount_ll, "field 'discountAmountLl'");
    target.discountAmountLl = finder.castView(view, R.id.discount_amount_ll, "field 'discountAmountLl'");
    view = finder.findRequiredView(source, R.id.realpay_amount_tv, "field 'realpayAmountTv'");
    target.realpayAmountTv = finder.castView(view, R.id.realpay_amount_tv, "field 'realpayAmountTv'");
    view = finder.findRequiredView(source, R.id.realpay_amount_ll, "field 'realpayAmountLl'");
    target.realpayAmountLl = finder.castView(view, R.id.realpay_amount_ll, "field 'realpayAmountLl'");
    view = finder.findRequiredView(source, R.id.commentaries_tv, "field 'commentariesTv'");
    target.commentariesTv = finder.castView(view, R.id.commentaries_tv, "field 'commentariesTv'");
    view = finder.findRequiredView(source, R.id.description_et, "field 'descriptionEt'");
    target.descriptionEt = finder.castView(view, R.id.description_et, "field 'descriptionEt'");
    view = finder.findRequiredView(source, R.id.orderbill_name_tv, "field 'orderbillNameTv'");
    target.orderbillNameTv = finder.castView(view, R.id.orderbill_name_tv, "field 'orderbillNameTv'");
    view = finder.findRequiredView(source, R.id.orderbill_date_tv, "field 'orderbillDateTv'");
    target.orderbillDateTv = finder.castView(view, R.id.orderbill_date_tv, "field 'orderbillDateTv'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.revocation_btn, "field 'revocationBtn'");
    target.revocationBtn = finder.castView(view, R.id.revocation_btn, "field 'revocationBtn'");
    view = finder.findRequiredView(source, R.id.all_done_iv, "field 'allDoneIv'");
    target.allDoneIv = finder.castView(view, R.id.all_done_iv, "field 'allDoneIv'");
    view = finder.findRequiredView(source, R.id.jiantou_iv, "field 'jiantouIv'");
    target.jiantouIv = finder.castView(view, R.id.jiantou_iv, "field 'jiantouIv'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the activity stops holding its views. Any
   * field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.titleTv = null;
    target.printBtn = null;
    target.supplierNameTv = null;
    target.supplierNameLl = null;
    target.arrearsBillsTv = null;
    target.selectArrearsBillsLl = null;
    target.accountAmountTv = null;
    target.accountAmountLl = null;
    target.discountAmountNameTv = null;
    target.discountAmountEt = null;
    target.discountAmountLl = null;
    target.realpayAmountTv = null;
    target.realpayAmountLl = null;
    target.commentariesTv = null;
    target.descriptionEt = null;
    target.orderbillNameTv = null;
    target.orderbillDateTv = null;
    target.scrollView = null;
    target.revocationBtn = null;
    target.allDoneIv = null;
    target.jiantouIv = null;
  }
}
