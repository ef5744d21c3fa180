/*
 * Shows the store's stocktake records as a list grouped by day, with a search box that filters by
 * goods name or pinyin and a pull-to-refresh header. Each resume or pull goes through
 * refreshListIfNeeded, which asks the server for the records of AppState.groupId, keeps the reply
 * in response and turns it into StocktakeGroup sections with buildGroups. Typing or pressing
 * search reruns buildGroups on the kept reply only, so filtering makes no request. buildGroups
 * also refills goodsJsonList in the order items are added, so a tap on an item can open the detail
 * screen with that raw record.
 */
package com.example.kingnew.repertory.stocktake;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.StocktakeGroup;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.text.SearchMatcher;
import com.example.kingnew.util.timearea.DateFormats;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * 盘点单一级页面
 */
public class GoodsstocktakeListActivity extends BaseActivity implements View.OnClickListener {

    //仓库盘点单数据
    private JSONArray response;
    //仓库盘点单详情数据
    private List<String> goodsJsonList = new ArrayList<String>();
    //加载状态标记，为0时重新请求数据
    private int load_state = 0;
    //是否搜索
    private int dataState = 0;
    //已作废盘点单的显示方式
    private int switchState = 1;
    /**
     * Set by initInputMethodManager in onCreate; hideKeyboard dereferences it, so it must be set
     * before any touch or back key.
     */
    private InputMethodManager inputManager;// 键盘部件
    /**
     * Changed only by keylistener when the hidden height crosses 150 px; at exactly 150 it keeps
     * its current value.
     */
    private boolean keyshow = false;// 键盘是否显示
    //keybroadlistener
    private ViewTreeObserver.OnGlobalLayoutListener keylistener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // Example: root height 1920, r.top 72, r.bottom 1920 gives difference 72 and 72 - 72 =
            // 0, so the keyboard counts as closed; with r.bottom 1100 the difference is 892 and
            // 892 - 72 = 820 > 150, so it counts as open. Subtracting top keeps the status bar out
            // of the test.
            Rect r = new Rect();
            //获取当前界面可视部分
            stocktakeLayout.getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = stocktakeLayout.getRootView().getHeight();
            int top = r.top;
            //可视区域以外的高度，键盘弹出时明显增大
            int heightDifference = screenHeight - (r.bottom - r.top);

