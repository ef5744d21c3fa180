/*
 * Screen for choosing how many sets of a package to sell and for returning the updated package
 * JSON to the caller. showPackageInfo clamps the count to at least 1, sizes the stock array and
 * starts a request for each item's stock. The response fills itemStocks by matching itemId and may
 * supply a batch number for restricted pesticide items. The count field's watcher keeps
 * packageQuantity and the subtotal in step with the text. confirm compares each item's need
 * against stock and either warns, blocks or calls submitPackage, which writes batch numbers and
 * the count into packageData and sets the result.
 */
package com.example.kingnew.goodsout.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

public class GoodsOutPackageEditActivity extends GoodsOutPackageBaseActivity {
    /**
     * Stock per item, indexed like goodsList. Entries stay 0 until the stock response matches
     * them, so a confirm before it arrives treats every item as out of stock.
     */
    private double[] itemStocks;

    @Override
    protected void initComponent() {
        super.initComponent();
        // This screen hides the return price views and shows the count editor and the cancel and
        // confirm buttons.
        packageOutReturnTv.setVisibility(View.GONE);
        packageOutReturnPriceEt.setVisibility(View.GONE);
        packageCountEditRl.setVisibility(View.VISIBLE);
        btnLl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        packageCountEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-integer text sets the count to 0, which confirm later rejects. For
                // example, "3" with a packagePrice of 12.5 gives a totalAmount of 37.5.
                packageQuantity = NumberFormatUtil.isInteger(s) ? Integer.parseInt(s.toString()) : 0;
                totalAmount = packageQuantity * packagePrice;
                totalAmountTv.setText(TextUtils.concat("小计: ", NumberFormatUtil.formatQuantity(GoodsOutPackageEditActivity.this.totalAmount), " 元"));
            }
        });
        // The adjustment is posted so it runs on a later pass of the UI thread instead of inside
        // the focus callback.
        goodsAdapter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        adjustForKeyboard(view, hasFocus);
                    }
                });
            }
        });
    }

    // Moves the content up so that a focused field below the middle of the screen stays visible above the keyboard.
    private void adjustForKeyboard(View view, final boolean hasFocus) {
        // Losing focus resets the shift but does not return, so the check below can shift again
        // for this view if the keyboard is still reported as shown.
        if (!hasFocus) {
            getContentView().animate().translationY(0).start();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        // Fields whose screen y is above half of AppState.screenHeight are left in place. Lower
        // fields shift up by the difference: with a gap of 300 and y = 800, content moves to -500.
        int gap = AppState.screenHeight / 2;
        if (y > gap && isKeyboardShown()) {
            getContentView().animate().translationY(-(y - gap)).start();
        }
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean visible) {
        super.onKeyboardVisibilityChanged(visible);
        // Once the keyboard hides, any upward shift from adjustForKeyboard is undone.
        if (!visible) {
            getContentView().animate().translationY(0).start();
        }
    }

    @Override
    protected void showPackageInfo() {
        super.showPackageInfo();
        packageQuantityTv.setText(TextUtils.concat("套餐价: ", NumberFormatUtil.formatQuantity(packagePrice), " 元/套"));
        // A parsed count of 0 or less, including the 0 left by a failed parse, is raised to 1
        // before it is shown.
        if (packageQuantity < 1) {
            packageQuantity = 1;
        }
        // setListeners has already run in onCreate, so this setText fires the watcher and computes
        // the first subtotal.
        packageCountEt.setText(String.valueOf(packageQuantity));
        itemStocks = new double[goodsList.size()];

        // The button state is set once from the parsed batch numbers and again after the stock
        // response may have filled some in.
        updateConfirmButton();
        loadItemStocks();
    }

    private void loadItemStocks() {
        // Stock is requested for the whole package by its packageId within the current group; the
        // reply is a JSON array of per-item stock entries.
        ConverterHolder.floatTypeAdapter.getPackageItemStock(AppState.groupId, packageData.optString("packageId"), new RequestListenerWithCheck(context) {
            @Override
            public void onCheckedSuccess(String jsonString) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    // Each item scans the whole reply for entries with the same itemId. When
                    // several match, the last one sets the stock; when none match, the stock stays
                    // 0.
                    for (int i = 0; i < goodsList.size(); i++) {
                        JSONObject goods = goodsList.get(i);
                        String itemId = goods.optString("itemId");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject stock = jsonArray.getJSONObject(j);
                            if (itemId.equals(stock.optString("itemId"))) {
                                // An entry without "itemIdRepertory" counts as 0 stock.
                                double itemStock = stock.optDouble("itemIdRepertory", 0.0);
                                itemStocks[i] = itemStock;
                                String batchNumber = goods.optString("batchNumber");
                                // Only restricted pesticide items with no batch number take the
                                // stock entry's batch number; an existing batch number is never
                                // overwritten.
                                if (GoodsItemHelper.isRestrictedPesticide(
                                        goods.optString("categoryName"),
                                        goods.optString("categoryDescription"))
                                        && TextUtils.isEmpty(batchNumber)) {
                                    goods.put("batchNumber", stock.optString("batchNumber"));
                                }
                            }
                        }
                    }
                    // The adapter is refreshed because batch numbers may have been written into
                    // the shared item objects.
                    goodsAdapter.replaceAll(goodsList);
                    updateConfirmButton();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply goes through the same toast as a failed request.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ErrorMessages.showToast("获取商品库存失败");
            }
        });
    }

    @Override
    protected void decreaseCount() {
        // The count never goes below 1; at 1 the minus click leaves it at 1. The setText triggers
        // the watcher, which recomputes the subtotal.
        packageQuantity = packageQuantity > 1 ? packageQuantity - 1 : 1;
        packageCountEt.setText(String.valueOf(packageQuantity));
    }

    @Override
    protected void increaseCount() {
        // There is no upper bound here; stock is checked only on confirm.
        packageQuantity++;
        packageCountEt.setText(String.valueOf(packageQuantity));
    }

    public void updateConfirmButton() {
        // Outside the stores matched by isShanghaiOrGuangdong the button is always enabled. Inside
        // them, any pesticide item without a batch number disables it.
        boolean enable = true;
        if (StoreManager.isShanghaiOrGuangdong()) {
            for (JSONObject item : goodsList) {
                if (GoodsItemHelper.isPesticideItem(item.optString("categoryName"), item.optString("categoryDescription"))
                        && TextUtils.isEmpty(item.optString("batchNumber"))) {
                    enable = false;
                    break;
                }
            }
        }
        confirmBtn.setEnabled(enable);
    }

    @Override
    protected void confirm() {
        // A count below 1 can only come from the text field, since the buttons keep it at 1 or
        // more.
        if (packageQuantity < 1) {
            ErrorMessages.showToast("套餐数量不能小于1");
            return;
        }
        // Collect the items whose required quantity for this package count exceeds the stock.
        List<JSONObject> negativeStockItems = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            JSONObject item = goodsList.get(i);
            // bagSale picks how "quantity" converts to stock units: 0 keeps it, 1 divides by
            // packingQuantity, 2 multiplies by bulkQuantity, and any other value keeps it. For
            // example, bagSale 1 with quantity 10 and packingQuantity 5 needs 2 per set, so 3 sets
            // need 6 and a stock of 5 flags the item.
            int bagSale = item.optInt("bagSale");
            double quantity = item.optDouble("quantity");
            double bagQuantity = item.optDouble("packingQuantity");
            double pieceQuantity = item.optDouble("bulkQuantity");
            switch (bagSale) {
                case 0:
                    quantity = 1 * quantity;
                    break;
                case 1:
                    quantity = quantity / bagQuantity;
                    break;
                case 2:
                    quantity = quantity * pieceQuantity;
                    break;
            }
            if (quantity * packageQuantity > itemStocks[i]) {
                negativeStockItems.add(item);
            }
        }
        if (negativeStockItems.size() > 0) {
            // The names of the short items are joined with "、", with no separator after the last
            // one.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < negativeStockItems.size(); i++) {
                JSONObject item = negativeStockItems.get(i);
                stringBuffer.append(item.optString("goodsName"));
                if (i < negativeStockItems.size() - 1) {
                    stringBuffer.append("、");
                }
            }
            // The warning is shown unless the stored preference is true; it defaults to false, so
            // the dialog appears until that flag is set.
            boolean showConfirmDialog = !preferenceUtil.getBoolean(
                    "GoodsOutQuantityHintDialogCheckBox", false);
            // With negativeStockAllowed, the warning lets the user carry on and submit. Otherwise the dialog
            // blocks the sale and only offers to go stocking up.
            if (AppState.negativeStockAllowed) {
                if (showConfirmDialog) {
                    PackageGoodsNegativeStockWarningDialog dialog = new PackageGoodsNegativeStockWarningDialog();
                    // In this dialog the cancel action is the one that goes on to submit the
                    // package.
                    dialog.setCancelAction(new Runnable() {
                        @Override
                        public void run() {
                            submitPackage();
                        }
                    });
                    // append changes the buffer in place, so the message is the joined item names
                    // followed by the hint text.
                    dialog.setMessage(stringBuffer.append(getString(R.string.package_goods_quantity_insufficient_hint)));
                    DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                } else {
                    submitPackage();
                }
            } else {
                CommonDialog dialog = new CommonDialog();
                dialog.setTitle("警告!");
                dialog.setTitleColor(getResources().getColor(R.color.the_theme_color));
                dialog.setOkBtnText("去进货");
                dialog.setContent(stringBuffer.append("当前为负库存销售状态，无法销售开单，请先进货"));
                dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int index, int code) {
                        // The activity list in DaggerApplication is cleared before the goods
                        // selection screen opens with the stocking flag.
                        DaggerApplication.activities.clear();
                        Intent intent2 = new Intent(context, GoodsitemSelectActivity.class);
                        intent2.putExtra("flag", Constants.TBMES_NUMBER_INORDER);
                        startActivity(intent2);
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int index, int code) {
                    }
                });
                DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
            }
            // Returning here leaves submission to the dialog's action, or to no one when the sale
            // is blocked.
            return;
        }
        submitPackage();
    }

    private void submitPackage() {
        try {
            // Batch numbers are keyed by itemId, so when two items share an itemId the later one's
            // batch number wins.
            Map<Long, String> itemMap = new LinkedHashMap<>(goodsList.size());
            for (JSONObject goods : goodsList) {
                itemMap.put(goods.optLong("itemId"), goods.optString("batchNumber"));
            }
            // This reads only "goodsItems". For a package stored under "goods" it throws, the
            // result is not set, and the screen still closes below.
            JSONArray goodsItems = packageData.getJSONArray("goodsItems");
            JSONArray newGoodsItems = new JSONArray();
            for (int i = 0; i < goodsItems.length(); i++) {
                JSONObject item = goodsItems.getJSONObject(i);
                // An item whose itemId has no entry gets null, and org.json's put with null
                // removes the "batchNumber" key from it.
                item.put("batchNumber", itemMap.get(item.optLong("itemId")));
                newGoodsItems.put(item);
            }
            packageData.put("goodsItems", newGoodsItems);
            packageData.put("packageQuantity", packageQuantity);
            Intent intent = new Intent();
            intent.putExtra("data", packageData.toString());
            setResult(RESULT_OK, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // super.confirm closes the screen, which runs after setResult so the caller receives the
        // updated JSON.
        super.confirm();
    }
}
