/*
 * Shows one customer's account documents in a paged, pull-to-refresh list, with tabs for document
 * kind, a settled-state chip row, a date range picker and a filter pop-up. Every reload goes
 * through loadOrders, which moves pageStart, and requestAccountList, which builds the query from
 * shared fields (searchType, clearFlagFilter, status, queryStartTime, queryEndTime, orderCreator)
 * and fills the adapter and balance text. Listeners only change those fields and, for tabs, date
 * query and confirm, request page 0 again. Tapping a row opens a detail screen; an OK result
 * reloads the list and marks edited, which onBackPressed returns to the caller together with the
 * latest total.
 */
package com.example.kingnew.basis.customer;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myadapter.OrderAccountAdapter;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.user.assistant.InsiderManager;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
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
 * 实收欠账类型管理页面
 */

public class CustomerGetGroupaccountListActivity extends TimeAboutActivity implements View.OnClickListener, OrderAccountAdapter.OnOrderItemClickListener {
    //请求码
    private static final int REQUEST_REFRESH = 0;
    /**
     * Request codes for the start time picker, end time picker and creator selection, each
     * answered in onActivityResult.
     */
    private static final int REQUEST_START_TIME = 4;
    private static final int REQUEST_END_TIME = 5;
    private static final int REQUEST_ORDER_CREATOR = 6;
    /**
     * Rows per page: the step for pageStart, the pageSize sent, and the threshold below which a
     * page is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;

    @Bind(R.id.customername)
    TextView customername;
    @Bind(R.id.countval)
    TextView countval;

    @Bind(R.id.list_rv)
    RecyclerView mRecyclerView;

    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.customer_list_area)
    FrameLayout customerListArea;
    /**
     * Pull-to-refresh container around the list; its handler reloads page 0 and finishRefresh ends
     * its header animation.
     */
    @Bind(R.id.refresh_layout)
    PtrFrameLayout ptrFrameLayout;

    //单据类型 开始
    @Bind(R.id.rb_all_documents)
    RadioButton rbAllDocuments;
    @Bind(R.id.rb_arrears_documents)
    RadioButton rbArrearsDocuments;
    @Bind(R.id.rb_collection_documents)
    RadioButton rbCollectionDocuments;
    @Bind(R.id.rg_documents)
    RadioGroup rgDocuments;
    /**
     * Indicator under the checked tab; initScrollBar sizes and places it, and each tab tap
     * animates it to the new tab.
     */
    @Bind(R.id.scroll_bar)
    ImageView scrollBar;
    //单据类型 结束

    @Bind(R.id.btn_start_date)
    Button btnStartDate;
    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;

