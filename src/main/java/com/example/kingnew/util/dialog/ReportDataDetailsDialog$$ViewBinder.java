/*
 * Fills the close icon, content text and outer layout fields of a ReportDataDetailsDialog from its
 * layout, and clears them on unbind.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import me.kingnew.zz.R;

public class ReportDataDetailsDialog$$ViewBinder<T extends ReportDataDetailsDialog> implements ViewBinder<T> {
    /**
     * Every view is required: a missing id fails with the quoted field text before any later field
     * is assigned.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.close_iv, "field 'closeIv'");
        target.closeIv = finder.castView(view, R.id.close_iv, "field 'closeIv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.all_ll, "field 'allLl'");
        target.allLl = finder.castView(view, R.id.all_ll, "field 'allLl'");
    }

    /**
     * Nulling the three fields drops the target's references to its views.
     */
    @Override public void unbind(T target) {
        target.closeIv = null;
        target.contentTv = null;
        target.allLl = null;
    }
}
