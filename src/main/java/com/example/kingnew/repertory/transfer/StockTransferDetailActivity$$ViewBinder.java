/*
 * Binds the transfer detail screen's views to the activity's fields by resource id, and clears
 * them again. bind looks up each of fifteen views in the source, casts each one to its field's
 * declared type and stores it on the target. unbind sets the same fifteen fields back to null. The
 * ids and field names here match the @Bind annotations on the activity, so a field added or
 * renamed there must be changed here as well.
 */
package com.example.kingnew.repertory.transfer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class StockTransferDetailActivity$$ViewBinder<T extends StockTransferDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the field from the quoted description when the
   * layout lacks the id, so every one of these views is mandatory in the layout. castView then
   * converts the found View to the field's type. This runs when the activity calls
   * ButterKnife.bind after setting its content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.from_store_name_tv, "field 'fromStoreNameTv'");
    target.fromStoreNameTv = finder.castView(view, R.id.from_store_name_tv, "field 'fromStoreNameTv'");
    view = finder.findRequiredView(source, R.id.to_store_name_tv, "field 'toStoreNameTv'");
    target.toStoreNameTv = finder.castView(view, R.id.to_store_name_tv, "field 'toStoreNameTv'");
    view = finder.findRequiredView(source, R.id.goods_item_count_tv, "field 'goodsItemCountTv'");
    target.goodsItemCountTv = finder.castView(view, R.id.goods_item_count_tv, "field 'goodsItemCountTv'");
    view = finder.findRequiredView(source, R.id.goods_item_lv, "field 'goodsItemLv'");
    target.goodsItemLv = finder.castView(view, R.id.goods_item_lv, "field 'goodsItemLv'");
    view = finder.findRequiredView(source, R.id.remarks_tv, "field 'remarksTv'");
    target.remarksTv = finder.castView(view, R.id.remarks_tv, "field 'remarksTv'");
    view = finder.findRequiredView(source, R.id.order_name_tv, "field 'orderNameTv'");
    target.orderNameTv = finder.castView(view, R.id.order_name_tv, "field 'orderNameTv'");
    view = finder.findRequiredView(source, R.id.order_date_tv, "field 'orderDateTv'");
    target.orderDateTv = finder.castView(view, R.id.order_date_tv, "field 'orderDateTv'");
    view = finder.findRequiredView(source, R.id.revert_name_tv, "field 'revertNameTv'");
    target.revertNameTv = finder.castView(view, R.id.revert_name_tv, "field 'revertNameTv'");
    view = finder.findRequiredView(source, R.id.revert_name_ll, "field 'revertNameLl'");
    target.revertNameLl = finder.castView(view, R.id.revert_name_ll, "field 'revertNameLl'");
    view = finder.findRequiredView(source, R.id.revert_date_tv, "field 'revertDateTv'");
    target.revertDateTv = finder.castView(view, R.id.revert_date_tv, "field 'revertDateTv'");
    view = finder.findRequiredView(source, R.id.revert_date_ll, "field 'revertDateLl'");
    target.revertDateLl = finder.castView(view, R.id.revert_date_ll, "field 'revertDateLl'");
    view = finder.findRequiredView(source, R.id.reverted_iv, "field 'revertedIv'");
    target.revertedIv = finder.castView(view, R.id.reverted_iv, "field 'revertedIv'");
    view = finder.findRequiredView(source, R.id.revert_btn, "field 'revertBtn'");
    target.revertBtn = finder.castView(view, R.id.revert_btn, "field 'revertBtn'");
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
  }

  /**
   * Drops each reference that bind stored, so the target no longer holds the views; after this,
   * any use of these fields finds null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.fromStoreNameTv = null;
    target.toStoreNameTv = null;
    target.goodsItemCountTv = null;
    target.goodsItemLv = null;
    target.remarksTv = null;
    target.orderNameTv = null;
    target.orderDateTv = null;
    target.revertNameTv = null;
    target.revertNameLl = null;
    target.revertDateTv = null;
    target.revertDateLl = null;
    target.revertedIv = null;
    target.revertBtn = null;
    target.printBtn = null;
  }
}
