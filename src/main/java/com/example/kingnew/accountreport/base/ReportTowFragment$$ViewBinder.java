/*
 * Binds ReportTowFragment's list, empty-state image and pull-to-refresh layout to their ids inside
 * the given source view, failing with the field description if one is missing. unbind nulls the
 * three fields, and the fragment's request callback checks refreshLayout for that null.
 */
package com.example.kingnew.accountreport.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

public class ReportTowFragment$$ViewBinder<T extends ReportTowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listRv = null;
    target.noDataIv = null;
    target.refreshLayout = null;
  }
}
