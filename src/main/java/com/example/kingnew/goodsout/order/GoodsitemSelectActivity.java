/*
 * Lets the user pick goods, each with its own quantity and price, by searching, filtering by
 * category, scanning a code or pasting from the clipboard, and then passes the picked items on to
 * the next screen or back to the caller. The int extra flag chooses the flow: it decides which
 * views show, how the adapter displays rows, whether a scan bar exists, and where an item tap or
 * goToNextPage sends the data. Queries go through the presenter, and its callbacks feed
 * addItemsToList and then the adapter. Picked items live in selectedItems, and totalAmount holds
 * the sum of their price times quantity. Each item is edited in a separate screen opened by
 * openItemEdit and merged back in onActivityResult. searchType remembers the last kind of query so
 * that a goods sync can repeat it.
 */
package com.example.kingnew.goodsout.order;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.basis.customer.OffLineCustomerSelectActivity;
import com.example.kingnew.basis.goodsitem.CategoriesSelectDialogActivity;
import com.example.kingnew.basis.goodsitem.GoodsCategoryCache;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.basis.goodsitem.GoodsitemAddActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.model.Constants;
import com.example.kingnew.view.GoodsItemSelectView;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.myadapter.GoodsItemAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.presell.PresellActivity;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.redpacket.RedPacketManager;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossAddActivity;
import com.example.kingnew.repertory.stocktake.GoodsstocktakeAddActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ClipboardMonitor;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.StatusBarHelper;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.GoodsOutItemEditActivity;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.broadcast.SunmiScanReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

