/*
 * Connects the fields of GoodsPackageAddActivity to the views of its inflated layout, and
 * disconnects them again. bind looks up each of the 21 view fields by resource id and casts it to
 * the field's type. Five of those views also get a debounced click listener that forwards to the
 * single target.onViewClicked handler. unbind sets every bound field back to null, so bind must
 * run before any of the fields are used.
 */
package com.example.kingnew.goodspackage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

/**
 * The type is bounded by the activity rather than fixed to it, so a subclass of
 * GoodsPackageAddActivity can reuse this binder with the same field assignments.
 */
public class GoodsPackageAddActivity$$ViewBinder<T extends GoodsPackageAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids against source, which can be the activity or another view root. Each
   * required lookup fails at once if the id is absent, so a layout missing any of these ids stops
   * binding at that point instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView locates the view, then castView converts it to
    // the declared field type. The description string goes into the error message when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.package_name_et, "field 'packageNameEt'");
    target.packageNameEt = finder.castView(view, R.id.package_name_et, "field 'packageNameEt'");
    view = finder.findRequiredView(source, R.id.goods_item_count_tv, "field 'goodsItemCountTv'");
    target.goodsItemCountTv = finder.castView(view, R.id.goods_item_count_tv, "field 'goodsItemCountTv'");
    // The description names both the field and onViewClicked because this view is bound to a field
    // and also wired for clicks. A failure message therefore points at both uses of the id.
    view = finder.findRequiredView(source, R.id.goods_item_select_ll, "field 'goodsItemSelectLl' and method 'onViewClicked'");
    target.goodsItemSelectLl = finder.castView(view, R.id.goods_item_select_ll, "field 'goodsItemSelectLl'");
    // DebouncingOnClickListener drops a second click that arrives before clicks are re-enabled on
    // the main thread. A rapid double tap therefore reaches onViewClicked only once, which keeps
    // the selector or the save request from being triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_item_list_lv, "field 'goodsItemListLv'");
    target.goodsItemListLv = finder.castView(view, R.id.goods_item_list_lv, "field 'goodsItemListLv'");
    view = finder.findRequiredView(source, R.id.goods_item_list_ll, "field 'goodsItemListLl'");
    target.goodsItemListLl = finder.castView(view, R.id.goods_item_list_ll, "field 'goodsItemListLl'");
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.total_amount_ll, "field 'totalAmountLl'");
    target.totalAmountLl = finder.castView(view, R.id.total_amount_ll, "field 'totalAmountLl'");
    // The scan icon uses the same handler as the plain add button. onViewClicked tells them apart
    // only through the clicked view's id.
    view = finder.findRequiredView(source, R.id.add_goods_by_scan, "field 'addGoodsByScan' and method 'onViewClicked'");
    target.addGoodsByScan = finder.castView(view, R.id.add_goods_by_scan, "field 'addGoodsByScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods' and method 'onViewClicked'");
    target.addGoods = finder.castView(view, R.id.add_goods, "field 'addGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.discount_amount_et, "field 'discountAmountEt'");
    target.discountAmountEt = finder.castView(view, R.id.discount_amount_et, "field 'discountAmountEt'");
    view = finder.findRequiredView(source, R.id.package_price_tv, "field 'packagePriceTv'");
    target.packagePriceTv = finder.castView(view, R.id.package_price_tv, "field 'packagePriceTv'");
    view = finder.findRequiredView(source, R.id.package_price_ll, "field 'packagePriceLl'");
    target.packagePriceLl = finder.castView(view, R.id.package_price_ll, "field 'packagePriceLl'");
    view = finder.findRequiredView(source, R.id.note_et, "field 'noteEt'");
    target.noteEt = finder.castView(view, R.id.note_et, "field 'noteEt'");
    view = finder.findRequiredView(source, R.id.description_ll, "field 'descriptionLl'");
    target.descriptionLl = finder.castView(view, R.id.description_ll, "field 'descriptionLl'");
    view = finder.findRequiredView(source, R.id.goods_tg_btn, "field 'goodsTgBtn'");
    target.goodsTgBtn = finder.castView(view, R.id.goods_tg_btn, "field 'goodsTgBtn'");
    view = finder.findRequiredView(source, R.id.enable_ll, "field 'enableLl'");
    target.enableLl = finder.castView(view, R.id.enable_ll, "field 'enableLl'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.enable_hint_tv, "field 'enableHintTv'");
    target.enableHintTv = finder.castView(view, R.id.enable_hint_tv, "field 'enableHintTv'");
  }

  /**
   * Clearing all 21 references after the views are gone keeps the activity from holding a
   * destroyed view tree. Any code that touches these fields after unbind will see null.
   */
  @Override public void unbind(T target) {
    target.actionBar = null;
    target.packageNameEt = null;
    target.goodsItemCountTv = null;
    target.goodsItemSelectLl = null;
    target.goodsItemListLv = null;
    target.goodsItemListLl = null;
    target.totalAmountTv = null;
    target.totalAmountLl = null;
    target.addGoodsByScan = null;
    target.addGoods = null;
    target.discountAmountEt = null;
    target.packagePriceTv = null;
    target.packagePriceLl = null;
    target.noteEt = null;
    target.descriptionLl = null;
    target.goodsTgBtn = null;
    target.enableLl = null;
    target.scrollView = null;
    target.deleteBtn = null;
    target.saveBtn = null;
    target.enableHintTv = null;
  }
}