            // Only the threshold matching the current state is checked, so keyshow flips at most
            // once per layout pass.
            if (keyshow) {
                //键盘由弹出变为关闭
                if (heightDifference - top < 150) {
                    keyshow = false;
                }
            } else {
                //键盘由关闭变为弹出
                if (heightDifference - top > 150) {
                    keyshow = true;
                }
            }
        }


    };


    /**
     * 触摸控件时隐藏键盘
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the touched view still gets the event for scrolling or pulling
            // after the keyboard is hidden.
            hideKeyboard();
            return false;
        }
    };


    /**
     * 搜索框的编辑动作监听，点击搜索时隐藏键盘并过滤
     */
    private TextView.OnEditorActionListener searchListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


            // Only the search key is consumed; any other action returns false and the editor
            // handles it as usual.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                filterGoods();

                return true;
            }
            return false;
        }
    };


    /**
     * 监听搜索的内容改变
     */
    private TextWatcher wacher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including clearing the box, which sets dataState back to 0 and
            // brings back the whole list.
            filterGoods();

        }
    };


    private Button addButton;
    private ImageView emptyImage;
    private RecyclerView recyclerView;
    private CustomSearchEditTextNew searchEditText;
    private ViewGroup stocktakeContent;
    private LinearLayout stocktakeLayout;
    private PtrFrameLayout refreshLayout;
    private View divider;

    /**
     * Groups built from the latest server reply; filterGroups holds the result of the latest local
     * filter, and both come from the same response array.
     */
    private ArrayList<StocktakeGroup> groups;
    private ArrayList<StocktakeGroup>filterGroups;
    /**
     * Shared by the load callback and filterGoods; whichever calls setData last decides what the
     * list shows.
     */
    private DetailAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsstocktakelist);
        // Views must be looked up before bindListeners and setupListAdapter attach anything to
        // them.
        initViews();
        bindListeners();
        // inputManager has to be set before hideKeyboard can run from a touch or the back key.
        initInputMethodManager();
        setupListAdapter();
    }

    private void setupListAdapter() {
        // The sticky decoration takes the adapter so it can draw a date header above each group.
        adapter = new DetailAdapter(context);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        // An empty list is set first so the adapter has data to bind before the first reply
        // arrives.
        adapter.setData(new ArrayList());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener() {
            @Override
            public void onItemPositionClick(int position, Object item) {
                Intent details = new Intent(GoodsstocktakeListActivity.this, GoodsstocktakemesActivity.class);
                // goodsJsonList is appended in the same order buildGroups adds items, which is
                // what lets the clicked position pick the matching record.
                String onegoods = GoodsstocktakeListActivity.this.goodsJsonList.get(position);
                details.putExtra("goodsstocktakemes", onegoods);
                startActivity(details);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading view is shown on every resume. refreshListIfNeeded hides it, either right away or
        // when the request returns.
        showLoading();
        refreshListIfNeeded();
    }


    /**
     * Requests data when load_state is 0; any other value skips the request once, resets the flag
     * and closes the loading and refresh indicators at once.
     */
    private void refreshListIfNeeded() {
        // 判断页面开关量是否进行更新操作
        //0-重新加载，1-不重新加载
        if (load_state == 0) {
            /**
             *  若load_state等于0，调用requestStocktakeDetail()方法进行查询获取后台仓库盘点单数据
             */
            requestStocktakeDetail();

        } else { // load_state不为0的情况
            // Reset so the next resume or pull asks the server again.
            load_state = 0;
            hideLoading();
            refreshLayout.refreshComplete();
        }
    }

    private void initViews() {
        recyclerView= (RecyclerView)findViewById(R.id.goods_stock_take_rv);
        divider= findViewById(R.id.divider);
        // Vertical, not reversed: items appear in the order buildGroups added them.
        LinearLayoutManager manager=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyImage=(ImageView)findViewById(R.id.goodsstocktakelistwushuju);
        addButton=(Button)findViewById(R.id.actionbar_add_stocktake);
        searchEditText=(CustomSearchEditTextNew)findViewById(R.id.search_et);
        // 设置搜索提示文字
        searchEditText.setTextHint("请输入商品名、拼音");
        stocktakeLayout=(LinearLayout) findViewById(R.id.stocktake_layout) ;
        stocktakeContent=(ViewGroup)findViewById(R.id.stocktake_content);
        refreshLayout=(PtrFrameLayout)findViewById(R.id.refresh_layout);
        // The header view is what the user sees while pulling; the RefreshHeader UI handler
        // follows the pull state of the same layout.
        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshHeader(this,refreshLayout));

    }

    private void bindListeners() {
        // 添加仓库盘点单
        addButton.setOnClickListener(this);
        // 搜索函数
        searchEditText.setOnEditorActionListener(searchListener);
        searchEditText.addTextChangedWatcher(wacher);
        stocktakeLayout.setOnTouchListener(touchListener);
        stocktakeContent.setOnTouchListener(touchListener);
        recyclerView.setOnTouchListener(touchListener);
        // Watches layout changes of the root content to track the soft keyboard through
        // keylistener.
        stocktakeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                keylistener);
        refreshLayout.setOnTouchListener(touchListener);
        // The handler decides when a pull may start and what a completed pull does.
        refreshLayout.setPtrHandler(refreshHandler);
    }


    /**
     * Rebuilds the list from the cached reply with the current search text; nothing is fetched.
     */
    private void filterGoods() {

        // Any non-empty text, even a single space, turns on filtering; empty text lists
        // everything.
        dataState = (!TextUtils.isEmpty(searchEditText.getText())) ? 1 : 0;

        filterGroups=buildGroups(switchState,dataState);
        // On an empty result the adapter keeps its old data and is only hidden, so clearing the
        // search shows fresh groups again through setData.
        if(filterGroups.size()==0){
            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

        }else{
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            adapter.setData(filterGroups);
        }

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {

        // Both the system input service and the custom search box are told to hide the keyboard.
        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchEditText.hideKeyboard();
    }

    /**
     * 初始化InputMethodManager
     */
    private void initInputMethodManager() {
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 调用后台接口，获取该门店下所有仓库盘点单信息
     */
    private void requestStocktakeDetail() {

        Map<String, Object> params = new HashMap<>();
        // The request is scoped to the current store's group id held in AppState.
        params.put("groupId", AppState.groupId);
        NetRequest.requestCommon("goodsstocktake", "get-goods-stocktake-detail", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {

                // Loading, refresh and footer state are settled first so they end the same way
                // whether parsing succeeds or fails.
                hideLoading();
                refreshLayout.refreshComplete();
                adapter.setFooterState(context,FooterView.FooterState.TheEnd);
                try {
                    // A server-reported error throws here, shows a toast and leaves the list as it
                    // was.
                    ServerException.checkResponse(json, context);
                    // The reply is kept so later searches can filter it without a new request.
                    response = new JSONArray(json);
                    // Uses the current search text, so a refresh while searching shows only
                    // matching records.
                    groups= buildGroups(switchState,dataState );
                    if(groups.size()==0){
                        emptyImage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    }else{
                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        adapter.setData(groups);
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON array goes to onError, which shows the empty
                    // image and an error toast.
                    onError(e.getMessage());
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context,e.getMessage());
                }
            }

            @Override
            public void onError(String response) {
                hideLoading();
                refreshLayout.refreshComplete();
                adapter.setFooterState(context,FooterView.FooterState.TheEnd);
                // On failure the list is hidden and the empty image shown; the divider's
                // visibility is left unchanged.
                emptyImage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(response,context));
            }
        });

    }


    /**
     * 刷新过程监听Handler
     */
    private PtrHandler refreshHandler=new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull can start only when the RecyclerView is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame,recyclerView,header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull uses the same path as onResume, so it also honours load_state.
            refreshListIfNeeded();
        }
    };

    /**
     * 用于制造List，按日期分组
     * @param switchState 已作废盘点单的显示方式
     * @param dataState 1-按搜索内容过滤
     * @return 分组后的列表
     */
    private ArrayList<StocktakeGroup> buildGroups(int switchState,int dataState){

        // group starts as an empty placeholder; firstGroupPrepare stops it from being added to the
        // list, and lastDate "" makes the first record start a new group.
        ArrayList<StocktakeGroup> list = new ArrayList<>();
        StocktakeGroup group=new StocktakeGroup("");;
        boolean firstGroupPrepare=true;
        String lastDate="";
        // Cleared on every call so its indexes stay in step with the items added below.
        goodsJsonList.clear();
        // 数据尚未加载成功时没有可显示的内容
        if (response == null) {
            // Before any successful load there is nothing to group, and goodsJsonList stays empty
            // too.
            return list;
        }
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject object = response.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                // With dataState 1 a record must match the search text first; after that the same
                // switchState rules as below apply.
                if(dataState==1){
                    //模糊查询
                    boolean isoknow = SearchMatcher.matches(object.get("goodsName").toString(),searchEditText.getText().toString());
                    if (isoknow){
                        // With switchState 0 records of type "1" stay in the list and get the
                        // yichexiao image; all others get kongbai.
                        if(switchState==0){
                           if(object.get("type").toString().equals("1")) {
                                    map.put("show_pic",R.drawable.yichexiao);
                           }else{
                               map.put("show_pic",R.drawable.kongbai);
                           }

                        }else{
                          if (object.get("type").toString().equals("1")) {
                              // Otherwise records of type "1" are skipped entirely and never reach
                              // goodsJsonList. switchState starts at 1, so this is the default.
                              continue;
                          }else{
                              map.put("show_pic",R.drawable.kongbai);
                          }
                          map.put("show_pic",R.drawable.kongbai);

                        }
                        //该仓库盘点单时间
                        Date date = new Date(object.getLong("billDate"));
                        //订单日期截取（年月日）
                        String currentDate =  DateFormats.dateFormat.format(date).substring(0, 10);
                        // The five characters at indexes 11 to 15 of the date-time text are shown
                        // as orderDate; the first ten characters of the date text are the grouping
                        // key.
                        map.put("orderDate", DateFormats.dateTimeFormat.format(date).substring(11, 16));
                        map.put("date", currentDate);
                        //商品名称
                        map.put("Name", object.get("goodsName"));
                        //盘点数量和包装单位名称
                        if(object.get("accessoryUnit").equals("")){
                            map.put("totalAmount", "盘点："+ NumberFormatUtil.formatQuantity(object.get("checkQuantity").toString()));
                        }else{
                            map.put("totalAmount", "盘点："+ NumberFormatUtil.formatQuantity(object.get("checkQuantity").toString()) +
                                    " "+ object.get("primaryUnit"));
                        }
                        // Example: dates A, A, B in that order. The first A starts group A without
                        // adding the placeholder, the second A joins it, and B pushes A with two
                        // items and starts B, which the check after the loop adds. Equal dates
                        // that are not next to each other land in separate groups.
                        if(lastDate.equals(currentDate)){
                            group.addItem(map);
                        }else {
                            if(!firstGroupPrepare){
                                list.add(group);
                            }
                            group = new StocktakeGroup(currentDate);
                            group.addItem(map);
                            lastDate=currentDate;
                            firstGroupPrepare=false;
                        }

                        // Added only after the item is placed, so skipped records leave no entry
                        // here.
                        goodsJsonList.add(object.toString());

                    }
                }else{

                    //如果是已作废的显示图标
                    if (switchState==0) {
                        if(object.get("type").toString().equals("1")) {
                            map.put("show_pic", R.drawable.yichexiao);
                        }else{
                            map.put("show_pic", R.drawable.kongbai);
                        }
                        //该仓库盘点单时间
                        Date date = new Date(object.getLong("billDate"));
                        //订单日期截取（年月日）
                        String currentDate = DateFormats.dateFormat.format(date).substring(0, 10);
                        map.put("orderDate", DateFormats.dateTimeFormat.format(date).substring(11, 16));
                        map.put("date", currentDate);
                        //商品名称
                        map.put("Name", object.get("goodsName"));
                        //盘点数量和包装单位名称
                        if (object.get("accessoryUnit").equals("")) {
                            map.put("totalAmount", "盘点：" + NumberFormatUtil.formatQuantity(object.get("checkQuantity").toString()));
                        } else {
                            map.put("totalAmount", "盘点："+ NumberFormatUtil.formatQuantity(object.get("checkQuantity").toString()) +
                                    " " + object.get("primaryUnit"));
                        }
                        if(lastDate.equals(currentDate)){
                            group.addItem(map);
                        }else {
                            if(!firstGroupPrepare){
                                list.add(group);
                            }
                            group = new StocktakeGroup(currentDate);
                            group.addItem(map);
                            lastDate=currentDate;
                            firstGroupPrepare=false;
                        }

                        goodsJsonList.add(object.toString());
                    } else {

                        //已作废的不显示
                        if (object.get("type").toString().equals("1")) {
                            continue;
                        }
                        map.put("show_pic", R.drawable.kongbai);

                        //该仓库盘点单时间
                        Date date = new Date(object.getLong("billDate"));
                        //订单日期截取（年月日）
                        String currentDate = DateFormats.dateFormat.format(date).substring(0,10);
                        map.put("orderDate", DateFormats.dateTimeFormat.format(date).substring(11, 16));
                        map.put("date", currentDate);
                        //商品名称
                        map.put("Name", object.get("goodsName"));
                        if (object.get("accessoryUnit").equals("")) {
                            map.put("totalAmount", "盘点："
                                    + NumberFormatUtil.formatQuantity(object.get("checkQuantity").toString()));
                        } else {
                            map.put("totalAmount", "盘点："
                                    + NumberFormatUtil.formatQuantity(object.get("checkQuantity").toString()) + " " + object.get("primaryUnit"));
                        }
                            // Same grouping steps as above, keyed on the ten-character date.
                            if(lastDate.equals(currentDate)){
                                group.addItem(map);
                            }else {
                                if(!firstGroupPrepare){
                                    list.add(group);
                                }
                                group = new StocktakeGroup(currentDate);
                                group.addItem(map);
                                lastDate=currentDate;
                                firstGroupPrepare=false;
                            }
                        goodsJsonList.add(object.toString());
                    }
                }
            } catch (JSONException e) {
                // Every field is read before addItem, so a record with a missing or wrong field is
                // dropped whole and the loop moves on.
                e.printStackTrace();
            }
        }
        // Adds the last open group; if no record was kept, the placeholder has no items and the
        // list stays empty.
        if(group.getItemCount()>0){
            list.add(group);
        }
        return list;
    }

    /**
     * 重写onBackPressed方法可以对系统的返回按钮进行控制
     */
    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finishing so it does not stay on screen after the page
        // closes.
        hideKeyboard();
        finish();

    }

    /**
     * back按钮返回上个页面
     */
    public void btnback(View View) {
        // Its public (View) signature is the one an android:onClick layout attribute needs; it
        // closes the page through onBackPressed.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加盘点单时跳转到商品列表GoodsitemSelectActivity，并传递盘点单操作的flag
            case R.id.actionbar_add_stocktake:
                Intent actionbar_add_stocktake = new Intent(context,
                        GoodsitemSelectActivity.class);
                // The flag tells GoodsitemSelectActivity the selection is for adding a stocktake.
                actionbar_add_stocktake.putExtra("flag", Constants.TBMES_NUMBER_STOCK_ADD);
                startActivity(actionbar_add_stocktake);
                break;

            default:
                break;
        }
    }
}
