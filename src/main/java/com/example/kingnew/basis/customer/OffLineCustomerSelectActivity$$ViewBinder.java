/*
 * Connects OffLineCustomerSelectActivity's view fields to the views in its layout and clears them
 * again. bind looks up each of the fourteen ids in source through the ButterKnife finder and
 * stores the found view in the matching field of target. unbind sets those same fields back to
 * null, so the two methods have to name the same set of fields.
 */
package com.example.kingnew.basis.customer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * Typed by T so that any subclass of the activity is bound through this same field set.
 */
public class OffLineCustomerSelectActivity$$ViewBinder<T extends OffLineCustomerSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is missing, so
    // binding needs all fourteen ids in the layout. castView then casts the view to the declared
    // type of the field.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.id_addcustomer, "field 'idAddcustomer'");
    target.idAddcustomer = finder.castView(view, R.id.id_addcustomer, "field 'idAddcustomer'");
    view = finder.findRequiredView(source, R.id.search_bar_ll, "field 'searchBarLl'");
    target.searchBarLl = finder.castView(view, R.id.search_bar_ll, "field 'searchBarLl'");
    view = finder.findRequiredView(source, R.id.select_all_cb, "field 'selectAllCb'");
    target.selectAllCb = finder.castView(view, R.id.select_all_cb, "field 'selectAllCb'");
    view = finder.findRequiredView(source, R.id.select_all_ll, "field 'selectAllLl'");
    target.selectAllLl = finder.castView(view, R.id.select_all_ll, "field 'selectAllLl'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.scattered_account_tv, "field 'scatteredAccountTv'");
    target.scatteredAccountTv = finder.castView(view, R.id.scattered_account_tv, "field 'scatteredAccountTv'");
    view = finder.findRequiredView(source, R.id.scattered_ll, "field 'scatteredLl'");
    target.scatteredLl = finder.castView(view, R.id.scattered_ll, "field 'scatteredLl'");
    view = finder.findRequiredView(source, R.id.customer_rv, "field 'customerRv'");
    target.customerRv = finder.castView(view, R.id.customer_rv, "field 'customerRv'");
    view = finder.findRequiredView(source, R.id.quick_index_bar, "field 'quickIndexBar'");
    target.quickIndexBar = finder.castView(view, R.id.quick_index_bar, "field 'quickIndexBar'");
    view = finder.findRequiredView(source, R.id.frame_content_ll, "field 'frameContentLl'");
    target.frameContentLl = finder.castView(view, R.id.frame_content_ll, "field 'frameContentLl'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.customerlist_layout, "field 'customerlistLayout'");
    target.customerlistLayout = finder.castView(view, R.id.customerlist_layout, "field 'customerlistLayout'");
    // actionbar is declared as a plain View, so the found view is stored as it is, with no cast.
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionbar'");
    target.actionbar = view;
  }

  @Override public void unbind(T target) {
    // After unbind, target holds no references to these views, and any later use of these fields
    // finds null.
    target.idBtnback = null;
    target.idAddcustomer = null;
    target.searchBarLl = null;
    target.selectAllCb = null;
    target.selectAllLl = null;
    target.noDataIv = null;
    target.scatteredAccountTv = null;
    target.scatteredLl = null;
    target.customerRv = null;
    target.quickIndexBar = null;
    target.frameContentLl = null;
    target.ptrFrameLayout = null;
    target.customerlistLayout = null;
    target.actionbar = null;
  }
}
