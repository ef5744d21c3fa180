/*
 * Shows a bottom-aligned share sheet that posts a web link, with a thumbnail, title and
 * description, to WeChat chat or WeChat moments through the Umeng share SDK. The link data comes
 * from intent extras read once in onCreate and is used only when a platform row is tapped. The
 * listener records an analytics event when a share starts. It closes the sheet without a
 * transition animation on result, error or cancel. Every activity result is also forwarded to
 * UMShareAPI.
 */
package com.example.kingnew.redpacket;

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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import me.kingnew.zz.R;

/**
 * 领取红包分享
 */

public class SharePacketActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All view fields below are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.share_weixin)
    LinearLayout shareWeixin;
    @Bind(R.id.share_weixincircle)
    LinearLayout shareWeixincircle;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.share_ll)
    LinearLayout shareLl;
    @Bind(R.id.share_all)
    RelativeLayout shareAll;
    /**
     * These fields are overwritten from the intent in readShareParams. A missing extra makes the
     * field null there, so callers must pass title and description.
     */
    private String shareImageUrl = "";
    private String shareContentUrl = "";
    private String shareTitle = "";
    private String shareDescription = "";

    // 定义一个友盟的分享监听器
    private UMShareListener shareListener = new UMShareListener() {
        // Logs the platform and records analytics before any outcome is known, so an event is
        // counted even if the share is later cancelled.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("cj", "onStart " + platform);
            recordSharePlatform(platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Of the two platforms this sheet offers, only WEIXIN_CIRCLE gets the success toast. A
            // WEIXIN success closes silently.
            Log.d("cj", "onResult " + platform);
            //执行普通的分享成功
            if (platform.equals(SHARE_MEDIA.QZONE) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                //提示分享成功
                ErrorMessages.showToastOnContext(context, "分享成功");
            }

            //用来消除默认动画，效果更好
            overridePendingTransition(0, 0);
            SharePacketActivity.this.finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Logs the throwable's message when one is given, and otherwise just the platform.
            if (t != null) {
                Log.d("cj", "onError: " + t.getMessage());
            } else {
                Log.d("cj", "onError " + platform);
            }
            //用来消除默认动画，效果更好
            overridePendingTransition(0, 0);
            SharePacketActivity.this.finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("cj", "onCancel " + platform);

            //用来消除默认动画，效果更好
            overridePendingTransition(0, 0);
            SharePacketActivity.this.finish();
        }
    };


    /**
     * Gravity is set on the window before the content is inflated, so the sheet sits at the bottom
     * of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //窗口显示在底部
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_share_redpacket);
        ButterKnife.bind(this);


        //读取分享参数
        readShareParams();
        initComponent();
    }

    /**
     * Overrides the base activity's status-bar hook with a translucent status bar.
     */
    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    /**
     * 读取分享参数
     */
    private void readShareParams() {
        // getStringExtra returns null for an absent extra, which replaces each field's empty
        // default.
        Intent intent = getIntent();
        shareImageUrl = intent.getStringExtra("imageUrl");
        shareContentUrl = intent.getStringExtra("contentUrl");
        shareTitle = intent.getStringExtra("title");
        shareDescription = intent.getStringExtra("description");

    }

    private void initComponent() {
        shareWeixin.setOnClickListener(this);
        shareWeixincircle.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        shareAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.share_weixin:

                shareToPlatform(SHARE_MEDIA.WEIXIN);

                break;

            case R.id.share_weixincircle:

                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

            // Tapping cancel or share_all closes the sheet. There is no break, so control falls
            // into default, which only breaks.
            case R.id.cancel_btn:
            case R.id.share_all:
                //用来消除默认动画，效果更好
                overridePendingTransition(0, 0);
                SharePacketActivity.this.finish();

            default:
                break;

        }
    }

    /**
     * Builds a UMWeb for shareContentUrl with shareImageUrl as its thumbnail. An empty title or
     * description is sent as a single space: for example, a title of "" becomes " ", while "Lucky
     * money" is sent unchanged.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {

        UMImage image = new UMImage(context, shareImageUrl);
        UMWeb web = new UMWeb(shareContentUrl);

        if (!shareTitle.equals("")) {
            web.setTitle(shareTitle);
        } else {
            web.setTitle(" ");
        }

        web.setThumb(image);


        if (!shareDescription.equals("")) {
            web.setDescription(shareDescription);
        } else {
            web.setDescription(" ");
        }

        // The callback is attached before share(), so every outcome for this share reaches
        // shareListener.
        new ShareAction(SharePacketActivity.this).setPlatform(platform)
                .setCallback(shareListener)
                .withMedia(web)
                .share();//分享网页

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI after the base class has handled it.
        UMShareAPI.get(SharePacketActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps QQ, QZONE, WEIXIN and WEIXIN_CIRCLE to one analytics event id each. Any other platform
     * records nothing.
     */
    private void recordSharePlatform(SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.QQ)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "110101");
        } else if (platform.equals(SHARE_MEDIA.QZONE)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "110102");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "110103");
        } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "110104");
        }

    }
}
