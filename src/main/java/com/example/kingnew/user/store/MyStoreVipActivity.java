/*
 * Shows the current store's VIP membership state, a list of VIP features and paid renewal buttons.
 * It reacts to state refreshes and to WeChat payment outcomes. onCreate binds the views, registers
 * with EventBus, gives the activity to the presenter as its view and starts loading the feature
 * list. onResume renders from the cached AppState.vipLevel and, unless the store is not a VIP,
 * asks the presenter for a fresh status. A renewal tap checks WeChat, disables all five renewal
 * buttons and places an order priced by term; every outcome callback re-enables them except a
 * reported WeChat success, which keeps them disabled until onPayResult.
 */
package com.example.kingnew.user.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.db.MiniProgramLauncher;
import com.example.kingnew.view.MyStoreVipView;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.VipTipBean;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.VipTipAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.balance.BalanceOfPaymentsActivity;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.repertory.transfer.StockTransferListActivity;
import com.example.kingnew.report.operationstate.OperationStatementActivity;
import com.example.kingnew.user.assistant.InsiderManager;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.RepeatClickGuard;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Store VIP screen. It renders the membership state held in AppState.vipLevel, offers WeChat
 * renewal and lists VIP features. The presenter reports back through the MyStoreVipView callbacks below.
 */
@SuppressLint("SetTextI18n")
public class MyStoreVipActivity extends BaseActivity implements View.OnClickListener, MyStoreVipView {

    private static final int RENEW_ONE_YEAR_CODE = 1;
    /**
     * Renewal term codes passed to presenter.onAddRenewalOrder, which startRenewal also maps to a
     * price. Lifelong is 10, not the next number in sequence.
     */
    private static final int RENEW_HALF_YEAR = 0;
    private static final int RENEW_ONE_YEAR = 1;
    private static final int RENEW_THREE_YEAR = 2;
    private static final int RENEW_FIVE_YEAR = 3;
    private static final int RENEW_LIFELONG = 10;

    @Bind(R.id.id_btnback)
    Button btnback;
    //Vip0
    @Bind(R.id.vipcart0)
    RelativeLayout vipcart0;
    @Bind(R.id.vipname)
    TextView vipname;
    @Bind(R.id.validtime)
    TextView validtime;
    //Vip1
    @Bind(R.id.vipcart1)
    RelativeLayout vipcart1;
    //Vip2
    @Bind(R.id.vipcart2)
    RelativeLayout vipcart2;
    //提交审核
    @Bind(R.id.gonewvipbtn)
    Button gonewvipbtn;
    //Vip活动图片
    @Bind(R.id.iv_activity_banner)
    ImageView ivActivityBanner;

    @Bind(R.id.vip_state_tv)
    TextView vipStateTv;
    @Bind(R.id.renewal_fiveyear_btn)
    Button renewalFiveyearBtn;
    @Bind(R.id.renewal_threeyear_btn)
    Button renewalThreeyearBtn;
    @Bind(R.id.renewal_oneyear_btn)
    Button renewalOneyearBtn;
    @Bind(R.id.renewal_halfyear_btn)
    Button renewalHalfyearBtn;
    @Bind(R.id.renewal_ll)
    LinearLayout renewalLl;
    @Bind(R.id.vip_up_ll)
    LinearLayout vipUpLl;
    @Bind(R.id.vipsm)
    TextView vipsm;
    @Bind(R.id.type_rv)
    RecyclerView typeRv;
    @Bind(R.id.renewal_lifelong_btn)
    Button renewalLifelongBtn;
    @Bind(R.id.vipname2)
    TextView vipname2;
    @Bind(R.id.new_btn)
    TextView newBtn;
    @Bind(R.id.vip_hint_tv)
    TextView vipHintTv;

    /**
     * Allows one extra payment-result query when the result code is "4". The payment-success event
     * resets this to true, and the first "4" flips it to false before querying again, so a second
     * "4" is reported as a failure.
     */
    private boolean needRecall = true;

