/*
 * Copies each view in the CustomerMessageActivity layout into the matching field of the activity,
 * and clears those fields again on unbind. bind looks up every id through the ButterKnife Finder
 * with a required lookup, then casts the result to the type of the field it is assigned to. The
 * quoted text that travels with each id names the field, for use in the failure message when a
 * view is absent or of the wrong type. unbind sets every field that bind filled back to null, so
 * the activity stops holding the views. bind has to run before the activity reads any of these
 * fields; CustomerMessageActivity.onCreate does this through ButterKnife.bind(this) right after
 * setContentView.
 */
package com.example.kingnew.basis.customer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

// @formatter:off
public class CustomerMessageActivity$$ViewBinder<T extends com.example.kingnew.basis.customer.CustomerMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the fields one at a time by reusing the single local view variable, so each lookup is
   * independent. source is the object the finder searches, the activity itself when bound through
   * ButterKnife.bind(this). Because every lookup is required, a layout that lacks any one of these
   * ids stops binding at that id instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair follows the same pattern: findRequiredView returns the view for the id or fails
    // with the quoted field name, and castView converts it to the declared type of the target
    // field.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.id_customeraccount, "field 'idCustomeraccount'");
    target.idCustomeraccount = finder.castView(view, R.id.id_customeraccount, "field 'idCustomeraccount'");
    view = finder.findRequiredView(source, R.id.username_tv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.username_tv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.telphone, "field 'telphone'");
    target.telphone = finder.castView(view, R.id.telphone, "field 'telphone'");
    view = finder.findRequiredView(source, R.id.callone, "field 'callone'");
    target.callone = finder.castView(view, R.id.callone, "field 'callone'");
    view = finder.findRequiredView(source, R.id.cityselect, "field 'cityselect'");
    target.cityselect = finder.castView(view, R.id.cityselect, "field 'cityselect'");
    view = finder.findRequiredView(source, R.id.districtselect, "field 'districtselect'");
    target.districtselect = finder.castView(view, R.id.districtselect, "field 'districtselect'");
    view = finder.findRequiredView(source, R.id.street1, "field 'street1'");
    target.street1 = finder.castView(view, R.id.street1, "field 'street1'");
    view = finder.findRequiredView(source, R.id.comments, "field 'comments'");
    target.comments = finder.castView(view, R.id.comments, "field 'comments'");
    view = finder.findRequiredView(source, R.id.enable_status_tv, "field 'enableStatusTv'");
    target.enableStatusTv = finder.castView(view, R.id.enable_status_tv, "field 'enableStatusTv'");
    view = finder.findRequiredView(source, R.id.enable_toggle_btn, "field 'enableToggleBtn'");
    target.enableToggleBtn = finder.castView(view, R.id.enable_toggle_btn, "field 'enableToggleBtn'");
    // The id edit_scattered_btn is stored in the field editscatteredBtn, spelled as the activity
    // declares it; the description string must match that spelling so that failure messages point
    // at the right field.
    view = finder.findRequiredView(source, R.id.edit_scattered_btn, "field 'editscatteredBtn'");
    target.editscatteredBtn = finder.castView(view, R.id.edit_scattered_btn, "field 'editscatteredBtn'");
    // The id actionbar_title fills titleName, which handleEditScattered later rewrites when the
    // screen enters edit mode.
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.actionbar_title, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.send_msg_btn, "field 'sendMsgBtn'");
    target.sendMsgBtn = finder.castView(view, R.id.send_msg_btn, "field 'sendMsgBtn'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    view = finder.findRequiredView(source, R.id.reminders_btn, "field 'remindersBtn'");
    target.remindersBtn = finder.castView(view, R.id.reminders_btn, "field 'remindersBtn'");
    view = finder.findRequiredView(source, R.id.common_bottom_ll, "field 'commonBottomLl'");
    target.commonBottomLl = finder.castView(view, R.id.common_bottom_ll, "field 'commonBottomLl'");
    view = finder.findRequiredView(source, R.id.reminders_iv, "field 'remindersIv'");
    target.remindersIv = finder.castView(view, R.id.reminders_iv, "field 'remindersIv'");
    view = finder.findRequiredView(source, R.id.send_msg_ll, "field 'sendMsgLl'");
    target.sendMsgLl = finder.castView(view, R.id.send_msg_ll, "field 'sendMsgLl'");
    view = finder.findRequiredView(source, R.id.edit_ll, "field 'editLl'");
    target.editLl = finder.castView(view, R.id.edit_ll, "field 'editLl'");
    view = finder.findRequiredView(source, R.id.reminders_ll, "field 'remindersLl'");
    target.remindersLl = finder.castView(view, R.id.reminders_ll, "field 'remindersLl'");
    view = finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'");
    target.disableTipTv = finder.castView(view, R.id.disable_tip_tv, "field 'disableTipTv'");
    view = finder.findRequiredView(source, R.id.countval, "field 'countval'");
    target.countval = finder.castView(view, R.id.countval, "field 'countval'");
    view = finder.findRequiredView(source, R.id.send_msg_iv, "field 'sendMsgIv'");
    target.sendMsgIv = finder.castView(view, R.id.send_msg_iv, "field 'sendMsgIv'");
    view = finder.findRequiredView(source, R.id.countval_name_tv, "field 'countvalNameTv'");
    target.countvalNameTv = finder.castView(view, R.id.countval_name_tv, "field 'countvalNameTv'");
    view = finder.findRequiredView(source, R.id.telphone_ll, "field 'telphoneLl'");
    target.telphoneLl = finder.castView(view, R.id.telphone_ll, "field 'telphoneLl'");
    view = finder.findRequiredView(source, R.id.selectplace_ll, "field 'selectplaceLl'");
    target.selectplaceLl = finder.castView(view, R.id.selectplace_ll, "field 'selectplaceLl'");
    view = finder.findRequiredView(source, R.id.districtselect_ll, "field 'districtselectLl'");
    target.districtselectLl = finder.castView(view, R.id.districtselect_ll, "field 'districtselectLl'");
    view = finder.findRequiredView(source, R.id.street1_ll, "field 'street1Ll'");
    target.street1Ll = finder.castView(view, R.id.street1_ll, "field 'street1Ll'");
    view = finder.findRequiredView(source, R.id.comments_ll, "field 'commentsLl'");
    target.commentsLl = finder.castView(view, R.id.comments_ll, "field 'commentsLl'");
    view = finder.findRequiredView(source, R.id.total_point_tv, "field 'totalPointTv'");
    target.totalPointTv = finder.castView(view, R.id.total_point_tv, "field 'totalPointTv'");
    view = finder.findRequiredView(source, R.id.total_point_ll, "field 'totalPointLl'");
    target.totalPointLl = finder.castView(view, R.id.total_point_ll, "field 'totalPointLl'");
    view = finder.findRequiredView(source, R.id.id_card_tv, "field 'idCardTv'");
    target.idCardTv = finder.castView(view, R.id.id_card_tv, "field 'idCardTv'");
    view = finder.findRequiredView(source, R.id.id_card_ll, "field 'idCardLl'");
    target.idCardLl = finder.castView(view, R.id.id_card_ll, "field 'idCardLl'");
    view = finder.findRequiredView(source, R.id.customer_image_iv, "field 'customerImageIv'");
    target.customerImageIv = finder.castView(view, R.id.customer_image_iv, "field 'customerImageIv'");
    view = finder.findRequiredView(source, R.id.customer_image_ll, "field 'customerImageLl'");
    target.customerImageLl = finder.castView(view, R.id.customer_image_ll, "field 'customerImageLl'");
    // This target field is declared as an android.support.v4.widget.Space and not as a layout, so
    // the view in the layout under this id must be of that type, or castView fails here.
    view = finder.findRequiredView(source, R.id.scattered_customer_divier, "field 'scatteredCustomerDivier'");
    target.scatteredCustomerDivier = finder.castView(view, R.id.scattered_customer_divier, "field 'scatteredCustomerDivier'");
    view = finder.findRequiredView(source, R.id.customer_type_tv, "field 'customerTypeTv'");
    target.customerTypeTv = finder.castView(view, R.id.customer_type_tv, "field 'customerTypeTv'");
    view = finder.findRequiredView(source, R.id.user_name_hint_tv, "field 'userNameHintTv'");
    target.userNameHintTv = finder.castView(view, R.id.user_name_hint_tv, "field 'userNameHintTv'");
    // unitNameEt and socialIdnoEt are declared as TextView in the activity, so the views bound
    // here are only read-only text holders for company data, whatever their ids suggest.
    view = finder.findRequiredView(source, R.id.unit_name_et, "field 'unitNameEt'");
    target.unitNameEt = finder.castView(view, R.id.unit_name_et, "field 'unitNameEt'");
    view = finder.findRequiredView(source, R.id.social_idno_et, "field 'socialIdnoEt'");
    target.socialIdnoEt = finder.castView(view, R.id.social_idno_et, "field 'socialIdnoEt'");
    view = finder.findRequiredView(source, R.id.company_customer_sub_info_ll, "field 'companyCustomerSubInfoLl'");
    target.companyCustomerSubInfoLl = finder.castView(view, R.id.company_customer_sub_info_ll, "field 'companyCustomerSubInfoLl'");
    view = finder.findRequiredView(source, R.id.customer_name_ll, "field 'customerNameLl'");
    target.customerNameLl = finder.castView(view, R.id.customer_name_ll, "field 'customerNameLl'");
    view = finder.findRequiredView(source, R.id.company_phone_tv, "field 'companyPhoneTv'");
    target.companyPhoneTv = finder.castView(view, R.id.company_phone_tv, "field 'companyPhoneTv'");
    // The last binding is customerTypeTvLl; initComponent reads several of the row layouts bound
    // above, so all bindings must be complete before that call.
    view = finder.findRequiredView(source, R.id.customer_type_tv_ll, "field 'customerTypeTvLl'");
    target.customerTypeTvLl = finder.castView(view, R.id.customer_type_tv_ll, "field 'customerTypeTvLl'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order. After this call any use of
   * these fields in the activity throws a NullPointerException, so it must not run while callbacks
   * that touch the views can still arrive.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.idCustomeraccount = null;
    target.usernameTv = null;
    target.telphone = null;
    target.callone = null;
    target.cityselect = null;
    target.districtselect = null;
    target.street1 = null;
    target.comments = null;
    target.enableStatusTv = null;
    target.enableToggleBtn = null;
    target.editscatteredBtn = null;
    target.titleName = null;
    target.sendMsgBtn = null;
    target.editBtn = null;
    target.remindersBtn = null;
    target.commonBottomLl = null;
    target.remindersIv = null;
    target.sendMsgLl = null;
    target.editLl = null;
    target.remindersLl = null;
    target.disableTipTv = null;
    target.countval = null;
    target.sendMsgIv = null;
    target.countvalNameTv = null;
    target.telphoneLl = null;
    target.selectplaceLl = null;
    target.districtselectLl = null;
    target.street1Ll = null;
    target.commentsLl = null;
    target.totalPointTv = null;
    target.totalPointLl = null;
    target.idCardTv = null;
    target.idCardLl = null;
    target.customerImageIv = null;
    target.customerImageLl = null;
    target.scatteredCustomerDivier = null;
    target.customerTypeTv = null;
    target.userNameHintTv = null;
    target.unitNameEt = null;
    target.socialIdnoEt = null;
    target.companyCustomerSubInfoLl = null;
    target.customerNameLl = null;
    target.companyPhoneTv = null;
    target.customerTypeTvLl = null;
  }
}
// @formatter:on
