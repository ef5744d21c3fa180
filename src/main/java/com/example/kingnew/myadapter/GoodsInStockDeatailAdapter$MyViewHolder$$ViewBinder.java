/*
 * Binds the five views of a GoodsInStockDeatailAdapter.MyViewHolder by id, casting each to its
 * field type, and sets the fields back to null in unbind so the holder drops the row views.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsInStockDeatailAdapter$MyViewHolder$$ViewBinder<T extends GoodsInStockDeatailAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'");
    target.itemNameTv = finder.castView(view, R.id.item_name_tv, "field 'itemNameTv'");
    view = finder.findRequiredView(source, R.id.quantity_tv, "field 'quantityTv'");
    target.quantityTv = finder.castView(view, R.id.quantity_tv, "field 'quantityTv'");
    // The date text view goes into the field named dateIv. Each lookup fails if its id is missing
    // from the inflated item layout.
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateIv'");
    target.dateIv = finder.castView(view, R.id.date_tv, "field 'dateIv'");
    // divider stays a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.divide_line, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.reverted_iv, "field 'revertedIv'");
    target.revertedIv = finder.castView(view, R.id.reverted_iv, "field 'revertedIv'");
  }

  @Override public void unbind(T target) {
    target.itemNameTv = null;
    target.quantityTv = null;
    target.dateIv = null;
    target.divider = null;
    target.revertedIv = null;
  }
}
