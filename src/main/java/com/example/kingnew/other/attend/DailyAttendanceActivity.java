/*
 * Runs the daily sign-in screen: each start loads the attendance page and the wallet balance, then
 * shows the bonus total, streak counts, this week's grid and a rotating list of recent records,
 * and lets the user sign in once a day. A sign-in request, when accepted, reloads page and wallet
 * and opens a success dialog whose share button posts through ShareHelper. Withdrawal is a chain
 * of requests (wallet if missing, balance limit, funds account overview, withdrawal check, bank
 * info) that ends in WithdrawalActivity, whose OK result is passed on to this screen's caller. A
 * static Handler advances the record list every three seconds while the screen is visible, steered
 * by static flags it shares with the activity.
 */
package com.example.kingnew.other.attend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.db.MiniProgramLauncher;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.financial.coinpurse.WithdrawalActivity;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.AttendFunctionBean;
import com.example.kingnew.javabean.BankDetailBean;
import com.example.kingnew.javabean.CoinPurseBean;
import com.example.kingnew.javabean.DailyAttendBean;
import com.example.kingnew.myadapter.DailyAttendRecordAdapter;
import com.example.kingnew.myadapter.WeekAttendAdapter;
import com.example.kingnew.myview.ScrollViewWithRecycler;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.other.capital.CapitalAccountRuleActivity;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.presenter.MessageChargePresenter;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DeviceIdUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.ShareSuccessDialog;
import com.example.kingnew.util.share.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import app.view.SlideItemAnimator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：
 * 每日签到
 */
