/*
 * Connects the detail screen's editor and permission-detail buttons to the activity's click
 * methods. bind looks up each required view in the source and fails if it is absent. unbind has
 * nothing to clear, because no view is kept in a field.
 */
package com.example.kingnew.user.assistant;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class InsiderDetailActivity$$ViewBinder<T extends InsiderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_insider_editor, "method 'onInsiderEditorClick'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsiderEditorClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_permission_detail, "method 'onPermissionDetailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionDetailClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
