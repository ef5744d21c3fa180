/*
 * Builds Android dialogs for callers: generic AlertDialogs with up to three labelled buttons or a
 * custom view, a single-button icon alert, a date picker preset to today and a non-cancelable
 * spinner progress dialog. It also adds or removes DialogFragments by tag. The show-named methods
 * only call create(), so the caller must still call show() on the returned dialog. The button
 * wiring in the two generic builders is identical and should be changed together.
 */
package com.example.kingnew.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.Calendar;

/**
 * ClassName: 弹窗工具类
 */

public class DialogUtil {

    /**
     * showAlertDialog 显示一个通用固定样式的AlertDialog
     *
     * @param context
     * @param title          - 标题[null 不显示]
     * @param message        - 消息[null 不显示]
     * @param buttonLabels   - 按钮名称列表 0 - positive, 1 - middle ,2 - negative
     * @param onClickListens - 点击监听器列表, 对应按钮
     * @return - AlertDialog
     */
    public static AlertDialog showAlertDialog(Context context, String title,
                                              String message, String[] buttonLabels,
                                              DialogInterface.OnClickListener... onClickListens) {
        //builder 初始化
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // Labels map by index to the positive, neutral and negative buttons, and any labels after
        // the third are ignored; buttonLabels must not be null. A label with no matching listener
        // gets a null listener, so tapping that button just closes the dialog.
        if (buttonLabels.length > 0) {
            // A null or short listener array is tolerated: with labels {"OK","Later","Cancel"} and
            // one listener, only OK receives it.
            if (onClickListens == null || onClickListens.length < 1)
                builder.setPositiveButton(buttonLabels[0], null);
            else
                builder.setPositiveButton(buttonLabels[0], onClickListens[0]);
        }
        if (buttonLabels.length > 1) {
            if (onClickListens == null || onClickListens.length < 2)
                builder.setNeutralButton(buttonLabels[1], null);
            else
                builder.setNeutralButton(buttonLabels[1], onClickListens[1]);
        }
        if (buttonLabels.length > 2) {
            if (onClickListens == null || onClickListens.length < 3)
                builder.setNegativeButton(buttonLabels[2], null);
            else
                builder.setNegativeButton(buttonLabels[2], onClickListens[2]);
        }

        AlertDialog dialog = builder.create();
        return dialog;
    }

    public static AlertDialog showIconAlertDialog(Context context, String title, String message, String confirmButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The single button goes into the negative slot, and its null listener means a tap only
        // closes the dialog.
        builder.setIcon(android.R.drawable.ic_menu_more);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(confirmButtonText, null);

        AlertDialog dialog = builder.create();
        return dialog;
    }


    public static DatePickerDialog createDatePickerDialog(final Context context,
                                                          DatePickerDialog.OnDateSetListener dateSetListener) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the picker
        // opens on today's date without adjustment.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(context, dateSetListener,
                mYear, mMonth, mDay);
    }


    public static AlertDialog showAlertDialogWithView(Context context, String title, String[] buttonLabels, View view,
                                                      DialogInterface.OnClickListener... onClickListens) {
        //builder 初始化
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null) {
            builder.setTitle(title);
        }
        // Unlike showAlertDialog, this builder sets no message; the supplied view fills the
        // content area.
        builder.setView(view);

        if (buttonLabels.length > 0) {
            if (onClickListens == null || onClickListens.length < 1)
                builder.setPositiveButton(buttonLabels[0], null);
            else
                builder.setPositiveButton(buttonLabels[0], onClickListens[0]);
        }
        if (buttonLabels.length > 1) {
            if (onClickListens == null || onClickListens.length < 2)
                builder.setNeutralButton(buttonLabels[1], null);
            else
                builder.setNeutralButton(buttonLabels[1], onClickListens[1]);
        }
        if (buttonLabels.length > 2) {
            if (onClickListens == null || onClickListens.length < 3)
                builder.setNegativeButton(buttonLabels[2], null);
            else
                builder.setNegativeButton(buttonLabels[2], onClickListens[2]);
        }

        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * 展示DialogFragment，已有同tag的Fragment时先移除
     *
     * @param fragmentManager
     * @param dialogFragment
     * @param tag
     */
    public static void showDialogFragment(android.support.v4.app.FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
        try {
            android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();

            // Removing any fragment already under this tag in the same transaction keeps only one
            // dialog per tag.
            Fragment prev = fragmentManager.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(dialogFragment, tag);
            // commitAllowingStateLoss lets this run after the host has saved its state without
            // throwing. The catch swallows any other failure, so the dialog can silently fail to
            // appear.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * 销毁Fragment
     *
     * @param fragmentManager
     * @param tag
     */
    public static void dismissFragment(android.support.v4.app.FragmentManager fragmentManager, String tag) {

        android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
            // The transaction is committed only when a fragment was found; otherwise it is simply
            // dropped.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 创建进度对话框
     *
     * @param context
     * @param message
     * @return
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        //设置进度条风格，风格为圆形，旋转的
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //设置ProgressDialog 提示信息
        progressDialog.setMessage(message);
        //设置ProgressDialog 的进度条是否不明确
        progressDialog.setIndeterminate(false);
        // Back presses and outside taps cannot close this dialog, so the caller is responsible for
        // dismissing it.
        progressDialog.setCancelable(false);

        return progressDialog;
    }
}
