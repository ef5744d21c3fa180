/*
 * Shows one goods-in order fetched from the server and lets the user revoke it, copy a revoked
 * order into a new one, print it on a Bluetooth printer, and switch a repayment reminder on or
 * off. onCreate binds views, attaches listeners and calls loadOrderDetails, whose response goes to
 * renderOrder. renderOrder fills orderBean, goodsList and printJson, which later clicks, printing
 * and reminder requests all read. A successful revoke reloads through the same path, and reminder
 * changes set remindChanged, which onBackPressed turns into a result. A tag on the reminder toggle
 * separates user taps from state applied by code.
 */
package com.example.kingnew.goodsin.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.GoodsinListMesBean;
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
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;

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
 * 进货开单消息详情
 */
public class GoodsInmessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the date picker opened from the reminder date text; onActivityResult
     * accepts only results carrying this code.
     */
    private static final int refundDateRequestCode = 4;

    /**
     * Every Bind field is assigned by ButterKnife.bind in onCreate and is null before that call.
     */
    @Bind(R.id.customeruser)
    TextView supplierNameTv;

    //商品分类
    @Bind(R.id.tv_goods_categories)
    TextView tvGoodsCategories;

    //总金额
    @Bind(R.id.totalAmount)
    TextView totalAmount;

    //开单日期
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldate;

    //备注
    @Bind(R.id.remarks_content)
    TextView remarksContent;

    //打印
    @Bind(R.id.print_btn)
    Button printBtn;

    /**
     * The label is set by renderOrder: 撤销 for active orders, 复制并进货开单 for status "2". onClick picks
     * the action from orderStatus, not from the label.
     */
    @Bind(R.id.revert_btn)
    Button revokeBtn;

    @Bind(R.id.testchexiaoimg)
    ImageView testchexiaoimg;

    /**
     * Both dialogs are created on first use and reused afterwards; the failure paths of
     * revokeOrder dismiss revokeConfirmDialog.
     */
    private CommonDialog revokeConfirmDialog;   //撤销确认
    private CommonDialog revokeBlockedDialog;   //撤销受阻

    //商品
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;

    @Bind(R.id.goodsitemselect)
    TextView goodsitemselect;

    /**
     * Rebuilt on every renderOrder call over the freshly built goodsList.
     */
    private SimpleAdapter goodsAdapter;

    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;

    @Bind(R.id.total_ll)
    LinearLayout totalLl;
    @Bind(R.id.offset_tv)
    TextView offsetTv;
    @Bind(R.id.offset_ll)
    LinearLayout offsetLl;

    @Bind(R.id.all_done_iv)
    ImageView allDoneIv;

    @Bind(R.id.bill_amount_tv)
    TextView billAmountTv;
    @Bind(R.id.bill_amount_ll)
    LinearLayout billAmountLl;
    @Bind(R.id.credit_amount_tv)
    TextView creditAmountTv;
    @Bind(R.id.credit_amount_ll)
    LinearLayout creditAmountLl;
    @Bind(R.id.payable_amount_tv)
    TextView payableAmountTv;
    @Bind(R.id.payable_amount_ll)
    LinearLayout payableAmountLl;
    @Bind(R.id.this_order_paid_tv)
    TextView thisOrderPaidTv;
    @Bind(R.id.this_order_paid_ll)
    LinearLayout thisOrderPaidLl;

    @Bind(R.id.refund_remind_tv)
    TextView refundRemindTv;
    @Bind(R.id.refund_remind_date_tv)
    TextView refundRemindDateTv;
    @Bind(R.id.refund_remind_tb)
    ToggleButton refundRemindTb;

    @Bind(R.id.remarks)
    LinearLayout remarks;   //备注ll

    @Bind(R.id.remind_space)
    Space remindSpace;
    @Bind(R.id.remind_ll)
    LinearLayout remindLl;

    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Starts as the intent's goodsInOrderId (0 when absent) and is replaced by the id in the
     * loaded details. Revoke, payment history and reminder deletion all send this value.
     */
    private Long orderId;
    /**
     * Set by renderOrder. The revoke button, the copy action and reminder creation read its
     * amounts and ids.
     */
    private GoodsinListMesBean orderBean;
    /**
     * Read from the isFromMessage extra; together with remindChanged it decides whether back
     * navigation reports RESULT_OK.
     */
    private boolean fromMessage;
    /**
     * Reset to false on each load and set by setRefundNotify before its request returns, so a
     * failed request still counts as a change.
     */
    private boolean remindChanged;  //提醒设置是否被修改过


    @Bind(R.id.order_creator_tv)
    TextView orderCreatorTv;
    @Bind(R.id.revoke_space)
    Space revokeSpace;
    @Bind(R.id.revoke_user)
    TextView revokeUser;
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;
    @Bind(R.id.revoke_date)
    TextView revokeDate;
    @Bind(R.id.revoke_date_ll)
    LinearLayout revokeDateLl;

    /**
     * Holds the server's status string. "2" is the value revokeOrder requests, and it switches the
     * screen to its revoked layout.
     */
    private String orderStatus;     //订单状态
    private String pendingText;

    /**
     * Each map has the keys name, inUnit, price and batchNumber. The adapter's getView reads
     * batchNumber from this list by position, so renderOrder replaces the list and the adapter
     * together.
     */
    private List<Map<String, String>> goodsList = new ArrayList<>();    //商品list
    /**
     * Defaults to the end of the day 30 days ahead. 30L*24*60*60*1000 is 2,592,000,000 ms, which
     * exceeds int's 2,147,483,647, so the long suffix keeps the product from overflowing.
     */
    private long notifyDate = DateUtil.getDayEnd(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);    //设置30天默认

    /**
     * Created afresh by connectPrinter on each print request; printOrder writes to it and expects
     * it to be connected.
     */
    private BluetoothPrinter printer = null;//蓝牙打印机
    /**
     * Used for the title and again for the body. printOrder prints the title, starts a new buffer,
     * and collects the rest before one final printText.
     */
    private StringBuffer printBuffer = null;//打印的内容
    /**
     * Built in renderOrder with only the amount keys that apply to this order; printOrder checks
     * which keys are present to decide which receipt lines appear.
     */
    private JSONObject printJson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_message);
        // Must follow setContentView so the views exist; setListeners then dereferences bound
        // fields right away.
        ButterKnife.bind(this);

        setListeners();

        // Runs after the listeners are attached, so the toggle's listener is live when renderOrder
        // sets its state; the tag handling in both methods keeps that from reaching the server.
        loadOrderDetails();
    }

    private void setListeners() {
        revokeBtn.setOnClickListener(this);
        printBtn.setOnClickListener(this);

        refundRemindDateTv.setOnClickListener(this);
        // A checked-change listener also fires for setChecked calls from code, not only taps; the
        // tag checked inside it decides whether a server call follows.
        refundRemindTb.setOnCheckedChangeListener(refundRemindCheckListener);
        refundRemindTv.setOnClickListener(this);

        // Tapping the repaid row opens the payment history; renderOrder hides the row when nothing
        // is payable.
        thisOrderPaidLl.setOnClickListener(this);
    }

    /**
     * 载入进货单详情，从网络获取
     */
    private void loadOrderDetails() {

        // The "true" tag marks toggle changes as user-driven; renderOrder switches it to "false"
        // only while it applies the server state.
        refundRemindTb.setTag("true");

        Intent intent = getIntent();
        fromMessage = intent.getBooleanExtra("isFromMessage", false);
        // A missing extra yields 0L, and the request is still sent with that id.
        orderId = intent.getLongExtra("goodsInOrderId", 0L);
        // Reset on every load, including the reload after a successful revoke.
        remindChanged = false;

        try {
            // The loading indicator shown here is hidden in each callback and in the outer catch.
            showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("orderId", orderId);
            NetRequest.requestCommon(
                    "goodsinorder", "get-in-order-details-by-order-id",
                    params, new CommonOkhttpReqListener() {
                        @Override
                        public void onSuccess(String response) {
                            hideLoading();

                            try {
                                Log.d("cj", "response "+response);

                                // A ServerException from checkResponse is shown as a toast and
                                // skips rendering; only responses that pass reach renderOrder.
                                ServerException.checkResponse(response, context);
                                renderOrder(response);
                            } catch (ServerException e) {
                                ErrorMessages.showToastOnContext(context, e.getMessage());
                            } catch (JSONException e) {
                                // JSON failures are passed to this listener's own onError with the
                                // default message, so they get the same hide-and-toast handling as
                                // network errors.
                                onError(ErrorMessages.defaultMessage);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            hideLoading();

                            errorMsg = ErrorMessages.getErrorMessage(errorMsg, context);
                            ErrorMessages.showToastOnContext(context, errorMsg);
                        }
                    });
        } catch (Exception e) {
            hideLoading();
            String message = ErrorMessages.getErrorMessage(e.getMessage(), context);
            // A generic default message is replaced by a specific load-failure text; other
            // messages pass through unchanged.
            if (message.equals(ErrorMessages.defaultMessage)) {
                message = "获取开单数据失败";
            }
            ErrorMessages.showToastOnContext(context, message);
        }
    }

    /**
     * 载入进货单详情，从文本解析
     */
    @SuppressLint("SetTextI18n")
    private void renderOrder(String response) {
        // Any exception while parsing or filling views, such as a null or non-numeric amount given
        // to new BigDecimal, ends rendering with a 加载失败 toast. Views filled before the failure
        // keep their new values.
        try {
            orderBean = JsonUtil.fromJson3(response, GoodsinListMesBean.class);

            goodsList = new ArrayList<>();
            JSONArray arrayGoods = new JSONArray();
            BigDecimal bdTotal = new BigDecimal(orderBean.getTotalAmount());
            BigDecimal bdBill = new BigDecimal(orderBean.getBillAmount()); //待付款
            BigDecimal bdBalance = new BigDecimal(orderBean.getBalanceAmount()); //欠款
            BigDecimal bdCredit = new BigDecimal(orderBean.getCreditAmount());
            BigDecimal bdPayable = new BigDecimal(orderBean.getPayableAmount()); //应付
            BigDecimal bdOffset = new BigDecimal(orderBean.getOffsetAmount());
            // Already repaid equals payable minus the outstanding balance. For example, payable
            // 100 and balance 40 give 60, which is printed as paid and shown in thisOrderPaidTv.
            BigDecimal bdPaid = bdPayable.subtract(bdBalance); //本单已还款

            List<GoodsinListMesBean.GoodsBean> itemList = orderBean.getGoods();
            GoodsinListMesBean.GoodsBean itemGoods;
            JSONObject jsonGoods;
            // This first pass builds the print item array and rewrites bulk items' price and
            // quantity on the bean itself. The display loop further down reads those rewritten
            // values, so the two loops must stay in this order.
            for (int i = 0, listSize = itemList.size(); i < listSize; i++) {
                itemGoods = itemList.get(i);
                jsonGoods = new JSONObject(JsonUtil.toJson2(itemGoods));
                //如果是散货，保留4位小数
                if (itemGoods.getBagSale() == 2 && !TextUtils.isEmpty(itemGoods.getBulkQuantity())) {
                    BigDecimal bigdecimalgongshi;
                    BigDecimal bdQuantity = new BigDecimal(itemGoods.getBulkQuantity());
                    // A zero bulk quantity is treated as 1. Price and quantity then stay
                    // unchanged, and the division below never divides by zero.
                    if (bdQuantity.doubleValue() == 0) {
                        bigdecimalgongshi = new BigDecimal(1);
                    } else {
                        bigdecimalgongshi = bdQuantity;
                    }

                    BigDecimal bigdecimalprice = new BigDecimal(itemGoods.getPrice());
                    BigDecimal bdPrice = bigdecimalprice.multiply(bigdecimalgongshi);
                    BigDecimal bigdecimalnumber = new BigDecimal(itemGoods.getQuantity());
                    // Quantity is rounded up to 4 decimals. For example, price 2, quantity 50 and
                    // bulk quantity 25 give price 50 and quantity 2.0000; quantity 10 with bulk 3
                    // gives 3.3334.
                    BigDecimal bdNumber = bigdecimalnumber.divide(bigdecimalgongshi, 4, BigDecimal.ROUND_UP);

                    // The converted values go into both the print item and the bean, so the
                    // receipt and the screen show the same units.
                    jsonGoods.put("price", bdPrice);
                    jsonGoods.put("quantity", bdNumber);

                    itemGoods.setPrice(bdPrice.toString());
                    itemGoods.setQuantity(bdNumber.toString());
                }
                arrayGoods.put(jsonGoods);
            }

            /** 拼打印参数 */
            printJson = new JSONObject();
            printJson.put("supplierName", orderBean.getSupplierName());
            printJson.put("totalAmount", orderBean.getTotalAmount());
            printJson.put("billType", orderBean.getBillType());
            printJson.put("billDate", orderBean.getOrderDate());
            printJson.put("description", orderBean.getDescription());
            // The goods array is stored as a string; printOrder passes it to appendGoodsList as
            // text.
            printJson.put("printgoods", arrayGoods.toString());

            // The offset is printed only when non-zero. The bill amount is printed only when the
            // offset and the bill amount are both non-zero.
            if (bdOffset.doubleValue() != 0) {
                printJson.put("imprestOffset", bdOffset);
                if (bdBill.doubleValue() != 0) {
                    printJson.put("billAmount", bdBill);
                }
            }
            // The paid amount is printed only when it is below the total, so total 100 with credit
            // 100 adds no creditAmount key. Payable (debt) and repaid amounts are printed only
            // when non-zero.
            if (bdCredit.doubleValue() < bdTotal.doubleValue()) {
                printJson.put("creditAmount", bdCredit);
            }
            if (bdPayable.doubleValue() != 0) {
                printJson.put("debt", bdPayable);
            }
            if (bdPaid.doubleValue() != 0) {
                printJson.put("paid", bdPaid);
            }

            orderStatus = orderBean.getOrderStatus();
            // The id from the response replaces the one read from the intent.
            orderId = orderBean.getOrderId();

            // Status "2" shows the revoked marker and revoker details and turns the revoke button
            // into the copy action. Print becomes INVISIBLE, which keeps its layout space.
            if (orderStatus.equals("2")) {
                // allDoneIv's final visibility is set by the cleared check further down, which
                // runs for every status.
                allDoneIv.setVisibility(View.GONE);
                testchexiaoimg.setVisibility(View.VISIBLE);
                printBtn.setVisibility(View.INVISIBLE);
                revokeBtn.setText("复制并进货开单");
                revokeBtn.setVisibility(View.VISIBLE);
                revokeSpace.setVisibility(View.VISIBLE);

                revokeUserLl.setVisibility(View.VISIBLE);
                revokeDateLl.setVisibility(View.VISIBLE);
                revokeUser.setText(orderBean.getRevokeUser());
                // The revoke date is a millisecond timestamp formatted with the shared date
                // format.
                revokeDate.setText(DateFormats.dateFormat.format(new Date(orderBean.getRevokeDate())));
            } else {
                testchexiaoimg.setVisibility(View.GONE);
                printBtn.setVisibility(View.VISIBLE);
                revokeBtn.setText("撤销");
                revokeBtn.setVisibility(View.VISIBLE);
                revokeSpace.setVisibility(View.GONE);

                revokeUserLl.setVisibility(View.GONE);
                revokeDateLl.setVisibility(View.GONE);
            }

            supplierNameTv.setText(orderBean.getSupplierName());
            totalAmount.setText(NumberFormatUtil.formatAmount(bdTotal.toString()) + " 元");

            offsetTv.setText(NumberFormatUtil.formatAmount(bdOffset.toString()) + " 元");
            // Offset and bill rows depend on a positive offset, while the credit and payable rows
            // depend on a non-zero bill amount. For example, offset 0 and bill 80 hide the first
            // pair and show the second.
            if (bdOffset.doubleValue() > 0) {
                offsetLl.setVisibility(View.VISIBLE);
                billAmountLl.setVisibility(View.VISIBLE);
            } else {
                offsetLl.setVisibility(View.GONE);
                billAmountLl.setVisibility(View.GONE);
            }

            if (bdBill.doubleValue() == 0) {
                creditAmountLl.setVisibility(View.GONE);
                payableAmountLl.setVisibility(View.GONE);
            } else {
                creditAmountLl.setVisibility(View.VISIBLE);
                payableAmountLl.setVisibility(View.VISIBLE);
            }

            billAmountTv.setText(NumberFormatUtil.formatAmount(orderBean.getBillAmount()) + " 元");
            creditAmountTv.setText(NumberFormatUtil.formatAmount(orderBean.getCreditAmount()) + " 元");
            payableAmountTv.setText(NumberFormatUtil.formatAmount(bdPayable.toString()) + " 元");
            thisOrderPaidTv.setText(NumberFormatUtil.formatAmount(bdPaid.toString()) + " 元");

            // The repaid row, which opens the payment history, appears only when something is
            // payable.
            if (bdPayable.doubleValue() <= 0) {
                thisOrderPaidLl.setVisibility(View.GONE);
            } else {
                thisOrderPaidLl.setVisibility(View.VISIBLE);
            }

            // The cleared marker needs both the cleared flag and a positive payable amount.
            if (orderBean.isCleared() && bdPayable.doubleValue() > 0) {
                allDoneIv.setVisibility(View.VISIBLE);
            } else {
                allDoneIv.setVisibility(View.GONE);
            }

            // The server date is used when positive; zero or negative falls back to the 30-day
            // default.
            notifyDate = orderBean.getNotifyDate();
            if (notifyDate <= 0) {
                notifyDate = DateUtil.getDayEnd(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);    //设置30天默认
            }
            boolean isNotify = orderBean.getIsNotify() == 1;
            refundRemindDateTv.setText(DateFormats.dateFormat.format(notifyDate));
            // The "false" tag around setChecked lets the listener restyle the date text and icon
            // without creating or deleting a notification on the server. Restoring "true"
            // re-enables server updates for user taps. setChecked to the current state fires no
            // listener, so styling changes only when the state differs.
            refundRemindTb.setTag("false");
            if (isNotify) {
                refundRemindTb.setChecked(true);
            } else {
                refundRemindTb.setChecked(false);
            }
            refundRemindTb.setTag("true");

            // The reminder row is hidden when nothing is payable, the balance is cleared, or the
            // order is revoked. For example, payable 100 with balance 0 hides it.
            boolean hideRemind = bdPayable.doubleValue() <= 0 || bdBalance.doubleValue() <= 0 || "2".equals(orderStatus);
            if (hideRemind) {
                remindSpace.setVisibility(View.GONE);
                remindLl.setVisibility(View.GONE);
            } else {
                remindSpace.setVisibility(View.VISIBLE);
                remindLl.setVisibility(View.VISIBLE);
            }

            outorderbilldate.setText(DateFormats.dateFormat.format(new Date(orderBean.getOrderDate())));
            orderCreatorTv.setText(orderBean.getOrderUser());
            TextViewHelper.setText(remarksContent, orderBean.getDescription());

            // This second pass formats each item for the list, using the bulk values already
            // converted in the first loop.
            for (int i = 0; i < itemList.size(); i++) {

                itemGoods = itemList.get(i);

                Map<String, String> item1 = new HashMap<>();

                String quantity = NumberFormatUtil.formatQuantity(itemGoods.getQuantity());
                String price = NumberFormatUtil.formatPrice(itemGoods.getPrice());
                int bagSale = itemGoods.getBagSale();

                StringBuilder sName = new StringBuilder();//商品名称
                StringBuilder sPrice = new StringBuilder();//商品价格+数量
                StringBuilder sTotal = new StringBuilder();//商品小计
                // Items for which isEitherEmpty reports true on packing quantity and accessory
                // unit get a plain name with the primary unit. Their subtotal is the formatted
                // price times the raw quantity.
                if (GoodsItemHelper.isEitherEmpty(itemGoods.getPackingQuantity(), itemGoods.getAccessoryUnit())) {

                    sName.append(itemGoods.getGoodsName());
                    if (!TextUtils.isEmpty(itemGoods.getPrimaryUnit())) {
                        sName.append("(")
                                .append(itemGoods.getPrimaryUnit())
                                .append(")");
                    }

                    sPrice.append(price)
                            .append(" 元")
                            .append(" × ")
                            .append(quantity);

                    // price here is the formatted string, so the subtotal is computed from the
                    // displayed price.
                    BigDecimal bdTemp = new BigDecimal(price).multiply(new BigDecimal(itemGoods.getQuantity()));
                    String subTotal = bdTemp.toString();
                    sTotal.append("小计: ").append(NumberFormatUtil.formatAmount(subTotal)).append(" 元");

                } else {
                    // The name shows the packing relation. Name A, packing 10, accessory X and
                    // primary Y give "A(10 X/Y"; with a bulk unit, " × bulkQuantity Y/bulkUnit" is
                    // added before the closing parenthesis.
                    sName.append(itemGoods.getGoodsName())
                            .append("(")
                            .append(itemGoods.getPackingQuantity())
                            .append(" ")
                            .append(itemGoods.getAccessoryUnit())
                            .append("/")
                            .append(itemGoods.getPrimaryUnit());

                    String bulkUnit = itemGoods.getBulkUnit();
                    if (!TextUtils.isEmpty(bulkUnit)) {
                        sName.append(" × ")
                                .append(itemGoods.getBulkQuantity())
                                .append(" ")
                                .append(itemGoods.getPrimaryUnit())
                                .append("/")
                                .append(itemGoods.getBulkUnit());
                    }
                    sName.append(")");

                    // Bulk items are priced per bulk unit, matching the first loop's conversion;
                    // other items are priced per primary unit.
                    if (bagSale == 2) {

                        sPrice.append(price)
                                .append(" 元/")
                                .append(itemGoods.getBulkUnit())
                                .append(" × ")
                                .append(quantity)
                                .append(" ")
                                .append(itemGoods.getBulkUnit());
                    } else {
                        sPrice.append(price)
                                .append(" 元/")
                                .append(itemGoods.getPrimaryUnit())
                                .append(" × ")
                                .append(quantity)
                                .append(" ")
                                .append(itemGoods.getPrimaryUnit());
                    }

                    // Both the formatted price and the formatted quantity are used, so the
                    // subtotal matches the numbers shown in the inUnit text.
                    BigDecimal bdTemp = new BigDecimal(price).multiply(new BigDecimal(quantity));
                    String subTotal = bdTemp.toString();
                    sTotal.append("小计: ").append(NumberFormatUtil.formatAmount(subTotal)).append(" 元");
                }

                item1.put("name", sName.toString());
                item1.put("inUnit", sPrice.toString());
                item1.put("price", sTotal.toString());
                item1.put("batchNumber", itemGoods.getBatchNumber());
                goodsList.add(item1);
            }

            tvGoodsCategories.setText("商品 （" + itemList.size() + "）");
            // SimpleAdapter maps name, inUnit and price to the three text views. batchNumber is
            // not in the from-array and is filled manually in getView.
            goodsAdapter = new SimpleAdapter(
                    context,
                    goodsList,// 数据来源
                    R.layout.adapter_goodsin_goods_list, //ListItem的XML布局实现
                    new String[]{"name", "inUnit", "price",},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView batchTv = (TextView) view.findViewById(R.id.producing_date_tv);
                    // The row layout may lack the batch view, hence the null check. Rows with an
                    // empty batch hide the text, so a recycled view does not keep an earlier row's
                    // batch.
                    if (batchTv != null) {
                        Map item = goodsList.get(position);
                        if (!TextUtils.isEmpty((String) item.get("batchNumber"))) {
                            batchTv.setVisibility(View.VISIBLE);
                            batchTv.setText("生产日期/生产批号：" + item.get("batchNumber"));
                        } else {
                            batchTv.setVisibility(View.GONE);
                        }
                    }
                    return view;
                }
            };
            goodsitemlistview.setAdapter(goodsAdapter);
            // Runs after setAdapter so the helper sees the new rows.
            ViewUtil.setListViewHeight(goodsitemlistview);

            // Returns to the top after every load, including the reload after a revoke.
            scrollView.smoothScrollTo(0, 0);
        } catch (Exception e) {
            ErrorMessages.showToastOnContext(context, "加载失败");
        }
    }

    /**
     * 撤销确认
     */
    private void showRevokeConfirm() {

        // Created once. OK runs revokeOrder; cancel does nothing beyond closing.
        if (revokeConfirmDialog == null) {
            revokeConfirmDialog = new CommonDialog();
            revokeConfirmDialog.setContent("确定撤销该进货单？");
            revokeConfirmDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int i, int i1) {
                    revokeOrder();
                }

                @Override
                public void commonDialogBtnCancelListener(int i, int i1) {
                }
            });
        }

        DialogUtil.showDialogFragment(getSupportFragmentManager(), revokeConfirmDialog, CommonDialog.TAG2);
    }

    /**
     * 撤销订单
     */
    private void revokeOrder() {
        try {
            // Disabled while the request runs so repeated taps cannot send a second revoke; it is
            // re-enabled on every outcome.
            revokeBtn.setEnabled(false);

            showLoading();

            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("orderId", orderId);
            // Requests status 2, the same status that later switches the screen to its revoked
            // layout.
            params.put("orderStatus", 2);
            params.put("serviceContext", "{}");
            NetRequest.requestCommon("goodsinorder", "revoke-in-order", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    revokeBtn.setEnabled(true);
                    try {
                        ServerException.checkResponse(response, context);
                        ErrorMessages.showToastOnContext(context, "撤销成功");
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        setResult(RESULT_OK, intent);
                        // setResult reports issuccess true to the caller. The reload shows loading
                        // again and re-renders the order with its new status.
                        loadOrderDetails();
                    } catch (ServerException e) {
                        hideLoading();
                        // Error code 10 opens the explanatory blocked dialog; other server errors
                        // become a toast.
                        if (e.getErrorCode() == 10) {
                            showRevokeBlocked();
                        } else {
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                        }
                    } catch (Exception e) {
                        hideLoading();
                        ErrorMessages.showToastOnContext(context, "撤销失败");
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    hideLoading();
                    revokeConfirmDialog.dismiss();
                    revokeBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(errorMsg, context));
                }
            });
        } catch (Exception e) {
            // A failure while setting up the request gets the same cleanup as a network error,
            // with 撤销失败 as the fallback text.
            revokeConfirmDialog.dismiss();
            revokeBtn.setEnabled(true);
            hideLoading();
            ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "撤销失败"));
        }
    }

    /**
     * 进货单中商品已出售，无法撤销时的提示
     */
    private void showRevokeBlocked() {
        // Created once as an OK-only notice; its callbacks are empty because it only informs.
        if (revokeBlockedDialog == null) {
            revokeBlockedDialog = new CommonDialog();
            revokeBlockedDialog.setContent("进货单中商品已出售，无法撤销。可先撤销关联的销售单后撤销该进货单");
            revokeBlockedDialog.hideCancelButton();
            revokeBlockedDialog.setOkBtnText("知道了");
            revokeBlockedDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int i, int i1) {
                }

                @Override
                public void commonDialogBtnCancelListener(int i, int i1) {
                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), revokeBlockedDialog, CommonDialog.TAG2);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set here only when the screen came from a message and the reminder changed.
        // Otherwise any result set earlier, such as by a successful revoke, stays as it was.
        if (fromMessage && remindChanged)
            setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.revert_btn: {
                if ("2".equals(orderStatus)) {
                    //复制并开单
                    revokeBtn.setEnabled(false);
                    Intent gotobill = new Intent(context, GoodsInorderActivity.class);
                    // The whole bean is passed as JSON, including bulk items' price and quantity
                    // as converted in renderOrder.
                    gotobill.putExtra("getgoodsinmes", JsonUtil.toJson2(orderBean));
                    startActivity(gotobill);
                    revokeBtn.setEnabled(true);
                    //原来的订单结束
                    finish();
                } else {
                    //撤销
                    BigDecimal bdBalance = new BigDecimal(orderBean.getBalanceAmount()); //欠款
                    BigDecimal bdPayable = new BigDecimal(orderBean.getPayableAmount()); //应付
                    //判断是否已经还款
                    if (bdBalance.doubleValue() < bdPayable.doubleValue()) {
                        // A new dialog is made on every tap, and both of its buttons just dismiss
                        // it.
                        final CommonDialog dialog = new CommonDialog();
                        dialog.setContent("本单已进行了还款操作，撤销还款单后才可撤销进货单");
                        dialog.hideCancelButton();
                        dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                            @Override
                            public void commonDialogBtnOkListener(int i, int i1) {
                                dialog.dismiss();
                            }

                            @Override
                            public void commonDialogBtnCancelListener(int i, int i1) {
                                dialog.dismiss();
                            }
                        });
                        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                    } else {
                        showRevokeConfirm();
                    }
                }
                break;
            }

            case R.id.print_btn: {
                requestPrintPermission();
                break;
            }

            case R.id.refund_remind_tv: {
                // An informational hint that cannot be closed with back and shows only an OK
                // button.
                final CommonDialog myHint = CommonDialog.newInstance();
                myHint.setTitle("提示");
                myHint.setContent("账款到期时，系统将通过“我的消息”和短信渠道给予开单人提醒");
                myHint.setCancelableOnBack(false);
                myHint.hideCancelButton();
                DialogUtil.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), myHint, CommonDialog.TAG2);
                break;
            }

            case R.id.this_order_paid_ll:   //历史付款记录
                // The payment history screen receives this order's id under orderId.
                Intent i = new Intent(context, FundDetailActivity.class);
                i.putExtra("orderId", orderId);
                startActivity(i);
                break;

            case R.id.refund_remind_date_tv:    //修改账款提醒日期
                // The date picker opens only while the reminder is on; its result comes back with
                // refundDateRequestCode.
                if (refundRemindTb.isChecked()) {
                    Intent dateIntent = new Intent(context, DataTimeSelect.class);
                    dateIntent.putExtra("dateTime", notifyDate);
                    dateIntent.putExtra("todayLimit", true);
                    startActivityForResult(dateIntent, refundDateRequestCode);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 申请权限后连接打印机
     */
    private void requestPrintPermission() {
        // Printing proceeds only after the coarse-location permission is granted; a denial shows a
        // toast.
        requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectPrinter();
            }

            @Override
            public void onDenied(List<String> permissions) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
            }
        });
    }

    /**
     * 尝试连接打印机
     */
    private void connectPrinter() {
        // With Bluetooth on, a new printer is created for the stored address; a failed connect
        // records the disconnected state. With Bluetooth off, the printer connection screen is
        // opened.
        if (BluetoothHelper.isBluetoothEnabled()) {
            printer = new BluetoothPrinter(this, AppState.printerAddress);
            if (!printer.connect()) {
                ErrorMessages.showToastOnContext(context, "蓝牙打印机连接失败");
                BluetoothPrinter.setConnectionState(this, false);
            } else {
                printOrder();
            }
        } else {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            Intent intent = new Intent(context, PrintConnectionActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 打印进货单，返回最后一段打印内容
     */
    public String printOrder() {
        try {
            printBuffer = new StringBuffer();
            ReceiptPrinter receiptPrinter = new ReceiptPrinter();

            // Paper size 1 prints a large title with its own commands; any other size uses a
            // section-style title. After the title, command 0 is sent and the buffer replaced, so
            // the title is not printed again with the body.
            if (AppState.printPaperSize == 1) {
                receiptPrinter.appendLargeTitle(AppState.currentStoreName + "进货单据", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);

                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
            } else {
                receiptPrinter.appendSectionTitle(AppState.currentStoreName + "进货单据", false, printBuffer);

                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printer.sendCommand(0);
                printBuffer = new StringBuffer();
            }

            //空一行
            receiptPrinter.appendBlankLines(1, printBuffer);
            //开单日期
            Date dataTime = new Date(printJson.getLong("billDate"));
            receiptPrinter.appendLine("开单日期:" + DateFormats.dateFormat.format(dataTime), printBuffer);
            receiptPrinter.appendLine("开单人:" + AppState.userName, printBuffer);

            //供应商
            receiptPrinter.appendSectionTitle("供应商信息", true, printBuffer);
            receiptPrinter.appendLine("供应商名称:" + printJson.getString("supplierName"), printBuffer);

            //商品信息
            receiptPrinter.appendSectionTitle("商品信息", true, printBuffer);
            receiptPrinter.appendGoodsHeader(false, printBuffer);
            receiptPrinter.appendDivider(true, printBuffer);
            receiptPrinter.appendGoodsList(printBuffer, printJson.get("printgoods").toString(), false);
            receiptPrinter.appendDivider(true, printBuffer);
            receiptPrinter.appendTotal("总金额:" + NumberFormatUtil.formatAmount(printJson.getString("totalAmount")) + " 元", printBuffer);

            //结账信息
            if (printJson.has("billAmount") || printJson.has("creditAmount") || printJson.has("debt")) {
                receiptPrinter.appendSectionTitle("结账信息", true, printBuffer);
                if (printJson.has("imprestOffset")) {
                    receiptPrinter.appendLine("预付款冲抵:" + NumberFormatUtil.formatAmount(printJson.optString("imprestOffset")) + " 元", printBuffer);
                }

                if (printJson.has("billAmount")) {
                    receiptPrinter.appendLine("待付金额:" + NumberFormatUtil.formatAmount(printJson.optString("billAmount")) + " 元", printBuffer);
                }

                if (printJson.has("creditAmount")) {
                    receiptPrinter.appendLine("实付:" + NumberFormatUtil.formatAmount(printJson.optString("creditAmount")) + " 元", printBuffer);
                }

                if (printJson.has("debt")) {
                    receiptPrinter.appendLine("欠款:" + NumberFormatUtil.formatAmount(printJson.optString("debt")) + " 元", printBuffer);
                }
                if (printJson.has("paid")) {
                    receiptPrinter.appendLine("本单已还款:" + NumberFormatUtil.formatAmount(printJson.optString("paid")) + " 元", printBuffer);
                }

            }

            //备注
            if (!printJson.optString("description").equals("")) {
                receiptPrinter.appendSectionTitle("备注", true, printBuffer);
                receiptPrinter.appendLine(printJson.getString("description"), printBuffer);
            }

            //店铺信息
            receiptPrinter.appendSectionTitle("店铺信息", true, printBuffer);
            receiptPrinter.appendLine("店名:" + AppState.currentStoreName, printBuffer);
            receiptPrinter.appendLine("联系方式:" + AppState.storeContact, printBuffer);
            receiptPrinter.appendLine("地址:" + AppState.storeShortAddress, printBuffer);

            // Feed lines are added, then the whole body goes out in one printText.
            receiptPrinter.appendFeedLines(4, printBuffer);
            printer.printText(printBuffer.toString());
        } catch (Exception e) {
            Log.d("cj", "e " + e.getMessage());
            e.printStackTrace();
            ErrorMessages.showToastOnContext(context, "打印失败");
        }
        // The returned text is the body only, because the title buffer was replaced after
        // printing.
        return printBuffer.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the date picker count. A missing timelong extra keeps the previous
        // date.
        if (requestCode == refundDateRequestCode && resultCode == RESULT_OK) {
            notifyDate = data.getLongExtra("timelong", notifyDate);
            refundRemindDateTv.setText(DateFormats.dateFormat.format(notifyDate));
            // With the reminder on, the notification is created again with the new date; with it
            // off, only the displayed date changes.
            if (refundRemindTb.isChecked()) {
                setRefundNotify(true);
            }
        }
    }

    /**
     * 设置开关变化时的界面
     */
    private CompoundButton.OnCheckedChangeListener refundRemindCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Color and icon follow the checked state whatever the tag is, so states applied by
            // code are styled too.
            int colorResId = isChecked ? R.color.textcolor : R.color.common_hint_color;
            int color = GoodsInmessageActivity.this.context.getResources().getColor(colorResId);

            switch (buttonView.getId()) {
                case R.id.refund_remind_tb:
                    refundRemindDateTv.setTextColor(color);
                    refundRemindTv.setTextColor(color);
                    int imgRes = isChecked ? R.drawable.ic_customer_comment : R.drawable.ic_customer_default;
                    Drawable dateImg = getResources().getDrawable(imgRes);
                    // 18 dp is converted to pixels; at density 2.0 that is 36 px. setBounds is
                    // required because setCompoundDrawables draws the drawable using its own
                    // bounds.
                    float imgSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
                    dateImg.setBounds(0, 0, (int) imgSize, (int) imgSize);
                    refundRemindDateTv.setCompoundDrawables(null, null, dateImg, null);

                    // Only a "true" tag, meaning a user tap, sends the change to the server.
                    if ("true".equals(buttonView.getTag())) {
                        setRefundNotify(isChecked);
                    }
                    break;
            }
        }
    };

    /**
     * 设置账单提醒
     */
    private void setRefundNotify(final boolean isChecked) {
        // Marked before the request, so back navigation reports a change even if the request
        // fails.
        remindChanged = true;
        Map<String, Object> jsonMap = new HashMap<>();
        showLoading();
        String method;
        // Creating sends the formatted payable amount, the supplier id, and the order id and date;
        // deleting needs only the order id.
        if (isChecked) {
            method = "create-notification";
            jsonMap.put("groupId", AppState.groupId);
            jsonMap.put("notifyDate", notifyDate);
            jsonMap.put("amount", NumberFormatUtil.formatAmount(orderBean.getPayableAmount()));
            jsonMap.put("orgId", orderBean.getSupplierId());
            jsonMap.put("orgType", 3);
            jsonMap.put("orderId", orderBean.getOrderId());
            jsonMap.put("orderType", 0);
            jsonMap.put("orderDate", orderBean.getOrderDate());
        } else {
            method = "delete-notification-by-order-id";
            jsonMap.put("orderId", orderId);
        }

        NetRequest.requestCommon("notification", method, jsonMap, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    // Even after checkResponse passes, the response must contain SUCCESS to count
                    // as set.
                    if (!response.contains("SUCCESS")) {
                        ErrorMessages.showToastOnContext(context, "设置失败");
                    } else {
                        ErrorMessages.showToastOnContext(context, "设置成功");
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e) {
                    // JSON errors are passed to onError, which falls back to 设置失败 as the message.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorMsg, context, "设置失败"));
            }
        });
    }

    /**
     * Delegates to onBackPressed so the result logic there also covers this button.
     */
    public void btnback(View view) {
        onBackPressed();
    }

}
