/*
 * Shows one sales order fetched from the server and lets the user revoke it, print it on a
 * Bluetooth printer, copy its goods into a new order, text the customer and switch a payment
 * reminder on or off. onCreate binds the views, then loadOrderDetail requests the order by the id
 * in the intent. Its callback stores the parsed bean in goodsOutMes, and showOrderDetail fills the
 * rows and shows or hides them from the amounts, bill type and status. Every later action reads
 * goodsOutMes, so it depends on that load having finished. A revoke or reminder request sets
 * dataChanged, which makes back navigation return RESULT_OK.
 */
package com.example.kingnew.goodsout.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.customer.CustomerConfigLoader;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.db.PaymentMessages;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.GoodsOutMesBean;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.myadapter.GoodsOutPackageAdapter;
import com.example.kingnew.myview.PayRecordView;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.service.SMSSendService;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back, revoke, print, send-message, copy and reminder-date
 * views. setListeners registers it on each of them, and the single onClick switch dispatches by
 * view id.
 */
public class GoodsoutmessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order id as the string taken from the intent extras. It is parsed to a long for the detail
     * request and sent unchanged in the revoke request and the reminder-delete request.
     */
    private String orderId;
    /**
     * Parsed order detail. It is null until the detail request succeeds, and it is read by the
     * printing, copying, SMS and reminder code.
     */
    private GoodsOutMesBean goodsOutMes;
    private GoodsOutPackageAdapter goodsAdapter;
    /**
     * Rows for the goods list adapter, one map per goods line or package. loadGoodsItems appends
     * to it, and the shown code reaches that once, from the load started in onCreate.
     */
    private List<Map<String, String>> itemList = new ArrayList<>();
    /**
     * Status from the server. "2" is the value that the revoke request sends, and it is the value
     * that switches the screen to the revoked layout.
     */
    private String orderStatus;
    /**
     * Bill time in milliseconds. handleRevokeClick compares it with today to decide whether a
     * non-owner may revoke.
     */
    private long billDate;
    /**
     * Set after this screen revokes the order or sends a reminder request. onBackPressed then
     * reports RESULT_OK.
     */
    private boolean dataChanged = false;
    /**
     * Default reminder date: the start of the day 2592000000 ms (30 days) from now.
     * showOrderDetail replaces it with the order's own date when that date is positive, and a date
     * picker result replaces it again.
     */
    private long notifyDate = DateUtil.getDayStart(System.currentTimeMillis() + 2592000000L);
    /**
     * Rebuilt from scratch on every call to printReceipt, so commands never carry over from an
     * earlier print.
     */
    private PrintIntentService.PrintCommander printBuilder;
    /**
     * Pay way of the only payment of a bill type 4 order. It stays 0 when there is no payment or
     * there are several, and printReceipt then prints the bill type label instead.
     */
    private int payWay;

    @Bind(R.id.goodsitemselect)
    TextView goodsitemselect;//商品条目
    @Bind(R.id.billTypell)
    LinearLayout billTypell;//账单类型
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.print_ll)
    LinearLayout printLl;
    @Bind(R.id.send_msg_ll)
    LinearLayout sendMsgLl;
    @Bind(R.id.customeruser)
    TextView customeruserTv;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemLv;
    @Bind(R.id.totalAmount)
    TextView totalAmountTv;
    @Bind(R.id.discountAmount)
    TextView discountAmountTv;
    @Bind(R.id.billAmount)
    TextView billAmountTv;
    @Bind(R.id.offsetAmountBalance)
    TextView offsetAmountBalanceTv;
    @Bind(R.id.AmountBalance_Layout)
    LinearLayout amountBalanceLl;
    @Bind(R.id.topayAmount)
    TextView topayAmountTv;
    @Bind(R.id.spinnerbillType)
    TextView spinnerbillTypeTv;
    @Bind(R.id.actualAmount)
    TextView actualAmountTv;
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountLl;
    @Bind(R.id.giveChangeAmount)
    TextView giveChangeAmountTv;
    @Bind(R.id.giveChangeAmountll)
    LinearLayout giveChangeAmountLl;
    @Bind(R.id.creditAmount)
    TextView creditAmountTv;
    @Bind(R.id.creditAmountll)
    LinearLayout creditAmountLl;
    @Bind(R.id.description)
    TextView descriptionTv;
    @Bind(R.id.description_ll)
    LinearLayout descriptionLl;
    @Bind(R.id.outorderpeople)
    TextView outorderpeopleTv;
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldateTv;
    @Bind(R.id.testchexiaoimg)
    ImageView revokeIv;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.revoke_btn)
    Button revokeBtn;
    @Bind(R.id.collection_remind_tv)
    TextView collectionRemindTv;
    @Bind(R.id.collection_remind_date_tv)
    TextView collectionRemindDateTv;
    @Bind(R.id.collection_remind_tb)
    ToggleButton collectionRemindTb;
    @Bind(R.id.collection_remind_ll)
    LinearLayout collectionRemindLl;
    @Bind(R.id.revoke_space)
    Space revokeSpace;
    @Bind(R.id.revoke_user)
    TextView revokeUser;
    @Bind(R.id.revoke_date)
    TextView revokeDate;
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;
    @Bind(R.id.revoke_date_ll)
    LinearLayout revokeDateLl;
    @Bind(R.id.means_of_payment_list_ll)
    LinearLayout meansOfPaymentListLl;
    @Bind(R.id.customer_integral_tv)
    TextView customerIntegralTv;
    @Bind(R.id.customer_integral_ll)
    LinearLayout customerIntegralLl;
    @Bind(R.id.prepay_num_ll)
    LinearLayout prepayNumLl;//预存款区域
    @Bind(R.id.prepay_num_tv)
    TextView prepayNumTv;//预存款银额
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.send_msg_iv)
    ImageView sendMsgIv;
    @Bind(R.id.send_msg_btn)
    TextView sendMsgBtn;
    @Bind(R.id.copy_order_tv)
    TextView copyOrderTv;
    @Bind(R.id.normal_bottom_ll)
    LinearLayout normalBottomLl;

    /**
     * Created on the first revoke confirmation and reused afterwards. revokeOrder dismisses it
     * after a successful revoke.
     */
    private CommonDialog revokeDialog;


    /**
     * Request codes that onActivityResult matches on.
     */
    private static final int REQUEST_FINISH = 1;
    private static final int REQUEST_DATE_SELECT = 2;

    /**
     * Restyles the reminder row on every toggle change: the text colour and the trailing icon
     * follow the checked state. The icon is sized at 18 dp converted to pixels, for example 36 px
     * on a screen with density 2. The row is restyled whatever the tag, but the server request is
     * sent only for changes made while the tag is "true".
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Resources resources = context.getResources();
            int color = resources.getColor(isChecked ? R.color.textcolor : R.color.common_hint_color);
            collectionRemindTv.setTextColor(color);
            collectionRemindDateTv.setTextColor(color);
            Drawable drawable = getResources().getDrawable(isChecked ? R.drawable.ic_customer_comment : R.drawable.ic_customer_default);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0F, getResources().getDisplayMetrics());
            drawable.setBounds(0, 0, size, size);
            collectionRemindDateTv.setCompoundDrawables(null, null, drawable, null);
            //标签为"false"时是代码设置的状态，不提交到服务器
            if ("true".equals(buttonView.getTag())) {
                setCollectionRemind(isChecked);
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.collection_remind_date_tv:
                // The date picker opens only while the reminder is on. It receives the current
                // notifyDate and a todayLimit flag, and its result comes back under
                // REQUEST_DATE_SELECT.
                if (collectionRemindTb.isChecked()) {
                    Intent intent = new Intent(context, DataTimeSelect.class);
                    intent.putExtra("dateTime", notifyDate);
                    intent.putExtra("todayLimit", true);
                    startActivityForResult(intent, REQUEST_DATE_SELECT);
                }
                break;
            case R.id.print_ll:
                MobclickAgent.onEvent(context, "041101");
                // Printing first goes through the coarse location permission request before any
                // Bluetooth check.
                checkPrintPermission();
                break;
            case R.id.send_msg_ll:
                sendSmsReminder();
                break;
            case R.id.revoke_btn:
                handleRevokeClick();
                break;
            case R.id.copy_order_tv:
                MobclickAgent.onEvent(context, "041103");
                copyOrder();
                break;
        }

    }

    /**
     * Any result other than RESULT_OK is ignored. A date result keeps the old notifyDate when the
     * timelong extra is missing and updates the label. If the reminder is on, it then sends the
     * reminder again with the new date through setCollectionRemind(true).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FINISH:
                finish();
                break;
            case REQUEST_DATE_SELECT:
                long selectedDate = data.getLongExtra("timelong", notifyDate);
                notifyDate = selectedDate;
                collectionRemindDateTv.setText(DateFormats.dateFormat.format(notifyDate));
                if (collectionRemindTb.isChecked()) {
                    setCollectionRemind(true);
                }
                break;
        }
    }

    /**
     * RESULT_OK is set before the default back handling finishes the activity, so the result
     * reaches the caller.
     */
    @Override
    public void onBackPressed() {
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * The order matters here: the views must be bound before loadOrderDetail or setListeners touch
     * any of the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutmessage);
        ButterKnife.bind(this);
        loadOrderDetail();
        setListeners();
    }

    private void setListeners() {
        //返回
        backBtn.setOnClickListener(this);
        //撤销
        revokeBtn.setOnClickListener(this);
        //打印
        printLl.setOnClickListener(this);
        //短信通知客户提货
        sendMsgLl.setOnClickListener(this);
        //复制订单
        copyOrderTv.setOnClickListener(this);
        collectionRemindDateTv.setOnClickListener(this);
        // The listener may already be registered when the detail callback calls setChecked, which
        // is why showOrderDetail switches the toggle's tag around that call.
        collectionRemindTb.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Resets the per-load state, then requests the order detail. A missing extras bundle, or an
     * orderId that is not a number, throws before any request is made. That catch hides the
     * loading view and the revoke button and shows a load-failure toast. A failure while parsing
     * the response is caught separately, inside the callback.
     */
    @SuppressLint("SetTextI18n")
    private void loadOrderDetail() {
        // Tag "true" marks later toggle changes as the user's own, so they reach the server.
        collectionRemindTb.setTag("true");
        Intent intent = getIntent();
        dataChanged = false;
        payWay = 0;
        try {
            showLoading();
            orderId = intent.getExtras().getString("orderId");
            ConverterHolder.intTypeAdapter.getOrderDetail(Long.parseLong(orderId), new RequestListenerWithCheck(context) {
                @Override
                public void onCheckedSuccess(String response) {
                    try {
                        goodsOutMes = JsonUtil.fromJson3(response, GoodsOutMesBean.class);
                        showOrderDetail();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorMessages.showToastOnContext(context, "获取列表失败");
                    }
                }
            });
        } catch (Exception e) {
            hideLoading();
            revokeBtn.setVisibility(View.GONE);
            ErrorMessages.showToastOnContext(context, "获取列表失败");
        }
    }


    /**
     * Fills every row from goodsOutMes and decides which rows are visible. It also builds the
     * goods list and sets the toggle state, so it needs goodsOutMes set and the views bound.
     */
    private void showOrderDetail() {
        orderStatus = goodsOutMes.getOrderStatus();
        billDate = goodsOutMes.getBillDate();
        if (goodsOutMes.getOrderType() == 0) {
            actionbarTitle.setText("销售详情");
        } else {
            actionbarTitle.setText("预售转销售详情");
        }
        customeruserTv.setText(goodsOutMes.getCustomerName());
        //商品订单金额
        totalAmountTv.setText(NumberFormatUtil.formatAmount(goodsOutMes.getTotalAmount())+" 元");
        //优惠金额
        discountAmountTv.setText( NumberFormatUtil.formatAmount(goodsOutMes.getDiscountAmount())+" 元");
        //账单金额
        billAmountTv.setText(NumberFormatUtil.formatAmount(goodsOutMes.getBillAmount())+" 元");
        //预存款金额
        if (goodsOutMes.getDepositAmount() > 0) {
            prepayNumLl.setVisibility(View.VISIBLE);
            prepayNumTv.setText(NumberFormatUtil.formatAmount(goodsOutMes.getDepositAmount())+" 元");
        }
        //用余额冲抵 银额
        if (goodsOutMes.getOffsetAmount() == 0) {
            amountBalanceLl.setVisibility(View.GONE);
        } else {
            amountBalanceLl.setVisibility(View.VISIBLE);
            offsetAmountBalanceTv.setText(NumberFormatUtil.formatAmount(goodsOutMes.getOffsetAmount())+" 元");
        }
        //待付金额
        double topayAmount = goodsOutMes.getBillAmount() - goodsOutMes.getOffsetAmount() - goodsOutMes.getDepositAmount();
        topayAmountTv.setText(NumberFormatUtil.formatAmount(topayAmount)+" 元");
        if (topayAmount > 0) {
            // Each bill type hides the rows that do not apply to it. Type 1 keeps paid cash and
            // change, type 2 keeps paid cash and credit, type 3 keeps only its label, and type 4
            // keeps the paid amount and change and adds one record view per payment. Any other
            // value leaves the label and the rows as the layout defines them.
            switch (goodsOutMes.getBillType()) {
                case 1:
                    spinnerbillTypeTv.setText("现金结算");
                    creditAmountLl.setVisibility(View.GONE);
                    break;
                case 2:
                    spinnerbillTypeTv.setText("部分赊账");
                    giveChangeAmountLl.setVisibility(View.GONE);
                    break;
                case 3:
                    spinnerbillTypeTv.setText("全部赊账");
                    creditAmountLl.setVisibility(View.GONE);
                    actualAmountLl.setVisibility(View.GONE);
                    giveChangeAmountLl.setVisibility(View.GONE);
                    break;
                case 4:
                    spinnerbillTypeTv.setText("扫码收款");
                    creditAmountLl.setVisibility(View.GONE);
                    if (!CollectionUtil.isEmpty(goodsOutMes.getPayList())) {
                        for (GoodsOutMesBean.PayBean payBean : goodsOutMes.getPayList()) {
                            addPayRecord(payBean.getPayway(), payBean.getTradeNo(), payBean.getTotalAmount());
                        }
                        // payWay is taken only when exactly one payment exists. With several
                        // payments it stays 0.
                        if (goodsOutMes.getPayList().size() == 1) {
                            payWay = goodsOutMes.getPayList().get(0).getPayway();
                        }
                    }
                    break;
            }
        } else {
            billTypell.setVisibility(View.GONE);
            creditAmountLl.setVisibility(View.GONE);
            actualAmountLl.setVisibility(View.GONE);
            giveChangeAmountLl.setVisibility(View.GONE);
            collectionRemindLl.setVisibility(View.GONE);

        }
        // The credit amount arrives as a string. A value of zero or less hides the reminder row,
        // whatever the branch above did.
        if (Double.parseDouble(goodsOutMes.getCreditAmount()) <= 0) {
            collectionRemindLl.setVisibility(View.GONE);
        }
        //实收现金
        actualAmountTv.setText(NumberFormatUtil.formatAmount(goodsOutMes.getActualAmount())+" 元");
        //找零
        if (Double.parseDouble(goodsOutMes.getGiveChangeAmount()) > 0) {
            giveChangeAmountTv.setText(NumberFormatUtil.formatAmount(goodsOutMes.getGiveChangeAmount())+" 元");
        } else {
            giveChangeAmountTv.setText("0.00"+" 元");
        }
        //赊账
        creditAmountTv.setText( NumberFormatUtil.formatAmount(goodsOutMes.getCreditAmount())+" 元");
        //开单时间
        outorderbilldateTv.setText(DateFormats.formatDateTime(goodsOutMes.getBillDate()));
        //操作人
        outorderpeopleTv.setText(goodsOutMes.getUserName());
        //备注
        if (!NumberFormatUtil.isEmpty(goodsOutMes.getDescription())) {
            descriptionLl.setVisibility(View.VISIBLE);
        } else {
            descriptionLl.setVisibility(View.GONE);
        }
        descriptionTv.setText(goodsOutMes.getDescription());
        //加载套车和组合的商品详情
        loadGoodsItems(goodsOutMes);
        // An isNotify value of 1 starts the toggle checked. Any other value leaves it off.
        boolean notifyOn = goodsOutMes.getIsNotify() == 1;
        notifyDate = goodsOutMes.getNotifyDate();
        if (notifyDate <= 0) {
            notifyDate = DateUtil.getDayStart(System.currentTimeMillis() + 2592000000L);
        }
        collectionRemindDateTv.setText(DateFormats.dateFormat.format(notifyDate));
        // Switching the tag to "false" around setChecked lets the listener restyle the row without
        // sending a reminder request. The tag is then restored to "true" so the user's own taps
        // are sent.
        collectionRemindTb.setTag("false");
        collectionRemindTb.setChecked(notifyOn);
        collectionRemindTb.setTag("true");
        scrollView.smoothScrollTo(0, 0);
        if (goodsOutMes.getPointAmount() > 0) {
            customerIntegralLl.setVisibility(View.VISIBLE);
            customerIntegralTv.setText(goodsOutMes.getPointAmount() + " 积分");
        } else {
            customerIntegralLl.setVisibility(View.GONE);
        }

        // For status "2" the screen shows the revoke marker, who revoked the order and when, and
        // the copy action. It hides the bottom bar, the revoke button and the reminder row.
        // revokeOrder applies the same layout locally after a successful revoke.
        if ("2".equals(orderStatus)) {
            //撤销标识
            revokeIv.setVisibility(View.VISIBLE);
            copyOrderTv.setVisibility(View.VISIBLE);
            revokeBtn.setVisibility(View.GONE);
            normalBottomLl.setVisibility(View.GONE);
            collectionRemindLl.setVisibility(View.GONE);
            revokeSpace.setVisibility(View.VISIBLE);
            revokeUserLl.setVisibility(View.VISIBLE);
            revokeDateLl.setVisibility(View.VISIBLE);
            revokeUser.setText(goodsOutMes.getRevokeUser());
            revokeDate.setText(DateFormats.dateTimeFormat.format(new Date(goodsOutMes.getRevokeDate())));
        } else {
            //否则设置为可见
            normalBottomLl.setVisibility(View.VISIBLE);
            sendMsgLl.setVisibility(View.GONE);
            copyOrderTv.setVisibility(View.GONE);
            revokeBtn.setVisibility(View.VISIBLE);
            revokeSpace.setVisibility(View.GONE);
            revokeUserLl.setVisibility(View.GONE);
            revokeDateLl.setVisibility(View.GONE);
        }
        // The three send-message views are enabled only when the customer's screen name passes the
        // phone number check.
        if (NumberFormatUtil.isPhoneNumber(goodsOutMes.getScreenName())) {
            sendMsgIv.setEnabled(true);
            sendMsgBtn.setEnabled(true);
            sendMsgLl.setEnabled(true);
        } else {
            sendMsgIv.setEnabled(false);
            sendMsgBtn.setEnabled(false);
            sendMsgLl.setEnabled(false);
        }
    }

    /**
     * 加载套餐和组合的商品详情
     */
    private void loadGoodsItems(GoodsOutMesBean bill) {
        // Each goods line becomes a map with name, outUnit and price texts built by
        // GoodsItemHelper, plus a batchNumber text when the line has one. The adapter reads these
        // keys.
        for (GoodsOutMesBean.GoodsBean billItem : bill.getGoods()) {
            Map<String, String> itemMap = new HashMap<>();

            CharSequence name = GoodsItemHelper.buildGoodsSpec(billItem.getPackingQuantity(), billItem.getAccessoryUnit(),
                    billItem.getGoodsName(), billItem.getPrimaryUnit(), billItem.getBulkUnit(), billItem.getBulkQuantity());
            CharSequence outUnit = GoodsItemHelper.buildPriceText(billItem.getPackingQuantity(), billItem.getAccessoryUnit(), billItem.getPrice(),
                    billItem.getQuantity(), billItem.getPrimaryUnit(), billItem.getBulkUnit(), billItem.getBagSale());
            CharSequence price = GoodsItemHelper.buildSubtotal(billItem.getPrice(), billItem.getQuantity());


            itemMap.put("name", name.toString());
            itemMap.put("outUnit", outUnit.toString());
            itemMap.put("price", price.toString());


            String batchNumber = billItem.getBatchNumber();
            if (!TextUtils.isEmpty(batchNumber)) {
                itemMap.put("batchNumber", "生产日期/生产批号：" + batchNumber);
            }

            itemList.add(itemMap);
        }

        // Packages are priced as sets: a pack size of "1", every unit "套" and the package
        // quantity, so the helper produces a per-set price text and a subtotal. The whole package
        // is also stored as JSON under packageJSON.
        for (GoodsOutMesBean.PackagesBean billPackage : bill.getPackages()) {
            Map<String, String> packageMap = new HashMap<>();
            CharSequence name = billPackage.getPackageName();
            CharSequence outUnit = GoodsItemHelper.buildPriceText("1", "套", billPackage.getPackagePrice(),
                    String.valueOf(billPackage.getPackageQuantity()), "套", "套", 0);
            CharSequence price = GoodsItemHelper.buildSubtotal(billPackage.getPackagePrice(), String.valueOf(billPackage.getPackageQuantity()));
            packageMap.put("name", name.toString());
            packageMap.put("outUnit", outUnit.toString());
            packageMap.put("price", price.toString());
            packageMap.put("packageJSON", JsonUtil.toJson2(billPackage));
            itemList.add(packageMap);
        }
        // The adapter is created after both loops, so goods lines come before packages. The header
        // shows the total count; for example, 3 goods lines and 1 package give "(4 )".
        goodsAdapter = new GoodsOutPackageAdapter(context, itemList);
        goodsitemLv.setAdapter(goodsAdapter);
        ViewUtil.setListViewHeight(goodsitemLv);
        goodsitemselect.setText(TextUtils.concat("(", String.valueOf(itemList.size()), " )"));
    }

    /**
     * The OK callback of this dialog is the only path in this class that reaches revokeOrder.
     */
    private void showRevokeConfirmDialog() {
        if (revokeDialog == null) {
            revokeDialog = new CommonDialog();
            revokeDialog.setContent("确定撤销该销售单？");
            revokeDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int index, int code) {
                    revokeOrder();
                }

                @Override
                public void commonDialogBtnCancelListener(int index, int code) {
                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), revokeDialog, CommonDialog.TAG2);
    }

    /**
     * One-button notice shown when a non-owner taps revoke on an order not billed today. Nothing
     * else happens.
     */
    private void showRevokeDeniedDialog() {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setContent("店员只能撤销开单当天的单据，请告知店主撤销");
        commonDialog.hideOkButton();
        commonDialog.setCancelBtnText("我知道了");
        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    private void handleRevokeClick() {
        // The analytics event is sent before the owner-or-today check, so it also counts taps that
        // end in the denial dialog.
        MobclickAgent.onEvent(context, "041102");
        // Revoke is offered when storeOwner is set or when the order was billed today.
        // Otherwise a dialog says clerks may only revoke orders from the same day.
        if (AppState.storeOwner || DateFormats.isToday(billDate)) {
            showRevokeConfirmDialog();
        } else {
            showRevokeDeniedDialog();
        }
    }

    //撤销提货单
    private void revokeOrder() {
        // Sends the revoke request and, on success, switches the screen to the revoked layout
        // locally instead of reloading the order. The revoke button stays disabled while the
        // request runs, and each outcome (success, error or an exception thrown here) enables it
        // again.
        try {
            showLoading();
            revokeBtn.setEnabled(false);
            Map<String, Object> map = new HashMap<>();
            map.put("groupId", AppState.groupId);
            map.put("orderId", orderId);
            map.put("orderStatus", 2);
            map.put("serviceContext", "{}");
            NetRequest.requestCommon("goodsoutorder", "revoke-out-order-new-with-app", map, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    hideLoading();
                    revokeBtn.setEnabled(true);
                    try {
                        // A response that passes checkResponse but still contains "exception" is
                        // treated as a generic error and goes through onError.
                        ServerException.checkResponse(response, context);
                        if (response.contains("exception")) {
                            onError(ErrorMessages.defaultMessage);
                        } else {
                            ErrorMessages.showToastOnContext(GoodsoutmessageActivity.this, "撤销成功");
                            revokeIv.setVisibility(View.VISIBLE);
                            orderStatus = "2";
                            normalBottomLl.setVisibility(View.GONE);
                            copyOrderTv.setVisibility(View.VISIBLE);
                            revokeBtn.setVisibility(View.GONE);
                            // revokeDialog is non-null here because revokeOrder is reached only
                            // from that dialog's OK button.
                            revokeDialog.dismiss();
                            dataChanged = true;
                            // 客户欠款已变，本地客户随之更新，复制单据时读到的是现在的欠款
                            CustomerConfigLoader.load(context, null);
                            collectionRemindLl.setVisibility(View.GONE);
                            revokeSpace.setVisibility(View.VISIBLE);
                            revokeUserLl.setVisibility(View.VISIBLE);
                            revokeDateLl.setVisibility(View.VISIBLE);
                            // The revoker and the revoke time are filled from the current user and
                            // the device clock, not from the server response.
                            revokeUser.setText(AppState.userName);
                            revokeDate.setText(DateFormats.dateTimeFormat.format(System.currentTimeMillis()));
                        }
                    } catch (ServerException se) {
                        ErrorMessages.showToastOnContext(context, se.getMessage());
                    } catch (JSONException e) {
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    revokeBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown while the request is built or sent. The message is mapped
            // to display text. One specific server message is replaced with a text about existing
            // return records, and the generic default message becomes a revoke-failed text.
            hideLoading();
            revokeBtn.setEnabled(true);
            String msg = ErrorMessages.getErrorMessage(e.getMessage(), this);
            if ("已卖出商品，不能撤销".equals(msg)) {
                msg = "此商品已有退货交易记录，不能撤销";
            } else if (msg.equals(ErrorMessages.defaultMessage)) {
                msg = "撤销失败";
            }
            ErrorMessages.showToastOnContext(context, msg);
        }
    }


    /**
     * Printing continues only when coarse location is granted. A denial shows a permission-denied
     * toast and nothing is printed.
     */
    private void checkPrintPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                printOrBindPrinter();
            }

            @Override
            public void onDenied(List<String> permissions) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
            }
        });
    }

    /**
     * 打印，未连接打印机时去连接打印机
     */
    private void printOrBindPrinter() {
        // With no bonded saved printer, the user is sent to the printer connection screen and
        // nothing is printed, so print must be tapped again after connecting.
        if (!BluetoothHelper.isSavedDeviceBonded()) {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            startActivity(new Intent(context, PrintConnectionActivity.class));
        } else {
            printReceipt();
        }

    }

    /**
     * 发起打印服务
     */
    public void printReceipt() {
        // Builds the whole receipt as commands in a fresh PrintCommander and hands it to
        // PrintIntentService. Sections follow a fixed order: title, bill info, customer, goods,
        // packages, totals and payment, signature, account status, remarks, notice and store
        // details. Any exception ends in a print-failure toast with nothing sent. That includes
        // JSON errors in the package step and the null goodsOutMes that exists before the order
        // has loaded.
        try {
            printBuilder = new PrintIntentService.PrintCommander();
            String title;
            if (goodsOutMes.getOrderType() == 0) {
                title = AppState.currentStoreName + "销售单据";
            } else {
                title = AppState.currentStoreName + "预售转销售单据";
            }
            // Only printPaperSize 1 uses the second header form. Every other value, including 0, takes
            // the first.
            if (AppState.printPaperSize != 1) {
                printBuilder.addCommand(4).appendSectionTitle(title, false).newLine().addCommand(0);
            } else {
                printBuilder.addCommand(14).addCommand(15).appendLargeTitle(title, false).newLine().addCommand(0);
            }
            printBuilder.appendBlankLines(1);

            Date orofodat = new Date(goodsOutMes.getBillDate());
            printBuilder.appendLine("开单日期:" + DateFormats.dateTimeFormat.format(orofodat)).appendLine("开单人:" + AppState.userName);
            printBuilder.appendSectionTitle("客户信息", true);
            // Screen names containing "ls" print a fixed casual-customer line and no other
            // details. Otherwise, when ViewUtil.hasAm matches the screen name, only the customer
            // name is printed; in all other cases the name and phone number are printed in two
            // columns, followed by the ID and address lines.
            if (!TextUtils.isEmpty(goodsOutMes.getScreenName()) && goodsOutMes.getScreenName().contains("ls")) {
                printBuilder.appendLine("零散客户");
            } else {
                if (ViewUtil.hasAm(goodsOutMes.getScreenName())) {
                    printBuilder.appendLine("客户名:" + goodsOutMes.getCustomerName());
                } else {
                    printBuilder.appendTwoColumns("客户名:" + goodsOutMes.getCustomerName(), "手机号:" + goodsOutMes.getScreenName());
                }
                printBuilder.appendLine("身份证号:" + goodsOutMes.getIdCardNo());
                printBuilder.appendLine("地址:" + goodsOutMes.getAddress());
            }
            printBuilder.appendSectionTitle("商品信息", true).appendGoodsHeader(false).appendDivider(true);

            List<JSONObject> packageList = new ArrayList<>();
            JSONObject object;
            // Each package is serialized to JSON, and its goods array is copied under a goodsItems
            // key as well, before the list is passed to appendPackages.
            for (GoodsOutMesBean.PackagesBean packagesBean : goodsOutMes.getPackages()) {
                object = new JSONObject(JsonUtil.toJson2(packagesBean));
                object.put("goodsItems", object.get("goods"));
                packageList.add(object);
            }

            //商品信息
            printBuilder.appendGoodsList(JsonUtil.toJson2(goodsOutMes.getGoods()), true);
            printBuilder.appendDivider(true);
            //套车组合信息
            printBuilder.appendPackages(packageList);
            //结算信息
            printBuilder.appendTotal("合计金额:" +NumberFormatUtil.formatAmount(goodsOutMes.getTotalAmount())+" 元")
                    .appendSectionTitle("结账信息", true);
            //优惠金额

            if (goodsOutMes.getDiscountAmount() > 0) {
                printBuilder.appendLine("优惠金额:" + NumberFormatUtil.formatAmount(goodsOutMes.getDiscountAmount())+" 元");
            }
            //客户积分
            if (goodsOutMes.getPointAmount() > 0) {
                printBuilder.appendLine("客户积分:" + goodsOutMes.getPointAmount()+" 积分");
            }
            //定金冲抵
            if (goodsOutMes.getDepositAmount() > 0) {
                printBuilder.appendLine("定金冲抵:" + NumberFormatUtil.formatAmount(goodsOutMes.getDepositAmount())+" 元");
            }
            //用余额冲抵
            if (goodsOutMes.getOffsetAmount() != 0) {
                printBuilder.appendLine("用余额冲抵:" + NumberFormatUtil.formatAmount(goodsOutMes.getOffsetAmount())+" 元");
            }
            //待付金额打印
            if (goodsOutMes.getDiscountAmount() > 0 || goodsOutMes.getOffsetAmount() != 0) {
                printBuilder.appendLine("待付金额:" + NumberFormatUtil.formatAmount(goodsOutMes.getBillAmount() - goodsOutMes.getOffsetAmount())+" 元");
            }
            //如果待付为大于0的账
            if (goodsOutMes.getBillAmount() - goodsOutMes.getOffsetAmount() > 0) {
                if (payWay != 0) {
                    String way = PaymentMessages.getSettlementMethod(payWay);
                    printBuilder.appendLine(way);
                } else
                    printBuilder.appendLine("结算方式:" + spinnerbillTypeTv.getText());
            }
            // Bill types 1, 2 and 4 add their paid amount lines. Type 3 and any other value add
            // none.
            if (goodsOutMes.getBillAmount() - goodsOutMes.getOffsetAmount() > 0) {
                switch (goodsOutMes.getBillType()) {
                    case 1://现金

                        printBuilder.appendTwoColumns("实收现金:" + NumberFormatUtil.formatAmount(goodsOutMes.getActualAmount())+" 元", "找零:" + NumberFormatUtil.formatAmount(goodsOutMes.getGiveChangeAmount())+" 元");
                        break;
                    case 2:
                        printBuilder.appendTwoColumns("实收现金:" +NumberFormatUtil.formatAmount(goodsOutMes.getActualAmount())+" 元", "赊账:" + goodsOutMes.getCreditAmount()+" 元");
                        break;
                    case 4:
                        printBuilder.appendLine("实收:" + NumberFormatUtil.formatAmount(goodsOutMes.getActualAmount())+" 元");
                        printBuilder.appendSectionTitle("(实收金额供参考，实际以扫码收款的支付信息为准)", false);
                        break;

                }
            }

            //底部预留客户签字
            printBuilder.appendDivider(true).appendLine("上述商品清单所涉及的商品及数量，本人已提货签收");
            // Signature lines print for every bill type except cash. A printPaperSize of 0 splits them
            // over two lines.
            if (goodsOutMes.getBillType() != 1) {
                if (AppState.printPaperSize != 0) {
                    printBuilder.appendLine("本人确认以上交易  客户签名:");
                } else {
                    printBuilder.appendLine("本人确认以上交易").appendLine("客户签名:");
                }
            }

            //底部账截至数据
            double paymentAmount = Double.parseDouble(goodsOutMes.getGoodsOutAccount());
            long nowDate = System.currentTimeMillis();
            printBuilder.appendSectionTitle("", true).appendLine("截止" + DateFormats.dateTimeFormat.format(nowDate));
            if (paymentAmount > 0) {
                printBuilder.appendLine("您累计欠款总金额为:" + NumberFormatUtil.formatAmount(paymentAmount + "")+" 元");
            } else if (paymentAmount < 0) {
                printBuilder.appendLine("您有余额:" + NumberFormatUtil.formatAmount((-paymentAmount) + "")+" 元");
            }

            if (!TextUtils.isEmpty(goodsOutMes.getDescription())){
                printBuilder.appendSectionTitle("备注",true).appendLine(goodsOutMes.getDescription());
            }
            printBuilder.appendSectionTitle("",false);
            printBuilder.appendSectionTitle(getString(R.string.pesticide_attention),false);

            printBuilder.appendSectionTitle("店铺信息", true).appendLine("店名:" + AppState.currentStoreName)
                    .appendLine("联系方式:" + AppState.storeContact).appendLine("地址:" + AppState.storeShortAddress)
                    .appendSectionTitle("谢谢惠顾！", false);
            // Feed lines close the receipt before the finished commander is passed to startPrint.
            printBuilder.appendFeedLines(4).newLine();

            PrintIntentService.startPrint(context, printBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showToastOnContext(context, "打印失败");
        }
    }


    //设置收款提醒
    private void setCollectionRemind(boolean b) {
        // Creates the reminder for this order (true) or deletes it by order id (false). The create
        // request carries notifyDate, the bill amount and the customer and order details, so a
        // date change reaches the server only through a new create. dataChanged is set before the
        // request, so back navigation returns RESULT_OK even when the request fails.
        showLoading();
        dataChanged = true;
        String subUrl;
        Map<String, Object> map = new HashMap<String, Object>();
        if (b) {
            map.put("groupId", AppState.groupId);
            map.put("notifyDate", notifyDate);
            map.put("amount", NumberFormatUtil.formatAmount(goodsOutMes.getBillAmount()));
            map.put("orgId", goodsOutMes.getCustomerId());
            map.put("orgType", 2);
            map.put("orderId", goodsOutMes.getOrderId());
            map.put("orderType", 1);
            map.put("orderDate", goodsOutMes.getBillDate());
            subUrl = "create-notification";
        } else {
            map.put("orderId", orderId);
            subUrl = "delete-notification-by-order-id";
        }
        NetRequest.requestCommon("notification", subUrl, map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    // After checkResponse, success is judged by the literal "SUCCESS" in the body.
                    // Any other body shows a failure toast.
                    if (!response.contains("SUCCESS")) {
                        ErrorMessages.showToastOnContext(context, "设置失败");
                    } else {
                        ErrorMessages.showToastOnContext(context, "设置成功");
                    }

                } catch (ServerException se) {
                    ErrorMessages.showToastOnContext(context, se.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String response) {
                hideLoading();
                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(response, context, "设置失败"));
            }
        });
    }

    /**
     * Makes the payment list container visible and attaches one record view for the given pay way,
     * trade number and amount. showOrderDetail calls it once per payment of a scan-paid order.
     */
    private void addPayRecord(int payWay, String tradeNo, double realAmount) {
        meansOfPaymentListLl.setVisibility(View.VISIBLE);
        PayRecordView.builder(context)
                .setPayway(payWay)
                .setTradeNo(tradeNo)
                .setTotalAmount(realAmount)
                .setRecordType(0)
                .build()
                .attachTo(meansOfPaymentListLl);
    }

    /**
     * 复制出库单
     */
    private void copyOrder() {
        // The local customer record is converted to CustomerListBean through JSON. The order cache
        // is cleared first, which drops earlier selections. Each goods line is then merged with
        // the locally stored goods item and added; packages are not copied. restoreSnapshot runs
        // after all items are added, and the order screen then opens with the customer.
        CustomerListBean customerBean = JsonUtil.fromJson3(JsonUtil.toJson2(AreaRepository.getInstance(context).findCustomerById(goodsOutMes.getCustomerId())), CustomerListBean.class);
        GoodsOutOrderCache.clearAll();
        SelectedGoodsItemBean selectedGoodsItemBean;
        GoodsItemBean goodsItemBean;
        for (GoodsOutMesBean.GoodsBean goodsBean : goodsOutMes.getGoods()) {
            goodsItemBean = AreaRepository.getInstance(context).findGoodsItemById(goodsBean.getItemId());
            selectedGoodsItemBean = JsonUtil.mergeJson(goodsBean, new SelectedGoodsItemBean(goodsItemBean), SelectedGoodsItemBean.class);
            GoodsOutOrderCache.addItem(selectedGoodsItemBean);
        }
        GoodsOutOrderCache.restoreSnapshot();
        Intent intent = new Intent(context, GoodsOutOrderActivity440.class);
        intent.putExtra("customerListBean", customerBean);
        startActivity(intent);
    }

    /**
     * 发送短信提醒
     */
    private void sendSmsReminder() {
        // Sends one SMS to this order's customer. The text joins resource strings with the
        // customer name, the goods names, the bill amount parsed back from its on-screen label and
        // the debt or balance text, in that order.
        List<String> customerIds = new ArrayList<>();
        customerIds.add(goodsOutMes.getCustomerId());
        SMSSendService.sendSmsPackage(new SmsHelper.SmsPackage(1,
                4, false, customerIds, AppState.smsSignature,
                getString(R.string.sms_reminders_content1)
                        + goodsOutMes.getCustomerName()
                        + getString(R.string.sms_reminders_content9)
                        + getGoodsNames()
                        + getString(R.string.sms_reminders_content10)
                        + NumberFormatUtil.formatAmount(billAmountTv.getText().toString())
                        + getString(R.string.sms_reminders_content11)
                        + getAccountStatusText()
                        + getString(R.string.sms_reminders_content12)), context);
    }

    /**
     * @return 商品名称及套餐内商品名称，以、分割
     */
    private String getGoodsNames() {
        // The first flag puts the separator only between names, and empty names are skipped. For
        // example, goods A, an empty name and a package holding B give "A、B". An exception stops
        // the loops and returns the names collected so far.
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        try {
            if (!CollectionUtil.isEmpty(goodsOutMes.getGoods())) {
                for (GoodsOutMesBean.GoodsBean bean : goodsOutMes.getGoods()) {
                    if (!TextUtils.isEmpty(bean.getGoodsName())) {
                        if (first) {
                            first = false;
                        } else {
                            sb.append("、");
                        }
                        sb.append(bean.getGoodsName());
                    }
                }
            }

            if (!CollectionUtil.isEmpty(goodsOutMes.getPackages())) {
                for (GoodsOutMesBean.PackagesBean bean : goodsOutMes.getPackages()) {
                    // Packages without goods are skipped.
                    if (CollectionUtil.isEmpty(bean.getGoods()))
                        continue;
                    for (GoodsOutMesBean.PackagesBean.GoodsBean bean2 : bean.getGoods()) {
                        if (!TextUtils.isEmpty(bean2.getGoodsName())) {
                            if (first) {
                                first = false;
                            } else {
                                sb.append("、");
                            }
                            sb.append(bean2.getGoodsName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * @return 欠款或余额说明，列出金额绝对值
     */
    private String getAccountStatusText() {
        // Reads the customer's stored account, which counts as 0 when there is no local customer.
        // A positive account uses the debt wording; zero or negative uses the balance wording. The
        // amount is always unsigned, so -30 uses the second string followed by 30 formatted.
        CustomerListBean customerBean = JsonUtil.fromJson3(JsonUtil.toJson2(AreaRepository.getInstance(context).findCustomerById(goodsOutMes.getCustomerId())), CustomerListBean.class);
        double account = 0;
        if (customerBean != null) {
            account = NumberFormatUtil.toDouble(customerBean.getAccount());
        }
        int stringId = account > 0 ?
                R.string.sms_reminders_content15 :
                R.string.sms_reminders_content16;

        return getString(stringId) + NumberFormatUtil.formatAmount(Math.abs(account));
    }
}
