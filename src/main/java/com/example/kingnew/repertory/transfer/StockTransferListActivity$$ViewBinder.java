/*
 * Fills the stock-transfer list activity's view fields from its inflated layout, then clears them
 * again. bind looks up each view by resource id with findRequiredView, then converts it with
 * castView to the field's declared type. Both ButterKnife calls fail with the quoted field
 * description if the id is missing or the view has the wrong type, so a layout change breaks
 * binding right away rather than leaving a null field. unbind reverses bind field by field.
 */
package com.example.kingnew.repertory.transfer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The bound T lets this binder serve the activity or any subclass of it. It can assign the fields
 * directly because the activity declares them package-private in this same package.
 */
public class StockTransferListActivity$$ViewBinder<T extends StockTransferListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view variable is reused for every lookup. source is the object the finder
   * searches for views, and the finder decides how that search is done.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument is used only to build the error message when the lookup or cast fails.
    // It does not have to match the field name for binding to work.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.new_transfer_btn, "field 'newTransferBtn'");
    target.newTransferBtn = finder.castView(view, R.id.new_transfer_btn, "field 'newTransferBtn'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.shaixuantext, "field 'shaixuantext'");
    target.shaixuantext = finder.castView(view, R.id.shaixuantext, "field 'shaixuantext'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.selectll, "field 'selectll'");
    target.selectll = finder.castView(view, R.id.selectll, "field 'selectll'");
    view = finder.findRequiredView(source, R.id.myrecylerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.myrecylerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.goodsstocktakelistwushuju, "field 'goodsstocktakelistwushuju'");
    target.goodsstocktakelistwushuju = finder.castView(view, R.id.goodsstocktakelistwushuju, "field 'goodsstocktakelistwushuju'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.show_revoke_tg, "field 'showRevokeTg'");
    target.showRevokeTg = finder.castView(view, R.id.show_revoke_tg, "field 'showRevokeTg'");
    view = finder.findRequiredView(source, R.id.show_revoke_rl, "field 'showRevokeRl'");
    target.showRevokeRl = finder.castView(view, R.id.show_revoke_rl, "field 'showRevokeRl'");
    view = finder.findRequiredView(source, R.id.btn_clean, "field 'btnClean'");
    target.btnClean = finder.castView(view, R.id.btn_clean, "field 'btnClean'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.allstockselect, "field 'allstockselect'");
    target.allstockselect = finder.castView(view, R.id.allstockselect, "field 'allstockselect'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.all_stock_list, "field 'allStockList'");
    target.allStockList = finder.castView(view, R.id.all_stock_list, "field 'allStockList'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'pagetitleTv'");
    target.pagetitleTv = finder.castView(view, R.id.actionbar_title, "field 'pagetitleTv'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.start_time_et, "field 'startTimeEt'");
    target.startTimeEt = finder.castView(view, R.id.start_time_et, "field 'startTimeEt'");
    view = finder.findRequiredView(source, R.id.end_time_et, "field 'endTimeEt'");
    target.endTimeEt = finder.castView(view, R.id.end_time_et, "field 'endTimeEt'");
    // selectPopEmptyView is declared as a plain View, so no cast is needed and the found view is
    // stored as is.
    view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
    target.selectPopEmptyView = view;
  }

  /**
   * Sets every bound field to null, so the activity holds no view references after unbind.
   * Listeners set on those views in setListeners are not removed here.
   */
  @Override public void unbind(T target) {
    // Every field set in bind is listed here, so a field added to bind must also be added here, or
    // the activity keeps a reference to it.
    target.backBtn = null;
    target.newTransferBtn = null;
    target.searchEt = null;
    target.shaixuantext = null;
    target.ivArrow = null;
    target.selectll = null;
    target.mRecyclerView = null;
    target.goodsstocktakelistwushuju = null;
    target.refreshLayout = null;
    target.showRevokeTg = null;
    target.showRevokeRl = null;
    target.btnClean = null;
    target.btnConfirm = null;
    target.allstockselect = null;
    target.content = null;
    target.allStockList = null;
    target.pagetitleTv = null;
    target.actionBar = null;
    target.startTimeEt = null;
    target.endTimeEt = null;
    target.selectPopEmptyView = null;
  }
}
