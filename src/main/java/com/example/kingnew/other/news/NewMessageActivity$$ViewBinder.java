/*
 * Finds the back button, fragment container and clean button by id in source, casts each to the
 * matching NewMessageActivity field, and fails if any id is absent; unbind nulls the same three
 * fields.
 */
package com.example.kingnew.other.news;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

// Generated code from Butter Knife. Do not modify!
public class NewMessageActivity$$ViewBinder<T extends com.example.kingnew.other.news.NewMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.clean_btn, "field 'cleanBtn'");
    target.cleanBtn = finder.castView(view, R.id.clean_btn, "field 'cleanBtn'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.fragmentContainer = null;
    target.cleanBtn = null;
  }
}
