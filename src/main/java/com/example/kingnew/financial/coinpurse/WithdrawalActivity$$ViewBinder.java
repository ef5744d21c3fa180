/*
 * Binds the ten views of the withdrawal screen to WithdrawalActivity's fields and releases them
 * again. bind looks up each view by its resource id in source, casts it to the field's type and
 * assigns it. unbind nulls the same fields.
 */
package com.example.kingnew.financial.coinpurse;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class WithdrawalActivity$$ViewBinder<T extends com.example.kingnew.financial.coinpurse.WithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.bank_name_tv, "field 'bankNameTv'");
    target.bankNameTv = finder.castView(view, R.id.bank_name_tv, "field 'bankNameTv'");
    view = finder.findRequiredView(source, R.id.prepare_amount, "field 'prepareAmount'");
    target.prepareAmount = finder.castView(view, R.id.prepare_amount, "field 'prepareAmount'");
    view = finder.findRequiredView(source, R.id.poundage_rate_tv, "field 'poundageRateTv'");
    target.poundageRateTv = finder.castView(view, R.id.poundage_rate_tv, "field 'poundageRateTv'");
    view = finder.findRequiredView(source, R.id.withdrawal_amount, "field 'withdrawalAmount'");
    target.withdrawalAmount = finder.castView(view, R.id.withdrawal_amount, "field 'withdrawalAmount'");
    view = finder.findRequiredView(source, R.id.actual_account_tv, "field 'actualAccountTv'");
    target.actualAccountTv = finder.castView(view, R.id.actual_account_tv, "field 'actualAccountTv'");
    view = finder.findRequiredView(source, R.id.poundage_tv, "field 'poundageTv'");
    target.poundageTv = finder.castView(view, R.id.poundage_tv, "field 'poundageTv'");
    view = finder.findRequiredView(source, R.id.withdrawal_btn, "field 'withdrawalBtn'");
    target.withdrawalBtn = finder.castView(view, R.id.withdrawal_btn, "field 'withdrawalBtn'");
    view = finder.findRequiredView(source, R.id.description_tv, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description_tv, "field 'descriptionTv'");
    view = finder.findRequiredView(source, R.id.all_ll, "field 'allLl'");
    target.allLl = finder.castView(view, R.id.all_ll, "field 'allLl'");
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
  }

  /**
   * Clearing every field lets the activity stop holding the view hierarchy. After this, the fields
   * must not be used until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.bankNameTv = null;
    target.prepareAmount = null;
    target.poundageRateTv = null;
    target.withdrawalAmount = null;
    target.actualAccountTv = null;
    target.poundageTv = null;
    target.withdrawalBtn = null;
    target.descriptionTv = null;
    target.allLl = null;
    target.idBtnback = null;
  }
}