public class DailyAttendanceActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.attend_rule_tv)
    TextView attendRuleTv;
    @Bind(R.id.actionbar_ll)
    RelativeLayout actionbarLl;
    @Bind(R.id.account_num_tv)
    TextView accountNumTv;
    @Bind(R.id.attend_btn)
    TextView attendBtn;
    @Bind(R.id.week_attend_rv)
    RecyclerView weekAttendRv;
    @Bind(R.id.record_rv)
    RecyclerView recordRv;
    @Bind(R.id.attend_rankings_tv)
    TextView attendRankingsTv;
    @Bind(R.id.total_attend_tv)
    TextView totalAttendTv;
    @Bind(R.id.main_content_sv)
    ScrollViewWithRecycler mainContentSv;
    @Bind(R.id.record_rv_rl)
    RelativeLayout recordRvRl;
    @Bind(R.id.withdrawal_btn)
    ImageView withdrawalBtn;
    @Bind(R.id.sign_share_iv)
    ImageView signShareIv;

    /**
     * Matched in onActivityResult to recognise the return from WithdrawalActivity.
     */
    private static final int REQUEST_WITHDRAWAL = 3;//提现请求码
    /**
     * Sent as attendRankSize in every init-attend-page request.
     */
    private static final int ATTEND_RANK_SIZE = 20;//排名刷新条数
    private static final int MSG_TYPE_FIRST = 1;
    private static final int MSG_TYPE_SECOND = 2;
    private static final int MSG_REFRESH_RECORD = 1;
    /**
     * Delay between rotations: each handled message queues the next one 3000 ms later, so the list
     * advances one step every three seconds while visible.
     */
    private static final long REFRESH_INTERVAL_MS = 3000;

    private WeekAttendAdapter weekAdapter;
    private DailyAttendRecordAdapter recordAdapter;
    /**
     * Static so the static scheduleRecordRefresh and the handler class can reach it;
     * initRecyclerViews assigns the instance that stays in use.
     */
    private static RecordRefreshHandler refreshHandler;

    private PresenterMessageCharge messagePresenter;
    private CoinPurseBean coinPurse;

    /**
     * Written only by updateAttendButton; onBackPressed reports RESULT_OK to the caller when it is
     * true.
     */
    private boolean isAttendedToday = false;
    private int whiteColor;
    private int attendedTextColor;

    /**
     * Static so RecordRefreshHandler can read it without an activity; true from onStart to onStop,
     * and while false the rotation chain does not reschedule itself.
     */
    private static boolean isVisible = true;
    private static boolean isFirstRefresh = true;

    /**
     * Latest init-attend-page result, null until a page load succeeds; the attend and share-image
     * clicks check for null before reading it.
     */
    private DailyAttendBean attendData;
    private boolean isLoadingInProgress = false;
    private CommonDialog tipDialog;
    private AlertDialog attendSuccessDialog;
    /**
     * Starts empty and is replaced by the funds account overview in checkFundsAccount;
     * openWithdrawal reads its bank account number and funds account id.
     */
    private ApplyHomeBean applyHome = new ApplyHomeBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_attendance);
        // Binding must come before bindClickListeners and initRecyclerViews, which dereference the
        // bound views.
        ButterKnife.bind(this);

        bindClickListeners();
        // Loads the button colors that updateAttendButton needs; onStart, which triggers the first
        // page bind, runs only after onCreate has finished.
        initData();
        initRecyclerViews();
    }

    private void initData() {
        whiteColor = getResources().getColor(R.color.color_white);
        attendedTextColor = getResources().getColor(R.color.color_yellow_deep);
        refreshHandler = new RecordRefreshHandler(this);
    }

    @Override
    protected void onStart() {
        //页面刷新
        isVisible = true;
        // Both requests run on every start, including returns from the rankings, rules or
        // withdrawal screens, so sign-in state and balance are refetched; only the page load shows
        // the loading indicator, and wallet errors stay silent here.
        loadAttendPage(true);
        loadWalletInfo(false);
        super.onStart();
    }

    @Override
    protected void onStop() {
        isVisible = false;
        // Removing pending messages ends the rotation chain; bindAttendPage starts it again after
        // the next page load.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.attend_rankings_tv:
                openRankings();
                break;

            case R.id.attend_btn:
                // Experience accounts get the experience dialog instead of any request.
                if(ViewUtil.isExperienceAccount()){
                    new ExperienceHelper(context).showDialogExperience();
                }else{
                    // attendFlag 0 means not yet signed today, while bindAttendPage treats 1 as
                    // signed; before the first page load the tap does nothing.
                    if(attendData != null && attendData.getAttendFlag() == 0){
                        requestAttend();//请求签到接口
                    }
                }
                break;

            case R.id.withdrawal_btn:
                if(ViewUtil.isExperienceAccount()){
                    new ExperienceHelper(context).showDialogExperience();
                }else {
                    // Without wallet data, loadWalletInfo(true) fetches it and then calls
                    // requestWithdrawal itself, showing failures as toasts.
                    if(coinPurse != null ){
                        requestWithdrawal();
                    }else {
                        loadWalletInfo(true);
                    }
                }
                break;

            case R.id.attend_rule_tv:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",getString(R.string.attend_rules_url));
                intent.putExtra("title","活动规则");
                context.startActivity(intent);
                break;

            case R.id.sign_share_iv:
                com.umeng.analytics.MobclickAgent.onEvent(context, "110303");
                // The analytics event is always sent; the mini program launch, using the page's
                // app content and web url, needs page data.
                if(attendData != null)
                MiniProgramLauncher.launchMiniProgram(context,attendData.getApp_content(),attendData.getWeb_url());
                break;

            default:
                break;
        }
    }

    //提现成功后，回传结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the withdrawal request is forwarded, so this activity's own caller
        // receives RESULT_OK when it later finishes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_WITHDRAWAL:
                    setResult(RESULT_OK, new Intent());
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // setResult has to precede super.onBackPressed, which finishes the activity and delivers
        // whatever result is set at that moment.
        if(isAttendedToday) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void openRankings() {
        Intent intent = new Intent(context, AttendRankingsActivity.class);
        context.startActivity(intent);
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        attendRuleTv.setOnClickListener(this);
        attendRankingsTv.setOnClickListener(this);
        attendBtn.setOnClickListener(this);
        withdrawalBtn.setOnClickListener(this);
        signShareIv.setOnClickListener(this);
    }

    private void initRecyclerViews() {
        //本周签到
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false);
        weekAttendRv.setLayoutManager(gridLayoutManager);
        weekAdapter = new WeekAttendAdapter(context);
        weekAttendRv.setAdapter(weekAdapter);

        //最新签到记录
        recordRv.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter = new DailyAttendRecordAdapter(context);
        // The animator applies to the item changes that moveFirstItemToEnd makes on each rotation
        // tick.
        SlideItemAnimator animator = new SlideItemAnimator();
        recordRv.setItemAnimator(animator);
        recordRv.setAdapter(recordAdapter);
        // Replaces the handler created in initData; queued messages are only ever sent to this
        // later instance.
        refreshHandler = new RecordRefreshHandler(this);
    }

    //延时刷新签到记录
    private static void scheduleRecordRefresh() {
        // Relies on refreshHandler having been created in onCreate; bindAttendPage removes queued
        // messages of this kind before calling here so only one chain runs.
        Message message = Message.obtain();
        message.what = MSG_REFRESH_RECORD;
        refreshHandler.sendMessageDelayed(message, REFRESH_INTERVAL_MS);
    }

    /**
     * Holds the activity weakly so queued delayed messages do not keep it reachable; once the
     * activity is collected, handleMessage returns without doing anything.
     */
    private static class RecordRefreshHandler extends Handler {
        private final WeakReference<DailyAttendanceActivity> activityRef;

        private RecordRefreshHandler(DailyAttendanceActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            DailyAttendanceActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case MSG_REFRESH_RECORD:
                    if (isFirstRefresh) {
                        isFirstRefresh = false;
                    }
                    // Each tick rotates the record list by one step, then queues the next tick
                    // only while isVisible holds, so the chain stops after onStop clears the flag.
                    activity.recordAdapter.moveFirstItemToEnd();
                    if (isVisible) {
                        scheduleRecordRefresh();
                    }
                    break;
            }
        }
    }

    /**
     * 设置签到按钮状态
     */
    private void updateAttendButton(boolean isAttend){
        // The unsigned state enables the button with white text; the signed state disables it so
        // no second attend request can be sent from it, and the flag is stored last for
        // onBackPressed.
        if(!isAttend){
            attendBtn.setEnabled(true);
            attendBtn.setText("点击签到");
            attendBtn.setBackgroundResource(R.drawable.btn_bg_yellow_deep_angle_nor);
            attendBtn.setTextColor(whiteColor);
        }else{
            attendBtn.setEnabled(false);
            attendBtn.setText("今日已签到");
            attendBtn.setBackgroundResource(R.drawable.btn_bg_yellow_deep_angle_dis);
            attendBtn.setTextColor(attendedTextColor);
        }
        isAttendedToday = isAttend;
    }

    /**
     * 发起签到请求
     */
    private void requestAttend() {
        // Connectivity is checked before showLoading, so the offline path leaves no indicator
        // showing.
        if(!NetworkUtil.isNetworkAvailable(this)){
            ErrorMessages.showToastOnContext(context,"无可用网络");
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", AppState.groupId);
        map.put("userId", AppState.userId);
        map.put("mac", DeviceIdUtil.getUniqueId(context));

        NetRequest.requestCommon("attend", "attend-function", map, new CommonOkhttpReqListener(){
            @Override
            public void onSuccess(String data) {
                try{
                    // checkResponse can throw ServerException, whose message is shown as a toast
                    // in the catch below.
                    ServerException.checkResponse(data,context);

                    AttendFunctionBean attendFunctionBean = JsonUtil.fromJson3(data,AttendFunctionBean.class);
                    if(attendFunctionBean != null){
                        // errorCode 200 means accepted: page and wallet are reloaded so the
                        // button, streak and balance refresh, and the dialog shows the streak and
                        // bonus from this response.
                        if(attendFunctionBean.getErrorCode() == 200){
                            //签到成功
                            loadAttendPage(false);
                            loadWalletInfo(false);
                            showAttendSuccessDialog(attendFunctionBean.getContinuousAttend(),attendFunctionBean.getAttendBouns());

                        }else if(attendFunctionBean.getErrorCode() == 500){
                            //签到异常
                            if(!TextUtils.isEmpty(attendFunctionBean.getTipContent())){
                                showTipDialog(attendFunctionBean.getTipContent()+"\n"+attendFunctionBean.getErrorMsg(),false,true);
                            }else if(!TextUtils.isEmpty(attendFunctionBean.getErrorMsg())){
                                showTipDialog(attendFunctionBean.getErrorMsg(),false,true);
                            }else {
                                showToast(ErrorMessages.defaultMessage);
                            }
                        }else{
                            showToast(ErrorMessages.defaultMessage);
                        }
                    }else{
                        showToast(ErrorMessages.defaultMessage);
                    }
                }catch (ServerException se){
                    ErrorMessages.showToastOnContext(context,se.getMessage());
                }catch (Exception e){
                    // Other exceptions go through onError, which hides loading and shows a toast;
                    // the finally then calls hideLoading once more.
                    onError(e.getMessage());
                }finally {
                    hideLoading();
                }
            }

            @Override
            public void onError(String data) {
                hideLoading();
                ErrorMessages.showToastOnContext(context,ErrorMessages.getErrorMessage(data,context));
            }
        });
    }

    /**
     * showLoad is true from onStart and false for the reload after sign-in; both paths call
     * hideLoading when the response arrives.
     */
    private void loadAttendPage(final boolean showLoad) {
            if(showLoad){
                showLoading();
            }
            Map<String,Object> map = new HashMap<>();
            map.put("groupId",AppState.groupId);
            map.put("userId",AppState.userId);
            map.put("attendRankSize",ATTEND_RANK_SIZE);

            NetRequest.requestCommonWithContext("attend", "init-attend-page", map, new CommonOkhttpReqListener(){
                @Override
                public void onSuccess(String data) {
                    try{
                        ServerException.checkResponse(data,context);

                        // attendData is overwritten even when parsing yields null; then only a
                        // toast appears and the views keep their previous content.
                        attendData = JsonUtil.fromJson3(data,DailyAttendBean.class);
                        if(attendData != null){
                            bindAttendPage();
                        }else {
                            showToast(ErrorMessages.defaultMessage);
                        }
                    }catch (ServerException se){
                        ErrorMessages.showToastOnContext(context,se.getMessage());
                    }catch (Exception e){
                        // Parse or binding failures fall back to the default message rather than
                        // the exception text.
                        showToast(ErrorMessages.defaultMessage);
                    }finally {
                        hideLoading();
                    }
                }

                @Override
                public void onError(String data) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context,ErrorMessages.getErrorMessage(data,context));
                }
            },false);
    }

    private void bindAttendPage() {
        // Content and the rankings link become visible only after a successful page load.
        mainContentSv.setVisibility(View.VISIBLE);
        attendRankingsTv.setVisibility(View.VISIBLE);
        accountNumTv.setText(NumberFormatUtil.formatAmount(attendData.getTotalAttendBouns()));
        totalAttendTv.setText("您已连续签到"+attendData.getContinuousAttend()+"天，累计签到"+attendData.getTotalAttend()+"天");

        // Only attendFlag 1 counts as signed; any other value leaves the button enabled.
        boolean isAttend = attendData.getAttendFlag() == 1;
        updateAttendButton(isAttend);
        if(!TextUtils.isEmpty(attendData.getActivity_image())){
            // The activity image is kept out of the disk cache but may come from memory;
            // ad_signed_1 shows until it loads, and an empty url keeps whatever the view already
            // shows.
            Glide.with(context).load(attendData.getActivity_image()).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ad_signed_1)
                    .centerCrop().into(signShareIv);
        }


        //绑定本周签到bean
        if(!CollectionUtil.isEmpty(attendData.getWeekAttend())){
            weekAdapter.replaceAll(attendData.getWeekAttend());
        }

        //绑定签到记录和排名的bean
        if(!CollectionUtil.isEmpty(attendData.getAttendRank()) && attendData.getAttendRank().size() > 4){
            recordAdapter.replaceAll(attendData.getAttendRank());
            recordRvRl.setVisibility(View.VISIBLE);
            // onStart and the post-sign-in reload both reach this point, so queued ticks are
            // removed first to keep a single rotation chain.
            refreshHandler.removeMessages(MSG_REFRESH_RECORD);
            scheduleRecordRefresh();
        }else{
            recordRvRl.setVisibility(View.GONE);
        }
    }

    //签到成功弹窗
    private void showAttendSuccessDialog(int continueDays,String attendBouns) {
        // A new dialog is built on each success; being non-cancelable, it closes only through its
        // own buttons.
        attendSuccessDialog = new AlertDialog.Builder(context,R.style.CustomDialog).create();
        attendSuccessDialog.setCancelable(false);
        // The window content is replaced after show, because AlertDialog installs its own content
        // when first shown; the findViewById calls below then search dialog_attend_success.
        attendSuccessDialog.show();
        Window window = attendSuccessDialog.getWindow();
        if(window == null)return;
        window.setContentView(R.layout.dialog_attend_success);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 80% of the display: on a 1080-pixel-wide screen the dialog is 864 pixels wide.
        params.width = (int)(getWindowManager().getDefaultDisplay().getWidth()*0.8);
        window.setAttributes(params);
        final TextView shareCircleBtn = (TextView) attendSuccessDialog.findViewById(R.id.share_to_circle_btn);
        final TextView goRankBtn = (TextView)attendSuccessDialog.findViewById(R.id.got_to_rank_btn);
        final ImageView cancelIv = (ImageView)attendSuccessDialog.findViewById(R.id.dialog_cancel_iv);
        TextView continueTv = (TextView)attendSuccessDialog.findViewById(R.id.dialog_continous_attend_tv);
        TextView moneyTv = (TextView)attendSuccessDialog.findViewById(R.id.dialog_attend_money_tv);

        continueTv.setText("您已连续签到"+continueDays+"天！");
        moneyTv.setText(attendBouns);

        goRankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRankings();
                attendSuccessDialog.dismiss();
            }
        });
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendSuccessDialog.dismiss();
            }
        });
        shareCircleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and re-enabled within the same click, then the dialog
                // closes; the share outcome arrives later through UMShareListener.
                shareCircleBtn.setEnabled(false);
                com.umeng.analytics.MobclickAgent.onEvent(context, "110302");
                shareAttend();
                shareCircleBtn.setEnabled(true);
                attendSuccessDialog.dismiss();
            }
        });
    }
    private void showTipDialog(String tips,final boolean isOpenAccount, boolean centerContent) {
        // One CommonDialog is reused: title and hidden cancel button are set once, while callback,
        // button text, back behaviour, gravity and content are set again on every call.
        if(tipDialog == null){
            tipDialog = CommonDialog.newInstance();
            tipDialog.setTitle("提示");
            tipDialog.hideCancelButton();
        }
        tipDialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int tag1, int tag2) {
                // Account-opening prompts lead to CapitalAccountRuleActivity when a reapply is
                // needed and to CapitalAccountActivity otherwise; plain notices do nothing on OK.
                if(isOpenAccount){
                    if (AppState.capitalApplyStatus == FundsApplyHelper.NEED_REAPPLY){
                        Intent intent = new Intent(context, CapitalAccountRuleActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, CapitalAccountActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void commonDialogBtnCancelListener(int tag1, int tag2) {

            }
        });

        // Account-opening prompts can be closed with back; plain notices cannot.
        if (isOpenAccount){
            tipDialog.setCancelableOnBack(true);
            tipDialog.setOkBtnText("立即开通");
        }
        else{
            tipDialog.setCancelableOnBack(false);
            tipDialog.setOkBtnText("我知道了");
        }

        if(centerContent){
            tipDialog.setGravity(Gravity.CENTER);
        }else{
            tipDialog.setGravity(Gravity.LEFT);
        }
        tipDialog.setContent(tips);
        DialogUtil.showDialogFragment(getSupportFragmentManager(),tipDialog, CommonDialog.TAG2);
    }

    private void checkFundsAccount() {
        showLoading();
        Map<String,Object> map = new HashMap();
        map.put("groupId", AppState.groupId);
        map.put("userId", AppState.userId);
        map.put("version", "4.0");
        NetRequest.requestCommonWithContext("fundsaccount", "get-funds-account-overview", map, new CommonOkhttpReqListener(){
            @Override
            public void onSuccess(String data) {
                try{
                    ServerException.checkResponse(data,context);

                    // The apply status and id are stored in AppState, where the tip dialog
                    // callback and openWithdrawal read them later.
                    applyHome = JsonUtil.fromJson3(data,ApplyHomeBean.class);
                    AppState.capitalApplyStatus = applyHome.getApplyStatus();
                    AppState.capitalApplyId = applyHome.getApplyId();

                    // Only the OPEN status continues to the withdrawal check and keeps the loading
                    // indicator up; every other branch hides it before showing a tip or opening a
                    // screen.
                    if(AppState.capitalApplyStatus == FundsApplyHelper.NOT_OPEN){
                        hideLoading();
                        showTipDialog("请开通扫码收款账户，绑定银行卡，零钱才可以提现到银行卡",true,true);
                    }else if (AppState.capitalApplyStatus == FundsApplyHelper.OPEN){
                        checkWithdrawalAllowed();
                    }
                    else if (AppState.capitalApplyStatus == FundsApplyHelper.NEED_REAPPLY) {
                        hideLoading();
                        showTipDialog(getString(R.string.account_reapply_hint),true,true);
                    }

                    else{
                        hideLoading();
                        Intent intent = new Intent(context, CapitalAccountActivity.class);
                        startActivity(intent);
                    }
                } catch (ServerException e){
                    showToast(e.getMessage());
                    hideLoading();

                } catch (Exception e){
                    e.printStackTrace();
                    hideLoading();
                    showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),context,"获取数据失败"));
                }
            }

            @Override
            public void onError(String data) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(data,context,"获取数据失败"));
            }
        },false);
    }

    private void checkWithdrawalAllowed() {
        showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("userId",AppState.userId);

        NetRequest.requestCommonWithContext("fundsaccount", "check-funds-account-withdrawal", map, new CommonOkhttpReqListener(){
            @Override
            public void onSuccess(String data) {
                try{
                    ServerException.checkResponse(data,context);

                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.optString("code");

                    // Code 200 continues to openWithdrawal without hiding loading, which
                    // openWithdrawal does once bank info arrives; 201 shows a left-aligned tip;
                    // anything else shows the server message or the default text.
                    if("200".equals(code)){
                        openWithdrawal();
                    }else if("201".equals(code)){
                        hideLoading();
                        showTipDialog(getResources().getString(R.string.not_able_withdraw_tip),false,false);
                    }else{
                        hideLoading();
                        String msg = jsonObject.optString("message");
                        showToast(TextUtils.isEmpty(msg) ? ErrorMessages.defaultMessage : msg);
                    }
                } catch (ServerException e){
                    showToast(e.getMessage());
                    hideLoading();
                } catch (Exception e){
                    e.printStackTrace();
                    hideLoading();
                    showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),context,"获取数据失败"));
                }
            }

            @Override
            public void onError(String data) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(data,context,"获取数据失败"));
            }
        },false);
    }

    private void openWithdrawal() {
        Map<String,Object> map = new HashMap<>();
        map.put("applyId", AppState.capitalApplyId);

        NetRequest.requestCommonWithContext("fundsaccount", "get-bank-account-info", map, new CommonOkhttpReqListener(){
            @Override
            public void onSuccess(String data) {
                try{
                    ServerException.checkResponse(data,context);

                    // The bank name comes from this response, while account number and funds
                    // account id come from applyHome and the fee values from coinPurse, so the
                    // earlier wallet and overview requests must already have filled both.
                    BankDetailBean bankDetailBean = JsonUtil.fromJson3(data,BankDetailBean.class);
                    hideLoading();
                    Intent intent = new Intent(context, WithdrawalActivity.class);
                    intent.putExtra("fee", coinPurse.getFee());
                    intent.putExtra("minFee", coinPurse.getMinFee());
                    intent.putExtra("walletTotal", coinPurse.getWalletTotal());
                    intent.putExtra("target", NumberFormatUtil.formatBankTarget(bankDetailBean.getBankName(), applyHome.getBankAccountNo()));
                    intent.putExtra("fundsAccountId",applyHome.getFundsAccountId());
                    intent.putExtra("bankCard",applyHome.getBankAccountNo());
                    // Started for a result under REQUEST_WITHDRAWAL so onActivityResult can
                    // forward a successful withdrawal.
                    startActivityForResult(intent, REQUEST_WITHDRAWAL);
                } catch (ServerException e){
                    showToast(e.getMessage());
                    hideLoading();
                } catch (Exception e){
                    e.printStackTrace();
                    hideLoading();
                    showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(),context,"获取数据失败"));
                }
            }

            @Override
            public void onError(String data) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(data,context,"获取数据失败"));
            }
        },false);
    }

    private void requestWithdrawal() {
        // Reached only once coinPurse is loaded. A balance equal to the limit passes: 10 against
        // 10 goes on to checkFundsAccount, while 8 against 10 shows the tip with both amounts
        // formatted.
        if(coinPurse.getWalletTotal() < coinPurse.getWithdrawLimit()){
            showTipDialog("零钱包余额满 " + NumberFormatUtil.formatAmount(coinPurse.getWithdrawLimit())
                    + " 元可提现，您当前余额为 " + NumberFormatUtil.formatAmount(coinPurse.getWalletTotal()) + " 元",false,true);
        }else{
            checkFundsAccount();
        }
    }

    /**
     * notifyError also acts as the continue flag: true when the user tapped withdrawal without
     * wallet data, so success goes on into requestWithdrawal and failures are toasted; false on
     * start and after sign-in, where failures stay silent.
     */
    private void loadWalletInfo(final boolean notifyError) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("groupId", AppState.groupId);
            data.put("dStart", 0);
            data.put("dLength", 1);
            data.put("wStart", 0);
            data.put("wLength", 1);
            NetRequest.requestCommon("wallet", "get-wallet-info", data, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        ServerException.checkResponse(data, context);
                        coinPurse = JsonUtil.fromJson3(data, CoinPurseBean.class);

                        if (notifyError)
                            requestWithdrawal();
                    } catch (ServerException e) {
                        if (notifyError)
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        // A JSON error is passed to onError, which shows nothing unless
                        // notifyError is set.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String data) {
                    if (notifyError)
                        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(data, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareAttend() {
        // The presenter is created on the first share and reused after that.
        if (messagePresenter == null) messagePresenter = new MessageChargePresenter(context);
        // Either failed check stops with a toast before ShareHelper is built.
        if (!messagePresenter.isWeixinInstalled()) {
            showToast("微信未安装");
            return;
        }
        if (!messagePresenter.isWeixinSupport()) {
            showToast("微信版本不支持");
            return;
        }

        ShareHelper shareHelper = new ShareHelper(this);
        // The link is built by AttendHelper from the page's attendUrl and attendStreamId, and the
        // text includes dayAmount, so attendData must be loaded here.
        shareHelper.shareToWeixinCircle(AttendHelper.getDefaultImageUrl(),AttendHelper.getShareUrl(attendData.getAttendUrl(),attendData.getAttendStreamId()),
                "我已使用免费农资电子台账软件店管家 "+attendData.getDayAmount()+" 天，每天签到领现金，邀你一起来","", new UMShareListener(){

                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        onShareSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        showToast("已取消");
                    }
                });
    }

    private void onShareSuccess() {
        // AppState.shareDialogEnabled chooses between a non-cancelable ShareSuccessDialog and a
        // short toast.
        if(AppState.shareDialogEnabled){
            ShareSuccessDialog shareSuccessDialog = new ShareSuccessDialog();
            shareSuccessDialog.setCancelable(false);
            DialogUtil.showDialogFragment(getSupportFragmentManager(), shareSuccessDialog, CommonDialog.TAG2);
        }else{
            showToast("分享成功");
        }
    }
}
