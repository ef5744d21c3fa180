/*
 * Connects a GoodsListSelectStoreAdapter.MyHolder to its row views. bind finds the row container,
 * the name text and the check image by id, casts each to its type and stores it, and unbind sets
 * all three fields to null.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsListSelectStoreAdapter$MyHolder$$ViewBinder<T extends com.example.kingnew.myadapter.GoodsListSelectStoreAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of another type makes findRequiredView or castView throw, naming the
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.whole_ll, "field 'wholeLl'");
    target.wholeLl = (RelativeLayout) finder.castView(view, R.id.whole_ll, "field 'wholeLl'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.check_iv, "field 'checkIv'");
    target.checkIv = (ImageView) finder.castView(view, R.id.check_iv, "field 'checkIv'");
  }

  @Override
  public void unbind(T target) {
    target.wholeLl = null;
    target.nameTv = null;
    target.checkIv = null;
  }
}
