/*
 * Hosts ChaOneFragment in search_container behind a back button, so this screen offers exactly
 * that fragment's keyword search.
 */
package com.example.kingnew.other.cha;

import android.os.Bundle;
import android.view.View;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

/**
 * 农资搜索页：与查农资的查询页同一个搜索。
 */
public class ChaSearchActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_search);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        // A plain commit is used because this runs in onCreate, before any state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, new ChaOneFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            onBackPressed();
        }
    }
}
