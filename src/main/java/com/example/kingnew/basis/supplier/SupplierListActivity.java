/*
 * Fetches all of a store's suppliers matching the search text in one request. It reloads on each
 * text change, on resume, and after an enable or disable. It runs in three modes set by launch
 * extras: management, choosing a supplier to return to a goods-in return, or choosing one to open
 * goods-in ordering. The two choosing modes share one path in `chooseSupplier`, which either
 * returns a result or forwards the incoming extras to `GoodsInorderActivity` and finishes the
 * tracked activities. In management mode, row taps open detail, contacts and accounting screens,
 * and the swipe menu toggles enabled status.
 */
package com.example.kingnew.basis.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsin.order.GoodsInorderActivity;
import com.example.kingnew.javabean.SupplierListBean;
import com.example.kingnew.myadapter.SupplierListAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.store.MyStoreSelectActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

import sytenor.watcher.SimpleTextWatcher;

/**
 * 供应商列表。无选择参数时为供应商管理；comefromgoodsinreturn 时点选供应商返回 storeUserName、supplierId、
 * advanceAccount、payableAccount；comefromgoodsinorder（进货开单）时点选后带着已选商品进入 GoodsInorderActivity。
 */
public class SupplierListActivity extends BaseActivity implements SupplierListAdapter.SupplierActionListener {

    /**
     * This is the only request code handled in `onActivityResult`. Returning from the import page
     * is covered by the reload in `onResume`.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_IMPORT = 2;

    private boolean returnSupplier;
    private boolean toGoodsInOrder;
    private EditText searchEt;
    private View noDataTv;
    private SupplierListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_list);
        returnSupplier = getIntent().getBooleanExtra("comefromgoodsinreturn", false);
        toGoodsInOrder = getIntent().getBooleanExtra("comefromgoodsinorder", false);
        // In either choosing mode, only enabled suppliers are listed, the title changes, and the
        // import entry is hidden.
        boolean selectMode = returnSupplier || toGoodsInOrder;
        searchEt = (EditText) findViewById(R.id.search_et);
        noDataTv = findViewById(R.id.no_data_tv);
        RecyclerView supplierRv = (RecyclerView) findViewById(R.id.supplier_rv);
        supplierRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SupplierListAdapter(context, selectMode);
        adapter.setSupplierActionListener(this);
        supplierRv.setAdapter(adapter);
        if (selectMode) {
            ((TextView) findViewById(R.id.title_tv)).setText("选择供应商");
        }
        View importBtn = findViewById(R.id.import_btn);
        // Import shows only in management mode, and only when `showImportBtn` is absent or true.
        importBtn.setVisibility(!selectMode && getIntent().getBooleanExtra("showImportBtn", true) ? View.VISIBLE : View.GONE);
        importBtn.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);
        // Every text change sends a new full request with the current keyword.
        searchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                loadSuppliers();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情、记账、新增等页面回来时余额和状态可能已变
        loadSuppliers();
    }

    private void loadSuppliers() {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppState.companyId);
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        params.put("keyword", searchEt.getText().toString().trim());
        // 1 只列启用的供应商，0 包含已停用的
        params.put("status", returnSupplier || toGoodsInOrder ? 1 : 0);
        params.put("showAdvance", 1);
        params.put("showPayable", 1);
        // Start 0 with a page size of 20000 fetches the matches in a single page.
        params.put("start", 0);
        params.put("pageSize", 20000);
        NetRequest.requestCommonLongTimeout("user", "get-store-suppliers-with-search-page", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    SupplierListBean bean = JsonUtil.fromJson3(response, SupplierListBean.class);
                    // A null bean or array becomes an empty list, so the no-data view shows.
                    adapter.replaceAll(bean != null && bean.getJsonArray() != null ? bean.getJsonArray() : new ArrayList<SupplierListBean.SupplierItemBean>());
                    noDataTv.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                showToast(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.add_btn:
                Intent addIntent = new Intent(context, SupplierAddActivity.class);
                addIntent.putExtra("comeFromList", true);
                // The add page is told whether it was opened to pick a supplier, so it can return
                // the new supplier as a result.
                addIntent.putExtra("comefromgoodsinorder", returnSupplier || toGoodsInOrder);
                startActivityForResult(addIntent, REQUEST_ADD);
                break;
            case R.id.import_btn:
                openImport();
                break;
        }
    }

    /**
     * The checks run in order: experience account, then store owner, then VIP status. The first
     * that fails shows its message or dialog and stops.
     */
    private void openImport() {
        if (ViewUtil.isExperienceAccount()) {
            showToast("当前为体验账号，该板块仅限正式账号使用");
            return;
        }
        if (!AppState.storeOwner) {
            showToast("没有权限，请联系店主");
            return;
        }
        if (AppState.vipLevel != VipHelper.OPEN) {
            new VipHelper(context).showVipStatusDialog();
            return;
        }
        Intent intent = new Intent(context, MyStoreSelectActivity.class);
        intent.putExtra("isSelectSupplierImported", true);
        startActivityForResult(intent, REQUEST_IMPORT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择模式下新增的供应商直接作为选中结果（新供应商没有预付款和应付款）
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null && data.hasExtra("supplierId")) {
            // Any other request or result, such as the import page returning, is ignored here.
            chooseSupplier(data.getStringExtra("storeUserName"), data.getStringExtra("supplierId"), 0, 0);
        }
    }

