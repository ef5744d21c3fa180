/*
 * Lists goods-out return orders page by page, groups them into date sections, and lets the user
 * narrow the list with a filter panel and a search box. Each load goes through requestOrders,
 * which first refreshes AppState.viewOwn and then calls loadOrders. The server reply reaches
 * handleOrderResponse, which builds date groups for DetailAdapter and updates the total-amount
 * line. Panel choices sit in pending fields (startTimeMillis, endTimeMillis, customerId) and only
 * reach the query fields that loadOrders sends when applyFilter copies them; restoreFilter copies
 * them back when the panel reopens. Pull-to-refresh, load-more scrolling, a detail-screen result
 * and an EventBus message all reload through this same path.
 */
package com.example.kingnew.goodsout.orderreturn;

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
import android.widget.CompoundButton;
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
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.javabean.GoodsOutRetrunListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.StocktakeGroup;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.CustomSelectTextView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.assistant.InsiderManager;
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
 * The activity is its own click and touch listener, so onClick and onTouch dispatch on the id of
 * the view that fired.
 */
public class GoodsoutorderreturnListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {


    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.actionbar_add_bill)
    Button mAddButton;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.goods_out_order_return_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.show_revoked_ll)
    RelativeLayout showRevokedLl;
    @Bind(R.id.show_revoked_btn)
    ToggleButton showRevokedBtn;
    @Bind(R.id.start_time_et)
    EditText startTimeEt;
    @Bind(R.id.end_time_et)
    EditText endTimeEt;
    @Bind(R.id.customer_name_tv)
    TextView customerNameTv;
    @Bind(R.id.customer_name_ll)
    LinearLayout customerNameLl;
    @Bind(R.id.clear_btn)
    Button clearBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;
    @Bind(R.id.select_pop_bg)
    LinearLayout selectPopBg;
    @Bind(R.id.search_bar_et)
    CustomSearchEditTextNew searchBarEt;
    @Bind(R.id.main_content_bg)
    LinearLayout mainContentBg;
    @Bind(R.id.select_arrow_iv)
    ImageView selectArrowIv;
    @Bind(R.id.order_creator_ll)
    LinearLayout orderCreatorLl;
    @Bind(R.id.order_creator_name_tv)
    TextView orderCreatorNameTv;
    @Bind(R.id.select_text_tv)
    CustomSelectTextView selectTextTv;
    @Bind(R.id.account_text_tv)
    TextView accountTextTv;
    @Bind(R.id.account_num_tv)
    TextView accountNumTv;
    @Bind(R.id.eye_iv)
    ImageView eyeIv;
    /**
     * Request codes that onActivityResult switches on to tell which picker or screen answered;
     * each must stay distinct.
     */
    private final int startTimeRequestCode = 3;//开始日期
    private final int endTimeRequestCode = 4;//结束日期
    private final int customerRequestCode = 5;
    private final int detailRequestCode = 6;
    private final int creatorRequestCode = 7;

    /**
     * Pending customer choice from the panel. "0" is the cleared value, which the highlight check
     * treats as no customer chosen. Only applyFilter copies it into queryCustomerId, the value
     * loadOrders actually sends.
     */
    private String customerId = "0"; //选择的客户id
    private String queryCustomerId = "0"; //搜索的客户id
    private String queryCustomerName = ""; //搜索的客户名称
    private int defaultPage = 1;

    //选择开始、结束时间
    private long startTimeMillis = 0;
    private long endTimeMillis = 0;
    /**
     * queryStartTime and queryEndTime are the applied range that loadOrders sends; the two fields
     * above are the panel's unconfirmed range. A value of 0 means no bound, and an applied end of
     * 0 makes loadOrders send defaultEndTime instead.
     */
    private long queryStartTime = 0;
    private long queryEndTime = 0;

    /**
     * Set only by the global layout listener in setupListeners; onTouch and the search clear
     * listener read it.
     */
    private  boolean keyboardVisible = false;//键盘是否正在弹出或者已经弹出
    private DetailAdapter detailAdapter;//适配器
    /**
     * Row offset sent as "start". It is reset to 0 on refresh and advanced by pageSize on each
     * load-more, so with pageSize 10 successive loads ask for offsets 0, 10 and 20. A failed
     * load-more steps it back. handleOrderResponse reads pageStart == 0 to tell a first page from
     * an appended one.
     */
    private int pageStart = 0;
    private int pageSize = 10;
    /**
     * Re-read only on refresh, so load-more pages that follow use the same fallback end time as
     * their first page.
     */
    private long defaultEndTime = 0;
    /**
     * Holds the beans in display order across pages and is cleared only when a first page arrives;
     * the item click listener indexes it by position.
     */
    private List<GoodsOutRetrunListBean> orderReturnList = new ArrayList<>();
    /**
     * Chosen order creator. Unlike the other filters it has no separate applied copy, so
     * loadOrders reads it directly on the next load.
     */
    private StoreMemberBean storeMemberBean;

    /**
     * The server's total as a string; refreshAccountVisibility either formats it or masks it.
     */
    private String totalAmount = "0.00";

    /**
     * ButterKnife.bind must come before setupListeners, because the bound fields are null until
     * then. initComponent sets the default query range before requestOrders(true) reads it. The
     * EventBus registration made here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_outorder_return_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupListeners();
        initComponent();
        initViews();
        showLoading();
        requestOrders(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.actionbar_add_bill:
                //新增销售单
                openSalesBillSelect();
                hidePopup();
                break;
            case R.id.select_text_tv:
                togglePopup();
                break;
            // AppState.showPresellTotal is static, so the shown or masked choice is shared beyond
            // this screen; refreshAccountVisibility also saves it to preferences.
            case R.id.eye_iv:
                //显示隐藏累计金额
                AppState.showPresellTotal = !AppState.showPresellTotal;
                refreshAccountVisibility();
                break;
            case R.id.start_time_et:
                //开始时间
                Intent beginIntent = new Intent(context, DataTimeSelect.class);
                beginIntent.putExtra("dateTime", startTimeMillis);
                startActivityForResult(beginIntent, startTimeRequestCode);
                break;
            case R.id.end_time_et:
                //结束时间
                Intent endIntent = new Intent(context, DataTimeSelect.class);
                endIntent.putExtra("dateTime", endTimeMillis);
                startActivityForResult(endIntent, endTimeRequestCode);
                break;
            case R.id.customer_name_ll:
                Intent intent = new Intent(context, CustomerSelectActivity.class);
                intent.putExtra("isFromOutList", true);
                startActivityForResult(intent, customerRequestCode);
                break;
            // Clear resets only the pending values and the creator, and leaves the list as it is
            // until confirm. Confirm validates the pending values, applies them and closes the
            // panel.
            case R.id.clear_btn:
                clearFilter();
                break;
            case R.id.confirm_btn:
                applyFilter(true);
                break;
            case R.id.select_pop_empty_view:
                hidePopup();
                break;
            case R.id.select_pop_bg:
                //空方法，为了做事件底层拦截
                break;
            case R.id.order_creator_ll:
                // The picked member comes back through creatorRequestCode and is stored in
                // storeMemberBean.
                Intent intentUser = new Intent(context, InsiderManager.class);
                intentUser.putExtra("select", true);
                intentUser.putExtra("type", 5);
                startActivityForResult(intentUser, creatorRequestCode);
                break;
        }
    }

    /**
     * A touch on the list or the refresh frame while the keyboard is up hides the keyboard. Every
     * path returns false, so the touch still reaches the view and scrolling and pulling keep
     * working.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.goods_out_order_return_rv:
            case R.id.ptr_frame_layout:
                if (keyboardVisible) {
                    searchBarEt.hideKeyboard();
                    return false;
                }
                break;
            case R.id.select_pop_bg:
                hidePopup();
                break;

        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case startTimeRequestCode:
                    //返回开始时间
                    startTimeEt.setText(data.getExtras().getString("resultymd"));
                    startTimeMillis = data.getExtras().getLong("timelong");
                    break;
                case endTimeRequestCode:
                    //返回结束时间
                    endTimeEt.setText(data.getExtras().getString("resultymd"));
                    endTimeMillis = data.getExtras().getLong("timelongend");
                    break;
                case customerRequestCode:
                    //选择客户页面返回
                    customerNameTv.setText(data.getExtras().getString("storeUserName"));
                    customerId = data.getExtras().getString("customerId");
                    break;
                case detailRequestCode:
                    // A detail screen that answers RESULT_OK triggers a reload from the first
                    // page.
                    requestOrders(true);
                    break;
                case creatorRequestCode:
                    //选择开单人返回
                    storeMemberBean = (StoreMemberBean) data.getSerializableExtra("storeMemberBean");
                    if (storeMemberBean != null) {
                        orderCreatorNameTv.setText(storeMemberBean.getName());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity leaves the foreground.
        searchBarEt.hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getMsg().equals(MessageCollectUtil.UPDATE_GOODSOUT_RETURN_LIST)) {
            showLoading();
            requestOrders(true);
        }
    }

    private void setupListeners() {
        backBtn.setOnClickListener(this);
        mAddButton.setOnClickListener(this);
        selectTextTv.setOnClickListener(this);
        eyeIv.setOnClickListener(this);
        // The list and refresh frame get touch handling so a touch can dismiss the keyboard; the
        // empty view gets both click and touch.
        mRecyclerView.setOnTouchListener(this);
        ptrFrameLayout.setOnTouchListener(this);

        selectPopEmptyView.setOnClickListener(this);
        selectPopEmptyView.setOnTouchListener(this);

        confirmBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);

        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        customerNameLl.setOnClickListener(this);
        selectPopBg.setOnClickListener(this);
        orderCreatorLl.setOnClickListener(this);


        //软键盘搜索键触发搜索
        searchBarEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action to default handling. The search itself runs
                // through the keyboard-hide branch of the layout listener below, which reloads
                // with the typed keywords.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBarEt.hideKeyboard();
                }
                return false;
            }
        });
        //清空搜索框时重置筛选条件并刷新
        searchBarEt.setOnClearListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                // While the keyboard is up, clearing does nothing here, because hiding the
                // keyboard runs the layout branch below, which also clears the filter and reloads.
                if (keyboardVisible) return;
                clearFilter();
                applyFilter(false);
            }
        });
        // Detects keyboard changes from the visible frame. For example, with a root height of
        // 1920, r.top of 60 and r.bottom of 1920, keyboardHeight is 60 and minus the status height
        // gives 0, which counts as hidden. If r.bottom drops to 1100, keyboardHeight is 880,
        // giving 820, which is above 150 and counts as shown.
        mainContentBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //判断键盘是否显示或者隐藏 从而改变底下显示图
                Rect r = new Rect();
                //获取当前界面可视部分
                mainContentBg.getWindowVisibleDisplayFrame(r);
                //获取屏幕 的高度
                int screenHeight = mainContentBg.getRootView().getHeight();
                //获取状态栏的高度
                int statusHeight = r.top;
                //获取键盘高度
                int keyboardHeight = screenHeight - (r.bottom - r.top);

                if (keyboardVisible) {
                    // On the shown-to-hidden change, the filter is cleared and the list reloaded
                    // with the current search text as keywords. The flag is reset first, so later
                    // layout passes with the keyboard still hidden do not reload again.
                    if (keyboardHeight - statusHeight < 150) {
                        clearFilter();
                        String keyWords = searchBarEt.getText().toString();
                        keyboardVisible = false;
                        applyFilter(false);
                        //清空筛选条件搜索一遍
                        if (TextUtils.isEmpty(keyWords)) searchBarEt.hideKeyboard();
                    }
                } else {
                    // On the hidden-to-shown change, the filter panel is closed.
                    if (keyboardHeight - statusHeight > 150) {
                        keyboardVisible = true;
                        hidePopup();
                    }
                }
            }
        });
        showRevokedBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recomputes the filter highlight from the toggle and the pending values, using
                // the same expression as applyFilter. With the default range from initComponent
                // the times are nonzero, so the highlight stays on until clearFilter zeroes them.
                boolean selected = isChecked || !"0".equals(customerId)
                                   || startTimeMillis != 0 || endTimeMillis != 0;
                selectTextTv.setTextSelectStatus(selected);
            }
        });

    }


    /**
     * Seeds both the pending and the applied range with the DateFormats defaults, so the first
     * request is already filtered by them, and turns the highlight on to match. The label set here
     * is replaced once applyFilter runs.
     */
    private void initComponent() {
        searchBarEt.setTextHint("输入客户名、手机号、商品名、备注");
        startTimeMillis = DateFormats.getDefaultStartTime();
        endTimeMillis = DateFormats.getDefaultEndTime();
        queryStartTime = startTimeMillis;
        queryEndTime = endTimeMillis;
        selectTextTv.setTextSelectStatus(true);

        accountTextTv.setText("近6个月开单总金额");
        refreshAccountVisibility();
    }

    private void initViews() {
        // The adapter starts with an empty group list. The sticky header decoration is built from
        // the same adapter, so section headers come from the groups set on it.
        detailAdapter = new DetailAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //创建并设置Adapter
        StickyHeaderDecoration headerAndFooterWrapper = new StickyHeaderDecoration(detailAdapter);
        detailAdapter.setData(new ArrayList<StocktakeGroup>());
        mRecyclerView.setAdapter(detailAdapter);
        mRecyclerView.addItemDecoration(headerAndFooterWrapper);
        detailAdapter.setOnItemClickListener(itemClickListener);
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the offset here and again in loadOrders through isRefresh.
                pageStart = 0;
                requestOrders(true);
            }
        });
        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                super.onLoadMore(loadMoreView);
                FooterView.FooterState footerState = detailAdapter.getFooterState(context);
                if (footerState == FooterView.FooterState.TheEnd) {
                    return;
                } else if (footerState == FooterView.FooterState.Loading) {
                    return;
                }
                detailAdapter.setFooterState(context, FooterView.FooterState.Loading);
                requestOrders(false);
            }
        });
        // Shows the creator row for store owners and hides it when viewOwn is 0; otherwise the row
        // keeps its layout visibility. viewOwn here is the value held before requestOrders
        // refreshes it.
        if (AppState.storeOwner) {
            orderCreatorLl.setVisibility(View.VISIBLE);
        } else if (AppState.viewOwn == 0) {
            orderCreatorLl.setVisibility(View.GONE);
        }
        showLoading();
    }

    /**
     * Builds the paged query from the applied filter and the search text, then sends it. A success
     * goes to handleOrderResponse; a failure rolls back the paging for a load-more.
     */
    private void loadOrders(final boolean isRefresh) {
        try {
            if (isRefresh) {
                pageStart = 0;
                defaultEndTime = DateFormats.getDefaultEndTime();
            } else {
                pageStart += pageSize;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("companyId", AppState.companyId);
            map.put("groupId", AppState.groupId);
            // A picked creator wins; otherwise viewOwn 0 limits the list to the current user,
            // and any other level sends "0".
            if (storeMemberBean == null) {
                if (AppState.viewOwn == 0) {
                    map.put("userId", AppState.userId);
                } else {
                    map.put("userId", "0");
                }
            } else {
                map.put("userId", storeMemberBean.getUserId());
            }
            map.put("viewOwn", AppState.viewOwn);
            map.put("start", pageStart);
            map.put("length", pageSize);
            // An empty queryCustomerId is sent as "0", for example when the customer picker
            // returned no id.
            if (TextUtils.isEmpty(queryCustomerId)) queryCustomerId = "0";
            map.put("customerId", queryCustomerId);
            map.put("keywords", searchBarEt.getText().toString());
            // Times are held in milliseconds and sent as seconds, so 86,400,000 ms becomes 86,400.
            map.put("startDateTime", queryStartTime / 1000);
            if (queryEndTime > 0) {
                map.put("endDateTime", queryEndTime / 1000);
            } else {
                map.put("endDateTime", defaultEndTime / 1000);
            }
            // status is sent as 0 when the revoked toggle is checked, and 1 otherwise.
            map.put("status", showRevokedBtn.isChecked() ? 0 : 1);
            NetRequest.requestCommon("goodsoutorderreturn", "get-goods-out-order-return-with-filter-search-by-page-v440", map, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // A ServerException shows its message and stops both spinners. A
                        // JSONException is routed through onError below, which for a load-more
                        // also steps pageStart back.
                        ServerException.checkResponse(response, context);
                        handleOrderResponse(response);
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                        finishLoading();
                    } catch (JSONException e) {
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // For a load-more, the offset advanced above is undone and the footer set back
                    // to Normal, so the next scroll asks for the same page again. For a refresh,
                    // only the loading indicator is hidden and the error shown.
                    hideLoading();
                    if (!isRefresh) {
                        pageStart -= pageSize;
                        detailAdapter.setFooterState(context, FooterView.FooterState.Normal);
                    }
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(errorMsg, context));
                }
            });
        } catch (Exception e) {
            // Errors thrown while the request is built or sent replace the generic message with a
            // list-specific one.
            String errorMessage = ErrorMessages.getErrorMessage(e.getMessage(), context);
            if (errorMessage.equals(ErrorMessages.defaultMessage)) errorMessage = "获取开单数据失败";
            ErrorMessages.showToastOnContext(context, errorMessage);
            finishLoading();
        }
    }



    /**
     * Logs an analytics event and opens GoodsoutListActivity with a title and the return flag. It
     * is started without a request code, so onActivityResult receives nothing from it.
     */
    private void openSalesBillSelect() {
        MobclickAgent.onEvent(context, "041401");
        Intent intent = new Intent(context, GoodsoutListActivity.class);
        intent.putExtra("title", "选择销售单");
        intent.putExtra("flag", Constants.TBMES_NUMBER_OUTORDER_RETURN);
        startActivity(intent);
    }

    /**
     * Looks up the clicked position in orderReturnList and opens that return's detail screen,
     * waiting for a result so that a RESULT_OK reply reloads the list.
     */
    private BaseRecyclerAdapter.OnItemPositionClickListener itemClickListener = new BaseRecyclerAdapter.OnItemPositionClickListener() {

        @Override
        public void onItemPositionClick(int position, Object item) {

            Intent intent = new Intent(GoodsoutorderreturnListActivity.this, GoodsoutorderreturnmesActivity.class);
            intent.putExtra("goodsOutOrderReturnId", orderReturnList.get(position).getGoodsOutOrderReturnId());
            startActivityForResult(intent, detailRequestCode);
        }
    };

    private void togglePopup(){
        if (selectPopBg.getVisibility() == View.VISIBLE) hidePopup();
        else showPopup();
    }

    @SuppressLint("SetTextI18n")
    private void handleOrderResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            String amount = new JSONObject(jsonArray.get(0).toString()).getString("totalAmount");
            List<GoodsOutRetrunListBean> orderList = (List<GoodsOutRetrunListBean>) JsonUtil.fromJson2(jsonArray.get(1).toString(),
                                                                                                       new TypeToken<List<GoodsOutRetrunListBean>>() {
                                                                                                       }.getType());

            if (CollectionUtil.isEmpty(orderList)) {
                if (pageStart == 0) {
                    totalAmount = "0.00";
                    refreshAccountVisibility();
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    detailAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                }

            } else {
                //判断是否是第一个分组
                int count = 0;
                StocktakeGroup stocktakeGroup = new StocktakeGroup("");
                String gitHubDate = "";
                //判断是否是第一页的数据
                if (pageStart == 0) {
                    orderReturnList.clear();
                }

                //分组列表
                List<StocktakeGroup> groups = new ArrayList<>();
                for (int i = 0; i < orderList.size(); i++) {
                    GoodsOutRetrunListBean info = orderList.get(i);
                    List<GoodsOutRetrunListBean.GoodsBean> goods = info.getGoods();
                    List<GoodsOutRetrunListBean.PackagesBean> packages = info.getPackages();
                    StringBuilder goodsNameBuild = new StringBuilder();
                    // Joins goods names, then packages with a suffix. Goods X and Y plus package P
                    // give "X、Y、P套餐".
                    for (int j = 0; j < goods.size(); j++) {
                        goodsNameBuild.append(goods.get(j).getGoodsName());
                        if (j < goods.size() - 1) {
                            goodsNameBuild.append("、");
                        }
                    }
                    if (goods.size() > 0 && packages.size() > 0) goodsNameBuild.append("、");
                    for (int j = 0; j < packages.size(); j++) {
                        goodsNameBuild.append(packages.get(j).getPackageName());
                        goodsNameBuild.append("套餐");
                        if (j < packages.size() - 1) {
                            goodsNameBuild.append("、");
                        }
                    }
                    Map<String, Object> addTimeMap = new HashMap<>();
                    Date date = new Date(info.getBillDate());
                    // The first 10 characters of the formatted bill date are the group key, and
                    // characters 11 to 15 are the time shown on the row.
                    String time = DateFormats.dateTimeFormat.format(date).substring(0, 10);
                    addTimeMap.put("orderDate", DateFormats.dateTimeFormat.format(date).substring(11, 16));
                    addTimeMap.put("date", time);
                    // Only order status "1" gets the blank badge; any other value gets the revoked
                    // badge.
                    if("1".equals(info.getOrderStatus())) {
                        //正常
                        addTimeMap.put("show_pic", R.drawable.kongbai);
                    } else {
                        //已撤销
                        addTimeMap.put("show_pic", R.drawable.yichexiao);
                    }
                    addTimeMap.put("Name", info.getCustomerName());
                    addTimeMap.put("totalAmount", NumberFormatUtil.formatAmount(info.getTotalAmount()) + " 元");
                    addTimeMap.put("goodsInfo", goodsNameBuild);
                    orderReturnList.add(info);
                    if (gitHubDate.equals(time)) {
                        stocktakeGroup.addItem(addTimeMap); //同一日期的单据添加到当前分组
                    } else {
                        //判断是否是第一次
                        if (count != 0) {
                            groups.add(stocktakeGroup);
                        }
                        stocktakeGroup = new StocktakeGroup(time);  //创建一个分组
                        stocktakeGroup.addItem(addTimeMap);
                        gitHubDate = time;
                        count += 1;
                    }
                }
                // The loop adds a group only when the next date starts, so the last group is added
                // here.
                if (stocktakeGroup.getItemCount() > 0) groups.add(stocktakeGroup);
                // A first page replaces the adapter data and brings the list back into view; later
                // pages are appended.
                if (pageStart == 0) {
                    noDataIv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    detailAdapter.setData(groups);
                } else {
                    detailAdapter.appendData(groups);
                }
                this.totalAmount = amount;
                refreshAccountVisibility();
                // A page with fewer rows than pageSize marks the end. With pageSize 10, a page of
                // 7 sets TheEnd, while a full page of 10 leaves Normal, and the next load-more may
                // come back empty, which also sets TheEnd.
                if (orderList.size() < pageSize) {
                    detailAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                } else {
                    detailAdapter.setFooterState(context, FooterView.FooterState.Normal);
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

    private long defaultStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(2016, 0, 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Stops both the loading indicator and the pull-to-refresh animation; the success path and the
     * ServerException path both end here.
     */
    private void finishLoading() {
        hideLoading();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Reopening the panel reverts the pending values to the applied ones through restoreFilter, so
     * edits left unconfirmed last time are dropped.
     */
    private void showPopup() {
        setPopupVisible(true);
        restoreFilter();
        searchBarEt.hideKeyboard();
    }

    private void hidePopup() {
        setPopupVisible(false);
    }

    /**
     * The arrow icon follows the panel: up while it is open, down while it is closed.
     */
    private void setPopupVisible(boolean visible) {
        if (visible) {
            selectPopBg.setVisibility(View.VISIBLE);
            selectArrowIv.setImageResource(R.drawable.ic_arrow_up);
        } else {
            selectPopBg.setVisibility(View.GONE);
            selectArrowIv.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * Validates the pending range, copies the pending values into the query fields and reloads
     * from the first page. Any failed check returns before the copy, leaving the applied filter
     * and the list unchanged.
     */
    private void applyFilter(boolean hidePopup) {
        accountTextTv.setText("开单总金额");
        // Rejects a start after a set end, or, when no end is set, a start after the current time.
        if (endTimeMillis > 0 && startTimeMillis > endTimeMillis
                || endTimeMillis == 0 && startTimeMillis > System.currentTimeMillis()) {
            ErrorMessages.showToastOnContext(context, "开始日期不能大于结束日期");
            return;
        }
        //结束时间不能晚于今天
        if (endTimeMillis > DateUtil.getDayStart(System.currentTimeMillis()) + (1000 * 60 * 60 * 24)) {
            ErrorMessages.showToastOnContext(context, "查询日期不能超过今天");
            return;
        }
        boolean selected = showRevokedBtn.isChecked() || !"0".equals(customerId)
                || startTimeMillis != 0 || endTimeMillis != 0;
        selectTextTv.setTextSelectStatus(selected);
        queryStartTime = startTimeMillis;
        queryEndTime = endTimeMillis;
        queryCustomerId = customerId;
        queryCustomerName = customerNameTv.getText().toString();
        if (hidePopup) hidePopup();
        showLoading();
        requestOrders(true);
    }

    /**
     * Resets only the pending values and the creator. It neither touches the query fields nor
     * reloads, so callers follow it with applyFilter when the list should change.
     */
    private void clearFilter() {
        startTimeEt.setText("");
        startTimeMillis = 0;
        endTimeEt.setText("");
        endTimeMillis = 0;
        customerNameTv.setText("");
        customerId = "0";
        selectTextTv.setTextSelectStatus(false);
        orderCreatorNameTv.setText(null);
        storeMemberBean = null;
    }

    /**
     * Copies the applied values back into the panel, with a 0 time shown as empty text. The
     * creator is left as it is, since it has no applied copy.
     */
    private void restoreFilter() {
        if (queryStartTime > 0) {
            startTimeEt.setText(DateFormats.dateFormat.format(queryStartTime));
            startTimeMillis = queryStartTime;
        } else {
            startTimeEt.setText("");
            startTimeMillis = 0;
        }
        if (queryEndTime > 0) {
            endTimeEt.setText(DateFormats.dateFormat.format(queryEndTime));
            endTimeMillis = queryEndTime;
        } else {
            endTimeEt.setText("");
            endTimeMillis = 0;
        }
        customerNameTv.setText(queryCustomerName);
        customerId = queryCustomerId;
    }

    /**
     * Every list load first refreshes AppState.viewOwn, which loadOrders uses for userId and
     * viewOwn. If that lookup fails, the list still loads with the level already held.
     */
    private void requestOrders(final boolean isRefresh) {
        showLoading();
        Map<String, Object> map = new LinkedHashMap<>(4);
        map.put("groupId", AppState.groupId);
        map.put("userId", AppState.userId);
        NetRequest.requestCommon("user", "get-user-view-owner", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when "viewOwn" is absent or not a number, so such a reply
                    // sets the level at which loadOrders limits the list to the current user.
                    AppState.viewOwn = jsonObject.optInt("viewOwn");
                    loadOrders(isRefresh);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadOrders(isRefresh);
                }
            }

            @Override
            public void onError(String errorMessage) {
                loadOrders(isRefresh);
            }
        });
    }
    @SuppressLint("SetTextI18n")
    private void refreshAccountVisibility() {
        if (AppState.showPresellTotal) {
            accountNumTv.setText(NumberFormatUtil.formatAmount(totalAmount) + " 元");
            eyeIv.setImageResource(R.drawable.icon_eye_open3);
        } else {
            accountNumTv.setText("***** 元");
            eyeIv.setImageResource(R.drawable.icon_eye_close3);
        }
        preferenceUtil.putBoolean("showTotalPresellAccount", AppState.showPresellTotal);
    }
}
