/*
 * Connects the share sheet's layout to its activity. bind finds five views by resource id, casts
 * each one to its field's type and stores it on the target. It fails with the quoted field
 * description if an id is missing. unbind nulls the same five fields.
 */
package com.example.kingnew.redpacket;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SharePacketActivity$$ViewBinder<T extends SharePacketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_weixin, "field 'shareWeixin'");
    target.shareWeixin = finder.castView(view, R.id.share_weixin, "field 'shareWeixin'");
    view = finder.findRequiredView(source, R.id.share_weixincircle, "field 'shareWeixincircle'");
    target.shareWeixincircle = finder.castView(view, R.id.share_weixincircle, "field 'shareWeixincircle'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.share_ll, "field 'shareLl'");
    target.shareLl = finder.castView(view, R.id.share_ll, "field 'shareLl'");
    view = finder.findRequiredView(source, R.id.share_all, "field 'shareAll'");
    target.shareAll = finder.castView(view, R.id.share_all, "field 'shareAll'");
  }

  /**
   * Nulls the same five fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.shareWeixin = null;
    target.shareWeixincircle = null;
    target.cancelBtn = null;
    target.shareLl = null;
    target.shareAll = null;
  }
}
