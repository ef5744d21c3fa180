/*
 * Goods picker for an outbound order: a presenter loads categories and goods, and its callbacks
 * fill a GoodsItemAdapter whose footer shows the empty state, a sync button and an entry for
 * adding custom goods. Typing in the search box reloads all goods, while scanned or typed codes go
 * through searchByCode, which either selects a single enabled match, offers to add or enable
 * goods, or lists several enabled matches. Choosing an item opens its editor through
 * GoodsOutOrderCache.startGoodsEdit. onActivityResult handles request code 1 (add goods), 2
 * (category choice) and 3 (an edited selection, which is merged into
 * GoodsOutOrderCache.snapshotGoods). The flag listenTextChange stops the search watcher when the
 * code writes the search text itself.
 */
package com.example.kingnew.goodsout.order;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.CategoriesSelectDialogActivity;
import com.example.kingnew.basis.goodsitem.GoodsCategoryCache;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.basis.goodsitem.GoodsitemAddActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.myadapter.GoodsItemAdapter;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.presenter.PresenterGoodsItemSelectImpl;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.view.GoodsItemSelectView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.json.JSONObject;

import sytenor.watcher.RecyclerViewHelper;
import sytenor.watcher.SimpleTextWatcher;

/**
 * 选择商品界面
 */
public class GoodsitemSelectFragment extends BaseSelectFragment implements View.OnClickListener, GoodsItemSelectView {
    /**
     * Footer widgets, found in initView on the inflated footer view rather than the fragment
     * layout.
     */
    TextView collapseTv;
    Button syncGoodsBtn;
    RelativeLayout noDataLl;
    TextView noDataEnterTv;
    ImageView noDataIv;

    private PresenterGoodsItemSelect presenter;

    /**
     * First entry of the loaded category tree; it feeds the category chooser and the second-level
     * lookup in handleCategoryResult.
     */
    FirstCategories firstCategories;
    List<FirstCategories> categoryList;

    /**
     * Null after an add-goods result, otherwise the category last chosen or the "all"
     * pseudo-category set by the search watcher; the sync callback uses it to decide which list to
     * reload.
     */
    private ThridCategories selectedCategory; //当前选中的分类
    private GoodsItemAdapter goodsItemAdapter;
    private boolean pendingStatusSelect = false;//直接选中了查到的商品，返回时需要重置搜索条件

