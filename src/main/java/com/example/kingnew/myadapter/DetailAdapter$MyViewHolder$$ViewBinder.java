/*
 * Connects the six row views of a DetailAdapter.MyViewHolder to its fields by id: bind looks up
 * each view in source and casts it to the field's type, and unbind sets every field back to null.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class DetailAdapter$MyViewHolder$$ViewBinder<T extends DetailAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from the ids here, for example item_subtitle_id feeds orderDateTv. A
    // missing id makes findRequiredView fail during binding.
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.totalAmount, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.item_subtitle_id, "field 'orderDateTv'");
    target.orderDateTv = finder.castView(view, R.id.item_subtitle_id, "field 'orderDateTv'");
    view = finder.findRequiredView(source, R.id.item_title_id, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.item_title_id, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.goods_item_info, "field 'infoTv'");
    target.infoTv = finder.castView(view, R.id.goods_item_info, "field 'infoTv'");
    view = finder.findRequiredView(source, R.id.show_pic, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.show_pic, "field 'picIv'");
    // divider is a plain View field, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.totalAmountTv = null;
    target.orderDateTv = null;
    target.nameTv = null;
    target.infoTv = null;
    target.picIv = null;
    target.divider = null;
  }
}
