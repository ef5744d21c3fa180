/*
 * Generated-style ButterKnife binder that connects the layout views of DataReportActivity (or a
 * subclass) to that activity's package-private view fields and later clears them. In bind, every
 * field is looked up by its resource id under the given source, cast to the field's declared type
 * and assigned. In unbind, the same thirty-five fields are reset to null in the same order. It
 * sets fields only; click, text and check listeners are attached afterwards by
 * DataReportActivity.bindListeners, so bind must run before that method.
 */
package com.example.kingnew.accountreport.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.ScrollViewWithRecycler;

import me.kingnew.zz.R;

/**
 * The bound T may be DataReportActivity or any subclass, because the fields are reached through
 * the target reference. The binder sits in the same package so it can write the activity's fields,
 * which are declared without an access modifier.
 */
public class DataReportActivity$$ViewBinder<T extends DataReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called from ButterKnife.bind(this) in onCreate, after setContentView; source is then the
   * activity, so each id must resolve in the inflated activity_data_report layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup: each pair of lines finds the view by id, then
    // casts and stores it before the next lookup overwrites the local.
    View view;
    // findRequiredView fails with an error built from the quoted field description when the id is
    // absent under source. Every binding here is required, so a layout missing any of these ids
    // stops binding at that line.
    view = finder.findRequiredView(source, R.id.action_bar_rl, "field 'actionBarRl'");
    // castView infers the target type from the field, for example RelativeLayout here and Button
    // on the next pair; a view of another class in the layout makes this call fail, again naming
    // the field.
    target.actionBarRl = finder.castView(view, R.id.action_bar_rl, "field 'actionBarRl'");
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.store_name_et, "field 'storeNameEt'");
    target.storeNameEt = finder.castView(view, R.id.store_name_et, "field 'storeNameEt'");
    view = finder.findRequiredView(source, R.id.unit_name_et, "field 'unitNameEt'");
    target.unitNameEt = finder.castView(view, R.id.unit_name_et, "field 'unitNameEt'");
    view = finder.findRequiredView(source, R.id.social_idno_et, "field 'socialIdnoEt'");
    target.socialIdnoEt = finder.castView(view, R.id.social_idno_et, "field 'socialIdnoEt'");
    view = finder.findRequiredView(source, R.id.business_license_et, "field 'businessLicenseEt'");
    target.businessLicenseEt = finder.castView(view, R.id.business_license_et, "field 'businessLicenseEt'");
    view = finder.findRequiredView(source, R.id.secret_key_et, "field 'secretKeyEt'");
    target.secretKeyEt = finder.castView(view, R.id.secret_key_et, "field 'secretKeyEt'");
    view = finder.findRequiredView(source, R.id.headunit_name_et, "field 'headunitNameEt'");
    target.headunitNameEt = finder.castView(view, R.id.headunit_name_et, "field 'headunitNameEt'");
    view = finder.findRequiredView(source, R.id.headsocial_idno_et, "field 'headsocialIdnoEt'");
    target.headsocialIdnoEt = finder.castView(view, R.id.headsocial_idno_et, "field 'headsocialIdnoEt'");
    view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
    target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
    view = finder.findRequiredView(source, R.id.report_cycle_spinner, "field 'reportCycleSpinner'");
    target.reportCycleSpinner = finder.castView(view, R.id.report_cycle_spinner, "field 'reportCycleSpinner'");
    view = finder.findRequiredView(source, R.id.report_rules_ic, "field 'reportRulesIc'");
    target.reportRulesIc = finder.castView(view, R.id.report_rules_ic, "field 'reportRulesIc'");
    view = finder.findRequiredView(source, R.id.report_date_tv, "field 'reportDateTv'");
    target.reportDateTv = finder.castView(view, R.id.report_date_tv, "field 'reportDateTv'");
    view = finder.findRequiredView(source, R.id.send_toggle_btn, "field 'sendToggleBtn'");
    target.sendToggleBtn = finder.castView(view, R.id.send_toggle_btn, "field 'sendToggleBtn'");
    view = finder.findRequiredView(source, R.id.send_SMS_Layout, "field 'sendSMSLayout'");
    target.sendSMSLayout = finder.castView(view, R.id.send_SMS_Layout, "field 'sendSMSLayout'");
    view = finder.findRequiredView(source, R.id.report_ll, "field 'reportLl'");
    target.reportLl = finder.castView(view, R.id.report_ll, "field 'reportLl'");
    view = finder.findRequiredView(source, R.id.ic_seal_review, "field 'icSealReview'");
    target.icSealReview = finder.castView(view, R.id.ic_seal_review, "field 'icSealReview'");
    // The field name starts with a capital letter and is kept exactly as the activity declares it;
    // the description string must match it for the error text to name the right field.
    view = finder.findRequiredView(source, R.id.ScrollView_ll, "field 'ScrollViewLl'");
    target.ScrollViewLl = finder.castView(view, R.id.ScrollView_ll, "field 'ScrollViewLl'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.report_cycle_text, "field 'reportCycleText'");
    target.reportCycleText = finder.castView(view, R.id.report_cycle_text, "field 'reportCycleText'");
    view = finder.findRequiredView(source, R.id.report_cycle_iv, "field 'reportCycleIv'");
    target.reportCycleIv = finder.castView(view, R.id.report_cycle_iv, "field 'reportCycleIv'");
    view = finder.findRequiredView(source, R.id.getkey_way_tv, "field 'getkeyWayTv'");
    target.getkeyWayTv = finder.castView(view, R.id.getkey_way_tv, "field 'getkeyWayTv'");
    view = finder.findRequiredView(source, R.id.chooseType_list, "field 'chooseTypeList'");
    target.chooseTypeList = finder.castView(view, R.id.chooseType_list, "field 'chooseTypeList'");
    // otherV is declared as plain View, so the found view is stored directly without the castView
    // step that every other field uses.
    view = finder.findRequiredView(source, R.id.other_v, "field 'otherV'");
    target.otherV = view;
    view = finder.findRequiredView(source, R.id.select_pop_ll, "field 'selectPopLl'");
    target.selectPopLl = finder.castView(view, R.id.select_pop_ll, "field 'selectPopLl'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.report_cycle_rl, "field 'reportCycleRl'");
    target.reportCycleRl = finder.castView(view, R.id.report_cycle_rl, "field 'reportCycleRl'");
    view = finder.findRequiredView(source, R.id.select_container_1, "field 'selectContainer1'");
    target.selectContainer1 = finder.castView(view, R.id.select_container_1, "field 'selectContainer1'");
    view = finder.findRequiredView(source, R.id.select_container_2, "field 'selectContainer2'");
    target.selectContainer2 = finder.castView(view, R.id.select_container_2, "field 'selectContainer2'");
    view = finder.findRequiredView(source, R.id.report_help_btn, "field 'reportHelpBtn'");
    target.reportHelpBtn = finder.castView(view, R.id.report_help_btn, "field 'reportHelpBtn'");
    view = finder.findRequiredView(source, R.id.mask_rl, "field 'maskRl'");
    target.maskRl = finder.castView(view, R.id.mask_rl, "field 'maskRl'");
    view = finder.findRequiredView(source, R.id.auto_report_toggle_btn, "field 'autoReportToggleBtn'");
    target.autoReportToggleBtn = finder.castView(view, R.id.auto_report_toggle_btn, "field 'autoReportToggleBtn'");
    view = finder.findRequiredView(source, R.id.auto_report_rl, "field 'autoReportRl'");
    target.autoReportRl = finder.castView(view, R.id.auto_report_rl, "field 'autoReportRl'");
    view = finder.findRequiredView(source, R.id.manual_report_toggle_btn, "field 'manualReportToggleBtn'");
    target.manualReportToggleBtn = finder.castView(view, R.id.manual_report_toggle_btn, "field 'manualReportToggleBtn'");
    view = finder.findRequiredView(source, R.id.manual_report_rl, "field 'manualReportRl'");
    target.manualReportRl = finder.castView(view, R.id.manual_report_rl, "field 'manualReportRl'");
  }

  /**
   * Resets the same fields that bind set, so the target no longer refers to the views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    // Assignment order mirrors bind; when a view field is added to or removed from the activity,
    // both bind and this list need the matching line.
    target.actionBarRl = null;
    target.idBtnback = null;
    target.storeNameEt = null;
    target.unitNameEt = null;
    target.socialIdnoEt = null;
    target.businessLicenseEt = null;
    target.secretKeyEt = null;
    target.headunitNameEt = null;
    target.headsocialIdnoEt = null;
    target.billTypeList = null;
    target.reportCycleSpinner = null;
    target.reportRulesIc = null;
    target.reportDateTv = null;
    target.sendToggleBtn = null;
    target.sendSMSLayout = null;
    target.reportLl = null;
    target.icSealReview = null;
    target.ScrollViewLl = null;
    target.saveBtn = null;
    target.reportCycleText = null;
    target.reportCycleIv = null;
    target.getkeyWayTv = null;
    target.chooseTypeList = null;
    target.otherV = null;
    target.selectPopLl = null;
    target.title = null;
    target.reportCycleRl = null;
    target.selectContainer1 = null;
    target.selectContainer2 = null;
    target.reportHelpBtn = null;
    target.maskRl = null;
    target.autoReportToggleBtn = null;
    target.autoReportRl = null;
    target.manualReportToggleBtn = null;
    target.manualReportRl = null;
  }
}
