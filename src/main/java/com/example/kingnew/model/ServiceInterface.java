/*
 * Holds the string constants for remote service addresses used across the app, grouped by business
 * area: payments, suppliers, reports, attendance, goods, orders, SMS, wallet and notifications.
 * Single-word resource names, mostly the PUBLIC_ ones such as goodsinorder, sit beside hyphenated
 * operation names, mostly the _SUBURL ones; nothing here joins them into a full address. The class
 * has no methods and no state beyond public static final String fields, so nothing needs setting
 * up and no call order applies. Each value is a compile-time constant, which the Java compiler
 * copies into every class that reads it, so a changed value only reaches callers once they are
 * recompiled as well.
 */
package com.example.kingnew.model;

/**
 * Every member is static, so callers read them as ServiceInterface.NAME without creating an
 * instance. Some names differ from their values in spelling or version suffix. Where they differ,
 * the value is what a caller actually gets.
 */
public class ServiceInterface {
    //  服务地址配置

    //河马云支付
    public static final String HE_MA_YUN_PAY = "he-ma-yun-pay";
    /**
     * Versioned counterpart of HE_MA_YUN_PAY. The value differs only by the -v400 ending, so a
     * caller picks the service version by picking the constant.
     */
    public static final String HE_MA_YUN_PAY_V400 = "he-ma-yun-pay-v400";
    /**
     * List and detail lookups for the same payment area. Each is a separate value, so renaming one
     * leaves the other untouched.
     */
    public static final String GET_HE_MA_YUN_PAY_LIST="get-he-ma-yun-pay-list";
    public static final String GET_HE_MA_YUN_PAY_DETAIL="get-he-ma-yun-pay-detail";
    //供应商
    public static final String GET_SUPPLIER_ACCOUNTING_DETAIL_SUBURL="get-supplier-accounting-detail";
    public static final String UPDATE_REPORT_TYPE_GD="update-report-type-gd";
    public  static  final String  GET_REPORT_HISTORY_GD="get-report-history-gd";
    /**
     * The name ends in 410 while the value ends in -v410. Code that matches on the text must use
     * the value's spelling.
     */
    public  static  final String  SAVE_REPORT_COMPANY_GD_410="save-report-company-gd-v410";
    public static final String   UPDATE_REPORT_COMPANY_GD_410="update-report-company-gd-v410";
    /**
     * Shares its base with UPDATE_REPORT_COMPANY_GD_410 but ends in -v412. Both values stay
     * available, and a caller using the 410 constant does not get the 412 one.
     */
    public static final String   UPDATE_REPORT_COMPANY_GD_412="update-report-company-gd-v412";
    /**
     * Versioned form of UPDATE_REPORT_COMPANY_SUBURL, declared further down with the bare value
     * update-report-company. Both forms remain defined.
     */
    public static final String   UPDATE_REPORT_COMPANY_SUBURL_V412= "update-report-company-v412";

    // 供货关系
    public static final String GOODS_RELATION = "goodsrelation";
    //拉卡拉支付信息查询
    public static final String LA_KA_LA_QUERY= "la-ka-la-query";
    //查询申请状态
    public static final String GET_APPLY_STATUS= "get-apply-status";
    public static final String ADD_MERCHANTS_CREATE = "add-merchants-create";
//    查询同步流水
   public static final String  GET_STREAM_LIST_TO_BIND="get-stream-list-to-bind";
//    同步流水
    public static final String  BIND_STREAM="bind-stream";
//   查询银行信息
  public static final String  GET_BANK_NAME="get-bank-name";
  public static final String  GET_BANK_BRANCH="get-bank-branch";
  public static final String  GET_BANK_ACCOUNT_INFO="get-bank-account-info";
    /**
     * The value carries an -all ending that the constant name leaves out.
     */
    public static final String GET_REPORT_SOURCE="get-report-source-all";
    // 账户流水
    public static final String  FUNDSACCOUNTSTREAM_URL ="fundsaccountstream";
    /**
     * Resource name company. The operation constant that follows, such as GET_COMPANYID_SUBURL, is
     * held separately and is not prefixed with it here.
     */
    public static final String  PUBLIC_COMPANYID_URL ="company";
    /**
     * The name shortens the value, which reads get-company-by-web-id-from-with-app in full. Copy
     * the value exactly when matching on it.
     */
    public static final String GET_COMPANYID_SUBURL = "get-company-by-web-id-from-with-app";
    public static final  String REPORT_DATA_SUBURL = "report-data";
    public static final String GET_REPORT_COMPANY_SUBURL = "get-report-company";
    /**
     * A -new variant of GET_REPORT_COMPANY_SUBURL just above. Both values remain, so each caller
     * keeps whichever one it references.
     */
    public static final String GET_REPORT_COMPANY_NEW_SUBURL = "get-report-company-new";
    public static final String SAVE_REPORT_COMPANY_SUBURL = "save-report-company";
    public static final String UPDATE_REPORT_COMPANY_SUBURL = "update-report-company";
    // 签到
    public static final String PUBLIC_ATTEND = "attend";
    /**
     * Unlike the hyphenated attendance values that follow, this one is camel case. Keep it exactly
     * as written, because Java string comparison is case-sensitive.
     */
    public static final String ATTENDINFO_SUBURL = "attendInfo";
    public static final String ATTEND_FUNCTION_SUBURL = "attend-function";
    public static final String INIT_ATTEND_PAGE_SUBURL = "init-attend-page";
    public static final String USER_ATTEND_CHECK_SUBURL = "user-attend-check";
    public static final String SHARE_ATTEND_SUBURL = "share-attend";
    /**
     * The days, time and month rank operations differ only in their middle word. Each is its own
     * constant, so adding another ranking means adding another field.
     */
    public static final String ATTEND_DAYS_RANK_SUBURL = "attend-days-rank";
    public static final String ATTEND_TIME_RANK_SUBURL = "attend-time-rank";
    public static final String ATTEND_MONTH_RANK_SUBURL = "attend-month-rank";

