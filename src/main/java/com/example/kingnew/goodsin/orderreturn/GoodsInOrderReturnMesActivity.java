/*
 * Shows the details of one goods-in return order loaded from the server, and lets the user print
 * it on a Bluetooth receipt printer or revoke it. onCreate binds the views and sets the click
 * listeners, then calls loadDetail. The success callback of loadDetail passes the response to
 * bindDetail, which fills the views, builds the goods list and stores printJson and goodsArray.
 * printReturnReceipt reads printJson and revokeOrder sends goodsArray, so both depend on
 * bindDetail having run first. orderStatus is shared state: 2 marks a revoked order, and the
 * offset row opens its target screen only while the status is 1.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.basis.supplier.SupplierArrearsActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.GoodsinReturnMesBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptPrinter;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：进货退货开单详情
 */
public class GoodsInOrderReturnMesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are package-private so that the binder class in the same package can
     * assign them. They stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.print_btn)
    Button printBtn;
    @Bind(R.id.goodsoutordername)
    TextView supplierNameTv;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.billDate)
    TextView billDate;
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.offset_tv)
    TextView offsetTv;
    @Bind(R.id.offset_ll)
    LinearLayout offsetLl;
    @Bind(R.id.amount_to_pay_tv)
    TextView amountToPayTv;
    @Bind(R.id.amount_to_pay_ll)
    LinearLayout amountToPayLl;
    @Bind(R.id.means_of_payment_tv)
    TextView meansOfPaymentTv;
    @Bind(R.id.means_of_payment_ll)
    LinearLayout meansOfPaymentLl;
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountll;
    @Bind(R.id.order_creator_tv)
    TextView orderCreatorTv;
    @Bind(R.id.order_creator_ll)
    LinearLayout orderCreatorLl;
    @Bind(R.id.goods_kind_tv)
    TextView goodsKindTv;
    @Bind(R.id.amount_means_space)
    Space amountMeansSpace;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.revoke_iv)
    ImageView revokeIv;
    @Bind(R.id.order_revoker_tv)
    TextView orderRevokerTv;
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;
    @Bind(R.id.order_revoke_ll)
    LinearLayout orderRevodeLl;
    @Bind(R.id.revoke_date_tv)
    TextView revokeDateTv;
    @Bind(R.id.revoke_space)
    Space revokeSpace;
    @Bind(R.id.revoke_space_2)
    Space revokeSpace2;

    /**
     * Set in bindDetail to the total amount minus the offset amount. It decides which rows are
     * shown and what printJson holds.
     */
    BigDecimal amountAfterOffset;

    private Intent intent;
    private GoodsinReturnMesBean returnBean;
    /**
     * Stays 0 when the intent has no id extra. It identifies the order both in the detail request
     * and in the revoke request.
     */
    private long goodsInOrderReturnId;

    /**
     * Starts at 1, is overwritten by bindDetail from the response, and is set to 2 after a revoke
     * succeeds. A response that lacks the key gives 0, which bindDetail shows like an open order,
     * but onClick then ignores the offset row.
     */
    private int orderStatus = 1;

    private SimpleAdapter goodsAdapter;
    /**
     * Remains null until bindDetail reaches the end of its goods loop. printReturnReceipt reads it
     * in full, and a null value there ends in its catch block.
     */
    private JSONObject printJson;
    /**
     * Holds the raw goods array of the detail response. revokeOrder edits it in place and sends it
     * back to the server.
     */
    private JSONArray goodsArray;
    /**
     * Replaced by a new instance on every print attempt in connectAndPrint.
     */
    private BluetoothPrinter printer = null;
    private StringBuffer printBuffer = null;

    /**
     * The order matters: ButterKnife.bind must run before setClickListeners and loadDetail,
     * because both use the bound view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_orderreturnmes);
        ButterKnife.bind(this);
        setClickListeners();
        loadDetail();
    }

    private void setClickListeners() {
        offsetLl.setOnClickListener(this);
        printBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void loadDetail() {
        intent = getIntent();
        // The extra must be a decimal string, because it is read with getString and then parsed
        // with Long.parseLong.
        goodsInOrderReturnId = intent.hasExtra("goodsInOrderReturnId") ? Long.parseLong(intent.getExtras().getString("goodsInOrderReturnId")) : 0;//单据id
        try {
            // This try block only catches exceptions thrown while the request is being built and
            // sent. Results that arrive later go to the listener.
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("groupId", AppState.groupId);
            map.put("goodsInOrderReturnId", goodsInOrderReturnId);
            NetRequest.requestCommon("goodsinorderreturn", "get-goods-in-order-return-detail-by-order-id-v350", map, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    hideLoading();
                    try {
                        // checkResponse throws ServerException for a server-reported error, so
                        // bindDetail only runs on a good response.
                        ServerException.checkResponse(result, context);
                        bindDetail(result);
                    } catch (ServerException e) {//如果错误是服务端的错误
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        // A JSON failure goes through this listener's own onError, which hides the
                        // loading view again and turns the default message into a toast.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String message) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(message, context));
                }
            });
        } catch (Exception e) {
            hideLoading();
            String toastMessage = ErrorMessages.getErrorMessage(e.getMessage(), context);
            // The generic default message is replaced with a load-specific text, while more
            // specific messages are kept as they are.
            if (toastMessage.equals(ErrorMessages.defaultMessage)) {
                toastMessage = "获取开单数据失败";
            }
            ErrorMessages.showToastOnContext(context, toastMessage);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindDetail(String result) {
        try {
            JSONArray printGoodsArray = new JSONArray();
            JSONObject root = new JSONObject(result);
            returnBean = JsonUtil.fromJson3(result, GoodsinReturnMesBean.class);
            goodsArray = root.optJSONArray("goods");
            supplierNameTv.setText(returnBean.getSupplierName());
            BigDecimal totalAmount = new BigDecimal(returnBean.getTotalAmount());
            this.totalAmount.setText(NumberFormatUtil.formatAmount(totalAmount.toString()) + " 元");
            TextViewHelper.setText(description, returnBean.getDescription());

            // billDate arrives as epoch milliseconds in a string.
            Date date = new Date(Long.parseLong(returnBean.getBillDate()));
            this.billDate.setText(DateFormats.dateTimeFormat.format(date));

            String billTypeStr = "";
            // A bill type of 1 or 2 selects a label. Any other value leaves the label empty.
            if (returnBean.getBillType() == 1) {
                billTypeStr = "现金结算";
            } else if (returnBean.getBillType() == 2) {
                billTypeStr = "转为预付";
            }

            orderStatus = root.optInt("orderStatus");
            if (orderStatus == 2) {//已作废
                String revokeUser = root.optString("revokeUser");
                orderRevokerTv.setText(revokeUser);

                long revokeDate = root.optLong("revokeDate");
                revokeDateTv.setText(DateFormats.dateTimeFormat.format(revokeDate));
                revokeIv.setVisibility(View.VISIBLE);
                orderRevodeLl.setVisibility(View.VISIBLE);
                revokeUserLl.setVisibility(View.VISIBLE);
                revokeSpace.setVisibility(View.VISIBLE);
                revokeSpace2.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.GONE);

                // For a revoked order the offset row's drawable is removed and replaced by 16dp of
                // right padding, converted to pixels with the screen density (32px at density 2).
                // revokeOrder applies the same change after a successful revoke.
                offsetTv.setCompoundDrawables(null, null, null, null);
                int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());
                offsetTv.setPadding(0, 0, paddingRight, 0);

                // INVISIBLE hides the print button but keeps its layout space, unlike the GONE
                // used for the cancel button.
                printBtn.setVisibility(View.INVISIBLE);
            } else {
                cancelBtn.setVisibility(View.VISIBLE);
                revokeIv.setVisibility(View.GONE);
                orderRevodeLl.setVisibility(View.GONE);
                revokeUserLl.setVisibility(View.GONE);
                revokeSpace.setVisibility(View.GONE);
                revokeSpace2.setVisibility(View.GONE);

                printBtn.setVisibility(View.VISIBLE);
            }
            meansOfPaymentTv.setText(billTypeStr);

            // 冲账待还款
            BigDecimal offsetAmount = new BigDecimal(returnBean.getOffsetArrearsAmount());
            // For example, a total of 100 with an offset of 30 gives 70, which is shown as the
            // amount to pay.
            amountAfterOffset = totalAmount.subtract(offsetAmount);
            offsetTv.setText(NumberFormatUtil.formatAmount(offsetAmount.toString()) + " 元");
            amountToPayTv.setText(NumberFormatUtil.formatAmount(amountAfterOffset.toString()) + " 元");
            // 开单人
            orderCreatorTv.setText(returnBean.getApplicantName());

            // 冲账
            if (offsetAmount.doubleValue() > 0) {
                offsetLl.setVisibility(View.VISIBLE);
                amountMeansSpace.setVisibility(View.VISIBLE);
                amountToPayLl.setVisibility(View.VISIBLE);
            } else {
                offsetLl.setVisibility(View.GONE);
                amountMeansSpace.setVisibility(View.GONE);
                amountToPayLl.setVisibility(View.GONE);
            }

            // The payment method is hidden when nothing is left to settle. For example, a total of
            // 100 with an offset of 100 leaves 0, so the row is hidden.
            if (Double.parseDouble(returnBean.getTotalAmount()) <= 0 || amountAfterOffset.doubleValue() <= 0) {
                meansOfPaymentLl.setVisibility(View.GONE);
            } else {
                meansOfPaymentLl.setVisibility(View.VISIBLE);
            }

            List<Map<String, Object>> dataSource = new ArrayList<>();
            List<GoodsinReturnMesBean.GoodsBean> goodsBeanList = returnBean.getGoods();
            // Each goods entry produces two outputs: a JSON object for the printed receipt, and a
            // row map for the on-screen list.
            for (int i = 0, len = goodsBeanList.size(); i < len; i++) {
                GoodsinReturnMesBean.GoodsBean goodsBean = goodsBeanList.get(i);
                JSONObject tempObject = new JSONObject(JsonUtil.toJson2(goodsBean));

                // For bagSale 2 with a bulk quantity, the print copy is converted to bulk units.
                // For example, price 2.5 × quantity 30 with a bulk quantity of 10 becomes price 25
                // × quantity 3.0000. A bulk quantity of 0 is treated as 1 so that the division
                // cannot fail.
                if (goodsBean.getBagSale() == 2 && ! TextUtils.isEmpty(goodsBean.getBulkQuantity())) {
                    BigDecimal bagSaleAmount = new BigDecimal(goodsBean.getBulkQuantity());
                    if (bagSaleAmount.doubleValue() == 0) {
                        bagSaleAmount = new BigDecimal(1);
                    }

                    BigDecimal price = new BigDecimal(goodsBean.getPrice());
                    BigDecimal quantity = new BigDecimal(goodsBean.getQuantity());

                    price = price.multiply(bagSaleAmount);
                    // The division keeps 4 decimals and rounds up, so a quantity of 10 with a bulk
                    // quantity of 3 becomes 3.3334.
                    quantity = quantity.divide(bagSaleAmount, 4, BigDecimal.ROUND_UP);

                    tempObject.put("price", price);
                    tempObject.put("quantity", quantity);
                }

                printGoodsArray.put(tempObject);

                Map<String, Object> map = new HashMap<>();
                String unitName;
                String price;
                String count;

                String quantityStr = goodsBean.getQuantity();
                String priceStr = goodsBean.getPrice();
                int bagSale = goodsBean.getBagSale(); // 2：捆绑于包装单位销售

                StringBuilder goodsName = new StringBuilder();
                StringBuilder nameDetail = new StringBuilder();
                StringBuilder quantityDetail = new StringBuilder();
                StringBuilder subTotalAmount = new StringBuilder();

                // 包装单位未填写，使用基本单位，否则使用包装单位
                if (GoodsItemHelper.isEitherEmpty(goodsBean.getPackingQuantity(), goodsBean.getAccessoryUnit())) {
                    // 商品规格
                    goodsName.append(goodsBean.getGoodsName());
                    if (!TextUtils.isEmpty(goodsBean.getPrimaryUnit())) {
                        goodsName.append("(").append(goodsBean.getPrimaryUnit()).append(")");
                    }

                    // 销售单价
                    price = NumberFormatUtil.formatAmount(priceStr);
                    count = NumberFormatUtil.formatQuantity(quantityStr);
                    nameDetail.append(price).append(" 元");
                    nameDetail.append(" × ").append(NumberFormatUtil.formatQuantity(count));

                    quantityDetail.append(price).append(" 元");
                    quantityDetail.append(" × ").append(count);
                } else {
                    // 商品规格
                    goodsName.append(goodsBean.getGoodsName())
                            .append("(")
                            .append(NumberFormatUtil.formatQuantity(goodsBean.getPackingQuantity()))
                            .append(" ").append(goodsBean.getAccessoryUnit())
                            .append("/" + goodsBean.getPrimaryUnit());
                    if (!TextUtils.isEmpty(goodsBean.getBulkUnit())) {
                        goodsName.append(" × ");
                        goodsName.append(goodsBean.getBulkQuantity()).append(" ").append(goodsBean.getPrimaryUnit());
                        goodsName.append("/").append(goodsBean.getBulkUnit());
                    }
                    goodsName.append(")");

                    // The on-screen conversion uses doubles rather than BigDecimal. With the
                    // numbers from the print example, the screen shows "25.0" per bulk unit ×
                    // "3.0". A bulk quantity that converts to less than 1 is treated as 1.
                    if (bagSale == 2) { // 捆绑装销售
                        unitName = goodsBean.getBulkUnit();
                        int packingQuantity = NumberFormatUtil.toInt(goodsBean.getBulkQuantity());
                        if (packingQuantity < 1) {
                            packingQuantity = 1;
                        }

                        quantityStr = String.valueOf(NumberFormatUtil.toDouble(quantityStr) / packingQuantity);
                        priceStr = String.valueOf(NumberFormatUtil.toDouble(priceStr) * packingQuantity);
                    } else {
                        unitName = goodsBean.getPrimaryUnit();
                    }

                    // 销售单价
                    price = NumberFormatUtil.formatAmount(priceStr);
                    count = NumberFormatUtil.formatQuantity(quantityStr);
                    nameDetail.append(price).append(" 元/").append(unitName);
                    nameDetail.append(" × ").append(count).append(" ").append(unitName);

                    quantityDetail.append(price).append(" 元");
                    quantityDetail.append("/").append(unitName);
                    quantityDetail.append(" × ").append(count).append(" ").append(unitName);
                }

                // 小计金额
                subTotalAmount.append("小计: ").append(
                        NumberFormatUtil.formatAmount(new BigDecimal(goodsBean.getPrice()).multiply(new BigDecimal(goodsBean.getQuantity())).toString())
                ).append(" 元");

                // These four keys must match the from-array given to the SimpleAdapter below.
                map.put("name", goodsName.toString());
                map.put("outUnit", nameDetail.toString());
                map.put("outorderquantity", quantityDetail.toString());
                map.put("outorderprice", subTotalAmount.toString());
                dataSource.add(map);
            }

            printJson = new JSONObject();
            printJson.put("supplierName", returnBean.getSupplierName());
            printJson.put("totalAmount", returnBean.getTotalAmount());
            // offsetAmount and amountToPay are added only when they are positive.
            // printReturnReceipt prints the settlement section only when both keys are present.
            if (offsetAmount.doubleValue() > 0) {
                printJson.put("offsetAmount", offsetAmount);
            }
            if (amountAfterOffset.doubleValue() > 0) {
                printJson.put("amountToPay", amountAfterOffset);
            }
            printJson.put("billType", returnBean.getBillType());
            printJson.put("billDate", returnBean.getBillDate());
            printJson.put("description", returnBean.getDescription());
            // Goods are stored as a JSON string, and printReturnReceipt passes that string to
            // appendGoodsList.
            printJson.put("printgoods", printGoodsArray.toString());

            // Each key maps to the view at the same position in the id array of the row layout.
            goodsAdapter = new SimpleAdapter(this, dataSource, R.layout.activity_goodsinorderreturnstyle,
                    new String[]{"name", "outUnit", "outorderquantity", "outorderprice"},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.outorderquantity, R.id.outorderprice});
            goodsitemlistview.setAdapter(goodsAdapter);

            // The count is appended only when there is at least one goods row.
            String goodsKindText = "商品";
            if (dataSource.size() > 0) {
                goodsKindText += "(" + dataSource.size() + ")";
            }
            goodsKindTv.setText(goodsKindText);
            ViewUtil.setListViewHeight(goodsitemlistview);
        } catch (Exception e) {
            ErrorMessages.showToastOnContext(this.context, "加载失败");
        }
    }

    @Override
    public void onBackPressed() {
        // finish() is called directly, and nothing else runs when the user leaves.
        finish();
    }

    public void btnback(View view) {
        // Routes to onBackPressed, so it also only finishes the activity.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offset_ll:
                // The offset row is active only for an open order (status 1), and it passes the
                // supplier and this order's id to the arrears screen.
                if (orderStatus == 1) {
                    Intent intent = new Intent(context, SupplierArrearsActivity.class);
                    intent.putExtra("from", 2);
                    intent.putExtra("supplierId", returnBean.getSupplierId());
                    intent.putExtra("orderId", goodsInOrderReturnId);
                    startActivity(intent);
                }
                break;
            case R.id.print_btn:
                // Printing always goes through the permission request first. connectAndPrint runs
                // only from the onGranted callback.
                requestPrintPermission();
                break;

            case R.id.cancel_btn:
                showCancelDialog();
                break;
            default:
                break;
        }
    }

    // 申请解析位置权限
    private void requestPrintPermission() {
        // Coarse location is requested before any Bluetooth work is done. A denial only shows a
        // toast, and nothing is printed.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectAndPrint();
            }

            @Override
            public void onDenied(List<String> list) {
                ErrorMessages.showToastOnContext(context,"权限被拒绝");
            }
        });
    }

    // 需先授予位置权限
    private void connectAndPrint() {
        // 已连接默认打印机
        if (BluetoothHelper.isSavedDeviceBonded()) {
            // A new printer object is created from the saved address every time. A failed connect
            // marks the stored connection state as false and prints nothing.
            printer = new BluetoothPrinter(this, AppState.printerAddress);
            if (!printer.connect()) {
                ErrorMessages.showToastOnContext(context, "蓝牙打印机连接失败");
                BluetoothPrinter.setConnectionState(this, false);
            } else {
                printReturnReceipt();
            }
        } else {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            startActivity(new Intent(context, PrintConnectionActivity.class));
        }
    }

    // 生成并打印进货退货单据
    public String printReturnReceipt() {
        // Builds and prints the receipt. The title is printed on its own, wrapped in printer
        // commands chosen by AppState.printPaperSize. The buffer is then reset so the title is not
        // printed again with the body. The method returns only the body text. After an exception
        // it returns whatever was built so far, and the body is not printed.
        try {
            printBuffer = new StringBuffer();
            ReceiptPrinter receiptPrinter = new ReceiptPrinter();

            // Each paper size takes its own title builder and its own command values before the
            // title is printed. Command 0 is sent after the title in both branches.
            if (AppState.printPaperSize != 1) {
                receiptPrinter.appendSectionTitle(AppState.currentStoreName + "进货退货单据", false,printBuffer);
                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printer.sendCommand(0);
                printBuffer = new StringBuffer();
            } else {
                receiptPrinter.appendLargeTitle(AppState.currentStoreName + "进货退货单据",false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
            }

            receiptPrinter.appendBlankLines(1,printBuffer);
            // billDate was stored as a string. getLong converts it back to a number, and a value
            // that cannot be parsed ends in the catch block.
            Date date = new Date(printJson.getLong("billDate"));
            receiptPrinter.appendLine("开单日期:" + DateFormats.dateTimeFormat.format(date), printBuffer);
            // The receipt names the signed-in user from AppState, not the applicant name shown on
            // screen.
            receiptPrinter.appendLine("开单人:" + AppState.userName, printBuffer);
            receiptPrinter.appendSectionTitle("供应商信息", true,printBuffer);
            receiptPrinter.appendLine("供应商名称:" + printJson.getString("supplierName"),printBuffer);
            receiptPrinter.appendSectionTitle("商品信息", true,printBuffer);
            receiptPrinter.appendGoodsHeader(true,printBuffer);
            receiptPrinter.appendDivider(true,printBuffer);
            // printgoods is read back as the string stored in bindDetail, with quantities and
            // prices already converted to bulk units.
            receiptPrinter.appendGoodsList(printBuffer, printJson.get("printgoods").toString(), false);
            receiptPrinter.appendDivider(true,printBuffer);
            receiptPrinter.appendTotal("退货总金额:" + NumberFormatUtil.formatAmount(printJson.getString("totalAmount")) + " 元",printBuffer);

            // Both keys exist only when the offset and the remaining amount were both positive. In
            // the example of 100 total with 30 offset, both are present.
            if (printJson.has("offsetAmount") && printJson.has("amountToPay")) {
                receiptPrinter.appendSectionTitle("结账信息", true,printBuffer);
                receiptPrinter.appendLine("冲抵应付款:" + NumberFormatUtil.formatAmount(printJson.get("offsetAmount").toString()) + " 元",printBuffer);
                receiptPrinter.appendLine("待退金额:" + NumberFormatUtil.formatAmount(printJson.get("amountToPay").toString()) + " 元",printBuffer);
                // Any bill type other than 1 is printed as the second payment method, including
                // values for which the screen showed an empty label.
                String billTypeText = printJson.getInt("billType") == 1 ? "现金结算" : "转为预付";
                receiptPrinter.appendLine("结算方式:" + billTypeText,printBuffer);
            }

            // optString gives an empty string for a missing description, so the note section is
            // skipped.
            if (!TextUtils.isEmpty(printJson.optString("description"))) {
                receiptPrinter.appendSectionTitle("备注", true,printBuffer);
                receiptPrinter.appendLine(printJson.getString("description"),printBuffer);
            }
            receiptPrinter.appendSectionTitle("店铺信息", true,printBuffer);
            receiptPrinter.appendLine("店名:" + AppState.currentStoreName,printBuffer);
            receiptPrinter.appendLine("联系方式:" + AppState.storeContact,printBuffer);
            receiptPrinter.appendLine("地址:" + AppState.storeShortAddress,printBuffer);
            // The feed lines are added at the end of the body, which is then sent to the printer
            // in a single printText call.
            receiptPrinter.appendFeedLines(4,printBuffer);
            printer.printText(printBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showToastOnContext(context, "打印失败");
        }
        return printBuffer.toString();
    }

    /**
     * The OK button starts revokeOrder. The cancel button dismisses the dialog and changes
     * nothing.
     */
    private void showCancelDialog() {
        final CommonDialog dialog = CommonDialog.newInstance();
        dialog.setTitle("提示");
        dialog.setContent(getString(R.string.goods_in_order_calcel_alert));
        dialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int leftoption, int rightoption) {
                revokeOrder();
            }

            @Override
            public void commonDialogBtnCancelListener(int leftoption, int rightoption) {
                dialog.dismiss();
            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }

    private void revokeOrder() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("goodsInOrderReturnId", goodsInOrderReturnId);

        // 删除 categoryName goodsInPrice
        if (this.goodsArray != null && this.goodsArray.length() > 0) {
            for (int i = 0; i < this.goodsArray.length(); i++) {
                JSONObject temp = this.goodsArray.optJSONObject(i);
                if (temp != null) {
                    if (temp.has("goodsInPrice")) {
                        temp.remove("goodsInPrice");
                    }

                    if (temp.has("categoryName")) {
                        temp.remove("categoryName");
                    }
                }
            }
        }
        // goodsArray is null if the detail response had no goods array or if bindDetail never ran.
        map.put("goods", this.goodsArray);

        showLoading();
        // The cancel button stays disabled until a response or error arrives, which blocks a
        // second revoke while this one is in progress.
        cancelBtn.setEnabled(false);
        NetRequest.requestCommon("goodsinorderreturn", "revoke-goods-in-order-return", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    cancelBtn.setEnabled(true);
                    ServerException.checkResponse(response, context);
                    JSONObject root = new JSONObject(response);
                    // Even after checkResponse passes, the result field must equal the text in
                    // this check. Any other value goes to onError with an empty message, which
                    // shows the revoke-failed default.
                    if ("SUCCESS".equals(root.optString("result"))) {
                        // Applies the same revoked-state view changes as bindDetail does for
                        // status 2. The revoker is set to the current user and the revoke time to
                        // the local clock.
                        orderStatus = 2;
                        revokeIv.setVisibility(View.VISIBLE);
                        orderRevodeLl.setVisibility(View.VISIBLE);
                        revokeUserLl.setVisibility(View.VISIBLE);
                        revokeSpace.setVisibility(View.VISIBLE);
                        revokeSpace2.setVisibility(View.VISIBLE);

                        revokeDateTv.setText(DateFormats.dateTimeFormat.format(System.currentTimeMillis()));
                        orderRevokerTv.setText(AppState.userName);
                        cancelBtn.setVisibility(View.GONE);

                        offsetTv.setCompoundDrawables(null, null, null, null);
                        int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, GoodsInOrderReturnMesActivity.this.getResources().getDisplayMetrics());
                        offsetTv.setPadding(0, 0, paddingRight, 0);

                        printBtn.setVisibility(View.INVISIBLE);
                        // RESULT_OK tells the calling screen that the order was revoked.
                        setResult(RESULT_OK);
                    } else {
                        onError("");
                    }
                } catch (ServerException e) {
                    // One exact server message opens an information dialog with only a cancel
                    // button. Every other server message is shown as a toast.
                    if ("账户余额不足，无法撤销".equals(e.getMessage())) {
                        CommonDialog dialog = new CommonDialog();
                        dialog.setContent(getString(R.string.goods_in_order_not_calcelable_alert));
                        dialog.hideOkButton();
                        dialog.setCancelBtnText("好的");
                        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                    } else {
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    }
                    cancelBtn.setEnabled(true);
                } catch (Exception e) {
                    // Other failures, such as bad JSON, go through onError, which hides the
                    // loading view and re-enables the cancel button.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                cancelBtn.setEnabled(true);
                // Uses the revoke-failed text when the message cannot be mapped to a specific one,
                // for example the empty message passed above.
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(message, context, "撤销失败"));
            }
        });
    }
}
