/*
 * Connects the view fields of CapitalAccountActivity to its inflated layout and later releases
 * them. bind looks up each required id in the given source through the finder, casts the view to
 * the field's declared type and stores it on the target. unbind sets the same twenty-three fields
 * back to null. bind has to run after the layout is set and before any code reads these fields.
 * CapitalAccountActivity keeps that order by calling ButterKnife.bind(this) right after
 * setContentView in onCreate.
 */
package com.example.kingnew.other.capital;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.AccountConstructionView;

import me.kingnew.zz.R;

/**
 * The type parameter lets one binder fill any subclass of CapitalAccountActivity, because it only
 * touches fields declared on that class.
 */
public class CapitalAccountActivity$$ViewBinder<T extends CapitalAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required. If the id is absent from the source, findRequiredView fails
        // with an error quoting the field description string. castView uses the same string if the
        // found view is not of the declared type. Lookups run in field order, so the first failing
        // view stops the remaining assignments.
        target.idBackBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.id_back_btn,
                "field 'idBackBtn'"), R.id.id_back_btn, "field 'idBackBtn'");
        target.accountDetailBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.account_detail_btn,
                "field 'accountDetailBtn'"), R.id.account_detail_btn, "field 'accountDetailBtn'");
        target.todayCollectionTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.today_collection_tv, "field 'todayCollectionTv'"), R.id.today_collection_tv,
                "field 'todayCollectionTv'");
        target.cumulativeTotalAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.cumulative_total_amount_tv, "field 'cumulativeTotalAmountTv'"), R.id.cumulative_total_amount_tv,
                "field 'cumulativeTotalAmountTv'");
        target.stayBalanceAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.stay_balance_amount_tv, "field 'stayBalanceAmountTv'"), R.id.stay_balance_amount_tv,
                "field 'stayBalanceAmountTv'");
        target.explanationIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.explanation_iv,
                "field 'explanationIv'"), R.id.explanation_iv, "field 'explanationIv'");
        // noDataLl and openedLl are cast to ScrollView, so the layout must hold scroll views under
        // no_data_ll and opened_ll, and any other view type fails in castView.
        target.noDataLl = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_ll,
                "field 'noDataLl'"), R.id.no_data_ll, "field 'noDataLl'");
        target.historyBalanceTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.history_balance_tv, "field 'historyBalanceTv'"), R.id.history_balance_tv,
                "field 'historyBalanceTv'");
        target.historyBalanceLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.history_balance_ll, "field 'historyBalanceLl'"), R.id.history_balance_ll,
                "field 'historyBalanceLl'");
        target.balanceAccountTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.balance_account_tv, "field 'balanceAccountTv'"), R.id.balance_account_tv,
                "field 'balanceAccountTv'");
        target.balanceAccountLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.balance_account_ll, "field 'balanceAccountLl'"), R.id.balance_account_ll,
                "field 'balanceAccountLl'");
        target.openedLl = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.opened_ll,
                "field 'openedLl'"), R.id.opened_ll, "field 'openedLl'");
        target.balanceAccountBtn = (Button) finder.castView((View) finder.findRequiredView(source,
                R.id.balance_account_btn, "field 'balanceAccountBtn'"), R.id.balance_account_btn,
                "field 'balanceAccountBtn'");
        target.openAndHidden = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.open_and_hidden,
                "field 'openAndHidden'"), R.id.open_and_hidden, "field 'openAndHidden'");
        // totalAmountCollection is the custom AccountConstructionView. The activity later passes
        // it the WeChat, Alipay and other subtotals through setAmounts and flips their visibility
        // with setAmountsVisible.
        target.totalAmountCollection = (AccountConstructionView) finder.castView((View) finder.findRequiredView(source,
                R.id.total_amount_collection, "field 'totalAmountCollection'"), R.id.total_amount_collection,
                "field 'totalAmountCollection'");
        target.todayNumberTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_number_tv,
                "field 'todayNumberTv'"), R.id.today_number_tv, "field 'todayNumberTv'");
        target.todayCustomerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_customer_tv,
                "field 'todayCustomerTv'"), R.id.today_customer_tv, "field 'todayCustomerTv'");
        target.allContentLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.all_content_ll,
                "field 'allContentLl'"), R.id.all_content_ll, "field 'allContentLl'");
        target.ruleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rule_tv, "field 'ruleTv'"),
                R.id.rule_tv, "field 'ruleTv'");
        target.ruleCheckbox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.rule_checkbox,
                "field 'ruleCheckbox'"), R.id.rule_checkbox, "field 'ruleCheckbox'");
        target.ruleRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rule_rl,
                "field 'ruleRl'"), R.id.rule_rl, "field 'ruleRl'");
        target.refusedReseanTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.refused_resean_tv,
                "field 'refusedReseanTv'"), R.id.refused_resean_tv, "field 'refusedReseanTv'");
        target.refusedLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.refused_ll,
                "field 'refusedLl'"), R.id.refused_ll, "field 'refusedLl'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the view tree, and any code in the
        // activity that reads one of these views afterwards gets null.
        target.idBackBtn = null;
        target.accountDetailBtn = null;
        target.todayCollectionTv = null;
        target.cumulativeTotalAmountTv = null;
        target.stayBalanceAmountTv = null;
        target.explanationIv = null;
        target.noDataLl = null;
        target.historyBalanceTv = null;
        target.historyBalanceLl = null;
        target.balanceAccountTv = null;
        target.balanceAccountLl = null;
        target.openedLl = null;
        target.balanceAccountBtn = null;
        target.openAndHidden = null;
        target.totalAmountCollection = null;
        target.todayNumberTv = null;
        target.todayCustomerTv = null;
        target.allContentLl = null;
        target.ruleTv = null;
        target.ruleCheckbox = null;
        target.ruleRl = null;
        target.refusedReseanTv = null;
        target.refusedLl = null;
    }
}
