/*
 * Fills InsiderManager's five view fields from the layout. bind finds each id in the source, fails
 * if it is missing and casts the view to the field's type. unbind sets each field back to null so
 * the views are no longer held.
 */
package com.example.kingnew.user.assistant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class InsiderManager$$ViewBinder<T extends InsiderManager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    // castView converts the found View to the field's type, here Button; a widget of another type
    // in the layout makes this step fail, with the field name in the message.
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.new_btn, "field 'newBtn'");
    target.newBtn = finder.castView(view, R.id.new_btn, "field 'newBtn'");
    view = finder.findRequiredView(source, R.id.recycler_insiders, "field 'recyclerInsiders'");
    target.recyclerInsiders = finder.castView(view, R.id.recycler_insiders, "field 'recyclerInsiders'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
  }

  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.newBtn = null;
    target.recyclerInsiders = null;
    target.noDataIv = null;
    target.actionbarTitle = null;
  }
}
