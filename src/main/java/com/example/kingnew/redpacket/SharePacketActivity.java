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
import com.umeng.socialize.b.c_2;
import com.umeng.socialize.media.d_2;
import com.umeng.socialize.media.g;

import me.kingnew.zz.R;

/**
 * 领取红包分享
 */

public class SharePacketActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views must exist in activity_share_redpacket.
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
     * These fields are overwritten from the intent in checkAppUpdate. A missing extra makes the
     * field null there, so callers must pass title and description.
     */
    private String shareImageUrl = "";
    private String shareContentUrl = "";
    private String shareTitle = "";
    private String shareDescription = "";

    // 定义一个友盟的分享监听器
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(c_2 platform) {
            Log.d("cj", "onStart " + platform);
            // Runs at the start of a share, so it counts attempts, not successes.
            recordSharePlatform(platform);
        }

        @Override
        public void onResult(c_2 platform) {
            Log.d("cj", "onResult " + platform);
            //执行普通的分享成功
            if (platform.equals(c_2.QZONE) || platform.equals(c_2.WEIXIN_CIRCLE)) {
                //提示分享成功
                ErrorMessages.showToastOnContext(context, "分享成功");
            }

            //用来消除默认动画，效果更好
            overridePendingTransition(0, 0);
            SharePacketActivity.this.finish();
        }

        @Override
        public void onError(c_2 platform, Throwable t) {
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
        public void onCancel(c_2 platform) {
            Log.d("cj", "onCancel " + platform);

            //用来消除默认动画，效果更好
            overridePendingTransition(0, 0);
            SharePacketActivity.this.finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //窗口显示在底部
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_share_redpacket);
        ButterKnife.bind(this);


        //读取分享参数
        checkAppUpdate();
        initComponent();
    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    /**
     * 读取分享参数
     */
    private void checkAppUpdate() {
        // The extra keys imageUrl, contentUrl, title and description must match what the sender
        // puts in.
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

                shareToPlatform(c_2.WEIXIN);

                break;

            case R.id.share_weixincircle:

                shareToPlatform(c_2.WEIXIN_CIRCLE);
                break;

            // Tapping cancel or share_all both close the page. It then falls into default, which
            // only breaks.
            case R.id.cancel_btn:
            case R.id.share_all:
                //用来消除默认动画，效果更好
                overridePendingTransition(0, 0);
                SharePacketActivity.this.finish();

            default:
                break;

        }
    }

    private void shareToPlatform(c_2 platform) {

        d_2 image = new d_2(context, shareImageUrl);
        g web = new g(shareContentUrl);

        if (!shareTitle.equals("")) {
            web.b(shareTitle);
        } else {
            web.a(" ");
        }

        web.a(image);


        // An empty description is sent as a single space.
        if (!shareDescription.equals("")) {
            web.a(shareDescription);
        } else {
            web.a(" ");
        }

        new ShareAction(SharePacketActivity.this).setPlatform(platform)
                .setCallback(shareListener)
                .withMedia(web)
                .share();//分享网页

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can finish its flow and report back through shareListener.
        UMShareAPI.get(SharePacketActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private void recordSharePlatform(c_2 platform) {
        // Each platform records its own fixed event code; any other platform records nothing.
        if (platform.equals(c_2.QQ)) {
            com.umeng.a.c_2.c(context, "110101");
        } else if (platform.equals(c_2.QZONE)) {
            com.umeng.a.c_2.c(context, "110102");
        } else if (platform.equals(c_2.WEIXIN)) {
            com.umeng.a.c_2.c(context, "110103");
        } else if (platform.equals(c_2.WEIXIN_CIRCLE)) {
            com.umeng.a.c_2.c(context, "110104");
        }

    }
}
