package com.example.kingnew.other.message;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

/**
 * Fills the three view fields of the signature screen and attaches click handling for its two
 * buttons. The back and save buttons each get a DebouncingOnClickListener that forwards to
 * target.onClick, which filters rapid repeat clicks. The edit field is bound only and gets no
 * listener. unbind clears all three fields.
 */
public class MessageSigntableActivity$$ViewBinder<T extends MessageSigntableActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback' and method 'onClick'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    // The same forwarding listener serves both buttons; target.onClick tells them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.signtable_et, "field 'signtableEt'");
    target.signtableEt = finder.castView(view, R.id.signtable_et, "field 'signtableEt'");
    view = finder.findRequiredView(source, R.id.savesigntable, "field 'savesigntable' and method 'onClick'");
    target.savesigntable = finder.castView(view, R.id.savesigntable, "field 'savesigntable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.signtableEt = null;
    target.savesigntable = null;
  }
}
