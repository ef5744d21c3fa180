/*
 * Binds PrintSettingsActivity's four views by ID. Clicks on the back and save buttons both go to
 * the same onClick(View), which tells them apart by the view's ID. Both click listeners are
 * debounced, so repeat taps before the main thread re-enables clicks are dropped. unbind sets all
 * four fields to null.
 */
package com.example.kingnew.user.print;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class PrintSettingsActivity$$ViewBinder<T extends com.example.kingnew.user.print.PrintSettingsActivity> implements ButterKnife.ViewBinder<T> {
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
          target.onClick(v);
        }
      });
    // The toggle gets no listener here. PrintSettingsActivity attaches one in setSwitchListener.
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    // Because savebtn and id_btnback share one handler, the activity's ID switch must list both
    // IDs or a click is silently ignored.
    view = finder.findRequiredView(source, R.id.savebtn, "field 'savebtn' and method 'onClick'");
    target.savebtn = finder.castView(view, R.id.savebtn, "field 'savebtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The width list gets only a field here; its layout manager and adapter are set in
    // initComponent.
    view = finder.findRequiredView(source, R.id.print_list, "field 'printList'");
    target.printList = finder.castView(view, R.id.print_list, "field 'printList'");
  }

  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.printtogglebtn = null;
    target.savebtn = null;
    target.printList = null;
  }
}
