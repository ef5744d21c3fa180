/*
 * Shows a paged, searchable list of a chain company's headquarters goods, lets the user tick
 * several of them, and imports the ticked ones into the current store. onCreate binds views, reads
 * the intent extras and builds the list, and then loadGoods fetches page one. Pull-to-refresh,
 * search changes and category picks reload from page one, while scrolling to the end appends the
 * next page. These paths share the page counter, categoryId and the first category from the latest
 * refresh. Importing sends the adapter's selected ids, then syncs local goods and closes with
 * RESULT_OK.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ChainGoodsItemBean;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.GetChainCompanyGoodsBean;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.myadapter.ChainGoodsImportAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * 从连锁总部导入商品
 */
public class GoodsImportFromHQActivity extends BaseActivity implements View.OnClickListener, ChainGoodsImportAdapter.OnGoodsClickListener {

    /**
     * Each field below is filled by ButterKnife.bind in onCreate and stays null before that call.
     */
    @Bind(R.id.back_btn)
    Button backBtn;

    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;

    @Bind(R.id.goodsitem_list_rv)
    RecyclerView mRecyclerView;

    @Bind(R.id.no_data_iv)
    ImageView noDataIv;

    @Bind(R.id.import_btn)
    Button importBtn;

    @Bind(R.id.selected_category_tv)
    TextView selectedCategoryTv;

    @Bind(R.id.category_select_btn)
    LinearLayout categorySelectBtn;

    @Bind(R.id.actionbar_title)
    TextView actionBarTitle;

    @Bind(R.id.whole_ll)
    LinearLayout wholeLl;

    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;


    /**
     * Created in initRecyclerView; it holds the list rows, the footer state and the set of
     * selected chain goods ids.
     */
    private ChainGoodsImportAdapter goodsAdapter;

    /**
     * 请求码：商品分类选择返回
     */
    private static final int REQUEST_SELECT_CATEGORY = 1;

    /**
     * Replaced after each successful refresh load; only its first element becomes
     * selectedFirstCategory, which the category picker needs before it can open.
     */
    private List<FirstCategories> firstCategories;
    private FirstCategories selectedFirstCategory;
    /**
     * The category picked last; a sentinel with id "0", name "all" and the whole-catalogue
     * description means no filter.
     */
    private ThridCategories selectedThirdCategory;

    private static final int PAGE_SIZE = 20;
    /**
     * One-based page number. A refresh resets it to 1, and a load-more raises it before the
     * request. A failed load-more lowers it again, so 2 falls back to 1.
     */
    private int page = 1;

    /**
     * Headquarters group id from the "fromGroupId" extra, or 0 when the extra is absent. Only the
     * listing request uses it; the import uses AppState.groupId.
     */
    private long groupId;

    private String chainCompanyId;

    //商品分类id
    private String categoryId = "0";
    //搜索的关键字
    private String keywords = "";

