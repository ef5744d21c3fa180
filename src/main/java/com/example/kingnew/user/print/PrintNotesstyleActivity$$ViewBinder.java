/*
 * Stores the back button in idBtnback and routes its clicks to the activity's onClick through
 * ButterKnife's debouncing listener, which drops rapid repeat taps; unbind clears the field again.
 * A layout without id_btnback makes findRequiredView throw while binding.
 */
package com.example.kingnew.user.print;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class PrintNotesstyleActivity$$ViewBinder<T extends com.example.kingnew.user.print.PrintNotesstyleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback' and method 'onClick'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.idBtnback = null;
  }
}
