/*
 * Connects the views of a GoodsitemListActivity to its fields and later releases them, using
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id in the source through
 * the Finder, casts it to the field's type and stores it directly in one of the target's
 * non-private fields. unbind sets each of those same fields back to null. bind can only succeed
 * after the layout holding these ids has been inflated, because every lookup uses
 * findRequiredView.
 */
package com.example.kingnew.basis.goodsitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomSearchEditTextNew;

import me.kingnew.zz.R;

/**
 * The type parameter lets subclasses of GoodsitemListActivity reuse this binder. The class sits in
 * the activity's package so it can write the activity's package-visible fields.
 */
public class GoodsitemListActivity$$ViewBinder<T extends GoodsitemListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field is resolved with findRequiredView, so an id that is missing from the inflated
   * layout fails here rather than leaving a null field. The "field '...'" text names the field in
   * that failure, and castView checks the found view against the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // The first two bindings go through the shared local view and rely on castView's generic
    // return type. The rest inline the lookup and cast explicitly, which has the same effect.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.add_goods_btn, "field 'addGoodsBtn'");
    target.addGoodsBtn = finder.castView(view, R.id.add_goods_btn, "field 'addGoodsBtn'");
    target.searchEt = (CustomSearchEditTextNew)finder.castView((View)finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
    target.selectTextTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.select_text_tv, "field 'selectTextTv'"), R.id.select_text_tv, "field 'selectTextTv'");
    target.arrowIv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'"), R.id.arrow_iv, "field 'arrowIv'");
    target.selectLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.select_ll, "field 'selectLl'"), R.id.select_ll, "field 'selectLl'");
    target.totalAccountTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.total_account_tv, "field 'totalAccountTv'"), R.id.total_account_tv, "field 'totalAccountTv'");
    // The field name and the id differ here (mRecyclerView and myrecylerview), so renaming either
    // one means changing both this line and the matching @Bind on the activity.
    target.mRecyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.myrecylerview, "field 'mRecyclerView'"), R.id.myrecylerview, "field 'mRecyclerView'");
    target.noDataIv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
    target.textView8 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView8, "field 'textView8'"), R.id.textView8, "field 'textView8'");
    target.whenNoGoodsSyncBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_goods_synchronize_when_no_goods, "field 'whenNoGoodsSyncBtn'"), R.id.btn_goods_synchronize_when_no_goods, "field 'whenNoGoodsSyncBtn'");
    target.collapseTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.collapse_tv, "field 'collapseTv'"), R.id.collapse_tv, "field 'collapseTv'");
    target.noGoodsLayoutContent = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.no_goods_layout_content, "field 'noGoodsLayoutContent'"), R.id.no_goods_layout_content, "field 'noGoodsLayoutContent'");
    target.noDataLl = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'"), R.id.no_data_ll, "field 'noDataLl'");
    target.noDataSv = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.no_data_sv, "field 'noDataSv'"), R.id.no_data_sv, "field 'noDataSv'");
    // The id spelling goositem_list_layout must match the layout resource and the @Bind on
    // goodsItemListLayout exactly.
    target.goodsItemListLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.goositem_list_layout, "field 'goodsItemListLayout'"), R.id.goositem_list_layout, "field 'goodsItemListLayout'");
    target.showDisableTb = (ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.show_disable_tb, "field 'showDisableTb'"), R.id.show_disable_tb, "field 'showDisableTb'");
    target.cleanBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.clean_btn, "field 'cleanBtn'"), R.id.clean_btn, "field 'cleanBtn'");
    target.confirmBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'"), R.id.confirm_btn, "field 'confirmBtn'");
    target.selectPopLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.select_pop_ll, "field 'selectPopLl'"), R.id.select_pop_ll, "field 'selectPopLl'");
    target.importGoodsBtn = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.import_goods_btn, "field 'importGoodsBtn'"), R.id.import_goods_btn, "field 'importGoodsBtn'");
    target.syncGoodsBtn = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.sync_goods_btn, "field 'syncGoodsBtn'"), R.id.sync_goods_btn, "field 'syncGoodsBtn'");
    target.btnAnimLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.btn_anim_ll, "field 'btnAnimLl'"), R.id.btn_anim_ll, "field 'btnAnimLl'");
    target.handIv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.hand_iv, "field 'handIv'"), R.id.hand_iv, "field 'handIv'");
    target.yindaoId = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.yindao_id, "field 'yindaoId'"), R.id.yindao_id, "field 'yindaoId'");
    target.categoryNameTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.category_name_tv, "field 'categoryNameTv'"), R.id.category_name_tv, "field 'categoryNameTv'");
    target.categoryNameLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.category_name_ll, "field 'categoryNameLl'"), R.id.category_name_ll, "field 'categoryNameLl'");
  }

  /**
   * Clears the same 27 fields that bind assigns, in the same order, so the activity stops holding
   * its views after unbinding. A field added to bind must also be added here.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.addGoodsBtn = null;
    target.searchEt = null;
    target.selectTextTv = null;
    target.arrowIv = null;
    target.selectLl = null;
    target.totalAccountTv = null;
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.textView8 = null;
    target.whenNoGoodsSyncBtn = null;
    target.collapseTv = null;
    target.noGoodsLayoutContent = null;
    target.noDataLl = null;
    target.noDataSv = null;
    target.goodsItemListLayout = null;
    target.showDisableTb = null;
    target.cleanBtn = null;
    target.confirmBtn = null;
    target.selectPopLl = null;
    target.importGoodsBtn = null;
    target.syncGoodsBtn = null;
    target.btnAnimLl = null;
    target.handIv = null;
    target.yindaoId = null;
    target.categoryNameTv = null;
    target.categoryNameLl = null;
  }
}
