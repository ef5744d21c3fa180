/*
 * Warns that the sale quantity exceeds stock. 继续开单 saves the checkbox under
 * GoodsOutQuantityHintDialogCheckBox in PreferenceUtil's file and returns RESULT_OK. 去设置 opens
 * KingnewSetting and finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.user.KingnewSetting;
import com.example.kingnew.util.PreferenceUtil;

import me.kingnew.zz.R;

/**
 * 销售数量超过库存的提示（可勾选不再提醒）：继续则以 RESULT_OK 返回，另一按钮打开设置页。
 */
public class GoodsOutQuantityHintDialog extends BaseActivity {

    private CheckBox checkDialogBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout and buttons as PackageGoodsNegativeStockWarningDialog.
        setContentView(R.layout.fragment_package_goods_negative_stock_warning);
        ((TextView) findViewById(R.id.common_dialog_content)).setText(R.string.goods_out_quantity_alert);
        ((TextView) findViewById(R.id.common_dialog_cancel)).setText("继续开单");
        ((TextView) findViewById(R.id.common_dialog_ok)).setText("去设置");
        checkDialogBox = (CheckBox) findViewById(R.id.check_dialog_box);
        findViewById(R.id.common_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.common_dialog_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The roles are swapped relative to the ids: the cancel button continues, and the ok
        // button goes to settings.
        if (v.getId() == R.id.common_dialog_cancel) {
            // The checkbox is saved only on this button, so ticking it and then choosing settings
            // stores nothing.
            new PreferenceUtil(context).putBoolean("GoodsOutQuantityHintDialogCheckBox", checkDialogBox.isChecked());
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(context, KingnewSetting.class));
        }
        finish();
    }

    /**
     * Overridden empty, so whatever BaseActivity does in initStatusBar is skipped.
     */
    @Override
    protected void initStatusBar() {
    }
}
