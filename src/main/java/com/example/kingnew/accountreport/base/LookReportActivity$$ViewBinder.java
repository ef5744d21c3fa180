/*
 * Binds eighteen views of the report detail screen to fields of LookReportActivity and nulls them
 * all again on unbind. Each id is looked up with findRequiredView, which fails with the quoted
 * field description when the layout lacks that id. castView then casts the view to the field's
 * declared type. bind has to run before any field is read.
 */
package com.example.kingnew.accountreport.base;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * T is bounded by LookReportActivity, so the binder writes that class's package-private fields
 * directly; this requires both classes to stay in the same package.
 */
public class LookReportActivity$$ViewBinder<T extends LookReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only labels the field in a failure message and has no effect when the
    // view is found.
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
    view = finder.findRequiredView(source, R.id.report_type_tv, "field 'reportTypeTv'");
    target.reportTypeTv = finder.castView(view, R.id.report_type_tv, "field 'reportTypeTv'");
    view = finder.findRequiredView(source, R.id.report_cycle_tv, "field 'reportCycleTv'");
    target.reportCycleTv = finder.castView(view, R.id.report_cycle_tv, "field 'reportCycleTv'");
    // This view is cast to ImageButton, and the next ones to TextView, LinearLayout, ImageView and
    // ScrollView, matching the field types; another view class at one of these ids makes castView
    // fail.
    view = finder.findRequiredView(source, R.id.report_rules_ic, "field 'reportRulesIc'");
    target.reportRulesIc = finder.castView(view, R.id.report_rules_ic, "field 'reportRulesIc'");
    view = finder.findRequiredView(source, R.id.report_date_tv, "field 'reportDateTv'");
    target.reportDateTv = finder.castView(view, R.id.report_date_tv, "field 'reportDateTv'");
    view = finder.findRequiredView(source, R.id.send_msg_tv, "field 'sendMsgTv'");
    target.sendMsgTv = finder.castView(view, R.id.send_msg_tv, "field 'sendMsgTv'");
    view = finder.findRequiredView(source, R.id.report_ll, "field 'reportLl'");
    target.reportLl = finder.castView(view, R.id.report_ll, "field 'reportLl'");
    view = finder.findRequiredView(source, R.id.getkey_way_tv, "field 'getkeyWayTv'");
    target.getkeyWayTv = finder.castView(view, R.id.getkey_way_tv, "field 'getkeyWayTv'");
    view = finder.findRequiredView(source, R.id.ic_seal_review, "field 'icSealReview'");
    target.icSealReview = finder.castView(view, R.id.ic_seal_review, "field 'icSealReview'");
    view = finder.findRequiredView(source, R.id.ScrollView_ll, "field 'ScrollViewLl'");
    target.ScrollViewLl = finder.castView(view, R.id.ScrollView_ll, "field 'ScrollViewLl'");
    // Binding stops at the first missing id, so a failure earlier in this sequence leaves every
    // later field unset.
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
  }

  /**
   * Clears exactly the eighteen fields that bind sets, so the activity holds no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.storeNameEt = null;
    target.unitNameEt = null;
    target.socialIdnoEt = null;
    target.businessLicenseEt = null;
    target.secretKeyEt = null;
    target.headunitNameEt = null;
    target.headsocialIdnoEt = null;
    target.reportTypeTv = null;
    target.reportCycleTv = null;
    target.reportRulesIc = null;
    target.reportDateTv = null;
    target.sendMsgTv = null;
    target.reportLl = null;
    target.getkeyWayTv = null;
    target.icSealReview = null;
    target.ScrollViewLl = null;
    target.editBtn = null;
  }
}
