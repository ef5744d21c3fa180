/*
 * Connects HQStoreSettingActivity to its layout. bind looks up the list, the empty-state image and
 * the back button by resource id and casts each one into the matching activity field. unbind sets
 * those same three fields back to null.
 */
package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class HQStoreSettingActivity$$ViewBinder<T extends com.example.kingnew.user.store.HQStoreSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id, so a layout that lacks any of these views makes
    // binding fail instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.recycler_my_shop, "field 'mMyShopList'");
    target.mMyShopList = finder.castView(view, R.id.recycler_my_shop, "field 'mMyShopList'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
  }

  @Override public void unbind(T target) {
    target.mMyShopList = null;
    target.noDataIv = null;
    target.backBtn = null;
  }
}
