/*
 * Binds the four TextViews of a report-history row holder by finding each required view id in
 * source and casting it into the matching field, then sets those fields back to null on unbind.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ReportHistoryGuangDongAdapter$MyViewHolder$$ViewBinder<T extends ReportHistoryGuangDongAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView names the quoted field when the id is absent from the row layout, so every
    // id bound here must exist in the layout the holder is built from.
    view = finder.findRequiredView(source, R.id.store_name_tv, "field 'storeNameTv'");
    target.storeNameTv = finder.castView(view, R.id.store_name_tv, "field 'storeNameTv'");
    view = finder.findRequiredView(source, R.id.start_end_time_tv, "field 'startEndTimeTv'");
    target.startEndTimeTv = finder.castView(view, R.id.start_end_time_tv, "field 'startEndTimeTv'");
    view = finder.findRequiredView(source, R.id.quantity_tv, "field 'quantityTv'");
    target.quantityTv = finder.castView(view, R.id.quantity_tv, "field 'quantityTv'");
    view = finder.findRequiredView(source, R.id.report_time_tv, "field 'reportTimeTv'");
    target.reportTimeTv = finder.castView(view, R.id.report_time_tv, "field 'reportTimeTv'");
  }

  @Override
  public void unbind(T target) {
    target.storeNameTv = null;
    target.startEndTimeTv = null;
    target.quantityTv = null;
    target.reportTimeTv = null;
  }
}
