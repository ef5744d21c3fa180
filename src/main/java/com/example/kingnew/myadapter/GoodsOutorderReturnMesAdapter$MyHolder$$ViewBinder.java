/*
 * Wires the return-detail row's views into a GoodsOutorderReturnMesAdapter.MyHolder. bind looks up
 * each required view by id in source, casts it to the field's type and stores it, and unbind sets
 * the same five fields back to null. findRequiredView receives a field description so that its
 * failure names the field whose id was not found.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsOutorderReturnMesAdapter$MyHolder$$ViewBinder<T extends GoodsOutorderReturnMesAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.out_unit_tv, "field 'outUnitTv'");
    target.outUnitTv = finder.castView(view, R.id.out_unit_tv, "field 'outUnitTv'");
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'TotalTv'");
    target.TotalTv = finder.castView(view, R.id.total_amount_tv, "field 'TotalTv'");
    view = finder.findRequiredView(source, R.id.detail_tv, "field 'detailTv'");
    target.detailTv = finder.castView(view, R.id.detail_tv, "field 'detailTv'");
    view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    // The divider is kept as a plain View, so it is assigned without a cast.
    target.dividerLine = view;
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
    target.outUnitTv = null;
    target.TotalTv = null;
    target.detailTv = null;
    target.dividerLine = null;
  }
}
