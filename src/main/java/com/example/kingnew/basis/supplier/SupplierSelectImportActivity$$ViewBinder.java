/*
 * Binds the seven annotated views of the supplier import screen into the activity's fields, and
 * clears those fields again on unbind. The activity calls ButterKnife.bind(this) right after
 * setContentView, so the fields are filled before any listener is attached to them.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SupplierSelectImportActivity$$ViewBinder<T extends SupplierSelectImportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws an exception naming the quoted field when the id is missing from the
    // layout. castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv'");
    target.selectAllTv = finder.castView(view, R.id.select_all_tv, "field 'selectAllTv'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.customer_list_area, "field 'customerListArea'");
    target.customerListArea = finder.castView(view, R.id.customer_list_area, "field 'customerListArea'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.refresh_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.import_btn, "field 'importBtn'");
    target.importBtn = finder.castView(view, R.id.import_btn, "field 'importBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to the views of its layout.
    target.backBtn = null;
    target.selectAllTv = null;
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.customerListArea = null;
    target.ptrFrameLayout = null;
    target.importBtn = null;
  }
}
