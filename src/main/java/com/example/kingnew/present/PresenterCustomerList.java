package com.example.kingnew.present;

import com.example.kingnew.view.CustomerListView;
import com.example.kingnew.javabean.CustomerListBean;

/**
 * Every customer query here reports to one CustomerListView.
 */
public interface PresenterCustomerList extends Presenter<CustomerListView> {

    void onAddNewScatteredCustomer();

    void onGetCustomerList();

    void onModifyStatus(CustomerListBean mData, int i);

    /**
     * Lists the current store; the eight-argument form names another store.
     */
    void onGetCustomerListByPage(String searchCondition, int only_member_customer, int intent_customer, String customer_name, int asc_order, int page_size);

   //获取所有客户，包括客户详情也包括门店里面对应的散客
   void onGetCustomerAllList(long servertime, String customerid);

    /**
     * 新版的客户列表查询参数
     * @param searchCondition
     * @param only_member_customer
     * @param intent_customer
     * @param customer_name
     * @param ascOrder
     * @param pageSize
     * @param fromGroupId
     * @param fromStoreId
     */
    void onGetCustomerListByPage(String searchCondition, int only_member_customer, int intent_customer, String customer_name, int ascOrder, int pageSize, long fromGroupId, String fromStoreId);
}
