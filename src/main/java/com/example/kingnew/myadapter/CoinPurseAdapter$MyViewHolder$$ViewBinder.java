/*
 * Connects the twelve view fields of CoinPurseAdapter.MyViewHolder to the views of an inflated
 * withdrawal-record row, and clears them again. bind looks up each id in source through the finder
 * and casts the found view to the field's declared type. unbind sets the same twelve fields back
 * to null. ButterKnife.bind in the holder's constructor is what runs bind, so the ids here must
 * match the holder's @Bind annotations and the row layout.
 */
package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class CoinPurseAdapter$MyViewHolder$$ViewBinder<T extends CoinPurseAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required. If the row layout lacks time_tv, binding fails with an error naming
    // field 'timeTv' instead of leaving the field null, and every lookup below behaves the same
    // way.
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    // castView fails if the found view is not of the type declared for timeTv in the holder.
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.actual_tv, "field 'actualTv'");
    target.actualTv = finder.castView(view, R.id.actual_tv, "field 'actualTv'");
    view = finder.findRequiredView(source, R.id.withdrawal_tv, "field 'withdrawalTv'");
    target.withdrawalTv = finder.castView(view, R.id.withdrawal_tv, "field 'withdrawalTv'");
    view = finder.findRequiredView(source, R.id.poundage_tv, "field 'poundageTv'");
    target.poundageTv = finder.castView(view, R.id.poundage_tv, "field 'poundageTv'");
    view = finder.findRequiredView(source, R.id.bank_tv, "field 'bankTv'");
    target.bankTv = finder.castView(view, R.id.bank_tv, "field 'bankTv'");
    view = finder.findRequiredView(source, R.id.withdraw_ll, "field 'withdrawLl'");
    target.withdrawLl = finder.castView(view, R.id.withdraw_ll, "field 'withdrawLl'");
    view = finder.findRequiredView(source, R.id.type_iv, "field 'typeIv'");
    target.typeIv = finder.castView(view, R.id.type_iv, "field 'typeIv'");
    view = finder.findRequiredView(source, R.id.type_name_tv, "field 'typeNameTv'");
    target.typeNameTv = finder.castView(view, R.id.type_name_tv, "field 'typeNameTv'");
    view = finder.findRequiredView(source, R.id.type_time_tv, "field 'typeTimeTv'");
    target.typeTimeTv = finder.castView(view, R.id.type_time_tv, "field 'typeTimeTv'");
    view = finder.findRequiredView(source, R.id.type_amount_tv, "field 'typeAmountTv'");
    target.typeAmountTv = finder.castView(view, R.id.type_amount_tv, "field 'typeAmountTv'");
    view = finder.findRequiredView(source, R.id.detail_ll, "field 'detailLl'");
    target.detailLl = finder.castView(view, R.id.detail_ll, "field 'detailLl'");
    view = finder.findRequiredView(source, R.id.withdrawal_state_tv, "field 'withdrawalStateTv'");
    target.withdrawalStateTv = finder.castView(view, R.id.withdrawal_state_tv, "field 'withdrawalStateTv'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.timeTv = null;
    target.actualTv = null;
    target.withdrawalTv = null;
    target.poundageTv = null;
    target.bankTv = null;
    target.withdrawLl = null;
    target.typeIv = null;
    target.typeNameTv = null;
    target.typeTimeTv = null;
    target.typeAmountTv = null;
    target.detailLl = null;
    target.withdrawalStateTv = null;
  }
}
