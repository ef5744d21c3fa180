/*
 * Looks up each view of the package detail screen by resource id, casts it and stores it in the
 * matching field of the activity. It also wires the edit button's clicks to the activity's
 * onViewClicked. unbind clears the same fields, so calls must come in the order bind then unbind.
 * bind needs the layout already inflated in the source: every lookup is required, and the text
 * passed with each id names the field in the error ButterKnife raises when that view is missing.
 */
package com.example.kingnew.goodspackage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class GoodsPackageDetailActivity$$ViewBinder<T extends GoodsPackageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for each lookup and then cast to the declared type of the
    // field it fills.
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.package_name_tv, "field 'packageNameTv'");
    target.packageNameTv = finder.castView(view, R.id.package_name_tv, "field 'packageNameTv'");
    view = finder.findRequiredView(source, R.id.goods_count_tv, "field 'goodsCountTv'");
    target.goodsCountTv = finder.castView(view, R.id.goods_count_tv, "field 'goodsCountTv'");
    view = finder.findRequiredView(source, R.id.goods_item_list_lv, "field 'goodsItemListLv'");
    target.goodsItemListLv = finder.castView(view, R.id.goods_item_list_lv, "field 'goodsItemListLv'");
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.total_amount_ll, "field 'totalAmountLl'");
    target.totalAmountLl = finder.castView(view, R.id.total_amount_ll, "field 'totalAmountLl'");
    view = finder.findRequiredView(source, R.id.discount_amount_tv, "field 'discountAmountTv'");
    target.discountAmountTv = finder.castView(view, R.id.discount_amount_tv, "field 'discountAmountTv'");
    view = finder.findRequiredView(source, R.id.package_price_tv, "field 'packagePriceTv'");
    target.packagePriceTv = finder.castView(view, R.id.package_price_tv, "field 'packagePriceTv'");
    view = finder.findRequiredView(source, R.id.package_price_ll, "field 'packagePriceLl'");
    target.packagePriceLl = finder.castView(view, R.id.package_price_ll, "field 'packagePriceLl'");
    view = finder.findRequiredView(source, R.id.note_tv, "field 'noteTv'");
    target.noteTv = finder.castView(view, R.id.note_tv, "field 'noteTv'");
    // These three fields are looked up and cast in one expression because no listener needs the
    // view afterwards.
    target.descriptionLl = finder.castView(finder.findRequiredView(source, R.id.description_ll, "field 'descriptionLl'"), R.id.description_ll, "field 'descriptionLl'");
    target.stateTv = finder.castView(finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onViewClicked'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    // The debouncing listener passes only the first of several quick taps on, so the edit screen
    // is not opened twice. Each call forwards to onViewClicked with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
    target.disabledIv = finder.castView(finder.findRequiredView(source, R.id.disabled_iv, "field 'disabledIv'"), R.id.disabled_iv, "field 'disabledIv'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the activity keeps no views after it is unbound.
    target.actionBar = null;
    target.packageNameTv = null;
    target.goodsCountTv = null;
    target.goodsItemListLv = null;
    target.totalAmountTv = null;
    target.totalAmountLl = null;
    target.discountAmountTv = null;
    target.packagePriceTv = null;
    target.packagePriceLl = null;
    target.noteTv = null;
    target.descriptionLl = null;
    target.stateTv = null;
    target.scrollView = null;
    target.editBtn = null;
    target.disabledIv = null;
  }
}
