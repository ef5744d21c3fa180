/*
 * Fills MyStoreActivity's seven view fields from its layout. bind looks up each view by resource
 * id with findRequiredView and casts it to the field's type. unbind clears the same seven fields
 * so the activity no longer holds the views.
 */
package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class MyStoreActivity$$ViewBinder<T extends com.example.kingnew.user.store.MyStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without one of these ids, such as add_btn, fails at
    // bind time. Otherwise onCreate's listener setup would later hit a null field.
    view = finder.findRequiredView(source, R.id.recycler_my_shop, "field 'mMyShopList'");
    target.mMyShopList = finder.castView(view, R.id.recycler_my_shop, "field 'mMyShopList'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.actionbar_title, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn'");
    target.nextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'nextStepBtn'");
    view = finder.findRequiredView(source, R.id.action_bar_ll, "field 'actionBarLl'");
    target.actionBarLl = finder.castView(view, R.id.action_bar_ll, "field 'actionBarLl'");
  }

  /**
   * The set of fields cleared here has to match the set bound above, or a view stays referenced
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mMyShopList = null;
    target.noDataIv = null;
    target.backBtn = null;
    target.titleName = null;
    target.addBtn = null;
    target.nextStepBtn = null;
    target.actionBarLl = null;
  }
}
