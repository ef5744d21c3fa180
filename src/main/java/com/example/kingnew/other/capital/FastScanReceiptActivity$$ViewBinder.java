/*
 * Copies the quick-receipt screen's six views from the layout into the activity's fields,
 * including the custom calculator keypad, and nulls them in unbind. Every lookup is required, so
 * the layout must contain each id or binding fails with the quoted field name. The activity calls
 * this through ButterKnife.bind after setting its content view.
 */
package com.example.kingnew.other.capital;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomCaculator;

import me.kingnew.zz.R;

public class FastScanReceiptActivity$$ViewBinder<T extends com.example.kingnew.other.capital.FastScanReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.details_btn, "field 'detailsBtn'");
    target.detailsBtn = finder.castView(view, R.id.details_btn, "field 'detailsBtn'");
    view = finder.findRequiredView(source, R.id.account_caculate_result, "field 'accountCaculateResult'");
    target.accountCaculateResult = finder.castView(view, R.id.account_caculate_result, "field 'accountCaculateResult'");
    view = finder.findRequiredView(source, R.id.btn_add_comment, "field 'btnAddComment'");
    target.btnAddComment = finder.castView(view, R.id.btn_add_comment, "field 'btnAddComment'");
    view = finder.findRequiredView(source, R.id.custom_caculator, "field 'customCaculator'");
    // The explicit type argument makes castView return CustomCaculator, so the field gets the
    // keypad's own type and its callbacks can be set on it.
    target.customCaculator = finder.<CustomCaculator>castView(view, R.id.custom_caculator, "field 'customCaculator'");
    view = finder.findRequiredView(source, R.id.input_area_ll, "field 'inputAreaLl'");
    target.inputAreaLl = finder.castView(view, R.id.input_area_ll, "field 'inputAreaLl'");
  }

  /**
   * After unbind the fields are null, so nothing may touch them until the next bind.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.detailsBtn = null;
    target.accountCaculateResult = null;
    target.btnAddComment = null;
    target.customCaculator = null;
    target.inputAreaLl = null;
  }
}
