/*
 * Copies the views of the first account-creation screen into the activity's fields, and clears
 * them again. bind finds each view by its resource id in source through the Finder, casts it to
 * the field's type and stores it on target. unbind sets the same twenty fields back to null. bind
 * must run after the layout holding these ids has been set, and unbind drops the view references
 * once the screen no longer needs them.
 */
package com.example.kingnew.user.aboutuser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

/**
 * T is bounded by CreateNewUserActivityStep1, so the binder can assign that activity's
 * package-private view fields directly from the same package.
 */
public class CreateNewUserActivityStep1$$ViewBinder<T extends CreateNewUserActivityStep1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes Butter Knife throw here rather than
   * leave a null field. The quoted field name is the text that goes into that error. castView does
   * the same for a view of the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Only the field assignment keeps each result.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (Button) finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.denglu_btn, "field 'dengluBtn'");
    target.dengluBtn = (TextView) finder.castView(view, R.id.denglu_btn, "field 'dengluBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_ll, "field 'actionbarLl'");
    target.actionbarLl = (RelativeLayout) finder.castView(view, R.id.actionbar_ll, "field 'actionbarLl'");
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
    target.phoneNumberTv = (TextView) finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'phoneNumberEt'");
    target.phoneNumberEt = (ClearableEditText) finder.castView(view, R.id.phone_number_et, "field 'phoneNumberEt'");
    view = finder.findRequiredView(source, R.id.phone_number_ll, "field 'phoneNumberLl'");
    target.phoneNumberLl = (LinearLayout) finder.castView(view, R.id.phone_number_ll, "field 'phoneNumberLl'");
    view = finder.findRequiredView(source, R.id.phone_number_divider, "field 'phoneNumberDivider'");
    // The three divider fields are declared as plain View, so they are assigned without a castView
    // step.
    target.phoneNumberDivider = view;
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt'");
    target.verifyCodeEt = (ClearableEditText) finder.castView(view, R.id.verify_code_et, "field 'verifyCodeEt'");
    view = finder.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    target.verifyCodeBtn = (Button) finder.castView(view, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    view = finder.findRequiredView(source, R.id.verify_code_ll, "field 'verifyCodeLl'");
    target.verifyCodeLl = (LinearLayout) finder.castView(view, R.id.verify_code_ll, "field 'verifyCodeLl'");
    view = finder.findRequiredView(source, R.id.verify_code_divider, "field 'verifyCodeDivider'");
    target.verifyCodeDivider = view;
    view = finder.findRequiredView(source, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    target.callVoiceTipTv = (TextView) finder.castView(view, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    view = finder.findRequiredView(source, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    target.callVoiceVerifyTv = (TextView) finder.castView(view, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn'");
    target.nextStepBtn = (Button) finder.castView(view, R.id.next_step_btn, "field 'nextStepBtn'");
    view = finder.findRequiredView(source, R.id.experience_account_tv, "field 'experienceAccounTv'");
    target.experienceAccounTv = (TextView) finder.castView(view, R.id.experience_account_tv, "field 'experienceAccounTv'");
    view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv'");
    target.agreementTv = (TextView) finder.castView(view, R.id.agreement_tv, "field 'agreementTv'");
    view = finder.findRequiredView(source, R.id.captcha_ll, "field 'captchaLl'");
    target.captchaLl = (LinearLayout) finder.castView(view, R.id.captcha_ll, "field 'captchaLl'");
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'captchaEt'");
    target.captchaEt = (ClearableEditText) finder.castView(view, R.id.captcha_et, "field 'captchaEt'");
    view = finder.findRequiredView(source, R.id.captcha_iv, "field 'captchaIv'");
    target.captchaIv = (ImageView) finder.castView(view, R.id.captcha_iv, "field 'captchaIv'");
    view = finder.findRequiredView(source, R.id.captcha_divider, "field 'captchaDivider'");
    target.captchaDivider = view;
  }

  /**
   * Nulls every field that bind set, in the same order, so the target keeps no view references
   * afterwards. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.dengluBtn = null;
    target.actionbarLl = null;
    target.phoneNumberTv = null;
    target.phoneNumberEt = null;
    target.phoneNumberLl = null;
    target.phoneNumberDivider = null;
    target.verifyCodeEt = null;
    target.verifyCodeBtn = null;
    target.verifyCodeLl = null;
    target.verifyCodeDivider = null;
    target.callVoiceTipTv = null;
    target.callVoiceVerifyTv = null;
    target.nextStepBtn = null;
    target.experienceAccounTv = null;
    target.agreementTv = null;
    target.captchaLl = null;
    target.captchaEt = null;
    target.captchaIv = null;
    target.captchaDivider = null;
  }
}
