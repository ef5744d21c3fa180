/*
 * Binds the five views of a chain-store row into a MyHQStoreAdapter.MyViewHolder: a title, bind
 * and unbind time labels, a link icon and an edit action. Each one is looked up by id in source
 * and cast to its field's type, and unbind sets all five fields to null. findRequiredView fails
 * with the quoted field description when an id is absent.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class MyHQStoreAdapter$MyViewHolder$$ViewBinder<T extends MyHQStoreAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.bind_time_tv, "field 'bindTimeTv'");
    target.bindTimeTv = finder.castView(view, R.id.bind_time_tv, "field 'bindTimeTv'");
    view = finder.findRequiredView(source, R.id.unbind_time_tv, "field 'unbindTimeTv'");
    target.unbindTimeTv = finder.castView(view, R.id.unbind_time_tv, "field 'unbindTimeTv'");
    view = finder.findRequiredView(source, R.id.link_iv, "field 'linkIv'");
    // linkIv is the only ImageView; the other four are TextViews.
    target.linkIv = finder.castView(view, R.id.link_iv, "field 'linkIv'");
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'editTv'");
    target.editTv = finder.castView(view, R.id.edit_tv, "field 'editTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.bindTimeTv = null;
    target.unbindTimeTv = null;
    target.linkIv = null;
    target.editTv = null;
  }
}
