/*
 * Fills the six view fields of a SpeedAttendAdapter row holder in bind and nulls them in unbind.
 * Each field is first found by id with findRequiredView, then cast to its declared type with
 * castView. The quoted field name is only used in the failure message. The holder's constructor
 * calls this through ButterKnife.bind on the row view.
 */
package com.example.kingnew.other.attend;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SpeedAttendAdapter$MyViewHolder$$ViewBinder<T extends SpeedAttendAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the inflated row view passed to ButterKnife.bind in MyViewHolder's constructor. The
   * six ids match that holder's Bind annotations.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.better_rank_tv, "field 'betterRankTv'");
    target.betterRankTv = finder.castView(view, R.id.better_rank_tv, "field 'betterRankTv'");
    view = finder.findRequiredView(source, R.id.normal_rank_tv, "field 'normalRankTv'");
    target.normalRankTv = finder.castView(view, R.id.normal_rank_tv, "field 'normalRankTv'");
    view = finder.findRequiredView(source, R.id.portrait_iv, "field 'portraitIv'");
    target.portraitIv = finder.castView(view, R.id.portrait_iv, "field 'portraitIv'");
    view = finder.findRequiredView(source, R.id.portrait_mask_iv, "field 'portraitMaskIv'");
    target.portraitMaskIv = finder.castView(view, R.id.portrait_mask_iv, "field 'portraitMaskIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.attend_time_tv, "field 'attendTimeTv'");
    target.attendTimeTv = finder.castView(view, R.id.attend_time_tv, "field 'attendTimeTv'");
  }

  /**
   * Clears exactly the six fields set in bind. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.betterRankTv = null;
    target.normalRankTv = null;
    target.portraitIv = null;
    target.portraitMaskIv = null;
    target.userNameTv = null;
    target.attendTimeTv = null;
  }
}