    private void chooseSupplier(String supplierName, String supplierId, double advanceAccount, double payableAccount) {
        // For goods-in ordering, the incoming intent is copied so its extras, such as the chosen
        // goods, reach `GoodsInorderActivity`. For a goods-in return, a blank intent carries only
        // the four supplier values.
        Intent intent = toGoodsInOrder ? new Intent(getIntent()) : new Intent();
        if (toGoodsInOrder) {
            intent.setClass(context, GoodsInorderActivity.class);
        }
        intent.putExtra("storeUserName", supplierName);
        intent.putExtra("supplierId", supplierId);
        intent.putExtra("advanceAccount", advanceAccount);
        intent.putExtra("payableAccount", payableAccount);
        if (toGoodsInOrder) {
            startActivity(intent);
            // 进货开单打开后，下面的选商品页面一并关闭
            for (Activity activity : DaggerApplication.activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            DaggerApplication.activities = new HashSet<>();
        } else {
            setResult(RESULT_OK, intent);
        }
        // This activity closes in both modes, after either starting the order screen or setting
        // the result.
        finish();
    }

    @Override
    public void onItemClick(SupplierListBean.SupplierItemBean item) {
        if (returnSupplier || toGoodsInOrder) {
            // The id is turned into a String to match the String id that the add result delivers
            // through `chooseSupplier`.
            chooseSupplier(item.getSupplierName(), String.valueOf(item.getSupplierId()), item.getAdvanceAccount(), item.getPayableAccount());
        } else {
            Intent intent = new Intent(context, SupplierMessageActivity.class);
            intent.putExtra("supplierId", item.getSupplierId());
            startActivity(intent);
        }
    }

    @Override
    public void onContactsClick(SupplierListBean.SupplierItemBean item, int position) {
        Intent intent = new Intent(context, SupplierContactsActivity.class);
        intent.putExtra("supplierId", item.getSupplierId());
        startActivity(intent);
    }

    @Override
    public void onEnableClick(SupplierListAdapter.MyViewHolder viewHolder, SupplierListBean.SupplierItemBean item, int position) {
        // The swipe menu closes first, even when the permission check below refuses.
        viewHolder.swipeMenuLayout.closeMenu();
        // A status of 1 becomes 0; any other value becomes 1. For example, 0 becomes 1 and 1
        // becomes 0.
        final int newStatus = item.getStatus() == 1 ? 0 : 1;
        // Only disabling needs the store owner; anyone may enable.
        if (newStatus == 0 && !AppState.storeOwner) {
            showToast("没有权限，请联系店主");
            return;
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);
        params.put("storeId", AppState.storeId);
        params.put("operandId", item.getSupplierId());
        params.put("status", newStatus);
        NetRequest.requestCommon("user", "update-customer-supplier-status", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    showToast(newStatus == 1 ? "已启用" : "已停用");
                    // The list is reloaded so the row shows its new status.
                    loadSuppliers();
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "操作失败"));
            }
        });
    }

    @Override
    public void onAccountingClick(SupplierListBean.SupplierItemBean item, int position) {
        // The balances shown in the row are passed on, so the accounting page starts from the
        // values fetched in the last load.
        Intent intent = new Intent(context, SupplierAccountingActivity.class);
        intent.putExtra("supplierId", item.getSupplierId());
        intent.putExtra("supplierName", item.getSupplierName());
        intent.putExtra("advanceAccount", item.getAdvanceAccount());
        intent.putExtra("payableAccount", item.getPayableAccount());
        startActivity(intent);
    }
}
