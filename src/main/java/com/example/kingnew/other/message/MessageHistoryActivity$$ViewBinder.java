/*
 * Connects each of MessageHistoryActivity's six view fields to the layout view with the matching
 * id, casting it to the field's type. On unbind it clears those same six fields.
 */
package com.example.kingnew.other.message;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class MessageHistoryActivity$$ViewBinder<T extends com.example.kingnew.other.message.MessageHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.msg_his_rv, "field 'msgHisRv'");
    target.msgHisRv = finder.castView(view, R.id.msg_his_rv, "field 'msgHisRv'");
    view = finder.findRequiredView(source, R.id.activity_ll, "field 'activityLl'");
    target.activityLl = finder.castView(view, R.id.activity_ll, "field 'activityLl'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field lets the activity stop holding references to its views after
    // teardown.
    target.idBtnback = null;
    target.searchEt = null;
    target.msgHisRv = null;
    target.activityLl = null;
    target.noDataIv = null;
    target.refreshLayout = null;
  }
}
