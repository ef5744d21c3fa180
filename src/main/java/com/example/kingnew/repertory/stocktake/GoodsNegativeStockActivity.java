/*
 * Reuses the full stock list screen for negative stock. After the parent setup it sets module to
 * 1, hides the selection bar, sets the title, and colours the action bar and status bar green.
 */
package com.example.kingnew.repertory.stocktake;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.kingnew.util.StatusBarHelper;

import me.kingnew.zz.R;

public class GoodsNegativeStockActivity extends GoodsAllStockActivityNew {
    @Override
    protected void initData() {
        super.initData();
        // Assigned after the parent's initData, so it replaces any module value set there.
        module = 1;
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        selectLayout.setVisibility(View.GONE);
        pagetitleTv.setText("负库存商品");
        actionBar.setBackgroundResource(R.color.home_green);
    }

    @Override
    protected void initStatusBar() {
        // On KitKat and newer the status bar is made translucent, so the green tint from
        // StatusBarHelper shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.home_green);
    }
}
