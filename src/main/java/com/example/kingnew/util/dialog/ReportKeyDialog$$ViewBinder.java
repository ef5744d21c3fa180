/*
 * Connects a ReportKeyDialog to its layout: bind finds the key field, back button and confirm
 * button by id and casts each into the matching target field, and unbind sets those same fields
 * back to null.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

public class ReportKeyDialog$$ViewBinder<T extends ReportKeyDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding when the id is absent from the source, so every one of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.report_key_et, "field 'reportKeyEt'");
    target.reportKeyEt = finder.castView(view, R.id.report_key_et, "field 'reportKeyEt'");
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnback'");
    target.btnback = finder.castView(view, R.id.btnback, "field 'btnback'");
    view = finder.findRequiredView(source, R.id.yesbtn, "field 'yesbtn'");
    target.yesbtn = finder.castView(view, R.id.yesbtn, "field 'yesbtn'");
  }

  @Override
  public void unbind(T target) {
    target.reportKeyEt = null;
    target.btnback = null;
    target.yesbtn = null;
  }
}
