/*
 * Connects ReportPreview2Activity's five view fields to the views with matching ids in the given
 * source. bind looks up each required view, failing with the given field description if the id is
 * absent, and casts it to the field's declared type; unbind sets the same five fields back to
 * null.
 */
package com.example.kingnew.accountreport.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ReportPreview2Activity$$ViewBinder<T extends ReportPreview2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup-then-cast pair fills one field, so a Button field bound to an id whose view is
    // not a Button fails in castView.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.look_report_btn, "field 'lookReportBtn'");
    target.lookReportBtn = finder.castView(view, R.id.look_report_btn, "field 'lookReportBtn'");
    view = finder.findRequiredView(source, R.id.look_note_tv, "field 'lookNoteTv'");
    target.lookNoteTv = finder.castView(view, R.id.look_note_tv, "field 'lookNoteTv'");
    view = finder.findRequiredView(source, R.id.goto_help_btn, "field 'gotoHelpBtn'");
    target.gotoHelpBtn = finder.castView(view, R.id.goto_help_btn, "field 'gotoHelpBtn'");
    view = finder.findRequiredView(source, R.id.goto_history_btn, "field 'gotoHistoryBtn'");
    target.gotoHistoryBtn = finder.castView(view, R.id.goto_history_btn, "field 'gotoHistoryBtn'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.lookReportBtn = null;
    target.lookNoteTv = null;
    target.gotoHelpBtn = null;
    target.gotoHistoryBtn = null;
  }
}
