/*
 * Looks up the views of GoodsSelectTransferStep1Activity by their layout ids, assigns them to the
 * activity's eleven annotated fields, and later sets those fields back to null.
 * ButterKnife.bind(this) in the activity's onCreate runs bind, so the fields are usable only after
 * that call. Adding or removing a bound field means changing bind and unbind together.
 */
package com.example.kingnew.repertory.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CustomSearchEditTextNew;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

public class GoodsSelectTransferStep1Activity$$ViewBinder<T extends com.example.kingnew.repertory.transfer.GoodsSelectTransferStep1Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to the declared type of its target field. If an id
   * is missing from the inflated layout, findRequiredView throws, and the quoted field name in the
   * message says which field failed. If the view has another type, castView fails in the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.search_keyword_et, "field 'searchKeywordEt'");
    target.searchKeywordEt = finder.castView(view, R.id.search_keyword_et, "field 'searchKeywordEt'");
    view = finder.findRequiredView(source, R.id.goodsitem_list_rv, "field 'goodsItemListRv'");
    target.goodsItemListRv = finder.castView(view, R.id.goodsitem_list_rv, "field 'goodsItemListRv'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    target.wholeLayout = finder.castView(view, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    // actionBar is declared as a plain View, so the found view is assigned without a cast.
    target.actionBar = view;
    view = finder.findRequiredView(source, R.id.transfer_from_store_name_tv, "field 'transferFromStoreNameTv'");
    target.transferFromStoreNameTv = finder.castView(view, R.id.transfer_from_store_name_tv, "field 'transferFromStoreNameTv'");
    view = finder.findRequiredView(source, R.id.transfer_to_store_name_tv, "field 'transferToStoreNameTv'");
    target.transferToStoreNameTv = finder.castView(view, R.id.transfer_to_store_name_tv, "field 'transferToStoreNameTv'");
    view = finder.findRequiredView(source, R.id.transfer_to_store_ll, "field 'transferToStoreLl'");
    target.transferToStoreLl = finder.castView(view, R.id.transfer_to_store_ll, "field 'transferToStoreLl'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Clears the same eleven fields that bind sets, so the activity stops holding references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.searchKeywordEt = null;
    target.goodsItemListRv = null;
    target.confirmBtn = null;
    target.wholeLayout = null;
    target.noDataIv = null;
    target.actionBar = null;
    target.transferFromStoreNameTv = null;
    target.transferToStoreNameTv = null;
    target.transferToStoreLl = null;
    target.refreshLayout = null;
  }
}
