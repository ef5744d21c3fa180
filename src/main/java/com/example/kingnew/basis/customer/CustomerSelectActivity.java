/*
 * Customer picker screen with three outcomes: it returns the picked customer to the caller, opens
 * an outbound or presell order for that customer, or collects several SMS recipients. Intent
 * extras read in initComponent choose the mode. In normal mode, customers are requested a page at
 * a time with the search keyword sent to the server, and showCustomerPage fills the adapter and
 * drives the load-more footer. In SMS mode, the full list is requested; showCustomers filters it
 * and refreshCustomerList searches, sorts by pinyin initial and builds the quick index bar in
 * memory. pageOffset, allCustomers, filteredCustomers and the footer state are shared between the
 * load, result and error paths. Chosen recipients are passed back through SelectedCustomersHolder,
 * not the result intent.
 */
package com.example.kingnew.basis.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.goodsout.order.GoodsOutOrderActivity440;
import com.example.kingnew.goodsout.order.GoodsoutorderActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.CustomerSelectAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.QuickIndexBar;
import com.example.kingnew.presell.PresellActivity;
import com.example.kingnew.presenter.CustomerListPresenterImpl;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.pinyin.PinyinUtil;
import com.example.kingnew.util.text.SearchMatcher;
import com.example.kingnew.view.CustomerListView;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;
import sytenor.watcher.SimpleTextWatcher;

/**
 * 客户列表
 */
