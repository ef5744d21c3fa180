/*
 * Shows a paged, date-grouped list of goods-in orders with a total amount, and lets the user
 * narrow it by keyword, date range, supplier and a revoked-orders toggle. onCreate binds the
 * views, wires the listeners, sets up the adapter and pull-to-refresh, sets default dates and
 * loads the first page. Every reload goes through loadOrders, which sends the committed filter
 * values; parseOrderResponse then groups the returned orders by day into StocktakeGroup sections
 * for the adapter. The filter popup edits a working copy of the filter (startTime, endTime,
 * supplierId, supplierName), which applyFilter copies into the committed filter* fields and
 * restoreFilterUi copies back. Child screens, the order-detail result and an EventBus message can
 * each trigger a refresh.
 */
package com.example.kingnew.goodsin.order;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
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
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.GoodsinListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.StocktakeGroup;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.CustomSelectTextView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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

public class GoodsInListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.add_goods_in)
    Button addGoodsIn;
    @Bind(R.id.actionbar_title)
    TextView actionbartitle;
    @Bind(R.id.goods_in_wushuju)
    ImageView noDataIv;
    @Bind(R.id.goods_in_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.search_bar_et)
    CustomSearchEditTextNew searchBarEt;
    @Bind(R.id.main_content_bg)
    LinearLayout mainContentBg;
    @Bind(R.id.show_revoked_btn)
    ToggleButton showRevokedBtn;
    @Bind(R.id.show_revoked_ll)
    RelativeLayout showRevokedLl;
    @Bind(R.id.start_time_et)
    EditText startTimeEt;
    @Bind(R.id.end_time_et)
    EditText endTimeEt;
    @Bind(R.id.supplier_name_tv)
    TextView supplierNameTv;
    @Bind(R.id.supplier_name_ll)
    LinearLayout supplierNameLl;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop_bg)
    LinearLayout selectPopBg;
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;
    @Bind(R.id.clear_btn)
    Button clearBtn;

    @Bind(R.id.select_text_tv)
    CustomSelectTextView selectTextTv;
    @Bind(R.id.account_text_tv)
    TextView accountTextTv;
    @Bind(R.id.account_num_tv)
    TextView accountNumTv;
    //相关 查询参数
    private String totalAmount = "0";
    /**
     * Supplier chosen in the popup but not yet applied. "0" means no supplier filter, which
     * resetFilter restores.
     */
    private String supplierId = "0";
    /**
     * Supplier id actually sent by loadOrders. It changes only in applyFilter and is reset to "0"
     * if empty before sending.
     */
    private String filterSupplierId = "0";
    private String supplierName = "";
    private String filterSupplierName = "";
    /**
     * Sent as the status parameter. applyFilter sets it to 0 when the revoked toggle is checked
     * and to 1 otherwise, and restoreFilterUi reads it back to set the toggle.
     */
    private int status = 1;//单据状态
    /**
     * Working start and end times in milliseconds, edited through the popup. 0 means unset; an end
     * of 0 makes the query use the current time.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Committed time range used by loadOrders. It changes only in initDefaultDates and
     * applyFilter.
     */
    private long filterStartTime = 0;
    private long filterEndTime = 0;

    //事件/列表相关
    private DetailAdapter adapter;
    /**
     * Request codes that onActivityResult uses to tell apart the detail screen, the two date
     * pickers and the supplier picker.
     */
    private final int requestCodeDetail = 3;
    private final int requestCodeStartTime = 4;
    private final int requestCodeEndTime = 5;
    private final int requestCodeSupplier = 6;

    /**
     * Tracks whether the soft keyboard is shown. The global layout listener flips it, and closing
     * the keyboard counts as submitting a search.
     */
    private boolean keyboardVisible = false;

    /**
     * Row offset of the last requested page. It moves by pageSize per load-more and goes back on
     * failure, so with pageSize 10 the pages start at 0, 10, 20.
     */
    private int pageOffset = 0;
    private int pageSize = 10;
    private ArrayList<StocktakeGroup> sections;
    /**
     * All orders loaded so far, in display order. It is cleared when page 0 is parsed, and item
     * clicks index into it by position.
     */
    private List<GoodsinListBean> goodsInList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must fill the view fields before the listeners and the
        // adapter use them. initDefaultDates must set the committed times before the first
        // loadOrders reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initListeners();
        initOrderList();
        initDefaultDates();
        loadOrders(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback://返回按钮
                onBackPressed();
                break;
            case R.id.add_goods_in://打开商品选择界面
                openGoodsItemSelect();
                break;
            case R.id.select_pop_empty_view://点击弹窗外 关闭弹出框
                hideSelectPop();
                break;
            case R.id.select_text_tv: //筛选按钮
                // A single tap toggles the filter popup between shown and hidden.
                reserveSelectPop();
                if (selectPopBg.getVisibility() == View.VISIBLE) {
                    hideSelectPop();
                } else {
                    showSelectPop();
                }
                break;
            case R.id.start_time_et: //时间选择
                Intent goodsIntentStartTime = new Intent(context, DataTimeSelect.class);
                // The current working time is passed in so the picker can start at it. The picked
                // value comes back through onActivityResult.
                goodsIntentStartTime.putExtra("dateTime", startTime);
                startActivityForResult(goodsIntentStartTime, requestCodeStartTime);
                break;
            case R.id.end_time_et://时间选择
                Intent goodsIntentEndTime = new Intent(context, DataTimeSelect.class);
                goodsIntentEndTime.putExtra("dateTime", endTime);
                startActivityForResult(goodsIntentEndTime, requestCodeEndTime);
                break;
            case R.id.supplier_name_ll: //选择供应商
                //打开供应商选择列表
                Intent supplierIntent = new Intent(context, SupplierListActivity.class);
                // These extras tell the supplier list to return a selection instead of its normal
                // behaviour, without the import button. The result arrives under
                // requestCodeSupplier.
                supplierIntent.putExtra("comefromgoodsinreturn", true);
                supplierIntent.putExtra("showImportBtn", false);
                startActivityForResult(supplierIntent, requestCodeSupplier);
                break;
            case R.id.confirm_btn://确认筛选 开始发起请求
                // true also closes the popup after the filter is committed and the list is
                // reloaded.
                applyFilter(true);
                break;
            case R.id.clear_btn://清空筛选条件
                // Clears only the working values in the popup. The list keeps its current filter
                // until confirm is pressed.
                resetFilter();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            // Touching the list or the refresh container dismisses an open keyboard. That closure
            // then fires the keyword search through the layout listener.
            case R.id.goods_in_rv:
            case R.id.ptr_frame_layout:
                if (keyboardVisible) {
                    searchBarEt.hideKeyboard();
                }
                break;

            case R.id.select_pop_bg://隐藏弹窗
                hideSelectPop();
                break;
        }
        // Returns false so the touched view still handles the event itself, for example scrolling.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves the working
        // values unchanged. Each branch reads from data.getExtras() and relies on it being
        // present.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 3 is the value of requestCodeDetail, so this branch reloads from the first page
                // when the detail screen reports a change.
                case 3://详情返回，刷新列表
                    showLoading();
                    loadOrders(true);
                    break;
                case requestCodeStartTime://筛选时间--开始时间
                    startTimeEt.setText(data.getExtras().getString("resultymd"));
                    // Picked times only update the working copy. They take effect when applyFilter
                    // commits them.
                    startTime = data.getExtras().getLong("timelong");
                    break;
                case requestCodeEndTime://筛选时间结束
                    endTimeEt.setText(data.getExtras().getString("resultymd"));
                    endTime = data.getExtras().getLong("timelongend");
                    break;
                case requestCodeSupplier:
                    supplierNameTv.setText(data.getExtras().getString("storeUserName"));
                    // supplierId is kept as the picker returned it. loadOrders later turns an
                    // empty committed id into "0".
                    supplierName = data.getExtras().getString("storeUserName");
                    supplierId = data.getExtras().getString("supplierId");
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before leaving so it does not stay open over the next screen.
        searchBarEt.hideKeyboard();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscription made in onCreate, so the destroyed activity stops receiving
        // list-update events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getMsg().equals(MessageCollectUtil.UPDATE_GOODSIN_LIST)) {
            loadOrders(true);
        }
    }

    /************
     * 私有方法方法区
     *****************
     */
    private void initListeners() {
        //初始化点击与输入事件
        backBtn.setOnClickListener(this);
        addGoodsIn.setOnClickListener(this);
        selectTextTv.setOnClickListener(this);
        mRecyclerView.setOnTouchListener(this);
        ptrFrameLayout.setOnTouchListener(this);
        // The area outside the popup gets both click and touch listeners. Each of them closes the
        // popup.
        selectPopEmptyView.setOnClickListener(this);
        selectPopEmptyView.setOnTouchListener(this);
        confirmBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        supplierNameLl.setOnClickListener(this);
        selectPopBg.setOnClickListener(this);
        //搜索框
        searchBarEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search action only hides the keyboard. The search itself runs when the
                // layout listener sees the keyboard close.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchBarEt.hideKeyboard();
                }

                return false;
            }
        });
        //点击清空
        searchBarEt.setOnClearListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                // When the keyboard is visible, clearing is skipped here because closing the
                // keyboard will run the search. When it is hidden, the filter is reset and the
                // list reloaded with the popup left as it is.
                if (!keyboardVisible) {
                    resetFilter();
                    applyFilter(false);
                }
            }
        });
        //监听键盘打开状态
        mainContentBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the root view height with the visible window frame to guess the
                // keyboard state. For example, with a root height of 1920 and a frame from 60 to
                // 1920, the difference is 60 and minus the status bar 0, so the keyboard counts as
                // closed. With a frame bottom of 1100 the difference is 880, giving 820, which is
                // over 150 and counts as open.
                Rect r = new Rect();
                mainContentBg.getWindowVisibleDisplayFrame(r);
                int screenHeight = mainContentBg.getRootView().getHeight();
                int statusBarHeight = r.top;//状态栏高度
                int heightDiff = screenHeight - (r.bottom - r.top);
                if (keyboardVisible) {
                    // On closing, the popup filters are reset and committed, so a keyword search
                    // runs with no date, supplier or revoked filter.
                    if (heightDiff - statusBarHeight < 150) {
                        resetFilter();
                        String keyWord = searchBarEt.getText().toString();
                        keyboardVisible = false;
                        //关闭视为搜索，自动 发出搜索请求
                        applyFilter(false);
                        //无关键词时释放输入框焦点
                        if (TextUtils.isEmpty(keyWord)) {
                            searchBarEt.hideKeyboard();
                        }
                    }
                } else {
                    if (heightDiff - statusBarHeight > 150) {
                        keyboardVisible = true;
                        // Opening the keyboard hides the filter popup so the two never overlap.
                        hideSelectPop();
                    }
                }
            }
        });
    }

    private void initOrderList() {
        searchBarEt.setTextHint("输入供应商名、手机号、商品名、备注");
        //创建适配器
        adapter = new DetailAdapter(context);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //条目装饰
        StickyHeaderDecoration stickyDecoration = new StickyHeaderDecoration(adapter);
        // Starts with an empty section list so the adapter and the sticky headers have data before
        // the first response arrives.
        adapter.setData(new ArrayList<StocktakeGroup>());
        //设置适配器
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(stickyDecoration);
        adapter.setOnItemClickListener(itemClickListener);
        //上下拉
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageOffset = 0;
                loadOrders(true);
            }
        });
        //上拉监听
        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // Load-more is skipped when the footer says the last page was reached or a load is
                // already running. Setting Loading here is what blocks duplicate requests.
                FooterView.FooterState state = adapter.getFooterState(context);
                if (state == FooterView.FooterState.TheEnd) {
                    return;
                }
                if (state == FooterView.FooterState.Loading) {//避免同时加载
                    return;
                }
                adapter.setFooterState(context, FooterView.FooterState.Loading);
                loadOrders(false);
            }
        });
        //初始化完成后开始加载数据
        showLoading();
    }

    //初始化默认筛选时间
    private void initDefaultDates() {
        startTime = DateFormats.getDefaultStartTime();
        endTime = DateFormats.getDefaultEndTime();
        filterStartTime = startTime;
        filterEndTime = endTime;
        // Marks the filter button as active because the default dates are a filter already in
        // effect.
        selectTextTv.setTextSelectStatus(true);
        accountTextTv.setText("近6个月开单总金额");
    }

    //分页加载开单数据
    private void loadOrders(final boolean isRefresh) {
        try {
            // A refresh restarts at offset 0. Otherwise the offset moves ahead by one page before
            // the request, and both failure paths move it back.
            if (isRefresh) {
                pageOffset = 0;
            } else {
                pageOffset += pageSize;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("groupId", AppState.groupId);
            if (TextUtils.isEmpty(filterSupplierId)) filterSupplierId = "0";
            map.put("supplierId", filterSupplierId);
            // Times are sent in seconds, so 5000 ms becomes 5. When no end is committed, the
            // current time is sent as the end.
            map.put("startDateTime", filterStartTime / 1000);
            if (filterEndTime > 0) {
                map.put("endDateTime", filterEndTime / 1000);
            } else {
                map.put("endDateTime", (System.currentTimeMillis()) / 1000);
            }
            map.put("status", status);
            // The keyword is read from the search box at request time. It is not part of the
            // committed filter.
            map.put("keywords", searchBarEt.getText().toString());
            map.put("start", pageOffset);
            map.put("length", pageSize);
            NetRequest.requestCommon("goodsinorder", "get-in-order-with-filter-search-by-page", map, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // checkResponse throws ServerException for an error reply. The toast, the
                        // end of loading and the rollback of the load-more offset then run in the
                        // catch below.
                        ServerException.checkResponse(response, context);
                        parseOrderResponse(response);
                    } catch (ServerException se) {
                        ErrorMessages.showToastOnContext(context, se.getMessage());
                        finishLoading();
                        if (!isRefresh) {
                            pageOffset -= pageSize;
                            adapter.setFooterState(context, FooterView.FooterState.Normal);
                        }
                    } catch (JSONException je) {
                        // A JSONException is handled through this listener's own onError with the
                        // default message, so it gets the same cleanup as a network error.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    // Restores the footer to Normal after a failed load-more, so scrolling can
                    // retry the same offset.
                    finishLoading();
                    if (!isRefresh) {
                        pageOffset -= pageSize;
                        adapter.setFooterState(context, FooterView.FooterState.Normal);
                    }
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            String error = ErrorMessages.getErrorMessage(e.getMessage(), context);
            // A generic failure message is replaced with a specific text about loading the order
            // data.
            if (error.equals(ErrorMessages.defaultMessage)) error = "获取开单数据失败";
            ErrorMessages.showToastOnContext(context, error);
            finishLoading();
        }
    }

    private BaseRecyclerAdapter.OnItemPositionClickListener itemClickListener = new BaseRecyclerAdapter.OnItemPositionClickListener() {
        @Override
        public void onItemPositionClick(int position, Object data) {
            // Position indexes goodsInList directly. The tapped order's id opens the detail screen
            // under requestCodeDetail, whose OK result reloads the list.
            GoodsinListBean goodsinListBean = goodsInList.get(position);
            //跳转到详情
            MobclickAgent.onEvent(context, "050401");
            Intent intent = new Intent(context, GoodsInmessageActivity.class);
            intent.putExtra("goodsInOrderId", goodsinListBean.getOrderId());
            startActivityForResult(intent, requestCodeDetail);
        }
    };

    //打开选择商品界面
    private void openGoodsItemSelect() {
        Intent intent = new Intent(this, GoodsitemSelectActivity.class);
        // The flag tells the shared goods selector to open in goods-in order mode.
        intent.putExtra("flag", Constants.TBMES_NUMBER_INORDER);
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    private void parseOrderResponse(String data) {
        try {
            // The response is a two-element array. Element 0 holds totalAmount and element 1 holds
            // this page's orders.
            JSONArray array = new JSONArray(data);
            JSONObject info = new JSONObject(array.get(0).toString());
            totalAmount = info.getString("totalAmount");
            List<GoodsinListBean> dataList = (List<GoodsinListBean>) JsonUtil.fromJson2(array.get(1).toString(), new TypeToken<List<GoodsinListBean>>() {
            }.getType());
            // An empty first page shows the no-data image and a zero total. An empty later page
            // only marks the footer as the end.
            if (CollectionUtil.isEmpty(dataList)) {
                if (pageOffset == 0) {
                    accountNumTv.setText("0.00 元");
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                }
            } else {
                StocktakeGroup tmpGroup = new StocktakeGroup("");
                String tmpDate = "";
                boolean firstGroup = true;
                // Only a first-page response replaces the stored orders. Later pages are appended,
                // so item positions keep matching the adapter.
                if (pageOffset == 0) {
                    goodsInList.clear();
                }
                sections = new ArrayList<>();
                for (GoodsinListBean orderInfo : dataList) {
                    List<GoodsinListBean.GoodsBean> goodsBeens = orderInfo.getGoods();
                    String goodsName = "";
                    // Joins the goods names with "、". For example, goods A and B become "A、B", one
                    // item gives just its name, and an empty goods list gives "".
                    for (int i = 0; i < goodsBeens.size(); i++) {
                        if (i > 0) {
                            goodsName = goodsName + "、";
                        }
                        goodsName = goodsName + goodsBeens.get(i).getGoodsName();
                    }
                    Map<String, Object> item = new HashMap<>();
                    Date date1 = new Date(orderInfo.getOrderDate());
                    // The first ten characters of the formatted time are used as the grouping key
                    // and the header. Characters 11 to 16 are shown as the order's time.
                    String date = DateFormats.dateTimeFormat.format(date1).substring(0, 10);
                    item.put("orderDate", DateFormats.dateTimeFormat.format(date1).substring(11, 16));
                    item.put("date", date);
                    // Orders with status 1 get the kongbai drawable. Any other status gets the
                    // yichexiao drawable.
                    if (orderInfo.getOrderStatus() == 1) {
                        item.put("show_pic", R.drawable.kongbai);
                    } else {
                        item.put("show_pic", R.drawable.yichexiao);
                    }
                    item.put("Name", orderInfo.getSupplierName());
                    item.put("totalAmount", NumberFormatUtil.formatAmount(orderInfo.getTotalAmount()) + " 元");
                    item.put("goodsInfo", goodsName);
                    goodsInList.add(orderInfo);
                    // Consecutive orders with the same date go into the same group, and a new date
                    // closes the previous group. For example, dates D1, D1, D2 give the sections
                    // [D1: 2 items] and [D2: 1 item]. The last group is added after the loop.
                    if (tmpDate.equals(date)) {
                        tmpGroup.addItem(item);
                    } else {
                        if (!firstGroup) {
                            sections.add(tmpGroup);
                        }
                        tmpGroup = new StocktakeGroup(date);
                        tmpGroup.addItem(item);
                        tmpDate = date;
                        firstGroup = false;
                    }
                }
                if (tmpGroup.getItemCount() > 0) {
                    sections.add(tmpGroup);
                }
                if (pageOffset == 0) {
                    noDataIv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Page 0 replaces the adapter data and makes the list visible again. Later
                    // pages append their sections.
                    adapter.setData(sections);
                } else {
                    adapter.appendData(sections);
                }
                // The total comes from element 0 of the response, not from adding up the rows.
                accountNumTv.setText(NumberFormatUtil.formatAmount(totalAmount) + " 元");
                // A short page means no more data. For example, 7 rows with pageSize 10 marks the
                // end, while exactly 10 keeps load-more enabled.
                if (dataList.size() < pageSize) {
                    adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                } else {
                    adapter.setFooterState(context, FooterView.FooterState.Normal);
                }
            }
            finishLoading();
        } catch (Exception e) {
            e.printStackTrace();
            finishLoading();
            ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
        }
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

    private long earliestSelectableTime() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        cal.set(2016, 0, 1, 0, 0, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Called on each outcome of a load. It stops both the loading indicator and the
     * pull-to-refresh animation.
     */
    private void finishLoading() {
        hideLoading();
        ptrFrameLayout.refreshComplete();
    }

    private void reserveSelectPop() {

    }

    //显示筛选菜单
    private void showSelectPop() {
        selectPopBg.setVisibility(View.VISIBLE);
        searchBarEt.hideKeyboard();
        // Opening the popup reloads the working values from the committed filter, so edits that
        // were never confirmed are dropped.
        restoreFilterUi();
    }

    //隐藏筛选菜单
    private void hideSelectPop() {
        selectPopBg.setVisibility(View.GONE);
    }

    private void applyFilter(boolean searchUl) {
        accountTextTv.setText("开单总金额");
        // Rejects a start after the end. With no end set, it rejects a start later than now.
        if ((endTime > 0 && startTime > endTime) || (endTime == 0 && startTime > System.currentTimeMillis())) {
            ErrorMessages.showToastOnContext(context, "开始日期不能大于结束日期");
            return;
        }
        // The end may be at most the start of today plus one day in milliseconds. For example,
        // with today starting at T, an end of T+86400000 passes and T+86400001 is rejected.
        if (endTime > (DateUtil.getDayStart(System.currentTimeMillis()) + 86400000L)) {
            ErrorMessages.showToastOnContext(context, "查询日期不能超过今天");
            return;
        }
        // The filter button shows as active when the revoked toggle is on, a supplier is chosen or
        // either time is set.
        boolean hasFilter = showRevokedBtn.isChecked() || !"0".equals(supplierId) || startTime != 0 || endTime != 0;
        selectTextTv.setTextSelectStatus(hasFilter);
        if (showRevokedBtn.isChecked()) {
            status = 0;
        } else {
            status = 1;
        }
        // Copies the working values into the committed filter that loadOrders sends. This is the
        // only place that commits them.
        filterStartTime = startTime;
        filterEndTime = endTime;
        filterSupplierId = supplierId;
        filterSupplierName = supplierName;
        if (searchUl) {
            hideSelectPop();
        }
        showLoading();
        loadOrders(true);
    }

    /**
     * Clears only the working values and the filter button state. The committed filter stays in
     * force until applyFilter runs.
     */
    private void resetFilter() {
        showRevokedBtn.setChecked(false);
        startTimeEt.setText("");
        startTime = 0;
        endTimeEt.setText("");
        endTime = 0;
        supplierNameTv.setText("");
        supplierName = "";
        supplierId = "0";
        selectTextTv.setTextSelectStatus(false);
    }

    private void restoreFilterUi() {
        // The toggle is on when status is anything other than 1, which is how applyFilter sets
        // status 0.
        showRevokedBtn.setChecked(status != 1);
        // A committed time of 0 shows an empty field and keeps the working time at 0 (unset).
        if (filterStartTime > 0) {
            startTimeEt.setText(DateFormats.dateFormat.format(filterStartTime));
            startTime = filterStartTime;
        } else {
            startTimeEt.setText("");
            startTime = 0;
        }
        if (filterEndTime > 0) {
            endTimeEt.setText(DateFormats.dateFormat.format(filterEndTime));
            endTime = filterEndTime;
        } else {
            endTimeEt.setText("");
            endTime = 0;
        }
        supplierName = filterSupplierName;
        supplierNameTv.setText(supplierName);
        supplierId = filterSupplierId;
    }
}
