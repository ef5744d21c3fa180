/*
 * Connects the fourteen views of the red-packet screen to the matching fields of
 * ScanGetPackgetDialog, and later clears them. bind looks up each id in the given source with
 * findRequiredView, then castView converts the view to the field's declared type. The quoted field
 * description goes with each call so that any error names the field. unbind sets the same fourteen
 * fields back to null. ScanGetPackgetDialog triggers bind through ButterKnife.bind in onCreate and
 * unbind through ButterKnife.unbind in onDestroy.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ScanGetPackgetDialog$$ViewBinder<T extends ScanGetPackgetDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast use the same id and reuse the single view local. A missing id, or a
   * layout view whose type doesn't match its field, stops binding at that view instead of
   * surfacing later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_iv, "field 'closeIv'");
    target.closeIv = finder.castView(view, R.id.close_iv, "field 'closeIv'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.msg_tv, "field 'msgTv'");
    target.msgTv = finder.castView(view, R.id.msg_tv, "field 'msgTv'");
    view = finder.findRequiredView(source, R.id.open_iv, "field 'openIv'");
    target.openIv = finder.castView(view, R.id.open_iv, "field 'openIv'");
    view = finder.findRequiredView(source, R.id.ad_bottom_iv, "field 'adBottomIv'");
    target.adBottomIv = finder.castView(view, R.id.ad_bottom_iv, "field 'adBottomIv'");
    // openPacketBeforeRl and openPacketAfterRl, bound further down, are the two containers that
    // showOpenedAmount swaps between when a packet opens.
    view = finder.findRequiredView(source, R.id.open_packet_before_rl, "field 'openPacketBeforeRl'");
    target.openPacketBeforeRl = finder.castView(view, R.id.open_packet_before_rl, "field 'openPacketBeforeRl'");
    view = finder.findRequiredView(source, R.id.avatar_new_iv, "field 'avatarNewIv'");
    target.avatarNewIv = finder.castView(view, R.id.avatar_new_iv, "field 'avatarNewIv'");
    view = finder.findRequiredView(source, R.id.name_new_tv, "field 'nameNewTv'");
    target.nameNewTv = finder.castView(view, R.id.name_new_tv, "field 'nameNewTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.money_yuan_tv, "field 'moneyYuanTv'");
    target.moneyYuanTv = finder.castView(view, R.id.money_yuan_tv, "field 'moneyYuanTv'");
    view = finder.findRequiredView(source, R.id.money_note_tv, "field 'moneyNoteTv'");
    target.moneyNoteTv = finder.castView(view, R.id.money_note_tv, "field 'moneyNoteTv'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.open_packet_after_rl, "field 'openPacketAfterRl'");
    target.openPacketAfterRl = finder.castView(view, R.id.open_packet_after_rl, "field 'openPacketAfterRl'");
  }

  /**
   * Only the field references are dropped; the views themselves are left untouched. After this
   * runs, the target must not read any of these fields.
   */
  @Override public void unbind(T target) {
    target.closeIv = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.msgTv = null;
    target.openIv = null;
    target.adBottomIv = null;
    target.openPacketBeforeRl = null;
    target.avatarNewIv = null;
    target.nameNewTv = null;
    target.moneyTv = null;
    target.moneyYuanTv = null;
    target.moneyNoteTv = null;
    target.shareBtn = null;
    target.openPacketAfterRl = null;
  }
}
