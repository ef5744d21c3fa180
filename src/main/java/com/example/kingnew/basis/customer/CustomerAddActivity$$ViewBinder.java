/*
 * Binds each view field of a CustomerAddActivity to its view in the layout by resource id and
 * clears those fields again when the binding is released. bind looks up every required view in the
 * given source and casts it to the field's declared type. unbind sets every field that bind
 * assigned back to null, in the same order. ButterKnife.bind on the activity drives both calls,
 * and the activity's listeners and setup code read these fields only after bind has run.
 */
package com.example.kingnew.basis.customer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * Works for CustomerAddActivity and any subclass of it, because T only has to extend that
 * activity. The fields it writes have package access in the activity, so this binder must stay in
 * the same package.
 */
public class CustomerAddActivity$$ViewBinder<T extends CustomerAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of statements first calls findRequiredView, which fails with an exception naming the
   * quoted field when the id is absent from source, and then calls castView, which casts to the
   * field's type and fails with the same description when the view has another class. A missing or
   * retyped view therefore stops binding at the first bad id. Any field that comes later in the
   * list keeps its old value.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.add_bygroup_btn, "field 'addBygroupBtn'");
    target.addBygroupBtn = finder.castView(view, R.id.add_bygroup_btn, "field 'addBygroupBtn'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.telphone_tv, "field 'telphoneTv'");
    target.telphoneTv = finder.castView(view, R.id.telphone_tv, "field 'telphoneTv'");
    view = finder.findRequiredView(source, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
    target.addBytongxunBtn = finder.castView(view, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
    view = finder.findRequiredView(source, R.id.add_bytongxun1_btn, "field 'addBytongxun1Btn'");
    target.addBytongxun1Btn = finder.castView(view, R.id.add_bytongxun1_btn, "field 'addBytongxun1Btn'");
    view = finder.findRequiredView(source, R.id.city_select_et, "field 'citySelectEt'");
    target.citySelectEt = finder.castView(view, R.id.city_select_et, "field 'citySelectEt'");
    view = finder.findRequiredView(source, R.id.city_select_ll, "field 'citySelectLl'");
    target.citySelectLl = finder.castView(view, R.id.city_select_ll, "field 'citySelectLl'");
    view = finder.findRequiredView(source, R.id.district_select_et, "field 'districtSelectEt'");
    target.districtSelectEt = finder.castView(view, R.id.district_select_et, "field 'districtSelectEt'");
    view = finder.findRequiredView(source, R.id.district_select_ll, "field 'districtSelectLl'");
    target.districtSelectLl = finder.castView(view, R.id.district_select_ll, "field 'districtSelectLl'");
    view = finder.findRequiredView(source, R.id.street1_et, "field 'street1Et'");
    target.street1Et = finder.castView(view, R.id.street1_et, "field 'street1Et'");
    view = finder.findRequiredView(source, R.id.street_ll, "field 'streetLl'");
    target.streetLl = finder.castView(view, R.id.street_ll, "field 'streetLl'");
    view = finder.findRequiredView(source, R.id.comments_et, "field 'commentsEt'");
    target.commentsEt = finder.castView(view, R.id.comments_et, "field 'commentsEt'");
    view = finder.findRequiredView(source, R.id.enable_tb, "field 'enableTb'");
    target.enableTb = finder.castView(view, R.id.enable_tb, "field 'enableTb'");
    view = finder.findRequiredView(source, R.id.enable_ll, "field 'enableLl'");
    target.enableLl = finder.castView(view, R.id.enable_ll, "field 'enableLl'");
    view = finder.findRequiredView(source, R.id.customersave, "field 'customersave'");
    target.customersave = finder.castView(view, R.id.customersave, "field 'customersave'");
    view = finder.findRequiredView(source, R.id.customersaveandadd, "field 'customersaveandadd'");
    target.customersaveandadd = finder.castView(view, R.id.customersaveandadd, "field 'customersaveandadd'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'");
    target.disableTipTv = finder.castView(view, R.id.disable_tip_tv, "field 'disableTipTv'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.id_card_tv, "field 'idCardTv'");
    target.idCardTv = finder.castView(view, R.id.id_card_tv, "field 'idCardTv'");
    view = finder.findRequiredView(source, R.id.customer_image_iv, "field 'customerImageIv'");
    target.customerImageIv = finder.castView(view, R.id.customer_image_iv, "field 'customerImageIv'");
    view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
    target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
    view = finder.findRequiredView(source, R.id.unit_name_et, "field 'unitNameEt'");
    target.unitNameEt = finder.castView(view, R.id.unit_name_et, "field 'unitNameEt'");
    view = finder.findRequiredView(source, R.id.chooseType_list, "field 'chooseTypeList'");
    target.chooseTypeList = finder.castView(view, R.id.chooseType_list, "field 'chooseTypeList'");
    // The otherV field is declared as a plain View, so the found view is assigned directly and no
    // cast is needed.
    view = finder.findRequiredView(source, R.id.other_v, "field 'otherV'");
    target.otherV = view;
    view = finder.findRequiredView(source, R.id.select_pop_ll, "field 'selectPopLl'");
    target.selectPopLl = finder.castView(view, R.id.select_pop_ll, "field 'selectPopLl'");
    view = finder.findRequiredView(source, R.id.social_idno_et, "field 'socialIdnoEt'");
    target.socialIdnoEt = finder.castView(view, R.id.social_idno_et, "field 'socialIdnoEt'");
    view = finder.findRequiredView(source, R.id.company_customer_sub_info_ll, "field 'companyCustomerSubInfoLl'");
    target.companyCustomerSubInfoLl = finder.castView(view, R.id.company_customer_sub_info_ll, "field 'companyCustomerSubInfoLl'");
    view = finder.findRequiredView(source, R.id.user_name_hint_tv, "field 'userNameHintTv'");
    target.userNameHintTv = finder.castView(view, R.id.user_name_hint_tv, "field 'userNameHintTv'");
    view = finder.findRequiredView(source, R.id.company_phone_et, "field 'companyPhoneEt'");
    target.companyPhoneEt = finder.castView(view, R.id.company_phone_et, "field 'companyPhoneEt'");
    view = finder.findRequiredView(source, R.id.customer_type_tv, "field 'customerTypeTv'");
    target.customerTypeTv = finder.castView(view, R.id.customer_type_tv, "field 'customerTypeTv'");
    view = finder.findRequiredView(source, R.id.customer_type_tv_ll, "field 'customerTypeTvLl'");
    target.customerTypeTvLl = finder.castView(view, R.id.customer_type_tv_ll, "field 'customerTypeTvLl'");
    view = finder.findRequiredView(source, R.id.customer_type_select_ll, "field 'customerTypeSelectLl'");
    target.customerTypeSelectLl = finder.castView(view, R.id.customer_type_select_ll, "field 'customerTypeSelectLl'");
    view = finder.findRequiredView(source, R.id.id_card_ll, "field 'idCardLl'");
    target.idCardLl = finder.castView(view, R.id.id_card_ll, "field 'idCardLl'");
  }

  /**
   * Drops the activity's references to its views so they are no longer held through these fields.
   * Any listener or callback that still reads one of these fields after unbind will see null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.addBygroupBtn = null;
    target.userNameTv = null;
    target.telphoneTv = null;
    target.addBytongxunBtn = null;
    target.addBytongxun1Btn = null;
    target.citySelectEt = null;
    target.citySelectLl = null;
    target.districtSelectEt = null;
    target.districtSelectLl = null;
    target.street1Et = null;
    target.streetLl = null;
    target.commentsEt = null;
    target.enableTb = null;
    target.enableLl = null;
    target.customersave = null;
    target.customersaveandadd = null;
    target.actionbarTitle = null;
    target.disableTipTv = null;
    target.deleteBtn = null;
    target.idCardTv = null;
    target.customerImageIv = null;
    target.billTypeList = null;
    target.unitNameEt = null;
    target.chooseTypeList = null;
    target.otherV = null;
    target.selectPopLl = null;
    target.socialIdnoEt = null;
    target.companyCustomerSubInfoLl = null;
    target.userNameHintTv = null;
    target.companyPhoneEt = null;
    target.customerTypeTv = null;
    target.customerTypeTvLl = null;
    target.customerTypeSelectLl = null;
    target.idCardLl = null;
  }
}
