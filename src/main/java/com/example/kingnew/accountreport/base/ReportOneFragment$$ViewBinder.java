/*
 * Connects ReportOneFragment's list, empty-state image and pull-to-refresh layout to the views
 * found by resource id in source, casting each one to its field's type; unbind sets all three back
 * to null.
 */
package com.example.kingnew.accountreport.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

public class ReportOneFragment$$ViewBinder<T extends ReportOneFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
        target.listRv = (RecyclerView) finder.castView(view, R.id.list_rv, "field 'listRv'");
        view = (View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = (ImageView) finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (PtrFrameLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // The fragment's network callback checks refreshLayout for null to tell that its views are
        // gone.
        target.listRv = null;
        target.noDataIv = null;
        target.refreshLayout = null;
    }
}
