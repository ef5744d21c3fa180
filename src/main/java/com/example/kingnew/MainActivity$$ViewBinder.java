/*
 * Copies views from an inflated layout into the matching fields of a MainActivity, and clears
 * those fields again. bind looks each id up in source with ButterKnife.Finder.findRequiredView,
 * then narrows it to the field's type with castView. The quoted field name in each call is the
 * text used in the error raised when a view is missing or has the wrong class. unbind sets the
 * same fields back to null, so the two methods must list the same fields. MainActivity reaches
 * bind through ButterKnife.bind(this) in onCreate, right after setContentView, and its bound
 * fields are usable only after that.
 */
package com.example.kingnew;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CircleImageView;
import com.example.kingnew.myview.SlideShowView;

import me.kingnew.zz.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * The type parameter lets the same binder serve subclasses of MainActivity. Every field it writes
 * must be visible from this package, which is why the bound fields in MainActivity carry no
 * private modifier.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of statements first finds a view and then
    // stores it, so at any point the value of view belongs only to the id looked up just before.
    View view;
    // findRequiredView fails with an error naming the quoted field when source has no view with
    // this id. A layout change that drops one of these ids therefore stops MainActivity.onCreate
    // at ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.slideshowView, "field 'slideshowView'");
    // castView narrows the found View to the declared field type. If the layout element has a
    // different class, it fails here with the same field text rather than with a bare
    // ClassCastException.
    target.slideshowView = (SlideShowView) finder.castView(view, R.id.slideshowView, "field 'slideshowView'");
    view = finder.findRequiredView(source, R.id.buttongroup, "field 'buttongroupll'");
    target.buttongroupll = (LinearLayout) finder.castView(view, R.id.buttongroup, "field 'buttongroupll'");
    view = finder.findRequiredView(source, R.id.experience_account_tip_tv, "field 'experienceAccountTipTv'");
    target.experienceAccountTipTv = (TextView) finder.castView(view, R.id.experience_account_tip_tv, "field 'experienceAccountTipTv'");
    view = finder.findRequiredView(source, R.id.user_portrait_iv, "field 'userPortraitIv'");
    target.userPortraitIv = (CircleImageView) finder.castView(view, R.id.user_portrait_iv, "field 'userPortraitIv'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = (TextView) finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (RelativeLayout) finder.castView(view, R.id.content, "field 'content'");
    // The header and entry rows of the side drawer start here. MainActivity fills the portrait in
    // loadUserAvatar and the two text views in showUserInfo.
    view = finder.findRequiredView(source, R.id.left_touxiang_image, "field 'leftTouxiangIv'");
    target.leftTouxiangIv = (CircleImageView) finder.castView(view, R.id.left_touxiang_image, "field 'leftTouxiangIv'");
    view = finder.findRequiredView(source, R.id.left_storename, "field 'leftStoreName'");
    target.leftStoreName = (TextView) finder.castView(view, R.id.left_storename, "field 'leftStoreName'");
    view = finder.findRequiredView(source, R.id.left_phonenum, "field 'leftPhoneNum'");
    target.leftPhoneNum = (TextView) finder.castView(view, R.id.left_phonenum, "field 'leftPhoneNum'");
    view = finder.findRequiredView(source, R.id.vip_img, "field 'vipImg'");
    target.vipImg = (ImageView) finder.castView(view, R.id.vip_img, "field 'vipImg'");
    view = finder.findRequiredView(source, R.id.usermesll, "field 'usermesll'");
    target.usermesll = (LinearLayout) finder.castView(view, R.id.usermesll, "field 'usermesll'");
    view = finder.findRequiredView(source, R.id.mynongzill, "field 'mynongzill'");
    target.mynongzill = (LinearLayout) finder.castView(view, R.id.mynongzill, "field 'mynongzill'");
    view = finder.findRequiredView(source, R.id.managerinsiders_view, "field 'managerinsidersView'");
    // Fields declared as plain View take the found view as is, with no castView step, because any
    // View subclass fits. These are companion views that MainActivity.updateMenuVisibility shows
    // and hides together with their rows.
    target.managerinsidersView = view;
    view = finder.findRequiredView(source, R.id.managerinsiders, "field 'managerinsiders'");
    target.managerinsiders = (LinearLayout) finder.castView(view, R.id.managerinsiders, "field 'managerinsiders'");
    view = finder.findRequiredView(source, R.id.myshopvip_view, "field 'myshopvipView'");
    target.myshopvipView = view;
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = (TextView) finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.myshopvip, "field 'myshopvip'");
    target.myshopvip = (LinearLayout) finder.castView(view, R.id.myshopvip, "field 'myshopvip'");
    view = finder.findRequiredView(source, R.id.shezhill, "field 'shezhill'");
    target.shezhill = (LinearLayout) finder.castView(view, R.id.shezhill, "field 'shezhill'");
    view = finder.findRequiredView(source, R.id.printll, "field 'printll'");
    target.printll = (LinearLayout) finder.castView(view, R.id.printll, "field 'printll'");
    view = finder.findRequiredView(source, R.id.aboutll, "field 'aboutll'");
    target.aboutll = (LinearLayout) finder.castView(view, R.id.aboutll, "field 'aboutll'");
    view = finder.findRequiredView(source, R.id.shuoming, "field 'shuoming'");
    target.shuoming = (LinearLayout) finder.castView(view, R.id.shuoming, "field 'shuoming'");
    view = finder.findRequiredView(source, R.id.sharedemo, "field 'sharedemo'");
    target.sharedemo = (LinearLayout) finder.castView(view, R.id.sharedemo, "field 'sharedemo'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = (LinearLayout) finder.castView(view, R.id.feedback, "field 'feedback'");
    // drawerSv is the scrolling drawer content and dl the DrawerLayout itself. MainActivity sets
    // the width of drawerSv in onPostCreate and opens or closes dl from onClick.
    view = finder.findRequiredView(source, R.id.id_drawer, "field 'drawerSv'");
    target.drawerSv = (ScrollView) finder.castView(view, R.id.id_drawer, "field 'drawerSv'");
    view = finder.findRequiredView(source, R.id.id_drawerlayout, "field 'dl'");
    target.dl = (DrawerLayout) finder.castView(view, R.id.id_drawerlayout, "field 'dl'");
    view = finder.findRequiredView(source, R.id.more_btn_id, "field 'mMoreButton'");
    target.mMoreButton = (ImageButton) finder.castView(view, R.id.more_btn_id, "field 'mMoreButton'");
    view = finder.findRequiredView(source, R.id.msg_iv, "field 'msgIv'");
    target.msgIv = (ImageView) finder.castView(view, R.id.msg_iv, "field 'msgIv'");
    view = finder.findRequiredView(source, R.id.yindao_side_id, "field 'yindaoSideId'");
    target.yindaoSideId = (ImageView) finder.castView(view, R.id.yindao_side_id, "field 'yindaoSideId'");
    view = finder.findRequiredView(source, R.id.yindao_id, "field 'yindaoId'");
    target.yindaoId = (ImageView) finder.castView(view, R.id.yindao_id, "field 'yindaoId'");
    // These three ImageViews are the overlays toggled by MainActivity.showMainGuide and
    // showSideGuide. Those methods switch their visibility and attach click handlers to them.
    view = finder.findRequiredView(source, R.id.button_yindao, "field 'yindaoBtn'");
    target.yindaoBtn = (ImageView) finder.castView(view, R.id.button_yindao, "field 'yindaoBtn'");
    // msgRedDotIv is the badge that MainActivity.updateMessageDot shows or hides according to
    // AppState.messageUnread.
    view = finder.findRequiredView(source, R.id.msg_red_dot_iv, "field 'msgRedDotIv'");
    target.msgRedDotIv = (ImageView) finder.castView(view, R.id.msg_red_dot_iv, "field 'msgRedDotIv'");
    view = finder.findRequiredView(source, R.id.store_change_iv, "field 'storeChangeIv'");
    target.storeChangeIv = (ImageView) finder.castView(view, R.id.store_change_iv, "field 'storeChangeIv'");
    view = finder.findRequiredView(source, R.id.funds_account_ll, "field 'fundsAccountLl'");
    target.fundsAccountLl = (LinearLayout) finder.castView(view, R.id.funds_account_ll, "field 'fundsAccountLl'");
    view = finder.findRequiredView(source, R.id.banquan_tv, "field 'banquanTv'");
    target.banquanTv = (TextView) finder.castView(view, R.id.banquan_tv, "field 'banquanTv'");
    view = finder.findRequiredView(source, R.id.sharedemo_view, "field 'sharedemoView'");
    target.sharedemoView = view;
    view = finder.findRequiredView(source, R.id.funds_account_View, "field 'fundsAccountView'");
    target.fundsAccountView = view;
    view = finder.findRequiredView(source, R.id.coin_purse_ll, "field 'coinPurseLl'");
    target.coinPurseLl = (LinearLayout) finder.castView(view, R.id.coin_purse_ll, "field 'coinPurseLl'");
    // redPacketIv is cast to GifImageView from the pl.droidsonroids.gif library, so the
    // red_packet_iv element in the layout must be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.red_packet_iv, "field 'redPacketIv'");
    target.redPacketIv = (GifImageView) finder.castView(view, R.id.red_packet_iv, "field 'redPacketIv'");
    view = finder.findRequiredView(source, R.id.coin_purse_view, "field 'coinPurseView'");
    target.coinPurseView = view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = (RelativeLayout) finder.castView(view, R.id.top_bar, "field 'topBar'");
    // The mask and guide views that follow are positioned in code by MainActivity.initGuideViews,
    // which needs each of them bound before it runs.
    view = finder.findRequiredView(source, R.id.mask_rl, "field 'maskRl'");
    target.maskRl = (RelativeLayout) finder.castView(view, R.id.mask_rl, "field 'maskRl'");
    view = finder.findRequiredView(source, R.id.guide_iv_1_member, "field 'guideIv1Member'");
    target.guideIv1Member = (ImageView) finder.castView(view, R.id.guide_iv_1_member, "field 'guideIv1Member'");
    view = finder.findRequiredView(source, R.id.guide_iv_1_owner, "field 'guideIv1Owner'");
    target.guideIv1Owner = (ImageView) finder.castView(view, R.id.guide_iv_1_owner, "field 'guideIv1Owner'");
    view = finder.findRequiredView(source, R.id.guide_iv_2, "field 'guideIv2'");
    target.guideIv2 = (ImageView) finder.castView(view, R.id.guide_iv_2, "field 'guideIv2'");
    view = finder.findRequiredView(source, R.id.guide_view_1_member, "field 'guideView1Member'");
    target.guideView1Member = view;
    view = finder.findRequiredView(source, R.id.guide_view_1_owner, "field 'guideView1Owner'");
    target.guideView1Owner = view;
    view = finder.findRequiredView(source, R.id.guide_view_2, "field 'guideView2'");
    target.guideView2 = view;
    // chainView and chainLl form another row/companion pair. MainActivity attaches its click
    // listener only to chainLl.
    view = finder.findRequiredView(source, R.id.chain_view, "field 'chainView'");
    target.chainView = view;
    view = finder.findRequiredView(source, R.id.chain_ll, "field 'chainLl'");
    target.chainLl = (LinearLayout) finder.castView(view, R.id.chain_ll, "field 'chainLl'");
    // This is the last lookup. A failure at any earlier line stops bind there: fields assigned
    // before it keep their views and the later fields stay null.
    view = finder.findRequiredView(source, R.id.mini_banner_pager, "field 'miniBannerPager'");
    target.miniBannerPager = (ViewPager) finder.castView(view, R.id.mini_banner_pager, "field 'miniBannerPager'");
  }

  /**
   * Drops every reference set in bind so the activity's views can be released. Each field assigned
   * in bind has a matching null here, so a field added to one method must also be added to the
   * other.
   */
  @Override
  public void unbind(T target) {
    target.slideshowView = null;
    target.buttongroupll = null;
    target.experienceAccountTipTv = null;
    target.userPortraitIv = null;
    target.actionbarTitle = null;
    target.content = null;
    target.leftTouxiangIv = null;
    target.leftStoreName = null;
    target.leftPhoneNum = null;
    target.vipImg = null;
    target.usermesll = null;
    target.mynongzill = null;
    target.managerinsidersView = null;
    target.managerinsiders = null;
    target.myshopvipView = null;
    target.textView3 = null;
    target.myshopvip = null;
    target.shezhill = null;
    target.printll = null;
    target.aboutll = null;
    target.shuoming = null;
    target.sharedemo = null;
    target.feedback = null;
    target.drawerSv = null;
    target.dl = null;
    target.mMoreButton = null;
    target.msgIv = null;
    target.yindaoSideId = null;
    target.yindaoId = null;
    target.yindaoBtn = null;
    target.msgRedDotIv = null;
    target.storeChangeIv = null;
    target.fundsAccountLl = null;
    target.banquanTv = null;
    target.sharedemoView = null;
    target.fundsAccountView = null;
    target.coinPurseLl = null;
    target.redPacketIv = null;
    target.coinPurseView = null;
    target.topBar = null;
    target.maskRl = null;
    target.guideIv1Member = null;
    target.guideIv1Owner = null;
    target.guideIv2 = null;
    target.guideView1Member = null;
    target.guideView1Owner = null;
    target.guideView2 = null;
    target.chainView = null;
    target.chainLl = null;
    target.miniBannerPager = null;
  }
}
