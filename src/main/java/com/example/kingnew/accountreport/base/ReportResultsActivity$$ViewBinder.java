/*
 * Binds ReportResultsActivity's back button, note text and two navigation buttons to their ids in
 * the given source, failing with the field description when an id is missing; unbind clears those
 * four fields to null.
 */
package com.example.kingnew.accountreport.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ReportResultsActivity$$ViewBinder<T extends ReportResultsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    // Each view is cast to its field's declared type, so the back, history and home ids must point
    // at Button views.
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.report_note_tv, "field 'reportNoteTv'");
    target.reportNoteTv = finder.castView(view, R.id.report_note_tv, "field 'reportNoteTv'");
    view = finder.findRequiredView(source, R.id.goto_history_btn, "field 'gotoHistoryBtn'");
    target.gotoHistoryBtn = finder.castView(view, R.id.goto_history_btn, "field 'gotoHistoryBtn'");
    view = finder.findRequiredView(source, R.id.goto_home_btn, "field 'gotoHomeBtn'");
    target.gotoHomeBtn = finder.castView(view, R.id.goto_home_btn, "field 'gotoHomeBtn'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.reportNoteTv = null;
    target.gotoHistoryBtn = null;
    target.gotoHomeBtn = null;
  }
}
