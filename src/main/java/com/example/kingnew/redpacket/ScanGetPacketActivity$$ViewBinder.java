/*
 * Connects the scan screen's layout to its activity. bind looks up twelve views by resource id and
 * stores each one in the matching field of the target. unbind sets those same twelve fields back
 * to null. findRequiredView throws when an id is absent from source, and castView converts the
 * found view to the field's declared type. A layout that lacks one of these ids, or gives one a
 * different widget class, therefore fails during binding rather than later.
 */
package com.example.kingnew.redpacket;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ScanGetPacketActivity$$ViewBinder<T extends ScanGetPacketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused as a scratch holder, so each lookup is followed at once by
   * its cast and field assignment. The quoted field description is used only in failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'ruleTv'");
    target.ruleTv = finder.castView(view, R.id.rule_tv, "field 'ruleTv'");
    view = finder.findRequiredView(source, R.id.container_fl, "field 'containerFl'");
    target.containerFl = finder.castView(view, R.id.container_fl, "field 'containerFl'");
    view = finder.findRequiredView(source, R.id.flash_light_iv, "field 'flashLightIv'");
    target.flashLightIv = finder.castView(view, R.id.flash_light_iv, "field 'flashLightIv'");
    // These six image views form the two logo rows that the activity fills by list position:
    // indices 0 to 2 go in line1 and 3 to 5 in line2.
    view = finder.findRequiredView(source, R.id.line1_left_iv, "field 'line1LeftIv'");
    target.line1LeftIv = finder.castView(view, R.id.line1_left_iv, "field 'line1LeftIv'");
    view = finder.findRequiredView(source, R.id.line1_mid_iv, "field 'line1MidIv'");
    target.line1MidIv = finder.castView(view, R.id.line1_mid_iv, "field 'line1MidIv'");
    view = finder.findRequiredView(source, R.id.line1_right_iv, "field 'line1RightIv'");
    target.line1RightIv = finder.castView(view, R.id.line1_right_iv, "field 'line1RightIv'");
    view = finder.findRequiredView(source, R.id.line2_left_iv, "field 'line2LeftIv'");
    target.line2LeftIv = finder.castView(view, R.id.line2_left_iv, "field 'line2LeftIv'");
    view = finder.findRequiredView(source, R.id.line2_mid_iv, "field 'line2MidIv'");
    target.line2MidIv = finder.castView(view, R.id.line2_mid_iv, "field 'line2MidIv'");
    view = finder.findRequiredView(source, R.id.line2_right_iv, "field 'line2RightIv'");
    target.line2RightIv = finder.castView(view, R.id.line2_right_iv, "field 'line2RightIv'");
    view = finder.findRequiredView(source, R.id.partner_tv, "field 'partnerTv'");
    target.partnerTv = finder.castView(view, R.id.partner_tv, "field 'partnerTv'");
    view = finder.findRequiredView(source, R.id.logo_line1_ll, "field 'logoLine1Ll'");
    target.logoLine1Ll = finder.castView(view, R.id.logo_line1_ll, "field 'logoLine1Ll'");
  }

  /**
   * Clears exactly the fields that bind set. After this the activity must not touch them until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.ruleTv = null;
    target.containerFl = null;
    target.flashLightIv = null;
    target.line1LeftIv = null;
    target.line1MidIv = null;
    target.line1RightIv = null;
    target.line2LeftIv = null;
    target.line2MidIv = null;
    target.line2RightIv = null;
    target.partnerTv = null;
    target.logoLine1Ll = null;
  }
}
