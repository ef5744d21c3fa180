/*
 * Holds the app's shared constants: service keys and ids, preference and database names,
 * comma-separated column lists for the goods, offline-sale and customer tables, and integer codes
 * naming each function screen. A static initializer then builds two menus, ONLIST and
 * ONLIST_POINT, each a list of six OneTubiao groups. Each TubiaoMes entry pairs a title, a key, an
 * icon, a colour string from ViewUtil, a target Activity class and one of the codes. ONLIST uses
 * one-line titles and has a tools group with a video entry. ONLIST_POINT breaks titles with a
 * newline, has a 其他 group instead, and orders entries differently. Both menus are built once, when
 * the class first initializes, and are shared mutable static lists.
 */
package com.example.kingnew.model;

import com.example.kingnew.accountreport.base.ReportPreview1Activity;
import com.example.kingnew.basis.customer.CustomerAddActivity;
import com.example.kingnew.basis.customer.CustomerListActivity;
import com.example.kingnew.basis.goodsitem.GoodsitemAddActivity;
import com.example.kingnew.basis.goodsitem.GoodsitemListActivity;
import com.example.kingnew.basis.supplier.SupplierAddActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.goodsin.order.GoodsInListActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnListActivity;
import com.example.kingnew.goodsout.order.GoodsOutOrderItemSelectActivity;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.goodsout.order.OffLineGoodsoutOrderListActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnListActivity;
import com.example.kingnew.goodspackage.GoodsPackageManageActivity;
import com.example.kingnew.other.barcode.GenerateBarcodeActivity;
import com.example.kingnew.other.cha.ChaNongZiActivity;
import com.example.kingnew.presell.PresellListActivity;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossListActivity;
import com.example.kingnew.repertory.stocktake.GoodsAllStockActivityNew;
import com.example.kingnew.repertory.stocktake.GoodsstocktakeListActivity;
import com.example.kingnew.report.business.BusinessReportActivity;
import com.example.kingnew.report.status.ProfileAndProfitActivity;
import com.example.kingnew.user.videoweb.UserShuoming;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;


/**
 * Only static members are declared, so callers use the class name directly. Static state
 * initializes in text order: ONLIST receives its empty ArrayList before the static block runs and
 * fills it.
 */
public class Constants {

    /**
     * These string constants are constant expressions, so javac copies their values into every
     * class that reads them. Changing one means recompiling those readers too. Reading one never
     * triggers this class's static initializer.
     */
    public static final String NONGCHACHA_KEY = "YOUR_NONGCHACHA_KEY";
    public static final String COMMERCE_VAGUE_KEY = "YOUR_COMMERCE_VAGUE_KEY";
    public static final String COMMERCE_VAGUE_SECRET_KEY = "YOUR_COMMERCE_VAGUE_SECRET_KEY";
    public static final String COMMERCE_BankCard_KEY = "YOUR_COMMERCE_BANKCARD_KEY";

    public static final String APP_ID_NONG = "YOUR_APP_ID_NONG";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static final String APP_NAME_HAODIANZHENGXUAN = "YOUR_MINI_PROGRAM_ID";

    public static final String HMY_APP_ID = "YOUR_HMY_APP_ID";
    public static final String HMY_CODE = "YOUR_HMY_CODE";

    public static final String VENDOR_KEY = "YOUR_VENDOR_KEY";
    public static final String VENDOR_ID = "YOUR_VENDOR_ID";

    /**
     * An id string and its display name declared as a pair. Both are inlined constants, so a
     * change reaches readers only once they are recompiled.
     */
    public static final String CHANNEL_ID_ALIVING = "kingnewdian001";
    public static final String CHANNEL_ID_ALIVING_NAME = "一般提示";

    public static final String SHANYAN_APP_ID = "YOUR_SHANYAN_APP_ID";

    public static final String SHANYAN_APP_KEY = "YOUR_SHANYAN_APP_KEY";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String DOWN_LOAD_APP_NAME = "Kingnew.apk";
    /**
     * A relative path starting with a slash, so a scheme and host must go in front of it. It
     * already ends with "?", so query text is appended directly; for example, adding "a=1" gives
     * "/form/configs/regist/registActivity.html?a=1".
     */
    public static final String ATTEND_SHARE_URL = "/form/configs/regist/registActivity.html?";
    /**
     * Unlike the constants above, these strings are not final: any code may reassign them at run
     * time. Because they are not constant expressions, each read goes through this class, and the
     * first such read runs the static block that builds both menus.
     */
    public static String SP_KEY_JPUSHID = "jpushIdValue";
    public static String PRINTPREFERENCES = "print_state";
    public static String DEVICEADDRESSPREFERENCES = "driveraddress";
    //数据库名称
    public static final String DB_NAME_PUBLICGOODS = "publicgoodslocal.db";
    /**
     * DB_NAME has no file suffix, while the public-goods name and LOCAL_ASSETS_NAME both end in
     * .db and differ from each other, so the three names cannot be swapped.
     */
    public static final String DB_NAME = "kingnewTest";
    public static final String LOCAL_ASSETS_NAME = "publicgoods.db";

    public static final String WETCHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * These statics are mutable like the preference keys above. A reassignment anywhere changes
     * what every later reader sees, and the login and register values must stay distinct for
     * callers to tell the two apart.
     */
    public static String SP_NAME_COMPANY = "company";
    public static String SMS_TYPE_LOGIN = "login";

