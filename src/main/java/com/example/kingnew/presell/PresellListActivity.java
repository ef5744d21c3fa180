/*
 * Shows a paged, pull-to-refresh list of presell orders, with a filter panel and a deposit total
 * that can be masked. Every load goes through fetchViewOwnerThenList, which first asks the server
 * for the user's viewOwn level, stores it in AppState, and then calls requestPresellList; that
 * response either replaces or extends the adapter's rows. Panel controls write the selected*
 * fields, and only applyFilters (plus initTimeRange for the defaults) copies them into the filter*
 * fields that requests read, so panel edits have no effect until confirmed. Picker results, the
 * PRE_SELL_UPDATE event, pull-down, scrolling to the bottom and clearing the search all lead to
 * new loads.
 */
package com.example.kingnew.presell;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.PresellListAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.CustomSelectTextView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.assistant.InsiderManager;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * 预售订单页面
 */
public class PresellListActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct from each other and from the two instance constants below, 1 and 3.
     */
    private static final int REQUEST_START_TIME = 4;
    private static final int REQUEST_END_TIME = 5;
    private static final int REQUEST_CUSTOMER = 6;
    private static final int REQUEST_ORDER_CREATOR = 7;
    private final int REQUEST_ADD_PRESELL = 1;
    private final int REQUEST_PRESELL_DETAIL = 3;

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.add_presell_btn)
    Button addPresellBtn;
    @Bind(R.id.search_bar_et)
    CustomSearchEditTextNew searchBarEt;
    @Bind(R.id.select_text_tv)
    CustomSelectTextView selectTextTv;//筛选文字
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.account_text_tv)
    TextView accountTextTv;
    @Bind(R.id.account_num_tv)
    TextView accountNumTv;
    @Bind(R.id.eye_iv)
    ImageView eyeIv;
    @Bind(R.id.goodsoutwushuju)
    ImageView goodsoutwushuju;
    @Bind(R.id.presell_list_rv)
    RecyclerView presellListRv;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.show_sold_tg)
    ToggleButton showSoldTg;
    @Bind(R.id.show_sold_ll)
    RelativeLayout showSoldLl;
    @Bind(R.id.show_revoked_btn)
    ToggleButton showRevokedBtn;
    @Bind(R.id.show_revoked_ll)
    RelativeLayout showRevokedLl;
    @Bind(R.id.start_time_et)
    EditText startTimeEt;
    @Bind(R.id.end_time_et)
    EditText endTimeEt;
    @Bind(R.id.customer_name_tv)
    TextView customerNameTv;
    @Bind(R.id.customer_name_ll)
    LinearLayout customerNameLl;
    @Bind(R.id.order_creator_name_tv)
    TextView orderCreatorNameTv;
    @Bind(R.id.order_creator_ll)
    LinearLayout orderCreatorLl;
    @Bind(R.id.clear_btn)
    Button clearBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;
    @Bind(R.id.select_pop_bg)
    LinearLayout selectPopBg;
    @Bind(R.id.main_content_bg)
    LinearLayout mainContentBg;

    /**
     * Holds the page most recently requested. It is 0 until the first load, and requestPresellList
     * sets it to 1 for every first-page load.
     */
    private int currentPage = 0;
    /**
     * Also serves as the end-of-data threshold: a page shorter than pageSize marks the end.
     * Example: 7 rows returned with pageSize 10 sets the footer to TheEnd.
     */
    private int pageSize = 10;
    /**
     * The selected* fields mirror what the filter panel currently shows, while the filter* fields
     * hold what was last applied and are what requests send. "0" means no customer was chosen and
     * is also the value sent in that case.
     */
    private String selectedCustomerId = "0";
    private String filterCustomerId = "0";
    private String filterKeywords = "";
    /**
     * The starting value 2 is what getOrderStatusFilter returns when "sold" is checked and
     * "revoked" is not, which is the toggle state resetFilters restores.
     */
    private int filterOrderStatus = 2;
    /**
     * Times are epoch milliseconds, with 0 meaning unset. When filterEndTime is 0, the request
     * substitutes DateFormats.getDefaultEndTime().
     */
    private long selectedStartTime = 0;
    private long selectedEndTime = 0;
    private long filterStartTime = 0;
    private long filterEndTime = 0;
    /**
     * Keyboard state last seen by the global layout listener. It makes each open or close act once
     * per transition rather than on every layout pass.
     */
    private boolean keyboardVisible = false;
    private PresellListAdapter presellAdapter;
    /**
     * Null means no order-creator filter. requestPresellList uses filterStoreMember to decide
     * which userId to send.
     */
    private StoreMemberBean selectedStoreMember;
    private StoreMemberBean filterStoreMember;
    //预售定金总金额
    private String depositAmount = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_presell_list);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. Without that call the bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);
        initViews();
        // setListeners must run after initViews, because initViews creates
        // presellAdapter and setListeners sets its item click listener. initTimeRange sets the
        // filter times before the first request reads them.
        setListeners();
        initTimeRange();
        showLoading();
        fetchViewOwnerThenList(true);
    }

    @Override
    protected void onPause() {
        // Closes the soft keyboard before the activity leaves the foreground.
        searchBarEt.hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One handler serves every view registered in setListeners. An id without a case here does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.add_presell_btn:
                // The flag extra tells the item-selection screen which order type it is building.
                // A RESULT_OK return reloads the list from page 1.
                Intent addPresellIntent = new Intent(context, GoodsitemSelectActivity.class);
                addPresellIntent.putExtra("flag", Constants.TBMES_NUMBER_OUTORDER_PRESELL);
                startActivityForResult(addPresellIntent, REQUEST_ADD_PRESELL);
                break;
            case R.id.action_bar:
                presellListRv.smoothScrollToPosition(0);
                break;
            case R.id.eye_iv:
                // The visibility flag lives in AppState rather than in this activity.
                // refreshAmountDisplay both redraws the amount and saves the flag.
                AppState.showPresellTotal = !AppState.showPresellTotal;
                refreshAmountDisplay();
                break;
            case R.id.select_text_tv:
                toggleSelectPop();
                break;
            case R.id.start_time_et:
                MobclickAgent.onEvent(context, "040902");
                Intent startTimeIntent = new Intent(context, DataTimeSelect.class);
                // The picker opens at the currently selected start time, not the applied one,
                // which is 0 after a reset.
                startTimeIntent.putExtra("dateTime", selectedStartTime);
                startActivityForResult(startTimeIntent, REQUEST_START_TIME);
                break;
            case R.id.end_time_et:
                MobclickAgent.onEvent(context, "040902");
                Intent endTimeIntent = new Intent(context, DataTimeSelect.class);
                endTimeIntent.putExtra("dateTime", selectedEndTime);
                startActivityForResult(endTimeIntent, REQUEST_END_TIME);
                break;
            case R.id.customer_name_ll:
                MobclickAgent.onEvent(context, "040903");
                Intent customerIntent = new Intent(context, CustomerSelectActivity.class);
                customerIntent.putExtra("isFromOutList", true);
                startActivityForResult(customerIntent, REQUEST_CUSTOMER);
                break;
            case R.id.order_creator_ll:
                Intent creatorIntent = new Intent(context, InsiderManager.class);
                creatorIntent.putExtra("select", true);
                creatorIntent.putExtra("type", -1);
                startActivityForResult(creatorIntent, REQUEST_ORDER_CREATOR);
                break;
            // Clear resets only the panel's selected values and reloads nothing; the list changes
            // only when confirm applies them.
            case R.id.clear_btn:
                resetFilters();
                break;
            case R.id.confirm_btn:
                applyFilters(true);
                break;
            case R.id.select_pop_empty_view:
                hideSelectPop();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the selection untouched. Picker results update only the
        // selected* fields and their labels, and reach a request only after applyFilters.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_PRESELL:
                case REQUEST_PRESELL_DETAIL:
                    showLoading();
                    fetchViewOwnerThenList(true);
                    break;
                case REQUEST_START_TIME:
                    startTimeEt.setText(data.getExtras().getString("resultymd"));
                    selectedStartTime = data.getExtras().getLong("timelong");
                    break;
                case REQUEST_END_TIME:
                    endTimeEt.setText(data.getExtras().getString("resultymd"));
                    // The end picker returns its time under a different key from the start picker.
                    selectedEndTime = data.getExtras().getLong("timelongend");
                    break;
                case REQUEST_CUSTOMER:
                    customerNameTv.setText(data.getExtras().getString("storeUserName"));
                    selectedCustomerId = data.getExtras().getString("customerId");
                    break;
                case REQUEST_ORDER_CREATOR:
                    selectedStoreMember = (StoreMemberBean) data.getSerializableExtra("storeMemberBean");
                    // The creator label is updated only when a member object came back in the
                    // result.
                    if (selectedStoreMember != null) {
                        orderCreatorNameTv.setText(selectedStoreMember.getName());
                    }
                    break;
            }
        }
    }

    /**
     * Reloads page 1 when another screen posts PRE_SELL_UPDATE; any other message is ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getMsg().equals(MessageCollectUtil.PRE_SELL_UPDATE)) {
            fetchViewOwnerThenList(true);
        }
    }

    /**
     * 初始化搜索栏、金额区域、列表和刷新控件
     */
    private void initViews() {
        searchBarEt.setTextHint("输入客户名、手机号、商品名、备注");
        // The screen starts with the empty-state image showing and the list hidden. A non-empty
        // response swaps the two.
        goodsoutwushuju.setVisibility(View.VISIBLE);
        presellListRv.setVisibility(View.GONE);
        // INVISIBLE keeps the amount row's space in the layout. This runs once, with the
        // viewOwn held at creation time.
        if (AppState.storeOwner) {
            accountNumTv.setVisibility(View.VISIBLE);
            accountTextTv.setVisibility(View.VISIBLE);
            eyeIv.setVisibility(View.VISIBLE);
        } else {
            accountNumTv.setVisibility(View.INVISIBLE);
            accountTextTv.setVisibility(View.INVISIBLE);
            eyeIv.setVisibility(View.INVISIBLE);
        }
        // If storeOwner is not set and viewOwn is nonzero, the creator row keeps its layout
        // visibility.
        if (AppState.storeOwner) {
            orderCreatorLl.setVisibility(View.VISIBLE);
        } else if (AppState.viewOwn == 0) {
            orderCreatorLl.setVisibility(View.GONE);
        }

        presellAdapter = new PresellListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        presellListRv.setLayoutManager(layoutManager);
        presellListRv.setItemAnimator(new DefaultItemAnimator());
        // The decoration reads its headers from the same adapter instance the list uses, so
        // swapping the adapter would also need a new decoration.
        StickyHeaderDecoration adapterWrapper = new StickyHeaderDecoration(presellAdapter);
        presellListRv.setAdapter(presellAdapter);
        presellListRv.addItemDecoration(adapterWrapper);
        //下拉刷新
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh can start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, presellListRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh reloads from page 1. Both request callbacks call
                // refreshComplete, which ends the pull animation.
                fetchViewOwnerThenList(true);
            }
        });
        //上拉加载更多
        presellListRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View bottomView) {
                super.onLoadMore(bottomView);
                FooterView.FooterState footerState = presellAdapter.getFooterState(context);
                // Checking for TheEnd and Loading keeps repeated scroll events from firing
                // duplicate page requests. The footer leaves Loading in onSuccess, or through
                // restoreNextPage when the request fails.
                if (footerState == FooterView.FooterState.TheEnd) return;
                if (footerState == FooterView.FooterState.Loading) return;
                presellAdapter.setFooterState(context, FooterView.FooterState.Loading);
                fetchViewOwnerThenList(false); //加载下一页
            }
        });
    }

    /**
     * 初始化控件
     */
    private void setListeners() {
        idBtnback.setOnClickListener(this);
        addPresellBtn.setOnClickListener(this);
        actionBar.setOnClickListener(this);
        eyeIv.setOnClickListener(this);
        selectTextTv.setOnClickListener(this);
        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        customerNameLl.setOnClickListener(this);
        orderCreatorLl.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        selectPopBg.setOnClickListener(this);
        selectPopEmptyView.setOnClickListener(this);

        presellAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener<Map<String, Object>>() {
            @Override
            public void onItemPositionClick(int itemPosition, Map<String, Object> item) {
                Map<String, Object> presellOrder = item;
                // A row without a presellId opens the detail screen with "0". When the detail
                // screen returns RESULT_OK, the list reloads page 1.
                String presellId="0";
                if (presellOrder.containsKey("presellId")) {
                    presellId=presellOrder.get("presellId").toString();
                }
                PresellDetailActivity.start(PresellListActivity.this,
                        REQUEST_PRESELL_DETAIL, presellId);
            }
        });
        // Clearing the search box reloads page 1. The keywords param is read from the search bar
        // when the request is built, so the now-empty text is what gets sent.
        searchBarEt.setOnClearListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                fetchViewOwnerThenList(true);
            }
        });
        searchBarEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The IME action only closes the keyboard and consumes the event. The search
                // itself runs in the layout listener below once it sees the keyboard close.
                searchBarEt.hideKeyboard();
                return true;
            }
        });
        //监听键盘
        mainContentBg.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mainContentBg.getWindowVisibleDisplayFrame(r);
                        // Keyboard detection: heightDiff is the root height minus the visible
                        // frame height, and heightDiff - statusBarHeight removes the top inset.
                        // Example: root 1920, frame 72..1920 gives 72 - 72 = 0 (closed). Frame
                        // 72..1100 gives 892 - 72 = 820 (open). The 150 px threshold separates
                        // the two.
                        int rootHeight = mainContentBg.getRootView().getHeight();
                        int statusBarHeight = r.top;
                        int heightDiff = rootHeight - (r.bottom - r.top);

                        if (keyboardVisible) {
                            if (heightDiff - statusBarHeight < 150) {
                                // A keyboard close counts as submitting a search: the panel is
                                // reset and then applied, so any panel filters are dropped and the
                                // current keywords are kept.
                                resetFilters();
                                String keywords = searchBarEt.getText().toString();
                                keyboardVisible = false;
                                // resetFilters zeroes both times, so the date checks in
                                // applyFilters pass, and the request falls back to
                                // DateFormats.getDefaultEndTime() for the end.
                                applyFilters(false);
                                // The keywords are read before applyFilters runs. With an empty
                                // search box, the keyboard is also hidden explicitly.
                                if (TextUtils.isEmpty(keywords)) {
                                    searchBarEt.hideKeyboard();
                                }
                            }
                        } else {
                            if (heightDiff - statusBarHeight > 150) {
                                keyboardVisible = true;
                                // Opening the keyboard closes the filter panel.
                                hideSelectPop();
                            }
                        }
                    }
                });
    }

    /**
     * 初始化时间范围
     */
    private void initTimeRange() {
        // Unlike resetFilters, which clears both times to 0, this fills the selected and filter
        // times with the default range. The first request is therefore bounded by that range, the
        // select text is marked active, and the amount label names that period.
        selectedStartTime = DateFormats.getDefaultStartTime();
        selectedEndTime = DateFormats.getDefaultEndTime();
        filterStartTime = selectedStartTime;
        filterEndTime = selectedEndTime;
        startTimeEt.setText(DateFormats.dateFormat.format(filterStartTime));
        endTimeEt.setText(DateFormats.dateFormat.format(filterEndTime));
        selectTextTv.setTextSelectStatus(true);
        accountTextTv.setText("近6个月预售定金总金额");
    }

    /**
     * 请求预售订单列表
     * @param isFirstPage 是否是第一页
     */
    private void requestPresellList(final boolean isFirstPage) {
        showLoading();
        Map<String, Object> params = new LinkedHashMap<>();
        // currentPage is advanced before the request. onSuccess replaces the list for the first
        // page and appends otherwise.
        if (isFirstPage) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        params.put("groupId", AppState.groupId);
        params.put("customerId", filterCustomerId);
        // The server takes seconds, so times are divided by 1000. Example: 1700000000000 ms is
        // sent as 1700000000. An unset start is sent as 0.
        params.put("startDateTime", filterStartTime / 1000);
        params.put("endDateTime", (filterEndTime == 0 ? DateFormats.getDefaultEndTime() : filterEndTime) / 1000);
        params.put("orderStatus", filterOrderStatus);
        // userId rule: a chosen order creator always wins. Without one, viewOwn 0 limits
        // results to the current user, and any other level sends "0".
        String userId = "0";
        // The userId rule in numbers: with no member chosen, viewOwn 0 sends AppState.userId,
        // while viewOwn 1 sends "0".
        if (filterStoreMember == null) {
            if (AppState.viewOwn == 0) {
                userId = AppState.userId;
            }
        } else {
            userId = filterStoreMember.getUserId();
        }
        params.put("userId", userId);
        // Keywords come straight from the search bar, not from filterKeywords, so the typed text
        // goes with every request, including next pages.
        params.put("keywords", searchBarEt.getText().toString());
        params.put("pageNo", currentPage);
        params.put("pageSize", pageSize);
        NetRequest.requestCommon("goodsoutorder", "get-presell-list", params, new CommonOkhttpReqListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String jsonData) {
                hideLoading();
                ptrFrameLayout.refreshComplete();
                try {
                    // checkResponse runs first, and its exception lands in the catch below. A body
                    // whose code is not 200 shows the server's msg, or a default message.
                    ServerException.checkResponse(jsonData);
                    JSONObject responseJson = new JSONObject(jsonData);
                    if (responseJson.optInt("code") == 200) {
                        //刷新定金总金额
                        depositAmount = responseJson.optString("depositAmount");
                        refreshAmountDisplay();
                        JSONArray jsonArray = responseJson.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() != 0) {
                            presellListRv.setVisibility(View.VISIBLE);
                            goodsoutwushuju.setVisibility(View.GONE);
                            List<Map<String, Object>> orderList = new ArrayList<>();
                            // Each row becomes a map with fixed keys and defaults for missing
                            // fields. presellDate arrives in seconds and is multiplied by 1000
                            // before formatting; the item click listener reads presellId from this
                            // map.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                Map<String, Object> presellOrder = new LinkedHashMap<>();
                                presellOrder.put("finalAmount", item.optDouble("finalAmount", 0));
                                presellOrder.put("depositAmount", item.optDouble("depositAmount", 0));//定金金额
                                presellOrder.put("totalAmount", item.optDouble("totalAmount", 0));
                                presellOrder.put("customerName", item.optString("customerName", ""));
                                presellOrder.put("itemsName", item.optString("itemsName", ""));
                                presellOrder.put("orderStatus", item.optInt("orderStatus", 1));
                                presellOrder.put("presellDate", DateFormats.dateFormat.format(item.optLong("presellDate", 0) * 1000));
                                presellOrder.put("presellId", item.optString("presellId", "0"));
                                presellOrder.put("customerId", item.optString("customerId", ""));
                                presellOrder.put("customerPhone", item.optString("customerPhone", ""));
                                orderList.add(presellOrder);
                            }
                            if (isFirstPage) {
                                presellAdapter.replaceAll(orderList);
                            } else {
                                presellAdapter.addAll(orderList);
                            }
                            // A page of exactly pageSize rows keeps the footer Normal. The next
                            // request may then come back empty, and the else branch below sets
                            // TheEnd.
                            if (jsonArray.length() < pageSize) {//不能再继续加载
                                presellAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                            } else {//重置footer状态，准备下次加载
                                presellAdapter.setFooterState(context, FooterView.FooterState.Normal);
                            }
                        } else {
                            // An empty first page shows the empty-state image, while an empty next
                            // page only ends paging.
                            if (isFirstPage) {
                                presellListRv.setVisibility(View.GONE);
                                goodsoutwushuju.setVisibility(View.VISIBLE);
                            } else {
                                presellAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                            }
                        }
                    } else {
                        ErrorMessages.showToast(responseJson.optString("msg",ErrorMessages.defaultMessage));
                        // Only a next-page failure needs a rollback. A failed first page keeps
                        // currentPage at 1.
                        restoreNextPage(isFirstPage);
                    }
                } catch (ServerException serverException) {
                    ErrorMessages.showToast(serverException.getMessage());
                    restoreNextPage(isFirstPage);
                } catch (JSONException e) {
                    // A parse failure is routed through onError, so it gets the same toast,
                    // refresh stop and rollback as a network error.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errMsg) {
                hideLoading();
                ptrFrameLayout.refreshComplete();
                ErrorMessages.showErrorToast(errMsg);
                restoreNextPage(isFirstPage);
            }
        });
    }

    /**
     * A failed next page gives its page number back and reopens the footer for another try.
     */
    private void restoreNextPage(boolean isFirstPage) {
        if (!isFirstPage) {
            // Example: a request for page 3 fails, currentPage drops from 3 to 2, and the next
            // scroll asks for page 3 again.
            currentPage--;
            presellAdapter.setFooterState(context, FooterView.FooterState.Normal);
        }
    }

    /**
     * 获取用户查看权限，然后请求订单列表
     */
    private void fetchViewOwnerThenList(final boolean isFirstPage) {
        // The spinner is shown here and again in requestPresellList. hideLoading runs in that
        // request's callbacks.
        showLoading();
        Map<String, Object> params = new LinkedHashMap<>(4);
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);
        NetRequest.requestCommon("user", "get-user-view-owner", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    // viewOwn is stored in AppState.viewOwn before the list request, because
                    // requestPresellList reads viewOwn to choose userId. On network error the
                    // list is still requested with the previous viewOwn.
                    AppState.viewOwn = json.optInt("viewOwn");
                    requestPresellList(isFirstPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    requestPresellList(isFirstPage);
                }
            }

            @Override
            public void onError(String errMsg) {
                requestPresellList(isFirstPage);
            }
        });
    }

    /**
     * 切换筛选弹窗显示
     */
    private void toggleSelectPop() {
        if (selectPopBg.getVisibility() == View.VISIBLE) {
            hideSelectPop();
        } else {
            showSelectPop();
        }
    }

    /**
     * 显示筛选弹窗
     */
    private void showSelectPop() {
        // The keyboard is closed first. If it was open, the layout listener treats that close as a
        // search and resets and applies the filters.
        searchBarEt.hideKeyboard();
        setSelectPopVisible(true);
    }

    /**
     * 隐藏筛选弹窗
     */
    private void hideSelectPop() {
        setSelectPopVisible(false);
    }

    /**
     * 重置筛选条件
     */
    private void resetFilters() {
        // Resets only the panel controls and selected* fields. The applied filter* fields keep
        // their values until applyFilters, and the times become 0 rather than the default range
        // that initTimeRange sets.
        showSoldTg.setChecked(true);
        showRevokedBtn.setChecked(false);
        startTimeEt.setText("");
        selectedStartTime = 0;
        endTimeEt.setText("");
        selectedEndTime = 0;
        customerNameTv.setText("");
        selectedCustomerId = "0";
        selectTextTv.setTextSelectStatus(false);
        orderCreatorNameTv.setText(null);
        selectedStoreMember = null;
    }

    /**
     * 应用筛选条件
     * @param shouldCloseSelectPop true表示点击了“确定”按钮，需要领隐藏筛选弹窗
     */
    private void applyFilters(boolean shouldCloseSelectPop) {
        accountTextTv.setText("预售定金总金额");
        //验证时间
        if ((selectedEndTime > 0 && selectedStartTime > selectedEndTime)
                || (selectedEndTime == 0 && selectedStartTime > System.currentTimeMillis())) {
            ErrorMessages.showToastOnContext(context, "开始日期不能大于结束日期");
            return;
        }
        // The end may be at most 86,400,000 ms (24 h) after DateUtil.getDayStart of the current
        // time; anything later is rejected.
        if (selectedEndTime > DateUtil.getDayStart(System.currentTimeMillis()) + 24 * 3600 * 1000) {
            ErrorMessages.showToastOnContext(context, "查询日期不能超过今天");
            return;
        }

        //是否设置了筛选条件
        boolean haveSelected = !showSoldTg.isChecked()
                || showRevokedBtn.isChecked()
                || !"0".equals(selectedCustomerId)
                || selectedStartTime != 0
                || selectedEndTime != 0
                || selectedStoreMember != null;
        selectTextTv.setTextSelectStatus(haveSelected);
        filterOrderStatus = getOrderStatusFilter();
        // Copies the panel into the applied filter* fields that requestPresellList reads. The
        // reload below then starts from page 1.
        filterStartTime = selectedStartTime;
        filterEndTime = selectedEndTime;
        filterKeywords = customerNameTv.getText().toString();
        filterCustomerId = selectedCustomerId;
        filterStoreMember = selectedStoreMember;
        if (shouldCloseSelectPop) {
            hideSelectPop();
        }
        showLoading();
        fetchViewOwnerThenList(true);
    }

    /**
     * 设置筛选弹窗是否可见
     */
    private void setSelectPopVisible(boolean shouldVisible) {
        if (shouldVisible) {
            selectPopBg.setVisibility(View.VISIBLE);
        } else {
            selectPopBg.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新预售定金总金额显示
     */
    @SuppressLint("SetTextI18n")
    private void refreshAmountDisplay() {
        // When the flag is off, the amount shows as asterisks. The flag is written to preferences
        // on every redraw, including after each successful load.
        if (AppState.showPresellTotal) {
            accountNumTv.setText(NumberFormatUtil.formatAmount(depositAmount) + " 元");
            eyeIv.setImageResource(R.drawable.icon_eye_open3);
        } else {
            accountNumTv.setText("***** 元");
            eyeIv.setImageResource(R.drawable.icon_eye_close3);
        }
        preferenceUtil.putBoolean("showTotalPresellAccount", AppState.showPresellTotal);
    }

    @Override
    public void onBackPressed() {
        // Back closes the filter panel first, and leaves the screen only when the panel is already
        // hidden.
        if (selectPopBg.getVisibility() == View.VISIBLE) {
            hideSelectPop();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 根据“已售完”和“已撤销”开关计算预售订单状态参数
     */
    private int getOrderStatusFilter() {
        // Maps the two toggles to the orderStatus param: both checked gives 3, only "revoked"
        // gives 0, only "sold" gives 2, and neither gives 1.
        if (showRevokedBtn.isChecked() && showSoldTg.isChecked()) {
            return 3;
        } else if (showRevokedBtn.isChecked()) {
            return 0;
        } else {
            return showSoldTg.isChecked() ? 2 : 1;
        }
    }
}
