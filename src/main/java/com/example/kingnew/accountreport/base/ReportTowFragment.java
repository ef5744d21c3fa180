/*
 * Lists report data for the date range picked in the host ReportPreview1Activity, whose startDate
 * and endDate it reads and whose quick report button and loading indicator it drives.
 * Pull-to-refresh and the scroll-to-end listener both call loadData, which checks the dates and
 * then fetches the list in a single request. parseReportData replaces the list, marks every item
 * selected and records each dataId as true in selectionMap. Selection changes then arrive through
 * onItemSelected, and tapping a row opens ReportDataDetailsDialog for that item.
 */
package com.example.kingnew.accountreport.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportDataBean;
import com.example.kingnew.myadapter.ReportListAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.ReportDataDetailsDialog;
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
 * @desc 上报二阶界面--数据列表
 */
public class ReportTowFragment extends Fragment implements ReportListAdapter.OnReportSelectListener {

    /**
     * Source of the date range and of the shared loading indicator, and the Context for the
     * adapter, refresh header and every toast here.
     */
    private ReportPreview1Activity previewActivity;

    private ArrayList<ReportDataBean> reportList = new ArrayList<>();

    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    //适配器
    private ReportListAdapter adapter;


    //选中的
    public Map<Long, Boolean> selectionMap = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report_tow, container, false);
        ButterKnife.bind(this,view);
        // The host is cast to ReportPreview1Activity before initViews, which hands it to the
        // adapter and refresh views.
        previewActivity = (ReportPreview1Activity)getActivity();

        initViews();
        return view;
    }

    private void initViews() {


        adapter = new ReportListAdapter(previewActivity);

        listRv.setLayoutManager(new LinearLayoutManager(previewActivity, LinearLayoutManager.VERTICAL, false ));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(adapter);
        //设置监听
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener<ReportDataBean>() {
            @Override
            public void onItemPositionClick(int position, ReportDataBean item) {
                //一条上报数据
                Intent intent = new Intent(previewActivity, ReportDataDetailsDialog.class);
                // Type 2 and the tapped item go to the details screen, whose result returns under
                // REQUEST_CODE.
                intent.putExtra("type", 2);
                intent.putExtra("reportDataBean",item);
                startActivityForResult(intent, REQUEST_CODE);
            }

        });

        adapter.setListener(this);


        //PtrFrameLayout初始化设置
        refreshLayout.setHeaderView(new RefreshHeaderView(previewActivity));
        refreshLayout.addPtrUIHandler(new RefreshHeader(previewActivity, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads without showing the activity's loading indicator.
                loadData(true, false);

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }
        });

        //分页初始化设置
        listRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // TheEnd and Loading both stop here, so scroll events during a request or after
                // the list is shown start no new request.
                FooterView.FooterState state = adapter.getFooterState(previewActivity);
                if (state == FooterView.FooterState.TheEnd) { //没有更多数据
                    return;
                } else if (state == FooterView.FooterState.Loading) { //正在加载数据
                    return;
                }

                adapter.setFooterState(previewActivity, FooterView.FooterState.Loading);
                loadData(false, false);
            }
        });

    }

    public static final int REQUEST_CODE = 1;


    /**
     * isShowProgress decides whether showLoading runs before the request. When a date is missing,
     * the empty image is shown and the footer set to TheEnd instead, so scrolling starts nothing.
     */
    public void loadData(boolean isRefresh, boolean isShowProgress) {
        //更新按钮
        previewActivity.updateQuickReportButton();
        //时间选择有问题
        boolean problem = validateDateRange();
        if (!problem) {
            if (isShowProgress) {
                previewActivity.showLoading();
            }
            //请求数据
            requestReportData();
        } else {
            //数据为空
            noDataIv.setVisibility(View.VISIBLE);
            listRv.setVisibility(View.GONE);
            adapter.setFooterState(previewActivity, FooterView.FooterState.TheEnd);
        }
    }


    //验证时间选择
    public boolean validateDateRange() {
        // Ends any pull-to-refresh and hides loading before checking, so a missing date never
        // leaves a spinner running.
        this.finishRefresh();
        // Returns true when a date is missing: a start or end date of 0 counts as unset and shows
        // a toast, with the start checked first.
        if (previewActivity.startDate == 0) {
            ErrorMessages.showToastOnContext(previewActivity, "请选择开始时间");
            return true;
        }

        if (previewActivity.endDate == 0) {
            ErrorMessages.showToastOnContext(previewActivity, "请选择结束时间");
            return true;
        }
        return false;
    }



    private void requestReportData() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("pageNo", -1);
        params.put("size", -1);
        params.put("reportStartDate", previewActivity.startDate);
        params.put("reportEndDate", previewActivity.endDate);
        params.put("type", 2);
        NetRequest.requestCommonWithContext("report", "get-report-data", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // The response can arrive after onDestroyView has nulled the views; then only the
                // loading indicator is hidden and the response is dropped.
                if (refreshLayout == null) {
                    previewActivity.hideLoading();
                    return;
                }
                parseReportData(response);
            }

            @Override
            public void onError(String message) {
                ErrorMessages.showToastOnContext(previewActivity, message);
                previewActivity.hideLoading();
                // A Normal footer lets a later scroll to the end retry the request.
                adapter.setFooterState(previewActivity, FooterView.FooterState.Normal);
            }
        }, false);
    }


    //解析数据
    private void parseReportData(String response) {
        try {
            // Throws ServerException for a failed response; its message is toasted below and the
            // footer goes back to Normal so loading can be retried.
            ServerException.checkResponse(response, previewActivity);

            JSONObject obj = new JSONObject(response);
            reportList = ((ArrayList<ReportDataBean>) JsonUtil.fromJson2(obj.getString("data"),
                    new TypeToken<List<ReportDataBean>>() {
                    }.getType()));

            // Cleared so ids from an earlier load do not linger. Three loaded items give three
            // entries, all true, and two items sharing a dataId leave one entry.
            selectionMap.clear();

            for (int i = 0; i < reportList.size(); i++) {
                if(!selectionMap.containsKey(reportList.get(i).getDataId())) {
                    selectionMap.put(reportList.get(i).getDataId(), true);
                }else {
                    for (Long key : selectionMap.keySet()) {
                        selectionMap.put(key, true);
                    }
                }
                reportList.get(i).setSelected(true);
            }

            //更新按钮
            previewActivity.updateQuickReportButton();

            // An empty list only swaps which view is visible and leaves the adapter's old rows and
            // footer state as they were.
            if (CollectionUtil.isEmpty(reportList)) {
                noDataIv.setVisibility(View.VISIBLE);
                listRv.setVisibility(View.GONE);
            } else {
                noDataIv.setVisibility(View.GONE);
                listRv.setVisibility(View.VISIBLE);

                adapter.replaceAll(reportList);

                // TheEnd stops the scroll listener from requesting again once a filled list is
                // shown.
                adapter.setFooterState(previewActivity, FooterView.FooterState.TheEnd);
            }
        } catch (ServerException e) {

            ErrorMessages.showToastOnContext(previewActivity, e.getMessage());
            adapter.setFooterState(previewActivity, FooterView.FooterState.Normal);
        } catch (Exception e) {
            ErrorMessages.showToastOnContext(previewActivity,
                    ErrorMessages.getErrorMessageOrDefault(e.getMessage(), previewActivity, ErrorMessages.defaultMessage));
            adapter.setFooterState(previewActivity, FooterView.FooterState.Normal);
            e.printStackTrace();
        } finally {
            // Runs after success and after both kinds of failure, clearing the pull-to-refresh and
            // the loading indicator.
            this.finishRefresh();
        }

    }


    private void finishRefresh() {
        previewActivity.hideLoading();
        refreshLayout.refreshComplete();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the request callback tests before parsing.
        ButterKnife.unbind(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE: {
                ReportPreview1Activity activity = previewActivity;

                break;
            }
        }
    }


    @Override
    public void onItemSelected(int position, ReportDataBean item) {
        // Stores the item's current selected flag under its dataId, adding an entry for a new id,
        // then updates the button to match.
        if (item.isSelected()) {
            selectionMap.put(item.getDataId(), true);
        } else {
            selectionMap.put(item.getDataId(), false);
        }

        //更新按钮
        previewActivity.updateQuickReportButton();
    }
}
