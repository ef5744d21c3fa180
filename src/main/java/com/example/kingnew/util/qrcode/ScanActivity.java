/*
 * Hosts a camera scanning screen: on create it asks for the camera permission and, whether the
 * permission is granted or denied, swaps a CaptureFragment with a custom camera layout into the
 * container. The fragment reports each decode through scanListener, which packs the outcome into a
 * result Intent and finishes the activity, so the caller reads it in onActivityResult. The
 * flashlight icon and label both call toggleFlashlight, which changes the library's light, the
 * static flashOn flag and the button look together. onPause switches the light off if it is on
 * before the screen goes away.
 */
package com.example.kingnew.util.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.permission.PermissionCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.List;

import me.kingnew.zz.R;

public class ScanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView flashlightIv;
    private TextView flashlightTv;
    private CaptureFragment captureFragment;
    /**
     * Static, so the value is shared by every instance and outlives a single activity;
     * toggleFlashlight reads it to pick the direction, so it must change in step with the light.
     */
    public static boolean flashOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // initComponent only uses the fragment manager and not the flashlight views, so it works
        // even if the permission callback runs before initViews.
        requestCameraPermission();
        initViews();
    }

    @Override
    protected void onPause() {
        // toggleFlashlight sees flashOn true here and takes the off branch, turning the light off
        // and resetting the icon and label.
        if (flashOn) {
            toggleFlashlight();
        }
        super.onPause();
    }

    private void requestCameraPermission() {
        //处理动态权限申请
        requestPermissions(new String[]{"android.permission.CAMERA"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                initComponent();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // After a denial the fragment is still installed, so the scan layout still
                // appears; the toast only informs the user.
                ErrorMessages.showToastOnContext(context, "\u76f8\u673a\u6743\u9650\u88ab\u62d2\u7edd");
                initComponent();
            }
        });
    }

    private void initComponent() {
        /**
         * 执行扫描Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // The callback must be set before the fragment is added, so the first decode result
        // already reaches scanListener.
        captureFragment.setAnalyzeCallback(scanListener);
        // commitAllowingStateLoss lets the commit go through even if the permission callback
        // arrives after the activity state was saved, at the cost of that transaction not being
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commitAllowingStateLoss();
    }

    private void initViews() {
        flashlightIv = (ImageView) findViewById(R.id.flashlight_iv);
        flashlightTv = (TextView) findViewById(R.id.flashlight_tv);

        flashlightTv.setOnClickListener(this);
        flashlightIv.setOnClickListener(this);

        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
    }



    /**
     * 处理二维码扫描结果
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanListener = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result, int format) {
            // result_type 1 marks a successful decode; the caller gets the decoded text and the
            // format code reported by the library.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            bundle.putInt("result_format", format);
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // result_type 2 marks a failed decode, with empty text and format -1; the result code
            // is still RESULT_OK, so callers must check result_type to tell success from failure.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            bundle.putInt("result_format", -1);
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon and the label share one action, so a tap on either one toggles the light.
            case R.id.flashlight_iv:
            case R.id.flashlight_tv:
                toggleFlashlight();
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Changes the library light, the flag, the icon and the label in one step, so the buttons
     * always show the current light state.
     */
    private void toggleFlashlight() {
        if (!flashOn) {
            com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);
            flashOn = true;
            flashlightIv.setImageResource(R.drawable.btn_flashlight_on);
            flashlightTv.setText("\u5173\u95ed\u624b\u7535\u7b52");
        } else {
            com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
            flashOn = false;
            flashlightIv.setImageResource(R.drawable.btn_flashlight_off);
            flashlightTv.setText("\u6253\u5f00\u624b\u7535\u7b52");
        }
    }
}
