/*
 * Shows a check-in share page. onCreate binds the views, wires the back and bottom buttons, and
 * reads the type, the isAttend flag and attendUrl from the Intent. It then requests share info
 * from the wallet share-attend endpoint. A good reply is parsed into attendInfo and drawn by
 * showAttendInfo. The bottom button then opens a two-option share dialog if the user has checked
 * in, or closes the page if not. Each share first passes isWeixinReady, then goes through
 * ShareHelper, and a successful share ends in showShareSuccess. Both share methods read
 * attendInfo, so it must be loaded before any share runs.
 */
package com.example.kingnew.other.attend;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.AttendShareInfoBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.presenter.MessageChargePresenter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.ShareSuccessDialog;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.share.ShareHelper;
import com.example.kingnew.util.timearea.DateFormats;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

public class AttendShareActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.share_or_sign_tv)
    TextView shareOrSignTv;
    @Bind(R.id.top_bg_iv)
    ImageView topBgIv;
    @Bind(R.id.share_state_iv)
    ImageView shareStateIv;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.total_account_tv)
    TextView totalAccountTv;
    @Bind(R.id.rule_content_tv)
    TextView ruleContentTv;
    @Bind(R.id.main_content_sv)
    ScrollView mainContentSv;

    /**
     * Read from the "isAttend" extra. It sets both the bottom button's label and what a tap on
     * that button does.
     */
    private boolean isAttend = false;
    private AlertDialog shareDialog;

    /**
     * Sent as the "type" parameter of the share-info request. It is 0 when the extra is absent.
     */
    private int attendType;
    private AttendShareInfoBean attendInfo;
    /**
     * Created on first use by isWeixinReady and reused for later checks.
     */
    private PresenterMessageCharge shareChecker;
    private String attendUrl;

    /*******************************
     * system method
     *******************************/
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_share);
        // Views must be bound before initComponent sets listeners on them. readIntentExtras starts
        // the request whose callback writes into those views.
        ButterKnife.bind(this);
        initComponent();
        readIntentExtras();
    }

    /*******************************
     * click method
     *******************************/
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // 返回按钮
                onBackPressed();
                break;
            case R.id.share_or_sign_tv:
                // One button, two actions. When checked in, a tap logs an event and opens the
                // share dialog. Otherwise it behaves like back and closes the page.
                if (isAttend) {
                    // 埋点
                    MobclickAgent.onEvent(context, "110304");
                    // 立即分享
                    showShareDialog();
                } else {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result that carries data and has request code 1 closes the page. Any
        // other result is ignored.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /*******************************
     * init method
     *******************************/
    private void initComponent() {
        // 返回
        backBtn.setOnClickListener(this);
        // 立即分享/去签到
        shareOrSignTv.setOnClickListener(this);
    }

    /**
     * When an extra is missing, type reads as 0, isAttend as false and attendUrl as null. The
     * method ends by starting the network load, so it has to run after the views are bound.
     */
    private void readIntentExtras() {
        // 传递过来的签到类型
        attendType = getIntent().getIntExtra("type", 0);
        // 是否已签到
        isAttend = getIntent().getBooleanExtra("isAttend", false);
        // 签到活动url
        attendUrl = getIntent().getStringExtra("attendUrl");
        // 请求签到信息
        loadAttendShareInfo();
    }

    /*******************************
     * 请求签到分享信息
     *******************************/
    public void loadAttendShareInfo() {
        // 参数
        Map<String, Object> params = new HashMap<>();
        // Group and user come from AppState. Type is the value read from the Intent.
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);
        params.put("type", attendType);
        // 请求
        showLoading();
        // The showLoading call just before this request is matched by hideLoading on every
        // outcome: in onSuccess's finally block and in onError.
        NetRequest.requestCommon("wallet", "share-attend", params, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(final String responseString) {
                try {
                    // When checkResponse throws ServerException, its message is shown as a toast.
                    // Any other exception, for example from parsing or drawing, shows a mapped
                    // error message with "请求失败" as the fallback.
                    ServerException.checkResponse(responseString, context);
                    // 解析
                    attendInfo = JsonUtil.fromJson3(responseString, AttendShareInfoBean.class);
                    // 显示签到信息
                    showAttendInfo();
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    Log.d("AttendShare", " onloadAttendData Exception = " + e.getMessage());
                    showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "请求失败"));
                    e.printStackTrace();
                } finally {
                    // Runs after success and after either catch, so the loading view never stays
                    // up after a reply.
                    hideLoading();
                }
            }

            @Override
            public void onError(final String errorMsg) {
                Log.d("AttendShare", "onloadAttendData onError " + errorMsg);
                showToast("请求失败");
                hideLoading();
            }
        });

    }

    /*******************************
     * 显示签到信息
     *******************************/
    private void showAttendInfo() {
        // A null attendInfo draws nothing. Otherwise the date line reads "活动时间：" followed by the
        // formatted start date, a dash and the formatted end date. The amount is joined with "" so
        // setText always receives a string. getConfig() is dereferenced without a check, and
        // because this runs inside onSuccess's try, a throw here reaches its generic Exception
        // handler.
        if (attendInfo != null) {
            if (!TextUtils.isEmpty(attendInfo.getActivity_image())) {
                // The top image loads only for a non-empty image name. PictureCache builds the
                // full URL, and the placeholder shows until the image arrives.
                Glide.with(context).load(PictureCache.getImageUrl(attendInfo.getActivity_image())).placeholder(R.drawable.ad_signed_b_1).centerCrop().into(topBgIv);
            }
            // 活动状态
            switch (attendInfo.getConfig().getActivityStatus()) {
                // Statuses 1, 2 and 3 each pick their own badge. Any other value, such as 0, falls
                // back to the status-1 badge.
                case 1:
                    shareStateIv.setImageResource(R.drawable.im_share_state_1);
                    break;
                case 2:
                    shareStateIv.setImageResource(R.drawable.im_share_state_2);
                    break;
                case 3:
                    shareStateIv.setImageResource(R.drawable.im_share_state_3);
                    break;
                default:
                    shareStateIv.setImageResource(R.drawable.im_share_state_1);
                    break;
            }
            // 活动时间
            dateTv.setText("活动时间：" + DateFormats.formatDate(attendInfo.getConfig().getStartDate()) + "-" + DateFormats.formatDate(attendInfo.getConfig().getEndDate()));
            // 累计金额
            totalAccountTv.setText(attendInfo.getAmount() + "");
            // 底部按钮：已签到显示“立即分享” 未签到 “去签到”
            if (isAttend) {
                shareOrSignTv.setText("立即分享");
            } else {
                shareOrSignTv.setText("去签到");
            }
            // The button and the scroll content are only made visible here, once the data has been
            // drawn.
            shareOrSignTv.setVisibility(View.VISIBLE);
            mainContentSv.setVisibility(View.VISIBLE);
        }
    }

    private void showShareDialog() {
        // Each call builds a new dialog and replaces the previous shareDialog reference.
        shareDialog = new AlertDialog.Builder(context, R.style.CustomDialog).create();
        // show() comes before setContentView on the window. The two icons below are looked up in
        // that custom layout, so they are only present after it has been set.
        shareDialog.show();
        final Window window = shareDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_attend_share);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog width is 80% of the display width, e.g. 1080 pixels gives 864. The height
            // wraps the content.
            layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * .8);
            window.setAttributes(layoutParams);

            final ImageView shareToCircleIv = (ImageView) shareDialog.findViewById(R.id.share_to_circle_iv);
            final ImageView shareToFriendsIv = (ImageView) shareDialog.findViewById(R.id.share_to_friends_iv);

            shareToCircleIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The icon is disabled during the share call and enabled again once it
                    // returns. The dialog then closes whatever the share result.
                    shareToCircleIv.setEnabled(false);
                    // 埋点 微信朋友圈
                    MobclickAgent.onEvent(context, "110306");
                    shareToCircle();
                    shareToCircleIv.setEnabled(true);
                    shareDialog.dismiss();
                }
            });

            shareToFriendsIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Same sequence as the circle icon, but with the friend-share event and
                    // shareToFriends.
                    shareToFriendsIv.setEnabled(false);
                    // 埋点 微信好友
                    MobclickAgent.onEvent(context, "110305");
                    shareToFriends();
                    shareToFriendsIv.setEnabled(true);
                    shareDialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends a link built from attendUrl and the stream id, with a title that embeds getDayAmount.
     * For example, 30 gives "…店管家 30 天，…". The description is empty. On success the listener calls
     * showShareSuccess; on error it toasts the throwable's message; on cancel it toasts "已取消";
     * onStart does nothing.
     */
    private void shareToCircle() {
        // 检查微信是否可用
        if (!isWeixinReady()) {
            // isWeixinReady has already shown its toast, so the method just stops here.
            return;
        }

        // 分享
        ShareHelper shareHelper = new ShareHelper(this);
        shareHelper.shareToWeixinCircle(
                AttendHelper.getDefaultImageUrl(),
                AttendHelper.getShareUrl(attendUrl, attendInfo.getAttendStreamId()),
                "我已使用免费农资电子台账软件店管家 " + attendInfo.getDayAmount() + " 天，每天签到领现金，邀你一起来",
                "",
                new UMShareListener() {

                    @Override
                    public void onResult(final com.umeng.socialize.bean.SHARE_MEDIA platform) {
                        // 分享成功
                        showShareSuccess();
                    }

                    @Override
                    public void onError(final com.umeng.socialize.bean.SHARE_MEDIA platform, final Throwable t) {
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onCancel(final com.umeng.socialize.bean.SHARE_MEDIA platform) {
                        showToast("已取消");
                    }

                    @Override
                    public void onStart(final com.umeng.socialize.bean.SHARE_MEDIA platform) {

                    }
                });
    }

    /**
     * Same flow and listener outcomes as shareToCircle, sent through shareToWeixin instead.
     */
    private void shareToFriends() {
        // 检查微信是否可用
        if (!isWeixinReady()) {
            return;
        }

        // 分享
        ShareHelper shareHelper = new ShareHelper(this);
        // Unlike the circle share, this share passes a description built from
        // AppState.currentStoreName.
        shareHelper.shareToWeixin(
                AttendHelper.getDefaultImageUrl(),
                AttendHelper.getShareUrl(attendUrl, attendInfo.getAttendStreamId()),
                "我已使用免费农资电子台账软件店管家 " + attendInfo.getDayAmount() + " 天，每天签到领现金，邀你一起来",
                AppState.currentStoreName + "邀请你也来用免费好用的店管家农资电子台账软件",
                new UMShareListener() {

                    @Override
                    public void onResult(final com.umeng.socialize.bean.SHARE_MEDIA platform) {
                        // 分享成功
                        showShareSuccess();
                    }

                    @Override
                    public void onError(final com.umeng.socialize.bean.SHARE_MEDIA platform, final Throwable t) {
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onCancel(final com.umeng.socialize.bean.SHARE_MEDIA platform) {
                        showToast("已取消");
                    }

                    @Override
                    public void onStart(final com.umeng.socialize.bean.SHARE_MEDIA platform) {

                    }
                });
    }

    /**
     * The checks run in order. If Weixin is not installed, it toasts "微信未安装". If it is installed
     * but unsupported, it toasts "微信版本不支持". Both cases return false, so the caller stops before
     * building a ShareHelper.
     */
    private boolean isWeixinReady() {
        // 检查微信是否可用
        if (shareChecker == null) {
            shareChecker = new MessageChargePresenter(context);
        }
        if (!shareChecker.isWeixinInstalled()) {
            showToast("微信未安装");
            return false;
        }
        if (!shareChecker.isWeixinSupport()) {
            showToast("微信版本不支持");
            return false;
        }
        return true;
    }

    /**
     * 分享成功
     */
    private void showShareSuccess() {
        // The dialog is shown only when AppState.shareDialogEnabled is true. Otherwise a toast is shown.
        if (AppState.shareDialogEnabled) {
            ShareSuccessDialog shareSuccessDialog = new ShareSuccessDialog();
            // With cancelable false, the user can't close the success dialog with back or by
            // tapping outside it. It is shown through DialogUtil under CommonDialog.TAG2.
            shareSuccessDialog.setCancelable(false);
            DialogUtil.showDialogFragment(getSupportFragmentManager(), shareSuccessDialog, CommonDialog.TAG2);
        } else {
            showToast("分享成功");
        }
    }
}
