/*
 * Read-only view of a package. It hides the return price, the count editor and the buttons,
 * collapses the title area, and shows the package price, the subtotal and the count as read from
 * the intent.
 */
package com.example.kingnew.goodsout.order;

import android.text.TextUtils;
import android.view.View;

import com.example.kingnew.util.format.NumberFormatUtil;

public class GoodsOutPackageInfoActivity extends GoodsOutPackageBaseActivity {

    @Override
    protected void initComponent() {
        super.initComponent();
        packageOutReturnTv.setVisibility(View.GONE);
        packageOutReturnPriceEt.setVisibility(View.GONE);
        packageCountEditRl.setVisibility(View.GONE);
        btnLl.setVisibility(View.GONE);
        setCollapsed(true);
    }

    @Override
    protected void showPackageInfo() {
        super.showPackageInfo();
        packageQuantityTv.setText(TextUtils.concat("套餐价: ", NumberFormatUtil.formatQuantity(packagePrice), " 元/套"));
        // The subtotal is computed here from the parsed values, for example 12.5 × 3 = 37.5, since
        // this screen has no count watcher to set totalAmount.
        totalAmountTv.setText(TextUtils.concat("小计: ",
                NumberFormatUtil.formatQuantity(packagePrice * packageQuantity), " 元"));
        packageCountTv.setText(TextUtils.concat("数量: ", String.valueOf(packageQuantity), " 套"));
    }
}
