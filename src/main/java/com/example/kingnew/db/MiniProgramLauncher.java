/*
 * Opens a WeChat mini program through the WeChat OpenSDK by building a WXLaunchMiniProgram request
 * for the release build and sending it via an IWXAPI registered for an app id. launchMiniProgram
 * sends the request directly. launchWeChatMiniProgram first checks isWeChatInstalled, brings
 * WeChat's launcher activity to the front, then sends the same request, or shows a toast when
 * WeChat is absent. A static mode value sits alongside with plain get and set access.
 */
package com.example.kingnew.db;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.example.kingnew.util.ErrorMessages;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class MiniProgramLauncher {
    public static final int LAUNCH_DEFAULT = 0;
    public static final int LAUNCH_NONE = -1;
    public static final int LAUNCH_FAILED = -2;

    /**
     * Starts at -1, the same value as LAUNCH_NONE; it is shared process-wide, and setMode stores
     * any int without checking it against the constants.
     */
    private static int mode = -1;

    public static void setMode(int mode) {
        MiniProgramLauncher.mode = mode;
    }

    public static int getMode() {
        return mode;
    }


    public static void launchMiniProgram(Context context, String miniProgramId, String path) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // A null or empty path leaves req.path at its default rather than sending an empty string.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        api.sendReq(req);
    }

    public static void launchWeChatMiniProgram(Context context, String miniProgramId, String path) {
        if (isWeChatInstalled(context)) {
            PackageManager pm = context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage("com.tencent.mm");
            Intent intent_wx = new Intent(Intent.ACTION_MAIN);
            intent_wx.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets startActivity work when the context is not an Activity, such as an
            // application context.
            intent_wx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_wx.setComponent(launchIntent.getComponent());
            context.startActivity(intent_wx);


            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_SECOND_WECHAT_APP_ID");
            api.registerApp("YOUR_SECOND_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniProgramId;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            if (!TextUtils.isEmpty(path)) {
                req.path = path;
            }
            api.sendReq(req);
        } else {
            ErrorMessages.showToast("未安装微信app，无法跳转到微信小程序");
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        final PackageManager pkgManager = context.getPackageManager();
        // Flag 0 requests no extra package details since only package names are compared; a null
        // list counts as not installed.
        List<PackageInfo> packages = pkgManager.getInstalledPackages(0);
        if (packages != null) {
            for (int n = 0; n < packages.size(); n++) {
                PackageInfo info = packages.get(n);
                if (info.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
