/*
 * Binds the single template TextView of an SMS-template row holder from its id and sets the field
 * back to null on unbind.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SMSTemplateAdapter$MyViewHolder$$ViewBinder<T extends SMSTemplateAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.msg_template_tv, "field 'msgTemplateTv'");
    target.msgTemplateTv = finder.castView(view, R.id.msg_template_tv, "field 'msgTemplateTv'");
  }

  @Override
  public void unbind(T target) {
    target.msgTemplateTv = null;
  }
}
