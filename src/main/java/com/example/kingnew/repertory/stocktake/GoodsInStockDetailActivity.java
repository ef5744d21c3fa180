/*
 * Shows one stock item's movement history and current stock total, taken from the AllStockBean
 * passed in the launching intent. loadStockDetails fetches the history in pages of 20 by offset,
 * kept in the shared start field, and updateDetailList fills the list, the footer state and the
 * formatted total. Pull-to-refresh and scroll-to-bottom both lead into loadStockDetails. Tapping a
 * row routes by bill type to a detail screen, fetching stocktake data first for some types, after
 * a permission check that reads AppState.viewOwn, which loadViewOwnPermission sets. When a detail
 * screen returns RESULT_OK, the list reloads from the first page and this screen reports RESULT_OK
 * to its own caller.
 */
package com.example.kingnew.repertory.stocktake;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsin.order.GoodsInmessageActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnMesActivity;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.javabean.GoodsInStockDeatailBean;
import com.example.kingnew.myadapter.GoodsInStockDeatailAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossmesActivity;
import com.example.kingnew.repertory.transfer.StockTransferDetailActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * 商品的库存明细
 */


public class GoodsInStockDetailActivity extends BaseActivity {
    /**
     * Request codes for the detail screens opened from rows; onActivityResult reloads the list for
     * codes 1 to 7 when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_1 = 1; //残损报溢
    private static final int REQUEST_CODE_2 = 2; //入库退单
    private static final int REQUEST_CODE_3 = 3; //入库单
    private static final int REQUEST_CODE_4 = 4; //出库退单
    private static final int REQUEST_CODE_5 = 5; //出库单
    private static final int REQUEST_CODE_6 = 6; //报损报溢
    private static final int REQUEST_CODE_7 = 7; //商品盘点
    private static final int REQUEST_CODE_8 = 8; //调拨单

    private PtrFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private GoodsInStockDeatailAdapter adapter;
    private AllStockBean allStockBean;
    private TextView totalText;
    private TextView nameText;
    private ImageView emptyImage;

    /**
     * Offset of the most recently requested page, where 0 is the first page. Load-more adds
     * pageSize, a refresh resets it to 0, and a failed load-more that is still current rolls it
     * back. Pending replies compare their own offset against it.
     */
    private int start = 0;
    /**
     * Rows per page; a reply with fewer rows than this marks the end of the list.
     */
    private int pageSize = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_stock_detail);
        // Must run before initComponent and loadStockDetails, because the adapter is built with
        // allStockBean and the page request reads its item id.
        readStockBean();
        initComponent();
        showLoading();
        // The viewOwn request and the first page request start together with no ordering between
        // them.
        loadViewOwnPermission();
        loadStockDetails(true);
    }

    private void readStockBean() {
        allStockBean = (AllStockBean) getIntent().getSerializableExtra("allStockBean");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initComponent() {
        emptyImage = (ImageView) findViewById(R.id.goodsstocktakelistwushuju);
        nameText = (TextView) findViewById(R.id.name);
        totalText = (TextView) findViewById(R.id.instock_total);
        recyclerView = (RecyclerView) findViewById(R.id.goods_in_stock_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GoodsInStockDeatailAdapter(allStockBean);
        recyclerView.setAdapter(adapter);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshHeader(this, refreshLayout));
        recyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onLoadMore(View bottomView) {
                super.onLoadMore(bottomView);
                FooterView.FooterState footerState = adapter.getFooterState(context);
                // Skips while a page is in flight or after the last page, so repeated scroll
                // events cannot advance start twice or request past the end.
                if (footerState == FooterView.FooterState.TheEnd || footerState == FooterView.FooterState.Loading) {
                    return;
                }
                // Setting Loading before the request blocks further load-more calls until
                // updateDetailList or restoreLoadMore sets the footer again.
                adapter.setFooterState(context, FooterView.FooterState.Loading);
                loadStockDetails(false);
            }
        });

        adapter.setOnItemClickListener(itemClickListener);
        refreshLayout.setPtrHandler(refreshHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed detail screen leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_1:
            case REQUEST_CODE_2:
            case REQUEST_CODE_3:
            case REQUEST_CODE_4:
            case REQUEST_CODE_5:
            case REQUEST_CODE_6:
            case REQUEST_CODE_7:
                // Passes RESULT_OK on to this screen's caller, then reloads from offset 0 so the
                // rows and the total reflect what the detail screen returned.
                setResult(RESULT_OK, new Intent());
                showLoading();
                loadStockDetails(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back and btnback only finish; any result set earlier in onActivityResult is what the
        // caller receives.
        finish();
    }

    public void btnback(View v) {
        finish();
    }

    /**
     * Used for row types 1 and 3; REQUEST_CODE_5 makes an OK result reload the list.
     */
    private void openGoodsOutOrder(String orderId) {
        Intent intent = new Intent(context, GoodsoutmessageActivity.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, REQUEST_CODE_5);
    }

    private void loadFrmLossDetail(final String frmLossId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("frmLossId", frmLossId);
        NetRequest.requestCommon("goodsfrmloss", "get-goods-frm-loss-detail-by-frmloss-id", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    finishRefresh();
                    ServerException.checkResponse(response, context);
                    Intent intent = new Intent(context, GoodsfrmlossmesActivity.class);
                    intent.putExtra("frmLossId", Long.valueOf(frmLossId));
                    startActivityForResult(intent, REQUEST_CODE_6);
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                finishRefresh();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(message, context));
            }
        });
    }

    /**
     * Fetches the stocktake before opening its screen and hands the raw response text over as the
     * "goodsstocktakemes" extra. A server error shows a toast and stays here, and a JSON error is
     * only printed. Both paths call finishRefresh first to hide the loading indicator.
     */
    private void loadStocktakeDetail(final String stocktakeId) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("stocktakeId", stocktakeId);
        params.put("groupId", AppState.groupId);
        NetRequest.requestCommon("goodsstocktake", "get-goods-stocktake-detail-by-id", params, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String response) {
                finishRefresh();
                try {
                    ServerException.checkResponse(response, context);
                    Intent intent = new Intent(context, GoodsstocktakemesActivity.class);
                    intent.putExtra("goodsstocktakemes", response);
                    startActivityForResult(intent,REQUEST_CODE_7);
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                finishRefresh();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(message, context));
            }
        });
    }

    /**
     * 商品的库存明细
     */
    private void loadStockDetails(boolean isRefresh) {
        // A refresh restarts at offset 0, while load-more advances by one page, e.g. 0, then 20,
        // then 40.
        if (isRefresh) {
            start = 0;
        } else {
            start += pageSize;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", allStockBean.getItemId());
        params.put("start", start);
        params.put("pageSize", pageSize);
        // Captured so the callback can tell whether its page is still the current one after later
        // calls have changed start.
        final int requestStart = start;
        NetRequest.requestCommon("goodsstocktake", "get-single-goods-stocktake-detail-v380", params, new CommonOkhttpReqListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String response) {
                // A reply to a page that a later refresh has replaced is dropped. Every other path
                // ends in finishRefresh: directly here, in the ServerException catch, or through
                // onError for a JSONException.
                if (requestStart != start) {
                    return;
                }
                try {
                    // A ServerException from checkResponse skips updateDetailList, so the list
                    // changes only on an accepted reply.
                    ServerException.checkResponse(response, context);
                    finishRefresh();
                    updateDetailList(response);
                } catch (ServerException e) {
                    finishRefresh();
                    // A failed load-more gives its offset back, so the next scroll asks for the
                    // same page again.
                    restoreLoadMore(requestStart);
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                finishRefresh();
                restoreLoadMore(requestStart);
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(message, context));

            }
        });

    }

    /**
     * Rolls back a failed load-more. For example, if the page at start 40 fails while still
     * current, start returns to 20 and the footer goes back to Normal, so scrolling requests 40
     * again. A failed first page (requestStart 0) needs no rollback, and an outdated request is
     * ignored so it cannot undo a newer offset.
     */
    private void restoreLoadMore(int requestStart) {
        if (requestStart != 0 && requestStart == start) {
            start -= pageSize;
            adapter.setFooterState(context, FooterView.FooterState.Normal);
        }
    }

    /**
     * Maps the bill type of a row to its detail screen. Types 1, 3 and 5 open for everyone when
     * storeOwner is set; otherwise a user with viewOwn 0 may open only own bills.
     * Types 2, 4 and 6 need storeOwner outright.
     */
    private BaseRecyclerAdapter.OnItemPositionClickListener itemClickListener = new BaseRecyclerAdapter.OnItemPositionClickListener() {
        @Override
        public void onItemPositionClick(int position, Object data) {
            // The row data is cast to GoodsInStockDeatailBean, so the adapter must supply rows of
            // that type.
            GoodsInStockDeatailBean deatailBean = (GoodsInStockDeatailBean) data;
            MobclickAgent.onEvent(context, "060501");
            long billId = deatailBean.getBillId();
            switch (deatailBean.getType()) {
                case 1:
                case 3:
                    if(!AppState.storeOwner) {
                        // For a non-owner with viewOwn 0, only bills whose userId equals
                        // AppState.userId open; any other viewOwn value lets them open every bill
                        // of these types.
                        if(AppState.viewOwn == 0 && !AppState.userId.equals(deatailBean.getUserId())) {
                            showToast("您无此权限，请联系店主");
                            return;
                        }
                    }
                    openGoodsOutOrder(billId + "");
                    break;
                case 2:
                case 4:
                    if(!AppState.storeOwner) {
                        showToast("您无此权限，请联系店主");
                        return;
                    }
                    Intent intent3 = new Intent(context, GoodsInmessageActivity.class);
                    intent3.putExtra("goodsInOrderId", billId);
                    startActivityForResult(intent3, REQUEST_CODE_3);
                    break;
                case 5:
                    if(!AppState.storeOwner) {
                        if(AppState.viewOwn == 0 && !AppState.userId.equals(deatailBean.getUserId())) {
                            showToast("您无此权限，请联系店主");
                            return;
                        }
                    }
                    Intent intent4 = new Intent(context, GoodsoutorderreturnmesActivity.class);
                    intent4.putExtra("goodsOutOrderReturnId", "" + billId);
                    startActivityForResult(intent4, REQUEST_CODE_4);
                    break;
                case 6:
                    if(!AppState.storeOwner) {
                        showToast("您无此权限，请联系店主");
                        return;
                    }
                    Intent intent5 = new Intent(context, GoodsInOrderReturnMesActivity.class);
                    intent5.putExtra("goodsInOrderReturnId", "" + billId);
                    startActivityForResult(intent5, REQUEST_CODE_2);
                    break;
                // Types 7, 8, 10 and 11 need the stocktake fetched first; loadStocktakeDetail
                // opens the screen only after a good reply.
                case 7:
                case 8:
                case 10:
                case 11:
                    loadStocktakeDetail(billId+"");
                    break;
                // Type 9 opens the loss screen directly, with the bill id as a Long.
                case 9:
                    Intent intent = new Intent(context, GoodsfrmlossmesActivity.class);
                    intent.putExtra("frmLossId", Long.valueOf(billId));
                    startActivityForResult(intent, REQUEST_CODE_6);
                    break;
                // Types 21 and 22 both open the adjustment screen, keyed by relationId.
                case 21:
                case 22: {   // 残损调整
                    Intent intent2 = new Intent(context, AdjustRepertoryDetailActivity.class);
                    intent2.putExtra("relationId", deatailBean.getBillId());
                    startActivityForResult(intent2, REQUEST_CODE_1);
                }
                break;
                // Transfer bills use REQUEST_CODE_8. Types not listed in this switch do nothing on
                // tap.
                case 30:
                case 31: // 调拨单
                    MobclickAgent.onEvent(context, "060401");
                    Intent intent8 = new Intent(context, StockTransferDetailActivity.class);
                    intent8.putExtra("relationId", deatailBean.getBillId());
                    startActivityForResult(intent8,REQUEST_CODE_8);
                    break;
            }
        }
    };

    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Passes recyclerView rather than content, so a pull starts only when the list itself
            // is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Pull-to-refresh reloads from offset 0, and finishRefresh closes the header when the
            // reply arrives.
            loadStockDetails(true);
        }
    };

    /**
     * Parses one page reply: the repertoryQuantity total and a detailList array. Page 0 replaces
     * the rows or shows the empty image; later pages append, or mark the end when empty. Any
     * exception is only logged, which leaves the previous rows and total on screen.
     */
    private void updateDetailList(String responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            double repertoryQuantity = jsonObject.optDouble("repertoryQuantity");
            String futureState = "";
            // a missing quantity (NaN) is shown with a minus sign as well
            if (!(repertoryQuantity >= 0)) {
                futureState = "-";
            }
            // The sign is kept in futureState and only the magnitude is formatted, so -25 prints
            // as "-" before the formatted 25 in the branches below.
            repertoryQuantity = Math.abs(repertoryQuantity);
            String detailStr = jsonObject.optString("detailList");
            List<GoodsInStockDeatailBean> detailList = JsonUtil.fromJson2(detailStr, new TypeToken<List<GoodsInStockDeatailBean>>() {
            }.getType());

            if (CollectionUtil.isEmpty(detailList)) {
                if (start == 0) {
                    recyclerView.setVisibility(View.INVISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                } else {
                    adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                }
            } else {
                if (start == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.INVISIBLE);
                    adapter.replaceAll(detailList);
                } else {
                    adapter.addAll(detailList);
                }
                // A full page of 20 leaves more to load, while 15 rows means this was the last
                // page.
                if (detailList.size() < pageSize) {
                    adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                } else {
                    adapter.setFooterState(context, FooterView.FooterState.Normal);
                }
            }


            nameText.setText(allStockBean.getName());
            StringBuilder stockString = new StringBuilder();
            // Without a packing quantity or an accessory unit, the bare number is shown with no
            // unit.
            if (GoodsItemHelper.isEitherEmpty(allStockBean.getPackingQuantity(), allStockBean.getAccessoryUnit())) {
                stockString.append(futureState + NumberFormatUtil.formatQuantity(repertoryQuantity));
            } else {
                // Without a bulk unit, the total is shown in the primary unit only.
                if (TextUtils.isEmpty(allStockBean.getBulkUnit())) {
                    stockString.append(futureState + NumberFormatUtil.formatQuantity(repertoryQuantity)).append(" ").append(allStockBean.getPrimaryUnit());
                } else {
                    // the bulk size is used as a whole number
                    double bulkQuantity = (long) NumberFormatUtil.toDouble(allStockBean.getBulkQuantity());
                    // Splits the total into whole bulk units and a remainder. With quantity 25 and
                    // bulk size 12, primaryUnitNum is 2 and remain is 1, giving "2 <bulk unit> 1
                    // <primary unit>". Quantity 5 gives 0 bulk units and falls back to "5 <primary
                    // unit>".
                    long primaryUnitNum = (long) (repertoryQuantity / bulkQuantity);
                    if (primaryUnitNum == 0) {
                        stockString.append(futureState + NumberFormatUtil.formatQuantity(repertoryQuantity)).append(" ").append(allStockBean.getPrimaryUnit());
                    } else {
                        stockString.append(futureState + " ").append(primaryUnitNum).append(" ").append(allStockBean.getBulkUnit());
                        double remain = repertoryQuantity % bulkQuantity;
                        // A remainder of 0 drops the primary-unit part, e.g. 24 with bulk size 12
                        // shows only "2 <bulk unit>".
                        if (remain != 0) {
                            stockString.append(" ").append(NumberFormatUtil.formatQuantity(remain)).append(" ").append(allStockBean.getPrimaryUnit());
                        }
                    }
                }
            }
            totalText.setText(stockString);
        } catch (Exception e) {
            Log.i("jdoe", "updateTheAdapter: e = " + e.getMessage());
        }
    }

    /**
     * Stores viewOwn into AppState.viewOwn, read by the row click checks. Until the reply
     * arrives, or if the request fails, the previous value stays in place.
     */
    private void loadViewOwnPermission() {
        showLoading();
        // Only groupId and userId are sent. A reply without viewOwn sets it to 0 through optInt.
        Map<String, Object> params = new LinkedHashMap<>(4);
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);

        NetRequest.requestCommon("user", "get-user-view-owner", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    AppState.viewOwn = json.optInt("viewOwn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }


    /**
     * Called when a request ends, whether it succeeded or failed, so neither the loading indicator
     * nor the pull header stays open.
     */
    private void finishRefresh() {
        hideLoading();
        refreshLayout.refreshComplete();
    }
}
