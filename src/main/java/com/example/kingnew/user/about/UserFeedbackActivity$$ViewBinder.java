/*
 * ButterKnife binder for UserFeedbackActivity. It binds only the title TextView and clears it on
 * unbind; the activity finds the WebView itself.
 */
package com.example.kingnew.user.about;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class UserFeedbackActivity$$ViewBinder<T extends UserFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
  }

  @Override
  public void unbind(T target) {
    target.titleName = null;
  }
}
