/*
 * Connects ShareSuccessDialog's checkbox and OK button to the views with matching ids when
 * ButterKnife.bind runs, and clears both fields on unbind. findRequiredView and castView throw if
 * an id is missing or the view has the wrong type, and the error names the field.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ShareSuccessDialog$$ViewBinder<T extends ShareSuccessDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.check_dialog_box, "field 'checkDialogBox'");
        target.checkDialogBox = finder.castView(view, R.id.check_dialog_box, "field 'checkDialogBox'");
        view = finder.findRequiredView(source, R.id.check_dialog_ok, "field 'checkDialogOk'");
        target.checkDialogOk = finder.castView(view, R.id.check_dialog_ok, "field 'checkDialogOk'");
    }

    @Override
    public void unbind(T target) {
        target.checkDialogBox = null;
        target.checkDialogOk = null;
    }
}
