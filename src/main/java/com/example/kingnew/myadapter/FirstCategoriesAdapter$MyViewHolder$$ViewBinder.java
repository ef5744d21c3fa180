/*
 * Attaches the category label and the red sign view of a FirstCategoriesAdapter.MyViewHolder by
 * id, and clears both references in unbind.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class FirstCategoriesAdapter$MyViewHolder$$ViewBinder<T extends FirstCategoriesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_text_addcropcategory_list, "field 'tv'");
    target.tv = finder.castView(view, R.id.item_text_addcropcategory_list, "field 'tv'");
    // The sign is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.red_sign, "field 'sign'");
    target.sign = view;
  }

  @Override public void unbind(T target) {
    target.tv = null;
    target.sign = null;
  }
}
