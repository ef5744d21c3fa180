/*
 * Connects the five view fields of SelectReceiptActivity to the views in its layout, then clears
 * them again. bind looks up each view by resource id in the given source and casts it to the
 * field's declared type. unbind sets the same five fields back to null, so the activity stops
 * holding those views.
 */
package com.example.kingnew.other.capital;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SelectReceiptActivity$$ViewBinder<T extends com.example.kingnew.other.capital.SelectReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is not found in the
    // source, so every id listed here must exist in the bound layout.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.details_btn, "field 'detailsBtn'");
    target.detailsBtn = finder.castView(view, R.id.details_btn, "field 'detailsBtn'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'completeBtn'");
    target.completeBtn = finder.castView(view, R.id.complete_btn, "field 'completeBtn'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.detailsBtn = null;
    target.listRv = null;
    target.noDataIv = null;
    target.completeBtn = null;
  }
}
