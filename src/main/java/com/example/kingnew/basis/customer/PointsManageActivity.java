/*
 * Manages one customer's points, identified by the customerId extra. loadPoints sends two
 * independent requests, one for the balance shown in remainTv and one for the full detail list,
 * and their replies may arrive in either order. The add and exchange buttons both go through
 * addPointRecord, with type 2 or 3. After a successful record, the input is cleared and loadPoints
 * runs again, so the balance and the list show the change.
 */
package com.example.kingnew.basis.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.PointsDetailListBean;
import com.example.kingnew.myadapter.PointsDetailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.about.CustomerIntegralSetActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户积分：当前积分、积分明细，手工增加或兑换积分。
 */
public class PointsManageActivity extends BaseActivity {

    private String customerId;
    private TextView remainTv;
    private EditText pointsEt;
    private View noDataTv;
    private PointsDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_manage);
        customerId = getIntent().getStringExtra("customerId");
        remainTv = (TextView) findViewById(R.id.remain_tv);
        pointsEt = (EditText) findViewById(R.id.points_et);
        noDataTv = findViewById(R.id.no_data_tv);
        RecyclerView pointsRv = (RecyclerView) findViewById(R.id.points_rv);
        pointsRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PointsDetailAdapter(context);
        pointsRv.setAdapter(adapter);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.rule_btn).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);
        findViewById(R.id.exchange_btn).setOnClickListener(this);
        loadPoints();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rule_btn:
                startActivity(new Intent(context, CustomerIntegralSetActivity.class));
                break;
            case R.id.add_btn:
                addPointRecord(2);
                break;
            case R.id.exchange_btn:
                addPointRecord(3);
                break;
        }
    }

    /**
     * Builds a new map on each call, so loadPoints and addPointRecord can add their own keys
     * without affecting other requests.
     */
    private Map<String, Object> customerParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("customerId", customerId);
        return params;
    }

    private void loadPoints() {
        NetRequest.requestCommon("point", "get-point-overview", customerParams(), new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    // optInt yields 0 when remainPoint is missing, so the label then reads 0 分.
                    remainTv.setText("当前积分：" + new JSONObject(response).optInt("remainPoint") + " 分");
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                showToast(ErrorMessages.getErrorMessage(error, context));
            }
        });
        Map<String, Object> params = customerParams();
        params.put("start", 0);
        // Start 0 with the largest int as page size asks for every record in a single page.
        params.put("pageSize", Integer.MAX_VALUE);
        NetRequest.requestCommon("pointdetail", "get-point-detail-list", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    PointsDetailListBean bean = JsonUtil.fromJson3(response, PointsDetailListBean.class);
                    // A missing bean or list becomes an empty list, so the adapter is cleared and
                    // the no-data view is shown.
                    adapter.replaceAll(bean != null && bean.getList() != null ? bean.getList() : new ArrayList<PointsDetailListBean.ListBean>());
                    noDataTv.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                showToast(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    /**
     * @param type 2 增加积分，3 兑换积分（记为负数）
     */
    private void addPointRecord(int type) {
        String points = pointsEt.getText().toString().trim();
        // Empty input and values of 0 or less are refused with the same prompt before anything is
        // sent.
        if (TextUtils.isEmpty(points) || Integer.parseInt(points) <= 0) {
            showToast("请输入积分");
            return;
        }
        showLoading();
        Map<String, Object> params = customerParams();
        params.put("type", type);
        // Exchanges are sent as negatives: entering 50 sends -50 with type 3 and 50 with type 2.
        params.put("pointAmount", type == 3 ? -Integer.parseInt(points) : Integer.parseInt(points));
        // An empty JSON object is sent as the serviceContext value.
        params.put("serviceContext", "{}");
        NetRequest.requestCommon("pointdetail", "add-point-record", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    showToast("操作成功");
                    pointsEt.setText("");
                    // Reloads both the balance and the detail list. Only this request shows the
                    // loading indicator; loadPoints itself shows none.
                    loadPoints();
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "操作失败"));
            }
        });
    }
}
