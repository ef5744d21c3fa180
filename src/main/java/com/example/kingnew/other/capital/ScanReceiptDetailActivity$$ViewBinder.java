/*
 * Binds the six widgets of the scan-receipt detail screen to fields of ScanReceiptDetailActivity,
 * and later releases them. bind finds each view by id in the source through ButterKnife's Finder,
 * requiring it to exist, and casts it to the field's declared type. The quoted field name is what
 * the error names when a view is missing. unbind nulls the same six fields.
 */
package com.example.kingnew.other.capital;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ScanReceiptDetailActivity$$ViewBinder<T extends ScanReceiptDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.note_tv, "field 'noteTv'");
    target.noteTv = finder.castView(view, R.id.note_tv, "field 'noteTv'");
    view = finder.findRequiredView(source, R.id.receiver_name_tv, "field 'receiverNameTv'");
    target.receiverNameTv = finder.castView(view, R.id.receiver_name_tv, "field 'receiverNameTv'");
    view = finder.findRequiredView(source, R.id.receive_date_tv, "field 'receiveDateTv'");
    target.receiveDateTv = finder.castView(view, R.id.receive_date_tv, "field 'receiveDateTv'");
    view = finder.findRequiredView(source, R.id.pay_type_rl, "field 'payTypeRl'");
    target.payTypeRl = finder.castView(view, R.id.pay_type_rl, "field 'payTypeRl'");
  }

  /**
   * Must clear exactly the fields bind set, so the two methods change together when a bound widget
   * changes.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.totalAmountTv = null;
    target.noteTv = null;
    target.receiverNameTv = null;
    target.receiveDateTv = null;
    target.payTypeRl = null;
  }
}
