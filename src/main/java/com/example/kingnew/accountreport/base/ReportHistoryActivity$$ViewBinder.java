/*
 * Connects ReportHistoryActivity's four view fields to the views of its layout: bind finds each
 * one by resource id in source and casts it to the field's type, passing a field description the
 * finder can use in its error when a view is missing or has another type.
 */
package com.example.kingnew.accountreport.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

public class ReportHistoryActivity$$ViewBinder<T extends ReportHistoryActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = (Button) finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = (View) finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
        target.listRv = (RecyclerView) finder.castView(view, R.id.list_rv, "field 'listRv'");
        view = (View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = (ImageView) finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (PtrFrameLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same four fields that bind set, so the activity no longer holds these views
        // after unbinding.
        target.backBtn = null;
        target.listRv = null;
        target.noDataIv = null;
        target.refreshLayout = null;
    }
}