    @Bind(R.id.btn_select)
    Button btnSelect;
    @Bind(R.id.date_select_ll)
    LinearLayout dateSelectLl;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.date_selecter)
    DateSelecter dateSelecter;
    /**
     * Date picker panel shared by the start and finish buttons; tvTitle tells the confirm handler
     * which of the two dates it is editing.
     */
    @Bind(R.id.ll_time_select)
    LinearLayout llTimeSelect;
    @Bind(R.id.include_ll)
    LinearLayout includeLl;

    @Bind(R.id.select_text_tv)//筛选
            TextView selectTextTv;
    @Bind(R.id.select_arrow_iv)
    ImageView selectArrowIv;
    @Bind(R.id.select_ll)
    LinearLayout selectLl;
    /**
     * Show-revoked switch in the filter pop-up; its listener maps checked to status 0 and
     * unchecked to status 1.
     */
    @Bind(R.id.show_revoked_btn)
    ToggleButton showRevokedBtn;
    @Bind(R.id.show_revoked_ll)
    RelativeLayout showRevokedLl;
    /**
     * Shows the start time picked in the pop-up; the value itself is kept in startTime until
     * confirm copies it into the query.
     */
    @Bind(R.id.start_time_et)
    EditText startTimeEt;
    @Bind(R.id.end_time_et)
    EditText endTimeEt;
    @Bind(R.id.order_creator_name_tv)
    TextView orderCreatorNameTv;
    @Bind(R.id.order_creator_ll)
    LinearLayout orderCreatorLl;
    @Bind(R.id.clear_btn)
    Button clearBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    /**
     * Area outside the pop-up content; tapping it closes the pop-up without applying anything.
     */
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;
    @Bind(R.id.select_pop_bg)
    LinearLayout selectPopBg;

    @Bind(R.id.scroll_bar_parent_rl)
    RelativeLayout scrollBarParentRl;

    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.clear_state_ll)
    LinearLayout clearStateLl;//结清状态的ll
    private BillTypeAdapter billTypeAdapter;

    /**
     * Settled-state filter sent as clearFlag: 0 for "全部", 2 for "未结清", 1 for "已结清". It is ignored
     * on the collection tab, where 0 is always sent.
     */
    private int clearFlagFilter;

    /**
     * Created on first use by showClearFlagDialog and reused after that, with a new callback
     * installed on every show.
     */
    private CommonDialog commonDialog;

    /**
     * These three stay 0 until the runnable posted by initScrollBar has measured the parent, so
     * tab animations computed before that start and end at x 0.
     */
    private int scrollBarParentWidth;
    private int tabWidth;
    private int scrollBarOffset;

    /**
     * Replaced by a new animator on every tab tap.
     */
    ObjectAnimator scrollAnimator;

    private int themeColor;
    private int subTextColor;
    /**
     * Holds only the most recently received page; the adapter keeps the accumulated rows.
     */
    private List<CollecDetailBean> orders;
    private OrderAccountAdapter orderAdapter;
    private RadioGroup radioGroup;
    private String customerId;
    /**
     * Last totalAccount from the server; returned as customeraccountval when going back after an
     * edit.
     */
    private String accountTotal = "0"; // 总帐户金额
    /**
     * Row picked by onOrderItemClick; the open methods read its ids, so it must be set before they
     * run.
     */
    private CollecDetailBean selectedDetail = new CollecDetailBean();
    private boolean edited = false;

    /**
     * Offset of the page being requested: 0 for a refresh, advanced by PAGE_SIZE for each further
     * page, and stepped back when that page fails.
     */
    private int pageStart = 0;
    /**
     * 0 for all documents, 1 for arrears, 2 for collections; set by the tabs and sent to both the
     * server and the adapter.
     */
    private int searchType = 0;  // 查询类型
    /**
     * Working copies read from the button tags inside the click handlers; finishDate may be moved
     * to the end of its day there, while the tag keeps the day start.
     */
    protected long startDate = 0;    // 时间段过滤的开始日期
    protected long finishDate = 0;  // 时间段过滤的结束日期
    protected long todayEnd = 0; // 选择截至今天的时间，超过这个时间提示报错
    //时间选择的描述字符串变量的初始化
    protected String nextLabel;
    protected String okLabel;
    protected String startTimeLabel;
    protected String finishTimeLabel;

    /**
     * 1 by default, 0 while show-revoked is checked; sent as status on every request.
     */
    private int status = 1;
    /**
     * startTime and endTime are pending values from the pop-up pickers. The query pair is what
     * requestAccountList sends, written only by the date query button and applyFilters, with 0
     * meaning no bound.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long queryStartTime = 0;
    private long queryEndTime = 0;
    /**
     * Null means no creator was chosen, and the userId sent then depends on AppState.viewOwn.
     */
    private StoreMemberBean orderCreator;//单据筛选的制单人

    /**
     * The order matters: initIntentData sets customerId and the colors used by showBalance, and
     * initRecyclerViews creates orderAdapter, which the request callback writes to, before the
     * first loadOrders shows a loading view and fetches page 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customergetgroupaccountlist);
        ButterKnife.bind(this);

        initIntentData();
        initViews();
        initRecyclerViews();
        loadOrders(true, true);
    }

    /**
     * Reads the picker labels used to tell start from finish editing, checks the all-documents tab
     * so the indicator starts there, wires click handlers and seeds both date tags.
     */
    private void initViews() {
        nextLabel = getString(R.string.time_select_next);
        okLabel = getString(R.string.time_select_ok);
        startTimeLabel = getString(R.string.time_select_start_time);
        finishTimeLabel = getString(R.string.time_select_finish_time);

        rbAllDocuments.setChecked(true);
        rbAllDocuments.setOnClickListener(tabClickListener);
        rbArrearsDocuments.setOnClickListener(tabClickListener);
        rbCollectionDocuments.setOnClickListener(tabClickListener);
        initScrollBar();

        btnStartDate.setOnClickListener(this);
        btnFinishDate.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // 设置时间范围
        btnStartDate.setTag(Long.valueOf(0));
        btnFinishDate.setTag(Long.valueOf(0));
        // Last millisecond of today: a day starting at T gives T + 86400000 - 1, so any time
        // picked today is still within range.
        todayEnd = DateUtil.getDayStart(System.currentTimeMillis()) + 86400000L - 1;

        selectLl.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        orderCreatorLl.setOnClickListener(this);
        selectPopEmptyView.setOnClickListener(this);
        selectPopBg.setOnClickListener(this);
        showRevokedBtn.setOnCheckedChangeListener(checkedChangeListener);
        // The creator row is shown when storeOwner is set and hidden when it is not set
        // and viewOwn is 0. In every other case the layout default stays.
        if (AppState.storeOwner) {
            orderCreatorLl.setVisibility(View.VISIBLE);
        } else if (AppState.viewOwn == 0) {
            orderCreatorLl.setVisibility(View.GONE);
        }
    }

    /**
     * The width is read in a posted runnable because the parent has no measured width before
     * layout. With a parent 960 px wide, tabWidth is 240, the bar is 240 wide and 3 high,
     * scrollBarOffset is 40, and the bar sits at x = 240 * searchType + 40.
     */
    private void initScrollBar() {
        scrollBarParentRl.post(new Runnable() {
            @Override
            public void run() {
                scrollBarParentWidth = scrollBarParentRl.getMeasuredWidth();
                tabWidth = scrollBarParentWidth / 4;
                scrollBar.setMaxWidth(tabWidth);
                scrollBar.setMinimumWidth(tabWidth);
                scrollBar.setMaxHeight(3);
                scrollBarOffset = tabWidth / 6;

                // searchType is recomputed from whichever tab is checked, so the bar lands under
                // that tab even when the runnable runs after a tab was chosen.
                searchType = 0;
                if (rbAllDocuments.isChecked()) {
                    searchType = 0;
                } else if (rbArrearsDocuments.isChecked()) {
                    searchType = 1;
                } else if (rbCollectionDocuments.isChecked()) {
                    searchType = 2;
                }
                scrollBar.setX(tabWidth * searchType + scrollBarOffset);
            }
        });
    }

    /**
     * Sets up the order list with sticky headers, pull-to-refresh and load-more paging, then the
     * three-chip settled-state list, and hooks both adapters to this activity.
     */
    private void initRecyclerViews() {
        orderAdapter = new OrderAccountAdapter(context);
        orderAdapter.setOnOrderItemClickListener((OrderAccountAdapter.OnOrderItemClickListener) this);
        orderAdapter.setSearchType(searchType);
        // The decoration takes its headers from orderAdapter, so headers follow whatever rows the
        // adapter holds.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(orderAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(orderAdapter);
        mRecyclerView.addItemDecoration(decoration);

        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        // A pull is allowed only when the list can't scroll further up; the refresh reloads page 0
        // without the loading view, since the pull header already shows progress.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrders(true, false);
            }
        });

        // Load more is skipped while the footer reads TheEnd or Loading, so one scroll burst can't
        // request the same page twice. The footer is set to Loading before the request and stays
        // so until the callback sets Normal or TheEnd.
        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                FooterView.FooterState footerState = orderAdapter.getFooterState(context);
                if (footerState == FooterView.FooterState.TheEnd) return;
                if (footerState == FooterView.FooterState.Loading) return;

                orderAdapter.setFooterState(context, FooterView.FooterState.Loading);
                loadOrders(false, false);
            }
        });

        // Three chips, only the first preselected, which matches the starting clearFlagFilter of
        // 0; the select listener maps each chip's text back to a flag value.
        billTypeAdapter = new BillTypeAdapter(context);
        List<BillTypeBean> billTypeBeans = new ArrayList<>();
        BillTypeBean billTypeBean = new BillTypeBean();
        billTypeBean.setIsSelected(true);
        billTypeBean.setType("全部");
        billTypeBeans.add(billTypeBean);

        BillTypeBean billTypeBean1 = new BillTypeBean();
        billTypeBean1.setType("未结清");
        billTypeBeans.add(billTypeBean1);

        BillTypeBean billTypeBean2 = new BillTypeBean();
        billTypeBean2.setType("已结清");
        billTypeBeans.add(billTypeBean2);

        // Three columns hold the three chips in one row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        billTypeList.setLayoutManager(manager);
        billTypeList.setItemAnimator(new DefaultItemAnimator());
        billTypeAdapter.setBillTypeSelectListener(billTypeSelectListener);
        billTypeList.setAdapter(billTypeAdapter);
        billTypeAdapter.replaceAll(billTypeBeans);

        // Clear-flag taps on rows go through orderClearListener, which shows the confirmation
        // dialog.
        orderAdapter.setOnClearFlagClickListener(orderClearListener);
    }

    /**
     * pageStart is moved before the request is sent, and the callbacks undo the move on failure.
     * For example a refresh sends 0, two load-more scrolls then send 10 and 20, and if 20 fails it
     * drops back to 10 so the next scroll asks for 20 again.
     */
    private void loadOrders(boolean isRefresh, boolean needLoading) {
        if (isRefresh) {
            pageStart = 0;
        } else {
            pageStart += PAGE_SIZE;
        }

        if (needLoading) {
            showLoading();
        }

        requestAccountList();
    }

    /**
     * Only RESULT_OK results are handled; any other result leaves the list and filters as they
     * were.
     */
    @Override
    protected void onActivityResult(int RequestCode, int ResultCode, Intent data) {
        super.onActivityResult(RequestCode, ResultCode, data);
        if (ResultCode == RESULT_OK) {
            switch (RequestCode) {
                case REQUEST_REFRESH:
                    // A detail screen reported a change, so page 0 is reloaded and edited makes
                    // onBackPressed pass the change back to the caller.
                    loadOrders(true, true);
                    edited = true;
                    break;
                case REQUEST_START_TIME:
                    // The readable date goes into the field and the millisecond value into
                    // startTime; if timelong is absent, getLongExtra returns the previous
                    // startTime, so the stored value is kept.
                    String time = data.getStringExtra("resultymd");
                    startTimeEt.setText(time);
                    startTime = data.getLongExtra("timelong", startTime);
                    break;
                case REQUEST_END_TIME:
                    endTimeEt.setText(data.getStringExtra("resultymd"));
                    // The end picker's milliseconds come under timelongend, unlike timelong for
                    // the start picker.
                    endTime = data.getLongExtra("timelongend", endTime);
                    break;
                case REQUEST_ORDER_CREATOR:
                    // A null member leaves the previous creator label text in place.
                    orderCreator = (StoreMemberBean) data.getSerializableExtra("storeMemberBean");
                    if (orderCreator != null) {
                        orderCreatorNameTv.setText(orderCreator.getName());
                    }
                    break;
            }
        }
    }

    /**
     * Moves the indicator from the old tab to the new one, shows the settled-state row for every
     * tab but collections, closes the date picker and reloads page 0 with the new searchType.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 记录之前的searchType
            int lastSearchType = searchType;
            // With tabWidth 240 and scrollBarOffset 40, moving from tab 0 to tab 2 animates from 0
            // + 40 * 1 = 40 to 480 + 40 * 5 = 680.
            float startX = tabWidth * searchType + scrollBarOffset * (2 * searchType + 1);
            // 先显示清帐状态
            clearStateLl.setVisibility(View.VISIBLE);
            // 收起时间选择
            llTimeSelect.setVisibility(View.GONE);
            switch (v.getId()) {
                case R.id.rb_all_documents:
                    searchType = 0;
                    break;
                case R.id.rb_arrears_documents:
                    searchType = 1;
                    break;
                case R.id.rb_collection_documents:
                    searchType = 2;
                    clearStateLl.setVisibility(View.GONE);
                    //   清帐状态隐藏
                    break;
                default:
                    break;
            }
            // The adapter gets the new type before the reload so that rows arriving from the
            // request are shown for that type.
            orderAdapter.setSearchType(searchType);
            loadOrders(true, true);

            float endX = tabWidth * searchType + scrollBarOffset * (2 * searchType + 1);
            // 100 ms for each tab the indicator crosses, so 0 to 2 takes 200 ms and tapping the
            // current tab gives 0 ms.
            int duration = 100 * Math.abs(lastSearchType - searchType);
            scrollAnimator = ObjectAnimator.ofFloat(scrollBar, "translationX", startX, endX);
            scrollAnimator.setDuration(duration);
            scrollAnimator.start();
        }
    };

    /**
     * Only records the chosen flag; nothing is requested until the next reload, such as a tab tap,
     * a pull, the date query or applyFilters. A null bean or unknown text falls back to 0.
     */
    private BillTypeAdapter.BillTypeSelectListener billTypeSelectListener = new BillTypeAdapter.BillTypeSelectListener() {
        @Override
        public void onBillTypeSelected(int position, BillTypeBean bean) {
            if (bean == null) {
                clearFlagFilter = 0;
            } else {
                switch (bean.getType()) {
                    case "全部":
                        clearFlagFilter = 0;
                        break;
                    case "未结清":
                        clearFlagFilter = 2;
                        break;
                    case "已结清":
                        clearFlagFilter = 1;
                        break;
                    default:
                        clearFlagFilter = 0;
                        break;
                }
            }
        }
    };

    /**
     * Writes status as soon as the switch changes, including when resetFilters unchecks it,
     * although the change is sent only with the next request.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            status = isChecked ? 0 : 1;
        }
    };

    /**
     * Row clear-flag taps log an analytics event and then ask for confirmation before any change
     * is sent.
     */
    private OrderAccountAdapter.OnClearFlagClickListener orderClearListener = new OrderAccountAdapter.OnClearFlagClickListener() {
        @Override
        public void onClearFlagClick(final CollecDetailBean bean, final int position) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "080206");
            showClearFlagDialog(bean, position);
        }
    };

    /**
     * The colors are read here so showBalance can use them; customerId stays null when the extra
     * is missing, and null is what the request then sends.
     */
    private void initIntentData() {
        themeColor = getResources().getColor(R.color.the_theme_color);
        subTextColor = getResources().getColor(R.color.sub_textcolor);

        Intent it = getIntent();
        // 客户ID
        if (it.hasExtra("customerId")) {
            customerId = it.getStringExtra("customerId");
        }
    }

    /**
     * A positive value is shown as arrears in the theme color; zero or a negative value is shown
     * as a balance in the secondary color, the negative sign removed, so "-12.5" is shown as a
     * balance of 12.5.
     */
    @SuppressLint("SetTextI18n")
    private void showBalance(String balance) {
        double value = NumberFormatUtil.toDouble(balance);

        if (value > 0) {
            countval.setText("欠款: " + NumberFormatUtil.formatAmount("" + value) + " 元");
            countval.setTextColor(themeColor);
        } else if (value == 0) {
            countval.setText("余额: " + NumberFormatUtil.formatAmount("" + value) + " 元");
            countval.setTextColor(subTextColor);
        } else {
            value = -value;
            countval.setText("余额: " + NumberFormatUtil.formatAmount("" + value) + " 元");
            countval.setTextColor(subTextColor);
        }
    }

    /**
     * Opens the account detail for the selected row; the REQUEST_REFRESH code makes an OK result
     * reload the list.
     */
    private void openAccountCount() {
        Intent openAccountCountIntent = new Intent(context, CustomerGoodsoutCountActivity.class);
        openAccountCountIntent.putExtra("accountId", "" + selectedDetail.getAccountId());
        startActivityForResult(openAccountCountIntent, REQUEST_REFRESH);
    }

    /**
     * The order id goes as a string under goodsOutOrderReturnId; any exception while starting is
     * shown as a toast.
     */
    private void openReturnOrder() {
        try {
            Intent returnOrderIntent = new Intent(context, GoodsoutorderreturnmesActivity.class);
            returnOrderIntent.putExtra("goodsOutOrderReturnId", "" + selectedDetail.getOrderId());
            startActivityForResult(returnOrderIntent, REQUEST_REFRESH);
        } catch (Exception e) {
            ErrorMessages.showToastOnContext(context, "获取开单详情错误");
        }
    }

    /**
     * Starts the order screen with comefromcustomer set; as with the other detail screens, an OK
     * result reloads the list and marks edited.
     */
    private void openGoodsoutOrder() {
        mRecyclerView.setEnabled(false);
        // 开启出货编辑界面
        Intent orderIntent = new Intent(context, GoodsoutmessageActivity.class);
        orderIntent.putExtra("orderId", "" + selectedDetail.getOrderId());
        orderIntent.putExtra("comefromcustomer", true);
        startActivityForResult(orderIntent, REQUEST_REFRESH);
        mRecyclerView.setEnabled(true);
    }

    /**
     * 获取客户账户详情
     */
    private void requestAccountList() {
        // The request combines company, store and group from AppState, this customer, the filter
        // fields and the paging fields; filters changed without a reload only take effect when
        // this runs again.
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", AppState.companyId);
        map.put("storeId", AppState.storeId);
        map.put("groupId", AppState.groupId);
        map.put("customerId", customerId);
        // If a creator was picked, that creator's user id is sent. Otherwise the current user's id
        // is sent when viewOwn is 0, and the string "0" in every other case.
        map.put("userId", orderCreator == null ? (AppState.viewOwn == 0 ? AppState.userId : "0") : orderCreator.getUserId());
        // 1 excludes revoked documents and 0 includes them, following the show-revoked switch.
        map.put("status", status);
        if (searchType == 2) { // 收款单据不按结清状态过滤
            map.put("clearFlag", 0);
        } else {
            map.put("clearFlag", clearFlagFilter);
        }
        // start is the row offset and pageSize the row count, so page n starts at n * PAGE_SIZE.
        map.put("start", pageStart);
        map.put("pageSize", PAGE_SIZE);
        map.put("searchType", searchType);//// 查询类型 0:全部;1:欠账;2:收款;
        // applyFilters and the date select button set these two fields. Times picked in the
        // pop-up are not sent until confirm is pressed, and 0 means no bound.
        map.put("startTime", queryStartTime);
        map.put("endTime", queryEndTime);
        NetRequest.requestCommonWithContext("goodsoutaccount","get-order-account-by-customer", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Throws ServerException for error responses before anything is parsed, which
                    // sends control to the matching catch below.
                    ServerException.checkResponse(response, context);
                    JSONObject jsonObject = new JSONObject(response);
                    // The total is both shown and kept in accountTotal so onBackPressed can return
                    // it.
                    accountTotal = jsonObject.getString("totalAccount");
                    showBalance(accountTotal);
                    customername.setText(jsonObject.getString("customerName"));

                    orders = (List<CollecDetailBean>) JsonUtil.fromJson2(jsonObject.getString("orders"), new TypeToken<List<CollecDetailBean>>() {
                    }.getType());

                    // An empty first page swaps the list for the no-data image; an empty later
                    // page keeps the rows and only marks the footer TheEnd.
                    if (CollectionUtil.isEmpty(orders)) {
                        if (pageStart == 0) {
                            noDataIv.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            orderAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                        }
                    } else {
                        if (pageStart == 0) {
                            noDataIv.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // Page 0 replaces every row and scrolls to the top, so a refresh or a
                            // new filter never shows old rows above new ones.
                            orderAdapter.replaceAll(orders);
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            orderAdapter.addAll(orders);
                        }

                        // A short page ends paging: 7 rows against a page size of 10 sets TheEnd,
                        // while a full 10 leaves Normal so the next scroll asks for more.
                        if (orders.size() < PAGE_SIZE) {
                            orderAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                        } else {
                            orderAdapter.setFooterState(context, FooterView.FooterState.Normal);
                        }
                    }
                } catch (ServerException se) {
                    ErrorMessages.showToastOnContext(context, se.getMessage());
                    if (pageStart == 0) {
                        if (se.getMessage().equals(ErrorMessages.defaultMessage)) {
                            noDataIv.setVisibility(View.GONE);
                        }
                    } else {
                        pageStart -= PAGE_SIZE;
                    }
                    orderAdapter.setFooterState(context, FooterView.FooterState.Normal);
                } catch (Exception e) {
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, ErrorMessages.defaultMessage));
                    if (pageStart == 0) {
                        if (ErrorMessages.defaultMessage.equals(e.getMessage())) {
                            noDataIv.setVisibility(View.GONE);
                        }
                    } else {
                        pageStart -= PAGE_SIZE;
                    }
                    orderAdapter.setFooterState(context, FooterView.FooterState.Normal);
                    e.printStackTrace();
                } finally {
                    // Runs after success and both failure branches, so the loading view and pull
                    // header are always ended once a response arrives.
                    finishRefresh();
                }
            }

            @Override
            public void onError(String msg) {
                // The loading view and refresh header are ended, the footer returns to Normal, and
                // pageStart steps back to the page that failed.
                if (pageStart > 0) {
                    // Page 0 is left as is, so the offset never goes below 0.
                    pageStart -= PAGE_SIZE;
                }
                ErrorMessages.showToastOnContext(context, msg);
                orderAdapter.setFooterState(context, FooterView.FooterState.Normal);
                finishRefresh();
            }
        }, false);
    }

    /**
     * Asks the server to delete the notifications tied to the order's id; success is judged by the
     * response containing "SUCCESS", and a JSON error is sent to onError, which shows it and hides
     * the loading view.
     */
    private void deleteNotification(CollecDetailBean order) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", order.getOrderId());
        NetRequest.requestCommon("notification", "delete-notification-by-order-id", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    if (!response.contains("SUCCESS")) {
                        ErrorMessages.showToastOnContext(context, "设置失败");
                        return;
                    }
                    ErrorMessages.showToastOnContext(context, "设置成功");

                } catch (ServerException se) {
                    ErrorMessages.showToastOnContext(context, se.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ErrorMessages.showToastOnContext(context, msg);
                hideLoading();
            }
        });
    }

    /**
     * Ends both indicators, whichever one started the request.
     */
    private void finishRefresh() {
        hideLoading();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * The result is set only after an edit; without one nothing is set and the caller receives
     * whatever result the platform gives by default.
     */
    @Override
    public void onBackPressed() {
        if (edited) {
            Intent data = new Intent();
            data.putExtra("edited", edited);
            data.putExtra("customeraccountval", accountTotal);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    /**
     * Sends the back button view's tap through onBackPressed so the edited result is returned the
     * same way.
     */
    public void btnback(View v) {
        onBackPressed();
    }

    /**
     * Order type 0 opens the goods-out order, 1 the return order and 2 the account detail; any
     * other value opens nothing.
     */
    @Override
    public void onOrderItemClick(CollecDetailBean order) {
        selectedDetail = order;
        switch (selectedDetail.getOrderType()) {
            case 0:
                openGoodsoutOrder();
                break;
            case 1:
                openReturnOrder();
                break;
            case 2:
                openAccountCount();
                break;
        }
    }

    @Override
    public void onDeleteNotification(CollecDetailBean order) {
        deleteNotification(order);
    }

    /**
     * Dispatches taps for the date buttons and picker, the filter pop-up and its pickers; both
     * date buttons and the query button first close an open picker instead of acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_date:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    startDate = (Long) btnStartDate.getTag();
                    finishDate = (Long) btnFinishDate.getTag();
                    // With no finish date yet, the confirm button reads next, so confirming the
                    // start date moves on to the finish date instead of closing.
                    btnConfirm.setText(finishDate == 0 ? nextLabel : okLabel);
                    dateSelecter.setDate(startDate);
                    tvTitle.setText(startTimeLabel);
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_finish_date:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    startDate = (Long) btnStartDate.getTag();
                    finishDate = (Long) btnFinishDate.getTag();
                    btnConfirm.setText(okLabel);
                    dateSelecter.setDate(finishDate);
                    tvTitle.setText(finishTimeLabel);
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_select:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                    return;
                }
                btnSelect.setTag("");
                startDate = (Long) btnStartDate.getTag();
                finishDate = (Long) btnFinishDate.getTag();

                // The range check comes from TimeAboutActivity; when it reports an invalid range,
                // nothing is queried.
                if (isDateRangeInvalid(startDate, finishDate, todayEnd)) {
                    return;
                } else {
                    // Moves the finish date to the last millisecond of its day so documents from
                    // that whole day are included; for a day starting at T, queryEndTime becomes T
                    // + 86399999, while the tag keeps T.
                    finishDate = finishDate + 86400000L - 1;
                    queryStartTime = startDate;
                    queryEndTime = finishDate;
                    orderAdapter.setSearchType(searchType);
                    loadOrders(true, true);
                }
                break;

            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;

            // The title tells whether the picker was opened for the start or the finish date. In
            // next mode, after storing the start date, the picker stays open and switches to the
            // finish date, seeded with its current tag.
            case R.id.btn_confirm:
                //当前的标题是什么就是创建什么
                String title = tvTitle.getText().toString();
                startDate = (Long) btnStartDate.getTag();
                finishDate = (Long) btnFinishDate.getTag();
                if (title.equals(startTimeLabel)) {
                    startDate = dateSelecter.getDate();
                    btnStartDate.setTag(Long.valueOf(startDate));
                    btnStartDate.setText(DateFormats.dateFormat.format(Long.valueOf(startDate)));
                    if (btnConfirm.getText().toString().equals(nextLabel)) {
                        btnConfirm.setText(okLabel);
                        dateSelecter.setDate(finishDate);
                        tvTitle.setText(finishTimeLabel);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (title.equals(finishTimeLabel)) {
                    finishDate = dateSelecter.getDate();
                    btnFinishDate.setTag(Long.valueOf(finishDate));
                    btnFinishDate.setText(DateFormats.dateFormat.format(Long.valueOf(finishDate)));
                    llTimeSelect.setVisibility(View.GONE);

                }
                break;

            case R.id.select_ll:
                if (selectPopBg.getVisibility() == View.VISIBLE) {
                    setSelectPopVisible(false);
                } else {
                    setSelectPopVisible(true);
                }
                break;
            case R.id.clear_btn:
                // Clears only the pop-up inputs; the query times and list stay as last applied
                // until confirm is pressed.
                resetFilters();
                break;
            case R.id.confirm_btn:
                applyFilters();
                break;
            // The current value is passed so the picker can open at it; 0 is passed when nothing
            // was picked.
            case R.id.start_time_et:
                Intent startIntent = new Intent(context, DataTimeSelect.class);
                startIntent.putExtra("dateTime", startTime);
                startActivityForResult(startIntent, REQUEST_START_TIME);
                break;
            case R.id.end_time_et:
                Intent endIntent = new Intent(context, DataTimeSelect.class);
                endIntent.putExtra("dateTime", endTime);
                startActivityForResult(endIntent, REQUEST_END_TIME);
                break;
            // Opens member selection; the chosen member returns as storeMemberBean under
            // REQUEST_ORDER_CREATOR.
            case R.id.order_creator_ll:
                Intent intent = new Intent(context, InsiderManager.class);
                intent.putExtra("select", true);
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_ORDER_CREATOR);
                break;
            case R.id.select_pop_empty_view:
                setSelectPopVisible(false);
                break;
        }
    }

    /**
     * Opens or closes the pop-up and flips the arrow to match, so the arrow always shows the
     * pop-up's state.
     */
    private void setSelectPopVisible(boolean isVisible) {
        if (isVisible) {
            selectPopBg.setVisibility(View.VISIBLE);
            selectArrowIv.setImageResource(R.drawable.ic_arrow_up);
        } else {
            selectPopBg.setVisibility(View.GONE);
            selectArrowIv.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * Unchecking the switch fires checkedChangeListener when it was checked, which sets status
     * back to 1 at once; the time and creator values are cleared, and the filter label returns to
     * its plain color.
     */
    private void resetFilters() {
        showRevokedBtn.setChecked(false);
        startTimeEt.setText(null);
        startTime = 0;
        endTimeEt.setText(null);
        endTime = 0;
        orderCreator = null;
        orderCreatorNameTv.setText(null);
        selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));
    }

    /**
     * 确定生效
     */
    private void applyFilters() {
        //开始时间不能大于结束时间
        if ((endTime > 0 && startTime > endTime) || (endTime == 0 && startTime > System.currentTimeMillis())) {
            ErrorMessages.showToastOnContext(context, "开始日期不能大于结束日期");
            return;
        }
        if (endTime > DateUtil.getDayStart(System.currentTimeMillis()) + 86400000L) {
            ErrorMessages.showToastOnContext(context, "查询日期不能超过今天");
            return;
        }
        // The filter label is colored when any pop-up filter is set, so the user can see filtering
        // is active after the pop-up closes.
        boolean isChange = showRevokedBtn.isChecked() || orderCreator != null ||
                (startTime != 0 || endTime != 0);
        if (isChange) {
            selectTextTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
        status = showRevokedBtn.isChecked() ? 0 : 1;
        // These assign the query times, so a range picked in the pop-up takes effect only after
        // confirm.
        queryStartTime = startTime;
        queryEndTime = endTime;
        setSelectPopVisible(false);
        loadOrders(true, true);
    }

    /**
     * Asks before toggling a row's settled state; the callback is installed on every show so the
     * reused dialog acts on this bean and position. Only commonDialogBtnOkListener leads to
     * updateClearFlag, and the cancel callback does nothing.
     */
    private void showClearFlagDialog(final CollecDetailBean bean, final int position) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog();
            commonDialog.setCancelBtnText("确定");
            commonDialog.setOkBtnText("取消");
        }

        commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int requestCode, int type) {
                updateClearFlag(bean, position);
            }

            @Override
            public void commonDialogBtnCancelListener(int requestCode, int type) {

            }
        });

        // A clearFlag of 0 asks to mark the document settled; any other value asks to remove the
        // settled mark.
        if (bean.getClearFlag() == 0) {
            commonDialog.setContent((CharSequence) "是否将该欠款单标记为已结清状态？");
        } else {
            commonDialog.setContent((CharSequence) "是否撤销已结清标识？");
        }

        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    /**
     * Sends the opposite of the row's flag, 1 becoming 0 and any other value 1. Rows with
     * orderType other than 0 are updated by accountId in goodsoutaccount, type 0 by orderId in
     * goodsoutorder.
     */
    private void updateClearFlag(final CollecDetailBean bean, final int position) {
        int clearFlag = bean.getClearFlag();
        clearFlag = clearFlag == 1 ? 0 : 1;
        long orderId;
        String key;
        String module;
        if (bean.getOrderType()!=0){
            orderId = bean.getAccountId();
            key = "accountId";
            module = "goodsoutaccount";
        }else {
            orderId = bean.getOrderId();
            key = "orderId";
            module = "goodsoutorder";
        }
        Map<String,Object> map=new LinkedHashMap<>();
        map.put(key,orderId);
        map.put("clearFlag",clearFlag);
        NetRequest.requestCommon(module, "update-clear-flag", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    JSONObject object = new JSONObject(response);
                    // On code 200 the row takes the flag returned in data rather than the value
                    // sent, and only that row is redrawn; position is the one captured when the
                    // dialog was shown.
                    if (object.optInt("code") == 200) {
                        JSONObject dataObj = object.getJSONObject("data");
                        int clearFlag = dataObj.optInt("clearFlag");
                        bean.setClearFlag(clearFlag);
                        orderAdapter.notifyItemChanged(position);
                    } else {
                        ErrorMessages.showToast(object.optString("message"));
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToast(e.getMessage());
                }catch (JSONException e) {
                    // A malformed response is shown as a toast through onError, which falls back
                    // to the default message when the text is missing.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(msg, context, ErrorMessages.defaultMessage));
            }
        });
    }
}
