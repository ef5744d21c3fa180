/*
 * Runs a scan-to-claim flow around an embedded barcode-scanning fragment. A new recognised code is
 * kept in qrCode. It is sent as a claim request along with the user, organization and coordinates
 * once a location address exists. Otherwise the activity asks for coarse location permission and
 * starts locating, and the location-success EventBus event then triggers the claim. A status-200
 * reply is stored in packetJson and opened in the dialog activity. Separately, up to six supplier
 * logos are fetched into a two-row grid, and a flashlight toggle keeps its state in a static flag
 * that onPause switches off.
 */
package com.example.kingnew.redpacket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.RedPacketBean;
import com.example.kingnew.javabean.SuppliersLogoBean;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.LocationUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.ScanGetPackgetDialog;
import com.example.kingnew.util.picture.PictureCache;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.List;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码领红包页面
 */

public class ScanGetPacketActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All view fields below are null until ButterKnife.bind in onCreate fills them through the
     * generated binder.
     */
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.rule_tv)
    TextView ruleTv;
    @Bind(R.id.container_fl)
    FrameLayout containerFl;
    @Bind(R.id.flash_light_iv)
    ImageView flashLightIv;
    @Bind(R.id.line1_left_iv)
    ImageView line1LeftIv;
    @Bind(R.id.line1_mid_iv)
    ImageView line1MidIv;
    @Bind(R.id.line1_right_iv)
    ImageView line1RightIv;
    @Bind(R.id.line2_left_iv)
    ImageView line2LeftIv;
    @Bind(R.id.line2_mid_iv)
    ImageView line2MidIv;
    @Bind(R.id.line2_right_iv)
    ImageView line2RightIv;
    @Bind(R.id.partner_tv)
    TextView partnerTv;
    @Bind(R.id.logo_line1_ll)
    ConstraintLayout logoLine1Ll;
    /**
     * Makes the first onResume skip showing the scanner, because the camera permission callback
     * shows it on first entry.
     */
    private boolean firstResume = true;
    /**
     * Created lazily by showCaptureFragment, then reused for every later show, so its analyze
     * callback is set only once.
     */
    private CaptureFragment captureFragment;
    /**
     * Static, so the value is shared by every instance of this activity. Only toggleFlashLight
     * changes it, always together with the library light and the icon.
     */
    public static boolean flashOn;
    /**
     * Last code accepted for claiming, where empty means none. scanCallback ignores a result equal
     * to it, so rescanning the same code does not send a second claim. Only a failed request
     * resets it.
     */
    private String qrCode = "";
    private RedPacketBean redPacketBean;
    /**
     * Replaced with the full response text of each successful claim. showPacketDetail sends it to
     * the dialog as a string.
     */
    private static JSONObject packetJson = new JSONObject();//传递给领取红包页面的json


    /**
     * ButterKnife.bind must come before bindClickListeners, since the listeners are set on the
     * bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_red_packet);
        ButterKnife.bind(this);

        bindClickListeners();//绑定点击监听器
        EventBus.getDefault().register(this);

        // Both the granted and the denied callback attach the scanner fragment, so it appears
        // either way.
        requestCameraPermission();//申请相机权限，之后显示扫码界面

        loadSupplierLogos();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!firstResume) {//只有在从别的页面返回的时候才需要重新显示扫码界面，第一次进入显示扫码界面在相机权限申请的回调里
            // Replaces the container's content with the same fragment instance when the user
            // returns from another screen, such as the rules page or the claim dialog.
            showCaptureFragment();
        } else {
            firstResume = false;
        }
    }

    @Override
    protected void onPause() {
        // Going through toggleFlashLight keeps flashOn, the camera light and the icon in step. On
        // return the light is therefore off and the icon shows off.
        if (flashOn) {//当页面不显示时，关闭闪光灯
            toggleFlashLight();
        }

        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in bindClickListeners. Any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.flash_light_iv:
                toggleFlashLight();//打开/关闭闪光灯
                break;
            case R.id.rule_tv://打开活动规则页面
                Intent intent = new Intent(context, WebViewActivity.class);//新开一个WebViewActivity来显示活动规则
                intent.putExtra("url", getString(R.string.url_activity_rules));
                intent.putExtra("title", "活动规则");
                startActivity(intent);
                break;
        }
    }

    /**
     * Only the location-success message matters here, and getMsg() is expected to be non-null. A
     * claim starts only when an address was resolved and a code is waiting in qrCode, so a
     * location fix with no scanned code does nothing.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {

        if (event.getMsg().equals(MessageCollectUtil.LOCATION_BAIDU_SUCCESS)) {//获取到定位信息后
            if (TextUtils.isEmpty(LocationUtil.getLocationAddress())) {
                showToast("定位失败");
            } else {
                if (!TextUtils.isEmpty(qrCode)) {//qrcode不为空，则执行领红包操作
                    requestRedPacket();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so location events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posts an empty JSON body. On status 200, list position i picks slot i: 0 to 2 go left to
     * right in the first row, 3 to 5 in the second, and entries past index 5 are ignored. For
     * example, four logos fill all of row one plus the left slot of row two. The mid and right
     * slots of row two keep their layout state.
     */
    private void loadSupplierLogos() {
        NetRequest.postHongbao("dian", "getSuppliersLogo", new JSONObject(), new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                SuppliersLogoBean suppliersLogoBean = JsonUtil.fromJson3(result, SuppliersLogoBean.class);
                if (suppliersLogoBean.getStatus() == 200) {
                    for (int i = 0; i < suppliersLogoBean.getData().size(); i++) {

                        String logoUrl = suppliersLogoBean.getData().get(i).getLogo();
                        switch (i) {
                            case 0:
                                loadLogo(logoUrl, line1LeftIv);
                                break;
                            case 1:
                                loadLogo(logoUrl, line1MidIv);
                                break;
                            case 2:
                                loadLogo(logoUrl, line1RightIv);
                                break;
                            case 3:
                                loadLogo(logoUrl, line2LeftIv);
                                break;
                            case 4:
                                loadLogo(logoUrl, line2MidIv);
                                break;
                            case 5:
                                loadLogo(logoUrl, line2RightIv);
                                break;
                        }
                    }
                } else {
                    // A non-200 reply shows the server's message, and no slot is touched.
                    ErrorMessages.showToastOnContext(context, suppliersLogoBean.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(msg, context));
            }
        });
    }

    /**
     * An empty URL makes the slot INVISIBLE, which keeps its space so the other slots do not
     * shift. A non-empty URL shows it and loads the image through Glide with a placeholder,
     * applying the center-crop and round-corner transforms in that order.
     */
    private void loadLogo(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(PictureCache.getImageUrl(url)).placeholder(R.drawable.logo_redpaper_default)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new RoundCornerTransform(context, 0)}).into(imageView);
            // The partner label appears as soon as any slot receives a non-empty logo URL.
            if(partnerTv.getVisibility()!=View.VISIBLE){
                partnerTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 领取红包
     */

    private void requestRedPacket() {

        try {
            // Declared final so the error callback can compare the code this request sent with
            // whatever qrCode holds by then.
            final JSONObject json = new JSONObject();
            json.put("qrCode", qrCode);
            json.put("userId", AppState.userId);
            json.put("organizationId", AppState.organizationId);
            json.put("receiveConditions", 0);
            // Coordinates are read from AppState, so the claim uses whatever the last location
            // update stored there.
            json.put("lng", AppState.locationLongitude);
            json.put("lat", AppState.locationLatitude);

            NetRequest.postHongbao("dian", "getRedPacket", json, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    redPacketBean = JsonUtil.fromJson3(result, RedPacketBean.class);
                    // Status 200 re-parses the full response text into packetJson before opening
                    // the dialog. If that parse throws, only a stack trace is printed and no
                    // dialog appears.
                    if (redPacketBean.getStatus() == 200) {

                        try {
                            packetJson = new JSONObject(result);

                            showPacketDetail();//展示红包详情对话框

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // qrCode is not cleared on a non-200 reply, so scanning the same code
                        // again is still ignored by scanCallback.
                        ErrorMessages.showToastOnContext(context, redPacketBean.getMessage());//有可能是正常的错误提示
                    }
                }

                @Override
                public void onError(String msg) {

                    Log.i("cj", "getData: mes = " + msg);
                    // Clears qrCode only if it still matches the code sent. If the user scanned
                    // "B" while the request for "A" was pending, "B" is kept.
                    if (TextUtils.equals(qrCode, json.optString("qrCode"))) {
                        qrCode = "";//请求失败后允许重新扫同一个码
                    }
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(msg, context));
                }
            });

        } catch (JSONException e) {

            // A failure while building the body skips the request entirely and shows the
            // exception's message.
            Log.i("cj", "getData: e.getMessage() = " + e.getMessage());
            ErrorMessages.showToastOnContext(context, e.getMessage());
        }
    }

    /**
     * These ids must match the cases in onClick.
     */
    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        flashLightIv.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
    }


    /**
     * On denial a toast is shown, and the fragment is still attached.
     */
    private void requestCameraPermission() {
        requestPermissions(new String[]{"android.permission.CAMERA"}, new PermissionCallback() {
            @Override
            public void onGranted() {

                showCaptureFragment();
            }

            @Override
            public void onDenied(List<String> permissions) {
                ScanGetPacketActivity.this.showToast("未获取相机权限，无法扫码，请在设置中打开店管家相机权限");
                showCaptureFragment();
            }
        });
    }


    /**
     * On grant, locating starts, and its result comes back as a MessageEvent handled in
     * onEventMainThread. On denial only a toast appears, and qrCode stays set, so a later location
     * success would still trigger the claim.
     */
    private void requestLocationPermission() {
        BaseActivity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                LocationUtil.startLocation(context);
            }

            @Override
            public void onDenied(List<String> permissions) {
                ScanGetPacketActivity.this.showToast("请在设置中打开定位服务，否则无法领红包哦");
            }
        });
    }


    /**
     * Packs each decode into a Bundle with the keys that handleScanResult reads, using result_type
     * 1 for success. restartScan runs after every decode, including ignored duplicates, so
     * scanning continues.
     */
    private com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanCallback = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result, int type) {

            Bundle resultBundle = new Bundle();
            resultBundle.putInt("result_type", 1);
            resultBundle.putString("result_string", result);
            resultBundle.putInt("result_format", type);

            if (!TextUtils.equals(result, qrCode)) {//同一个码只处理一次，避免重复领取
                handleScanResult(resultBundle);//解析结果
            }

            captureFragment.restartScan();//重新扫码
        }

        @Override
        public void onAnalyzeFailed() {
            // No restartScan call is made on this path.
            showToast("解析二维码失败");
        }
    };

    /**
     * Creates the fragment once with a custom camera layout and the scan callback. Each call then
     * swaps it into container_fl. commitAllowingStateLoss avoids the IllegalStateException that
     * commit throws once state has been saved.
     */
    private void showCaptureFragment() {
        if (captureFragment == null) {
            captureFragment = new CaptureFragment();
            com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera_red_packet);
            captureFragment.setAnalyzeCallback(scanCallback);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fl, captureFragment).commitAllowingStateLoss();
    }

    private void handleScanResult(Bundle bundleResult) {

        if (bundleResult.getInt("result_type") == 1) {//解析得到结果

            String result = bundleResult.getString("result_string");
            int type = bundleResult.getInt("result_format");


            // Accepts a type 1 result that is not numeric, or any type 2 result. For example, type
            // 1 "ABC123" is claimed, while type 1 "6901234567892" falls through to the
            // numeric-result toast.
            if ((type == 1 && !NumberFormatUtil.isNumeric(result)) || type == 2) {//一维码，二维码

                // Stored before the location check so the event handler can claim it once a
                // location arrives.
                qrCode = result;
                if (TextUtils.isEmpty(LocationUtil.getLocationAddress())) {//先判断定位是否成功，否则无法领取红包
                    requestLocationPermission();
                } else {
                    requestRedPacket();//已定位，直接领取红包
                }


            } else if (type == 3) {
                showToast("无法识别");
            } else if (type == 1) {
                showToast("解析结果为一维码");
            }
        } else if (bundleResult.getInt("result_type") == 2) {
            showToast("解析二维码失败");
        }
    }

    /**
     * The state comes from flashOn rather than from the camera, so every light change must go
     * through here to stay in sync.
     */
    private void toggleFlashLight() {
        if (!flashOn) {
            com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);
            flashOn = true;
            flashLightIv.setImageResource(R.drawable.btn_flashlight_s_on);
        } else {
            com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
            flashOn = false;
            flashLightIv.setImageResource(R.drawable.btn_flashlight_s_off);
        }
    }

    /**
     * Must run after packetJson is set, because its string form is passed as "params".
     */
    public void showPacketDetail() {//显示红包详情页面

        Intent intent = new Intent(context, ScanGetPackgetDialog.class);
        intent.putExtra("comeFromWhere", 1);//此标记用来区分不同页面，以便领取成功后用不同的方法处理相应的事件
        intent.putExtra("params", packetJson.toString());
        startActivity(intent);

    }
}