    // 红包支持相关接口
    public static final String OPEN_RED_PACKET= "openRedPacket";
    /**
     * Like OPEN_RED_PACKET above, this value is camel case rather than hyphenated.
     */
    public static final String GET_RED_PACKET = "getRedPacket";
    public static final String GET_SUPPLIERS_LOGO = "getSuppliersLogo";
    /**
     * Mixes camel case with an underscore, getRedPacket_multi. It must be kept character for
     * character, since it matches neither naming style used elsewhere in this class.
     */
    public static final String GET_RED_PACKET_MULTI = "getRedPacket_multi";
    // 活动
    public static final String ACTIVITY = "activity";
    /**
     * The bare values callback and pay belong to the activity group under ACTIVITY. They are
     * distinct from CALL_BACK_WX_PAY_SUBURL, whose value is call-back-wx-pay.
     */
    public static final String ACTIVITY_PAY_CALLBACK_SUBURL = "callback";
    public static final String ACTIVITY_PAY_SUBURL  = "pay";
    // 验证码
    public static final String GET_CAPTCHA_IMAGE_URL = "/dian/verify/validCoderRandom";
    /**
     * Also a slash-led, multi-segment path. Unlike GET_CAPTCHA_IMAGE_URL, it does not begin with
     * the dian segment.
     */
    public static final String SEND_VERIFY_CODE_URL = "/verify/sendCode";
    public static final String CALL_VOICE_VERIFY_SUBURL = "call-voice-verify";
/**
 * The constant name is spelled UPDATA, while its value is spelled update-store-image.
 */
public final static   String UPDATA_STORE_IMAGE_SUBURL ="update-store-image";
    public static final String UPLOAD_IMAGE_SUBURL = "upload-image";
    // 验证短信
    public static final String PUBLIC_VERIFYSMSCODE_URL = "verifysmscode";
    // 收支类别
    public static final String PUBLIC_ACCOUNTINGCATEGORY_URL = "accountingcategory";
    // 收支
    public static final String PUBLIC_ACCOUNTING_URL = "accounting";
    // 店铺
    public final static String CREATE_NEW_STORE_SUBURL = "create-store";
    public static final String UPDATE_STORE_ADDRESS_SUBURL = "update-store-address";
    /**
     * Declared among the store constants, though its value names the pre-sell order operation. It
     * sits alongside ADD_PRE_SELL_ORDER and the presell constants further down.
     */
    public static final String UPDATE_PRE_SELL_ORDER = "update-pre-sell-order";
    //      删除供货关系
public  static  final String DELETD_CUSTOMER_SUPPLIER_SUBURL ="delete-customer-supplier";
    // 收银员
    public final static String UNSET_STORE_USER_SUBURL = "unset-store-user";
    /**
     * Resource name report. The report operations are spread across several groups in this class
     * rather than kept next to it.
     */
    public static final String PUBLIC_REPORT_URL = "report";
    //营业流水
    public static final String GET_BUSINESS_PROFILE_SUBURL = "get-business-profile";
    // 报表
    public final static String GET_REPORT_HISTORY_SUBURL = "get-report-history";
    /**
     * Unversioned save for the gd reports. SAVE_REPORT_COMPANY_GD_410 above holds the -v410 form,
     * and both stay defined.
     */
    public final static String SAVE_REPORT_COMPANY_GD = "save-report-company-gd";
    /**
     * Update and get constants for negative sale, a matched pair whose values differ only in the
     * leading verb.
     */
    public final static  String UPDATE_NEGATIVE_SALE = "update-negative-sale";
    public final static  String GET_NEGATIVE_SALE = "get-negative-sale";

    /**
     * Holds the same text as UPDATE_GOODS_OUT_ACCOUNT_STATUS_SUBURL in the collection group. The
     * two are separate constants, so changing one leaves the other with the old value.
     */
    public final static String REVERT_ACCOUNT_SUBURL = "update-goods-out-account-status";

    // 通知
    public static final String NOTIFICATION = "notification";
    /**
     * Declared under the notification group, but its value is update-contact-info.
     */
    public final static String UPDATE_CONTACT_INFO_SUBURL = "update-contact-info";
    // 余额
    public final static String GET_WALLET_AMOUNT_SUBURL = "get-wallet-amount";
    // 积分
    public static final String PUBLIC_POINT_URL = "point";
    public static final String PUBLIC_POINT_DETAIL_URL = "pointdetail";
    /**
     * Overview lookup for points. The detail, detail-list, add and revoke operations below are
     * separate values under the same group.
     */
    public final static String GET_POINT_OVERVIEW_SUBURL = "get-point-overview";
    public static final String GET_POINT_DETAIL = "get-point-detail";
    public static final String GET_POINT_DETAIL_LIST = "get-point-detail-list";
    public static final String ADD_POINT_RECORD = "add-point-record";
    /**
     * The name ends in LIST, but the value is revoke-point-record with no list ending.
     */
    public static final String REVOKE_POINT_RECORD_LIST = "revoke-point-record";
    // 店铺
    public final static String GET_USER_STORES_BY_STATUS_SUBURL = "get-user-stores-by-status";


    // 营业额和利润
    public final static String GET_USER_SALE_AND_PROFIT_SUBURL = "get-user-sale-and-profit";
    /**
     * The name reads DETAILE; the value ends in detail.
     */
    public final static String GET_REPORT_DATA_DETAILE_SUBURL = "get-report-data-detail";
    //营业员销售汇总
    public final static String GET_USER_SALE_BY_GROUP_COMPANY_TYPE_TIME_STATUS_SUBURL = "get-user-sale-by-group-company-type-time-status";
    //商品销售汇总
    public final static String GET_SALE_BY_GROUP_COMPANY_TYPE_TIME_STATUS_SUBURL = "get-sale-by-group-company-type-time-status";
    // 验证短信
    public static final String GET_VERIFYSMSCODE_SUBURL = "add-verify-sms-code";
    /**
     * The name is spelled UPDATA; the value is update-report-key.
     */
    public final static String UPDATA_REPORT_KEY_SUBURL = "update-report-key";

