/*
 * Connects CommonRankCategoryAdapter.MyHolder's cl, tv and iv fields to the customer_rank_category
 * views of a row, and nulls them in unbind.
 */
package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class CommonRankCategoryAdapter$MyHolder$$ViewBinder<T extends CommonRankCategoryAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the three lookups is required, so a layout missing an id fails at bind time and
    // names the field.
    view = finder.findRequiredView(source, R.id.customer_rank_category_ll, "field 'cl'");
    target.cl = finder.castView(view, R.id.customer_rank_category_ll, "field 'cl'");
    view = finder.findRequiredView(source, R.id.customer_rank_category_tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.customer_rank_category_tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.customer_rank_category_iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.customer_rank_category_iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.cl = null;
    target.tv = null;
    target.iv = null;
  }
}
