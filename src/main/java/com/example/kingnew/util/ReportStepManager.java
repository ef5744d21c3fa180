/*
 * Hands out, one step per call, the next startup prompt for the current store, and runs the server
 * checks and dialogs behind the province report prompts. nextStep tests the steps in a fixed order
 * and marks the chosen one in a static flag, so each step is returned at most once per process
 * across all instances. The instance field currentStep makes nextStep return STEP_DONE once and -1
 * after that. The Guangdong and Guangxi checks depend on storeOwner, the start of the store
 * address, and a per-store date in SharedPreferences that the show-dialog methods write as they
 * display a prompt.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.accountreport.guangdong.ReportInfoOfGuangDongActivity410;
import com.example.kingnew.accountreport.guangdong.ReportProtocolOfGuangDongActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportCompanyBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Picks which startup prompt to show next for the current store: activity, app update, attend, then
 * the Guangdong and Guangxi report prompts.
 */
public class ReportStepManager {
    /**
     * Used for preferences and for starting screens, and cast to FragmentActivity to show dialogs,
     * so the dialog paths need an activity context.
     */
    private final Context context;

    /**
     * -1 before the first nextStep call; once it holds STEP_DONE, every later call on this
     * instance returns -1.
     */
    private int currentStep = -1;
    private static final int STEP_ACTIVITY = 1;//活动
    public static final int STEP_UPDATE = 2;
    public static final int STEP_ATTEND = 3;//签到
    public static final int STEP_GUANGDONG_INFO = 4;
    public static final int STEP_GUANGDONG_PROTOCOL = 5;
    public static final int STEP_GUANGDONG_REPORT = 6;
    public static final int STEP_GUANGXI_REPORT = 7;
    public static final int STEP_DONE = 999;//完成

    /**
     * These flags are static and only ever set to true in this class, so a step returned once is
     * not returned again until the process restarts, even from a new instance.
     */
    private static boolean activityShown;
    private static boolean updateShown;
    private static boolean attendShown;
    private static boolean guangdongInfoShown;
    private static boolean guangdongProtocolShown;
    private static boolean guangdongReportShown;
    private static boolean guangxiReportShown;

    public ReportStepManager(Context context) {
        this.context = context;
    }

    public int nextStep() {
        //没有门店id或已全部完成时返回 -1
        if (!TextUtils.isEmpty(AppState.storeId) && currentStep != STEP_DONE) {
            // Each branch checks its flag first and sets it before returning, so a due step is
            // returned once. A step that is not due now can still be returned on a later call.
            // Because && stops early, a condition such as AppVersionUtil.isUpdateRequired is only
            // evaluated while its step has not yet been returned.
            if (isActivityActive() && !activityShown) {
                activityShown = true;
                return currentStep = STEP_ACTIVITY;
            } else if (!updateShown && AppVersionUtil.isUpdateRequired(context)) {
                updateShown = true;
                currentStep = STEP_UPDATE;
                return currentStep;
            } else if (!attendShown && isLegacyCheck() && AppState.debtSmsPerMonth != 1) {
                attendShown = true;
                currentStep = STEP_ATTEND;
                return currentStep;
            } else if (!guangdongInfoShown && isPlaceholderCheck()) {
                guangdongInfoShown = true;
                currentStep = STEP_GUANGDONG_INFO;
                return currentStep;
            } else if (!guangdongInfoShown && !guangdongProtocolShown && isDialogPending()) {
                guangdongProtocolShown = true;
                currentStep = STEP_GUANGDONG_PROTOCOL;
                return currentStep;
            } else if (!guangdongReportShown && isGuangdongReportNeeded()) {
                guangdongReportShown = true;
                currentStep = STEP_GUANGDONG_REPORT;
                return currentStep;
            } else if (!guangxiReportShown && isGuangxiReportNeeded()) {
                guangxiReportShown = true;
                currentStep = STEP_GUANGXI_REPORT;
                return currentStep;
            } else {
                // Example: with no step due, the first call returns 999 and every later call on
                // this instance returns -1.
                currentStep = STEP_DONE;
                return currentStep;
            }
        }
        return -1;
    }