    // 版本
    public static final String PUBLIC_APPVERSIONMANAGE_URL = "appversionmanage";
    public static final String GET_APPVERSION_MANAGE_SUBURL = "get-app-version-manage";

    //个人埋点
    public static final String PUBLIC_SYSTEMOPERATIONLOG_URL = "systemoperationlog";
    /**
     * The value adds a with-counts ending that the name leaves out.
     */
    public static final String SYSTEM_OPERATION_LOG_SUBURL = "add-system-operation-log-with-counts";
    //反馈
    public static final String PUBLIC_USERFEEDBACK_URL = "userfeedback";
    public static final String ADD_USER_FEED_SUBURL = "add-user-feed";

    // 组织
    public static final String PUBLIC_ORGANIZATION_URL = "organization";

    // 商品分类
    public static final String PUBLIC_GOODSCATEGORIES_URL = "goodscategory";

    // 商品信息
    public static final String PUBLIC_GOODSITEM_URL = "goodsitem";

    // 订单
    public static final String PUBLIC_ORDER_URL = "order";
    /**
     * The unsuffixed add and update item operations stay defined beside their v350, v360 and v380
     * variants. Each caller gets the version named by the constant it uses.
     */
    public static final String UPDATE_ITEM_WITH_APP_SUBURL = "update-item-with-app";
    public static final String ADD_ITEM_WITH_APP_SUBURL = "add-item-with-app";
    /**
     * First of the versioned add variants. Values differ only by the ending, here -v350, then
     * -v360 and -v380 on the next two lines.
     */
    public static final String ADD_ITEM_WITH_APP_V350_SUBURL = "add-item-with-app-v350";
    public static final String ADD_ITEM_WITH_APP_V360_SUBURL = "add-item-with-app-v360";
    public static final String ADD_ITEM_WITH_APP_V380_SUBURL = "add-item-with-app-v380";
    /**
     * Barcode-based add, paired with UPDATE_ITEM_WITH_CODE_SUBURL on the next line but one.
     */
    public static final String ADD_ITEM_WITH_CODE_SUBURL = "add-item-with-code";
    public static final String UPDATE_ITEM_WITH_CODE_SUBURL = "update-item-with-code";
    public static final String SEARCH_ITEMS_SUBURL = "search-items";
    public static final String GET_ITEMS_BY_GROUP_CATEGORY_SUBURL = "get-items-by-group-category";

    // 获取店铺所有商品信息（不带分页）
    public final static String GET_ALL_ITEMS_SUBURL = "get-all-items";
    //获取店铺所有商品信息（带分页）
    public final static String GET_ALL_ITEMS_WITH_PAGE_SUBURL = "get-all-items-with-page";
    //获取店铺所有商品库存（带分页）
    public final static String GET_ALL_REPERTORY_WITH_PAGE_SUBURL = "get-all-repertory-with-page";

    /**
     * Sits in the goods area alone, with no version suffix.
     */
    public final static String GET_LAST_OUT_PRICE = "get-last-out-price";
//    根据条码查询商品信息
    public final static String CHECK_GOODS_INFO_BY_CODE_SUBURL = "check-goods-info-by-code";
    /**
     * Versioned update variants mirror the add variants above with the same -v350, -v360 and -v380
     * endings. The add and update versions are independent constants.
     */
    public static final String UPDATE_ITEM_WITH_APP_V350_SUBURL = "update-item-with-app-v350";
    public static final String UPDATE_ITEM_WITH_APP_V360_SUBURL = "update-item-with-app-v360";
    public static final String UPDATE_ITEM_WITH_APP_V380_SUBURL = "update-item-with-app-v380";
    public final static String GET_CATEGORIES_WITH_APP_SUBURL = "get-categories-with-app";
    public final static String GET_ALL_CATEGORIES_WITH_APP_SUBURL = "get-all-categories-with-app";
    public final static String  GET_STORE_CUSTOMER_WITH_APP_SUBURL = "get-store-customer-with-app";
    public final static String  ADD_CUSTOMERS_WITH_APP_SUBURL = "add-customers-with-app";
    /**
     * Batch import for customers. BATCH_IMPORT_SUPPLIERS_SUBURL is the matching supplier operation
     * further down.
     */
    public final static String BATCH_IMPORT_CUSTOMERS_SUBURL = "batch-import-customers";
    public final static String  ADD_CUSTOMER_WITH_APP_SUBURL = "add-customer-with-app";
    public final static String  UPDATE_CUSTOMER_WITH_APP_SUBURL = "update-customer-with-app";
    public static final String DELETE_ITEM_WITH_APP_SUBURL = "delete-item-with-app";
//    添加供应商
     public static final String ADD_SUPPLIER_WITH_APP_SUBURL = "add-supplier-with-app-v450";
//    更新供应商
     public static final String UPDATE_SUPPLIER_WITH_APP_SUBURL = "update-supplier-with-app-v450";
//     获取供应商
    public static final String  GET_STORE_SUPPLIER_WITH_APP_SUBURL = "get-store-supplier-with-app";
    /**
     * Differs from GET_STORE_SUPPLIER_WITH_APP_SUBURL above only by the S in the name. Its value
     * is get-store-suppliers-with-search-page, not a with-app form.
     */
    public static final String GET_STORE_SUPPLIERS_WITH_APP_SUBURL = "get-store-suppliers-with-search-page";
    public static final String  BATCH_IMPORT_SUPPLIERS_SUBURL = "batch-import-suppliers";
    public final static String ADD_CATEGORY_SUBURL = "add-category";
    public static final String DELETE_CATEGORY_WITH_APP_SUBURL = "delete-category-with-app";
    public static final String ADD_ASSISTANT_WITH_APP_SUBURL = "add-assistant-with-app";
    /**
     * v360 variant of the assistant add on the previous line. Both remain defined.
     */
    public static final String ADD_ASSISTANT_WITH_APP_V360_SUBURL = "add-assistant-with-app-v360";

