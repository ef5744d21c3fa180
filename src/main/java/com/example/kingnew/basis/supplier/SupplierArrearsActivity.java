/*
 * Lists a supplier's arrears documents, loaded from one of two server methods chosen by `from`.
 * The adapter reports each selection change through `onSelectionChanged`, which keeps the running
 * total and account ids in fields and shows them in the summary. The caller's earlier total and
 * ids are passed both to the adapter and to the first summary. Confirm returns whatever those
 * fields hold.
 */
package com.example.kingnew.basis.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ArrearsOrderBean;
import com.example.kingnew.myadapter.ArrearsAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

/**
 * 供应商欠款单据。from 1：为还款选择欠款单据，返回 totalBalanceAmount、accountIdList；
 * from 2：进货退货单冲抵的单据；from 3：一笔还款所还的单据。
 */
public class SupplierArrearsActivity extends BaseActivity implements ArrearsAdapter.OnArrearsSelectedListener {

    /**
     * It defaults to 1 when the extra is absent. Values 2 and 3 only change the title, the request
     * and, in the adapter, the rows.
     */
    private int from;
    private double totalBalanceAmount;
    /**
     * It is never null: a missing extra becomes an empty list. After the first selection change it
     * is the adapter's own list, not a copy.
     */
    private ArrayList<String> accountIdList;
    private TextView selectedTv;
    private View noDataTv;
    private ArrearsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_arrears);
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 1);
        totalBalanceAmount = intent.getDoubleExtra("totalBalanceAmount", 0);
        accountIdList = intent.getStringArrayListExtra("accountIdList");
        if (accountIdList == null) {
            accountIdList = new ArrayList<>();
        }
        selectedTv = (TextView) findViewById(R.id.selected_tv);
        noDataTv = findViewById(R.id.no_data_tv);
        RecyclerView arrearsRv = (RecyclerView) findViewById(R.id.arrears_rv);
        arrearsRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ArrearsAdapter(context, from, totalBalanceAmount, accountIdList);
        adapter.setOnItemClickListener(this);
        arrearsRv.setAdapter(adapter);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        if (from == 1) {
            findViewById(R.id.select_ll).setVisibility(View.VISIBLE);
            // This fills the summary with the caller's values before the adapter reports any
            // change.
            onSelectionChanged(totalBalanceAmount, accountIdList);
        } else {
            ((TextView) findViewById(R.id.title_tv)).setText(from == 2 ? "冲抵单据" : "还款单据");
        }
        loadArrears();
    }

    private void loadArrears() {
        showLoading();
        Intent intent = getIntent();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        // The supplier id is 0 when the extra is missing.
        params.put("supplierId", intent.getLongExtra("supplierId", 0));
        // From 1 and 3 use the same supplier arrears method; 3 adds `accountId`. From 2 switches
        // method and sends `orderId` instead. For example, from 3 with account 7 sends `groupId`,
        // `supplierId` and `accountId=7`. Any other value behaves like 1.
        String method = "get-supplier-arrears-list";
        if (from == 2) {
            method = "get-goods-in-return-arrears-list";
            params.put("orderId", intent.getLongExtra("orderId", 0));
        } else if (from == 3) {
            params.put("accountId", intent.getLongExtra("accountId", 0));
        }
        NetRequest.requestCommon("goodsinorder", method, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    List<ArrearsOrderBean> list = JsonUtil.fromJson2(response, new TypeToken<List<ArrearsOrderBean>>() {
                    }.getType());
                    // A null parse result becomes an empty list, so the no-data view appears.
                    adapter.replaceAll(list != null ? list : new ArrayList<ArrearsOrderBean>());
                    noDataTv.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    // A parse error goes through `onError`, so it shows the same kind of message
                    // as a network failure.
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

    @Override
    public void onSelectionChanged(double totalAmount, ArrayList<String> selectedAccountIds) {
        totalBalanceAmount = totalAmount;
        accountIdList = selectedAccountIds;
        // For example, two selected ids totalling 150 show "已选2单，共计 " plus the formatted 150 plus
        // " 元".
        selectedTv.setText("已选" + selectedAccountIds.size() + "单，共计 " + NumberFormatUtil.formatAmount(totalAmount) + " 元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.confirm_btn:
                Intent data = new Intent();
                // The values are returned for any `from`. Outside mode 1 they are the caller's
                // seeded values unless the adapter reported a change.
                data.putExtra("totalBalanceAmount", totalBalanceAmount);
                data.putStringArrayListExtra("accountIdList", accountIdList);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
