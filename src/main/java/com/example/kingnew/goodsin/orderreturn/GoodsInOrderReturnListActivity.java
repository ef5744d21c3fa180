/*
 * Shows goods-in return orders as a paged list grouped by day, loaded from the server and filtered
 * by date range, supplier, revoked status and a search keyword. onCreate binds the views and
 * registers with EventBus, setListeners and initOrderList wire up the screen, and loadData sends
 * the first request, whose response bindOrderList turns into sections. bindOrderList replaces the
 * list on page zero and appends to it otherwise. Filter edits in the popup and the picker screens
 * go into pending fields, applyFilter copies them to the fields loadData reads, and
 * restoreFilterViews copies them back when the popup reopens. Pull-to-refresh, the load-more
 * scroll listener, returned results and update events all go through loadData.
 */
package com.example.kingnew.goodsin.orderreturn;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.GoodsinReturnListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myadapter.StocktakeGroup;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.CustomSelectTextView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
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

/**
 * Acts as its own click and touch listener, so onClick and onTouch dispatch on the view id.
 */
public class GoodsInOrderReturnListActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener
{
    //进貨退货单
    private final int requestRefresh = 3;
    //开始时间
    private final int requestStartTime = 4;
    //结束时间
    private final int requestEndTime = 5;
    //供应商
    private final int requestSupplier = 6;

    /**
     * Raw total amount string from the latest response; it is formatted into accountNumTv with a
     * yuan suffix.
     */
    private String totalAmount = "0";