    // 短信充值
    public final static String ADD_SMS_ORDER_SUBURL = "add-sms-order";

    // 短信充值购买
    public final static String ADD_SMS_ORDER_BY_WALLET_SUBURL = "add-sms-order-by-wallet";

    // 短信充值记录
    public static final String  PUBLIC_SMSORDER_URL = "smsorder";

    // 用户信息
    public static final String PUBLIC_USER_URL = "user";

    // 用户钱包
    public static final String PUBLIC_WALLET = "wallet";
    public static final String GET_WALLET_INFO_SUBURL = "get-wallet-info";
    public static final String GET_FUNDS_ACCOUNT_APPLY = "get-funds-account-apply";
    /**
     * v400 form of GET_FUNDS_ACCOUNT_APPLY. UPDATE_FUNDS_ACCOUNT_APPLY_V400 is the matching update
     * further down.
     */
    public static final String GET_FUNDS_ACCOUNT_APPLY_V400 = "get-funds-account-apply-v400";
    public static final String GET_FUNDS_ACCOUNT_OVERVIEW = "get-funds-account-overview";
    public static final String CHECK_FUNDS_ACCOUNT_WITHDRAWAL = "check-funds-account-withdrawal";
    /**
     * Declared within the wallet group, but its value is the goods frm-loss detail lookup by
     * frmloss id.
     */
    public static final String GET_FRMLOSS_DETAIL_BYID_SUBURL = "get-goods-frm-loss-detail-by-frmloss-id";
    /**
     * The name reads FUNS while the value reads funds. The month-list and list variants differ
     * only by their ending.
     */
    public final  static  String GET_FUNS_ACCOUNT_STREAM_MONTH_LIST="get-funds-account-stream-month-list";
    public final static String  GET_FUNS_ACCOUNT_STREAM_LIST="get-funds-account-stream-list";
    public  static  final String GET_ITEM_SALES_STATEMENT_LIST="get-item-sales-statement-list";
    /**
     * The name reads DELB while the value reads debt. The get and update forms differ only in the
     * leading verb.
     */
    public static  final  String GET_DELB_SMS_PER_MONTH="get-debt-sms-per-month";
    public static  final  String UPDATE_DELB_SMS_PER_MONTH="update-debt-sms-per-month";
    public static final String ADD_PRE_SELL_ORDER = "add-pre-sell-order";

    /**
     * The presell get, by-order-id, all-store-users and revoke operations sit together here.
     * ADD_PRE_SELL_ORDER is declared just above this group.
     */
    public final static  String   GET_PRESELL_LIST="get-presell-list";
    public static final String GET_PRESELL_ORDER_BY_ORDER_ID = "get-presell-order-by-order-id";
    public static final String GET_PRESELL_ALL_STORE_USERS = "get-presell-all-store-users";
    public static final String REVOKE_PRESELL = "revoke-presell";

    public final static String UPDATE_FUNDS_ACCOUNT_APPLY = "update-funds-account-apply";
    public static final String UPDATE_FUNDS_ACCOUNT_APPLY_V400 = "update-funds-account-apply-v400";
    public static final String PUBLIC_FUNDSACCOUNT_URL = "fundsaccount";
    public static final String PUBLIC_FUNDSACCOUNTAPPLY_URL = "fundsaccountapply";
    /**
     * The name carries no version, but the value ends in -v430.
     */
    public static final String WITHDRAW_WALLET_SUBURL = "withdraw-wallet-v430";
    public static final String PUBLIC_APPFUNCTION_URL = "appfunction";
    public static final String GET_APP_FUNCTION_ALL = "get-app-function-all";
    /**
     * The name says NEW, while the value is is-login-multistore. USER_LOGIN_SUBURL on the next
     * line is the plain is-login form.
     */
    public static final String USER_LOGIN_NEW_SUBURL = "is-login-multistore";
    public static final String USER_LOGIN_SUBURL = "is-login";
    public static final String IS_SMS_LOGIN_SUBURL = "is-sms-login";
    public static final String ADD_USER_SUBURL = "add-user-with-app";
    public static final String UPDATE_STORE_NAME_SUBURL = "update-store-name";
    public static final String UPDATE_SCREEN_NAME_SUBURL = "update-screen-name";
    /**
     * The name says FIRSTNAME, but the value is update-tian-user-name-with-app, a different
     * wording.
     */
    public static final String UPDATE_FIRSTNAME_SUBURL = "update-tian-user-name-with-app";
    public static final String UPDATE_PASSWORD_SUBURL = "update-password";
    /**
     * The name is spelled REREST; the value is re-set-user-passwd.
     */
    public static final String REREST_PASSWORD_SUBURL = "re-set-user-passwd";
    public static final String SET_PASSWORD_CODE_SUBURL = "set-password-code";
    public static final String GET_USER_VIEW_OWNER="get-user-view-owner";
    public static final  String  USER_LOGIN_BY_PHONE_SUBURL = "login-by-phone";
    /**
     * Despite the _URL ending it shares with the resource names, the value is a hyphenated
     * operation.
     */
    public static final String UPDATE_JPUSH_ID_URL = "update-jpush-id";
    //  更新商品状态
    public static final String UPDATE_GOODSITEM_STATUS_SUBURL = "update-status";
    // 修改企业头像
    public static final String UPDATE_PORTRAIT_SUBURL = "update-portrait";
    // 修改企业状态
    public static final String UPDATE_ORGANIZATION_STATUS_SUBURL = "update-status";
    // 供应商订单
    public static final String GET_SUPPLIER_ORDER_ACCOUNT_SUBURL = "get-supplier-order-account";
    // 添加供应商交易记录
    public static final String ADD_SUPPLIER_ORDER_SUBURL = "add-store-repayment";
    // 商品进货
    public static final String PUBLIC_GOODSINORDERS_URL = "goodsinorder";
    /**
     * The plain goods-in add; the with-account forms in the following group are separate values,
     * not replacements.
     */
    public static final String ADD_GOODS_IN_ORDER_WITH_APP_SUBURL = "add-goods-in-order-with-app";
    // 商品进货退货
    public static final String PUBLIC_GOODSINORDERRETURN_URL = "goodsinorderreturn";
    /**
     * Return counterpart of ADD_GOODS_IN_ORDER_WITH_APP_SUBURL. It is grouped with
     * PUBLIC_GOODSINORDERRETURN_URL rather than the goodsinorder resource.
     */
    public static final String ADD_GOODS_IN_ORDER_RETURN_WITH_APP_SUBURL = "add-goods-in-order-return-with-app";