    @Override
    protected void initView() {
        // Builds the list adapter; a tap hides the keyboard and opens the item's editor.
        super.initView();

        goositemListSearch.setHint("输入商品的名称、条码");
        goodsItemAdapter = new GoodsItemAdapter(context);
        goodsItemAdapter.setItemClickListener(new GoodsItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, GoodsItemBean item) {
                hideKeyboard(view);
                selectGoodsItem(item, position);
            }
        });

        RecyclerViewHelper.setLinearLayout(goodsitemListRecyclerview, goodsItemAdapter);

        View noDataView = LayoutInflater.from(context).inflate(R.layout.item_goodsitem_select_footer, goodsitemListRecyclerview, false);
        syncGoodsBtn = (Button) noDataView.findViewById(R.id.btn_goods_synchronize_when_no_goods);
        noDataLl = (RelativeLayout) noDataView.findViewById(R.id.no_data_ll);
        noDataEnterTv = (TextView) noDataView.findViewById(R.id.no_data_ll_enter);
        noDataIv = (ImageView) noDataView.findViewById(R.id.no_data_iv);
        collapseTv = (TextView) noDataView.findViewById(R.id.collapse_tv);
        // The no-data and sync controls sit in a footer so they scroll below whatever items are
        // listed.
        goodsItemAdapter.addFooterView(noDataView);
        goodsItemAdapter.setShowPrice(true);
        goodsItemAdapter.setQuantityMode(true);
        // Side padding used while collapsed; expanding the custom-goods entry in onClick sets it
        // to 0.
        noDataLl.setPadding(30, 0, 30, 0);
    }

    @Override
    protected void searchByCode(String code, boolean isQrCode) {
        List<GoodsItemBean> queryItems = new ArrayList<>();

        //先从数据库获取扫码结果的商品
        if (isQrCode) {
            queryItems.addAll(GoodsItemHelper.loadGoodsItems(context, code));
        } else {
            queryItems.addAll(AreaRepository.getInstance(context).queryGoodsItemsByCode(code));
        }


        //如果数据库不存在,则弹对话框,让用户新增商品,也可以取消设置
        if (queryItems.size() == 0) {
            showAddGoodsDialog(code, isQrCode);
            //数据库存在
        } else {
            //只有一个结果
            if (queryItems.size() == 1) {
                GoodsItemBean goodsItem = queryItems.get(0);

                //商品可用，直接选中
                if ("1".equals(goodsItem.getStatus())) {
                    // Marks that a search result was picked, so returning from the editor (request
                    // code 3) clears the search text.
                    pendingStatusSelect = true;
                    selectGoodsItem(goodsItem, goodsItemAdapter.getGoodsItems().indexOf(goodsItem));
                } else {
                    //商品不可用，不是扫码则提示启用
                    if (isQrCode) {
                        // For a disabled item found by QR code the list is emptied but the
                        // custom-goods entry stays visible and no enable offer is made.
                        setEmptyState(false);
                    } else {
                        setEmptyState(true);
                        enableGoodsItem(goodsItem);
                    }
                }
                //大于一个结果,过滤出可以用的商品
            } else {
                List<GoodsItemBean> valideItems = new ArrayList<>();
                for (GoodsItemBean goodsItemBean : queryItems) {
                    if (goodsItemBean.getStatus().equals("1")) {
                        valideItems.add(goodsItemBean);
                    }
                }
                if (valideItems.size() == 0) {
                    setEmptyState(true);
                } else if (valideItems.size() == 1) {
                    GoodsItemBean goodsItem = valideItems.get(0);
                    pendingStatusSelect = true;
                    selectGoodsItem(goodsItem, goodsItemAdapter.getGoodsItems().indexOf(goodsItem));
                } else {
                    // Reuses the normal list callback to show the enabled matches.
                    onGetAllItemSuccess(valideItems);
                }
            }
        }
    }

    /**
     * OK opens the add-goods screen with request code 1, passing the code under "qrCode" or
     * "inputCode" depending on how it was entered.
     */
    private void showAddGoodsDialog(final String code, final boolean isQrCode) {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setContent(getString(R.string.goods_add_tip));
        commonDialog.setCancelBtnText("取消");
        commonDialog.setOkBtnText("确定");
        commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int id, int tag) {
                Intent intent = new Intent(context, GoodsitemAddActivity.class);
                intent.putExtra("comeFromSelect", true);
                intent.putExtra(isQrCode ? "qrCode" : "inputCode", code);
                intent.putExtra("scanAdd", true);
                startActivityForResult(intent, 1);
            }

            @Override
            public void commonDialogBtnCancelListener(int id, int tag) {
                if (!isQrCode) {
                    // Only a typed code is cleared on cancel; a scanned code is not in the search
                    // box through the watcher path.
                    resetSearchFilter();
                }
            }
        });
        DialogUtil.showDialogFragment(getFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    /**
     * Clearing the text fires the search watcher when it is listening, which reloads all goods and
     * labels the category "全部"; the label set next then replaces it with "分类".
     */
    private void resetSearchFilter() {
        goositemListSearch.setText("");
        selectedCategoryTv.setText("分类");
    }

    //把手机里面对应的扫码出来的商品设成正常
    private void enableGoodsItem(final GoodsItemBean goodsItem) {
        // Asks before enabling a disabled item found by typed code.
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setContent(getString(R.string.goods_enable_tip));
        commonDialog.setCancelBtnText("取消");
        commonDialog.setOkBtnText("确定");
        commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int id, int tag) {
                Map<String, Object> params = new HashMap<>();
                // The bean is marked enabled before the request so the same object can be saved
                // and selected on success.
                goodsItem.setStatus("1");
                params.put("status", 1);
                params.put("itemId", goodsItem.getItemId());
                //更新服务器和数据库中商品的'可用'的状态
                NetRequest.requestCommon("goodsitem", "update-status", params, new CommonOkhttpReqListener() {
                    @Override 
                    public void onSuccess(String result) {
                        // After the server update succeeds, the local database copy is updated,
                        // the entry state restored and the item opened for editing.
                        AreaRepository.getInstance(context).updateGoodsItem(goodsItem);
                        setEmptyState(false);
                        selectGoodsItem(goodsItem, goodsItemAdapter.getGoodsItems().indexOf(goodsItem));
                    }

                    @Override
                    public void onError(String errMsg) {
                        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(errMsg, context));
                    }
                });
            }

            @Override
            public void commonDialogBtnCancelListener(int id, int tag) {

            }
        });
        DialogUtil.showDialogFragment(getFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    @Override
    protected void initListener() {
        super.initListener();

        collapseTv.setOnClickListener(this);
        noDataEnterTv.setOnClickListener(this);
        categorySelectBtn.setOnClickListener(this);
        syncGoodsBtn.setOnClickListener(this);

        //输入框的字符串变化
        goositemListSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while handleScanResult writes the search text itself.
                if (listenTextChange) {
                    // Any user edit resets the filter to the "all" pseudo-category (id "0", name
                    // "all"), the same triple handleCategoryResult recognises as all categories.
                    selectedCategory = new ThridCategories();
                    selectedCategory.setName("all");
                    selectedCategory.setCategoryId("0");
                    selectedCategory.setDescription("全部分类");
                    selectedCategoryTv.setText("全部");

                    //根据填入框的变化，进行搜索商品
                    presenter.onGetAllItem(s.toString());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Creates the presenter and starts both the category and the item loads; the adapter is
        // then marked with goods already chosen in the order snapshot.
        super.initData();
        presenter = new PresenterGoodsItemSelectImpl(new UrlProvider() {
        }, context);
        presenter.setView(this);
        presenter.onGetAllCategory();
        presenter.onGetAllItem(goositemListSearch.getText().toString());
        goodsItemAdapter.setSelectedItems(GoodsOutOrderCache.snapshotGoods);
    }

    @Override
    public void onGetAllCategorySuccess(String result) {
        try {
            JSONObject resultJsonObject = new JSONObject(result);
            // Parses the "categorys" array into first-level categories; only the first one is kept
            // and saved as JSON under "firstCategories".
            categoryList = JsonUtil.fromJson2(resultJsonObject.getJSONArray("categorys").toString(),
                    new TypeToken<List<FirstCategories>>() {
                    }.getType());

            if (!CollectionUtil.isEmpty(categoryList)) {
                firstCategories = categoryList.get(0);
                if (firstCategories != null) {
                    hostActivity.getPreferenceUtil().putString("firstCategories", JsonUtil.toJson2(firstCategories));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure shows the same toast as a failed category request.
            onGetAllCategoryFailed(e.getMessage());
        }
    }

    @Override
    public void onGetAllCategoryFailed(String message) {
        ErrorMessages.showToast("获取商品分类失败");
    }

    @Override
    public void onGetAllItemSuccess(List<GoodsItemBean> goodsItemBeanList) {
        hostActivity.hideLoading();
        // setEmptyState clears the adapter, so it must run before replaceAll fills it with the new
        // list.
        setEmptyState(goodsItemBeanList.size() == 0);
        goodsItemAdapter.replaceAll(goodsItemBeanList);
    }

    @Override
    public void onGetAllItemFailed(String message) {
        ErrorMessages.showToast("获取商品列表失败");
        setEmptyState(true);
    }

    /**
     * Grouped-category, second-category and search callbacks all share the two list handlers
     * above.
     */
    @Override
    public void onGetItemsByGroupCategorySuccess(List<GoodsItemBean> goodsItemBeanList) {
        onGetAllItemSuccess(goodsItemBeanList);
    }

    @Override
    public void onGetItemsByGroupCategoryFailed(String message) {
        onGetAllItemFailed(message);
    }

    @Override
    public void onLoadDataBySecondCategoriesSuccess(List<GoodsItemBean> goodsItemBeanList) {
        onGetAllItemSuccess(goodsItemBeanList);
    }

    @Override
    public void onLoadDataBySecondCategoriesFailed(String message) {
        onGetAllItemFailed(message);
    }

    @Override
    public void onSearchItemsSuccess(List<GoodsItemBean> goodsItemBeanList) {
        onGetAllItemSuccess(goodsItemBeanList);
    }

    @Override
    public void onSearchItemsFailed(String message) {
        onGetAllItemFailed(message);
    }

    @Override
    public void showMessage(String message) {
        ErrorMessages.showToast(message);
    }

    /**
     * Always empties the list. When empty, the no-data image and container show and the entry and
     * collapse links hide; otherwise the entry link shows and the container and collapse link
     * hide.
     */
    private void setEmptyState(boolean empty) {
        goodsItemAdapter.replaceAll(new ArrayList<GoodsItemBean>());
        noDataEnterTv.setVisibility(empty ? View.GONE : View.VISIBLE);
        noDataIv.setVisibility(empty ? View.VISIBLE : View.GONE);
        noDataLl.setVisibility(empty ? View.VISIBLE : View.GONE);
        collapseTv.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //增加自定义商品
            case R.id.no_data_ll_enter:
                noDataEnterTv.setVisibility(View.GONE);
                noDataLl.setPadding(0, 0, 0, 0);
                noDataLl.setVisibility(View.VISIBLE);
                collapseTv.setVisibility(View.VISIBLE);
                goodsitemListRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        goodsitemListRecyclerview.smoothScrollBy(0, goodsitemListRecyclerview.getMeasuredHeight());
                    }
                });
                break;

            // Reverses the expansion and returns to the collapsed entry link.
            case R.id.collapse_tv:
                noDataEnterTv.setVisibility(View.VISIBLE);
                noDataLl.setVisibility(View.GONE);
                collapseTv.setVisibility(View.GONE);
                break;

            //分类选择框
            case R.id.category_select_btn:
                com.umeng.analytics.MobclickAgent.onEvent(context, "040301");
                // Builds the chooser data from the first-level categories; the chosen category
                // returns with request code 2 and no transition animation.
                FirstCategories data = GoodsCategoryCache.addAllOptions(firstCategories);
                Intent intent = new Intent(context, CategoriesSelectDialogActivity.class);
                intent.putExtra("firstCategories", data);
                startActivityForResult(intent, 2);
                hostActivity.overridePendingTransition(0, 0);
                break;

            //同步全部商品
            case R.id.btn_goods_synchronize_when_no_goods:
                com.umeng.analytics.MobclickAgent.onEvent(context, "040305");
                final CommonDialog commonDialog = new CommonDialog();
                commonDialog.setContent(getString(R.string.sync_tip));
                commonDialog.setCancelBtnText("取消");
                commonDialog.setOkBtnText("去同步");
                commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int id, int tag) {
                        hostActivity.showLoading();
                        // After syncing, the list reloads with the current search text, either for
                        // all goods or for the selected category.
                        presenter.onSynchronizeAllGoods(new PresenterGoodsItemSelect.OnSynchronizeListener() {
                            @Override
                            public void onSynchronized(List<GoodsItemBean> goodsItemBeens) {
                                hostActivity.hideLoading();
                                if (!CollectionUtil.isEmpty(goodsItemBeens)) {
                                    ErrorMessages.showToastOnContext(context, "已同步全部商品");
                                } else {
                                    ErrorMessages.showToastOnContext(context, "还没有商品，请先新增商品");
                                }
                                String searchStr = goositemListSearch.getText().toString();
                                if (selectedCategory == null) {
                                    presenter.onGetAllItem(searchStr);
                                } else {
                                    presenter.onGetItemsByGroupCategory(selectedCategory.getCategoryId(), searchStr);
                                }
                            }
                        });
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int id, int tag) {

                    }
                });
                DialogUtil.showDialogFragment(getFragmentManager(), commonDialog, CommonDialog.TAG2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset happens before the result check: after a search-picked item returns from the
        // editor (code 3) whatever the result, or when adding goods (code 1) did not finish with
        // OK.
        if ((requestCode == 3 && pendingStatusSelect) || (requestCode == 1 && resultCode != Activity.RESULT_OK)) {
            pendingStatusSelect = false;
            resetSearchFilter();
        }
        // Only OK results are processed further.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                handleScanResult(data);
                break;
            case 2:
                handleCategoryResult(data);
                break;
            case 3:
                handleSelectedItemResult(data);
                break;

            default:
                break;
        }
    }


    /**
     * 处理新增商品返回的条码
     */
    private void handleScanResult(Intent data) {
        if (data != null) {
            // Clearing the category means a later sync reload lists all goods.
            selectedCategory = null;

            final String code;
            String itemId;
            if (data.hasExtra("scanAddItemCode")) {  //如果是新增商品，并且有条码，先显示，然后搜索
                code = data.getStringExtra("scanAddItemCode");
            } else {
                code = "";
            }
            if (data.hasExtra("itemId")) {
                itemId = data.getStringExtra("itemId");
            } else {
                itemId = "";
            }

            //输入框不需要监听文字输入变化
            listenTextChange = false;
            goositemListSearch.setText(code);
            listenTextChange = true;

            //输入框有条码，开始查数据库
            if (!TextUtils.isEmpty(code)) {
                final String scanCode = code;
                layoutScanBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after a one second delay; a code that is not numeric is treated as
                        // a QR code, e.g. "12345" goes through the barcode query.
                        searchByCode(scanCode, !NumberFormatUtil.isNumeric(scanCode));
                    }
                }, 1000);
                //直接刷新列表，会有最新商品显示
            } else if (!TextUtils.isEmpty(itemId)) {
                // Without a code, an itemId alone means goods were added, so the list is reloaded
                // to include them.
                presenter.onGetAllItem(goositemListSearch.getText().toString());
            }
        }
    }

    /**
     * 打开已选或新建的商品的编辑页面
     */
    private void selectGoodsItem(GoodsItemBean goodsItem, int position) {
        // An item already in the order snapshot, matched by itemId, is reopened with its existing
        // bean so earlier edits carry over; otherwise a fresh bean is built from the goods item.
        SelectedGoodsItemBean selectedGoodsItemBean = null;
        if (GoodsOutOrderCache.snapshotGoods != null && GoodsOutOrderCache.snapshotGoods.size() > 0) {
            for (SelectedGoodsItemBean item : GoodsOutOrderCache.snapshotGoods) {
                if (item.getItemId().equals(goodsItem.getItemId())) {
                    selectedGoodsItemBean = item;
                    break;
                }
            }
        }
        if (selectedGoodsItemBean == null) {
            selectedGoodsItemBean = new SelectedGoodsItemBean(goodsItem);
        }
        GoodsOutOrderCache.startGoodsEdit(hostActivity, customer, selectedGoodsItemBean);
    }

    /**
     * 是否选择了分类，显示相应的分类商品
     */
    private void handleCategoryResult(Intent data) {
        if (data != null) {
            // Three cases: the "all" pseudo-category reloads all goods, category id "1" loads by a
            // matching second-level category, and any other id loads goods for that group
            // category.
            selectedCategory = (ThridCategories) data.getSerializableExtra("selectedCategoty");
            if (selectedCategory != null) {
                if (selectedCategory.getCategoryId().equals("0") && selectedCategory.getName().equals(
                        "all") && selectedCategory.getDescription().equals("全部分类")) {
                    setEmptyState(false);
                    selectedCategoryTv.setText("全部");
                    presenter.onGetAllItem(goositemListSearch.getText().toString());

                } else if ("1".equals(selectedCategory.getCategoryId())) {
                    selectedCategoryTv.setText(selectedCategory.getDescription());
                    String sCategoryName = selectedCategory.getName();
                    SecondCategories secondCategory = null;
                    // The second-level category is found by name inside the first-level tree; if
                    // no name matches, no load is started.
                    List<SecondCategories> secondCategories = firstCategories.getSubCategorys();
                    if (!CollectionUtil.isEmpty(secondCategories) && !TextUtils.isEmpty(sCategoryName)) {
                        for (SecondCategories clz : secondCategories) {
                            if (sCategoryName.equals(clz.getName())) {
                                secondCategory = clz;
                                break;
                            }
                        }
                    }

                    if (secondCategory != null) {
                        presenter.onLoadDataBySecondCategories(goositemListSearch.getText().toString(),
                                secondCategory);
                    }
                } else {
                    selectedCategoryTv.setText(selectedCategory.getDescription());
                    presenter.onGetItemsByGroupCategory(selectedCategory.getCategoryId(),
                            goositemListSearch.getText().toString());
                }

            } else {
                // With no category returned, only an explicit selectAll flag reloads all goods.
                boolean selectAll = data.getBooleanExtra("selectAll", false);
                if (selectAll) {
                    setEmptyState(false);
                    selectedCategoryTv.setText("全部");
                    presenter.onGetAllItem(goositemListSearch.getText().toString());
                }
            }
        }
    }

    private void handleSelectedItemResult(Intent data) {
        if (data != null) {
            SelectedGoodsItemBean selectedGoodsItemBean = (SelectedGoodsItemBean) data.getSerializableExtra(
                    "selectedGoodsItemBean");
            if (selectedGoodsItemBean != null) {
                // isExist stays true when no snapshot entry has the same itemId, and then the bean
                // is added as a new selection.
                boolean isExist = true;
                int pos = -1, posOfObject = -1;
                for (SelectedGoodsItemBean item : GoodsOutOrderCache.snapshotGoods) {
                    if (item.getItemId().equals(selectedGoodsItemBean.getItemId())) {
                        isExist = false;
                        pos = GoodsOutOrderCache.snapshotGoods.indexOf(item);
                        // The index is looked up separately in each list, since the same entry may
                        // sit at different positions in snapshotGoods and snapshotObjects.
                        posOfObject = GoodsOutOrderCache.snapshotObjects.indexOf(item);
                        break;
                    }
                }
                if (isExist) {
                    GoodsOutOrderCache.addItem(selectedGoodsItemBean);
                } else {
                    // An existing selection is replaced in both snapshot lists so they hold the
                    // same edited bean.
                    GoodsOutOrderCache.snapshotGoods.set(pos, selectedGoodsItemBean);
                    GoodsOutOrderCache.snapshotObjects.set(posOfObject, selectedGoodsItemBean);
                }
                goodsItemAdapter.setSelectedItems(GoodsOutOrderCache.snapshotGoods);
                // Refreshes the selection marks in the list and the host's order total.
                hostActivity.refreshTotal(true);
            }
        }
    }

    @Override
    public void onSelectedGoodsChanged() {
        // Keeps the list's selection marks in line when the host changes the order snapshot.
        goodsItemAdapter.setSelectedItems(GoodsOutOrderCache.snapshotGoods);
    }
}
