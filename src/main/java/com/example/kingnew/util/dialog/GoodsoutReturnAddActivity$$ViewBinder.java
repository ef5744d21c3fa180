/*
 * Looks up each view of the goods-return form by resource id, casts it to its field's type and
 * stores it on the activity; unbind later sets the same twelve fields back to null. Every lookup
 * uses findRequiredView, so bind has to run after the activity's content view is set, and a layout
 * that lacks any of these ids fails at bind time. The quoted field name passed with each id only
 * labels that failure message.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsoutReturnAddActivity$$ViewBinder<T extends GoodsoutReturnAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view hierarchy is searched. Each field is filled by one
   * find-then-cast pair, so adding a bound view means adding one such pair here and one null
   * assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_Unit, "field 'titleUnit'");
    target.titleUnit = finder.castView(view, R.id.title_Unit, "field 'titleUnit'");
    view = finder.findRequiredView(source, R.id.bag_sale_tv, "field 'bagSaleTv'");
    target.bagSaleTv = finder.castView(view, R.id.bag_sale_tv, "field 'bagSaleTv'");
    view = finder.findRequiredView(source, R.id.bag_sale_tg, "field 'bagSaleTg'");
    target.bagSaleTg = finder.castView(view, R.id.bag_sale_tg, "field 'bagSaleTg'");
    view = finder.findRequiredView(source, R.id.bag_sale_rl, "field 'bagSaleRl'");
    target.bagSaleRl = finder.castView(view, R.id.bag_sale_rl, "field 'bagSaleRl'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceEt'");
    target.priceEt = finder.castView(view, R.id.price, "field 'priceEt'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantityEt'");
    target.quantityEt = finder.castView(view, R.id.quantity, "field 'quantityEt'");
    view = finder.findRequiredView(source, R.id.outUnit, "field 'outUnit'");
    target.outUnit = finder.castView(view, R.id.outUnit, "field 'outUnit'");
    view = finder.findRequiredView(source, R.id.outUnitandyuan, "field 'outUnitandyuan'");
    target.outUnitandyuan = finder.castView(view, R.id.outUnitandyuan, "field 'outUnitandyuan'");
    view = finder.findRequiredView(source, R.id.countprice, "field 'countprice'");
    target.countprice = finder.castView(view, R.id.countprice, "field 'countprice'");
    view = finder.findRequiredView(source, R.id.goodsoutreturnbtn, "field 'goodsoutreturnbtn'");
    target.goodsoutreturnbtn = finder.castView(view, R.id.goodsoutreturnbtn, "field 'goodsoutreturnbtn'");
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnback'");
    target.btnback = finder.castView(view, R.id.btnback, "field 'btnback'");
  }

  /**
   * Clears every reference that bind set, in the same set of fields, so the activity no longer
   * points at its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.titleUnit = null;
    target.bagSaleTv = null;
    target.bagSaleTg = null;
    target.bagSaleRl = null;
    target.priceEt = null;
    target.quantityEt = null;
    target.outUnit = null;
    target.outUnitandyuan = null;
    target.countprice = null;
    target.goodsoutreturnbtn = null;
    target.btnback = null;
  }
}
