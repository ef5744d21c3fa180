/*
 * Binds PrintSetupActivity's back button and four menu rows, giving each a debounced click
 * listener that forwards to onClick(View), where the view's ID picks the action. Any click that
 * arrives before the main thread runs the re-enable step is ignored, across all these listeners.
 * unbind sets the five fields to null.
 */
package com.example.kingnew.user.print;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class PrintSetupActivity$$ViewBinder<T extends com.example.kingnew.user.print.PrintSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with its quoted description if the layout lacks the ID, so
    // renaming an ID means updating the layout, this binder and the activity's switch together.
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
    // The four menu rows are LinearLayout fields, and castView checks each found view against that
    // type.
    view = finder.findRequiredView(source, R.id.print_connection, "field 'printConnection' and method 'onClick'");
    target.printConnection = finder.castView(view, R.id.print_connection, "field 'printConnection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.print_settings, "field 'printSettings' and method 'onClick'");
    target.printSettings = finder.castView(view, R.id.print_settings, "field 'printSettings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.print_notesstyle, "field 'printNotesstyle' and method 'onClick'");
    target.printNotesstyle = finder.castView(view, R.id.print_notesstyle, "field 'printNotesstyle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.print_problems, "field 'printProblems' and method 'onClick'");
    target.printProblems = finder.castView(view, R.id.print_problems, "field 'printProblems'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.idBtnback = null;
    target.printConnection = null;
    target.printSettings = null;
    target.printNotesstyle = null;
    target.printProblems = null;
  }
}
