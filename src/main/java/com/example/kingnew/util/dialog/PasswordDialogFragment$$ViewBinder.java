/*
 * Fills the four view fields of a PasswordDialogFragment from its view on bind, and clears them
 * again on unbind.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import me.kingnew.zz.R;

public class PasswordDialogFragment$$ViewBinder<T extends PasswordDialogFragment> implements ViewBinder<T> {
    /**
     * Each view is required: findRequiredView fails with the quoted field text if an id is absent
     * from source, and castView assigns the view to the matching field of the fragment.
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
     * Nulls every bound field, so the fragment stops holding references to its views.
     */
    @Override public void unbind(T target) {
        target.passwordEt = null;
        target.goShezhi = null;
        target.btnback = null;
        target.yesbtn = null;
    }
}
