/*
 * ButterKnife binder for AccountingRemindSetActivity. bind looks up the back button and the
 * reminder toggle in the inflated view and stores them in the activity's fields, and unbind sets
 * both fields to null again.
 */
package com.example.kingnew.user.about;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class AccountingRemindSetActivity$$ViewBinder<T extends AccountingRemindSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so the layout must contain both
    // views.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.reminders_tb, "field 'remindersTb'");
    target.remindersTb = finder.castView(view, R.id.reminders_tb, "field 'remindersTb'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.remindersTb = null;
  }
}
