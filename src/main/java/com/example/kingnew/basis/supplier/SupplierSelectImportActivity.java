/*
 * Lets the user pick suppliers from a source store and group and copy them into the current store.
 * onCreate binds the views, reads the source groupId and storeId from the intent, sets up the list
 * and pull-to-refresh, then loads the suppliers. loadSuppliers keeps a shared start offset, and
 * handleSupplierResponse reads it to choose between replacing the list, appending to it, showing
 * the empty image or marking the end. Row taps come back through onSupplierSelected, which toggles
 * the adapter's selection and syncs the select-all label and import button. The import button
 * posts the selected ids, and a 200 code returns RESULT_OK and closes the screen.
 */
package com.example.kingnew.basis.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.SupplierListBean;
import com.example.kingnew.myadapter.SupplierImportAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * 选取供应商导入Activity
 */
public class SupplierSelectImportActivity extends BaseActivity implements View.OnClickListener,SupplierImportAdapter.OnSupplierSelectedListener {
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

    /**
     * Holds the loaded suppliers, the selected ids and the footer state. It is created in
     * initViews, so onClick and the network callbacks rely on initViews having run.
     */
    private SupplierImportAdapter adapter;
    /**
     * Page size sent to the server. It is also used to advance start and to detect the last page,
     * because a page shorter than this ends paging.
     */
    private static final int pageSize = 20000;
    /**
     * Source store id from the "fromStoreId" extra. It is sent as storeId when listing and as
     * fromStoreId when importing.
     */
    private String storeId = "";
    /**
     * Source group id from the "fromGroupId" extra, or 0 when that extra is absent.
     */
    private long groupId;
    /**
     * Offset of the last requested page. It is reset to 0 on refresh, advanced by pageSize before
     * a load-more request and rolled back when that request fails, so start == 0 in
     * handleSupplierResponse means the first page.
     */
    private int start = 0;
    private List<CustomerListBean> customerList;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before setClickListeners, and the extras read before loadSuppliers,
        // because the request sends groupId and storeId. initViews must run before the first load,
        // since the response handler writes into the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_select_import);
        ButterKnife.bind(this);
        setClickListeners();
        readIntentExtras();
        initViews();
        loadSuppliers(true,true);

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
    protected void onDestroy() {
        // Removes this activity from the application's shared activity collection before the
        // framework teardown runs.
        if (DaggerApplication.activities.contains(this)) {
            DaggerApplication.activities.remove(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.select_all_tv:
                // The label text doubles as the select-all state. These two strings must match the
                // ones set in updateSelectionButtons, or the toggle goes the wrong way.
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

            case R.id.import_btn://导入所选供应商
                // Import only proceeds when at least one id is selected; otherwise a toast asks
                // the user to choose a supplier first.
                if (CollectionUtil.isEmpty(adapter.getSelectedIds())){
                    showToast("请先选择供应商");
                }else {
                    importSelectedSuppliers();
                }
                break;
        }
    }

    /**
     * Resyncs both controls after a single row toggle. The import button is enabled while any id
     * is selected, and the label reads 全不选 only when the adapter reports every item selected, so
     * the next tap on it clears all.
     */
    private void updateSelectionButtons() {
        if (adapter.getSelectedIds().size() > 0) {
            //有选择的目标客户
            importBtn.setEnabled(true);
        } else {
            importBtn.setEnabled(false);
        }
        if (adapter.isAllSelected()) {
            selectAllTv.setText("全不选");
        } else {
            selectAllTv.setText("全选");
        }
    }


    /**
     * 初始化组件
     */
    private void setClickListeners() {
        backBtn.setOnClickListener(this);
        selectAllTv.setOnClickListener(this);
        importBtn.setOnClickListener(this);


    }

    /**
     * 接收Extras
     */
    private void readIntentExtras() {
        groupId=getIntent().getLongExtra("fromGroupId",0L);
        // getStringExtra returns null when the extra is missing, and that value replaces the
        // empty-string default.
        storeId=getIntent().getStringExtra("fromStoreId");
    }

    /**
     * view对象实例方法调用
     */
    private void initViews() {
        adapter = new SupplierImportAdapter(this);
        adapter.setOnSupplierSelectedListener((SupplierImportAdapter.OnSupplierSelectedListener) this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the list is scrolled to its top, checked on the
                // RecyclerView rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh reloads from offset 0 without the loading dialog, since the pull
                // header already shows progress.
                loadSuppliers(true, false);
            }
        });

        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // Scrolling near the bottom loads the next page unless the footer says the end was
                // reached or a load is already running. Setting Loading before the request keeps
                // repeated scroll events from issuing duplicate requests.
                if (adapter.getFooterState(context) == FooterView.FooterState.TheEnd) {
                    return;
                }
                if (adapter.getFooterState(context) == FooterView.FooterState.Loading) {
                    return;
                }
                adapter.setFooterState(context, FooterView.FooterState.Loading);
                loadSuppliers(false, false);

            }
        });

    }

    /**
     * Requests one page of the source group's and store's suppliers for the current company, with
     * an empty keyword and status 1. isRefresh chooses the offset: with pageSize 20000, a refresh
     * sends start 0 and the next load-more sends 20000. If that load-more fails, start drops back
     * to 0, so the next attempt asks for the same page. showDialog only controls the loading
     * dialog.
     */
    private void loadSuppliers(final boolean isRefresh,boolean showDialog) {
        try {
            if (isRefresh) {
                start = 0;
            } else {
                start += pageSize;
            }
            if (showDialog) {
                showLoading();
            }
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("companyId", AppState.companyId);
            param.put("groupId", groupId);
            param.put("storeId", storeId);
            param.put("keyword", "");
            param.put("status", 1);
            param.put("showAdvance", 0);
            param.put("showPayable", 0);
            param.put("start", start);
            param.put("pageSize", pageSize);
            NetRequest.requestCommonLongTimeout("user", "get-store-suppliers-with-search-page", param, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String responseResult) {
                    try {
                        // A server-reported error arrives as a ServerException. Its message is
                        // toasted after the same offset rollback and footer reset that onError
                        // does.
                        ServerException.checkResponse(responseResult, context);
                        handleSupplierResponse(responseResult);
                    } catch (ServerException e) {
                        finishRefresh();
                        if (!isRefresh) {
                            start -= pageSize;
                            adapter.setFooterState(context, FooterView.FooterState.Normal);
                        }
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        finishRefresh();
                        // A JSON failure is routed through this listener's onError with the
                        // default message, so the offset rollback and footer reset still apply.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String responseResult) {
                    finishRefresh();
                    if (!isRefresh) {
                        start -= pageSize;
                        adapter.setFooterState(context, FooterView.FooterState.Normal);
                    }
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(responseResult, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理供应商列表响应
     */
    private void handleSupplierResponse(String responseResult) {
        try {
            SupplierListBean supplierListBean = JsonUtil.fromJson3(responseResult, SupplierListBean.class);
            if (supplierListBean != null) {
                List<SupplierListBean.SupplierItemBean> list = supplierListBean.getJsonArray();
                if (CollectionUtil.isEmpty(list)) {
                    if (start == 0) {
                        //第一页也无数据
                        showEmptyState(true);
                    } else {
                        //没有更多数据
                        adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                    }
                } else {
                    if (start == 0) {
                        showEmptyState(false);
                        adapter.replaceAll(list);
                    } else {
                        adapter.addAll(list);
                    }
                    if (list.size() < pageSize) {
                        //没有更多数据了
                        adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                    } else {
                        //有更多数据
                        adapter.setFooterState(context, FooterView.FooterState.Normal);
                    }
                }
            } else {
                // A null parse result leaves the list as it is and only resets the footer to
                // Normal.
                adapter.setFooterState(context, FooterView.FooterState.Normal);
            }

        } catch (Exception e) {
            // Parse or adapter errors reset the footer to Normal and show the default message.
            e.printStackTrace();
            adapter.setFooterState(context, FooterView.FooterState.Normal);
            ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
        } finally {
            finishRefresh();
        }
    }

    /**
     * 导入所选供应商
     */
    private void importSelectedSuppliers(){
        showLoading();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("fromStoreId", storeId);
        param.put("toStoreId", AppState.storeId);
        param.put("selectIdList", adapter.getSelectedIds());
        NetRequest.requestCommonLongTimeout("user", "batch-import-suppliers", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseResult) {
                try {
                    // checkResponse runs before the dialog is hidden, so its ServerException
                    // branch hides the dialog separately.
                    ServerException.checkResponse(responseResult, context);
                    hideLoading();
                    JSONObject jsonObject = new JSONObject(responseResult);
                    if ("200".equals(jsonObject.optString("code"))) {
                        showToast("导入成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                            showToast(jsonObject.optString("message"));
                            return;
                        }
                        showToast("供应商导入失败");
                    }
                } catch (ServerException e) {
                    hideLoading();
                    showToast(e.getMessage());
                } catch (Exception e) {
                    hideLoading();
                    // Other exceptions, JSON parse errors included, reuse onError, which passes
                    // the fixed failure text to ErrorMessages as the default.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String responseResult) {
                hideLoading();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(responseResult, context, "供应商导入失败"));

            }
        });
    }

    /**
     * Ends both progress indicators together, since a load may have been started with the dialog
     * or by the pull header. Every response path of loadSuppliers reaches this method.
     */
    private void finishRefresh() {
        hideLoading();
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onSupplierSelected(SupplierListBean.SupplierItemBean supplierItemBean) {
        // Selection is keyed by the supplier id as a string, so tapping the same supplier twice
        // deselects it.
        adapter.toggleSelected(String.valueOf(supplierItemBean.getSupplierId()));
        updateSelectionButtons();
    }
    /**
     * 是否展示空白页
     */
    private void showEmptyState(boolean isShow) {
        if (isShow) {
            noDataIv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            noDataIv.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
