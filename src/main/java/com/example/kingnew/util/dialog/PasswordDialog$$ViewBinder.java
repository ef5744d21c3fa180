/*
 * Fills the four view fields of a PasswordDialog from its layout on bind, and clears them again on
 * unbind.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import me.kingnew.zz.R;

public class PasswordDialog$$ViewBinder<T extends PasswordDialog> implements ViewBinder<T> {
    /**
     * For each id, findRequiredView looks the view up in source and fails with the quoted field
     * text if it is absent; castView then assigns it. The password field, the reset link, the back
     * button and the confirm button must therefore all exist in the layout.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
        target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
        view = finder.findRequiredView(source, R.id.go_shezhi, "field 'goShezhi'");
        target.goShezhi = finder.castView(view, R.id.go_shezhi, "field 'goShezhi'");
        view = finder.findRequiredView(source, R.id.btnback, "field 'btnback'");
        target.btnback = finder.castView(view, R.id.btnback, "field 'btnback'");
        view = finder.findRequiredView(source, R.id.yesbtn, "field 'yesbtn'");
        target.yesbtn = finder.castView(view, R.id.yesbtn, "field 'yesbtn'");
    }

    /**
     * Nulls every bound field, so the target stops holding references to its views.
     */
    @Override public void unbind(T target) {
        target.passwordEt = null;
        target.goShezhi = null;
        target.btnback = null;
        target.yesbtn = null;
    }
}
