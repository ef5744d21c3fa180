/*
 * Connects the five view fields of ChaNongZiActivity to their layout views: the back button, two
 * title radio buttons, their radio group, and the pager. bind looks up each required view by id
 * and casts it to the field's type, and unbind sets the same fields back to null.
 */
package com.example.kingnew.other.cha;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ChaNongZiActivity$$ViewBinder<T extends com.example.kingnew.other.cha.ChaNongZiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Any id not found in the source makes binding fail with the quoted field description.
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.title_left_radio, "field 'titleLeftRadio'");
    target.titleLeftRadio = finder.castView(view, R.id.title_left_radio, "field 'titleLeftRadio'");
    view = finder.findRequiredView(source, R.id.title_right_radio, "field 'titleRightRadio'");
    target.titleRightRadio = finder.castView(view, R.id.title_right_radio, "field 'titleRightRadio'");
    view = finder.findRequiredView(source, R.id.title_rg, "field 'titleRg'");
    target.titleRg = finder.castView(view, R.id.title_rg, "field 'titleRg'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.titleLeftRadio = null;
    target.titleRightRadio = null;
    target.titleRg = null;
    target.mViewPager = null;
  }
}
