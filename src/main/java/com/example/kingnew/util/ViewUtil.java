/*
 * Small view and display helpers: sizing a ListView to show all its rows, checking a screen name
 * for "ls" or "AM", formatting a balance string, testing the shared AppState device id against the
 * trial-account constant, and looking up string resources through the application instance.
 */
package com.example.kingnew.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.format.NumberFormatUtil;

/**
 * ClassName: 自定义V工具类
 */

public class ViewUtil {


    /**
     * ListView嵌套ListView Item</>setListViewHeight
     * @param listView
     */
    public static void setListViewHeight(ListView listView) {
        //得到ListView对象的适配器
        ListAdapter adapter = listView.getAdapter();
        //如果适配器没有创建，则返回
        if (adapter == null){
            return;
        }
        int totalHeight = 0;
        // Rows are measured no wider than AppState.screenWidth. The height spec 0 has mode
        // UNSPECIFIED, so each row reports its full natural height.
        int widthMeasure = View.MeasureSpec.makeMeasureSpec
                (AppState.screenWidth, View.MeasureSpec.AT_MOST);
        //将适配器中的内容转换成item视图转换成为view,通过getView方法
        int count = adapter.getCount();
        for (int index = 0; index < count; index++) {
            View view = adapter.getView(index, null, listView);
            //第一个参数为int宽度规格,第二个参数为int高度规格,得到view的尺寸
            view.measure(widthMeasure, 0);
            //对totalHeight进行更新,高度增加
            totalHeight += view.getMeasuredHeight();
        }

        //执行listView的管理方法
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 40 px with a 2 px divider give 120 + 2
        // times 2 = 124, and Math.max keeps an empty adapter at 0. The ListView must already have
        // layout params.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
        listView.setLayoutParams(layoutParams);

    }

    /**
     * 是否为空或包含ls或AM
     * @param screenName
     * @return
     */
    public static boolean hasLsOrAm(String screenName) {

        // Null or empty counts as a match. Otherwise the checks are case-sensitive, so "am" does
        // not match.
        if (TextUtils.isEmpty(screenName)){
            return true;
        }

        if (TextUtils.isEmpty(screenName) ||
                !(screenName.contains("ls") ||
                        screenName.contains("AM"))) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * 是否包含AM
     * @param screenName
     * @return
     */
    public static boolean hasAm(String screenName) {
        if ( !TextUtils.isEmpty(screenName) &&
                screenName.contains("AM") ) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 是否包含ls
     * @param screenName
     * @return
     */
    public static boolean hasLs(String screenName) {
        if ( !TextUtils.isEmpty(screenName) &&
                screenName.contains("ls") ) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 格式化余额显示 欠款: ,余额:
     * @param strBalance
     * @return
     */
    public static String formatBalance(String strBalance) {

        String result = "";
        // A null or non-numeric string throws from parseDouble. Positive values read as arrears,
        // while zero and negative values read as balance with the sign flipped, so "-12.5" is
        // formatted from 12.5.
        double valueDb = Double.parseDouble(strBalance);

        if (valueDb > 0.0d)
            result =  "欠款: " +  NumberFormatUtil.formatAmount("" + valueDb)  + " 元";
        else
            result =  "余额: " +  NumberFormatUtil.formatAmount("" + (-valueDb))  + " 元";
        return result;
    }


    /**
     *用以判断是否为体验账号

     * @return
     */
    public static boolean isExperienceAccount() {
        //体验账号
        if (!TextUtils.isEmpty(AppState.deviceId) && AppState.deviceId.equals(Constants.ExperienceZH)) {
            return true;
        } else {
            return false;
        }
    }

    /*
    根据资源标识符，获取字符串
     */
    public static String getAppString(int resId){
        return DaggerApplication.getInstance().getResources().getString(resId);
    }
}
