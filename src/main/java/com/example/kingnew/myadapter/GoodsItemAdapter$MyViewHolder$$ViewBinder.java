/*
 * Connects a GoodsItemAdapter.MyViewHolder to the views of one goods row. bind finds each of eight
 * views by resource id in the source, casts it to ImageView or TextView and stores it in the
 * holder's matching field. unbind sets those same eight fields back to null. bind must run before
 * any code reads the fields, which MyViewHolder's constructor ensures through ButterKnife.bind.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsItemAdapter$MyViewHolder$$ViewBinder<T extends com.example.kingnew.myadapter.GoodsItemAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes ButterKnife
   * throw, naming the field through the description string. castView fails in the same way if the
   * view has a different type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsimage, "field 'goodsImageView'");
    target.goodsImageView = (ImageView) finder.castView(view, R.id.goodsimage, "field 'goodsImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = (TextView) finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.packingQuantity, "field 'quatyTextView'");
    target.quatyTextView = (TextView) finder.castView(view, R.id.packingQuantity, "field 'quatyTextView'");
    view = finder.findRequiredView(source, R.id.salesGuidancePrice, "field 'priceTextView'");
    target.priceTextView = (TextView) finder.castView(view, R.id.salesGuidancePrice, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.selected_sign, "field 'selectedSign'");
    target.selectedSign = (ImageView) finder.castView(view, R.id.selected_sign, "field 'selectedSign'");
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = (ImageView) finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.tv_quantity_tag, "field 'tvQuantityTag'");
    target.tvQuantityTag = (TextView) finder.castView(view, R.id.tv_quantity_tag, "field 'tvQuantityTag'");
    view = finder.findRequiredView(source, R.id.bar_code_tv, "field 'barCodeTv'");
    target.barCodeTv = (TextView) finder.castView(view, R.id.bar_code_tv, "field 'barCodeTv'");
  }

  /**
   * Clears every bound field so the holder keeps no reference to the row's views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.goodsImageView = null;
    target.nameTextView = null;
    target.quatyTextView = null;
    target.priceTextView = null;
    target.selectedSign = null;
    target.ivTop = null;
    target.tvQuantityTag = null;
    target.barCodeTv = null;
  }
}
