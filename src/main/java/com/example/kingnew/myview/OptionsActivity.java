/*
 * Menu activity that returns the chosen entry to its caller as a result. Each entry finishes with
 * RESULT_OK and a clickFlag extra. Tapping the background or pressing back finishes without
 * setting a result. Both exits go through onBackPressed, which finishes with no transition
 * animation.
 */
package com.example.kingnew.myview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.AppState;

import me.kingnew.zz.R;

/**
 * 主页右上角"+"菜单。选中一项时以 RESULT_OK 返回 clickFlag（1078 农药台账上报，1037 库存调拨），
 * 点空白处关闭
 */
public class OptionsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        findViewById(R.id.options_bg).setOnClickListener(this);
        findViewById(R.id.report_platform_tv).setOnClickListener(this);
        findViewById(R.id.stock_transfer_tv).setOnClickListener(this);
        // Like the home grid, only owners get the report entry.
        if (!AppState.storeOwner) {
            findViewById(R.id.report_platform_tv).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_platform_tv:
                finishWithFlag(1078);
                break;
            case R.id.stock_transfer_tv:
                finishWithFlag(1037);
                break;
            case R.id.options_bg:
                onBackPressed();
                break;
        }
    }

    private void finishWithFlag(int clickFlag) {
        Intent data = new Intent();
        // The result has to be set before onBackPressed calls finish, or the caller would not
        // receive it.
        data.putExtra("clickFlag", clickFlag);
        setResult(RESULT_OK, data);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Zero for both animations makes the menu close at once.
        overridePendingTransition(0, 0);
    }
}
