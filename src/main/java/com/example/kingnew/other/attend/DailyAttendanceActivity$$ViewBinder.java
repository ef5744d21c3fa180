/*
 * Connects the daily attendance screen's views to the activity's fields for ButterKnife. bind
 * looks up each required view by resource id in source and casts it to the field's type, and
 * unbind sets those same thirteen fields back to null. bind has to run after the layout is set,
 * because findRequiredView throws when an id is absent, and the quoted description such as "field
 * 'backBtn'" is what that failure names.
 */
package com.example.kingnew.other.attend;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The bound type may be DailyAttendanceActivity or a subclass; the binder writes its non-private
 * fields directly, which is why those fields carry no private modifier.
 */
public class DailyAttendanceActivity$$ViewBinder<T extends com.example.kingnew.other.attend.DailyAttendanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When reached through ButterKnife.bind(this), target and source are the same activity, so every
   * lookup searches the activity's content view; the order of lookups does not matter because each
   * pair only touches its own field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.attend_rule_tv, "field 'attendRuleTv'");
    target.attendRuleTv = finder.castView(view, R.id.attend_rule_tv, "field 'attendRuleTv'");
    view = finder.findRequiredView(source, R.id.actionbar_ll, "field 'actionbarLl'");
    target.actionbarLl = finder.castView(view, R.id.actionbar_ll, "field 'actionbarLl'");
    view = finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
    target.accountNumTv = finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");
    view = finder.findRequiredView(source, R.id.attend_btn, "field 'attendBtn'");
    target.attendBtn = finder.castView(view, R.id.attend_btn, "field 'attendBtn'");
    view = finder.findRequiredView(source, R.id.week_attend_rv, "field 'weekAttendRv'");
    target.weekAttendRv = finder.castView(view, R.id.week_attend_rv, "field 'weekAttendRv'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recordRv'");
    target.recordRv = finder.castView(view, R.id.record_rv, "field 'recordRv'");
    view = finder.findRequiredView(source, R.id.attend_rankings_tv, "field 'attendRankingsTv'");
    target.attendRankingsTv = finder.castView(view, R.id.attend_rankings_tv, "field 'attendRankingsTv'");
    view = finder.findRequiredView(source, R.id.total_attend_tv, "field 'totalAttendTv'");
    target.totalAttendTv = finder.castView(view, R.id.total_attend_tv, "field 'totalAttendTv'");
    view = finder.findRequiredView(source, R.id.main_content_sv, "field 'mainContentSv'");
    target.mainContentSv = finder.castView(view, R.id.main_content_sv, "field 'mainContentSv'");
    view = finder.findRequiredView(source, R.id.record_rv_rl, "field 'recordRvRl'");
    target.recordRvRl = finder.castView(view, R.id.record_rv_rl, "field 'recordRvRl'");
    view = finder.findRequiredView(source, R.id.withdrawal_btn, "field 'withdrawalBtn'");
    target.withdrawalBtn = finder.castView(view, R.id.withdrawal_btn, "field 'withdrawalBtn'");
    view = finder.findRequiredView(source, R.id.sign_share_iv, "field 'signShareIv'");
    target.signShareIv = finder.castView(view, R.id.sign_share_iv, "field 'signShareIv'");
  }

  /**
   * Needs no source, because it only drops the references bind stored; after it runs, any use of
   * these fields in the activity would see null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.attendRuleTv = null;
    target.actionbarLl = null;
    target.accountNumTv = null;
    target.attendBtn = null;
    target.weekAttendRv = null;
    target.recordRv = null;
    target.attendRankingsTv = null;
    target.totalAttendTv = null;
    target.mainContentSv = null;
    target.recordRvRl = null;
    target.withdrawalBtn = null;
    target.signShareIv = null;
  }
}
