/*
 * Lets the user pick customers from a list filtered by the group and store ids in the intent, and
 * import the picked ones. Pages arrive through the presenter, which calls back showCustomerPage or
 * showError. pageOffset is the shared cursor: loadCustomers moves it, showCustomerPage reads it to
 * choose replace or append, and showError rolls it back. Selection lives in the adapter, and the
 * click handlers keep the import button and select-all label in line with it. Import posts the
 * selected ids with the session ids, reloads customer config and then finishes with RESULT_OK.
 */
package com.example.kingnew.basis.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.presenter.CustomerListPresenterImpl;
import com.example.kingnew.view.CustomerListView;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.myadapter.CustomerSelectAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class CustomerSelectImportActivity extends BaseActivity implements View.OnClickListener, CustomerListView, CustomerSelectAdapter.OnCustomerSelectListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.select_all_tv)
    TextView selectAllTv;
    @Bind(R.id.list_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.customer_list_area)
    FrameLayout customerListArea;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.import_btn)
    Button importBtn;
    private PresenterCustomerList presenter;
    private CustomerSelectAdapter adapter;
    private List<CustomerListBean> customerList;
    private long fromGroupId;
    private String fromStoreId = "";
    /**
     * A page shorter than this marks the end, e.g. 137 rows sets the footer to TheEnd.
     */
    private static final int PAGE_SIZE = 20000;
    /**
     * Offset of the most recently requested page.
     */
    private int pageOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_select_import);
        ButterKnife.bind(this);
        // Order matters: views are bound first, initData creates the presenter that loadCustomers
        // needs, and the adapter must exist before the first page arrives.
        setClickListeners();
        initData();
        initRecyclerView();
        loadCustomers(true, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        // Drops this activity from the application-wide activity list, if it is there, before the
        // base teardown.
        if (DaggerApplication.activities.contains(this))
            DaggerApplication.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //  导入客户
            case R.id.import_btn:
                // Import is blocked while nothing is selected, even if the button was left
                // enabled.
                if (CollectionUtil.isEmpty(adapter.getSelectedIds())) {
                    showToast("请先选择客户");
                    return;
                }
                importSelectedCustomers();
                break;
            // 返回按钮
            case R.id.back_btn:
                finish();
                break;
            //  全选/ 反选
            case R.id.select_all_tv:
                // The label text is the select-all state: "全选" means not all are selected yet, so
                // tapping selects all and flips the label to "全不选".
                if (selectAllTv.getText().toString().equals("全选")) {
                    selectAllTv.setText("全不选");
                    adapter.setAllSelected(true);
                    importBtn.setEnabled(true);
                } else {
                    adapter.setAllSelected(false);
                    selectAllTv.setText("全选");
                    importBtn.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onItemClick(CustomerListBean bean) {
        // Customers are toggled by their id as a string, the same form sent as selectUsers on
        // import.
        adapter.toggleSelected(String.valueOf(bean.getCustomerId()));
        updateSelectionButtons();
    }

    @Override
    public void onSelectionChanged(boolean selected) {

    }

    /**
     * Both controls are recomputed from the adapter after each toggle, so a manual pick of every
     * row also switches the label to "全不选".
     */
    private void updateSelectionButtons() {
        // 检查 “导入” 按钮是否可用
        if (adapter.getSelectedIds().size() > 0) {
            importBtn.setEnabled(true);
        } else {
            importBtn.setEnabled(false);
        }
        // 检查 “全选/反选” 按钮文字
        if (adapter.isAllSelected())
            selectAllTv.setText("全不选");
        else
            selectAllTv.setText("全选");
    }

    // 初始化组件
    private void setClickListeners() {
        backBtn.setOnClickListener(this);
        selectAllTv.setOnClickListener(this);
        importBtn.setOnClickListener(this);
    }

    private void initData() {
        // 初始化 presenter
        presenter = new CustomerListPresenterImpl(context);
        presenter.setView(this);
        // A missing group extra becomes 0; a missing store extra makes getStringExtra return null,
        // which replaces the "" default.
        fromGroupId = getIntent().getLongExtra("fromGroupId", 0);
        fromStoreId = getIntent().getStringExtra("fromStoreId");
    }

    private void initRecyclerView() {
        adapter = new CustomerSelectAdapter(this);
        adapter.setOnItemViewClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        // Content checks use the RecyclerView, so a pull starts a refresh only when the list is
        // scrolled to its top.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from offset 0 without the progress dialog, since the header
                // already shows progress.
                loadCustomers(true, false);
            }
        });
        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // No request while the last page has already arrived or one is still running.
                FooterView.FooterState state = adapter.getFooterState(context);
                if (state == FooterView.FooterState.TheEnd)
                    return;
                if (state == FooterView.FooterState.Loading) {
                    return;
                }
                // Setting Loading before the request makes later scroll events hit the guard above
                // until a result resets the footer.
                adapter.setFooterState(context, FooterView.FooterState.Loading);
                loadCustomers(false, false);
            }
        });
    }

    /**
     * 加载客户
     */
    private void loadCustomers(boolean toBegin, boolean showProgress) {
        // e.g. the first load sets offset 0, then each load-more adds 20000: 20000, 40000, and so
        // on.
        if (toBegin)
            pageOffset = 0;
        else
            pageOffset += PAGE_SIZE;
        if (showProgress)
            showLoading();
        // The reply comes back through showCustomerPage or showError.
        presenter.onGetCustomerListByPage("", 1, 0, "", pageOffset, PAGE_SIZE, fromGroupId, fromStoreId);
    }

    /**
     * 导入选择的客户
     */
    private void importSelectedCustomers() {
        showLoading();
        // The request carries the current session's company, user, app and store ids.
        Map<String, Object> s = new HashMap<>();
        s.put("companyId", AppState.companyId);
        s.put("userId", AppState.userId);
        s.put("appId", AppState.appId);
        s.put("storeId", AppState.storeId);
        // The adapter's set of selected customer ids is sent as selectUsers.
        s.put("selectUsers", adapter.getSelectedIds());
        NetRequest.requestCommonLongTimeout("user", "batch-import-customers", s, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String tag) {
                try {
                    // checkResponse throws ServerException for a server-side error; its message is
                    // shown as it is, in the first catch below.
                    ServerException.checkResponse(tag, context);
                    JSONObject jo = new JSONObject(tag);
                    String result = jo.optString("result");
                    if ("SUCCESS".equals(result)) {
                        // Both config callbacks report success and finish, so a config reload
                        // failure does not undo the import and the caller still gets RESULT_OK.
                        CustomerConfigLoader.load(context, new CustomerConfigLoader.ConfigCallback() {
                            @Override
                            public void onConfigLoaded() {
                                showToast(" 导入成功");
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onConfigError(String message) {
                                showToast(" 导入成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        // This calls the listener's own onError, which hides the progress dialog
                        // and shows the default import-failure text.
                        onError("客户导入失败");
                    }
                } catch (ServerException e) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (Exception e1) {
                    hideLoading();
                    // Other failures, such as a reply that is not valid JSON, go through the same
                    // onError with the exception message.
                    onError(e1.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                String msg = ErrorMessages.getErrorMessageOrDefault(error, context, "客户导入失败");
                ErrorMessages.showToastOnContext(context, msg);
            }
        });
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showWarning(String message) {
    }

    /**
     * Ends both the progress dialog and the pull-to-refresh animation, whichever of the two was
     * started.
     */
    private void finishRefresh() {
        hideLoading();
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void showCustomerPage(boolean hidden, long totalCount, double totalAmount, double totalArrear, List<CustomerListBean> customerListBeanList) {
        finishRefresh();
        if (customerListBeanList != null) {
            // Offset 0 means a first load or a refresh, so the list is replaced and not appended.
            if (pageOffset == 0) {
                if (customerListBeanList.size() != 0) {
                    // 去掉零散客户
                    Iterator<CustomerListBean> iterator = customerListBeanList.iterator();
                    while (iterator.hasNext()) {
                        CustomerListBean c = iterator.next();
                        // Only the first entry named "零散客户" is removed, because of the break; null
                        // entries are skipped.
                        if (c != null && "零散客户".equals(c.getCustomerName())) {
                            iterator.remove();
                            break;
                        }
                    }
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }
                adapter.replaceAll(customerListBeanList);
                // customerList keeps the same list object the adapter was given, which later pages
                // append to.
                customerList = customerListBeanList;
            } else {
                // Later pages are appended to both the adapter and customerList.
                adapter.addAll(customerListBeanList);
                customerList.addAll(customerListBeanList);
            }

            // e.g. a full page of 20000 rows leaves the footer Normal so scrolling can ask for
            // more; 19999 rows ends paging.
            if (customerListBeanList.size() < PAGE_SIZE) {
                adapter.setFooterState(context, FooterView.FooterState.TheEnd);
            } else {
                adapter.setFooterState(context, FooterView.FooterState.Normal);
            }
        } else {
            // A null page ends paging; the empty view is shown only if it was the first page.
            adapter.setFooterState(context, FooterView.FooterState.TheEnd);
            customerList = new ArrayList<>();
            showEmptyView(pageOffset == 0);
        }

    }

    @Override
    public void showError(String error) {
        finishRefresh();
        // A failed load-more returns to the previous offset, e.g. 20000 back to 0, so the next
        // load-more asks for 20000 again; a failed first page leaves the offset at 0.
        if (pageOffset > 0) {
            pageOffset -= PAGE_SIZE;
            adapter.setFooterState(context, FooterView.FooterState.Normal);
        }
        ErrorMessages.showToastOnContext(context, error);
    }

    /**
     * INVISIBLE hides a view but keeps its space in the layout, so the area's size does not change
     * when the list and empty image swap.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            noDataIv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            noDataIv.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onModifyStatusResult(CustomerListBean customerListBean, int addIndex, int queueIndex) {

    }

    @Override
    public void showCustomers(List<CustomerListBean> list) {

    }

    @Override
    public void onScatteredAdded(CustomerListBean bean) {

    }

}
