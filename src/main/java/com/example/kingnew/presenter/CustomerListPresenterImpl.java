/*
 * Fetches the store's customers for a CustomerListView: the full list, one filtered page with its
 * totals, creating the walk-in customer, and switching a customer between enabled and stopped.
 * Each method builds a parameter map from AppState ids, posts one "user" request, runs
 * ServerException.checkResponse on the reply and then parses it. Server errors show their own
 * message, and other failures show a fallback for that action. setView must come first, since
 * every reply path calls the view. Both paged overloads go through requestPage and differ only in
 * the group and store ids sent.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.view.CustomerListView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The store's customers: the whole list, filtered pages with totals, the walk-in customer and
 * enabling or stopping a customer.
 */
public class CustomerListPresenterImpl implements PresenterCustomerList {
    private Context context;
    private CustomerListView view;

    public CustomerListPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setView(CustomerListView view) {
        this.view = view;
    }

    @Override
    public void onGetCustomerList() {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        NetRequest.requestCommon("user", "get-store-customers-with-app-new", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // The whole reply is one JSON array of customers, parsed straight into the
                    // list.
                    List<CustomerListBean> list = JsonUtil.fromJson2(json, new TypeToken<List<CustomerListBean>>() {
                    }.getType());
                    view.showCustomers(list);
                } catch (ServerException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取客户列表失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.showError(ErrorMessages.getErrorMessageOrDefault(error, context, "获取客户列表失败"));
            }
        });
    }

    @Override
    public void onGetCustomerListByPage(String searchCondition, int only_member_customer, int intent_customer, String customer_name, int asc_order, int page_size) {
        // The interface's parameters map onto the request by position: only_member_customer
        // becomes status, intent_customer becomes arrears, customer_name becomes address,
        // asc_order becomes start, and page_size becomes pageSize.
        requestPage(searchCondition, only_member_customer, intent_customer, customer_name, asc_order, page_size, AppState.groupId, AppState.storeId);
    }

    /**
     * The importing screen lists the customers of another store, named by its group and store ids.
     */
    @Override
    public void onGetCustomerListByPage(String searchCondition, int only_member_customer, int intent_customer, String customer_name, int ascOrder, int pageSize, long fromGroupId, String fromStoreId) {
        // Only the group and store ids differ from the other overload; companyId is still the
        // current one.
        requestPage(searchCondition, only_member_customer, intent_customer, customer_name, ascOrder, pageSize, fromGroupId, fromStoreId);
    }

    /**
     * status: 2 also lists stopped customers, 1 only enabled ones; arrears: 1 arrears only, -1
     * balance only, 0 all; address: address keyword; start: row offset.
     */
    private void requestPage(String keyword, int status, int arrears, String address, int start, int pageSize, Object groupId, String storeId) {
        // groupId is typed Object so it can take the value from either overload.
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("groupId", groupId);
        params.put("storeId", storeId);
        params.put("keyword", keyword);
        params.put("status", status);
        params.put("arrears", arrears);
        params.put("address", address);
        params.put("start", start);
        params.put("pageSize", pageSize);
        NetRequest.requestCommon("user", "get-store-customers-with-search-page", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // The reply is an object holding the page's rows under "jsonArray" plus
                    // totals. A missing "jsonArray" throws and is reported with the fallback text.
                    JSONObject page = new JSONObject(json);
                    List<CustomerListBean> list = JsonUtil.fromJson2(page.getJSONArray("jsonArray").toString(), new TypeToken<List<CustomerListBean>>() {
                    }.getType());
                    // Missing totals default to false, 0 and 0.0, so a reply without them still
                    // shows the page.
                    view.showCustomerPage(page.optBoolean("hasScattered"), page.optLong("totalCount"),
                            page.optDouble("totalAmount", 0), page.optDouble("totalArrear", 0), list);
                } catch (ServerException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取客户列表失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.showError(ErrorMessages.getErrorMessageOrDefault(error, context, "获取客户列表失败"));
            }
        });
    }

    @Override
    public void onGetCustomerAllList(long servertime, String customerid) {

    }

    /**
     * Adds the store's walk-in customer (零散客户).
     */
    @Override
    public void onAddNewScatteredCustomer() {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("appId", AppState.appId);
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        NetRequest.requestCommon("user", "add-customers-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // The reply is the new customer as a single object, and it is handed to the
                    // view.
                    view.onScatteredAdded(JsonUtil.fromJson3(json, CustomerListBean.class));
                } catch (ServerException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "新增失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                view.showError(ErrorMessages.getErrorMessageOrDefault(error, context, "新增失败"));
            }
        });
    }

    /**
     * Stops an enabled customer and enables a stopped one.
     */
    @Override
    public void onModifyStatus(final CustomerListBean mData, final int i) {
        // Only 1 counts as enabled: 1 becomes 0, and 0 or any other value becomes 1.
        final int newStatus = mData.getStatus() == 1 ? 0 : 1;
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("customerId", mData.getCustomerId());
        params.put("status", newStatus);
        NetRequest.requestCommon("user", "update-customer-status", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ServerException.checkResponse(json, context);
                    // mData itself is not changed here. Once the server accepts, the view receives
                    // it together with the new status and i unchanged.
                    view.onModifyStatusResult(mData, newStatus, i);
                } catch (ServerException e) {
                    view.showError(e.getMessage());
                } catch (Exception e) {
                    view.showError(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "修改失败"));
                }
            }

            @Override
            public void onError(String error) {
                view.showError(ErrorMessages.getErrorMessageOrDefault(error, context, "修改失败"));
            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
