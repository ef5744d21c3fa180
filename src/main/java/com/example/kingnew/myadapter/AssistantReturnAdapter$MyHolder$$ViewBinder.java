/*
 * Connects the six views of an AssistantReturnAdapter.MyHolder row to its fields. bind finds each
 * view by its resource id in the source and casts it to the field's type. unbind sets the same six
 * fields back to null so the holder stops referring to the views. The quoted field names appear in
 * the error raised when a required view is missing.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class AssistantReturnAdapter$MyHolder$$ViewBinder<T extends AssistantReturnAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");

    target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");

    target.salesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sales_tv, "field 'salesTv'"), R.id.sales_tv, "field 'salesTv'");

    target.goodsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_tv, "field 'goodsTv'"), R.id.goods_tv, "field 'goodsTv'");

    target.yuanTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yuan_tv, "field 'yuanTv'"), R.id.yuan_tv, "field 'yuanTv'");

    target.cancelIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cancel_iv, "field 'cancelIv'"), R.id.cancel_iv, "field 'cancelIv'");
  }

  /**
   * Clears the same set of fields that bind fills, so a field added to one method must also be
   * added to the other.
   */
  @Override public void unbind(T target) {

    target.tvDate = null;

    target.nameTv = null;

    target.salesTv = null;

    target.goodsTv = null;

    target.yuanTv = null;

    target.cancelIv = null;

  }
}
