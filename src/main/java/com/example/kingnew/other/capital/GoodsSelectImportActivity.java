/*
 * Lists the goods of another store (fromGroupId), lets the user pick some, and copies them into
 * the current group. After a successful copy, it syncs the local goods cache and finishes with
 * RESULT_OK whether or not the sync succeeds. Selection lives in GoodsImportAdapter and is keyed
 * by item id. The select-all label doubles as the toggle's state.
 */
package com.example.kingnew.other.capital;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.myadapter.GoodsImportAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.json.JSONException;

/**
 * 从我的另一家门店（fromGroupId）选商品导入本店，导入后同步本地商品并返回 RESULT_OK。
 */
public class GoodsSelectImportActivity extends BaseActivity implements GoodsImportAdapter.OnGoodsSelectedListener {

    private long fromGroupId;
    private GoodsImportAdapter adapter;
    private TextView selectAllTv;
    private View importBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_select_import);
        // Without the extra, the source group id is 0.
        fromGroupId = getIntent().getLongExtra("fromGroupId", 0L);
        selectAllTv = (TextView) findViewById(R.id.select_all_tv);
        importBtn = findViewById(R.id.import_btn);
        RecyclerView goodsRv = (RecyclerView) findViewById(R.id.goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GoodsImportAdapter(context);
        adapter.setOnGoodsSelectedListener(this);
        goodsRv.setAdapter(adapter);
        // This screen uses back_btn, not the id_btnback used elsewhere.
        findViewById(R.id.back_btn).setOnClickListener(this);
        selectAllTv.setOnClickListener(this);
        importBtn.setOnClickListener(this);
        loadGoods();
    }

    private void loadGoods() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", fromGroupId);
        params.put("start", 0);
        params.put("status", 2);
        // The page size is Integer.MAX_VALUE, so every matching item comes back in one page
        // starting at 0.
        params.put("pageSize", Integer.MAX_VALUE);
        // The long-timeout variant is used because the full item list can be large.
        NetRequest.requestCommonLongTimeout("goodsitem", "get-all-items-with-page", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    List<GoodsItemBean> goods = JsonUtil.fromJson2(response, new TypeToken<List<GoodsItemBean>>() {
                    }.getType());
                    // A null parse result becomes an empty list, so the no-data image shows.
                    adapter.replaceAll(goods != null ? goods : new ArrayList<GoodsItemBean>());
                    findViewById(R.id.no_data_iv).setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    @Override
    public void onGoodsSelected(GoodsItemBean bean) {
        // Selection is toggled by item id, not by row position.
        adapter.toggleSelection(bean.getItemId());
        // The label reads "全不选" only when every item is selected; otherwise it reads "全选".
        selectAllTv.setText(adapter.isAllSelected() ? "全不选" : "全选");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.select_all_tv:
                // The current label decides the action: "全选" selects all and flips the label to
                // "全不选", and the reverse clears the selection.
                boolean selectAll = "全选".equals(selectAllTv.getText().toString());
                adapter.selectAll(selectAll);
                selectAllTv.setText(selectAll ? "全不选" : "全选");
                break;
            case R.id.import_btn:
                // Import needs at least one selected id; with none, only a toast is shown.
                if (adapter.getSelectedIds().isEmpty()) {
                    showToast("请先选择商品");
                } else {
                    importGoods();
                }
                break;
        }
    }

    private void importGoods() {
        showLoading();
        // The button stays disabled while the copy runs. Every failure path enables it again;
        // success finishes the screen instead.
        importBtn.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("fromGroupId", fromGroupId);
        params.put("toGroupId", AppState.groupId);
        // The selected ids are sent as a list, with the source and target group ids.
        params.put("itemIds", adapter.getSelectedIds());
        NetRequest.requestCommonLongTimeout("goodsitem", "copy-store-items", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // The loading indicator stays up after the copy succeeds and is hidden only once
                // the cache sync ends.
                try {
                    ServerException.checkResponse(response, context);
                    showToast("导入成功");
                    // 导入的商品进入本地商品缓存后再返回
                    GoodsItemHelper.syncGoodsItems(context, AppState.storeId, AppState.groupId, AppState.userId, new GoodsItemHelper.SyncCallback() {
                        @Override
                        public void onComplete() {
                            hideLoading();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(String result) {
                            hideLoading();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (ServerException e) {
                    hideLoading();
                    importBtn.setEnabled(true);
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    // onError hides the loading indicator and enables the button again, so the
                    // user can retry.
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                importBtn.setEnabled(true);
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "商品导入失败"));
            }
        });
    }
}
