/*
 * Wires the return-order list screen's widgets into the activity's fields for ButterKnife. bind
 * takes a finder and a source, looks up each view by its layout id, casts it to the field's
 * declared type and assigns it straight onto the target. unbind sets the same fields back to null.
 * The target class must declare every one of these fields with a matching type. bind has to run
 * before the target reads any field, which the activity does by calling ButterKnife.bind in
 * onCreate right after setContentView.
 */
package com.example.kingnew.goodsout.orderreturn;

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

import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.CustomSelectTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

public class GoodsoutorderreturnListActivity$$ViewBinder<T extends GoodsoutorderreturnListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails at bind
     * time rather than leaving a null field. The quoted text names the field in that failure
     * message. castView then converts the plain View to the field's type, for example
     * R.id.back_btn to Button.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        // The id, not the field name, decides which view is found: actionbar_add_bill is stored as
        // mAddButton, and goods_out_order_return_rv as mRecyclerView.
        view = finder.findRequiredView(source, R.id.actionbar_add_bill, "field 'mAddButton'");
        target.mAddButton = finder.castView(view, R.id.actionbar_add_bill, "field 'mAddButton'");
        view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = finder.findRequiredView(source, R.id.goods_out_order_return_rv, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.goods_out_order_return_rv, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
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
        view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
        target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        // selectPopEmptyView is declared as a plain View, so the found view is assigned without
        // castView.
        view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
        target.selectPopEmptyView = view;
        view = finder.findRequiredView(source, R.id.select_pop_bg, "field 'selectPopBg'");
        target.selectPopBg = finder.castView(view, R.id.select_pop_bg, "field 'selectPopBg'");
        view = finder.findRequiredView(source, R.id.search_bar_et, "field 'searchBarEt'");
        target.searchBarEt = finder.castView(view, R.id.search_bar_et, "field 'searchBarEt'");
        view = finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'");
        target.mainContentBg = finder.castView(view, R.id.main_content_bg, "field 'mainContentBg'");
        view = finder.findRequiredView(source, R.id.select_arrow_iv, "field 'selectArrowIv'");
        target.selectArrowIv = finder.castView(view, R.id.select_arrow_iv, "field 'selectArrowIv'");
        view = finder.findRequiredView(source, R.id.order_creator_ll, "field 'orderCreatorLl'");
        target.orderCreatorLl = finder.castView(view, R.id.order_creator_ll, "field 'orderCreatorLl'");
        view = finder.findRequiredView(source, R.id.order_creator_name_tv, "field 'orderCreatorNameTv'");
        target.orderCreatorNameTv = finder.castView(view, R.id.order_creator_name_tv, "field 'orderCreatorNameTv'");
        view = finder.findRequiredView(source, R.id.select_text_tv, "field 'selectTextTv'");
        target.selectTextTv = finder.castView(view, R.id.select_text_tv, "field 'selectTextTv'");
        view = finder.findRequiredView(source, R.id.account_text_tv, "field 'accountTextTv'");
        target.accountTextTv = finder.castView(view, R.id.account_text_tv, "field 'accountTextTv'");
        view = finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
        target.accountNumTv = finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");
        view = finder.findRequiredView(source, R.id.eye_iv, "field 'eyeIv'");
        target.eyeIv = finder.castView(view, R.id.eye_iv, "field 'eyeIv'");
    }

    /**
     * Clears every field that bind filled, so the target stops holding references to the views
     * after unbinding. Any target code that touches these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.mAddButton = null;
        target.noDataIv = null;
        target.mRecyclerView = null;
        target.ptrFrameLayout = null;
        target.showRevokedBtn = null;
        target.showRevokedLl = null;
        target.startTimeEt = null;
        target.endTimeEt = null;
        target.customerNameTv = null;
        target.customerNameLl = null;
        target.clearBtn = null;
        target.confirmBtn = null;
        target.selectPopEmptyView = null;
        target.selectPopBg = null;
        target.searchBarEt = null;
        target.mainContentBg = null;
        target.selectArrowIv = null;
        target.orderCreatorLl = null;
        target.orderCreatorNameTv = null;
        target.selectTextTv = null;
        target.accountTextTv = null;
        target.accountNumTv = null;
        target.eyeIv = null;
    }
}
