/*
 * Screen for entering a single stock transfer of one goods item from the current store to a
 * destination store. Intent extras seed the destination store, the stock records on both sides,
 * the quantity and the bag-sale type. loadGoodsMessage turns these shared fields into one
 * formatted row for the list, and the goods picker, the edit dialog and the stock-adjust dialog
 * all feed their changes back through it. Saving posts the bill to the "allocate-item" endpoint.
 * On success it either prints a receipt (after a location permission request and a bonded-printer
 * check) or goes straight to finishAfterSave. finishAfterSave closes the screen and, for
 * save-and-new, opens step 1 again.
 */
package com.example.kingnew.repertory.transfer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.repertory.StockTextFormatter;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.RepeatClickGuard;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.StockAdjustEditDialog;
import com.example.kingnew.util.dialog.StockTransferEditDialog;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockTransferActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.close_btn)
    Button closeBtn;
    @Bind(R.id.transfer_out_store_name_tv)
    TextView transferOutStoreNameTv;
    @Bind(R.id.transfer_out_store_ll)
    LinearLayout transferOutStoreLl;
    @Bind(R.id.transfer_in_store_name_tv)
    TextView transferInStoreNameTv;
    @Bind(R.id.transfer_in_store_ll)
    LinearLayout transferInStoreLl;
    @Bind(R.id.select_goods_tv)
    TextView selectGoodsTv;
    @Bind(R.id.goods_item_lv)
    ListView goodsItemLv;
    @Bind(R.id.remarks_content)
    ClearableEditText remarksContent;
    @Bind(R.id.print_tg)
    ToggleButton printTg;
    @Bind(R.id.printer_connect_warning_rl)
    RelativeLayout printerConnectWarningRl;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.edit_date_ll)
    LinearLayout editDateLl;
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.save_and_new_btn)
    Button saveAndNewBtn;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on REQUEST_SELECT_GOODS,
     * REQUEST_DATE and REQUEST_PRINTER.
     */
    private static final int REQUEST_CODE_1 = 1;
    private static final int REQUEST_CODE_2 = 2;
    private static final int REQUEST_SELECT_GOODS = 3;
    private static final int REQUEST_DATE = 4;
    private static final int REQUEST_PRINTER = 6;

    /**
     * Bill date in epoch milliseconds. initData sets it to the current time and only the date
     * picker changes it afterwards. saveBill sends it in seconds, and the receipt prints it.
     */
    private long dateMillis;

    private List<GoodsItemBean> goodsItems;
    private JSONArray jsonItems = new JSONArray();
    /**
     * Rows for the goods list, keyed by the names the adapter maps. loadGoodsMessage clears the
     * list before adding, so it holds at most one row. printTransferBill reads the same rows.
     */
    private List<Map<String, String>> goodsItemData = new ArrayList<>();

    /**
     * Stock records of the goods in the outgoing store and in the receiving store.
     * loadGoodsMessage, saveBill and both edit dialogs all read them.
     */
    private AllStockBean fromStockBean;
    private AllStockBean toStockBean;
    private UserLoginBean.StoresBean toStore;
    /**
     * Transfer amount kept as text, exactly as entered. When bagSaleType is 2 it counts bulk
     * units, and saveBill multiplies it by the bulk quantity.
     */
    private String quantity = "";
    /**
     * Comes from the "isBagSale" extra or from a dialog result. Only the value 2 changes behaviour
     * here: it switches the displayed unit and the quantity that is sent.
     */
    private int bagSaleType;
    private String remarksStr;
    /**
     * When true, initData disables goods selection, hides save-and-new and fills in the copied
     * remarks.
     */
    private boolean fromCopy = false;
    /**
     * Both dialogs are created on first use and reused after that.
     */
    private CommonDialog cancelDialog;
    private CommonDialog stockShortageDialog;
    private String pendingMessage;

    // ========== Lifecycle ==========

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_transfer);
        // Binding has to come before setListeners and initData, because both use the bound views.
        ButterKnife.bind(this);
        setListeners();
        // readIntent fills toStore and the stock beans that initData then displays, so it must run
        // first.
        readIntent(getIntent());
        initData();
    }

    // ========== Intent ==========

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored, so closing a picker with back
        // leaves the current values untouched.
        if (data == null || resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_SELECT_GOODS:
                // The goods picker returns a new receiving-store record, quantity and bag-sale
                // type. fromStockBean is kept, and the row is rebuilt from the new values.
                toStockBean = (AllStockBean) data.getSerializableExtra("selectGoodsItemToBean");
                quantity = data.getStringExtra("quantity");
                bagSaleType = data.getIntExtra("isBagSale", 0);
                loadGoodsMessage();
                break;
            case REQUEST_DATE:
                // If the picker omits "timelong", the current dateMillis is kept.
                dateMillis = data.getLongExtra("timelong", dateMillis);
                dateTv.setText(DateFormats.dateTimeFormat.format(dateMillis));
                break;
            case REQUEST_PRINTER:
                // Any OK result from the printer screen hides the warning. The bond state is not
                // checked again here.
                printerConnectWarningRl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                onBackPressed();
                break;
            case R.id.edit_date_ll:
                // Passes the current bill time and two flags read by DataTimeSelect. The picked
                // time comes back under REQUEST_DATE.
                Intent intent = new Intent(context, DataTimeSelect.class);
                intent.putExtra("dateTime", dateMillis);
                intent.putExtra("beforeTodayLimit", true);
                intent.putExtra("keepCurrentTime", true);
                startActivityForResult(intent, REQUEST_DATE);
                break;
            case R.id.save_btn:
                saveBill(false);
                break;
            case R.id.save_and_new_btn:
                saveBill(true);
                break;
            case R.id.select_goods_tv:
                // Sends the current selection, quantity and bag-sale type so the step-2 screen
                // opens with them. Its result comes back under REQUEST_SELECT_GOODS.
                Intent selectGoods = new Intent(context, GoodsSelectTransferStep2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectGoodsItemToBean", toStockBean);
                bundle.putSerializable("selectGoodsItemFromBean", fromStockBean);
                bundle.putSerializable("selectBeanTo", toStore);
                selectGoods.putExtras(bundle);
                selectGoods.putExtra("quantity", quantity);
                selectGoods.putExtra("isBagSale", bagSaleType);
                selectGoods.putExtra("isFinishAfter", true);
                startActivityForResult(selectGoods, REQUEST_SELECT_GOODS);
                break;
            case R.id.printer_connect_warning_rl:
                startActivityForResult(new Intent(context, PrintConnectionActivity.class), REQUEST_PRINTER);
                break;
        }
    }

    // ========== Init ==========

    private void readIntent(Intent intent) {
        // All extras are read in one try block. If one read throws, the fields assigned before it
        // keep their values, the remaining ones are skipped, and the error is only printed.
        try {
            toStore = (UserLoginBean.StoresBean) intent.getSerializableExtra("selectBeanTo");
            fromStockBean = (AllStockBean) intent.getSerializableExtra("selectGoodsItemFromBean");
            toStockBean = (AllStockBean) intent.getSerializableExtra("selectGoodsItemToBean");
            // getStringExtra returns null when the extra is absent, which replaces the field's ""
            // default.
            quantity = intent.getStringExtra("quantity");
            bagSaleType = intent.getIntExtra("isBagSale", 0);
            fromCopy = intent.getBooleanExtra("isFromCopy", false);
            remarksStr = intent.getStringExtra("remarksContentStr");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Every fresh screen starts dated now. A copied bill's date is not taken from the intent.
        dateMillis = System.currentTimeMillis();
        dateTv.setText(DateFormats.dateTimeFormat.format(dateMillis));
        transferInStoreNameTv.setText(toStore.getName());
        transferOutStoreNameTv.setText(AppState.currentStoreName);
        // printCheckedListener is already attached by setListeners, so this call updates the
        // printer warning whenever the stored value differs from the toggle's current state.
        printTg.setChecked(AppState.receiptPrintEnabled);
        // Copy mode locks the goods choice and hides save-and-new. This must run after
        // setListeners, because setOnClickListener makes a view clickable again and would undo
        // setClickable(false).
        if (fromCopy) {
            selectGoodsTv.setCompoundDrawables(null, null, null, null);
            selectGoodsTv.setClickable(false);
            saveAndNewBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(remarksStr)) {
                remarksContent.setText(remarksStr);
            }
        }
        loadGoodsMessage();
    }

    private void setListeners() {
        closeBtn.setOnClickListener(this);
        transferInStoreLl.setOnClickListener(this);
        transferOutStoreLl.setOnClickListener(this);
        editDateLl.setOnClickListener(this);
        selectGoodsTv.setOnClickListener(this);
        saveAndNewBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        printTg.setOnCheckedChangeListener(printCheckedListener);
        // The warning is first computed as if printing were on. The toggle set in initData revises
        // it only if the checked state actually changes.
        updatePrinterWarning(true);
        printerConnectWarningRl.setOnClickListener(this);
    }

    /**
     * Keeps the printer warning in step with the print toggle whenever the user flips it.
     */
    private final CompoundButton.OnCheckedChangeListener printCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updatePrinterWarning(isChecked);
        }
    };

    private void updatePrinterWarning(boolean isChecked) {
        // The warning is shown only when printing is on and the saved Bluetooth device is not
        // bonded. Turning printing off always hides it.
        if (isChecked && !BluetoothHelper.isSavedDeviceBonded()) {
            printerConnectWarningRl.setVisibility(View.VISIBLE);
        } else {
            printerConnectWarningRl.setVisibility(View.GONE);
        }
    }

    // ========== Dialogs ==========

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It asks for confirmation first, and close_btn
        // goes through this same path.
        showCancelDialog();
    }

    private void showCancelDialog() {
        // Built once and reused. OK finishes the activity without saving; cancel does nothing more
        // here.
        if (cancelDialog == null) {
            cancelDialog = new CommonDialog();
            cancelDialog.setContent((CharSequence) getString(R.string.order_cancel_tip));
            cancelDialog.setCancelBtnText("取消");
            cancelDialog.setOkBtnText("确定");
            cancelDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int index, int code) {
                    StockTransferActivity.this.finish();
                }

                @Override
                public void commonDialogBtnCancelListener(int index, int code) {
                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), cancelDialog, CommonDialog.TAG2);
    }

    // ========== Goods ==========

    private void loadGoodsMessage() {
        try {
            Map<String, String> map = new HashMap<>();
            // Clearing first keeps the list to a single row, however many times this method runs.
            goodsItemData.clear();
            // Both stock figures are formatted by StockTextFormatter from the quantity and unit
            // fields of the corresponding bean.
            map.put("fromStockNum", StockTextFormatter.formatQuantity(
                    fromStockBean.getRepertoryQuantity(), fromStockBean.getPrimaryUnit(),
                    fromStockBean.getBulkUnit(), fromStockBean.getBulkQuantity(),
                    fromStockBean.getPackingQuantity(), fromStockBean.getAccessoryUnit()));
            map.put("toStockNum", StockTextFormatter.formatQuantity(
                    toStockBean.getRepertoryQuantity(), toStockBean.getPrimaryUnit(),
                    toStockBean.getBulkUnit(), toStockBean.getBulkQuantity(),
                    toStockBean.getPackingQuantity(), toStockBean.getAccessoryUnit()));

            // Picks the unit for the transfer amount. With bagSaleType 2, the bulk unit is
            // appended, so quantity "3" with bulk unit "bag" shows "3bag". If packing quantity or
            // accessory unit is empty, no unit is appended. Otherwise the primary unit is
            // appended.
            if (bagSaleType == 2) {
                map.put("transferNum", quantity + fromStockBean.getBulkUnit());
            } else if (GoodsItemHelper.isEitherEmpty(fromStockBean.getPackingQuantity(), fromStockBean.getAccessoryUnit())) {
                map.put("transferNum", quantity);
            } else {
                map.put("transferNum", quantity + fromStockBean.getPrimaryUnit());
            }

            // The spannable goods info is reduced to a plain string, because SimpleAdapter binds
            // the map values as text.
            map.put("goodsName", GoodsItemHelper.buildSpannableGoodsInfo(
                    fromStockBean.getPackingQuantity(), fromStockBean.getAccessoryUnit(),
                    fromStockBean.getName(), fromStockBean.getPrimaryUnit(),
                    fromStockBean.getBulkUnit(), fromStockBean.getBulkQuantity()).toString());

            goodsItemData.add(map);
            refreshGoodsList();
        } catch (Exception e) {
            Log.i("wyy", "goodsMessageHandle: e = " + e.getMessage());
        }
    }

    private void refreshGoodsList() {
        if (goodsItemData.size() > 0) {
            goodsItemLv.setVisibility(View.VISIBLE);
            // A new adapter is built on every refresh. The keys in the from array must match the
            // ones put in loadGoodsMessage, or those columns stay blank.
            SimpleAdapter adapter = new SimpleAdapter(
                    context,
                    goodsItemData,
                    R.layout.adapter_stock_transfer_list,
                    new String[]{"goodsName", "toStockNum", "fromStockNum", "transferNum"},
                    new int[]{R.id.goods_name_tv, R.id.to_stock_num_tv, R.id.from_stock_num_tv, R.id.transfer_num_tv}) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Tapping the row opens the edit dialog. The position is not needed because
                    // the list holds only one row.
                    view.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEditDialog();
                        }
                    });
                    return view;
                }
            };
            if (jsonItems != null && jsonItems.length() > 0) {
                for (int i = 0; i < jsonItems.length(); i++) {
                    try {
                        jsonItems.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            goodsItemLv.setAdapter(adapter);
            // This runs after setAdapter so the height is measured from the new rows.
            ViewUtil.setListViewHeight(goodsItemLv);
        } else {
            goodsItemLv.setVisibility(View.GONE);
        }
    }

    // ========== Dialogs ==========

    private void showEditDialog() {
        // Hands the dialog the current beans, quantity and type. Confirming writes the new
        // quantity and type back and rebuilds the row. A quantity above the outgoing stock leads
        // to the shortage dialog instead.
        StockTransferEditDialog dialog = new StockTransferEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectGoodsItemToBean", toStockBean);
        bundle.putSerializable("selectGoodsItemFromBean", fromStockBean);
        bundle.putInt("isBagSale", bagSaleType);
        bundle.putString("quantity", quantity);
        dialog.setArguments(bundle);
        dialog.setListener(new StockTransferEditDialog.OnStockTransferListener() {
            @Override
            public void onConfirm(String qty, int type) {
                quantity = qty;
                bagSaleType = type;
                loadGoodsMessage();
            }

            @Override
            public void onExceedStock() {
                showStockShortageDialog();
            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }

    private void showStockShortageDialog() {
        if (stockShortageDialog == null) {
            stockShortageDialog = new CommonDialog();
            // Built once and reused. OK moves on to stock adjustment; cancel leaves the screen as
            // it was.
            stockShortageDialog.setContent((CharSequence) "调出店铺库存不足，请核实，如果实际库存充足，请先调整库存");
            stockShortageDialog.setOkBtnText("调整库存");
            stockShortageDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int index, int code) {
                    showStockAdjustDialog();
                }

                @Override
                public void commonDialogBtnCancelListener(int index, int code) {
                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), stockShortageDialog, CommonDialog.TAG2);
    }

    private void showStockAdjustDialog() {
        // After a successful adjustment, the row is rebuilt from fromStockBean and the edit dialog
        // reopens so the quantity can be entered again. Closing the adjust dialog does nothing.
        StockAdjustEditDialog dialog = new StockAdjustEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectGoodsItemFromBean", fromStockBean);
        bundle.putBoolean("showStoreName", true);
        dialog.setArguments(bundle);
        dialog.setAdjustListener(new StockAdjustEditDialog.AdjustListener() {
            @Override
            public void onAdjusted() {
                loadGoodsMessage();
                showEditDialog();
            }

            @Override
            public void onClosed() {
            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }

    // ========== Save ==========

    private void saveBill(final boolean isSaveAndNew) {
        // Taps that RepeatClickGuard reports as repeats are dropped before any loading state is
        // shown.
        if (RepeatClickGuard.isRepeat()) return;
        showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("fromStoreId", AppState.storeId);
        paramsMap.put("toStoreId", toStore.getStoreId());
        paramsMap.put("fromItemId", fromStockBean.getItemId());
        paramsMap.put("toItemId", toStockBean.getItemId());
        // In bag-sale mode the server receives base units: bulk quantity "25" times quantity "2"
        // sends 50. If the bulk quantity is empty, the raw quantity text is sent unchanged, just
        // as in every other mode.
        if (bagSaleType == 2 && !TextUtils.isEmpty(fromStockBean.getBulkQuantity())) {
            paramsMap.put("quantity", new BigDecimal(fromStockBean.getBulkQuantity()).multiply(new BigDecimal(quantity)));
        } else {
            paramsMap.put("quantity", quantity);
        }
        paramsMap.put("bagSale", bagSaleType);
        if (TextUtils.isEmpty(remarksContent.getText().toString())) {
            paramsMap.put("remarks", "");
        } else {
            paramsMap.put("remarks", remarksContent.getText().toString());
        }
        // The server gets seconds, so integer division drops the milliseconds: 90061500 ms becomes
        // 90061.
        paramsMap.put("allocateDate", dateMillis / 1000);
        // Both save buttons stay disabled until either callback runs, which blocks a second
        // submission while the request is in flight.
        setSaveButtonsEnabled(false);
        NetRequest.requestCommon("goodsstocktake", "allocate-item", paramsMap, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                // Loading state and buttons are restored before the response is inspected, so
                // every branch below leaves the screen usable again.
                hideLoading();
                setSaveButtonsEnabled(true);
                try {
                    // A ServerException thrown here skips the rest of the block and is shown as a
                    // toast in the catch below.
                    ServerException.checkResponse(result, context);
                    JSONObject resp = new JSONObject(result);
                    // The code is compared as text. Any other code shows the server's msg, or a
                    // default text when msg is empty, and the screen stays open for another
                    // attempt.
                    if ("200".equals(resp.optString("code"))) {
                        StockTransferActivity.this.setResult(RESULT_OK, new Intent());
                        showToast("开单成功");
                        // The toggle's state at response time decides whether to print. Both paths
                        // end in finishAfterSave.
                        if (printTg.isChecked()) {
                            StockTransferActivity.this.checkPermissionAndPrint(isSaveAndNew);
                        } else {
                            StockTransferActivity.this.finishAfterSave(isSaveAndNew);
                        }
                    } else if (!TextUtils.isEmpty(resp.optString("msg"))) {
                        showToast(resp.optString("msg"));
                    } else {
                        showToast("保存失败");
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (Exception e) {
                    // Other failures, such as unparsable JSON, go through onError. It restores the
                    // same state once more and shows a message, falling back to the default text.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String result) {
                hideLoading();
                setSaveButtonsEnabled(true);
                showToast(ErrorMessages.getErrorMessageOrDefault(result, context, "保存失败"));
            }
        });
    }

    // ========== Print ==========

    private void checkPermissionAndPrint(final boolean isSaveAndNew) {
        // Coarse location is requested before printing. If it is denied, the bill still closes out
        // without printing, because it is already saved.
        requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        printOrFinish(isSaveAndNew);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ErrorMessages.showToastOnContext(context, "权限被拒绝");
                        finishAfterSave(isSaveAndNew);
                    }
                });
    }

    private void printOrFinish(final boolean isSaveAndNew) {
        if (!BluetoothHelper.isSavedDeviceBonded()) {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            // The one-second delay lets the toast appear before the screen closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAfterSave(isSaveAndNew);
                }
            }, 1000);
        } else {
            printTransferBill(isSaveAndNew);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void printTransferBill(boolean isSaveAndNew) {
        try {
            // Builds one receipt in order: header, bill details, one block per goods row, optional
            // remarks and trailing feed lines. The result is handed to PrintIntentService.
            PrintIntentService.PrintCommander cmd = new PrintIntentService.PrintCommander();
            // The header uses different formatting when AppState.printPaperSize is 1.
            if (AppState.printPaperSize != 1) {
                cmd.addCommand(4).appendSectionTitle("库存调拨单据", false).newLine().addCommand(0);
            } else {
                cmd.addCommand(14).addCommand(15).appendLargeTitle("库存调拨单据", false).newLine().addCommand(0);
            }
            cmd.appendBlankLines(1);
            cmd.appendLine("开单日期:" + DateFormats.formatDate(dateMillis))
                    .appendLine("开单人:" + AppState.userName)
                    .appendLine("调出店铺：" + AppState.currentStoreName)
                    .appendLine("调入店铺：" + toStore.getName());
            cmd.appendSectionTitle("商品信息", true);
            // The receipt prints from goodsItemData, so it shows the same formatted text as the
            // list.
            for (int i = 0; i < goodsItemData.size(); i++) {
                Map<String, String> data = goodsItemData.get(i);
                cmd.appendLine("商品名称：" + data.get("goodsName"));
                cmd.appendTwoColumns("调出店铺当前库存", data.get("fromStockNum"))
                        .appendTwoColumns("调入店铺当前库存", data.get("toStockNum"))
                        .appendTwoColumns("调拨数量", data.get("transferNum"));
            }
            if (!TextUtils.isEmpty(remarksContent.getText().toString())) {
                cmd.appendSectionTitle("备注", true).appendLine(remarksContent.getText().toString());
            }
            cmd.appendFeedLines(4).newLine();
            PrintIntentService.startPrint(context, cmd);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this is in finally, the screen closes whether building or starting the print
            // succeeded or threw. It does not wait for any result from startPrint.
            finishAfterSave(isSaveAndNew);
        }
    }

    private void finishAfterSave(boolean isSaveAndNew) {
        // Save-and-new opens step 1 with the same receiving store so the next transfer can start
        // there. The current screen closes either way.
        if (isSaveAndNew) {
            Intent intent = new Intent(context, GoodsSelectTransferStep1Activity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectBeanTo", toStore);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Subscribers to this event refresh the transfer list. RESULT_OK is set again here, which
        // also covers the paths that skip printing.
        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODS_STOCK_TRANSFER_LIST));
        setResult(RESULT_OK);
        finish();
    }

    private void setSaveButtonsEnabled(boolean enabled) {
        // Both buttons are always toggled together, so neither can submit while a save is pending.
        saveAndNewBtn.setEnabled(enabled);
        saveBtn.setEnabled(enabled);
    }
}
