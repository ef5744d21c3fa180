/*
 * Copies the four guide-screen views from the source into a GuideActivity440. bind looks each view
 * up by id, casts it to the field's type and assigns it; unbind sets the same fields back to null.
 * The description strings name the field that a missing id would be reported against.
 */
package com.example.kingnew.guide;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GuideActivity440$$ViewBinder<T extends com.example.kingnew.guide.GuideActivity440> implements
    ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.iv_dots, "field 'ivDots'");
    target.ivDots = finder.castView(view, R.id.iv_dots, "field 'ivDots'");
    view = finder.findRequiredView(source, R.id.btn_guide, "field 'btnGuide'");
    target.btnGuide = finder.castView(view, R.id.btn_guide, "field 'btnGuide'");
    view = finder.findRequiredView(source, R.id.guide_layout, "field 'guideLayout'");
    target.guideLayout = finder.castView(view, R.id.guide_layout, "field 'guideLayout'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding the views.
   */
  @Override
  public void unbind(T target) {
    target.pager = null;
    target.ivDots = null;
    target.btnGuide = null;
    target.guideLayout = null;
  }
}
