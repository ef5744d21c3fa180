/*
 * Ranks goods for the selected time range by sales amount, profit, popularity or quantity, using
 * the same tab model as the customer ranking: each tab is a map of name, onSelect and
 * descendingOrder, and sortType indexes the selected one. The list adapter is told sortType when
 * it is created and on every switch to another tab. queryBySelectedTime posts the range and sort
 * and fills the adapter from the itemArray of a GoodsRankListBean, showing a no-data image when
 * nothing comes back.
 */
package com.example.kingnew.report.operationstate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.GoodsRankListBean;
import com.example.kingnew.myadapter.CommonRankCategoryAdapter;
import com.example.kingnew.myadapter.GoodsRankListAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 经营报表·商品：所选时间段内商品按销售额、利润、人气或销量排行。
 */
public class GoodsFragment extends OperationStatementFragment {
    /**
     * Tab labels; a label's index is the sortType value sent to the server and given to the list
     * adapter.
     */
    private static final String[] CATEGORIES = {"销售额", "利润", "人气", "销量"};
    private List<Map<String, Object>> categories = new ArrayList<>();
    private CommonRankCategoryAdapter categoryAdapter;
    private GoodsRankListAdapter goodsAdapter;
    private View noDataIv;
    private int sortType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_operation_goods, container, false);
        noDataIv = view.findViewById(R.id.no_data_iv);
        // Builds only the tabs that are missing, so a view created again for the same fragment
        // keeps the selection and each tab's order; first creation gives four descending tabs with
        // tab 0 selected.
        for (int i = categories.size(); i < CATEGORIES.length; i++) {
            Map<String, Object> category = new HashMap<>();
            category.put("name", CATEGORIES[i]);
            category.put("onSelect", i == sortType);
            category.put("descendingOrder", true);
            categories.add(category);
        }
        RecyclerView categoryRv = (RecyclerView) view.findViewById(R.id.category_rv);
        categoryRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CommonRankCategoryAdapter(activity);
        categoryAdapter.replaceAll(categories);
        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener() {
            @Override
            public void onItemPositionClick(int position, Object item) {
                Map<String, Object> category = categories.get(position);
                // Tapping the selected tab flips its order; tapping another tab moves the
                // selection and leaves each tab's own order flag unchanged.
                if (position == sortType) {
                    category.put("descendingOrder", !(boolean) category.get("descendingOrder"));
                } else {
                    categories.get(sortType).put("onSelect", false);
                    category.put("onSelect", true);
                    sortType = position;
                    // goodsAdapter is assigned later in onCreateView, but clicks only arrive once
                    // the view is shown, by which time it exists.
                    goodsAdapter.setSortType(sortType);
                }
                // The tab maps were changed in place, so the whole adapter is refreshed before the
                // current range is queried again.
                categoryAdapter.notifyDataSetChanged();
                queryBySelectedTime(startTime, endTime);
            }
        });
        categoryRv.setAdapter(categoryAdapter);
        RecyclerView goodsRv = (RecyclerView) view.findViewById(R.id.goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(activity));
        goodsAdapter = new GoodsRankListAdapter(activity);
        // The adapter starts with the same sortType as the tab row, 0 on first creation.
        goodsAdapter.setSortType(sortType);
        goodsRv.setAdapter(goodsAdapter);
        // A startTime of 0 means no range has been chosen yet, so the seven-day default is
        // applied; otherwise the stored range is queried again.
        if (startTime == 0) {
            onSevenDays();
        } else {
            queryBySelectedTime(startTime, endTime);
        }
        return view;
    }

    @Override
    public void queryBySelectedTime(long startTime, long finishTime) {
        super.queryBySelectedTime(startTime, finishTime);
        // goodsAdapter is null until onCreateView has built the list, so no request is sent before
        // then; onCreateView queries again after building it.
        if (goodsAdapter == null) return;
        showProgressIfSelected();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        // Times go as seconds in numeric form, e.g. 86400000 ms becomes 86400.
        params.put("startTime", startTime / 1000);
        params.put("endTime", finishTime / 1000);
        params.put("sortType", sortType);
        params.put("descending", categories.get(sortType).get("descendingOrder"));
        NetRequest.requestCommon("report", "get-operation-statement-for-item", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideProgressIfSelected();
                try {
                    ServerException.checkResponse(response, activity);
                    GoodsRankListBean bean = JsonUtil.fromJson3(response, GoodsRankListBean.class);
                    // A null bean or a null or empty item array becomes an empty list, so the
                    // adapter and the no-data image always get a value.
                    List<GoodsRankListBean.ItemArrayBean> items = bean == null ? null : bean.getItemArray();
                    if (CollectionUtil.isEmpty(items)) items = new ArrayList<>();
                    goodsAdapter.replaceAll(items);
                    noDataIv.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(activity, e.getMessage());
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideProgressIfSelected();
                ErrorMessages.showToastOnContext(activity, ErrorMessages.getErrorMessageOrDefault(error, activity, "获取数据失败"));
            }
        });
    }
}
