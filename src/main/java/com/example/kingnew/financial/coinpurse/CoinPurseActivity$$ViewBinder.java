/*
 * Binds the coin purse screen's fifteen view fields to the views in its layout by resource id, and
 * clears them again. bind runs every field through the same two steps: a required lookup, then a
 * cast to the field's type, writing straight into the target's package-visible fields. unbind sets
 * the same fifteen fields to null so the activity stops referencing its views. Each bind call
 * needs a source whose layout holds all of these ids, because every lookup is required.
 */
package com.example.kingnew.financial.coinpurse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ScrollViewWithRecycler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.kingnew.zz.R;

/**
 * The type parameter lets the same binder fill a CoinPurseActivity or any subclass of it, since it
 * only touches fields declared on CoinPurseActivity.
 */
public class CoinPurseActivity$$ViewBinder<T extends CoinPurseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches for views. A layout that lacks any one of these ids
     * makes findRequiredView fail, and the quoted field description goes into its message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The id and description go to both calls, so a missing view and a view of the wrong type
        // are both reported against the same field name.
        target.idBtnback = (Button) finder.castView((View) finder.findRequiredView(
                source, R.id.id_btnback, "field 'idBtnback'"),
                R.id.id_btnback, "field 'idBtnback'");
        target.btnGotoDaily = (Button) finder.castView((View) finder.findRequiredView(
                source, R.id.btn_goto_daily, "field 'btnGotoDaily'"),
                R.id.btn_goto_daily, "field 'btnGotoDaily'");
        target.withdrawalBtn = (Button) finder.castView((View) finder.findRequiredView(
                source, R.id.withdrawal_btn, "field 'withdrawalBtn'"),
                R.id.withdrawal_btn, "field 'withdrawalBtn'");
        target.withdrawalTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.withdrawal_tv, "field 'withdrawalTv'"),
                R.id.withdrawal_tv, "field 'withdrawalTv'");
        target.myCoinsTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.my_coins_tv, "field 'myCoinsTv'"),
                R.id.my_coins_tv, "field 'myCoinsTv'");
        target.accumulativeWithdrawalTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.accumulative_withdrawal_tv, "field 'accumulativeWithdrawalTv'"),
                R.id.accumulative_withdrawal_tv, "field 'accumulativeWithdrawalTv'");
        target.titleLeftRadio = (RadioButton) finder.castView((View) finder.findRequiredView(
                source, R.id.title_left_radio, "field 'titleLeftRadio'"),
                R.id.title_left_radio, "field 'titleLeftRadio'");
        target.titleRightRadio = (RadioButton) finder.castView((View) finder.findRequiredView(
                source, R.id.title_right_radio, "field 'titleRightRadio'"),
                R.id.title_right_radio, "field 'titleRightRadio'");
        target.titleRg = (RadioGroup) finder.castView((View) finder.findRequiredView(
                source, R.id.title_rg, "field 'titleRg'"),
                R.id.title_rg, "field 'titleRg'");
        target.profitLeftIc = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.profit_left_ic, "field 'profitLeftIc'"),
                R.id.profit_left_ic, "field 'profitLeftIc'");
        target.profitRightIc = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.profit_right_ic, "field 'profitRightIc'"),
                R.id.profit_right_ic, "field 'profitRightIc'");
        target.noDataIv = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.no_data_iv, "field 'noDataIv'"),
                R.id.no_data_iv, "field 'noDataIv'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.m_RecyclerView, "field 'mRecyclerView'"),
                R.id.m_RecyclerView, "field 'mRecyclerView'");
        target.ptrFrameLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'"),
                R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
        // The description string keeps the field's own spelling, scrollViewWithRecyler, so
        // messages point at the real field.
        target.scrollViewWithRecyler = (ScrollViewWithRecycler) finder.castView((View) finder.findRequiredView(
                source, R.id.scroll_view_with_recyler, "field 'scrollViewWithRecyler'"),
                R.id.scroll_view_with_recyler, "field 'scrollViewWithRecyler'");

    }

    /**
     * Clears exactly the fields that bind set, so after unbind any access to these views from the
     * activity reads null.
     */
    @Override
    public void unbind(final T target) {

        target.idBtnback = null;
        target.btnGotoDaily = null;
        target.withdrawalBtn = null;
        target.withdrawalTv = null;
        target.myCoinsTv = null;
        target.accumulativeWithdrawalTv = null;
        target.titleLeftRadio = null;
        target.titleRightRadio = null;
        target.titleRg = null;
        target.profitLeftIc = null;
        target.profitRightIc = null;
        target.noDataIv = null;
        target.mRecyclerView = null;
        target.ptrFrameLayout = null;
        target.scrollViewWithRecyler = null;

    }

}
