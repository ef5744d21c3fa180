/*
 * Lists the store's loss reports and reloads them from the server on every resume. Each JSON
 * record is flattened into a Map row keyed the way DetailAdapter reads it. The same adapter also
 * feeds the StickyHeaderDecoration. Tapping a row opens GoodsfrmlossmesActivity with the row's id,
 * and the add button opens item selection flagged for a loss report.
 */
package com.example.kingnew.repertory.reportedloss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报损明细：按日期分组列出本店的报损单，点开看详情或撤销，右上角新开报损单。
 */
public class GoodsfrmlossListActivity extends BaseActivity {

    private DetailAdapter adapter;
    /**
     * Visible only when the last load returned no rows.
     */
    private View noDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsfrmloss_list);
        noDataIv = findViewById(R.id.no_data_iv);
        RecyclerView frmlossRv = (RecyclerView) findViewById(R.id.frmloss_rv);
        frmlossRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DetailAdapter(context);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener<Map<String, Object>>() {
            @Override
            public void onItemPositionClick(int position, Map<String, Object> item) {
                Intent intent = new Intent(context, GoodsfrmlossmesActivity.class);
                // The row stores frmLossId as a boxed Long from optLong, so this cast matches. A
                // record without the field gives 0.
                intent.putExtra("frmLossId", (Long) item.get("frmLossId"));
                startActivity(intent);
            }
        });
        frmlossRv.setAdapter(adapter);
        // Added after setAdapter; the decoration takes its headers from the same adapter instance.
        frmlossRv.addItemDecoration(new StickyHeaderDecoration(adapter));
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 新增或撤销报损单后回到这里都要刷新
        loadFrmLosses();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.add_btn:
                Intent intent = new Intent(context, GoodsitemSelectActivity.class);
                // The flag tells GoodsitemSelectActivity that the pick is for a loss report; a new
                // report shows up through the onResume reload.
                intent.putExtra("flag", Constants.TBMES_NUMBER_FRMLOSS);
                startActivity(intent);
                break;
        }
    }

    private void loadFrmLosses() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        // Start 0 with the largest int page size requests everything in one page. There is no
        // paging or appending: each load replaces the whole list.
        params.put("start", 0);
        params.put("pageSize", Integer.MAX_VALUE);
        NetRequest.requestCommon("goodsfrmloss", "get-goods-frm-loss-by-group-company-new", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    JSONArray losses = new JSONArray(response);
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (int i = 0; i < losses.length(); i++) {
                        JSONObject loss = losses.getJSONObject(i);
                        // optLong gives 0 for an absent date, and that 0 is then formatted like
                        // any other value.
                        long date = loss.optLong("frmLossDate");
                        Map<String, Object> row = new HashMap<>();
                        row.put("frmLossId", loss.optLong("frmLossId"));
                        row.put("date", DateFormats.formatDate(date));
                        // Keeps the formatted date-time from index 11 onward, while "date" holds
                        // formatDate's output for the same value.
                        row.put("orderDate", DateFormats.dateTimeFormat.format(date).substring(11));
                        row.put("Name", loss.optString("goodsName"));
                        // Quantity defaults to "0" before formatting. For example, quantity "3"
                        // with unit "箱" gives "报损：" plus the formatted 3, a space and "箱".
                        row.put("totalAmount", "报损：" + NumberFormatUtil.formatQuantity(loss.optString("quantity", "0")) + " " + loss.optString("primaryUnit"));
                        // orderStatus 2 为已撤销
                        row.put("show_pic", loss.optInt("orderStatus") == 2 ? R.drawable.yichexiao : R.drawable.kongbai);
                        rows.add(row);
                    }
                    // replaceAll runs even for an empty result, so stale rows are cleared before
                    // the empty-state view is shown.
                    adapter.replaceAll(rows);
                    noDataIv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    // A malformed body is reported through the same toast path as a network error,
                    // with the default message.
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                showToast(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }
}
