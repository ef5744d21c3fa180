/*
 * Binds seven views of the store-list layout by id into the matching MyStoreSelectActivity fields,
 * and unbind clears the same fields. Each lookup goes through findRequiredView and then castView
 * to the field's type. The quoted field names are only used in the finder's error messages when an
 * id is missing from the layout.
 */
package com.example.kingnew.user.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class MyStoreSelectActivity$$ViewBinder<T extends MyStoreSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to the declared field type, so a layout id that
   * points at a view of a different class fails here, before the activity uses it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Clears every field that bind set, so the target no longer holds the views once it is unbound.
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
