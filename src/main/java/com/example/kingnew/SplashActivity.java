/*
 * Runs app startup. On first launch a consent dialog gates everything; after that, initStartup
 * records screen metrics and stored settings, may rebuild the wheelcity table from a bundled CSV,
 * then checks for company info and routes to the login, lock or main screen. Navigation steps are
 * posted as messages to a Handler on one static background HandlerThread, and the navPending flag
 * lets only the first such message navigate. checkCityDatabase and loadCityData run off the UI
 * thread, while checkLoginState is posted back to it. Login and company-ID results arrive through
 * the AuthView callbacks, and these decide the next screen.
 */
package com.example.kingnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.view.AuthView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.LoadingDialog;
import com.example.kingnew.network.JsonRpcClient;
import com.example.kingnew.other.message.MessageManager;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.service.StartService;
import com.example.kingnew.service.UpdateVersionService;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppVersionUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ActivityApi;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.common.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import me.kingnew.dian.User;
import me.kingnew.zz.R;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity implements AuthView {

    //处理更新数据进度条区域
    private RelativeLayout progressArea;
    private static final int MSG_SHOW_PROGRESS = 1;
    private static final int MSG_PROGRESS = 250;
    /**
     * Delay in milliseconds before the navigation message posted by scheduleNext is handled.
     */
    private static final long DELAY_MS = 500L;
    private static final int MSG_CHECK_LOGIN = 1000;
    private static final int MSG_GO_GUIDE = 1001;
    /**
     * loadCityData advances the progress bar by one every this many CSV rows. With 47245 data rows
     * that gives 100 steps (472 × 100 = 47200), and the last 45 rows add none.
     */
    private static final int CITY_BATCH_SIZE = 472;


    //进度条
    private ProgressBar progressLoadCity;

    /**
     * Assigned in initStartup before loadPreferences, which uses it through initFeatureFlags, so
     * any method that touches it must run after that point.
     */
    private AreaRepository settingsStore;

    /**
     * One-shot guard. It is set true just before each checkCompanyInfo call and cleared by the
     * first MSG_GO_GUIDE or MSG_CHECK_LOGIN handled, so a repeated message does not navigate
     * twice.
     */
    private boolean navPending = false;

    /**
     * Shared by every SplashActivity instance for the life of the process; the constructor binds
     * the handler to its looper.
     */
    private static HandlerThread handlerThread = new HandlerThread("localThread");
    //处理启动的handler
    private Handler.Callback messageCallback = new Handler.Callback() {
        // Runs on handlerThread, not the UI thread. View changes and checkLoginState are therefore
        // wrapped in runOnUiThread, while loadCityData and goToLogin run here in the background.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressArea.setVisibility(View.VISIBLE);
                        }
                    });
                    // The import runs on this background thread after the visibility change is
                    // queued. Its finally block continues startup whether the import succeeds or
                    // fails.
                    loadCityData();
                    break;
                case MSG_PROGRESS:
                    incrementProgress();
                    break;
                case MSG_GO_GUIDE:
                    // scheduleNext sends MSG_GO_GUIDE only when firstIn is true.
                    if (navPending) {
                        navPending = false;
                        goToLogin();
                    }
                    break;
                case MSG_CHECK_LOGIN:
                    if (navPending) {
                        navPending = false;
                        // checkLoginState reads stored state and starts the login request, so it
                        // is moved to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkLoginState();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    };
    private Handler handler;
    private PresenterUserLogin presenter;
    boolean firstIn = false;
    private String username;
    private LoadingDialog loadingDialog2 = null;
    /**
     * Tells onCompanyIdReceived what to do next. checkCompanyInfo sets it to 1 before requesting
     * the company ID, so a successful reply leads to scheduleNext.
     */
    private int retryStep = 0;


    static{
        // The thread must be started before any constructor calls getLooper, which is why this
        // happens in the static initializer.
        handlerThread.start();
    }
    public SplashActivity(){
        handler = new Handler(handlerThread.getLooper(),messageCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Every later startup step is reached only through continueInit, which runs either
        // directly or after the user agrees.
        showProtocolDialog();//第一次进入时提示用户协议
    }

    @Override
    protected void initStatusBar() {
        setStatusBarColor(R.color.white);

    }

    /**
     * 继续初始化，只在同意协议后进入
     */
    private void continueInit(){
        // findViews must run first so the progress bar exists when loadCityData reports progress.
        // The page-data requests are sent without waiting for their results.
        findViews();
        initStartup();
        loadStartPageData();
    }

    /**
     * 弹出用户协议对话框
     */
    private void showProtocolDialog() {
        /**此标志决定是否显示引导界面*/
        firstIn = preferenceUtil.getBoolean("isFirstIn", true);
        // isFirstIn is written false only in goToLogin, so the consent dialog keeps appearing on
        // each launch until a first-run pass has reached it.
        if(!firstIn){
            continueInit();
        } else {
            CommonDialog commonDialog = new CommonDialog();
            commonDialog.setTitle("温馨提示");
            commonDialog.setCancelBtnText("不同意");
            commonDialog.setOkBtnText("同意");
            commonDialog.setContent(TextUtils.concat(
                    getString(R.string.protocal_hint),
                    buildProtocolText()));
            // Agreeing continues startup; refusing shows a second, final dialog instead of
            // closing.
            commonDialog.setCallback(
                    new CommonDialog.CommonDialogCallback() {
                        @Override
                        public void commonDialogBtnOkListener(int index, int backRef) {
                            continueInit();
                        }

                        @Override
                        public void commonDialogBtnCancelListener(int index, int backRef) {
                            showProtocolExitDialog();
                        }
                    });
            DialogUtil.showDialogFragment(getSupportFragmentManager(),
                    commonDialog, CommonDialog.TAG2);
        }
    }

    /**
     * 用户协议不同意之后提示退出
     */
    private void showProtocolExitDialog(){
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setTitle("温馨提示");
        commonDialog.setCancelBtnText("仍不同意");
        commonDialog.setOkBtnText("同意");
        commonDialog.setContent(TextUtils.concat(
                getString(R.string.protocal_hint_last),
                buildProtocolText()));
        commonDialog.setCallback(
                new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int index, int backRef) {
                        continueInit();
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int index, int backRef) {
                        // Refusing twice ends the whole process.
                        System.exit(0);
                    }
                });
        DialogUtil.showDialogFragment(getSupportFragmentManager(),
                commonDialog, CommonDialog.TAG2);
    }

    /**
     * 生成带协议网址的内容
     * @return SpannableString
     * */
    private SpannableString buildProtocolText(){
        // The whole protocol title is coloured, then made clickable across its full length so that
        // a tap opens its URL in WebViewActivity.
        SpannableString shopManageString = com.example.kingnew.util.format.NumberFormatUtil.buildColoredText(
                getString(R.string.user_protocal), true, R.color.text_color_orange,
                android.R.color.transparent , 0
        );
        shopManageString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_usercontract_store));
                intent.putExtra("title", getString(R.string.title_usercontract_store));
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline from the link text but keeps the colour set by
                // buildColoredText.
                ds.setUnderlineText(false);
            }

        }, 0, shopManageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return shopManageString;
    }

    /**
     * 启动页相关请求，不处理回调
     */
    private void loadStartPageData() {
        // Passing null callbacks means the responses are ignored here.
        ActivityApi.loadStartPage(context, null);
        ActivityApi.loadBanner(context, null);
        ActivityApi.loadAttendInfo(context, null);
    }


    private void findViews() {
        progressArea = (RelativeLayout) findViewById(R.id.progress_area);
        progressLoadCity = (ProgressBar) findViewById(R.id.progress_loadcity);
    }

    //封装了启动逻辑initStartup
    public void initStartup() {
        // The service is started only when its static instance is not already set.
        if (StartService.instance == null) {
            startService(new Intent(context, StartService.class));

        }
        presenter = activityComponent.getPresenterUserLogin();
        presenter.setView(this);
        settingsStore = AreaRepository.getInstance(this);
        AppState.apiClient = new JsonRpcClient();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width, screen height and status bar height are stored in screenWidth,
        // screenHeight and statusBarHeight.
        AppState.screenWidth = dm.widthPixels;           //系统初始化： 获取设备宽度
        AppState.screenHeight = dm.heightPixels;      //系统初始化： 获取设备高度
        Resources resources = getResources();
        // Looks up the platform's status bar height dimension by name and converts it to pixels.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        AppState.statusBarHeight = resources.getDimensionPixelSize(id);    //系统初始化： 获取设备status栏高度

        firstIn = preferenceUtil.getBoolean("isFirstIn", true);//此标志决定是否显示引导界面
        AppState.loggedIn = firstIn;
        loadPreferences();//加载本地配置信息
        // The city table is checked on first run or when the stored city version is outdated;
        // otherwise startup goes straight to the company check. checkCityDatabase does disk work,
        // so it gets its own thread.
        if(firstIn
                || AppVersionUtil.isCityInfoOutdated(context)){

            //查询数据库，判断数据库是否已存在
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkCityDatabase();
                }
            }).start();
        } else {
            navPending = true;
            checkCompanyInfo();
        }
    }

    //查询城市数据是否已完整导入
    private void checkCityDatabase() {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            // Uses the same database name as loadCityData. A missing wheelcity table makes the
            // query throw, which lands in the catch below.
            db = this.openOrCreateDatabase("kingnewTest", MODE_PRIVATE,
                    null);

            c = db.rawQuery("select count(*) from wheelcity",null);
            c.moveToNext();

            // The import is skipped only when the table holds exactly 47245 rows and the city
            // version is current. For example, 0 rows after a failed import, or any other count,
            // triggers a fresh import.
            if( c.getInt(0) == 47245
                    &&!AppVersionUtil.isCityInfoOutdated(context)){
                navPending = true;
                checkCompanyInfo();
            } else {
                handler.obtainMessage();
                // Removing any pending MSG_SHOW_PROGRESS first keeps only one import queued, even
                // if this runs twice.
                handler.removeMessages(MSG_SHOW_PROGRESS);
                handler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 0);
            }

        } catch (Exception e) {
            // On any query error, startup continues without importing, just as on the success
            // path.
            Log.i("kn_log", "initCityData: e = " + e.getMessage());
            navPending = true;
            checkCompanyInfo();
        }finally{
            try {
                if( c != null){
                    c.close();
                }
                if(db != null){
                    db.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    private void loadPreferences() {
        // Missing keys fall back to defaults. Empty company and app IDs make checkCompanyInfo ask
        // the server, print size defaults to 1, and printer address and name default to null.
        SharedPreferences prefs = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
        AppState.companyId = prefs.getString("companyId", "");
        AppState.appId = prefs.getString("appId", "");
        AppState.pushId = prefs.getString(Constants.SP_KEY_JPUSHID, "");
        AppState.attendDialogShowCount = prefs.getInt("showAttendDialogTimes", 0);
        AppState.lastAttendDialogDay = prefs.getString("lastShowAttendDialogDay", "");
        AppState.lastAttendLeakageDialogDay = prefs.getString("lastShowAttendDialogLeakageDay", "");
        AppState.isAttendLeakageShow=prefs.getBoolean("isAttendLeakageShow", true);

        AppState.showAssistantStoresOnly=prefs.getBoolean("showAssiantOnly", true);
        initFeatureFlags(prefs);

        SharedPreferences printPrefs = getSharedPreferences(Constants.PRINTPREFERENCES, MODE_PRIVATE);
        AppState.receiptPrintEnabled = printPrefs.getBoolean("isprint", false);
        AppState.printPaperSize = printPrefs.getInt("printsize",1);

        SharedPreferences deviceAddPreferences = getSharedPreferences(
                Constants.DEVICEADDRESSPREFERENCES, MODE_PRIVATE);
        AppState.printerAddress = deviceAddPreferences.getString("deviceAddress",
                null);
        AppState.printerName = deviceAddPreferences.getString("deviceName",
                null);
        AppState.shareDialogEnabled = preferenceUtil.getBoolean("isShowShareDialog",
                true);
    }

    private void initFeatureFlags(SharedPreferences prefs) {
        // Each block runs once per install. A marker key absent from company prefs reads false, so
        // the home-icon flags are written and the marker is then stored true, and later launches
        // skip the block. Example: on first launch isReadSmsStatus is missing, so faduanxin is
        // written true then false and isReadSmsStatus becomes true.
        if(!prefs.getBoolean("isReadSmsStatus", false)){
            settingsStore.setHomeIconShown("faduanxin", true);
            settingsStore.setHomeIconShown("faduanxin", false);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isReadSmsStatus", true);
            editor.apply();
        }
        if(!prefs.getBoolean("isReadChargeStatus", false)){
            settingsStore.setHomeIconShown("kuaisuchongzhi", true);
            settingsStore.setHomeIconShown("kuaisuchongzhi", false);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isReadChargeStatus", true);
            editor.apply();
        }
        if(!prefs.getBoolean("isReadBalanceStatus", false)){
            settingsStore.setHomeIconShown("shouzhiguanli", true);
            settingsStore.setHomeIconShown("shouzhiguanli", false);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isReadBalanceStatus", true);
            editor.apply();
        }
        if(!prefs.getBoolean("isFastScanReceiptStatus", false)){
            settingsStore.setHomeIconShown("fastscancode", true);
            settingsStore.setHomeIconShown("fastscancode", false);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isFastScanReceiptStatus", true);
            editor.apply();
        }

        // Blocks with a single write leave the flag false. The blocks below that write false then
        // true end with the icon shown.
        if(!prefs.getBoolean("isJingYingBaoBiaoStatus", false)){
            settingsStore.setHomeIconShown("jingyingbaobiao", false);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isJingYingBaoBiaoStatus", true);
            editor.apply();
        }

        if(!prefs.getBoolean("isNongziAccountsStatus", false)){
            settingsStore.setHomeIconShown("nongziaccounts", false);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isNongziAccountsStatus", true);
            editor.apply();
        }
        if(!prefs.getBoolean("isDianVipStatus", false)){
            settingsStore.setHomeIconShown("dianvip", false);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isDianVipStatus", true);
            editor.apply();
        }
        if(!prefs.getBoolean("isStockManageStatus", false)){
            settingsStore.setHomeIconShown("chakucun", false);
            settingsStore.setHomeIconShown("chakucun", true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isStockManageStatus", true);
            editor.apply();
        }
        if(!prefs.getBoolean("isVideoStatus", false)){
            settingsStore.setHomeIconShown("shipinjiaocheng", false);
            settingsStore.setHomeIconShown("shipinjiaocheng", true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isVideoStatus", true);
            editor.apply();
        }
        if(!prefs.getBoolean("isPresell", false)){
            settingsStore.setHomeIconShown("yushou", false);
            settingsStore.setHomeIconShown("yushou", true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isPresell", true);
            editor.apply();
        }
        if(!prefs.getBoolean("isNiushop", false)){
            settingsStore.setHomeIconShown("niushop", false);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isNiushop", true);
            editor.apply();
        }

    }

    /**
     * 本地已保存公司信息时直接执行后续逻辑，否则向服务器请求
     * */
    private void checkCompanyInfo() {
        try {
            // With no network, the company request is skipped and startup moves on, so offline
            // launches still navigate.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                scheduleNext();
            } else if(AppState.companyId.equals("") || AppState.appId.equals("")){
                // If either ID is missing, a request is sent. The answer comes back through
                // onCompanyIdReceived or onCompanyIdFailed, and both reach scheduleNext.
                retryStep = 1;
                presenter.onRequestCompanyID();
            } else {
                scheduleNext();
            }
        } catch (Exception e) {
            Log.i("kn_log", "getAppVersionFromServer initView: e = " + e.toString());
            // Any error here also moves on to navigation rather than leaving the splash screen
            // waiting.
            scheduleNext();

        }
    }
    /**
     * Rebuilds wheelcity from assets/citydata.csv on handlerThread. Each line after the header
     * must have at least four comma-separated fields: region ID, parent ID, name and level.
     */
    private void loadCityData() {
        SQLiteDatabase db = null;
        BufferedReader reader = null;
        try {

            db = this.openOrCreateDatabase("kingnewTest", MODE_PRIVATE,
                    null);
            // This delete runs before beginTransaction and is not rolled back. A failed import
            // therefore leaves the table without its old rows, so on the next launch the count
            // check sees a mismatch and imports again.
            db.execSQL("delete from wheelcity");

            String fileName = "citydata.csv";
            AssetManager am = getAssets();
            InputStream is = am.open(fileName);
            reader = new BufferedReader(
                    new InputStreamReader(is));
            reader.readLine();// 表头
            String line = null;
            int batchRowCount = 0;

            // A single transaction wraps all inserts, so the import is not committed row by row.
            db.beginTransaction();// 开始事务
            while ((line = reader.readLine()) != null) {
                batchRowCount = batchRowCount + 1;
                // The counter resets each time it reaches CITY_BATCH_SIZE, giving one progress
                // step per 472 rows.
                if (batchRowCount == CITY_BATCH_SIZE) {
                    incrementProgress();
                    batchRowCount = 0;
                }

                String item[] = line.split(",");// CSV格式文件为逗号分隔符文件，这里根据逗号切分
                if (item.length == 0) {
                    continue;
                }

                String regionId = item[0];// 地区ID
                String higherId = item[1];// 上级ID
                String cityName = item[2];// 城市名
                String level = item[3];// 城市等级
                String isLast = "0";
                // Rows at level 4 are stored with thelast = 1; all other levels get 0.
                if ("4".equals(level)) {
                    isLast = "1";
                }

                // Region ID, parent ID and level are inserted unquoted as numbers; only the city
                // name is quoted.
                db.execSQL("INSERT INTO wheelcity (regionid,higherid,cityname,lvl,thelast) VALUES ("
                        + regionId
                        + ","
                        + higherId
                        + ",'"
                        + cityName
                        + "',"
                        + level
                        + "," + isLast + ")");

            }
            db.setTransactionSuccessful(); // 设置事务表示成功，不设置会自动回滚不提交
            // Reached only when no exception occurred, so a failed import does not save the city
            // version.
            AppVersionUtil.saveCityInfoVersion(context);
        } catch (Exception e) {
            if(progressLoadCity!=null){
                // On failure the bar is filled, so it does not stay part-way before navigation.
                progressLoadCity.setProgress(100);
            }

        }finally{
            if(reader != null){
                try {
                    reader.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if(db!=null){
                // When the loop threw, the transaction is not marked successful and its rows are
                // rolled back.
                if (db.inTransaction()) {
                    db.endTransaction(); // 处理完成
                }
                db.close();
            }
            if(loadingDialog2 != null){
                loadingDialog2.dismiss();
            }
            // Startup continues from here in every outcome, success or failure.
            navPending = true;
            checkCompanyInfo();

        }

    }

    //启动数据更新服务
    private void startUpdateService() {
        // Started on each scheduleNext call, alongside the delayed navigation message.
        Intent i=new Intent(this,UpdateVersionService.class);
        startService(i);
    }


    /**
     * Chooses the route from firstIn. A first run posts MSG_GO_GUIDE (onboarding flags, then the
     * login screen); later runs post MSG_CHECK_LOGIN (auto-login). Both are delayed by 500 ms, and
     * removing the pending message first means repeated calls leave only one queued.
     */
    private void scheduleNext() {
        handler.obtainMessage();
        long delayMs = DELAY_MS;
        if (firstIn) {
            handler.removeMessages(MSG_GO_GUIDE);
            handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, delayMs);
        } else {
            handler.removeMessages(MSG_CHECK_LOGIN);
            handler.sendEmptyMessageDelayed(MSG_CHECK_LOGIN, delayMs);
        }
        startUpdateService();
    }

    /**
     * Called from handlerThread during the import.
     */
    private void incrementProgress(){
        if(progressLoadCity!=null){
            progressLoadCity.incrementProgressBy(1);
        }
    }

    /**
     * Runs on the UI thread. A stored user with a username leads to an auto-login request, whose
     * result arrives in onLoginSuccess or onLoginFailed. No user, an empty username or any
     * exception goes to the login screen through onLoginFailed("").
     */
    private void checkLoginState() {
        try {
            // One-shot: the flag is cleared before the feature flags are turned on, so this
            // happens once each time the flag is set.
            if(AppState.locationGranted){
                AppState.locationGranted = false;
                setFeatureFlagsOn();
            }

            User user = settingsStore.getCurrentUser();
            if (user != null && !TextUtils.isEmpty(user.getUsername())){
                username = user.getUsername();

                // The Constants.ExperienceZH account is not auto-logged in; its credentials are
                // cleared and the login screen opens.
                if(username.equals(Constants.ExperienceZH)){
                    AppState.deviceId = "";
                    AppState.loginPassword = "";
                    goToLoginScreen();
                }else{
                    AppState.deviceId = username;
                    // Password and token are decrypted into AppState before the login request
                    // below.
                    AppState.loginPassword = NumberFormatUtil.decrypt(user.getPassword());
                    AppState.loginToken = NumberFormatUtil.decrypt(user.getToken());
                    AppState.userId = "" + user.getUserid();
                    SharedPreferences prefs = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
                    // The gesture lock is keyed by the user ID string in company prefs; an empty
                    // value means no lock.
                    AppState.gestureLockPattern = prefs.getString(AppState.userId, "");

                    MessageManager.init(context);
                    // Message handling is initialised before the login request is sent.
                    presenter.onRequestLogin(true);
                }

            } else {
                onLoginFailed("");
            }

        } catch (Exception e) {
            onLoginFailed("");
        }
    }

    /**
     * Writes true for eight home-icon keys; called from checkLoginState and goToLogin.
     */
    private void setFeatureFlagsOn() {
        //统一打开以下功能模块的开关
        settingsStore.setHomeIconShown("kaidan", true);
        settingsStore.setHomeIconShown("xiaoshouliushui", true);
        settingsStore.setHomeIconShown("yushou", true);
        settingsStore.setHomeIconShown("chakucun", true);
        settingsStore.setHomeIconShown("shangpinguanli", true);
        settingsStore.setHomeIconShown("kehuguanli", true);
        settingsStore.setHomeIconShown("nongzizhuisu", true);
        settingsStore.setHomeIconShown("fastscancode", true);
    }

    /**
     * Runs once per install, tracked by showShipinShuoming in first_pref. It writes the video icon
     * flag true then false, then stores the marker false so it does not repeat.
     */
    private void showVideoHintIfNeeded() {
        SharedPreferences prefs = context.getSharedPreferences("first_pref", MODE_PRIVATE);
        if(prefs.getBoolean("showShipinShuoming",true)){
            settingsStore.setHomeIconShown("shipinjiaocheng", true);
            settingsStore.setHomeIconShown("shipinjiaocheng", false);
            prefs.edit().putBoolean("showShipinShuoming",false).apply();
        }
    }

    /**
     * The first-run route, reached from MSG_GO_GUIDE on handlerThread. Six of the nine keys
     * written false below are then written true by setFeatureFlagsOn, while jinhuo,
     * jingyinggaikuang and shangjiaguanli stay false.
     */
    private void goToLogin(){
        try {
            //功能记录的
            settingsStore.setHomeIconShown("kaidan", false);
            settingsStore.setHomeIconShown("xiaoshouliushui", false);
            settingsStore.setHomeIconShown("yushou", false);
            settingsStore.setHomeIconShown("jinhuo", false);
            settingsStore.setHomeIconShown("jingyinggaikuang", false);
            settingsStore.setHomeIconShown("kehuguanli", false);
            settingsStore.setHomeIconShown("shangjiaguanli", false);
            settingsStore.setHomeIconShown("shangpinguanli", false);
            settingsStore.setHomeIconShown("nongzizhuisu", false);
            setFeatureFlagsOn();
        } catch (Exception e) {
            Log.i("kn_log", "goGuide: 420 e = " + e.toString());
        }finally{
            // The finally block clears the first-run flag and opens the login screen even if a
            // flag write throws. The next launch therefore skips the consent dialog and the
            // onboarding route.
            preferenceUtil.putBoolean("isFirstIn", false);
            startActivity(new Intent(this, UserLoginActivity.class));
            finish();
        }
    }

    /**
     * Called by the presenter after the auto-login request from checkLoginState succeeds.
     */
    @Override
    public void onLoginSuccess() {
        // 自动登录成功之后跳转
        navigateAfterLogin();
    }

    /**
     * 本地保存了该用户的锁信息时先进入锁屏页面，否则进入主页
     */
    private void navigateAfterLogin() {
        // Read again from company prefs because handleLoginError also reaches here. Example: a
        // stored pattern opens SetLockAcitivity with locktype 3, and an empty string opens
        // MainActivity.
        AppState.gestureLockPattern = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).getString(AppState.userId, "");
        if(!TextUtils.isEmpty(AppState.gestureLockPattern)){
            Intent intent = new Intent(context, SetLockAcitivity.class);
            intent.putExtra("locktype", 3);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    /**
     * Clears the credentials copied into AppState first. An empty message, as sent by
     * checkLoginState, goes straight to the login screen.
     */
    @Override
    public void onLoginFailed(String message) {
        AppState.loginPassword = "";
        AppState.deviceId = "";
        if(!TextUtils.isEmpty(message)){
            handleLoginError(message);
        }else{
            // 自动登录失败之后，跳转至登陆页面
            goToLoginScreen();
        }
    }

    @Override
    public void onCompanyIdReceived() {
        // Step 1 continues to navigation, step 2 repeats the auto-login request, and any other
        // value does nothing.
        switch (retryStep) {
            case 1:
                scheduleNext();// 获取公司信息失败后，继续执行后续操作
                break;
            case 2:
                presenter.onRequestLogin(true);// 自动登录失败之后，重试
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompanyIdFailed(String message) {
        // A failed company request shows its message and still continues startup.
        ErrorMessages.showToastOnContext(context, message);
        scheduleNext();
    }

    private void goToLoginScreen() {
        // 跳转至登陆页面
        startActivity(new Intent(context, UserLoginActivity.class));
        finish();
    }

    private void handleLoginError(String message){
        // Only the exact message 网络异常 is treated as a network failure: it leads on to the lock or
        // main screen, even though onLoginFailed has just cleared deviceId and loginPassword. Any
        // other message is shown and opens the login screen.
        if(message.equals("网络异常")){
            // 自动登录网络异常时，继续进入后续页面
            ErrorMessages.showToastOnContext(context, "网络异常");
            navigateAfterLogin();
        }else{
            // 出现其他错误，跳转至登录页面
            ErrorMessages.showToastOnContext(context, message);
            goToLoginScreen();
        }
    }

}