    @Bind(R.id.add_bill)
    Button addBill;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.search_bar_et)
    CustomSearchEditTextNew searchBarEt;

    private DetailAdapter detailAdapter;
    @Bind(R.id.select_text_tv)
    CustomSelectTextView selectTextTv;
    @Bind(R.id.account_text_tv)
    TextView accountTextTv;
    @Bind(R.id.account_num_tv)
    TextView accountNumTv;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    private ArrayList<StocktakeGroup> sections;
    //订单的id
    private List<String> goodsInOrderReturnIds=new ArrayList<>();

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
     * 待输入的供应商id
      */
    private String pendingSupplierId = "0";
    /**
     * 输入的供应商id
     */
    private String supplierId = "0";

    /**
     * 供应商名称
     */
    private String supplierName="";
    /**
     * 待输入的供应商名称
     */
    private String pendingSupplierName="";
    /**
     * 待输入的开始时间
     */
    private long pendingStartTime = 0;
    /**
     * 待输入的结束时间
     */
    private long pendingEndTime = 0;
    /**
     * 开始时间
     */
    private long startTime = 0;
    /**
     * 结束时间
     */
    private long endTime = 0;

    /**
     * Tracks the soft keyboard as inferred by the global layout listener. It decides whether
     * clearing the search field reloads at once or leaves the reload to the keyboard closing.
     */
    private boolean keyboardShowing = false;

    /*列表分页*/
    private int pageOffset = 0;
    /**
     * Both the request length and the threshold for the last page. A reply shorter than this marks
     * the end of the list.
     */
    private int pageSize = 10;
    /**
     * Fallback end time for a fresh query, captured each time loadData starts from page zero.
     * loadData sends it only when no end time has been applied.
     */
    private long queryEndMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_orderreturnlist);
        ButterKnife.bind(this);
        //注册eventbus
        EventBus.getDefault().register(this);

        // setListeners and this setup must run before loadData, which reads startTime, endTime
        // and the views.
        setListeners();
        initOrderList();
        loadData(true);
    }

    private void initOrderList()
    {

        searchBarEt.setTextHint("输入供应商名、手机号、商品名、备注");

        // The pending and applied ranges start out equal, so the first loadData uses these default
        // times, and reopening the popup shows them as if they had been confirmed.
        pendingStartTime= com.example.kingnew.util.timearea.DateFormats.getDefaultStartTime();
        pendingEndTime= com.example.kingnew.util.timearea.DateFormats.getDefaultEndTime();
        startTime=pendingStartTime;
        endTime=pendingEndTime;

        //设置筛选按钮状态
        selectTextTv.setTextSelectStatus(true);

        // Shown until applyFilter changes the label to the plain total.
        accountTextTv.setText("近6个月开单总金额");

        detailAdapter = new DetailAdapter(context);
        //RecyclerView 的布局方式，第三个参数false表示不颠倒显示，reverseLayout,true表示颠倒表示
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        final StickyHeaderDecoration decoration = new StickyHeaderDecoration(detailAdapter);
        // Gives the adapter an empty list before it is attached, so the RecyclerView and the
        // sticky header decoration start with no sections.
        detailAdapter.setData(new ArrayList());
        mRecyclerView.setAdapter(detailAdapter);
        mRecyclerView.addItemDecoration(decoration);
        detailAdapter.setOnItemClickListener(onItemClickListener);
        //下拉刷新
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up, so pulling down
                // in the middle of the list scrolls it instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // loadData(true) resets the offset as well; this assignment keeps it at zero
                // before the request starts.
                pageOffset = 0;
                //获得订单列表数据
                loadData(true);
            }
        });
        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {

            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // Skips the request when the end has been reached or a page is already loading.
                // The footer is set to Loading before the request, so repeated scroll events
                // during one request do not fetch the same page twice.
                FooterView.FooterState state = detailAdapter.getFooterState(context);
                if (state == FooterView.FooterState.TheEnd) {
                    return;
                }
                if (state == FooterView.FooterState.Loading) {
                    return;
                }
                detailAdapter.setFooterState(context, FooterView.FooterState.Loading);
                loadData(false);
            }
        });
        //显示加载提示
        showLoading();
    }

    /**
     * 条目点击事件
     */
    private BaseRecyclerAdapter.OnItemPositionClickListener onItemClickListener = (position, object) -> {
        //详情页面
        Intent intent=new Intent(context,GoodsInOrderReturnMesActivity.class);
        intent.putExtra("goodsInOrderReturnId",goodsInOrderReturnIds.get(position));
        startActivityForResult(intent,3);
    };

    /**
     * With emptyPageOffset true, loads the first page again and refreshes the fallback end time.
     * With false, moves the offset forward by one page: for example offset 10 becomes 20, and
     * start=20 with length=10 asks for the third page. onLoadFailed takes that step back if the
     * request fails.
     */
    private void loadData(boolean emptyPageOffset)
    {
        try
        {
            if(emptyPageOffset)
            {
                pageOffset = 0;
                queryEndMillis = com.example.kingnew.util.timearea.DateFormats.getDefaultEndTime();
            }
            else
            {
                pageOffset += pageSize;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("groupId", AppState.groupId);

            // An empty supplier id is stored back as "0", the same value clearFilter and the
            // initial state use for no supplier.
            if(TextUtils.isEmpty(supplierId)){
                supplierId="0";
            }
            map.put("supplierId",supplierId);
            // The times are held in milliseconds and sent in whole seconds; for example
            // 1,700,000,000,123 ms becomes 1,700,000,000.
            map.put("startDateTime",startTime/1000);
            // An applied end time of zero means none was chosen, so the end comes from
            // queryEndMillis instead.
            if(endTime>0){
                map.put("endDateTime",endTime/1000);
            }else{
                map.put("endDateTime",queryEndMillis/1000);
            }
            boolean isCheck=false;
            if(showRevokedBtn.isChecked()){
                isCheck=true;
            }
            // A checked toggle sends status 0 and an unchecked one sends status 1.
            map.put("status",isCheck?0:1);
            map.put("keywords",searchBarEt.getText().toString());
            map.put("start",pageOffset);
            map.put("length",pageSize);
            NetRequest.requestCommon("goodsinorderreturn","get-in-order-return-with-filter-search-by-page",map,new CommonOkhttpReqListener()
                {
                    @Override
                    public void onSuccess(String responseInfo)
                    {

                        try
                        {
                            // checkResponse throws a ServerException for a server-reported error.
                            // The message is then shown and the page step is undone, so
                            // bindOrderList only sees a response that passed the check.
                            ServerException.checkResponse(responseInfo,context);
                            bindOrderList(responseInfo);
                        }
                        catch(ServerException e)
                        {
                            ErrorMessages.showToastOnContext( context, e.getMessage());
                            onLoadFailed(emptyPageOffset);
                        }
                        catch(JSONException e)
                        {
                            // JSON errors go through the same path as network errors: the offset
                            // is rolled back and a default message is shown.
                            onError(ErrorMessages.defaultMessage);
                        }
                    }

                    @Override
                    public void onError(String errorInfo)
                    {
                        onLoadFailed(emptyPageOffset);
                        ErrorMessages.showToastOnContext( context, ErrorMessages.getErrorMessage(errorInfo,context));

                    }
                });
            }
            catch(Exception e)
            {
                String errorMessage = ErrorMessages.getErrorMessage(e.getMessage(),context);
                // A generic error message is replaced with one about failing to load the order
                // data.
                if(errorMessage.equals(ErrorMessages.defaultMessage))
                    errorMessage = "获取开单数据失败";
                ErrorMessages.showToastOnContext( context, errorMessage);
                stopRefreshing();
            }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.goods_in_rv:
            case R.id.ptr_frame_layout:
                  // Touching the list or the refresh layout while the keyboard is up hides it. The
                  // layout listener then sees the keyboard close and runs the search.
                  if(keyboardShowing){
                    searchBarEt.hideKeyboard();
                  }

                break;
            case R.id.select_pop_bg:
                hideSelectPopup();
                break;
            default:break;
        }
        return false;
    }

    private void setListeners()
    {
        addBill.setOnClickListener(this);
        selectTextTv.setOnClickListener(this);
        mRecyclerView.setOnTouchListener(this);
        ptrFrameLayout.setOnTouchListener(this);

        selectPopEmptyView.setOnClickListener(this);
        // The empty area of the popup gets both listeners; a click on it hides the popup through
        // onClick.
        selectPopEmptyView.setOnTouchListener(this);
        confirmBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        startTimeEt.setOnClickListener(this);
        endTimeEt.setOnClickListener(this);
        supplierNameLl.setOnClickListener(this);
        selectPopBg.setOnClickListener(this);

        //软键盘搜索键
        searchBarEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {

                // The search key only hides the keyboard. The search itself runs when the global
                // layout listener sees the keyboard close. Returning false leaves the action to
                // the default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH)
                {
                    searchBarEt.hideKeyboard();
                }
                return false;
            }
        });
        searchBarEt.setOnClearListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                // While the keyboard is up, the reload is left to the keyboard-close path in the
                // layout listener, which also clears the filters. When the keyboard is down, the
                // reload happens here.
                if(!keyboardShowing){
                    clearFilter();
                    loadData(true);
                }

            }
        });
        //注册一个回调函数，实现View.OnGlobalLayoutListener接口
        mainContentBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                //应用可以显示的区域。此处包括应用占用的区域，包括标题栏不包括状态栏
                Rect r = new Rect();
                mainContentBg.getWindowVisibleDisplayFrame(r);
                //根布局高度与可见区域高度之差
                int heightDifference = mainContentBg.getRootView().getHeight() - (r.bottom - r.top);

                int statusBarHeight=r.top;//状态栏高度
                //当键盘弹起时
                if(keyboardShowing)
                {
                    if(heightDifference - statusBarHeight < 150)
                    {
                        // Closing the keyboard runs a keyword search on its own: the popup filters
                        // are cleared first, and applyFilter(false) copies the zeroed values over
                        // and reloads. keyboardShowing is reset before applyFilter, so a later
                        // clear of the search box reloads directly.
                        clearFilter();
                        String search=searchBarEt.getText().toString();
                        keyboardShowing=false;
                        applyFilter(false);
                        // If the search box is empty, the keyboard is hidden explicitly.
                        if(TextUtils.isEmpty(search)){
                            searchBarEt.hideKeyboard();
                        }

                    }

                }
                //否则键盘没有弹起
                else
                {
                   if(heightDifference - statusBarHeight > 150)
                    {
                        keyboardShowing=true;
                        //键盘弹起时隐藏选择框
                        hideSelectPopup();
                    }
                }
            }
        });
        showRevokedBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Highlights the filter button while any pending filter differs from its default.
                // This is the same test applyFilter uses, but it reads the pending values, so the
                // button updates as soon as the toggle changes.
                boolean flag = false;
                if (isChecked || !"0".equals(pendingSupplierId) ||
                        pendingStartTime != 0 || pendingEndTime != 0) {
                    flag = true;
                }
                selectTextTv.setTextSelectStatus(flag);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results other than OK are ignored, so backing out of a picker leaves the pending values
        // as they were.
        if(resultCode== Activity.RESULT_OK)
        {
            switch(requestCode)
            {
                //进货退货单详情
                case requestRefresh:
                    showLoading();
                    loadData(true);
                    break;
                //开始时间
                case requestStartTime:
                    // The pickers only set the pending start and end times; they take effect when
                    // applyFilter copies them. Each picker returns its time under a different key.
                    startTimeEt.setText(data.getExtras().getString("resultymd"));
                    long st=data.getExtras().getLong("timelong");
                    pendingStartTime=st;
                    break;
                //结束时间
                case requestEndTime:
                    endTimeEt.setText(data.getExtras().getString("resultymd"));
                    long endtime=data.getExtras().getLong("timelongend");
                    pendingEndTime=endtime;
                    break;
                //供应商id
                case requestSupplier:
                    // The supplier's display name and id are stored as pending values, to be
                    // applied by the confirm button.
                    supplierNameTv.setText(data.getExtras().getString("storeUserName"));
                    pendingSupplierName=data.getExtras().getString("storeUserName");
                    pendingSupplierId=data.getExtras().getString("supplierId");
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    protected void onPause()
    {
        searchBarEt.hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }


    public void btnback(View view)
    {
       this.finish();
    }
    /**
     * The back-button case only applies to a view that has this activity as its click listener;
     * btnback handles the same action when it is called from outside.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.add_bill:
                openAddBill();
                break;
            case R.id.select_text_tv:
                onSelectTextTap();
                // The filter button toggles the popup. Opening it reloads the applied filters into
                // the popup views through showSelectPopup.
                if(selectPopBg.getVisibility()==View.VISIBLE){
                    hideSelectPopup();
                }else{
                    showSelectPopup();
                }

                break;
            case R.id.select_pop_empty_view:
                hideSelectPopup();
                break;
            // Clearing resets the popup fields and the applied supplier, but does not reload. The
            // list changes only when the filter is confirmed.
            case R.id.clear_btn:
                clearFilter();
                break;
            case R.id.confirm_btn:
                applyFilter(true);
                break;
            case R.id.start_time_et:
                Intent intenta = new Intent(context, DataTimeSelect.class);
                // Each picker is opened with the current pending value, so it starts at what the
                // popup shows.
                intenta.putExtra("dateTime",pendingStartTime);
                startActivityForResult(intenta,requestStartTime);
                break;
            case R.id.end_time_et:
                Intent intentb = new Intent(context, DataTimeSelect.class);
                intentb.putExtra("dateTime",pendingEndTime);
                startActivityForResult(intentb,requestEndTime);
                break;
            case R.id.supplier_name_ll:
                Intent intentSupplier = new Intent(context, SupplierListActivity.class);
                // These extras tell the supplier list it was opened to pick a supplier for this
                // return list, without the import button.
                intentSupplier.putExtra("comefromgoodsinreturn",true);
                intentSupplier.putExtra("showImportBtn",false);
                startActivityForResult(intentSupplier,requestSupplier);
                break;
            default:
                break;
        }
    }

    private void openAddBill()
    {
        // Records an analytics event before opening the new return-bill screen; the screen is not
        // started for a result.
        MobclickAgent.onEvent(context, "050601");
        Intent intent = new Intent(context,GoodsInOrderReturnActivity.class);
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    private  void  bindOrderList(String responseInfo)
    {
        try
        {
            JSONArray jsons=new JSONArray(responseInfo);
            totalAmount=new JSONObject(jsons.get(0).toString()).getString("totalAmount");
            List<GoodsinReturnListBean> list=(List<GoodsinReturnListBean>) JsonUtil.fromJson2(jsons.get(1).toString(),new TypeToken< List<GoodsinReturnListBean> >(){}.getType());
            if(CollectionUtil.isEmpty(list))
            {
                // An empty first page shows the no-data image with a zero total. An empty later
                // page only marks the footer as the end, which keeps the rows already loaded.
                if(pageOffset == 0)
                {//若第一頁就沒有數據
                    accountNumTv.setText("0.00 元");
                    noDataIv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                else
                {
                    detailAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                }
            }
            else
            {
                String dateNow="";//当前日期
                String orderStatus;//订单状态
                // isFirst stays false until the first day section is started, so the empty
                // placeholder section is never added to sections.
                boolean isFirst=false;

                StocktakeGroup section=new StocktakeGroup(dateNow);
                if(pageOffset == 0)
                {
                    goodsInOrderReturnIds.clear();
                }
                sections=new ArrayList<>();
                for(GoodsinReturnListBean goodsin:list)
                {
                    List<GoodsinReturnListBean.GoodsBean> goods=goodsin.getGoods();
                    String goodsName="";
                    // Joins the goods names with "、"; for example A, B and C become "A、B、C", and
                    // an order with no goods gets an empty string.
                    for(int i = 0; i< goods.size(); i++ )
                    {
                        if (i > 0) {
                            goodsName+="、";
                        }
                        goodsName += goods.get(i).getGoodsName();
                    }
                    Map<String,Object> map = new HashMap<>();
                    Date date=new Date(goodsin.getBillDate());
                    // The day is the first ten characters of the formatted date, and orderDate is
                    // characters 11 to 15 of the date-time format. The time text therefore depends
                    // on both formats placing those fields at these positions.
                    String day= com.example.kingnew.util.timearea.DateFormats.dateFormat.format(date).substring(0,10);
                        /*日期*/
                    map.put("orderDate", com.example.kingnew.util.timearea.DateFormats.dateTimeFormat.format(date).substring(11,16));//日期
                    map.put("date", day);//日期
                        /*已撤销*/
                    orderStatus=goodsin.getOrderStatus();
                    // Status "1" shows a blank image, and any other status shows the revoked
                    // image.
                    if("1".equals(orderStatus))
                    {
                        map.put("show_pic", R.drawable.kongbai);
                    }
                    else
                    {
                        map.put("show_pic", R.drawable.yichexiao);
                    }
                    /*供应商姓名*/
                    map.put("Name", goodsin.getSupplierName());
                       /*商品总金额*/
                    map.put("totalAmount", NumberFormatUtil.formatAmount(goodsin.getTotalAmount())+" 元");
                       /*商品名称*/
                    map.put("goodsInfo", goodsName);
                       /*退货单id*/
                    goodsInOrderReturnIds.add(goodsin.getGoodsInOrderReturnId());
                    //如果是当天的订单
                    if(dateNow.equals(day))
                    {
                        section.addItem(map);
                    }
                    else
                    {
                        if(isFirst)
                        {
                            sections.add(section);
                        }
                        section=new StocktakeGroup(day);
                        section.addItem(map);
                        dateNow=day;
                        isFirst=true;
                    }
                }
                // Closes the last section, which the loop never adds itself.
                if(section.getItemCount()>0)
                {
                    sections.add(section);
                }

                if(pageOffset == 0)
                {
                    noDataIv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    detailAdapter.setData(sections);
                }
                else
                {
                    detailAdapter.appendData(sections);
                }
                accountNumTv.setText(NumberFormatUtil.formatAmount(totalAmount)+" 元");
                // A short page marks the end; for example 7 items against a page size of 10 gives
                // TheEnd. A full page resets the footer to Normal, so the next scroll can load
                // more.
                if(list.size()<pageSize)
                {
                    detailAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                }
                else
                {
                    detailAdapter.setFooterState(context, FooterView.FooterState.Normal);
                }
            }
            stopRefreshing();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            stopRefreshing();
            ErrorMessages.showToastOnContext( context, ErrorMessages.defaultMessage);
        }

    }

    private void onSelectTextTap()
    {

    }

    private long currentTimeMillis(){
        return System.currentTimeMillis();
    }
    /**
     * Every load path ends here, so the loading spinner and the pull-to-refresh header are both
     * cleared.
     */
    private void stopRefreshing()
    {
        hideLoading();
        ptrFrameLayout.refreshComplete();
    }
    /**
     * A failed next-page load undoes its step; for example offset 20 goes back to 10, and max
     * keeps it from going below 0. The footer returns to Normal so scrolling can retry. A failed
     * first-page load only stops the spinners.
     */
    private void onLoadFailed(boolean emptyPageOffset)
    {
        if(!emptyPageOffset)
        {
            pageOffset = Math.max(0, pageOffset - pageSize);
            detailAdapter.setFooterState(context, FooterView.FooterState.Normal);
        }
        stopRefreshing();
    }
    /**
     * Opening the popup hides the keyboard and discards unconfirmed edits, so it always shows the
     * filters currently applied.
     */
    private void showSelectPopup(){
        selectPopBg.setVisibility(View.VISIBLE);
        searchBarEt.hideKeyboard();
        restoreFilterViews();
    }
    //隐藏弹框
    private void hideSelectPopup(){
        selectPopBg.setVisibility(View.GONE);
    }
    //应用筛选
    private void applyFilter(boolean needHidePop){
        accountTextTv.setText("开单总金额");
        // Rejects a start after the chosen end, or a start in the future when no end is set. For
        // example, a start of 10 March with an end of 5 March fails. Nothing is copied or reloaded
        // when a check fails.
        if((pendingEndTime>0 && pendingStartTime>pendingEndTime) || (pendingEndTime==0 && pendingStartTime > System.currentTimeMillis())){
            ErrorMessages.showToastOnContext( context,"开始日期不能大于结束日期");
            return;
        }
        // 86400*1000 is one day in milliseconds, so an end up to the start of tomorrow passes and
        // anything later is rejected.
        if(pendingEndTime > com.example.kingnew.util.timearea.DateUtil.getDayStart(System.currentTimeMillis())+86400*1000){
            ErrorMessages.showToastOnContext( context,"查询日期不能超过今天");
            return;
        }
        boolean isSelect=false;
        if(showRevokedBtn.isChecked() || !"0".equals(pendingSupplierId) ||
                pendingStartTime != 0 || pendingEndTime != 0){
            isSelect=true;
        }
        //设置筛选按钮状态
        selectTextTv.setTextSelectStatus(isSelect);

        // This is the only place where pending values become the values loadData reads.
        startTime=pendingStartTime;
        endTime=pendingEndTime;
        supplierId=pendingSupplierId;
        supplierName=pendingSupplierName;


        if(needHidePop){
            hideSelectPopup();
        }

        //显示加载提示
        showLoading();
        loadData(true);

    }

    /**
     * Resets the pending fields and also the applied supplier id and name. The applied start and
     * end times keep their values until applyFilter copies the zeroed pending ones.
     */
    private void clearFilter(){
        startTimeEt.setText("");
        pendingStartTime = 0;
        endTimeEt.setText("");
        pendingEndTime = 0;
        supplierNameTv.setText("");
        pendingSupplierId = "0";
        supplierId="0";
        supplierName="";
        pendingSupplierName="";
        selectTextTv.setTextSelectStatus(false);
    }

    /**
     * 恢复筛选条件
     */
    private void restoreFilterViews(){
        //开始时间刷新
        if(startTime>0){
            startTimeEt.setText( com.example.kingnew.util.timearea.DateFormats.dateFormat.format(startTime));
            pendingStartTime = startTime;
        }else{
            startTimeEt.setText("");
            pendingStartTime = 0;
        }

        //结束时间刷新
        if(endTime>0){
            endTimeEt.setText(com.example.kingnew.util.timearea.DateFormats.dateFormat.format(endTime));
            pendingEndTime = endTime;
        }else{
            endTimeEt.setText("");
            pendingEndTime = 0;
        }

        supplierNameTv.setText(supplierName);
        pendingSupplierId = supplierId;
        pendingSupplierName = supplierName;
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent)
    {
        // The list reloads from the first page when another screen posts the return-list update
        // message.
        if(messageEvent.getMsg().equals(MessageCollectUtil.UPDATE_GOODSIN_RETURN_LIST))
        {
            loadData(true);
        }

    }
}
