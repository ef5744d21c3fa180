/*
 * Finds the list, empty-state image and pull-to-refresh views by id in source, casts each to the
 * matching MessageList field, and fails if any id is missing from the layout.
 */
package com.example.kingnew.other.news;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

// Generated code from Butter Knife. Do not modify!
public class MessageList$$ViewBinder<T extends com.example.kingnew.other.news.MessageList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_recylerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.m_recylerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'ptrFrameLayout'");
  }

  /**
   * Nulls the same three fields so the fragment holds no view references after its view is gone.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.ptrFrameLayout = null;
  }
}
