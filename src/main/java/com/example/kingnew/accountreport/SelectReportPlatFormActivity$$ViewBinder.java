/*
 * Binds the back button and the platform list of SelectReportPlatFormActivity to its fields, and
 * clears them again. bind must run before the activity reads either field.
 */
package com.example.kingnew.accountreport;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SelectReportPlatFormActivity$$ViewBinder<T extends SelectReportPlatFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.platform_list_rv, "field 'platformListRv'");
    target.platformListRv = finder.castView(view, R.id.platform_list_rv, "field 'platformListRv'");
  }

  /**
   * Nulls both fields so the activity no longer holds the views; they stay null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.platformListRv = null;
  }
}
