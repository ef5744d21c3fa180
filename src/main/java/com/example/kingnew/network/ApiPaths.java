/*
 * Relative endpoint paths with no leading slash, grouped by server module. Callers such as
 * CorporateSearch pass them as the url of HttpClientHelper calls, so each one resolves under the
 * Retrofit base URL. For example, CORPORATE_SEARCH_NAME_PATH becomes the server URL +
 * "/dian/corporate/aqcSearchByName".
 */
package com.example.kingnew.network;

public class ApiPaths {
    //回收站接口
    public static final String PROPERTY_ALL_PATH = "packproperty/getAllProperty";
    /**
     * Each value is a module segment plus an action segment. HttpApi's single-placeholder methods
     * take the path encoded, which keeps the inner slash intact.
     */
    public static final String PROPERTY_CHILD_PATH = "packproperty/getChildProperty";
    public static final String RECYCLE_ADD_PATH = "recycle/addRecycle";
    public static final String RECYCLE_LIST_PATH = "recycle/recycleList";
    public static final String RECYCLE_DETAIL_PATH = "recycle/recycleDetail";
    public static final String RECYCLE_REVOKE_PATH = "recycle/revokeRecycle";
    public static final String RECYCLE_LAST_GOODS_PATH = "recycle/lastGoodsParams";
    //合作机构接口
    public static final String HANDLE_ORG_STORES_PATH = "handleorg/selectStoreHandles";
    public static final String HANDLE_ORG_ADD_PATH = "handleorg/addHandle";
    //处理单接口
    public static final String HANDLE_CAN_TYPES_PATH = "handle/canHandleTypes";
    /**
     * Values must not begin with "/", or Retrofit would resolve them against the host root and
     * drop the "/dian/" prefix.
     */
    public static final String HANDLE_REVOKE_PATH = "handle/revokeHandleOrder";
    public static final String HANDLE_UPDATE_PATH = "handle/updateHandleOrder";
    public static final String HANDLE_ADD_PATH = "handle/addHandle";
    public static final String HANDLE_ORDER_DETAIL_PATH = "handle/handleOrderDetail";
    public static final String HANDLE_ORDER_LIST_PATH = "handle/handleOrderList";
    //身份认证
    public static final String ID_CARD_PARAMS_PATH = "idcardscan/getIdCardScanOrderParams";
    public static final String ID_CARD_ADD_PATH = "idcardscan/addIdCardScanOrder";
    public static final String ID_CARD_ADD_WALLET_PATH = "idcardscan/addIdCardScanOrderByWallet";
    public static final String ID_CARD_BD_SCAN_PATH = "idcardscan/bdIdCardScan";
    public static final String ID_CARD_ADD_HISTORY_PATH = "idcardscan/addHistory";
    public static final String ID_CARD_UNUSED_TIMES_PATH = "idcardscan/unusedTimes";//未使用实名认证次数
    public static final String ID_CARD_BD_HISTORY_PATH = "idcardscan/bdIdCardScanHistory";//历史身份证扫描订单
    /**
     * CorporateSearch posts a one-key JSON body to this path with "keyword", and to the next path
     * with "pid".
     */
    public static final String CORPORATE_SEARCH_NAME_PATH = "corporate/aqcSearchByName";//通过公司名称搜索
    public static final String CORPORATE_SEARCH_PID_PATH = "corporate/aqcSearchByPid";//通过pid搜索公司
}
