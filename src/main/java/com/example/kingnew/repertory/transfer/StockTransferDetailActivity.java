/*
 * Shows one stock transfer between two stores, fetched by the id passed in the intent, and lets
 * the user revoke it, copy a revoked transfer into a new one, or print it. onCreate reads the id
 * and starts the detail request. Its success callback stores the parsed bean in detailBean, and
 * fillViews renders it while also building goodsItemList, quantityText and unitText, which the
 * print and copy paths read later. Revoking goes through a confirmation dialog and a second
 * request, and on success sets the bean's status to 1 so the same button then starts the copy
 * flow. A successful revoke or a completed copy sets RESULT_OK for the calling screen.
 */
package com.example.kingnew.repertory.transfer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.javabean.StockTransferDetailBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateFormats;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

public class StockTransferDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.from_store_name_tv)
    TextView fromStoreNameTv;
    @Bind(R.id.to_store_name_tv)
    TextView toStoreNameTv;
    @Bind(R.id.goods_item_count_tv)
    TextView goodsItemCountTv;
    @Bind(R.id.goods_item_lv)
    ListView goodsItemLv;
    @Bind(R.id.remarks_tv)
    TextView remarksTv;
    @Bind(R.id.order_name_tv)
    TextView orderNameTv;
    @Bind(R.id.order_date_tv)
    TextView orderDateTv;
    @Bind(R.id.revert_name_tv)
    TextView revertNameTv;
    @Bind(R.id.revert_name_ll)
    LinearLayout revertNameLl;
    @Bind(R.id.revert_date_tv)
    TextView revertDateTv;
    @Bind(R.id.revert_date_ll)
    LinearLayout revertDateLl;
    @Bind(R.id.reverted_iv)
    ImageView revertedIv;
    @Bind(R.id.revert_btn)
    Button revertBtn;
    @Bind(R.id.print_btn)
    TextView printBtn;

    /**
     * Id of the transfer, sent as allocateId in both the detail and the revoke request; it is 0
     * when the intent carries no relationId extra.
     */
    private long relationId;
    /**
     * Created on the first revoke tap and reused on later taps, so its callback is attached only
     * once.
     */
    private CommonDialog revertConfirmDialog;

    /**
     * Request code for the copy screen; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CODE_REVERT = 1;
    /**
     * Null until the detail request succeeds and parses; the click handlers and printing read it.
     */
    private StockTransferDetailBean detailBean;
    /**
     * Holds the single row built by fillViews; it feeds both the list adapter and the printed
     * goods section.
     */
    private List<Map<String, String>> goodsItemList = new ArrayList<>();
    /**
     * Quantity as shown to the user, already converted to bulk units for bag sales; the copy flow
     * also passes it on.
     */
    private String quantityText;
    private String unitText;

    private String goodsName;
    private long allocateDate;
    /**
     * Order matters here: views must be bound before listeners are attached, and relationId must
     * be read before loadDetail puts it in the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_transfer_detail);
        ButterKnife.bind(this);
        readRelationId();
        bindListeners();
        loadDetail();
    }

    /**
     * The revert button has two roles chosen by the bean's status. Status 1 means the transfer is
     * already revoked, so a tap copies it into a new transfer; any other status asks for
     * confirmation to revoke.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.revert_btn:
                if (detailBean.getStatus() == 1) {
                    copyToNewTransfer();
                } else {
                    showRevertConfirmDialog();
                }
                break;
            case R.id.print_btn:
                checkPrinterAndPrint();
                break;
        }
    }

    /**
     * Only a successful return from the copy screen counts. Its RESULT_OK is passed on to this
     * screen's caller and the screen closes; other request codes and cancelled results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_REVERT) {
                setResult(RESULT_OK, new Intent());
                onBackPressed();
            }
        }
    }

    /**
     * onActivityResult relies on this override to close the screen with finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this);
        revertBtn.setOnClickListener(this);
        printBtn.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void readRelationId() {
        // Falls back to 0 when the extra is missing, and that 0 is then sent to the server
        // unchanged.
        relationId = getIntent().getLongExtra("relationId", 0);
    }

    /**
     * Only the OK button acts, by calling revokeOrder; cancel does nothing. The dialog is shown
     * under CommonDialog.TAG2 through DialogUtil.
     */
    private void showRevertConfirmDialog() {
        if (revertConfirmDialog == null) {
            revertConfirmDialog = new CommonDialog();
            revertConfirmDialog.setContent("确定撤销该单据？");

            revertConfirmDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int id, int type) {
                    revokeOrder();
                }

                @Override
                public void commonDialogBtnCancelListener(int id, int type) {

                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), revertConfirmDialog, CommonDialog.TAG2);
    }

    /**
     * The button stays disabled while the request is pending so the revoke cannot be sent twice.
     * Every exit path re-enables it and hides the loading view: success, error, or an exception
     * thrown while starting the request.
     */
    private void revokeOrder() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("allocateId", relationId);
            showLoading();
            revertBtn.setEnabled(false);
            NetRequest.requestCommon("goodsstocktake", "allocate-item-revoker",
                    params, new CommonOkhttpReqListener() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onSuccess(String response) {
                            hideLoading();
                            revertBtn.setEnabled(true);
                            try {
                                // checkResponse runs before the code check; a ServerException it
                                // throws is shown by the catch below instead of the code-based
                                // message.
                                ServerException.checkResponse(response, context);
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.optString("code");
                                // A code other than "200" shows the server's msg when there is
                                // one, otherwise a generic failure toast, and nothing on screen
                                // changes.
                                if (!"200".equals(code)) {
                                    if (!TextUtils.isEmpty(jsonObject.optString("msg")))
                                        showToast(jsonObject.optString("msg"));
                                    else
                                        showToast("撤单失败");

                                } else {
                                    // On success the screen switches to the revoked state locally,
                                    // without reloading: it shows the copy label and the revoked
                                    // stamp, and sets status 1 so the next tap copies. RESULT_OK
                                    // tells the caller the transfer changed, even if the user then
                                    // leaves with back.
                                    revertBtn.setText("复制并开单");
                                    revertedIv.setVisibility(View.VISIBLE);
                                    detailBean.setStatus(1);
                                    setResult(RESULT_OK, new Intent());
                                }
                            } catch (ServerException e) {
                                ErrorMessages.showToastOnContext(context, e.getMessage());
                            } catch (JSONException e) {
                                showToast("撤单失败");
                            }
                        }

                        @Override
                        public void onError(String e) {
                            hideLoading();
                            revertBtn.setEnabled(true);
                            showToast(ErrorMessages.getErrorMessageOrDefault(e, context, "撤单失败"));
                        }
                    });
        } catch (Exception e) {
            hideLoading();
            revertBtn.setEnabled(true);
            Log.i("StockTransferDetail", "revokeOrder: e = " + e.getMessage());
        }
    }

    /**
     * Sends relationId as allocateId and, on a "200" code, parses the data field into detailBean.
     * A null parse result leaves the views untouched.
     */
    private void loadDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("allocateId", relationId);
        showLoading();
        NetRequest.requestCommon("goodsstocktake", "get-goods-allocate-detail", params, new CommonOkhttpReqListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (!"200".equals(code)) {
                        showToast(ErrorMessages.defaultMessage);
                    } else {
                        detailBean = JsonUtil.fromJson3(jsonObject.getString("data"), StockTransferDetailBean.class);
                        if (detailBean != null) {
                            fillViews();
                        }
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e) {
                    // A malformed body or a missing data field is routed to onError, which hides
                    // the loading view again and shows the parsed message.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String e) {
                hideLoading();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(e, context));
            }
        });
    }

    /**
     * Appends to goodsItemList, so it is meant to run once per load; a second call would add a
     * duplicate row.
     */
    private void fillViews() {
        orderNameTv.setText(detailBean.getOperator());
        orderDateTv.setText(DateFormats.formatDate(detailBean.getAllocateDate()));
        allocateDate = detailBean.getAllocateDate();
        // The current store is compared as text with fromStoreId. When it is not the sending
        // store, the revert button is hidden, and only the revoked stamp (status 1) or the print
        // button shows. For the sending store, status 1 shows the copy label with the stamp and
        // hides print; otherwise print and revert both show.
        if (!AppState.storeId.equals(detailBean.getFromStoreId() + "")) {
            revertBtn.setVisibility(View.GONE);
            if (detailBean.getStatus() == 1) {
                revertedIv.setVisibility(View.VISIBLE);
            } else {
                printBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (detailBean.getStatus() == 1) {
                revertBtn.setText("复制并开单");
                revertBtn.setVisibility(View.VISIBLE);
                revertedIv.setVisibility(View.VISIBLE);
                printBtn.setVisibility(View.GONE);
            } else {
                printBtn.setVisibility(View.VISIBLE);
                revertBtn.setVisibility(View.VISIBLE);
            }
        }

        fromStoreNameTv.setText(detailBean.getFromStoreName());

        toStoreNameTv.setText(detailBean.getToStoreName());
        Map<String, String> map = new HashMap<>();
        // The plain text of the goods description is kept so printBill can reuse it from the row
        // map.
        goodsName = GoodsItemHelper.buildSpannableGoodsInfo(detailBean.getPackingQuantity(), detailBean.getAccessoryUnit(), detailBean.getItemName(), detailBean.getPrimaryUnit(), detailBean.getBulkUnit(), detailBean.getBulkQuantity()).toString();
        BigDecimal secondaryUnitQuantity;
        // Worked example: quantity 25 with bulkQuantity 10 gives 2.5. With 35 it gives 3.5.
        if (detailBean.getBagSale() == 2) {
            // Sold by bag: convert the quantity into bulk units, falling back to 1 per bag
            if (NumberFormatUtil.isNumeric(detailBean.getBulkQuantity()))
                secondaryUnitQuantity =
                        new BigDecimal(detailBean.getBulkQuantity());
            else
                secondaryUnitQuantity = new BigDecimal(1);
            // A bulk quantity of zero would make divide throw ArithmeticException, so it is
            // treated as 1; with bulkQuantity 0 and quantity 25 the text stays 25.
            if (secondaryUnitQuantity.doubleValue() == 0) {
                secondaryUnitQuantity = new BigDecimal(1);
            }
            // DECIMAL64 keeps non-terminating results from throwing, so 10 divided by 3 gives
            // 3.333333333333333. toPlainString keeps stripped results readable: 100 over 10
            // becomes 1E+1 after stripping, but prints as 10.
            quantityText = new BigDecimal(detailBean.getQuantity()).divide(secondaryUnitQuantity, MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
            unitText = detailBean.getBulkUnit();
        } else {
            quantityText = "" + detailBean.getQuantity();
            // When GoodsItemHelper.isEitherEmpty returns true for the packing quantity and
            // accessory unit, no unit suffix is added, so quantity 5 shows as just 5.
            if (GoodsItemHelper.isEitherEmpty(detailBean.getPackingQuantity(), detailBean.getAccessoryUnit()))
                unitText = "";
            else
                unitText = detailBean.getPrimaryUnit();
        }
        map.put("goodsName", goodsName);
        // tranferNum carries a label for the on-screen row; tranferNumOnly holds the same value
        // without it, for the printed two-column line.
        map.put("tranferNum", "调拨数量：" + NumberFormatUtil.formatQuantity(quantityText) + unitText);
        map.put("tranferNumOnly", NumberFormatUtil.formatQuantity(quantityText) + unitText);
        goodsItemList.add(map);

        // Only goodsName and tranferNum are mapped to row views; tranferNumOnly stays in the map
        // for printing.
        SimpleAdapter adapter = new SimpleAdapter(context, goodsItemList,
                R.layout.activity_goodsoutaddliststyle,
                new String[]{"goodsName", "tranferNum"}, new int[]{R.id.goodsoutname, R.id.goodsoutUnit});
        goodsItemLv.setAdapter(adapter);
        ViewUtil.setListViewHeight(goodsItemLv);

        // The remarks view is made visible only when there is text; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(detailBean.getRemarks())) {
            remarksTv.setVisibility(View.VISIBLE);
            remarksTv.setText(detailBean.getRemarks());
        }
    }

    /**
     * Location permission is requested first. If it is granted but the saved Bluetooth printer is
     * not bonded, the user is sent to the printer connection screen, and nothing prints on return.
     * Denial only shows a toast.
     */
    private void checkPrinterAndPrint() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (!BluetoothHelper.isSavedDeviceBonded()) {
                    ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
                    Intent intent = new Intent(context, PrintConnectionActivity.class);
                    startActivity(intent);
                } else {
                    printBill();
                }
            }

            @Override
            public void onDenied(List<String> list) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
            }
        });
    }

    /**
     * Builds the slip from detailBean and goodsItemList, so it depends on fillViews having run.
     * Any exception while building or starting the print is caught and shown as a print failure
     * toast.
     */
    public void printBill() {
        try {
            PrintIntentService.PrintCommander printCommander = new PrintIntentService.PrintCommander();
            // printPaperSize 1 gets its own header commands. Every other value uses the default header.
            switch (AppState.printPaperSize) {
                case 1:
                    printCommander.addCommand(14)
                            .addCommand(15)
                            .appendLargeTitle("库存调拨单据", false)
                            .newLine()
                            .addCommand(0);
                    break;
                default:
                    printCommander.addCommand(4)
                            .appendSectionTitle("库存调拨单据", false)
                            .newLine()
                            .addCommand(0);
                    break;
            }
            printCommander.appendBlankLines(1);
            printCommander.appendLine("开单日期:" + DateFormats.formatDate(detailBean.getAllocateDate()))
                    .appendLine("开单人:" + detailBean.getOperator())
                    .appendLine("调出店铺：" + detailBean.getFromStoreName())
                    .appendLine("调入店铺：" + detailBean.getToStoreName());
            printCommander.appendSectionTitle("商品信息", true);
            // Prints one goods name and transfer quantity pair per row of goodsItemList, using the
            // label-free quantity.
            for (int i = 0; i < goodsItemList.size(); i++) {
                Map<String, String> goodsItemMap = goodsItemList.get(i);
                printCommander
                        .appendLine("商品名称：" + goodsItemMap.get("goodsName"))
                        .appendTwoColumns("调拨数量", goodsItemMap.get("tranferNumOnly"));
            }

            if (!TextUtils.isEmpty(detailBean.getRemarks())) {
                printCommander.appendSectionTitle("备注", true)
                        .appendLine(detailBean.getRemarks());
            }
            // Feed lines are added after the content, before the command list is handed to
            // PrintIntentService.
            printCommander.appendFeedLines(4).newLine();
            PrintIntentService.startPrint(context, printCommander);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showToastOnContext(context, "打印失败");
        }
    }

    /**
     * Prefills a new transfer from the revoked one: the same goods as source and target items with
     * their stock levels, the receiving store, the displayed quantity (in bulk units for bag
     * sales), the bag-sale flag, the remarks, and isFromCopy. Both item beans share the unit and
     * packing fields; only item id, name and stock differ.
     */
    private void copyToNewTransfer() {
        revertBtn.setEnabled(false);
        Intent intent = new Intent(context, StockTransferActivity.class);
        AllStockBean selectGoodsItemBeanTo = new AllStockBean();
        AllStockBean selectGoodsItemBeanFrom = new AllStockBean();
        selectGoodsItemBeanTo.setItemId(detailBean.getToItemId());
        selectGoodsItemBeanTo.setBulkQuantity(detailBean.getBulkQuantity());
        selectGoodsItemBeanTo.setAccessoryUnit(detailBean.getAccessoryUnit());
        selectGoodsItemBeanTo.setPrimaryUnit(detailBean.getPrimaryUnit());
        selectGoodsItemBeanTo.setPackingQuantity(detailBean.getPackingQuantity());
        selectGoodsItemBeanTo.setName(detailBean.getToItemName());
        selectGoodsItemBeanTo.setBulkUnit(detailBean.getBulkUnit());
        selectGoodsItemBeanTo.setRepertoryQuantity(detailBean.getToItemRepertory() + "");

        selectGoodsItemBeanFrom.setItemId(detailBean.getFromItemId());
        selectGoodsItemBeanFrom.setBulkQuantity(detailBean.getBulkQuantity());
        selectGoodsItemBeanFrom.setAccessoryUnit(detailBean.getAccessoryUnit());
        selectGoodsItemBeanFrom.setPrimaryUnit(detailBean.getPrimaryUnit());
        selectGoodsItemBeanFrom.setPackingQuantity(detailBean.getPackingQuantity());
        selectGoodsItemBeanFrom.setName(detailBean.getItemName());
        selectGoodsItemBeanFrom.setBulkUnit(detailBean.getBulkUnit());
        selectGoodsItemBeanFrom.setRepertoryQuantity(detailBean.getFromItemRepertory() + "");

        // Only the receiving store is passed; the sending store is not set here.
        UserLoginBean.StoresBean selectBeanTo = new UserLoginBean.StoresBean();
        selectBeanTo.setStoreId(detailBean.getToStoreId() + "");
        selectBeanTo.setName(detailBean.getToStoreName());

        Bundle bundle = new Bundle();
        bundle.putSerializable("selectGoodsItemToBean", selectGoodsItemBeanTo);
        bundle.putSerializable("selectGoodsItemFromBean", selectGoodsItemBeanFrom);
        bundle.putSerializable("selectBeanTo", selectBeanTo);
        intent.putExtras(bundle);

        intent.putExtra("quantity", quantityText);
        intent.putExtra("isBagSale", detailBean.getBagSale());
        intent.putExtra("remarksContentStr", detailBean.getRemarks());
        intent.putExtra("isFromCopy", true);

        // The result comes back to onActivityResult under REQUEST_CODE_REVERT.
        // startActivityForResult returns at once, so the button is enabled again right after the
        // launch.
        startActivityForResult(intent, REQUEST_CODE_REVERT);
        revertBtn.setEnabled(true);
    }

}
