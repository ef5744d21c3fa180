/*
 * Finds the skip button and the promo image by id in the given source, casts them to the field
 * types and stores them on the dialog; unbind clears both. Both lookups are required, so a layout
 * missing either id fails at bind time.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class HuoDongDialog$$ViewBinder<T extends HuoDongDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_go_btn, "field 'idGoBtn'");
    target.idGoBtn = finder.castView(view, R.id.id_go_btn, "field 'idGoBtn'");
    view = finder.findRequiredView(source, R.id.id_huodong, "field 'idHuodong'");
    target.idHuodong = finder.castView(view, R.id.id_huodong, "field 'idHuodong'");
  }

  @Override public void unbind(T target) {
    target.idGoBtn = null;
    target.idHuodong = null;
  }
}
