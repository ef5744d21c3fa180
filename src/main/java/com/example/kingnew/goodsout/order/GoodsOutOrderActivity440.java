/*
 * Builds and saves a sales order for one customer. It totals the goods held in GoodsOutOrderCache,
 * subtracts a discount and, optionally, part of the customer's prepaid balance, then lets the user
 * pick full credit, cash or partial credit, which decides how the paid, change and credit figures
 * are shown. Much of the state lives in view text: refreshGoodsList sets totalAmount,
 * updatePayableAmount derives billAmountTv and topayAmount, and topayAmount's watcher then redoes
 * the settlement rows; validateOrder and buildOrderParams later parse these texts back into
 * numbers. Saving runs submitOrder, validateOrder and buildOrderParams, then either posts the
 * order or, for the receipt button or PAY_TYPE_NONE, skips the request. Both paths continue
 * through optional SMS, optional Bluetooth printing and completeOrder, which either finishes with
 * a success result or, for PAY_TYPE_NONE, checks the funds account and opens receipt selection, a
 * scan-payment dialog or account screens.
 */
package com.example.kingnew.goodsout.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myadapter.SelectedGoodsAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.other.capital.CapitalAccountRuleActivity;
import com.example.kingnew.other.capital.SelectReceiptActivity;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.redpacket.RedPacketManager;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.service.SMSSendService;
import com.example.kingnew.user.about.IntegralHelper;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.BluetoothPrinterStateSubscribeActivity;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.BigDecimalUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.ScanPaymentEditDialog;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.RecyclerViewHelper;
import sytenor.watcher.SimpleTextWatcher;

import com.umeng.analytics.MobclickAgent;

/**
 * Registers itself as the bill type grid's listener, so every tap on a settlement option arrives
 * in onBillTypeSelected.
 */
