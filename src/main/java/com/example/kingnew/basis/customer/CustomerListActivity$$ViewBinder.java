/*
 * Binds the customer list screen's views to the fields of a CustomerListActivity and later clears
 * them. bind looks up each view by resource id in the given source through the finder. Where a
 * field is declared more narrowly than View, it casts the view to that type, then stores it on the
 * target. unbind sets the same thirty fields back to null. bind must run before the activity reads
 * any of these fields, and after unbind every one of them is null again.
 */
package com.example.kingnew.basis.customer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The type parameter lets one binder serve CustomerListActivity and any subclass; every assignment
 * writes the target's package-private fields directly, so this binder must stay in the activity's
 * package.
 */
public class CustomerListActivity$$ViewBinder<T extends CustomerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; it is assigned or cast into a field before the next
    // lookup overwrites it.
    View view;
    // android.R.id.content is the platform's root content frame, which the screen's layout is
    // placed into. The activity measures this frame to sense the keyboard, and it is kept as a
    // plain View, so no cast is applied.
    view = finder.findRequiredView(source, android.R.id.content, "field 'contentRootView'");
    target.contentRootView = view;
    // castView converts the found view to the field's declared type, here a TextView. A view of
    // another type makes the cast throw with the same field description, so a layout change that
    // swaps widget types fails here.
    view = finder.findRequiredView(source, R.id.totalbalance, "field 'totalBalance'");
    target.totalBalance = finder.castView(view, R.id.totalbalance, "field 'totalBalance'");
    view = finder.findRequiredView(source, R.id.totalarrears, "field 'totalArrears'");
    target.totalArrears = finder.castView(view, R.id.totalarrears, "field 'totalArrears'");
    view = finder.findRequiredView(source, R.id.doubleaccounttv, "field 'doubleAccountTV'");
    target.doubleAccountTV = finder.castView(view, R.id.doubleaccounttv, "field 'doubleAccountTV'");
    view = finder.findRequiredView(source, R.id.singleaccounttv, "field 'singleAccountTV'");
    target.singleAccountTV = finder.castView(view, R.id.singleaccounttv, "field 'singleAccountTV'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.id_addcustomer, "field 'customeradd'");
    target.customeradd = finder.castView(view, R.id.id_addcustomer, "field 'customeradd'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.shaixuantext, "field 'shaixuantext'");
    target.shaixuantext = finder.castView(view, R.id.shaixuantext, "field 'shaixuantext'");
    view = finder.findRequiredView(source, R.id.khaccount, "field 'khaccount'");
    target.khaccount = finder.castView(view, R.id.khaccount, "field 'khaccount'");
    view = finder.findRequiredView(source, R.id.goodsoutlistselect, "field 'goodsoutlistselect'");
    target.goodsoutlistselect = finder.castView(view, R.id.goodsoutlistselect, "field 'goodsoutlistselect'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.customer_list_area, "field 'customerListArea'");
    target.customerListArea = finder.castView(view, R.id.customer_list_area, "field 'customerListArea'");
    view = finder.findRequiredView(source, R.id.customerlist_layout, "field 'customerListLayout'");
    target.customerListLayout = finder.castView(view, R.id.customerlist_layout, "field 'customerListLayout'");
    view = finder.findRequiredView(source, R.id.showstop, "field 'showStopBtn'");
    target.showStopBtn = finder.castView(view, R.id.showstop, "field 'showStopBtn'");
    view = finder.findRequiredView(source, R.id.showarrears, "field 'showArrearsBtn'");
    target.showArrearsBtn = finder.castView(view, R.id.showarrears, "field 'showArrearsBtn'");
    view = finder.findRequiredView(source, R.id.showbalance, "field 'showBalanceBtn'");
    target.showBalanceBtn = finder.castView(view, R.id.showbalance, "field 'showBalanceBtn'");
    view = finder.findRequiredView(source, R.id.btn_clean, "field 'btnClean'");
    target.btnClean = finder.castView(view, R.id.btn_clean, "field 'btnClean'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.shaixuanpop, "field 'shaixuanPop'");
    target.shaixuanPop = finder.castView(view, R.id.shaixuanpop, "field 'shaixuanPop'");
    view = finder.findRequiredView(source, R.id.address_keyword, "field 'addressKeyword'");
    target.addressKeyword = finder.castView(view, R.id.address_keyword, "field 'addressKeyword'");
    // emptyView, like contentRootView and the two divider views, is declared as plain View and is
    // therefore assigned without castView.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.scattered_customer, "field 'scatteredCustomer'");
    target.scatteredCustomer = finder.castView(view, R.id.scattered_customer, "field 'scatteredCustomer'");
    view = finder.findRequiredView(source, R.id.scattered_customer_divier, "field 'scatteredCustomerDivier'");
    target.scatteredCustomerDivier = view;
    view = finder.findRequiredView(source, R.id.account_divier, "field 'accountDivier'");
    target.accountDivier = view;
    view = finder.findRequiredView(source, R.id.reminders_btn, "field 'remindersBtn'");
    target.remindersBtn = finder.castView(view, R.id.reminders_btn, "field 'remindersBtn'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.refresh_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.import2_btn, "field 'import2Btn'");
    target.import2Btn = finder.castView(view, R.id.import2_btn, "field 'import2Btn'");
  }

  /**
   * Nulls each bound field so the target keeps no references to the views after unbinding. The set
   * of fields must match bind exactly; the order of these assignments has no effect.
   */
  @Override
  public void unbind(T target) {
    target.contentRootView = null;
    target.totalBalance = null;
    target.totalArrears = null;
    target.doubleAccountTV = null;
    target.singleAccountTV = null;
    target.backBtn = null;
    target.customeradd = null;
    target.searchEt = null;
    target.shaixuantext = null;
    target.khaccount = null;
    target.goodsoutlistselect = null;
    target.noDataIv = null;
    target.mRecyclerView = null;
    target.customerListArea = null;
    target.customerListLayout = null;
    target.showStopBtn = null;
    target.showArrearsBtn = null;
    target.showBalanceBtn = null;
    target.btnClean = null;
    target.btnConfirm = null;
    target.shaixuanPop = null;
    target.addressKeyword = null;
    target.emptyView = null;
    target.scatteredCustomer = null;
    target.scatteredCustomerDivier = null;
    target.accountDivier = null;
    target.remindersBtn = null;
    target.ivArrow = null;
    target.ptrFrameLayout = null;
    target.import2Btn = null;
  }
}
