/*
 * Connects the preview screen's declared view fields to the views in its layout, and sends every
 * button tap to the screen's single click handler. bind() looks up each view ID with
 * findRequiredView, which fails at bind time if the layout lacks that ID, then casts the view into
 * the target's field. The back, setting, change-state, report and history views also get a
 * DebouncingOnClickListener, which drops taps that arrive in quick succession. unbind() clears
 * every field that bind() set, so the screen no longer holds references to its views.
 */
package com.example.kingnew.accountreport.guangdong;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class AutoReportPreviewGuangDong$$ViewBinder<T extends com.example.kingnew.accountreport.guangdong.AutoReportPreviewGuangDong> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error message when the ID is missing, naming both
    // the field and the click method that need this view.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // Each listener calls the same onViewClicked, which tells the buttons apart by view ID, so a
    // new clickable view needs a matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClicked'");
    target.settingBtn = finder.castView(view, R.id.setting_btn, "field 'settingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are looked up and cast in one expression, since the local view
    // is not needed afterwards.
    target.reportIv = finder.castView(finder.findRequiredView(source, R.id.report_iv, "field 'reportIv'"), R.id.report_iv, "field 'reportIv'");
    target.reportDiscribeTv = finder.castView(finder.findRequiredView(source, R.id.report_discribe_tv, "field 'reportDiscribeTv'"), R.id.report_discribe_tv, "field 'reportDiscribeTv'");
    view = finder.findRequiredView(source, R.id.change_report_state_btn, "field 'changeReportStateBtn' and method 'onViewClicked'");
    target.changeReportStateBtn = finder.castView(view, R.id.change_report_state_btn, "field 'changeReportStateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report_btn, "field 'reportBtn' and method 'onViewClicked'");
    target.reportBtn = finder.castView(view, R.id.report_btn, "field 'reportBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slashTv = finder.castView(finder.findRequiredView(source, R.id.slash_tv, "field 'slashTv'"), R.id.slash_tv, "field 'slashTv'");
    view = finder.findRequiredView(source, R.id.goto_history_btn, "field 'gotoHistoryBtn' and method 'onViewClicked'");
    target.gotoHistoryBtn = finder.castView(view, R.id.goto_history_btn, "field 'gotoHistoryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text = finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
  }

  /**
   * This nulls exactly the nine fields that bind() assigned; a field added to bind() should be
   * cleared here too.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.settingBtn = null;
    target.reportIv = null;
    target.reportDiscribeTv = null;
    target.changeReportStateBtn = null;
    target.reportBtn = null;
    target.slashTv = null;
    target.gotoHistoryBtn = null;
    target.text = null;
  }
}
