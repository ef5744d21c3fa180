/*
 * Fills AttendShareActivity's eight bound view fields from the inflated layout in bind, and clears
 * them again in unbind. Each field takes two steps: findRequiredView looks the view up by its id,
 * then castView converts it to the field's declared type. The quoted field name is only used in
 * the failure message when the view is missing or has the wrong type. Each field written in bind
 * needs a matching null assignment in unbind.
 */
package com.example.kingnew.other.attend;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class AttendShareActivity$$ViewBinder<T extends AttendShareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the object searched for views, here the activity itself. The eight ids are the same
   * ones named in the activity's Bind annotations.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.share_or_sign_tv, "field 'shareOrSignTv'");
    target.shareOrSignTv = finder.castView(view, R.id.share_or_sign_tv, "field 'shareOrSignTv'");
    view = finder.findRequiredView(source, R.id.top_bg_iv, "field 'topBgIv'");
    target.topBgIv = finder.castView(view, R.id.top_bg_iv, "field 'topBgIv'");
    view = finder.findRequiredView(source, R.id.share_state_iv, "field 'shareStateIv'");
    target.shareStateIv = finder.castView(view, R.id.share_state_iv, "field 'shareStateIv'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.total_account_tv, "field 'totalAccountTv'");
    target.totalAccountTv = finder.castView(view, R.id.total_account_tv, "field 'totalAccountTv'");
    view = finder.findRequiredView(source, R.id.rule_content_tv, "field 'ruleContentTv'");
    target.ruleContentTv = finder.castView(view, R.id.rule_content_tv, "field 'ruleContentTv'");
    view = finder.findRequiredView(source, R.id.main_content_sv, "field 'mainContentSv'");
    target.mainContentSv = finder.castView(view, R.id.main_content_sv, "field 'mainContentSv'");
  }

  /**
   * Nulls the same eight fields that bind set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.shareOrSignTv = null;
    target.topBgIv = null;
    target.shareStateIv = null;
    target.dateTv = null;
    target.totalAccountTv = null;
    target.ruleContentTv = null;
    target.mainContentSv = null;
  }
}
