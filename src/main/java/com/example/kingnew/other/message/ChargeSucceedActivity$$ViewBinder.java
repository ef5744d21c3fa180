/*
 * Connects ChargeSucceedActivity's four annotated fields to the views of its layout and releases
 * them again. bind finds each view by resource id in the source and casts it to the field's type;
 * unbind sets the same four fields back to null so the activity stops referencing its views.
 */
package com.example.kingnew.other.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ChargeSucceedActivity$$ViewBinder<T extends com.example.kingnew.other.message.ChargeSucceedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is missing, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.lq_amount_tv, "field 'lqAmountTv'");
    target.lqAmountTv = finder.castView(view, R.id.lq_amount_tv, "field 'lqAmountTv'");
    view = finder.findRequiredView(source, R.id.go_history_btn, "field 'goHistoryBtn'");
    target.goHistoryBtn = finder.castView(view, R.id.go_history_btn, "field 'goHistoryBtn'");
    view = finder.findRequiredView(source, R.id.go_main_btn, "field 'goMainBtn'");
    target.goMainBtn = finder.castView(view, R.id.go_main_btn, "field 'goMainBtn'");
  }

  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.lqAmountTv = null;
    target.goHistoryBtn = null;
    target.goMainBtn = null;
  }
}
