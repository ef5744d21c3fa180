/*
 * Lists the group's scan-to-pay receipts and opens one receipt's detail screen on tap. onCreate
 * wires the list, its sticky headers and the click handler, then makes a single request.
 * loadReceipts either fills the adapter or swaps in the empty-state image. The tapped item's
 * streamId is the only data handed to ScanReceiptDetailActivity.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReceiptDetailsBean;
import com.example.kingnew.myadapter.ReceiptDetailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import me.kingnew.zz.R;

/**
 * 收款明细：扫码收款记录按日期分组，点一条看详情。
 */
public class ReceiptDetatilListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView listRv;
    /**
     * Shown instead of listRv when the server returns no receipts; the two visibilities are always
     * set together.
     */
    private View noDataIv;
    private ReceiptDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_detail_list);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        noDataIv = findViewById(R.id.no_data_iv);
        listRv = (RecyclerView) findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReceiptDetailAdapter(context);
        listRv.setAdapter(adapter);
        // The adapter is also the decoration's header source, so the sticky headers follow the
        // same item list the rows come from.
        listRv.addItemDecoration(new StickyHeaderDecoration(adapter));
        adapter.setOnItemClickListener(new ReceiptDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ReceiptDetailsBean details) {
                Intent intent = new Intent(context, ScanReceiptDetailActivity.class);
                // Only the stream id is passed to the detail screen.
                intent.putExtra("streamId", details.getStreamId());
                startActivity(intent);
            }
        });
        loadReceipts();
    }

    private void loadReceipts() {
        showLoading();
        // Only the group id is sent; there is no page parameter, so the whole list comes back in
        // one reply.
        Map<String, Object> params = new ArrayMap<>();
        params.put("groupId", AppState.groupId);
        NetRequest.requestCommon("fundsaccountstream", "get-he-ma-yun-pay-list", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    // The reply is parsed straight into a list; a null or empty result both count
                    // as no data.
                    List<ReceiptDetailsBean> list = JsonUtil.fromJson2(response, new TypeToken<List<ReceiptDetailsBean>>() {
                    }.getType());
                    if (CollectionUtil.isEmpty(list)) {
                        noDataIv.setVisibility(View.VISIBLE);
                        listRv.setVisibility(View.GONE);
                    } else {
                        adapter.replaceAll(list);
                        noDataIv.setVisibility(View.GONE);
                        listRv.setVisibility(View.VISIBLE);
                    }
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "加载失败"));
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
