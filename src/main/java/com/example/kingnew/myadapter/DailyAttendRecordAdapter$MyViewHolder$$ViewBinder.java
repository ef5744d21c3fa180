/*
 * Connects the four row views of a DailyAttendRecordAdapter.MyViewHolder to its fields: bind looks
 * each one up by id in the source and casts it to the field's type, and unbind clears the fields
 * so the holder no longer references the views.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class DailyAttendRecordAdapter$MyViewHolder$$ViewBinder<T extends DailyAttendRecordAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the item layout must
    // contain all four ids; the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.portrait_iv, "field 'portraitIv'");
    target.portraitIv = finder.castView(view, R.id.portrait_iv, "field 'portraitIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.attend_date_tv, "field 'attendDateTv'");
    target.attendDateTv = finder.castView(view, R.id.attend_date_tv, "field 'attendDateTv'");
    view = finder.findRequiredView(source, R.id.attend_money_tv, "field 'attendMoneyTv'");
    target.attendMoneyTv = finder.castView(view, R.id.attend_money_tv, "field 'attendMoneyTv'");
  }

  @Override public void unbind(T target) {
    target.portraitIv = null;
    target.userNameTv = null;
    target.attendDateTv = null;
    target.attendMoneyTv = null;
  }
}
