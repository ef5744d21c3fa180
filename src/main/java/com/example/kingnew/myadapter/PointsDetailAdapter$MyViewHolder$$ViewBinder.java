/*
 * Binds each view field of a points-history holder to the view with the matching resource id in
 * the row, and clears those fields on unbind. bind finds every id with findRequiredView and casts
 * the view with castView to the field's type. unbind nulls the same five fields.
 */
package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class PointsDetailAdapter$MyViewHolder$$ViewBinder<T extends PointsDetailAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must contain all five ids or binding fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.points_type_tv, "field 'pointsTypeTv'");
    target.pointsTypeTv = finder.castView(view, R.id.points_type_tv, "field 'pointsTypeTv'");
    view = finder.findRequiredView(source, R.id.points_amount_tv, "field 'pointsAmountTv'");
    target.pointsAmountTv = finder.castView(view, R.id.points_amount_tv, "field 'pointsAmountTv'");
    view = finder.findRequiredView(source, R.id.points_remain_tv, "field 'pointsRemainTv'");
    target.pointsRemainTv = finder.castView(view, R.id.points_remain_tv, "field 'pointsRemainTv'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.revoked_iv, "field 'revokedIv'");
    target.revokedIv = finder.castView(view, R.id.revoked_iv, "field 'revokedIv'");
  }

  /**
   * Mirrors bind field for field; a new field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.pointsTypeTv = null;
    target.pointsAmountTv = null;
    target.pointsRemainTv = null;
    target.dateTv = null;
    target.revokedIv = null;
  }
}
