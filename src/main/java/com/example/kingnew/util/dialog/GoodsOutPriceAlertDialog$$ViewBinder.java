/*
 * Looks up each view of the price-alert dialog by resource id, stores it in the matching field of
 * the target and routes taps on both buttons to the target's single onClick. `unbind` later clears
 * the same six fields.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class GoodsOutPriceAlertDialog$$ViewBinder<T extends GoodsOutPriceAlertDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` throws when an id is absent from the inflated layout, so every id listed
   * here must exist in the dialog's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.contentTv = finder.castView(finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // The debouncing listener drops repeat taps until the main thread has handled the first one,
    // so `setResult` and finish are not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider is kept as a plain View, so no cast is needed.
    target.commonDialogBtnLine = finder.findRequiredView(source, R.id.common_dialog_btnLine, "field 'commonDialogBtnLine'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonDialogBtnLayout = finder.castView(finder.findRequiredView(source, R.id.common_dialog_btnLayout, "field 'commonDialogBtnLayout'"), R.id.common_dialog_btnLayout, "field 'commonDialogBtnLayout'");
    target.contentMainTv = finder.castView(finder.findRequiredView(source, R.id.content_main_tv, "field 'contentMainTv'"), R.id.content_main_tv, "field 'contentMainTv'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.contentTv = null;
    target.btnOk = null;
    target.commonDialogBtnLine = null;
    target.btnCancel = null;
    target.commonDialogBtnLayout = null;
    target.contentMainTv = null;
  }
}
