/*
 * Connects the update dialog's layout views to its fields and its click handler. bind looks up
 * each required view by id in the given source and casts it into the matching target field. Clicks
 * on the cancel and update buttons go to target.onClick through a debouncing listener. unbind sets
 * the same ten fields back to null, so a field added to bind also needs clearing there.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class UpdateVersionDialog$$ViewBinder<T extends UpdateVersionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, and findRequiredView reports it in
    // its error when the id is not in the inflated layout.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    // Both buttons share one onClick. The debouncing listener ignores a click that arrives before
    // the previous one has been handled, so a quick double tap on update does not queue two
    // downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn' and method 'onClick'");
    target.updateBtn = finder.castView(view, R.id.update_btn, "field 'updateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only stored in fields and get no listener.
    view = finder.findRequiredView(source, R.id.update_ll, "field 'updateLl'");
    target.updateLl = finder.castView(view, R.id.update_ll, "field 'updateLl'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.progress_percent, "field 'mProgressPercent'");
    target.mProgressPercent = finder.castView(view, R.id.progress_percent, "field 'mProgressPercent'");
    view = finder.findRequiredView(source, R.id.progress_content, "field 'mProgressContent'");
    target.mProgressContent = finder.castView(view, R.id.progress_content, "field 'mProgressContent'");
    view = finder.findRequiredView(source, R.id.download_ll, "field 'downloadLl'");
    target.downloadLl = finder.castView(view, R.id.download_ll, "field 'downloadLl'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.top_iv, "field 'topIv'");
    target.topIv = finder.castView(view, R.id.top_iv, "field 'topIv'");
    view = finder.findRequiredView(source, R.id.id_content, "field 'idContent'");
    target.idContent = finder.castView(view, R.id.id_content, "field 'idContent'");
  }

  /**
   * After this the target no longer holds the views, so any later use of these fields in the
   * target throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.updateBtn = null;
    target.updateLl = null;
    target.mProgressBar = null;
    target.mProgressPercent = null;
    target.mProgressContent = null;
    target.downloadLl = null;
    target.contentText = null;
    target.topIv = null;
    target.idContent = null;
  }
}
