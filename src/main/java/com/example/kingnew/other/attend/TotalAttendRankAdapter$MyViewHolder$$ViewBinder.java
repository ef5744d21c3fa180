/*
 * Wires the six views of a rank row into a MyViewHolder and clears them again. bind looks up each
 * id in the source view and casts it to the matching field's type. unbind nulls the same six
 * fields so the holder stops referencing the row's views. bind must have run before the adapter
 * reads any of these fields.
 */
package com.example.kingnew.other.attend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class TotalAttendRankAdapter$MyViewHolder$$ViewBinder<T extends com.example.kingnew.other.attend.TotalAttendRankAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing from the row layout,
    // so every id used here must exist in item_total_rank.
    view = finder.findRequiredView(source, R.id.rank_no_iv, "field 'rankNoIv'");
    target.rankNoIv = finder.castView(view, R.id.rank_no_iv, "field 'rankNoIv'");
    view = finder.findRequiredView(source, R.id.rank_no_tv, "field 'rankNoTv'");
    target.rankNoTv = finder.castView(view, R.id.rank_no_tv, "field 'rankNoTv'");
    view = finder.findRequiredView(source, R.id.portrait_iv, "field 'portraitIv'");
    target.portraitIv = finder.castView(view, R.id.portrait_iv, "field 'portraitIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.continous_attend_tv, "field 'continousAttendTv'");
    target.continousAttendTv = finder.castView(view, R.id.continous_attend_tv, "field 'continousAttendTv'");
    view = finder.findRequiredView(source, R.id.total_attend_tv, "field 'totalAttendTv'");
    target.totalAttendTv = finder.castView(view, R.id.total_attend_tv, "field 'totalAttendTv'");
  }

  /**
   * This clears exactly the fields bind assigns, so adding a field to one method without the other
   * leaves a stale or unset reference.
   */
  @Override public void unbind(T target) {
    target.rankNoIv = null;
    target.rankNoTv = null;
    target.portraitIv = null;
    target.userNameTv = null;
    target.continousAttendTv = null;
    target.totalAttendTv = null;
  }
}
