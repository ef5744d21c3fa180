/*
 * Connects SupplierMessageActivity's view fields to the views of its layout, and releases them
 * again. bind looks up each view by resource id in source, casts it to the field's type and stores
 * it on the target; unbind clears the same sixteen fields. bind has to run after the layout is set
 * and before any code reads these fields. After unbind the fields are null, so nothing may touch
 * them after that call.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The type parameter lets the binder fill subclasses of the activity too, since it only writes
 * fields declared on SupplierMessageActivity.
 */
public class SupplierMessageActivity$$ViewBinder<T extends com.example.kingnew.basis.supplier.SupplierMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the activity passed in by ButterKnife.bind(this); one
   * shared local holds each found view until it is cast into its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a missing view stops binding at that point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.contacts_tv, "field 'contactsTv'");
    target.contactsTv = finder.castView(view, R.id.contacts_tv, "field 'contactsTv'");
    view = finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplierNameTv'");
    target.supplierNameTv = finder.castView(view, R.id.supplier_name_tv, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.store_user_name_tv, "field 'storeUserNameTv'");
    target.storeUserNameTv = finder.castView(view, R.id.store_user_name_tv, "field 'storeUserNameTv'");
    view = finder.findRequiredView(source, R.id.tel_num_tv, "field 'telNumTv'");
    target.telNumTv = finder.castView(view, R.id.tel_num_tv, "field 'telNumTv'");
    // castView checks the found view against the field's type, here an ImageView, and fails with
    // the description if the layout holds another kind of view under that id.
    view = finder.findRequiredView(source, R.id.call_phone_iv, "field 'callPhoneIv'");
    target.callPhoneIv = finder.castView(view, R.id.call_phone_iv, "field 'callPhoneIv'");
    view = finder.findRequiredView(source, R.id.city_name_tv, "field 'cityNameTv'");
    target.cityNameTv = finder.castView(view, R.id.city_name_tv, "field 'cityNameTv'");
    view = finder.findRequiredView(source, R.id.district_name_tv, "field 'districtNameTv'");
    target.districtNameTv = finder.castView(view, R.id.district_name_tv, "field 'districtNameTv'");
    view = finder.findRequiredView(source, R.id.street1_name_tv, "field 'street1NameTv'");
    target.street1NameTv = finder.castView(view, R.id.street1_name_tv, "field 'street1NameTv'");
    view = finder.findRequiredView(source, R.id.comments_tv, "field 'commentsTv'");
    target.commentsTv = finder.castView(view, R.id.comments_tv, "field 'commentsTv'");
    view = finder.findRequiredView(source, R.id.supplier_status_tv, "field 'supplierStatusTv'");
    target.supplierStatusTv = finder.castView(view, R.id.supplier_status_tv, "field 'supplierStatusTv'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    view = finder.findRequiredView(source, R.id.prepay_num_tv, "field 'prepayNumTv'");
    target.prepayNumTv = finder.castView(view, R.id.prepay_num_tv, "field 'prepayNumTv'");
    view = finder.findRequiredView(source, R.id.payable_num_tv, "field 'payableNumTv'");
    target.payableNumTv = finder.castView(view, R.id.payable_num_tv, "field 'payableNumTv'");
    view = finder.findRequiredView(source, R.id.credit_code_tv, "field 'creditCodeTv'");
    target.creditCodeTv = finder.castView(view, R.id.credit_code_tv, "field 'creditCodeTv'");
    view = finder.findRequiredView(source, R.id.business_license_tv, "field 'businessLicenseTv'");
    target.businessLicenseTv = finder.castView(view, R.id.business_license_tv, "field 'businessLicenseTv'");
  }

  /**
   * Sets every field bound above back to null so the target no longer holds its views; this list
   * must be kept in step with bind when a binding is added or removed.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.contactsTv = null;
    target.supplierNameTv = null;
    target.storeUserNameTv = null;
    target.telNumTv = null;
    target.callPhoneIv = null;
    target.cityNameTv = null;
    target.districtNameTv = null;
    target.street1NameTv = null;
    target.commentsTv = null;
    target.supplierStatusTv = null;
    target.editBtn = null;
    target.prepayNumTv = null;
    target.payableNumTv = null;
    target.creditCodeTv = null;
    target.businessLicenseTv = null;
  }
}
