/*
 * Binds ShareActivity's seven view fields for ButterKnife. bind looks up each id through the
 * Finder, casts the view to the field's type and assigns it, and unbind sets the same fields back
 * to null. The description string passed with each call names the field, and ButterKnife uses it
 * in the error it raises when a view is missing or has the wrong type.
 */
package com.example.kingnew.util.share;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single View variable is reused for every lookup. Each lookup and cast pair is independent
    // of the others.
    View view;
    view = finder.findRequiredView(source, R.id.share_qq, "field 'shareQq'");
    target.shareQq = (LinearLayout) finder.castView(view, R.id.share_qq, "field 'shareQq'");
    view = finder.findRequiredView(source, R.id.share_qzone, "field 'shareQzone'");
    target.shareQzone = (LinearLayout) finder.castView(view, R.id.share_qzone, "field 'shareQzone'");
    view = finder.findRequiredView(source, R.id.share_weixin, "field 'shareWeixin'");
    target.shareWeixin = (LinearLayout) finder.castView(view, R.id.share_weixin, "field 'shareWeixin'");
    view = finder.findRequiredView(source, R.id.share_weixincircle, "field 'shareWeixincircle'");
    target.shareWeixincircle = (LinearLayout) finder.castView(view, R.id.share_weixincircle, "field 'shareWeixincircle'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = (Button) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.share_ll, "field 'shareLl'");
    target.shareLl = (LinearLayout) finder.castView(view, R.id.share_ll, "field 'shareLl'");
    view = finder.findRequiredView(source, R.id.share_all, "field 'shareAll'");
    target.shareAll = (RelativeLayout) finder.castView(view, R.id.share_all, "field 'shareAll'");
  }

  /**
   * Clearing the fields means the activity no longer refers to the views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.shareQq = null;
    target.shareQzone = null;
    target.shareWeixin = null;
    target.shareWeixincircle = null;
    target.cancelBtn = null;
    target.shareLl = null;
    target.shareAll = null;
  }
}
