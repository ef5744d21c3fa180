/*
 * Fills the three view fields of a ReportHistoryGuangDongFragment from its inflated view and
 * clears them on unbind. Each lookup goes through findRequiredView, so a missing id fails during
 * bind rather than later, and castView gives each field its declared type.
 */
package com.example.kingnew.accountreport.guangdong;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

public class ReportHistoryGuangDongFragment$$ViewBinder<T extends ReportHistoryGuangDongFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
        target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
        view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // The fragment's network callbacks check ptrFrameLayout for null, so clearing it here is
        // what tells a late response that the view is gone.
        target.listRv = null;
        target.noDataIv = null;
        target.ptrFrameLayout = null;
    }
}