    /*判断今天是否需要弹出广西省监管备案提示，广西只弹一个弹框*/
    public boolean isGuangxiReportNeeded() {
        //判断是否需要打开一次广西省监管备案页面

        if (AppState.storeOwner && !TextUtils.isEmpty(AppState.storeFullAddress) && AppState.storeFullAddress.startsWith("广西")) {

            // The key is the store id followed by "GuangxiInfoDate", so each store keeps its own
            // date. A missing key reads as empty, which does not equal a formatted date, so the
            // prompt is due.
            String lastShownDate = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).getString(AppState.storeId + "GuangxiInfoDate", "");
            String date = DateFormats.formatDate(System.currentTimeMillis());
            // Due whenever the saved date differs from today's. The Guangxi check matches the
            // prefix "广西", while the Guangdong check needs "广东省".
            return !date.equals(lastShownDate) ? true : false;
        }
        return false;
    }



    /**
     * Example: startTime 100 and endTime 200 (seconds) make the activity active from 100000 to
     * 200000 ms inclusive. A zero in either bound means not active.
     */
    public static boolean isActivityActive() {
        //判断活动时间
        if (AppState.startPageInfo != null) {
            long startTime = AppState.startPageInfo.getStartTime() * 1000L;
            long endTime = AppState.startPageInfo.getEndTime() * 1000L;
            long currentTime = System.currentTimeMillis();
            if (startTime != 0 && endTime != 0 && currentTime >= startTime && currentTime <= endTime) {
                return true;
            }
        }
        return false;
    }



    /**
     * 每日签到提醒当天只弹一次（AttendDialog 记下弹出的日期）
     */
    public static boolean shouldShowAttendDialog() {
        // True whenever today's formatted date differs from the saved day, including when nothing
        // has been saved yet.
        return !DateFormats.formatDate(System.currentTimeMillis()).equals(AppState.lastAttendDialogDay);
    }

    /**
     * Sends groupId and userId from AppState. The listener gets the raw response only if
     * checkResponse passes and the body parses as a JSON object; otherwise it gets the fixed
     * failure message.
     */
    public void checkAttend(CommonOkhttpReqListener listener) {
        //检查用户签到状态
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", AppState.groupId);
        map.put("userId", AppState.userId);
        NetRequest.requestCommon("attend", "user-attend-check", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String ret) {
                try {
                    ServerException.checkResponse(ret, context);
                    //校验返回是否为合法 JSON
                    new JSONObject(ret);
                    if (listener != null) {
                        listener.onSuccess(ret);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError("请求失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.d("wyy", "onloadAttendData onError " + response);
                if (listener != null) {
                    listener.onError("请求失败");
                }
            }
        });

    }

    /*判断今天是否需要弹出广东省监管备案提示*/
    public boolean isGuangdongReportNeeded() {
        //判断是否需要打开一次广东省监管备案页面
        if (AppState.storeOwner && !TextUtils.isEmpty(AppState.storeFullAddress) && AppState.storeFullAddress.startsWith("广东省")) {
            // Same scheme as the Guangxi check, using the key suffix "GuangdongInfoDate". A date
            // saved by saveGuangdongDate makes this false for the rest of that day for that store.
            String lastShownDate = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).getString(AppState.storeId + "GuangdongInfoDate", "");
            String date = DateFormats.formatDate(System.currentTimeMillis());
            return !date.equals(lastShownDate) ? true : false;
        }
        return false;
    }

    /**
     * Writes under whatever AppState.storeId is at call time, so the store must already be
     * switched before this is called.
     */
    public static void saveGuangdongDate(Context context) {
        String date = DateFormats.formatDate(System.currentTimeMillis());
        context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit()
                .putString(AppState.storeId + "GuangdongInfoDate", date).apply();
    }

    //门店是否在广东省
    private boolean isGuangdongProvince() {
        return !TextUtils.isEmpty(AppState.storeFullAddress) && AppState.storeFullAddress.startsWith("广东省");
    }

    /**
     * Created on the first show and reused by later shows from this instance.
     */
    private CommonDialogFullScreen guangdongDialog;

    /*
     * 广东补充门店信息
     * */
    private void showGuangdongDialog(final Context context, final boolean isEdit) {

        if (guangdongDialog == null) {
            guangdongDialog = new CommonDialogFullScreen();
            guangdongDialog.setContent((CharSequence) "按广东省农药监管的要求，您需要补充完善店铺相关信息");
            guangdongDialog.setOkBtnText("去完善");
            guangdongDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int id, int mid) {
                    // isEdit true opens the info screen in edit mode, and false opens the protocol
                    // screen; both pass type "guangdong" so the screens know which province
                    // applies.
                    if (isEdit) {
                        Intent intent = new Intent(ReportStepManager.this.context, ReportInfoOfGuangDongActivity410.class);
                        intent.putExtra("isEdit", true);
                        intent.putExtra("type", "guangdong");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(ReportStepManager.this.context, ReportProtocolOfGuangDongActivity.class);
                        intent.putExtra("type", "guangdong");
                        context.startActivity(intent);
                    }

                }

                @Override
                public void commonDialogBtnCancelListener(int id, int mid) {

                }
            });
        }
        // The date is saved before the dialog appears, so the prompt counts as shown today even if
        // the user dismisses it.
        saveGuangdongDate(context);
        // Throws ClassCastException if the instance was built with a context that is not a
        // FragmentActivity.
        DialogUtil.showDialogFragment(((FragmentActivity) ReportStepManager.this.context).getSupportFragmentManager(), guangdongDialog, CommonDialog.TAG2);
    }


    /*查询广东门店的报备信息*/
    public void loadReportCompanyBySource1(CommonOkhttpReqListener listener) {
        //请求接口判断是否报备
        HashMap<String, Object> map = new HashMap<>();
        // Source 1 leads to the Guangdong dialog; loadReportCompanyBySource2 differs only by
        // sending source 2 and showing the Guangxi dialog.
        map.put("storeId", AppState.storeId);
        map.put("source", 1);
        map.put("version", 410);
        NetRequest.requestCommonLongTimeout("report", "get-report-company-new", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response);
                    ReportCompanyBean getAllStoreList = JsonUtil.fromJson3(response, ReportCompanyBean.class);
                    // Code 200 with an empty operName shows the edit-mode dialog, and code 201
                    // shows the protocol dialog; every other result goes to onError. A null data
                    // object on code 200 throws inside the try and is reported as failure.
                    if (getAllStoreList.getCode() == 200 && TextUtils.isEmpty(getAllStoreList.getData().getOperName())) {
                        showGuangdongDialog(context, true);
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    } else if (getAllStoreList.getCode() == 201) {
                        showGuangdongDialog(context, false);
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    } else {
                        listener.onError("请求失败");
                    }
                } catch (Exception e) {
                    Log.d("wyy", " onloadAttendData Exception = " + e.getMessage());
                    if (listener != null) {
                        listener.onError("请求失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.d("wyy", "onloadAttendData onError " + response);
                if (listener != null) {
                    listener.onError("请求失败");
                }
            }
        });

    }


    /**
     * Same request and result rules as loadReportCompanyBySource1, but sends source 2 and routes
     * both outcomes to the Guangxi dialog.
     */
    public void loadReportCompanyBySource2(CommonOkhttpReqListener listener) {
        //请求接口判断是否报备
        HashMap<String, Object> map = new HashMap<>();
        map.put("storeId", AppState.storeId);
        map.put("source", 2);
        map.put("version", 410);
        NetRequest.requestCommonLongTimeout("report", "get-report-company-new", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                Log.e("asd", response);
                try {
                    ServerException.checkResponse(response);
                    ReportCompanyBean getAllStoreList = JsonUtil.fromJson3(response, ReportCompanyBean.class);
                    // Example: code 200 with operName set falls through to onError, and no dialog
                    // is shown.
                    if (getAllStoreList.getCode() == 200 && TextUtils.isEmpty(getAllStoreList.getData().getOperName())) {
                        showGuangxiDialog(context, true);
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    } else if (getAllStoreList.getCode() == 201) {
                        showGuangxiDialog(context, false);
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    } else {
                        listener.onError("请求失败");
                    }

                } catch (Exception e) {
                    Log.d("wyy", " onloadAttendData Exception = " + e.getMessage());
                    if (listener != null) {
                        listener.onError("请求失败");
                    }
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String response) {
                Log.d("wyy", "onloadAttendData onError " + response);
                if (listener != null) {
                    listener.onError("请求失败");
                }
            }
        });

    }

    /**
     * Kept separate from guangdongDialog so each province prompt has its own reusable dialog on
     * this instance.
     */
    private CommonDialogFullScreen guangxiDialog;

    /*
     * 广西补充门店信息
     * */
    private void showGuangxiDialog(final Context context, final boolean isEdit) {


        if (guangxiDialog == null) {
            guangxiDialog = new CommonDialogFullScreen();
            guangxiDialog.setContent((CharSequence) "按广西省农药监管的要求，您需要补充完善店铺相关信息");
            guangxiDialog.setOkBtnText("去完善");
            guangxiDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int id, int mid) {

                    // Opens the same two screens as the Guangdong dialog; the type extra "guangxi"
                    // is the only difference.
                    if (isEdit) {
                        Intent intent = new Intent(ReportStepManager.this.context, ReportInfoOfGuangDongActivity410.class);
                        intent.putExtra("isEdit", true);
                        intent.putExtra("type", "guangxi");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(ReportStepManager.this.context, ReportProtocolOfGuangDongActivity.class);
                        intent.putExtra("type", "guangxi");
                        context.startActivity(intent);
                    }
                }

                @Override
                public void commonDialogBtnCancelListener(int id, int mid) {

                }
            });
        }
        // Saved before showing, as on the Guangdong path, so isGuangxiReportNeeded turns false for
        // today for this store.
        saveGuangxiDate(context);
        DialogUtil.showDialogFragment(((FragmentActivity) ReportStepManager.this.context).getSupportFragmentManager(), guangxiDialog, CommonDialog.TAG2);
    }


    public static void saveGuangxiDate(Context context) {
        String date = DateFormats.formatDate(System.currentTimeMillis());
        // Pairs with the key read in isGuangxiReportNeeded; both must use the same storeId prefix
        // and suffix.
        context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit()
                .putString(AppState.storeId + "GuangxiInfoDate", date).apply();
    }


    public static boolean isPlaceholderCheck() {
        return false;
    }

    private boolean isDialogPending() {
        return false;
    }

    private boolean isLegacyCheck() {
        return false;
    }


}
