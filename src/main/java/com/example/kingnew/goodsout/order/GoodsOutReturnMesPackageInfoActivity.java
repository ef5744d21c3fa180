/*
 * Read-only view of a package return: it hides every editing control, collapses the panel and
 * shows the unit price, subtotal and quantity as plain text.
 */
package com.example.kingnew.goodsout.order;

import android.text.TextUtils;
import android.view.View;

import com.example.kingnew.util.format.NumberFormatUtil;

/**
 * 套餐退货 - 只读模式（不可编辑）
 */
public class GoodsOutReturnMesPackageInfoActivity extends GoodsOutPackageBaseActivity {

    @Override
    protected void initComponent() {
        super.initComponent();

        // 隐藏退货相关的控件
        packageOutReturnTv.setVisibility(View.GONE);
        packageOutReturnPriceEt.setVisibility(View.GONE);
        packageCountEditRl.setVisibility(View.GONE);
        btnLl.setVisibility(View.GONE);

        // Collapsed by default because there is nothing to edit in this mode.
        setCollapsed(true);
    }

    @Override
    protected void showPackageInfo() {
        super.showPackageInfo();

        // 只读模式下，显示为文本形式
        packageQuantityTv.setText(TextUtils.concat("套餐退货: ", NumberFormatUtil.formatAmount(packagePrice), " 元/套"));
        // The subtotal is worked out here as price times quantity, e.g. 10 per set times 2 sets
        // gives a formatted 20.
        totalAmountTv.setText(TextUtils.concat("小计: ", NumberFormatUtil.formatAmount(packagePrice * packageQuantity), " 元"));
        packageCountTv.setText(TextUtils.concat("数量: ", String.valueOf(packageQuantity), " 套"));
    }
}
