/*
 * Binds the confirm button and the store list of GoodsListSelectStoreDialog by required id and
 * clears both on unbind. The confirm button's click listener is set by the dialog itself, not
 * here.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsListSelectStoreDialog$$ViewBinder<T extends com.example.kingnew.util.dialog.GoodsListSelectStoreDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.item_list_rv, "field 'itemListRv'");
    target.itemListRv = finder.castView(view, R.id.item_list_rv, "field 'itemListRv'");
  }

  @Override public void unbind(T target) {
    target.confirmBtn = null;
    target.itemListRv = null;
  }
}
