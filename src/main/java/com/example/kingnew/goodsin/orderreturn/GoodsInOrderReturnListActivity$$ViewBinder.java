/*
 * Binds the return-order list screen's view fields to views in its inflated layout. bind looks up
 * each view by resource id through the ButterKnife finder and assigns it, cast to the field's
 * declared type, onto the target activity. unbind sets the same nineteen fields back to null.
 * Every lookup uses findRequiredView, which fails when the id is absent, so the activity's content
 * view must already be set before bind runs.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsInOrderReturnListActivity$$ViewBinder<T extends GoodsInOrderReturnListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the destination field, so a missing view or a view of
   * the wrong type is reported against the field it was meant for. The one local view variable is
   * reused for every lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The finder looks up each id in source, which is the activity here, and castView converts the
    // result to the type of the field it is assigned to.
    view = finder.findRequiredView(source, R.id.add_bill, "field 'addBill'");
    target.addBill = finder.castView(view, R.id.add_bill, "field 'addBill'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_bar_et, "field 'searchBarEt'");
    target.searchBarEt = finder.castView(view, R.id.search_bar_et, "field 'searchBarEt'");
    view = finder.findRequiredView(source, R.id.select_text_tv, "field 'selectTextTv'");
    target.selectTextTv = finder.castView(view, R.id.select_text_tv, "field 'selectTextTv'");
    view = finder.findRequiredView(source, R.id.account_text_tv, "field 'accountTextTv'");
    target.accountTextTv = finder.castView(view, R.id.account_text_tv, "field 'accountTextTv'");
    view = finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
    target.accountNumTv = finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.show_revoked_btn, "field 'showRevokedBtn'");
    target.showRevokedBtn = finder.castView(view, R.id.show_revoked_btn, "field 'showRevokedBtn'");
    view = finder.findRequiredView(source, R.id.show_revoked_ll, "field 'showRevokedLl'");
    target.showRevokedLl = finder.castView(view, R.id.show_revoked_ll, "field 'showRevokedLl'");
    view = finder.findRequiredView(source, R.id.start_time_et, "field 'startTimeEt'");
    target.startTimeEt = finder.castView(view, R.id.start_time_et, "field 'startTimeEt'");
    view = finder.findRequiredView(source, R.id.end_time_et, "field 'endTimeEt'");
    target.endTimeEt = finder.castView(view, R.id.end_time_et, "field 'endTimeEt'");
    view = finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplierNameTv'");
    target.supplierNameTv = finder.castView(view, R.id.supplier_name_tv, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.supplier_name_ll, "field 'supplierNameLl'");
    target.supplierNameLl = finder.castView(view, R.id.supplier_name_ll, "field 'supplierNameLl'");
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
    target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    // selectPopEmptyView is declared as a plain View, so the found view is assigned directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
    target.selectPopEmptyView = view;
    view = finder.findRequiredView(source, R.id.select_pop_bg, "field 'selectPopBg'");
    target.selectPopBg = finder.castView(view, R.id.select_pop_bg, "field 'selectPopBg'");
    view = finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'");
    target.mainContentBg = finder.castView(view, R.id.main_content_bg, "field 'mainContentBg'");
  }

  /**
   * Nulls every field that bind filled, so the activity stops holding its views once unbound.
   * Listeners attached to those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.addBill = null;
    target.noDataIv = null;
    target.mRecyclerView = null;
    target.searchBarEt = null;
    target.selectTextTv = null;
    target.accountTextTv = null;
    target.accountNumTv = null;
    target.ptrFrameLayout = null;
    target.showRevokedBtn = null;
    target.showRevokedLl = null;
    target.startTimeEt = null;
    target.endTimeEt = null;
    target.supplierNameTv = null;
    target.supplierNameLl = null;
    target.clearBtn = null;
    target.confirmBtn = null;
    target.selectPopEmptyView = null;
    target.selectPopBg = null;
    target.mainContentBg = null;
  }
}