@SuppressLint("SetTextI18n")
public class GoodsOutOrderActivity440 extends BluetoothPrinterStateSubscribeActivity
        implements BillTypeAdapter.BillTypeSelectListener {
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult.
     * REQUEST_ORDER_CUSTOMER is used for the goods selection screen, whose result also carries a
     * customer.
     */
    private static final int REQUEST_CUSTOMER = 1;
    private static final int REQUEST_BILL_DATE = 2;
    private static final int REQUEST_ORDER_CUSTOMER = 3;
    private static final int REQUEST_COLLECTION_DATE = 4;
    private static final int REQUEST_RECEIPT = 5;
    private static final int REQUEST_PRINTER = 6;

    /**
     * Settlement types. CREDIT, CASH and PARTIAL_CREDIT double as indexes into billTypeCodes and
     * billTypeNames, so their values 0, 1 and 2 must stay in step with those arrays. PAY_TYPE_NONE
     * is a negative sentinel, not an index; where it is set, saving skips the direct request and
     * completeOrder takes the funds account path.
     */
    private static final int PAY_TYPE_NONE = -99;
    private static final int PAY_TYPE_CREDIT = 0;
    private static final int PAY_TYPE_CASH = 1;
    private static final int PAY_TYPE_PARTIAL_CREDIT = 2;

    /**
     * Indexed by payType. Credit (0) is sent as bill type 3, cash (1) as 1 and partial credit (2)
     * as 2. The names give the labels in the same order, used for the grid and for the printed
     * settlement line.
     */
    private static final int[] billTypeCodes = {3, 1, 2};
    private static final String[] billTypeNames = {"全部赊账", "现金结算", "部分赊账"};

    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.close_btn)
    Button closeBtn;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.customeruser)
    TextView customeruser;
    @Bind(R.id.customeruserview)
    ImageView customeruserview;
    @Bind(R.id.customeruser_ll)
    LinearLayout customeruserLl;
    @Bind(R.id.accountbalance)
    TextView accountbalance;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.add_goods)
    TextView addGoods;
    @Bind(R.id.add_goods_by_scan)
    ImageView addGoodsByScan;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.bill_amount_tv)
    TextView billAmountTv;
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountll;
    @Bind(R.id.creditAmountll)
    LinearLayout creditAmountll;
    @Bind(R.id.goodsitemselectview)
    ImageView goodsitemselectview;
    @Bind(R.id.goodsitemselect)
    TextView goodsitemselect;
    @Bind(R.id.goodsitemselect_ll)
    LinearLayout goodsitemselectLl;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.billType_ll)
    LinearLayout billTypeLl;
    @Bind(R.id.billType_ic)
    ImageButton billTypeIc;
    @Bind(R.id.discountAmount)
    ClearableEditText discountAmount;
    @Bind(R.id.amountbalancelayout)
    LinearLayout amountbalancelayout;
    @Bind(R.id.creditAmount)
    TextView creditAmount;
    @Bind(R.id.offsetAmount)
    TextView offsetAmount;
    @Bind(R.id.offsetAmountBalance)
    TextView offsetAmountBalance;
    @Bind(R.id.offsetAmountll)
    LinearLayout offsetAmountll;
    @Bind(R.id.offsetToggleButton)
    ToggleButton offsetToggleButton;
    @Bind(R.id.topayAmount)
    TextView topayAmount;
    @Bind(R.id.actualAmount)
    ClearableEditText actualAmount;
    @Bind(R.id.giveChangeAmount)
    TextView giveChangeAmount;
    @Bind(R.id.giveChangeAmountll)
    LinearLayout giveChangeAmountll;
    @Bind(R.id.send_sms_layout)
    RelativeLayout sendSmsLayout;
    @Bind(R.id.sendtogglebtn)
    ToggleButton sendtogglebtn;
    @Bind(R.id.offsetAmount_ic)
    ImageButton offsetAmountIc;
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.offsetAmounttooglebtn)
    ToggleButton offsetAmounttooglebtn;
    @Bind(R.id.prepay_num_tv)
    TextView prepayNumTv;
    @Bind(R.id.prepay_num_ll)
    LinearLayout prepayNumLl;
    @Bind(R.id.description)
    ClearableEditText description;
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldate;
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.goodsitemsave)
    Button goodsitemsave;
    @Bind(R.id.goodsitemsaveandadd)
    Button goodsitemsaveandadd;
    @Bind(R.id.link_to_receipt_btn)
    Button linkToReceiptBtn;
    @Bind(R.id.offsetAmount_tv)
    TextView offsetAmountTv;
    @Bind(R.id.collection_remind_tv)
    TextView collectionRemindTv;
    @Bind(R.id.collection_remind_date_tv)
    TextView collectionRemindDateTv;
    @Bind(R.id.collection_remind_ic)
    ImageButton collectionRemindIc;
    @Bind(R.id.collection_remind_tb)
    ToggleButton collectionRemindTb;
    @Bind(R.id.collection_remind_ll)
    LinearLayout collectionRemindLl;
    @Bind(R.id.integral_et)
    ClearableEditText integralEt;
    @Bind(R.id.integral_ll)
    LinearLayout integralLl;
    @Bind(R.id.integral_tv)
    TextView integralTv;
    @Bind(R.id.integral_tv2)
    TextView integralTv2;
    @Bind(R.id.integral_toogle_btn)
    ToggleButton integralToogleBtn;

    @Bind(R.id.description_toogle_btn)
    ToggleButton descriptionToogleBtn;
    @Bind(R.id.description_tv2)
    TextView descriptionTv2;
    @Bind(R.id.description_tv)
    TextView descriptionTv;
    @Bind(R.id.printer_connect_warning_rl)
    RelativeLayout printerConnectWarningRl;
    /**
     * Request parameters for the order. buildOrderParams replaces the whole map on each save, and
     * printReceipt, the scan dialog and the receipt screen read it afterwards, so it must be built
     * before any of them runs.
     */
    private Map<String, Object> paramsMap;
    /**
     * -1 means no settlement type has been picked yet, which validateOrder rejects while the bill
     * type row is visible. Otherwise it holds one of the PAY_TYPE_ constants received from the
     * grid.
     */
    private int payType = -1;
    /**
     * Set by submitOrder. completeOrder reads it to choose the receipt selection screen over the
     * scan-payment dialog.
     */
    private boolean toReceipt;
    /**
     * Colours resolved once in initViews. The toggle listeners reuse them to show a section as on
     * (textColor) or off (hintColor).
     */
    private int themeColor;
    private int grayTextColor;
    private int textColor;
    private int hintColor;
    /**
     * Shows the entries of GoodsOutOrderCache.selectedObjects. refreshGoodsList hands it that list
     * again whenever the cache may have changed.
     */
    SelectedGoodsAdapter goodsItemAdapter;
    /**
     * Bill date in milliseconds. buildOrderParams sends it divided by 1000, and printReceipt
     * multiplies the sent seconds back by 1000.
     */
    private long billDate;
    /**
     * Default reminder date: 2592000000 ms is 30 × 24 × 3600 × 1000, so 30 days from now. The
     * value is what DateUtil.getDayEnd returns for that moment, plus one millisecond. It is always
     * sent as notifyDate, in seconds.
     */
    private long collectionRemindDate = DateUtil.getDayEnd(System.currentTimeMillis() + 2592000000L) + 1L;
    /**
     * Mirror the points and description toggles. Only their listeners set them, and
     * saveOrderPreferences stores them in AppState.
     */
    private boolean useIntegral = false;
    private boolean useDescription = false;
    /**
     * Filled by sendOrderSms and printReceipt and passed on to the receipt screen or scan dialog.
     * They stay null until those methods run.
     */
    private SmsHelper.SmsPackage smsPackage;
    private PrintIntentService.PrintCommander printCommander;
    /**
     * Current customer. It comes from the launching intent first and is replaced by picker
     * results. Most methods dereference it without a null check.
     */
    private CustomerListBean customer;

    /**
     * Order matters here. The customer must be read before initViews, because refreshCustomerInfo
     * uses it. initBillTypes creates the goods adapter before setListeners attaches to it.
     * initViews runs last, so any setChecked call that changes a toggle's state reaches the
     * listeners already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutorder);
        ButterKnife.bind(this);
        initCustomer();
        initBillTypes();
        setListeners();
        initViews();
    }

    private void initCustomer() {
        // Reads the CustomerListBean under "customerListBean". If the intent has none, customer is
        // null.
        customer = (CustomerListBean) getIntent().getSerializableExtra("customerListBean");
    }

    private void initBillTypes() {
        // The balance line is always visible; refreshCustomerInfo fills in its text and colour.
        accountbalance.setVisibility(View.VISIBLE);
        List<BillTypeBean> items = new ArrayList<>();
        for (String name : billTypeNames) {
            // Each bean's flag is true only when its name equals "扫码收款".
            items.add(new BillTypeBean(name, "扫码收款".equals(name)));
        }
        BillTypeAdapter billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.replaceAll(items);
        billTypeAdapter.setBillTypeSelectListener(this);
        // Passes 2 as the grid span. The adapter reports taps back through onBillTypeSelected.
        RecyclerViewHelper.setVerticalGridLayout(billTypeList, 2, billTypeAdapter);

        // The adapter is built on the cache's own list object, and the same list is passed again
        // in refreshGoodsList.
        goodsItemAdapter = new SelectedGoodsAdapter(GoodsOutOrderCache.selectedObjects, goodsitemlistview);
        goodsitemlistview.setAdapter(goodsItemAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {

        // After a row is deleted, refreshGoodsList recomputes the count, the total and every
        // amount derived from it.
        goodsItemAdapter.setOnDeleteListener(new SelectedGoodsAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int index, Object item) {
                refreshGoodsList();
            }
        });

        goodsitemlistview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Opens the selection screen with the cart open. The row id (always 0) is narrowed to int
                // as the default page, the goods tab.
                GoodsOutOrderItemSelectActivity.newBuilder().setRequestCode(REQUEST_ORDER_CUSTOMER).setEdit(true)
                        .setDefaultPage((int) id).setDefaultOpenCart(true).setCustomer(customer).start((Activity) context);
            }
        });

        // Any change to the discount recomputes the payable amount. That sets topayAmount, which
        // in turn runs the watcher registered below.
        discountAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updatePayableAmount();
            }
        });

        actualAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The amount here is topayAmount's text, meaning after discount and any offset,
                // with the " 元" suffix stripped by extractNumber.
                double billAmount = NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(topayAmount.getText().toString()));
                double paid = NumberFormatUtil.toDouble(s.toString());
                // Cash: change = paid − due. Example: due 80, typed 100 gives 20.00 元. A negative
                // result is displayed as it is; validateOrder rejects it on save.
                if (payType == PAY_TYPE_CASH) {
                    BigDecimal change = new BigDecimal(paid).subtract(new BigDecimal(billAmount));
                    giveChangeAmount.setText(NumberFormatUtil.formatAmount(change.toString()) + " 元");
                }
                // Partial credit: credit = due − paid. Example: due 80, typed 50 gives 30.00 元.
                if (payType == PAY_TYPE_PARTIAL_CREDIT) {
                    BigDecimal credit = new BigDecimal(billAmount).subtract(new BigDecimal(paid));
                    creditAmount.setText(NumberFormatUtil.formatAmount(credit.toString()) + " 元");
                    doNothing();
                }
            }
        });

        topayAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reads topayAmount itself. This watcher is the one place that reacts to every
                // change of the amount due.
                double billAmount = NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(topayAmount.getText().toString()));
                // A positive amount due needs a settlement choice, so the bill type row is shown
                // and its sub-rows are refreshed for the current payType. At zero, for example
                // when the offset covers the whole bill, the row and the reminder, paid, change
                // and credit rows are hidden and the reminder toggle is unchecked.
                // buildOrderParams then sends the order as partial credit.
                if (billAmount > 0.0) {
                    billTypeLl.setVisibility(View.VISIBLE);
                    updatePayTypeViews();
                } else {
                    billTypeLl.setVisibility(View.GONE);
                    collectionRemindLl.setVisibility(View.GONE);
                    collectionRemindTb.setChecked(false);
                    actualAmountll.setVisibility(View.GONE);
                    giveChangeAmountll.setVisibility(View.GONE);
                    creditAmountll.setVisibility(View.GONE);
                }
                // The button label and the receipt button depend on both this amount and payType.
                updateSaveButton(billAmount);

                // While the description toggle is on, each change of the amount refills the field
                // from AppState.orderDescription, replacing anything typed.
                if (useDescription) {
                    description.setText(AppState.orderDescription);
                }

                // Credit, change and points are then redone for the new amount.
                // updateCreditAndChange also overwrites the paid field.
                updateCreditAndChange();
                updateIntegralAmount();
            }
        });

        // Any touch on the discount field clears it. Through the watcher, that resets the payable
        // amount to the full bill. Returning false lets the field handle the touch as usual.
        discountAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof TextView) {
                    ((TextView) v).setText(null);
                }
                return false;
            }
        });

        // Both amount fields accept only what NumberFormatUtil.AMOUNT_FILTER allows. validateOrder
        // relies on this when it builds BigDecimals from their text.
        discountAmount.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});
        actualAmount.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});

        // The warning row shows only while printing is on and the saved Bluetooth device is not
        // bonded. Tapping it opens the printer connection screen.
        printtogglebtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !BluetoothHelper.isSavedDeviceBonded()) {
                    printerConnectWarningRl.setVisibility(View.VISIBLE);
                } else {
                    printerConnectWarningRl.setVisibility(View.GONE);
                }
            }
        });

        collectionRemindTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state only changes colours and the icon. setBounds to 18dp is
                // required because setCompoundDrawables draws each drawable at the bounds it
                // already has.
                int color = isChecked ? textColor : hintColor;
                collectionRemindTv.setTextColor(color);
                collectionRemindDateTv.setTextColor(color);
                int resId = isChecked ? R.drawable.ic_customer_comment : R.drawable.ic_customer_default;
                Drawable icon = getResources().getDrawable(resId);
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                        getResources().getDisplayMetrics());
                icon.setBounds(0, 0, size, size);
                collectionRemindDateTv.setCompoundDrawables(null, null, icon, null);
            }
        });

        integralToogleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // useIntegral is set first because updateIntegralAmount does nothing while it is
                // false. Turning points off clears the field, so buildOrderParams sends 0.
                useIntegral = isChecked;
                int color = isChecked ? textColor : hintColor;
                integralTv.setTextColor(color);
                integralTv2.setTextColor(color);
                integralEt.setTextColor(color);
                if (useIntegral) {
                    updateIntegralAmount();
                } else {
                    integralEt.setText("");
                }
                integralEt.setEnabled(isChecked);
            }
        });

        descriptionToogleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the description on loads the remembered text from AppState. Turning it
                // off leaves the typed text in place and only greys the labels.
                useDescription = isChecked;
                int color = isChecked ? textColor : hintColor;
                descriptionTv.setTextColor(color);
                descriptionTv2.setTextColor(color);

                if (useDescription) {
                    description.setText(AppState.orderDescription);
                }
            }
        });
    }

    private void initViews() {
        // The map starts empty and is rebuilt by buildOrderParams on each save.
        paramsMap = new LinkedHashMap<>();
        goodsitemselect.setText(null);

        themeColor = getResources().getColor(R.color.the_theme_color);
        grayTextColor = getResources().getColor(R.color.textcolor_gray_normal);
        textColor = getResources().getColor(R.color.textcolor);
        hintColor = getResources().getColor(R.color.common_hint_color);

        // The settlement sub-rows start hidden, with zeroed values, until a settlement type is
        // chosen and something is due.
        actualAmountll.setVisibility(View.GONE);
        giveChangeAmountll.setVisibility(View.GONE);
        creditAmountll.setVisibility(View.GONE);
        giveChangeAmount.setText("0.00 元");
        creditAmount.setText("0.00 元");
        actualAmount.setText("0.00");

        // The bill date defaults to now and is shown with DateFormats.dateFormat.
        billDate = System.currentTimeMillis();
        outorderbilldate.setText(DateFormats.dateFormat.format(billDate));

        collectionRemindDateTv.setText(DateFormats.dateFormat.format(collectionRemindDate));
        // Restores the remembered toggle states from AppState. These calls run the listeners above
        // only when they change a toggle's state.
        collectionRemindTb.setChecked(AppState.accountingRemindEnabled);

        printtogglebtn.setChecked(AppState.receiptPrintEnabled);
        if (AppState.receiptPrintEnabled && !BluetoothHelper.isSavedDeviceBonded()) {
            printerConnectWarningRl.setVisibility(View.VISIBLE);
        } else {
            printerConnectWarningRl.setVisibility(View.GONE);
        }

        offsetToggleButton.setChecked(AppState.receiptPrintEnabled);

        // Loyalty
        integralToogleBtn.setChecked(AppState.pointsEnabled);
        // The points colours are set directly because setChecked does not call the listener when
        // the toggle already has that state.
        int color = AppState.pointsEnabled ? textColor : hintColor;
        integralTv.setTextColor(color);
        integralTv2.setTextColor(color);
        integralEt.setTextColor(color);

        // description
        descriptionToogleBtn.setChecked(AppState.orderDescriptionEnabled);

        // The customer comes first, then the goods: refreshGoodsList produces the total that the
        // amount chain starts from.
        refreshCustomerInfo();
        refreshGoodsList();
    }

    private void refreshCustomerInfo() {

        // Every newly shown customer starts with the balance offset turned off.
        offsetToggleButton.setChecked(false);

        customeruser.setText(customer.getCustomerName());
        // Sign of the account: positive means the customer owes money and is shown as debt in the
        // theme colour; zero or negative means a prepaid balance. Example: account "-30" shows 余额
        // 30.00 元 and, unless hasLs holds for the screen name, the offset row. A positive account
        // hides the offset row.
        double balance = NumberFormatUtil.toDouble(customer.getAccount());
        if (balance > 0) {
            accountbalance.setText(TextUtils.concat("欠款 ",
                    NumberFormatUtil.formatAmount(balance)," 元"));
            amountbalancelayout.setVisibility(View.GONE);
            accountbalance.setTextColor(themeColor);
        } else {
            accountbalance.setTextColor(grayTextColor);
            if(balance!=0.0){
                amountbalancelayout.setVisibility(ViewUtil.hasLs(customer.getScreenName()) ? View.GONE : View.VISIBLE);
            }else{
                amountbalancelayout.setVisibility(View.GONE);
            }
            accountbalance.setText(TextUtils.concat("余额 ",
                    NumberFormatUtil.formatAmount(-balance), " 元"));
        }
        // The amounts are recomputed because the offset available depends on this customer's
        // balance.
        updatePayableAmount();
        updateCreditAndChange();

        // Both branches hide the SMS row and uncheck its toggle, so sendtogglebtn is unchecked
        // after every customer refresh.
        if (ViewUtil.hasLsOrAm(customer.getScreenName())) {
            sendSmsLayout.setVisibility(View.GONE);
            sendtogglebtn.setChecked(false);
        } else {
            sendSmsLayout.setVisibility(View.GONE);
            sendtogglebtn.setChecked(false);
        }

        doNothing();

        // Points are hidden when hasLs is true. The toggle ends up checked only if hasLs is false
        // and the remembered setting is on.
        boolean hasLs = ViewUtil.hasLs(customer.getScreenName());
        integralLl.setVisibility(hasLs ? View.GONE : View.VISIBLE);
        integralToogleBtn.setChecked(!hasLs && AppState.pointsEnabled);
    }

    /**
     * Click handler bound by ButterKnife; super.onClick runs first. Some cases, such as the paid
     * amount, print, SMS and points fields, only log an analytics event, because listeners handle
     * their state changes.
     */
    @Override
    @OnClick({R.id.back_btn, R.id.close_btn, R.id.customeruser_ll, R.id.outorderbilldate,
            R.id.outorderbilldate_iv, R.id.add_goods, R.id.add_goods_by_scan, R.id.goodsitemselect_ll,
            R.id.billType_ic, R.id.collection_remind_ic, R.id.goodsitemsave, R.id.link_to_receipt_btn,
            R.id.collection_remind_date_tv, R.id.offsetAmount_ic, R.id.printer_connect_warning_rl, R.id.offsetToggleButton, R.id.actualAmount, R.id.printtogglebtn, R.id.sendtogglebtn, R.id.integral_et})
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;

        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.close_btn:
                onBackPressed();
                break;
            case R.id.customeruser_ll:
                // Opens the customer picker, which closes after a choice. Its result arrives as
                // REQUEST_CUSTOMER.
                MobclickAgent.onEvent(context, "040701");
                intent = new Intent(context, CustomerSelectActivity.class);
                intent.putExtra("flag", Constants.TBMES_NUMBER_OUTORDER);
                intent.putExtra("isFromOrder", "true");
                intent.putExtra("finishAfterChoose", true);
                startActivityForResult(intent, REQUEST_CUSTOMER);
                break;
            case R.id.outorderbilldate:
            case R.id.outorderbilldate_iv:
                // Date picker seeded with the current bill date, with the beforeTodayLimit and
                // keepCurrentTime flags set. The chosen time comes back under "timelong".
                intent = new Intent(context, DataTimeSelect.class);
                intent.putExtra("dateTime", billDate);
                intent.putExtra("beforeTodayLimit", true);
                intent.putExtra("keepCurrentTime", true);
                startActivityForResult(intent, REQUEST_BILL_DATE);
                break;
            case R.id.add_goods:
            case R.id.goodsitemselect_ll:
                MobclickAgent.onEvent(context, "040702");
                // Goods selection returns under REQUEST_ORDER_CUSTOMER with a customer, so
                // onActivityResult refreshes both the customer and the goods list.
                GoodsOutOrderItemSelectActivity.newBuilder().setRequestCode(REQUEST_ORDER_CUSTOMER).setEdit(true).setCustomer(customer).start(this);
                break;
            case R.id.add_goods_by_scan:
                // Opens the same selection screen, but starts it in scan mode.
                GoodsOutOrderItemSelectActivity.newBuilder().setRequestCode(REQUEST_ORDER_CUSTOMER).setEdit(true).setCustomer(customer).setDefaultScan(true).start(this);
                break;
            case R.id.billType_ic:
                showBillTypeTip();
                break;
            case R.id.collection_remind_ic:
                showCollectionRemindTip();
                break;
            case R.id.goodsitemsave:
                // Plain save. link_to_receipt_btn passes true to head for receipt selection
                // instead.
                submitOrder(false);
                break;
            case R.id.link_to_receipt_btn:
                MobclickAgent.onEvent(context, "040718");
                submitOrder(true);
                break;
            case R.id.collection_remind_date_tv:
                // The reminder date can only be edited while the reminder toggle is on.
                if(collectionRemindTb.isChecked()){
                    intent = new Intent(context, DataTimeSelect.class);
                    intent.putExtra("dateTime", collectionRemindDate);
                    intent.putExtra("todayLimit", true);
                    startActivityForResult(intent, REQUEST_COLLECTION_DATE);
                }
                break;
            case R.id.offsetAmount_ic:
                showOffsetTip();
                break;
            case R.id.printer_connect_warning_rl:
                // A RESULT_OK return from the connection screen hides the warning row.
                intent = new Intent(context, PrintConnectionActivity.class);
                startActivityForResult(intent, REQUEST_PRINTER);
                break;
            case R.id.offsetToggleButton:
                // onOffsetToggled runs from the click, not from a checked-change listener, so
                // setChecked calls in code do not reach it.
                onOffsetToggled();
                break;
            case R.id.actualAmount:
                MobclickAgent.onEvent(context, "040715");
                break;
            case R.id.printtogglebtn:
                MobclickAgent.onEvent(context,"040711");
                break;
            case R.id.sendtogglebtn:
                MobclickAgent.onEvent(context,"040709");
                break;
            case R.id.integral_et:
                MobclickAgent.onEvent(context,"040716");
                break;
        }
    }

    /**
     * Info dialog with a single OK button. The three tip methods differ only in their text.
     */
    private void showOffsetTip() {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setTitle("提示");
        commonDialog.setContent((CharSequence) "当客户账户中有余额时，可开启余额冲抵来冲抵消费金额。");
        commonDialog.hideCancelButton();
        commonDialog.setOkBtnText("我知道了");
        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    private void showBillTypeTip() {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setTitle("提示");
        commonDialog.setContent((CharSequence) "针对“待付金额”选择结算方式。\n选择赊账后，赊账的金额会记录在客户名下");
        commonDialog.hideCancelButton();
        commonDialog.setOkBtnText("我知道了");
        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    /**
     * Unlike the other tips, no OK text is set here, so CommonDialog's own label is used.
     */
    private void showCollectionRemindTip() {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setTitle("提示");
        commonDialog.setContent((CharSequence) "账款到期时，系统将通过“我的消息”和短信渠道给予开单人提醒");
        commonDialog.hideCancelButton();
        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Every case except REQUEST_PRINTER reads from data.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CUSTOMER:
                customer = (CustomerListBean) data.getSerializableExtra("customerListBean");
                refreshCustomerInfo();
                break;
            case REQUEST_ORDER_CUSTOMER:
                // The goods screen sends the customer back too, since it can be changed there. The
                // list is then rebuilt from the cache.
                customer = (CustomerListBean) data.getSerializableExtra("customerListBean");
                refreshCustomerInfo();
                refreshGoodsList();
                break;
            case REQUEST_BILL_DATE:
                // If the extra is missing, the previous date is kept.
                billDate = data.getLongExtra("timelong", billDate);
                outorderbilldate.setText(DateFormats.dateFormat.format(billDate));
                break;
            case REQUEST_COLLECTION_DATE:
                collectionRemindDate = data.getLongExtra("timelong", collectionRemindDate);
                collectionRemindDateTv.setText(DateFormats.dateFormat.format(collectionRemindDate));
                break;
            case REQUEST_PRINTER:
                printerConnectWarningRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stores the choice, shows the matching rows, then lets updateCreditAndChange reset paid,
     * credit and change for it. That second call overwrites the paid amount that
     * updatePayTypeViews has just set.
     */
    @Override
    public void onBillTypeSelected(int payType, BillTypeBean item) {
        this.payType = payType;
        updatePayTypeViews();
        updateCreditAndChange();
        doNothing();
        // Re-evaluates the save button against the current amount due.
        updateSaveButton(NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(topayAmount.getText().toString())));
    }

    @SuppressLint("SetTextI18n")
    private void updatePayableAmount() {
        // bill = total − discount, floored at 0, is shown in billAmountTv. The amount due in
        // topayAmount is bill − offset when the offset toggle is visible and on. Example: total
        // 100, discount 20 gives bill 80; account −30 gives offset 30 and due 50.00 元; account
        // −100 gives offset 80 and due 0.00 元.
        double total = NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(totalAmount.getText().toString()));
        double discount = NumberFormatUtil.toDouble(discountAmount.getText().toString());
        double topay = total - discount;

        if (topay < 0.0) {
            topay = 0.0;
        }
        billAmountTv.setText(NumberFormatUtil.formatAmount(topay));

        double balance = NumberFormatUtil.toDouble(customer.getAccount());
        // Only a negative account, meaning a prepaid balance, can offset anything. Otherwise due
        // equals bill.
        if (balance < 0.0) {
            if (topay != 0.0) {

                // The offset is the smaller of the bill amount and the customer's balance
                if (-balance > topay) {
                    offsetAmountBalance.setText(NumberFormatUtil.formatAmount(topay) + " 元");
                } else {
                    offsetAmountBalance.setText(NumberFormatUtil.formatAmount(-balance) + " 元");
                }

                // The offset is read back from the offsetAmountBalance text set just above, so
                // these two steps must stay in this order.
                if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
                    topayAmount.setText(NumberFormatUtil.formatAmount(BigDecimalUtil.subtract3("" + topay,
                            NumberFormatUtil.extractNumber(offsetAmountBalance.getText().toString()))) + " 元");
                } else {
                    topayAmount.setText(NumberFormatUtil.formatAmount(topay) + " 元");
                }

            } else {
                // A zero bill leaves nothing to offset.
                offsetAmountBalance.setText("0.00" + " 元");
                topayAmount.setText("0.00" + " 元");
            }

        } else {
            topayAmount.setText(NumberFormatUtil.formatAmount(topay) + " 元");
        }
    }

    @SuppressLint("SetTextI18n")
    private void updatePayTypeViews() {

        // Credit hides the paid, change and credit rows and zeroes them. Cash shows paid and
        // change. Partial credit shows paid and credit and empties the paid field for typing. NONE
        // hides all three. payType −1 matches no case, so the rows stay as they are.
        switch (payType) {
            case PAY_TYPE_CREDIT:
                actualAmountll.setVisibility(View.GONE);
                giveChangeAmountll.setVisibility(View.GONE);
                giveChangeAmount.setText("0.00 元");
                creditAmountll.setVisibility(View.GONE);
                creditAmount.setText("0.00 元");
                actualAmount.setText("0.00");
                break;
            case PAY_TYPE_CASH:
                actualAmountll.setVisibility(View.VISIBLE);
                giveChangeAmountll.setVisibility(View.VISIBLE);
                creditAmountll.setVisibility(View.GONE);
                creditAmount.setText("0.00 元");
                actualAmount.setText(topayAmount.getText().toString());
                break;
            case PAY_TYPE_PARTIAL_CREDIT:
                actualAmountll.setVisibility(View.VISIBLE);
                giveChangeAmountll.setVisibility(View.GONE);
                giveChangeAmount.setText("0.00 元");
                actualAmount.setText("");
                creditAmountll.setVisibility(View.VISIBLE);
                break;
            case PAY_TYPE_NONE:
                actualAmountll.setVisibility(View.GONE);
                giveChangeAmountll.setVisibility(View.GONE);
                creditAmountll.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateCreditAndChange() {
        // Resets credit and change, then sets defaults by type: for NONE or cash, paid equals the
        // amount due; for credit and partial credit, paid is 0.00 and credit equals the amount
        // due. payType −1 gets only the reset. Setting actualAmount runs its watcher, which
        // recomputes change or credit from the new paid value. Each call also logs an analytics
        // event.
        String topay = NumberFormatUtil.extractNumber(topayAmount.getText().toString());
        creditAmount.setText("0.00 元");
        giveChangeAmount.setText("0.00 元");
        if (payType == PAY_TYPE_NONE || payType == PAY_TYPE_CASH) {
            MobclickAgent.onEvent(context,"040705");
            actualAmount.setText(NumberFormatUtil.formatAmount(topay));
        } else if (payType == PAY_TYPE_CREDIT) {
            MobclickAgent.onEvent(context,"040706");
            actualAmount.setText("0.00");
            creditAmount.setText(NumberFormatUtil.formatAmount(topay) + " 元");
        } else if (payType == PAY_TYPE_PARTIAL_CREDIT) {
            MobclickAgent.onEvent(context,"040707");
            actualAmount.setText("0.00");
            creditAmount.setText(NumberFormatUtil.formatAmount(topay) + " 元");
        }
    }

    private void onOffsetToggled() {
        MobclickAgent.onEvent(context,"040704");

        // The offset counts as on only when the toggle is both visible and checked.
        // updatePayableAmount, buildOrderParams and computeBalance use the same test.
        boolean on = (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked());
        int color = on ? textColor : hintColor;
        offsetAmountTv.setTextColor(color);


        int color2 = on ? getResources().getColor(R.color.sub_textcolor) : getResources().getColor(R.color.common_hint_color);
        offsetAmountBalance.setTextColor(color2);
        // The amount due and the settlement defaults are then recomputed with or without the
        // offset.
        updatePayableAmount();
        updateCreditAndChange();

    }

    private void refreshGoodsList() {
        // Hides the goods section when the cache is empty. The adapter is set again before
        // ViewUtil.setListViewHeight sizes the list to its rows.
        int num = GoodsOutOrderCache.selectedObjects.size();
        goodsitemll.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        goodsItemAdapter.setItems(GoodsOutOrderCache.selectedObjects);
        goodsitemlistview.setAdapter(goodsItemAdapter);
        ViewUtil.setListViewHeight(goodsitemlistview);

        // Count label such as "(3)", or empty when there are no goods.
        CharSequence goodsItemsNum = num > 0 ? TextUtils.concat("(", String.valueOf(num), ")") : "";
        goodsitemselect.setText(goodsItemsNum);

        // Total = Σ quantity × price over the cache. Beans use getQuantity and getPrice; package
        // JSON objects use packageQuantity and packagePrice; any other type is skipped. Example: a
        // bean 3 × 12.50 plus a package 2 × 40 gives 117.50 元.
        BigDecimal total = new BigDecimal(0);
        for (Object o : GoodsOutOrderCache.selectedObjects) {
            if (o instanceof SelectedGoodsItemBean) {
                SelectedGoodsItemBean selected = (SelectedGoodsItemBean) o;
                total = total.add(new BigDecimal(selected.getQuantity()).multiply(new BigDecimal(selected.getPrice())));
            } else if (o instanceof JSONObject) {
                JSONObject item = (JSONObject) o;
                int quantity = item.optInt("packageQuantity");
                double price = item.optDouble("packagePrice");
                total = total.add(new BigDecimal(quantity).multiply(new BigDecimal(price)));
            }
        }
        CharSequence totalText = TextUtils.concat(NumberFormatUtil.formatAmount(total.toString()), " 元");
        totalAmount.setText(totalText);

        // Setting the total starts the chain that updates the bill, the amount due and the
        // settlement rows.
        updatePayableAmount();
        updateCreditAndChange();
    }

    private void updateSaveButton(double billAmount) {
        // With a positive amount and PAY_TYPE_NONE, the main button reads "收款" and the receipt
        // button appears. Otherwise the button reads "保存" and the receipt button is hidden.
        boolean shouldSave = billAmount > 0 && payType == PAY_TYPE_NONE;
        goodsitemsave.setText(shouldSave ? "收款" : "保存");
        linkToReceiptBtn.setVisibility(shouldSave ? View.VISIBLE : View.GONE);
    }

    /**
     * Points = bill amount × pointsPerSpendUnit / pointsSpendUnit, truncated toward zero. Example: a bill of 123.45
     * with pointsPerSpendUnit 1 and pointsSpendUnit 10 gives 12.
     */
    private void updateIntegralAmount() {
        if (useIntegral) {
            // Uses billAmountTv, which is the bill after discount but before any balance offset.
            double billAmount = NumberFormatUtil.toDouble(billAmountTv.getText().toString());
            long integral = (long) (billAmount * AppState.pointsPerSpendUnit / AppState.pointsSpendUnit);
            integralEt.setText("" + integral);
        }

    }

    private void saveOrderPreferences() {
        // Remembers the trimmed description and both toggles for the next order.
        AppState.orderDescription = description.getText().toString().trim();
        AppState.pointsEnabled = useIntegral;
        AppState.orderDescriptionEnabled = useDescription;
        IntegralHelper.saveIntegral(context);
    }

    private void openCapitalAccount() {
        // Only store owners are sent to the capital account screen; for anyone else nothing opens.
        if (AppState.storeOwner) {
            Intent intent = new Intent(context, CapitalAccountActivity.class);
            startActivity(intent);
        }
    }

    private void showScanPaymentDialog(String topay) {
        // Clears streamIds and hands the built params, SMS package, print commander and amount to
        // the dialog. The save button is enabled again once the dialog is shown.
        paramsMap.put("streamIds", new ArrayList<String>());
        ScanPaymentEditDialog scanPaymentEditDialog = new ScanPaymentEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("smsPackage", smsPackage);
        bundle.putSerializable("commander", printCommander);
        bundle.putString("heMaYunAmount", NumberFormatUtil.formatAmount(topay));
        bundle.putSerializable("paramsMap", (Serializable) paramsMap);
        bundle.putInt("paymentType", 1);
        scanPaymentEditDialog.setArguments(bundle);
        DialogUtil.showDialogFragment(getSupportFragmentManager(), scanPaymentEditDialog, CommonDialog.TAG2);
        goodsitemsave.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // With no customer and no goods, the screen closes at once. Otherwise a confirmation
        // appears, and only OK clears the shared cache, so the next order starts empty.
        if (customer == null && GoodsOutOrderCache.selectedObjects.size() == 0) {
            super.onBackPressed();
            return;
        }

        MobclickAgent.onEvent(context, "040713");
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setContent((CharSequence) getString(R.string.order_cancel_tip));
        commonDialog.setCancelBtnText("取消");
        commonDialog.setOkBtnText("确定");
        commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
            @Override
            public void commonDialogBtnOkListener(int index, int code) {
                GoodsOutOrderCache.clearAll();
                GoodsOutOrderActivity440.super.onBackPressed();
            }

            @Override
            public void commonDialogBtnCancelListener(int index, int code) {

            }
        });
        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }

    /**
     * Returns true when the order is invalid (after showing a toast) and false when it may be
     * saved. It checks, in order: a customer, at least one goods entry, discount ≤ total, a
     * settlement type chosen, a paid amount for non-credit types, paid > 0 for partial credit,
     * paid ≥ due for cash, and paid < due for partial credit.
     */
    private boolean validateOrder() {
        if (customer == null) {
            ErrorMessages.showToast("请先选择客户");
            return true;
        }
        if (GoodsOutOrderCache.selectedObjects.size() == 0) {
            ErrorMessages.showToast("请先选择商品");
            return true;
        }
        // An empty discount or a lone "." counts as none. Example: total 100 with discount 120
        // gives −20 and is rejected; a discount of 100 is allowed.
        if (!TextUtils.isEmpty(discountAmount.getText()) && !".".equals(discountAmount.getText().toString())) {
            BigDecimal tempTotalAmount = new BigDecimal(NumberFormatUtil.extractNumber(totalAmount.getText().toString()));
            if (tempTotalAmount.subtract(new BigDecimal(discountAmount.getText().toString())).doubleValue() < 0.0) {
                ErrorMessages.showToastOnContext(context, "优惠金额应小于等于总金额");
                return true;
            }
        }

        // -1 means no bill type has been chosen yet
        if (payType == -1 && billTypeLl.getVisibility() == View.VISIBLE) {
            ErrorMessages.showToastOnContext(context, "请选择结算方式");
            return true;
        }

        // These checks apply only while the bill type row is visible, that is, while something is
        // due.
        if (billTypeLl.getVisibility() == View.VISIBLE) {
            if (payType != PAY_TYPE_CREDIT) {
                String amountText = actualAmount.getText().toString();
                if (TextUtils.isEmpty(amountText) || ".".equals(amountText)) {
                    ErrorMessages.showToastOnContext(context, "请输入实收金额");
                    return true;
                }
                if (payType == PAY_TYPE_PARTIAL_CREDIT && NumberFormatUtil.toDouble(amountText) == 0.0) {
                    ErrorMessages.showToastOnContext(context, "部分赊账时实收应大于零");
                    return true;
                }
            }
        }

        BigDecimal realAmount;
        if (billTypeLl.getVisibility() == View.VISIBLE) {

            // Example: due 80, paid 75 gives change −5 and is rejected; paid 80 is accepted.
            if (payType == PAY_TYPE_CASH) {
                //现金用户
                realAmount = new BigDecimal(actualAmount.getText().toString());
                BigDecimal giveChangeAmount = realAmount.subtract(new BigDecimal(NumberFormatUtil.extractNumber(topayAmount.getText().toString())));
                if (giveChangeAmount.doubleValue() < 0.0) {
                    ErrorMessages.showToastOnContext(context, "现金结算时实收金额应大于待付金额");
                    return true;
                }
            }

            // Example: due 80, paid 50 gives −30 and is accepted; paid 80 or more is rejected,
            // since nothing would be left on credit.
            if (payType == PAY_TYPE_PARTIAL_CREDIT) {
                //部分欠款用户
                realAmount = new BigDecimal(actualAmount.getText().toString());
                BigDecimal topayAmount1 = new BigDecimal(NumberFormatUtil.extractNumber(topayAmount.getText().toString()));
                BigDecimal creditamount = realAmount.subtract(topayAmount1);
                if (creditamount.doubleValue() >= 0.0) {
                    ErrorMessages.showToastOnContext(context, "部分赊账时实收金额应小于待付金额");
                    return true;
                }
            }
        }

        return false;
    }

    private void submitOrder(boolean toReceipt) {
        this.toReceipt = toReceipt;
        // Both save buttons are disabled while the order is processed. They come back here if
        // validation fails, and later through onLoadEnd, onOrderSaved, the scan dialog or the
        // funds overview callbacks.
        setButtonsEnabled(false);

        if (validateOrder()) {
            setButtonsEnabled(true);
            return;
        }

        // paramsMap must be built before anything below reads it. This step may also switch
        // payType to partial credit when the bill type row is hidden.
        buildOrderParams();

        // For each single goods entry, choiceNum in the local repository goes up by 10. Package
        // entries are skipped.
        AreaRepository areaRepository = AreaRepository.getInstance(context);
        for (Object orderItem : GoodsOutOrderCache.selectedObjects) {
            if (orderItem instanceof SelectedGoodsItemBean) {
                GoodsItemBean goods = areaRepository.findGoodsItemById(((SelectedGoodsItemBean) orderItem).getItemId());

                goods.setChoiceNum(goods.getChoiceNum() + 10);
                areaRepository.updateGoodsItem(goods);
            }
        }

        // A direct save posts the order to the server. The receipt button or PAY_TYPE_NONE skips
        // the request and goes straight on to the SMS and print steps.
        if (!toReceipt && payType != PAY_TYPE_NONE) {
            ConverterHolder.intTypeAdapter.addGoodsOutOrder(paramsMap, new RequestListenerWithCheck(context) {

                @Override
                public void onCheckedSuccess(String resultContent) {
                    try {
                        JSONObject resultJson = new JSONObject(resultContent);
                        // An orderId of 0 or a missing key counts as failure and goes to onError,
                        // and so does any parse error.
                        long orderId = resultJson.has("orderId") ? resultJson.optLong("orderId") : 0L;
                        if (orderId != 0) {
                            onOrderSaved(orderId);
                        } else {
                            onError("");
                        }
                    } catch (Exception e) {
                        onError(e.getMessage());
                    }

                }

                @Override
                protected void onLoadEnd() {
                    // Re-enables the buttons when the request finishes.
                    super.onLoadEnd();
                    setButtonsEnabled(true);
                }
            });
        } else {
            // SMS is tried only when hasLsOrAm is false for the screen name and the SMS toggle is
            // on. prepareSms and sendOrderSms also end in printIfEnabled.
            if (!ViewUtil.hasLsOrAm(customer.getScreenName()) && sendtogglebtn.isChecked()) {
                prepareSms();
            } else {
                printIfEnabled();
            }
        }
    }

    private void setButtonsEnabled(boolean enabled) {
        linkToReceiptBtn.setEnabled(enabled);
        goodsitemsave.setEnabled(enabled);
    }

    private void buildOrderParams() {
        // Each save starts from a new map, so keys from an earlier attempt are dropped.
        paramsMap = new LinkedHashMap<>();

        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("storeId", AppState.storeId);
        paramsMap.put("customerId", customer.getCustomerId());
        paramsMap.put("customerName", customer.getCustomerName());
        paramsMap.put("totalAmount", NumberFormatUtil.extractNumber(totalAmount.getText().toString()));

        // billAmountTv holds the bill without the " 元" suffix, so it goes straight into a
        // BigDecimal. Empty text or "." sends 0.
        String topay_str = billAmountTv.getText().toString();

        if (!TextUtils.isEmpty(topay_str) && !topay_str.equals(".")) {
            BigDecimal billAmount = new BigDecimal(topay_str);
            paramsMap.put("billAmount", billAmount);
        } else {
            paramsMap.put("billAmount", new BigDecimal("0"));
        }

        // When nothing is due, the bill type row is hidden and the order is sent as partial
        // credit, code 2. Otherwise payType is used as the index, e.g. cash 1 sends code 1 and
        // credit 0 sends code 3.
        payType = billTypeLl.getVisibility() == View.VISIBLE ? payType : PAY_TYPE_PARTIAL_CREDIT;
        int billType = billTypeCodes[payType];

        paramsMap.put("billType", billType);
        // Dates are sent in seconds.
        paramsMap.put("billDate", billDate / 1000);
        String discount_str = discountAmount.getText().toString();

        // A non-numeric discount, such as empty text or ".", is sent as 0.
        if (!NumberFormatUtil.isNumeric(discount_str)) {
            discount_str = "0";
        }

        BigDecimal discountAmount = new BigDecimal(discount_str);
        paramsMap.put("discountAmount", discountAmount);

        // The offset is sent only when its toggle is visible and on and the shown offset is
        // positive. Example: "30.00 元" sends 30; otherwise 0 is sent.
        double offsetAmount = NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(offsetAmountBalance.getText().toString()));
        if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked() && offsetAmount > 0.0) {
            paramsMap.put("offsetAmount", BigDecimal.valueOf(offsetAmount));
        } else {
            paramsMap.put("offsetAmount", new BigDecimal("0"));
        }

        paramsMap.put("arrearageAmount", new BigDecimal("0")); //欠款金额
        paramsMap.put("receivableAmount", new BigDecimal("0"));//应收款金额
        // Credit and paid are sent as doubles; bill, discount and offset go as BigDecimals, and
        // change as the extracted string.
        String creditAmount_str = NumberFormatUtil.extractNumber(creditAmount.getText().toString());
        BigDecimal creditAmount_Num = new BigDecimal(creditAmount_str);//赊账金额
        paramsMap.put("creditAmount", NumberFormatUtil.toDouble(creditAmount_str));

        String actualAmount_str = actualAmount.getText().toString();
        paramsMap.put("actualAmount", NumberFormatUtil.toDouble(actualAmount_str));
        paramsMap.put("giveChangeAmount", NumberFormatUtil.extractNumber(giveChangeAmount.getText().toString()));
        paramsMap.put("orderStatus", 1);
        paramsMap.put("description", description.getText().toString());

        paramsMap.put("notifyDate", collectionRemindDate / 1000);
        paramsMap.put("notifyStatus", 0);
        // Goods and packages are sent as JSON strings built from the cache.
        paramsMap.put("goods", GoodsOutOrderCache.toGoodsItemsJson().toString());
        paramsMap.put("packages", GoodsOutOrderCache.toPackagesJson().toString());

        // Payment stream ids, QR code and heMaYunAmount start empty or zero. showScanPaymentDialog
        // resets streamIds again.
        paramsMap.put("streamIds", new ArrayList<String>());
        paramsMap.put("qrCode", "");
        paramsMap.put("heMaYunAmount", 0);

        // Points are sent as the typed string only when points are on and the field is neither
        // empty nor "0"; otherwise the integer 0 is sent. printReceipt parses this value with
        // toInt.
        if (useIntegral && !TextUtils.isEmpty(integralEt.getText().toString()) && !"0".equals(integralEt.getText().toString().trim())) {
            paramsMap.put("pointAmount", integralEt.getText().toString());
        } else {
            paramsMap.put("pointAmount", 0);
        }
    }

    private void onOrderSaved(long orderId) {
        // Tells listening screens to reload the goods-out and pre-sell lists.
        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_LIST));
        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.PRE_SELL_UPDATE));

        // The buttons come back after a delay of 2000 ms rather than at once.
        postDelayed2(new Runnable() {
            @Override
            public void run() {
                setButtonsEnabled(true);
            }
        }, 2000);

        // Preferences are saved only after the server has confirmed the order.
        saveOrderPreferences();

        if (!ViewUtil.hasLsOrAm(customer.getScreenName()) && sendtogglebtn.isChecked()) {
            prepareSms();
        } else {
            printIfEnabled();
        }
    }

    private void prepareSms() {
        // A valid signature in AppState sends the SMS right away. Otherwise the user is asked for
        // one, and cancelling skips the SMS but still goes on to printing.
        if (SmsHelper.isSignatureValid(AppState.smsSignature)) {
            sendOrderSms();
        } else {
            SmsHelper.requestSignature(context, new SmsHelper.SmsCallback() {
                @Override
                public void onConfirm() {
                    sendOrderSms();
                }

                @Override
                public void onCancel() {
                    printIfEnabled();
                }
            });
        }
    }

    private void sendOrderSms() {
        MobclickAgent.onEvent(context,"040708");

        List<String> selectIds = new ArrayList<>();
        // Only a phone-number screen name gets a message. Either way the flow goes on to printing.
        // The text joins string resources with the customer name, goods names, bill amount and
        // balance text.
        if (NumberFormatUtil.isPhoneNumber(customer.getScreenName())) {
            selectIds.add(customer.getCustomerId());
            smsPackage = new SmsHelper.SmsPackage(1, 4, false, selectIds, AppState.smsSignature,
                    getString(R.string.sms_reminders_content1)
                            + customer.getCustomerName()
                            + getString(R.string.sms_reminders_content9)
                            + getGoodsNames()
                            + getString(R.string.sms_reminders_content10)
                            + NumberFormatUtil.formatAmount(billAmountTv.getText().toString())
                            + getString(R.string.sms_reminders_content11)
                            + getBalanceSmsText()
                            + getString(R.string.sms_reminders_content12));
            // The package is built even for PAY_TYPE_NONE but sent only for other types. With NONE
            // it travels through the field to the receipt screen or scan dialog.
            if (payType != PAY_TYPE_NONE) {
                SMSSendService.sendSmsPackage(smsPackage, context);
            }
            printIfEnabled();
        } else {
            ErrorMessages.showToastOnContext(context, getString(R.string.sms_phone_num_illlegal));
            printIfEnabled();

        }
    }

    private String getGoodsNames() {
        // Joins names with "、". A separator goes before a name unless it belongs to the first
        // cache entry (and, inside a package, to its first goods item), whether or not earlier
        // entries added text. Example: bean "A", then a package with "B" and "C", gives "A、B、C". A
        // JSON error stops the loop and returns what was built so far.
        StringBuilder goodsNames=new StringBuilder();
        try {
            for(int i=0;i< GoodsOutOrderCache.selectedObjects.size();i++){
                Object goodsObj= GoodsOutOrderCache.selectedObjects.get(i);
                if(goodsObj instanceof SelectedGoodsItemBean){
                    SelectedGoodsItemBean goodsItem = (SelectedGoodsItemBean)goodsObj;
                    String goodsName = goodsItem.getGoodsName();
                    if(!TextUtils.isEmpty(goodsName)){
                        if (i>0) goodsNames.append("、");
                        goodsNames.append(goodsName);
                    }
                }else if(goodsObj instanceof JSONObject){
                    JSONArray goodsArray = ((JSONObject) goodsObj).getJSONArray("goodsItems");
                    for(int q=0; q< goodsArray.length(); q++){
                        JSONObject goods = goodsArray.getJSONObject(q);
                        String goodsName = goods.optString("goodsName");
                        if(!TextUtils.isEmpty(goodsName)){
                            if (i>0||q>0) goodsNames.append("、");
                            goodsNames.append(goodsName);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsNames.toString();
    }

    private String getBalanceSmsText() {
        // A positive balance, meaning the customer owes, picks content15; otherwise content16 is
        // used. The amount is shown as its absolute value. Example: −20 gives content16 followed
        // by the formatted 20.
        double balance = computeBalance();
        String head = getString(balance > 0 ?
                R.string.sms_reminders_content15 : R.string.sms_reminders_content16);
        balance = Math.abs(balance);
        String sum = NumberFormatUtil.formatAmount(balance);

        return head + sum;
    }

    /**
     * Balance after this order = account + offset used + credit, with credit left out for cash.
     * Example: account −30, offset 30, partial credit 50 gives 50; cash with the same offset gives
     * 0. A null account counts as 0.
     */
    private double computeBalance() {
        double account = 0.0d;
        if (customer.getAccount() != null) {
            account = NumberFormatUtil.toDouble(customer.getAccount());
        }

        double offsetBalance = 0.0;
        if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
            String offsetBalanceStr = NumberFormatUtil.extractNumber(offsetAmountBalance.getText().toString());
            offsetBalance = NumberFormatUtil.toDouble(offsetBalanceStr);
        }

        if (payType == PAY_TYPE_CASH) {
            return account + offsetBalance;
        }

        String creditStr = NumberFormatUtil.extractNumber(creditAmount.getText().toString());
        double credit = NumberFormatUtil.toDouble(creditStr);
        return account + offsetBalance + credit;
    }

    private void printIfEnabled() {
        MobclickAgent.onEvent(context,"040710");
        // With printing off, the order completes without printing. With printing on, coarse
        // location permission is requested first.
        boolean enabled = printtogglebtn.isChecked();
        if (!enabled) {
            completeOrder(false);
        } else {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // If permission is denied, the order still completes, just without printing.
        requestPermissions(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, new PermissionCallback() {
            @Override
            public void onGranted() {
                printWhenConnected();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
                completeOrder(false);
            }
        });
    }

    private void printWhenConnected() {
        // With no bonded printer, a warning is shown and the order completes after 1000 ms with
        // reconnectPrinter true, which completeOrder passes to
        // BluetoothPrinter.setConnectionState.
        if (!BluetoothHelper.isSavedDeviceBonded()) {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeOrder(true);
                }
            }, 1000);
        } else {
            printReceipt();
        }
    }

    public void printReceipt() {
        try {
            // Builds the receipt into a new commander kept in the field, reading amounts from
            // paramsMap, so buildOrderParams must have run first. It goes to the print service
            // only when payType is not PAY_TYPE_NONE; otherwise the field carries it on. An
            // exception skips the remaining lines, and completeOrder(false) runs in every case.
            printCommander = new PrintIntentService.PrintCommander();
            String CompanyName = AppState.currentStoreName + "销售单据";

            // printPaperSize 1 gets a large title; any other value gets a section-style title with
            // different header commands.
            if (AppState.printPaperSize != 1) {
                printCommander.addCommand(4);
                printCommander.appendSectionTitle(CompanyName, false);
                printCommander.newLine().addCommand(0);
            } else {
                printCommander.addCommand(14);
                printCommander.addCommand(15);
                printCommander.appendLargeTitle(CompanyName, false);
                printCommander.newLine().addCommand(0);
            }
            printCommander.appendBlankLines(1);

            // billDate was sent in seconds, so it is multiplied back to milliseconds.
            Date date = new Date(Long.parseLong(paramsMap.get("billDate").toString()) * 1000);
            String dateStr = DateFormats.dateFormat.format(date);
            printCommander
                    .appendLine("开单日期:" + dateStr)
                    .appendLine("开单人:" + AppState.userName);
            printCommander.appendSectionTitle("客户信息", true);
            // A screen name containing "ls" prints one fixed line instead of the customer details.
            // hasAm prints the name without the phone column.
            boolean isLs = !TextUtils.isEmpty(customer.getScreenName()) && customer.getScreenName().contains("ls");
            if (isLs) {
                printCommander.appendLine("零散客户");
            } else {
                if (ViewUtil.hasAm(customer.getScreenName())) {
                    printCommander.appendLine("客户名:" + customer.getCustomerName());
                } else {
                    printCommander.appendTwoColumns(
                            "客户名:" + customer.getCustomerName(),
                            "手机号:" + customer.getScreenName());
                }
                printCommander.appendLine("身份证号:" + customer.getIdCardNo());
                printCommander.appendLine("地址:" + customer.getAddress());
            }

            printCommander
                    .appendSectionTitle("商品信息", true)
                    .appendGoodsHeader(false)
                    .appendDivider(true);

            printCommander.appendGoodsList(JsonUtil.toJson2(GoodsOutOrderCache.selectedGoods), true);

            printCommander.appendDivider(true);

            printCommander.appendPackages(GoodsOutOrderCache.selectedPackages);
            printCommander.appendTotal("合计金额:" + NumberFormatUtil.formatAmount(paramsMap.get("totalAmount").toString()) + " 元")
                    .appendSectionTitle("结账信息", true);

            // Discount, points and offset lines print only when non-zero. The amount-due line
            // prints when there is a discount or an offset. Example: bill 80, offset 30 prints
            // 待付金额:50.00 元.
            if (NumberFormatUtil.toDouble(paramsMap.get("discountAmount").toString()) > 0) {
                printCommander.appendLine("优惠金额:" + NumberFormatUtil.formatAmount(paramsMap.get("discountAmount").toString()) + " 元");
            }

            if (NumberFormatUtil.toInt(paramsMap.get("pointAmount").toString()) > 0) {
                printCommander.appendLine("客户积分:" + paramsMap.get("pointAmount").toString() + " 积分");
            }

            if (NumberFormatUtil.toDouble(paramsMap.get("offsetAmount").toString()) != 0) {
                printCommander.appendLine("用余额冲抵:" + NumberFormatUtil.formatAmount(paramsMap.get("offsetAmount").toString()) + " 元");
            }
            if (NumberFormatUtil.toDouble(paramsMap.get("discountAmount").toString()) > 0 || NumberFormatUtil.toDouble(paramsMap.get("offsetAmount").toString()) != 0)
                printCommander.appendLine("待付金额:" + NumberFormatUtil.formatAmount("" + (NumberFormatUtil.toDouble(paramsMap.get("billAmount").toString()) - NumberFormatUtil.toDouble(paramsMap.get("offsetAmount").toString()))) + " 元");

            // Payment lines print only when something was still due after the offset. Cash prints
            // paid and change, partial credit prints paid and credit, NONE prints the paid amount
            // plus a note, and credit prints only its type.
            if (NumberFormatUtil.toDouble(paramsMap.get("billAmount").toString()) - NumberFormatUtil.toDouble(paramsMap.get("offsetAmount").toString()) > 0) {
                if (payType == PAY_TYPE_NONE) {
                    printCommander.appendLine(PrintIntentService.PAYMENT_METHOD_LINE);
                } else {
                    printCommander.appendLine("结算方式:" + billTypeNames[payType]);
                }

                switch (payType) {
                    case PAY_TYPE_CASH:
                        printCommander.appendTwoColumns(
                                "实收现金:" + NumberFormatUtil.formatAmount(paramsMap.get("actualAmount").toString()) + " 元",
                                "找零:" + NumberFormatUtil.formatAmount(paramsMap.get("giveChangeAmount").toString()) + " 元"
                        );
                        break;
                    case PAY_TYPE_PARTIAL_CREDIT:
                        printCommander.appendTwoColumns(
                                "实收现金:" + NumberFormatUtil.formatAmount(paramsMap.get("actualAmount").toString()) + " 元",
                                "赊账:" + paramsMap.get("creditAmount").toString() + " 元"
                        );
                        break;
                    case PAY_TYPE_NONE:
                        printCommander.appendLine("实收:" + NumberFormatUtil.formatAmount(paramsMap.get("actualAmount").toString()) + " 元");
                }
                if (payType == PAY_TYPE_NONE) {
                    printCommander.appendSectionTitle("(实收金额供参考，实际以扫码收款的支付信息为准)", false);
                }
            }

            printCommander.appendDivider(true)
                    .appendLine("上述商品清单所涉及的商品及数量，本人已提货签收");
            // Any non-cash order gets a signature line. With printPaperSize 0, the line is split into
            // two.
            if (payType != PAY_TYPE_CASH) {
                if (AppState.printPaperSize == 0) {
                    printCommander.appendLine("本人确认以上交易");
                    printCommander.appendLine("客户签名:");
                } else {
                    printCommander.appendLine("本人确认以上交易  客户签名:");
                }
            }
            // The balance summary uses the same computation as the SMS. A positive result prints
            // the debt, a negative one prints the balance, and zero prints nothing.
            double balance = computeBalance();

            Calendar cal = Calendar.getInstance();
            String cutOffDate = DateFormats.dateFormat.format(cal.getTimeInMillis());

            printCommander.appendSectionTitle("", true);
            printCommander.appendLine("截止" + cutOffDate);

            if (balance > 0.0) {
                printCommander.appendLine("您累计欠款总金额为:" + NumberFormatUtil.formatAmount("" + balance) + " 元");
            } else if (balance < 0) {
                printCommander.appendLine("您有余额:" + NumberFormatUtil.formatAmount("" + (-balance)) + " 元");
            }

            // Remarks print only when the sent description is non-empty.
            if (!TextUtils.isEmpty(paramsMap.get("description").toString())) {
                printCommander
                        .appendSectionTitle("备注", true)
                        .appendLine(paramsMap.get("description").toString());
            }

            printCommander.appendSectionTitle("", false);
            printCommander.appendSectionTitle(getString(R.string.pesticide_attention), false);

            printCommander.appendSectionTitle("店铺信息", true)
                    .appendLine("店名:" + AppState.currentStoreName)
                    .appendLine("联系方式:" +
                            AppState.storeContact)
                    .appendLine("地址:" + AppState.storeShortAddress)
                    .appendSectionTitle("谢谢惠顾！", false)
                    .appendFeedLines(4).newLine();

            if (payType != PAY_TYPE_NONE) {
                PrintIntentService.startPrint(context, printCommander);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        completeOrder(false);
    }

    private void completeOrder(boolean reconnectPrinter) {
        hideLoading();

        // Direct path: toast, optional printer state flag, result −1 (RESULT_OK) with "issuccess",
        // finish, then a red packet fetch for the sent goods. The fetch uses type 2 when the SMS
        // toggle is on and hasLsOrAm is false, and type 1 otherwise.
        if (payType != PAY_TYPE_NONE) {
            ErrorMessages.showToastOnContext(context, "开单成功");
            if (reconnectPrinter) {
                BluetoothPrinter.setConnectionState(this, true);
            }
            Intent data = new Intent();
            data.putExtra("issuccess", true);
            setResult(-1, data);
            finish();

            try {
                JSONArray goodsArray = new JSONArray(paramsMap.get("goods").toString());
                boolean shouldCreditOfferStart = sendtogglebtn.isChecked() && !ViewUtil.hasLsOrAm(customer.getScreenName());
                int type = shouldCreditOfferStart ? 2 : 1;
                RedPacketManager.fetchForGoodsItems(goodsArray, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // PAY_TYPE_NONE path. An experience account gets a dialog and stops here.
            if (ViewUtil.isExperienceAccount()) {
                ExperienceHelper helper = new ExperienceHelper(context);
                helper.showDialogExperience();
                return;
            }
            MobclickAgent.onEvent(context,"040717");
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("userId", AppState.userId);
            params.put("version", "4.0");
            // Fetches the funds account overview; its status decides where payment continues.
            NetRequest.requestCommon("fundsaccount", "get-funds-account-overview",
                    params, new RequestListenerWithCheck(context) {


                        @Override
                        public void onCheckedSuccess(String resultContent) {
                            setButtonsEnabled(true);
                            ApplyHomeBean applyHomeBean = JsonUtil.fromJson3(resultContent, ApplyHomeBean.class);
                            // Keeps the overview in AppState for the capital account screens.
                            AppState.capitalApplyId = applyHomeBean.getApplyId();
                            AppState.capitalApplyStatus = applyHomeBean.getApplyStatus();
                            AppState.capitalAccountType = applyHomeBean.getAccountType();
                            AppState.capitalApplyType = applyHomeBean.getApplayType();
                            // Under review or refused opens the capital account screen. Open goes
                            // to receipt selection after the receipt button, or else to the
                            // scan-payment dialog for the amount due. Not open, or any unknown
                            // status, goes to openCapitalAccount. Reapply opens the rules screen.
                            switch (AppState.capitalApplyStatus) {
                                case FundsApplyHelper.AUDIT:
                                case FundsApplyHelper.REFUSED:
                                    startActivity(new Intent(context, CapitalAccountActivity.class));
                                    break;
                                case FundsApplyHelper.OPEN:
                                    if (toReceipt) {
                                        Intent intent = new Intent(context, SelectReceiptActivity.class);
                                        // Adds this activity to DaggerApplication.activities
                                        // before the receipt screen starts with the params, SMS
                                        // package and print commander.
                                        DaggerApplication.activities.add(GoodsOutOrderActivity440.this);
                                        intent.putExtra("paramsMap", (Serializable) paramsMap);
                                        intent.putExtra("smsPackage", smsPackage);
                                        intent.putExtra("commander", printCommander);
                                        intent.putExtra("paymentType", 1);
                                        startActivityForResult(intent, REQUEST_RECEIPT);
                                    } else {
                                        String topay = topayAmount.getText().toString();
                                        // Strips the unit so that only the bare amount is passed
                                        // on.
                                        topay = topay.replace("元", "").trim();
                                        showScanPaymentDialog(topay);
                                    }

                                    break;
                                case FundsApplyHelper.NOT_OPEN:
                                    openCapitalAccount();
                                    break;
                                case FundsApplyHelper.NEED_REAPPLY:
                                    Intent intent = new Intent(context, CapitalAccountRuleActivity.class);
                                    startActivity(intent);
                                    break;
                                default:
                                    openCapitalAccount();
                                    break;
                            }
                        }

                        @Override
                        public void onError(String errMsg) {
                            super.onError(errMsg);
                            // On failure the buttons are enabled again so the order can be
                            // submitted again.
                            setButtonsEnabled(true);
                        }

                    });

        }
    }

    /**
     * Has an empty body, so calls to it have no effect.
     */
    private void doNothing() {
        // nothing
    }
}
