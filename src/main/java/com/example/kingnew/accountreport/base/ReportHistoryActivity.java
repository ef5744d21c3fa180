/*
 * Shows a paged list of report history for the current store, fetched from the server twenty items
 * at a time. onCreate reads the launch source, sets up the list, then loads page 1 with a loading
 * dialog. Pull-to-refresh reloads page 1, and scrolling to the end asks for the next page. pageNo
 * is shared state: refreshData moves it before each request and every failure path moves it back,
 * so a failed page is asked for again. Each response chooses between the empty image and the list
 * and sets the footer to TheEnd or Normal.
 */
package com.example.kingnew.accountreport.base;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportHistoryBean;
import com.example.kingnew.myadapter.ReportHistoryAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * Description:上报历史
 */
public class ReportHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the request size; a page holding fewer items than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    private ReportHistoryAdapter adapter;
    private ArrayList<ReportHistoryBean> historyList = new ArrayList<>();
    /**
     * Starts at 1. It is advanced before a load-more request and stepped back when that request
     * fails.
     */
    private int pageNo = 1;
    private CommonDialog detailDialog;//显示详情的弹窗
    /**
     * Read from the launching Intent with a default of 0, then passed to the adapter and sent as a
     * request parameter.
     */
    private int source = 0;//来源，为0时点击条目显示详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_history);
        ButterKnife.bind(this);
        // Must run before setupList, because the adapter is built with source and the item click
        // checks it.
        readSource();
        setClickListeners();
        setupList();
        refreshData(true,true);
    }

    /**
     * Description 读取启动参数中的来源
     */
    private void readSource(){
        source = getIntent().getIntExtra("source",0);
    }

    /**
     * Description 初始化控件
     */
    private void setClickListeners() {
        backBtn.setOnClickListener(this);
    }

    /**
     * @Description 设置列表
     */
    private void setupList() {
        adapter = new ReportHistoryAdapter(context,source);
        listRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener<ReportHistoryBean>() {
            @Override
            public void onItemPositionClick(int position, ReportHistoryBean data) {
                //显示详情弹窗
                if(source==0)
                    showDetailDialog();
            }
        });

        //头部
        RefreshHeaderView header = new RefreshHeaderView(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(new RefreshHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull-down is judged on listRv itself rather than the content view passed in, so
                // a refresh starts only when the list can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshData(true, false);
            }
        });

        //加载更多
        listRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                //基本Footer的各种判断
                FooterView.FooterState footState = adapter.getFooterState(context);
                // Skip the scroll if every page is loaded or a page is already being fetched;
                // setting Loading first blocks repeat triggers until the response resets the
                // footer.
                if(footState == FooterView.FooterState.TheEnd) return;
                if(footState == FooterView.FooterState.Loading) return;
                adapter.setFooterState(context, FooterView.FooterState.Loading);

                refreshData(false, false);
            }
        });
    }

    /**
     * Description 刷新数据
     * @param isRefresh 是否从第一页重新加载
     * @param showLoading 是否显示加载框
     */
    private void refreshData(boolean isRefresh, boolean showLoading) {
        // For example, after pages 1 and 2 have loaded, a load-more asks for page 3, while a
        // refresh goes back to page 1.
        if(isRefresh) pageNo = 1;
        else pageNo++;
        if(showLoading) showLoading();
        fetchReportHistory();
    }

    /**
     * Description 获取上报历史数据
     */
    private void fetchReportHistory() {
        Map<String, Object> params   = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("source", source);
        params.put("pageNo", pageNo);
        params.put("size", PAGE_SIZE);
        NetRequest.requestCommonWithContext("report", "get-report-history", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    JSONObject jsonObject = new JSONObject(response);
                    // historyList is replaced by the latest page only; the adapter holds all rows
                    // shown so far.
                    historyList = JsonUtil.fromJson2(jsonObject.getString("data"), new TypeToken<List<ReportHistoryBean>>(){}.getType());
                    if(CollectionUtil.isEmpty(historyList)) {
                        // An empty first page means there is no history, so the image is shown; an
                        // empty later page only means paging is finished.
                        if(pageNo == 1) {
                            noDataIv.setVisibility(View.VISIBLE);
                            listRv.setVisibility(View.GONE);
                        } else adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                    }else {
                        if (pageNo == 1) {
                            noDataIv.setVisibility(View.GONE);
                            listRv.setVisibility(View.VISIBLE);
                            // Page 1 replaces every row, so a pull-to-refresh drops pages loaded
                            // earlier.
                            adapter.replaceAll(historyList);
                        } else adapter.addAll(historyList);
                        // With PAGE_SIZE 20, a page of 13 items sets TheEnd. A page of exactly 20
                        // leaves the footer Normal, so one more load is tried, and an empty result
                        // from it then sets TheEnd.
                        if(historyList.size() < PAGE_SIZE) //小于一页
                            adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                        else adapter.setFooterState(context, FooterView.FooterState.Normal);
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                    // Undo the increment so the same page is asked for next time; page 1 is never
                    // lowered below 1.
                    if(pageNo > 1) pageNo--;
                    adapter.setFooterState(context, FooterView.FooterState.Normal);
                } catch (Exception e) {
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, ErrorMessages.defaultMessage));
                    if(pageNo > 1) pageNo--;
                    adapter.setFooterState(context, FooterView.FooterState.Normal);
                    e.printStackTrace();
                } finally {
                    // Runs on every outcome of onSuccess, so both the loading dialog and the pull
                    // header are ended.
                    finishRefresh();
                }
            }

            @Override
            public void onError(String msg) {
                ErrorMessages.showToastOnContext(context, msg);
                // Same rollback as the parse failures, for a request that failed before any
                // response was handled.
                if(pageNo > 1) pageNo--;
                adapter.setFooterState(context, FooterView.FooterState.Normal);
                finishRefresh();
            }
        }, false);
    }

    /**
     * Description 显示详情
     */
    private void showDetailDialog() {
        // The dialog is built once and reused on later taps.
        if(detailDialog==null) {
            detailDialog = new CommonDialog();
            detailDialog.setTitle("详情");
            detailDialog.setContent((CharSequence) "上报数据明细请前往全国农药质量追溯系统查看。");
            detailDialog.setCancelBtnText("取消");
            detailDialog.setOkBtnText("确定");
        }
        // A second tap while the dialog is showing does nothing, so the same fragment instance is
        // not shown twice.
        if(detailDialog.isAdded()) return;
        DialogUtil.showDialogFragment(getSupportFragmentManager(), detailDialog, CommonDialog.TAG2);
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // Ends both indicators together, since a load may have been started by the dialog path or
        // by the pull gesture.
        hideLoading();
        refreshLayout.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
