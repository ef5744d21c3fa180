/*
 * Shows the payment records of one goods-in order. onCreate binds the list, the empty-state view
 * and the back button, then loadRepayments asks the server for the repayments of the order id
 * passed in the intent. The response is checked for a server error, then each JSON record becomes
 * a two-line row: the formatted amount, and the date followed by the user name. The rows are shown
 * through a SimpleAdapter, and the empty-state view appears only when no rows came back.
 */
package com.example.kingnew.goodsin.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一张进货单的历次付款（还款）记录。
 */
public class FundDetailActivity extends BaseActivity {

    private ListView fundLv;
    private View noDataTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_detail);
        fundLv = (ListView) findViewById(R.id.fund_lv);
        noDataTv = findViewById(R.id.no_data_tv);
        findViewById(R.id.back_btn).setOnClickListener(this);
        loadRepayments();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    private void loadRepayments() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        // A missing orderId extra is sent as 0.
        params.put("orderId", getIntent().getLongExtra("orderId", 0));
        NetRequest.requestCommon("goodsinorder", "get-goods-in-repay-list", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    // A ServerException thrown here skips building the list, and its message is
                    // shown as a toast.
                    ServerException.checkResponse(response, context);
                    JSONArray records = new JSONArray(response);
                    List<Map<String, String>> rows = new ArrayList<>();
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = records.getJSONObject(i);
                        Map<String, String> row = new HashMap<>();
                        // A record without repayAmount is shown as a payment of 0, and a missing
                        // accountDate falls back to 0 through optLong.
                        row.put("amount", "付款 " + NumberFormatUtil.formatAmount(record.optString("repayAmount", "0")) + " 元");
                        row.put("info", DateFormats.formatDate(record.optLong("accountDate")) + "  " + record.optString("userName"));
                        rows.add(row);
                    }
                    fundLv.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                            new String[]{"amount", "info"}, new int[]{android.R.id.text1, android.R.id.text2}));
                    // The empty view shows only for a zero-length array and is hidden otherwise.
                    noDataTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    // A body that is not an array of JSON objects goes through the same onError
                    // path with the default message, so loading is hidden and a toast is shown.
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }
}
