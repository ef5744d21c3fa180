/*
 * Binds the seven widgets of the scan-receipt result screen to fields of
 * ScanReceiptCompleteActivity, and later releases them. bind looks up each view by resource id in
 * the given source through ButterKnife's Finder, requiring the view to exist. It then casts the
 * view to the field's declared type. The quoted field name is what the error names when a view is
 * missing. unbind sets the same seven fields to null, so the activity no longer holds the views.
 */
package com.example.kingnew.other.capital;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ScanReceiptCompleteActivity$$ViewBinder<T extends ScanReceiptCompleteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find-then-cast pair has to match the layout. An id absent from the source, or a view of
   * another type than the field, makes binding fail at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.result_iv, "field 'resultIv'");
    target.resultIv = finder.castView(view, R.id.result_iv, "field 'resultIv'");
    view = finder.findRequiredView(source, R.id.result_tv, "field 'resultTv'");
    target.resultTv = finder.castView(view, R.id.result_tv, "field 'resultTv'");
    view = finder.findRequiredView(source, R.id.msg_tv, "field 'msgTv'");
    target.msgTv = finder.castView(view, R.id.msg_tv, "field 'msgTv'");
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'completeBtn'");
    target.completeBtn = finder.castView(view, R.id.complete_btn, "field 'completeBtn'");
  }

  /**
   * Clears exactly the fields bind assigned, so both lists have to change together whenever a
   * bound widget is added or removed.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.actionbarTitle = null;
    target.actionBar = null;
    target.resultIv = null;
    target.resultTv = null;
    target.msgTv = null;
    target.completeBtn = null;
  }
}
