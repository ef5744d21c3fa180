/*
 * Binds the stock-list screen's views to the fields of GoodsAllStockActivityNew and releases them
 * again. The binder's bind method runs against the activity's inflated layout and looks up each
 * view by resource id. Each found view is stored in the matching field of the target, cast to that
 * field's declared type. The unbind method later clears every field that bind set. The activity
 * depends on bind having run before it touches any of these fields, and must not use them after
 * unbind.
 */
package com.example.kingnew.repertory.stocktake;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomSearchEditTextNew;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

/**
 * The type bound T is the activity or a subclass of it. The binder writes the target's fields
 * directly, so those fields cannot be private, and this class must stay in the same package as the
 * activity.
 */
public class GoodsAllStockActivityNew$$ViewBinder<T extends com.example.kingnew.repertory.stocktake.GoodsAllStockActivityNew> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required. If the layout lacks an id, the finder fails, and the quoted string
   * names the field in that error. Each view is then cast to the type of the field it fills, for
   * example a TextView or a PtrFrameLayout. Adding a field to the activity means adding both a
   * lookup here and a matching null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.new_btn, "field 'newBtn'");
    target.newBtn = finder.castView(view, R.id.new_btn, "field 'newBtn'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.shaixuantext, "field 'shaixuantext'");
    target.shaixuantext = finder.castView(view, R.id.shaixuantext, "field 'shaixuantext'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.selectll, "field 'selectll'");
    target.selectll = finder.castView(view, R.id.selectll, "field 'selectll'");
    view = finder.findRequiredView(source, R.id.myrecylerview, "field 'myrecylerview'");
    target.myrecylerview = finder.castView(view, R.id.myrecylerview, "field 'myrecylerview'");
    view = finder.findRequiredView(source, R.id.goodsstocktakelistwushuju, "field 'goodsstocktakelistwushuju'");
    target.goodsstocktakelistwushuju = finder.castView(view, R.id.goodsstocktakelistwushuju, "field 'goodsstocktakelistwushuju'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.toggleButton, "field 'toggleButton'");
    target.toggleButton = finder.castView(view, R.id.toggleButton, "field 'toggleButton'");
    view = finder.findRequiredView(source, R.id.show_disabled_goods_rl, "field 'showDisabledGoodsRl'");
    target.showDisabledGoodsRl = finder.castView(view, R.id.show_disabled_goods_rl, "field 'showDisabledGoodsRl'");
    view = finder.findRequiredView(source, R.id.goodsitemname, "field 'goodsitemname'");
    target.goodsitemname = finder.castView(view, R.id.goodsitemname, "field 'goodsitemname'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.suppliername, "field 'suppliername'");
    target.suppliername = finder.castView(view, R.id.suppliername, "field 'suppliername'");
    view = finder.findRequiredView(source, R.id.suppliernamell, "field 'suppliernamell'");
    target.suppliernamell = finder.castView(view, R.id.suppliernamell, "field 'suppliernamell'");
    view = finder.findRequiredView(source, R.id.btn_clean, "field 'btnClean'");
    target.btnClean = finder.castView(view, R.id.btn_clean, "field 'btnClean'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.allstockselect, "field 'allstockselect'");
    target.allstockselect = finder.castView(view, R.id.allstockselect, "field 'allstockselect'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.all_stock_list, "field 'allStockList'");
    target.allStockList = finder.castView(view, R.id.all_stock_list, "field 'allStockList'");
    view = finder.findRequiredView(source, R.id.cost_num_tv, "field 'costNumTv'");
    target.costNumTv = finder.castView(view, R.id.cost_num_tv, "field 'costNumTv'");
    // The field named pagetitleTv is filled from the actionbar_title id, so the field name and the
    // id name differ here.
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'pagetitleTv'");
    target.pagetitleTv = finder.castView(view, R.id.actionbar_title, "field 'pagetitleTv'");
    view = finder.findRequiredView(source, R.id.cost_num_hint_tv, "field 'costNumHintTv'");
    target.costNumHintTv = finder.castView(view, R.id.cost_num_hint_tv, "field 'costNumHintTv'");
    view = finder.findRequiredView(source, R.id.negative_hint_tv, "field 'negativeHintTv'");
    target.negativeHintTv = finder.castView(view, R.id.negative_hint_tv, "field 'negativeHintTv'");
    view = finder.findRequiredView(source, R.id.stock_warning_hint_tv, "field 'stockWarningHintTv'");
    target.stockWarningHintTv = finder.castView(view, R.id.stock_warning_hint_tv, "field 'stockWarningHintTv'");
    view = finder.findRequiredView(source, R.id.negative_tv, "field 'negativeTv'");
    target.negativeTv = finder.castView(view, R.id.negative_tv, "field 'negativeTv'");
    view = finder.findRequiredView(source, R.id.stock_warning_tv, "field 'stockWarningTv'");
    target.stockWarningTv = finder.castView(view, R.id.stock_warning_tv, "field 'stockWarningTv'");
    view = finder.findRequiredView(source, R.id.order_tv, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.order_tv, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.order_iv, "field 'orderIv'");
    target.orderIv = finder.castView(view, R.id.order_iv, "field 'orderIv'");
    view = finder.findRequiredView(source, R.id.order_ll, "field 'orderLl'");
    target.orderLl = finder.castView(view, R.id.order_ll, "field 'orderLl'");
    view = finder.findRequiredView(source, R.id.select_layout, "field 'selectLayout'");
    target.selectLayout = finder.castView(view, R.id.select_layout, "field 'selectLayout'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    // The divideLine and selectPopEmptyView fields are declared as plain View, so the found view
    // is assigned without a cast.
    view = finder.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.divideLine = view;
    view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
    target.selectPopEmptyView = view;
  }

  /**
   * Sets to null every one of the fields that bind assigns, so the target no longer holds
   * references to views from a layout that has been torn down.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.newBtn = null;
    target.searchEt = null;
    target.shaixuantext = null;
    target.ivArrow = null;
    target.selectll = null;
    target.myrecylerview = null;
    target.goodsstocktakelistwushuju = null;
    target.refreshLayout = null;
    target.toggleButton = null;
    target.showDisabledGoodsRl = null;
    target.goodsitemname = null;
    target.goodsitemll = null;
    target.suppliername = null;
    target.suppliernamell = null;
    target.btnClean = null;
    target.btnConfirm = null;
    target.allstockselect = null;
    target.content = null;
    target.allStockList = null;
    target.costNumTv = null;
    target.pagetitleTv = null;
    target.costNumHintTv = null;
    target.negativeHintTv = null;
    target.stockWarningHintTv = null;
    target.negativeTv = null;
    target.stockWarningTv = null;
    target.orderTv = null;
    target.orderIv = null;
    target.orderLl = null;
    target.selectLayout = null;
    target.actionBar = null;
    target.divideLine = null;
    target.selectPopEmptyView = null;
  }
}
