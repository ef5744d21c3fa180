/*
 * Connects each view field of a UserLoginActivity to the view with the matching resource id, and
 * later clears those same fields. bind looks up every id through the Finder with findRequiredView
 * and then narrows the result with castView to the field's declared type. Fields declared as plain
 * View are assigned directly without a cast. unbind sets each field that bind filled back to null,
 * so the activity keeps no view references after unbinding. Each id and field pair here must stay
 * in step with the @Bind fields declared in the activity.
 */
package com.example.kingnew.user.aboutuser;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The bound T extends UserLoginActivity lets a subclass instance be bound as well. The fields are
 * written directly, so they need at least package access in the same package as this class.
 */
public class UserLoginActivity$$ViewBinder<T extends UserLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused as a scratch slot for every lookup. findRequiredView throws if
   * an id is not present in source. The description string passed with each lookup names the field
   * and is what that failure reports.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // contentView is looked up with the framework id android.R.id.content rather than a layout id,
    // so it finds the window's content container. It is stored uncast because its field is typed
    // View.
    view = finder.findRequiredView(source, android.R.id.content, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.portrait_iv, "field 'portraitIv'");
    target.portraitIv = finder.castView(view, R.id.portrait_iv, "field 'portraitIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.user_name_et, "field 'userNameEt'");
    target.userNameEt = finder.castView(view, R.id.user_name_et, "field 'userNameEt'");
    // usernameDivider, usernameDividerRight, verifyDivider and captchaDivider are all declared as
    // View. Like contentView, they skip castView and keep the raw lookup result.
    view = finder.findRequiredView(source, R.id.username_divider, "field 'usernameDivider'");
    target.usernameDivider = view;
    view = finder.findRequiredView(source, R.id.password_tv, "field 'passwordTv'");
    target.passwordTv = finder.castView(view, R.id.password_tv, "field 'passwordTv'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.login_password_area, "field 'loginPasswordArea'");
    target.loginPasswordArea = finder.castView(view, R.id.login_password_area, "field 'loginPasswordArea'");
    view = finder.findRequiredView(source, R.id.user_name_right_tv, "field 'userNameRightTv'");
    target.userNameRightTv = finder.castView(view, R.id.user_name_right_tv, "field 'userNameRightTv'");
    view = finder.findRequiredView(source, R.id.user_name_right_et, "field 'userNameRightEt'");
    target.userNameRightEt = finder.castView(view, R.id.user_name_right_et, "field 'userNameRightEt'");
    view = finder.findRequiredView(source, R.id.username_divider_right, "field 'usernameDividerRight'");
    target.usernameDividerRight = view;
    // The field is spelled vertfyCodeTv while the id is verify_code_tv. The description string
    // follows the field spelling, so any error message names the field and not the id.
    view = finder.findRequiredView(source, R.id.verify_code_tv, "field 'vertfyCodeTv'");
    target.vertfyCodeTv = finder.castView(view, R.id.verify_code_tv, "field 'vertfyCodeTv'");
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'vertfyCodeEt'");
    target.vertfyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'vertfyCodeEt'");
    view = finder.findRequiredView(source, R.id.login_verify_code_area, "field 'loginVerifyCodeArea'");
    target.loginVerifyCodeArea = finder.castView(view, R.id.login_verify_code_area, "field 'loginVerifyCodeArea'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.phone_register_btn, "field 'phoneRegisterBtn'");
    target.phoneRegisterBtn = finder.castView(view, R.id.phone_register_btn, "field 'phoneRegisterBtn'");
    view = finder.findRequiredView(source, R.id.forget_psd_btn, "field 'forgetPsdBtn'");
    target.forgetPsdBtn = finder.castView(view, R.id.forget_psd_btn, "field 'forgetPsdBtn'");
    // The field experienceAccountLl is bound to experience_account_tv and cast to the field's
    // TextView type. If the layout view were not a TextView, castView would fail at bind time.
    view = finder.findRequiredView(source, R.id.experience_account_tv, "field 'experienceAccountLl'");
    target.experienceAccountLl = finder.castView(view, R.id.experience_account_tv, "field 'experienceAccountLl'");
    view = finder.findRequiredView(source, R.id.get_verify_tv, "field 'getVerifyTv'");
    target.getVerifyTv = finder.castView(view, R.id.get_verify_tv, "field 'getVerifyTv'");
    view = finder.findRequiredView(source, R.id.verify_divider, "field 'verifyDivider'");
    target.verifyDivider = view;
    view = finder.findRequiredView(source, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    target.callVoiceVerifyTv = finder.castView(view, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    view = finder.findRequiredView(source, R.id.title_left_radio, "field 'titleLeftRadio'");
    target.titleLeftRadio = finder.castView(view, R.id.title_left_radio, "field 'titleLeftRadio'");
    view = finder.findRequiredView(source, R.id.title_right_radio, "field 'titleRightRadio'");
    target.titleRightRadio = finder.castView(view, R.id.title_right_radio, "field 'titleRightRadio'");
    view = finder.findRequiredView(source, R.id.title_rg, "field 'titleRg'");
    target.titleRg = finder.castView(view, R.id.title_rg, "field 'titleRg'");
    view = finder.findRequiredView(source, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    target.callVoiceTipTv = finder.castView(view, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    view = finder.findRequiredView(source, R.id.register_tip_tv, "field 'registerTipTv'");
    target.registerTipTv = finder.castView(view, R.id.register_tip_tv, "field 'registerTipTv'");
    view = finder.findRequiredView(source, R.id.arrow_left_iv, "field 'arrowLeftIv'");
    target.arrowLeftIv = finder.castView(view, R.id.arrow_left_iv, "field 'arrowLeftIv'");
    view = finder.findRequiredView(source, R.id.arrow_right_iv, "field 'arrowRightIv'");
    target.arrowRightIv = finder.castView(view, R.id.arrow_right_iv, "field 'arrowRightIv'");
    view = finder.findRequiredView(source, R.id.nongdashi_tip_tv, "field 'nongdashiTipTv'");
    target.nongdashiTipTv = finder.castView(view, R.id.nongdashi_tip_tv, "field 'nongdashiTipTv'");
    // castView narrows this view to the field's ClearableEditText type. A layout view of another
    // type makes the cast fail during bind, before the activity ever uses the field.
    view = finder.findRequiredView(source, R.id.change_ip_tv, "field 'changeIpTv'");
    target.changeIpTv = finder.castView(view, R.id.change_ip_tv, "field 'changeIpTv'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.user_protocol_tv, "field 'userProtocolTv'");
    target.userProtocolTv = finder.castView(view, R.id.user_protocol_tv, "field 'userProtocolTv'");
    view = finder.findRequiredView(source, R.id.captcha_ll, "field 'captchaLl'");
    target.captchaLl = finder.castView(view, R.id.captcha_ll, "field 'captchaLl'");
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'captchaEt'");
    target.captchaEt = finder.castView(view, R.id.captcha_et, "field 'captchaEt'");
    view = finder.findRequiredView(source, R.id.captcha_iv, "field 'captchaIv'");
    target.captchaIv = finder.castView(view, R.id.captcha_iv, "field 'captchaIv'");
    view = finder.findRequiredView(source, R.id.captcha_divider, "field 'captchaDivider'");
    // captchaDivider is the last lookup. If any earlier required id is missing, bind stops with an
    // exception and the fields after it stay unset.
    target.captchaDivider = view;
  }

  /**
   * unbind touches only the fields and never the view hierarchy. It nulls the same fields bind
   * assigned, and in the same order, so any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.contentView = null;
    target.portraitIv = null;
    target.userNameTv = null;
    target.userNameEt = null;
    target.usernameDivider = null;
    target.passwordTv = null;
    target.passwordEt = null;
    target.loginPasswordArea = null;
    target.userNameRightTv = null;
    target.userNameRightEt = null;
    target.usernameDividerRight = null;
    target.vertfyCodeTv = null;
    target.vertfyCodeEt = null;
    target.loginVerifyCodeArea = null;
    target.loginBtn = null;
    target.phoneRegisterBtn = null;
    target.forgetPsdBtn = null;
    target.experienceAccountLl = null;
    target.getVerifyTv = null;
    target.verifyDivider = null;
    target.callVoiceVerifyTv = null;
    target.titleLeftRadio = null;
    target.titleRightRadio = null;
    target.titleRg = null;
    target.callVoiceTipTv = null;
    target.registerTipTv = null;
    target.arrowLeftIv = null;
    target.arrowRightIv = null;
    target.nongdashiTipTv = null;
    target.changeIpTv = null;
    target.backBtn = null;
    target.userProtocolTv = null;
    target.captchaLl = null;
    target.captchaEt = null;
    target.captchaIv = null;
    target.captchaDivider = null;
  }
}
