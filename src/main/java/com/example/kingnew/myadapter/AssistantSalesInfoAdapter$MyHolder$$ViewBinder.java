/*
 * Connects the five views of an AssistantSalesInfoAdapter.MyHolder row, a PointView and four text
 * views, to their fields. bind finds each required view by resource id in the source and casts it,
 * and unbind sets each field back to null. The holder's rootView field is not touched here.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.PointView;

import me.kingnew.zz.R;

public class AssistantSalesInfoAdapter$MyHolder$$ViewBinder<T extends AssistantSalesInfoAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The PointView is found under the assistant_color_iv id, so that layout element must be a
   * PointView or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.pointView = (PointView) finder.castView((View) finder.findRequiredView(source, R.id.assistant_color_iv, "field 'pointView'"), R.id.assistant_color_iv, "field 'pointView'");

    target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");

    target.salesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sales_tv, "field 'salesTv'"), R.id.sales_tv, "field 'salesTv'");

    target.debtSalesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.debt_sales_tv, "field 'debtSalesTv'"), R.id.debt_sales_tv, "field 'debtSalesTv'");

    target.profitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profit_tv, "field 'profitTv'"), R.id.profit_tv, "field 'profitTv'");
  }

  @Override public void unbind(T target) {

    target.pointView = null;

    target.nameTv = null;

    target.salesTv = null;

    target.debtSalesTv = null;

    target.profitTv = null;

  }
}
