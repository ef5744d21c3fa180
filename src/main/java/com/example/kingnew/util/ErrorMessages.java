/*
 * Turns raw error text, usually an exception message from a request, into short Chinese messages
 * for the user and shows them in a centred custom toast. getErrorMessage checks substrings in a
 * fixed order and returns on the first match; a few matches also act, opening the login page or a
 * store-staff dialog. The OrDefault and ForDefault wrappers replace an empty or generic result
 * with a fallback the caller supplies, and showErrorToast chains them into showToast. Toast
 * display switches to the application context when the given context is not a live Activity.
 */
package com.example.kingnew.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.store.MyStoreSelectActivity;
import com.example.kingnew.util.dialog.CommonDialog;

import me.kingnew.zz.R;

public class ErrorMessages {
    /**
     * Generic text returned when nothing matches. The wrapper methods compare against it with
     * equals to decide when to use the fallback, so changing it changes which results count as
     * generic.
     */
    public static String defaultMessage = "请求失败";

    /**
     * 错误信息转换
     *
     */
    public static String getErrorMessage(String message, Context context) {
        // A null message maps straight to the generic text, so callers may pass an exception
        // message that could be absent.
        if (message == null) {
            return defaultMessage;
        }
        // Checks run top to bottom and return on the first substring hit, so a message holding
        // several markers gets the earliest branch's text; for example, a text containing both
        // ConnectException and DBException yields the network message.
        if (message.contains("java.net.ConnectException")
                || message.contains("java.net.UnknownHostException")
                || message.contains("Network is unreachable")
                || message.contains("java.net.SocketTimeoutException")
                || message.contains("Unable to resolve host")
                || message.contains("Fail to connect")
                || message.contains("Failed to connect to")
                || message.contains("网络不可用")) {
            return "网络不可用";
        }

        if (message.contains("SecurityException")) {
            return "获取数据失败";
        }
        if (message.contains("me.kingnew.portal.security.auth.AuthLoginException: Account Error")) {
            // The redirect runs before the return, so any caller that routes an account or
            // password error through here sends the user to the login screen.
            openLoginPage(context);
            return "账号不存在";
        }
        if (message.contains("me.kingnew.portal.security.auth.AuthPasswordException: Password Error")) {
            openLoginPage(context);
            return "密码错误";
        }
        //重复用户
        if (message.contains("DuplicateUserScreenNameException")) {
            return "用户已存在";
        }

        if (message.contains("AddAssistantUserAlreadyException")) {
            return "该用户已经是店铺成员";
        }
        if (message.contains("DBException") || message.contains("DB Error")) {
            return "数据库异常";
        }
        if (message.contains("VerifySmsCodeVerifyCodeException")) {
            return "验证码错误";
        }
        if (message.contains("NoSuchVerifySmsCodeException")) {
            return "验证码不存在";
        }
        if (message.contains("GoodsInOrderRevokeException") || message.contains("GoodsOutOrderRevokeException")) {
            return "该商品已发生交易，不能撤销";
        }
        if (message.contains("me.kingnew.portlet.bussines.DeleteCategoryException")) {
            return "该分类已添加商品，不能取消";
        }
        if (message.contains("me.kingnew.portal.CustomerScreenNameException")) {
            return "手机号不能重复";
        }
        if (message.contains("me.kingnew.portal.OrganizationNameDoubleException")) {
            return "该客户已存在";
        }
        if (message.contains("me.kingnew.portlet.bussines.GoodsFrmLossRevokeException")) {
            return "该商品已有其它操作，无法撤销";
        }
        if (message.contains("you can't revoke the order if the goods of this order has been saled")) {
            return "已卖出商品，不能撤销";
        }
        if (message.contains("me.kingnew.portlet.bussines.GoodsItemDeleteException")) {
            return "已开单的商品无法删除";
        }
        // This branch shows a dialog only when context is a FragmentActivity; other contexts get
        // the text alone.
        if (message.contains("AssistantRoleException")) {
            showNotStoreStaffDialog(context);
            return "您已不是该店铺成员";
        }
        if (message.contains("AssistantNoRoleException")) {
            return "您无此权限，请联系店主";
        }
        // A data-integrity failure is narrowed by the SQL fragment inside the message. If neither
        // fragment is found, it returns the generic text at once instead of going on to the later
        // checks.
        if (message.contains("org.springframework.dao.DataIntegrityViolationException")) {
            if (message.contains("insert into GoodsItem")) {
                return "该商品已存在";
            }
            else if (message.contains("update User_ set")) {
                return "该用户已存在";
            } else {
                return defaultMessage;
            }
        }
        if (message.contains("me.kingnew.portal.UserAlreadyExistsException")) {
            return "该用户已注册";
        }
        if (message.contains("me.kingnew.portlet.bussines.GoodsFrmLossUserRevokeException")
                || message.contains("me.kingnew.portlet.bussines.GoodsOutOrderRevokeNewException")) {
            return "非本人开单，无法撤销";
        }
        // This check comes last, so any earlier marker wins. The empty result is later replaced by
        // the fallback in getErrorMessageOrDefault, so showErrorToast shows such a message as the
        // generic text.
        if (message.contains("empty")){
            return "";
        }

        return defaultMessage;
    }