    public static String SMS_TYPE_REGISTER = "register";

    /**
     * A pair of non-final strings; reading either one goes through class initialization rather
     * than being inlined.
     */
    public static String ExperienceZH = "18800000000";
    public static String ExperienceMM = "YOUR_EXPERIENCE_PASSWORD";

    /**
     * Holds the two-character text of an empty JSON object, not an empty string.
     */
    public static final String SERVICE_CONTEXT = "{}";
    /**
     * Declared apart from the other inbound-order codes below, but it fits their sequence: 1024
     * for the list, 1025 here, 1026 for the return list. The 进货退货开单 entry in ONLIST carries this
     * value.
     */
    public static final int TBMES_NUMBER_INORDER_RETURN = 1025;
    /**
     * Column lists are single strings of column names separated by a comma and a space. This one
     * names four columns and the next names one.
     */
    public static final String BTSWITH_ALL_CLOUM = "USER_ID, ISGOODSOUTTB, ISGATHEREDTB, ISREFUNDTB";
    public static final String TUBIAO_CHOSE_ALL_CLOUM_V13 = "ISCHOSENAME";
    /**
     * VERSION_CODE is an inlined int constant. The goods column lists that follow grow by version:
     * V5 has 28 names, V9 adds BAR_CODE, INPUT_CODE and QR_CODE for 31, V13 adds TRACE_CODE and
     * REGISTER_CODE for 33, V14 adds three BULK columns for 36, and V15 to V18 add one column
     * each, reaching 40. Where a list is joined across two literals the result reads
     * "QR_CODE,TRACE_CODE" with no space, so split on the comma and trim rather than splitting on
     * comma plus space. LICENCE appears in square brackets, which SQLite accepts as identifier
     * quoting.
     */
    public static final int VERSION_CODE = 410;
    // 用户所有字段
    public static final String USER_ALL_CLOUM = "USERID, USERNAME, PASSWORD";
    // 商品所有字段
    public static final String GOODITEM_ALL_CLOUM_V5 = "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, PRIMARY_UNIT, ONE_IMAGE_ID, STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, BEGINNING_OF_PERIOD, PIN_YIN, ACCESSORY_UNIT, GROUP_ID, CATEGORY_NAME, SALES_GUIDANCE_PRICE, PRICE, THREE_IMAGE_URL, DESCRIPTION, MANUFACTURER, TWO_IMAGE_ID, NAME, GOODS_NAME, FIRST_LATTER, TWO_IMAGE_URL, THREE_IMAGE_ID, CHOICE_NUM, TOP_NUM, USER_ID, STORE_ID";
    // 商品所有字段
    public static final String GOODITEM_ALL_CLOUM_V14 = "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, PRIMARY_UNIT, ONE_IMAGE_ID, STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, BEGINNING_OF_PERIOD, PIN_YIN, ACCESSORY_UNIT, GROUP_ID, CATEGORY_NAME, SALES_GUIDANCE_PRICE, PRICE, THREE_IMAGE_URL, DESCRIPTION, MANUFACTURER, TWO_IMAGE_ID, NAME, GOODS_NAME, FIRST_LATTER, TWO_IMAGE_URL, THREE_IMAGE_ID, CHOICE_NUM, TOP_NUM, USER_ID, STORE_ID, BAR_CODE, INPUT_CODE, QR_CODE," +
            "TRACE_CODE, REGISTER_CODE, BULK_PRICE, BULK_UNIT, BULK_QUANTITY";
    // 商品所有字段
    public static final String GOODITEM_ALL_CLOUM_V15 = "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, PRIMARY_UNIT, ONE_IMAGE_ID, STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, BEGINNING_OF_PERIOD, PIN_YIN, ACCESSORY_UNIT, GROUP_ID, CATEGORY_NAME, SALES_GUIDANCE_PRICE, PRICE, THREE_IMAGE_URL, DESCRIPTION, MANUFACTURER, TWO_IMAGE_ID, NAME, GOODS_NAME, FIRST_LATTER, TWO_IMAGE_URL, THREE_IMAGE_ID, CHOICE_NUM, TOP_NUM, USER_ID, STORE_ID, BAR_CODE, INPUT_CODE, QR_CODE," +
            "TRACE_CODE, REGISTER_CODE, BULK_PRICE, BULK_UNIT, BULK_QUANTITY, BAG_SALE";
    // 商品所有字段
    public static final String GOODITEM_ALL_CLOUM_V16 = "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, PRIMARY_UNIT, ONE_IMAGE_ID, STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, BEGINNING_OF_PERIOD, PIN_YIN, ACCESSORY_UNIT, GROUP_ID, CATEGORY_NAME, SALES_GUIDANCE_PRICE, PRICE, THREE_IMAGE_URL, DESCRIPTION, MANUFACTURER, TWO_IMAGE_ID, NAME, GOODS_NAME, FIRST_LATTER, TWO_IMAGE_URL, THREE_IMAGE_ID, CHOICE_NUM, TOP_NUM, USER_ID, STORE_ID, BAR_CODE, INPUT_CODE, QR_CODE," +
            "TRACE_CODE, REGISTER_CODE, BULK_PRICE, BULK_UNIT, BULK_QUANTITY, BAG_SALE, STOCK_WARNING";
    // 商品所有字段
    public static final String GOODITEM_ALL_CLOUM_V17 = "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, PRIMARY_UNIT, ONE_IMAGE_ID, STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, BEGINNING_OF_PERIOD, PIN_YIN, ACCESSORY_UNIT, GROUP_ID, CATEGORY_NAME, SALES_GUIDANCE_PRICE, PRICE, THREE_IMAGE_URL, DESCRIPTION, MANUFACTURER, TWO_IMAGE_ID, NAME, GOODS_NAME, FIRST_LATTER, TWO_IMAGE_URL, THREE_IMAGE_ID, CHOICE_NUM, TOP_NUM, USER_ID, STORE_ID, BAR_CODE, INPUT_CODE, QR_CODE," +
            "TRACE_CODE, REGISTER_CODE, BULK_PRICE, BULK_UNIT, BULK_QUANTITY, BAG_SALE, STOCK_WARNING, [LICENCE ]";
    // 商品所有字段
    public static final String GOODITEM_ALL_CLOUM_V18 = "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, PRIMARY_UNIT, ONE_IMAGE_ID, STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, BEGINNING_OF_PERIOD, PIN_YIN, ACCESSORY_UNIT, GROUP_ID, CATEGORY_NAME, SALES_GUIDANCE_PRICE, PRICE, THREE_IMAGE_URL, DESCRIPTION, MANUFACTURER, TWO_IMAGE_ID, NAME, GOODS_NAME, FIRST_LATTER, TWO_IMAGE_URL, THREE_IMAGE_ID, CHOICE_NUM, TOP_NUM, USER_ID, STORE_ID, BAR_CODE, INPUT_CODE, QR_CODE," +
            "TRACE_CODE, REGISTER_CODE, BULK_PRICE, BULK_UNIT, BULK_QUANTITY, BAG_SALE, STOCK_WARNING, [LICENCE ], CHAIN_GOODS_CODE";
    // 商品所有字段
    public static final String GOODITEM_ALL_CLOUM_V13 = "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, PRIMARY_UNIT, ONE_IMAGE_ID, STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, BEGINNING_OF_PERIOD, PIN_YIN, ACCESSORY_UNIT, GROUP_ID, CATEGORY_NAME, SALES_GUIDANCE_PRICE, PRICE, THREE_IMAGE_URL, DESCRIPTION, MANUFACTURER, TWO_IMAGE_ID, NAME, GOODS_NAME, FIRST_LATTER, TWO_IMAGE_URL, THREE_IMAGE_ID, CHOICE_NUM, TOP_NUM, USER_ID, STORE_ID, BAR_CODE, INPUT_CODE, QR_CODE," +
            "TRACE_CODE, REGISTER_CODE";
    // 商品所有字段
    public static final String GOODITEM_ALL_CLOUM_V9 = "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, PRIMARY_UNIT, ONE_IMAGE_ID, STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, BEGINNING_OF_PERIOD, PIN_YIN, ACCESSORY_UNIT, GROUP_ID, CATEGORY_NAME, SALES_GUIDANCE_PRICE, PRICE, THREE_IMAGE_URL, DESCRIPTION, MANUFACTURER, TWO_IMAGE_ID, NAME, GOODS_NAME, FIRST_LATTER, TWO_IMAGE_URL, THREE_IMAGE_ID, CHOICE_NUM, TOP_NUM, USER_ID, STORE_ID, BAR_CODE, INPUT_CODE, QR_CODE";
    //离线销售字段
    public static final String OFFLINE_GOODS_OUT_ORDER_ALL_CLOUM_V11 = "GROUP_ID, STORE_ID, CUSTOMER_ID, CUSTOMER_NAME, TOTAL_AMOUNT, BILL_AMOUNT, BILL_TYPE, BILL_DATE, DISCOUNT_AMOUNT, OFFSET_AMOUNT, ARREARAGE_AMOUNT, CREDIT_AMOUNT, RECEIVABLE_AMOUNT, ACTUAL_AMOUNT, GIVE_CHANGE_AMOUNT, ORDER_STATUS, DESCRIPTION, NOTIFY_DATE, NOTIFY_STATUS, ORDER_CREATER, GOODS";
    // 客户所有字段
    public static final String OFFLINE_CUSTOMER_ALL_CLOUM_V12 = "STORE_ID, CUSTOMER_NAME, CUSTOMER_ID, IS_ACCOUNT_CSQK, ADDRESS, STATUS, USER_ID, FIRST_LATTER, IS_ACCOUNT_CSYE, SCREEN_NAME, USER_NAME, ACCOUNT, STORE_USER_NAME, CUSTOMER_NAME_SPELL";
    /**
     * Screen codes follow. No two codes in this class share a value. Some menu entries open the
     * same Activity and differ only in title, key, icon and code, so a new code must not reuse an
     * existing number.
     */
    public static final int TBMES_NUMBER_ADD_BTN = 1001;

