/*
 * Shows the store's business summary for today, the last 7 days or the last 30 days, with a line
 * of daily sales. The date tab calls one of the range callbacks, each of which calls loadProfile
 * with how many whole days before today the range starts; the custom-day option is hidden and its
 * callback does nothing. Seven days is selected and loaded in onCreate. loadProfile requests the
 * summary, fills the three totals and hands the daySales values with the range start to the line
 * chart.
 */
package com.example.kingnew.report.status;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.FoldLineViewGroup;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 经营概况：今日、近7天或近30天的销售额、利润、开单数和每日销售额走势。
 */
public class ProfileAndProfitActivity extends BaseActivity implements View.OnClickListener, CustomDateTab.OnDateTabChangeListener {
    private FoldLineViewGroup foldLineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_and_profit);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        foldLineView = (FoldLineViewGroup) findViewById(R.id.fold_line_view);
        CustomDateTab dateTab = (CustomDateTab) findViewById(R.id.date_select_tab);
        // Hidden, so only the three fixed ranges can be chosen.
        dateTab.getOtherDayRb().setVisibility(View.GONE);
        // The tab is set to seven days before the listener is attached, so this cannot fire the
        // activity's callback; the first load is made explicitly right after.
        dateTab.selectSevenDay();
        dateTab.setOnCheckChangeListener(this);
        onSevenDays();
    }

    @Override
    public void onToday() {
        loadProfile(0);
    }

    @Override
    public void onSevenDays() {
        // 6 days back plus today gives 7 days.
        loadProfile(6);
    }

    @Override
    public void onThirtyDays() {
        // 29 days back plus today gives 30 days.
        loadProfile(29);
    }

    @Override
    public void onOtherDays() {
    }

    /**
     * Loads the range from the start of the day daysBefore days ago to the end of today.
     */
    private void loadProfile(int daysBefore) {
        // Start of today minus whole days; e.g. daysBefore 6 moves back 6 × 86400000 ms. It is
        // final so the callback below can pass it to the chart.
        final long startTime = DateUtil.getDayStart(System.currentTimeMillis()) - daysBefore * 86400000L;
        // Last millisecond of today: day start plus one day minus 1, so after dividing by 1000 it
        // still falls within today.
        long endTime = DateUtil.getDayStart(System.currentTimeMillis()) + 86400000L - 1L;
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        params.put("startTime", startTime / 1000);
        params.put("endTime", endTime / 1000);
        NetRequest.requestCommon("report", "get-business-profile", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    JSONObject json = new JSONObject(response);
                    ((TextView) findViewById(R.id.sale_amount_tv)).setText(NumberFormatUtil.formatAmount(json.optDouble("saleAmount", 0)) + " 元");
                    ((TextView) findViewById(R.id.profit_tv)).setText(NumberFormatUtil.formatAmount(json.optDouble("profit", 0)) + " 元");
                    ((TextView) findViewById(R.id.counts_tv)).setText(json.optInt("counts") + " 单");
                    JSONArray daySales = json.optJSONArray("daySales");
                    // A missing daySales array gives an empty chart; missing or non-numeric
                    // entries count as 0.
                    double[] values = new double[daySales == null ? 0 : daySales.length()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = daySales.optDouble(i, 0);
                    }
                    foldLineView.setData(values, startTime);
                } catch (ServerException e) {
                    // A server-reported error shows its own message; any other failure goes
                    // through onError with its default text.
                    showToast(e.getMessage());
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "获取数据失败"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            onBackPressed();
        }
    }
}
