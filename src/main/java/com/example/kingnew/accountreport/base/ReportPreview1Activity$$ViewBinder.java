/*
 * Connects each view field of ReportPreview1Activity to its layout view and later detaches it.
 * bind looks up twenty ids in source through the finder and casts each view to the type of the
 * field it fills. unbind sets the same twenty fields back to null. The field names and ids here
 * must match the @Bind fields of the activity, and each field filled in bind is cleared in unbind,
 * so the two lists have to be changed together.
 */
package com.example.kingnew.accountreport.base;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The type parameter lets the same binder fill a ReportPreview1Activity or any subclass of it, as
 * long as the subclass keeps these package-visible fields.
 */
public class ReportPreview1Activity$$ViewBinder<T extends ReportPreview1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.look_report_btn, "field 'lookReportBtn'");
    target.lookReportBtn = finder.castView(view, R.id.look_report_btn, "field 'lookReportBtn'");
    view = finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate'");
    target.btnStartDate = finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
    view = finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate'");
    target.btnFinishDate = finder.castView(view, R.id.btn_finish_date, "field 'btnFinishDate'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view = finder.findRequiredView(source, R.id.date_select_ll, "field 'dateSelectLl'");
    target.dateSelectLl = finder.castView(view, R.id.date_select_ll, "field 'dateSelectLl'");
    // The activity declares mViewPager as a NoScrollViewPager, so the view with id viewpager in
    // the layout must be of that type for this cast to succeed.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.quick_report_btn, "field 'quickReportBtn'");
    target.quickReportBtn = finder.castView(view, R.id.quick_report_btn, "field 'quickReportBtn'");
    view = finder.findRequiredView(source, R.id.goto_help_btn, "field 'gotoHelpBtn'");
    target.gotoHelpBtn = finder.castView(view, R.id.goto_help_btn, "field 'gotoHelpBtn'");
    view = finder.findRequiredView(source, R.id.goto_history_btn, "field 'gotoHistoryBtn'");
    target.gotoHistoryBtn = finder.castView(view, R.id.goto_history_btn, "field 'gotoHistoryBtn'");
    view = finder.findRequiredView(source, R.id.title_left_radio, "field 'titleLeftRadio'");
    target.titleLeftRadio = finder.castView(view, R.id.title_left_radio, "field 'titleLeftRadio'");
    view = finder.findRequiredView(source, R.id.title_right_radio, "field 'titleRightRadio'");
    target.titleRightRadio = finder.castView(view, R.id.title_right_radio, "field 'titleRightRadio'");
    view = finder.findRequiredView(source, R.id.title_rg, "field 'titleRg'");
    target.titleRg = finder.castView(view, R.id.title_rg, "field 'titleRg'");
    view = finder.findRequiredView(source, R.id.profit_left_ic, "field 'profitLeftIc'");
    target.profitLeftIc = finder.castView(view, R.id.profit_left_ic, "field 'profitLeftIc'");
    view = finder.findRequiredView(source, R.id.profit_right_ic, "field 'profitRightIc'");
    target.profitRightIc = finder.castView(view, R.id.profit_right_ic, "field 'profitRightIc'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // dateSelecter is typed as DateSelecter in the activity, so the layout must use that view
    // class for date_selecter.
    view = finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'");
    target.dateSelecter = finder.castView(view, R.id.date_selecter, "field 'dateSelecter'");
    view = finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'");
    target.llTimeSelect = finder.castView(view, R.id.ll_time_select, "field 'llTimeSelect'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.lookReportBtn = null;
    target.btnStartDate = null;
    target.btnFinishDate = null;
    target.btnSelect = null;
    target.dateSelectLl = null;
    target.mViewPager = null;
    target.quickReportBtn = null;
    target.gotoHelpBtn = null;
    target.gotoHistoryBtn = null;
    target.titleLeftRadio = null;
    target.titleRightRadio = null;
    target.titleRg = null;
    target.profitLeftIc = null;
    target.profitRightIc = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.btnConfirm = null;
    target.dateSelecter = null;
    target.llTimeSelect = null;
  }
}
