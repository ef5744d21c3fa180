/*
 * Lets the user pick, from a searchable, paged stock list of the target store, the goods that
 * match an item being transferred out. It then asks for a quantity and either opens
 * StockTransferActivity or returns the choice to the caller. onCreate reads the outgoing item and
 * the target store from the intent, loadGoodsList fetches pages using the store's group id and the
 * search text, and showGoodsList fills the adapter. A tapped row passes onItemClick's unit checks
 * before the quantity dialog opens, which can divert through stock-shortage and adjustment
 * dialogs. The tip's link copies the outgoing item into the target store and puts it at the top of
 * the list.
 */
package com.example.kingnew.repertory.transfer;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.myadapter.StockSelectAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.ItemForegroundColorSpan;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.StockAdjustEditDialog;
import com.example.kingnew.util.dialog.StockTransferEditDialog;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * 选择商品，进入调拨变更页面
 */
public class GoodsSelectTransferStep2Activity extends BaseActivity implements View.OnClickListener, StockSelectAdapter.OnStockClickListener {
    private final static int REQUEST_SELECT_GOODS = 1;

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.goositem_list_search)
    CustomSearchEditTextNew searchKeywordEt;
    @Bind(R.id.goodsitem_list_rv)
    RecyclerView goodsitemListRv;
    @Bind(R.id.content_fl)
    FrameLayout contentFL;
    @Bind(R.id.layout_goodsitemselect2)
    RelativeLayout wholeLayout;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.action_bar)
    View actionBar;
    @Bind(R.id.tip_tv)
    TextView tipTv;
    /**
     * Comes from the caller; its item id selects the local record that submitNewGoodsItem copies,
     * and its units are the reference that onItemClick compares against.
     */
    private AllStockBean fromGoodsItem; //调出商品
    private AllStockBean toGoodsItem; //调入商品
    private UserLoginBean.StoresBean storeBean; //调入店铺

    private String quantity; //转移数量
    private int bagSale;
    private CommonDialog shortageDialog; //库存不足提示框

    private StockSelectAdapter adapter;
    private boolean finishAfter; //为true时将所选商品返回给调用方，不打开调拨页面

    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    /**
     * submitNewGoodsItem sets this twice: first to the local record copied into the request, then
     * to the parsed server reply, which addItemToAdapter reads.
     */
    private GoodsItemBean goodsItem; //新增商品对象

    /**
     * Offset of the page being requested. loadGoodsList resets it to 0 for a clear load and moves
     * it forward by pageSize before a load-more, and the failure paths move it back. Example: the
     * first page uses 0 and a load-more asks for 20; if that fails, start returns to 0, so the
     * next attempt asks for 20 again.
     */
    private int start = 0;
    private int pageSize = 20;

    /**
     * Only compared against 1011 in onClick, to decide whether a tap on the search box is reported
     * as an analytics event.
     */
    private int sourceType = 0;


    /**
     * Written by keyboardLayoutListener on each layout pass and read by touchListener.
     */
    private boolean keyboardVisible = false;

    /**
     * Every edit of the search box reloads the first page with the current keyword and no progress
     * dialog, so each change sends its own request.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            loadGoodsList(false, true);
        }
    };

    /**
     * The keyboard's search key only closes the keyboard and consumes the action; the search
     * itself has already run through textWatcher.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeywordEt.hideKeyboard();
                return true;
            }
            return false;
        }
    };

    /**
     * Attached to the root layout and to the list. Returning false leaves the touch unhandled, so
     * scrolling and item taps still work while the keyboard is being hidden.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            searchKeywordEt.hideKeyboard();
            if (keyboardVisible) {
                // 点击空白 检测到软键盘显示着
                // 隐藏键盘
                searchKeywordEt.hideKeyboard();
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views are bound before use, and readIntentExtras reads storeBean before
        // the first loadGoodsList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsitem_select_transfer);
        ButterKnife.bind(this);
        readIntentExtras();
        initListAndRefresh();
        initListeners();
        initTip();
        loadGoodsList(true, true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        searchKeywordEt.hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.goositem_list_search:
                if (sourceType == 1011) {
                    MobclickAgent.onEvent(context, "040302");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 应用可以显示的区域。此处包括应用占用的区域，
            // 包括标题栏(不包括状态栏)
            Rect r = new Rect();

            wholeLayout.getWindowVisibleDisplayFrame(r);
            // 屏幕的高度,包括状态栏
            int screenHeight = wholeLayout.getRootView().getHeight();

            // 状态栏的高度
            int statusHeight = r.top;

            // 输入法的高度
            int softInputHeight = screenHeight - (r.bottom - r.top);

            // softInputHeight - statusHeight equals screenHeight - r.bottom, the height hidden
            // below the visible frame. Example: on a 1920 px screen with frame top 60, r.bottom is
            // 1920 without a keyboard, giving 0, so the flag stays false. With an 800 px keyboard,
            // r.bottom is 1120, giving 800, so the flag turns true. A value of exactly 150 changes
            // neither state.
            if (!keyboardVisible) {
                // 当软键盘弹出，在这里面操作
                if ((softInputHeight - statusHeight) > 150) {
                    keyboardVisible = true;
                }
            } else {
                //当软键盘关闭，在这里面操作
                if ((softInputHeight - statusHeight) < 150) {
                    keyboardVisible = false;
                }
            }
        }
    };

    private void initListeners() {
        searchKeywordEt.setOnClickListener(this);
        searchKeywordEt.setTextHint("输入商品的名称、条码");

        // The global layout listener runs on every layout pass of the window, which is how the
        // keyboard opening and closing are noticed.
        wholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        wholeLayout.setOnTouchListener(touchListener);
        goodsitemListRv.setOnTouchListener(touchListener);
        backBtn.setOnClickListener(this);
        searchKeywordEt.setOnEditorActionListener(editorActionListener);
        searchKeywordEt.addTextChangedWatcher(textWatcher);
    }

    /**
     * The keys are the same ones onConfirm writes when it starts StockTransferActivity. Any
     * exception is only printed, leaving the fields at null, 0 or false.
     */
    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            storeBean = (UserLoginBean.StoresBean) intent.getSerializableExtra("selectBeanTo");
            fromGoodsItem = (AllStockBean) intent.getSerializableExtra("selectGoodsItemFromBean");
            toGoodsItem = (AllStockBean) intent.getSerializableExtra("selectGoodsItemToBean");
            quantity = intent.getStringExtra("quantity");
            bagSale = intent.getIntExtra("isBagSale", 0);
            finishAfter = intent.getBooleanExtra("isFinishAfter", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTip() {
        setupTipText();
    }

    /**
     * Sets up a vertical list backed by StockSelectAdapter, whose taps come back to onItemClick,
     * plus pull-to-refresh and scroll-triggered load-more.
     */
    private void initListAndRefresh() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsitemListRv.setLayoutManager(linearLayoutManager);
        adapter = new StockSelectAdapter(context);
        adapter.setOnItemClickListener(this);

        goodsitemListRv.setItemAnimator(new DefaultItemAnimator());
        goodsitemListRv.setAdapter(adapter);

        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.addPtrUIHandler(new RefreshHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down is allowed only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, goodsitemListRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the first page; onSuccess and onError in loadGoodsList both end
                // the refresh animation.
                loadGoodsList(false, true);


            }
        });

        goodsitemListRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);

                // The footer state guards against duplicate or pointless requests. TheEnd means
                // the last page was shorter than pageSize, and Loading means a request is still
                // pending. Only another state starts a request, and the footer is set to Loading
                // before the request goes out.
                FooterView.FooterState footerState = adapter.getFooterState(context);
                if (footerState == FooterView.FooterState.TheEnd) {
                    return;
                } else if (footerState == FooterView.FooterState.Loading) {
                    return;
                }
                adapter.setFooterState(context, FooterView.FooterState.Loading);
                loadGoodsList(false, false);

            }
        });
    }

    private void setupTipText() {
        SpannableStringBuilder ss = new SpannableStringBuilder("店铺间商品名称命名可能不相同，请选择对应的商品，若没有对应商品，请点击 新增商品");

        //可点击
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                submitNewGoodsItem();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不要下划线
                ds.setUnderlineText(false);
            }
        };
        // Both spans cover the same range, from the end of the fixed prefix to the end of the
        // text, which is the trailing add-goods link.
        ss.setSpan(span, "店铺间商品名称命名可能不相同，请选择对应的商品，若没有对应商品，请点击 ".length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ItemForegroundColorSpan span1 = new ItemForegroundColorSpan(getResources()
                .getColor(R.color.color_yellow_deep), getResources().getColor(R.color.color_white), getResources().getDimensionPixelSize(R.dimen.textsize_28px), getResources().getDimensionPixelSize(R.dimen.view_distance_6));
        ss.setSpan(span1, "店铺间商品名称命名可能不相同，请选择对应的商品，若没有对应商品，请点击 ".length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight color hides the press highlight on the link.
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipTv.setHighlightColor(getResources().getColor(R.color.transparent));
        tipTv.setText(ss);
    }

    /**
     * Looks up the outgoing item in the local database by its id and copies it into a new goods
     * item for the target store's group. Optional text fields that the helper reports empty are
     * sent as empty strings, while bulkPrice and stockWarning fall back to "0". Without a local
     * record nothing is sent, and the user is told to sync goods first.
     */
    private void submitNewGoodsItem() {
        goodsItem = AreaRepository.getInstance(DaggerApplication.appContext).findGoodsItemById(fromGoodsItem.getItemId() + "");
        if (goodsItem != null) {
            showLoading();

            Map<String, Object> req = new LinkedHashMap<>();

            req.put("groupId", storeBean.getGroupId());
            req.put("categoryId", goodsItem.getCategoryId());
            req.put("categoryName", goodsItem.getCategoryName());
            if (NumberFormatUtil.isEmpty(goodsItem.getCategoryDescription())) {
                req.put("categoryDescription", "");
            } else {
                req.put("categoryDescription", goodsItem.getCategoryDescription());
            }
            req.put("name", goodsItem.getName());
            if (NumberFormatUtil.isEmpty(goodsItem.getDescription())) {
                req.put("description", "");
            } else {
                req.put("description", goodsItem.getDescription());
            }
            if (NumberFormatUtil.isEmpty(goodsItem.getManufacturer())) {
                req.put("manufacturer", "");
            } else {
                req.put("manufacturer", goodsItem.getManufacturer());
            }
            req.put("packingQuantity", goodsItem.getPackingQuantity());
            req.put("primaryUnit", goodsItem.getPrimaryUnit());
            req.put("accessoryUnit", goodsItem.getAccessoryUnit());
            if (NumberFormatUtil.isEmpty(goodsItem.getBulkUnit())) {
                req.put("bulkUnit", "");
            } else {
                req.put("bulkUnit", goodsItem.getBulkUnit());
            }
            if (NumberFormatUtil.isEmpty(goodsItem.getBulkQuantity())) {
                req.put("bulkQuantity", "");
            } else {
                req.put("bulkQuantity", goodsItem.getBulkQuantity());
            }
            if (NumberFormatUtil.isEmpty(goodsItem.getBulkPrice())) {
                req.put("bulkPrice", "0");
            } else {
                req.put("bulkPrice", goodsItem.getBulkPrice());
            }
            if (NumberFormatUtil.isEmpty(goodsItem.getSalesGuidancePrice())) {
                req.put("salesGuidancePrice", "");
            } else {
                req.put("salesGuidancePrice", goodsItem.getSalesGuidancePrice());
            }
            req.put("oneImageId", goodsItem.getOneImageId());
            req.put("twoImageId", goodsItem.getTwoImageId());
            req.put("threeImageId", goodsItem.getThreeImageId());
            req.put("status", goodsItem.getStatus());
            if (NumberFormatUtil.isEmpty(goodsItem.getBarCode())) {
                req.put("barCode", "");
            } else {
                req.put("barCode", goodsItem.getBarCode());
            }
            if (NumberFormatUtil.isEmpty(goodsItem.getInputCode())) {
                req.put("inputCode", "");
            } else {
                req.put("inputCode", goodsItem.getInputCode());
            }
            if (NumberFormatUtil.isEmpty(goodsItem.getQrCode())) {
                req.put("qrCode", "");
            } else {
                req.put("qrCode", goodsItem.getQrCode());
            }
            if (NumberFormatUtil.isEmpty(goodsItem.getTraceCode())) {
                req.put("traceCode", "");
            } else {
                req.put("traceCode", goodsItem.getTraceCode());
            }

            if (NumberFormatUtil.isEmpty(goodsItem.getRegisterCode())) {
                req.put("registerCode", "");
            } else {
                req.put("registerCode", goodsItem.getRegisterCode());
            }


            //库存预警
            if (NumberFormatUtil.isEmpty(goodsItem.getStockWarning())) {
                req.put("stockWarning", "0");
            } else {
                req.put("stockWarning", goodsItem.getStockWarning());
            }
            if (NumberFormatUtil.isEmpty(goodsItem.getLicence())) {
                req.put("licence", "");
            } else {
                req.put("licence", goodsItem.getLicence());
            }

            // On success the reply is checked first. A server error with code 13 shows a duplicate
            // name-and-packing message, other server errors show their own message, and any other
            // exception goes to onError. A parsed item is inserted into the list before the
            // success toast.
            NetRequest.requestCommonWithContext("goodsitem", "add-item-with-app-v380", req, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String res) {
                    try {
                        hideLoading();
                        ServerException.checkResponse(res, context);
                        JSONObject dataObj = new JSONObject(res);
                        goodsItem = JsonUtil.fromJson3(res, GoodsItemBean.class);

                        if (goodsItem != null) {
                            //新增商品成功,将新增商品加入商品列表
                            addItemToAdapter();
                        }

                        showToast("新增成功");
                    } catch (ServerException e) {
                        if (e.getErrorCode() == 13) {
                            showToast("商品名称和包装规格（型号）不能重复，建议在商品名称中添加品牌信息做区分");
                        } else {
                            showToast(e.getMessage());
                        }
                    } catch (Exception e) {
                        onError(e.getMessage());
                    }

                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(error, context, ErrorMessages.defaultMessage));
                }
            }, true);
        } else {
            showToast("请先到商品管理里同步商品");
        }


    }

    /**
     * Builds a list row from the newly created item with every stock, cost, price and movement
     * figure set to "0". It inserts the row at position 0 and shows the list, in case the no-data
     * image was visible, so the user can pick the row at once.
     */
    private void addItemToAdapter() {
        if (goodsItem != null) {
            AllStockBean stockBean = new AllStockBean();
            stockBean.setAccessoryUnit(goodsItem.getAccessoryUnit());
            if (NumberFormatUtil.isEmpty(goodsItem.getBulkQuantity())) {
                stockBean.setBulkQuantity("");
            } else {
                stockBean.setBulkQuantity(goodsItem.getBulkQuantity());
            }
            stockBean.setBulkRepertory("0");
            stockBean.setBulkUnit(goodsItem.getBulkUnit());
            stockBean.setCategoryName(goodsItem.getCategoryName());
            stockBean.setHasGoodsIn(false);
            stockBean.setInquantity("0");
            stockBean.setItemId(NumberFormatUtil.toLong(goodsItem.getItemId()));
            stockBean.setName(goodsItem.getName());
            stockBean.setOneImageId(NumberFormatUtil.toLong(goodsItem.getOneImageId()));
            stockBean.setOneImageUrl(goodsItem.getOneImageUrl());
            stockBean.setOutquantity("0");
            stockBean.setPackingQuantity(goodsItem.getPackingQuantity());
            stockBean.setPrimaryRepertory("0");
            stockBean.setPrimaryUnit(goodsItem.getPrimaryUnit());
            stockBean.setRepertoryCost("0");
            stockBean.setRepertoryPrice("0");
            stockBean.setRepertoryQuantity("0");
            stockBean.setStatus(NumberFormatUtil.toInt(goodsItem.getStatus()));
            stockBean.setSalesGuidancePrice("0");
            stockBean.setStockWarning(goodsItem.getStockWarning());
            stockBean.setThreeImageId(NumberFormatUtil.toLong(goodsItem.getThreeImageId()));
            stockBean.setThreeImageUrl(goodsItem.getThreeImageUrl());
            stockBean.setTotalinprice("0");
            stockBean.setTotaloutinprice("0");
            stockBean.setTotaloutprice("0");
            stockBean.setTwoImageId(NumberFormatUtil.toLong(goodsItem.getTwoImageId()));
            stockBean.setTwoImageUrl(goodsItem.getTwoImageUrl());

            adapter.add(0, stockBean);
            adapter.notifyDataSetChanged();
            noDataIv.setVisibility(View.GONE);
            goodsitemListRv.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Requests one page of the target store's stock with status 1, filtered by the search text and
     * sorted ascending by namePY. With clear true it restarts at offset 0 and the result replaces
     * the list; with false it asks for the next page and the result is appended.
     */
    private void loadGoodsList(boolean showProgress, final boolean clear) {
        if (showProgress) {
            showLoading();
        }
        if (clear) {
            start = 0;
        } else {
            start += pageSize;
        }
        Map<String, Object> reqParams = new HashMap<>();
        // storeBean must be set by readIntentExtras, because this runs from onCreate and from every
        // keyword change.
        reqParams.put("groupId", storeBean.getGroupId());
        reqParams.put("supplierId", "0");
        reqParams.put("categoryId", "0");
        reqParams.put("status", 1);
        reqParams.put("keywords", searchKeywordEt.getText().toString());
        reqParams.put("start", start);
        reqParams.put("pageSize", pageSize);
        reqParams.put("orderBy", "namePY");
        reqParams.put("sort", "asc");
        reqParams.put("module", 0);

        NetRequest.requestCommonWithContext("goodsstocktake", "search-repertory-new-v360", reqParams, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String res) {
                hideLoading();
                refreshLayout.refreshComplete();
                try {
                    ServerException.checkResponse(res, context);
                    JSONObject resObj = new JSONObject(res);
                    List<AllStockBean> itemList = JsonUtil.fromJson2(resObj.getString("itemList"), new TypeToken<List<AllStockBean>>() {
                    }.getType());
                    showGoodsList(itemList, clear);
                } catch (JSONException e) {
                    onError(e.getMessage());
                } catch (ServerException e) {
                    // Only a load-more moved start forward, so only then is it moved back and the
                    // footer returned to Normal, letting further scrolling retry.
                    if (!clear) {
                        start -= pageSize;
                        adapter.setFooterState(context, FooterView.FooterState.Normal);
                    }
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                refreshLayout.refreshComplete();
                if (!clear) {
                    start -= pageSize;
                    adapter.setFooterState(context, FooterView.FooterState.Normal);
                }
                String showMsg = ErrorMessages.getErrorMessage(error, context);
                ErrorMessages.showToastOnContext(context, showMsg);
            }

        }, false);

    }

    /**
     * Example with pageSize 20: a clear load of 20 rows replaces the list and leaves the footer
     * Normal, and a load-more returning 7 rows appends them and marks TheEnd. An empty clear load
     * hides the list behind the no-data image; an empty load-more only marks TheEnd.
     */
    private void showGoodsList(List<AllStockBean> itemBeanList, boolean clear) {
        if (!CollectionUtil.isEmpty(itemBeanList)) {
            if (clear) {
                noDataIv.setVisibility(View.GONE);
                goodsitemListRv.setVisibility(View.VISIBLE);
                adapter.replaceAll(itemBeanList);

            } else {
                adapter.addAll(itemBeanList);
            }

            if (itemBeanList.size() < pageSize) {
                adapter.setFooterState(context, FooterView.FooterState.TheEnd);
            } else {
                adapter.setFooterState(context, FooterView.FooterState.Normal);
            }
        } else if (clear) {
            noDataIv.setVisibility(View.VISIBLE);
            goodsitemListRv.setVisibility(View.GONE);

        } else {
            adapter.setFooterState(context, FooterView.FooterState.TheEnd);
        }
    }


    /**
     * A target item is accepted only when its primary unit, packing quantity, accessory unit, bulk
     * unit and bulk quantity all equal the outgoing item's. Example: if the outgoing item has
     * packing quantity 12 and the tapped one 10, the first check fails and only a toast appears.
     * On a match, the item becomes toGoodsItem, is marked selected, and the quantity dialog opens.
     */
    @Override
    public void onItemClick(AllStockBean selectedItem) {
        //判断单位与包装数量
        if (fromGoodsItem.getPrimaryUnit().equals(selectedItem.getPrimaryUnit()) && fromGoodsItem.getPackingQuantity().equals(selectedItem.getPackingQuantity())) {  //判断包装数量
            if (fromGoodsItem.getAccessoryUnit().equals(selectedItem.getAccessoryUnit()) && fromGoodsItem.getBulkUnit().equals(selectedItem.getBulkUnit()) && fromGoodsItem.getBulkQuantity().equals(selectedItem.getBulkQuantity())) {
                toGoodsItem = selectedItem;
                adapter.setSelectedId("" + toGoodsItem.getItemId());
                showTransferDialog();
            } else {
                showToast("调出和调入商品规格不一致，无法调拨");
            }
        } else {
            showToast("调出和调入商品规格不一致，无法调拨");
        }
    }

    //弹出调拨数量输入框
    private void showTransferDialog() {
        // A new dialog is built on each call, so it always carries the current pair of items,
        // including after a stock adjustment.
        StockTransferEditDialog transferEditDialog = new StockTransferEditDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("selectGoodsItemToBean", toGoodsItem);
        arguments.putSerializable("selectGoodsItemFromBean", fromGoodsItem);
        transferEditDialog.setArguments(arguments);
        transferEditDialog.setListener(new StockTransferEditDialog.OnStockTransferListener() {
            @Override
            public void onConfirm(String quantity, int bagSale) {
                // Without finishAfter, the transfer screen opens with both items, the target
                // store, the entered quantity and the bag-sale flag, and RESULT_OK is set without
                // data. With finishAfter, only the target item, quantity and flag are returned.
                // Either way this screen then finishes.
                if (!finishAfter) {
                    Intent intent = new Intent(context, StockTransferActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectGoodsItemToBean", toGoodsItem);
                    bundle.putSerializable("selectGoodsItemFromBean", fromGoodsItem);
                    bundle.putSerializable("selectBeanTo", storeBean);
                    intent.putExtras(bundle);
                    intent.putExtra("quantity", quantity);
                    intent.putExtra("isBagSale", bagSale);
                    startActivity(intent);
                    setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectGoodsItemToBean", toGoodsItem);
                    intent.putExtras(bundle);
                    intent.putExtra("quantity", quantity);
                    intent.putExtra("isBagSale", bagSale);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onExceedStock() {
                // Reached from the quantity dialog when the entered amount exceeds the outgoing
                // stock.
                showStockShortageDialog();
            }
        });

        DialogUtil.showDialogFragment(getSupportFragmentManager(), transferEditDialog, CommonDialog.TAG2);
    }

    /**
     * The prompt is created once and reused; its OK button opens the stock adjustment dialog, and
     * its cancel button does nothing.
     */
    private void showStockShortageDialog() {
        if (shortageDialog == null) {
            shortageDialog = new CommonDialog();
            shortageDialog.setContent("调出店铺库存不足，请核实，如果实际库存充足，请先调整库存");
            shortageDialog.setOkBtnText("调整库存");
            shortageDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int index, int code) {
                    showStockAdjustDialog();
                }

                @Override
                public void commonDialogBtnCancelListener(int index, int code) {

                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), shortageDialog, CommonDialog.TAG2);
    }


    /**
     * Edits the outgoing item's stock with the store name shown. After an adjustment, the quantity
     * dialog opens again, completing the cycle transfer, shortage, adjust, transfer. Closing the
     * dialog without adjusting ends the cycle.
     */
    private void showStockAdjustDialog() {
        StockAdjustEditDialog adjustEditDialog = new StockAdjustEditDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("selectGoodsItemFromBean", fromGoodsItem);
        arguments.putBoolean("showStoreName", true);
        adjustEditDialog.setArguments(arguments);
        adjustEditDialog.setAdjustListener(new StockAdjustEditDialog.AdjustListener() {
            @Override
            public void onAdjusted() {
                showTransferDialog();
            }

            @Override
            public void onClosed() {

            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), adjustEditDialog, CommonDialog.TAG2);
    }
}
