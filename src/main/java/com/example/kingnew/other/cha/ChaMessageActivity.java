/*
 * Displays one agricultural-input product from a JSON string passed as the response extra. The
 * registration number, name and maker go into text views and the active ingredients into a list.
 * Parsing and display happen once, in onCreate.
 */
package com.example.kingnew.other.cha;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SearchPesticidesDetailBean;
import com.example.kingnew.myadapter.CompositionAdapter;
import com.google.gson.Gson;

import me.kingnew.zz.R;

/**
 * 农资详情：登记证号、产品名称、生产企业和有效成分。
 */
public class ChaMessageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_message);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        RecyclerView compositionRv = (RecyclerView) findViewById(R.id.composition_rv);
        compositionRv.setLayoutManager(new LinearLayoutManager(context));
        CompositionAdapter adapter = new CompositionAdapter(context);
        compositionRv.setAdapter(adapter);
        // Gson returns null for a null string, so a missing extra, like missing data, leaves the
        // labels blank and the list empty instead of failing.
        SearchPesticidesDetailBean bean = new Gson().fromJson(getIntent().getStringExtra("response"), SearchPesticidesDetailBean.class);
        if (bean == null || bean.getData() == null) return;
        SearchPesticidesDetailBean.DataBean data = bean.getData();
        ((TextView) findViewById(R.id.registry_tv)).setText(data.getRegistry());
        ((TextView) findViewById(R.id.name_tv)).setText(data.getName());
        ((TextView) findViewById(R.id.company_tv)).setText(data.getCompany_name());
        // A missing ingredient array leaves the adapter empty.
        if (data.getIngredient() != null) adapter.replaceAll(data.getIngredient());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            onBackPressed();
        }
    }
}
