/*
 * Fills PermissionDetailActivity's only view field. bind finds the instruction layout by id, fails
 * if it is absent and casts it to LinearLayout; unbind sets the field back to null.
 */
package com.example.kingnew.user.assistant;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class PermissionDetailActivity$$ViewBinder<T extends PermissionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.instruction_ll, "field 'instructionLl'");
    target.instructionLl = finder.castView(view, R.id.instruction_ll, "field 'instructionLl'");
  }

  @Override
  public void unbind(T target) {
    target.instructionLl = null;
  }
}