    /**
     * 携带默认错误字符串
     *
     * @param message
     * @param fallbackMessage
     * @return
     */
    public static String getErrorMessageOrDefault(String message, Context context, String fallbackMessage) {
        // Empty and generic results both count as unrecognised. For example, a null message gives
        // defaultMessage, which is then swapped for fallbackMessage.
        String errorMessage = getErrorMessage(message, context);
        if (TextUtils.isEmpty(errorMessage)
                || errorMessage.equals(defaultMessage)) {
            errorMessage = fallbackMessage;
        }
        return errorMessage;
    }

    /**
     * @return 没有context默认使用appContext
     */
    public static String getErrorMessageForDefault(String message, String fallbackMessage) {
        return getErrorMessageOrDefault(message, DaggerApplication.appContext, fallbackMessage);
    }

    /**
     * 登录失败的错误信息转换
     */
    public static String getLoginFailureMessage(String message) {

        // Unlike getErrorMessage there is no null check, so message must be non-null. It also
        // matches fewer network markers and never opens the login page.
        Log.i("wyy", "getLoginFailureMes: mes = " + message);
        if (message.contains("me.kingnew.portal.security.auth.AuthPasswordException: Password Error")) {
            return "密码错误";
        }

        if (message.contains("me.kingnew.portal.security.auth.AuthLoginException: Account Error")) {
            return "用户不存在";
        }

        if (message.contains("java.net.ConnectException")
                || message.contains("java.net.UnknownHostException")
                || message.contains("java.net.SocketTimeoutException")
                || message.contains("网络不可用")) {
            return "网络不可用";
        }

        if (message.contains("DB Error")) {
            return "服务器错误";
        }
        return "登录失败";
    }


    public static void openLoginPage(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("finishLoginPage", true);
        // NEW_TASK is needed because context may not be an Activity, and Android refuses to start
        // an activity from a non-Activity context without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 弹框提示已不是该店铺店员
     *
     * @param context
     */

    public static void showNotStoreStaffDialog(final Context context) {

        final CommonDialog commonDialog = CommonDialog.newInstance();
        commonDialog.setTitle("提示");
        commonDialog.setContent("您已不是该店铺店员，请切换店铺登录。");
        // Back cannot dismiss the dialog, so the user leaves it only through its buttons. OK opens
        // store selection and cancel does nothing.
        commonDialog.setCancelableOnBack(false);

        commonDialog.setCallbackWithIndex(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int callbackIndex, int position) {

                Intent intent = new Intent(context, MyStoreSelectActivity.class);
                intent.putExtra("isSelected", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK again allows the captured context to be a non-Activity one.
                context.startActivity(intent);

            }

            @Override
            public void commonDialogBtnCancelListener(int callbackIndex, int position) {

            }
        }, 0);


        if (context instanceof FragmentActivity) {
            DialogUtil.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    commonDialog, CommonDialog.TAG2);
        }
    }


    /**
     * 显示吐司
     *
     * @param message
     */
    @UiThread
    public static void showToast(String message) {

        showToastOnContext(DaggerApplication.appContext, message);

    }

    private static Toast currentToast;

    /**
     * 通过上下文环境显示Toast
     *
     * @param context
     * @param message
     */
    @UiThread
    public static void showToastOnContext(Context context, String message) {
        // A finishing or destroyed Activity, or any non-Activity context, is replaced by the
        // application context before the TextView is created. This keeps the view from being tied
        // to a dead window.
        if (context instanceof Activity) {
            if (!isContextAlive(context)) {
                context = DaggerApplication.appContext;
            }
        } else {
            context = DaggerApplication.appContext;
        }
        Toast toast = new Toast(context);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tv = new TextView(context);
        tv.setLayoutParams(layoutParams);
        tv.setBackgroundResource(R.drawable.toast_background);
        // setPadding takes raw pixels while the text size below is in dip, so the padding scales
        // differently from the text across screen densities.
        tv.setPadding(32, 32, 32, 32);
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setTextColor(Color.WHITE);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        if (isContextAlive(context)) {
            toast.show();
        }
    }

    /**
     * A non-Activity context always counts as alive. isDestroyed exists only from API 17
     * (JELLY_BEAN_MR1), so older devices check isFinishing alone.
     */
    private static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            } else {
                if (activity.isFinishing()) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 显示转换后的错误提示Toast
     *
     * @param message
     */
    public static void showErrorToast(String message) {
        // Passing defaultMessage as the fallback means unrecognised and empty results both show
        // the generic text.
        showToast(ErrorMessages.getErrorMessageForDefault(message, ErrorMessages.defaultMessage));
    }
}
