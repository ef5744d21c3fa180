/*
 * Looks up the no-data image, the search box, the package list and the guide image by id, and
 * stores each in the manage activity's fields. Each lookup is required, so the layout must already
 * contain all four views. unbind sets all four fields back to null.
 */
package com.example.kingnew.goodspackage;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsPackageManageActivity$$ViewBinder<T extends GoodsPackageManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
    target.noDataView = finder.castView(view, R.id.no_data_view, "field 'noDataView'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.goods_package_list_rv, "field 'goodsPackageListRv'");
    target.goodsPackageListRv = finder.castView(view, R.id.goods_package_list_rv, "field 'goodsPackageListRv'");
    view = finder.findRequiredView(source, R.id.guide_iv, "field 'guideIv'");
    target.guideIv = finder.castView(view, R.id.guide_iv, "field 'guideIv'");
  }

  @Override
  public void unbind(T target) {
    // These four fields are the same ones bind sets.
    target.noDataView = null;
    target.searchEt = null;
    target.goodsPackageListRv = null;
    target.guideIv = null;
  }
}