    // 商品进货(带后台收支账目)
    public static final String ADD_GOODS_IN_ORDER_WITH_ACCOUNT_SUBURL = "add-goods-in-order-with-account";
    // 商品进货退货(带后台收支账目)
    public static final String ADD_GOODS_IN_ORDER_RETURN_WITH_ACCOUNT_SUBURL = "add-goods-in-order-return-with-account";
    // 商品调拨
    public static final String ALLOCATE_ITEM = "allocate-item";
    // 撤销商品调拨
    public static final String ALLOCATE_ITEM_REVOKE = "allocate-item-revoker";
    // 盘点
    public static final String GOODS_STOCK_TAKE = "goodsstocktake";
    /**
     * Holds the same text as GOODS_STOCK_TAKE on the line above. UPDATE_GOODSITEM_STATUS_SUBURL
     * and UPDATE_ORGANIZATION_STATUS_SUBURL likewise share update-status, so each rename must be
     * made per constant.
     */
    public static final String PUBLIC_GOODSSTOCKTAKE_URL = "goodsstocktake";
    public static final String DELETE_GOODS_STOCKTAKE_SUBURL = "delete-goods-stocktake";
    public static final String GET_GOODS_STOCKTAKE_DETAIL_SUBURL = "get-goods-stocktake-detail";
    /**
     * The name says CHECK, but the value is the stocktake detail-by-id lookup.
     */
    public static final String GET_CHECK_DETAIL_BYID_SUBURL = "get-goods-stocktake-detail-by-id";
    /**
     * Declared among the stocktake constants, but its value is delete-user-all.
     */
    public final static String DELETE_USER_ALL = "delete-user-all";
     //    创建通知
    public final static String CREATE_NOTIFICATION = "create-notification";
    //    获取店铺所有用户
    public final static String GET_ALL_STORE_USERS = "get-all-store-users";
    public static final String ADD_GOODS_STOCKTAKE_SUBURL ="add-goods-stocktake" ;

    // 商品调拨查看详情
    public static final String GET_STORE_ALLOCATE_DETAIL="get-goods-allocate-detail";
    /**
     * Carries the -v400 ending, unlike GET_STORE_ALLOCATE_DETAIL on the line above.
     */
    public static final String GET_STORE_ALLOCATE_V400 = "get-store-allocate-v400";

    // 报损
    public static final String PUBLIC_GOODSFRMLOSS_URL = "goodsfrmloss";
    public static final String ADD_GOODS_FRM_LOSS_WITH_APP_SUBURL = "add-goods-frm-loss-with-app";
    /**
     * The value ends in -new, which the name does not show.
     */
    public static final String GET_GOODS_FRM_LOSS_BY_GROUP_COMPANY_SUBURL = "get-goods-frm-loss-by-group-company-new";
    public static final String GOODS_FRM_LOSS_REVOKE_SUBURL = "goods-frm-loss-revoke";


    // 商品库存
    public static final String GET_ITEM_REPERTORY_SUBURL = "get-item-repertory";
    // 商品上次进货价存
    public static final String GET_ITEM_LAS_IN_PRICE_SUBURL = "get-item-las-in-price";

    // 注册码
    public static final String ADD_ITEM_WITH_REGISTER_CODE_SUBURL = "add-item-with-register-code";
    public static final String UPDATE_ITEM_WITH_REGISTER_CODE_SUBURL = "update-item-with-register-code";

    // 销售记录
    public static final String GOODS_OUT_URL = "goodsout";
    public static final String PUBLIC_GOODSOUTORDER_URL = "goodsoutorder";
    /**
     * The name has no version, while the value ends in -v440. GET_OUT_ORDERS_BY_ORDER_ID_SUBURL on
     * the next line ends in -v430 instead.
     */
    public static final String GET_OUT_ORDERS_WITH_FILTER_SEARCH_BY_PAGE_SUBURL = "get-out-orders-with-filter-search-by-page-v440";
    public static final String GET_OUT_ORDERS_BY_ORDER_ID_SUBURL = "get-out-orders-by-order-id-v430";
    public static final String GET_OUT_ORDERS_BY_GROUP_SUBURL = "get-out-orders-by-group";
    /**
     * The value includes new-with-app, which the name does not mention.
     */
    public static final String REVOKE_OUT_ORDER_SUBURL = "revoke-out-order-new-with-app";
    // 修改/提交销售记录
    public static final String ADD_GOODS_OUT_ORDER_WITH_APP_SUBURL = "add-goods-out-order-with-app";
    /**
     * Notify variant of the sales-order add on the line above. The values differ only by the
     * -notify ending.
     */
    public static final String ADD_GOODS_OUT_ORDER_WITH_APP_NOTIFY_SUBURL = "add-goods-out-order-with-app-notify";

