/*
 * Shows the SMS top-up history one page at a time, fetched through a presenter that calls back
 * into showChargeHistory or showError. currentPage is the next page to request and advances only
 * after a full page. The adapter's footer state doubles as the guard that stops duplicate or
 * pointless requests when the list is scrolled to the bottom.
 */
package com.example.kingnew.other.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.myadapter.ChargeHistoryAdapter;
import com.example.kingnew.present.PresenterMesChargeHistory;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.view.MesChargeHistoryView;

import java.util.ArrayList;

import me.kingnew.zz.R;

/**
 * 短信充值记录，按页加载。
 */
public class MessageChargeHistoryActivity extends BaseActivity implements View.OnClickListener, MesChargeHistoryView {
    /**
     * Size of a full page; a shorter reply marks the last page.
     */
    private static final int PAGE_SIZE = 15;
    private PresenterMesChargeHistory presenter;
    private ChargeHistoryAdapter adapter;
    private View noDataIv;
    /**
     * Next page to ask for, starting at 1.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_charge_history);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        noDataIv = findViewById(R.id.no_data_iv);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.charge_history_rv);
        adapter = new ChargeHistoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                FooterView.FooterState state = adapter.getFooterState(context);
                // The list has ended or a request is in flight, so the call returns and fast
                // scrolling does not fire the same page twice.
                if (state == FooterView.FooterState.TheEnd || state == FooterView.FooterState.Loading) {
                    return;
                }
                adapter.setFooterState(context, FooterView.FooterState.Loading);
                presenter.onGetChargeHistory(currentPage, PAGE_SIZE);
            }
        });
        // Starting in Loading makes onLoadMore ignore scrolls until the first page answers.
        adapter.setFooterState(context, FooterView.FooterState.Loading);
        presenter = activityComponent.getPresenterMesChargeHistory();
        presenter.setView(this);
        showLoading();
        presenter.onGetChargeHistory(currentPage, PAGE_SIZE);
    }

    @Override
    public void showChargeHistory(ArrayList<MesChargeHistoryBean> list) {
        hideLoading();
        if (CollectionUtil.isEmpty(list)) {
            // Empty on the first page shows the empty-state image; empty on a later page only ends
            // the list.
            if (currentPage == 1) noDataIv.setVisibility(View.VISIBLE);
            adapter.setFooterState(context, FooterView.FooterState.TheEnd);
            return;
        }
        noDataIv.setVisibility(View.GONE);
        adapter.addAll(list);
        // E.g. 15 rows on page 1 move currentPage to 2 with footer Normal; 7 rows end the list and
        // leave the page unchanged.
        if (list.size() < PAGE_SIZE) {
            adapter.setFooterState(context, FooterView.FooterState.TheEnd);
        } else {
            adapter.setFooterState(context, FooterView.FooterState.Normal);
            currentPage++;
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // The error footer is neither TheEnd nor Loading, so the next scroll to the bottom retries
        // the same page, since currentPage was not advanced.
        adapter.setFooterState(context, FooterView.FooterState.NetWorkError);
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            onBackPressed();
        }
    }
}
