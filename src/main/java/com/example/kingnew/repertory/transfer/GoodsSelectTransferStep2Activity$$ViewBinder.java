/*
 * Binds the activity's views by resource id into its fields and clears them again. bind looks up
 * each view in the source with findRequiredView, which fails with the quoted field description
 * when the id is absent. It then casts the view to the field's type with castView, except
 * actionBar, which is stored as a plain View. unbind sets the same nine fields back to null, so
 * bind must run before any field is used.
 */
package com.example.kingnew.repertory.transfer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsSelectTransferStep2Activity$$ViewBinder<T extends GoodsSelectTransferStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is consumed by the cast on the next
    // line before the following lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.goositem_list_search, "field 'searchKeywordEt'");
    target.searchKeywordEt = finder.castView(view, R.id.goositem_list_search, "field 'searchKeywordEt'");
    view = finder.findRequiredView(source, R.id.goodsitem_list_rv, "field 'goodsitemListRv'");
    target.goodsitemListRv = finder.castView(view, R.id.goodsitem_list_rv, "field 'goodsitemListRv'");
    view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFL'");
    target.contentFL = finder.castView(view, R.id.content_fl, "field 'contentFL'");
    view = finder.findRequiredView(source, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    target.wholeLayout = finder.castView(view, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = view;
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this, any use of a bound field sees null, and the target no longer holds references to
    // the views.
    target.backBtn = null;
    target.searchKeywordEt = null;
    target.goodsitemListRv = null;
    target.contentFL = null;
    target.wholeLayout = null;
    target.noDataIv = null;
    target.actionBar = null;
    target.tipTv = null;
    target.refreshLayout = null;
  }
}
