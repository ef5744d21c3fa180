/*
 * Screen for the first step of moving one goods item from the current store to a target store: it
 * lists the group's stock page by page, lets the user pick one item, then opens step two. Views
 * are bound, and the target store is read from the launching intent or chosen through
 * MyStoreSelectActivity. loadGoods then sends paged searches whose replies showGoods applies to
 * the adapter. The fields pageStart and searchGeneration are shared by all requests, so stale
 * replies are dropped and failed load-more pages are rolled back. A text change, a pull-down or a
 * scroll to the list end starts a new request.
 */
package com.example.kingnew.repertory.transfer;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.myadapter.StockSelectAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.store.MyStoreSelectActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;
import sytenor.watcher.SimpleTextWatcher;

/**
 * 单个商品调拨第一步，选择商品
 */
public class GoodsSelectTransferStep1Activity extends BaseActivity implements View.OnClickListener, StockSelectAdapter.OnStockClickListener {

    /**
     * The request codes tell onActivityResult whether the store picker or step two returned.
     */
    private static final int REQUEST_SELECT_STORE = 1;
    private static final int REQUEST_STEP2 = 2;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.search_keyword_et)
    CustomSearchEditTextNew searchKeywordEt;
    @Bind(R.id.goodsitem_list_rv)
    RecyclerView goodsItemListRv;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.layout_goodsitemselect2)
    RelativeLayout wholeLayout;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;

    @Bind(R.id.action_bar)
    View actionBar;
    @Bind(R.id.transfer_from_store_name_tv)
    TextView transferFromStoreNameTv;
    @Bind(R.id.transfer_to_store_name_tv)
    TextView transferToStoreNameTv;
    @Bind(R.id.transfer_to_store_ll)
    LinearLayout transferToStoreLl;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;

    /**
     * Offset of the page most recently requested: 0 after a refresh, then raised by pageSize for
     * each load-more.
     */
    private int pageStart = 0;
    /**
     * Also the cut-off for detecting the last page: a reply with fewer than this many items ends
     * paging.
     */
    private int pageSize = 20;

    /**
     * Increased on every refresh. A response is applied only if no refresh was started after its
     * request.
     */
    private int searchGeneration = 0;

    /**
     * Set only by keyboardLayoutListener. The touch listener reads it to decide whether to hide the
     * keyboard.
     */
    private boolean keyboardVisible = false;

    private StockSelectAdapter goodsAdapter;
    /**
     * Stays null until the launching intent supplies a store or the user picks one. Until then,
     * onItemClick refuses any selection.
     */
    private UserLoginBean.StoresBean transferToStore;

    /**
     * 选择的商品
     */
    private AllStockBean selectedGoods;

    /**
     * The order matters. Views are bound first, then readTargetStore reads the target store before
     * showStoreNames shows it, and initList creates the adapter before loadGoods fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_select1_transfer);
        ButterKnife.bind(this);

        readTargetStore();
        setupListeners();
        initList();
        showStoreNames();

        loadGoods(true, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        searchKeywordEt.hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.transfer_to_store_ll:
            {
                // Opens the store picker in its transfer-target mode and passes the current
                // target, which may still be null, under "selectBean".
                Intent intent = new Intent(context, MyStoreSelectActivity.class);
                intent.putExtra("isSelectTransferTo", true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectBean", transferToStore);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_SELECT_STORE);
            }
            break;
            case R.id.confirm_btn:
                goToStep2();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or step two changes nothing here.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_SELECT_STORE:
                if(data != null)
                {
                    // The picked store replaces the target. Its arrow drawable is removed and the
                    // row is made unclickable, so after one choice the target cannot be changed
                    // again from this screen.
                    transferToStore = (UserLoginBean.StoresBean) data.getSerializableExtra("selectBean");
                    if(transferToStore != null)
                    {
                        transferToStoreNameTv.setText(transferToStore.getName());
                        transferToStoreNameTv.setCompoundDrawables(null, null, null, null);
                        transferToStoreLl.setClickable(false);
                    }

                }
                break;
            case REQUEST_STEP2:
                // Once step two returns OK, this step closes as well, so going back does not show
                // a stale selection.
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AllStockBean goodsBean) {
        if(transferToStore == null)
        {
            showToast("请先选择商品调入店铺");
            return;
        }

        if (goodsBean.isHasGoodsIn()) //如果商品无进货记录，不能调拨
        {
            this.selectedGoods = goodsBean;
            // The adapter marks the chosen row by its item id as a string. A later valid click
            // replaces both the stored item and the highlight.
            goodsAdapter.setSelectedId("" + selectedGoods.getItemId());
            if (!confirmBtn.isEnabled()) confirmBtn.setEnabled(true);
        }
        else
        {
            showToast("该商品无进货记录，请先去进货");
        }
    }

    private void setupListeners() {
        searchKeywordEt.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        searchKeywordEt.setTextHint("输入商品的名称、条码");

        // The layout listener keeps keyboardVisible up to date. The touch listener on the
        // background and on the list hides the keyboard, and because it returns false, scrolling
        // and item clicks still work.
        wholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        wholeLayout.setOnTouchListener(touchListener);
        goodsItemListRv.setOnTouchListener(touchListener);
        backBtn.setOnClickListener(this);
        searchKeywordEt.setOnEditorActionListener(editorActionListener);
        // Every text change starts a fresh first-page search, so the search key only has to close
        // the keyboard.
        searchKeywordEt.addTextChangedWatcher(searchTextWatcher);
        transferToStoreLl.setOnClickListener(this);
    }

    private void readTargetStore() {
        try {
            // Any failure to read "selectBeanTo", such as a wrong type, is printed and leaves the
            // target null, so the user must pick a store.
            transferToStore = (UserLoginBean.StoresBean) getIntent().getSerializableExtra("selectBeanTo");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showStoreNames() {
        // The source store is always the current store from AppState. Only the target side depends
        // on the intent.
        transferFromStoreNameTv.setText(AppState.currentStoreName);
        if (transferToStore != null) {
            transferToStoreNameTv.setText(transferToStore.getName());
            // Removing the drawables hides the picker arrow. Unlike onActivityResult, this leaves
            // the row clickable.
            transferToStoreNameTv.setCompoundDrawables(null, null, null, null);
        }
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        goodsItemListRv.setLayoutManager(layoutManager);
        goodsAdapter = new StockSelectAdapter(context);
        goodsAdapter.setOnItemClickListener(this);
        goodsItemListRv.setItemAnimator(new DefaultItemAnimator());
        goodsItemListRv.setAdapter(goodsAdapter);

        //刷新
        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks against the RecyclerView, so pull-to-refresh starts only when the list is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, goodsItemListRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No loading dialog is shown here because the pull header already shows progress.
                loadGoods(false, true);
            }
        });

        //加载更多
        goodsItemListRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                super.onLoadMore(loadMoreView);
                //如果已经去底部或者正在加载
                FooterView.FooterState state = goodsAdapter.getFooterState(context);
                if (state == FooterView.FooterState.TheEnd) return;
                if (state == FooterView.FooterState.Loading) return;
                goodsAdapter.setFooterState(context, FooterView.FooterState.Loading);
                loadGoods(false, false);
            }
        });
    }

    //goods item select next step to transfer goods execution...
    private void goToStep2() {
        Intent intent = new Intent(context, GoodsSelectTransferStep2Activity.class);
        Bundle bundle = new Bundle();
        // Step two receives the selected item and the target store. confirm is enabled only after
        // selectedGoods is set.
        bundle.putSerializable("selectGoodsItemFromBean", selectedGoods);
        bundle.putSerializable("selectBeanTo", transferToStore);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_STEP2);
    }

    private void loadGoods(boolean showLoading, final boolean refresh) {
        if (showLoading) showLoading();

        if (refresh) {
            pageStart = 0;
            searchGeneration++;
        }
        else pageStart += pageSize;
        final int generation = searchGeneration;
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("supplierId", "0");
        paramsMap.put("categoryId", "0");
        paramsMap.put("status", 1);
        // The current search text is sent on every page, so load-more pages continue the same
        // keyword search.
        paramsMap.put("keywords", searchKeywordEt.getText().toString());
        paramsMap.put("start", pageStart);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("orderBy", "namePY");
        paramsMap.put("sort", "asc");
        paramsMap.put("module", 0);

        NetRequest.requestCommonWithContext("goodsstocktake", "search-repertory-new-v360", paramsMap, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String resultJson) {
                // Stale replies return before hideLoading and refreshComplete run.
                if (generation != searchGeneration) return;
                hideLoading();
                refreshLayout.refreshComplete();
                try {
                    ServerException.checkResponse(resultJson, context);
                    JSONObject jsonObj = new JSONObject(resultJson);
                    List<AllStockBean> list = (List<AllStockBean>) JsonUtil.fromJson2(jsonObj.getString("itemList"), new TypeToken<List<AllStockBean>>() {
                    }.getType());
                    showGoods(list, refresh);
                } catch (JSONException ex) {
                    // A JSON parse failure goes through onError, which shows the error and takes
                    // back the load-more offset.
                    onError(ex.getMessage());
                } catch (ServerException ex) {
                    // On a refresh the offset is already 0, so only a load-more needs its offset
                    // taken back and its footer reset to Normal, so the user can try again.
                    if (!refresh) {
                        pageStart -= pageSize;
                        goodsAdapter.setFooterState(context, FooterView.FooterState.Normal);
                    }
                    ErrorMessages.showToastOnContext(context, ex.getMessage());
                }
            }

            //提示异常
            @Override
            public void onError(String errMsg) {
                if (generation != searchGeneration) return;
                hideLoading();
                refreshLayout.refreshComplete();
                if (!refresh) {
                    pageStart -= pageSize;
                    goodsAdapter.setFooterState(context, FooterView.FooterState.Normal);
                }
                errMsg = ErrorMessages.getErrorMessage(errMsg, context);
                ErrorMessages.showToastOnContext(context, errMsg);
            }
        }, false);
    }

    /**
     * An empty first page shows the no-data image and hides the list without changing the adapter.
     * An empty later page only marks the end.
     */
    private void showGoods(List<AllStockBean> list, boolean refresh) {
        if (!CollectionUtil.isEmpty(list)) {
            if (refresh) {
                noDataIv.setVisibility(View.GONE);
                goodsItemListRv.setVisibility(View.VISIBLE);
                goodsAdapter.replaceAll(list);
            } else {
                goodsAdapter.addAll(list);
            }

            //少于页大小，说明到了底部
            if (list.size() < pageSize) {
                goodsAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
            } else {
                goodsAdapter.setFooterState(context, FooterView.FooterState.Normal);
            }
        } else {
            if (refresh) {
                noDataIv.setVisibility(View.VISIBLE);
                goodsItemListRv.setVisibility(View.GONE);
            } else {
                goodsAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
            }
        }
    }

    private TextWatcher searchTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            loadGoods(true, true);
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            //判断是否是“搜索”操作
            if ("3".equals(String.valueOf(actionId))) {
                //搜索操作
                searchKeywordEt.hideKeyboard();
                return true;
            }
            return false;
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            searchKeywordEt.hideKeyboard();
            //键盘弹出时隐藏键盘
            if (keyboardVisible) {
                searchKeywordEt.hideKeyboard();
            }
            return false;
        }
    };

    /**
     * 监听软键盘显示与收起：判断可视区域高度
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The visible frame shrinks when the keyboard opens. For a root of 1920 px with a
            // frame from 60 to 1920, the difference is 1920 - 1860 - 60 = 0, so the keyboard
            // counts as hidden. With the frame bottom at 1100, it is 1920 - 1040 - 60 = 820, which
            // is above 150, so it counts as visible.
            Rect r = new Rect();
            wholeLayout.getWindowVisibleDisplayFrame(r);
            //屏幕高度
            int screenHeight = wholeLayout.getRootView().getHeight();
            int statusBarHeight = r.top;
            int keyboardHeight = screenHeight - (r.bottom - r.top);
            // The flag changes only when the difference crosses 150 in the opposite direction. A
            // difference of exactly 150 leaves it as it was.
            if (keyboardVisible) {
                if ((keyboardHeight - statusBarHeight) < 150) {
                    keyboardVisible = false;
                }
            } else {
                if ((keyboardHeight - statusBarHeight) > 150) {
                    keyboardVisible = true;
                }
            }
        }
    };
}
