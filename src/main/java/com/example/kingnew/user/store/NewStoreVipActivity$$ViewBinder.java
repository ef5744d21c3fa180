/*
 * Binds five views of the VIP application layout by id into NewStoreVipActivity fields: the back
 * button, the store-name text, the license image, the submit button and the tappable store-name
 * row. unbind clears the same fields. Each view comes from findRequiredView and is cast to its
 * field's type.
 */
package com.example.kingnew.user.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class NewStoreVipActivity$$ViewBinder<T extends NewStoreVipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong class makes binding fail here, with the quoted field name
   * in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'btnback'");
    target.btnback = finder.castView(view, R.id.id_btnback, "field 'btnback'");
    view = finder.findRequiredView(source, R.id.shopname_Edit, "field 'shopnameEdit'");
    target.shopnameEdit = finder.castView(view, R.id.shopname_Edit, "field 'shopnameEdit'");
    view = finder.findRequiredView(source, R.id.license, "field 'license'");
    target.license = finder.castView(view, R.id.license, "field 'license'");
    view = finder.findRequiredView(source, R.id.newvipbtn, "field 'newvipbtn'");
    target.newvipbtn = finder.castView(view, R.id.newvipbtn, "field 'newvipbtn'");
    view = finder.findRequiredView(source, R.id.store_name_edit_ll, "field 'storeNameEditLl'");
    target.storeNameEditLl = finder.castView(view, R.id.store_name_edit_ll, "field 'storeNameEditLl'");
  }

  /**
   * Clears each of the five fields that bind set, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.btnback = null;
    target.shopnameEdit = null;
    target.license = null;
    target.newvipbtn = null;
    target.storeNameEditLl = null;
  }
}