    public static final int TBMES_NUMBER_OUTORDER = 1011;
    /**
     * 1011 + 46 = 1057, which lands in the 105x range beside the goods and customer codes, not in
     * the 101x sales range. The sum is still a constant expression and is inlined like a literal.
     */
    public final static int TBMES_NUMBER_GOODS_PACKAGE_MANAGE = TBMES_NUMBER_OUTORDER + 46;
    public static final int TBMES_NUMBER_OUTORDER_OFFLINE = 1017;
    /**
     * 1011 + 3 = 1014, and the next lines give 1015, 1016 and 1018, skipping the literal 1017 held
     * by OUTORDER_OFFLINE. If the base became 1012, RETURN_LIST would become 1017 and collide with
     * it, and the package code would become 1058.
     */
    public static final int TBMES_NUMBER_OUTORDER_LIST = TBMES_NUMBER_OUTORDER + 3;
    public static final int TBMES_NUMBER_OUTORDER_RETURN = TBMES_NUMBER_OUTORDER + 4;
    public static final int TBMES_NUMBER_OUTORDER_RETURN_LIST = TBMES_NUMBER_OUTORDER + 5;
    public static final int TBMES_NUMBER_OUTORDER_PRESELL = TBMES_NUMBER_OUTORDER + 7;
    /**
     * A five-digit literal, outside the four-digit pattern of its neighbours and not derived from
     * the base.
     */
    public static final int TBMES_NUMBER_OUTORDER_RETURN_MES = 10161;