public class GoodsitemSelectActivity extends BaseActivity implements View.OnClickListener, GoodsItemSelectView, ClipboardMonitor.ClipListener {
    /**
     * Values of searchType. They record which presenter query ran last, so the sync dialog in
     * onClick can run the same query again.
     */
    private static final int SEARCH_ALL = 1;
    private static final int SEARCH_BY_SUPPLIER = 2;
    private static final int SEARCH_BY_PAGE = 3;
    private static final int SEARCH_BY_CATEGORY = 4;
    /**
     * Request codes for startActivityForResult, handled in onActivityResult. They overlap in value
     * with the SEARCH_ constants, but the two sets are only ever compared against their own
     * variables.
     */
    private static final int REQUEST_ADD_GOODS = 1;
    private static final int REQUEST_CATEGORY = 2;
    private static final int REQUEST_EDIT_ITEM = 3;
    private static final int REQUEST_ITEM_LIST = 4;
    private static final int REQUEST_CUSTOMER = 5;

    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.add_goodsitem_goodsitemselect2)
    TextView addGoodsItemBtn;
    @Bind(R.id.selected_category_tv)
    TextView selectCategoryTextView;
    @Bind(R.id.category_select_btn)
    LinearLayout selectCategoryBtn;
    @Bind(R.id.goositem_list_search)
    CustomSearchEditTextNew searchEditText;
    @Bind(R.id.goodsitem_list_recyclerview)
    RecyclerView goodsItemRecyclerView;
    @Bind(R.id.shakeimage)
    ImageView shakeimage;
    @Bind(R.id.selected_item_count)
    TextView selectedItemCountTV;
    @Bind(R.id.addgoodslist)
    TextView addGoodsListBtn;
    @Bind(R.id.gotoListBtn)
    RelativeLayout gotoListBtn;
    @Bind(R.id.addgoodsarrbtn)
    Button commitBtn;
    @Bind(R.id.select_item_bottom)
    LinearLayout bottomButton;
    @Bind(R.id.startLoc)
    ImageView startLoc;
    @Bind(R.id.content_fl)
    FrameLayout contentFL;
    @Bind(R.id.layout_goodsitemselect2)
    RelativeLayout wholeLayout;
    @Bind(R.id.iv_up)
    ImageView ivUp;//向上按钮
    @Bind(R.id.tv_total_hint)
    TextView tvTotalHint;
    @Bind(R.id.yindao_id)
    LinearLayout yindaoId;
    @Bind(R.id.layout_scan_bar)
    RelativeLayout scanBar;
    @Bind(R.id.toggle_flashlight)
    ImageView toggleFlashlight;
    @Bind(R.id.btn_close_scan)
    ImageView btnCloseScan;
    @Bind(R.id.btn_show_scanbar)
    ImageView btnShowScan;
    @Bind(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @Bind(R.id.action_bar)
    View actionBar;
    @Bind(R.id.customer_name_tv)
    TextView customerNameTv;
    @Bind(R.id.customer_account_tv)
    TextView customerAccountTv;
    @Bind(R.id.customer_select_ll)
    LinearLayout customerSelectLl;
    /**
     * 来自于进货
     */
    private boolean comeFromGoodsIn;
    /**
     * 来自于供应商进货退货
     */
    private boolean comeFromGoodsInReturn;

    /**
     * When true, tapping an item does not open the edit screen: the item is returned or handed on
     * at once, and the bottom bar is hidden. It is set from the returngood extra, or forced by the
     * FRMLOSS and STOCK_ADD flags in initIntentData.
     */
    private boolean returnGoods;

    /**
     * Extra that opens the scan bar at start. It only has an effect for the flags that attach a
     * capture fragment.
     */
    private boolean showScanArea;

    /**
     * Id of an item whose edit screen should open as soon as it appears in a loaded list.
     * addItemsToList sets it to empty after the first match, so later loads do not reopen it.
     */
    private String selectedItemId;
    private int searchType;
    /**
     * The list most recently delivered by the presenter. goToNextPage matches selected ids against
     * it, so a picked item that is missing from the latest list is left out of the selectedList
     * extra.
     */
    private List<GoodsItemBean> goodsItemList;
    /**
     * Picked items with their quantity and price. It is handed to the adapter for selection marks.
     * Every change here must also adjust totalAmount by price times quantity.
     */
    private List<SelectedGoodsItemBean> selectedItems;
    /**
     * Goods passed in under selectedList when no goods JSON was given. refreshItemList uses it for
     * marks only while selectedItems is empty.
     */
    private List<GoodsItemBean> selectedList;
    /**
     * null, or the sentinel with id "0", name "all" and description 全部分类, both mean no category
     * filter.
     */
    private ThridCategories selectedCategory;
    /**
     * Set to false around every setText done by code (scan, clipboard, add result), so filling the
     * box does not start a text search and reset the category.
     */
    private boolean textWatcherEnabled;
    private GoodsItemAdapter goodsItemAdapter;
    private List<FirstCategories> firstCategoriesList;
    private FirstCategories selectedFirstCategory;
    /**
     * Only ever set to 0 in this class. addItemsToList replaces the adapter contents at 0 and
     * appends otherwise, and the failure paths show the empty state only at 0.
     */
    private int pageIndex = 0;
    private int pageSize = 2000; //每页显示多少条数据
    private PresenterGoodsItemSelect presenter;
    private String supplierId;

    /**
     * Flow selector read from the intent. Nearly every setup step and navigation target branches
     * on it.
     */
    private int flag = 0;

    /**
     * Customer for the order. It is shown in the header, passed to the edit screen, and copied
     * into the next screen's extras.
     */
    private CustomerListBean customerBean;
    /**
     * When true, results go back to the caller through setResult instead of starting the next
     * screen.
     */
    private boolean finishAfterChoose;
    /**
     * Maintained by keyboardLayoutListener from the visible window height.
     */
    private boolean keyboardVisible;

    /**
     * Created once, on first use, and attached again each time the scan bar opens. Closing the bar
     * removes it from the container but keeps the instance.
     */
    private CaptureFragment captureFragment;
    private boolean scanBarShown;
    private boolean pendingSelect;
    /**
     * Adapter position of the item being edited, used to swap the edited bean back in. It is -1
     * when the bean was not among the adapter's current items.
     */
    private int pendingPosition;
    private boolean flashlightOn;

    /**
     * Receives scanner broadcasts. It is registered in setListeners and unregistered in onDestroy.
     */
    private SunmiScanReceiver scanReceiver;

    /**
     * Limits clipboard-driven searches, and the scan bar closing when the keyboard opens, to times
     * when this screen is in front.
     */
    private boolean isResumed;

    /**
     * Kept as BigDecimal so decimal prices add exactly. For example, a price "2.5" with quantity
     * "3" adds 7.5.
     */
    private BigDecimal totalAmount = new BigDecimal("0");

    /**
     * Any edit of the search box that did not come from code resets the category filter to the all
     * sentinel and its label, then searches again. The supplier-return flow searches that
     * supplier's goods; every other flow searches all goods.
     */
    private TextWatcher searchTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (textWatcherEnabled) {
                String searchText = searchEditText.getText().toString();
                selectedCategory = new ThridCategories();
                selectedCategory.setName("all");
                selectedCategory.setCategoryId("0");
                selectedCategory.setDescription("全部分类");
                selectCategoryTextView.setText("全部");
                if (comeFromGoodsInReturn) {
                    presenter.onGetAllItemBySupplierId(supplierId, searchText);
                    searchType = SEARCH_BY_SUPPLIER;
                } else {
                    searchItems(searchText);
                }
            }
        }
    };
    /**
     * The search key only closes the keyboard, because the text watcher has already searched on
     * each change.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEditText.hideKeyboard();
                return true;
            }
            return false;
        }
    };
    /**
     * Returns false so the touched view still gets the event for scrolling or clicks after the
     * keyboard is hidden.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            searchEditText.hideKeyboard();
            if (keyboardVisible) {
                searchEditText.hideKeyboard();
            }
            return false;
        }
    };
    // 根据可见区域高度判断软键盘是否弹出，弹出时收起扫码栏
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // heightDiff is the part of the root view not covered by the visible frame.
            // Subtracting the status bar offset (top) leaves roughly the keyboard height. For
            // example, a root of 1920 with a frame from 60 to 1100 gives heightDiff 880, and 880 −
            // 60 = 820, which is over 150, so the keyboard counts as shown. The same 150 pixel
            // threshold applies in both directions, so small layout changes do not flip the state.
            Rect rect = new Rect();
            wholeLayout.getWindowVisibleDisplayFrame(rect);
            int rootHeight = wholeLayout.getRootView().getHeight();
            int top = rect.top;
            int heightDiff = rootHeight - (rect.bottom - rect.top);
            if (keyboardVisible) {
                if (heightDiff - top < 150) {
                    keyboardVisible = false;
                }
            } else if (heightDiff - top > 150) {
                keyboardVisible = true;
                // Only closes the scan bar while resumed and while the show-scan button is
                // visible; that button is visible only in the scanning flows.
                if (isResumed && btnShowScan.getVisibility() == View.VISIBLE) {
                    setScanVisible(false);
                }
            }
        }
    };

    /**
     * JSON of the picked items. It is parsed from the goods extra at start and rebuilt from
     * selectedItems in goToNextPage.
     */
    private JSONArray goodsJsonArray = null;
    /**
     * Screen point of the last tapped row, filled in one frame after the tap. It is the start
     * point for the fly animation, and while it is null no animation runs.
     */
    private Point lastClickPoint = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // flag is read before super.onCreate, so that initStatusBar, which is overridden here and
        // branches on flag, sees the right value if the base class calls it during creation.
        // scanReceiver must also exist before setListeners registers it.
        flag = getIntent().getIntExtra("flag", 0);
        scanReceiver = new SunmiScanReceiver();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goodsitemselect);
        ButterKnife.bind(this);
        // Order matters. initIntentData and initRecyclerView touch bound views, so they follow
        // bind. setListeners wires the footer views that initRecyclerView creates. initViews
        // starts queries, so it needs the presenter.
        this.initIntentData();
        initRecyclerView();
        setListeners();
        presenter = activityComponent.getPresenterGoodsItemSelect();
        presenter.setView(this);
        initViews();
        checkAppUpdate();
    }



    /**
     * Adds this screen to DaggerApplication.activities; onDestroy removes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        DaggerApplication.activities.add(this);
    }

    /**
     * When the screen leaves the front, the keyboard is hidden and the flashlight icon and flag
     * are reset to off.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        searchEditText.hideKeyboard();
        flashlightOn = false;
        toggleFlashlight.setImageResource(R.drawable.btn_flashlight_s_off);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from onResume and setListeners; the scan listener is cleared
        // before the receiver is unregistered.
        DaggerApplication.activities.remove(this);
        ClipboardMonitor.getInstance().removeListener(this);
        scanReceiver.setScanListener(null);
        unregisterReceiver(scanReceiver);
        super.onDestroy();
    }

    /**
     * One handler for every click target registered in setListeners, dispatched by view id. This
     * includes the footer views inflated in initRecyclerView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_item_bottom:
                openSelectedList();
                break;
            case R.id.id_btnback:
                finish();
                break;
            case R.id.add_goodsitem_goodsitemselect2:
                // Analytics events in this class are sent only in the TBMES_NUMBER_OUTORDER flow.
                if (flag == Constants.TBMES_NUMBER_OUTORDER) com.umeng.analytics.MobclickAgent.onEvent(context, "040303");
                Intent intent = new Intent(context, GoodsitemAddActivity.class);
                intent.putExtra("comeFromSelect", true);
                startActivityForResult(intent, REQUEST_ADD_GOODS);
                break;
            case R.id.category_select_btn:
                if (flag == Constants.TBMES_NUMBER_OUTORDER) com.umeng.analytics.MobclickAgent.onEvent(context, "040301");
                // The picker needs the first-level category tree. It arrives from
                // onGetAllCategorySuccess, or from preferences in the offline flow; until then the
                // tap does nothing.
                if (selectedFirstCategory == null) {
                    return;
                }
                Intent categoriesIntent = new Intent(context, CategoriesSelectDialogActivity.class);
                categoriesIntent.putExtra("firstCategories", GoodsCategoryCache.addAllOptions(selectedFirstCategory));
                startActivityForResult(categoriesIntent, REQUEST_CATEGORY);
                // Passing 0, 0 turns off the transition animation for the picker screen.
                overridePendingTransition(0, 0);
                break;
            case R.id.goositem_list_search:
                if (flag == Constants.TBMES_NUMBER_OUTORDER) com.umeng.analytics.MobclickAgent.onEvent(context, "040302");
                break;

            case R.id.addgoodsarrbtn:
                goToNextPage();
                break;
            case R.id.customer_select_ll:
                if (flag == Constants.TBMES_NUMBER_OUTORDER) com.umeng.analytics.MobclickAgent.onEvent(context, "040306");
                Intent cusintent = new Intent(context, CustomerSelectActivity.class);
                cusintent.putExtra("isFromOrder", "true");
                cusintent.putExtra("flag", flag);
                cusintent.putExtra("finishAfterChoose", true);
                startActivityForResult(cusintent, REQUEST_CUSTOMER);
                break;

            // Sync dialog. On confirm, the presenter syncs all goods, a toast reports whether any
            // exist, and the query recorded in searchType runs again with the current search text,
            // so the list shows the synced data.
            case R.id.btn_goods_synchronize_when_no_goods:
                if (flag == Constants.TBMES_NUMBER_OUTORDER) com.umeng.analytics.MobclickAgent.onEvent(context, "040305");
                CommonDialog dialog1 = new CommonDialog();
                dialog1.setContent((CharSequence) getString(R.string.sync_tip));
                dialog1.setCancelBtnText("取消");
                dialog1.setOkBtnText("去同步");
                dialog1.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int index, int code) {
                        showLoading();
                        presenter.onSynchronizeAllGoods(new PresenterGoodsItemSelect.OnSynchronizeListener() {
                            @Override
                            public void onSynchronized(final List<GoodsItemBean> goodsItems) {
                                hideLoading();
                                if (!CollectionUtil.isEmpty(goodsItems)) {
                                    ErrorMessages.showToastOnContext(context, "已同步全部商品");
                                } else {
                                    ErrorMessages.showToastOnContext(context, "还没有商品，请先新增商品");
                                }
                                // The query is not run again in the TBMES_NUMBER_INORDER_RETURN
                                // flow.
                                if (flag != Constants.TBMES_NUMBER_INORDER_RETURN) {
                                    switch (searchType) {
                                        case SEARCH_ALL:
                                            presenter.onGetAllItem(searchEditText.getText().toString());
                                            break;
                                        case SEARCH_BY_SUPPLIER:
                                            presenter.onGetAllItemBySupplierId(supplierId, searchEditText.getText().toString());
                                            break;
                                        case SEARCH_BY_PAGE:
                                            presenter.onGetAllItemByPage(pageIndex, pageSize);
                                            break;
                                        case SEARCH_BY_CATEGORY:
                                            presenter.onGetItemsByGroupCategory(selectedCategory.getCategoryId(), searchEditText.getText().toString());
                                            break;
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int index, int code) {

                    }
                });
                DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog1, CommonDialog.TAG2);

                break;
            case R.id.toggle_flashlight:
                // Flips the torch state, passes it to the scanner library, and swaps the icon to
                // match.
                flashlightOn = !flashlightOn;
                int drawableId = flashlightOn ? R.drawable.btn_flashlight_s_on : R.drawable.btn_flashlight_s_off;
                com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(flashlightOn);
                toggleFlashlight.setImageResource(drawableId);
                break;
            case R.id.btn_close_scan:
                setScanVisible(false);
                break;
            case R.id.btn_show_scanbar:
                setScanVisible(!scanBarShown);
                break;
            // Expands the footer's empty-state block with no side padding. After layout, it
            // scrolls the list by its own measured height so the block comes into view.
            case R.id.no_data_ll_enter:
                noDataEnterTv.setVisibility(View.GONE);
                noDataLayout.setPadding(0, 0, 0, 0);
                noDataLayout.setVisibility(View.VISIBLE);
                collapseTv.setVisibility(View.VISIBLE);
                goodsItemRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        goodsItemRecyclerView.smoothScrollBy(0, goodsItemRecyclerView.getMeasuredHeight());
                    }
                });

                break;
            // Reverses the expand: the block is hidden and the enter text is shown again.
            case R.id.collapse_tv:
                noDataEnterTv.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                collapseTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The reset runs before the result switch. The condition reads as (REQUEST_EDIT_ITEM and
     * pendingSelect) or (REQUEST_ADD_GOODS without RESULT_OK), because && binds tighter than ||.
     * So an edit opened from a scan or paste, or a cancelled add, clears the search. That clear
     * goes through the text watcher, which starts a fresh search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_ITEM && pendingSelect || requestCode == REQUEST_ADD_GOODS && resultCode != RESULT_OK) {
            pendingSelect = false;
            resetSearch();
        }

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // A new item was created. Paging and the filter are reset, and any scanned code is
                // put in the search box without triggering the watcher. The code is then looked up
                // 1000 ms later. Without a code, the list is reloaded only when an item id came
                // back.
                case REQUEST_ADD_GOODS:
                    if (null != data) {
                        pageIndex = 0;
                        selectedCategory = null;
                        goodsItemList = new ArrayList<>();
                        String scancode = "";
                        String itemId = "";

                        if (data.hasExtra("scanAddItemCode")) {
                            scancode = data.getStringExtra("scanAddItemCode");
                        }

                        if (data.hasExtra("itemId")) {
                            itemId = data.getStringExtra("itemId");
                        }

                        textWatcherEnabled = false;
                        searchEditText.setText(scancode);
                        textWatcherEnabled = true;
                        final String finalScancode = scancode;
                        if (!TextUtils.isEmpty(scancode)) {
                            scanBar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Non-numeric codes go through the barcode lookup and numeric
                                    // ones through the input-code lookup.
                                    handleScanCode(finalScancode, !NumberFormatUtil.isNumeric((CharSequence) finalScancode));
                                }
                            }, 1000);
                        } else {
                            if (!TextUtils.isEmpty(itemId))
                                searchItems(searchEditText.getText().toString());

                        }

                    }

                    break;
                // The picker returns either a ThridCategories, or null together with selectAll.
                // Both the all sentinel and selectAll clear the filter and search all goods. An id
                // of "1" makes the code find a second-level category by name among
                // selectedFirstCategory's subcategories and query that; when no name matches,
                // nothing is loaded. Any other id is queried as a third-level category.
                case REQUEST_CATEGORY:
                    if (null != data) {
                        pageIndex = 0;
                        goodsItemList = new ArrayList<>();
                        //遍历所选的分类列表，获取分类id
                        selectedCategory = (ThridCategories) data.getSerializableExtra("selectedCategoty");
                        if (null != selectedCategory) {
                            if (null != selectedCategory && selectedCategory.getCategoryId().equals("0") && selectedCategory.getName().equals("all") && selectedCategory.getDescription().equals("全部分类")) {
                                showEmptyView(false);
                                selectCategoryTextView.setText("全部");
                                searchItems(searchEditText.getText().toString());
                            } else {

                                if ("1".equals(selectedCategory.getCategoryId())) {
                                    selectCategoryTextView.setText(selectedCategory.getDescription());
                                    //通过二级标签名称 查询二级id
                                    String secondCgName = selectedCategory.getName();
                                    SecondCategories secondCategory = null;
                                    List<SecondCategories> listSec = selectedFirstCategory.getSubCategorys();
                                    if (!CollectionUtil.isEmpty(listSec) && !TextUtils.isEmpty(secondCgName)) {
                                        for (SecondCategories secCat : listSec) {
                                            if (secondCgName.equals(secCat.getName())) {
                                                secondCategory = secCat;
                                                break;
                                            }
                                        }
                                    }
                                    if (null != secondCategory) {
                                        presenter.onLoadDataBySecondCategories(searchEditText.getText().toString(), secondCategory);
                                    }
                                } else {
                                    selectCategoryTextView.setText(selectedCategory.getDescription());
                                    loadItemsByCategory(selectedCategory);
                                }
                            }
                        } else {
                            boolean selectAll = data.getBooleanExtra("selectAll", false);
                            if (selectAll) {
                                showEmptyView(false);
                                selectCategoryTextView.setText("全部");
                                searchItems(searchEditText.getText().toString());
                            }
                        }
                    }
                    break;
                // Swaps in the edited item. The current entry with the same itemId is removed from
                // the adapter and its price times quantity is subtracted. Then the returned bean's
                // product is added and the bean is inserted at pendingPosition. For example, going
                // from 2 × 3.00 to 5 × 3.00 changes the total by −6.00 and then +15.00. Price and
                // quantity must be numeric text here, because new BigDecimal throws on empty or
                // non-numeric strings.
                case REQUEST_EDIT_ITEM:
                    if (data != null) {
                        SelectedGoodsItemBean selectedBean = null;
                        SelectedGoodsItemBean returnedBean = (SelectedGoodsItemBean) data.getSerializableExtra("selectedGoodsItemBean");
                        if (returnedBean != null) {

                            for (SelectedGoodsItemBean itemBean : this.selectedItems) {
                                if (itemBean.getItemId().equals(returnedBean.getItemId())) {
                                    selectedBean = itemBean;
                                    break;
                                }
                            }
                            if (selectedBean != null) {
                                this.goodsItemAdapter.removeSelectedItem(selectedBean, pendingPosition);
                                totalAmount = totalAmount.subtract(new BigDecimal(selectedBean.getPrice()).multiply(new BigDecimal(selectedBean.getQuantity())));
                            }
                            totalAmount = totalAmount.add(new BigDecimal(returnedBean.getPrice()).multiply(new BigDecimal(returnedBean.getQuantity())));
                            this.goodsItemAdapter.addSelectedItem(returnedBean, pendingPosition);
                            // true also starts the fly animation from lastClickPoint.
                            updateSelectedSummary(true);
                        }
                    }
                    break;
                // The list screen returns the whole edited selection. selectedItems is replaced
                // and totalAmount is rebuilt from zero as the sum of price times quantity. A
                // failure shows a toast, but the summary is still refreshed. isBack = true then
                // goes straight on to goToNextPage.
                case REQUEST_ITEM_LIST:
                    if (data != null) {

                        if (data.getExtras().containsKey("selectedGoodsItemBeanList")) {
                            totalAmount = new BigDecimal("0");
                            try {
                                selectedItems = (ArrayList<SelectedGoodsItemBean>) data.getSerializableExtra("selectedGoodsItemBeanList");
                                if (!CollectionUtil.isEmpty(selectedItems)) {
                                    for (SelectedGoodsItemBean goodsItemBean : selectedItems) {
                                        totalAmount = totalAmount.add(new BigDecimal(goodsItemBean.getPrice()).multiply(new BigDecimal(goodsItemBean.getQuantity())));
                                    }
                                }
                                goodsItemAdapter.setSelectedItems(selectedItems);
                            } catch (Exception e) {
                                ErrorMessages.showToastOnContext(context, "商品列表出错");
                            }
                            updateSelectedSummary(false);
                        }

                        if (data.getBooleanExtra("isBack", false)) {
                            goToNextPage();
                        }
                    }
                    break;
                case REQUEST_CUSTOMER:
                    // A missing extra clears customerBean, but showCustomer leaves the header as
                    // it was when it gets null.
                    customerBean = data.hasExtra("customerListBean") ? (CustomerListBean) data.getSerializableExtra("customerListBean") : null;
                    showCustomer(customerBean);
                    break;
            }
        }
    }

    /**
     * Besides the click and touch wiring, this registers the scan receiver for the scanner's data
     * broadcast and routes its results to this activity. It also attaches the keyboard layout
     * listener to the root layout. The footer buttons used here exist only after initRecyclerView.
     */
    private void setListeners() {
        bottomButton.setOnClickListener(this);
        btnCloseScan.setOnClickListener(this);
        btnShowScan.setOnClickListener(this);
        collapseTv.setOnClickListener(this);
        noDataEnterTv.setOnClickListener(this);
        addGoodsItemBtn.setOnClickListener(this);
        selectCategoryBtn.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        searchEditText.setTextHint("输入商品的名称、条码");
        wholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        wholeLayout.setOnTouchListener(touchListener);
        selectCategoryBtn.setOnTouchListener(touchListener);
        goodsItemRecyclerView.setOnTouchListener(touchListener);
        backBtn.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(editorActionListener);
        searchEditText.addTextChangedWatcher(searchTextWatcher);
        toggleFlashlight.setOnClickListener(this);
        customerSelectLl.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        registerReceiver(scanReceiver, intentFilter);
        scanReceiver.setScanListener(this);
    }

    /**
     * Reads the flow options from the launch intent and applies setup that depends on flag. The
     * customer row shows only for OUTORDER and OUTORDER_PRESELL. Scanning is set up for the five
     * listed flows. FRMLOSS and STOCK_ADD force returnGoods. Previously picked items are then
     * restored from the goods JSON extra, or else the selectedList extra is kept.
     */
    private void initIntentData() {
        Intent intent = this.getIntent();

        // 入参判空，处理
        if (intent == null) {
            intent = new Intent();
        }

        comeFromGoodsIn = intent.getBooleanExtra("comefromgoodsin", false);
        returnGoods = intent.getBooleanExtra("returngood", false);
        comeFromGoodsInReturn = intent.getBooleanExtra("comefromgoodsinReturn", false);
        supplierId = intent.getStringExtra("supplierId");
        customerBean = (CustomerListBean) intent.getSerializableExtra("customerListBean");
        showCustomer(customerBean);
        // Item to open for editing once it appears in a loaded list; 0 means none.
        adjustItemId = intent.getLongExtra("adjustRepertoryItemId", 0L);
        finishAfterChoose = intent.getBooleanExtra("finishAfterChoose", false);
        showScanArea = intent.getBooleanExtra("showScanArea", false);
        selectedItemId = intent.getStringExtra("selectedItemId");
        searchType = SEARCH_ALL;
        goodsItemList = new ArrayList<>();
        selectedItems = new ArrayList<>();

        selectedCategory = null;
        textWatcherEnabled = true;
        if (flag == Constants.TBMES_NUMBER_OUTORDER_OFFLINE) {
            actionBar.setBackgroundResource(R.color.color_yellow_deep);
            commitBtn.setBackgroundResource(R.color.color_yellow_deep);
            addGoodsItemBtn.setVisibility(View.GONE);
        }
        // With flag 1057 the commit button starts disabled, and updateCommitButton enables it once
        // something is picked.
        if (flag == 1057) {
            commitBtn.setText("确认");
            commitBtn.setEnabled(false);
            addGoodsItemBtn.setVisibility(View.INVISIBLE);
        }
        switch (flag) {
            case Constants.TBMES_NUMBER_OUTORDER:
            case Constants.TBMES_NUMBER_OUTORDER_PRESELL:
                customerSelectLl.setVisibility(View.VISIBLE);
                break;
            default:
                customerSelectLl.setVisibility(View.GONE);
                break;
        }
        switch (flag) {
            case Constants.TBMES_NUMBER_OUTORDER:
            case Constants.TBMES_NUMBER_OUTORDER_OFFLINE:
            case Constants.TBMES_NUMBER_OUTORDER_PRESELL:
            case Constants.TBMES_NUMBER_INORDER:
            case 1057:
                btnShowScan.setVisibility(View.VISIBLE);
                // The capture fragment is attached for every scanning flow, but the bar stays
                // hidden unless showScanArea asks for it.
                showCaptureFragment();
                if (showScanArea) {
                    setScanVisible(true);
                }
                break;
        }

        switch (flag) {
            case Constants.TBMES_NUMBER_INORDER:
                comeFromGoodsIn = true;
                break;
            // FRMLOSS has no break, so it falls into STOCK_ADD: both set returnGoods, and FRMLOSS
            // also hides the add button.
            case Constants.TBMES_NUMBER_FRMLOSS:
                addGoodsItemBtn.setVisibility(View.INVISIBLE);
            case Constants.TBMES_NUMBER_STOCK_ADD:
                returnGoods = true;
                break;
        }
        if (returnGoods) {
            bottomButton.setVisibility(View.GONE);
        }
        goodsJsonArray = new JSONArray();

        try {
            if (intent.hasExtra("goods")) {
                // Each entry is completed from the local store by itemId, converted to a
                // SelectedGoodsItemBean, and added to selectedItems, with its price times quantity
                // added to totalAmount.
                goodsJsonArray = new JSONArray(intent.getExtras().getString("goods"));
                totalAmount = new BigDecimal("0");
                for (int i = 0; i < goodsJsonArray.length(); i++) {
                    JSONObject jo = new JSONObject(goodsJsonArray.get(i).toString());
                    String itemId = jo.optString("itemId", "0");
                    GoodsItemBean goodsItemBean = AreaRepository.getInstance(context).findGoodsItemById(itemId);

                    //原来JSON中没有的数据，从缓存中抠出来用
                    String fullJson = goodsItemBean != null ? JsonUtil.toJson2(goodsItemBean) : "{}";
                    JSONObject storedItemJson = new JSONObject(fullJson);
                    // Only fields that are empty in the entry are filled. primaryPrice is then
                    // overwritten with the stored salesGuidancePrice, or with an empty string when
                    // the stored item has none. For example, an entry without barCode takes the
                    // stored barCode, while an entry that already has a primaryPrice keeps it.
                    for (String field : "barCode,batchNumber,bulkPrice,categoryDescription,categoryName,inputCode,primaryPrice,qrCode,registerCode,traceCode".split(",")) {
                        if (TextUtils.isEmpty(jo.optString(field))) {
                            jo.put(field, storedItemJson.optString(field));
                            if ("primaryPrice".equals(field)) {
                                jo.put(field, storedItemJson.has("salesGuidancePrice") ? storedItemJson.get("salesGuidancePrice") : "");
                            }
                        }
                    }

                    SelectedGoodsItemBean selectedItem = JsonUtil.fromJson3(jo.toString(), SelectedGoodsItemBean.class);

                    // When the item is known locally and the entry has no outUnit, bagSale picks
                    // the unit: 1 uses the accessory unit, 2 the bulk unit, and 0 or any other
                    // value the primary unit, because default falls through into case 0.
                    if (goodsItemBean != null && TextUtils.isEmpty(selectedItem.getOutUnit())) {
                        switch (selectedItem.getBagSale()) {
                            default:
                            case 0:
                                selectedItem.setOutUnit(selectedItem.getPrimaryUnit());
                                break;
                            case 1:
                                selectedItem.setOutUnit(selectedItem.getAccessoryUnit());
                                break;
                            case 2:
                                selectedItem.setOutUnit(selectedItem.getBulkUnit());
                                break;
                        }
                    }

                    if (selectedItem != null) {
                        selectedItems.add(selectedItem);
                        totalAmount = totalAmount.add(new BigDecimal(selectedItem.getPrice()).multiply(new BigDecimal(selectedItem.getQuantity())));
                    }
                }

                // Updates the badge and total for the restored items without the fly animation.
                if (goodsJsonArray.length() > 0) {
                    updateSelectedSummary(false);
                }
            } else if (intent.hasExtra("selectedList")){
                this.selectedList = (List<GoodsItemBean>) intent.getSerializableExtra("selectedList");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Used by updateSelectedSummary to measure the total text against the width of
     * addGoodsListBtn.
     */
    private int textPadding;
    private Paint textPaint;

    /**
     * Needs the presenter to be set, since it starts queries. The supplier-return flow hides the
     * add and category controls and loads only that supplier's goods. The other flows load
     * categories and all goods. The loading indicator is hidden again in the presenter callbacks.
     * The clipboard listener is added last and removed in onDestroy.
     */
    private void initViews() {


        textPaint = new Paint();
        //10dp 换算为像素
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics());
        textPaint.setTextSize(addGoodsListBtn.getTextSize());


        if (comeFromGoodsInReturn) {
            addGoodsItemBtn.setVisibility(View.GONE);
            selectCategoryBtn.setVisibility(View.GONE);
            showLoading();
            presenter.onGetAllItemBySupplierId(supplierId, searchEditText.getText().toString());
            searchType = SEARCH_BY_SUPPLIER;
        } else {
            showLoading();
            loadCategories();
            searchItems(searchEditText.getText().toString());
        }

        ClipboardMonitor.getInstance().addListener(this);
    }

    /**
     * These views live in the list footer inflated by initRecyclerView rather than in the activity
     * layout, so they are looked up by hand instead of bound.
     */
    private Button syncButton;
    private RelativeLayout noDataLayout;
    private TextView noDataEnterTv;
    private ImageView noDataIcon;
    private TextView collapseTv;

    /**
     * Builds the adapter with selectedItems, which initIntentData has already filled or left
     * empty. The offline flow shows an end-state footer instead of the sync and empty footer. The
     * footer views are still inflated, because setListeners and showEmptyView use them in every
     * flow.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsItemRecyclerView.setLayoutManager(layoutManager);
        goodsItemAdapter = new GoodsItemAdapter(context);
        goodsItemAdapter.setSelectedItems(selectedItems);
        View footView = LayoutInflater.from(context).inflate(R.layout.item_goodsitem_select_footer, goodsItemRecyclerView, false);
        syncButton = (Button) footView.findViewById(R.id.btn_goods_synchronize_when_no_goods);
        noDataLayout = (RelativeLayout) footView.findViewById(R.id.no_data_ll);
        noDataEnterTv = (TextView) footView.findViewById(R.id.no_data_ll_enter);
        noDataIcon = (ImageView) footView.findViewById(R.id.no_data_iv);
        collapseTv = (TextView) footView.findViewById(R.id.collapse_tv);
        noDataLayout.setPadding(30, 0, 30, 0);
        if (flag == Constants.TBMES_NUMBER_OUTORDER_OFFLINE) {
            goodsItemAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
        } else {
            goodsItemAdapter.addFooterView(footView);
        }
        // Quantity mode is on for the order, return, offline, presell and 1057 flows; the top sign
        // is on for all of those except the two INORDER ones. All other flows turn quantity mode
        // off.
        switch (flag) {
            case Constants.TBMES_NUMBER_OUTORDER:
            case Constants.TBMES_NUMBER_OUTORDER_RETURN:
                goodsItemAdapter.setShowTopSign(true);
                goodsItemAdapter.setQuantityMode(true);
                break;
            case Constants.TBMES_NUMBER_INORDER:
            case Constants.TBMES_NUMBER_INORDER_RETURN:
                goodsItemAdapter.setQuantityMode(true);
                break;
            case Constants.TBMES_NUMBER_OUTORDER_OFFLINE:
            case Constants.TBMES_NUMBER_OUTORDER_PRESELL:
                goodsItemAdapter.setShowTopSign(true);
                goodsItemAdapter.setQuantityMode(true);
                break;
            case 1057:
                goodsItemAdapter.setShowTopSign(true);
                goodsItemAdapter.setQuantityMode(true);
                break;
            default: {
                goodsItemAdapter.setQuantityMode(false);
            }

        }

        // Prices are hidden only in the TBMES_NUMBER_INORDER flow.
        goodsItemAdapter.setShowPrice(flag != Constants.TBMES_NUMBER_INORDER);
        goodsItemAdapter.setPurchaseMode(comeFromGoodsInReturn);
        goodsItemAdapter.setItemClickListener(new GoodsItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position, GoodsItemBean goodsItemBean) {
                // The row's screen position is read in a post, after layout. x is fixed at half
                // the screen width and y is the row's vertical centre.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        final int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        lastClickPoint = new Point(AppState.screenWidth / 2, location[1] + view.getMeasuredHeight() / 2);
                    }
                });

                String goodsJson = JsonUtil.toJson2(goodsItemBean);
                List<GoodsItemBean> selectList = new ArrayList<>();
                selectList.add(goodsItemBean);
                if (returnGoods) {//主要给库存盘点和货损上报用的
                    Intent intent = null;
                    switch (flag) {
                        case Constants.TBMES_NUMBER_FRMLOSS:
                            intent = new Intent(context, GoodsfrmlossAddActivity.class);
                            break;
                        case Constants.TBMES_NUMBER_STOCK_ADD:
                            intent = new Intent(context, GoodsstocktakeAddActivity.class);
                            break;
                        default:
                            // Other returnGoods flows send the tapped item straight back to the
                            // caller.
                            intent = new Intent();
                    }
                    intent.putExtra("goodmes", goodsJson);
                    intent.putExtra("selectedList", (Serializable) selectList);

                    switch (flag) {
                        case Constants.TBMES_NUMBER_FRMLOSS:
                        case Constants.TBMES_NUMBER_STOCK_ADD:
                            // Without finishAfterChoose, the add screen starts and this one
                            // closes; with it, the item goes back as the result.
                            if (!finishAfterChoose) {
                                startActivity(intent);
                                finish();
                            } else {
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            break;
                        default:
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                    }

                } else {//下订单用的
                    // The edit result is merged under REQUEST_EDIT_ITEM.
                    openItemEdit(goodsItemBean, position);
                }
            }
        });
        goodsItemRecyclerView.setAdapter(goodsItemAdapter);
        goodsItemRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The offline flow reads the tree that onGetAllCategorySuccess cached in preferences; the
     * other flows ask the presenter.
     */
    private void loadCategories() {
        if (flag == Constants.TBMES_NUMBER_OUTORDER_OFFLINE) {
            selectedFirstCategory = JsonUtil.fromJson3(preferenceUtil.getString("firstCategories"), FirstCategories.class);
        } else {
            presenter.onGetAllCategory();
        }
    }


    /**
     * Records SEARCH_ALL so that a later sync runs the same query again.
     */
    private void searchItems(String query) {
        presenter.onGetAllItem(query);
        searchType = SEARCH_ALL;
    }

    private void loadItemsByCategory(ThridCategories thridCategories) {
        presenter.onGetItemsByGroupCategory(thridCategories.getCategoryId(), searchEditText.getText().toString());
        searchType = SEARCH_BY_CATEGORY;
    }

    /**
     * Serialises selectedItems into goodsJsonArray with Gson, dropping batchNumber except in the
     * OUTORDER, INORDER and OUTORDER_OFFLINE flows. It collects the matching beans from
     * goodsItemList into selectList. It then builds the next intent from flag and attaches the
     * goods JSON, the customer and the selection.
     */
    private void goToNextPage() {
        goodsJsonArray = new JSONArray();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (SelectedGoodsItemBean selectedItem : selectedItems) {
                Gson gson = new Gson();
                JSONObject jo2 = null;
                try {
                    jo2 = new JSONObject(gson.toJson(selectedItem));
                    boolean isProductOrder = flag == Constants.TBMES_NUMBER_OUTORDER || flag == Constants.TBMES_NUMBER_INORDER || flag == Constants.TBMES_NUMBER_OUTORDER_OFFLINE;
                    if (!isProductOrder) {
                        if (jo2.has("batchNumber")) {
                            jo2.remove("batchNumber");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                goodsJsonArray.put(jo2);
            }
        }

        List<GoodsItemBean> selectList = new ArrayList<>();
        if (!CollectionUtil.isEmpty(selectedItems)) {
            for (SelectedGoodsItemBean selectedGoodsItemBean : selectedItems) {
                // Each picked id adds every loaded bean with the same id. For n picks and m loaded
                // goods this takes n × m comparisons.
                for (GoodsItemBean goodsItemBean : goodsItemList) {
                    if (goodsItemBean.getItemId().equals(selectedGoodsItemBean.getItemId())) selectList.add(goodsItemBean);
                }
            }
        }

        Intent orderIntent = null;
        // OUTORDER and OUTORDER_PRESELL go to the order screen or the presell screen when a
        // customer is set, with the customer fields and goods in the copyOrder JSON. Without a
        // customer they go to customer selection with toCreateOrder. INORDER goes to the supplier
        // list, the offline flow goes to offline customer selection, and the rest return the data
        // to the caller.
        switch (flag) {
            case Constants.TBMES_NUMBER_OUTORDER_PRESELL:
            case Constants.TBMES_NUMBER_OUTORDER:
                orderIntent = new Intent(context, CustomerSelectActivity.class);
                JSONObject jsons = new JSONObject();
                try {
                    if (customerBean != null) {
                        Class<?> startActivity;
                        switch (flag) {
                            case Constants.TBMES_NUMBER_OUTORDER:
                                startActivity = GoodsoutorderActivity.class;
                                break;
                            case Constants.TBMES_NUMBER_OUTORDER_PRESELL:
                                startActivity = PresellActivity.class;
                                break;
                            default:
                                startActivity = GoodsoutorderActivity.class;
                        }

                        orderIntent = new Intent(context, startActivity);
                        jsons.put("storeUserName", customerBean.getCustomerName());
                        jsons.put("customerName", customerBean.getCustomerName());
                        jsons.put("customerId", customerBean.getCustomerId());
                        jsons.put("screenName", customerBean.getScreenName());
                        jsons.put("accountval", customerBean.getAccount());
                        jsons.put("goodsOutAccount", customerBean.getAccount());
                        jsons.put("address", customerBean.getAddress());
                        jsons.put("customermessage", JsonUtil.toJson2(customerBean));
                        jsons.put("idCardNo", customerBean.getIdCardNo());
                    } else {
                        orderIntent = new Intent(context, CustomerSelectActivity.class);
                        orderIntent.putExtra("toCreateOrder", true);
                    }
                    jsons.put("goods", goodsJsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getIntent().hasExtra("selectedList")) {
                    orderIntent.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                }
                orderIntent.putExtra("copyOrder", jsons.toString());
                orderIntent.putExtra("isCopy", false);
                break;
            case Constants.TBMES_NUMBER_INORDER:
                orderIntent = new Intent(context, SupplierListActivity.class);
                orderIntent.putExtra("comefromgoodsinorder", true);
                orderIntent.putExtra("showImportBtn", false);
                break;
            case Constants.TBMES_NUMBER_OUTORDER_OFFLINE:
                orderIntent = new Intent(context, OffLineCustomerSelectActivity.class);
                orderIntent.putExtra("isFromOrder", "true");
                break;
            default:
                orderIntent = new Intent();
                break;
        }

        orderIntent.putExtra("flag", flag);
        orderIntent.putExtra("goods", goodsJsonArray.toString());
        if (customerBean != null) {
            orderIntent.putExtra("customerListBean", customerBean);
            orderIntent.putExtra("storeUserName", customerBean.getCustomerName());
            orderIntent.putExtra("customerId", customerBean.getCustomerId());
            orderIntent.putExtra("screenName", customerBean.getScreenName());
            orderIntent.putExtra("accountval", customerBean.getAccount());
            orderIntent.putExtra("customermessage", JsonUtil.toJson2(customerBean));
        }
        // Written after the earlier selectedList extra, so this value replaces it.
        orderIntent.putExtra("selectedList", (Serializable) selectList);

        // With finishAfterChoose, the intent goes back as the result. Otherwise the next screen
        // starts, and only OUTORDER and OUTORDER_PRESELL also close this one; INORDER and the
        // offline flow stay on the back stack.
        switch (flag) {
            case Constants.TBMES_NUMBER_OUTORDER:
            case Constants.TBMES_NUMBER_INORDER:
            case Constants.TBMES_NUMBER_OUTORDER_OFFLINE:
            case Constants.TBMES_NUMBER_OUTORDER_PRESELL:
                if (finishAfterChoose) {
                    this.setResult(RESULT_OK, orderIntent);
                    finish();
                } else {
                    startActivity(orderIntent);
                    if (flag == Constants.TBMES_NUMBER_OUTORDER || flag == Constants.TBMES_NUMBER_OUTORDER_PRESELL) {
                        this.finish();
                    }
                }
                break;
            default:
                this.setResult(RESULT_OK, orderIntent);
                this.finish();
                break;
        }
    }


    /**
     * Replaces the adapter contents and then applies the selection marks again: selectedItems when
     * it is non-empty, else the passed-in selectedList, else the empty selectedItems. A null or
     * empty result leaves the adapter unchanged.
     */
    private void refreshItemList(final List<GoodsItemBean> goodsItems) {
        try {
            //刷新时检查当前选中状态
            if (!CollectionUtil.isEmpty(goodsItems)) {
                goodsItemAdapter.replaceAll(goodsItems);
                if (!CollectionUtil.isEmpty(selectedItems)) {
                    goodsItemAdapter.setSelectedItems(selectedItems);
                } else if (!CollectionUtil.isEmpty(selectedList)) {
                    goodsItemAdapter.setGoodsItems(selectedList);
                } else {
                    goodsItemAdapter.setSelectedItems(selectedItems);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Updates the count badge and the commit button, then lays out the total after addGoodsListBtn
     * has been measured. When the text is at least as wide as the button minus textPadding, it is
     * aligned left, otherwise right. For example, a 300px button with 30px padding and a 280px
     * text gives 280 ≥ 270, so left.
     */
    @SuppressLint("SetTextI18n")
    private void updateSelectedSummary(boolean selectedAdded) {
        if (selectedItems != null && selectedItems.size() > 0) {
            selectedItemCountTV.setText(String.valueOf(selectedItems.size()));
            if (selectedAdded && lastClickPoint != null) {
                startFlyAnimation(lastClickPoint);
            }
        } else {
            selectedItemCountTV.setText("0");

        }

        updateCommitButton();

        addGoodsListBtn.post(new Runnable() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void run() {
                String totalStr = NumberFormatUtil.formatAmount(totalAmount.toString());
                int maxWidth = addGoodsListBtn.getMeasuredWidth() - textPadding;
                float width = textPaint.measureText(totalStr);

                if (width >= maxWidth) {
                    addGoodsListBtn.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                } else {
                    addGoodsListBtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }
                addGoodsListBtn.setText(totalStr);
            }
        });
    }

    /**
     * The update listener reads these fields, so a running flight follows whichever path was built
     * last.
     */
    private PathMeasure pathMeasure;
    private float[] touchPosition = new float[2];

    /**
     * 开始飞动画
     */
    private void startFlyAnimation(Point point) {
        if (point == null) {
            return;
        }
        // A temporary icon, sized by R.dimen.view_distance_48, is added to contentFL and removed
        // there when the animation ends.
        final ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.gouwuyidong);

        int size = (int) this.getResources().getDimension(R.dimen.view_distance_48);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        contentFL.addView(imageView, layoutParams);

        int[] startLocation = new int[2];
        // Coordinates are made relative to contentFL by subtracting its window position. Start x
        // is AppState.screenWidth / 2 and start y is the tapped row's centre.
        contentFL.getLocationInWindow(startLocation);
        int[] myStartLocation = new int[]{AppState.screenWidth / 2, point.y};

        int[] endLocation = new int[2];// 存放动画结束位置的X、Y坐标
        shakeimage.getLocationInWindow(endLocation); // shakeimage是用来存放动画结束位置的控件
        float startX = myStartLocation[0] - startLocation[0];// 动画开始位置X坐标
        float startY = myStartLocation[1] - startLocation[1];// 动画开始位置Y坐标
        // The end point is shifted by a fifth of shakeimage's width on both axes.
        float endX = endLocation[0] - startLocation[0] + shakeimage.getWidth() / 5;// 动画结束位置X坐标
        float endY = endLocation[1] - startLocation[1] + shakeimage.getWidth() / 5;

        Path path = new Path();
        path.moveTo(startX, startY);// 动画起始点

        // The control point sits halfway across at the start height, so the curve leaves level and
        // drops into the target.
        float controlX = (startX + endX) / 2f;
        float controlY = startY;  //取起点Y
        path.quadTo(controlX, controlY, endX, endY);//轨迹为贝塞尔抛物线
        pathMeasure = new PathMeasure(path, false);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength());
        // The duration grows with vertical travel: 500 ms times the share of the screen height,
        // but at least 400. For example, a drop of 1200 of 1920 px gives 312.5 ms, so 400 is used;
        // an upward path gives a negative value, so also 400.
        long duration = (long) Math.max(500f * (endY - startY) / AppState.screenHeight, 400);

        // Reset so the target's bounce runs once per flight, once 30 percent of the flight has
        // passed.
        isRotating = false;

        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, touchPosition, null);
                imageView.setTranslationX(touchPosition[0]);
                imageView.setTranslationY(touchPosition[1]);
                if (animation.getAnimatedFraction() > 0.3 && (!isRotating)) {
                    rotateyAnimRun(shakeimage);
                }
            }
        });

        valueAnimator.start();
        // Adding the listener after start still catches the end, because the animation finishes on
        // later frames.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentFL.removeView(imageView);
            }
        });
    }

    //抛物线动画过程中购物车的缩放动画
    private boolean isRotating; //防止多次触发

    /**
     * Animates rotation from 1 to 1.5 and back to 1 over 400 ms. The update listener also applies
     * each value as alpha and scale, so the target grows by half and returns. isRotating stays
     * true until the next flight resets it.
     */
    public void rotateyAnimRun(final View view) {
        isRotating = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 1, 1.5f, 1)
                .setDuration(400);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view.setAlpha(cVal);
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });
    }


    /**
     * reload = true copies each item's goods name, price and an active status into its name,
     * guidance price and status before the items are listed.
     */
    @Override
    public void onSearchItemsSuccess(List<GoodsItemBean> goodsItems) {
        hideLoading();
        addItemsToList(goodsItems, true);
        // openList is removed from the intent once used, so the list opens only after the first load.
        boolean openList=getIntent().getBooleanExtra("openList",false);
        if (openList){
            getIntent().removeExtra("openList");
            openSelectedList();
        }
    }

    /**
     * The list is cleared and the empty state is shown.
     */
    @Override
    public void onSearchItemsFailed(String message) {
        hideLoading();
        showToast(message);
        showEmptyView(true);
    }

    @Override
    public void onGetItemsByGroupCategorySuccess(List<GoodsItemBean> goodsItems) {
        hideLoading();
        addItemsToList(goodsItems, false);
    }

    @Override
    public void onGetAllItemFailed(String message) {
        hideLoading();
        showToast(message);

        // The empty state shows only on the first page; a failure on a later page keeps the items
        // already shown.
        if (pageIndex <= 0) {
            showEmptyView(true);
        }
    }

    /**
     * Parses the categorys array. Only the first top-level category is used, and it is cached in
     * preferences for the offline flow. A parse failure shows a toast, with a fixed text when no
     * mapped message exists.
     */
    @Override
    public void onGetAllCategorySuccess(String response) {

        if (response != null && response.contains("categorys")) {
            try {
                Gson gson = new Gson();
                JSONObject responObj = new JSONObject(response);
                String jsonstr = responObj.getJSONArray("categorys").toString();
                firstCategoriesList = gson.fromJson(jsonstr, new TypeToken<List<FirstCategories>>() {
                }.getType());
                if (firstCategoriesList != null && firstCategoriesList.size() > 0) {
                    selectedFirstCategory = firstCategoriesList.get(0);

                    if (selectedFirstCategory != null) {
                        preferenceUtil.putString("firstCategories", JsonUtil.toJson2(selectedFirstCategory));
                    }
                }
            } catch (Exception e) {
                String msg = ErrorMessages.getErrorMessage(e.getMessage(), context);
                if (msg.equals(ErrorMessages.defaultMessage)) {
                    msg = "获取商品分类失败";
                }
                showToast(msg);
            }
        }
    }

    @Override
    public void onGetAllCategoryFailed(String message) {
        showToast(message);
    }

    @Override
    public void onGetAllItemSuccess(List<GoodsItemBean> goodsItems) {
        hideLoading();
        addItemsToList(goodsItems, false);

        // Same one-time openList handling as onSearchItemsSuccess.
        boolean openList=getIntent().getBooleanExtra("openList",false);
        if (openList){
            getIntent().removeExtra("openList");
            openSelectedList();
        }
    }

    @Override
    public void onLoadDataBySecondCategoriesFailed(String s) {
        hideLoading();
        showToast(s);
    }

    @Override
    public void onLoadDataBySecondCategoriesSuccess(List<GoodsItemBean> items) {
        addItemsToList(items, false);
    }

    @Override
    public void onGetItemsByGroupCategoryFailed(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void showToast(String msg) {
        ErrorMessages.showToastOnContext(context, msg);
    }

    /**
     * An empty result shows the empty state when on the first page. Otherwise the list is replaced
     * (at page 0, after clearing the empty state) or appended to. Then the edit screen opens for
     * adjustItemId or selectedItemId if that item is in this result. Each id is opened once and
     * then cleared, and the position passed is the index within this result.
     */
    private void addItemsToList(List<GoodsItemBean> goodsItems, boolean reload) {
        if (CollectionUtil.isEmpty(goodsItems)) {
            if (pageIndex <= 0) {
                showEmptyView(true);
            }
        } else {
            if (reload) {
                for (GoodsItemBean item : goodsItems) {
                    item.setName(item.getGoodsName());
                    item.setSalesGuidancePrice(item.getPrice());
                    item.setStatus("1");
                }
            }
            goodsItemList = goodsItems;
            if (pageIndex == 0) {
                showEmptyView(false);
                refreshItemList(goodsItems);
            } else {
                goodsItemAdapter.addAll(goodsItems);
            }

            if (adjustItemId != 0L) {
                for (int index = 0; index < goodsItems.size(); index++) {
                    GoodsItemBean item = goodsItems.get(index);
                    // Ids are compared as text, so an adjustItemId of 42 matches the item id "42".
                    if (item.getItemId().equals("" + adjustItemId)) {
                        openItemEdit(item, index);
                        adjustItemId = 0L;
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(selectedItemId)) {
            for (int index = 0; index < goodsItems.size(); index++) {
                GoodsItemBean item = goodsItems.get(index);
                if (item != null && selectedItemId.equals(item.getItemId())) {
                    openItemEdit(item, index);
                    selectedItemId = "";
                    break;
                }
            }
        }

    }

    private long adjustItemId;

    /**
     * Builds the fragment once, sized to the screen width and the screen height minus 120, with
     * the custom scan layout and scanCallback. replace keeps a single instance in fl_my_container
     * however often this runs.
     */
    private void showCaptureFragment() {
        if (captureFragment == null) {
            captureFragment = new CaptureFragment();
            captureFragment.setRetry(AppState.screenWidth, (AppState.screenHeight - 120));
            // 为二维码扫描界面设置定制化界面
            com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera_scan_bar);
            // 设置扫描结果回调
            captureFragment.setAnalyzeCallback(scanCallback);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Opening asks for camera permission first. The bar opens whether the permission is granted or
     * denied; a denial only adds a toast.
     */
    private void setScanVisible(boolean visible) {
        if (visible) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    toggleScanBar(true);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ErrorMessages.showToastOnContext(context, "申请相机权限被拒绝");
                    toggleScanBar(true);
                }
            });
        } else {
            toggleScanBar(false);
        }
    }

    /**
     * Closing turns the torch off. In a post, it then slides the bar up by its measured height and
     * flattens it over 200 ms. Only after that does it hide the bar and remove the fragment, which
     * showCaptureFragment attaches again next time.
     */
    private void toggleScanBar(boolean scanShown) {
        scanBarShown = scanShown;
        if (scanShown) {
            showCaptureFragment();
            if(flag == Constants.TBMES_NUMBER_OUTORDER) com.umeng.analytics.MobclickAgent.onEvent(context, "040714");
            scanBar.setVisibility(View.VISIBLE);
            scanBar.animate().translationY(0).scaleY(1).setDuration(200).start();
            searchEditText.hideKeyboard();
        } else {
            com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
            flashlightOn = false;
            toggleFlashlight.setImageResource(R.drawable.btn_flashlight_s_off);
            scanBar.post(new Runnable() {
                @TargetApi(16)
                @Override
                public void run() {

                    int height = scanBar.getMeasuredHeight();
                    scanBar.animate().translationY(-height).scaleY(0).setDuration(200)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    scanBar.setVisibility(View.GONE);
                                    getSupportFragmentManager().beginTransaction().remove(captureFragment).commit();
                                }
                            }).start();
                }

            });

        }
    }

    /**
     * Puts the result in the search box without triggering the watcher, then routes by codeType.
     * Type 2, or type 1 with non-numeric text, is handled as a barcode and also recorded by
     * RedPacketManager. Type 1 with numeric text is handled as an input code. Type 3 gives a
     * toast. Scanning restarts afterwards in every case.
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanCallback = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result, int codeType) {
            textWatcherEnabled = false;
            searchEditText.setText(result);
            textWatcherEnabled = true;
            if ((codeType == 1 && !NumberFormatUtil.isNumeric((CharSequence) result)) || codeType == 2) {
                handleScanCode(result, true);
                RedPacketManager.recordQrCode(result);
            } else if (codeType == 3) {
                ErrorMessages.showToastOnContext(context, "无法识别");
            } else if (codeType == 1) {
                handleScanCode(result, false);
            }
            captureFragment.restartScan();

        }

        @Override
        public void onAnalyzeFailed() {
            ErrorMessages.showToastOnContext(context, "条码识别失败");
        }
    };


    /**
     * No match offers to create the item, or shows a toast in the offline flow. One match with
     * status "1" opens the edit screen with pendingSelect set; an inactive match only hides the
     * empty state for a barcode, but for an input code it shows the empty state and offers to
     * re-enable the item. Several matches are filtered to status "1": none shows the empty state,
     * one opens its edit screen, and more replace the adapter contents with just those.
     */
    private void handleScanCode(String result, boolean barCode) {
        List<GoodsItemBean> beans = new ArrayList<>();
        if (barCode) {
            beans.addAll(GoodsItemHelper.loadGoodsItems(context, result));
        } else {
            beans.addAll(AreaRepository.getInstance(context).queryGoodsItemsByCode(result));
        }
        if (beans.size() == 0) {
            if (flag != Constants.TBMES_NUMBER_OUTORDER_OFFLINE) {
                showAddGoodsDialog(result, barCode);
            } else {
                ErrorMessages.showToastOnContext(context, "没有找到对应商品");
            }
        } else if (beans.size() == 1) {
            GoodsItemBean bean = beans.get(0);
            if (bean.getStatus().equals("1")) {
                pendingSelect = true;
                openItemEdit(bean, goodsItemAdapter.getGoodsItems().indexOf(bean));
            } else if (barCode) {
                showEmptyView(false);
            } else {
                showEmptyView(true);
                showEnableGoodsDialog(bean);
            }
        } else {
            List<GoodsItemBean> availBeans = new ArrayList<>();
            for (GoodsItemBean item : beans) {
                if (item.getStatus().equals("1")) {
                    availBeans.add(item);
                }
            }

            if (availBeans.size() == 0) {
                showEmptyView(true);
            } else if (availBeans.size() == 1) {
                GoodsItemBean bean = availBeans.get(0);
                pendingSelect = true;
                openItemEdit(bean, goodsItemAdapter.getGoodsItems().indexOf(bean));
            } else {
                goodsItemAdapter.replaceAll(availBeans);
            }
        }
    }

    /**
     * Confirm opens the add screen with the code under qrCode for barcodes or under inputCode
     * otherwise; its result returns as REQUEST_ADD_GOODS. Cancel clears the search only for input
     * codes.
     */
    private void showAddGoodsDialog(final String result, final boolean barCode) {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setContent((CharSequence) getString(R.string.goods_add_tip));
        commonDialog.setCancelBtnText("取消");
        commonDialog.setOkBtnText("确定");
        commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int index, int contentCode) {
                Intent addIntent = new Intent(context, GoodsitemAddActivity.class);
                addIntent.putExtra("comeFromSelect", true);
                addIntent.putExtra(barCode ? "qrCode" : "inputCode", result);
                addIntent.putExtra("scanAdd", true);
                startActivityForResult(addIntent, REQUEST_ADD_GOODS);
            }

            @Override
            public void commonDialogBtnCancelListener(int index, int contentCode) {
                if (!barCode) {
                    resetSearch();
                }
            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    /**
     * On confirm the bean is marked active and the status update is sent. Only on success is it
     * stored locally and opened for editing with pendingSelect set.
     */
    private void showEnableGoodsDialog(final GoodsItemBean bean) {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setContent((CharSequence) getString(R.string.goods_enable_tip));
        commonDialog.setCancelBtnText("取消");
        commonDialog.setOkBtnText("确定");
        commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int index, int code) {
                Map<String, Object> params = new HashMap<>();
                bean.setStatus("1");
                params.put("status", 1);
                params.put("itemId", bean.getItemId());

                NetRequest.requestCommon("goodsitem", "update-status", params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        AreaRepository.getInstance(context).updateGoodsItem(bean);
                        showEmptyView(false);

                        pendingSelect = true;

                        //open it
                        openItemEdit(bean, goodsItemAdapter.getGoodsItems().indexOf(bean));

                    }

                    @Override
                    public void onError(String errMsg) {
                        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(errMsg, context));
                    }
                });
            }

            @Override
            public void commonDialogBtnCancelListener(int index, int code) {
            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    /**
     * Always clears the adapter, so a caller that shows items must call this before filling it, as
     * addItemsToList does. show = true displays the empty block and icon; false hides them and
     * shows the enter and collapse texts.
     */
    private void showEmptyView(boolean show) {
        goodsItemAdapter.replaceAll(new ArrayList<GoodsItemBean>());

        noDataEnterTv.setVisibility(show ? View.GONE : View.VISIBLE);
        noDataIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        collapseTv.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Reuses the picked entry with the same itemId, so its current quantity and price are edited.
     * Otherwise it builds a new entry; in the goods-in flows that entry gets blank quantity and
     * price, and bagSale 2 when a bulk unit exists. goodsEdited tells the edit screen whether the
     * bean is already picked. pendingPosition is saved for when the result comes back.
     */
    private void openItemEdit(GoodsItemBean bean, int position) {
        SelectedGoodsItemBean selectedGoodsItemBean = null;
        if (selectedItems != null && selectedItems.size() > 0) {
            for (SelectedGoodsItemBean item : selectedItems) {
                if (item.getItemId().equals(bean.getItemId())) {
                    selectedGoodsItemBean = item;
                    break;
                }
            }
        }
        if (selectedGoodsItemBean == null) {
            selectedGoodsItemBean = new SelectedGoodsItemBean(bean);
            if (comeFromGoodsIn || comeFromGoodsInReturn) {
                selectedGoodsItemBean.setQuantity("");
                selectedGoodsItemBean.setPrice("");
                if (!TextUtils.isEmpty(selectedGoodsItemBean.getBulkUnit())) {
                    selectedGoodsItemBean.setBagSale(2);
                }
            }
        }
        Intent intent = new Intent(context, GoodsOutItemEditActivity.class);
        intent.putExtra("selectedGoodsItemBean", selectedGoodsItemBean);
        intent.putExtra("comefromgoodsin", comeFromGoodsIn);
        intent.putExtra("comefromgoodsinReturn", comeFromGoodsInReturn);
        intent.putExtra("customerListBean", customerBean);
        intent.putExtra("goodsEdited", selectedItems.contains(selectedGoodsItemBean));
        intent.putExtra("flag", flag);
        pendingPosition = position;
        startActivityForResult(intent, REQUEST_EDIT_ITEM);
    }

    /**
     * Opens the picked-items list, whose edits come back under REQUEST_ITEM_LIST; with nothing
     * picked it only shows a toast.
     */
    private void openSelectedList() {
        if (selectedItems != null && selectedItems.size() > 0) {
            if (flag == Constants.TBMES_NUMBER_OUTORDER) com.umeng.analytics.MobclickAgent.onEvent(context, "040304");
            Intent listIntent = new Intent(context, GoodsoutaddlistActivity.class);
            listIntent.putExtra("comefromgoodsin", comeFromGoodsIn);
            listIntent.putExtra("finishAfterChoose", finishAfterChoose);
            listIntent.putExtra("comefromgoodsinReturn", comeFromGoodsInReturn);
            listIntent.putExtra("selectedGoodsItemBeanList", (Serializable) selectedItems);
            listIntent.putExtra("flag", flag);
            startActivityForResult(listIntent, REQUEST_ITEM_LIST);
        } else {
            ErrorMessages.showToastOnContext(context, "还没有选择商品");
        }
    }

    /**
     * setText goes through the watcher and so runs the search again. The label set afterwards
     * replaces the one the watcher just wrote.
     */
    private void resetSearch() {
        searchEditText.setText("");
        selectCategoryTextView.setText("分类");
    }

    /**
     * From API 19 the status bar is made translucent and tinted, yellow in the offline flow and
     * the theme colour otherwise.
     */
    @Override
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            // 设置状态栏透明
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        if (flag == Constants.TBMES_NUMBER_OUTORDER_OFFLINE) {
            statusBarHelper.setStatusBarTintResource(R.color.color_yellow_deep);
        } else {
            statusBarHelper.setStatusBarTintResource(R.color.the_theme_color);
        }
    }

    /**
     * A positive account is shown as debt in the theme colour; zero or negative is shown as a
     * balance with the sign flipped. For example, "-25" shows a balance of 25 元. null leaves the
     * header unchanged. The account must be numeric text for Double.parseDouble.
     */
    private void showCustomer(CustomerListBean customerBean) {
        if (customerBean != null) {
            customerNameTv.setText(customerBean.getCustomerName());
            customerNameTv.setTextColor(this.getResources().getColor(R.color.textcolor_333));
            if (!TextUtils.isEmpty(customerBean.getAccount())) {
                double account = Double.parseDouble(customerBean.getAccount());
                String acText;
                if (account > 0) {
                    acText = "欠款：" + NumberFormatUtil.formatAmount(account + "") + " 元";
                    customerAccountTv.setTextColor(getResources().getColor(R.color.the_theme_color));
                } else {
                    acText = "余额：" + NumberFormatUtil.formatAmount(-account + "") + " 元";
                    customerAccountTv.setTextColor(getResources().getColor(R.color.textcolor_333));
                }
                customerAccountTv.setText(acText);
            }
        }
    }


    /**
     * Only while resumed: the clipboard text fills the search box without triggering the watcher.
     * In OUTORDER, INORDER and OUTORDER_OFFLINE it is then looked up like a scan, using the same
     * numeric test; other flows only show the text.
     */
    @Override
    public void onClipChanged(String text) {
        if (isResumed) {
            textWatcherEnabled = false;
            searchEditText.setText(text);
            textWatcherEnabled = true;
            switch (flag) {
                case Constants.TBMES_NUMBER_OUTORDER:
                case Constants.TBMES_NUMBER_INORDER:
                case Constants.TBMES_NUMBER_OUTORDER_OFFLINE:
                    handleScanCode(text, !NumberFormatUtil.isNumeric((CharSequence) text));
                    break;
            }
        }
    }

    /**
     * Only flag 1057 ties the commit button to whether anything is picked.
     */
    private void updateCommitButton() {
        if (flag == 1057) {
            if (!CollectionUtil.isEmpty(selectedItems)) {
                commitBtn.setEnabled(true);
            } else {
                commitBtn.setEnabled(false);
            }
        }
    }

    private void checkAppUpdate() {
    }

    @Override
    public Context getContext() {
        return null;
    }
}
