/*
 * Embeds the same scanner in a page of ChaNongZiActivity's view pager and uses the host activity
 * for permissions, toasts and fragment transactions. One CaptureFragment is created on the first
 * start and then reused, and after the first resume scanning restarts only when the pager shows
 * page 1. Each successful decode is handled and the scanner is restarted so it keeps reading
 * codes. Format 1 non-numeric text and format 2 codes must contain a 32-character trace code, or a
 * confirmation dialog asks before details open; traceCode holds the scanned text across that
 * dialog round trip.
 */
package com.example.kingnew.other.cha;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.basis.goodsitem.GoodsCategoryCache;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

import me.kingnew.zz.R;

public class ChaTwoFragment extends Fragment implements View.OnClickListener, CommonDialog.CommonDialogCallback {

    @Bind(R.id.go_cha)
    TextView goCha;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @Bind(R.id.flashlight_iv)
    ImageView flashlightIv;
    @Bind(R.id.flashlight_tv)
    TextView flashlightTv;


    /**
     * Set in onCreateView by casting getActivity(), so this fragment works only inside
     * ChaNongZiActivity; any other host fails there with a ClassCastException.
     */
    private ChaNongZiActivity activity;

    private boolean firstResume = true;

    /**
     * Null until the first startCapture, then reused by every later call.
     */
    public CaptureFragment captureFragment;//二维码扫描框
    /**
     * Static and separate from ChaTraceActivity.flashlightOn, so the two screens track the light
     * independently.
     */
    public static boolean flashlightOn;//手电筒开启状态

    /**
     * Raw text of the latest successful decode; the dialog's OK handler reads it later, so it must
     * still hold that scan when the button is pressed.
     */
    String traceCode;
    private CommonDialogFullScreen dialog;
    /**
     * Passed to the dialog and matched in commonDialogBtnOkListener; as a final field with a
     * constant value it can serve as a case label.
     */
    private final int dialogRequestCode = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cha_trace, container, false);
        ButterKnife.bind(this, view);
        activity = (ChaNongZiActivity) getActivity();
        bindViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            //检车相机权限
            requestCameraPermission();
        } else {
            // For example, when the pager shows item 0 this resume starts nothing; the scanner is
            // started only while this fragment is page 1.
            if (activity.mViewPager.getCurrentItem() == 1) {
                //初始化组件
                startCapture();
            }
        }
    }

    @Override
    public void onPause() {
        //关闭手电筒
        if (flashlightOn) {
            // Turns the light off before pausing so the static flag and label show the off state
            // on return.
            toggleFlashlight();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flashlight_iv:
                toggleFlashlight();
                break;
            case R.id.flashlight_tv:
                toggleFlashlight();
                break;
            case R.id.go_cha:
                startActivity(new Intent(activity, ChaActivity.class));
                break;
        }
    }

    //检查相机权限
    private void requestCameraPermission() {
        // Asks through the host activity; scanning starts whether the permission is granted or
        // denied.
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onGranted() {
                startCapture();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                ErrorMessages.showToastOnContext(activity, "相机权限被拒绝");
                startCapture();
            }
        });
    }

    //开始二维码扫描
    private void startCapture() {
        if (captureFragment == null) {
            captureFragment = new CaptureFragment();
            CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera2);//设置样式布局文件
            captureFragment.setAnalyzeCallback(scanCallback); //为二维码扫描界面设置定义的Analyzer
        }
        // Goes through the host activity's fragment manager into fl_my_container with the same
        // reused instance each time; commitAllowingStateLoss avoids a failure if state was already
        // saved.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commitAllowingStateLoss();
    }

    //初始化图标
    private void bindViews() {
        flashlightIv.setOnClickListener(this);
        flashlightTv.setOnClickListener(this);
        goCha.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result, int type) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            bundle.putInt("result_format", type);
            handleScanResult(bundle);
            // Restarts only after handleScanResult has run, so the scanner reads the next code
            // while this screen stays open.
            captureFragment.restartScan();
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a toast; no restartScan call follows here.
            ErrorMessages.showToastOnContext(activity, "解析失败");
        }
    };

    /**
     * 处理二维码扫描结果
     *
     * @param bundle result
     */
    private void handleScanResult(Bundle bundle) {
        if (bundle.getInt("result_type") == 1) {//成功
            traceCode = bundle.getString("result_string");
            int resultFormat = bundle.getInt("result_format");
            // Same format rules as ChaTraceActivity. The difference is that format 1 with non-numeric
            // text, or format 2, must also yield a 32-character trace code before details open directly.
            if ((resultFormat == 1 && !NumberFormatUtil.isNumeric(traceCode))
                    || resultFormat == 2) {
                // Only the extracted code's emptiness and length are checked, and both paths pass
                // the full scanned text in traceCode; an extract of 32 characters opens details at
                // once, while one of 31 or an empty one shows the dialog.
                String nongyaoCode = GoodsCategoryCache.extractTraceCode(traceCode);
                if (TextUtils.isEmpty(nongyaoCode)||nongyaoCode.length() != 32) {
                    showUntraceableDialog();
                } else {
                    openTraceDetails();
                }
            } else if (resultFormat == 3) {
                activity.showToast("无法识别");
            } else if (resultFormat == 1) {
                Intent intent = new Intent(activity, TraceDetailsActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("result", traceCode);
                startActivity(intent);
            }
        } else if (bundle.getInt("result_type") == 2) {
            activity.showToast("解析二维码失败");
        }
    }

    //打开、关闭手电筒
    private void toggleFlashlight() {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields after the view is destroyed; the next onCreateView binds
        // them again.
        ButterKnife.unbind(this);
    }

    //显示无32位追溯码提示框
    private void showUntraceableDialog() {
        // Built once with its texts and callback, then shown again on later untraceable scans.
        if (dialog == null) {
            dialog = new CommonDialogFullScreen();
            dialog.setContent("该二维码不含32位追溯码，不符合农药二维码规范，是否继续访问？");
            dialog.setOkBtnText("继续访问");
            dialog.setCancelBtnText("取消");
            dialog.setCallbackWithIndex(this, dialogRequestCode);
        }
        // Shown through the host activity's fragment manager under CommonDialog.TAG2.
        DialogUtil.showDialogFragment(activity.getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }

    private void openTraceDetails() {
        Intent intent2 = new Intent(activity, TraceDetailsActivity.class);
        intent2.putExtra("type", 2);
        intent2.putExtra("result", traceCode);
        startActivity(intent2);
    }

    @Override
    public void commonDialogBtnOkListener(int requestCode, int requestIndex) {
        switch (requestCode) {
            // OK on the untraceable-code dialog opens details as type 2 with the stored traceCode.
            case dialogRequestCode:
                openTraceDetails();
                break;
        }
    }

    /**
     * Cancel takes no further action.
     */
    @Override
    public void commonDialogBtnCancelListener(int requestCode, int requestIndex) {
    }
}
