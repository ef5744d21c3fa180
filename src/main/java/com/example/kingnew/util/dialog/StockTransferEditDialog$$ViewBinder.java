/*
 * Connects the stock-transfer dialog's view fields to its inflated layout and releases them again.
 * bind looks up each view by its resource id in the source, casts it to the field's declared type
 * and stores it on the target. unbind clears the same fourteen fields. The dialog calls bind in
 * onCreateView before any field is used, and calls unbind from onDestroyView.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class StockTransferEditDialog$$ViewBinder<T extends StockTransferEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Every lookup is required. If an id is absent from the layout, findRequiredView throws, and
    // the quoted field name appears in the message, so no field is left silently null after bind.
    View view;
    view = finder.findRequiredView(source, R.id.ic_from_iv, "field 'icFromIv'");
    // castView turns the plain View into the field's declared type, for example ToggleButton for
    // bagSaleTg and ClearableEditText for quantityEt.
    target.icFromIv = finder.castView(view, R.id.ic_from_iv, "field 'icFromIv'");
    view = finder.findRequiredView(source, R.id.from_store_name_tv, "field 'fromStoreNameTv'");
    target.fromStoreNameTv = finder.castView(view, R.id.from_store_name_tv, "field 'fromStoreNameTv'");
    view = finder.findRequiredView(source, R.id.from_store_unit_tv, "field 'fromStoreUnitTv'");
    target.fromStoreUnitTv = finder.castView(view, R.id.from_store_unit_tv, "field 'fromStoreUnitTv'");
    view = finder.findRequiredView(source, R.id.ic_to_iv, "field 'icToIv'");
    target.icToIv = finder.castView(view, R.id.ic_to_iv, "field 'icToIv'");
    view = finder.findRequiredView(source, R.id.to_store_name_tv, "field 'toStoreNameTv'");
    target.toStoreNameTv = finder.castView(view, R.id.to_store_name_tv, "field 'toStoreNameTv'");
    view = finder.findRequiredView(source, R.id.to_store_unit_tv, "field 'toStoreUnitTv'");
    target.toStoreUnitTv = finder.castView(view, R.id.to_store_unit_tv, "field 'toStoreUnitTv'");
    view = finder.findRequiredView(source, R.id.accessory_sale_unit_tv, "field 'accessorySaleUnitTv'");
    target.accessorySaleUnitTv = finder.castView(view, R.id.accessory_sale_unit_tv, "field 'accessorySaleUnitTv'");
    view = finder.findRequiredView(source, R.id.bag_sale_tg, "field 'bagSaleTg'");
    target.bagSaleTg = finder.castView(view, R.id.bag_sale_tg, "field 'bagSaleTg'");
    view = finder.findRequiredView(source, R.id.chai_rl_ll, "field 'chaiRlLl'");
    target.chaiRlLl = finder.castView(view, R.id.chai_rl_ll, "field 'chaiRlLl'");
    view = finder.findRequiredView(source, R.id.quantity_tv, "field 'quantityTv'");
    target.quantityTv = finder.castView(view, R.id.quantity_tv, "field 'quantityTv'");
    view = finder.findRequiredView(source, R.id.quantity_et, "field 'quantityEt'");
    target.quantityEt = finder.castView(view, R.id.quantity_et, "field 'quantityEt'");
    view = finder.findRequiredView(source, R.id.out_unit_tv, "field 'outUnitTv'");
    target.outUnitTv = finder.castView(view, R.id.out_unit_tv, "field 'outUnitTv'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field after the view is destroyed stops the fragment from holding the old view
    // hierarchy. Any read of these fields after unbind sees null.
    target.icFromIv = null;
    target.fromStoreNameTv = null;
    target.fromStoreUnitTv = null;
    target.icToIv = null;
    target.toStoreNameTv = null;
    target.toStoreUnitTv = null;
    target.accessorySaleUnitTv = null;
    target.bagSaleTg = null;
    target.chaiRlLl = null;
    target.quantityTv = null;
    target.quantityEt = null;
    target.outUnitTv = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
  }
}
