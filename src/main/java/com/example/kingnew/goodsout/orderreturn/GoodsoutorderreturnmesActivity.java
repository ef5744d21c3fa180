/*
 * Shows one sales-return order fetched from the server and lets the user print it on a Bluetooth
 * receipt printer or revoke it. onCreate binds the views, attaches listeners, reads the order id
 * from the intent and starts loadOrderData. Its success callback stores the parsed bean in
 * goodsOutReturnMes, which showOrderDetail renders and refreshGoodsList turns into adapter rows.
 * Printing runs through requestPrintPermission, connectAndPrint and printReceipt, and reads both
 * goodsOutReturnMes and the amount texts already rendered on screen, so it relies on the detail
 * having loaded. Revoking is gated on billDate, which only showOrderDetail sets, and on success
 * the screen switches to its revoked state.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.GoodsOutReturnMesBean;
import com.example.kingnew.myadapter.GoodsOutorderReturnMesAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptPrinter;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.BigDecimalUtil;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：销售退货详情
 */
public class GoodsoutorderreturnmesActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    @Bind(R.id.back_btn)
    Button backBtn;
    //打印按钮
    @Bind(R.id.print_btn)
    Button printBtn;

    @Bind(R.id.goodsoutordername)
    TextView goodsOutOrderNameTV;//客户名
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;

    /**
     * Holds text of the form "<amount> 元". showOrderDetail reads this text back to compute the
     * amount still to refund.
     */
    @Bind(R.id.totalAmount)
    TextView totalAmountTV;//退款总金额
    @Bind(R.id.goodsOutAccount)
    TextView goodsOutAccount;//累计欠款
    @Bind(R.id.goodsOutAccountll)
    LinearLayout goodsOutAccountll;//累计欠款ll
    @Bind(R.id.offsetArrears)
    TextView offsetArrearsTV;//冲抵欠款
    @Bind(R.id.offset_arrears_ll)
    LinearLayout offsetArrearsLl;//显示确定抵扣欠款
    @Bind(R.id.spinnerbillType)
    TextView spinnerbillType;//结算方式
    /**
     * Set to the total minus the offset. Both actualAmountWatcher and printReceipt parse the
     * number back out of this displayed text.
     */
    @Bind(R.id.actualAmount)
    TextView actualAmountTV;//待退金额
    @Bind(R.id.bill_type_tv)
    TextView billTypeTv;//结算方式
    @Bind(R.id.bill_type_ll)
    LinearLayout billTypeLl;//结算方式ll

    @Bind(R.id.textView7)
    TextView textView7;
    @Bind(R.id.description)
    TextView descriptionTV;//描述

    @Bind(R.id.orderpoeple)
    TextView orderpoepleTv;//开单人
    @Bind(R.id.ordertime)
    TextView ordertimeTv;//开单时间
    @Bind(R.id.returnoutorderpoeple)
    TextView returnoutOrderPoepleTv;//退货开单人
    @Bind(R.id.billDate)
    TextView billDateTv;//开单时间

    /**
     * Shown and hidden together with offsetArrearsLl, based only on whether the offset amount is
     * non-zero.
     */
    @Bind(R.id.topay_amount_ll)
    LinearLayout topayAmountLl;

    @Bind(R.id.revoke_user)
    TextView revokeUser;//撤销人
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;
    @Bind(R.id.revoke_date)
    TextView revokeDate;//撤销时间
    @Bind(R.id.revoke_date_ll)
    LinearLayout revokeDateLl;
    @Bind(R.id.revoke_space)
    Space revokeSpace;//空格
    @Bind(R.id.revoke_iv)
    ImageView revokeIv;//撤销图标
    @Bind(R.id.revoke_btn)
    Button revokeBtn;//撤销

    @Bind(R.id.total_point_amount_tv)
    TextView totalPointAmountTv;//积分
    @Bind(R.id.total_point_amount_ll)
    LinearLayout totalPointAmountLl;

    @Bind(R.id.goods_rv)
    RecyclerView goodsRv;

    /**
     * Bill time in epoch milliseconds, as the print code's new Date(getBillDate()) shows. It stays
     * 0 until showOrderDetail assigns it.
     */
    private long billDate;
    /**
     * Registered in setListeners before any data arrives, so it fires when showOrderDetail writes
     * actualAmountTV.
     */
    private TextWatcher actualAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Takes the numeric part of text such as "70.00 元" and turns it into a double.
            double actualAmount = NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(actualAmountTV.getText().toString()));
            //显示结算方式
            if (actualAmount > 0.0d) {
                billTypeLl.setVisibility(View.VISIBLE);
            } else {
                billTypeLl.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Parsed from a string extra. If the extra is absent or not numeric, Long.parseLong throws
     * during onCreate.
     */
    private long goodsOutOrderReturnId;
    private String errorMessage;
    private GoodsOutReturnMesBean goodsOutReturnMes;
    private GoodsOutorderReturnMesAdapter goodsAdapter;
    /**
     * Integer points from the bean. The points row is shown only when this is positive.
     */
    private long pointAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutorderreturnmes);
        // Must come before setListeners, which dereferences the bound buttons and text view.
        ButterKnife.bind(this);
        // 设置 listener
        setListeners();
        // init
        initComponent();
        // 订单详情
        loadOrderData();
    }

    private void initComponent() {
        goodsOutOrderReturnId = Long.parseLong(getIntent().getStringExtra("goodsOutOrderReturnId"));
        // The adapter is created empty. refreshGoodsList fills it later through replaceAll.
        goodsAdapter = new GoodsOutorderReturnMesAdapter(context);

        // A vertical, non-reversed list. It has one row per loose item and one per package.
        goodsRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        goodsRv.setItemAnimator(new DefaultItemAnimator());
        goodsRv.setAdapter(goodsAdapter);
    }

    /**
     * 点击事件回调方法
     *
     * @param v 被点击的控件实例
     */
    @Override
    public void onClick(View v) {
        //当前点击事件Id
        int i = v.getId();
        //判断当前点击id
        if (i == R.id.print_btn) {//打印
            // Printing always starts with the permission request. connectAndPrint runs only from
            // the granted callback.
            requestPrintPermission();
        } else if (i == R.id.back_btn) {//返回
            onBackPressed();
        } else if (i == R.id.revoke_btn) {//撤销
            // Revoking is allowed when storeOwner is set or the bill is dated today.
            // billDate is only set after the detail has loaded.
            if (AppState.storeOwner || DateFormats.isToday(billDate)) {
                // The revoke request is sent only after the user confirms in this dialog.
                showRevokeConfirmDialog();
            } else {
                showRevokeNotAllowedDialog();
            }
        }
    }

    /**
     * 重写返回方法
     */
    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so back and the back button behave the same.
        finish();
    }


    /**
     * 设置listener
     */
    private void setListeners() {
        // 打印button
        printBtn.setOnClickListener(this);
        // 返回button
        backBtn.setOnClickListener(this);
        // 待退金额监听
        actualAmountTV.addTextChangedListener(actualAmountWatcher);

        revokeBtn.setOnClickListener(this);
    }


    /**
     * 加载当前开单数据
     */
    private void loadOrderData() {
        // The try only covers building and sending the request. Failures that happen later are
        // handled inside the callbacks.
        try {
            showLoading();
            Map<String, Object> params = new HashMap<>();
            // The server looks the order up under the key "orderId", which carries
            // goodsOutOrderReturnId.
            params.put("orderId", goodsOutOrderReturnId);
            NetRequest.requestCommon("goodsoutorderreturn", "get-out-order-return-by-order-id-v440", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String responseMes) {
                    hideLoading();
                    try {
                        // A ServerException raised for an error response skips the parsing and is
                        // shown as a toast with its message.
                        ServerException.checkResponse(responseMes, context);
                        goodsOutReturnMes = JsonUtil.fromJson3(responseMes, GoodsOutReturnMesBean.class);
                        // If parsing yields null, nothing is rendered and the layout keeps its
                        // initial contents.
                        if (null != goodsOutReturnMes) {
                            showOrderDetail(goodsOutReturnMes);
                        }
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        // JSON failures go through this listener's own onError with the default
                        // message, which again hides the loader and shows a toast.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(errorMsg, context));
                }
            });
        } catch (Exception e) {
            hideLoading();
            // A failure before the request is sent gets a specific "failed to load return data"
            // text whenever the mapped message is only the generic default.
            errorMessage = ErrorMessages.getErrorMessage(e.getMessage(), context);
            if (errorMessage.equals(ErrorMessages.defaultMessage)) {
                errorMessage = "获取商品退货数据失败";
            }
            ErrorMessages.showToastOnContext(context, errorMessage);
        }
    }

    /**
     * 展示商品订单详情
     */
    @SuppressLint("SetTextI18n")
    private void showOrderDetail(GoodsOutReturnMesBean goodsOutReturn) {
        // Any exception while rendering shows one toast and skips the remaining steps, including
        // refreshGoodsList.
        try {
            // 判断订单是否为撤销单
            if (goodsOutReturn.getOrderStatus() == 2) {
                // 显示
                revokeUser.setText(goodsOutReturn.getRevokeUser());
                long revokeTime = goodsOutReturn.getRevokeDate();
                revokeDate.setText(DateFormats.dateTimeFormat.format(revokeTime));
                revokeIv.setVisibility(View.VISIBLE);
                revokeDateLl.setVisibility(View.VISIBLE);
                revokeUserLl.setVisibility(View.VISIBLE);
                revokeSpace.setVisibility(View.VISIBLE);
                // A revoked order cannot be revoked again, so the button is removed.
                revokeBtn.setVisibility(View.GONE);
                // INVISIBLE rather than GONE, so the print button still takes up its place in the
                // header.
                printBtn.setVisibility(View.INVISIBLE);
            } else {
                // 隐藏
                revokeIv.setVisibility(View.GONE);
                revokeDateLl.setVisibility(View.GONE);
                revokeUserLl.setVisibility(View.GONE);
                revokeSpace.setVisibility(View.GONE);
                revokeBtn.setVisibility(View.VISIBLE);
                printBtn.setVisibility(View.VISIBLE);
            }
            // 总金额
            totalAmountTV.setText(NumberFormatUtil.formatAmount(goodsOutReturn
                    .getTotalAmount()) + " 元");
            // 抵扣欠款
            offsetArrearsTV.setText(NumberFormatUtil.formatAmount(goodsOutReturn
                    .getOffsetArrears()) + " 元");
            // For example, an offset of 30 shows both the offset row and the to-refund row, while
            // an offset of 0 hides both. Negative offsets also count as present.
            if (goodsOutReturn.getOffsetArrears() != 0) {
                //有欠款才显示
                offsetArrearsLl.setVisibility(View.VISIBLE);
                topayAmountLl.setVisibility(View.VISIBLE);
            } else {
                offsetArrearsLl.setVisibility(View.GONE);
                topayAmountLl.setVisibility(View.GONE);
            }
            // Only an exact 0.0 hides the account row. A negative value, meaning the customer has
            // a balance, is still shown, and it is formatted without the " 元" suffix.
            if (goodsOutReturn.getGoodsOutAccount() == 0.0) {
                goodsOutAccountll.setVisibility(View.GONE);
            } else {
                //累计欠款
                goodsOutAccount.setText(NumberFormatUtil.formatAmount(goodsOutReturn.getGoodsOutAccount()));
            }
            //待退金额
            BigDecimal actualAmount = new BigDecimal(NumberFormatUtil.extractNumber(totalAmountTV.getText().toString())).subtract(new BigDecimal(NumberFormatUtil.extractNumber(offsetArrearsTV.getText().toString())));
            actualAmountTV.setText(NumberFormatUtil.formatAmount(actualAmount.toString()) + " 元");
            // 结算方式
            if (goodsOutReturn.getBillType() == 1) {
                spinnerbillType.setText("现金结算");
                billTypeTv.setText("现金结算");
            } else {
                spinnerbillType.setText("存入账户");
                billTypeTv.setText("存入账户");
            }
            // 描述
            TextViewHelper.setText(descriptionTV, goodsOutReturn.getDescription());
            // 开单时间
            billDate = goodsOutReturn.getBillDate();
            billDateTv.setText(DateFormats.formatDate(billDate));
            //开单人
            orderpoepleTv.setText(goodsOutReturn.getGoodsOutOrdeUserName());
            // 开单日期
            Date ordertime = new Date(goodsOutReturn.getGoodsOutOrdeDate());
            ordertimeTv.setText(DateFormats.dateTimeFormat.format(ordertime));
            // 退货开单人
            returnoutOrderPoepleTv.setText(goodsOutReturn.getGoodsOutOrderreturnUserName());
            // 客户
            goodsOutOrderNameTV.setText(goodsOutReturn.getCustomerName());

            // Stored in a field as well as displayed. The text becomes, for example, "15 分".
            pointAmount = goodsOutReturn.getPointAmount();

            String points = pointAmount + " 分";
            int visibility = pointAmount > 0 ? View.VISIBLE : View.GONE;
            totalPointAmountTv.setText(points);
            totalPointAmountLl.setVisibility(visibility);

            // Called last, so the rows are built only after every header field has rendered
            // without error.
            refreshGoodsList();
        } catch (Exception e) {
            ErrorMessages.showToastOnContext(context, "数据加载失败");
        }
    }

    /**
     * Builds one map per adapter row with the keys name, outUnit, TotalAmount and packageJSON. All
     * loose goods come first, then one row per package. It does nothing if the order has not
     * loaded.
     */
    private void refreshGoodsList() {
        if (null == goodsOutReturnMes) return;

        List<Map<String, String>> data = new ArrayList<>();
        if (!CollectionUtil.isEmpty(goodsOutReturnMes.getGoods())) {
            List<GoodsOutReturnMesBean.GoodsBean> goods = goodsOutReturnMes.getGoods();
            for (GoodsOutReturnMesBean.GoodsBean goodsBean : goods) {
                Map<String, String> item = new HashMap<>();

                item.put("name"
                        , GoodsItemHelper.buildGoodsSpec(goodsBean.getPackingQuantity(), goodsBean.getAccessoryUnit(), goodsBean.getGoodsName(), goodsBean.getPrimaryUnit(), goodsBean.getBulkUnit(), goodsBean.getBulkQuantity()).toString());

                // The unit price text is built from inPrice and outQuantity, both turned into
                // strings by concatenation with "".
                item.put("outUnit"
                        , GoodsItemHelper.buildPriceText(goodsBean.getPackingQuantity(), goodsBean.getAccessoryUnit(), "" + goodsBean.getInPrice(), "" + goodsBean.getOutQuantity(), goodsBean.getPrimaryUnit(), goodsBean.getBulkUnit(), goodsBean.getBagSale()).toString());
                // The row total is inPrice × outQuantity computed with BigDecimalUtil.multiply2
                // and then formatted. For example, price 2.5 and quantity 4 give 10.
                item.put("TotalAmount", NumberFormatUtil.formatAmount(BigDecimalUtil.multiply2(goodsBean.getInPrice(), goodsBean.getOutQuantity())));
                // An empty packageJSON marks the row as a loose item. Package rows carry their
                // serialized package instead.
                item.put("packageJSON", "");

                data.add(item);
            }
        }

        if (!CollectionUtil.isEmpty(goodsOutReturnMes.getPackages())) {
            List<GoodsOutReturnMesBean.PackagesBean> packages = goodsOutReturnMes.getPackages();
            for (GoodsOutReturnMesBean.PackagesBean aPackage : packages) {
                Map<String, String> item = new HashMap<>();

                item.put("name", aPackage.getPackageName());

                // A package is priced as one "套" unit. Its price and quantity are pre-formatted,
                // and 0 is passed in the bag-sale position.
                item.put("outUnit"
                        , GoodsItemHelper.buildPriceText("1", "套", NumberFormatUtil.formatAmount(aPackage.getPackagePrice()), NumberFormatUtil.formatQuantity(aPackage.getPackageQuantity()), "套", "套", 0).toString());
                item.put("TotalAmount", NumberFormatUtil.formatAmount(BigDecimalUtil.multiply2(aPackage.getPackageQuantity(), aPackage.getPackagePrice())));
                item.put("packageJSON", JsonUtil.toJson2(aPackage));

                data.add(item);
                if (!CollectionUtil.isEmpty(aPackage.getGoods())) {
                    for (GoodsOutReturnMesBean.GoodsBean goodsBean : aPackage.getGoods()) {
                        // Writes a formatted quantity into each nested good's bean. printReceipt
                        // later serializes these same package beans, so the receipt sees the value
                        // set here.
                        goodsBean.setQuantity(NumberFormatUtil.formatQuantity(goodsBean.getOutQuantity()));
                    }
                }
            }
        }
        // The whole row list is replaced each time. An order with neither goods nor packages ends
        // with an empty list.
        goodsAdapter.replaceAll(data);
    }

    /**
     * 申请打印相关权限
     */
    private void requestPrintPermission() {
        // Only coarse location is requested. A denial shows a toast and nothing is printed.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectAndPrint();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
            }
        });
    }

    /**
     * Replaced with a new instance on each print attempt. printReceipt uses whichever instance was
     * created last.
     */
    private BluetoothPrinter bluetoothPrinter = null;

    /**
     * 连接并打印
     */
    private void connectAndPrint() {
        // 判断是否连接好了蓝牙
        if (BluetoothHelper.isSavedDeviceBonded()) {
            // The instance targets the address saved in AppState.printerAddress.
            bluetoothPrinter = new BluetoothPrinter(GoodsoutorderreturnmesActivity.this, AppState.printerAddress);
            // Printing starts only if connect succeeds. On failure the saved connection state is
            // set to false.
            if (bluetoothPrinter.connect()) {
                printReceipt();
            } else {
                ErrorMessages.showToastOnContext(context, "蓝牙打印机连接失败");
                BluetoothPrinter.setConnectionState(GoodsoutorderreturnmesActivity.this, false);
            }
        } else {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            // Without a bonded saved device, the user is sent to the printer connection screen
            // instead.
            startActivity(new Intent(context, PrintConnectionActivity.class));
        }
    }

    /**
     * Collects the text for one print job. It is restarted after the title so that the title and
     * the body go out as separate printText calls.
     */
    private StringBuffer printBuffer = null;

    /**
     * 打印销售退货单据
     *
     * @return 最后发送给打印机的内容
     */
    public String printReceipt() {
        try {
            printBuffer = new StringBuffer();
            ReceiptPrinter receiptPrinter = new ReceiptPrinter();
            //打印标题，所有printPaperSize都会打印标题
            if (AppState.printPaperSize != 1) {
                receiptPrinter.appendSectionTitle(AppState.currentStoreName + "销售退货单据", false, printBuffer);
                bluetoothPrinter.sendCommand(0x04);
                bluetoothPrinter.printText(printBuffer.toString());
                bluetoothPrinter.sendCommand(0x00);
                printBuffer = new StringBuffer();
            } else {
                receiptPrinter.appendLargeTitle(AppState.currentStoreName + "销售退货单据", false, printBuffer);
                bluetoothPrinter.sendCommand(0x0e);
                bluetoothPrinter.sendCommand(0x0f);
                bluetoothPrinter.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                bluetoothPrinter.sendCommand(0x00);
            }
            //打印空行
            receiptPrinter.appendBlankLines(1, printBuffer);
            //打印基本信息
            Date billTime = new Date(goodsOutReturnMes.getBillDate());
            receiptPrinter.appendLine("开单日期:" + DateFormats.dateTimeFormat.format(billTime), printBuffer);
            receiptPrinter.appendLine("退货开单人:" + goodsOutReturnMes.getGoodsOutOrderreturnUserName(), printBuffer);
            //打印客户信息
            receiptPrinter.appendSectionTitle("客户信息", true, printBuffer);
            receiptPrinter.appendLine("客户名:" + goodsOutReturnMes.getCustomerName(), printBuffer);
            //打印商品信息
            receiptPrinter.appendSectionTitle("商品信息", true, printBuffer);
            //打印商品格式行
            receiptPrinter.appendGoodsHeader(true, printBuffer);
            receiptPrinter.appendDivider(true, printBuffer);
            //打印所有商品
            receiptPrinter.appendGoodsList(printBuffer, buildGoodsJson(), false);
            //打印分割线
            receiptPrinter.appendDivider(true, printBuffer);
            //打印套餐
            List<JSONObject> packages = new ArrayList<>();
            // Each package bean is serialized, and its "goods" array is copied under "goodsItems"
            // for appendPackages. If a serialized package lacks "goods", get throws JSONException
            // and the catch below skips the final printText.
            for (GoodsOutReturnMesBean.PackagesBean aPackage : goodsOutReturnMes.getPackages()) {
                JSONObject jsonObject = new JSONObject(JsonUtil.toJson2(aPackage));
                jsonObject.put("goodsItems", jsonObject.get("goods"));
                packages.add(jsonObject);
            }
            receiptPrinter.appendPackages(packages, printBuffer);
            //打印总金额
            receiptPrinter.appendTotal("退款总金额:" + NumberFormatUtil.formatAmount(goodsOutReturnMes.getTotalAmount()) + " 元", printBuffer);
            //打印账号信息
            receiptPrinter.appendSectionTitle("结账信息", true, printBuffer);
            // Printed only for a positive offset, using the offset and remainder texts as shown on
            // screen, so the receipt matches the screen.
            if (goodsOutReturnMes.getOffsetArrears() > 0.0d) {
                //有欠款才打印
                receiptPrinter.appendTwoColumns("冲抵欠款:" + NumberFormatUtil.extractNumber(offsetArrearsTV.getText().toString()) + " 元", "待退金额:" + NumberFormatUtil.extractNumber(actualAmountTV.getText().toString()) + " 元", printBuffer);

            }
            // The settlement line is printed only when something remains to refund. billType
            // values other than 1 or 2 print no settlement line.
            if (NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(actualAmountTV.getText().toString())) > 0.0d) {
                switch (goodsOutReturnMes.getBillType()) {
                    case 1:
                        receiptPrinter.appendLine("结算方式: 现金退款", printBuffer);
                        break;
                    case 2:
                        receiptPrinter.appendLine("结算方式: 存入账户", printBuffer);
                        break;
                }
            }
            // Every non-cash settlement gets a customer signature line. printPaperSize 0 splits it over
            // two lines.
            if (goodsOutReturnMes.getBillType() != 1) {
                if (AppState.printPaperSize != 0) {
                    receiptPrinter.appendLine("本人确认以上交易  客户签名:", printBuffer);
                } else {
                    receiptPrinter.appendLine("本人确认以上交易", printBuffer);
                    receiptPrinter.appendLine("客户签名:", printBuffer);
                }
            }
            //记帐
            double goodsOutAccount = goodsOutReturnMes.getGoodsOutAccount();
            if (goodsOutAccount > 0.0) {
                receiptPrinter.appendDivider(true, printBuffer);
                Calendar calendar = Calendar.getInstance();
                receiptPrinter.appendLine("截止" + DateFormats.dateTimeFormat.format(calendar.getTime()), printBuffer);
                receiptPrinter.appendLine("您累计欠款总金额为:" + NumberFormatUtil.formatAmount(goodsOutAccount) + " 元", printBuffer);
            } else if (goodsOutAccount < 0.0) {
                receiptPrinter.appendDivider(true, printBuffer);
                Calendar calendar1 = Calendar.getInstance();
                receiptPrinter.appendLine("截止" + DateFormats.dateTimeFormat.format(calendar1.getTime()), printBuffer);
                receiptPrinter.appendLine("您有余额:" + NumberFormatUtil.formatAmount(-goodsOutAccount + "") + " 元", printBuffer);
            }
            //打印备注
            if (!TextUtils.isEmpty(goodsOutReturnMes.getDescription())) {
                receiptPrinter.appendSectionTitle("备注", true, printBuffer);
                receiptPrinter.appendLine(goodsOutReturnMes.getDescription(), printBuffer);
            }
            receiptPrinter.appendSectionTitle("店铺信息", true, printBuffer);
            receiptPrinter.appendLine("店名:" + AppState.currentStoreName, printBuffer);
            receiptPrinter.appendLine("联系方式:" + AppState.storeContact, printBuffer);
            receiptPrinter.appendLine("地址:" + AppState.storeShortAddress, printBuffer);

            receiptPrinter.appendSectionTitle("谢谢惠顾！", false, printBuffer);
            //多打印几行空格
            receiptPrinter.appendFeedLines(0x04, printBuffer);

            // The whole body after the title is sent in this single call.
            bluetoothPrinter.printText(printBuffer.toString());
        } catch (Exception e) {
            Log.d("cj", "e " + e.getMessage());
            e.printStackTrace();
        }

        // Returns whatever the buffer holds, which is the body text, or only part of it after an
        // exception.
        return printBuffer.toString();
    }

    /**
     * Serializes the loose goods into the JSON array that appendGoodsList reads. It returns "[]"
     * when the order is not loaded or has no goods, and it leaves packages out.
     */
    private String buildGoodsJson() throws JSONException {
        JSONArray packageGoodsArray = new JSONArray();

        if (null == goodsOutReturnMes || CollectionUtil.isEmpty(goodsOutReturnMes.getGoods()))
            return packageGoodsArray.toString();

        for (GoodsOutReturnMesBean.GoodsBean goodsBean : goodsOutReturnMes.getGoods()) {
            JSONObject goodItem = new JSONObject();
            goodItem.put("bagSale", goodsBean.getBagSale());
            goodItem.put("itemId", goodsBean.getItemId());
            goodItem.put("outUnit", goodsBean.getOutUnit());
            // The receipt's price and quantity come from inPrice and outQuantity, the same fields
            // that make up the screen totals.
            goodItem.put("price", goodsBean.getInPrice());
            goodItem.put("quantity", goodsBean.getOutQuantity());
            goodItem.put("type", goodsBean.getType());
            goodItem.put("accessoryUnit", goodsBean.getAccessoryUnit());
            goodItem.put("goodsName", goodsBean.getGoodsName());
            goodItem.put("packingQuantity", goodsBean.getPackingQuantity());
            goodItem.put("primaryUnit", goodsBean.getPrimaryUnit());
            goodItem.put("bulkUnit", goodsBean.getBulkUnit());
            goodItem.put("bulkQuantity", goodsBean.getBulkQuantity());

            packageGoodsArray.put(goodItem);
        }
        return packageGoodsArray.toString();
    }

    /**
     * 展示撤销确认dialog
     */
    private void showRevokeConfirmDialog() {
        final CommonDialog dialog = CommonDialog.newInstance();
        dialog.setTitle("提示");
        dialog.setContent(getString(R.string.goods_in_order_calcel_alert));
        dialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int type, int what) {
                showLoading();
                // Disabled while the request is pending so the request cannot be sent twice. Both
                // callbacks enable it again.
                revokeBtn.setEnabled(false);
                Map<String, Object> param = new ArrayMap<>();
                // The request carries the store group id together with this order's id.
                param.put("groupId", AppState.groupId);
                param.put("goodsOutOrderReturnId", goodsOutOrderReturnId);
                NetRequest.requestCommon("goodsoutorderreturn", "revoke-out-order-return-with-app", param, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        revokeBtn.setEnabled(true);
                        try {
                            ServerException.checkResponse(data, context);
                            JSONObject result = new JSONObject(data);
                            // Success requires orderStatus to equal "2". Because
                            // opt(...).toString() is compared, a numeric 2 matches as well. Any
                            // other reply is treated as a failure with the text "revoke failed".
                            if (result.has("orderStatus") && "2".equals(result.opt("orderStatus").toString())) {
                                revokeIv.setVisibility(View.VISIBLE);
                                revokeDateLl.setVisibility(View.VISIBLE);
                                revokeUserLl.setVisibility(View.VISIBLE);
                                revokeSpace.setVisibility(View.VISIBLE);
                                // Shows the local current time and the logged-in user name rather
                                // than values from the response.
                                revokeDate.setText(DateFormats.dateTimeFormat.format(System.currentTimeMillis()));
                                revokeUser.setText(AppState.userName);
                                revokeBtn.setVisibility(View.GONE);
                                printBtn.setVisibility(View.INVISIBLE);
                                // Sets RESULT_OK, so the caller receives it when this activity
                                // finishes.
                                setResult(RESULT_OK);
                            } else {
                                onError("撤销失败");
                            }
                        } catch (ServerException e) {
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                        } catch (JSONException e) {
                            // A JSON parse failure passes the exception message through onError,
                            // which falls back to "revoke failed" if that message maps to nothing.
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        hideLoading();
                        revokeBtn.setEnabled(true);
                        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorMsg, context, "撤销失败"));
                    }
                });
            }

            @Override
            public void commonDialogBtnCancelListener(int type, int what) {
                dialog.dismiss();
            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }

    /**
     * 只能撤销当天单据提示对话框
     */
    private void showRevokeNotAllowedDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setContent("店员只能撤销开单当天的单据，请告知店主撤销");
        dialog.hideCancelButton();
        dialog.setOkBtnText("我知道了");
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }


}
