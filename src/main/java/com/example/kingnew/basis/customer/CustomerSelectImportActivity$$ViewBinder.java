/*
 * Fills the import screen's view fields from the inflated layout. Each view is found by its id and
 * cast to the field's declared type; bind must run before the activity touches any of these
 * fields. unbind nulls every field bind set, so no view reference outlives the unbinding.
 */
package com.example.kingnew.basis.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

/**
 * Binds the seven annotated views without adding listeners; the activity sets its click handlers
 * itself in setClickListeners.
 */
public class CustomerSelectImportActivity$$ViewBinder<T extends CustomerSelectImportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The failure message names the field, so a layout without this id fails at bind time and
        // says which field is missing.
        target.backBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'"), R.id.back_btn, "field 'backBtn'");
        target.selectAllTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv'"), R.id.select_all_tv, "field 'selectAllTv'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_rv, "field 'mRecyclerView'"), R.id.list_rv, "field 'mRecyclerView'");
        target.noDataIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
        target.customerListArea = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.customer_list_area, "field 'customerListArea'"), R.id.customer_list_area, "field 'customerListArea'");
        // The pull-to-refresh container is cast to the library's PtrFrameLayout, so the layout
        // must use that class or a subclass.
        target.ptrFrameLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'"), R.id.refresh_layout, "field 'ptrFrameLayout'");
        target.importBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.import_btn, "field 'importBtn'"), R.id.import_btn, "field 'importBtn'");
    }

    @Override
    public void unbind(T target) {
        // Cleared in the same order as they are bound; anything that reads these fields after
        // unbind gets null.
        target.backBtn = null;
        target.selectAllTv = null;
        target.mRecyclerView = null;
        target.noDataIv = null;
        target.customerListArea = null;
        target.ptrFrameLayout = null;
        target.importBtn = null;
    }
}
