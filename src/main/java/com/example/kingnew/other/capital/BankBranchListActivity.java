/*
 * Lists the branch names passed in as "bankBranchList". When a row is tapped, the chosen name is
 * returned as "selectedBankBranch" with RESULT_OK and the screen closes.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myadapter.SingleLineTextAdapter;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.List;

import me.kingnew.zz.R;

/**
 * 选择开户支行：点一行以 selectedBankBranch 返回。
 */
public class BankBranchListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_branch_list);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        RecyclerView listRv = (RecyclerView) findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(context));
        SingleLineTextAdapter adapter = new SingleLineTextAdapter();
        listRv.setAdapter(adapter);
        // The extra is cast to a list of strings without a check; when it is absent, the list
        // stays empty.
        List<String> branches = (List<String>) getIntent().getSerializableExtra("bankBranchList");
        if (branches != null) adapter.replaceAll(branches);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener<String>() {
            @Override
            public void onItemPositionClick(int position, String branch) {
                Intent data = new Intent();
                data.putExtra("selectedBankBranch", branch);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            // Back finishes without a result, so the caller sees RESULT_CANCELED.
            onBackPressed();
        }
    }
}
