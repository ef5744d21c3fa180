/*
 * Gathers the string keys that name the app's messages, each held in a public static field so any
 * class can read the same text by name. The fields are not final, so the value read at run time is
 * whichever was last assigned. A key only works if its sender and receiver use exactly the same
 * text.
 */
package com.example.kingnew.model;

/**
 * 封装消息变量
 */
public class MessageCollectUtil {

    public static String STORE_EXCHANGE = "storeExchange";

    public static String CHECK_PROMPT_ACTIVITY_FINISH = "checkPromptFinished";
    public static String UPDATE_ACTIVITY_FINISH = "updateFinished";
    public static String HUODONG_ACTIVITY_FINISH = "huodongActivityFinished";
    public static String UPDATE_WECHAT_PAY_RESULT = "updateWeChatPayResult";
    public static String UPDATE_GOODSIN_LIST = "goodsInListUpdate";
    public static String UPDATE_GOODSIN_RETURN_LIST = "goodsInReturnListUpdate";
    public static String UPDATE_GOODSOUT_LIST = "goodsOutListUpdate";
    public static String UPDATE_GOODSOUT_RETURN_LIST = "goodsOutReturnListUpdate";
    public static String UPDATE_CUSTOMER_LIST = "updateCustomerList";
    //商品组合刷新更新
    public static String GOODS_PACKAGE_UPDATE = "goodsPackageUpdate";
    public static String GOODS_PACKAGE_DELETE = "goodsPackageDelete";
    //刷新商品库存调拨列表
    public static String UPDATE_GOODS_STOCK_TRANSFER_LIST = "goodsStockTransferUpdate";

    public static String UPDATE_GOODS_FRMLOSS_LIST = "updateGoodsFrmLossList";
    //头像变更
    public static String UPDATE_TOUXIANG_MESSAGE = "touxiang change";
    public static String LOCATION_BAIDU_SUCCESS = "locationSuccess";
    public static String PRE_SELL_UPDATE = "presellUpdate";
    public static String UPDATE_MSG_UNREAD_STATUS = "updateMsgUnreadStatus";
}
