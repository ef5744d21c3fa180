/*
 * Connects MessageChargeActivity's nine annotated fields to its layout's views and releases them
 * again. bind finds each view by resource id in the source and casts it to the declared field
 * type, so a layout view of a class other than the field's fails here; unbind nulls all nine
 * fields so the destroyed activity keeps no view references.
 */
package com.example.kingnew.other.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class MessageChargeActivity$$ViewBinder<T extends com.example.kingnew.other.message.MessageChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: a missing id stops binding with an error naming the quoted field,
    // and the fields bound before it stay set.
    View view;
    view = finder.findRequiredView(source, R.id.lq_amount_tv, "field 'lqAmountTv'");
    target.lqAmountTv = finder.castView(view, R.id.lq_amount_tv, "field 'lqAmountTv'");
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.charge_btn, "field 'chargeBtn'");
    target.chargeBtn = finder.castView(view, R.id.charge_btn, "field 'chargeBtn'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.charge_type_rv, "field 'chargeTypeRv'");
    target.chargeTypeRv = finder.castView(view, R.id.charge_type_rv, "field 'chargeTypeRv'");
    view = finder.findRequiredView(source, R.id.lq_cb, "field 'lqCb'");
    target.lqCb = finder.castView(view, R.id.lq_cb, "field 'lqCb'");
    view = finder.findRequiredView(source, R.id.wx_cb, "field 'wxCb'");
    target.wxCb = finder.castView(view, R.id.wx_cb, "field 'wxCb'");
    view = finder.findRequiredView(source, R.id.lq_ll, "field 'lqLl'");
    target.lqLl = finder.castView(view, R.id.lq_ll, "field 'lqLl'");
    view = finder.findRequiredView(source, R.id.wx_ll, "field 'wxLl'");
    target.wxLl = finder.castView(view, R.id.wx_ll, "field 'wxLl'");
  }

  @Override
  public void unbind(T target) {
    // The activity must not touch these fields after unbind, since each one is now null.
    target.lqAmountTv = null;
    target.idBtnback = null;
    target.chargeBtn = null;
    target.tvHistory = null;
    target.chargeTypeRv = null;
    target.lqCb = null;
    target.wxCb = null;
    target.lqLl = null;
    target.wxLl = null;
  }
}
