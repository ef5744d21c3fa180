/*
 * Connects the five views of the payment dialog to ScanPaymentEditDialog's fields, and clears them
 * again. bind finds each required view in the given source and casts it to the field's type.
 * unbind nulls all five fields. ScanPaymentEditDialog triggers it from onDestroyView, so the
 * fragment holds no view references once its view is gone.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ScanPaymentEditDialog$$ViewBinder<T extends ScanPaymentEditDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding stops at the first id that is missing from the source or whose view type doesn't match
   * its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_iv, "field 'titleIv'");
    target.titleIv = finder.castView(view, R.id.title_iv, "field 'titleIv'");
    view = finder.findRequiredView(source, R.id.check_dialog_cancel, "field 'checkDialogCancel'");
    target.checkDialogCancel = finder.castView(view, R.id.check_dialog_cancel, "field 'checkDialogCancel'");
    view = finder.findRequiredView(source, R.id.payment_et, "field 'paymentEt'");
    target.paymentEt = finder.castView(view, R.id.payment_et, "field 'paymentEt'");
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
  }

  @Override public void unbind(T target) {
    target.titleIv = null;
    target.checkDialogCancel = null;
    target.paymentEt = null;
    target.editIv = null;
    target.btnOk = null;
  }
}
