/*
 * Shows the funds-account transaction stream for the current group in a RecyclerView with sticky
 * group headers. One request fills the StreamAdapter on creation. An empty result switches to a
 * no-data image. Tapping a row opens the detail screen with that row's stream id.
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
import com.example.kingnew.javabean.StreamBean;
import com.example.kingnew.myadapter.StreamAdapter;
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
 * 资金账户明细：资金流水按日期分组，点一条看详情。
 */
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView listRv;
    private View noDataIv;
    private StreamAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        noDataIv = findViewById(R.id.no_data_iv);
        listRv = (RecyclerView) findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StreamAdapter(context);
        listRv.setAdapter(adapter);
        // The adapter instance that holds the rows also supplies the sticky headers, so both stay
        // in step after replaceAll.
        listRv.addItemDecoration(new StickyHeaderDecoration(adapter));
        adapter.setOnItemClickListener(new StreamAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StreamBean bean) {
                Intent intent = new Intent(context, ScanReceiptDetailActivity.class);
                // The cast stores the extra as a long rather than an int, whatever type
                // getStreamId returns.
                intent.putExtra("streamId", (long) bean.getStreamId());
                startActivity(intent);
            }
        });
        loadStreams();
    }

    private void loadStreams() {
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("groupId", AppState.groupId);
        NetRequest.requestCommon("fundsaccount", "get-funds-account-stream-list", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    List<StreamBean> list = JsonUtil.fromJson2(response, new TypeToken<List<StreamBean>>() {
                    }.getType());
                    // A null or empty list shows the no-data image and hides the list, without
                    // touching the adapter's contents.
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
                    // Non-server failures such as a parse error go to onError; if the message is
                    // not recognised, "加载失败" is shown.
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
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.id_btnback) {
            onBackPressed();
        }
    }
}
