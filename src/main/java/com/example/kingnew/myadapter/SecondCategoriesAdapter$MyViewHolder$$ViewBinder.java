/*
 * Binds the category-name TextView and the add/cancel Button of a second-level category row holder
 * from their ids and sets both fields back to null on unbind.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SecondCategoriesAdapter$MyViewHolder$$ViewBinder<T extends SecondCategoriesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Both ids must exist in the row layout, or findRequiredView reports the quoted field name.
    view = finder.findRequiredView(source, R.id.item_text_addcropcategory_list, "field 'tv'");
    target.tv = finder.castView(view, R.id.item_text_addcropcategory_list, "field 'tv'");
    view = finder.findRequiredView(source, R.id.addcategory_or_cancel, "field 'btn'");
    target.btn = finder.castView(view, R.id.addcategory_or_cancel, "field 'btn'");
  }

  @Override
  public void unbind(T target) {
    target.tv = null;
    target.btn = null;
  }
}
