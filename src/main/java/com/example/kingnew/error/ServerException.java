/*
 * Turns server response text into exceptions. checkResponse fills in defaults (application
 * context, not silent), parses errorCode, and throws for any code other than 200 or 500. The
 * code-based constructor calls getErrorMessage, which maps codes to user-facing messages. For some
 * codes it also opens the login page or shows a dialog, so building the exception can itself
 * change the UI.
 */
package com.example.kingnew.error;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.util.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端报错异常处理
 */
public class ServerException extends Exception {

    /**
     * Stays 0 when the exception is built from the message-only constructor, as in the "exception"
     * branch of checkResponse.
     */
    private int errorCode;
    /**
     * Same text that getErrorMessage returns for code 37, so callers can compare messages against
     * it.
     */
    public static final String INSUFFICIENT_BALANCE_MESSAGE = "账户余额不足，无法撤销";//余额不足，无法撤销

    public ServerException(int errorCode, Context context, boolean silent) {
        // The message is resolved first, with any login-page or dialog side effect, before the
        // code is stored.
        this(getErrorMessage(errorCode, silent, context));
        this.errorCode = errorCode;
    }

    public ServerException(String detailMessage) {
        super(detailMessage);
    }

    public static void checkResponse(String response) throws ServerException, JSONException {
        checkResponse(response, DaggerApplication.appContext);
    }

    public static void checkResponse(String response, Context context) throws ServerException, JSONException {
        checkResponse(response, context, false);
    }

    public static void checkResponse(String response, Context context, boolean silent) throws ServerException, JSONException {
        // Null or empty responses pass without error.
        if (TextUtils.isEmpty(response)) return;
        // The substring test avoids parsing most responses. If "errorCode" appears but is not a
        // top-level key, nothing is thrown. A response containing both words is judged only by
        // errorCode.
        if (response.contains("errorCode")) {
            // Text that is not a JSON object makes this throw JSONException to the caller.
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("errorCode")) {
                int errorCode = jsonObject.getInt("errorCode");

                // For example, {"errorCode":200} passes, while {"errorCode":2} throws with message
                // "密码错误" and, unless silent, opens the login page.
                if(errorCode==200||errorCode==500){
                    // Normal.
                }else {
                    throw new ServerException(errorCode, context, silent);
                }
            }
        } else if (response.contains("exception")) {
            // Any response mentioning "exception" without an errorCode becomes the default message
            // with code 0.
            throw new ServerException(ErrorMessages.defaultMessage);
        }
    }

    public static String getErrorMessage(int errorCode, boolean silent, Context context) {
        switch (errorCode) {
            case 1:
                // silent suppresses the login page only for codes 1 and 2. Code 30 shows its
                // dialog whatever silent is.
                if (!silent) ErrorMessages.openLoginPage(context);
                return "账号不存在";
            case 2:
                if (!silent) ErrorMessages.openLoginPage(context);
                return "密码错误";
            case 3:
                return "用户已存在";
            case 4:
                return "数据库异常";
            case 5:
                return "验证码错误";
            case 6:
                return "验证码不存在";

            case 8:
                return "密码错误";

            case 10:
            case 12:
                return "该商品已发生交易，无法撤销";
            case 11:
            case 17:
            case 21:
                return "客户已存在";
            case 13:
                return "新增商品失败,商品名称、包装规格不能重复";
            case 14:
                return "销售指导价填写错误";
            case 15:
                return "价格填写错误";
            case 16:
                return "金额填写错误";
            case 18:
            case 19:
                return "账号没有店铺，请联系客服";
            case 20:
                return "该商品已被使用，不能删除";
            case 22:
                return "该号码已注册，请直接登录";
            case 23:
                return "用户不存在";
            case 25:
                return "该分类已添加商品，不能取消";
            case 26:
                return "该盘点商品已有其它操作，不能撤销";
            case 27:
                return "该报损商品已有其它操作，不能撤销";
            case 28:
                return "用户已存在，请使用其他手机号";
            case 29:
                return "该用户已经是店铺成员";
            case 30:
                ErrorMessages.showNotStoreStaffDialog(context);
                return "您已不是该店铺店员，请切换店铺登录";
            case 32:
            case 33:
                return "非本人开单，无法撤销";
            case 31:
                return "您无此权限，请联系店主";
            case 34:
                return "剩余短信条数不足，请充值";
            case 35:
                return "条码已存在";
            case 36:
                return "该订单有还款单存在，无法撤单";
            case 37:
                return "账户余额不足，无法撤销";
            case 38:
                return "用户账款不为0，无法删除";

            case 39:
                return "客户/供应商已删除";

            case 40:
                return "商品已删除";

            case 41:
                return "类别已存在";

            case 42:
                return "验证码验证错误";
            case 43:
                return "您提交的资料信息有误，请核对后提交";
            case 44:
                return "您的账户已提交过申请资料，请勿重复提交";

            case 45:
                return "剩余积分不足";
            case 46:
                return "店员只能撤销开单当天的单据，请告知店主撤销";
            case 300:
                return "请更新到最新版本体验！";
            case 150:
                return "同一号码每天最多获取10次验证码";
            // Codes not listed here, such as 7, 9 or 24, fall back to the shared default message.
            default:
                return ErrorMessages.defaultMessage;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
