/*
 * Runs the home screen: a grid of function icons chosen by the user, a side drawer of account and
 * store entries, a small banner pager, a message badge and a series of startup prompts. onCreate
 * binds views, registers the connectivity receiver and EventBus, and on the first entry in the
 * process replays the saved login through PresenterUserLogin; the MainView and AuthView callbacks
 * then refresh the screen. Prompts come one at a time from startupTaskQueue, because
 * showNextStartupDialog runs on each onResume and at the end of the debt checks. Login, store and
 * screen data are shared through static AppState fields.
 */
package com.example.kingnew;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.kingnew.accountreport.SelectReportPlatFormActivity;
import com.example.kingnew.basis.customer.CustomerConfigLoader;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.db.AnalyticsEvents;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.db.MiniProgramLauncher;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.financial.coinpurse.CoinPurseActivity;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.AttendInfoTwoBean;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.javabean.GetDebtSmsPerMonthBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.CardMessage;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.myview.CircleImageView;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.OptionsActivity;
import com.example.kingnew.myview.ReminderHelper;
import com.example.kingnew.myview.SlideShowView;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.network.JsonRpcClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.attend.DailyAttendanceActivity;
import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.other.capital.CapitalAccountRuleActivity;
import com.example.kingnew.other.capital.FastScanReceiptActivity;
import com.example.kingnew.other.message.MessageManager;
import com.example.kingnew.other.message.MessageNotifier;
import com.example.kingnew.other.news.NewMessageActivity;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.repertory.transfer.StockTransferListActivity;
import com.example.kingnew.user.KingnewSetting;
import com.example.kingnew.user.about.IntegralHelper;
import com.example.kingnew.user.about.KingNewAbout;
import com.example.kingnew.user.about.UserFeedbackActivity;
import com.example.kingnew.user.aboutuser.MyInfoActivity;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.assistant.InsiderManager;
import com.example.kingnew.user.bluetooth.BluetoothPrinterStateSubscribeActivity;
import com.example.kingnew.user.bluetooth.PrinterConnectService;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.user.print.PrintSetupActivity;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.user.store.MyStoreSelectActivity;
import com.example.kingnew.user.store.MyStoreVipActivity;
import com.example.kingnew.user.store.NewStoreVipActivity;
import com.example.kingnew.user.store.SelectStorePopActivity;
import com.example.kingnew.user.videoweb.UserShuoming;
import com.example.kingnew.util.ActivityApi;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.LocationUtil;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.RepeatClickGuard;
import com.example.kingnew.util.ReportStepManager;
import com.example.kingnew.util.StartupHelper;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.ViewUtils;
import com.example.kingnew.util.common.NumberFormatUtil;
import com.example.kingnew.util.contacts.CustomerContactsHelper;
import com.example.kingnew.util.dialog.AttendDialog;
import com.example.kingnew.util.dialog.AttendLeakageDialog;
import com.example.kingnew.util.dialog.CheckPromptDialog;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.dialog.UpdateVersionDialog;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.view.AuthView;
import com.example.kingnew.view.MainView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.TubiaoChose;
import me.kingnew.dian.User;
import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends BluetoothPrinterStateSubscribeActivity implements View.OnClickListener, MainView, AuthView, CommonDialog.CommonDialogCallback {
    // ---------------- 请求码 ----------------
    private final int requestSettings = 0x01;
    /**
     * requestAddGoods is the request code for TianjiaActivity. onActivityResult has no case for
     * it; new icon choices show up because onResume rebuilds the grid.
     */
    private final int requestAddGoods = 0x02;
    private final int requestUserInfo = 0x03;
    private final int requestMyStore = 0x04;
    private final int requestStoreSelect = 0x05;
    private final int requestMessageRead = 0x07;
    /**
     * requestResetGestureCode is used only as the callback index of gestureResetDialog. It
     * therefore reaches case 6 of commonDialogBtnOkListener and commonDialogBtnCancelListener, not
     * onActivityResult.
     */
    private final int requestResetGestureCode = 0x06;
    /**
     * requestCheckPromptCode is the request code used when CheckPromptDialog is started from
     * loadArrearsCustomers; its answer is read in onActivityResult.
     */
    private final int requestCheckPromptCode = 0x06;
    /**
     * requestCallPhoneCode doubles as the callback index of promptDialog. Its OK case asks for
     * CALL_PHONE before dialing.
     */
    private final int requestCallPhoneCode = 0x08;
    private int storeSelectCount;


    /**
     * Set once saved credentials exist; onCompanyIdReceived only logs in again while it is true.
     */
    private boolean shouldAutoLogin = false;//是否自动登陆
    @Bind(R.id.slideshowView)
    SlideShowView slideshowView;//图片轮播
    @Bind(R.id.buttongroup)
    LinearLayout buttongroupll;//按钮组
    @Bind(R.id.experience_account_tip_tv)
    TextView experienceAccountTipTv; //体验账号  提示
    @Bind(R.id.user_portrait_iv)
    CircleImageView userPortraitIv;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;//标题栏
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.left_touxiang_image)
    CircleImageView leftTouxiangIv; //左侧栏 头像
    @Bind(R.id.left_storename)
    TextView leftStoreName;
    @Bind(R.id.left_phonenum)
    TextView leftPhoneNum;  //用户名
    @Bind(R.id.vip_img)
    ImageView vipImg;  //vip图标
    @Bind(R.id.usermesll)
    LinearLayout usermesll;  //用户名信息
    @Bind(R.id.mynongzill)
    LinearLayout mynongzill;
    @Bind(R.id.managerinsiders_view)
    View managerinsidersView;
    @Bind(R.id.managerinsiders)
    LinearLayout managerinsiders;  //内部成员
    @Bind(R.id.myshopvip_view)
    View myshopvipView;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.myshopvip)
    LinearLayout myshopvip;  //店铺会员
    @Bind(R.id.shezhill)
    LinearLayout shezhill; //设置选项
    @Bind(R.id.printll)
    LinearLayout printll; //打印设置选项
    @Bind(R.id.aboutll)
    LinearLayout aboutll;   //关于 选项
    @Bind(R.id.shuoming)
    LinearLayout shuoming; //说明 选项
    @Bind(R.id.sharedemo)
    LinearLayout sharedemo; //分享DEMO选项
    @Bind(R.id.feedback)
    LinearLayout feedback; //反馈 选项
    @Bind(R.id.id_drawer)
    ScrollView drawerSv; //侧滑栏
    @Bind(R.id.id_drawerlayout)
    DrawerLayout dl;
    @Bind(R.id.more_btn_id)
    ImageButton mMoreButton; //+号按钮
    @Bind(R.id.msg_iv)
    ImageView msgIv;//  消息
    @Bind(R.id.yindao_side_id)
    ImageView yindaoSideId; //引导 侧滑动画guide
    @Bind(R.id.yindao_id)
    ImageView yindaoId; //引导更多guide
    @Bind(R.id.button_yindao)
    ImageView yindaoBtn; //引导知道了
    @Bind(R.id.msg_red_dot_iv)
    ImageView msgRedDotIv; //新消息 红点
    @Bind(R.id.store_change_iv)
    ImageView storeChangeIv;//下拉图标
    @Bind(R.id.funds_account_ll)
    LinearLayout fundsAccountLl;  //资金账户 选项
    @Bind(R.id.banquan_tv)
    TextView banquanTv;  //版本号
    @Bind(R.id.sharedemo_view)
    View sharedemoView;
    @Bind(R.id.funds_account_View)
    View fundsAccountView;
    @Bind(R.id.coin_purse_ll)
    LinearLayout coinPurseLl;  //钱包 选项
    @Bind(R.id.red_packet_iv)
    GifImageView redPacketIv;
    @Bind(R.id.coin_purse_view)
    View coinPurseView;
    @Bind(R.id.top_bar)
    RelativeLayout topBar;
    @Bind(R.id.mask_rl)
    RelativeLayout maskRl; //遮罩
    @Bind(R.id.guide_iv_1_member)
    ImageView guideIv1Member; //引导图片 会员
    @Bind(R.id.guide_iv_1_owner)
    ImageView guideIv1Owner; //引导图片 老板
    @Bind(R.id.guide_iv_2)
    ImageView guideIv2;
    @Bind(R.id.guide_view_1_member)
    View guideView1Member; //引导说明 会员版
    @Bind(R.id.guide_view_1_owner)
    View guideView1Owner; //引导说明 老板版
    @Bind(R.id.guide_view_2)
    View guideView2;
    @Bind(R.id.chain_view)
    View chainView;
    @Bind(R.id.chain_ll)
    LinearLayout chainLl;
    @Bind(R.id.mini_banner_pager)
    ViewPager miniBannerPager;

    /**
     * Default EventBus instance. It is registered in onCreate and unregistered in
     * unregisterReceivers, and delivers MessageEvent objects to onEventMainThread.
     */
    private EventBus eventBus = EventBus.getDefault();///////EventBus

    private ConnectivityReceiver cReceiver;////////////广播
    /**
     * storeDialog, storeNameet and storeBtn are set by showCreateStoreDialog. onStoreCreated and
     * onCreateStoreFailed use storeBtn and storeDialog, so those callbacks rely on the dialog
     * having been shown first.
     */
    private AlertDialog storeDialog; ///////店铺名称对话框
    private ClearableEditText storeNameet;  ///////店铺名称输入
    private Button storeBtn;  ///////确定
    private PresenterMain mainPresenter;
    private PresenterUserLogin loginPresenter;
    private AreaRepository dbHelper;
    /**
     * Guards reloginAndFetchInfo against overlapping attempts. It is cleared when an attempt
     * starts and set again by onLoginFailed, onCompanyIdFailed, the offline return and the
     * exception path.
     */
    private boolean canRelogin = true;
    /**
     * Filled by loadArrearsCustomers and passed to ReminderHelper.showReminder when
     * CheckPromptDialog returns isConfirm.
     */
    private List<CustomerSimpleBean> arrearsCustomers;
    private CommonDialogFullScreen fullScreenDialogA;
    private CommonDialogFullScreen fullScreenDialogB;
    private CommonDialogFullScreen fullScreenDialogC;
    private CommonDialogFullScreen fullScreenDialogD;
    private CommonDialogFullScreen fullScreenDialogE;
    private CommonDialogFullScreen fullScreenDialogF;
    private CommonDialogFullScreen gestureResetDialog; ////重置 手势密码 确定是否重置手势 密码
    private boolean forgetGestureLock = false; //是否 忘记手势密码



    /**
     * rotateAnim spins the message icon while a message is unread. rotateCenterAnim spins the red
     * packet once per day in updateRedPacket.
     */
    private Animation rotateAnim;//动画
    private Animation rotateCenterAnim;//动画

    private boolean initialFlag = true;


    /**
     * Lets updateRedPacket run the daily spin check only on its first call in this activity
     * instance.
     */
    private boolean firstRotate = true;
    /**
     * Runs the banner auto-advance posted by setupBanner; onDestroy clears everything pending on
     * it.
     */
    private Handler bannerHandler;
    private ReportStepManager startupTaskQueue; //////顺序调用 启动弹窗
    /**
     * Guide view groups built in initGuideViews. In each array the second entry, guideIv2 or
     * guideView2, is shared between the owner and member sets.
     */
    private View[] guideImagesOwner;
    private View[] guideImagesMember;
    private View[] guideViewsMember;
    private View[] guideViewsOwner;
    /**
     * Created on first use in showPromptDialog and reused afterwards.
     */
    private CommonDialog promptDialog;


    /**
     * Set on the first entry in the process while the saved login is replayed; while true,
     * showNextStartupDialog shows nothing. onLoginSuccess clears it and starts the queue.
     */
    private boolean initializing=false;

    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerOpened(View view) {
        }

        @Override
        public void onDrawerSlide(View view, float slideOffset) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerClosed(View view) {
        }
    };

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so AppState.screenWidth already holds the screen width in pixels
        // from initComponents. The drawer spans that width minus left_right_margin, e.g. 1080 px
        // minus a 60 px margin leaves 1020 px.
        drawerSv.getLayoutParams().width = AppState.screenWidth - (int) (getResources().getDimension(R.dimen.left_right_margin));///////侧滑大小
    }

    /**
     * ButterKnife.bind must follow setContentView, because setClickListeners, initComponents and
     * the topBar margin code below all read bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus.register(this);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        registerConnectivityReceiver();  ///////广播创建
        setClickListeners();
        hideAboutEntry();
        initComponents();
        // Customer-service contacts are imported unless CardMessage.getFromWhere returns 1.
        if (CardMessage.getFromWhere(context) != 1) {
            CustomerContactsHelper.importCustomerServiceContacts(context);
        }
        updateRedPacket();  ///////////////加载红包
        startPrinterService();
        // Asks for storage and coarse location. Location tracking starts in the permission
        // callback, not here.
        requestStartupPermissions();


        // The status bar height is looked up once per process and cached in AppState.statusBarHeight; 0
        // means it has not been measured yet.
        if (AppState.statusBarHeight == 0) {   ///状态栏高度
            Resources resources = getResources();
            // getIdentifier finds the platform dimen status_bar_height by name. Its pixel size
            // becomes the top margin of topBar below, so the bar sits under the translucent status
            // bar set in initStatusBar.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(resourceId); ///获取状态栏高度
            AppState.statusBarHeight = statusBarHeight;    //全局保存 状态栏高度
        }
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        params1.topMargin = AppState.statusBarHeight; ////////得到状态栏高度
        topBar.setLayoutParams(params1);

        showVersionName();
        // Must run after AppState.statusBarHeight is set above, because offsetByStatusBar adds it to the
        // guide margins.
        initGuideViews();
        hideMask(); ///////隐藏 遮罩
    }

    /**
     * Refreshes the parts other screens can change while this one is hidden: avatar, icon grid,
     * drawer texts and store title. It ends by asking startupTaskQueue for the next prompt, so
     * returning from a prompt activity moves the sequence on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUserAvatar();
        slideshowView.start();  //////图片轮播器
        // The grid is rebuilt from the database on every resume, which picks up icon changes made
        // elsewhere.
        buildFunctionButtons();
        showUserInfo();
        updateStoreTitle();  ///////////////顶部标题初始化

        showNextStartupDialog();
    }

    // ==================== Click Handler ====================

    //--------------------点击事件-------------
    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View v) {
        // Returns early when RepeatClickGuard.isRepeat reports a repeated click, so a quick double
        // tap does not open the same screen twice.
        if (RepeatClickGuard.isRepeat()) return;

        switch (v.getId()) {
            // Most drawer entries close the drawer first. For the store, members, funds and
            // personal info entries, experience accounts get showExperienceDialog instead of the
            // screen.
            case R.id.aboutll:
                dl.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(context, KingNewAbout.class)); //关于
                break;
            case R.id.mynongzill:
                dl.closeDrawer(Gravity.LEFT);
                if (ViewUtil.isExperienceAccount()) {  //体验版
                    showExperienceDialog();
                } else {//我的店铺
                    Intent intent4 = new Intent(context, MyStoreActivity.class);
                    // Started for a result, so refreshAfterStoreChange runs when the store screen
                    // returns RESULT_OK with data.
                    startActivityForResult(intent4, requestMyStore);
                }
                break;
            case R.id.managerinsiders:
                dl.closeDrawer(Gravity.LEFT);
                if (ViewUtil.isExperienceAccount()) {  //体验版
                    showExperienceDialog();
                } else {//内部成员
                    Intent intent5 = new Intent(context, InsiderManager.class);
                    startActivity(intent5);
                }
                break;
            case R.id.myshopvip:
                dl.closeDrawer(Gravity.LEFT);
                openStoreVip();

                break;
            case R.id.shezhill:
                dl.closeDrawer(Gravity.LEFT);
                Intent intent6 = new Intent(context, KingnewSetting.class); //设置
                // KingnewSetting reports loginout or showAssiantOnlyChanged, both handled in the
                // requestSettings case of onActivityResult.
                startActivityForResult(intent6, requestSettings);
                break;
            case R.id.printll: //打印设置
                dl.closeDrawer(Gravity.LEFT);
                Intent intent7 = new Intent(context, PrintSetupActivity.class);
                startActivity(intent7);

                break;
            case R.id.shuoming:
                openVideoTutorial();
                break;
            case R.id.sharedemo:
                dl.closeDrawer(Gravity.LEFT);
                mainPresenter.onShowShare(this);
                break;
            case R.id.feedback:
                dl.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(context, UserFeedbackActivity.class)); /////意见反馈
                break;
            case R.id.funds_account_ll:   //资金账户
                dl.closeDrawer(Gravity.LEFT);
                if (ViewUtil.isExperienceAccount()) {  //体验版
                    showExperienceDialog();
                } else {
                    openFundsAccount();
                }
                break;
            case R.id.chain_ll:
                // Records the Umeng analytics event 110401 before launching the mini program
                // through MiniProgramLauncher.
                com.umeng.analytics.MobclickAgent.onEvent(context, "110401");
                dl.closeDrawer(Gravity.LEFT);
                MiniProgramLauncher.launchMiniProgram(context, "gh_MINI_PROGRAM_ID_A", "pages/goods/goods?id=1422");
                break;
            case R.id.coin_purse_ll:    //钱包
                dl.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(context, CoinPurseActivity.class));
                break;


            case R.id.usermesll:
                dl.closeDrawer(Gravity.LEFT);
                if (ViewUtil.isExperienceAccount()) {  //体验版
                    showExperienceDialog();
                } else {///个人信息
                    Intent intent2 = new Intent(context, MyInfoActivity.class);
                    startActivityForResult(intent2, requestUserInfo); /////个人信息
                }
                break;
            case R.id.user_portrait_iv: ////打开侧滑栏
                dl.openDrawer(Gravity.LEFT);
                break;
            case R.id.more_btn_id: //添加更多

                // An experience account goes to the login screen. Otherwise LoginGate checks the
                // login first, and only then opens OptionsActivity with request code 9, whose
                // result handleClickFlag reads.
                if (ViewUtil.isExperienceAccount()) {  //体验版
                    navigateToLogin();
                } else {
                    zn.login.LoginGate.getInstance().checkLogin(MainActivity.this, new zn.login.LoginCallback() {
                        @Override
                        public void onLoggedIn() {
                            Intent intent8 = new Intent(context, OptionsActivity.class);
                            intent8.setFlags(0x10000);
                            startActivityForResult(intent8, 9);
                        }
                    });
                }

                break;
            case R.id.msg_iv:  //消息
                Intent intent3 = new Intent(context, NewMessageActivity.class);
                // NewMessageActivity reports read message ids back; the requestMessageRead case
                // passes them to mainPresenter.onMarkMsgRead.
                startActivityForResult(intent3, requestMessageRead);
            break;


            case R.id.actionbar_title:
            case R.id.store_change_iv:
                // The title and arrow open the store picker only while the arrow is visible, which
                // updateStoreChangeVisibility ties to StoreManager.needsStoreSelection. The arrow
                // points up until onActivityResult turns it back down.
                if(storeChangeIv.getVisibility() == View.VISIBLE){
                    storeChangeIv.setImageResource(R.drawable.ic_arrow_up_w);
                    Intent intent = new Intent(context, SelectStorePopActivity.class);
                    startActivityForResult(intent, requestStoreSelect);
                    overridePendingTransition(0, 0);
                }
            break;
            case R.id.red_packet_iv:
                com.umeng.analytics.MobclickAgent.onEvent(context, "110301");
                Intent intent1 = new Intent(context, DailyAttendanceActivity.class);
                // The attendance page also uses requestMessageRead, so any ReadIdList it returns
                // is marked read the same way as the message screen's.
                startActivityForResult(intent1,requestMessageRead);
                break;

            //-------关于引导事件----------
            case R.id.guide_view_1_member:
            // Tapping any of the three guide captions hides the whole mask.
            case R.id.guide_view_1_owner:
            case R.id.guide_view_2:
                hideMask();
                break;
        }
    }

    /**
     * The store-picker arrow is reset before the null-data check, so it turns back down even when
     * SelectStorePopActivity closes without data. Every other case needs non-null data and
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == requestStoreSelect){
            storeChangeIv.setImageResource(R.drawable.ic_arrow_down_w);
        }
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestSettings:   //设置
                    boolean loginOut = data.getExtras().getBoolean("loginout");
                    if (loginOut) {
                        Intent intent = new Intent(context, UserLoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (data.getExtras().getBoolean("showAssiantOnlyChanged")) {
                        updateStoreChangeVisibility();
                    }
                    break;
                case requestMyStore: // 店铺选择完成
                case requestStoreSelect:// 店铺刷新，清空信息
                    refreshAfterStoreChange();
                    break;

                case requestCheckPromptCode:
                    // Confirming in CheckPromptDialog shows the arrears reminder; declining moves
                    // the startup sequence on at once.
                    if (data.getExtras().containsKey("isConfirm") && data.getExtras().getBoolean("isConfirm")) {
                        ReminderHelper.showReminder(context, arrearsCustomers);
                    } else {
                        showNextStartupDialog();
                    }
                    break;

                case requestMessageRead: //已读中
                    // ReadIdList is read as a raw List of ids. An empty or missing list sends
                    // nothing.
                    List readIds = (List) data.getSerializableExtra("ReadIdList");
                    if (!CollectionUtil.isEmpty(readIds)) {
                        mainPresenter.onMarkMsgRead(context, readIds); //消息 已读
                    }
                    break;
                case 9:

                    // Request code 9 comes from OptionsActivity, opened by the more button in
                    // onClick.
                    handleClickFlag(data);
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * Back while the mask is visible gets the default handling. Otherwise the first press shows a
     * toast and records the time, and a second press within 2000 ms exits the app. Example: first
     * press at 10000 ms, second at 11500 ms gives a gap of 1500, which is not over 2000, so
     * exitApp runs; a second press at 12500 ms gives 2500, and the toast shows again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (maskRl.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ErrorMessages.showToastOnContext(context, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                DaggerApplication.getInstance().exitApp();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts at 0, so the first back press always takes the toast branch.
     */
    private long lastBackPressTime = 0;


    @Override
    protected void onDestroy() {
        // Receivers and pending banner posts are released before super.onDestroy.
        unregisterReceivers();
        // Removes the auto-advance Runnable posted by setupBanner so it does not touch
        // miniBannerPager after the activity is destroyed.
        bannerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // ==================== Setup ====================


    /**
     * 设置初始状态栏
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void initStatusBar() {
        // Replaces the base class's status bar setup with a translucent status bar. onCreate then
        // pushes topBar down by the status bar height so it is not covered.
        setTranslucentStatus();

    }


    // ==================== EventBus ====================

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Each of the three messages is checked separately. An event that matches none of them is
        // ignored.
        if (MessageCollectUtil.UPDATE_TOUXIANG_MESSAGE.equals(event.getMsg())) { // 更新头像
            loadUserAvatar();
        }
        if (MessageCollectUtil.UPDATE_MSG_UNREAD_STATUS.equals(event.getMsg())) {
            updateMessageDot();
        }
        if (MessageCollectUtil.STORE_EXCHANGE.equals(event.getMsg())) {
            refreshAfterStoreChange();
        }
    }


    // ==================== Setup Listeners ====================



    private void setClickListeners() {
        dl.addDrawerListener(drawerListener);  //////////侧滑监听

        // This activity is the click handler for the drawer entries, the top bar controls, the red
        // packet and the guide views, and onClick dispatches by view id. maskRl has a listener but
        // no case, so taps on the mask do nothing and do not reach the views beneath it.
        aboutll.setOnClickListener(this);
        mynongzill.setOnClickListener(this);
        coinPurseLl.setOnClickListener(this);
        fundsAccountLl.setOnClickListener(this);
        managerinsiders.setOnClickListener(this);
        myshopvip.setOnClickListener(this);

        usermesll.setOnClickListener(this);
        shezhill.setOnClickListener(this);
        printll.setOnClickListener(this);
        feedback.setOnClickListener(this);
        sharedemo.setOnClickListener(this);
        shuoming.setOnClickListener(this);
        mMoreButton.setOnClickListener(this);
        userPortraitIv.setOnClickListener(this);
        msgIv.setOnClickListener(this);



        actionbarTitle.setOnClickListener(this);
        storeChangeIv.setOnClickListener(this);
        redPacketIv.setOnClickListener(this);
        maskRl.setOnClickListener(this);//不做操作的点击事件
        guideView1Owner.setOnClickListener(this);
        guideView1Member.setOnClickListener(this);
        guideView2.setOnClickListener(this);
        chainLl.setOnClickListener(this);

    }

    // ==================== Init Components ====================

    private void initComponents() {
        // bannerHandler and startupTaskQueue must exist before setupBanner or showNextStartupDialog can
        // be reached below.
        bannerHandler = new Handler();
        startupTaskQueue = new ReportStepManager(this);
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_layout);
        rotateCenterAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_center_layout);
        // AreaRepository supplies the current user and the saved icon choices read by
        // showUserInfo, loadUserFromDb and buildFunctionButtons.
        dbHelper = AreaRepository.getInstance(this);

        StartupHelper.init();
       // Goods are synced for the current store, group and user; refreshAfterStoreChange repeats
       // this after a store switch.
       GoodsItemHelper.syncGoodsIfNeeded(this, AppState.storeId, AppState.groupId, AppState.userId, preferenceUtil);
        CustomerConfigLoader.load(this, null);
        IntegralHelper.loadIntegral(context);
        // Both presenters come from the activity component and report back through the MainView
        // and AuthView methods of this class.
        mainPresenter = activityComponent.getPresenterMain();
        mainPresenter.setView(this);
        loginPresenter = activityComponent.getPresenterUserLogin();
        loginPresenter.setView(this);

        //初始化公司信息   companyId  appId
        if (AppState.screenWidth == 0) { /////////////////判断第一次进来
            // A screen width of 0 means this is the first MainActivity in the process. Without
            // vipFlag, initializing holds back the startup prompts until onLoginSuccess, and
            // reloginAndFetchInfo replays the saved login.
            initializing = !AppState.vipFlag;
            if (!AppState.vipFlag) {
                reloginAndFetchInfo();
            }
            //获取手机屏幕的宽
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Screen width goes into AppState.screenWidth and height into AppState.screenHeight.
            // The slideshow keeps a 480:750 ratio to the width, e.g. 1080 * 480 / 750 = 691 px.
            AppState.screenWidth = displayMetrics.widthPixels;/////////屏幕的宽
            AppState.screenHeight = displayMetrics.heightPixels; ////屏幕的高

            /////轮播图 高度
            slideshowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppState.screenWidth * 480 / 750));
        } else {
            /////轮播图 高度
            slideshowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppState.screenWidth * 480 / 750));


        }
        loadGuideFlags();  ////////////////引导
        // ==================确定是否弹出店铺选择界面====================
        if (AppState.vipFlag && TextUtils.isEmpty(AppState.storeId) && NetworkUtil.isNetworkAvailable(this)) {
            // With vipFlag set, no store selected and a network, the user picks or creates a store
            // first. initMessageAndMenu is skipped here; a picker result reaches it later through
            // refreshAfterStoreChange.
            showStoreSelection();
        } else {
            initMessageAndMenu();
        }


        mainPresenter.onGetSMSQuantity();//////查询短信数量
        // 获取忘记手势密码启动信号
        forgetGestureLock = getIntent().getBooleanExtra("isForgetGestureLock", false);
        // isForgetGestureLock comes with the launching Intent. When it is true, the reset dialog
        // opens straight away.
        if (forgetGestureLock) {
            showResetGestureDialog();
        }
    }


    private void hideAboutEntry() {
        aboutll.setVisibility(View.GONE);
    }

    private void loadGuideFlags() {
        // Guide flags from SP_NAME_COMPANY are mirrored into AppState: isguide into mainGuidePending,
        // isguideside into sideGuidePending, isguideadd into goodsAddGuidePending, isguidegoods into
        // goodsListGuidePending and isguideselect into storeSelectGuidePending. Missing keys read false, except
        // isguideselect, which reads true.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.SP_NAME_COMPANY, Activity.MODE_PRIVATE);
        // 获取引导是否显示的标记
        AppState.mainGuidePending = sharedPreferences.getBoolean("isguide", false);
        AppState.sideGuidePending = sharedPreferences.getBoolean("isguideside", false);
        AppState.goodsAddGuidePending = sharedPreferences.getBoolean("isguideadd", false);
        AppState.goodsListGuidePending = sharedPreferences.getBoolean("isguidegoods", false);
        AppState.storeSelectGuidePending = sharedPreferences.getBoolean("isguideselect", true);  /////显示店铺选择
    }

    //    ===========================消息=========================

    private void initMessageAndMenu() {
        // Clears pending notifications, then sets the drawer entries, banner and more-button look
        // for the current account.
        MessageNotifier.resetNotifications(context);
        updateMenuVisibility();
    }

    /**
     * A name longer than five characters is cut to five plus an ellipsis, so ABCDEFG shows as
     * ABCDE... while a five-character name shows whole. An empty name shows a placeholder text.
     * The arrow visibility is refreshed at the end.
     */
    private void updateStoreTitle() {

        if (TextUtils.isEmpty(AppState.currentStoreName)) {   /////店铺名称
            actionbarTitle.setText("店铺名未设置");

        } else if (AppState.currentStoreName.length() > 5) {
            actionbarTitle.setText(AppState.currentStoreName.substring(0, 5) + "...");
        } else {
            actionbarTitle.setText(AppState.currentStoreName);
        }

        updateStoreChangeVisibility();
    }


    private void handleClickFlag(Intent data) {
        // clickFlag defaults to 0, which matches neither case, so an OptionsActivity result
        // without a known flag does nothing.
        if (data.getExtras() != null && data.getExtras().containsKey("clickFlag")) {
            int clickFlag = data.getExtras().getInt("clickFlag", 0);
            switch (clickFlag) {
                case Constants.TBMES_NUMBER_NONGZI_ACCOUNTS:
                    openReportPlatform();
                    break;
                case Constants.TBMES_NUMBER_STOCK_TRANSFER:
                    openStockTransfer();
                    break;
            }
        }
    }

    // 按启动步骤依次弹出提示
    private void showNextStartupDialog() {
        if (initializing) {
            return;
        }
        // Each call takes one step number from startupTaskQueue. Steps 2 and 4 start activities
        // and steps 5, 6 and 7 make requests; none of them calls back here, so the next step waits
        // for the next onResume. Step 3 continues on its own through checkDebtSmsQuota and
        // loadArrearsCustomers. Step numbers outside 2 to 7 show nothing.
        switch (startupTaskQueue.nextStep()) {
            case 2:
                Intent intent = new Intent(context, UpdateVersionDialog.class);
                startActivity(intent);
                break;
            case 3:
                // Step 3 is skipped when debtSmsPerMonth is already 1.
                if (AppState.debtSmsPerMonth != 1) {
                    checkDebtSmsQuota();
                }
                break;
            case 4:
                openAttendDialog();
                break;
            case 5:
                checkAttendLeakage();
                break;
            case 6:
                fetchPromoInfo();
                break;
            case 7:
                fetchSetupStatus();
                break;
        }
    }

    private void fetchSetupStatus() {
        if (TextUtils.isEmpty(AppState.storeId)) {
            return;
        }
        // Needs a selected store. The request goes through startupTaskQueue, and both callbacks
        // here are empty.
        startupTaskQueue.loadReportCompanyBySource2(new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


    /**
     * isguide is written back as false before anything is shown, so this guide appears only once.
     * Only store owners see the overlay, and the more button stays disabled until the overlay or
     * yindaoBtn is tapped. The height is the width times 16/9, so a 1080 px width gives 1920 px.
     */
    private void showMainGuide() {
        if (AppState.mainGuidePending) {
            AppState.mainGuidePending = false;
            SharedPreferences sharedPreferences = getSharedPreferences(Constants.SP_NAME_COMPANY, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isguide", AppState.mainGuidePending);
            editor.apply();

            //设置按照正确的像素比例适配屏幕尺寸
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yindaoId.getLayoutParams();
            params.height = (int) (AppState.screenWidth * 1.7777778F);
            if (AppState.storeOwner) {
                mMoreButton.setEnabled(false);
                yindaoId.setVisibility(View.VISIBLE);
                yindaoBtn.setVisibility(View.VISIBLE);
                yindaoId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMoreButton.setEnabled(true);
                        yindaoId.setVisibility(View.GONE);
                        yindaoBtn.setVisibility(View.GONE);
                    }
                });
                yindaoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMoreButton.setEnabled(true);
                        yindaoId.setVisibility(View.GONE);
                        yindaoBtn.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


    /**
     * Follows the same one-shot pattern as showMainGuide, using isguideside, but is shown for
     * every role. Owners get popover_2boss and others popover_2. Tapping the image or yindaoBtn
     * dismisses it and re-enables the more button.
     */
    private void showSideGuide() {
        if (AppState.sideGuidePending) {   /////侧滑动画guide
            AppState.sideGuidePending = false;

            SharedPreferences sharedPreferences = getSharedPreferences(Constants.SP_NAME_COMPANY, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isguideside", AppState.sideGuidePending);
            editor.apply();


            if (AppState.storeOwner) {
                yindaoSideId.setBackgroundResource(R.drawable.popover_2boss);
            } else {
                yindaoSideId.setBackgroundResource(R.drawable.popover_2);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yindaoSideId.getLayoutParams();
            params.height = (int) (AppState.screenWidth * 1.7777778F);

            mMoreButton.setEnabled(false);
            yindaoSideId.setVisibility(View.VISIBLE);
            yindaoBtn.setVisibility(View.VISIBLE);

            yindaoSideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreButton.setEnabled(true);
                    yindaoSideId.setVisibility(View.GONE);
                    yindaoBtn.setVisibility(View.GONE);
                }
            });
            yindaoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreButton.setEnabled(true);
                    yindaoSideId.setVisibility(View.GONE);
                    yindaoBtn.setVisibility(View.GONE);
                }
            });
        }
    }

    private void updateMenuVisibility() {
        // Funds account and coin purse are hidden in both branches. The members and store VIP
        // entries show only when storeOwner is set (an owner's store, also after a switch).
        if (AppState.storeOwner) {
            managerinsiders.setVisibility(View.VISIBLE);
            managerinsidersView.setVisibility(View.VISIBLE);
            myshopvip.setVisibility(View.VISIBLE);
            myshopvipView.setVisibility(View.VISIBLE);
            fundsAccountLl.setVisibility(View.GONE);
            fundsAccountView.setVisibility(View.GONE);
            coinPurseLl.setVisibility(View.GONE);
            coinPurseView.setVisibility(View.GONE);
        } else {
            managerinsiders.setVisibility(View.GONE);
            managerinsidersView.setVisibility(View.GONE);
            myshopvip.setVisibility(View.GONE);
            myshopvipView.setVisibility(View.GONE);
            fundsAccountLl.setVisibility(View.GONE);
            fundsAccountView.setVisibility(View.GONE);
            coinPurseLl.setVisibility(View.GONE);
            coinPurseView.setVisibility(View.GONE);
        }

        setupBanner(); /////小轮播图
        noOpRefresh();
        // Experience accounts get the login icon on the more button and a visible tip. Otherwise
        // the tip is INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (ViewUtil.isExperienceAccount()) {  //体验版
            mMoreButton.setBackgroundResource(R.drawable.point_login_icon);
            experienceAccountTipTv.             setVisibility(View.VISIBLE);
        } else {
            mMoreButton.          setBackgroundResource(R.drawable.point_more__icon);
            experienceAccountTipTv.             setVisibility(View.INVISIBLE);
        }

    }


    private void checkDebtSmsQuota() {
        // Only code 200 is used. debtSmsPerMonth is stored in AppState.debtSmsPerMonth. A value of 1
        // advances the queue; anything else goes on to load arrears customers.
        ConverterHolder.doubleTypeAdapter.requestDebtSmsCount(new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    GetDebtSmsPerMonthBean getDebtSmsPerMonthBean = JsonUtil.fromJson3(data, GetDebtSmsPerMonthBean.class);
                    if (getDebtSmsPerMonthBean != null && getDebtSmsPerMonthBean.getCode() == 200) {
                        AppState.debtSmsPerMonth = getDebtSmsPerMonthBean.getData().getDebtSmsPerMonth();
                        if (!TextUtils.isEmpty(getDebtSmsPerMonthBean.getData().getDebtSmsNote())) {
                            // A non-empty debtSmsNote is also posted as a notification.
                            MessageNotifier.showNotification(MainActivity.this.context, getDebtSmsPerMonthBean.getData().getDebtSmsNote());
                        }
                        if (AppState.debtSmsPerMonth != 1) {
                            loadArrearsCustomers();
                        } else {
                            showNextStartupDialog();
                        }
                    } else {
                        showNextStartupDialog();
                    }
                } catch (Exception e) {
                    // A parse failure is routed to onError, so the startup sequence still moves
                    // on.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                showNextStartupDialog();
            }
        });
    }

    /**
     * Fetches the store's customers who owe money. A non-empty list opens CheckPromptDialog, whose
     * answer onActivityResult handles under requestCheckPromptCode. An empty list, a request error
     * or a parse failure moves the startup sequence on.
     */
    private void loadArrearsCustomers() {

        Map<String, Object> param = new HashMap<>();
        param.put("companyId", AppState.companyId);
        param.put("groupId", AppState.groupId);
        param.put("storeId", AppState.storeId);
        NetRequest.requestCommonWithContext("user", "get-arrears-customers-by-store", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // checkResponse is called before parsing; anything it throws lands in the
                    // catch, which also advances the sequence.
                    ServerException.checkResponse(data, context);
                    arrearsCustomers = (List<CustomerSimpleBean>) JsonUtil.fromJson2(data, new TypeToken<List<CustomerSimpleBean>>() {
                    }.getType());
                    if (!CollectionUtil.isEmpty(arrearsCustomers)) {
                        Intent intent = new Intent(MainActivity.this, CheckPromptDialog.class);
                        startActivityForResult(intent, requestCheckPromptCode);
                    } else {
                        showNextStartupDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNextStartupDialog();
                }
            }

            @Override
            public void onError(String errorMsg) {
                showNextStartupDialog();
            }
        }, false);

    }


    private void noOpRefresh(){
    }





    /**
     * 更新头像
     */
    private void loadUserAvatar() {
        // The update is posted to the UI thread, so callers on any thread can use it. A bitmap
        // already in AppState.avatarBitmap is reused; otherwise Glide loads the portrait and
        // stores the result there for later calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {


                    if (AppState.avatarBitmap == null) {
                        if (!TextUtils.isEmpty(AppState.userLogin.getPortraitURL())) {
                            // Backslashes are stripped from the stored URL, so a\/b.png becomes
                            // a/b.png.
                            String portraitURL = AppState.userLogin.getPortraitURL().replaceAll("\\\\", "");

                            // If stripping leaves an empty string, neither image is changed.
                            if (!TextUtils.isEmpty(portraitURL)) {
                                Glide
                                        .with(context)
                                        .load(PictureCache.getImageUrl(portraitURL))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                                AppState.avatarBitmap = resource;
                                                userPortraitIv.setImageBitmap(AppState.avatarBitmap);
                                                leftTouxiangIv.setImageBitmap(AppState.avatarBitmap);
                                            }
                                        });
                            }
                        } else {
                            // With no portrait URL at all, the default portrait is shown in both
                            // places.
                            userPortraitIv.setImageResource(R.drawable.touxiang_default);
                            leftTouxiangIv.setImageResource(R.drawable.touxiang_default);
                        }
                    } else {
                        userPortraitIv.setImageBitmap(AppState.avatarBitmap);
                        leftTouxiangIv.setImageBitmap(AppState.avatarBitmap);
                    }
                } catch (Exception e) {
                    ErrorMessages.showToastOnContext(context, "更新用户头像失败");
                }


            }
        });

    }





    //-----------------------使用指南--------------------

    @SuppressLint("RtlHardcoded")
    private void openVideoTutorial() {
        // Records the same menu number that addTutorialEntry gives the tutorial cell, then closes
        // the drawer before opening the tutorial.
        AnalyticsEvents.reportMenuEvent(context, Constants.TBMES_NUMBER_VIDEO);
        dl.closeDrawer(Gravity.LEFT);
        startActivity(new Intent(context, UserShuoming.class));
    }

    /**
     * Rebuilds the icon grid from scratch. Icons are taken in Constants.ONLIST order and kept only
     * if they pass the role test and their tag is among the choices saved in the database. They
     * are laid out four per row, and the grid ends with an add-more cell plus invisible fillers.
     */
    private void buildFunctionButtons() {
        buttongroupll.removeAllViews();


        // Holds the saved chosen names. Each icon's getTubiaotag is matched against it below.
        HashSet<String> chosedList = new HashSet<>();// 已经选中的item的集合
        List<TubiaoChose> mTubiaoChose = dbHelper.getTubiaoChoices();
        if (!CollectionUtil.isEmpty(mTubiaoChose)) {
            for (int i = 0; i < mTubiaoChose.size(); i++) {
                chosedList.add(mTubiaoChose.get(i).getIschosename());
            }
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // This first row gets an explicit height of 220/750 of the width, 316 px at 1080 px wide.
        // Rows started later in the loop get none.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppState.screenWidth * 220 / 750));

        // At the row check, count equals the icons placed so far, including the one just added, so
        // a row closes after icons 4, 8, 12 and so on. After the increment it is one more than the
        // icons placed.
        int count = 1;
        for (int i = 0; i < Constants.ONLIST.size(); i++) {
            List<TubiaoMes> twolist = Constants.ONLIST.get(i).getTwolist();
            for (int i2 = 0; i2 < twolist.size(); i2++) {
                TubiaoMes tubiaoMes = twolist.get(i2);

                // With storeOwner every icon passes the first test; otherwise the numbers
                // listed here are dropped. 1075 is dropped unless the account is an experience
                // account or storeOwner is set. 1062 and 1076 never appear in this grid.
                if (AppState.storeOwner ||
                        (!(tubiaoMes.getNumber() == 1047 || tubiaoMes.getNumber() == 1046 || tubiaoMes.getNumber() == 1048
                                || tubiaoMes.getNumber() == 1021 || tubiaoMes.getNumber() == 1024 ||
                                tubiaoMes.getNumber() == 1025 || tubiaoMes.getNumber() == 1026 || tubiaoMes.getNumber() == 1035 ||
                                tubiaoMes.getNumber() == 1053 || tubiaoMes.getNumber() == 1056 || tubiaoMes.getNumber() == 1062 || tubiaoMes.getNumber() == 1078
                                || tubiaoMes.getNumber() == 1079)) && !(tubiaoMes.getNumber() == 1075 && !ViewUtil.isExperienceAccount() && !AppState.storeOwner) && tubiaoMes.getNumber() != 1062 && (tubiaoMes.getNumber() != 1076)) {

                    if (chosedList.contains(tubiaoMes.getTubiaotag())) {

                        TextView textView = createMenuItem(getResources().getDrawable(tubiaoMes.getR()), tubiaoMes.getNumber());
                        textView.setText(tubiaoMes.getTubiaoname());
                        textView.setTag(tubiaoMes);
                        textView.setOnClickListener(toolIconClickListener);
                        linearLayout.addView(textView);
                        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                        if (count % 4 == 0) {
                            buttongroupll.addView(linearLayout);
                            linearLayout = new LinearLayout(this);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        }
                        count++;
                    }

                }
            }
        }

        // With a nonzero multiple of 4 icons, for example 8, count is 9 here. The current row is
        // appended and replaced, so the add-more cell starts a new row.
        if (count != 1) {
            if ((count - 1) % 4 == 0) {
                buttongroupll.addView(linearLayout);
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
        }
        TextView moretextView = createMenuItem(getResources().getDrawable(R.drawable.add_main), 1);
        moretextView.setText("添加更多功能");
        moretextView.setOnClickListener(addMoreClickListener);
        linearLayout.addView(moretextView);

        // count % 4 invisible quarter-width cells follow the add-more cell. With 5 icons count is
        // 6, the last row holds icon 5 and the add-more cell, and 2 fillers bring it to four
        // cells.
        int index = count % 4;
        for (int i = 0; i < index; i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams((AppState.screenWidth - 6) / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setVisibility(View.INVISIBLE);
            linearLayout.addView(textView);
        }
        buttongroupll.addView(linearLayout);
        // An extra empty row of the standard height is appended when count is at least 12, meaning
        // 11 or more icons, and the account is an experience account or index is 0.
        if ((ViewUtil.isExperienceAccount() || index == 0) && count >= 12) {
            LinearLayout llTemp = new LinearLayout(this);
            llTemp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppState.screenWidth * 220 / 750));
            llTemp.setOrientation(LinearLayout.HORIZONTAL);
            buttongroupll.addView(llTemp);
        }

    }

    /**
     * Handles taps on grid cells, whose tag is their TubiaoMes. Offline, only icon 1017 proceeds;
     * online, a missing vipFlag sends the user to the login screen. Known numbers go to their own
     * handlers, and any other opens the icon's activity with its number as both the flag extra and
     * the request code. Any exception, such as a cell without a TubiaoMes tag, is only printed.
     */
    private View.OnClickListener toolIconClickListener = new View.OnClickListener() {
        @SuppressLint("RtlHardcoded")
        @Override
        public void onClick(View v) {
            if (RepeatClickGuard.isRepeat()) return;

            dl.closeDrawer(Gravity.LEFT);
            try {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    if (((TubiaoMes) ((TextView) v).getTag()).getNumber() != 1017) {
                        ErrorMessages.showToastOnContext(context, "当前无网络，只能使用离线销售功能");
                        return;
                    }
                } else {
                    if (!AppState.vipFlag) {
                        Intent userlogin = new Intent(context, UserLoginActivity.class);
                        startActivity(userlogin);
                        return;
                    }
                }

                if (((TubiaoMes) ((TextView) v).getTag()).getNumber() == 1062) {
                    openStoreVip();
                } else if (((TubiaoMes) ((TextView) v).getTag()).getNumber() == Constants.TBMES_NUMBER_NONGZI_ACCOUNTS) {
                    openReportPlatform();
                } else if (((TubiaoMes) ((TextView) v).getTag()).getNumber() == Constants.TBMES_NUMBER_STOCK_TRANSFER) {
                    openStockTransfer();
                } else if (((TubiaoMes) ((TextView) v).getTag()).getNumber() == Constants.TBMES_NUMBER_NIU_SHOP) {
                    // This icon opens a mini program through MiniProgramLauncher instead of an
                    // activity.
                    MiniProgramLauncher.launchWeChatMiniProgram(context, "gh_MINI_PROGRAM_ID_B", "pages/index/index?parentUserName=n0000000000000");

                } else {
                    Intent intent = new Intent(context, ((TubiaoMes) ((TextView) v).getTag()).getActivity());
                    intent.putExtra("flag", ((TubiaoMes) ((TextView) v).getTag()).getNumber());
                    startActivityForResult(intent, ((TubiaoMes) ((TextView) v).getTag()).getNumber());
                    AnalyticsEvents.reportMenuEvent(context, ((TubiaoMes) ((TextView) v).getTag()).getNumber());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens TianjiaActivity for choosing icons after recording the add-button menu event. The grid
     * shows the new choices when onResume rebuilds it.
     */
    private View.OnClickListener addMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (RepeatClickGuard.isRepeat()) return;

            AnalyticsEvents.reportMenuEvent(context, Constants.TBMES_NUMBER_ADD_BTN);
            Intent intent = new Intent(context, TianjiaActivity.class);
            startActivityForResult(intent, requestAddGoods);
        }
    };

    /**
     * Builds a cell numbered 1062 whose TubiaoMes tag makes toolIconClickListener route a tap to
     * openStoreVip.
     */
    private void addVipEntry(LinearLayout buttonLayout) {
        TubiaoMes mes = new TubiaoMes("店管家VIP", "dianvip", R.drawable.s1062, ViewUtil.getAppString(R.color.color_add_more_jinhuo), MyStoreVipActivity.class, 1062);
        TextView tv = createMenuItem(getResources().getDrawable(R.drawable.s1062), 1062);
        tv.setText(mes.getTubiaoname());
        tv.          setTag(mes);
        tv.setOnClickListener(toolIconClickListener);
        buttonLayout.addView(tv);
    }

    /**
     * Builds a video tutorial cell tagged with UserShuoming. Its taps go through
     * toolIconClickListener like any grid icon.
     */
    private void addTutorialEntry(LinearLayout buttonLayout) {
        TubiaoMes mes = new TubiaoMes("新手视频教程", "shipinjiaocheng", R.drawable.s1061, ViewUtil.getAppString(R.color.color_add_more_shipinjiaocheng), UserShuoming.class, Constants.TBMES_NUMBER_VIDEO);

        TextView tv = createMenuItem(getResources().getDrawable(mes.getR()), Constants.TBMES_NUMBER_VIDEO);
        tv.setText(mes.getTubiaoname());
        tv.          setTag(mes);
        tv.setOnClickListener(toolIconClickListener);
        buttonLayout.addView(tv);

    }

    /**
     * Builds a FastScanReceiptActivity cell with the fast-scan number. Its taps go through
     * toolIconClickListener.
     */
    private void addScanPayEntry(LinearLayout buttonLayout) {
        TubiaoMes mes = new TubiaoMes("快速扫码收款", "fastscancode", R.drawable.s1076, ViewUtil.getAppString(R.color.color_add_more_jinhuo), FastScanReceiptActivity.class, Constants.TBMES_NUMBER_FAST_SCAN_CODE);

        TextView tv = createMenuItem(getResources().getDrawable(mes.getR()), Constants.TBMES_NUMBER_FAST_SCAN_CODE);
        tv.setText(mes.getTubiaoname());
        tv.setTag(mes);
        tv.setOnClickListener(toolIconClickListener);
        buttonLayout.addView(tv);
    }

    /**
     * Builds one grid cell with its icon above the text. All sizes scale from a 750-wide design by
     * the screen width in AppState.screenWidth.
     */
    private TextView createMenuItem(Drawable icon, int id) {
        TextView tv = new TextView(this);

        tv.          setBackgroundColor(Color.WHITE);
        // Five feature numbers get the main_viewbg_new background instead of plain white.
        switch (id) {
            case Constants.TBMES_NUMBER_OUTORDER_PRESELL:
            case Constants.TBMES_NUMBER_STOCK_TRANSFER:  //调拨
            case Constants.TBMES_NUMBER_GET_RED_PACKET:
            case Constants.TBMES_NUMBER_NONGZI_ACCOUNTS:
            case Constants.TBMES_NUMBER_NIU_SHOP:
                tv.setBackgroundResource(R.drawable.main_viewbg_new);
                break;
            default:
                tv.setBackgroundColor(Color.WHITE);
        }

        // Each cell is a quarter of the width less 6 px wide and 220/750 of the width less 4 px
        // high, with 2 px margins. At 1080 px that is (1080 - 6) / 4 = 268 by 1080 * 220 / 750 - 4
        // = 312.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(((AppState.screenWidth - 6) / 4),
                (AppState.screenWidth * 220) / 750 - 4);
        lp.setMargins(2, 2, 2, 2);
        tv.setLayoutParams(lp);
        // The icon is a square of 72/750 of the width, 103 px at 1080, drawn above the text. The
        // top padding is 55/750 of the width, 79 px.
        icon.setBounds(0, 0, AppState.screenWidth * 72 / 750, AppState.screenWidth * 72 / 750);
        tv.setCompoundDrawables(null, icon, null, null);
        tv.setPadding(0, AppState.screenWidth * 55 / 750, 0, 0);
        tv.setGravity(Gravity.CENTER);
        tv.          setTextColor(Color.parseColor("#333333"));

        //////////////屏幕宽不超过600 用12号字体
        if (AppState.screenWidth <= 600) {
            tv.         setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }


        return tv;
    }


    /**
     * The phone line shows AppState.deviceId and falls back to the database user's username. With
     * neither, the text is left as it was.
     */
    public void showUserInfo() {
        if (TextUtils.isEmpty(AppState.userName)) {
            leftStoreName.setText("姓名未设置");
        } else {
            leftStoreName.setText(AppState.userName);
        }
        if (!TextUtils.isEmpty(AppState.deviceId)) {
            leftPhoneNum.setText(AppState.deviceId);
        } else if (dbHelper.getCurrentUser() != null) {

            User user = dbHelper.getCurrentUser();

            leftPhoneNum.setText(user.getUsername());
        }

    }


    /**
     * 网络连接状态的广播接收者，在网络连接状态改变时会接受到广播信息
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断是否是网络连接状态广播
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 对应网络状态的相应处理
                if (NetworkUtil.isNetworkAvailable(MainActivity.this) && !AppState.vipFlag) {
                    // On a connectivity broadcast with a network available and no vipFlag, the
                    // saved login is tried again. canRelogin inside reloginAndFetchInfo stops
                    // repeated broadcasts from starting overlapping attempts.
                    reloginAndFetchInfo();
                }
            }
        }
    }

    /**
     * 注册监听网络连接状态的广播
     */
    private void registerConnectivityReceiver() {
        // 初始化接收者对象
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        cReceiver = new ConnectivityReceiver();
        // 绑定
        registerReceiver(cReceiver, filter);
    }


    /**
     * 解绑定接收者
     */
    private void unregisterReceivers() {
        // Undoes registerConnectivityReceiver and the EventBus registration made in onCreate;
        // onDestroy is its caller here.
        unregisterReceiver(cReceiver);// 解绑定广播接收者
        eventBus.unregister(this);
    }


    /**
     * 启动打印机连接服务
     */
    private void startPrinterService() {
        Intent intentService = new Intent(context, PrinterConnectService.class);
        startService(intentService);
    }


    /**
     * Asks for storage and coarse location together through the base class helper. Location starts
     * in onGranted. In onDenied only a refused location permission is reported; a refused storage
     * permission passes silently.
     */
    private void requestStartupPermissions() {
        requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 开启定位
                        LocationUtil.startLocation(MainActivity.this);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        for (String permission : deniedPermissions) {
                            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                                showToast("定位权限被拒绝");
                            }
                        }
                    }
                });
    }

    /**
     * Called by loginPresenter after a successful login. It refreshes the header and drawer and
     * asks for a store if none is set. Only then does it clear initializing and start the prompt
     * sequence.
     */
    @Override
    public void onLoginSuccess() {
        loadUserAvatar();
        showUserInfo();
        updateStoreTitle();
        if (TextUtils.isEmpty(AppState.storeId)) {
            showStoreSelection();
        }
        initializing = false;
        showNextStartupDialog();
    }

    /**
     * Re-arms reloginAndFetchInfo, so the next connectivity change can try again.
     */
    @Override
    public void onLoginFailed(String data) {
        ErrorMessages.showToastOnContext(context, data);
        canRelogin = true;
    }

    /**
     * Continues reloginAndFetchInfo when companyId or appId had to be fetched first. The login
     * runs only if saved credentials set shouldAutoLogin.
     */
    @Override
    public void onCompanyIdReceived() {
        if (shouldAutoLogin) {
            loginPresenter.onRequestLogin(true);

        }
    }

    /**
     * A failed company id lookup also re-arms the retry.
     */
    @Override
    public void onCompanyIdFailed(String data) {
        ErrorMessages.showToastOnContext(context, "刷新失败");
        canRelogin = true;
    }

    @Override
    public void onRefresh() {

        noOpRefresh();


    }

    /**
     * Ends the create-store flow started in showCreateStoreDialog. Loading is hidden, the button
     * re-enabled, the title refreshed with the new store and the dialog closed.
     */
    @Override
    public void onStoreCreated() {
        hideLoading();
        storeBtn.setClickable(true);
        ErrorMessages.showToastOnContext(context, "创建店铺成功");
        updateStoreTitle();
        storeDialog.dismiss();
    }

    /**
     * The dialog stays open for another try. An empty message or the default error text is
     * replaced by a generic failure text.
     */
    @Override
    public void onCreateStoreFailed(String data) {
        hideLoading();
        storeBtn.setClickable(true);
        if (TextUtils.isEmpty(data) || data.equals(ErrorMessages.defaultMessage)) {
            ErrorMessages.showToastOnContext(context, "创建店铺失败");
            return;
        }
        ErrorMessages.showToastOnContext(context, data);
    }


    @Override
    public void onMessage(String msg) {
    }

    /**
     * requestCode is the callback index the dialog was created with. Index 6 is
     * gestureResetDialog, which opens the lock setup with locktype 4. requestCallPhoneCode is
     * promptDialog, which must get CALL_PHONE before dialing.
     */
    @Override
    public void commonDialogBtnOkListener(int requestCode, int resultCode) {
        switch (requestCode) {
            case 1: //退出
                DaggerApplication.getInstance().exitApp();
                break;
            case 2: //未登录登陆
                navigateToLogin();
                break;
            case 5:
            case 3://跳VIP
                Intent intent = new Intent(context, NewStoreVipActivity.class);
                context.startActivity(intent);
                break;
            case 7:
                Intent vipIntent = new Intent(context, MyStoreVipActivity.class);
                context.startActivity(vipIntent);
                break;

            case 6://手势密码
                Intent intentSet = new Intent(context, SetLockAcitivity.class);
                intentSet.putExtra("locktype", 4);
                startActivity(intentSet);
                break;
            case requestCallPhoneCode:
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        callPhone("4000000000");
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ErrorMessages.showToastOnContext(context, "权限申请失败");
                    }
                });
                break;

        }
    }

    /**
     * 跳转到登录界面
     */
    private void navigateToLogin() {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("fromMain", true);
        startActivity(intent);
    }

    @Override
    public void commonDialogBtnCancelListener(int requestCode, int resultCode) {
        switch (requestCode) {
            // Cancel on the gesture reset dialog switches the lock off: AppState.gestureLockPattern is emptied
            // and the preference keyed by the user id is saved as "".
            case 6:
                ErrorMessages.showToastOnContext(context, "已关闭屏幕锁");
                AppState.gestureLockPattern = "";
                SharedPreferences sharedPreferences = getSharedPreferences(Constants.SP_NAME_COMPANY, Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(AppState.userId, "");
                editor.apply();
                break;
        }
    }

    /**
     * Replays the saved login. canRelogin blocks a second attempt until a failure path sets it
     * again. Credentials come from AppState, or from the database when either is empty; companyId
     * and appId come from SP_NAME_COMPANY.
     */
    private void reloginAndFetchInfo() {///刷新
        if (!canRelogin) {
            return;
        }
        canRelogin = false;
        // Start page, banner and attendance info are requested first, even when the device turns
        // out to be offline below.
        initAppConfig();


        try {

            // A missing deviceId or loginPassword is filled from the saved user, which also sets
            // shouldAutoLogin.
            if (TextUtils.isEmpty(AppState.deviceId) || TextUtils.isEmpty(AppState.loginPassword)) {
                loadUserFromDb();  ////自动登录刷新
            } else {
                shouldAutoLogin = true;
            }


            // A new JsonRpcClient replaces the shared AppState.apiClient on every attempt.
            AppState.apiClient = new JsonRpcClient();

            SharedPreferences sp = getSharedPreferences(Constants.SP_NAME_COMPANY, Activity.MODE_PRIVATE);
            // companyId and appId are read into AppState.companyId and AppState.appId; both default
            // to "".
            AppState.companyId = sp.getString("companyId", "");  //获取companyId值
            AppState.appId = sp.getString("appId", "");    //获取appId值

            if (!NetworkUtil.isNetworkAvailable(this)) {
                canRelogin = true;

                return;
            }

            // If either id is empty, which is the preference default, the company id is requested
            // first and onCompanyIdReceived continues the login. With both ids present it logs in
            // directly.
            if (AppState.companyId.equals("") || AppState.appId.equals("")) {
                loginPresenter.onRequestCompanyID();     //获取companyId

            } else if (shouldAutoLogin) {
                loginPresenter.onRequestLogin(true);    //自动登录


            }
        } catch (Exception e) {
            Log.i("MainLog", "reLoginAndGetInfo: e = " + e.toString());
            ErrorMessages.showToastOnContext(context, "程序未响应，请重新登录或结束程序");
            canRelogin = true;
        }
    }

    /**
     * Starts three independent loads through ActivityApi. Only the attendance reply triggers work
     * here, refreshing the red packet icon.
     */
    private void initAppConfig() {
        ActivityApi.loadStartPage(context, null);
        ActivityApi.loadBanner(context, null);
        ActivityApi.loadAttendInfo(context, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {// 更新红包
                updateRedPacket();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Copies the stored user into AppState: the username as deviceId, the decrypted password, and
     * the user id as a string; it then starts MessageManager. With no stored user nothing changes
     * and shouldAutoLogin keeps its value. Failures are only logged.
     */
    private void loadUserFromDb() {
        try {
            User user = dbHelper.getCurrentUser();  ////获取登陆用户
            if (user != null) {
                shouldAutoLogin = true;
                AppState.deviceId = user.getUsername();
                AppState.loginPassword = NumberFormatUtil.decrypt(user.getPassword());
                AppState.userId = "" + user.getUserid();  ////////获取登陆用户USERID
                MessageManager.init(context);
            }

        } catch (Exception e) {
            Log.i("MainLog", "getUserNameFromDB: e = " + e.toString());
        }
    }

    /**
     * 显示选择店铺dialog
     */
    private void showStoreSelection() {

        // With no store list or at most one store, the create-store dialog opens. With two or more
        // stores the picker opens, and its result reaches refreshAfterStoreChange through
        // requestMyStore.
        if (AppState.stores == null || AppState.stores.size() <= 1) {
            showCreateStoreDialog();
        } else {
            Intent intent = new Intent(context, MyStoreSelectActivity.class);
            intent.putExtra("isSelected", true);
            startActivityForResult(intent, requestMyStore);
        }
    }


    /**
     * The arrow, and with it store switching from the title, is offered only while
     * StoreManager.needsStoreSelection returns true.
     */
    private void updateStoreChangeVisibility() {
        if (StoreManager.needsStoreSelection()) {
            storeChangeIv.setVisibility(View.VISIBLE);
        } else {
            storeChangeIv.setVisibility(View.GONE);
        }
    }

    /**
     * 显示创建店铺Dialog
     */
    private void showCreateStoreDialog() {
        // The dialog cannot be cancelled, so the user must create a store to leave it.
        storeDialog = new android.app.AlertDialog.Builder(this.context, R.style.CustomDialog).create();
        storeDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_store_layout, null);///加载布局
        storeDialog.setView(view);
        storeDialog.show();    ////////////调用显示弹窗

        Window window = storeDialog.getWindow(); ////////获取弹窗得到窗口
        if (window != null) {
            // After show, the window content is set to the layout again. The button and text field
            // are then found in that content, so these lookups must come after this call.
            window.setContentView(R.layout.dialog_store_layout);  //////设置加载布局
            WindowManager.LayoutParams params = window.getAttributes();  ///控制布局参数
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            android.view.Display display = getWindowManager().getDefaultDisplay();
            // The dialog is 70% of the display width, 756 px on a 1080 px display.
            params.width = (int) (((double) display.getWidth()) * 0.7);
            window.setAttributes(params);

            storeBtn = (Button) storeDialog.findViewById(R.id.positiveButton);
            storeNameet = (ClearableEditText) storeDialog.findViewById(R.id.content_text);///店名称
            storeNameet.addTextChangedListener(storeNameWatcher);
            storeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (storeNameet.getText().length() > 0) {
                        // The button is made unclickable and loading is shown until onStoreCreated
                        // or onCreateStoreFailed reverses both.
                        storeBtn.setClickable(false);
                        showLoading();
                        mainPresenter.onCreateNewStore(storeNameet.getText().toString());
                    } else {
                        ErrorMessages.showToastOnContext(context, "请输入店铺名称");
                    }
                }
            });
        }
    }

    /**
     * Enables the create button and gives it the theme color only while the name field has text.
     */
    private TextWatcher storeNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (storeNameet.getText().toString().length() > 0) {
                storeBtn.setTextColor(getResources().getColor(R.color.the_theme_color));
                storeBtn.setEnabled(true);
            } else {
                storeBtn.setTextColor(getResources().getColor(R.color.the_theme_color_dis));
                storeBtn.setEnabled(false);
            }
        }
    };

    private void showExperienceDialog() {
        ExperienceHelper experience = new ExperienceHelper(context);
        experience.showDialogExperience();
    }

    /**
     * 弹出 重置 手势密码 确定是否重置手势 密码
     */
    private void showResetGestureDialog() {
        // Created once and then reused. Its callback index requestResetGestureCode sends OK to the
        // lock setup and cancel to switching the lock off.
        if (gestureResetDialog == null) {
            gestureResetDialog = new CommonDialogFullScreen();
            gestureResetDialog.setContent((CharSequence) "是否重置屏幕锁手势密码？");
            gestureResetDialog.setCancelBtnText("关闭屏幕锁");
            gestureResetDialog.setOkBtnText("去重置");
            gestureResetDialog.setCallbackWithIndex(MainActivity.this, requestResetGestureCode);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), gestureResetDialog, CommonDialog.TAG2);
    }

    // ==================== UI Updates ====================

    private void updateMessageDot() {
        // Unread messages spin the message icon and show the red dot. Otherwise the spin is
        // cleared and the dot hidden.
        if (AppState.messageUnread) {
            if (rotateAnim != null) {
                msgIv.startAnimation(rotateAnim);
            }
            msgRedDotIv.setVisibility(View.VISIBLE);
        } else {
            if (rotateAnim != null) {
                msgIv.clearAnimation();
            }
            msgRedDotIv.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreate and after attendance info loads. firstRotate limits the daily spin
     * check to the first call in this activity, and the stored firstRoatateDate limits the spin to
     * once per date. If the stored date is yesterday's, today's date is stored and the icon spins;
     * a later MainActivity on the same day finds today's date and skips the spin.
     */
    private void updateRedPacket() {
        if (AppState.storeOwner) {
            // Only with storeOwner and a non-empty icon URL. URLs ending in .gif load
            // getIconImageUrl; others load getImageUrl.
            if (AppState.attendInfo != null && !TextUtils.isEmpty(AppState.attendInfo.getIconImageUrl())) {
                if (AppState.attendInfo.getIconImageUrl().endsWith(".gif")) {
                    Glide.with(context)
                            .load(AppState.attendInfo.getIconImageUrl())
                            .asGif()
                            .placeholder(R.drawable.red_paper)
                            .into(redPacketIv);
                } else {
                    Glide.with(context)
                            .load(AppState.attendInfo.getImageUrl())
                            .placeholder(R.drawable.red_paper)
                            .into(redPacketIv);
                }
            }
        }
        // 每天第一次进入时红包转动一次
        if (firstRotate) {
            String firstRoatateDate = preferenceUtil.getString("firstRoatateDate");
            String currentDate = DateFormats.formatDate(System.currentTimeMillis());
            if (!currentDate.equals(firstRoatateDate)) {
                preferenceUtil.putString("firstRoatateDate", currentDate);
                if(rotateCenterAnim !=null) {
                    redPacketIv.startAnimation(rotateCenterAnim);
                }
            }
            firstRotate = false;
        }
    }

    /**
     * 打开签到页面
     */
    private void openAttendDialog() {

        // Startup step 4 needs a selected store and ReportStepManager.shouldShowAttendDialog to
        // return true.
        if (!TextUtils.isEmpty(AppState.storeId) && ReportStepManager.shouldShowAttendDialog()) {
            Intent intent = new Intent(context, AttendDialog.class);
            startActivity(intent);
        }
    }

    private void checkAttendLeakage() {
        // Startup step 5 shows AttendLeakageDialog when a streak exists but neither today nor
        // yesterday has an attendance, for example continuousAttend 3 with both flags false. A
        // streak of 0, or attendance on either day, shows nothing. Errors are ignored.
        startupTaskQueue.checkAttend(new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    AttendInfoTwoBean attendInfoTwoBean = JsonUtil.fromJson3(data, AttendInfoTwoBean.class);
                    if (attendInfoTwoBean != null && attendInfoTwoBean.getErrorCode() == 200) {
                        if (attendInfoTwoBean.getData().getContinuousAttend() > 0 && !attendInfoTwoBean.getData().isTodayAttend() && !attendInfoTwoBean.getData().isYesterdayAttend()) {
                            Intent intent = new Intent(context, AttendLeakageDialog.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Shared by the drawer entry and grid icon 1062. Experience accounts get the experience
     * dialog.
     */
    private void openStoreVip() {
        if (ViewUtil.isExperienceAccount()) {  //体验版
            showExperienceDialog();
        } else {
            Intent intent = new Intent(context, MyStoreVipActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Used by startup step 6 and by refreshAfterStoreChange when isGuangdongReportNeeded holds. It
     * needs a store, and both callbacks here are empty.
     */
    private void fetchPromoInfo() {
        if (TextUtils.isEmpty(AppState.storeId)) {
            return;
        }
        startupTaskQueue.loadReportCompanyBySource1(new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Opens the transfer list only when vipLevel equals VipHelper.OPEN. Any other level shows the
     * VIP status dialog.
     */
    private void openStockTransfer() {
        if (AppState.vipLevel == VipHelper.OPEN) {
            startActivity(new Intent(context, StockTransferListActivity.class));
        } else {
            new VipHelper(context).showVipStatusDialog();
        }
    }

    private void openReportPlatform() {
        if (ViewUtil.isExperienceAccount()) {
            showExperienceDialog();
        } else {
            startActivity(new Intent(context, SelectReportPlatFormActivity.class));
        }
    }

    /**
     * Reached from the store screens' results and from the STORE_EXCHANGE event. Reloads guide
     * flags and the menu for the new store, syncs its goods and hides the mask. It then runs the
     * report requests that startupTaskQueue says the store needs.
     */
    private void refreshAfterStoreChange() {

        loadGuideFlags();
        initMessageAndMenu();
        // The goods cache holds one store's goods; the sync key includes the store, so the new store's goods replace them.
        GoodsItemHelper.syncGoodsIfNeeded(this, AppState.storeId, AppState.groupId, AppState.userId, preferenceUtil);

        storeSelectCount = 0;
        hideMask();

        if (startupTaskQueue.isGuangdongReportNeeded()) {
            fetchPromoInfo();
        }
        if (startupTaskQueue.isGuangxiReportNeeded()) {
            fetchSetupStatus();
        }
    }

    /**
     * Groups the guide image and caption views by role and sizes the first of each from the width.
     * guideIv2 and guideView2 only get the status bar offset and otherwise keep their layout size
     * and margins.
     */
    private void initGuideViews(){
        guideImagesMember = new View[]{guideIv1Member, guideIv2};
        guideImagesOwner = new View[]{guideIv1Owner, guideIv2};
        guideViewsMember = new View[]{guideView1Member,guideView2};
        guideViewsOwner = new View[]{guideView1Owner,guideView2};

        layoutOwnerGuideImage(guideIv1Owner);
        layoutMemberGuideImage(guideIv1Member);
        layoutOwnerGuideView(guideView1Owner);
        layoutMemberGuideView(guideView1Member);

        offsetByStatusBar(guideIv2);
        offsetByStatusBar(guideView2);
    }

    /**
     * Positions scale from a 750-wide design. At 1080 px the image has left 74, top 737 and a size
     * of 734 by 535.
     */
    private void layoutOwnerGuideImage(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = AppState.screenWidth * 52 / 750;
        params.topMargin = AppState.screenWidth * 512 / 750;
        params.width = AppState.screenWidth * 510 / 750;
        params.height = AppState.screenWidth * 372 / 750;
        view.setLayoutParams(params);
    }

    /**
     * Same size and top as the owner image, but the left margin is 16/750 of the width, 23 px at
     * 1080.
     */
    private void layoutMemberGuideImage(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = AppState.screenWidth * 16 / 750;
        params.topMargin = AppState.screenWidth * 512 / 750;
        params.width = AppState.screenWidth * 510 / 750;
        params.height = AppState.screenWidth * 372 / 750;
        view.setLayoutParams(params);
    }

    /**
     * Only the margins change: left 34/750 of the width (48 px at 1080) and top 512/750 (737 px).
     */
    private void layoutMemberGuideView(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = AppState.screenWidth * 34 / 750;
        params.topMargin = AppState.screenWidth * 512 / 750;
        view.setLayoutParams(params);
    }

    /**
     * The left margin is 221/750 of the width, 318 px at 1080; the top matches the member caption.
     */
    private void layoutOwnerGuideView(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = AppState.screenWidth * 221 / 750;
        params.topMargin = AppState.screenWidth * 512 / 750;
        view.setLayoutParams(params);
    }

    /**
     * Adds to the current top margin, so each view must pass through here only once.
     * initGuideViews does this for guideIv2 and guideView2.
     */
    private void offsetByStatusBar(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = params.topMargin + AppState.statusBarHeight;
        view.setLayoutParams(params);
    }

    /**
     * Besides hiding the mask, it clears AppState.loggedIn.
     */
    private void hideMask() {

        // 隐藏遮罩
        maskRl.setVisibility(View.GONE);
        AppState.loggedIn = false;
    }

    /**
     * Built with this call's text on first use and reused afterwards. OK is routed to the
     * requestCallPhoneCode case.
     */
    private void showPromptDialog(String content) {
        if (promptDialog == null) {
            promptDialog = new CommonDialog();
            promptDialog.setTitle("提示");
            promptDialog.setContent((CharSequence) content);
            promptDialog.setCallbackWithIndex(this, requestCallPhoneCode);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), promptDialog, CommonDialog.TAG2);
    }

    /**
     * ACTION_CALL dials without a confirmation step and needs CALL_PHONE. Without that permission
     * the method returns and nothing happens.
     */
    private void callPhone(String phoneNumber) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }


    private void showVersionName() {

        String versionName = getVersionName();
        banquanTv.setText("当前版本号： " + versionName);

    }

    /**
     * Reads versionName for this package. If the package cannot be found, a fixed unknown-version
     * text is returned instead.
     */
    private String getVersionName() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "版本号未知";
    }

    /**
     * 打开资金账户
     */
    private void openFundsAccount() {
        // Loading stays up until either callback hides it. The overview reply picks the screen:
        // NEED_REAPPLY opens the rules page, and any other status opens the account page.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);
        params.put("version", "4.0");
        NetRequest.requestCommonWithContext("fundsaccount", "get-funds-account-overview", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    ServerException.checkResponse(data, context);

                    // applyStatus goes into AppState.capitalApplyStatus and applyId into
                    // AppState.capitalApplyId.
                    ApplyHomeBean applyHomeBean = JsonUtil.fromJson3(data, ApplyHomeBean.class);
                    //申请状态
                    AppState.capitalApplyStatus = applyHomeBean.getApplyStatus();
                    //申请Id
                    AppState.capitalApplyId = applyHomeBean.getApplyId();


                    if (AppState.capitalApplyStatus == FundsApplyHelper.NEED_REAPPLY) {
                        Intent intent = new Intent(context, CapitalAccountRuleActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, CapitalAccountActivity.class);
                        startActivity(intent);
                    }

                } catch (ServerException e) {
                    // Server errors show their own message; parse or other failures go to the
                    // generic error toast.
                    showToast(e.getMessage());
                } catch (Exception e) {
                    ErrorMessages.showErrorToast(e.getMessage());
                }


            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                ErrorMessages.showErrorToast(errorMsg);
            }
        }, false);

    }


    private void setupBanner() {
        // Pages are built fresh on each call. The red-packet page comes first and only with
        // storeOwner; the customer-service image is always last.
        final List<View> pages = new ArrayList<>();
        if(AppState.storeOwner) {
            GifImageView gifImageView = new GifImageView(context);
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            gifImageView.setLayoutParams(layoutParams);
            gifImageView.setImageResource(R.drawable.red_paper);
            gifImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "110301");
                    Intent intent = new Intent(context, DailyAttendanceActivity.class);
                    startActivityForResult(intent, requestMessageRead);
                }
            });
            pages.add(gifImageView);
        }

        ImageView imageView = new ImageView(context);
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.ic_kefu);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiniProgramLauncher.launchMiniProgram(context, "gh_MINI_PROGRAM_ID_C", "pages/account/account");
            }
        });
        pages.add(imageView);
        // The adapter hands back the same view objects it was given, so isViewFromObject compares
        // by identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = pages.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(pages.get(position));
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        miniBannerPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so no page is destroyed while paging.
        miniBannerPager.setOffscreenPageLimit(pages.size());
        ViewUtils.setPagerScrollDuration(miniBannerPager, 300);
        // removeMessages(0) also removes Runnables posted with postDelayed, since their messages
        // carry what 0. A loop started by an earlier call therefore stops before a new one begins.
        bannerHandler.removeMessages(0);
        if(AppState.storeOwner) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Moves one page every 5000 ms and wraps around: with 2 pages, index 1 plus 1
                    // is 2, which resets to 0.
                    int targetIndex = miniBannerPager.getCurrentItem() + 1;
                    if (targetIndex >= pages.size()) {
                        targetIndex = 0;
                    }
                    miniBannerPager.setCurrentItem(targetIndex);
                    bannerHandler.postDelayed(this, 5000);
                }
            };
            bannerHandler.postDelayed(runnable, 5000);
        }
        // Shows the first page each time the banner is rebuilt.
        miniBannerPager.setCurrentItem(0);
    }
}
