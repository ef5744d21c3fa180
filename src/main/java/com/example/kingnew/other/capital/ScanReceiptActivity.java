/*
 * Opens the camera scanner once camera permission is granted, reads the customer's payment code
 * and hands it, with the amount, to ScanReceiptCompleteActivity. The amount arrives as the
 * heMaYunAmount extra. onPayCodeScanned merges the code and amount into a new map built from any
 * incoming paramsMap, forwards every original extra as well, and closes this screen.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 扫码收款：扫顾客的付款码，把付款码和收款金额放进 paramsMap，带着同样的 extras 打开
 * ScanReceiptCompleteActivity 提交。
 */
public class ScanReceiptActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Amount to collect, read once in onCreate; 0 when the extra is missing.
     */
    private double heMaYunAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_receipt);
        findViewById(R.id.btn_back).setOnClickListener(this);
        heMaYunAmount = getIntent().getDoubleExtra("heMaYunAmount", 0);
        ((TextView) findViewById(R.id.amount_tv)).setText("收款金额：" + NumberFormatUtil.formatAmount(heMaYunAmount) + " 元");
        // Without camera permission the screen cannot scan, so a denial toasts and closes it.
        requestPermissions(new String[]{"android.permission.CAMERA"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                showCaptureFragment();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessages.showToastOnContext(context, "相机权限被拒绝");
                finish();
            }
        });
    }

    private void showCaptureFragment() {
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result, int type) {
                onPayCodeScanned(result);
            }

            @Override
            public void onAnalyzeFailed() {
                // A failed read only toasts; the screen stays open.
                ErrorMessages.showToastOnContext(context, "未识别到付款码");
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commitAllowingStateLoss();
    }

    private void onPayCodeScanned(String qrCode) {
        // A new map keeps the caller's entries and adds the code and amount on top; later puts
        // win, so an incoming qrCode key would be overwritten.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> given = (Map<String, Object>) getIntent().getSerializableExtra("paramsMap");
        if (given != null) paramsMap.putAll(given);
        paramsMap.put("qrCode", qrCode);
        paramsMap.put("heMaYunAmount", heMaYunAmount);
        Intent intent = new Intent(context, ScanReceiptCompleteActivity.class);
        // All original extras are copied first, so the paramsMap put next replaces the incoming
        // one while other extras such as heMaYunAmount pass through unchanged.
        intent.putExtras(getIntent());
        intent.putExtra("paramsMap", (Serializable) paramsMap);
        startActivity(intent);
        // Finishing here means pressing back on the next screen does not return to the scanner.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }
}
