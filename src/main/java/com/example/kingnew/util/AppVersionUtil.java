/*
 * Decides whether the installed app needs an update by comparing its version name with the server
 * version held in AppState.updateVersion. It also tracks a local city-info data version in shared
 * preferences. isUpdateRequired splits both names on dots, parseVersion turns each into exactly
 * three integers, and isVersionOlder compares them segment by segment, so any malformed version
 * gives false. The city-info methods compare the stored value with the constant cityInfoVersion,
 * and saveCityInfoVersion writes that constant as the stored value.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.example.kingnew.model.Constants;

public class AppVersionUtil {

    /**
     * 是否需要更新
     * @return 是否需要更新
     */
    public static boolean isUpdateRequired(Context context){
        if (AppState.updateVersion == null) {
            return false;
        }
        String appServerVersionName = AppState.updateVersion.getVersion();
        if (appServerVersionName.equals("") || appServerVersionName.equals(getAppVersionName(context))) {
            //如果从服务器端未获取到当前最新版本信息，或获取到的最新版本信息与当前版本相同，则返回无需更新
            return false;
        }
        // If the package lookup failed, getAppVersionName returns a text with no dots. That splits
        // into one segment, parseVersion returns null, and the result is false.
        int[] appOldVersion = parseVersion(getAppVersionName(context).split("\\."));
        int[] appServerVersion = parseVersion(appServerVersionName.split("\\."));
        if (isVersionOlder(appOldVersion, appServerVersion)) {
            return true;
        }
        return false;
    }


    /**
     * 判断版本版本是否过旧
     * @param appVersionNameOld 旧版本,点分十进制写法, 如1.2.3
     * @param appVersionNameNew 新版本,点分十进制写法, 如1.2.4
     * @return true: 旧版本过旧; false: 旧版本无需更新或者新版本参数传入错误 或 版本相同
     */
    private static boolean isVersionOlder(int[] appVersionNameOld, final int[] appVersionNameNew) {
        if(appVersionNameOld == null || appVersionNameNew == null){
            return false;
        }

        final int versionLenght = 3;
        int length = appVersionNameOld.length;
        if(length != versionLenght || appVersionNameNew.length != versionLenght){
            return false;
        }

        // Segments are compared as numbers from left to right, and the first difference decides.
        // Old 1.2.3 against new 1.10.0 gives true at index 1, because 2 < 10. Old 2.0.0 against
        // new 1.9.9 gives false at index 0.
        for(int i = 0; i < length; i++){
            if(appVersionNameOld[i] < appVersionNameNew[i]){
                return true;
            }else if(appVersionNameOld[i] > appVersionNameNew[i]){
                return false;
            }
        }

        // All three segments are equal, so the old version is not older.
        return false;
    }

    /**
     * 解析点分十进制方式表示的版本字符串
     * @param versionDivided 点分十进制方式表示的版本字符串
     * @return 版本参数的数组，不是三段时返回null
     */
    private static int[] parseVersion(String[] versionDivided){
        int[] version;

        int length = 0;
        if(versionDivided != null){
            length = versionDivided.length;
        }

        version = new int[length];
        if(length != 3){
            return null;
        }

        for(int i=0;i<length;i++){
            // A non-numeric segment such as "3b" makes Integer.parseInt throw
            // NumberFormatException, and parseVersion then returns null.
            try {
                version[i] = Integer.parseInt(versionDivided[i]);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        return version;
    }

    private static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "版本号未知";
        }
        return versionName;
    }
    public static final String cityInfoVersion = "2.7";
    /**
     * 返回本地的城市信息是否过旧
     */
    public static boolean isCityInfoOutdated(Context context){
        String historyCityInfoVersion = getCityInfoVersion(context);
        // An empty stored value, meaning it was never saved, counts as outdated. Otherwise any
        // difference from the constant, higher or lower, counts as outdated.
        return TextUtils.isEmpty(historyCityInfoVersion) || !cityInfoVersion.equals(historyCityInfoVersion);
    }

    public static String getCityInfoVersion(Context context){
        return context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).getString("historyCityInfoVersion", "");
    }

    public static void saveCityInfoVersion(Context context){
        context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit()
                .putString("historyCityInfoVersion", cityInfoVersion)
                .apply();
    }
}
