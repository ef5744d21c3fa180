/*
 * Shows a scanned red packet and lets the user open it and then share it. onCreate binds the
 * views, wires the open, share and close buttons to onClick, and reads the packet JSON from the
 * "params" extra to fill in the merchant name, logo and banner. Tapping open needs a known
 * location address. With one, it starts the frame animation and posts openRedPacket, and each
 * answer received while the screen is open stops that animation. Without one, it asks for coarse
 * location. A successful answer swaps to the result layout and stores amountText, which
 * shareMiniProgram later puts into the mini-program path it sends to WeChat.
 */
package com.example.kingnew.util.dialog;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.RedPacketBean;
import com.example.kingnew.javabean.RedPacketOpenBean;
import com.example.kingnew.myview.LoadingDialog;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.redpacket.FrameAnimator;
import com.example.kingnew.redpacket.SharePacketActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.LocationUtil;
import com.example.kingnew.util.RepeatClickGuard;
import com.example.kingnew.util.WXApiUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.picture.PictureCache;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.List;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 扫码领红包弹窗活动
 */
public class ScanGetPackgetDialog extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.avatar_iv)
    ImageView avatarIv;         //头像
    @Bind(R.id.name_tv)
    TextView nameTv;            //商家名称
    @Bind(R.id.msg_tv)
    TextView msgTv;
    @Bind(R.id.open_iv)
    ImageView openIv;           //开红包按钮

    @Bind(R.id.ad_bottom_iv)
    ImageView adBottomIv;       //底部红包广告
    /**
     * Container for the unopened packet; showOpenedAmount hides it.
     */
    @Bind(R.id.open_packet_before_rl)
    RelativeLayout openPacketBeforeRl;

    @Bind(R.id.avatar_new_iv)
    ImageView avatarNewIv;         //头像
    @Bind(R.id.name_new_tv)
    TextView nameNewTv;            //获得红包提示
    @Bind(R.id.money_tv)
    TextView moneyTv;              //红包金额
    @Bind(R.id.money_yuan_tv)
    TextView moneyYuanTv;          //元
    @Bind(R.id.money_note_tv)
    TextView moneyNoteTv;
    @Bind(R.id.close_iv)
    ImageView closeIv;              //关闭按钮
    @Bind(R.id.share_btn)
    TextView shareBtn;              //分享按钮
    /**
     * Container for the opened result; showOpenedAmount makes it visible.
     */
    @Bind(R.id.open_packet_after_rl)
    RelativeLayout openPacketAfterRl;


    /**
     * Filled from the comeFromWhere extra, and stays -1 when that extra is absent.
     */
    private int comeFromWhere = -1; //跳转类型
    public static final int REQUEST_CODE = 1;


    private LoadingDialog dialog;  //进度条
    /**
     * Replaced in loadIntentData by the "data" object of the params JSON, or by null when that key
     * is missing, since optJSONObject returns null. It is sent unchanged as the body of the
     * openRedPacket request.
     */
    private JSONObject paramsData = new JSONObject(); //红包请求参数

    /**
     * Parsed from the same params string. It stays null when that extra is empty, and then no
     * merchant name, logo or banner is filled in.
     */
    private RedPacketBean redPacketBean;

    /**
     * Non-null only between createOpenAnimation and stopOpenAnimation. A null value means no
     * animator exists.
     */
    private FrameAnimator openAnimation; //开红包动画
    /**
     * Frames are handed to FrameAnimator in this order. The first drawable is also the image that
     * onPaused restores.
     */
    private int[] openPacketIcons = {R.drawable.icon_open_red_packet1, R.drawable.icon_open_red_packet2, R.drawable.icon_open_red_packet3,
            R.drawable.icon_open_red_packet4, R.drawable.icon_open_red_packet5, R.drawable.icon_open_red_packet6,
            R.drawable.icon_open_red_packet7, R.drawable.icon_open_red_packet7, R.drawable.icon_open_red_packet8,
            R.drawable.icon_open_red_packet9, R.drawable.icon_open_red_packet4, R.drawable.icon_open_red_packet10, R.drawable.icon_open_red_packet11};


    /**
     * Empty until showOpenedAmount sets it. shareMiniProgram appends it to the share path exactly
     * as it is.
     */
    private String amountText = "";
    /**
     * Filled in loadIntentData and reused by showOpenedAmount, so the result layout shows the same
     * merchant name and logo.
     */
    private String companyName, logoUrl, bannerUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);
        // Views must be bound before bindListeners and loadIntentData run, because both of them
        // use the bound fields.
        ButterKnife.bind(this);

        bindListeners(); //绑定事件
        loadIntentData(); //获取传递数据
        // EventBus rejects a class with no @Subscribe method. onEventMainThread provides one,
        // which lets this registration succeed.
        EventBus.getDefault().register(this); //注册EventBus
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_iv://开红包
                // A tap that RepeatClickGuard reports as a repeat is dropped before any location
                // check or request.
                if (RepeatClickGuard.isRepeat()) {
                    return;
                }
                // TextUtils.isEmpty treats both null and "" as having no address yet, which sends
                // the tap down the permission path.
                if (!TextUtils.isEmpty(LocationUtil.getLocationAddress())) {
                    // Starts the animation before the request so it plays while the request is
                    // pending. Every outcome of openRedPacket stops it through stopOpenAnimation.
                    createOpenAnimation();
                    openRedPacket();
                } else {
                    // This path only asks for permission; it never sends the request itself.
                    requestLocationPermission();
                }
                break;
            case R.id.share_btn: //分享按钮
                //分享小程序
                shareMiniProgram();
                break;
            case R.id.close_iv: //关闭按钮
                finish();
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters to match the registration in onCreate, then drops the view references; super
        // runs last.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }


    //绑定监听事件
    private void bindListeners() {
        openIv.setOnClickListener(this); //开红包按钮
        shareBtn.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    private void loadIntentData() {
        try {
            Intent intent=getIntent();
            comeFromWhere = intent.getIntExtra("comeFromWhere", -1);
            // Malformed params text throws JSONException, which is caught below. The parse of
            // redPacketBean is then skipped and no views are filled.
            paramsData = new JSONObject(getIntent().getStringExtra("params")).optJSONObject("data");


            //获取参数数据
            if (!TextUtils.isEmpty(intent.getStringExtra("params"))) {
                redPacketBean = JsonUtil.fromJson3(intent.getStringExtra("params"), RedPacketBean.class);
            }


            //加载服务端数据
            if (redPacketBean != null) {
                //加载头像 底部banner
                companyName=redPacketBean.getData().getCompanyInfo().getCompanyName();
                logoUrl=redPacketBean.getData().getCompanyInfo().getLogo();
                bannerUrl=redPacketBean.getData().getActivityInfo().getBannerUrl();

                //头像
                nameTv.setText(companyName);
                if (!TextUtils.isEmpty(logoUrl)) {
                    // Loads only when the logo URL is non-empty, otherwise the layout's default
                    // image stays. Glide applies the transformations in array order, CenterCrop
                    // first and then the rounded-corner one.
                    Glide.with(context).load(PictureCache.getImageUrl(logoUrl))
                            .placeholder(R.drawable.logo_redpaper_default).transform(new BitmapTransformation[]{new CenterCrop(context), new RoundCornerTransform(context, 0)}).into(avatarIv);
                }

                //广告
                if (!TextUtils.isEmpty(bannerUrl)) { //底部广告
                    // The banner goes through the same empty check. The placeholder shows until
                    // the image arrives.
                    Glide.with(context).load(PictureCache.getImageUrl(bannerUrl)).placeholder(R.drawable.banner_redpaper_default).centerCrop().into(adBottomIv);
                }


            }
        } catch (JSONException e) {
            // On malformed JSON only the stack trace is printed, and the screen keeps its layout
            // defaults.
            e.printStackTrace();
        }
    }



    //获取定位权限
    private void requestLocationPermission() {
        BaseActivity.requestPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // A granted permission starts location and the animation, but sends no
                        // request. A later tap with a known address sends it, and that tap's
                        // answer stops the animator built here, because createOpenAnimation
                        // returns early while one exists.
                        LocationUtil.startLocation(ScanGetPackgetDialog.this); //开启定位
                        createOpenAnimation();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        // The denied list is not inspected, so every denial shows the same toast.
                        showLocationTip();
                    }
                });
    }


    //提示开启定位服务
    private void showLocationTip() {
        showToast("请在设置中打开定位服务，否则无法领红包哦");
    }

    /**
     * Creates the opening animation. It returns early while one exists, so repeated taps never
     * stack animators. stopOpenAnimation clears the field, so the next call builds a fresh one.
     */
    public void createOpenAnimation() {
        //开始播放
        if (null != openAnimation) {
            return;
        }
        // openIv is both the animated view and the view that onPaused resets to the first frame.
        openAnimation = new FrameAnimator(openIv, openPacketIcons, 125, true);
        openAnimation.setListener(new FrameAnimator.FrameListener() {
            @Override
            public void onCycleStart() {

            }

            @Override
            public void onPlayEnd() {

            }

            @Override
            public void onCycleEnd() {

            }

            // Resets the button to the first frame image whenever the animation is paused, which
            // stopOpenAnimation does after every request.
            @Override
            public void onPaused() {
                openIv.setBackgroundResource(R.drawable.icon_open_red_packet1);
            }
        });
    }

    //停止开红包动画
    public void stopOpenAnimation() {
        // Does nothing when no animator exists, so every request callback can call it without
        // checking first.
        if (null != openAnimation) {
            openAnimation.pause();
            openAnimation = null;
        }
    }

    /**
     * 开红包，点击红包
     */
    private void openRedPacket() {
        //领红包
        try {
            // Posts paramsData. An exception thrown while building or sending the call lands in
            // the catch below, which only stops the animation and shows no message.
            NetRequest.postHongbao("dian", "openRedPacket", paramsData, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    // The views are unbound once the screen is left, so a late answer is dropped.
                    if (isFinishing()) return;
                    // The result is parsed before the animation stops. The status then decides
                    // between the result layout and a toast.
                    RedPacketOpenBean redPacketOpenBean = JsonUtil.fromJson3(result, RedPacketOpenBean.class);
                    stopOpenAnimation();
                    // Only status 200 counts as opened. Any other status, for example 404, shows
                    // the "not set or finished" toast and keeps the unopened layout.
                    if (redPacketOpenBean.getStatus() == 200) {
                        showOpenedAmount(redPacketOpenBean.getData().getAmounts());
                    } else {
                        ErrorMessages.showToastOnContext(context, "红包未设置或已领完");
                    }
                }

                @Override
                public void onError(String error) {
                    stopOpenAnimation();
                    // The raw error text is mapped through getErrorMessage before it is shown.
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            stopOpenAnimation();
        }
    }

    //设置金额
    private void showOpenedAmount(double amounts) {
        // Hides the unopened container and shows the result one, so only one of the two is visible
        // afterwards.
        openPacketBeforeRl.setVisibility(View.GONE);
        openPacketAfterRl.setVisibility(View.VISIBLE);


        // Concatenating with "" uses Double.toString, so 1.5 becomes "1.5" and 2 becomes "2.0".
        // The same text goes to amountText and moneyTv.
        amountText="" + amounts;
        moneyTv.setText("" + amounts);
        // When no packet data was parsed, companyName is null, and the concatenation prints the
        // word null.
        nameNewTv.setText("恭喜您获得"+companyName+"的红包");

        if (!TextUtils.isEmpty(logoUrl)) {
            Glide.with(context).load(PictureCache.getImageUrl(logoUrl))
                    .placeholder(R.drawable.logo_redpaper_default).transform(new BitmapTransformation[]{new CenterCrop(context), new RoundCornerTransform(context, 0)}).into(avatarNewIv);
        }

    }


    /**
     * 跳转到 分享页
     */
    private void openSharePage() {
        Intent intent = new Intent(context, SharePacketActivity.class);
        String imageUrl = "http://app.shop.example/image/item?img_id=1448268&t=1473149654583";
        String contentUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.kingnew";
        String title = "店管家-农资店的记账专家";
        String description = "免费的店铺进销存记账APP，很多老板都在用，你也快去下载吧~";
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("contentUrl", contentUrl);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        // setFlags replaces any flags already on the intent rather than adding to them. The start
        // then goes through context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    /**
     * 分享小程序
     */
    private void shareMiniProgram() {
        // A new API object is created on every share tap.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // The checks run in order, installed first and then the version check. The message is
        // built only when both pass.
        if (!WXApiUtil.isWXAppInstalled(api)) {
            showToast("微信未安装");
        } else if (!WXApiUtil.isWXPaySupported(api)) {
            showToast("微信版本不支持");
        } else {
            WXMiniProgramObject mp = new WXMiniProgramObject();
            mp.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.kingnew;"; // 兼容低版本的网页链接
            // The release type is chosen from the three listed in the trailing comment.
            mp.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            mp.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            // Only the portrait URL goes through URLEncoder. The store name and amountText are
            // appended as they are, so the path ends with, for example, amount=1.5.
            mp.path = "pages/share/index?portraitURL=" + URLEncoder.encode(PictureCache.getImageUrl(AppState.userLogin.getPortraitURL())) + "&usernicheng=" + AppState.currentStoreName + "&amount=" + amountText;
            WXMediaMessage msg = new WXMediaMessage(mp);
            msg.title = "扫农药二维码领现金红包";                    // 小程序消息title
            msg.description = "小程序消息Desc";               // 小程序消息desc

            // The drawable is scaled to 700 by 700 and the original is recycled, because only the
            // scaled copy is used. That copy is compressed to JPEG at quality 100 to become the
            // thumbnail bytes.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_miniprogram);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 700, 700, true);
            bmp.recycle();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            msg.thumbData = output.toByteArray();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The "miniProgram" prefix plus the current time gives each request its own
            // transaction id.
            req.transaction = buildTransactionId("miniProgram");
            req.message = msg;
            // The message is sent to a chat session scene.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }

    }


    private String buildTransactionId(final String type) {
        // Appends the current millisecond time to the type, so "miniProgram" at time 12345 gives
        // "miniProgram12345". An empty or null type gives just the digits.
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //---------EventBus方法----
    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {


    }


}
