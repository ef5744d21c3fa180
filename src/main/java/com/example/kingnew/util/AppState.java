/*
 * Holds process-wide mutable state as public static fields: login and session tokens, the current
 * store and its address, screen metrics, feature toggles, location results, activity data and
 * report settings. Other classes read and write these fields directly, with no locking and no
 * persistence here. For example, ActivityApi fills bannerList, startPageInfo and attendInfo,
 * LocationUtil fills the location fields, PushUtil reads pushId, and ReportStepManager reads
 * storeId, storeFullAddress, storeOwner and lastAttendDialogDay. Every field returns to the
 * initializer shown whenever the process restarts.
 */
package com.example.kingnew.util;

import android.graphics.Bitmap;

import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.ActivityBean;
import com.example.kingnew.javabean.AttendInfoBean;
import com.example.kingnew.javabean.BannerBean;
import com.example.kingnew.javabean.UpdateVersionBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.JsonRpcClient;

import java.util.ArrayList;

public class AppState {

    public static int printPaperSize = 1;
    public static String printerName;
    public static int avatarSize = 40;
    public static int smallIconSize = 32;
    public static int largeIconSize = 48;
    public static String currentStoreName = "";
    /**
     * ReportStepManager matches the start of this text against province names to decide whether
     * the Guangdong or Guangxi prompt applies. An empty value matches neither.
     */
    public static String storeFullAddress = "";
    public static String storeShortAddress = "";
    /**
     * While this is empty, ReportStepManager.nextStep returns -1. It is also the prefix of the
     * per-store SharedPreferences keys that record when a report prompt was last shown.
     */
    public static String storeId = "";//店铺id
    public static String groupId;//查询签到信息时使用
    public static String storeContact = "";
    public static String storeOwnerPhone = "";
    public static ArrayList<UserLoginBean.StoresBean> stores;//店铺列表
    public static UserLoginBean.StoresBean currentStore;//当前操作店铺
    /**
     * True when the user is the current store's organization owner. Both province report checks in
     * ReportStepManager run only while it is set.
     */
    public static boolean storeOwner = true;
    public static int viewOwn = 1;
    public static int stockAdjustFlag = 1;
    public static boolean reportSubmitted;
    public static boolean skipNextUnreadCheck = true;
    public static boolean soundEnabled;
    public static boolean showSalesTotal;
    public static boolean showPresellTotal;
    public static boolean negativeStockAllowed;
    public static JsonRpcClient apiClient;
    /**
     * Stays null until ActivityApi.loadStartPage succeeds; ReportStepManager.isActivityActive
     * treats null as no running activity.
     */
    public static ActivityBean startPageInfo;
    /**
     * Set by ActivityApi.loadAttendInfo before that method calls its listener.
     */
    public static AttendInfoBean attendInfo;

    public static String appId;
    public static String companyId;
    public static boolean loggedIn;

    public static String authToken = "";
    public static Bitmap avatarBitmap;

    public static String deviceId = "";
    public static String loginPassword = "";
    public static String loginToken = "";
    public static String userId = "";
    public static String userName = "";
    public static boolean vipFlag;
    public static UserLoginBean userLogin;
    public static UpdateVersionBean updateVersion;
    public static boolean firstRun = true;
    public static boolean privacyAccepted;
    public static boolean locationEnabled;
    public static String sessionToken = "";
    public static String refreshToken = "";
    public static int clearDataStatus = 1;
    public static String clearDataRequestId;
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static String printerAddress;
    public static boolean receiptPrintEnabled;
    /**
     * Starts as VipHelper.NOTVIP until something else assigns a level.
     */
    public static int vipLevel = VipHelper.NOTVIP;
    public static int vipStatus;
    public static int capitalApplyStatus = 3;
    public static int capitalApplyType = 1;
    public static int capitalAccountType = 2;
    public static long capitalApplyId;
    public static boolean capitalAmountsVisible = true;
    public static boolean cacheEnabled = true;
    public static boolean imageEnabled = true;
    public static boolean logEnabled = true;
    public static boolean accountingRemindEnabled = true;
    /**
     * ReportStepManager.nextStep requires this to differ from 1 before it picks the attend step.
     */
    public static int debtSmsPerMonth;
    public static String smsSignature = "";
    public static long smsBalance;
    public static String gestureLockPattern = "";
    public static String language = "";
    public static String timeZone = "";

    public static boolean wifiOnly = false;

    public static boolean mainGuidePending = false;

    public static boolean sideGuidePending = false;

    public static boolean goodsAddGuidePending = false;

    public static boolean goodsListGuidePending = false;

    public static boolean storeSelectGuidePending = false;

    public static boolean activityDialogOnStart = true;

    public static long sessionStart;
    /**
     * 活动
     */
    public static ArrayList<BannerBean> bannerList = new ArrayList<>();
    public static int attendDialogShowCount;

    public static String shareUrl = "";
    public static String shareTitle = "";

    public static boolean pushEnabled=true;
    /**
     * PushUtil.getPushId treats an empty value or "0" as absent and generates a new id, and
     * PushUtil.bindPushTags sends this value as the only push tag.
     */
    public static String pushId="";
    public static long pointsSpendUnit=1;
    public static long pointsPerSpendUnit=1;

    public static String orderDescription = "";

    public static boolean pointsEnabled = false;

    public static boolean orderDescriptionEnabled = false;

    public static boolean locationGranted;
    public static double locationLongitude; //经度
    public static double locationLatitude; //纬度
    public static String locationProvince = ""; //location中定位省份
    /**
     * LocationUtil writes these three fields only on a successful fix, and getLocationAddress
     * joins the city and district.
     */
    public static String locationCity = "";     //location中定位城市
    public static String locationDistrict = ""; //location中定位区县
    public static boolean showAssistantStoresOnly = true;
    public static String reportCompanyId = "";
    public static String reportKey = "";
    public static String guangdongReportCompanyId = "";

    public static String guangdongReportKey = "";
    public static String guangxiReportCompanyId = "";
    public static String guangxiReportKey = "";

    public static boolean shareDialogEnabled = true;

    /**
     * Set by UnreadStatusChecker; the home screen shows the message dot while it is true.
     */
    public static boolean messageUnread;
    public static String organizationId;
    public static long applyId;
    public static int applyStatus;
    public static boolean loadMoreEnabled = true;
    public static boolean autoSendAfterGoodsout;
    public static boolean autoSendAfterRefund;
    public static boolean autoSendAfterGathered;
    /**
     * ReportStepManager.shouldShowAttendDialog compares this with today's formatted date; any
     * different value, including empty, makes the attend dialog due.
     */
    public static String lastAttendDialogDay = "";
    public static String lastAttendLeakageDialogDay = "";
    public static boolean isAttendLeakageShow = true;
}
