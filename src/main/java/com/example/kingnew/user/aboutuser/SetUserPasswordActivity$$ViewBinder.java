/*
 * Fills SetUserPasswordActivity's @Bind fields with views looked up by id. bind fetches each view
 * from source through the finder and casts it into the target field of matching type. unbind sets
 * the same thirteen fields back to null. ButterKnife.bind(this) in the activity drives this class,
 * so the layout must contain every listed id.
 */
package com.example.kingnew.user.aboutuser;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SetUserPasswordActivity$$ViewBinder<T extends SetUserPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one view and then casts it. The quoted text names the field in the
   * error raised when the id is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv'");
    target.confirmTv = finder.castView(view, R.id.confirm_tv, "field 'confirmTv'");
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
    target.phoneNumberTv = finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt'");
    target.verifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'verifyCodeEt'");
    view = finder.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    target.verifyCodeBtn = finder.castView(view, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    view = finder.findRequiredView(source, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    target.callVoiceTipTv = finder.castView(view, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    view = finder.findRequiredView(source, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    target.callVoiceVerifyTv = finder.castView(view, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    view = finder.findRequiredView(source, R.id.psd_tv, "field 'psdTv'");
    target.psdTv = finder.castView(view, R.id.psd_tv, "field 'psdTv'");
    // The id psd_et fills the field passwordEt, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.psd_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.psd_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.hide_or_view_iv, "field 'hideOrViewIv'");
    target.hideOrViewIv = finder.castView(view, R.id.hide_or_view_iv, "field 'hideOrViewIv'");
    view = finder.findRequiredView(source, R.id.captcha_ll, "field 'captchaLl'");
    target.captchaLl = finder.castView(view, R.id.captcha_ll, "field 'captchaLl'");
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'captchaEt'");
    target.captchaEt = finder.castView(view, R.id.captcha_et, "field 'captchaEt'");
    view = finder.findRequiredView(source, R.id.captcha_iv, "field 'captchaIv'");
    target.captchaIv = finder.castView(view, R.id.captcha_iv, "field 'captchaIv'");
  }

  /**
   * Clears every view reference the bind step set. Reading these fields after this call gives
   * null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.confirmTv = null;
    target.phoneNumberTv = null;
    target.verifyCodeEt = null;
    target.verifyCodeBtn = null;
    target.callVoiceTipTv = null;
    target.callVoiceVerifyTv = null;
    target.psdTv = null;
    target.passwordEt = null;
    target.hideOrViewIv = null;
    target.captchaLl = null;
    target.captchaEt = null;
    target.captchaIv = null;
  }
}
