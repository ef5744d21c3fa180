/*
 * Connects each view field of a BusinessReportActivity to the view with the matching layout id,
 * and later clears those fields. bind must run after the activity has set its content view,
 * because it searches that view tree; the activity calls it through ButterKnife.bind right after
 * setContentView. unbind nulls the same 24 fields that bind fills, which puts the target back to
 * its state before binding.
 */
package com.example.kingnew.report.business;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The type parameter lets the binder fill these package-visible fields on a BusinessReportActivity
 * or on any subclass of it, with no reflection at run time.
 */
public class BusinessReportActivity$$ViewBinder<T extends BusinessReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each statement looks up a required view by id in source. findRequiredView fails with the
   * quoted field description if the id is absent from the layout. castView fails if the view
   * cannot be cast to the field's declared type. Renaming, removing or retyping any of these ids
   * in activity_business_report therefore breaks the screen as soon as it opens, not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.btnBack = finder.castView((View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
    target.rbtnDetailsToday = finder.castView((View) finder.findRequiredView(source, R.id.rbtn_details_today, "field 'rbtnDetailsToday'"), R.id.rbtn_details_today, "field 'rbtnDetailsToday'");
    target.rbtnDetailsSeven = finder.castView((View) finder.findRequiredView(source, R.id.rbtn_details_seven, "field 'rbtnDetailsSeven'"), R.id.rbtn_details_seven, "field 'rbtnDetailsSeven'");
    target.rbtnDetailsThirty = finder.castView((View) finder.findRequiredView(source, R.id.rbtn_details_thirty, "field 'rbtnDetailsThirty'"), R.id.rbtn_details_thirty, "field 'rbtnDetailsThirty'");
    target.rbtnDetailsOther = finder.castView((View) finder.findRequiredView(source, R.id.rbtn_details_other, "field 'rbtnDetailsOther'"), R.id.rbtn_details_other, "field 'rbtnDetailsOther'");
    target.guideRadioGroup = finder.castView((View) finder.findRequiredView(source, R.id.guide_radio_group, "field 'guideRadioGroup'"), R.id.guide_radio_group, "field 'guideRadioGroup'");
    target.scrollRedBar = finder.castView((View) finder.findRequiredView(source, R.id.scroll_red_bar, "field 'scrollRedBar'"), R.id.scroll_red_bar, "field 'scrollRedBar'");
    target.btnStartDate = finder.castView((View) finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate'"), R.id.btn_start_date, "field 'btnStartDate'");
    target.btnFinishDate = finder.castView((View) finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate'"), R.id.btn_finish_date, "field 'btnFinishDate'");
    // The field name does not match its id here: callSaleData holds the btn_select view. Changing
    // either the field or the id means changing this line and the @Bind annotation together.
    target.callSaleData = finder.castView((View) finder.findRequiredView(source, R.id.btn_select, "field 'callSaleData'"), R.id.btn_select, "field 'callSaleData'");
    // Here too the name differs from the id: timeSelectOther is the date_select_ll row, which the
    // activity shows only for the custom time range.
    target.timeSelectOther = finder.castView((View) finder.findRequiredView(source, R.id.date_select_ll, "field 'timeSelectOther'"), R.id.date_select_ll, "field 'timeSelectOther'");
    target.activityLayout = finder.castView((View) finder.findRequiredView(source, R.id.activity_layout, "field 'activityLayout'"), R.id.activity_layout, "field 'activityLayout'");
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    target.sales1 = finder.castView((View) finder.findRequiredView(source, R.id.sales1, "field 'sales1'"), R.id.sales1, "field 'sales1'");
    target.salesTv = finder.castView((View) finder.findRequiredView(source, R.id.sales_tv, "field 'salesTv'"), R.id.sales_tv, "field 'salesTv'");
    target.profitTv = finder.castView((View) finder.findRequiredView(source, R.id.profit_tv, "field 'profitTv'"), R.id.profit_tv, "field 'profitTv'");
    target.pieChart = finder.castView((View) finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'"), R.id.pie_chart, "field 'pieChart'");
    target.assistantRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.assistant_recycler_view, "field 'assistantRecyclerView'"), R.id.assistant_recycler_view, "field 'assistantRecyclerView'");
    target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.btnCancel = finder.castView((View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'"), R.id.btn_cancel, "field 'btnCancel'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.btnConfirm = finder.castView((View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'"), R.id.btn_confirm, "field 'btnConfirm'");
    target.llTimeSelect = finder.castView((View) finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'"), R.id.ll_time_select, "field 'llTimeSelect'");
    target.dateSelecter = finder.castView((View) finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'"), R.id.date_selecter, "field 'dateSelecter'");
  }

  /**
   * Nulls every field that bind sets, in the same order. A field added to bind needs a matching
   * line here, or the activity keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.rbtnDetailsToday = null;
    target.rbtnDetailsSeven = null;
    target.rbtnDetailsThirty = null;
    target.rbtnDetailsOther = null;
    target.guideRadioGroup = null;
    target.scrollRedBar = null;
    target.btnStartDate = null;
    target.btnFinishDate = null;
    target.callSaleData = null;
    target.timeSelectOther = null;
    target.activityLayout = null;
    target.scrollView = null;
    target.sales1 = null;
    target.salesTv = null;
    target.profitTv = null;
    target.pieChart = null;
    target.assistantRecyclerView = null;
    target.titleBar = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.btnConfirm = null;
    target.llTimeSelect = null;
    target.dateSelecter = null;
  }
}
