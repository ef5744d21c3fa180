/*
 * Binds the receiver, time and content-preview TextViews of an SMS-history row holder from their
 * ids and sets all three fields back to null on unbind.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SMSHistoryAdapter$MyViewHolder$$ViewBinder<T extends SMSHistoryAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each id must be present in the row layout, or findRequiredView reports the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.receiver_list_tv, "field 'receiverListTv'");
    target.receiverListTv = finder.castView(view, R.id.receiver_list_tv, "field 'receiverListTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content_preview_tv, "field 'contentPreviewTv'");
    target.contentPreviewTv = finder.castView(view, R.id.content_preview_tv, "field 'contentPreviewTv'");
  }

  @Override
  public void unbind(T target) {
    target.receiverListTv = null;
    target.timeTv = null;
    target.contentPreviewTv = null;
  }
}