    // 注册信息
    public static final String GET_REGISTER_INFO_SUBURL = "get-register-info";
    //会员管理系列接口
    public static final String ADD_VIP_USER_SUBURL = "add-vip-user";
    public static final String ADD_VIP_ORDER_SUBURL = "add-vip-order";
    /**
     * The name is spelled INFOMATION; the value is spelled information.
     */
    public static final  String GET_CUSTOMER_DETAIL_SALES_INFOMATION = "get-customer-detail-sales-information";
    // 会员规则
    public static final String GET_VIP_INFO_SUBURL = "get-vip-info";
    //会员申请状态
    public static final String GET_VIP_STATUS_SUBURL = "get-vip-audit-status";
    //验证码校验
    public static final String CODE_PASS_CREATE_SUBURL  =  "is-verify-pass";
    public static final String SET_PASSWORD_BY_VERIFY_CODE_SUBURL  =  "set-password-by-verify-code";
    /**
     * The name begins with GET, but the value is revoke-account.
     */
    public static final String GET_REVOKE_ACCOUNT_SUBURL = "revoke-account";

    // 短信
    public static final String PUBLIC_SMS_URL = "sms";
    // 当月短信用量
    public static final String GET_SMS_QUANTITY_BY_STORE_ID_SUBURL = "get-sms-quantity-by-store-id";
    // 根据店铺信息短信信息
    public static final String GET_SMS_BY_STORE_ID_SUBURL = "get-sms-by-store-id";

    // 短信充值记录
    public static final String GET_SMS_ORDER_PAY_SUBURL = "get-sms-order-pay";

    // 微信支付
    public static final String CALL_BACK_WX_PAY_SUBURL ="call-back-wx-pay";

    // 修改岗位账号
    public static final String UPDATE_STORE_USER_SUBURL ="update-store-user";
    /**
     * v360 variant of UPDATE_STORE_USER_SUBURL. Both remain defined.
     */
    public static final String UPDATE_STORE_USER_V360_SUBURL ="update-store-user-v360";
    // 短信充值支付
    public static final String  PUBLIC_SMSORDERPAY_URL = "smsorderpay";

    // 进货单详情
    public static final String GET_IN_ORDER_DETAILS_BY_ORDER_ID_SUBURL = "get-in-order-details-by-order-id";

    // 供应商应还账款
    public static final String GET_SUPPLIER_ARREARS_LIST_SUBURL = "get-supplier-arrears-list";

    // 撤销进货
    public static final String REVOKE_IN_ORDER_SUBURL = "revoke-in-order";

    //进货还款列表
 public static final String GET_GOODS_IN_REPAY_LIST_SUBURL = "get-goods-in-repay-list";



    public  static  final String GET_USER_SALES_STATEMENT_LIST="get-user-sales-statement-list";
    /**
     * Discount-aware account lookup for customers; GET_GROUP_ACCOUNT_WITH_DISCOUNT_SUBURL in the
     * collection group is a separate value.
     */
    public  static  final  String GET_GROUP_CUSTOMER_ACCOUNT_WITH_DISCOUNT_SUBURL = "get-group-customer-account-with-discount";
    //进货记录
    public  static  final String GET_IN_ORDERS_BY_GROUP_SUBURL = "get-in-orders-by-group";
    public static final String GET_IN_ORDERS_RETURNS_BY_GROUP_COMPANY_SUBURL = "get-in-orders-returns-by-group-company";
    //按供应商获取商品
    public static final String GET_GOODS_BY_SUPPLIERID_SUBURL = "get-goods-items-by-group-supplier-distinct-py";
    //删除关系表数据
    public static final String DEL_CHAIN_COMPANY = "del-chain-company";
    public static final String GET_STORE_CHAIN_COMPANY = "get-store-chain-company";

    //开单
    public  static  final String ADD_GOODS_OUT_ORDER_V400="add-goods-out-order-v400";

    //进货记录分页查询
    public  static  final String GET_IN_ORDERS_WITH_FILTER_SEARCH_BY_PAGE="get-in-order-with-filter-search-by-page";
    /**
     * The for-item and for-user statements differ only in their last word.
     */
    public  static  final String GET_OPERATION_STATEMENT_FOR_ITEM="get-operation-statement-for-item";
    public  static  final String GET_OPERATION_STATEMENT_FOR_USER="get-operation-statement-for-user";
    // 添加供应商流水
    public static final String PUBLIC_GOODSINACCOUNT_URL = "goodsinaccount";
    public static final String   ADD_GOODS_IN_ACCOUNT_SUBURL= "add-goods-in-account";
    /**
     * Status update for supplier in-accounts. Its shape matches
     * UPDATE_GOODS_OUT_ACCOUNT_STATUS_SUBURL in the collection group.
     */
    public static final String UPDATE_GOODS_IN_ACCOUNT_STATUS_SUBURL = "update-goods-in-account-status";
    //清除业务数据
    public static final String PUBLIC_CLEARBUSSINESDATA_URL = "clearbussinesdata";
    /**
     * The bussines spelling is part of the value, as in the clear-data constants that follow. Keep
     * it exactly as written to match these values.
     */
    public static final String ADD_CLEAR_BUSSINES_DATA_WITH_APP_SUBURL = "add-clear-bussines-data-with-app";
    public static final String UPDATE_CLEAR_FLAG = "update-clear-flag";
    //查询清除业务数据状态
    public  static  final String GET_GROUP_CLEAR_BUSSINES_DATA_STATUS_SUBURL="get-group-clear-bussines-data-status";
    //取消正在删除
    public  static  final String CANCEL_CLEAR_BUSSINES_DATA_STATUS_SUBURL = "cancel-clear-bussines-data-status";
    //按供应商查询商品
    public  static  final String   GET_GOODS_ITEMS_BY_GROUP_SUPPLIER_DISTINCT_SUBURL="get-goods-items-by-group-supplier-distinct";
    // 账单管理账户流水
     public final static String GET_ACCOUNTING ="get-accounting";
     public final static String UPDATE_ACCOUNTING ="update-accounting";
     public final static String DELETE_ACCOUNTING ="delete-accounting";
     public final static String GET_ACCOUNTING_CATEGORY ="get-accounting-category";
     public final static String DELETE_ACCOUNTING_CATEGORY ="delete-accounting-category";
     /**
      * The name is spelled UPDATA; the value is update-accounting-category.
      */
     public final static String UPDATA_ACCOUNTING_CATEGORY ="update-accounting-category";
     // 帐单查询
     public final static String SEARCH_ACCOUNTING_CATEGORYS ="search-accounting-categorys";
     /**
      * The value is search-accountings-new, plural and with a -new ending that the name does not
      * show.
      */
     public final static String SEARCH_ACCOUNTING ="search-accountings-new";
    //复制店铺商品
     public final static String COPY_STORE_ITEMS_SUBURL = "copy-store-items";

