/*
 * Binds the quantity-alert dialog's six views to its fields by resource id and sends clicks on the
 * OK and cancel buttons to the dialog's single onClick method. `unbind` drops those field
 * references again.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class GoodsOutQuantityAlertDialog$$ViewBinder<T extends GoodsOutQuantityAlertDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each `findRequiredView` call fails with an exception when its id is not in the inflated
   * layout, so the layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.contentTv = finder.castView(finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // Debouncing ignores a second tap that arrives before the main thread has processed the first
    // one, which prevents a double `setResult` and finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonDialogBtnLine = finder.findRequiredView(source, R.id.common_dialog_btnLine, "field 'commonDialogBtnLine'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // Both buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonDialogBtnLayout = finder.castView(finder.findRequiredView(source, R.id.common_dialog_btnLayout, "field 'commonDialogBtnLayout'"), R.id.common_dialog_btnLayout, "field 'commonDialogBtnLayout'");
    target.contentMainTv = finder.castView(finder.findRequiredView(source, R.id.content_main_tv, "field 'contentMainTv'"), R.id.content_main_tv, "field 'contentMainTv'");
  }

  /**
   * Only the fields are nulled; the listeners remain on the views.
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
