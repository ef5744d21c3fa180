/*
 * Shows one assistant's sales for a time window passed in the intent, in three tabs: a summary
 * panel, a return list and a paged collection list. onCreate reads userId and the millisecond
 * start and end times, wires the views, then asks three presenters for data; each presenter calls
 * back into its matching show method, and all three share showError. The radio group only toggles
 * visibility, so all three data sets load up front. Collection paging keeps its offset in
 * collecCount and uses the adapter's footer state to stop repeat or finished loads.
 */
package com.example.kingnew.report.business;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.AssistantGoodsOutInfoBean;
import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.myadapter.AssistantCollecAdapter;
import com.example.kingnew.myadapter.AssistantReturnAdapter;
import com.example.kingnew.present.PresenterAssistantCollecDetail;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.view.AssistantSalesReturnView;
import com.example.kingnew.view.AssistantSalesTotalView;
import com.example.kingnew.view.CollecDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import me.kingnew.zz.R;

/**
 * 一个店员在所选时间段内的销售汇总、退货明细和收款明细。
 */
public class AssistantSalesTotalActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        AssistantSalesTotalView, AssistantSalesReturnView, CollecDetailView {
    /**
     * Rows asked for per collection page; a reply shorter than this marks the last page.
     */
    private static final int PAGE_SIZE = 20;
    private String userId;
    private long startTime;
    private long endTime;
    private View salesTotalLl;
    private RecyclerView returnRv;
    private RecyclerView collecRv;
    private AssistantReturnAdapter returnAdapter;
    private AssistantCollecAdapter collecAdapter;
    private PresenterAssistantCollecDetail collecPresenter;
    /**
     * Number of collection rows received so far, sent as the offset of the next page request; it
     * grows only in showCollecDetails.
     */
    private int collecCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_sales_total);
        userId = getIntent().getStringExtra("userId");
        // Times arrive in milliseconds; a missing extra gives 0.
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("userName"));
        findViewById(R.id.id_btnback).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.tab_rg)).setOnCheckedChangeListener(this);
        salesTotalLl = findViewById(R.id.sales_total_ll);

        returnRv = (RecyclerView) findViewById(R.id.return_rv);
        returnRv.setLayoutManager(new LinearLayoutManager(context));
        returnAdapter = new AssistantReturnAdapter(context);
        returnRv.setAdapter(returnAdapter);
        // The decoration is given the same adapter, from which it takes the group headers it pins
        // while scrolling.
        returnRv.addItemDecoration(new StickyHeaderDecoration(returnAdapter));

        collecRv = (RecyclerView) findViewById(R.id.collec_rv);
        collecRv.setLayoutManager(new LinearLayoutManager(context));
        collecAdapter = new AssistantCollecAdapter(context);
        collecRv.setAdapter(collecAdapter);
        collecRv.addItemDecoration(new StickyHeaderDecoration(collecAdapter));
        collecRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // TheEnd means no more pages; Loading means a request is already out, so returning
                // here keeps further scroll events from sending the same offset twice.
                FooterView.FooterState state = collecAdapter.getFooterState(context);
                if (state == FooterView.FooterState.TheEnd || state == FooterView.FooterState.Loading) {
                    return;
                }
                // Setting Loading before the request blocks further triggers until
                // showCollecDetails or showError changes the footer again.
                collecAdapter.setFooterState(context, FooterView.FooterState.Loading);
                collecPresenter.requestCollecDetailData(userId, startTime, endTime, collecCount, PAGE_SIZE);
            }
        });
        // The first page is requested at the end of onCreate, so the footer starts in Loading and
        // scroll triggers are ignored until it returns.
        collecAdapter.setFooterState(context, FooterView.FooterState.Loading);

        // One parameter map serves the total and return requests; the times go as whole seconds in
        // strings, e.g. 90500 ms becomes "90".
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        params.put("userId", userId);
        params.put("startTime", (startTime / 1000) + "");
        params.put("endTime", (endTime / 1000) + "");
        // Presenters come from the activity's component, and each is handed this activity with
        // setView before its request is sent.
        PresenterAssistantSalesTotal totalPresenter = activityComponent.getPresenterAssistantSalesTotal();
        totalPresenter.setView(this);
        totalPresenter.requestSalesTotalData(params);
        PresenterAssistantSalesReturn returnPresenter = activityComponent.getPresenterAssistantSalesReturn();
        returnPresenter.setView(this);
        returnPresenter.requestSalesReturnData(params);
        collecPresenter = activityComponent.getPresenterAssistantCollecDetail();
        collecPresenter.setView(this);
        // Collection paging starts at offset 0; later pages come from the scroll listener with
        // collecCount as the offset.
        collecPresenter.requestCollecDetailData(userId, startTime, endTime, 0, PAGE_SIZE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each panel is visible only when its own button is the checked one, so one checked id
        // leaves one panel shown and the other two gone.
        salesTotalLl.setVisibility(checkedId == R.id.sales_total_rb ? View.VISIBLE : View.GONE);
        returnRv.setVisibility(checkedId == R.id.sales_return_rb ? View.VISIBLE : View.GONE);
        collecRv.setVisibility(checkedId == R.id.collec_rb ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the summary panel: each amount is formatted by NumberFormatUtil and followed by the
     * yuan unit, and the order count is shown as a plain number with an order unit.
     */
    @Override
    public void showSalesTotalData(AssistantGoodsOutInfoBean bean) {
        ((TextView) findViewById(R.id.sale_amount_tv)).setText(NumberFormatUtil.formatAmount(bean.getSaleAmount()) + " 元");
        ((TextView) findViewById(R.id.return_amount_tv)).setText(NumberFormatUtil.formatAmount(bean.getGoodsOutOrderReturnAmount()) + " 元");
        ((TextView) findViewById(R.id.sxe_tv)).setText(NumberFormatUtil.formatAmount(bean.getSXE()) + " 元");
        ((TextView) findViewById(R.id.profit_tv)).setText(NumberFormatUtil.formatAmount(bean.getProfit()) + " 元");
        ((TextView) findViewById(R.id.counts_tv)).setText(bean.getCounts() + " 单");
        ((TextView) findViewById(R.id.total_discount_tv)).setText(NumberFormatUtil.formatAmount(bean.getTotalDiscount()) + " 元");
        ((TextView) findViewById(R.id.total_collection_tv)).setText(NumberFormatUtil.formatAmount(bean.getTotalCollection()) + " 元");
        ((TextView) findViewById(R.id.cash_amount_tv)).setText(NumberFormatUtil.formatAmount(bean.getCashAmount()) + " 元");
        ((TextView) findViewById(R.id.scan_amount_tv)).setText(NumberFormatUtil.formatAmount(bean.getScanAmount()) + " 元");
    }

    @Override
    public void showSalesReturnData(List<AssistantOrderReturnBean> list) {
        // The whole return list is replaced, since returns come in one request without paging.
        returnAdapter.replaceAll(list);
    }

    @Override
    public void showCollecDetails(List<CollecDetailBean> list) {
        // A null or empty page means the previous page was the last one, so only the footer
        // changes and collecCount stays as it is.
        if (CollectionUtil.isEmpty(list)) {
            collecAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
            return;
        }
        collecAdapter.addAll(list);
        collecCount += list.size();
        // A short page ends paging; e.g. 12 rows with PAGE_SIZE 20 gives TheEnd, while exactly 20
        // rows leaves Normal so the next scroll asks again from the new offset.
        collecAdapter.setFooterState(context, list.size() < PAGE_SIZE ? FooterView.FooterState.TheEnd : FooterView.FooterState.Normal);
    }

    /**
     * Shared by all three presenters, so a failure in the total or return request also sets the
     * collection footer to NetWorkError; that state is not blocked by the scroll listener, so the
     * next scroll retries the page.
     */
    @Override
    public void showError(String msg) {
        hideLoading();
        collecAdapter.setFooterState(context, FooterView.FooterState.NetWorkError);
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            onBackPressed();
        }
    }
}
