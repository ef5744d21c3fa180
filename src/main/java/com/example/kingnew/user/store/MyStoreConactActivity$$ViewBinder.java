/*
 * Binds MyStoreConactActivity's back button, title, contact input and save button by resource id.
 * bind requires each view to exist and casts it to its field type. unbind sets all four fields
 * back to null.
 */
package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class MyStoreConactActivity$$ViewBinder<T extends com.example.kingnew.user.store.MyStoreConactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    // The contact input is bound from the dianpuname id and the save button from savenongziname,
    // so searching the layout by field name will not find them.
    view = finder.findRequiredView(source, R.id.dianpuname, "field 'contactInfoTv'");
    target.contactInfoTv = finder.castView(view, R.id.dianpuname, "field 'contactInfoTv'");
    view = finder.findRequiredView(source, R.id.savenongziname, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.savenongziname, "field 'saveBtn'");
  }

  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.actionbarTitle = null;
    target.contactInfoTv = null;
    target.saveBtn = null;
  }
}
