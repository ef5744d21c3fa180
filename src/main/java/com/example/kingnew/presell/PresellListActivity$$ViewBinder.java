/*
 * Connects each view field of PresellListActivity to the view with the matching layout id, and
 * later detaches it. bind looks up every id in source through the Finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null. The
 * activity calls ButterKnife.bind(this) in onCreate before initViews, so these fields are filled
 * before any of its setup code reads them.
 */
package com.example.kingnew.presell;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The type parameter lets the binder fill PresellListActivity or any subclass of it. The binder
 * writes the activity's package-private fields directly, so it has to stay in the same package.
 */
public class PresellListActivity$$ViewBinder<T extends PresellListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: find the view by id, then cast it and assign it. The pairs do not
   * depend on each other, but findRequiredView throws when an id is absent, so one missing view
   * stops binding and leaves every later field unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the exception message, so it should name the field to
    // make a missing id traceable.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.add_presell_btn, "field 'addPresellBtn'");
    target.addPresellBtn = finder.castView(view, R.id.add_presell_btn, "field 'addPresellBtn'");
    view = finder.findRequiredView(source, R.id.search_bar_et, "field 'searchBarEt'");
    target.searchBarEt = finder.castView(view, R.id.search_bar_et, "field 'searchBarEt'");
    view = finder.findRequiredView(source, R.id.select_text_tv, "field 'selectTextTv'");
    target.selectTextTv = finder.castView(view, R.id.select_text_tv, "field 'selectTextTv'");
    view = finder.findRequiredView(source, R.id.account_text_tv, "field 'accountTextTv'");
    target.accountTextTv = finder.castView(view, R.id.account_text_tv, "field 'accountTextTv'");
    view = finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
    target.accountNumTv = finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");
    view = finder.findRequiredView(source, R.id.eye_iv, "field 'eyeIv'");
    target.eyeIv = finder.castView(view, R.id.eye_iv, "field 'eyeIv'");
    view = finder.findRequiredView(source, R.id.goodsoutwushuju, "field 'goodsoutwushuju'");
    target.goodsoutwushuju = finder.castView(view, R.id.goodsoutwushuju, "field 'goodsoutwushuju'");
    view = finder.findRequiredView(source, R.id.presell_list_rv, "field 'presellListRv'");
    target.presellListRv = finder.castView(view, R.id.presell_list_rv, "field 'presellListRv'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.show_sold_tg, "field 'showSoldTg'");
    target.showSoldTg = finder.castView(view, R.id.show_sold_tg, "field 'showSoldTg'");
    view = finder.findRequiredView(source, R.id.show_sold_ll, "field 'showSoldLl'");
    target.showSoldLl = finder.castView(view, R.id.show_sold_ll, "field 'showSoldLl'");
    view = finder.findRequiredView(source, R.id.show_revoked_btn, "field 'showRevokedBtn'");
    target.showRevokedBtn = finder.castView(view, R.id.show_revoked_btn, "field 'showRevokedBtn'");
    view = finder.findRequiredView(source, R.id.show_revoked_ll, "field 'showRevokedLl'");
    target.showRevokedLl = finder.castView(view, R.id.show_revoked_ll, "field 'showRevokedLl'");
    view = finder.findRequiredView(source, R.id.start_time_et, "field 'startTimeEt'");
    target.startTimeEt = finder.castView(view, R.id.start_time_et, "field 'startTimeEt'");
    view = finder.findRequiredView(source, R.id.end_time_et, "field 'endTimeEt'");
    target.endTimeEt = finder.castView(view, R.id.end_time_et, "field 'endTimeEt'");
    view = finder.findRequiredView(source, R.id.customer_name_tv, "field 'customerNameTv'");
    target.customerNameTv = finder.castView(view, R.id.customer_name_tv, "field 'customerNameTv'");
    view = finder.findRequiredView(source, R.id.customer_name_ll, "field 'customerNameLl'");
    target.customerNameLl = finder.castView(view, R.id.customer_name_ll, "field 'customerNameLl'");
    view = finder.findRequiredView(source, R.id.order_creator_name_tv, "field 'orderCreatorNameTv'");
    target.orderCreatorNameTv = finder.castView(view, R.id.order_creator_name_tv, "field 'orderCreatorNameTv'");
    view = finder.findRequiredView(source, R.id.order_creator_ll, "field 'orderCreatorLl'");
    target.orderCreatorLl = finder.castView(view, R.id.order_creator_ll, "field 'orderCreatorLl'");
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
    target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    // No castView call here, because selectPopEmptyView is declared as a plain View and the found
    // view is assigned as it is.
    view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
    target.selectPopEmptyView = view;
    view = finder.findRequiredView(source, R.id.select_pop_bg, "field 'selectPopBg'");
    target.selectPopBg = finder.castView(view, R.id.select_pop_bg, "field 'selectPopBg'");
    view = finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'");
    target.mainContentBg = finder.castView(view, R.id.main_content_bg, "field 'mainContentBg'");
    // actionBar is bound last even though the activity declares it earlier. Assignment order has
    // no effect on the result.
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
  }

  /**
   * Clears exactly the fields that bind assigned. After this call, any access to them in the
   * activity sees null.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.addPresellBtn = null;
    target.searchBarEt = null;
    target.selectTextTv = null;
    target.accountTextTv = null;
    target.accountNumTv = null;
    target.eyeIv = null;
    target.goodsoutwushuju = null;
    target.presellListRv = null;
    target.ptrFrameLayout = null;
    target.showSoldTg = null;
    target.showSoldLl = null;
    target.showRevokedBtn = null;
    target.showRevokedLl = null;
    target.startTimeEt = null;
    target.endTimeEt = null;
    target.customerNameTv = null;
    target.customerNameLl = null;
    target.orderCreatorNameTv = null;
    target.orderCreatorLl = null;
    target.clearBtn = null;
    target.confirmBtn = null;
    target.selectPopEmptyView = null;
    target.selectPopBg = null;
    target.mainContentBg = null;
    target.actionBar = null;
  }
}
