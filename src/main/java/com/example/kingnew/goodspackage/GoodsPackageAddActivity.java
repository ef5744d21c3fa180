/*
 * A screen for creating a goods package or editing an existing one, chosen by the edit extra
 * passed through start. In edit mode it loads the package detail from the server and fills the
 * form. The selected goods live in one JSON array that is replaced by results from the goods
 * selector; refreshGoodsList and updatePrices recompute the count, the total and the package price
 * from it. Saving validates the item count, the discount and each item's status, strips every item
 * down to four fields, and then calls the add or update request. A successful save or delete posts
 * an EventBus message, shows a toast and closes the screen.
 */
package com.example.kingnew.goodspackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.GoodsOutJsonAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomActionBar;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;

import java.math.BigDecimal;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

/**
 * 商品套餐新增修改
 */

public class GoodsPackageAddActivity extends BaseActivity {
    /**
     * Request code for the goods selector started by openGoodsSelect. onActivityResult handles a
     * result only when this code matches.
     */
    private static final int REQUEST_SELECT_GOODS = 1;

    @Bind(R.id.action_bar)
    CustomActionBar actionBar;
    @Bind(R.id.package_name_et)
    EditText packageNameEt;

    @Bind(R.id.goods_item_count_tv)
    TextView goodsItemCountTv;
    @Bind(R.id.goods_item_select_ll)
    LinearLayout goodsItemSelectLl;
    @Bind(R.id.goods_item_list_lv)
    ListView goodsItemListLv;
    @Bind(R.id.goods_item_list_ll)
    LinearLayout goodsItemListLl;
    @Bind(R.id.total_amount_tv)
    TextView totalAmountTv;
    @Bind(R.id.total_amount_ll)
    LinearLayout totalAmountLl;
    @Bind(R.id.add_goods_by_scan)
    ImageView addGoodsByScan;
    @Bind(R.id.add_goods)
    TextView addGoods;
    @Bind(R.id.discount_amount_et)
    ClearableEditText discountAmountEt;
    @Bind(R.id.package_price_tv)
    TextView packagePriceTv;
    @Bind(R.id.package_price_ll)
    LinearLayout packagePriceLl;
    @Bind(R.id.note_et)
    EditText noteEt;
    @Bind(R.id.description_ll)
    LinearLayout descriptionLl;
    @Bind(R.id.goods_tg_btn)
    CustomToggleButton goodsTgBtn;
    @Bind(R.id.enable_ll)
    LinearLayout enableLl;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.delete_btn)
    Button deleteBtn;
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.enable_hint_tv)
    TextView enableHintTv;

    /**
     * The two extras written here are read back under the same keys by readIntentExtras. Passing
     * editMode false opens an empty form, and packageId is then only carried along.
     */
    public static void start(Context context, int packageId, boolean editMode) {
        Intent intent = new Intent(context, GoodsPackageAddActivity.class);
        intent.putExtra("packageId", packageId);
        intent.putExtra("edit", editMode);
        context.startActivity(intent);
    }

    /**
     * The save button is enabled only while the package name is non-empty, so clearing the name
     * disables saving.
     */
    private SimpleTextWatcher packageNameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            saveBtn.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    /**
     * Every edit of the discount recalculates the displayed totals. loadPackageDetail detaches
     * this watcher while it fills the field with server data.
     */
    private SimpleTextWatcher discountWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updatePrices();
        }
    };

    private GoodsOutJsonAdapter goodsItemAdapter;
    private CommonDialog deleteDialog;

    private boolean isEditMode;
    private int packageId;

    /**
     * Holds the currently selected goods as JSON objects. It is replaced as a whole by
     * onGoodsSelected and by the detail response, and it is handed to the adapter through
     * refreshGoodsList.
     */
    private JSONArray goodsItems = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_package_add);
        // The order matters: the views must be bound before initComponent uses them, the extras
        // must be read before initComponent checks isEditMode, and the adapter must exist before
        // bindListeners attaches its remove listener.
        ButterKnife.bind(this);
        readIntentExtras();
        initComponent();
        bindListeners();

        loadPackageDetail();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        isEditMode = intent.getBooleanExtra("edit", false);
        // A missing packageId defaults to 0, which is only used by the edit-mode requests.
        packageId = intent.getIntExtra("packageId", 0);
    }

    private void initComponent() {
        // The enable toggle and the delete button apply only to an existing package, so they are
        // hidden when creating one.
        enableLl.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        deleteBtn.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        actionBar.setTitleText(isEditMode ? "商品套餐编辑" : "新增商品套餐");

        // The adapter starts with an empty array. Real rows arrive later through setData in
        // refreshGoodsList.
        goodsItemAdapter = new GoodsOutJsonAdapter(new JSONArray(), goodsItemListLv, true, false, isEditMode);
        goodsItemListLv.setAdapter(goodsItemAdapter);
        goodsItemListLv.setDivider(getResources().getDrawable(R.drawable.divider));
    }

    private void bindListeners() {
        packageNameEt.addTextChangedListener(packageNameWatcher);
        discountAmountEt.addTextChangedListener(discountWatcher);
        goodsItemListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any row reopens the selector with its list already open, carrying the
                // current goods along for editing.
                openGoodsSelect(false, true);
            }
        });
        goodsItemAdapter.setListener(new GoodsOutJsonAdapter.GoodsOutRemoveListener() {
            @Override
            public void onItemRemoved(int position, JSONObject item) {
                // After a row is removed in the adapter, the count, the section visibility and
                // both prices are recomputed from goodsItems.
                refreshGoodsList(true);
            }
        });
        goodsTgBtn.setListener(new CustomToggleButton.ToggleListener() {
            @Override
            public void onToggleChanged(boolean checked) {
                // The hint is shown whenever the toggle is off.
                enableHintTv.setVisibility(checked ? View.GONE : View.VISIBLE);
                if (!checked) {
                    // Posted so the scroll runs after the hint has become visible and been laid
                    // out. Scrolling to the content's measured height reaches the bottom.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            int measuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                            scrollView.smoothScrollTo(0, measuredHeight);
                        }
                    });
                }

            }
        });
    }

    @OnClick({R.id.add_goods, R.id.add_goods_by_scan, R.id.goods_item_select_ll, R.id.save_btn, R.id.delete_btn})
    public void onViewClicked(View view) {
        boolean scan = false;
        switch (view.getId()) {
            case R.id.add_goods_by_scan:
                // There is no break here on purpose: the scan button sets scan to true and falls
                // through to the same selector call used by the add button and the select row.
                scan = true;
            case R.id.add_goods:
            case R.id.goods_item_select_ll:
                openGoodsSelect(scan, false);
                break;

            case R.id.save_btn:
                savePackage();
                break;

            case R.id.delete_btn:
                showDeleteConfirm();
                break;
        }
    }

    private void openGoodsSelect(boolean scanMode, boolean autoOpenList) {
        Intent intent = new Intent(context, GoodsitemSelectActivity.class);
        //传入原有商品
        if (goodsItems.length() > 0) {
            intent.putExtra("goods", goodsItems.toString());
        }
        intent.putExtra("flag", 1057);
        intent.putExtra("finishAfterChoose", true);
        intent.putExtra("showScanArea", scanMode);
        intent.putExtra("openList", autoOpenList);
        startActivityForResult(intent, REQUEST_SELECT_GOODS);
    }

    private void loadPackageDetail() {
        if (!isEditMode) {
            // In edit mode goodsItems is replaced when the detail response arrives.
            goodsItems = new JSONArray();
            return;
        }
        showLoading();
        ConverterHolder.stringTypeAdapter.getGoodsPackageDetail(packageId, new RequestListenerWithCheck(context) {
            @Override
            public void onCheckedSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // Any parse failure, including a missing data object, is caught below and
                    // reported through onError.
                    goodsItems = data.optJSONArray("goodsItems");
                    String totalPrice = data.optString("totalPrice");
                    String packagePrice = data.optString("packagePrice");
                    String packageName = data.optString("packageName");
                    String discountAmount = data.optString("discountAmount");
                    String note = data.optString("note");
                    int status = data.optInt("status");

                    // Passing false keeps the totals sent by the server instead of recomputing
                    // them from the items.
                    refreshGoodsList(false);
                    packageNameEt.setText(packageName);
                    totalAmountTv.setText(TextUtils.concat(NumberFormatUtil.formatAmount(totalPrice), " 元"));
                    packagePriceTv.setText(TextUtils.concat(NumberFormatUtil.formatAmount(packagePrice), " 元"));
                    // Setting the text would fire discountWatcher and run updatePrices, which
                    // would overwrite the server's total and package price with local values.
                    // Detaching the watcher around setText prevents that.
                    discountAmountEt.removeTextChangedListener(discountWatcher);
                    discountAmountEt.setText(NumberFormatUtil.formatAmount(discountAmount));
                    discountAmountEt.addTextChangedListener(discountWatcher);
                    noteEt.setText(note);
                    // Status 1 or 3 turns the toggle on, but the hint is hidden only for status 1.
                    // With status 3 the toggle is on and the hint is still shown.
                    goodsTgBtn.setChecked(status == 1 || status == 3);
                    enableHintTv.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e.getMessage());
                }
            }
        });
    }

    /**
     * 刷新已选商品
     */
    private void refreshGoodsList(boolean calculatePrices) {
        // The count, the totals and the list sections are shown only when at least one item
        // exists. For example, 3 items give the count text "(3)", and an empty array hides all
        // three sections and clears the count.
        boolean hasItem = goodsItems.length() > 0;
        String countText = hasItem ? TextUtils.concat("(", String.valueOf(goodsItems.length()), ")").toString() : "";
        totalAmountLl.setVisibility(hasItem ? View.VISIBLE : View.GONE);
        packagePriceLl.setVisibility(hasItem ? View.VISIBLE : View.GONE);
        goodsItemListLl.setVisibility(hasItem ? View.VISIBLE : View.GONE);
        goodsItemCountTv.setText(countText);
        goodsItemAdapter.setData(goodsItems);
        ViewUtil.setListViewHeight(goodsItemListLv);
        if (calculatePrices) {
            updatePrices();
        }
    }

    /**
     * Recomputes the total from the items, using subtotal when an item has it and price × quantity
     * otherwise, then subtracts the discount. For example, items {subtotal 12.5} and {price 3,
     * quantity 4} give a total of 24.5; a discount of "4.5" gives a package price of 20.
     */
    private void updatePrices() {
        double total = 0;
        for (int i = 0; i < goodsItems.length(); i++) {
            JSONObject json = goodsItems.optJSONObject(i);
            //有subtotal字段时直接取，否则按单价乘数量计算
            total += json.has("subtotal") ? goodsItems.optJSONObject(i).optDouble("subtotal")
                    : new BigDecimal(json.optDouble("price")).multiply(new BigDecimal(json.optDouble("quantity"))).doubleValue();
        }
        String discountStr = discountAmountEt.getText().toString();
        // Discount text that is empty or not numeric counts as 0, so the package price then equals
        // the total.
        double discount = NumberFormatUtil.isNumeric((CharSequence) discountStr) ? Double.parseDouble(discountStr) : 0;
        double packagePrice = total - discount;
        totalAmountTv.setText(TextUtils.concat(NumberFormatUtil.formatAmount(total), " 元"));
        packagePriceTv.setText(TextUtils.concat(NumberFormatUtil.formatAmount(packagePrice), " 元"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves goodsItems unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_SELECT_GOODS:
                onGoodsSelected(data);
                break;
        }
    }

    /**
     * 商品选择结果回调
     */
    private void onGoodsSelected(Intent data) {
        try {
            String goodsStr = data.getStringExtra("goods");
            // An empty or missing goods extra clears the selection rather than keeping the old
            // list.
            if (TextUtils.isEmpty(goodsStr)) {
                goodsItems = new JSONArray();
            } else {
                goodsItems = new JSONArray(goodsStr);
            }
            refreshGoodsList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void savePackage() {
        // A package needs at least two items; with 0 or 1 item it shows a toast and sends nothing.
        if (goodsItems == null || goodsItems.length() <= 1) {
            ErrorMessages.showToast("套餐内应至少添加2种商品");
            return;
        }
        double discountAmount;
        // The amounts are read back from the displayed text, not recomputed, so they match what
        // the user sees after the last updatePrices.
        final double packagePrice = parseAmount(packagePriceTv);
        double totalAmount = parseAmount(totalAmountTv);
        discountAmount = parseAmount(discountAmountEt);
        // A discount equal to the total is allowed, which gives a package price of 0; only a
        // larger discount is rejected.
        if (discountAmount > totalAmount) {
            ErrorMessages.showToast("优惠价应小于合计金额");
            return;
        }
        //检查是否有失效的商品，失效的商品不能保存到套餐内
        for (int i = 0; i < goodsItems.length(); i++) {
            JSONObject object = goodsItems.optJSONObject(i);
            int status = object.optInt("status");
            // Any item whose status is not exactly 1, including a missing status (read as 0),
            // blocks saving.
            boolean isActiveGoods = (status == 1);
            if (!isActiveGoods) {
                ErrorMessages.showToast("请删除掉失效的商品");
                return;
            }
        }
        JSONArray parsedGoodsItems = copyGoodsItemFields(goodsItems);
        if (isEditMode) {
            updatePackage(parsedGoodsItems, packagePrice, totalAmount, discountAmount);
        } else {
            createPackage(parsedGoodsItems, packagePrice, totalAmount, discountAmount);
        }
    }

    /**
     * Strips the currency suffix and surrounding spaces before parsing. For example, "24.50 元"
     * becomes 24.50, and any text that is still not numeric becomes 0.
     */
    private double parseAmount(TextView tv) {
        double amount;
        String amountStr = tv.getText().toString().replaceAll("元", "").trim();
        if (!NumberFormatUtil.isNumeric((CharSequence) amountStr)) {
            amountStr = "0";
        }
        amount = Double.parseDouble(amountStr);
        return amount;
    }

    /**
     * 复制时仅保留需要的字段
     */
    private JSONArray copyGoodsItemFields(JSONArray goodsItems) {
        // Only bagSale, itemId, price and quantity are sent to the server. opt returns null for a
        // missing key, and putting null removes that key from the copy. If an exception occurs,
        // the items copied so far are returned.
        JSONArray result = new JSONArray();
        try {
            for (int i = 0; i < goodsItems.length(); i++) {
                JSONObject copy = new JSONObject();
                JSONObject origin = goodsItems.optJSONObject(i);
                copy.put("bagSale", origin.opt("bagSale"));
                copy.put("itemId", origin.opt("itemId"));
                copy.put("price", origin.opt("price"));
                copy.put("quantity", origin.opt("quantity"));
                result.put(copy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void createPackage(JSONArray goodsItems, double packagePrice, double totalAmount, double discountAmount) {
        ConverterHolder.stringTypeAdapter.addGoodsPackage(packageNameEt.getText().toString(), goodsItems, noteEt.getText().toString(), AppState.groupId, totalAmount, packagePrice, discountAmount, new RequestListenerWithCheck(context) {
            @Override
            public void onCheckedSuccess(String data) {
                finishWithMessage("已保存", MessageCollectUtil.GOODS_PACKAGE_UPDATE);
            }
        });
    }

    private void updatePackage(JSONArray goodsItems, double packagePrice, double totalAmount, double discountAmount) {
        // The toggle is sent as status 1 when on and 2 when off.
        ConverterHolder.stringTypeAdapter.updateGoodsPackage(String.valueOf(packageId), noteEt.getText().toString(), goodsTgBtn.isToggleOn() ? 1 : 2, packageNameEt.getText().toString(), goodsItems, totalAmount, packagePrice, discountAmount, new RequestListenerWithCheck(context) {
            @Override
            public void onCheckedSuccess(String data) {
                finishWithMessage("已保存", MessageCollectUtil.GOODS_PACKAGE_UPDATE);
            }
        });
    }

    private void showDeleteConfirm() {
        // The dialog is built once and reused on later taps. Its callbacks are attached only in
        // this first-time setup.
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog();
            deleteDialog.setContent("确定删除该套餐？");
            deleteDialog.setCancelBtnText("确定");
            deleteDialog.setOkBtnText("取消");
            deleteDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int index, int code) {
                    deletePackage();
                }

                @Override
                public void commonDialogBtnCancelListener(int index, int code) {
                    deleteDialog.dismiss();
                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), deleteDialog, CommonDialog.TAG2);
    }

    private void deletePackage() {
        // The package is deleted by setting its status to 0.
        ConverterHolder.stringTypeAdapter.setPackageStatus(packageId, 0, new RequestListenerWithCheck(context) {
            @Override
            public void onCheckedSuccess(String data) {
                finishWithMessage("已删除", MessageCollectUtil.GOODS_PACKAGE_DELETE);
            }
        });
    }

    private void finishWithMessage(String message, String messageType) {
        // The event is posted before finish so that listening screens can refresh. The message
        // type tells them whether the package was saved or deleted.
        EventBus.getDefault().post(new MessageEvent(messageType));
        ErrorMessages.showToast(message);
        finish();
    }


}
