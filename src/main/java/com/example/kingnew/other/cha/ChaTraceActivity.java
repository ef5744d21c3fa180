/*
 * Runs a QR and bar code scanner screen: a CaptureFragment from the zxing library is placed in
 * fl_my_container and reports each decode through captureCallback. The first onResume asks for
 * camera permission and starts scanning on either answer, while each later resume starts a fresh
 * scanner directly. handleScanResult routes a successful decode to TraceDetailsActivity or to a
 * toast. A failed decode sets a result bundle and closes the screen. A static flag holds the
 * flashlight state, toggleFlashlight keeps it matched with the icon and label, and onPause
 * switches the light off if it is on.
 */
package com.example.kingnew.other.cha;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

import me.kingnew.zz.R;

public class ChaTraceActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.go_cha)
    TextView goCha;

    /**
     * True until the first onResume, so only that resume goes through the permission request; each
     * later resume starts capture directly.
     */
    private boolean firstResume = true;

    private CaptureFragment captureFragment;//二维码扫描框
    /**
     * Static, so the flag outlives a single activity instance; toggleFlashlight flips it together
     * with the light, icon and label.
     */
    public static boolean flashlightOn;//手电筒开启状态
    private ImageView flashlightIv;
    private TextView flashlightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_trace);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            //检车相机权限
            requestCameraPermission();
        } else {
            //开始二维码扫描
            startCapture();
        }
    }

    @Override
    protected void onPause() {
        //关闭手电筒
        if (flashlightOn) {
            toggleFlashlight();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.flashlight_iv://手电筒
            case R.id.flashlight_tv:
                // The icon id and the label id fall through to the same toggle, so a tap on either
                // switches the light.
                toggleFlashlight();
                break;
            case R.id.go_cha://跳转查查首页
                startActivity(new Intent(context, ChaActivity.class));
                break;
        }
    }

    //检查相机权限
    private void requestCameraPermission() {
        // Scanning starts on either outcome; on denial the user sees a toast first and the scanner
        // is still created.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onGranted() {
                startCapture();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                ErrorMessages.showToastOnContext(context, "相机权限被拒绝");
                startCapture();
            }
        });
    }

    //开始二维码扫描
    private void startCapture() {
        // A new CaptureFragment is built on every call, so each resume after the first replaces
        // the previous scanner instead of reusing it; commitAllowingStateLoss lets the replace go
        // through even if the activity state has already been saved.
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera2);//设置样式布局文件
        captureFragment.setAnalyzeCallback(captureCallback); //为二维码扫描界面设置定义的Analyzer
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commitAllowingStateLoss();
    }

    //初始化图标
    private void initViews() {
        flashlightIv = (ImageView) findViewById(R.id.flashlight_iv);
        flashlightTv = (TextView) findViewById(R.id.flashlight_tv);
        flashlightTv.setOnClickListener(this);
        flashlightIv.setOnClickListener(this);
        goCha.setOnClickListener(this);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result, int type) {
            // Packs the decode as result_type 1, with the decoder's type as result_format, under
            // the same keys handleScanResult reads.
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            bundle.putInt("result_format", type);
            handleScanResult(bundle);
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            bundle.putInt("result_format", -1);
            resultIntent.putExtras(bundle);
            // A failed decode skips handleScanResult: result_type 2 with an empty string and
            // format -1 is set as the activity result, still under RESULT_OK, so a caller must
            // check result_type to tell failure apart.
            ChaTraceActivity.this.setResult(RESULT_OK, resultIntent);
            ChaTraceActivity.this.finish();
        }
    };

    /**
     * 处理二维码扫描结果
     *
     * @param bundle result
     */
    private void handleScanResult(Bundle bundle) {
        // Format 1 with non-numeric text, or format 2, opens details as type 2. Format 3 shows a
        // toast. Format 1 with a numeric bar code reaches the last branch as type 1. Any other
        // format does nothing.
        if (bundle.getInt("result_type") == 1) {//成功
            String resultStr = bundle.getString("result_string");
            int resultFormat = bundle.getInt("result_format");
            // For example, format 1 with text that NumberFormatUtil.isNumeric accepts fails this
            // test, is not format 3, and so opens details as type 1; the same format with letters
            // in it opens them as type 2.
            if ((resultFormat == 1 && !NumberFormatUtil.isNumeric(resultStr))
                    || resultFormat == 2) {
                Intent intent2 = new Intent(context, TraceDetailsActivity.class);
                intent2.putExtra("type", 2);
                intent2.putExtra("result", resultStr);
                startActivity(intent2);
            } else if (resultFormat == 3) {
                showToast("无法识别");
            } else if (resultFormat == 1) {
                Intent intent = new Intent(context, TraceDetailsActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("result", resultStr);
                startActivity(intent);
            }
        } else if (bundle.getInt("result_type") == 2) {
            showToast("解析二维码失败");
        }
    }

    //打开、关闭手电筒
    private void toggleFlashlight() {
        // Switches the camera light through CodeUtils and updates the shared flag, the icon and
        // the label in the same step, so all four change together.
        if (!flashlightOn) {
            CodeUtils.isLightEnable(true);
            flashlightOn = true;
            flashlightIv.setImageResource(R.drawable.btn_flashlight_on);
            flashlightTv.setText("关闭手电筒");
        } else {
            CodeUtils.isLightEnable(false);
            flashlightOn = false;
            flashlightIv.setImageResource(R.drawable.btn_flashlight_off);
            flashlightTv.setText("打开手电筒");
        }
    }

}