    // 搜索库存列表
    public final static String SEARCH_REPERTORY = "search-repertory";
    public final static String SEARCH_REPERTORY_NEW = "search-repertory-new";
    /**
     * Three search-repertory forms coexist: plain, -new and -new-v360.
     */
    public final static String SEARCH_REPERTORY_NEW_V360 = "search-repertory-new-v360";
    //指定某一条库存的进货记录列表
    public final static String GET_IN_ORDER_BY_GROUP_SUPPLIER_TIME_STATUS_SUBURL ="get-in-order-by-group-supplier-time-status";
    //盘点商品列表的接口
    public final static String GET_SINGLE_GOODS_STOCKTAKE_DETAIL_SUBURL ="get-single-goods-stocktake-detail";
    public final static String GET_SINGLE_GOODS_STOCKTAKE_DETAIL_V380_SUBURL ="get-single-goods-stocktake-detail-v380";
    /**
     * Both notification lookups carry a without-vip ending that their names leave out.
     */
    public final static String GET_USER_NOTIFICATION = "get-user-notification-without-vip";
    public final static String HAS_USER_UNREAD = "has-user-unread-without-vip";
    public final static String MARK_READ = "mark-read";
    public static final String DELETE_NOTIFICATION = "delete-notification";
    public final static String DELETE_NOTIFICATION_BY_ORDER_ID = "delete-notification-by-order-id";
     //盘点商品列表的接口
    public final static String GET_SINGLE_GOODS_STOCKTAKE_DETAIL_PAGE_SUBURL ="get-single-goods-stocktake-detail-page";
     // 获取欠款的客户信息
    public final static String GET_ARREARS_CUSTOMERS_BY_STORE_SUBURL ="get-arrears-customers-by-store";

    // 获取客户欠款流水
    public final static String GET_ARREARS_ORDER_SUBURL ="get-arrears-order";
    public static final String GET_ORDER_ACCOUNT_BY_CUSTOMER_SUBURL = "get-order-account-by-customer";
    /**
     * v360 variant of the customer order-account lookup on the line above.
     */
    public static final String GET_ORDER_ACCOUNT_BY_CUSTOMER_V360_SUBURL = "get-order-account-by-customer-v360";
    //      退货记录列表
    public static final String PUBLIC_GOODSOUTORDERRETURN_URL = "goodsoutorderreturn";
    public final static String GET_GOODS_OUT_ORDER_RETURN_SUBURL ="get-goods-out-order-return";
    //      退货记录对应客户退货的列表
    public final static String GET_GOODS_OUT_ORDER_RETURN_BY_USER_ID_SUBURL  ="get-goods-out-order-return-by-user-id";
    //退货明细
    public final static String GET_GOODS_OUT_ORDER_RETURN_VIEW_OWN_SUBURL ="get-goods-out-order-return-with-filter-search-by-page-v440";
    public final static String GET_OUT_ORDERS_BY_GROUP_CUSTOMER_TIME_STATUS_SUBURL = "get-out-orders-by-group-customer-time-status";
    // 仅查看本人
    public final static String GET_OUT_ORDERS_BY_GROUP_CUSTOMER_TIME_STATUS_VIEW_OWN_SUBURL = "get-out-orders-by-group-customer-time-status-view-owner";

    public final static String GET_CHAIN_COMPANY_GOODS = "get-chain-company-goods";
    public final static String IMPORT_CHAIN_COMPANY_GOODS = "import-chain-company-goods";


    /**
     * The name reads GOOODS and ORDER_RETURN, while the value is get-goods-in-return-arrears-list.
     */
    public final static String GET_GOOODS_IN_ORDER_RETURN_ARREARS_LIST_SUBURL="get-goods-in-return-arrears-list";
    public final static String GET_IN_ORDERS_RETURNS_WITH_FILTER_SEARCH_BY_PAGE_SUBURL = "get-in-order-return-with-filter-search-by-page";
    //      退货弹框选择客户的列表
    public final static String GET_GOODS_OUT_INFO_BY_USER_ID_SUBURL  ="get-goods-out-info-by-user-id";
    //库存关系
    public final static String GET_REPERTORY_BY_S_C_SUBURL ="get-repertory-by-s_-c";
    // 获取进货退货记录详情
    public final static String GET_GOOODS_IN_ORDER_RETURN_DETAIL_BY_ORDER_ID_SUBURL ="get-goods-in-order-return-detail-by-order-id";
    /**
     * v350 variant of the return-detail lookup on the previous line. Both remain defined.
     */
    public final static String GET_GOOODS_IN_ORDER_RETURN_DETAIL_BY_ORDER_ID_V350_SUBURL ="get-goods-in-order-return-detail-by-order-id-v350";
    public static final String REVOKE_GOODS_IN_ORDER_RETURN_SUBURL = "revoke-goods-in-order-return";
//所有客户列表
    public final static String GET_CUSTOMER_LIST_SUBURL = "get-store-customers-with-app-new";




