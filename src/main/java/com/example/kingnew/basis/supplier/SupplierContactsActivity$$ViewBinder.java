/*
 * Wires the views of the supplier contacts screen into the activity's fields and later releases
 * them. bind looks up each view by its id in source through the Finder, casts it to the type of
 * the matching field and assigns it to target. unbind sets the same thirteen fields back to null.
 * bind must run after the layout holding these ids is in place, and the fields it writes have to
 * stay non-private in SupplierContactsActivity.
 */
package com.example.kingnew.basis.supplier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

/**
 * The type parameter lets the same binder serve subclasses of the activity, since it only writes
 * fields declared there.
 */
public class SupplierContactsActivity$$ViewBinder<T extends SupplierContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when no view with the id exists in source, and castView fails when
    // the view isn't of the field's type; both name the field in their message, so a layout change
    // surfaces at bind time rather than as a later null or cast error.
    target.backBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'"),
        R.id.back_btn, "field 'backBtn'");
    target.addSupplierBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.add_supplier_btn,
        "field 'addSupplierBtn'"), R.id.add_supplier_btn, "field 'addSupplierBtn'");
    target.supplierNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.supplier_name_tv,
        "field 'supplierNameTv'"), R.id.supplier_name_tv, "field 'supplierNameTv'");
    target.supplierNameLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.supplier_name_ll, "field 'supplierNameLl'"), R.id.supplier_name_ll, "field 'supplierNameLl'");
    target.advancePaymentTv = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.advance_payment_tv, "field 'advancePaymentTv'"), R.id.advance_payment_tv,
        "field 'advancePaymentTv'");
    target.accountsPaymentTv = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.accounts_payment_tv, "field 'accountsPaymentTv'"), R.id.accounts_payment_tv,
        "field 'accountsPaymentTv'");
    target.supplierLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.supplier_ll,
        "field 'supplierLl'"), R.id.supplier_ll, "field 'supplierLl'");
    // This field is declared as a plain View, so the lookup result is assigned without a castView
    // step.
    target.prepayAndPayableDistance = (View) finder.findRequiredView(source, R.id.prepay_and_payable_distance,
        "field 'prepayAndPayableDistance'");
    target.noDataIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_iv,
        "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
    target.listRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_rv,
        "field 'listRv'"), R.id.list_rv, "field 'listRv'");
    target.ptrFrameLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.ptr_frame_layout, "field 'ptrFrameLayout'"), R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.supplierListArea = (FrameLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.supplier_list_area, "field 'supplierListArea'"), R.id.supplier_list_area,
        "field 'supplierListArea'");
    target.supplierListLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.supplier_list_layout, "field 'supplierListLayout'"), R.id.supplier_list_layout,
        "field 'supplierListLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears each reference that bind wrote; after this, any of these fields read in the activity
    // yields null.
    target.backBtn = null;
    target.addSupplierBtn = null;
    target.supplierNameTv = null;
    target.supplierNameLl = null;
    target.advancePaymentTv = null;
    target.accountsPaymentTv = null;
    target.supplierLl = null;
    target.prepayAndPayableDistance = null;
    target.noDataIv = null;
    target.listRv = null;
    target.ptrFrameLayout = null;
    target.supplierListArea = null;
    target.supplierListLayout = null;
  }
}
