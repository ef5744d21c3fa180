/*
 * Looks up the six views of a goods ranking row by id in source, casts each to its field's type
 * and assigns it to the GoodsRankListAdapter.MyHolder target. unbind sets the same six fields back
 * to null. Each findRequiredView call fails with the given field description when its id is
 * absent, so a row layout lacking any of these ids cannot be bound.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsRankListAdapter$MyHolder$$ViewBinder<T extends GoodsRankListAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_name_tv, "field 'goodsNameTv'");
    target.goodsNameTv = finder.castView(view, R.id.goods_name_tv, "field 'goodsNameTv'");
    view = finder.findRequiredView(source, R.id.goods_pig_iv, "field 'goodsPigIv'");
    // goodsPigIv is the one ImageView here and is cast to that type; GoodsRankListAdapter loads
    // the goods image into it.
    target.goodsPigIv = finder.castView(view, R.id.goods_pig_iv, "field 'goodsPigIv'");
    view = finder.findRequiredView(source, R.id.sales_amount_tv, "field 'salesAmountTv'");
    target.salesAmountTv = finder.castView(view, R.id.sales_amount_tv, "field 'salesAmountTv'");
    view = finder.findRequiredView(source, R.id.profits_tv, "field 'profitsTv'");
    target.profitsTv = finder.castView(view, R.id.profits_tv, "field 'profitsTv'");
    view = finder.findRequiredView(source, R.id.popularity_tv, "field 'popularityTv'");
    target.popularityTv = finder.castView(view, R.id.popularity_tv, "field 'popularityTv'");
    view = finder.findRequiredView(source, R.id.sales_volume_tv, "field 'salesVolumeTv'");
    target.salesVolumeTv = finder.castView(view, R.id.sales_volume_tv, "field 'salesVolumeTv'");
  }

  @Override public void unbind(T target) {
    target.goodsNameTv = null;
    target.goodsPigIv = null;
    target.salesAmountTv = null;
    target.profitsTv = null;
    target.popularityTv = null;
    target.salesVolumeTv = null;
  }
}
