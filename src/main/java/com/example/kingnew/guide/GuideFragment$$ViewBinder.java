/*
 * Copies a GuideFragment's content image and root layout from the view passed as source, and
 * clears both fields in unbind. GuideFragment triggers bind in onCreateView and unbind in
 * onDestroyView.
 */
package com.example.kingnew.guide;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GuideFragment$$ViewBinder<T extends com.example.kingnew.guide.GuideFragment> implements
    ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_iv, "field 'contentIv'");
    target.contentIv = finder.castView(view, R.id.content_iv, "field 'contentIv'");
    view = finder.findRequiredView(source, R.id.root_cl, "field 'rootCl'");
    target.rootCl = finder.castView(view, R.id.root_cl, "field 'rootCl'");
  }

  @Override
  public void unbind(T target) {
    target.contentIv = null;
    target.rootCl = null;
  }
}
