/*
 * Shows a start-page promo image from AppState.startPageInfo with a skip button that counts down
 * five seconds and then closes the screen. onCreate binds views and wires the button.
 * startCountdown then moves the button below the status bar, starts the timer, shows the image and
 * asks ActivityApi to load the start page again, with no callback. Skipping, tapping a linked
 * image, or the timer running out all end in the timer's onFinish, which finishes without an exit
 * animation.
 */
package com.example.kingnew.util.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.ActivityApi;
import com.example.kingnew.util.AppState;

import me.kingnew.zz.R;

/**
 *  活动
 */
public class HuoDongDialog extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.id_go_btn)
    Button idGoBtn;
    @Bind(R.id.id_huodong)
    ImageView idHuodong;

    /**
     * Created in startCountdown, and both click paths call it directly, so they depend on onCreate
     * having started it.
     */
    private HuoDongDialog.SkipCountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_dialog);
        ButterKnife.bind(this);
        initComponent();
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from touching the button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    private void initComponent(){
        idGoBtn.setOnClickListener(this);
    }

    //启动计时器
    private void startCountdown(){

        // The cast requires the button's parent to be a FrameLayout. The top margin grows by the
        // status bar height so the button sits below the translucent bar.
        FrameLayout.LayoutParams btfParams = (FrameLayout.LayoutParams) idGoBtn.getLayoutParams();
        btfParams.topMargin += AppState.statusBarHeight;
        idGoBtn.setLayoutParams(btfParams);
        // Five seconds with one-second ticks. The label uses integer division, so a tick at 4990
        // ms left shows 4s.
        countDownTimer = new HuoDongDialog.SkipCountDownTimer(5000, 1000);
        countDownTimer.start();
        showActivityImage();
        //重新拉取启动页信息
        ActivityApi.loadStartPage(context, (ActivityApi.StartPageCallback) null);
    }

    public void showActivityImage(){

        Glide.with(context).load(AppState.startPageInfo.getImageUrl()).skipMemoryCache(true).fitCenter().into(idHuodong);
        idHuodong.setVisibility(View.VISIBLE);
        idGoBtn.setVisibility(View.VISIBLE);


        // The image only becomes tappable when a web URL is present.
        if (!TextUtils.isEmpty(AppState.startPageInfo.getWebUrl()))
        {
            idHuodong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent=new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", AppState.startPageInfo.getWebUrl());
                    intent.putExtra("title", AppState.startPageInfo.getShareTitle());
                    intent.putExtra("back", "返回");
                    intent.putExtra("share", "分享活动");
                    intent.putExtra("action", "分享");
                    context.startActivity(intent);

                    // The web page is started first; the timer is then ended by hand, so this
                    // screen closes at once through onFinish.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.id_go_btn) {

            // Cancel stops further ticks, then calling onFinish directly takes the same close path
            // as expiry.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @SuppressLint("SetTextI18n")
    private class SkipCountDownTimer extends CountDownTimer{

        SkipCountDownTimer(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished){
            idGoBtn.setText(millisUntilFinished / 1000L + "s 跳过");
        }

        @Override
        public void onFinish() {
            idGoBtn.setText("1s 跳过");
            finish();
            // Passing 0,0 right after finish suppresses the exit animation.
            overridePendingTransition(0, 0);
        }
    }
}