    public final static String UPDATE_REPORT_COMPANY_GD = "update-report-company-gd";
    /**
     * The name ends in 410, but the value has no version ending. Compare
     * UPDATE_REPORT_COMPANY_GD_410, whose value ends in -v410.
     */
    public final static String UPDATE_REPORT_COMPANY_GX_410 = "update-report-company-gx";
    public final static String GET_REPORT_HISTORY_GX= "get-report-history-gx";
    public final static String  SAVE_REPORT_COMPANY_GX_410 = "save-report-company-gx";
    //新手指引
    public final static String SET_USER_LOGIN_APP = "set-user-login-app";

    public final static String GET_GROUP_ACCOUNT_WITH_APP_SUBURL = "get-group-account-with-app";
    public final static String GET_GROUP_ACCOUNT_TYPE_WITH_APP_SUBURL = "get-group-account-type-with-app";
    /**
     * Holds the same text as GET_GROUP_ACCOUNT_TYPE_WITH_APP_SUBURL on the previous line. The OUT
     * in the name does not change the value.
     */
    public final static String GET_GROUP_ACCOUNT_TYPE_WITH_APP_OUT_SUBURL = "get-group-account-type-with-app";



    // 库存调整
    public final static String ADJUST_REPERTORY_SUBURL = "adjust-repertory";
    /**
     * v380 variant of the repertory adjustment. The detail and revoke operations that follow have
     * no versioned forms.
     */
    public static final String ADJUST_REPERTORY_V380_SUBURL = "adjust-repertory-v380";
    public final static String GET_ADJUST_REPERTORY_DETAIL_SUBURL = "get-adjust-repertory-detail";
    public final static String REVOKE_ADJUST_REPERTORY_SUBURL = "revoke-adjust-repertory";

    //    更新店铺
    public final static String UPDATE_STORE_SUBURL= "update-store";

    public final static String GET_GOODS_BY_STORE_ACCOUNT_GROUP= "get-goods-by-store-account-group";
    /**
     * Each letter in the value is followed by an underscore and a hyphen, g_-c_-u_-t_-s. The value
     * must be copied exactly.
     */
    public  final  static String GET_OUT_ORDERS_BY_G_C_U_T_S_SUBURL ="get-out-orders-by-g_-c_-u_-t_-s";
    public static final String  GET_COLLEC_ACCOUNT_PAGE_BY_USER_ID="get-collec-account-page-by-user-id";

    // 收款
    public static final String PUBLIC_GOODSOUTACCOUNT_URL = "goodsoutaccount";
    /**
     * ADD_ACCOUNT_SUBURL, ADD_ACCOUNT_SUBURL_NEW and ADD_GOODS_OUT_ACCOUNT_V400 are three distinct
     * collection-add values. ADD_GOODS_OUT_ACCOUNT_SUBURL and ADD_GOODS_OUT_ACCOUNT on the next
     * two lines hold the same text.
     */
    public static final String ADD_ACCOUNT_SUBURL = "add-goods-out-account-new";
    public static final String ADD_GOODS_OUT_ACCOUNT_SUBURL = "add-goods-out-account";
    public static final String ADD_GOODS_OUT_ACCOUNT="add-goods-out-account";
    public static final String ADD_GOODS_OUT_ACCOUNT_V400 = "add-goods-out-account-v400";
    public static final String ADD_ACCOUNT_SUBURL_NEW="add-goods-out-account-with-discount";
    public static final String UPDATE_GOODS_OUT_ACCOUNT_STATUS_SUBURL = "update-goods-out-account-status";
    public final  static  String GET_GROUP_ACCOUNT_WITH_DISCOUNT_SUBURL = "get-group-account-with-discount";
    /**
     * Ends in -v440, matching the return constants that share this version.
     */
    public static final String GET_OUT_ORDER_RETURN_BY_ORDER_ID_SUBURL = "get-out-order-return-by-order-id-v440";
    public static final String ADD_SMS_SUBURL = "add-sms";
    public static final String ADD_SMS_WITH_APP_SUBURL = "add-sms-with-app";
    public static final String SEARCH_SMS_SUBURL = "search-sms";
    public static final String GET_SMS_BY_SMS_ID_SUBURL = "get-sms-by-sms-id";

    // 提交退货记录
    public final static String ADD_GOODS_OUT_ORDER_RETURN_WITH_APP_SUBURL = "add-goods-out-order-return-new-with-app-v440";
    // 撤销退货记录
    public final static String REVOKE_OUT_ORDER_RETURN_WITH_APP_SUBURL = "revoke-out-order-return-with-app";
    //    店员列表
    public final static String GET_STORE_ASSISTENTS_WITH_APP_SUBURL = "get-store-assistents-with-app";

    //    开单第一步接口
    public static final String ADD_GOODS_OUT_ORDER_WITH_RECEIPT ="add-goods-out-order";
    //    编辑第二步接口
    public static final String CHANGE_TO_GOODS_OUT_ORDER="change-to-goods-out-order";

    public final static String ADD_SUPPLIER_IN_ACCOUNT_SUBURL = "add-supplier-in-account";
    public final static String GET_REPORT_DATA_SUBURL = "get-report-data";

    public final static String FIND_COMPANY_BY_NAME = "find-company-by-name";

    // 启动页
    public static final String NOW = "startPage";

    /**
     * Like NOW above, whose value is startPage, these are bare single words. The value of DIAN
     * also appears as the first path segment in GET_CAPTCHA_IMAGE_URL.
     */
    public static final String BANNER = "banner";
    public static final String DIAN = "dian";
}
