/*
 * Binds each view field of CustomerSelectActivity to its view in the inflated layout and releases
 * those fields again. bind looks every id up through the Finder against source, so it must run
 * after the layout has been set, and it casts each view to the declared field type. unbind nulls
 * the same fourteen fields, so the activity holds no view references afterwards.
 */
package com.example.kingnew.basis.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.QuickIndexBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

/**
 * T is bounded by CustomerSelectActivity, so the binder writes the fields directly; those fields
 * therefore cannot be private.
 */
public class CustomerSelectActivity$$ViewBinder<T extends CustomerSelectActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup fails at bind time if the id is absent or the view has the wrong type; the
     * quoted field description names the field in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.backBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.id_btnback,
                "field 'backBtn'"), R.id.id_btnback, "field 'backBtn'");
        target.addcustomerBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.id_addcustomer,
                "field 'addcustomerBtn'"), R.id.id_addcustomer, "field 'addcustomerBtn'");

        // Cast to the custom search view type, which the activity later uses for its text watcher,
        // editor action listener and keyboard hiding.
        target.searchBarLl = (CustomSearchEditTextNew) finder.castView((View) finder.findRequiredView(source,
                R.id.search_bar_ll, "field 'searchBarLl'"), R.id.search_bar_ll, "field 'searchBarLl'");
        target.noDataIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_iv,
                "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
        target.customerlistLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.customerlist_layout, "field 'customerlistLl'"), R.id.customerlist_layout, "field 'customerlistLl'");
        target.mActionBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title,
                "field 'mActionBarTitle'"), R.id.actionbar_title, "field 'mActionBarTitle'");
        // The list view that the activity later gives a layout manager, adapter, sticky-header
        // decoration and scroll listener.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.customer_rv,
                "field 'mRecyclerView'"), R.id.customer_rv, "field 'mRecyclerView'");
        target.quickIndexBar = (QuickIndexBar) finder.castView((View) finder.findRequiredView(source,
                R.id.quick_index_bar, "field 'quickIndexBar'"), R.id.quick_index_bar, "field 'quickIndexBar'");
        target.frameContentLl = (FrameLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.frame_content_ll, "field 'frameContentLl'"), R.id.frame_content_ll, "field 'frameContentLl'");
        target.scatteredAccountTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.scattered_account_tv, "field 'scatteredAccountTv'"), R.id.scattered_account_tv,
                "field 'scatteredAccountTv'");
        target.scatteredLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.scattered_ll,
                "field 'scatteredLl'"), R.id.scattered_ll, "field 'scatteredLl'");
        target.selectAllCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.select_all_cb,
                "field 'selectAllCb'"), R.id.select_all_cb, "field 'selectAllCb'");
        target.selectAllLl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_all_ll,
                "field 'selectAllLl'"), R.id.select_all_ll, "field 'selectAllLl'");
        // Pull-to-refresh container; the activity attaches its header and refresh handler to this
        // view after binding.
        target.ptrFrameLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.ptr_frame_layout, "field 'ptrFrameLayout'"), R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    }

    /**
     * Must clear exactly the fields bind set; a field added to bind but not here would keep its
     * view reachable after unbind.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.addcustomerBtn = null;
        target.searchBarLl = null;
        target.noDataIv = null;
        target.customerlistLl = null;
        target.mActionBarTitle = null;
        target.mRecyclerView = null;
        target.quickIndexBar = null;
        target.frameContentLl = null;
        target.scatteredAccountTv = null;
        target.scatteredLl = null;
        target.selectAllCb = null;
        target.selectAllLl = null;
        target.ptrFrameLayout = null;
    }
}
