/*
 * Lists the current group's report data for the date range held by the parent
 * ReportPreview1Activity, which this fragment reads through activity. Each load marks every item
 * selected and records it in the public map selectIds. Item checkbox callbacks arrive in
 * onItemSelected and keep that map up to date, and the activity's quick-report button is updated
 * after each change. refreshData first ends any refresh in progress and checks both dates, then
 * sends one request with pageNo and size of -1. Pull-to-refresh and load-more both send that same
 * request, and the footer is set to TheEnd once data arrives.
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

import com.example.kingnew.javabean.ReportDataBean;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.myadapter.ReportDataAdapter;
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

public class ReportOneFragment extends Fragment implements ReportDataAdapter.OnReportItemListener {

    /**
     * Request code used to start the details screen; onActivityResult matches results on it.
     */
    public static final int REQUEST_CODE_DETAIL = 1;//数据详情
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    private ReportDataAdapter adapter;
    /**
     * Set in onCreateView. Supplies the date range, the loading dialog and the quick-report
     * button.
     */
    private ReportPreview1Activity activity;
    private ArrayList<ReportDataBean> reportDataList = new ArrayList<>();
    //数据id与是否选中
    public Map<Long,Boolean> selectIds = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_one, container, false);
        ButterKnife.bind(this, rootView);
        // The cast throws if the host is any other activity; it must come before setupList because
        // the adapter and list are built with activity.
        activity = (ReportPreview1Activity) getActivity();
        setupList();
        return rootView;
    }

    /**
     * @Description 设置列表
     */
    private void setupList() {
        adapter = new ReportDataAdapter(activity);
        listRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener<ReportDataBean>() {
            @Override
            public void onItemPositionClick(int position, ReportDataBean data) {
                //跳转详情
                Intent intent=new Intent(activity, ReportDataDetailsDialog.class);
                intent.putExtra("type",1);
                intent.putExtra("reportDataBean",data);
                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(intent,REQUEST_CODE_DETAIL);
            }
        });
        // Checkbox changes in rows come back to onItemSelected.
        adapter.setListener(this);

        //头部
        RefreshHeaderView header = new RefreshHeaderView(activity);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(new RefreshHeader(activity, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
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
                FooterView.FooterState footState = adapter.getFooterState(activity);
                // Ignore the scroll once all data is shown or a request is already running;
                // setting Loading blocks repeat triggers.
                if(footState == FooterView.FooterState.TheEnd) return;
                if(footState == FooterView.FooterState.Loading) return;
                adapter.setFooterState(activity, FooterView.FooterState.Loading);
                refreshData(false, false);
            }
        });
    }

    public void refreshData(boolean isRefresh, boolean showLoading) {
        // Called before the date check, so the button is updated even when no request is sent.
        activity.updateQuickReportButton();
        // With a date missing, the list is hidden and the footer set to TheEnd, so scrolling does
        // not retry before the dates are set.
        if (checkDatesMissing()){
            noDataIv.setVisibility(View.VISIBLE);
            listRv.setVisibility(View.GONE);
            adapter.setFooterState(activity,FooterView.FooterState.TheEnd);
            return;
        }
        if (showLoading)
            activity.showLoading();
        requestReportData();
    }

    /**
     * 结束刷新后检查是否缺少开始或结束时间
     */
    public boolean checkDatesMissing() {
        // Ends the loading dialog and the pull header first, so a refresh gesture stops even when
        // no request follows. A date of 0 counts as unset, and the start date is checked first, so
        // only one toast is shown.
        finishRefresh();
        if (activity.startDate == 0L) {
            ErrorMessages.showToastOnContext(activity, "请选择开始时间");
            return true;
        }
        if (activity.endDate == 0L) {
            ErrorMessages.showToastOnContext(activity, "请选择结束时间");
            return true;
        }
        return false;
    }


    /**
     * 请求上报数据
     */
    private void requestReportData() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        // The same fixed values are sent on every call, so a load-more repeats the full query
        // rather than asking for a further page.
        params.put("pageNo", -1);
        params.put("size", -1);
        params.put("reportStartDate", activity.startDate);
        params.put("reportEndDate", activity.endDate);
        params.put("type", 1);
        NetRequest.requestCommonWithContext("report", "get-report-data", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // refreshLayout is null after onDestroyView has unbound the views, so a late
                // response only hides the loading dialog and touches no view.
                if (refreshLayout == null) {
                    activity.hideLoading();
                    return;
                }
               handleReportResponse(response);
            }

            @Override
            public void onError(String msg) {
                ErrorMessages.showToastOnContext(activity, msg);
                // Normal lets a later scroll to the end try the request again.
                adapter.setFooterState(activity, FooterView.FooterState.Normal);
                activity.hideLoading();
            }
        }, false);
    }

    /**
     * 处理返回数据
     */
    private void handleReportResponse(String response) {
        try {
            ServerException.checkResponse(response,activity);
            JSONObject jsonObject =new JSONObject(response);
            // Beyond the server check, the code field must be 200 to use the data; any other value
            // shows the default message and leaves the list as it was.
            if(200 == jsonObject.optInt("code", 0)){
                reportDataList = JsonUtil.fromJson2(jsonObject.getString("data"), new TypeToken<List<ReportDataBean>>(){}.getType());
                // 默认全部选中
                selectIds.clear();
                for(int i = 0;i<reportDataList.size();i++){
                    // Each distinct dataId gets one entry set to true; a repeated id adds no
                    // entry, so items sharing an id share one flag.
                    if(!selectIds.containsKey(reportDataList.get(i).getDataId())){
                        selectIds.put(reportDataList.get(i).getDataId(),true);
                    }else{
                        for(Long key:selectIds.keySet()){
                            selectIds.put(key,true);
                        }
                    }
                    // The item is marked as well, so the adapter shows it checked.
                    reportDataList.get(i).setSelected(true);
                }
                // Runs after selectIds has been refilled, so the button reflects the new
                // selection.
                activity.updateQuickReportButton();
                if (CollectionUtil.isEmpty(reportDataList)){
                    //为空
                    noDataIv.setVisibility(View.VISIBLE);
                    listRv.setVisibility(View.GONE);
                }else {
                    noDataIv.setVisibility(View.GONE);
                    listRv.setVisibility(View.VISIBLE);
                    adapter.replaceAll(reportDataList);
                    // The whole result comes in one response, so the footer is set to TheEnd and
                    // load-more stops.
                    adapter.setFooterState(activity,FooterView.FooterState.TheEnd);
                }
            }else{
                ErrorMessages.showToastOnContext(activity,ErrorMessages.defaultMessage);
            }
        } catch (ServerException e) {
            ErrorMessages.showToastOnContext(activity,e.getMessage());
            // Normal lets scrolling trigger another attempt after a failed response.
            adapter.setFooterState(activity,FooterView.FooterState.Normal);
        } catch (Exception e){
            ErrorMessages.showToastOnContext(activity,ErrorMessages.getErrorMessageOrDefault(e.getMessage(),activity,ErrorMessages.defaultMessage));
            adapter.setFooterState(activity,FooterView.FooterState.Normal);
            e.printStackTrace();
        }finally {
            // Ends the loading dialog and the pull header on every outcome.
            finishRefresh();
        }
    }



    /**
     * 结束刷新
     */
    private void finishRefresh() {
        activity.hideLoading();
        refreshLayout.refreshComplete();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which the response callback checks before
        // touching views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_CODE_DETAIL:
                break;
        }

    }

    @Override
    public void onItemSelected(int position,ReportDataBean reportDataBean) {
        // Stores the item's current flag, so unchecking keeps the key with false rather than
        // removing it.
        if(reportDataBean.isSelected()){
            selectIds.put(reportDataBean.getDataId(),true);
        }else{
            selectIds.put(reportDataBean.getDataId(),false);
        }
        activity.updateQuickReportButton();
    }

}