    /**
     * Order matters here. Views must be bound before listeners are set. initData and
     * initRecyclerView must run before the first load, because the request reads groupId and
     * chainCompanyId and the response fills goodsAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_select_import_hq);
        ButterKnife.bind(this);

        setListeners();
        initData();
        initRecyclerView();

        //加载数据
        loadGoods(true);
    }

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {

        // keyboardShown2 is kept by globalLayoutListener, so an open keyboard is hidden before the
        // default back handling runs.
        if (keyboardShown2) {
            searchEt.hideKeyboard();
        }
        super.onBackPressed();
    }

    /**
     * 加载数据完成后 结束刷新动画
     */
    private void finishLoading() {
        //结束刷新动画
        ptrFrameLayout.refreshComplete();
        //结束加载动画
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Drops this activity from the application's shared activity list, so that list keeps no
        // reference to a destroyed screen.
        if (DaggerApplication.activities.contains(this)){
            DaggerApplication.activities.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;


            case R.id.import_btn:
                // Importing needs at least one selected goods id; otherwise only a prompt is
                // shown.
                if (CollectionUtil.isEmpty(goodsAdapter.getSelectedIds())) {
                    showToast("请先选择商品");
                } else {
                    importGoods();
                }
                break;

            case R.id.category_select_btn:
                // selectedFirstCategory is set only after a refresh load returns categories, so
                // taps before that do nothing.
                if (selectedFirstCategory != null) {
                    openCategorySelect();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and unknown request codes are ignored, and the current filter stays
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CATEGORY:
                    if (data != null) {
                        selectedThirdCategory = (ThridCategories) data.getSerializableExtra("selectedCategoty");
                        if (selectedThirdCategory != null) {    //全部分类
                            // This sentinel, built in openCategorySelect and in searchTextWatcher,
                            // means no category filter: categoryId becomes "0" and the list
                            // reloads from page one.
                            if (selectedThirdCategory.getCategoryId().equals("0") && selectedThirdCategory.getName().equals("all") &&
                                    selectedThirdCategory.getDescription().equals("全部分类")) {
                                showEmptyView(false);
                                selectedCategoryTv.setText("全部");
                                categoryId = "0";
                                loadGoods(true);
                            } else {  //三级分类
                                // Id "1" marks the synthetic whole-second-category entry that
                                // openCategorySelect puts into each second category. Its name
                                // holds the second category's name, which is matched here against
                                // the stored first category's children. If no child matches, the
                                // label changes but categoryId and the list stay as they were.
                                if ("1".equals(selectedThirdCategory.getCategoryId())) {
                                    //按二级分类筛选商品
                                    selectedCategoryTv.setText(selectedThirdCategory.getDescription());
                                    SecondCategories selectedSecond = null;
                                    String secondCatetoryName = selectedThirdCategory.getName();
                                    List<SecondCategories> secondCategories = selectedFirstCategory.getSubCategorys();
                                    //找到该二级分类
                                    if (!CollectionUtil.isEmpty(secondCategories)
                                            && !TextUtils.isEmpty(secondCatetoryName)) {
                                        for (SecondCategories secondCategory : secondCategories) {
                                            if (secondCatetoryName.equals(secondCategory.getName())) {
                                                selectedSecond = secondCategory;
                                                break;
                                            }
                                        }
                                    }
                                    if (selectedSecond != null) {
                                        selectSecondCategory(selectedSecond);
                                    }
                                } else {
                                    // Any other id is a real third category, and its id becomes
                                    // the filter.
                                    selectedCategoryTv.setText(selectedThirdCategory.getDescription());
                                    categoryId = selectedThirdCategory.getCategoryId();
                                    loadGoods(true);
                                }
                            }
                        } else {   //选择全部
                            // A null category with selectAll true is another way to clear the
                            // filter; a null category without it changes nothing.
                            boolean selectAll = data.getBooleanExtra("selectAll", false);
                            if (selectAll) {
                                showEmptyView(false);
                                selectedCategoryTv.setText("全部");
                                categoryId = "0";
                                loadGoods(true);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 商品卡片点击
     */
    @Override
    public void onGoodsClick(ChainGoodsItemBean goodsItem) {
        // Selection toggles by chain goods id, so tapping a selected card deselects it; the import
        // button then follows the new selection size.
        goodsAdapter.toggleSelection(goodsItem.getChainGoodsId());
        updateImportButton();
    }

    /**
     * 检查是否选中了要导入的商品，决定导入按钮是否可用
     */
    private void updateImportButton() {
        // The button is enabled exactly when at least one id is selected.
        if (goodsAdapter.getSelectedIds().size() > 0) {
            importBtn.setEnabled(true);
        } else {
            importBtn.setEnabled(false);

        }
    }


    /**
     * 初始化UI控件
     */
    private void setListeners() {
        // All three clicks go to onClick, which switches on the view id.
        backBtn.setOnClickListener(this);
        importBtn.setOnClickListener(this);
        categorySelectBtn.setOnClickListener(this);
        // Each text change reloads page one through searchTextWatcher.
        searchEt.addTextChangedWatcher(searchTextWatcher);
        //监听键盘弹出事件
        wholeLl.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    }

    private void initData() {
        searchEt.setTextHint("输入商品的名称、拼音、条码");

        //门店组id
        groupId = getIntent().getLongExtra("fromGroupId", 0);
        // chainCompanyId goes into both the listing request and the import request.
        chainCompanyId = getIntent().getStringExtra("chainCompanyId");

        String storeName = getIntent().getStringExtra("storeName");
        // A missing or empty store name shows a fixed placeholder title.
        if (!TextUtils.isEmpty(storeName)) {
            actionBarTitle.setText(storeName);
        } else {
            actionBarTitle.setText("店铺名未设置");

        }

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        goodsAdapter = new ChainGoodsImportAdapter(this);
        mRecyclerView.setAdapter(goodsAdapter);
        // The touch listener hides the keyboard on any touch of the list.
        mRecyclerView.setOnTouchListener(touchListener);
        goodsAdapter.setOnGoodsClickListener(this);
        //为PtrFrameLayout配置刷新头部HeaderView
        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        //添加PtrUIHandler 处理刷新的过程中的各个事件
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        //下拉刷新
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            // Pull-to-refresh reloads from page one with the current keyword and category.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadGoods(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts only when the list cannot scroll further up, so a downward drag
                // in the middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });

        //上拉加载 分页全部加载
        mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // The footer state acts as the load-more guard: TheEnd means the last page was
                // short or empty, and Loading means a request is already out.
                FooterView.FooterState state = goodsAdapter.getFooterState(context);
                if (state == FooterView.FooterState.TheEnd) {
                    return;
                }
                //正在加载中
                if (state == FooterView.FooterState.Loading) {
                    return;
                }
                // Setting Loading before the request stops repeated scroll callbacks from firing
                // duplicate page requests; showGoods or restoreLoadMore later moves the state on.
                goodsAdapter.setFooterState(context, FooterView.FooterState.Loading);
                loadGoods(false);
            }
        });
    }

    //键盘是否显示
    private boolean keyboardShown2 = false;
    /**
     * Infers keyboard visibility from how much of the root view the visible window frame leaves
     * uncovered, using a 150 pixel margin. For example, a root height of 1920 with frame top 60
     * and bottom 1100 gives keyboardHeight 1920 - 1040 = 880, and 880 - 60 = 820, so the keyboard
     * counts as shown. With frame bottom 1920 the result is 0, so it counts as hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    wholeLl.getWindowVisibleDisplayFrame(rect);
                    int screenHeight = wholeLl.getRootView()
                            .getHeight();
                    int statusBarHeight = rect.top;
                    int keyboardHeight = screenHeight - (rect.bottom - rect.top);
                    // Each branch checks only for a change away from the current flag, so a
                    // measure of exactly 150 leaves the flag as it is.
                    if (keyboardShown2) {
                        //键盘弹出
                        if (keyboardHeight - statusBarHeight < 150) {
                            //键盘隐藏
                            searchEt.hideKeyboard();
                            keyboardShown2 = false;
                        }
                    } else {
                        //键盘隐藏
                        if (keyboardHeight - statusBarHeight > 150) {
                            //键盘弹出
                            keyboardShown2 = true;
                        }
                    }
                }
            };

    /**
     * 输入搜索框的监听器
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any edit first resets the category filter to the all-categories sentinel, unless the
        // label already shows the all text, so searches run across every category. The reload then
        // starts from page one.
        @Override
        public void afterTextChanged(Editable s) {
            //搜索文本改变后重置分类选择
            if (!"全部".equals(selectedCategoryTv.getText().toString())) {
                selectedThirdCategory = new ThridCategories();
                selectedThirdCategory.setName("all");
                selectedThirdCategory.setCategoryId("0");
                selectedThirdCategory.setDescription("全部分类");
                selectedCategoryTv.setText("全部");
                categoryId = "0";
            }
            loadGoods(true);
        }
    };


    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            searchEt.hideKeyboard();
            // Returning false leaves the event unconsumed, so the list still scrolls after the
            // keyboard is hidden.
            return false;
        }
    };

    /**
     * 加载商品分页列表
     */
    private void loadGoods(final boolean refresh) {
        // The loading overlay appears only for refreshes made while the keyboard is hidden, so
        // typing, which triggers a refresh per change, shows no overlay.
        if (!keyboardShown2 && refresh) {
            showLoading();
        }
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // keywords is read again from the search box on every call, so a load-more keeps the
        // current search text.
        keywords = searchEt.getText().toString();

        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("chainCompanyId", chainCompanyId);
        params.put("categoryId", categoryId);
        params.put("keywords", keywords);
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        // The callback uses refresh to choose between replacing and appending, and to decide
        // whether a failure must roll back the page.
        NetRequest.requestCommon("goodsitem", "get-chain-company-goods", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    // checkResponse may throw ServerException; its message is shown and, like
                    // other failures, it rolls back a load-more.
                    ServerException.checkResponse(body, context);
                    GetChainCompanyGoodsBean response = JsonUtil.fromJson3(body, GetChainCompanyGoodsBean.class);
                    // Only code 200 counts as success. A response with a message shows that
                    // message, and anything else shows the default text.
                    if (response != null && response.getCode() == 200) {
                        List<ChainGoodsItemBean> goodsItems = response.getData().getChainGoodsList();
                        showGoods(refresh, goodsItems);

                        //记录一级分类
                        if (refresh) {
                            // Categories are read only from refresh responses; when the list is
                            // null or empty, selectedFirstCategory keeps its earlier value.
                            firstCategories = response.getData().getCategorys();
                            if (firstCategories != null && firstCategories.size() > 0) {
                                selectedFirstCategory = firstCategories.get(0);
                            }
                        }

                    } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                        //错误信息
                        restoreLoadMore(refresh);
                        ErrorMessages.showToastOnContext(context, response.getMessage());
                    } else {
                        restoreLoadMore(refresh);
                        ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
                    }

                } catch (ServerException e) {
                    restoreLoadMore(refresh);
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (Exception e) {
                    restoreLoadMore(refresh);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
                } finally {
                    // Runs on every success path and every caught failure, ending both the
                    // pull-to-refresh animation and the loading overlay.
                    finishLoading();
                }
            }

            @Override
            public void onError(String error) {
                // Network failures get the same cleanup and rollback as a failed parse.
                finishLoading();
                restoreLoadMore(refresh);
                ErrorMessages.showToastOnContext(context,
                        ErrorMessages.getErrorMessageOrDefault(error, context, ErrorMessages.defaultMessage));
            }
        });

    }


