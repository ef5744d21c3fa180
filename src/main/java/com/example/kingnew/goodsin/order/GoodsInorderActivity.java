/*
 * Builds a new goods-in order on screen and posts it to the server. onCreate fills the supplier,
 * description and goods from the intent extras. refreshGoods then redraws the goods rows and sums
 * totalMoney, and refreshPayment derives the optional advance offset, the amount due, the paid
 * amount and the payable remainder from that total and the supplier balances. Picking a supplier,
 * goods or date goes through startActivityForResult and returns in onActivityResult, which
 * rewrites the shared state and reruns the same refresh chain. saveOrder validates and sends the
 * order, then either finishes or prints a receipt over Bluetooth before finishing.
 */
package com.example.kingnew.goodsin.order;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.SupplierMesBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

/**
 * 进货开单：供应商、商品、开单日期、预付款冲抵、本次付款（余下转为应付款），保存为进货单。
 * 由供应商列表（带已选商品 goods 和供应商）或进货单详情的"复制并进货开单"（getgoodsinmes）打开。
 */
public class GoodsInorderActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell which picker returned.
     */
    private static final int REQUEST_SUPPLIER = 1;
    private static final int REQUEST_GOODS = 2;
    private static final int REQUEST_DATE = 3;

    private TextView supplierTv;
    private TextView balanceTv;
    private TextView dateTv;
    private TextView goodsCountTv;
    private LinearLayout goodsLl;
    private TextView totalTv;
    private CheckBox offsetCb;
    private EditText paidEt;
    private TextView payableTv;
    private EditText descriptionEt;
    private CheckBox printCb;
    private View saveBtn;

    /**
     * Stays empty (null or an empty string) until a supplier is set, and saveOrder refuses to save
     * without it.
     */
    private String supplierId;
    /**
     * Supplier balances as last set by setSupplier. advanceAccount alone decides whether the
     * offset checkbox can be shown.
     */
    private double advanceAccount;
    private double payableAccount;
    /**
     * The bill date defaults to the moment the screen is created. It is kept in milliseconds and
     * sent to the server in seconds.
     */
    private long billDateMillis = System.currentTimeMillis();
    /**
     * Goods currently on the order. Intent extras or the goods picker replace the whole array; it
     * is never edited in place here.
     */
    private JSONArray goodsArray = new JSONArray();
    /**
     * totalMoney is rebuilt from scratch on every refreshGoods, and offsetAmount is recomputed on
     * every refreshPayment.
     */
    private BigDecimal totalMoney = BigDecimal.ZERO;
    private BigDecimal offsetAmount = BigDecimal.ZERO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_inorder);
        supplierTv = (TextView) findViewById(R.id.supplier_tv);
        balanceTv = (TextView) findViewById(R.id.balance_tv);
        dateTv = (TextView) findViewById(R.id.date_tv);
        goodsCountTv = (TextView) findViewById(R.id.goods_count_tv);
        goodsLl = (LinearLayout) findViewById(R.id.goods_ll);
        totalTv = (TextView) findViewById(R.id.total_tv);
        offsetCb = (CheckBox) findViewById(R.id.offset_cb);
        paidEt = (EditText) findViewById(R.id.paid_et);
        payableTv = (TextView) findViewById(R.id.payable_tv);
        descriptionEt = (EditText) findViewById(R.id.description_et);
        saveBtn = findViewById(R.id.save_btn);
        printCb = (CheckBox) findViewById(R.id.print_cb);
        printCb.setChecked(AppState.receiptPrintEnabled);
        findViewById(R.id.back_btn).setOnClickListener(this);
        supplierTv.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        findViewById(R.id.add_goods_tv).setOnClickListener(this);
        goodsLl.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // Toggling the offset changes the amount due, so the paid field is reset to the new amount
        // due.
        offsetCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshPayment(true);
            }
        });
        // Typing in the paid field only recomputes the payable line. Passing false avoids
        // rewriting the text the user is editing.
        paidEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshPayment(false);
            }
        });
        dateTv.setText("开单日期：" + DateFormats.dateFormat.format(billDateMillis));

        Intent intent = getIntent();
        try {
            // A copied order carries only the supplier name and id, so both balances start at 0,
            // which keeps the offset checkbox hidden until the balance request returns.
            if (intent.hasExtra("getgoodsinmes")) {
                JSONObject order = new JSONObject(intent.getStringExtra("getgoodsinmes"));
                setSupplier(order.optString("supplierName"), order.optString("supplierId"), 0, 0);
                loadSupplierBalance();
                descriptionEt.setText(order.optString("description"));
                if (order.has("goods")) {
                    // The copied goods are reused as they are, and a missing goods key keeps the
                    // empty array.
                    goodsArray = order.getJSONArray("goods");
                }
            } else {
                // Opened from the supplier list, the name, id and both balances come straight from
                // the extras, with 0 for a missing balance.
                setSupplier(intent.getStringExtra("storeUserName"), intent.getStringExtra("supplierId"),
                        intent.getDoubleExtra("advanceAccount", 0), intent.getDoubleExtra("payableAccount", 0));
                if (intent.hasExtra("goods")) {
                    goodsArray = new JSONArray(intent.getStringExtra("goods"));
                }
            }
        } catch (JSONException e) {
            showToast("数据加载失败");
        }
        refreshGoods();
    }

    /**
     * All supplier state is changed here. The balance line is updated, but the payment is not, so
     * callers follow this with refreshPayment or refreshGoods.
     */
    private void setSupplier(String name, String id, double advance, double payable) {
        supplierTv.setText(name);
        supplierId = id;
        advanceAccount = advance;
        payableAccount = payable;
        balanceTv.setText("预付款 " + NumberFormatUtil.formatAmount(advance) + " 元    应付款 " + NumberFormatUtil.formatAmount(payable) + " 元");
    }

    /**
     * 复制的进货单不带供应商余额：按 supplierId 取供应商的预付款、应付款，同选供应商时一样显示
     */
    private void loadSupplierBalance() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("supplierId", supplierId);
        NetRequest.requestCommon("user", "get-store-supplier-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    SupplierMesBean supplier = JsonUtil.fromJson3(response, SupplierMesBean.class);
                    // Keeps the name already shown and only replaces the balances. Payment is then
                    // reset, because a positive advanceAccount can now make the offset appear.
                    setSupplier(supplierTv.getText().toString(), supplierId, supplier.getAdvanceAccount(), supplier.getPayableAccount());
                    refreshPayment(true);
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                showToast(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    /**
     * 按 goodsArray 重画商品行并重算合计
     */
    private void refreshGoods() {
        // Old rows are removed first, so repeated calls do not append duplicates.
        goodsLl.removeAllViews();
        totalMoney = BigDecimal.ZERO;
        for (int i = 0; i < goodsArray.length(); i++) {
            JSONObject goods = goodsArray.optJSONObject(i);
            String price = NumberFormatUtil.formatPrice(goods.optString("price", "0"));
            String quantity = NumberFormatUtil.formatQuantity(goods.optString("quantity", "0"));
            // The total is built from the same formatted price and quantity strings that are
            // passed to the row text. For example, formatted values 2.5 and 4 add 10 to
            // totalMoney.
            totalMoney = totalMoney.add(new BigDecimal(price).multiply(new BigDecimal(quantity)));
            TextView row = new TextView(context);
            row.setPadding(16, 12, 16, 12);
            row.setText(TextUtils.concat(
                    GoodsItemHelper.buildGoodsSpec(goods.optString("packingQuantity"), goods.optString("accessoryUnit"), goods.optString("goodsName"),
                            goods.optString("primaryUnit"), goods.optString("bulkUnit"), goods.optString("bulkQuantity")), "\n",
                    GoodsItemHelper.buildPriceText(goods.optString("packingQuantity"), goods.optString("accessoryUnit"), price, quantity,
                            goods.optString("primaryUnit"), goods.optString("bulkUnit"), goods.optInt("bagSale")), "    ",
                    GoodsItemHelper.buildSubtotal(price, quantity)));
            goodsLl.addView(row);
        }
        // The item count appears in the header only when there is at least one item.
        goodsCountTv.setText(goodsArray.length() > 0 ? "商品(" + goodsArray.length() + ")" : "商品");
        totalTv.setText("合计：" + NumberFormatUtil.formatAmount(totalMoney.toString()) + " 元");
        // Every change to the goods resets the paid amount to the new amount due.
        refreshPayment(true);
    }

    /**
     * 冲抵取预付款和合计中较小的值；本次付款默认付清冲抵后的待付金额，未付部分转为应付款。
     *
     * @param resetPaid 是否把本次付款重置为待付金额
     */
    private void refreshPayment(boolean resetPaid) {
        // An offset needs both a positive advance and a positive total. Advance 30 with total 100
        // gives an offset of 30. Advance 150 with total 100 gives an offset of 100, so the checked
        // amount due is 0 and never negative.
        boolean offsetable = advanceAccount > 0 && totalMoney.doubleValue() > 0;
        offsetAmount = offsetable ? BigDecimal.valueOf(Math.min(advanceAccount, totalMoney.doubleValue())) : BigDecimal.ZERO;
        // Hiding the checkbox keeps its checked state, but getBillAmount ignores that state while
        // the checkbox is hidden.
        offsetCb.setVisibility(offsetable ? View.VISIBLE : View.GONE);
        offsetCb.setText("使用预付款冲抵 " + NumberFormatUtil.formatAmount(offsetAmount.toString()) + " 元");
        if (resetPaid) {
            // With advance 30, total 100 and the offset checked, this writes 70. setText also
            // fires the paid watcher, which recomputes the payable line once more with false.
            paidEt.setText(NumberFormatUtil.formatAmount(getBillAmount().toString()));
        }
        // Payable is the amount due minus the typed paid amount. For example, due 70 and paid 50
        // shows 20.
        payableTv.setText("转为应付款：" + NumberFormatUtil.formatAmount(getBillAmount().subtract(getPaidAmount()).toString()) + " 元");
    }

    private BigDecimal getBillAmount() {
        // The offset counts only when the checkbox is both visible and checked, the same test
        // saveOrder uses when it sends offsetAmount.
        return offsetCb.getVisibility() == View.VISIBLE && offsetCb.isChecked() ? totalMoney.subtract(offsetAmount) : totalMoney;
    }

    private BigDecimal getPaidAmount() {
        // Reads the live text of the paid field, so the value always follows what is shown.
        return BigDecimal.valueOf(NumberFormatUtil.toDouble(paidEt.getText().toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.supplier_tv:
                Intent supplierIntent = new Intent(context, SupplierListActivity.class);
                // The supplier list is opened as a picker, and its choice returns under
                // REQUEST_SUPPLIER.
                supplierIntent.putExtra("comefromgoodsinreturn", true);
                supplierIntent.putExtra("showImportBtn", false);
                startActivityForResult(supplierIntent, REQUEST_SUPPLIER);
                break;
            case R.id.date_tv:
                Intent dateIntent = new Intent(context, DataTimeSelect.class);
                dateIntent.putExtra("beforeTodayLimit", true);
                dateIntent.putExtra("keepCurrentTime", true);
                // The current bill date is passed in, so the picker starts from it.
                dateIntent.putExtra("dateTime", billDateMillis);
                startActivityForResult(dateIntent, REQUEST_DATE);
                break;
            case R.id.add_goods_tv:
            case R.id.goods_ll:
                Intent goodsIntent = new Intent(context, GoodsitemSelectActivity.class);
                goodsIntent.putExtra("flag", Constants.TBMES_NUMBER_INORDER);
                goodsIntent.putExtra("finishAfterChoose", true);
                goodsIntent.putExtra("supplierId", supplierId);
                // The current selection goes to the goods picker only when there is one. The
                // result then replaces goodsArray entirely.
                if (goodsArray.length() > 0) {
                    goodsIntent.putExtra("goods", goodsArray.toString());
                }
                startActivityForResult(goodsIntent, REQUEST_GOODS);
                break;
            case R.id.save_btn:
                saveOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SUPPLIER:
                setSupplier(data.getStringExtra("storeUserName"), data.getStringExtra("supplierId"),
                        data.getDoubleExtra("advanceAccount", 0), data.getDoubleExtra("payableAccount", 0));
                // A new supplier brings new balances, so the offset and the paid amount are
                // recomputed.
                refreshPayment(true);
                break;
            case REQUEST_GOODS:
                try {
                    // If the returned goods fail to parse, goodsArray keeps its previous content,
                    // and the redraw below shows that content.
                    goodsArray = new JSONArray(data.getStringExtra("goods"));
                } catch (Exception e) {
                    showToast("数据加载失败");
                }
                refreshGoods();
                break;
            case REQUEST_DATE:
                // A missing timelong keeps the current date. The date has no effect on the
                // payment.
                billDateMillis = data.getLongExtra("timelong", billDateMillis);
                dateTv.setText("开单日期：" + DateFormats.dateFormat.format(billDateMillis));
                break;
        }
    }

    private void saveOrder() {
        // The checks run in the order supplier, goods, overpayment, and the first failure stops
        // the save with a toast.
        if (TextUtils.isEmpty(supplierId)) {
            showToast("请选择供应商");
            return;
        }
        if (goodsArray.length() == 0) {
            showToast("请先选择商品");
            return;
        }
        final BigDecimal billAmount = getBillAmount();
        BigDecimal paidAmount = getPaidAmount();
        // The paid amount is compared with the amount due after the offset. For example, due 70
        // and paid 80 is rejected, while paid 70 leaves a payable of 0.
        if (paidAmount.compareTo(billAmount) > 0) {
            showToast("本次付款不能大于待付金额");
            return;
        }
        // Uses the same test as getBillAmount, so the offsetAmount and billAmount sent to the
        // server agree.
        boolean useOffset = offsetCb.getVisibility() == View.VISIBLE && offsetCb.isChecked();
        // params is final because the success callback hands this same map to printOrder, so the
        // receipt shows exactly the amounts that were sent.
        final Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("supplierId", supplierId);
        params.put("supplierName", supplierTv.getText().toString());
        // totalAmount minus offsetAmount equals billAmount, and creditAmount plus payableAmount
        // also equals billAmount.
        params.put("totalAmount", totalMoney);
        params.put("offsetAmount", useOffset ? offsetAmount : BigDecimal.ZERO);
        params.put("billAmount", billAmount);
        params.put("creditAmount", paidAmount);
        params.put("payableAmount", billAmount.subtract(paidAmount));
        params.put("billType", 1);
        // Milliseconds are divided down to whole seconds.
        params.put("billDate", billDateMillis / 1000);
        params.put("description", descriptionEt.getText().toString());
        params.put("goods", goodsArray.toString());
        params.put("serviceContext", "{}");
        showLoading();
        // The save button stays disabled until a response arrives, which blocks a second submit of
        // the same order.
        saveBtn.setEnabled(false);
        NetRequest.requestCommon("goodsinorder", "add-goods-in-order-with-account", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                saveBtn.setEnabled(true);
                try {
                    ServerException.checkResponse(response, context);
                    showToast("开单成功");
                    // The event is posted before printing or finishing, so listeners for
                    // UPDATE_GOODSIN_LIST can reload.
                    EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSIN_LIST));
                    // With printing on, printOrder takes over finishing the activity; otherwise
                    // the activity closes right away.
                    if (printCb.isChecked()) {
                        printOrder(params);
                    } else {
                        finish();
                    }
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                saveBtn.setEnabled(true);
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "开单失败"));
            }
        });
    }

    /**
     * 打印刚保存的进货单（需已连接蓝牙打印机）
     */
    private void printOrder(final Map<String, Object> order) {
        // Location permission is requested before any Bluetooth work. Every branch of this
        // callback ends by finishing the activity, whether or not anything was printed.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Printing needs a saved printer that is already bonded; otherwise only a toast is
                // shown.
                if (!BluetoothHelper.isSavedDeviceBonded()) {
                    showToast("未连接蓝牙打印机");
                    finish();
                    return;
                }
                BluetoothPrinter printer = new BluetoothPrinter(context, AppState.printerAddress);
                if (!printer.connect()) {
                    showToast("蓝牙打印机连接失败");
                    // A failed connection records the printer as disconnected before leaving.
                    BluetoothPrinter.setConnectionState(context, false);
                    finish();
                    return;
                }
                ReceiptPrinter receipt = new ReceiptPrinter();
                // The whole receipt is built into one buffer and sent with a single printText
                // call.
                StringBuffer text = new StringBuffer();
                try {
                    receipt.appendSectionTitle(AppState.currentStoreName + "进货单据", false, text);
                    receipt.appendLine("开单日期:" + DateFormats.dateFormat.format(billDateMillis), text);
                    receipt.appendLine("开单人:" + AppState.userName, text);
                    receipt.appendSectionTitle("供应商信息", true, text);
                    receipt.appendLine("供应商名称:" + order.get("supplierName"), text);
                    receipt.appendSectionTitle("商品信息", true, text);
                    receipt.appendGoodsHeader(false, text);
                    receipt.appendDivider(true, text);
                    receipt.appendGoodsList(text, goodsArray.toString(), false);
                    receipt.appendDivider(true, text);
                    // Amounts are read back from the saved params map, where they are BigDecimal
                    // values, and turned into strings before formatting.
                    receipt.appendTotal("进货总金额:" + NumberFormatUtil.formatAmount(order.get("totalAmount").toString()) + " 元", text);
                    receipt.appendLine("预付款冲抵:" + NumberFormatUtil.formatAmount(order.get("offsetAmount").toString()) + " 元", text);
                    receipt.appendLine("本次付款:" + NumberFormatUtil.formatAmount(order.get("creditAmount").toString()) + " 元", text);
                    receipt.appendLine("转为应付款:" + NumberFormatUtil.formatAmount(order.get("payableAmount").toString()) + " 元", text);
                    receipt.appendSectionTitle("店铺信息", true, text);
                    receipt.appendLine("店名:" + AppState.currentStoreName, text);
                    receipt.appendLine("联系方式:" + AppState.storeContact, text);
                    receipt.appendLine("地址:" + AppState.storeShortAddress, text);
                    receipt.appendFeedLines(4, text);
                    printer.printText(text.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                printer.close();
                finish();
            }

            @Override
            public void onDenied(List<String> list) {
                showToast("权限被拒绝");
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no goods there is nothing to lose, so back leaves at once; otherwise a confirmation
        // dialog is shown first.
        if (goodsArray.length() == 0) {
            super.onBackPressed();
            return;
        }
        CommonDialog dialog = new CommonDialog();
        dialog.setContent(getString(R.string.order_cancel_tip));
        dialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int btnId, int position) {
                finish();
            }

            // Cancel keeps the user on the screen with the order intact.
            @Override
            public void commonDialogBtnCancelListener(int btnId, int position) {
            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }
}
