/*
 * Copies the selection screen's views from its layout into the fields of a
 * GoodsitemSelectActivity, and later drops them again. bind resolves each layout id through the
 * ButterKnife finder, checks that the view exists and has the field's type, and stores it on the
 * target. unbind sets the same fields back to null. bind can only work once the activity's content
 * view is set, so that every id resolves; the activity calls ButterKnife.bind(this) right after
 * setContentView for this reason.
 */
package com.example.kingnew.goodsout.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomSearchEditTextNew;

import me.kingnew.zz.R;

public class GoodsitemSelectActivity$$ViewBinder<T extends GoodsitemSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each statement looks up one id in source, which is the activity itself here. findRequiredView
   * throws when the id is not in the layout. castView throws when the view's class does not match
   * the field's declared type. The quoted "field '…'" text only feeds those error messages, so a
   * renamed field or id shows up in the exception at bind time rather than as a later
   * NullPointerException.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.backBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'"), R.id.id_btnback, "field 'backBtn'");
    target.addGoodsItemBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_goodsitem_goodsitemselect2, "field 'addGoodsItemBtn'"), R.id.add_goodsitem_goodsitemselect2, "field 'addGoodsItemBtn'");
    target.selectCategoryTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.selected_category_tv, "field 'selectCategoryTextView'"), R.id.selected_category_tv, "field 'selectCategoryTextView'");
    target.selectCategoryBtn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.category_select_btn, "field 'selectCategoryBtn'"), R.id.category_select_btn, "field 'selectCategoryBtn'");
    // The layout must hold a CustomSearchEditTextNew under this id; a plain EditText there would
    // make castView fail.
    target.searchEditText = (CustomSearchEditTextNew) finder.castView((View) finder.findRequiredView(source, R.id.goositem_list_search, "field 'searchEditText'"), R.id.goositem_list_search, "field 'searchEditText'");
    target.goodsItemRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.goodsitem_list_recyclerview, "field 'goodsItemRecyclerView'"), R.id.goodsitem_list_recyclerview, "field 'goodsItemRecyclerView'");
    target.shakeimage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shakeimage, "field 'shakeimage'"), R.id.shakeimage, "field 'shakeimage'");
    target.selectedItemCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.selected_item_count, "field 'selectedItemCountTV'"), R.id.selected_item_count, "field 'selectedItemCountTV'");
    target.addGoodsListBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.addgoodslist, "field 'addGoodsListBtn'"), R.id.addgoodslist, "field 'addGoodsListBtn'");
    target.gotoListBtn = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.gotoListBtn, "field 'gotoListBtn'"), R.id.gotoListBtn, "field 'gotoListBtn'");
    target.commitBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.addgoodsarrbtn, "field 'commitBtn'"), R.id.addgoodsarrbtn, "field 'commitBtn'");
    target.bottomButton = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_item_bottom, "field 'bottomButton'"), R.id.select_item_bottom, "field 'bottomButton'");
    target.startLoc = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.startLoc, "field 'startLoc'"), R.id.startLoc, "field 'startLoc'");
    target.contentFL = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_fl, "field 'contentFL'"), R.id.content_fl, "field 'contentFL'");
    target.wholeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_goodsitemselect2, "field 'wholeLayout'"), R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    target.ivUp = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'"), R.id.iv_up, "field 'ivUp'");
    target.tvTotalHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_hint, "field 'tvTotalHint'"), R.id.tv_total_hint, "field 'tvTotalHint'");
    target.yindaoId = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.yindao_id, "field 'yindaoId'"), R.id.yindao_id, "field 'yindaoId'");
    target.scanBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_scan_bar, "field 'scanBar'"), R.id.layout_scan_bar, "field 'scanBar'");
    target.toggleFlashlight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.toggle_flashlight, "field 'toggleFlashlight'"), R.id.toggle_flashlight, "field 'toggleFlashlight'");
    target.btnCloseScan = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_close_scan, "field 'btnCloseScan'"), R.id.btn_close_scan, "field 'btnCloseScan'");
    target.btnShowScan = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_show_scanbar, "field 'btnShowScan'"), R.id.btn_show_scanbar, "field 'btnShowScan'");
    target.flMyContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_my_container, "field 'flMyContainer'"), R.id.fl_my_container, "field 'flMyContainer'");
    // actionBar is declared as a plain View, so it is only looked up and needs no cast.
    target.actionBar = (View) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.customerNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.customer_name_tv, "field 'customerNameTv'"), R.id.customer_name_tv, "field 'customerNameTv'");
    target.customerAccountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.customer_account_tv, "field 'customerAccountTv'"), R.id.customer_account_tv, "field 'customerAccountTv'");
    target.customerSelectLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.customer_select_ll, "field 'customerSelectLl'"), R.id.customer_select_ll, "field 'customerSelectLl'");
  }

  /**
   * Clears every reference that bind set, so the target no longer holds the views or the window
   * behind them. Any use of these fields after this point sees null.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.addGoodsItemBtn = null;
    target.selectCategoryTextView = null;
    target.selectCategoryBtn = null;
    target.searchEditText = null;
    target.goodsItemRecyclerView = null;
    target.shakeimage = null;
    target.selectedItemCountTV = null;
    target.addGoodsListBtn = null;
    target.gotoListBtn = null;
    target.commitBtn = null;
    target.bottomButton = null;
    target.startLoc = null;
    target.contentFL = null;
    target.wholeLayout = null;
    target.ivUp = null;
    target.tvTotalHint = null;
    target.yindaoId = null;
    target.scanBar = null;
    target.toggleFlashlight = null;
    target.btnCloseScan = null;
    target.btnShowScan = null;
    target.flMyContainer = null;
    target.actionBar = null;
    target.customerNameTv = null;
    target.customerAccountTv = null;
    target.customerSelectLl = null;
  }
}