    private void restoreLoadMore(boolean refresh) {
        // Only load-more calls changed page, so only they undo the increment and return the footer
        // to Normal; the next scroll to the end then retries the same page.
        if (!refresh) {
            page--;
            goodsAdapter.setFooterState(context, FooterView.FooterState.Normal);
        }
    }

    /**
     * 显示返回的商品
     */
    private void showGoods(boolean refresh, List<ChainGoodsItemBean> goodsItems) {
        try {
            // An empty first page shows the placeholder image; an empty later page only marks the
            // footer as the end.
            if (CollectionUtil.isEmpty(goodsItems)) {
                if (refresh) {
                    showEmptyView(true);
                } else {
                    goodsAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                }
            } else {
                if (refresh) {
                    showEmptyView(false);
                    goodsAdapter.replaceAll(goodsItems);
                } else {
                    goodsAdapter.addAll(goodsItems);
                }
                // A page shorter than PAGE_SIZE is treated as the last one. For example, 13 items
                // set TheEnd, while a full 20 leaves Normal so scrolling asks for the next page. A
                // final page of exactly 20 items ends only after the next request comes back
                // empty.
                if (goodsItems.size() < PAGE_SIZE) {
                    goodsAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                } else {
                    goodsAdapter.setFooterState(context, FooterView.FooterState.Normal);
                }
            }
        } catch (Exception e) {
            // Failures while filling the adapter show the default message and do not roll back the
            // page number.
            e.printStackTrace();
            ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
        }
    }


