/*
 * Binds the views of GoodsInPriceAlertDialog by id and routes clicks on both buttons to its
 * onClick, as its @OnClick annotation asks. Every view is required, so a layout missing any of
 * these ids fails at bind time.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class GoodsInPriceAlertDialog$$ViewBinder<T extends com.example.kingnew.util.dialog.GoodsInPriceAlertDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // ButterKnife's debouncing listener ignores clicks that arrive before its reset runs, so rapid
    // repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.common_dialog_btnLine, "field 'commonDialogBtnLine'");
    // The divider is kept as a plain View, so no cast is needed.
    target.commonDialogBtnLine = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.common_dialog_btnLayout, "field 'commonDialogBtnLayout'");
    target.commonDialogBtnLayout = finder.castView(view, R.id.common_dialog_btnLayout, "field 'commonDialogBtnLayout'");
  }

  /**
   * Clears every bound field; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.contentTv = null;
    target.btnOk = null;
    target.commonDialogBtnLine = null;
    target.btnCancel = null;
    target.commonDialogBtnLayout = null;
  }
}
