/*
 * Shows a paged stock list that can be filtered and sorted, with a total inventory cost and
 * counters for negative and warning stock. The onCreate method binds the views, then initData
 * builds the sort options and may copy filters from the intent. Next setListeners wires the
 * handlers, and initComponent builds the adapter before the first load. Every load goes through
 * requestStockList, which sends the filter, sort and paging state to the server. Its success
 * callback updates the totals and hands the page to showStockList, which replaces or appends rows
 * and advances start. The shared flags keyboardVisible and dialogShowing decide whether layout
 * changes reset the filters and reload the list.
 */
package com.example.kingnew.repertory.stocktake;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.Pair;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.CategoriesSelectActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.StockAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.StockAdjustEditDialog;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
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
 * 库存
 */
public class GoodsAllStockActivityNew extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, CompoundButton.OnCheckedChangeListener, StockAdapter.OnStockItemClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.new_btn)
    TextView newBtn;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.shaixuantext)
    TextView shaixuantext;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.selectll)
    LinearLayout selectll;
    @Bind(R.id.myrecylerview)
    RecyclerView myrecylerview;
    @Bind(R.id.goodsstocktakelistwushuju)
    ImageView goodsstocktakelistwushuju;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @Bind(R.id.toggleButton)
    ToggleButton toggleButton;
    @Bind(R.id.show_disabled_goods_rl)
    RelativeLayout showDisabledGoodsRl;
    @Bind(R.id.goodsitemname)
    TextView goodsitemname;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.suppliername)
    TextView suppliername;
    @Bind(R.id.suppliernamell)
    LinearLayout suppliernamell;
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
    @Bind(R.id.cost_num_tv)
    TextView costNumTv;
    @Bind(R.id.actionbar_title)
    TextView pagetitleTv;
    @Bind(R.id.cost_num_hint_tv)
    TextView costNumHintTv;
    @Bind(R.id.negative_hint_tv)
    TextView negativeHintTv;
    @Bind(R.id.stock_warning_hint_tv)
    TextView stockWarningHintTv;
    @Bind(R.id.negative_tv)
    TextView negativeTv;
    @Bind(R.id.stock_warning_tv)
    TextView stockWarningTv;
    @Bind(R.id.select_pop_empty_view)
    View selectPopEmptyView;
    @Bind(R.id.order_tv)
    TextView orderTv;
    @Bind(R.id.order_iv)
    ImageView orderIv;
    @Bind(R.id.order_ll)
    LinearLayout orderLl;
    @Bind(R.id.select_layout)
    ConstraintLayout selectLayout;
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.divide_line)
    View divideLine;

    /**
     * Sent to the server and passed to StockAdapter as the value of module. initData always sets
     * module to this value.
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * Status values for the request. A checked toggleButton maps to STATUS_DISABLED, otherwise
     * STATUS_ENABLED is used. The same mapping is used in requestStockList and in
     * startFilteredActivity.
     */
    public static final int STATUS_ENABLED = 1;
    public static final int STATUS_DISABLED = 2;

    /**
     * Request codes that onActivityResult switches on, to tell the category picker, the supplier
     * picker and the stock detail screen apart.
     */
    public static final int REQUEST_CATEGORY = 1;
    public static final int REQUEST_SUPPLIER = 2;
    public static final int REQUEST_STOCK_DETAIL = 3;

    /**
     * Values sent as orderBy and sort, and paired in sortOptions.
     */
    public static final String SORT_BY_NAME_PY = "namePY";
    public static final String SORT_BY_REPERTORY_QUANTITY = "repertoryQuantity";
    public static final String SORT_DESC = "desc";
    public static final String SORT_ASC = "asc";
    /**
     * Rows requested per page. A page shorter than this marks the end of the list in
     * showStockList.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Created in initComponent, which runs after initData, so module is already set when the
     * adapter is built.
     */
    private StockAdapter adapter;
    /**
     * Built on first use in showAddGoodsInDialog and reused afterwards. Only its callback is
     * replaced on each later use.
     */
    private CommonDialog commonDialog;

    /**
     * keyboardVisible tracks the last keyboard state seen by onGlobalLayout. dialogShowing is true
     * while a dialog from this screen is open, and it stops layout changes from counting as
     * keyboard changes.
     */
    private boolean keyboardVisible, dialogShowing = false;
    /**
     * The value "0" means no supplier or category filter. btn_confirm and resetFilters both rely
     * on this value.
     */
    private String supplierId = "0";   //供应商ID
    private String categoryId = "0";   //分类ID
    private String goodsItemName = "";//商品名称
    private String supplierName = "";//供应商名称

    /**
     * Offset of the next page to request. It is reset to 0 before each fresh load and moves
     * forward by PAGE_SIZE each time showStockList receives rows.
     */
    private int start = 0;
    protected int module;
    protected String orderBy;
    protected String sort;
    /**
     * Index into sortOptions for the current sort. Each tap on order_ll moves it forward, wrapping
     * back to 0.
     */
    private int orderIndex = 0;
    /**
     * Built in initData, in a fixed order: name ascending, then quantity descending, then quantity
     * ascending. The icons chosen in onClick and initData depend on this order.
     */
    protected List<Pair<String, String>> sortOptions;


    //加载更多
    private OnLoadMoreScrollListener loadMoreListener = new OnLoadMoreScrollListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A new page is requested only when the footer is neither TheEnd nor Loading, which
            // keeps scroll events from sending duplicate requests. start is not reset here, so the
            // request asks for the next page.
            FooterView.FooterState footState = adapter.getFooterState(context);
            if (footState != FooterView.FooterState.TheEnd && footState != FooterView.FooterState.Loading) {
                adapter.setFooterState(context, FooterView.FooterState.Loading);
                loadStockList(false);
            }
        }
    };

    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-down is checked against the RecyclerView rather than the frame's own content
            // view, so a refresh starts only when the list is scrolled to the top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, myrecylerview, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Resetting start makes showStockList replace the rows instead of appending. The
            // refresh header stands in for the loading dialog.
            start = 0;
            loadStockList(false);
        }
    };

    private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {
        @Override
        public void onClear() {
            // When the keyboard is hidden, clearing the text resets the filters and reloads at
            // once. When the keyboard is up, the reload instead happens in onGlobalLayout once the
            // keyboard closes.
            if (!keyboardVisible) {
                resetFilters();
                loadStockList(true);
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search action only hides the keyboard. The search itself runs when
            // onGlobalLayout sees the keyboard close. Returning false lets the default editor
            // handling go on.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEt.hideKeyboard();
            }
            return false;
        }
    };

    /**
     * The order of these calls matters. Views must be bound before initData touches toggleButton
     * and orderLl. initData sets module before initComponent builds the adapter. The first load
     * needs the adapter, which initComponent creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_stock_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        setListeners();
        initComponent();
        loadStockList(true);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the screen leaves the foreground.
        clearSearchFocus();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative_tv:
            case R.id.negative_hint_tv: {
                // Both the count and its label open the filtered screen, which receives the
                // current filters.
                startFilteredActivity(GoodsNegativeStockActivity.class);
                break;
            }
            case R.id.stock_warning_tv:
            case R.id.stock_warning_hint_tv: {
                startFilteredActivity(GoodsStockWarningActivity.class);
                break;
            }
            case R.id.id_btnback: {
                finish();
                break;
            }
            // Toggles the filter panel. Showing the panel also hides the keyboard.
            case R.id.selectll: {
                if (allstockselect.getVisibility() == View.VISIBLE) {
                    setSelectPopVisibility(View.INVISIBLE);
                } else {
                    setSelectPopVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.select_pop_empty_view: {
                setSelectPopVisibility(View.INVISIBLE);
                break;
            }
            case R.id.suppliernamell: {
                com.umeng.analytics.MobclickAgent.onEvent(context, "060303");
                Intent intent = new Intent(context, SupplierListActivity.class);
                intent.putExtra("comefromgoodsinreturn", true);
                intent.putExtra("showImportBtn", false);
                startActivityForResult(intent, REQUEST_SUPPLIER);
                break;
            }
            case R.id.goodsitemll: {
                com.umeng.analytics.MobclickAgent.onEvent(context, "060302");
                Intent intent = new Intent(context, CategoriesSelectActivity.class);
                intent.putExtra("showAdd", false);
                startActivityForResult(intent, REQUEST_CATEGORY);
                break;
            }
            // Clears the filter state and labels but does not reload. The list changes only after
            // btn_confirm is tapped.
            case R.id.btn_clean: {
                resetFilters();
                break;
            }
            case R.id.btn_confirm: {
                // The filter label turns the theme colour when any filter is active. A filter
                // counts as active when disabled goods are shown, or when the category or supplier
                // is not "0".
                boolean hint = toggleButton.isChecked() || !"0".equals(categoryId) || !"0".equals(supplierId);
                if (hint) {
                    shaixuantext.setTextColor(getResources().getColor(R.color.the_theme_color));
                } else {
                    shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
                }
                setSelectPopVisibility(View.INVISIBLE);
                start = 0;
                loadStockList(true);
                break;
            }
            case R.id.show_disabled_goods_rl: {
                toggleButton.setChecked(!toggleButton.isChecked());
                break;
            }
            // Cycles through the sort options. With three options the index goes 1, then 2, then
            // back to 0. Index 0 keeps the grey style, while 1 and 2 use the red style with their
            // own icon.
            case R.id.order_ll: {
                orderIndex = (orderIndex + 1) % sortOptions.size();
                int colorResource = R.color.textcolor_333;
                int backgroundResource = R.drawable.btn_select_bg_gray;
                int orderIcon = R.drawable.ic_report_rank6;
                switch (orderIndex) {
                    case 1:
                        colorResource = R.color.common_red_color;
                        backgroundResource = R.drawable.btn_select_bg_red;
                        orderIcon = R.drawable.ic_report_rank4;
                        break;
                    case 2:
                        colorResource = R.color.common_red_color;
                        backgroundResource = R.drawable.btn_select_bg_red;
                        orderIcon = R.drawable.ic_report_rank5;
                        break;
                }
                orderLl.setBackgroundResource(backgroundResource);
                orderTv.setTextColor(getResources().getColor(colorResource));
                orderIv.setImageResource(orderIcon);
                // The pair chosen here sets orderBy and sort for the request that follows, and
                // that request starts from the first page.
                orderBy = sortOptions.get(orderIndex).first;
                sort = sortOptions.get(orderIndex).second;
                start = 0;
                loadStockList(true);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Only records an analytics event when disabled goods are switched on. The list reload waits
     * for btn_confirm.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.toggleButton: {
                if (isChecked) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "060301");
                }
            }
        }
    }

    /**
     * Detects the soft keyboard from the visible window frame. On each change between open and
     * closed it updates keyboardVisible. An open keyboard hides the filter panel. A closed
     * keyboard resets the filters and reloads with the current keywords.
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        allStockList.getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = allStockList.getRootView().getHeight();
        //statusBarHeight是屏幕顶部状态栏的高度
        int statusBarHeight = r.top;
        // Example: root height 1920, with r.top 60 and r.bottom 1920. This gives heightDifference
        // = 1920 - 1860 = 60, and 60 - 60 = 0, which is below 150, so the keyboard counts as
        // closed. With r.bottom 1100, heightDifference = 880 and 820 is above 150, so it counts as
        // open.
        int heightDifference = screenHeight - (r.bottom - r.top);
        //这时得到的就是键盘的高度了
        if (keyboardVisible) {
            // The !dialogShowing check stops a dialog's own input or layout from being treated as
            // a keyboard change, which would reset filters or reload.
            if (heightDifference - statusBarHeight < 150 && !dialogShowing) {
                keyboardVisible = false;
                resetFilters();
                loadStockList(true);
            }
        } else {
            if (heightDifference - statusBarHeight > 150 && !dialogShowing) {
                keyboardVisible = true;
                setSelectPopVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns false so that scrolling and refresh still receive the touch after the keyboard is
     * hidden.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.all_stock_list:
            case R.id.myrecylerview:
            case R.id.refresh_layout: {
                clearSearchFocus();
                break;
            }
        }
        return false;
    }

    /**
     * Category and supplier results only update the filter state and its label. Results without
     * data leave the filters as they were. Returning from stock detail always reloads from the
     * first page, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CATEGORY: {
                if (data != null) {
                    categoryId = data.getExtras().getString("secondid");
                    goodsitemname.setText(data.getExtras().getString("secondname"));
                }
                break;
            }
            case REQUEST_SUPPLIER: {
                if (data != null) {
                    supplierId = data.getExtras().getString("supplierId");
                    suppliername.setText(data.getExtras().getString("storeUserName"));
                }
                break;
            }
            case REQUEST_STOCK_DETAIL: {
                start = 0;
                loadStockList(true);
                break;
            }
        }
    }

    /**
     * Pairs with the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent message) {
        // Any other message is ignored. This one reloads the list from the first page.
        if (message.getMsg().equals(MessageCollectUtil.UPDATE_GOODSIN_LIST)) {
            start = 0;
            loadStockList(true);
        }
    }

    /**
     * Handlers are attached after initData, so the toggleButton.setChecked call made there does
     * not reach onCheckedChanged.
     */
    private void setListeners() {
        idBtnback.setOnClickListener(this);
        selectll.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        suppliernamell.setOnClickListener(this);
        goodsitemll.setOnClickListener(this);
        showDisabledGoodsRl.setOnClickListener(this);
        allStockList.setOnTouchListener(this);
        myrecylerview.setOnTouchListener(this);
        refreshLayout.setOnTouchListener(this);

        showDisabledGoodsRl.setOnClickListener(this);
        toggleButton.setOnCheckedChangeListener(this);

        selectPopEmptyView.setOnClickListener(this);

        // Registered on the root list layout, so onGlobalLayout runs on each layout pass of the
        // window, including when the keyboard opens or closes.
        allStockList.getViewTreeObserver().addOnGlobalLayoutListener(this);
        myrecylerview.addOnScrollListener(loadMoreListener);
        refreshLayout.setPtrHandler(ptrHandler);

        searchEt.setOnClearListener(clearListener);
        searchEt.setOnEditorActionListener(editorActionListener);

        negativeTv.setOnClickListener(this);
        negativeHintTv.setOnClickListener(this);
        stockWarningTv.setOnClickListener(this);
        stockWarningHintTv.setOnClickListener(this);
        orderLl.setOnClickListener(this);
    }

    /**
     * By default, sorts by name ascending. When "onSelect" is set, it takes the supplier,
     * category, status, keywords and sort from the intent, using the same keys that
     * startFilteredActivity writes.
     */
    protected void initData() {
        sortOptions = new ArrayList<>();
        Pair<String, String> sortByNamePyAsc = new Pair<>(SORT_BY_NAME_PY, SORT_ASC);//名称升序
        Pair<String, String> sortByRepertoryQuantityDesc = new Pair<>(SORT_BY_REPERTORY_QUANTITY, SORT_DESC);//库存数量降序
        Pair<String, String> sortByRepertoryQuantityAsc = new Pair<>(SORT_BY_REPERTORY_QUANTITY, SORT_ASC);//库存数量升序
        sortOptions.add(sortByNamePyAsc);
        sortOptions.add(sortByRepertoryQuantityDesc);
        sortOptions.add(sortByRepertoryQuantityAsc);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("onSelect", false)) {
            supplierId = intent.getStringExtra("supplierId");
            categoryId = intent.getStringExtra("categoryId");
            int status = intent.getIntExtra("status", STATUS_ENABLED);
            boolean checked = (status == STATUS_DISABLED);
            toggleButton.setChecked(checked);
            String keyword = intent.getStringExtra("searchKeyWords");
            orderBy = intent.getStringExtra("orderBy");
            sort = intent.getStringExtra("sort");
            // Finds the option whose pair equals the passed orderBy and sort. If none matches,
            // orderIndex stays 0 while orderBy and sort keep the passed values.
            for (int i = 0; i < sortOptions.size(); i++) {
                if (sortOptions.get(i).equals(new Pair<>(orderBy, sort))) {
                    orderIndex = i;
                }
            }
            // Applies the same red style and icon that the order_ll tap uses for index 1 or 2.
            if (orderIndex != 0) {
                orderLl.setBackgroundResource(R.drawable.btn_select_bg_red);
                orderTv.setTextColor(getResources().getColor(R.color.common_red_color));
                orderIv.setImageResource(orderIndex == 1 ? R.drawable.ic_report_rank4 : R.drawable.ic_report_rank5);
            }
            if (!TextUtils.isEmpty(keyword)) {
                searchEt.setText(keyword);
                // Moves the cursor to the end after the view has handled the new text.
                searchEt.post(new Runnable() {
                    @Override
                    public void run() {
                        searchEt.moveCursorToEnd();
                    }
                });
            }
        } else {
            orderBy = SORT_BY_NAME_PY;
            sort = SORT_ASC;
        }
        module = MODE_DEFAULT;
    }

    protected void initComponent() {
        // Users who are not store owners do not see the inventory cost.
        if (!AppState.storeOwner) {
            costNumHintTv.setVisibility(View.GONE);
            costNumTv.setVisibility(View.GONE);
        }
        keyboardVisible = false;
        searchEt.setTextHint("输入商品的名称、拼音、条码");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myrecylerview.setLayoutManager(linearLayoutManager);
        myrecylerview.setItemAnimator(new DefaultItemAnimator());
        myrecylerview.setHasFixedSize(true);
        // Needs module to have been set already by initData.
        adapter = new StockAdapter(this, module);
        adapter.setOnStockItemClickListener(this);
        myrecylerview.setAdapter(adapter);

        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshHeader(this, refreshLayout));
    }

    private void clearSearchFocus() {
        searchEt.hideKeyboard();
    }

    /**
     * Clears the filters and their labels and resets paging, but leaves the search text in place.
     * Callers reload on their own when needed.
     */
    private void resetFilters() {
        start = 0;
        toggleButton.setChecked(false);
        supplierId = "0";
        categoryId = "0";
        goodsItemName = "";
        supplierName = "";
        goodsitemname.setText(goodsItemName);
        suppliername.setText(supplierName);
        shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
    }

    /**
     * Any value other than VISIBLE hides the panel with INVISIBLE and shows the down arrow.
     */
    private void setSelectPopVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            allstockselect.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_up);
            clearSearchFocus();
        } else {
            allstockselect.setVisibility(View.INVISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    private void loadStockList(boolean showLoading) {
        requestStockList(showLoading, false);
    }

    /**
     * When isOnlyRefresh is true, only the cost total and the counters are updated and the rows
     * are left as they are. It is used after a stock adjustment.
     */
    private void requestStockList(boolean isShowLoading, final boolean isOnlyRefresh) {
        if (isShowLoading) {
            showLoading();
        }
        // Disabled until either callback runs, so a sort tap cannot start a second request while
        // one is pending.
        orderLl.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", AppState.groupId);
        map.put("supplierId", supplierId);
        map.put("categoryId", categoryId);
        map.put("status", toggleButton.isChecked() ? STATUS_DISABLED : STATUS_ENABLED);
        map.put("keywords", searchEt.getText().toString());
        // Paging offset. It is 0 for a fresh load and a multiple of PAGE_SIZE for later pages.
        map.put("start", start);
        map.put("pageSize", PAGE_SIZE);
        map.put("orderBy", orderBy);
        map.put("sort", sort);
        map.put("module", module);
        NetRequest.requestCommonWithContext("goodsstocktake", "search-repertory-new-v360", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseStr) {
                hideLoading();
                refreshLayout.refreshComplete();
                orderLl.setEnabled(true);
                try {
                    // The check throws ServerException when the server reports an error. The
                    // parsing below is then skipped and the catch shows a message instead.
                    ServerException.checkResponse(responseStr, GoodsAllStockActivityNew.this.context);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    costNumTv.setText(NumberFormatUtil.formatAmount(jsonObject.getString("totalInventoryCost")));
                    List<AllStockBean> stockBeans = (List<AllStockBean>) JsonUtil.fromJson2(jsonObject.getString("itemList"), new TypeToken<List<AllStockBean>>() {
                    }.getType());
                    if (!isOnlyRefresh) {
                        showStockList(stockBeans);
                    }
                    String negativeNum = jsonObject.optString("negativeStockNum");
                    // A count of "0" is shown as plain text. Any other value gets a white badge.
                    if ("0".equals(negativeNum)) {
                        negativeTv.setTextColor(getResources().getColor(R.color.textcolor_333));
                        negativeTv.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        negativeTv.setTextColor(Color.WHITE);
                        negativeTv.setBackgroundResource(R.drawable.goods_negative_bg);
                    }
                    negativeTv.setText(negativeNum);
                    if ("0".equals(jsonObject.optString("stockWarningNum"))) {
                        stockWarningTv.setTextColor(getResources().getColor(R.color.textcolor_333));
                        stockWarningTv.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        stockWarningTv.setTextColor(Color.WHITE);
                        stockWarningTv.setBackgroundResource(R.drawable.goods_warning_bg);
                    }
                    stockWarningTv.setText(jsonObject.optString("stockWarningNum"));
                } catch (JSONException e) {
                    // Passes parse failures on to this listener's own onError, which clears the
                    // loading state and the footer.
                    onError(e.getMessage());
                } catch (ServerException e) {
                    // Puts a Loading footer back to Normal, so that a later scroll can try the
                    // page again.
                    if (!isOnlyRefresh && adapter.getFooterState(context) == FooterView.FooterState.Loading) {
                        adapter.setFooterState(context, FooterView.FooterState.Normal);
                    }
                    ErrorMessages.showToastOnContext(GoodsAllStockActivityNew.this.context, e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                refreshLayout.refreshComplete();
                orderLl.setEnabled(true);
                // Resets the footer as in the ServerException path. Otherwise it would stay
                // Loading, and loadMoreListener would never ask for the page again.
                if (!isOnlyRefresh && adapter.getFooterState(context) == FooterView.FooterState.Loading) {
                    adapter.setFooterState(context, FooterView.FooterState.Normal);
                }
                String message = ErrorMessages.getErrorMessage(msg, GoodsAllStockActivityNew.this.context);
                ErrorMessages.showToastOnContext(GoodsAllStockActivityNew.this.context, message);
            }
        }, false);
    }

    /**
     * Fills the list page by page. Example: with start 0 and 20 rows, the rows are replaced, start
     * becomes 20 and the footer becomes Normal. A next page of 7 rows is appended, start becomes
     * 40 and the footer becomes TheEnd.
     */
    private void showStockList(List<AllStockBean> stockBeans) {
        if (!CollectionUtil.isEmpty(stockBeans)) {
            goodsstocktakelistwushuju.setVisibility(View.GONE);
            myrecylerview.setVisibility(View.VISIBLE);
            if (start == 0) {
                adapter.replaceAll(stockBeans);
            } else {
                adapter.addAll(stockBeans);
            }
            start += PAGE_SIZE;
            if (stockBeans.size() < PAGE_SIZE) {
                adapter.setFooterState(context, FooterView.FooterState.TheEnd);
            } else {
                adapter.setFooterState(context, FooterView.FooterState.Normal);
            }
        } else {
            // An empty first page shows the empty image instead of the list. An empty later page
            // only marks the end.
            if (start == 0) {
                goodsstocktakelistwushuju.setVisibility(View.VISIBLE);
                myrecylerview.setVisibility(View.GONE);
            } else {
                adapter.setFooterState(context, FooterView.FooterState.TheEnd);
            }
        }
    }

    /**
     * Disabled items are ignored. Items without a goods-in record get a prompt to add one, and the
     * rest open the adjust dialog.
     */
    @Override
    public void onAdjustClick(AllStockBean stockBean) {
        if (stockBean.getStatus() == STATUS_ENABLED) {
            if (!stockBean.isHasGoodsIn()) {
                showAddGoodsInDialog(stockBean);
            } else {
                showStockAdjustDialog(stockBean);
            }
        }
    }

    private void showAddGoodsInDialog(final AllStockBean stockBean) {
        // Title, text and buttons are set only when the dialog is first built. Only users who are
        // not store owners get a hidden cancel button and the other cancel text.
        if (commonDialog == null) {
            commonDialog = new CommonDialog();
            commonDialog.setTitle("提示");
            String message;
            if (AppState.storeOwner) {
                message = getString(R.string.should_add_goods_in_order_before_adjust_storage_shop_keeper);
            } else {
                message = getString(R.string.should_add_goods_in_order_before_adjust_storage_shop_assistant);
                commonDialog.hideCancelButton();
                commonDialog.setCancelBtnText("我知道了");
            }
            commonDialog.setContent((CharSequence) message);
            commonDialog.setOkBtnText("去进货");
        }
        // The callback is replaced on each call so that it captures the current stockBean. Both
        // buttons clear dialogShowing.
        commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int index, int code) {
                Intent intent = new Intent(context, GoodsitemSelectActivity.class);
                intent.putExtra("flag", Constants.TBMES_NUMBER_INORDER);
                intent.putExtra("adjustRepertoryItemId", stockBean.getItemId());
                startActivity(intent);
                dialogShowing = false;
            }

            @Override
            public void commonDialogBtnCancelListener(int index, int code) {
                dialogShowing = false;
            }
        });
        // Set before showing, so that onGlobalLayout ignores layout changes while the dialog is
        // open.
        dialogShowing = true;
        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    private void showStockAdjustDialog(AllStockBean stockBean) {
        StockAdjustEditDialog stockAdjustEditDialog = new StockAdjustEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectGoodsItemFromBean", stockBean);
        stockAdjustEditDialog.setArguments(bundle);
        stockAdjustEditDialog.setAdjustListener(new StockAdjustEditDialog.AdjustListener() {
            @Override
            public void onAdjusted() {
                // Refreshes only the totals and counters, without reloading rows, then redraws the
                // rows already in the adapter.
                requestStockList(false, true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClosed() {
                dialogShowing = false;
            }
        });
        dialogShowing = true;
        DialogUtil.showDialogFragment(getSupportFragmentManager(), stockAdjustEditDialog, CommonDialog.TAG2);
    }

    /**
     * Passes the current filters under the keys that initData reads when "onSelect" is true.
     */
    private void startFilteredActivity(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("onSelect", true);
        intent.putExtra("supplierId", supplierId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("status", toggleButton.isChecked() ? STATUS_DISABLED : STATUS_ENABLED);
        intent.putExtra("searchKeyWords", searchEt.getText().toString());
        intent.putExtra("orderBy", orderBy);
        intent.putExtra("sort", sort);
        startActivity(intent);
    }

    @Override
    public void onDetailClick(AllStockBean stockBean) {
        com.umeng.analytics.MobclickAgent.onEvent(context, "060401");
        Intent intent = new Intent(context, GoodsInStockDetailActivity.class);
        intent.putExtra("allStockBean", stockBean);
        // When isEitherEmpty is true for the packing quantity and accessory unit, only the
        // formatted quantity is passed. Otherwise the primary unit is added after a space, as in
        // "12 box".
        boolean needDecimalsConversion = GoodsItemHelper.isEitherEmpty(stockBean.getPackingQuantity(), stockBean.getAccessoryUnit());
        if (needDecimalsConversion) {
            intent.putExtra("instockTotal", NumberFormatUtil.formatQuantity(stockBean.getRepertoryQuantity()));
        } else {
            intent.putExtra("instockTotal", NumberFormatUtil.formatQuantity(stockBean.getRepertoryQuantity()) + " " + stockBean.getPrimaryUnit());
        }
        startActivityForResult(intent, REQUEST_STOCK_DETAIL);
    }
}
