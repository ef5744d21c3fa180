/*
 * Wires the reset-password screen's fields to the views in its inflated layout and later clears
 * them. bind looks up each id in the source, stores the view on the target, and casts it to the
 * field's declared type. unbind sets the same fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate leads to bind, so the fields can be used only after that call and until
 * unbind.
 */
package com.example.kingnew.user.aboutuser;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from source, and the quoted string names the
   * field in that error. castView then casts the view to the field's type and uses the same
   * description if the view is of another class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.back_tv, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.actionbar_ll, "field 'actionbarLl'");
    target.actionbarLl = finder.castView(view, R.id.actionbar_ll, "field 'actionbarLl'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'phoneNumberEt'");
    target.phoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'phoneNumberEt'");
    view = finder.findRequiredView(source, R.id.phone_number_ll, "field 'phoneNumberLl'");
    target.phoneNumberLl = finder.castView(view, R.id.phone_number_ll, "field 'phoneNumberLl'");
    view = finder.findRequiredView(source, R.id.phone_number_divider, "field 'phoneNumberDivider'");
    // The three divider fields are declared as plain View, so the found view is stored without a
    // castView step, here and for the other dividers.
    target.phoneNumberDivider = view;
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt'");
    target.verifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'verifyCodeEt'");
    view = finder.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    target.verifyCodeBtn = finder.castView(view, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    view = finder.findRequiredView(source, R.id.verify_code_ll, "field 'verifyCodeLl'");
    target.verifyCodeLl = finder.castView(view, R.id.verify_code_ll, "field 'verifyCodeLl'");
    view = finder.findRequiredView(source, R.id.verify_code_divider, "field 'verifyCodeDivider'");
    target.verifyCodeDivider = view;
    view = finder.findRequiredView(source, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    target.callVoiceTipTv = finder.castView(view, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    view = finder.findRequiredView(source, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    target.callVoiceVerifyTv = finder.castView(view, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.hide_or_view_iv, "field 'hideOrViewIv'");
    target.hideOrViewIv = finder.castView(view, R.id.hide_or_view_iv, "field 'hideOrViewIv'");
    view = finder.findRequiredView(source, R.id.password_ll, "field 'passwordLl'");
    target.passwordLl = finder.castView(view, R.id.password_ll, "field 'passwordLl'");
    view = finder.findRequiredView(source, R.id.password_divier, "field 'passwordDivier'");
    target.passwordDivier = view;
    view = finder.findRequiredView(source, R.id.reset_btn, "field 'resetBtn'");
    target.resetBtn = finder.castView(view, R.id.reset_btn, "field 'resetBtn'");
    // The captcha row is bound like the rest. The activity loads the captcha image into captchaIv
    // and also uses it as the tap target that refreshes the image.
    view = finder.findRequiredView(source, R.id.captcha_ll, "field 'captchaLl'");
    target.captchaLl = finder.castView(view, R.id.captcha_ll, "field 'captchaLl'");
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'captchaEt'");
    target.captchaEt = finder.castView(view, R.id.captcha_et, "field 'captchaEt'");
    view = finder.findRequiredView(source, R.id.captcha_iv, "field 'captchaIv'");
    target.captchaIv = finder.castView(view, R.id.captcha_iv, "field 'captchaIv'");
    view = finder.findRequiredView(source, R.id.captcha_divider, "field 'captchaDivider'");
    target.captchaDivider = view;
  }

  /**
   * Nulls every field that bind assigned, all twenty of them, so the target holds no view
   * references afterwards. Any field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.backTv = null;
    target.actionbarLl = null;
    target.phoneNumberEt = null;
    target.phoneNumberLl = null;
    target.phoneNumberDivider = null;
    target.verifyCodeEt = null;
    target.verifyCodeBtn = null;
    target.verifyCodeLl = null;
    target.verifyCodeDivider = null;
    target.callVoiceTipTv = null;
    target.callVoiceVerifyTv = null;
    target.passwordEt = null;
    target.hideOrViewIv = null;
    target.passwordLl = null;
    target.passwordDivier = null;
    target.resetBtn = null;
    target.captchaLl = null;
    target.captchaEt = null;
    target.captchaIv = null;
    target.captchaDivider = null;
  }
}
