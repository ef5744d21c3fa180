/*
 * Fills the sales order list screen's view fields from its inflated layout and clears them again
 * when asked. bind looks up each view by resource id, casts it to the field's declared type, and
 * stores it straight into the target's package-visible field. unbind sets every one of those
 * fields back to null. bind must run before the target touches any of these fields. Once unbind
 * has run, each of the fields it clears reads as null.
 */
package com.example.kingnew.goodsout.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.BillTypeView;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.CustomSelectTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

/**
 * The type bound lets this binder serve the screen class or any subclass of it, since it writes
 * only fields that the screen class declares.
 */
public class GoodsoutListActivity$$ViewBinder<T extends GoodsoutListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup goes through findRequiredView, which in ButterKnife throws instead of returning
   * null when the id is absent. Each layout given to the target must therefore contain all of
   * these ids. The quoted text names the field in that error.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view under an id and then casts it to the type of the field it fills. A
    // view of another type fails at the cast, and the quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");

    view = finder.findRequiredView(source, R.id.id_addgoodsout, "field 'addgoodsount'");
    target.addgoodsount = finder.castView(view, R.id.id_addgoodsout, "field 'addgoodsount'");

    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbartitle'");
    target.actionbartitle = finder.castView(view, R.id.actionbar_title, "field 'actionbartitle'");

    view = finder.findRequiredView(source, R.id.select_text_tv, "field 'selectTextTv'");
    target.selectTextTv = finder.castView(view, R.id.select_text_tv, "field 'selectTextTv'");

    view = finder.findRequiredView(source, R.id.account_text_tv, "field 'accountTextTv'");
    target.accountTextTv = finder.castView(view, R.id.account_text_tv, "field 'accountTextTv'");

    view = finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
    target.accountNumTv = finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");

    view = finder.findRequiredView(source, R.id.goodsoutwushuju, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.goodsoutwushuju, "field 'noDataIv'");

    view = finder.findRequiredView(source, R.id.goods_out_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.goods_out_rv, "field 'mRecyclerView'");

    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");

    view = finder.findRequiredView(source, R.id.search_bar_et, "field 'searchBarEt'");
    target.searchBarEt = finder.castView(view, R.id.search_bar_et, "field 'searchBarEt'");

    view = finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'");
    target.mainContentBg = finder.castView(view, R.id.main_content_bg, "field 'mainContentBg'");

    view = finder.findRequiredView(source, R.id.show_revoked_btn, "field 'showRevokedBtn'");
    target.showRevokedBtn = finder.castView(view, R.id.show_revoked_btn, "field 'showRevokedBtn'");

    view = finder.findRequiredView(source, R.id.show_revoked_ll, "field 'showRevokedLl'");
    target.showRevokedLl = finder.castView(view, R.id.show_revoked_ll, "field 'showRevokedLl'");

    view = finder.findRequiredView(source, R.id.start_time_et, "field 'startTimeEt'");
    target.startTimeEt = finder.castView(view, R.id.start_time_et, "field 'startTimeEt'");

    view = finder.findRequiredView(source, R.id.end_time_et, "field 'endTimeEt'");
    target.endTimeEt = finder.castView(view, R.id.end_time_et, "field 'endTimeEt'");

    view = finder.findRequiredView(source, R.id.customer_name_tv, "field 'customerNameTv'");
    target.customerNameTv = finder.castView(view, R.id.customer_name_tv, "field 'customerNameTv'");

    view = finder.findRequiredView(source, R.id.customer_name_ll, "field 'customerNameLl'");
    target.customerNameLl = finder.castView(view, R.id.customer_name_ll, "field 'customerNameLl'");

    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");

    view = finder.findRequiredView(source, R.id.select_pop_bg, "field 'selectPopBg'");
    target.selectPopBg = finder.castView(view, R.id.select_pop_bg, "field 'selectPopBg'");

    view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
    // The field is declared as a plain View, so the looked-up view is stored without a cast.
    target.selectPopEmptyView = view;

    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
    target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");

    view = finder.findRequiredView(source, R.id.order_creator_ll, "field 'orderCreatorLl'");
    target.orderCreatorLl = finder.castView(view, R.id.order_creator_ll, "field 'orderCreatorLl'");

    view = finder.findRequiredView(source, R.id.order_creator_name_tv, "field 'orderCreatorNameTv'");
    target.orderCreatorNameTv = finder.castView(view, R.id.order_creator_name_tv, "field 'orderCreatorNameTv'");

    view = finder.findRequiredView(source, R.id.eye_iv, "field 'eyeIv'");
    target.eyeIv = finder.castView(view, R.id.eye_iv, "field 'eyeIv'");

    view = finder.findRequiredView(source, R.id.on_credit_type_tv, "field 'onCreditTypeTv'");
    target.onCreditTypeTv = finder.castView(view, R.id.on_credit_type_tv, "field 'onCreditTypeTv'");

    view = finder.findRequiredView(source, R.id.scan_type_tv, "field 'scanTypeTv'");
    target.scanTypeTv = finder.castView(view, R.id.scan_type_tv, "field 'scanTypeTv'");

    view = finder.findRequiredView(source, R.id.cash_type_tv, "field 'cashTypeTv'");
    target.cashTypeTv = finder.castView(view, R.id.cash_type_tv, "field 'cashTypeTv'");
  }

  /**
   * Clears the same fields that bind fills, dropping the target's references to the layout's
   * views. Any later access to them reads null until bind runs again.
   */
  public void unbind(T target) {
    target.backBtn = null;
    target.addgoodsount = null;
    target.actionbartitle = null;
    target.selectTextTv = null;
    target.accountTextTv = null;
    target.accountNumTv = null;
    target.noDataIv = null;
    target.mRecyclerView = null;
    target.ptrFrameLayout = null;
    target.searchBarEt = null;
    target.mainContentBg = null;
    target.showRevokedBtn = null;
    target.showRevokedLl = null;
    target.startTimeEt = null;
    target.endTimeEt = null;
    target.customerNameTv = null;
    target.customerNameLl = null;
    target.confirmBtn = null;
    target.selectPopBg = null;
    target.selectPopEmptyView = null;
    target.clearBtn = null;
    target.orderCreatorLl = null;
    target.orderCreatorNameTv = null;
    target.eyeIv = null;
    target.onCreditTypeTv = null;
    target.scanTypeTv = null;
    target.cashTypeTv = null;
  }
}
