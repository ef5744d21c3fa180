/*
 * Finds the flag and name text views of an insider row by id in source, casts and assigns them to
 * the InsiderAdapter.MyViewHolder target, and unbind clears both fields to null. A missing id
 * makes findRequiredView fail with the quoted field description.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class InsiderAdapter$MyViewHolder$$ViewBinder<T extends InsiderAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insider_flag, "field 'mInsiderFlag'");
    target.mInsiderFlag = finder.castView(view, R.id.insider_flag, "field 'mInsiderFlag'");
    view = finder.findRequiredView(source, R.id.insider_name, "field 'mInsiderName'");
    target.mInsiderName = finder.castView(view, R.id.insider_name, "field 'mInsiderName'");
  }

  @Override public void unbind(T target) {
    target.mInsiderFlag = null;
    target.mInsiderName = null;
  }
}
