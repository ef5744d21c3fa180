/*
 * Connects the contentLl, typeTv and isSelectIv fields of CommonSelectionAdapter.MyViewHolder to
 * the content_ll, type_tv and is_selected_iv views of an item_billtype row, and nulls them in
 * unbind. Each lookup is required, so a layout missing one of these ids fails when the holder is
 * created.
 */
package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class CommonSelectionAdapter$MyViewHolder$$ViewBinder<T extends CommonSelectionAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = finder.castView(view, R.id.content_ll, "field 'contentLl'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.is_selected_iv, "field 'isSelectIv'");
    target.isSelectIv = finder.castView(view, R.id.is_selected_iv, "field 'isSelectIv'");
  }

  @Override public void unbind(T target) {
    target.contentLl = null;
    target.typeTv = null;
    target.isSelectIv = null;
  }
}
