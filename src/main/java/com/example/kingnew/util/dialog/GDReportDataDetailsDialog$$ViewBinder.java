/*
 * Binds the close icon and the content text view of GDReportDataDetailsDialog by required id, so a
 * layout missing either id fails at bind time. unbind clears both fields.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GDReportDataDetailsDialog$$ViewBinder<T extends com.example.kingnew.util.dialog.GDReportDataDetailsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_iv, "field 'closeIv'");
    target.closeIv = finder.castView(view, R.id.close_iv, "field 'closeIv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
  }

  /**
   * Nulls both fields so the dialog drops its references to the views.
   */
  @Override public void unbind(T target) {
    target.closeIv = null;
    target.contentTv = null;
  }
}
