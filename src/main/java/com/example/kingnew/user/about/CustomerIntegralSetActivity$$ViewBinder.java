/*
 * ButterKnife binder for CustomerIntegralSetActivity. bind finds the back and confirm buttons and
 * the two amount input fields by id and casts each one to its field's type, and unbind sets all
 * four fields to null, so the activity no longer holds its views.
 */
package com.example.kingnew.user.about;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class CustomerIntegralSetActivity$$ViewBinder<T extends CustomerIntegralSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout without any of these ids makes bind throw and stops the
    // screen from opening.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.determine_btn, "field 'determineBtn'");
    target.determineBtn = finder.castView(view, R.id.determine_btn, "field 'determineBtn'");
    view = finder.findRequiredView(source, R.id.input_consume_et, "field 'inputConsumeEt'");
    target.inputConsumeEt = finder.castView(view, R.id.input_consume_et, "field 'inputConsumeEt'");
    view = finder.findRequiredView(source, R.id.input_integral_et, "field 'inputIntegralEt'");
    target.inputIntegralEt = finder.castView(view, R.id.input_integral_et, "field 'inputIntegralEt'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound. The order does not matter, because no
    // field depends on another.
    target.backBtn = null;
    target.determineBtn = null;
    target.inputConsumeEt = null;
    target.inputIntegralEt = null;
  }
}
