/*
 * Shows a paged list of sales orders grouped by day, with a fuzzy search bar and a filter popup,
 * and in return-selection mode lets the user pick one order. A refresh goes through
 * fetchUserViewOwner, which updates AppState.viewOwn and then calls requestGoodsoutList. The reply
 * passes through handleOrderResponse into DetailAdapter day groups and into the flat goodsoutList
 * that item clicks index. Filters are kept twice: working fields edited in the popup, and query
 * fields that applyFilter commits and the request reads. restoreFilter copies the query fields
 * back when the popup opens.
 */
package com.example.kingnew.goodsout.order;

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
import com.example.kingnew.basis.customer.CustomerConfigLoader;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.goodsout.orderreturn.GoodsOutOrderReturnActivity;
import com.example.kingnew.javabean.GoodsoutListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.StocktakeGroup;
import com.example.kingnew.myview.BillTypeView;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.CustomSelectTextView;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.assistant.InsiderManager;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import com.example.kingnew.util.ErrorMessages;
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
 * 功能：出货列表
 */
@SuppressLint("SetTextI18n")
public class GoodsoutListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    @Bind(R.id.id_btnback)
    Button backBtn;

    @Bind(R.id.id_addgoodsout)
    Button addgoodsount;

    @Bind(R.id.actionbar_title)
    TextView actionbartitle;

    @Bind(R.id.select_text_tv)
    CustomSelectTextView selectTextTv;

    @Bind(R.id.account_text_tv)
    TextView accountTextTv;

    @Bind(R.id.account_num_tv)
    TextView accountNumTv;

    @Bind(R.id.goodsoutwushuju)
    ImageView noDataIv; // 无数据提示性图片

    @Bind(R.id.goods_out_rv)
    RecyclerView mRecyclerView;

    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    //顶部搜索框
    @Bind(R.id.search_bar_et)
    CustomSearchEditTextNew searchBarEt;

    @Bind(R.id.main_content_bg)
    LinearLayout mainContentBg;

    //选择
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

    @Bind(R.id.confirm_btn)
    Button confirmBtn;

    @Bind(R.id.select_pop_bg)
    LinearLayout selectPopBg; //弹出选择view

    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;

    @Bind(R.id.clear_btn)
    Button clearBtn;

    @Bind(R.id.order_creator_ll)
    LinearLayout orderCreatorLl;

    @Bind(R.id.order_creator_name_tv)
    TextView orderCreatorNameTv;

    @Bind(R.id.eye_iv)
    ImageView eyeIv;

    @Bind(R.id.on_credit_type_tv)
    BillTypeView onCreditTypeTv;

    @Bind(R.id.scan_type_tv)
    BillTypeView scanTypeTv;

    @Bind(R.id.cash_type_tv)
    BillTypeView cashTypeTv;


    //选择营业员
    private StoreMemberBean orderCreator;

    /**
     * Holds the day groups built in handleOrderResponse. setData replaces its contents for page
     * zero and appendData adds later pages.
     */
    private DetailAdapter goodsOutAdapter;

    /**
     * requestCodeReload matches the 1 passed to setRequestCode in openOrderItemSelect, so an OK
     * result from that screen reloads the list. The start time, end time, customer and order
     * creator codes only fill the popup's working fields.
     */
    private final int requestCodeReload = 1;
    private final int requestCodeGoodsoutDetail = 3;
    private final int requestCodeStartTime = 4;
    private final int requestCodeEndTime = 5;
    private final int requestCodeCustomer = 6;
    private final int requestCodeOrderCreator = 7;

    /**
     * Read from the "flag" extra. When it equals Constants.TBMES_NUMBER_OUTORDER_RETURN, onCreate
     * picks the select layout and initComponent turns on selectMode.
     */
    private int entryFlag = 0;
    private boolean finishAfterChoose = false;
    private boolean selectMode = false;//选取的模式


    /**
     * customerId is the popup's working value and queryCustomerId the committed one. "0" means no
     * customer, and applyFilter treats any other value as an active filter.
     */
    private String customerId = "0";
    private String queryCustomerId = "0";
    private String queryCustomerName = "";
    private int showRevokedStatus = 1;//0：显示已撤销 1：不显示已撤销
    /**
     * startTime and endTime are working millisecond values from the date pickers, with 0 meaning
     * unset. The query pair holds what the request sends, and a query end of 0 is sent as the
     * current time.
     */
    private long startTime = 0; //开始日期
    private long endTime = 0;//结束日期
    private long queryStartTime = 0;
    private long queryEndTime = 0;

    /**
     * Committed payment filters, copied from the BillTypeViews' selected state in applyFilter and
     * turned into codes in requestGoodsoutList.
     */
    private boolean onCreditFilter = false; //赊销
    private boolean scanFilter = false; //扫码
    private boolean cashFilter = false; //现款


    /**
     * Set only by the global layout listener. It decides whether onClear queries at once and
     * whether a touch on the list hides the keyboard.
     */
    private boolean keyboardVisible = false;

    /**
     * Text of the server's total, kept so updateAccountAmount can redraw it when the eye toggle
     * flips without another request.
     */
    private String totalAmount = "0";


    /**
     * Offset of the most recently requested page. pageSize is both the page length sent to the
     * server and the threshold for detecting the last page.
     */
    private int pageOffset = 0;
    private int pageSize = 10;
    /**
     * Every loaded bean in display order across pages, cleared on page zero. Item clicks index
     * into it.
     */
    private List<GoodsoutListBean> goodsoutList = new ArrayList<>();

    private PreferenceUtil settingsStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen before ButterKnife.bind because the binder requires every bound id,
        // so both layouts must contain all of them.
        entryFlag = getIntent().getIntExtra("flag", 0);
        if (entryFlag == Constants.TBMES_NUMBER_OUTORDER_RETURN) {
            setContentView(R.layout.activity_goodsoutlist_select);
        } else {
            setContentView(R.layout.activity_goodsoutlist);
        }
        ButterKnife.bind(this);
        settingsStore = new PreferenceUtil(context);
        // Restores the persisted visibility of the sales total that updateAccountAmount saves.
        AppState.showSalesTotal = settingsStore.getBoolean("showSales", false);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Order matters: initComponent sets the default times, and setupRecyclerView creates the
        // adapter, before fetchUserViewOwner starts the first request that reads both.
        setupListeners();
        initComponent();
        setupRecyclerView();
        fetchUserViewOwner(true);
        GoodsItemHelper.syncGoodsIfNeeded(this, AppState.storeId, AppState.groupId,AppState.userId, settingsStore);
        CustomerConfigLoader.load(this, null);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.id_addgoodsout:
                openOrderItemSelect();
                break;
            case R.id.select_text_tv:
                toggleSelectPop();
                break;
            case R.id.confirm_btn:
                // Confirm commits the popup values, closes the popup and reloads. Clear only
                // resets the widgets, and nothing is queried until confirm.
                applyFilter(true);
                break;
            case R.id.clear_btn:
                resetFilter();
                break;
            case R.id.start_time_et:
            case R.id.end_time_et:
                MobclickAgent.onEvent(context, "040902");
                // The picker is seeded with the current working time. Its answer arrives in
                // onActivityResult under requestCodeStartTime or requestCodeEndTime.
                Intent dateIntent = new Intent(context, DataTimeSelect.class);
                if (v.getId() == R.id.start_time_et) {
                    dateIntent.putExtra("dateTime", startTime);
                    startActivityForResult(dateIntent, requestCodeStartTime);
                } else {
                    dateIntent.putExtra("dateTime", endTime);
                    startActivityForResult(dateIntent, requestCodeEndTime);
                }
                break;
            case R.id.customer_name_ll:
                MobclickAgent.onEvent(context, "040903");
                Intent customerIntent = new Intent(context, CustomerSelectActivity.class);
                customerIntent.putExtra("isFromOutList", true);
                startActivityForResult(customerIntent, requestCodeCustomer);
                break;
            case R.id.order_creator_ll:
                Intent intent = new Intent(context, InsiderManager.class);
                intent.putExtra("select", true);
                intent.putExtra("type", 1);
                startActivityForResult(intent, requestCodeOrderCreator);
                break;
            case R.id.select_pop_empty_view:
                closeSelectPop();
                break;
            case R.id.eye_iv:
                // Flips the global visibility flag. updateAccountAmount redraws the amount and
                // persists the flag.
                AppState.showSalesTotal = !AppState.showSalesTotal;
                updateAccountAmount();
                break;
            case R.id.on_credit_type_tv:
                // The payment chips only toggle their selected state, which applyFilter reads on
                // confirm.
                onCreditTypeTv.setSelected(!onCreditTypeTv.isSelected());
                break;
            case R.id.scan_type_tv:
                scanTypeTv.setSelected(!scanTypeTv.isSelected());
                break;
            case R.id.cash_type_tv:
                cashTypeTv.setSelected(!cashTypeTv.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.goods_out_rv:
            case R.id.ptr_frame_layout:
                if (keyboardVisible) {
                    searchBarEt.hideKeyboard();
                }
                break;
            case R.id.select_pop_bg:
                if (selectPopBg.getVisibility() == View.VISIBLE) {
                    closeSelectPop();
                }
            default:
                break;
        }
        // Returning false lets the touch continue to scrolling, refresh and click handling.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unset results leave every field unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case requestCodeGoodsoutDetail:
            case requestCodeReload:
                // A returning order or detail screen reloads from page zero.
                showLoading();
                fetchUserViewOwner(true);
                break;
            case requestCodeStartTime:
                // Only the working fields change here, and the query uses them after confirm. The
                // start time is read from "timelong" and the end time from "timelongend".
                startTimeEt.setText(data.getExtras().getString("resultymd"));
                startTime = data.getExtras().getLong("timelong");
                break;
            case requestCodeEndTime:
                endTimeEt.setText(data.getExtras().getString("resultymd"));//get the selected date
                endTime = data.getExtras().getLong("timelongend");
                break;
            case requestCodeCustomer:
                customerNameTv.setText(data.getExtras().getString("storeUserName"));
                customerId = data.getExtras().getString("customerId");
                break;

            case requestCodeOrderCreator:
                // A missing bean leaves the previous creator and its label as they were.
                orderCreator = (StoreMemberBean) data.getSerializableExtra("storeMemberBean");
                if (orderCreator != null) {
                    orderCreatorNameTv.setText(orderCreator.getName());
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        searchBarEt.hideKeyboard();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so a caller waiting for one receives RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only UPDATE_GOODSOUT_LIST triggers a reload from page zero, and other messages are
        // ignored.
        if (messageEvent.getMsg().equals(MessageCollectUtil.UPDATE_GOODSOUT_LIST)) {
            fetchUserViewOwner(true);
        }
    }

    private void setupListeners() {
        backBtn.setOnClickListener(this);
        addgoodsount.setOnClickListener(this);
        selectTextTv.setOnClickListener(this);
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
        eyeIv.setOnClickListener(this);
        onCreditTypeTv.setOnClickListener(this);
        scanTypeTv.setOnClickListener(this);
        cashTypeTv.setOnClickListener(this);
        // The toggle only logs an analytics event. Its checked state is read later in applyFilter
        // and restoreFilter.
        showRevokedBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MobclickAgent.onEvent(context, "040901");
                }
            }
        });
        searchBarEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The query is not run here. Hiding the keyboard lets the layout listener see it
                // close and run the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBarEt.hideKeyboard();
                }
                return false;
            }
        });
        searchBarEt.setOnClearListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                // With the keyboard hidden, clearing resets the filters and reloads at once. With
                // it shown, the keyboard-close path does the same later.
                if (!keyboardVisible) {
                    resetFilter();
                    applyFilter(false);
                }
            }
        });
        mainContentBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                /**
                 * 隐藏键盘 ： 重置筛选条件并重新查询
                 * 显示键盘 ： 关闭筛选弹窗
                 */
                mainContentBg.getWindowVisibleDisplayFrame(r);
                // Example: root 1920 px with a visible frame from 60 to 1100 gives heightDiffer
                // 880, and 880 − 60 = 820 > 150, so the keyboard counts as open. With the frame
                // from 60 to 1920, 1920 − 1860 − 60 = 0 < 150, so it counts as closed.
                int screenHeight = mainContentBg.getRootView().getHeight();
                int statusBarHeight = r.top;
                int heightDiffer = screenHeight - (r.bottom - r.top);
                if (keyboardVisible == true) {
                    if ((heightDiffer - statusBarHeight) < 150) { //关闭键盘
                        // Closing the keyboard clears every popup filter and the creator, then
                        // queries with the typed text as the only criterion. The text is read
                        // before applyFilter runs.
                        resetFilter();
                        String fcString = searchBarEt.getText().toString();
                        keyboardVisible = false;
                        applyFilter(false);
                        if (TextUtils.isEmpty(fcString)) {
                            searchBarEt.hideKeyboard();
                        }
                    }
                } else {
                    if ((heightDiffer - statusBarHeight) > 150) { //展开键盘
                        keyboardVisible = true;
                        // Opening the keyboard hides the filter popup, and openSelectPop likewise
                        // hides the keyboard, so the two never show together.
                        closeSelectPop();
                    }
                }
            }
        });

    }


    private void initComponent() {
        searchBarEt.setTextHint("输入客户名、手机号、商品名、备注");
        if (entryFlag != Constants.TBMES_NUMBER_OUTORDER_RETURN) {
            noDataIv.setImageResource(R.drawable.zanwushuju);
        } else {
            // In select mode the title, add button, totals and revoked toggle are adjusted, and
            // item clicks return an order instead of opening its details.
            selectMode = true;
            actionbartitle.setText("选择销售单");
            addgoodsount.setVisibility(View.INVISIBLE);
            accountNumTv.setVisibility(View.GONE);
            accountTextTv.setVisibility(View.GONE);
            showRevokedLl.setVisibility(View.GONE);
            noDataIv.setImageResource(R.drawable.wujilu);
        }
        // This runs after the select-mode block, so storeOwner shows the totals again even
        // in select mode.
        if (AppState.storeOwner) {
            accountNumTv.setVisibility(View.VISIBLE);
            accountTextTv.setVisibility(View.VISIBLE);
            eyeIv.setVisibility(View.VISIBLE);
        } else {
            // For non-owners the totals become INVISIBLE, replacing the GONE set in select mode,
            // so their space stays reserved.
            accountNumTv.setVisibility(View.INVISIBLE);
            accountTextTv.setVisibility(View.INVISIBLE);
            eyeIv.setVisibility(View.INVISIBLE);
        }
        //是否选完货单后立即返回列表
        finishAfterChoose = getIntent().getBooleanExtra("finishAfterChoose", false);

        // This reads AppState.viewOwn before fetchUserViewOwner refreshes it. When neither branch
        // applies, the layout's own visibility stays.
        if (AppState.storeOwner) {
            orderCreatorLl.setVisibility(View.VISIBLE);
        } else if (AppState.viewOwn == 0) {
            orderCreatorLl.setVisibility(View.GONE);
        }
        // Both the working and query times get the defaults, so the first request uses them and
        // the first popup opening shows them.
        startTime = DateFormats.getDefaultStartTime();
        endTime = DateFormats.getDefaultEndTime();
        queryStartTime = startTime;
        queryEndTime = endTime;

        selectTextTv.setTextSelectStatus(true);
        accountTextTv.setText("近6个月开单总金额");
    }


    private void setupRecyclerView() {
        goodsOutAdapter = new DetailAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration draws each StocktakeGroup's day as a sticky header, reading the header
        // data from the adapter.
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(goodsOutAdapter);
        goodsOutAdapter.setData(new ArrayList<StocktakeGroup>());
        mRecyclerView.setAdapter(goodsOutAdapter);
        mRecyclerView.addItemDecoration(headerDecoration);
        goodsOutAdapter.setOnItemClickListener(itemClickListener);

        // RefreshHeaderView 头布局
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageOffset = 0;
                // Pull-to-refresh does not call showLoading itself. fetchUserViewOwner does that.
                fetchUserViewOwner(true);
            }
        });
        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // A TheEnd or Loading footer stops the call, and Loading is set before the
                // request, so scrolling while a page is in flight does not request it twice.
                FooterView.FooterState footerState = goodsOutAdapter.getFooterState(context);
                if (footerState == FooterView.FooterState.TheEnd) {
                    return;
                }
                if (footerState == FooterView.FooterState.Loading) {
                    return;
                }
                goodsOutAdapter.setFooterState(context, FooterView.FooterState.Loading);
                // Loading more skips fetchUserViewOwner and uses the viewOwn value already held.
                requestGoodsoutList(false);
            }
        });

        showLoading();
    }

    /**
     * 获取销售单列表
     */
    private void requestGoodsoutList(final boolean isRefresh) {

        // Example: with pageSize 10, a refresh sends offset 0 and each later load more sends 10,
        // then 20, and so on.
        if (isRefresh) {
            pageOffset = 0;
        } else {
            pageOffset += pageSize;
        }
        // An empty committed customer id is normalised to "0", the no-customer value.
        if (TextUtils.isEmpty(queryCustomerId)) {
            queryCustomerId = "0";
        }
        // Times go to the server in seconds. Example: 90,500 ms becomes 90 after the integer
        // division, and the start time is divided the same way in the call below.
        long endDate = queryEndTime > 0 ? queryEndTime : System.currentTimeMillis();
        endDate /= 1000;
        String fuzzyText = searchBarEt.getText().toString();
        if (!TextUtils.isEmpty(fuzzyText)) {
            MobclickAgent.onEvent(context, "041001");
        }
        String filterUserId;
        // Without a chosen creator, viewOwn 0 limits the list to the current user; any other
        // level sends "0".
        if (orderCreator == null) {
            filterUserId = AppState.viewOwn == 0 ? AppState.userId : "0";
        } else {
            filterUserId = orderCreator.getUserId();
        }
        // Example: cash alone gives ["1"], credit alone gives ["2","3"], and all three give
        // ["1","2","3","4"]. With nothing selected the list is sent empty.
        List<String> paymentTypeList = new ArrayList<>();
        if (cashFilter) {
            paymentTypeList.add("1");
        }
        if (onCreditFilter) {
            paymentTypeList.add("2");
            paymentTypeList.add("3");
        }
        if (scanFilter) {
            paymentTypeList.add("4");
        }
        ConverterHolder.intTypeAdapter.getGoodsOutList(pageOffset, AppState.viewOwn, queryStartTime / 1000,
                queryCustomerId, AppState.groupId,
                showRevokedStatus, filterUserId, pageSize, endDate, fuzzyText, paymentTypeList,
                new RequestListenerWithCheck(context) {
                    @Override
                    public void onCheckedSuccess(String t) {
                        // Both handleOrderResponse and onLoadEnd call onLoadFinished. It only
                        // hides the loading view and ends the pull refresh, so running it twice
                        // has no further effect.
                        handleOrderResponse(t);
                    }

                    @Override
                    protected void onLoadEnd() {
                        super.onLoadEnd();
                        onLoadFinished();
                    }
                });
    }


    //选择下单商品
    private void openOrderItemSelect() {
        MobclickAgent.onEvent(context, "040801");
        // Request code 1 equals requestCodeReload, so an OK result from the item picker reloads
        // this list.
        GoodsOutOrderItemSelectActivity.newBuilder()
                .setRequestCode(1)
                .start(this);
    }

    private void toggleSelectPop() {
        MobclickAgent.onEvent(context, "040802");
        if (selectPopBg.getVisibility() == View.VISIBLE) {
            closeSelectPop();
        } else {
            openSelectPop();
        }
    }

    private BaseRecyclerAdapter.OnItemPositionClickListener itemClickListener = new BaseRecyclerAdapter.OnItemPositionClickListener() {
        @Override
        public void onItemPositionClick(int dayPos, Object item) {
            // The position is used directly as an index into the flat goodsoutList, which holds
            // the beans in the same order the adapter shows them.
            GoodsoutListBean goodsoutListBean = goodsoutList.get(dayPos);
            // In select mode an order with status 2 cannot be picked, while normal mode still
            // opens its details.
            if (selectMode && goodsoutListBean.getOrderStatus() == 2) {
                return;
            }
            mRecyclerView.setEnabled(false);
            if (selectMode) {
                Intent backIntent;
                if (entryFlag != Constants.TBMES_NUMBER_OUTORDER_RETURN) {
                    backIntent = new Intent();
                } else {
                    backIntent = new Intent(context, GoodsOutOrderReturnActivity.class);
                }
                // The chosen bean travels as JSON under "goodsoutmes". With finishAfterChoose it
                // goes back as this screen's result, otherwise it opens the return screen. Either
                // way this screen then finishes.
                backIntent.putExtra("goodsoutmes", JsonUtil.toJson2(goodsoutListBean));
                if (entryFlag != Constants.TBMES_NUMBER_OUTORDER_RETURN) {
                    setResult(RESULT_OK, backIntent);
                } else {
                    if (!finishAfterChoose) {
                        startActivity(backIntent);
                    } else {
                        setResult(RESULT_OK, backIntent);
                    }
                }
                finish();
            } else {
                MobclickAgent.onEvent(context, "041002");
                Intent intent1 = new Intent(context, GoodsoutmessageActivity.class);
                intent1.putExtra("orderId", goodsoutListBean.getOrderId());
                // Details open for a result, so an OK reply reloads the list through
                // requestCodeGoodsoutDetail.
                startActivityForResult(intent1, requestCodeGoodsoutDetail);
            }
        }
    };

    private void handleOrderResponse(String t) {
        try {
            // The reply is a JSON array whose element 0 holds totalAmount and whose element 1 is
            // the page of orders. Any other shape ends in the catch below.
            JSONArray jsonArray = new JSONArray(t);
            JSONObject goodsJsonObject = new JSONObject(jsonArray.get(0).toString());
            totalAmount = goodsJsonObject.getString("totalAmount"); //总金额
            List<GoodsoutListBean> lastList = JsonUtil.fromJson2(jsonArray.get(1).toString(), new TypeToken<List<GoodsoutListBean>>() {
            }.getType());
            if (CollectionUtil.isEmpty(lastList)) {
                // An empty first page shows the no-data image and still redraws the total. An
                // empty later page only marks the footer as the end.
                if (pageOffset == 0) {
                    updateAccountAmount();
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    goodsOutAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                }
            } else {
                StocktakeGroup stocktakeGroup;
                String datez = "";
                boolean firstTime = true;
                if (pageOffset == 0) {
                    goodsoutList.clear();
                }

                ArrayList<StocktakeGroup> groupdata = new ArrayList<>();
                stocktakeGroup = new StocktakeGroup(datez);
                for (GoodsoutListBean bean : lastList) {
                    List<GoodsoutListBean.GoodsBean> beanList = bean.getGoods();
                    List<GoodsoutListBean.PackagesBean> packagesList = bean.getPackages();

                    StringBuilder sb = new StringBuilder();
                    // Example: goods A and B with package P give "A、B、P套餐". With no goods the
                    // package names alone are joined.
                    for (int i = 0; i < beanList.size(); i++) {
                        sb.append(beanList.get(i).getGoodsName());
                        if (i < beanList.size() - 1) {
                            sb.append("、");
                        }

                    }
                    if (beanList.size() > 0 && packagesList.size() > 0) {
                        sb.append("、");
                    }
                    for (int i = 0; i < packagesList.size(); i++) {
                        sb.append(packagesList.get(i).getPackageName());
                        sb.append("套餐");
                        if (i < packagesList.size() - 1) {
                            sb.append("、");
                        }
                    }

                    Map<String, Object> map = new HashMap<String, Object>();
                    Date date = new Date(bean.getBillDate());
                    // The first 10 characters of the formatted time key the day group, and
                    // characters 11 to 16 are shown as the order time.
                    String dateStr = DateFormats.dateTimeFormat.format(date).substring(0, 10);
                    map.put("orderDate", DateFormats.dateTimeFormat.format(date).substring(11, 16));
                    map.put("date", dateStr);
                    if (bean.getOrderStatus() == 2) {
                        map.put("show_pic", R.drawable.yichexiao);
                    } else {
                        map.put("show_pic", R.drawable.kongbai);
                    }
                    map.put("Name", bean.getCustomerName());
                    map.put("totalAmount", NumberFormatUtil.formatAmount(bean.getBillAmount()) + " 元");
                    map.put("goodsInfo", sb.toString());
                    map.put("discountAmount", bean.getDiscountAmount());
                    map.put("creditAmount", bean.getCreditAmount());
                    goodsoutList.add(bean);

                    // Only consecutive beans sharing a day string share a group. Example: days D1,
                    // D1, D2 give [D1:2] and [D2:1], and the final group is added after the loop.
                    // datez starts empty on each call, so a page that continues the last shown day
                    // still opens a new group for it.
                    if (datez.equals(dateStr)) {
                        stocktakeGroup.addItem(map);
                    } else {
                        if (!firstTime) {
                            groupdata.add(stocktakeGroup);
                        }
                        stocktakeGroup = new StocktakeGroup(dateStr);
                        stocktakeGroup.addItem(map);
                        datez = dateStr;
                        firstTime = false;
                    }
                }
                if (stocktakeGroup.getItemCount() > 0) {
                    groupdata.add(stocktakeGroup);
                }
                if (pageOffset == 0) {
                    noDataIv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    goodsOutAdapter.setData(groupdata);
                } else {
                    goodsOutAdapter.appendData(groupdata);
                }
                updateAccountAmount();
                // A short page ends paging. Example: 7 rows < 10 sets TheEnd, while a full 10
                // leaves the footer Normal for another load.
                if (lastList.size() < pageSize) {
                    goodsOutAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                } else {
                    goodsOutAdapter.setFooterState(context, FooterView.FooterState.Normal);
                }
            }
            onLoadFinished();
        } catch (Exception e) {
            // Any parse or index failure clears the loading state and shows the default error
            // toast.
            e.printStackTrace();
            onLoadFinished();
            ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
        }

    }
    /**
     * 默认开始日期：2016年1月1日
     */
    private long getDefaultStartTime() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.MONTH, -1);
        today.set(2016, 0, 1, 0, 0, 0);
        return today.getTimeInMillis();
    }

    private void onLoadFinished() {
        hideLoading();
        ptrFrameLayout.refreshComplete();
    }



    private void openSelectPop() {
        searchBarEt.hideKeyboard();
        setSelectPopVisible(true);
        // restoreFilter refills the widgets from the committed query, so edits that were never
        // confirmed are dropped each time the popup opens.
        restoreFilter();
    }

    private void closeSelectPop() {
        setSelectPopVisible(false);
    }

    private void setSelectPopVisible(boolean visible) {
        if (visible) {
            selectPopBg.setVisibility(View.VISIBLE);
        } else {
            selectPopBg.setVisibility(View.GONE);
        }
    }

    private void applyFilter(boolean shouldClose) {
        accountTextTv.setText("开单总金额");
        // Example: endTime 0 with startTime later than now is rejected, and so is any start after
        // a set end. An end after the start of today plus 86,400,000 ms is rejected as beyond
        // today.
        if ((endTime > 0 && startTime > endTime) || (endTime == 0 && startTime > System.currentTimeMillis())) {
            //查询开始时间大于结束时间
            ErrorMessages.showToastOnContext(context, "开始日期不能大于结束日期");
            return;
        } else if (endTime > DateUtil.getDayStart(System.currentTimeMillis()) + 86400000L) {
            ErrorMessages.showToastOnContext(context, "查询日期不能超过今天");
            return;
        }
        // The highlight counts the revoked toggle, customer and dates. The payment chips and the
        // creator do not set it.
        boolean haveSelected = showRevokedBtn.isChecked() || !"0".equals(customerId) || (startTime != 0 || endTime != 0);
        selectTextTv.setTextSelectStatus(haveSelected);
        if (showRevokedBtn.isChecked()) {
            showRevokedStatus = 0;
        } else {
            showRevokedStatus = 1;
        }
        // Commits the working values to the query fields that requestGoodsoutList and
        // restoreFilter read.
        queryStartTime = startTime;
        queryEndTime = endTime;
        queryCustomerName = customerNameTv.getText().toString();
        queryCustomerId = customerId;
        onCreditFilter = onCreditTypeTv.isSelected();
        scanFilter = scanTypeTv.isSelected();
        cashFilter = cashTypeTv.isSelected();
        if (shouldClose) {
            closeSelectPop();
        }
        showLoading();
        fetchUserViewOwner(true);
    }

    private void resetFilter() {
        // Only the working fields and the creator are cleared. The query fields keep their values
        // until applyFilter, but the creator takes effect on the next load because the request
        // reads it directly.
        showRevokedBtn.setChecked(false);

        startTimeEt.setText("");
        startTime = 0;
        endTimeEt.setText("");
        endTime = 0;

        customerNameTv.setText("");
        customerId = "0";
        selectTextTv.setTextSelectStatus(false);
        orderCreatorNameTv.setText(null);
        orderCreator = null;

        onCreditTypeTv.setSelected(false);
        scanTypeTv.setSelected(false);
        cashTypeTv.setSelected(false);
    }

    private void restoreFilter() {
        // showRevokedStatus 0 checks the toggle. A query time of 0 shows an empty field and resets
        // the working time to 0.
        showRevokedBtn.setChecked(showRevokedStatus != 1);
        if (queryStartTime > 0) {
            startTimeEt.setText(DateFormats.dateFormat.format(queryStartTime));
            startTime = queryStartTime;
        } else {
            startTimeEt.setText("");
            startTime = 0;
        }
        if (queryEndTime > 0) {
            endTimeEt.setText(DateFormats.dateFormat.format(queryEndTime));
            endTime = queryEndTime;
        } else {
            endTimeEt.setText("");
            endTime = 0;
        }

        customerNameTv.setText(queryCustomerName);
        customerId = queryCustomerId;

        onCreditTypeTv.setSelected(onCreditFilter);
        scanTypeTv.setSelected(scanFilter);
        cashTypeTv.setSelected(cashFilter);
    }

    /**
     * 更新账户金额
     */
    private void updateAccountAmount() {
        if (AppState.showSalesTotal) {
            accountNumTv.setText(NumberFormatUtil.formatAmount(totalAmount) + " 元");
            eyeIv.setImageResource(R.drawable.icon_eye_open3);
        } else {
            accountNumTv.setText("******元");
            eyeIv.setImageResource(R.drawable.icon_eye_close3);
        }
        // Saves the flag under "showSales", which onCreate reads back on the next visit.
        settingsStore.putBoolean("showSales", AppState.showSalesTotal);
    }


    /**
     * Refreshes AppState.viewOwn from "viewOwn" before each list request, because the user filter
     * depends on it. A missing key reads as 0. On error the list is still requested with the
     * previous level.
     */
    private void fetchUserViewOwner(final boolean isRefresh) {
        // Shows the loading view for paths that reach this without calling showLoading, such as
        // pull-to-refresh and the EventBus reload.
        showLoading();
        Map<String, Object> map = new LinkedHashMap<>(4);
        map.put("groupId", AppState.groupId);
        map.put("userId", AppState.userId);
        NetRequest.requestCommon("user", "get-user-view-owner", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    AppState.viewOwn = jsonObject.optInt("viewOwn");
                    requestGoodsoutList(isRefresh);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    requestGoodsoutList(isRefresh);
                }
            }

            @Override
            public void onError(String errMessage) {
                requestGoodsoutList(isRefresh);
            }
        });
    }

}