    /**
     * 导入商品到门店
     */
    private void importGoods() {
        // The import uses the logged-in store's group id and user id from AppState, not the
        // headquarters groupId from the intent, and sends every selected chain goods id.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);

        params.put("chainCompanyId", chainCompanyId);
        params.put("chainGoodsIds", goodsAdapter.getSelectedIds());

        NetRequest.requestCommon("goodsitem", "import-chain-company-goods", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    ServerException.checkResponse(body, context);
                    JSONObject json = new JSONObject(body);
                    // code is compared as a string through optString, so a numeric 200 in the JSON
                    // also matches.
                    if ("200".equals(json.optString("code"))) {
                        showToast("导入成功");
                        // Local goods are synced after a successful import. Whether the sync
                        // completes or fails, the screen returns RESULT_OK and closes, and the
                        // loading overlay ends right away instead of waiting for the sync.
                        GoodsItemHelper.syncGoodsItems(context, AppState.storeId, AppState.groupId,
                                AppState.userId, new GoodsItemHelper.SyncCallback() {
                                    @Override
                                    public void onComplete() {
                                        setResult(RESULT_OK);
                                        onBackPressed();
                                    }

                                    @Override
                                    public void onFailure(String throwableMessage) {
                                        setResult(RESULT_OK);
                                        onBackPressed();
                                    }
                                });
                        finishLoading();
                    } else if (!TextUtils.isEmpty(json.optString("message"))) {
                        //错误信息
                        finishLoading();
                        showToast(json.optString("message"));
                    } else {
                        // With neither a success code nor a message, this calls the listener's own
                        // onError, which ends loading and shows the import failure text.
                        onError("商品导入失败");
                    }
                } catch (ServerException e) {
                    finishLoading();
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (Exception e) {
                    finishLoading();
                    // Parse failures also go through onError, with the exception message.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                finishLoading();
                ErrorMessages.showToastOnContext(context,
                        ErrorMessages.getErrorMessageOrDefault(error, context, "商品导入失败"));
            }
        });

    }

    /**
     * 打开分类选择对话框
     */
    private void openCategorySelect() {
        // Builds a fresh first-category tree for the picker from selectedFirstCategory. Each
        // second category gains a leading id "1" entry that stands for all of it. A synthetic
        // second category with id "0" lists the whole-catalogue sentinel, followed by every third
        // category.
        Intent intent = new Intent(context, CategoriesSelectDialogActivity.class);
        //二级分类
        List<SecondCategories> secondCategories = selectedFirstCategory.getSubCategorys();

        List<ThridCategories> thirdCategories = new ArrayList<>();

        //设置全部二级分类
        if (!CollectionUtil.isEmpty(secondCategories)) {
            for (SecondCategories secondCategory : secondCategories) {
                ThridCategories allCategory = new ThridCategories();
                allCategory.setCategoryId("1");
                allCategory.setDescription("全部" + secondCategory.getDescription());
                allCategory.setName(secondCategory.getName());

                //每个二级分类的三级分类
                List<ThridCategories> superThirds = new ArrayList<>();
                // A second category whose description is the fixed other text gets no id "1"
                // entry, so it can be filtered only through its third categories.
                if (!"其他".equals(secondCategory.getDescription())) {
                    superThirds.add(allCategory);
                }
                //去除其中多余的all,并加入
                if (!CollectionUtil.isEmpty(secondCategory.getSubCategorys())) {
                    // The children lists are rewritten in place, so any id "1" entries added by an
                    // earlier opening are removed first; without this, each opening would add
                    // another copy.
                    for (Iterator<ThridCategories> it = secondCategory.getSubCategorys().iterator(); it.hasNext(); ) {
                        if (it.next().getCategoryId().equals("1")) {
                            it.remove();
                        }
                    }
                    superThirds.addAll(secondCategory.getSubCategorys());
                }
                secondCategory.setSubCategorys(superThirds);
            }
        }

        //增加全部分类
        ThridCategories categoryAll = new ThridCategories();
        categoryAll.setCategoryId("0");
        categoryAll.setName("all");
        categoryAll.setDescription("全部分类");
        thirdCategories.add(categoryAll);

        // Runs after the first loop, so the flat list also holds each id "1" entry; picking one
        // from here still goes through the second-category lookup in onActivityResult.
        if (secondCategories != null && secondCategories.size() > 0) {
            for (SecondCategories scd : secondCategories) {
                List<ThridCategories> thirds = scd.getSubCategorys();
                if (thirds != null && thirds.size() > 0) {
                    thirdCategories.addAll(thirds);
                }
            }
        }

        //增加全部二级分类
        SecondCategories secondCategoryAll = new SecondCategories();
        secondCategoryAll.setCategoryId("0");
        secondCategoryAll.setName("");
        secondCategoryAll.setDescription("全部");
        secondCategoryAll.setSubCategorys(thirdCategories);

        List<SecondCategories> superSecond = new ArrayList<>();
        superSecond.add(secondCategoryAll);
        if (secondCategories != null) {
            superSecond.addAll(secondCategories);
        }

        //一级分类
        FirstCategories superFirst = new FirstCategories();
        // Only id, name and description are copied, and the children are the rebuilt list, so the
        // synthetic id "0" second category never enters selectedFirstCategory's own list.
        superFirst.setCategoryId(selectedFirstCategory.getCategoryId());
        superFirst.setName(selectedFirstCategory.getName());
        superFirst.setDescription(selectedFirstCategory.getDescription());
        superFirst.setSubCategorys(superSecond);

        intent.putExtra("firstCategories", superFirst);

        // The result comes back in onActivityResult under REQUEST_SELECT_CATEGORY; the zero
        // transitions turn off the opening animation.
        startActivityForResult(intent, REQUEST_SELECT_CATEGORY);
        overridePendingTransition(0, 0);
    }

    /**
     * 选择二级分类
     */
    private void selectSecondCategory(SecondCategories selectedSecond) {
        List<String> skusIds = new ArrayList<>();
        for (int i = 0; i < selectedSecond.getSubCategorys().size(); i++) {
            skusIds.add(selectedSecond.getSubCategorys().get(i).getCategoryId());
        }
        List<ThridCategories> categoryIds = new ArrayList<>();
        // Filtering uses the second category's own id as categoryId and reloads from page one.
        categoryId = selectedSecond.getCategoryId();
        loadGoods(true);
    }


    /**
     * 显示无数据页面
     */
    private void showEmptyView(boolean isShow) {
        // The list and the placeholder image are never shown at the same time.
        if (isShow) {
            mRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }


}
