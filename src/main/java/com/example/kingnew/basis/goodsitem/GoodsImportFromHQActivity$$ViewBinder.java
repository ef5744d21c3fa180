/*
 * Connects the activity's annotated view fields to the views in its inflated layout, and clears
 * them again. bind looks up each of the ten ids through the Finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same ten fields back to null.
 * ButterKnife.bind on the activity runs bind, so the fields can be used only after that call.
 */
package com.example.kingnew.basis.goodsitem;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsImportFromHQActivity$$ViewBinder<T extends com.example.kingnew.basis.goodsitem.GoodsImportFromHQActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the field description when the id is absent
    // from the layout, so every listed id must exist in the layout the target inflated.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.goodsitem_list_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.goodsitem_list_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.import_btn, "field 'importBtn'");
    target.importBtn = finder.castView(view, R.id.import_btn, "field 'importBtn'");
    view = finder.findRequiredView(source, R.id.selected_category_tv, "field 'selectedCategoryTv'");
    target.selectedCategoryTv = finder.castView(view, R.id.selected_category_tv, "field 'selectedCategoryTv'");
    view = finder.findRequiredView(source, R.id.category_select_btn, "field 'categorySelectBtn'");
    target.categorySelectBtn = finder.castView(view, R.id.category_select_btn, "field 'categorySelectBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionBarTitle'");
    view = finder.findRequiredView(source, R.id.whole_ll, "field 'wholeLl'");
    target.wholeLl = finder.castView(view, R.id.whole_ll, "field 'wholeLl'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the references to views; the target must not touch them until bind
    // runs again.
    target.backBtn = null;
    target.searchEt = null;
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.importBtn = null;
    target.selectedCategoryTv = null;
    target.categorySelectBtn = null;
    target.actionBarTitle = null;
    target.wholeLl = null;
    target.ptrFrameLayout = null;
  }
}
