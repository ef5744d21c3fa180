/*
 * Opens the local public goods database and fills it from a bundled CSV when it has no rows. It
 * then searches it by name as the user types. The search box is given the caller's `goodsName`,
 * and setting that text triggers the first search. A list tap only records the goods item; confirm
 * returns it, and each new search clears it.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.LocalPublicGoodsAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import me.kingnew.dian.DaoMaster;
import me.kingnew.dian.DaoSession;
import me.kingnew.dian.LocalPublicGoods;
import me.kingnew.dian.LocalPublicGoodsDao;
import me.kingnew.zz.R;

import sytenor.watcher.SimpleTextWatcher;

/**
 * 从本地标准商品库（LocalPublicGoods，库文件 Constants.DB_NAME_PUBLICGOODS）按名称查找商品，选中后以 "LocalPublicGoods" 返回。
 */
public class PublicGoodsSelcetActivity extends BaseActivity {

    private EditText searchEt;
    private View noDataTv;
    private LocalPublicGoodsAdapter adapter;
    /**
     * The last tapped goods item. It is null until a tap and is reset by every search, so confirm
     * never returns an item from an earlier result list.
     */
    private LocalPublicGoods selectedGoods;
    private DaoSession publicGoodsSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_goods_select);
        openPublicGoods();
        searchEt = (EditText) findViewById(R.id.search_et);
        noDataTv = findViewById(R.id.no_data_tv);
        RecyclerView goodsRv = (RecyclerView) findViewById(R.id.goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LocalPublicGoodsAdapter(context);
        adapter.setOnItemClickListener(new LocalPublicGoodsAdapter.OnGoodsSelectListener() {
            @Override
            public void onGoodsSelected(LocalPublicGoods goods) {
                selectedGoods = goods;
            }
        });
        goodsRv.setAdapter(adapter);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        searchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        String goodsName = getIntent().getStringExtra("goodsName");
        // setText runs the search through the watcher
        searchEt.setText(goodsName == null ? "" : goodsName);
    }

    /**
     * 打开公共商品库；库为空时由随包资源 publicgoods05163.csv 导入（跳过表头，每行：商品名称,副单位,主单位,一级分类,二级分类,生产企业,省份,城市）
     */
    private void openPublicGoods() {
        publicGoodsSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, Constants.DB_NAME_PUBLICGOODS, null).getWritableDatabase()).newSession();
        // Any existing row skips the import, so the CSV is read only into an empty table.
        if (publicGoodsSession.queryBuilder(LocalPublicGoods.class).count() > 0) {
            return;
        }
        try {
            BufferedReader buffer = new BufferedReader(new InputStreamReader(getAssets().open("publicgoods05163.csv"), "UTF-8"));
            // The first line is the header and is discarded.
            buffer.readLine();
            String line;
            while ((line = buffer.readLine()) != null) {
                // Appending six commas and using limit -1 guarantees at least seven fields, so
                // indexes 0–5 exist even for short lines. For example, "Urea,bag" becomes
                // ["Urea","bag","","","","",""]. Only the first six columns are stored.
                String[] columns = (line + ",,,,,,").split(",", -1);
                // A null id lets greenDAO assign the key.
                publicGoodsSession.insert(new LocalPublicGoods(null, columns[0], columns[1], columns[2], columns[3], columns[4], columns[5]));
            }
            buffer.close();
        } catch (IOException e) {
            // Reading stops at the first I/O error; rows inserted before it stay in the table.
            showToast("公共商品库加载失败");
        }
    }

    private void search(String name) {
        List<LocalPublicGoods> goods = publicGoodsSession
                .queryBuilder(LocalPublicGoods.class)
                .where(LocalPublicGoodsDao.Properties.Goodsname.like("%" + name + "%"))
                .limit(200).list();
        selectedGoods = null;
        adapter.replaceAll(goods);
        // The no-data view shows exactly when the result list is empty.
        noDataTv.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.confirm_btn:
                // Confirm does nothing but warn until an item is tapped after the latest search.
                if (selectedGoods == null) {
                    showToast("请选择商品");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("LocalPublicGoods", selectedGoods);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