    /**
     * Inbound codes are all literals: 1021, 1024, 1025 (declared earlier) and 1026.
     */
    public static final int TBMES_NUMBER_INORDER = 1021;
    public static final int TBMES_NUMBER_INORDER_LIST = 1024;
    public static final int TBMES_NUMBER_INORDER_RETURN_LIST = 1026;

    /**
     * Stock codes use 1031 to 1037 with gaps at 1032 and 1036.
     */
    public static final int TBMES_NUMBER_STOCK = 1031;
    public static final int TBMES_NUMBER_FRMLOSS = 1033;
    public static final int TBMES_NUMBER_STOCK_ADD = 1034;
    public static final int TBMES_NUMBER_STOCK_LIST = 1035;
    public static final int TBMES_NUMBER_STOCK_TRANSFER = 1037;

    /**
     * Report codes run 1046 to 1048 in one block.
     */
    public static final int TBMES_NUMBER_REPORT_BUSINESS = 1046;
    public static final int TBMES_NUMBER_REPORT_STATUS = 1047;
    public static final int TBMES_NUMBER_REPORT_OPERATIONS = 1048;

    /**
     * Goods, customer and supplier codes fill 1051 to 1056 without gaps. Their declaration order
     * differs from numeric order.
     */
    public static final int TBMES_NUMBER_GOODS_LIST = 1055;
    public static final int TBMES_NUMBER_GOODS_ADD = 1052;
    public static final int TBMES_NUMBER_CUSTOMER_ADD = 1051;
    public static final int TBMES_NUMBER_CUSTOMER_LIST = 1054;
    public static final int TBMES_NUMBER_SUPPLIER_ADD = 1053;
    public static final int TBMES_NUMBER_SUPPLIER_LIST = 1056;

    /**
     * Tool codes run 1071 to 1079 with no gaps. The last four are marked by the Chinese comments
     * above them.
     */
    public static final int TBMES_NUMBER_MES_SEND = 1071;
    public static final int TBMES_NUMBER_CHANONGZI=1072;
    public static final int TBMES_NUMBER_CHARGE=1073;
    public static final int TBMES_NUMBER_GENERATE_BARCODE=1074;
    public static final int TBMES_NUMBER_BALANCE_OF_PAYMENTS=1075;
    //扫一扫
    public static final int TBMES_NUMBER_FAST_SCAN_CODE=1076;
    //领红包
    public static final int TBMES_NUMBER_GET_RED_PACKET=1077;
    //农药台账上报
    public static final int TBMES_NUMBER_NONGZI_ACCOUNTS=1078;
    //一键订货
    public static final int TBMES_NUMBER_NIU_SHOP=1079;

    /**
     * Two codes in the 106x range; the video tutorial entry in ONLIST carries 1061.
     */
    public static final int TBMES_NUMBER_VIDEO = 1061;
    public static final int TBMES_NUMBER_VIP = 1062;

