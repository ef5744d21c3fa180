/*
 * Copies the activity's layout views into its fields, and later clears them. bind finds each view
 * by resource id in the source object through the ButterKnife finder, casts it to the field's type
 * and assigns it. unbind sets the same fields back to null. The quoted field names only appear in
 * the finder's error messages. bind must run after the activity's content view is set, because
 * every lookup is required.
 */
package com.example.kingnew.accountreport.guangdong;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.DateSelecter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

/**
 * The type is generic over T, so a subclass of the activity can reuse this binder. Each field
 * named here must stay non-private and declared in the target type, or the direct assignments will
 * not compile.
 */
public class GDReportPreviewActivity$$ViewBinder<T extends com.example.kingnew.accountreport.guangdong.GDReportPreviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any one of these ids makes binding
   * fail instead of leaving a null field. The lookups are independent of each other, so their
   * order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    // castView checks the found view against the field's type. If the widget class changes in the
    // layout but the field's type does not, binding fails here, and the message names the field.
    target.backBtn = (Button) finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = (View) finder.findRequiredView(source, R.id.look_report_btn, "field 'lookReportBtn'");
    target.lookReportBtn = (Button) finder.castView(view, R.id.look_report_btn, "field 'lookReportBtn'");
    view = (View) finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate'");
    target.btnStartDate = (Button) finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
    view = (View) finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate'");
    target.btnFinishDate = (Button) finder.castView(view, R.id.btn_finish_date, "field 'btnFinishDate'");
    view = (View) finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = (Button) finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view = (View) finder.findRequiredView(source, R.id.date_select_ll, "field 'dateSelectLl'");
    target.dateSelectLl = (LinearLayout) finder.castView(view, R.id.date_select_ll, "field 'dateSelectLl'");
    view = (View) finder.findRequiredView(source, R.id.quick_report_btn, "field 'quickReportBtn'");
    target.quickReportBtn = (Button) finder.castView(view, R.id.quick_report_btn, "field 'quickReportBtn'");
    view = (View) finder.findRequiredView(source, R.id.goto_help_btn, "field 'gotoHelpBtn'");
    target.gotoHelpBtn = (TextView) finder.castView(view, R.id.goto_help_btn, "field 'gotoHelpBtn'");
    view = (View) finder.findRequiredView(source, R.id.goto_history_btn, "field 'gotoHistoryBtn'");
    target.gotoHistoryBtn = (TextView) finder.castView(view, R.id.goto_history_btn, "field 'gotoHistoryBtn'");
    view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The custom DateSelecter and the pull-to-refresh PtrFrameLayout are bound the same way as the
    // platform widgets; only their declared types differ.
    view = (View) finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'");
    target.dateSelecter = (DateSelecter) finder.castView(view, R.id.date_selecter, "field 'dateSelecter'");
    view = (View) finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'");
    target.llTimeSelect = (LinearLayout) finder.castView(view, R.id.ll_time_select, "field 'llTimeSelect'");
    view = (View) finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = (RecyclerView) finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = (View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = (ImageView) finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (PtrFrameLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Clears exactly the seventeen fields that bind sets, which drops the activity's references to
   * its views. Any field added to bind should also be cleared here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.lookReportBtn = null;
    target.btnStartDate = null;
    target.btnFinishDate = null;
    target.btnSelect = null;
    target.dateSelectLl = null;
    target.quickReportBtn = null;
    target.gotoHelpBtn = null;
    target.gotoHistoryBtn = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.btnConfirm = null;
    target.dateSelecter = null;
    target.llTimeSelect = null;
    target.listRv = null;
    target.noDataIv = null;
    target.refreshLayout = null;
  }
}
