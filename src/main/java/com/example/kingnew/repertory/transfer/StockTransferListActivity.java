/*
 * Shows a store's stock-transfer documents in a paged list that grows on scroll and refreshes on
 * pull-down. The list can be narrowed by item-name search, a date range and a switch that shows
 * voided documents. Every reload goes through loadData, which builds request parameters from the
 * search text and the last applied filter, then replaces or appends the adapter's rows and sets
 * its footer state. The filter panel edits pending values that take effect only when applyFilter
 * copies them into the applied fields, and opening the panel restores the pending values from the
 * applied ones. Keyboard show and hide are detected from layout changes, and a detected hide
 * resets the panel and reloads.
 */
package com.example.kingnew.repertory.transfer;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.StockTransferBean;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.StockTransferAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.refresh.FooterView.FooterState;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * 调拨单据
 */
public class StockTransferListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener, CompoundButton.OnCheckedChangeListener, StockTransferAdapter.OnTransferClickListener {

    /**
     * Used both as the requested page size and as the step by which pageOffset moves, so rows are
     * fetched in blocks of 20.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * A RESULT_OK coming back with this code reloads the list from the first page.
     */
    public static final int REQUEST_DETAIL = 1;
    private final int startTimeRequestCode = 2;
    private final int endTimeRequestCode = 3;
    private final int newTransferRequestCode = 4;

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.new_transfer_btn)
    TextView newTransferBtn;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.shaixuantext)
    TextView shaixuantext;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.selectll)
    LinearLayout selectll;
    @Bind(R.id.myrecylerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.goodsstocktakelistwushuju)
    ImageView goodsstocktakelistwushuju;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @Bind(R.id.show_revoke_tg)
    ToggleButton showRevokeTg;
    @Bind(R.id.show_revoke_rl)
    RelativeLayout showRevokeRl;
    @Bind(R.id.btn_clean)
    Button btnClean;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.allstockselect)
    LinearLayout allstockselect;
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.all_stock_list)
    LinearLayout allStockList;
    @Bind(R.id.actionbar_title)
    TextView pagetitleTv;
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.start_time_et)
    EditText startTimeEt;
    @Bind(R.id.end_time_et)
    EditText endTimeEt;
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;

    private StockTransferAdapter stockTransferAdapter;
    /**
     * Row index of the first record requested from the server. It is 0 for a fresh load, grows by
     * PAGE_SIZE for each load-more, and shrinks back when that load fails.
     */
    private int pageOffset = 0;


    // 查询参数
    /** 显示废弃**/
    private boolean showRevoke = false;
    /** 查询起始时间，0表示未设置 **/
    private long startTime = 0;
    /** 查询结束时间，0表示未设置 **/
    private long endTime = 0;
    /** 应用的查询起始时间，0表示未设置 **/
    private long appliedStartTime = 0;
    /** 应用的查询结束时间，0表示未设置 **/
    private long appliedEndTime = 0;
    /**
     * Last keyboard state seen by onGlobalLayout. It only changes when the measured height crosses
     * the threshold, so repeated layout passes do not repeat the reset and reload.
     */
    private boolean keyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before setListeners, which sets
        // listeners on the bound views.
        setContentView(R.layout.activity_stock_transfer_list);
        ButterKnife.bind(this);
        // Registered before the first load so update messages are not missed. It is unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        setListeners();
        setupTransferList();
        // Shows the loading indicator and fetches the first page with the initial empty filter.
        loadData(true, true);
    }

    @Override
    protected void onPause() {
        // Closes the soft keyboard before the activity leaves the foreground.
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_clean:// 重置筛选条件
                resetFilter();
                break;
            case R.id.btn_confirm:// 筛选
                applyFilter();
                break;
            case R.id.new_transfer_btn:
                // A new transfer can be started only when the VIP level is OPEN. Otherwise the VIP
                // status dialog is shown instead.
                if (AppState.vipLevel == VipHelper.OPEN) {
                    startActivityForResult(new Intent(context, GoodsSelectTransferStep1Activity.class), newTransferRequestCode);
                } else {
                    new VipHelper(context).showVipStatusDialog();
                }
                break;
            case R.id.select_pop_empty_view:
                // Tapping the area outside the panel closes it without applying any pending
                // changes.
                setFilterPanelVisibility(View.INVISIBLE);
                break;
            case R.id.selectll:// 显示/隐藏删选面板
                if (allstockselect.getVisibility() == View.VISIBLE) {
                    setFilterPanelVisibility(View.INVISIBLE);
                } else {
                    setFilterPanelVisibility(View.VISIBLE);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.show_revoke_rl:
                // Makes the whole row act as the switch. Flipping the toggle changes only the
                // pending value; showRevoke is updated in applyFilter.
                showRevokeTg.setChecked(!showRevokeTg.isChecked());
                break;
            case R.id.start_time_et:
                intent = new Intent(context, DataTimeSelect.class);
                // Passes the current pending start time, 0 when unset, so the picker can open on
                // it.
                intent.putExtra("dateTime", startTime);
                startActivityForResult(intent, startTimeRequestCode);
                break;
            case R.id.end_time_et:
                intent = new Intent(context, DataTimeSelect.class);
                intent.putExtra("dateTime", endTime);
                startActivityForResult(intent, endTimeRequestCode);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        switch (v.getId()) {
            case R.id.show_revoke_tg:
                break;
        }
    }

    //获取键盘状态
    @Override
    public void onGlobalLayout() {
        //获取当前页面的View的可见区域
        Rect rect = new Rect();
        allStockList.getWindowVisibleDisplayFrame(rect);
        int screenHeight = allStockList.getRootView().getHeight();
        int statusBarHeight = rect.top;
        // keyboardHeight is the root view height minus the visible frame height, and subtracting
        // the status bar (rect.top) leaves the space covered by the keyboard. For example, with
        // root 1920, top 72 and bottom 1920, the result is 1920 - 1848 - 72 = 0, so the keyboard
        // is hidden. With bottom 1100, the result is 1920 - 1028 - 72 = 820, so it is shown.
        int keyboardHeight = screenHeight - (rect.bottom - rect.top);
        if (keyboardVisible) {
            if (keyboardHeight - statusBarHeight < 150) {
                keyboardVisible = false;
                // On hide, only the panel's pending inputs and the filter text color are reset.
                // loadData still reads the applied filter fields, so the reload uses the current
                // search text with the last applied filter.
                resetFilter();
                loadData(true, true);
            }
        } else {
            if (keyboardHeight - statusBarHeight > 150) {
                keyboardVisible = true;
                // The panel is closed when the keyboard appears so the two do not overlap.
                setFilterPanelVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.all_stock_list:
            case R.id.myrecylerview:
            case R.id.refresh_layout:
                hideKeyboard();
                break;
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and refreshes
        // while the keyboard is being hidden.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored, so a picker closed without choosing leaves the pending
        // dates unchanged.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_DETAIL:
                    loadData(true, true);
                    break;
                case startTimeRequestCode:
                    startTimeEt.setText(data.getExtras().getString("resultymd"));
                    // Picked dates only change the pending values shown in the panel. They reach
                    // the query only after the confirm button runs applyFilter.
                    startTime = data.getExtras().getLong("timelong");
                    break;
                case endTimeRequestCode:
                    endTimeEt.setText(data.getExtras().getString("resultymd"));
                    // The end picker returns its time under a different key ("timelongend") than
                    // the start picker does.
                    endTime = data.getExtras().getLong("timelongend");
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Any screen that posts this message makes the list reload from the first page.
        if (event.getMsg().equals(MessageCollectUtil.UPDATE_GOODS_STOCK_TRANSFER_LIST)) {
            loadData(true, true);
        }
    }

    private void setListeners() {
        backBtn.setOnClickListener(this);
        selectll.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        allStockList.setOnTouchListener(this);
        mRecyclerView.setOnTouchListener(this);
        refreshLayout.setOnTouchListener(this);
        showRevokeRl.setOnClickListener(this);
        showRevokeTg.setOnCheckedChangeListener(this);
        // The global layout listener drives keyboard detection in onGlobalLayout and stays
        // attached for the activity's lifetime.
        allStockList.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mRecyclerView.addOnScrollListener(loadMoreHandler); // 设置加载更多
        refreshLayout.setPtrHandler(refreshHandler); // 设置下拉刷新
        searchEt.setOnClearListener(clearListener);
        searchEt.setOnEditorActionListener(editorActionListener);
        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        selectPopEmptyView.setOnClickListener(this);
        newTransferBtn.setOnClickListener(this);
    }


    protected void setupTransferList() {
        keyboardVisible = false;
        // The hint tells the user that the search box matches goods names, which loadData sends as
        // itemName.
        searchEt.setTextHint("输入商品的名称");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        stockTransferAdapter = new StockTransferAdapter(this);
        // The sticky header decoration takes its headers from the same adapter that supplies the
        // rows, so it is built from that adapter.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(stockTransferAdapter);
        mRecyclerView.setAdapter(stockTransferAdapter);
        mRecyclerView.addItemDecoration(decoration);
        stockTransferAdapter.setOnItemClickListener(this);
        // 设置下拉刷新
        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshHeader(this, refreshLayout));
    }


    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        searchEt.hideKeyboard();
    }

    /** 重置筛选条件 **/
    private void resetFilter() {
        // Clears only the pending panel values. showRevoke, appliedStartTime and appliedEndTime
        // are left as they are.
        showRevokeTg.setChecked(false);
        shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
        startTimeEt.setText("");
        startTime = 0;
        endTimeEt.setText("");
        endTime = 0;
    }

    /** 恢复上次筛选 **/
    private void restoreFilter() {
        showRevokeTg.setChecked(showRevoke);
        // A value of 0 means no date, so the text field is emptied instead of formatting the
        // epoch.
        if (appliedStartTime > 0) {
            startTimeEt.setText(DateFormats.dateFormat.format(appliedStartTime));
            startTime = appliedStartTime;
        } else {
            startTimeEt.setText("");
            startTime = 0;
        }
        if (appliedEndTime > 0) {
            endTimeEt.setText(DateFormats.dateFormat.format(appliedEndTime));
            endTime = appliedEndTime;
        } else {
            endTimeEt.setText("");
            endTime = 0;
        }
    }

    /** 应用筛选条件 **/
    private void applyFilter() {
        // 开始时间不能大于结束时间
        if (endTime > 0 && startTime > endTime
                || endTime == 0 && startTime > System.currentTimeMillis()) {
            ErrorMessages.showToastOnContext(context, "开始日期不能大于结束日期");
            return;
        }
        // 结束时间不能晚于明天
        if (endTime > DateUtil.getDayStart(System.currentTimeMillis()) + 24 * 60 * 60 * 1000L) {
            ErrorMessages.showToastOnContext(context, "查询日期不能超过今天");
            return;
        }
        showRevoke = showRevokeTg.isChecked();
        appliedStartTime = startTime;
        appliedEndTime = endTime;
        // The filter label is highlighted in the theme color whenever any filter is active, and
        // shown in the normal color otherwise.
        if (showRevoke || appliedStartTime > 0 || appliedEndTime > 0) {
            shaixuantext.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
        setFilterPanelVisibility(View.INVISIBLE);
        // 重新加载数据
        loadData(true, true);
    }

    /**
     * 显示/隐藏筛选面板
     */
    private void setFilterPanelVisibility(int visibiity) {
        if (visibiity == View.VISIBLE) {
            // Opening the panel first discards edits that were never applied by reloading the
            // applied values.
            restoreFilter();
            allstockselect.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_up);
            hideKeyboard();
        } else {
            // INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
            allstockselect.setVisibility(View.INVISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    // 加载更多
    private OnLoadMoreScrollListener loadMoreHandler = new OnLoadMoreScrollListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            FooterState footerState = stockTransferAdapter.getFooterState(context);
            // Skips the request when every row has already been loaded or a load is in progress,
            // so scrolling does not send duplicate page requests. The footer is set to Loading
            // before the request to block further calls.
            if (footerState != FooterState.TheEnd && footerState != FooterState.Loading) {
                stockTransferAdapter.setFooterState(context, FooterState.Loading);
                // 查询数据
                loadData(false, false);
            }
        }
    };

    private PtrHandler refreshHandler = new PtrHandler() {

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-down is allowed only when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout arg0) {
            // 查询数据
            loadData(false, true);
        }

    };

    // 搜索框清除按钮事件监听
    private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {

        @Override
        public void onClear() {
            // While the keyboard is open, the reset and reload are left to onGlobalLayout when the
            // keyboard closes, which avoids loading twice.
            if (!keyboardVisible) {
                // 重置查询条件
                resetFilter();
                // 重新加载数据
                loadData(true, true);
            }

        }
    };

    // 搜索事件监听
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Hiding the keyboard makes onGlobalLayout run the search reload. Returning false
                // lets the default editor action continue.
                searchEt.hideKeyboard();
            }
            return false;
        }
    };

    /**

     加载数据
     @param showLoading
     加载数据，是否显示加载提示
     @param resetOffset
     加载数据，是否重置页面并从头加载 */
    private void loadData(boolean showLoading, final boolean resetOffset) {
        if (showLoading) {
            showLoading();
        }
        if (resetOffset) {
            // For a load-more, the offset moves forward before the request. For example, 0 becomes
            // 20 for the second page, and restoreLoadMore moves it back if the request fails.
            pageOffset = 0;
        } else {
            pageOffset += PAGE_SIZE;
        }

        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("storeId", AppState.storeId);
        if (showRevoke) {
            // Status 2 requests voided documents and status 0 requests the others, so the two sets
            // are never shown together.
            params.put("status", 2);
        } else {
            params.put("status", 0);
        }
        if (TextUtils.isEmpty(searchEt.getText().toString())) {
            params.put("itemName", "");
        } else {
            params.put("itemName", searchEt.getText().toString());
        }
        // Applied times are in milliseconds and the server receives seconds. An unset 0 stays 0.
        params.put("startDate", appliedStartTime / 1000);
        params.put("endDate", appliedEndTime / 1000);
        params.put("start", pageOffset);
        params.put("pageSize", PAGE_SIZE);

        NetRequest.requestCommonWithContext("goodsstocktake", "get-store-allocate-v400", params,
                new CommonOkhttpReqListener() {

                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        refreshLayout.refreshComplete();
                        try {
                            ServerException.checkResponse(result, context);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.optString("code"))) {
                                List<StockTransferBean> list = JsonUtil.fromJson2(jsonObject.getString("data"), new TypeToken<List<StockTransferBean>>() {}.getType());
                                if (!CollectionUtil.isEmpty(list)) {
                                    goodsstocktakelistwushuju.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    if (resetOffset) {
                                        stockTransferAdapter.replaceAll(list);
                                    } else {
                                        stockTransferAdapter.addAll(list);
                                    }
                                    // A short page means the end has been reached. For example, 15
                                    // rows sets TheEnd, while exactly 20 leaves the footer Normal,
                                    // so the next load-more may come back empty and set TheEnd
                                    // below.
                                    if (list.size() < PAGE_SIZE) {
                                        // 显示没有更多
                                        stockTransferAdapter.setFooterState(context, FooterState.TheEnd);
                                    } else {
                                        // 显示加载更多
                                        stockTransferAdapter.setFooterState(context, FooterState.Normal);
                                    }
                                } else {
                                    if (resetOffset) {
                                        // An empty first page shows the empty-state image in place
                                        // of the list. An empty later page only marks the end.
                                        goodsstocktakelistwushuju.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        stockTransferAdapter.setFooterState(context, FooterState.TheEnd);
                                    }

                                }
                            } else {
                                // A non-200 code undoes the offset step of a failed load-more and
                                // shows the server's msg, or the default message when msg is
                                // empty.
                                restoreLoadMore(resetOffset);
                                if (TextUtils.isEmpty(jsonObject.optString("msg"))) {
                                    showToast(ErrorMessages.defaultMessage);
                                } else {
                                    showToast(jsonObject.optString("msg"));
                                }
                            }
                        } catch (JSONException ex) {
                            // A parse failure is routed through onError, which undoes a load-more
                            // step and shows the error.
                            onError(ex.getMessage());
                        } catch (ServerException ex) {
                            restoreLoadMore(resetOffset);
                            ErrorMessages.showToastOnContext(context, ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // Restoring the load-more state first sets the footer back to Normal, so
                        // scrolling can retry the same page.
                        restoreLoadMore(resetOffset);
                        hideLoading();
                        refreshLayout.refreshComplete();
                        String errorMessage = ErrorMessages.getErrorMessage(e, context);
                        ErrorMessages.showToastOnContext(context, errorMessage);
                    }
                }, true);
    }

    /** 加载更多失败时，恢复页码和底部状态，以便再次加载 **/
    private void restoreLoadMore(boolean resetOffset) {
        if (!resetOffset) {
            // Reverses the PAGE_SIZE step taken in loadData. Fresh loads need no restore because
            // their offset is already 0.
            pageOffset -= PAGE_SIZE;
            stockTransferAdapter.setFooterState(context, FooterState.Normal);
        }
    }

    @Override
    public void onItemClick(StockTransferBean bean) {
        MobclickAgent.onEvent(context, "060401");
        Intent intentDetail = new Intent(context, StockTransferDetailActivity.class);
        // Passes the whole bean plus its allocate id. Returning with RESULT_OK under
        // REQUEST_DETAIL reloads the list.
        intentDetail.putExtra("stockTransferBean", bean);
        intentDetail.putExtra("relationId", bean.getAllocateId());
        startActivityForResult(intentDetail, REQUEST_DETAIL);
    }

}