    /**
     * Public and non-final, so any code can replace the list object or change its contents. Every
     * reader shares the same instance.
     */
    public static List<OneTubiao> ONLIST = new ArrayList<OneTubiao>();
    /**
     * This field stays null until the static block assigns it near its end. Outside code cannot
     * read it before initialization finishes, so callers see the filled list unless the
     * initializer threw.
     */
    public static List<OneTubiao> ONLIST_POINT;
    /**
     * A compile-time boolean, so javac resolves an if on it when compiling and may drop the branch
     * that cannot run.
     */
    public static final boolean APP_IS_DIAN=true;
    static {


        /*销售一级项目**/
        OneTubiao one_huawei_xiaoshou = new OneTubiao("销售", "xiaoshou", R.drawable.add_more_xiaoshou);
        // Each TubiaoMes gets, in order: a display title, a lowercase key, an icon drawable, a
        // colour string read through ViewUtil.getAppString, the Activity class to open, and a
        // screen code. The colour lookup runs during class initialization. If it throws, the first
        // use of Constants fails with ExceptionInInitializerError and later uses fail with
        // NoClassDefFoundError.
        one_huawei_xiaoshou.addTwo(new TubiaoMes("销售开单"
                , "kaidan"
                , R.drawable.s1011
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , GoodsOutOrderItemSelectActivity.class
                , TBMES_NUMBER_OUTORDER));
        // Entries are passed to addTwo in the same order in which they are written here.
        one_huawei_xiaoshou.addTwo(new TubiaoMes("销售明细"
                , "xiaoshouliushui"
                , R.drawable.s1014
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , GoodsoutListActivity.class
                , TBMES_NUMBER_OUTORDER_LIST));
        // Presale carries 1018, the base plus seven.
        one_huawei_xiaoshou.addTwo(new TubiaoMes("预售"
                , "yushou"
                , R.drawable.s1018
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , PresellListActivity.class
                , TBMES_NUMBER_OUTORDER_PRESELL));
        // The offline-sale entry carries the literal 1017, not a value derived from the base.
        one_huawei_xiaoshou.addTwo(new TubiaoMes("离线销售"
                , "lixianxiaoshou"
                , R.drawable.s1017
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , OffLineGoodsoutOrderListActivity.class
                , TBMES_NUMBER_OUTORDER_OFFLINE));
        // This entry opens GoodsoutListActivity, as the sales-detail entry does. Only the title,
        // key, icon and code (1015 versus 1014) tell the two apart.
        one_huawei_xiaoshou.addTwo(new TubiaoMes("销售退货开单"
                , "xiaoshoutuihuo"
                , R.drawable.s1013
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , GoodsoutListActivity.class
                , TBMES_NUMBER_OUTORDER_RETURN));
        one_huawei_xiaoshou.addTwo(new TubiaoMes("销售退货明细"
                , "xiaoshoutuihuoliushui"
                , R.drawable.s1016
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , GoodsoutorderreturnListActivity.class
                , TBMES_NUMBER_OUTORDER_RETURN_LIST));

        // The group is added only after all six of its entries are attached.
        ONLIST.add(one_huawei_xiaoshou);


        /*进货一级项目**/
        OneTubiao one_huawei_jinhuo = new OneTubiao("进货", "jinhuo", R.drawable.add_more_jinhuo);
        // GoodsitemSelectActivity also backs 报损开单 in the stock group, where the code is 1033
        // instead of 1021.
        one_huawei_jinhuo.addTwo(new TubiaoMes("进货开单"
                , "jinhuo"
                , R.drawable.s1021
                , ViewUtil.getAppString(R.color.color_add_more_jinhuo)
                , GoodsitemSelectActivity.class
                , TBMES_NUMBER_INORDER));
        one_huawei_jinhuo.addTwo(new TubiaoMes("进货明细"
                , "jinhuoliushui"
                , R.drawable.s1024
                , ViewUtil.getAppString(R.color.color_add_more_jinhuo)
                , GoodsInListActivity.class
                , TBMES_NUMBER_INORDER_LIST));
        // Uses the inbound return code 1025 declared near the top of the class.
        one_huawei_jinhuo.addTwo(new TubiaoMes("进货退货开单"
                , "jinhuotuihuo"
                , R.drawable.s1023
                , ViewUtil.getAppString(R.color.color_add_more_jinhuo)
                , GoodsInOrderReturnActivity.class
                , TBMES_NUMBER_INORDER_RETURN));
        one_huawei_jinhuo.addTwo(new TubiaoMes("进货退货明细"
                , "caigoutuihuoliushui"
                , R.drawable.s1026
                , ViewUtil.getAppString(R.color.color_add_more_jinhuo)
                , GoodsInOrderReturnListActivity.class
                , TBMES_NUMBER_INORDER_RETURN_LIST));
        // The second group in ONLIST.
        ONLIST.add(one_huawei_jinhuo);

        /*库存一级项目**/
        OneTubiao one_huawei_kuncun = new OneTubiao("库存", "kucun", R.drawable.add_more_kucun);
        // 库存管理 and 库存盘点 share the icon resource s1031 but carry codes 1031 and 1035.
        one_huawei_kuncun.addTwo(new TubiaoMes("库存管理"
                , "chakucun"
                , R.drawable.s1031
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GoodsAllStockActivityNew.class
                , TBMES_NUMBER_STOCK));
        // The same selection Activity as 进货开单 is reached here with 1033.
        one_huawei_kuncun.addTwo(new TubiaoMes("报损开单"
                , "baosun"
                , R.drawable.s1036
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GoodsitemSelectActivity.class
                , TBMES_NUMBER_FRMLOSS));
        one_huawei_kuncun.addTwo(new TubiaoMes("报损明细"
                , "baosunliushui"
                , R.drawable.s1034
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GoodsfrmlossListActivity.class
                , TBMES_NUMBER_STOCK_ADD));
        one_huawei_kuncun.addTwo(new TubiaoMes("库存盘点"
                , "pandian"
                , R.drawable.s1031
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GoodsstocktakeListActivity.class
                , TBMES_NUMBER_STOCK_LIST));
        // The third group in ONLIST.
        ONLIST.add(one_huawei_kuncun);

        /*报表一级项目**/
        OneTubiao one_huawei_baobiao = new OneTubiao("报表", "baobiao", R.drawable.add_more_baobiao);
        // Both report entries use the same colour resource, so they are tinted alike.
        one_huawei_baobiao.addTwo(new TubiaoMes("经营概况"
                , "jingyinggaikuang"
                , R.drawable.s1046
                , ViewUtil.getAppString(R.color.color_add_more_baobiao)
                , ProfileAndProfitActivity.class
                , TBMES_NUMBER_REPORT_BUSINESS));
        one_huawei_baobiao.addTwo(new TubiaoMes("业绩报表"
                , "yejibaobiao"
                , R.drawable.s1048
                , ViewUtil.getAppString(R.color.color_add_more_baobiao)
                , BusinessReportActivity.class
                , TBMES_NUMBER_REPORT_STATUS));
        // The fourth group in ONLIST.
        ONLIST.add(one_huawei_baobiao);

        /*基础项目**/
        OneTubiao one_huawei_jichuguanli = new OneTubiao("基础管理", "jichuguanli", R.drawable.add_more_jichuguanli);
        // Basic-management entries take three colour resources, one each for customers, suppliers
        // and goods, so each add/list pair is tinted alike.
        one_huawei_jichuguanli.addTwo(new TubiaoMes("新增客户"
                , "xinzengkehu"
                , R.drawable.s1051
                , ViewUtil.getAppString(R.color.color_add_more_kehu)
                , CustomerAddActivity.class
                , TBMES_NUMBER_CUSTOMER_ADD));
        one_huawei_jichuguanli.addTwo(new TubiaoMes("客户管理"
                , "kehuguanli"
                , R.drawable.s1054
                , ViewUtil.getAppString(R.color.color_add_more_kehu)
                , CustomerListActivity.class
                , TBMES_NUMBER_CUSTOMER_LIST));
        one_huawei_jichuguanli.addTwo(new TubiaoMes("新增供应商"
                , "xinzengshangjia"
                , R.drawable.s1053
                , ViewUtil.getAppString(R.color.color_add_more_shangjia)
                , SupplierAddActivity.class
                , TBMES_NUMBER_SUPPLIER_ADD));
        one_huawei_jichuguanli.addTwo(new TubiaoMes("供应商管理"
                , "shangjiaguanli"
                , R.drawable.s1056
                , ViewUtil.getAppString(R.color.color_add_more_shangjia)
                , SupplierListActivity.class
                , TBMES_NUMBER_SUPPLIER_LIST));
        one_huawei_jichuguanli.addTwo(new TubiaoMes("新增商品"
                , "xinzengshangpin"
                , R.drawable.s1052
                , ViewUtil.getAppString(R.color.color_add_more_shangpin)
                , GoodsitemAddActivity.class
                , TBMES_NUMBER_GOODS_ADD));
        one_huawei_jichuguanli.addTwo(new TubiaoMes("商品管理"
                , "shangpinguanli"
                , R.drawable.s1055
                , ViewUtil.getAppString(R.color.color_add_more_shangpin)
                , GoodsitemListActivity.class
                , TBMES_NUMBER_GOODS_LIST));

        // Carries the derived code 1057 and the icon s1057, and shares the goods colour.
        one_huawei_jichuguanli.addTwo(new TubiaoMes("套餐管理"
                , "shangpintaocanguanli"
                , R.drawable.s1057
                , ViewUtil.getAppString(R.color.color_add_more_shangpin)
                , GoodsPackageManageActivity.class
                , TBMES_NUMBER_GOODS_PACKAGE_MANAGE));

        // The fifth group in ONLIST.
        ONLIST.add(one_huawei_jichuguanli);

        /*工具项目**/
        OneTubiao one_huawei_gongju = new OneTubiao("工具", "gongju", R.drawable.add_more_gongju);
        // The tools group has no colour of its own and borrows the sales, goods, stock and
        // faduanxin colours per entry.
        one_huawei_gongju.addTwo(new TubiaoMes("查农资"
                , "nongzizhuisu"
                , R.drawable.s1072
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , ChaNongZiActivity.class
                , TBMES_NUMBER_CHANONGZI));
        one_huawei_gongju.addTwo(new TubiaoMes("农药台账上报"
                , "nongziaccounts"
                , R.drawable.s1078
                , ViewUtil.getAppString(R.color.color_add_more_shangpin)
                , ReportPreview1Activity.class
                , TBMES_NUMBER_NONGZI_ACCOUNTS));
        one_huawei_gongju.addTwo(new TubiaoMes("生成条码标签"
                , "shengchengtiaomabiaoqian"
                , R.drawable.s1074
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GenerateBarcodeActivity.class
                , TBMES_NUMBER_GENERATE_BARCODE));
        // Opens WebViewActivity with code 1079. The title, key and code are what distinguish this
        // entry.
        one_huawei_gongju.addTwo(new TubiaoMes("一键订货"
                , "niushop"
                , R.drawable.s1079
                , ViewUtil.getAppString(R.color.color_add_more_faduanxin)
                , WebViewActivity.class
                , TBMES_NUMBER_NIU_SHOP));
        // The group is added before its last entry. The list stores a reference to the same
        // object, so changes addTwo makes on the next line are seen through ONLIST as well.
        ONLIST.add(one_huawei_gongju);
        // The video entry exists only in ONLIST; ONLIST_POINT has no counterpart.
        one_huawei_gongju.addTwo(new TubiaoMes("新手视频教程"
                , "shipinjiaocheng"
                , R.drawable.s1061
                , ViewUtil.getAppString(R.color.color_add_more_shipinjiaocheng)
                , UserShuoming.class
                , TBMES_NUMBER_VIDEO));

        // Assigned here, after ONLIST is complete, so both menus are ready by the time
        // initialization ends.
        ONLIST_POINT = new ArrayList<OneTubiao>();

        /*销售一级项目（换行标题）**/
        OneTubiao point_xiaoshou = new OneTubiao("销售", "xiaoshou", R.drawable.add_more_xiaoshou);
        // Titles in this menu contain "\n" to break the label onto two lines. Keys, icons, classes
        // and codes match the ONLIST entries with the same key.
        point_xiaoshou.addTwo(new TubiaoMes("销售\n开单"
                , "kaidan"
                , R.drawable.s1011
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , GoodsOutOrderItemSelectActivity.class
                , TBMES_NUMBER_OUTORDER));
        // The sales group here has the same six entries as in ONLIST but in a different order.
        point_xiaoshou.addTwo(new TubiaoMes("预售"
                , "yushou"
                , R.drawable.s1018
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , PresellListActivity.class
                , TBMES_NUMBER_OUTORDER_PRESELL));
        point_xiaoshou.addTwo(new TubiaoMes("销售\n退货开单"
                , "xiaoshoutuihuo"
                , R.drawable.s1013
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , GoodsoutListActivity.class
                , TBMES_NUMBER_OUTORDER_RETURN));
        point_xiaoshou.addTwo(new TubiaoMes("销售\n明细"
                , "xiaoshouliushui"
                , R.drawable.s1014
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , GoodsoutListActivity.class
                , TBMES_NUMBER_OUTORDER_LIST));
        point_xiaoshou.addTwo(new TubiaoMes("离线\n销售"
                , "lixianxiaoshou"
                , R.drawable.s1017
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , OffLineGoodsoutOrderListActivity.class
                , TBMES_NUMBER_OUTORDER_OFFLINE));
        point_xiaoshou.addTwo(new TubiaoMes("销售\n退货明细"
                , "xiaoshoutuihuoliushui"
                , R.drawable.s1016
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , GoodsoutorderreturnListActivity.class
                , TBMES_NUMBER_OUTORDER_RETURN_LIST));
        // The first group in ONLIST_POINT.
        ONLIST_POINT.add(point_xiaoshou);

        /*进货一级项目（换行标题）**/
        OneTubiao point_jinhuo = new OneTubiao("进货", "jinhuo", R.drawable.add_more_jinhuo);
        // The inbound group holds the same four Activities as in ONLIST.
        point_jinhuo.addTwo(new TubiaoMes("进货\n开单"
                , "jinhuo"
                , R.drawable.s1021
                , ViewUtil.getAppString(R.color.color_add_more_jinhuo)
                , GoodsitemSelectActivity.class
                , TBMES_NUMBER_INORDER));
        point_jinhuo.addTwo(new TubiaoMes("进货\n退货开单"
                , "jinhuotuihuo"
                , R.drawable.s1023
                , ViewUtil.getAppString(R.color.color_add_more_jinhuo)
                , GoodsInOrderReturnActivity.class
                , TBMES_NUMBER_INORDER_LIST));
        point_jinhuo.addTwo(new TubiaoMes("进货\n明细"
                , "jinhuoliushui"
                , R.drawable.s1024
                , ViewUtil.getAppString(R.color.color_add_more_jinhuo)
                , GoodsInListActivity.class
                , TBMES_NUMBER_INORDER_RETURN));
        point_jinhuo.addTwo(new TubiaoMes("进货\n退货明细"
                , "caigoutuihuoliushui"
                , R.drawable.s1026
                , ViewUtil.getAppString(R.color.color_add_more_jinhuo)
                , GoodsInOrderReturnListActivity.class
                , TBMES_NUMBER_INORDER_RETURN_LIST));
        // The second group in ONLIST_POINT.
        ONLIST_POINT.add(point_jinhuo);

        /*库存一级项目（换行标题）**/
        OneTubiao point_kucun = new OneTubiao("库存", "kucun", R.drawable.add_more_kucun);
        // The stock group matches ONLIST entry for entry, in the same order.
        point_kucun.addTwo(new TubiaoMes("库存\n管理"
                , "chakucun"
                , R.drawable.s1031
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GoodsAllStockActivityNew.class
                , TBMES_NUMBER_STOCK));
        point_kucun.addTwo(new TubiaoMes("报损\n开单"
                , "baosun"
                , R.drawable.s1036
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GoodsitemSelectActivity.class
                , TBMES_NUMBER_FRMLOSS));
        point_kucun.addTwo(new TubiaoMes("报损\n明细"
                , "baosunliushui"
                , R.drawable.s1034
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GoodsfrmlossListActivity.class
                , TBMES_NUMBER_STOCK_ADD));
        point_kucun.addTwo(new TubiaoMes("库存\n盘点"
                , "pandian"
                , R.drawable.s1031
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GoodsstocktakeListActivity.class
                , TBMES_NUMBER_STOCK_LIST));
        // The third group in ONLIST_POINT.
        ONLIST_POINT.add(point_kucun);

        /*报表一级项目（换行标题）**/
        OneTubiao point_baobiao = new OneTubiao("报表", "baobiao", R.drawable.add_more_baobiao);
        // The report group matches ONLIST apart from the line breaks.
        point_baobiao.addTwo(new TubiaoMes("经营\n概况"
                , "jingyinggaikuang"
                , R.drawable.s1046
                , ViewUtil.getAppString(R.color.color_add_more_baobiao)
                , ProfileAndProfitActivity.class
                , TBMES_NUMBER_REPORT_BUSINESS));
        point_baobiao.addTwo(new TubiaoMes("业绩\n报表"
                , "yejibaobiao"
                , R.drawable.s1048
                , ViewUtil.getAppString(R.color.color_add_more_baobiao)
                , BusinessReportActivity.class
                , TBMES_NUMBER_REPORT_STATUS));
        // The fourth group in ONLIST_POINT.
        ONLIST_POINT.add(point_baobiao);

        /*其他项目（换行标题）**/
        OneTubiao point_others = new OneTubiao("其他", "others", R.drawable.add_more_others);
        // The colour here comes from color_add_more_faduanxin, while the ONLIST copy uses
        // color_add_more_shangpin, so the two menus tint this entry differently. The title breaks
        // mid-word onto two lines.
        point_others.addTwo(new TubiaoMes("农药台\n账上报"
                , "nongziaccounts"
                , R.drawable.s1078
                , ViewUtil.getAppString(R.color.color_add_more_faduanxin)
                , ReportPreview1Activity.class
                , TBMES_NUMBER_NONGZI_ACCOUNTS));
        point_others.addTwo(new TubiaoMes("生成条\n码标签"
                , "shengchengtiaomabiaoqian"
                , R.drawable.s1074
                , ViewUtil.getAppString(R.color.color_add_more_kucun)
                , GenerateBarcodeActivity.class
                , TBMES_NUMBER_GENERATE_BARCODE));
        // Same key, class and code as the 查农资 entry in the ONLIST tools group.
        point_others.addTwo(new TubiaoMes("查农资"
                , "nongzizhuisu"
                , R.drawable.s1072
                , ViewUtil.getAppString(R.color.color_add_more_xiaoshou)
                , ChaNongZiActivity.class
                , TBMES_NUMBER_CHANONGZI));
        // Same WebViewActivity and code 1079 as in ONLIST.
        point_others.addTwo(new TubiaoMes("一键订货"
                , "niushop"
                , R.drawable.s1079
                , ViewUtil.getAppString(R.color.color_add_more_faduanxin)
                , WebViewActivity.class
                , TBMES_NUMBER_NIU_SHOP));
        // The 其他 group takes the fifth slot, where ONLIST has 基础管理.
        ONLIST_POINT.add(point_others);

        /*基础项目（换行标题）**/
        OneTubiao point_jichuguanli = new OneTubiao("基础管理", "jichuguanli", R.drawable.add_more_jichuguanli);
        // In this menu the three "add" entries come first, then the three list entries, then
        // package management. ONLIST alternates add and list instead.
        point_jichuguanli.addTwo(new TubiaoMes("新增\n商品"
                , "xinzengshangpin"
                , R.drawable.s1052
                , ViewUtil.getAppString(R.color.color_add_more_shangpin)
                , GoodsitemAddActivity.class
                , TBMES_NUMBER_GOODS_ADD));
        point_jichuguanli.addTwo(new TubiaoMes("新增\n客户"
                , "xinzengkehu"
                , R.drawable.s1051
                , ViewUtil.getAppString(R.color.color_add_more_kehu)
                , CustomerAddActivity.class
                , TBMES_NUMBER_CUSTOMER_ADD));
        point_jichuguanli.addTwo(new TubiaoMes("新增\n供应商"
                , "xinzengshangjia"
                , R.drawable.s1053
                , ViewUtil.getAppString(R.color.color_add_more_shangjia)
                , SupplierAddActivity.class
                , TBMES_NUMBER_SUPPLIER_ADD));
        point_jichuguanli.addTwo(new TubiaoMes("商品\n管理"
                , "shangpinguanli"
                , R.drawable.s1055
                , ViewUtil.getAppString(R.color.color_add_more_shangpin)
                , GoodsitemListActivity.class
                , TBMES_NUMBER_GOODS_LIST));
        point_jichuguanli.addTwo(new TubiaoMes("客户\n管理"
                , "kehuguanli"
                , R.drawable.s1054
                , ViewUtil.getAppString(R.color.color_add_more_kehu)
                , CustomerListActivity.class
                , TBMES_NUMBER_CUSTOMER_LIST));
        point_jichuguanli.addTwo(new TubiaoMes("供应商\n管理"
                , "shangjiaguanli"
                , R.drawable.s1056
                , ViewUtil.getAppString(R.color.color_add_more_shangjia)
                , SupplierListActivity.class
                , TBMES_NUMBER_SUPPLIER_LIST));
        // Carries the same derived code 1057 as in ONLIST.
        point_jichuguanli.addTwo(new TubiaoMes("商品套\n餐管理"
                , "shangpintaocanguanli"
                , R.drawable.s1057
                , ViewUtil.getAppString(R.color.color_add_more_shangpin)
                , GoodsPackageManageActivity.class
                , TBMES_NUMBER_GOODS_PACKAGE_MANAGE));
        // This sixth add completes ONLIST_POINT, so both menus end with six groups each.
        ONLIST_POINT.add(point_jichuguanli);

    }

}
