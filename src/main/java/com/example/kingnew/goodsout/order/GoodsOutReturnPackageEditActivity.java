/*
 * Editable package return: the screen shows a price field and a quantity field with step buttons,
 * and two text watchers copy their contents into packagePrice and packageQuantity and recompute
 * totalAmount. On confirm the quantity is checked against originalQuantity, and quantity, price
 * and total are placed in a RESULT_OK intent for the caller. The step buttons only set the field
 * text, so the watchers remain the single place where the fields and the total are updated.
 */
package com.example.kingnew.goodsout.order;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.util.BigDecimalUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.format.NumberFormatUtil;

import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

/**
 * 套餐退货 - 编辑模式（可编辑）
 */
public class GoodsOutReturnPackageEditActivity extends GoodsOutPackageBaseActivity {

    @Override
    protected void initComponent() {
        super.initComponent();

        // 显示退货相关的控件
        packageOutReturnTv.setVisibility(View.VISIBLE);
        packageOutReturnPriceEt.setVisibility(View.VISIBLE);
        packageCountEditRl.setVisibility(View.VISIBLE);
        btnLl.setVisibility(View.VISIBLE);

        // 设置金额输入框过滤器
        packageOutReturnPriceEt.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();

        // 数量变化监听
        packageCountEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-integer text counts as 0, so the subtotal drops to zero and confirm
                // rejects the quantity until it is fixed.
                packageQuantity = NumberFormatUtil.isInteger(s) ? Integer.parseInt(s.toString()) : 0;
                updateTotalAmount();
            }
        });

        // 单价变化监听
        packageOutReturnPriceEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Non-numeric text, including an empty field, gives a price of 0 rather than
                // throwing.
                packagePrice = NumberFormatUtil.isNumeric(s) ? Double.parseDouble(s.toString()) : 0;
                updateTotalAmount();
            }
        });
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean isOpen) {
        super.onKeyboardVisibilityChanged(isOpen);
        // 键盘收起时，恢复视图位置
        if (!isOpen) {
            // When the keyboard hides, any shift applied to the content view is animated back to
            // its resting position.
            getContentView().animate().translationY(0).start();
        }
    }

    @Override
    protected void showPackageInfo() {
        super.showPackageInfo();

        packageOutReturnTv.setText("套餐退货");
        packageOutReturnPriceEt.setText(NumberFormatUtil.formatAmount(packagePrice));
        packageQuantityTv.setText("元/套");
        // A quantity below 1 is raised to 1 before display, so the field never starts at 0.
        packageQuantity = packageQuantity < 1 ? 1 : packageQuantity;
        // Setting the text fires the quantity watcher, which recomputes the total; the explicit
        // call below covers the price set above as well.
        packageCountEt.setText(String.valueOf(packageQuantity));
        updateTotalAmount();
        updateConfirmButton();
    }

    private void updateTotalAmount() {
        // Subtotal is quantity times unit price, e.g. 3 sets at 12.5 gives 37.5, and it is stored
        // so returnResultData can send it.
        totalAmount = BigDecimalUtil.multiply2(packageQuantity, packagePrice);
        totalAmountTv.setText(TextUtils.concat("小计: ", NumberFormatUtil.formatAmount(totalAmount), " 元"));
    }

    @Override
    protected void readPackageFromIntent() {
        super.readPackageFromIntent();
    }

    @Override
    protected void decreaseCount() {
        // Stepping down stops at 1; the field text change then updates the total through the
        // watcher.
        packageQuantity = packageQuantity > 1 ? packageQuantity - 1 : 1;
        packageCountEt.setText(String.valueOf(packageQuantity));
    }

    @Override
    protected void increaseCount() {
        // No upper limit here; confirm compares the quantity with originalQuantity.
        packageQuantity++;
        packageCountEt.setText(String.valueOf(packageQuantity));
    }

    public void updateConfirmButton() {
        // Only for stores in these two regions, any item that GoodsItemHelper.isPesticideItem
        // accepts and that has an empty batchNumber disables confirm; everywhere else confirm is
        // always enabled.
        if (StoreManager.isShanghaiOrGuangdong()) {
            for (JSONObject object : goodsList) {
                if (GoodsItemHelper.isPesticideItem(object.optString("categoryName"), object.optString("categoryDescription")) && TextUtils.isEmpty(object.optString("batchNumber"))) {
                    confirmBtn.setEnabled(false);
                    return;
                }
            }
            confirmBtn.setEnabled(true);
        } else {
            confirmBtn.setEnabled(true);
        }
    }

    @Override
    protected void confirm() {
        if (packageQuantity < 1) {
            ErrorMessages.showToast("套餐数量不能小于1");
            return;
        }

        // A return may not exceed the quantity originally sold, e.g. 3 sold allows 1 to 3 sets.
        if (packageQuantity > originalQuantity) {
            ErrorMessages.showToast("退货数量不能大于销售数量");
            return;
        }

        // 返回结果给父Activity
        returnResultData();
        super.confirm();
    }

    private void returnResultData() {
        Intent result = new Intent();
        result.putExtra("packageQuantity", packageQuantity);
        result.putExtra("packagePrice", packagePrice);
        result.putExtra("totalAmount", totalAmount);
        setResult(RESULT_OK, result);
    }
}