@SuppressLint({"SetTextI18n", "InflateParams"})
public class CustomerSelectActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener,
        CustomerListView, CustomerSelectAdapter.OnCustomerSelectListener {

    // The bound view fields are package-visible because the view binder assigns them directly.
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.id_addcustomer)
    Button addcustomerBtn;
    @Bind(R.id.search_bar_ll)
    CustomSearchEditTextNew searchBarLl;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.customerlist_layout)
    LinearLayout customerlistLl;
    @Bind(R.id.actionbar_title)
    TextView mActionBarTitle;
    @Bind(R.id.customer_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.quick_index_bar)
    QuickIndexBar quickIndexBar;
    @Bind(R.id.frame_content_ll)
    FrameLayout frameContentLl;
    @Bind(R.id.scattered_account_tv)
    TextView scatteredAccountTv;
    @Bind(R.id.scattered_ll)
    LinearLayout scatteredLl;
    @Bind(R.id.select_all_cb)
    CheckBox selectAllCb;
    @Bind(R.id.select_all_ll)
    RelativeLayout selectAllLl;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    // Created in initComponent with this activity as its view; its results return through the
    // showCustomers, showCustomerPage and showError callbacks.
    private PresenterCustomerList presenter;
    // 分页
    private int pageOffset;
    // Page length and the step for pageOffset: after a reset the next two load-more requests use
    // offsets 20 and then 40.
    private int pageSize = 20;
    // Only matters in the two order modes: when true, picking a customer opens the order screen
    // instead of returning a result.
    private boolean toCreateOrder;
    /** 来源标志 */
    private int flag = 0;
    /** 快速索引需要 */
    private boolean quickIndexPending = true;
    // In-memory list rebuilt by showCustomers; it holds only status-1 customers with a non-empty
    // screen name, excluding the scattered and hasAm entries.
    private List<CustomerListBean> allCustomers = new ArrayList<>();
    // Either a new list of search matches or the very same object as allCustomers when the keyword
    // is empty, so sorting it then also reorders allCustomers.
    private List<CustomerListBean> filteredCustomers = new ArrayList<>();
    /** 模糊查询给服务端的关键字，可能为客户名称或拼音等 */
    private String searchKeyword = "";
    /** 是否从外发单传来 */
    private boolean isFromOutList = false;
    /** 是否为群发短信选择用户 */
    private boolean isFromSendSms = false;
    /** 群发短信时仅显示欠款客户 */
    private boolean isOnlyReminders = false;
    // When true, a customer just created from this screen is handed to onItemClick as if it had
    // been picked from the list.
    private boolean finishAfterChoose = false;
    // SMS recipients, seeded from SelectedCustomersHolder so earlier picks survive reopening;
    // toggleSelectAll may replace it.
    private List<CustomerSimpleBean> selectedCustomers;
    private LinearLayoutManager layoutManager;
    private CustomerSelectAdapter adapter;
    // Shown in its own row (scatteredLl) rather than in the list; it stays null when no such
    // customer arrives or in SMS mode.
    private CustomerListBean scatteredCustomer;
    /** 首次显示时展示加载框 */
    private boolean firstResume = true;

    // The order matters: views must be bound before listeners are set, and initComponent must read
    // the extras before initRecyclerView builds the adapter from isFromSendSms and
    // selectedCustomers.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_select);
        ButterKnife.bind(this);
        setListeners();
        initComponent();
        initRecyclerView();
    }

    // Reloads from the first page on every resume, for example after returning from the
    // add-customer screen; the loading dialog appears only on the first showing.
    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            showLoading();
        }
        loadCustomers(true);
    }

    // The add button is reused: in SMS mode it confirms the selection, otherwise it opens the
    // add-customer screen.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_addcustomer:
                if (flag == Constants.TBMES_NUMBER_OUTORDER) {
                    MobclickAgent.onEvent(context, "040601");//友盟统计--客户列表--确定按钮点击次数
                }
                // With an empty selection a toast is shown and the screen stays open; otherwise
                // the result carries no data and the caller reads the holder.
                if (isFromSendSms) {
                    selectedCustomers = adapter.getSelectedCustomers();
                    if (!CollectionUtil.isEmpty(selectedCustomers)) {
                        SelectedCustomersHolder.selectedCustomers = selectedCustomers;
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ErrorMessages.showToastOnContext(context, "请选择收信人");
                    }
                } else {
                    // Request code 1 is the only one onActivityResult handles.
                    Intent intent = new Intent(this, CustomerAddActivity.class);
                    intent.putExtra("comeFromList", true);
                    intent.putExtra("isFromSelect", true);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.search_bar_ll:
                if (flag == Constants.TBMES_NUMBER_OUTORDER) {
                    MobclickAgent.onEvent(context, "040602");//友盟统计--客户列表--搜索框点击次数
                }
                break;
            // Tapping the row flips the checkbox, whose listener then runs toggleSelectAll.
            case R.id.select_all_ll:
                selectAllCb.setChecked(!selectAllCb.isChecked());
                break;
            case R.id.scattered_ll:
                if (flag == Constants.TBMES_NUMBER_OUTORDER) {
                    MobclickAgent.onEvent(context, "040604");//友盟统计--客户列表--散户点击次数
                }
                // The scattered row is handled exactly like a list item tap.
                onItemClick(scatteredCustomer);
                break;
        }
    }

    // Handles the customer created by CustomerAddActivity. It requires request code 1, RESULT_OK
    // and non-null data; any other result is ignored.
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == 1 && resultCode == RESULT_OK) {
            // Only the outbound and presell order modes forward the new customer; every other mode
            // only reloads the customer config below.
            if (flag == Constants.TBMES_NUMBER_OUTORDER ||
                    flag == Constants.TBMES_NUMBER_OUTORDER_PRESELL) {
                Class targetClass;
                switch (flag) {
                    case Constants.TBMES_NUMBER_OUTORDER:
                        targetClass = GoodsOutOrderActivity440.class;
                        break;
                    case Constants.TBMES_NUMBER_OUTORDER_PRESELL:
                        targetClass = PresellActivity.class;
                        break;
                    default:
                        targetClass = GoodsoutorderActivity.class;
                        break;
                }
                Intent intent1 = new Intent(context, targetClass);
                // Builds the same copyOrder JSON that onItemClick builds for an existing customer,
                // taken here from the add screen's extras, plus the goods extra this screen
                // received.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("storeUserName", data.getStringExtra("storeUserName"));
                    jsonObject.put("customerName", data.getStringExtra("storeUserName"));
                    jsonObject.put("customerId", data.getStringExtra("customerId"));
                    jsonObject.put("screenName", data.getStringExtra("screenName"));
                    jsonObject.put("accountval", data.getStringExtra("accountval"));
                    jsonObject.put("goodsOutAccount", data.getStringExtra("accountval"));
                    jsonObject.put("address", data.getStringExtra("address"));
                    jsonObject.put("customermessage", data.getStringExtra("customermessage"));
                    jsonObject.put("idCardNo", data.getStringExtra("idCardNo"));
                    jsonObject.put("goods", getIntent().getStringExtra("goods"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent1.putExtra("copyOrder", jsonObject.toString());
                intent1.putExtra("isCopy", false);
                if (getIntent().hasExtra("selectedList")) {
                    intent1.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                }
                // Rebuilds a bean from the JSON so the new customer can be passed on in the same
                // form as one picked from the list.
                CustomerListBean customerListBean = new CustomerListBean();
                customerListBean.setStoreUserName(jsonObject.optString("storeUserName"));
                customerListBean.setCustomerName(jsonObject.optString("customerName"));
                customerListBean.setCustomerId(jsonObject.optString("customerId"));
                customerListBean.setScreenName(jsonObject.optString("screenName"));
                customerListBean.setAccount(jsonObject.optString("accountval"));
                customerListBean.setAddress(jsonObject.optString("address"));
                customerListBean.setAddress(jsonObject.optString("address"));
                customerListBean.setIdCardNo(jsonObject.optString("idCardNo"));
                intent1.putExtra("customerListBean", customerListBean);

                // onItemClick applies toCreateOrder again, so this path can either return a result
                // or open the order screen.
                if (finishAfterChoose) {
                    onItemClick(customerListBean);
                } else {
                    // After the order screen starts, every tracked activity that is not already
                    // finishing is closed and the set is replaced, then this screen closes too.
                    startActivity(intent1);
                    if (DaggerApplication.activities != null && DaggerApplication.activities.size() > 0) {
                        for (Activity activity : DaggerApplication.activities) {
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                        DaggerApplication.activities = new HashSet<>();
                    }
                    finish();
                }
            }
            // Runs for every accepted result, whatever the flag.
            CustomerConfigLoader.load(context, null);
        }
    }

    // The keyboard is hidden before finishing, while the search view is still attached.
    @Override
    public void onBackPressed() {
        searchBarLl.hideKeyboard();
        finish();
    }

    // Its public void signature taking a View matches what a layout onClick attribute requires.
    public void btnback(View v) {
        onBackPressed();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 对客户列表的处理
     */
    @Override
    public void showCustomers(List<CustomerListBean> results) {
        finishRefreshing();
        scatteredCustomer = null;
        allCustomers.clear();
        filteredCustomers.clear();
        if (!CollectionUtil.isEmpty(results)) {
            for (CustomerListBean bean : results) {
                if (bean == null || bean.getStatus() != 1) continue;
                bean.setCustomerNameSpell(PinyinUtil.getFullSpell(bean.getCustomerName()));
                // Entries flagged by hasLs become the scattered customer (except in SMS mode), and
                // entries flagged by hasAm are dropped. Only customers with a non-empty screen
                // name reach the list.
                if (ViewUtil.hasLs(bean.getScreenName())) {
                    // 散户
                    // 如果是群发短信的话散户不添加
                    if (!isFromSendSms) {
                        scatteredCustomer = bean;
                    }
                } else if (ViewUtil.hasAm(bean.getScreenName())) {
                    // 总账户不添加到列表中
                } else if (isFromSendSms && isOnlyReminders) {
                    // In reminders-only SMS mode, a customer is kept only if its account is above
                    // zero, which the display below treats as money owed.
                    if (Double.parseDouble(bean.getAccount()) > 0 &&
                            !NumberFormatUtil.isEmpty(bean.getScreenName())) {
                        allCustomers.add(bean);
                    }
                } else {
                    if (!NumberFormatUtil.isEmpty(bean.getScreenName())) {
                        allCustomers.add(bean);
                    }
                }
            }
        }
        // A positive account is shown as owed in the theme colour. Zero or negative is shown as a
        // balance with the sign flipped, so an account of -50 displays as a balance of 50.
        if (scatteredCustomer != null) {
            double money = NumberFormatUtil.toDouble(scatteredCustomer.getAccount());
            if (money > 0) {
                scatteredAccountTv.setText("欠款：" + NumberFormatUtil.formatAmount("" + money) + " 元");
                scatteredAccountTv.setTextColor(getResources().getColor(R.color.the_theme_color));
            } else {
                scatteredAccountTv.setText("余额：" + NumberFormatUtil.formatAmount("" + (-money)) + " 元");
                scatteredAccountTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
            }
        }
        refreshCustomerList();
    }

    // Handles one server page. pageOffset tells which page it is: 0 replaces the adapter contents,
    // any later offset appends. The hidden flag and the totals are not used.
    @Override
    public void showCustomerPage(boolean hidden, long totalCount, double totalAmount,
                             double totalArrear, List<CustomerListBean> customerList) {
        finishRefreshing();
        if (CollectionUtil.isEmpty(customerList)) {
            // An empty first page shows the no-data image. An empty later page sets the footer to
            // TheEnd, so the scroll listener stops asking for more.
            if (pageOffset == 0) {
                //如果是第一页且客户列表为空则显示暂无数据
                noDataIv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                adapter.setFooterState(context, FooterView.FooterState.TheEnd);
            }
        } else {
            // 第一页替换数据，之后的页追加数据
            if (pageOffset == 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                noDataIv.setVisibility(View.GONE);
                adapter.replaceAll(customerList);
            } else {
                adapter.addAll(customerList);
            }
            // A non-empty page of at most pageSize items leaves the footer Normal, so scrolling to
            // the bottom can request the next offset.
            if (customerList.size() > 0 && customerList.size() <= pageSize) {
                adapter.setFooterState(context, FooterView.FooterState.Normal);
            } else {
                adapter.setFooterState(context, FooterView.FooterState.TheEnd);
            }
        }
    }

    // A failed later page rolls pageOffset back one step so the next load-more retries it: a
    // failure at offset 40 returns to 20, and the retry asks for 40 again. A failed first page
    // leaves the offset at 0.
    @Override
    public void showError(String error) {
        finishRefreshing();
        ErrorMessages.showToastOnContext(context, error);
        if (pageOffset > 0) {
            pageOffset -= pageSize;
            adapter.setFooterState(context, FooterView.FooterState.Normal);
        }
    }

    @Override
    public void showMessage(String defaultMsg) {
    }

    @Override
    public void showWarning(String s) {
    }

    @Override
    public void onScatteredAdded(CustomerListBean bean) {
    }

    // Touches on the list areas only hide the keyboard; onTouch returns false, so scrolling and
    // taps still work.
    private void setListeners() {
        customerlistLl.setOnTouchListener(this);
        frameContentLl.setOnTouchListener(this);
        mRecyclerView.setOnTouchListener(this);
        quickIndexBar.setOnTouchListener(this);
        scatteredLl.setOnClickListener(this);
        addcustomerBtn.setOnClickListener(this);
        selectAllLl.setOnClickListener(this);
        selectAllCb.setOnCheckedChangeListener(this);
        searchBarLl.setOnClickListener(this);
        searchBarLl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //hide keyboard
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBarLl.hideKeyboard();
                }
                // Returning false lets the default editor-action handling still run after the
                // keyboard is hidden.
                return false;
            }
        });
        // Each edit re-filters: SMS mode filters the list already in memory, and paged mode starts
        // a new server query from the first page with the new keyword.
        searchBarLl.addTextChangedWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = s.toString();
                if (isFromSendSms) { // 群发短信
                    // 由于全部数据都在内存中
                    refreshCustomerList();
                } else {
                    loadCustomers(true);
                }
            }
        });
    }

    /**
     * 初始化各种变量
     */
    private void initComponent() {
        // Reads the mode extras; all of them default to off and flag defaults to 0 when absent.
        searchBarLl.setTextHint("输入客户姓名、拼音、电话");
        Intent it = getIntent();
        isFromOutList = it.getBooleanExtra("isFromOutList", false);
        isFromSendSms = it.getBooleanExtra("isFromSendSMS", false);
        isOnlyReminders = it.getBooleanExtra("isOnlyReminders", false);
        finishAfterChoose = it.getBooleanExtra("finishAfterChoose", false);
        toCreateOrder = it.getBooleanExtra("toCreateOrder", false);
        flag = it.getIntExtra("flag", 0);
        if (isFromOutList) {
            addcustomerBtn.setVisibility(View.GONE);
        }
        // In SMS mode the confirm label shows a selection count; refreshCustomerList and the
        // selection callbacks keep it in step with the adapter.
        if (isFromSendSms) {
            mActionBarTitle.setText("选择收信人");
            selectedCustomers = SelectedCustomersHolder.selectedCustomers;
            if (selectedCustomers == null) {
                selectedCustomers = new ArrayList<>();
            }
            addcustomerBtn.setText("确定(0)");
        }
        presenter = new CustomerListPresenterImpl(context);
        presenter.setView(this);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The adapter's second argument is isFromSendSms, and it shares the selectedCustomers list
        // read in initComponent.
        adapter = new CustomerSelectAdapter(context, isFromSendSms, false);
        adapter.setSelectedCustomers(selectedCustomers);
        adapter.setOnItemViewClickListener(this);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        // A pull-down refresh starts only when the list is scrolled to its top, and it reloads
        // from the first page.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCustomers(true);
            }
        });
        // Load-more exists only in paged mode, since in SMS mode the full list is already in
        // memory.
        if (!isFromSendSms) {
            mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
                @Override
                public void onLoadMore(View view) {
                    super.onLoadMore(view);
                    FooterView.FooterState state = adapter.getFooterState(context);//获得当前的加载更多状态
                    // Skipping while TheEnd or Loading is set, and setting Loading before the
                    // request, stops repeated scroll events from asking for the same page twice.
                    if (state == FooterView.FooterState.TheEnd) return;//如果为到底啦状态直接返回
                    if (state == FooterView.FooterState.Loading) return;
                    adapter.setFooterState(context, FooterView.FooterState.Loading);
                    loadCustomers(false);
                }
            });
        }
    }

    /**
     * 将过滤过后的全部数据在recyclerView中显示出来
     */
    private void refreshCustomerList() {
        // The scattered row is hidden only when a keyword is present and does not match the
        // scattered customer's name, or when there is no scattered customer.
        if (scatteredCustomer != null) {
            if (!TextUtils.isEmpty(searchKeyword)) {
                if (SearchMatcher.matches(scatteredCustomer.getCustomerName(), searchKeyword)) {
                    scatteredLl.setVisibility(View.VISIBLE);
                } else {
                    scatteredLl.setVisibility(View.GONE);
                }
            } else {
                scatteredLl.setVisibility(View.VISIBLE);
            }
        } else {
            scatteredLl.setVisibility(View.GONE);
        }
        // A customer matches if the keyword matches either its name or its screen name.
        if (!TextUtils.isEmpty(searchKeyword)) {
            filteredCustomers = new ArrayList<>();
            for (CustomerListBean bean : allCustomers) {
                if (SearchMatcher.matches(bean.getCustomerName(), searchKeyword) ||
                        SearchMatcher.matches(bean.getScreenName(), searchKeyword)) {
                    filteredCustomers.add(bean);
                }
            }
        } else {
            filteredCustomers = allCustomers;
        }

        // The no-data image is hidden if either the list or the scattered row has something to
        // show; the select-all row appears only in SMS mode.
        if (!CollectionUtil.isEmpty(filteredCustomers) ||
                scatteredLl.getVisibility() != View.GONE) {
            noDataIv.setVisibility(View.GONE);
            if (isFromSendSms) {
                selectAllLl.setVisibility(View.VISIBLE);
            }
        } else {
            noDataIv.setVisibility(View.VISIBLE);
            selectAllLl.setVisibility(View.GONE);
        }

        // With nothing to list, the method stops here, so the sort and index-bar setup below never
        // see an empty list.
        if (CollectionUtil.isEmpty(filteredCustomers)) {
            mRecyclerView.setVisibility(View.GONE);
            quickIndexBar.setVisibility(View.GONE);
            return;
        }

        mRecyclerView.setVisibility(View.VISIBLE);
        quickIndexBar.setVisibility(View.VISIBLE);

        // 排序，边界条件：
        // 1. 均为空的时候
        // 2. 均不为空的时候
        // 3. 有一个为空的时候
        // 4. 有一个为非字母开头的情况
        Collections.sort(filteredCustomers, new Comparator<CustomerListBean>() {
            @Override
            public int compare(CustomerListBean bean1, CustomerListBean bean2) {
                // Orders only by the first character of the pinyin spelling: letters come before
                // non-letters, each group is ordered by character code, and empty spellings go
                // last. For example, "zhang" sorts before "8ab", and "Zhao" before "an" because
                // uppercase codes are lower. Ties keep their earlier order, since Collections.sort
                // is stable.
                String str1 = bean1.getCustomerNameSpell();
                String str2 = bean2.getCustomerNameSpell();
                if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                    String f1 = str1.substring(0, 1);
                    String f2 = str2.substring(0, 1);
                    // Matches exactly one character that is not an ASCII letter.
                    Pattern pattern = Pattern.compile("^[^a-zA-Z]$"); // 非字母
                    Matcher matcher1 = pattern.matcher(f1);
                    Matcher matcher2 = pattern.matcher(f2);
                    boolean find1 = matcher1.matches();
                    boolean find2 = matcher2.matches();
                    if (find1 && find2) {
                        return f1.compareTo(f2);
                    } else if (find1) {
                        return 1;
                    } else if (find2) {
                        return -1;
                    } else {
                        return f1.compareTo(f2);
                    }
                } else if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
                    return 0;
                } else if (TextUtils.isEmpty(str1)) {
                    return 1;
                } else if (TextUtils.isEmpty(str2)) {
                    return -1;
                }
                return 0;
            }
        });
        adapter.replaceAll(filteredCustomers);
        // The whole filtered list is already shown, so the footer is set to TheEnd.
        adapter.setFooterState(context, FooterView.FooterState.TheEnd);
        addcustomerBtn.setText("确定(" + adapter.getSelectedCount() + ")");
        // setChecked only notifies its listener on a real change; if it does,
        // toggleSelectAll(true) then finds the counts equal and only refreshes the button text.
        if (selectedCustomers.size() != 0 &&
                adapter.getCustomerCount() == filteredCustomers.size()) {
            selectAllCb.setChecked(true);
        }

        setupQuickIndexBar();
    }

    /**
     * 快速索引条
     */
    private void setupQuickIndexBar() {
        // The first call adds the sticky header decoration and the letter listener. Later calls
        // only refresh the letters, because adding the decoration again would stack another copy
        // on the list.
        if (!quickIndexPending) {//true,只进去一次
            quickIndexBar.setLetters(adapter.getSectionTitles());
            return;
        }
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        mRecyclerView.addItemDecoration(decoration);
        quickIndexBar.setLetters(adapter.getSectionTitles());
        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.QuickIndexBarLetterListener() {
            @Override
            public void onLetterChange(String letter) {
                if (flag == Constants.TBMES_NUMBER_OUTORDER) {
                    MobclickAgent.onEvent(context, "040603");//友盟统计--客户列表--快速索引次数
                }
                // Scans for the first item whose initial equals the tapped letter; an empty
                // spelling or a non-letter initial counts as "#". It then jumps to the adapter's
                // section for that item's actual first character, aligned to the top.
                for (int position = 0; position < adapter.getDataCount(); position++) {
                    String fullPinyin = adapter.getItem(position).getCustomerNameSpell();
                    String firstPinyin = TextUtils.isEmpty(fullPinyin) ? "#" :
                            adapter.getItem(position).getCustomerNameSpell().substring(0, 1);
                    // matches() must cover the whole string, so only a single non-letter character
                    // becomes "#".
                    Pattern pattern = Pattern.compile("^[^a-zA-Z]");
                    Matcher matcher = pattern.matcher(firstPinyin);
                    if (matcher.matches()) {
                        firstPinyin = "#";
                    }
                    if (letter.equals(firstPinyin)) {
                        // 字母表中的，首字母，例如 A
                        fullPinyin = TextUtils.isEmpty(fullPinyin) ? "#" : fullPinyin;
                        // For a spelling such as "8ab", the tap matches on "#" but the section
                        // lookup uses '8'.
                        char _firstPinyin = fullPinyin.charAt(0);
                        int anchorPosition = adapter.getSectionPosition(_firstPinyin);
                        // -1 means the adapter has no section for that character, and the list is
                        // not moved.
                        if (anchorPosition != -1) {
                            layoutManager.scrollToPositionWithOffset(anchorPosition, 0);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onLetterRelease() {
            }
        });
        quickIndexPending = false;
    }

    /**
     * 加载客户列表
     *
     * @param reset 是否为新一轮的检索
     */
    private void loadCustomers(boolean reset) {
        // In paged mode the index bar is hidden, since it is built only for the full in-memory
        // list.
        if (!isFromSendSms) {  // 取分页
            quickIndexBar.setVisibility(View.GONE);
            // A reset clears both lists and restarts at offset 0; otherwise the offset moves one
            // page on, and showError undoes that step if the page fails.
            if (reset) {
                filteredCustomers.clear();
                allCustomers.clear();
                pageOffset = 0;
            } else {
                pageOffset += pageSize;
            }
            presenter.onGetCustomerListByPage(
                    searchKeyword, 1, 0, "", pageOffset, pageSize
            );
        } else { // 不取分页，取全部数据
            quickIndexBar.setVisibility(View.VISIBLE);
            presenter.onGetCustomerList();
        }
    }

    public void onCustomerItemClicked(CustomerListBean bean) {
    }

    @Override
    public void onItemClick(final CustomerListBean bean) {
        Intent intent = null;
        if ((flag == Constants.TBMES_NUMBER_OUTORDER ||
                flag == Constants.TBMES_NUMBER_OUTORDER_PRESELL)) {
            if (toCreateOrder) {
                //创建订单
                Class targetClass;
                switch (flag) {
                    case Constants.TBMES_NUMBER_OUTORDER:
                        targetClass = GoodsOutOrderActivity440.class;
                        break;
                    case Constants.TBMES_NUMBER_OUTORDER_PRESELL:
                        targetClass = PresellActivity.class;
                        break;
                    default:
                        targetClass = GoodsoutorderActivity.class;
                        break;
                }
                intent = new Intent(context, targetClass);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("storeUserName", bean.getCustomerName());
                    jsonObject.put("customerName", bean.getCustomerName());
                    jsonObject.put("customerId", bean.getCustomerId());
                    jsonObject.put("screenName", bean.getScreenName());
                    jsonObject.put("accountval", bean.getAccount());
                    jsonObject.put("goodsOutAccount", bean.getAccount());
                    jsonObject.put("address", bean.getAddress());
                    // customermessage holds the whole bean serialized by JsonUtil.toJson2, both
                    // inside the JSON and as its own extra below.
                    jsonObject.put("customermessage", JsonUtil.toJson2(bean));
                    jsonObject.put("idCardNo", bean.getIdCardNo());
                    jsonObject.put("goods", getIntent().getStringExtra("goods"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getIntent().hasExtra("selectedList")) {
                    intent.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                }
                intent.putExtra("copyOrder", jsonObject.toString());
                intent.putExtra("isCopy", false);
            } else {
                intent = new Intent();
            }
        } else {
            intent = new Intent();
        }
        // 以下为共用
        intent.putExtra("storeUserName", bean.getCustomerName());
        intent.putExtra("customerId", bean.getCustomerId());
        intent.putExtra("screenName", bean.getScreenName());
        intent.putExtra("accountval", bean.getAccount());
        intent.putExtra("customermessage", JsonUtil.toJson2(bean));
        intent.putExtra("customerListBean", bean);
        if (flag == Constants.TBMES_NUMBER_OUTORDER ||
                flag == Constants.TBMES_NUMBER_OUTORDER_PRESELL) {
            // Opening an order closes every tracked activity and this screen. Other order-mode
            // picks return the intent to the caller, and non-order callers also get it after the
            // keyboard is hidden.
            if (toCreateOrder) {
                startActivity(intent);
                if (DaggerApplication.activities != null && DaggerApplication.activities.size() > 0) {
                    for (Activity activity : DaggerApplication.activities) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                    DaggerApplication.activities = new HashSet<>();
                }
                finish();
            } else {
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }


    @Override
    public void onModifyStatusResult(CustomerListBean bean, int location, int action) {
    }

    @Override
    public void onSelectionChanged(boolean isFull) {
        if (isFull) {
            if (adapter.getCustomerCount() == filteredCustomers.size()) {
                selectAllCb.setChecked(true);
            }
        } else {
            selectAllCb.setChecked(false);
        }
        addcustomerBtn.setText("确定(" + adapter.getSelectedCount() + ")");
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.customerlist_layout:
            case R.id.customer_rv:
            case R.id.frame_content_ll:
            case R.id.quick_index_bar:
                searchBarLl.hideKeyboard();
                break;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        toggleSelectAll(isChecked);
    }

    /**
     * 全选
     *
     * @param isChecked 是否选中
     */
    private void toggleSelectAll(boolean isChecked) {
        // Unchecking clears the selection only when the adapter's customer count equals the
        // filtered list size; otherwise the selection is left as it is.
        if (!isChecked) {
            if (adapter.getCustomerCount() == filteredCustomers.size()) {
                adapter.clearSelected();
            }
        } else {
            // Checking replaces the selection with exactly the currently filtered customers, so
            // picks outside the current filter are dropped. contains() relies on
            // CustomerSimpleBean equality to skip duplicates.
            if (adapter.getCustomerCount() < filteredCustomers.size()) {
                selectedCustomers = new ArrayList<>();
                for (CustomerListBean b : filteredCustomers) {
                    CustomerSimpleBean bean = new CustomerSimpleBean(b.getCustomerName(), b.getCustomerId(),
                            b.getAccount(), b.getScreenName());
                    if (!selectedCustomers.contains(bean)) {
                        selectedCustomers.add(bean);
                    }
                }
                adapter.setSelectedCustomers(selectedCustomers);
                adapter.notifyDataSetChanged();
            }
        }
        addcustomerBtn.setText("确定(" + adapter.getSelectedCount() + ")");
    }

    @Override
    public void showToast(String toastText) {
    }

    // Called by the success and error callbacks so that both the first-load dialog and the
    // pull-to-refresh header are stopped.
    private void finishRefreshing() {
        hideLoading();
        ptrFrameLayout.refreshComplete();
    }
}
