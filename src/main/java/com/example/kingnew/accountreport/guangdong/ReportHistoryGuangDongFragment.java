/*
 * Shows one paged list of report history in a pull-to-refresh frame and fetches it from the server
 * ten rows at a time. reportType comes from the fragment arguments in onAttach and is used both by
 * the adapter and as a request parameter. Each onResume and each pull reloads from page 1, while
 * scrolling to the footer requests the next page. parseResponse then replaces or appends rows and
 * sets the footer state, which also gates further load-more calls. showErrors, set by the hosting
 * activity, decides whether failures raise toasts.
 */
package com.example.kingnew.accountreport.guangdong;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.GetReportHistoryGDBean;
import com.example.kingnew.myadapter.ReportHistoryGuangDongAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

public class ReportHistoryGuangDongFragment extends Fragment {

    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    private ReportHistoryGuangDongAdapter adapter;
    private Activity activity;

    /**
     * Stays 0 when there are no arguments or they have no reportType.
     */
    private int reportType;
    /**
     * Next page to request. loadData resets it to 1 on a refresh, and the success callback
     * advances it by one after parsing, so after the first page it reads 2.
     */
    private int pageNo = 1;
    /**
     * Plain field, so it is not kept when the fragment is restored; the activity sets it again in
     * instantiateItem and on each page change.
     */
    private boolean showErrors;

    public boolean getShowErrors() {
        return showErrors;
    }

    public void setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
    }

    /**
     * Called when a fragment is first attached to its activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime and cast to BaseActivity in loadData, so the host must
        // be a BaseActivity.
        activity = (Activity) context;
        Bundle arguments = getArguments();
        if (arguments != null) {
            reportType = arguments.getInt("reportType", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_history_guangdong, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 with the loading indicator on every resume, which also covers the
        // first display.
        loadData(true, true);
    }

    private void initViews() {
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(activity));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(activity, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start depends only on the list, so pulling is refused until
                // the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull starts over from page 1 without the loading overlay.
                loadData(true, false);
            }
        });

        // The adapter receives the same reportType this fragment sends in its requests.
        adapter = new ReportHistoryGuangDongAdapter(reportType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        listRv.setLayoutManager(linearLayoutManager);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(adapter);

        listRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                FooterView.FooterState footerState = adapter.getFooterState(activity);

                // TheEnd means the last page came back short or empty, and Loading means a page
                // request is already in flight; either one stops a second request from starting.
                if (footerState == FooterView.FooterState.TheEnd) {
                    return;
                }

                if (footerState == FooterView.FooterState.Loading) {
                    return;
                }
                // Set before the request so repeated scroll callbacks hit the Loading check above;
                // onError returns it to Normal, and a page with rows sets Normal or TheEnd.
                adapter.setFooterState(activity, FooterView.FooterState.Loading);
                loadData(false, true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void loadData(boolean reset, boolean showLoading) {
        if (showLoading) ((BaseActivity) activity).showLoading();
        // A reset starts at 1; otherwise pageNo already holds the next page, advanced by the last
        // success.
        pageNo = reset ? 1 : pageNo;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("storeId", AppState.storeId);
        map.put("reportType", reportType);
        map.put("pageNo", pageNo);
        // A page size of 10 matches the threshold parseResponse uses to spot the last page.
        map.put("size", 10);
        String apiName = "";
        // The region read by the activity picks the endpoint: guangdong uses the gd name and
        // guangxi the gx name.
        if ("guangdong".equals(ReportHistoryGuangDongActivity.regionType)) {
            apiName = "get-report-history-gd";
        } else if ("guangxi".equals(ReportHistoryGuangDongActivity.regionType)) {
            apiName = "get-report-history-gx";
        }
        NetRequest.requestCommon("report", apiName, map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                ((BaseActivity) activity).hideLoading();
                // The view may already be unbound when the response arrives; returning here also
                // leaves pageNo unchanged.
                if (ptrFrameLayout == null) return;
                ptrFrameLayout.refreshComplete();
                try {
                    parseResponse(response);
                } catch (JSONException e) {

                    if (showErrors) ErrorMessages.showErrorToast(e.getMessage());
                }
                // Runs after parseResponse, which reads pageNo as the page just fetched; for
                // example, page 1 replaces the rows and pageNo then becomes 2.
                pageNo++;
            }

            @Override
            public void onError(String error) {
                ((BaseActivity) activity).hideLoading();
                // The toast is shown before the null check, so a page on screen reports the error
                // even if its view is already gone.
                if (showErrors) ErrorMessages.showErrorToast(error);
                if (ptrFrameLayout == null) return;
                ptrFrameLayout.refreshComplete();
                // Only a failed load-more leaves the footer in Loading; resetting it to Normal
                // lets the next scroll try again.
                if (adapter.getFooterState(activity) == FooterView.FooterState.Loading) {
                    adapter.setFooterState(activity, FooterView.FooterState.Normal);
                }
            }
        });
    }

    private void parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // Any other code takes the message branch, including a missing code, for which optInt
        // returns 0.
        if (jsonObject.optInt("code") == 200) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                if (array.length() > 0) {
                    listRv.setVisibility(View.VISIBLE);
                    noDataIv.setVisibility(View.GONE);

                    // The Gson type token keeps the element type, so the array becomes a list of
                    // GetReportHistoryGDBean.
                    List<GetReportHistoryGDBean> list = (List<GetReportHistoryGDBean>) JsonUtil.fromJson2(array.toString(), new TypeToken<List<GetReportHistoryGDBean>>() {
                    }.getType());

                    // pageNo still names the page just fetched, so 1 is a fresh load that replaces
                    // the rows and any higher number appends.
                    if (pageNo == 1) {
                        adapter.replaceAll(list);
                    } else {
                        adapter.addAll(list);
                    }

                    // A short page ends paging. For example, 7 rows sets the footer to TheEnd and
                    // stops load-more. A full page of 10 sets the footer to Normal so paging stays
                    // open, and the next request may return empty and reach showNoData.
                    if (array.length() < 10) {
                        adapter.setFooterState(activity, FooterView.FooterState.TheEnd);
                    } else {
                        adapter.setFooterState(activity, FooterView.FooterState.Normal);
                    }
                } else {
                    showNoData();
                }

            } else {
                showNoData();
            }
        } else {
            if (showErrors) {
                String optString = jsonObject.optString("msg");
                // Uses the server's msg, or the message ErrorMessages.getErrorMessage derives from
                // the whole response when msg is empty.
                ErrorMessages.showToast(TextUtils.isEmpty(optString) ? ErrorMessages.getErrorMessage(response, activity) : optString);
            }
        }
    }

    private void showNoData() {
        // An empty page after the first only ends paging and keeps the rows already shown; an
        // empty first page hides the list and shows the no-data image.
        if (pageNo > 1) {
            adapter.setFooterState(activity, FooterView.FooterState.TheEnd);
        } else {
            listRv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }
    }


}
