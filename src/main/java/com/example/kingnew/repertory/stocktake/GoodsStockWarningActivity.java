package com.example.kingnew.repertory.stocktake;

import android.view.View;

public class GoodsStockWarningActivity extends GoodsAllStockActivityNew {
    @Override
    protected void initData() {
        super.initData();
        // Set after the parent's initData, so it replaces any value assigned there.
        module = 2;
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        selectLayout.setVisibility(View.GONE);
        pagetitleTv.setText("库存预警商品");
    }
}