    private PresenterMyStoreVip presenter;
    /**
     * Starts empty and is replaced wholesale, either by the parsed server list or by the three
     * defaults. The finally block in loadFunctionList tests it to decide whether the defaults are
     * needed.
     */
    private ArrayList<VipTipBean> vipTipList = new ArrayList<>();
    private VipTipAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshopvip);
        // Views must be bound before the RecyclerView setup and initComponent use them.
        ButterKnife.bind(this);
        // This registration is paired with unregister in onDestroy. Without it, payment-result
        // events never reach onEventMainThread.
        EventBus.getDefault().register(this);
        presenter = activityComponent.getPresenterMyStoreVip();
        // The presenter needs its view before any call that reports back through the
        // MyStoreVipView callbacks.
        presenter.setView(this);
        // One span, vertical: the feature list shows as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1, LinearLayout.VERTICAL, false);
        typeRv.setLayoutManager(layoutManager);
        // The adapter must exist before initComponent, which installs functionClickListener on it.
        // It is only attached to typeRv once there are items to show.
        adapter = new VipTipAdapter(context);
        initComponent();
        // The feature list loads once per activity creation, not on every resume.
        loadFunctionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Renders immediately from the cached AppState values, so the screen reflects the known
        // state while the refresh runs.
        checkAppUpdate();
        // A store that is not a VIP skips the server refresh. The loading indicator shown here is
        // hidden again in onVipStatusRefreshed.
        if(AppState.vipLevel != VipHelper.NOTVIP) {
            showLoading();
            presenter.onGetVipStatus();
        }
    }

    /**
     * 绑定界面数据
     */
    private void checkAppUpdate() {
        // The header switches to the privilege wording only for level 2 (open); every other level
        // keeps the invitation text.
        String hint = "开通VIP享有的权限如下";
        if (AppState.vipLevel == 2) {
            hint = "VIP 特权";
        }
        vipHintTv.setText(hint);
        // Each case sets, together, the visibility of the three cards, the apply button's look and
        // clickability, and the renewal and upgrade sections. A level outside 0 to 4 matches no
        // case and leaves the previous rendering in place.
        switch (AppState.vipLevel) { //0、未开通， 1、审核中，2、已开通， 3、未通过（未审核通过）4、已失效
            case 0:  //未开通
                vipcart0.setVisibility(View.GONE);
                vipcart1.setVisibility(View.GONE);
                vipcart2.setVisibility(View.GONE);

                gonewvipbtn.setBackgroundResource(R.drawable.common_red_btn_bg);
                gonewvipbtn.setClickable(true);
                gonewvipbtn.setText("申请 VIP");
                newBtn.setVisibility(View.VISIBLE);
                ivActivityBanner.setVisibility(View.GONE);
                vipStateTv.setText("当前未开通");
                renewalLl.setVisibility(View.GONE);
                vipUpLl.setVisibility(View.VISIBLE);
                break;
            case 1:  //审核中
                vipcart0.setVisibility(View.GONE);
                vipcart1.setVisibility(View.GONE);
                vipcart2.setVisibility(View.GONE);

                // initComponent's setOnClickListener makes the button clickable, but onResume runs
                // after onCreate, so this setClickable(false) wins and the gray button ignores
                // taps while approval is pending.
                gonewvipbtn.setClickable(false);
                gonewvipbtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
                gonewvipbtn.setText("审核中");
                newBtn.setVisibility(View.INVISIBLE);

                ivActivityBanner.setVisibility(View.VISIBLE);
                vipStateTv.setText("当前未开通");
                renewalLl.setVisibility(View.GONE);
                vipUpLl.setVisibility(View.VISIBLE);
                break;
            case 2:  //已开通
                vipcart0.setVisibility(View.VISIBLE);
                vipcart1.setVisibility(View.VISIBLE);
                vipcart2.setVisibility(View.INVISIBLE);

                // For an open membership, renewalLl is not set in this case; showValidTime(0)
                // decides it.
                gonewvipbtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
                gonewvipbtn.setClickable(false);
                gonewvipbtn.setText("已申请");
                newBtn.setVisibility(View.INVISIBLE);

                vipname.setText(AppState.currentStoreName);
                // A null current store blanks the expiry text. An empty end date skips
                // showValidTime, which leaves the text, the card background and the renewal
                // section as they were.
                if (AppState.currentStore == null) {
                    this.validtime.setText("");
                } else if (!NumberFormatUtil.isEmpty(AppState.currentStore.getVipEndDate())) {
                    showValidTime(0);
                }
                ivActivityBanner.setVisibility(View.GONE);
                vipStateTv.setText("已开通");
                vipUpLl.setVisibility(View.GONE);
                break;
            case 3: //未通过
                vipcart0.setVisibility(View.GONE);
                vipcart1.setVisibility(View.GONE);
                vipcart2.setVisibility(View.GONE);

                gonewvipbtn.setBackgroundResource(R.drawable.common_blue_btn_bg);
                gonewvipbtn.setClickable(true);
                gonewvipbtn.setText("未通过，重新提交");
                newBtn.setVisibility(View.VISIBLE);
                ivActivityBanner.setVisibility(View.GONE);
                vipStateTv.setText("未开通");
                renewalLl.setVisibility(View.GONE);
                vipUpLl.setVisibility(View.VISIBLE);
                break;
            case 4: //已失效
                vipcart0.setVisibility(View.VISIBLE);
                vipcart1.setVisibility(View.VISIBLE);
                vipcart2.setVisibility(View.VISIBLE);
                // The expired state forces the disabled card background here, because
                // showValidTime(1) below only changes the text.
                vipcart1.setBackgroundResource(R.drawable.vipdis_vip_bg);

                gonewvipbtn.setBackgroundResource(R.drawable.common_blue_btn_bg);
                gonewvipbtn.setClickable(true);
                gonewvipbtn.setText("申请 VIP");
                newBtn.setVisibility(View.INVISIBLE);
                vipname.setText(AppState.currentStoreName);
                if (AppState.currentStore == null) {
                    this.validtime.setText("");
                } else if (!NumberFormatUtil.isEmpty(AppState.currentStore.getVipEndDate())) {
                    showValidTime(1);
                }
                ivActivityBanner.setVisibility(View.GONE);
                vipStateTv.setText("已失效");
                renewalLl.setVisibility(View.VISIBLE);
                vipUpLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every click registered here goes to onClick, which dispatches on the view id; taps on the
     * feature list go to functionClickListener instead.
     */
    private void initComponent() {
        btnback.setOnClickListener(this);
        gonewvipbtn.setOnClickListener(this);
        ivActivityBanner.setOnClickListener(this);
        renewalFiveyearBtn.setOnClickListener(this);
        renewalThreeyearBtn.setOnClickListener(this);
        renewalOneyearBtn.setOnClickListener(this);
        renewalHalfyearBtn.setOnClickListener(this);
        renewalLifelongBtn.setOnClickListener(this);
        newBtn.setOnClickListener(this);
        adapter.setOnItemClickListener(functionClickListener);
    }

    private void showValidTime(int type) {
        // The end date is held as a millisecond timestamp in a string. A non-numeric value makes
        // parseLong throw NumberFormatException, which is not caught here.
        Date validTime = new Date(Long.parseLong(AppState.currentStore.getVipEndDate()));
        Date maxDate = new Date();
        try {
            // The year-2100 cutoff marks a membership with no real end: an end date after it is
            // shown without any expiry text.
            maxDate = DateFormats.dateTimeFormat.parse("2100-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Type 0 (open) also restyles the card, the name and the renewal section; type 1 (expired,
        // or a refreshed end date) only sets the expiry text.
        switch (type) {
            case 0:
                // Example: an end date far past the cutoff hides the expiry text and the renewal
                // section, uses the vip_s background and moves the store name to vipname2. An end
                // date a year from now shows the prefix plus the date formatted by dateFormat, and
                // keeps renewal visible.
                if (maxDate.before(validTime)) {
                    this.validtime.setText("");
                    this.validtime.setVisibility(View.INVISIBLE);
                    renewalLl.setVisibility(View.GONE);
                    vipcart1.setBackgroundResource(R.drawable.vip_s);
                    vipname.setVisibility(View.INVISIBLE);
                    vipname2.setVisibility(View.VISIBLE);
                    vipname2.setText(AppState.currentStoreName);
                } else {
                    this.validtime.setText("有效期至 " + DateFormats.dateFormat.format(validTime));
                    renewalLl.setVisibility(View.VISIBLE);
                    vipcart1.setBackgroundResource(R.drawable.vipnor_vip_bg);
                    vipname.setVisibility(View.VISIBLE);
                    vipname2.setVisibility(View.INVISIBLE);
                    vipname.setText(AppState.currentStoreName);
                }
                break;
            case 1:
                if (maxDate.before(validTime)) {
                    this.validtime.setText("");
                    this.validtime.setVisibility(View.INVISIBLE);
                } else {
                    this.validtime.setText("有效期至 " + DateFormats.dateFormat.format(validTime));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.gonewvipbtn:
            case R.id.new_btn:  //提交申请
                // Both apply buttons share this branch, and the analytics event is logged on every
                // tap, whatever the level.
                MobclickAgent.onEvent(context, "100701"); //友盟统计

                // Only the not-VIP, refused and expired levels open the application screen.
                if (AppState.vipLevel == VipHelper.NOTVIP
                        || AppState.vipLevel == VipHelper.REFUSED
                        || AppState.vipLevel == VipHelper.OVERDUE) {
                    startActivity(new Intent(this, NewStoreVipActivity.class));
                } else if (AppState.vipLevel == VipHelper.AUDIT) {

                } else if (AppState.vipLevel == VipHelper.OPEN) {

                }
                break;
            case R.id.iv_activity_banner: //活动页面
                // Opens the VIP activity page in the in-app web view. The URL and title come from
                // string resources, and the remaining extras set the back and share labels.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_activement));
                intent.putExtra("title", getString(R.string.title_vip_activity));
                intent.putExtra("back", "取消");
                intent.putExtra("share", "分享朋友圈");
                intent.putExtra("action", "分享朋友圈");
                startActivity(intent);
                break;
            case R.id.renewal_fiveyear_btn:
                startRenewal(RENEW_FIVE_YEAR);
                break;
            case R.id.renewal_halfyear_btn:
                startRenewal(RENEW_HALF_YEAR);
                break;
            case R.id.renewal_lifelong_btn:
                startRenewal(RENEW_LIFELONG);
                break;
            case R.id.renewal_oneyear_btn:
                startRenewal(RENEW_ONE_YEAR);
                break;
            case R.id.renewal_threeyear_btn:
                startRenewal(RENEW_THREE_YEAR);
                break;
        }
    }

    //从服务器上获取vip列表信息
    private void loadFunctionList() {
        // The loading indicator shown here is hidden in the finally block on success, or in
        // onError.
        showLoading();
        Map<String, Object> paras = new HashMap<>();
        NetRequest.requestCommonWithContext("appfunction", "get-app-function-all", paras, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    // If checkResponse throws ServerException, parsing is skipped and the error
                    // message is toasted by the first catch.
                    ServerException.checkResponse(responseBody, context);

                    // The parse result replaces vipTipList; if parsing throws, the list keeps
                    // whatever it held before.
                    vipTipList = (ArrayList<VipTipBean>) JsonUtil.fromJson2(responseBody, new TypeToken<List<VipTipBean>>() {
                    }.getType());
                    // The adapter is attached only when there are items; an empty result falls
                    // through to the defaults in the finally block.
                    if (!CollectionUtil.isEmpty(vipTipList)) {
                        adapter.replaceAll(vipTipList);
                        typeRv.setAdapter(adapter);
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, ErrorMessages.defaultMessage));
                } catch (Exception e) {
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, ErrorMessages.defaultMessage));
                    e.printStackTrace();
                } finally {
                    // Runs after success and after both catches, so the loading indicator closes
                    // and an empty list is backed by the defaults in each of those paths.
                    hideLoading();
                    //保证显示功能按钮
                    if (CollectionUtil.isEmpty(vipTipList)) {
                        showDefaultFunctionList();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A request failure goes straight to the three built-in features, so the list is
                // not left blank.
                showDefaultFunctionList();
                ErrorMessages.showToastOnContext(context, errorMsg);
                hideLoading();
            }
        }, false);
    }

    private void showDefaultFunctionList() {
        // A fresh list replaces any previous one. Its three names are exactly the first three
        // names that functionClickListener matches, so each default item opens its own screen.
        vipTipList = new ArrayList<>();
        VipTipBean bean = new VipTipBean("多店铺管理", "可创建并管理多个店铺");
        vipTipList.add(bean);

        VipTipBean bean3 = new VipTipBean("店员管理", "限制店员查看权限，共同打理店铺");
        vipTipList.add(bean3);

        VipTipBean bean2 = new VipTipBean("日常收支管理", "可记录店铺的各项收支费用");
        vipTipList.add(bean2);

        if (vipTipList.size() != 0) {
            adapter.replaceAll(vipTipList);
            typeRv.setAdapter(adapter);
        }
    }

    //vip续费请求
    private void startRenewal(int renewalType) {
        // WeChat must be installed and of a supported version before any button state changes;
        // either failure only shows a toast.
        if (!presenter.isWeixinInstalled()) {
            showToast("微信未安装");
            return;
        }
        if (!presenter.isWeixinSupport()) {
            showToast("微信版本不支持");
            return;
        }

        // When RepeatClickGuard reports a repeat, nothing happens. Otherwise all five renewal
        // buttons are disabled until an order or payment callback enables them again.
        if (!RepeatClickGuard.isRepeat()) {
            showLoading();
            renewalFiveyearBtn.setEnabled(false);
            renewalThreeyearBtn.setEnabled(false);
            renewalOneyearBtn.setEnabled(false);
            renewalHalfyearBtn.setEnabled(false);
            this.renewalLifelongBtn.setEnabled(false);
            // The price follows the term code: 0→69, 1→99, 2→199, 3→299, 10→1999, and any other
            // code keeps the initial 1. Example: the three-year button passes RENEW_THREE_YEAR
            // (2), giving a price of 199.
            double price = 1;
            switch (renewalType) {

                case RENEW_HALF_YEAR:
                    price = 69;
                    break;
                case RENEW_ONE_YEAR:
                    price = 99;
                    break;
                case RENEW_THREE_YEAR:
                    price = 199;
                    break;
                case RENEW_FIVE_YEAR:
                    price = 299;
                    break;
                case RENEW_LIFELONG:
                    price = 1999;
                    break;
            }
            presenter.onAddRenewalOrder(renewalType, price);
        }
    }

    //MyStoreVipView 续费报名接口
    @Override
    public void onRenewalOrderSuccess(String errorMessage) {
        // Clears the loading indicator and re-enables the buttons; the message argument is not
        // shown on success.
        hideLoading();
        renewalFiveyearBtn.setEnabled(true);
        renewalThreeyearBtn.setEnabled(true);
        renewalOneyearBtn.setEnabled(true);
        renewalHalfyearBtn.setEnabled(true);
        renewalLifelongBtn.setEnabled(true);
    }


    //MyStoreVipView 续费报名接口
    @Override
    public void onRenewalOrderError(String errorMessage) {
        // Same reset as on success, plus a toast of the error message.
        hideLoading();
        renewalFiveyearBtn.setEnabled(true);
        renewalThreeyearBtn.setEnabled(true);
        renewalOneyearBtn.setEnabled(true);
        renewalHalfyearBtn.setEnabled(true);
        renewalLifelongBtn.setEnabled(true);
        showToast(errorMessage);
    }

    //MyStoreVipView 查询微信支付结果的接口
    @Override
    public void onPayResult(String result, String resultMsg) {
        // The buttons are re-enabled first, whatever the result code.
        renewalFiveyearBtn.setEnabled(true);
        renewalThreeyearBtn.setEnabled(true);
        renewalOneyearBtn.setEnabled(true);
        renewalHalfyearBtn.setEnabled(true);
        renewalLifelongBtn.setEnabled(true);
        // Result "0" means success; "4" gets one re-query, controlled by needRecall; any other
        // code, or an empty result, toasts resultMsg or a generic failure text.
        if (!TextUtils.isEmpty(result)) {
            if ("0".equals(result)) {
                showToast("支付成功");
                // After a successful payment the status is refreshed, unless the level is NOTVIP.
                if (AppState.vipLevel != VipHelper.NOTVIP) {
                    presenter.onGetVipStatus();
                }
            } else if ("4".equals(result)) {
                // Example: event mode 0 sets needRecall to true and queries. A first "4" sets it
                // to false and queries again. A second "4" falls to the else branch and toasts the
                // failure.
                if (needRecall) {
                    needRecall = false;
                    presenter.onCallBackWxPay();
                } else {
                    if (TextUtils.isEmpty(resultMsg)) {
                        showToast("支付失败");
                    } else {
                        showToast(resultMsg);
                    }
                }
            } else {
                if (TextUtils.isEmpty(resultMsg)) {
                    showToast("支付失败");
                } else {
                    showToast(resultMsg);
                }
            }
        } else {
            if (TextUtils.isEmpty(resultMsg)) {
                showToast("支付失败");
            } else {
                showToast(resultMsg);
            }
        }
    }

    //MyStoreVipView 微信支付错误
    @Override
    public void onPayError(String errorMessage) {
        renewalFiveyearBtn.setEnabled(true);
        renewalThreeyearBtn.setEnabled(true);
        renewalOneyearBtn.setEnabled(true);
        renewalHalfyearBtn.setEnabled(true);
        renewalLifelongBtn.setEnabled(true);
        showToast(errorMessage);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only the WeChat pay-result message is handled, and the outcome code is read from
        // MiniProgramLauncher rather than from the event.
        if (MessageCollectUtil.UPDATE_WECHAT_PAY_RESULT.equals(event.getMsg())) {
            // A mode of -2 (cancelled), or any code other than 0, re-enables the buttons. Mode 0
            // keeps them disabled, resets needRecall so that a "4" answer may be re-queried once,
            // and asks the presenter for the result.
            switch (MiniProgramLauncher.getMode()) {
                case -2: //用户取消
                    renewalFiveyearBtn.setEnabled(true);
                    renewalThreeyearBtn.setEnabled(true);
                    renewalOneyearBtn.setEnabled(true);
                    renewalHalfyearBtn.setEnabled(true);
                    renewalLifelongBtn.setEnabled(true);
                    showToast("取消支付");
                    break;
                case 0: //支付成功
                    showToast("支付完成，请稍后");
                    needRecall = true;
                    presenter.onCallBackWxPay();
                    break;
                default:
                    renewalFiveyearBtn.setEnabled(true);
                    renewalThreeyearBtn.setEnabled(true);
                    renewalOneyearBtn.setEnabled(true);
                    renewalHalfyearBtn.setEnabled(true);
                    renewalLifelongBtn.setEnabled(true);
                    showToast("支付失败");
                    break;
            }
        }
    }

    //MyStoreVipView 接口
    @Override
    public void onVipStatusRefreshed() {
        // Re-renders from the refreshed AppState.vipLevel; only open and expired memberships go on
        // to request VIP info.
        hideLoading();
        checkAppUpdate();
        if (AppState.vipLevel == VipHelper.OPEN || AppState.vipLevel == VipHelper.OVERDUE) {
            presenter.onGetVipInfo();
        }
    }

    @Override
    public void onVipInfoError(String errorMessage) {
        hideLoading();
    }

    @Override
    public void onVipEndDateUpdated(long vipEndDate) {
        // A zero end date is treated as no data and ignored, leaving the current text unchanged.
        if (TextUtils.isEmpty(vipEndDate + "") || vipEndDate == 0) {
            return;
        }
        // The new end date is written back into AppState.currentStore as a string, so later
        // checkAppUpdate renders use it; with no current store it is dropped. showValidTime(1)
        // updates only the text, not the card style.
        if (AppState.currentStore != null) {
            AppState.currentStore.setVipEndDate(vipEndDate + "");
            showValidTime(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register in onCreate, so EventBus stops
        // delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void showMessage(String message) {
        ErrorMessages.showToastOnContext(context, message);
    }

    @Override
    public void showToast(String message) {
        ErrorMessages.showToastOnContext(context, message);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 功能条目点击事件
     */
    private BaseRecyclerAdapter.OnItemPositionClickListener<VipTipBean> functionClickListener = new BaseRecyclerAdapter.OnItemPositionClickListener<VipTipBean>() {

        @Override
        public void onItemPositionClick(int position, VipTipBean datas) {
            // Dispatch is by the item's display name, so an item whose name matches none of these
            // cases does nothing when tapped. Each request code is also sent as the "flag" extra.
            switch (datas.getName()) {
                case "多店铺管理":
                    Intent storeCreate = new Intent(context, MyStoreActivity.class);
                    // Request code 1 is the only one that onActivityResult acts on.
                    startActivityForResult(storeCreate, 1);
                    break;

                case "店员管理":
                    Intent intent0 = new Intent(context, InsiderManager.class);
                    startActivity(intent0);
                    break;
                case "日常收支管理":
                    Intent income = new Intent(context, BalanceOfPaymentsActivity.class);
                    income.putExtra("flag", 1075);
                    startActivityForResult(income, 1075);
                    break;

                case "经营报表":
                    Intent report = new Intent(context, OperationStatementActivity.class);
                    report.putExtra("flag", 1048);
                    startActivityForResult(report, 1048);
                    break;

                case "库存调拨":
                    Intent transfer = new Intent(context, StockTransferListActivity.class);
                    transfer.putExtra("flag", 1037);
                    startActivityForResult(transfer, 1037);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        //店铺列表界面发送通知
        if (requestCode == 1) {
            // Returning RESULT_OK from the store list posts STORE_EXCHANGE on the default
            // EventBus.
            EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.STORE_EXCHANGE));
        }
    }
}
