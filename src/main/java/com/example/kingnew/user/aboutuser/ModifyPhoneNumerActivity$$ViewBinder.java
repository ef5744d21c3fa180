/*
 * Binds the views of ModifyPhoneNumerActivity by resource id and releases them again. bind looks
 * up ten views in the source and stores each one in the field of the same name on the target, and
 * unbind clears those same ten fields to null.
 */
package com.example.kingnew.user.aboutuser;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ModifyPhoneNumerActivity$$ViewBinder<T extends ModifyPhoneNumerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView and then cast to the type of its field by
   * castView. If the layout has no view with that id, ButterKnife throws, and the quoted field
   * description names the field that was missing. So the layout set before binding must contain
   * all ten ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'phoneNumberEt'");
    target.phoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'phoneNumberEt'");
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt'");
    target.verifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'verifyCodeEt'");
    view = finder.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    target.verifyCodeBtn = finder.castView(view, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    view = finder.findRequiredView(source, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    target.callVoiceTipTv = finder.castView(view, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    view = finder.findRequiredView(source, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    target.callVoiceVerifyTv = finder.castView(view, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    view = finder.findRequiredView(source, R.id.captcha_ll, "field 'captchaLl'");
    target.captchaLl = finder.castView(view, R.id.captcha_ll, "field 'captchaLl'");
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'captchaEt'");
    target.captchaEt = finder.castView(view, R.id.captcha_et, "field 'captchaEt'");
    view = finder.findRequiredView(source, R.id.captcha_iv, "field 'captchaIv'");
    target.captchaIv = finder.castView(view, R.id.captcha_iv, "field 'captchaIv'");
  }

  /**
   * Setting every bound field to null drops the activity's hold on its views. Any later access to
   * one of these fields through the target will hit a null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.confirmBtn = null;
    target.phoneNumberEt = null;
    target.verifyCodeEt = null;
    target.verifyCodeBtn = null;
    target.callVoiceTipTv = null;
    target.callVoiceVerifyTv = null;
    target.captchaLl = null;
    target.captchaEt = null;
    target.captchaIv = null;
  }
}
