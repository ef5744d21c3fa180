/*
 * A screen anchored to the bottom of the window that shares a web link, with a title, description
 * and thumbnail image, through the Umeng ShareAction API. The link data arrives as Intent extras
 * and is read in onCreate before the tap listeners are set. When the isCircle extra is true, a
 * WEIXIN_CIRCLE share starts at once without any tap. Each platform option calls shareTo, and a
 * shared listener records an analytics event when a share starts and closes the screen on result,
 * error or cancel. onActivityResult passes results to UMShareAPI so the SDK can deliver those
 * callbacks.
 */
package com.example.kingnew.util.share;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.permission.PermissionCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import me.kingnew.zz.R;

public class ShareActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.share_qq)
    LinearLayout shareQq;
    @Bind(R.id.share_qzone)
    LinearLayout shareQzone;
    @Bind(R.id.share_weixin)
    LinearLayout shareWeixin;
    @Bind(R.id.share_weixincircle)
    LinearLayout shareWeixincircle;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;

    //判断分享到哪里
    private boolean shareCircle = false;
    //分享的图标地址
    private String imageUrl = "";
    //分享的地址
    private String contentUrl = "";
    //分享的标题
    private String shareTitle = "";
    //描述
    private String shareDescription = "";
    @Bind(R.id.share_ll)
    LinearLayout shareLl;
    @Bind(R.id.share_all)
    RelativeLayout shareAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // Reads the extras shareTo depends on. For isCircle it starts the share right away, before
        // the tap listeners are attached.
        handleShareIntent();
        initComponent();
    }

    /**
     * Left empty, overriding BaseActivity's status bar setup for this screen.
     */
    @Override
    protected void initStatusBar() {

    }

    private void handleShareIntent() {
        Intent intent = getIntent();
        shareCircle = intent.getBooleanExtra("isCircle", false);
        // A missing extra yields null and replaces the empty-string default. shareTo turns a null
        // or empty title or description into a single space.
        imageUrl = intent.getStringExtra("imageUrl");
        contentUrl = intent.getStringExtra("contentUrl");
        shareTitle = intent.getStringExtra("title");
        shareDescription = intent.getStringExtra("description");

        if (shareCircle){
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    private void initComponent() {
        shareQq.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        shareWeixin.setOnClickListener(this);
        shareWeixincircle.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        shareAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_qq:
                // QQ and QZONE first ask for WRITE_EXTERNAL_STORAGE through
                // BaseActivity.requestPermissions. A denial shows a toast and leaves the screen
                // open, while the two WEIXIN options share without asking.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        shareTo(SHARE_MEDIA.QQ);
                    }

                    @Override
                    public void onDenied(List<String> denyList) {
                        ErrorMessages.showToastOnContext(context, "\u6743\u9650\u5df2\u62d2\u7edd");
                    }
                });

                break;
            case R.id.share_qzone:
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        shareTo(SHARE_MEDIA.QZONE);
                    }

                    @Override
                    public void onDenied(List<String> denyList) {
                        ErrorMessages.showToastOnContext(context, "\u6743\u9650\u5df2\u62d2\u7edd");
                    }
                });
                break;
            case R.id.share_weixin:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_weixincircle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.cancel_btn:
            // Tapping the background container closes the screen the same way as the cancel
            // button. Passing 0,0 means no transition animation.
            case R.id.share_all:
                overridePendingTransition(0,0);
                finish();
                break;
        }
    }

    //分享到的地方
    private void shareTo(SHARE_MEDIA platform){
        // Builds a UMWeb link card with this image as its thumbnail. A null or empty title or
        // description is set to a single space instead of being left unset. umShareListener
        // receives the outcome.
        UMImage image = new UMImage(context, imageUrl);
        //分享的网址
        UMWeb webMedia = new UMWeb(contentUrl);
        //标题
        if (shareTitle != null && !shareTitle.equals("")){
            webMedia.setTitle(shareTitle);
        }else{
            webMedia.setTitle(" ");
        }
        //缩略图
        webMedia.setThumb(image);
        //描述
        if (shareDescription != null && !shareDescription.equals("")){
            webMedia.setDescription(shareDescription);
        }else{
            webMedia.setDescription(" ");
        }

        new ShareAction(this).setPlatform(platform)
                .setCallback(umShareListener)
                .withMedia(webMedia)
                .share();
    }

    @Override
    protected void onActivityResult(int req, int resp, Intent data) {
        super.onActivityResult(req, resp, data);
        // Hands every activity result to UMShareAPI so it can complete the share and call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(req, resp, data);
    }

    /**
     * Every end of a share, whether result, error or cancel, finishes this activity, while onStart
     * only logs and records the event. The success toast appears only for QZONE and WEIXIN_CIRCLE.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("cj", "onStart "+platform);
            //添加用户分享统计
            recordShareEvent(platform);
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("cj", "onResult "+platform);

            if (platform.equals(SHARE_MEDIA.QZONE) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
                ErrorMessages.showToastOnContext(context, "\u5206\u4eab\u6210\u529f");
            }
            overridePendingTransition(0,0);
            ShareActivity.this.finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(null != t){
                Log.d("cj", "onError: "+t.getMessage());
            }else{
                Log.d("cj", "onError "+platform);
            }
            overridePendingTransition(0,0);
            ShareActivity.this.finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("cj", "onCancel "+platform);
            overridePendingTransition(0,0);
            ShareActivity.this.finish();
        }
    };

    /**
     * Logs one MobclickAgent event for each of the four platforms, and any other platform records
     * nothing. Because it is called from onStart, an event is counted when a share begins, whether
     * or not the share completes.
     */
    private void recordShareEvent(SHARE_MEDIA platform){
        if (platform.equals(SHARE_MEDIA.QQ)){
            com.umeng.analytics.MobclickAgent.onEvent(context, "110101");
        } else if (platform.equals(SHARE_MEDIA.QZONE)){
            com.umeng.analytics.MobclickAgent.onEvent(context, "110102");
        }else if (platform.equals(SHARE_MEDIA.WEIXIN)){
            com.umeng.analytics.MobclickAgent.onEvent(context, "110103");
        }
        else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
            com.umeng.analytics.MobclickAgent.onEvent(context, "110104");
        }
    }
}
