/*
 * Runs the screen for entering a sales out-order. The user picks a customer and goods in other
 * screens, then sets discount, balance offset, settlement type and paid amount, and saves online
 * through PresenterGoodsoutorder or offline as an OffLineGoodsOutOrder. Amounts move through
 * chained text watchers: loading goods sets the bill, and the bill's watcher recomputes the to-pay
 * amount, the payment fields and the points. Saving validates in isOrderInvalid, builds paramsMap,
 * submits, and continues through an optional SMS reminder and Bluetooth receipt to finishOrder.
 * When payType is PAY_TYPE_NONE, finishOrder hands paramsMap to a payment-collection screen
 * instead of finishing.
 */
package com.example.kingnew.goodsout.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.basis.customer.OffLineCustomerSelectActivity;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.view.GoodsOutOrderView;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.PreSellOrderDetailBean;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.other.capital.CapitalAccountRuleActivity;
import com.example.kingnew.other.capital.SelectReceiptActivity;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.present.PresenterGoodsoutorder;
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
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.pinyin.PinyinUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.ScanPaymentEditDialog;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.dian.OffLineGoodsOutOrder;
import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

/**
 * Implements GoodsOutOrderView so the presenter can report results through onSaveSuccess,
 * showError, saveOrderOfflineSuccess and saveOrderOfflineError. Implements BillTypeSelectListener
 * so taps in the settlement grid reach onBillTypeSelected. onClick overrides the base-class
 * handler and calls it first.
 */
@SuppressLint({"SetTextI18n", "RtlHardcoded"})
public class GoodsoutorderActivity extends BluetoothPrinterStateSubscribeActivity implements GoodsOutOrderView, BillTypeAdapter.BillTypeSelectListener {


    @Bind(R.id.close_btn)
    Button closeBtn;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.customeruser_ll)
    LinearLayout mcustomerll;//客户
    @Bind(R.id.customeruser)
    TextView customeruserTv;
    @Bind(R.id.customeruserview)
    ImageView customeruserview;
    // Shows the customer's account either as 欠款 (money owed) or as 余额 (credit held), as chosen in
    // updateAccountBalance; stays hidden offline.
    @Bind(R.id.accountbalance)
    TextView mAccountBalance;
    // Visible only when the customer holds credit and is neither matched by ViewUtil.hasLs nor
    // served offline. updateToPayAmount, actualWatcher and updatePaymentFields test this
    // visibility to decide whether a balance offset applies and which colour the bill gets.
    @Bind(R.id.amountbalancelayout)
    LinearLayout mAmountBalanceLayout;
    @Bind(R.id.goodsitemselect_ll)
    LinearLayout mgoodsSelectll;
    @Bind(R.id.goodsitemselect)
    TextView goodsitemselectTv;
    @Bind(R.id.goodsitemselectview)
    ImageView goodsitemselectview;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.customer_empty_view)
    View customerEmptyView;
    @Bind(R.id.description_tv)
    TextView descriptionTv;
    @Bind(R.id.description)
    ClearableEditText descriptionEt;
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldateTv;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.discountAmount)
    ClearableEditText discountAmountEt;
    @Bind(R.id.offsetAmount)
    TextView offsetAmount;
    // Holds the offset that can be taken from the customer's credit, as "X 元". updateToPayAmount
    // writes it, and buildSaveParams and getTotalDebt read it back through extractNumber.
    @Bind(R.id.offsetAmountBalance)
    TextView offsetAmountBalance;

    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;

    @Bind(R.id.offsetToggleButton)
    ToggleButton offsetToggleButton;
    @Bind(R.id.offsetAmountll)
    LinearLayout offsetAmountll;
    @Bind(R.id.offsetAmount_ic)
    ImageButton offsetAmountIc;
    @Bind(R.id.offsetAmounttooglebtn)
    ToggleButton offsetAmounttooglebtn;
    @Bind(R.id.offsetAmount_tv)
    TextView offsetAmountTv;

    // Holds the amount still to pay as "X 元", after the deposit and any offset are taken off. Many
    // methods read it back with NumberFormatUtil.extractNumber, and its watcher shows or hides the
    // settlement chooser.
    @Bind(R.id.topayAmount)
    TextView topayAmount;
    // Holds the bill as a bare number without unit: the goods total minus the discount. Every
    // change runs billWatcher, which recomputes everything downstream.
    @Bind(R.id.bill_amount_tv)
    TextView billAmountTv;

    @Bind(R.id.billType_ic)
    ImageButton billTypeIc;
    // Container of the settlement chooser. isOrderInvalid, buildSaveParams and saveOffLineOrder
    // treat its visibility as meaning a settlement choice is required; topayWatcher shows it only
    // while something is left to pay.
    @Bind(R.id.billType_ll)
    LinearLayout billTypeLl;
    @Bind(R.id.actualAmount)
    ClearableEditText actualAmountEt;
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountll;
    // Credit amount as "X 元". buildSaveParams and saveOffLineOrder take the saved credit from this
    // text, not from the creditAmount field.
    @Bind(R.id.creditAmount)
    TextView creditAmountTv;
    @Bind(R.id.creditAmountll)
    LinearLayout creditAmountll;
    // Change to give back as "X 元", computed in actualWatcher for cash settlement and sent as
    // giveChangeAmount.
    @Bind(R.id.giveChangeAmount)
    TextView giveChangeAmountTv;
    @Bind(R.id.giveChangeAmountll)
    LinearLayout giveChangeAmountll;


    @Bind(R.id.goodsitemsave)
    Button goodsitemsaveBtn;
    @Bind(R.id.goodsitemsaveandadd)
    Button goodsitemsaveandaddBtn;
    // Shown only in collect mode (see updateSaveButton). It saves with isLinkToReceipt set, which
    // makes finishOrder open SelectReceiptActivity rather than the scan dialog.
    @Bind(R.id.link_to_receipt_btn)
    Button linkToReceiptBtn;
    @Bind(R.id.add_goods_by_scan)
    ImageView addGoodsByScan;
    @Bind(R.id.add_goods)
    View addGoods;

    @Bind(R.id.integral_ll)
    LinearLayout integralLl;
    @Bind(R.id.integral_toogle_btn)
    ToggleButton integralToogleBtn;
    @Bind(R.id.integral_tv)
    TextView integralTv;
    @Bind(R.id.integral_tv2)
    TextView integralTv2;
    @Bind(R.id.integral_et)
    ClearableEditText integralEt;


    @Bind(R.id.description_toogle_btn)
    ToggleButton descriptionToogleBtn;
    @Bind(R.id.description_tv2)
    TextView descriptionTv2;


    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.actionbar_title)
    TextView titleTv;
    @Bind(R.id.prepay_num_ll)
    LinearLayout prepayNumLl;
    @Bind(R.id.prepay_num_tv)
    TextView prepayNumTv;


    // Warning row shown while receipt printing is on but BluetoothHelper reports no bonded saved
    // printer; tapping it opens PrintConnectionActivity with request code 6.
    @Bind(R.id.printer_connect_warning_rl)
    RelativeLayout printerConnectWarningRl;


    @Bind(R.id.collection_remind_tv)
    TextView collectionRemindTv;
    @Bind(R.id.collection_remind_tb)
    ToggleButton collectionRemindTb;
    @Bind(R.id.collection_remind_date_tv)
    TextView collectionRemindDateTv;
    @Bind(R.id.collection_remind_ll)
    LinearLayout collectionRemindLl;
    @Bind(R.id.collection_remind_ic)
    ImageButton collectionRemindIc;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    // SMS row. initViews and offline mode keep it hidden, and finishOrder checks its visibility
    // together with the toggle when choosing the red-packet mode.
    @Bind(R.id.send_sms_layout)
    RelativeLayout sendSMSLayout;
    @Bind(R.id.sendtogglebtn)
    ToggleButton sendtogglebtn;

    public static final int REQUEST_CODE_SCAN = 2;
    // Settlement names in grid order. payType is the grid position plus one, so printReceipt finds
    // the name for payType p at index p - 1.
    private List<String> billTypeNames;
    private static final int BILL_TYPE_CASH = 1;
    private static final int BILL_TYPE_SCAN = 2;
    private static final int BILL_TYPE_CREDIT = 3;
    private static final int BILL_TYPE_PARTIAL = 4;
    private static final int BILL_TYPE_OTHER = 5;

    private static final int BILL_TYPE_MAX = 6;
    // Customer bean passed on to the goods selector. It comes from the launching intent or from
    // the customer picker's result.
    private CustomerListBean customerBean;
    private BillTypeAdapter billTypeAdapter;
    // Beans returned by the goods selector or handed in as selectedList. saveOrder raises each
    // bean's choiceNum, removeGoodsItem drops beans by itemId, and onBackPressed treats a
    // non-empty list as unsaved work.
    private List<GoodsItemBean> selectedGoods;
    private PresenterGoodsoutorder presenter;

    // Resolved at the start of initViews, before any setText there can reach the watchers that
    // colour views with them.
    private int themeColor, grayColor, checkedColor, uncheckedColor;
    // Bill date in milliseconds; buildSaveParams and saveOffLineOrder send it in seconds
    // (outOrderTime / 1000).
    private long outOrderTime;//开单时间
    // Customer record, held either as a JSONObject (pre-sale and copied orders) or as the JSON
    // string returned by the customer picker. Readers call toString() and parse it again, so both
    // forms work. sendSmsReminder and printReceipt read screenName, customerName, address and
    // idCardNo from it.
    private Object customerJson;
    // Customer id as text; resetForm sets it to "0".
    private String customerId;
    // Full goods JSON as exchanged with the goods selector. It is sent back so the selector starts
    // from the current list, and printReceipt prints it. goodsJsonArray, by contrast, keeps only
    // the submission fields.
    private String goodsJsonText;
    private SimpleAdapter goodsAdapter;
    // PAY_TYPE_PAID and PAY_TYPE_NONE are both 0. Switch cases labelled PAY_TYPE_PAID therefore
    // also run when payType is PAY_TYPE_NONE, and mapBillType turns either one into bill type 4.
    private final int PAY_TYPE_PAID = 0;
    private final int PAY_TYPE_UNPAID = 1;//全部赊账
    private final int PAY_TYPE_PARTIAL = 2;
    private final int PAY_TYPE_CREDIT = 3;
    // -1 means no settlement has been chosen yet. isOrderInvalid refuses to save with -1 while the
    // settlement chooser is visible.
    private int payType = -1;
    private ArrayList<BillTypeBean> billTypeList_data = new ArrayList<>();
    // Customer account as a decimal string: positive means the customer owes that much, negative
    // means credit held. Null hides the balance row in updateAccountBalance and counts as 0 in
    // getTotalDebt.
    private String accountBalance = "0";//用于记录账户余额
    // Display rows for the SimpleAdapter, with keys itemId, name, outUnit, price and batchNumber.
    // Rebuilt by loadGoodsItems in the same order as goodsJsonArray.
    private List<Map<String, String>> goodsMapList = new ArrayList<>();//用于已选商品列表
    // Sum of price × quantity over all goods rows, before any discount.
    private BigDecimal totalAmountValue = new BigDecimal("0");
    // Goods array sent to the server as paramsMap "goods" or as the offline order's goods.
    // isOrderInvalid refuses to save while it is empty.
    private JSONArray goodsJsonArray = new JSONArray();
    // Value of payType that selects the collection flow: updateSaveButton relabels the save button
    // 收款, saveOrder skips submission, and finishOrder routes to the payment screens.
    private final static int PAY_TYPE_NONE = 0;
    private final static int PAY_TYPE_SINGLE = 1;
    // Built by buildSaveParams on each save. printReceipt, finishOrder, the red-packet request and
    // the payment screens all read it afterwards, so it must be rebuilt before any of them runs.
    private Map<String, Object> paramsMap;
    private boolean isOffLine;
    private boolean isCollectMode;
    // Goods names in list order, rebuilt by loadGoodsItems; joinGoodsNames puts them into the SMS
    // text.
    private ArrayList<String> goodsNames = new ArrayList<>();
    // Receipt built by printReceipt. In the collection flow it is not printed here but handed to
    // SelectReceiptActivity or ScanPaymentEditDialog; it stays null if printing was off.
    private PrintIntentService.PrintCommander printCommander;
    // SMS package built by sendSmsReminder. When payType is PAY_TYPE_NONE it is not sent here but
    // passed on to the payment screen.
    private SmsHelper.SmsPackage smsPackage;
    // Passed to ViewUtil.hasLs and ViewUtil.hasLsOrAm to decide whether the points row, the
    // balance offset and the SMS reminder apply.
    private String screenName;
    // Stays true until a save or collect tap passes validation. If finishOrder runs while it is
    // still true, it only resets the form.
    private boolean isPending = true;
    // Defaults to one millisecond after what DateUtil.getDayEnd returns for 30 days from now. The
    // L suffix keeps 30 × 24 × 3600 × 1000 = 2,592,000,000 in long arithmetic; as an int it would
    // overflow past 2,147,483,647.
    private long collectionRemindTime = DateUtil.getDayEnd(System.currentTimeMillis() + 30L * 24 * 3600 * 1000) + 1;
    // Credit amount. buildSaveParams and saveOffLineOrder overwrite it from creditAmountTv before
    // saving.
    private BigDecimal creditAmount = new BigDecimal(0);
    // 2 means a pre-sale order is being converted into a sale; any other value is a normal or
    // copied order.
    private int pageFlag = 0;
    private long presellId = 0;//预售单id
    // Subtracted from the bill first in updateToPayAmount; isOrderInvalid only warns, and does not
    // block, when it exceeds the bill.
    private double depositAmount = 0;//定金
    // The tip dialogs and the mobile-payment dialog are created on first use and reused after
    // that.
    private CommonDialog offsetTipDialog;
    private CommonDialog billTypeTipDialog;
    private CommonDialog collectionTipDialog;
    private CommonDialog mobilePayDialog;
    // Sets the starting form: colours, hidden payment rows, presenter wiring, default dates and
    // the toggles saved in AppState. It then fills data through initPageMode and builds the
    // settlement grid. It runs after setListeners, so the setText and setChecked calls here
    // already pass through the watchers and listeners.
    private void initViews() {
        goodsitemselectTv.setText("");
        /**获取颜色值*/
        themeColor = getResources().getColor(R.color.the_theme_color);
        grayColor = getResources().getColor(R.color.textcolor_gray_normal);
        checkedColor = getResources().getColor(R.color.textcolor);
        uncheckedColor = getResources().getColor(R.color.common_hint_color);
        // The paid, change and credit rows stay hidden until a settlement type is picked and
        // updatePaymentLayout shows the ones that type needs.
        actualAmountll.setVisibility(View.GONE);
        giveChangeAmountll.setVisibility(View.GONE);
        creditAmountll.setVisibility(View.GONE);
        giveChangeAmountTv.setText("0.00 元");
        creditAmountTv.setText("0.00 元");
        actualAmountEt.setText("0.00");
        // The presenter must be wired before any save, because saveOrder and saveOffLineOrder call
        // it directly.
        presenter = activityComponent.getPresenterGoodsoutorder();
        presenter.setView(this);

        outOrderTime = System.currentTimeMillis();
        outorderbilldateTv.setText(DateFormats.dateFormat.format(outOrderTime));
        collectionRemindDateTv.setText(DateFormats.dateFormat.format(collectionRemindTime));
        // Because the listener is already attached, this fires collectionRemindListener whenever
        // the state changes, which colours the reminder row to match.
        collectionRemindTb.setChecked(AppState.accountingRemindEnabled);

        printtogglebtn.setChecked(AppState.receiptPrintEnabled);
        // The warning appears only when printing is wanted and no bonded saved printer exists, the
        // same test printerListener applies later.
        if (AppState.receiptPrintEnabled && !BluetoothHelper.isSavedDeviceBonded()) {
            printerConnectWarningRl.setVisibility(View.VISIBLE);
        } else {
            printerConnectWarningRl.setVisibility(View.GONE);
        }

        // Starts out matching the receipt-print preference, but loadGoodsItems and
        // refreshCustomerInfo turn it off again whenever goods or a customer are loaded.
        offsetToggleButton.setChecked(AppState.receiptPrintEnabled);

        sendSMSLayout.setVisibility(View.GONE);
        sendtogglebtn.setChecked(false);

        // setChecked notifies integralListener only when the state changes, so the colours are
        // also applied directly below for the case where it stays the same.
        integralToogleBtn.setChecked(AppState.pointsEnabled);
        int color = AppState.pointsEnabled ? checkedColor : uncheckedColor;
        integralTv.setTextColor(color);
        integralTv2.setTextColor(color);
        integralEt.setTextColor(color);

        // Turning this on runs descriptionListener, which fills the description with the saved
        // text.
        descriptionToogleBtn.setChecked(AppState.orderDescriptionEnabled);

        // initPageMode runs before initBillTypes, so any goods and customer loaded there are
        // processed while payType is still -1.
        initPageMode();
        initBillTypes();
    }

    // Chooses one of three starts from the launching intent. pageFlag 2 converts a pre-sale order
    // whose customer is fixed. Otherwise an optional copied order and optional preselected goods
    // are loaded, and offline mode restyles the screen in yellow.
    private void initPageMode() {
        //预售单转开单
        Intent intent = getIntent();
        pageFlag = intent.getIntExtra("pageFlag", 0);
        // In pre-sale conversion the customer arrow is hidden and onClick ignores taps on the
        // customer row, so the customer cannot be changed.
        if (pageFlag == 2) {
            prepayNumLl.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.GONE);
            titleTv.setText("预售单转销售");
            customeruserview.setVisibility(View.GONE);
            customerEmptyView.setVisibility(View.VISIBLE);
            PreSellOrderDetailBean.DataBean bean = (PreSellOrderDetailBean.DataBean) getIntent().getSerializableExtra("PreSellOrderDetailBean");
            customerBean = (CustomerListBean) intent.getSerializableExtra("customerListBean");
            // With no pre-sale bean only customerBean is set; the form stays otherwise empty.
            if (bean != null) {
                fillFromPreSell(bean);
            }
        } else {
            String copyOrder = intent.getStringExtra("copyOrder");
            // selectedGoods stays null unless the extra is present.
            if (intent.hasExtra("selectedList")) {
                selectedGoods = (List<GoodsItemBean>) intent.getSerializableExtra("selectedList");
            }
            customerBean = (CustomerListBean) intent.getSerializableExtra("customerListBean");
            // A copied order fills customer and goods; its discount is not restored, since
            // loadGoodsItems resets the discount to 0.00.
            if (!TextUtils.isEmpty(copyOrder)) {
                fillFromOrderJson(copyOrder);
            }

            // isOffLine is already set here because onCreate reads it before anything else.
            if (isOffLine) {
                actionBar.setBackgroundResource(R.color.color_yellow_deep);
                titleTv.setText("离线销售开单");
                customeruserTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                customeruserTv.setPadding(customeruserTv.getPaddingLeft(), customeruserTv.getPaddingTop(),
                        0, customeruserTv.getPaddingBottom());
                mAccountBalance.setVisibility(View.GONE);
                sendSMSLayout.setVisibility(View.GONE);
                sendtogglebtn.setChecked(false);
                goodsitemsaveBtn.setBackgroundResource(R.color.color_yellow_deep);
                goodsitemsaveBtn.setText("离线开单保存");
            }
        }
    }

    // Builds the settlement grid from billTypeNames in a two-column GridLayoutManager. The list
    // order fixes payType, because onBillTypeSelected adds one to the grid position.
    private void initBillTypes() {
        billTypeNames = new ArrayList<>();
        billTypeNames.add("全部赊账");
        billTypeNames.add("现金结算");
        billTypeNames.add("部分赊账");

        BillTypeBean shownCodeType = null;
        for (int i = 0; i < billTypeNames.size(); i++) {
            String billTypeName = billTypeNames.get(i);
            // An entry named 扫码收款 is created hidden and remembered so it can be preselected below.
            boolean isHidden = "扫码收款".equals(billTypeName);
            BillTypeBean billTypeBean = new BillTypeBean(billTypeName, isHidden);
            if (isHidden) {
                shownCodeType = billTypeBean;
            }
            billTypeList_data.add(billTypeBean);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(gridLayoutManager);
        billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.setBillTypeSelectListener(this);
        billTypeAdapter.replaceAll(billTypeList_data);
        billTypeList.setAdapter(billTypeAdapter);

        if (shownCodeType != null) {
            // Selecting with position PAY_TYPE_NONE (0) makes payType 1.
            onBillTypeSelected(PAY_TYPE_NONE, shownCodeType);
        }
    }

    // Attaches all click, text, touch and checked listeners. It runs before initViews so that the
    // programmatic updates there flow through the same watchers as user edits.
    private void setListeners() {
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        addGoods.setOnClickListener(this);
        addGoodsByScan.setOnClickListener(this);

        sendtogglebtn.setOnClickListener(this);

        printtogglebtn.setOnClickListener(this);
        // The click listener only logs analytics; the checked listener shows or hides the printer
        // warning.
        printtogglebtn.setOnCheckedChangeListener(printerListener);
        printerConnectWarningRl.setOnClickListener(this);

        mcustomerll.setOnClickListener(this);
        mgoodsSelectll.setOnClickListener(this);
        linkToReceiptBtn.setOnClickListener(this);
        goodsitemsaveBtn.setOnClickListener(this);

        offsetToggleButton.setOnClickListener(this);
        offsetAmountIc.setOnClickListener(this);

        billTypeIc.setOnClickListener(this);
        collectionRemindIc.setOnClickListener(this);
        collectionRemindDateTv.setOnClickListener(this);
        outorderbilldateTv.setOnClickListener(this);
        outorderbilldateIv.setOnClickListener(this);

        // The watchers form a chain: a discount edit rewrites the bill, the bill rewrites the
        // to-pay amount, and a paid-amount edit recomputes change or credit.
        discountAmountEt.addTextChangedListener(discountWatcher);
        actualAmountEt.addTextChangedListener(actualWatcher);
        billAmountTv.addTextChangedListener(billWatcher);
        topayAmount.addTextChangedListener(topayWatcher);

        actualAmountEt.setOnClickListener(this);
        integralEt.setOnClickListener(this);
        // Touching the discount field clears it; see discountTouchListener.
        discountAmountEt.setOnTouchListener(discountTouchListener);
        discountAmountEt.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});
        actualAmountEt.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});

        collectionRemindTb.setOnCheckedChangeListener(collectionRemindListener);
        integralToogleBtn.setOnCheckedChangeListener(integralListener);
        descriptionToogleBtn.setOnCheckedChangeListener(descriptionListener);
    }

    // Restyles the reminder row only, with text colour and an end icon chosen by the checked
    // state. buildSaveParams sends notifyDate whatever the toggle says; the toggle only gates the
    // date picker in onClick.
    private CompoundButton.OnCheckedChangeListener collectionRemindListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int color = isChecked ? context.getResources().getColor(R.color.textcolor) : context.getResources().getColor(R.color.common_hint_color);
            collectionRemindTv.setTextColor(color);
            collectionRemindDateTv.setTextColor(color);

            int resId = isChecked ? R.drawable.ic_customer_comment : R.drawable.ic_customer_default;
            Drawable drawable = getResources().getDrawable(resId);
            // Converts 18dp to pixels for the screen density; for example 18dp at density 3.0
            // gives 54px. setBounds is needed because setCompoundDrawables draws the drawable at
            // the bounds it already has.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, getResources().getDisplayMetrics());

            drawable.setBounds(0, 0, size, size);
            collectionRemindDateTv.setCompoundDrawables(null, null, drawable, null);
        }
    };

    private boolean isIntegralEnabled = false;
    // Keeps isIntegralEnabled in step with the toggle; buildSaveParams, saveOffLineOrder,
    // updateIntegral and saveSettings read the field, not the button. Turning on recomputes points
    // from the bill, turning off clears them, and the points field can be edited only while on.
    private CompoundButton.OnCheckedChangeListener integralListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isIntegralEnabled = isChecked;
            int color = isIntegralEnabled ? checkedColor : uncheckedColor;
            integralTv.setTextColor(color);
            integralTv2.setTextColor(color);
            integralEt.setTextColor(color);

            if (isIntegralEnabled) {
                updateIntegral();
            } else {
                integralEt.setText("");
            }

            integralEt.setEnabled(isChecked);
        }
    };
    private boolean isDescriptionEnabled = false;
    // Turning on fills the description with AppState.orderDescription. Turning off leaves the text
    // as it is and only greys the labels; saveSettings later stores the flag.
    private CompoundButton.OnCheckedChangeListener descriptionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isDescriptionEnabled = isChecked;
            int color = isDescriptionEnabled ? context.getResources().getColor(R.color.textcolor) : context.getResources().getColor(R.color.common_hint_color);
            descriptionTv.setTextColor(color);
            descriptionTv2.setTextColor(color);

            if (isDescriptionEnabled) {
                descriptionEt.setText(AppState.orderDescription);
            }
        }
    };

    // Shows the connection warning when printing is switched on without a bonded saved printer,
    // and hides it otherwise.
    private CompoundButton.OnCheckedChangeListener printerListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked && !BluetoothHelper.isSavedDeviceBonded()) {
                printerConnectWarningRl.setVisibility(View.VISIBLE);
            } else {
                printerConnectWarningRl.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcher discountWatcher = new SimpleTextWatcher() {
        @SuppressLint("RtlHardcoded")
        @Override
        public void afterTextChanged(Editable s) {
            String discountAmount = discountAmountEt.getText().toString();

            if (NumberFormatUtil.toDouble(discountAmount) > 0) {
                billAmountTv.setText(NumberFormatUtil.formatAmount(totalAmountValue.subtract(new BigDecimal(discountAmount)).toString()));
            } else {
                billAmountTv.setText(NumberFormatUtil.extractNumber(totalAmount.getText().toString()));
            }
        }
    };

    // Recomputes what depends on the typed paid amount. For cash (PAY_TYPE_PARTIAL): change = paid
    // − to pay, so 120 paid on 100.00 gives 20.00 元. For part credit (PAY_TYPE_CREDIT): credit =
    // to pay − paid, so 30 paid gives 70.00 元, and creditAmount is read back from that text. Other
    // pay types change nothing here.
    private TextWatcher actualWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            Double topayVal = NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(topayAmount.getText().toString()));
            // The bill is greyed while the balance-offset layout is shown and uses the theme
            // colour otherwise.
            if (mAmountBalanceLayout.getVisibility() == View.VISIBLE) {
                billAmountTv.setTextColor(grayColor);
            } else {
                billAmountTv.setTextColor(themeColor);
            }
            switch (payType) {
                case PAY_TYPE_PARTIAL:
                    double actualAmount = NumberFormatUtil.toDouble(actualAmountEt.getText().toString());
                    BigDecimal giveChangeAmountVal = new BigDecimal(actualAmount).subtract(new BigDecimal(topayVal));
                    giveChangeAmountTv.setText(NumberFormatUtil.formatAmount(giveChangeAmountVal.toString()) + " 元");
                    break;
                case PAY_TYPE_CREDIT:
                    actualAmount = NumberFormatUtil.toDouble(actualAmountEt.getText().toString());
                    BigDecimal creditAmountVal = new BigDecimal(topayVal).subtract(new BigDecimal(actualAmount));
                    creditAmountTv.setText(NumberFormatUtil.formatAmount(creditAmountVal.toString()) + " 元");
                    creditAmount = new BigDecimal(NumberFormatUtil.extractNumber(creditAmountTv.getText().toString()));
                    if (creditAmount.doubleValue() > 0) {
                        boolean offLine = isOffLine;
                    }
                    break;
            }
        }
    };

    // The order matters. updateToPayAmount rewrites topayAmount, which runs topayWatcher. Only
    // after that can updatePaymentFields copy the new to-pay value into the paid or credit field.
    // updateIntegral then recomputes points from the bill.
    private TextWatcher billWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateToPayAmount();
            updatePaymentFields();
            updateIntegral();
        }

    };

    // With nothing to pay (to-pay ≤ 0) the settlement chooser is hidden. isOrderInvalid then asks
    // for no settlement choice, and buildSaveParams defaults payType to cash. Online, the
    // collection reminder row is also hidden and switched off.
    private TextWatcher topayWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            double topayVal = NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(topayAmount.getText().toString()));

            if (topayVal > 0) {
                billTypeLl.setVisibility(View.VISIBLE);
            } else {
                billTypeLl.setVisibility(View.GONE);
                if (!isOffLine) {
                    collectionRemindLl.setVisibility(View.GONE);
                    collectionRemindTb.setChecked(false);
                }
            }
            // The save button's label and the receipt link follow the new to-pay value; see
            // updateSaveButton.
            updateSaveButton(topayVal);

            // While the description toggle is on, every to-pay change sets the description back to
            // AppState.orderDescription.
            if (isDescriptionEnabled) {
                descriptionEt.setText(AppState.orderDescription);
            }
        }
    };


    // Empties the discount field on every touch event, after which discountWatcher sets the bill
    // back to the full total. Returning false lets the EditText still handle the touch, so it
    // gains focus as usual.
    private View.OnTouchListener discountTouchListener = new View.OnTouchListener() {
        @SuppressLint("RtlHardcoded")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof TextView) {
                ((TextView) v).setText("");
            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that overrides such as initStatusBar already see the
        // offline flag if the base class calls them during its own onCreate.
        isOffLine = getIntent().getBooleanExtra("isOffLine", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutorder);
        // ButterKnife.bind fills the @Bind fields from the inflated layout, so it must follow
        // setContentView and come before any use of those views.
        ButterKnife.bind(this);
        setListeners();
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.close_btn:
                onBackPressed();
                break;
            case R.id.customeruser_ll: {
                // In pre-sale conversion the customer is fixed, so the tap does nothing.
                if (pageFlag == 2) {
                    return;
                }

                MobclickAgent.onEvent(context, "040701");
                // Offline orders pick customers from OffLineCustomerSelectActivity instead of
                // CustomerSelectActivity.
                Class<?> target = (isOffLine ? OffLineCustomerSelectActivity.class : CustomerSelectActivity.class);
                Intent intent = new Intent(context, target);
                intent.putExtra("isFromOrder", "true");

                intent.putExtra("finishAfterChoose", true);
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.add_goods_by_scan:
                openGoodsSelect(true, false);
                break;
            case R.id.add_goods:
            case R.id.goodsitemselect_ll:
                String event = v.getId() == R.id.add_goods ? "040702" : "040703";
                MobclickAgent.onEvent(context, event);
                openGoodsSelect(false, false);
                break;
            case R.id.outorderbilldate_iv:
            case R.id.outorderbilldate: {
                Intent intent = new Intent(context, DataTimeSelect.class);
                intent.putExtra("dateTime", outOrderTime);
                // DataTimeSelect receives the current bill date plus the beforeTodayLimit and
                // keepCurrentTime flags; the reminder date below uses todayLimit. The effect of
                // these flags is up to DataTimeSelect.
                intent.putExtra("beforeTodayLimit", true);
                intent.putExtra("keepCurrentTime", true);
                startActivityForResult(intent, 2);
            }
            break;
            case R.id.printer_connect_warning_rl:
                Intent intent = new Intent(context, PrintConnectionActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.printtogglebtn:
                MobclickAgent.onEvent(context, "040711");
                break;
            case R.id.goodsitemsave:
                // Disabled first so repeated taps cannot start a second save. It is enabled again
                // when validation fails, by showError, by the offline callbacks, by the funds
                // request, by the scan dialog, and 2 seconds after onSaveSuccess.
                goodsitemsaveBtn.setEnabled(false);
                MobclickAgent.onEvent(context, "040712");
                scrollToBottom(scrollView);
                //开单数据检验
                boolean notValidFlag = isOrderInvalid();
                if (!notValidFlag) {
                    // Cleared before saving so that finishOrder later closes the screen rather
                    // than resetting the form.
                    isPending = false;
                    saveOrder(false);
                } else {
                    goodsitemsaveBtn.setEnabled(true);
                }
                break;
            // Same validation and save as the save button, but the button is not disabled, and
            // isLinkToReceipt is true, so finishOrder opens SelectReceiptActivity instead of the
            // scan dialog.
            case R.id.link_to_receipt_btn:
                MobclickAgent.onEvent(context, "040718");
                notValidFlag = isOrderInvalid();
                if (!notValidFlag) {
                    isPending = false;
                    saveOrder(true);
                }
                break;
            case R.id.sendtogglebtn:
                MobclickAgent.onEvent(context, "040709");
                break;
            case R.id.offsetToggleButton:
                toggleOffset();
                break;
            case R.id.offsetAmount_ic:
                showOffsetTip();
                break;
            case R.id.billType_ic:
                showBillTypeTip();
                break;
            case R.id.collection_remind_ic:
                showCollectionTip();
                break;
            case R.id.collection_remind_date_tv:
                // The reminder date can be changed only while the reminder toggle is on.
                if (collectionRemindTb.isChecked()) {
                    Intent intent1 = new Intent(context, DataTimeSelect.class);
                    intent1.putExtra("dateTime", collectionRemindTime);
                    intent1.putExtra("todayLimit", true);
                    startActivityForResult(intent1, 4);
                }
                break;
            case R.id.actualAmount:
                MobclickAgent.onEvent(context, "040715");
                break;
            case R.id.integral_et:
                MobclickAgent.onEvent(context, "040716");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://客户选择返回的数据
                fillCustomerFromIntent(intent);
                break;
            case 2:
                // If the picker returns no timelong extra, the current value is kept as the
                // default.
                outOrderTime = intent.getLongExtra("timelong", outOrderTime);
                outorderbilldateTv.setText(DateFormats.dateFormat.format(outOrderTime));
                break;
            case 4:
                collectionRemindTime = intent.getLongExtra("timelong", collectionRemindTime);
                collectionRemindDateTv.setText(DateFormats.dateFormat.format(collectionRemindTime));
                break;
            // The goods picker may also return customer extras; fillCustomerFromIntent ignores
            // them unless all five are present.
            case 3://商品选择返回的数据
                fillCustomerFromIntent(intent);
                selectedGoods = (List<GoodsItemBean>) intent.getSerializableExtra("selectedList");
                try {
                    // A JSONException while parsing the returned goods skips loadGoodsItems, so
                    // the displayed list is not rebuilt.
                    totalAmountValue = new BigDecimal("0");
                    goodsJsonText = intent.getExtras().getString("goods");
                    loadGoodsItems(new JSONArray(goodsJsonText));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                // Back from PrintConnectionActivity with RESULT_OK, the warning is hidden.
                printerConnectWarningRl.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(customeruserTv.getText()) && CollectionUtil.isEmpty(selectedGoods)) {
            super.onBackPressed();
        } else {
            MobclickAgent.onEvent(context, "040713");
            CommonDialog dialog = new CommonDialog();
            dialog.setContent(getString(R.string.order_cancel_tip));
            dialog.setCancelBtnText("取消");
            dialog.setOkBtnText("确定");
            dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int tag, int value) {
                    finish();
                }

                @Override
                public void commonDialogBtnCancelListener(int tag, int value) {

                }
            });
            DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
        }
    }

    @Override
    protected void initStatusBar() {
        setStatusBarColor(isOffLine ? R.color.color_yellow_deep : R.color.the_theme_color);
    }

    @Override
    protected void saveDevice() {
        super.saveDevice();
        printerConnectWarningRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBillTypeSelected(int pos, BillTypeBean billTypeBean) {
        // Positions 0, 1 and 2 of billTypeNames (全部赊账, 现金结算, 部分赊账) become payType 1, 2 and 3.
        // Those values are PAY_TYPE_UNPAID, PAY_TYPE_PARTIAL and PAY_TYPE_CREDIT, and
        // isOrderInvalid uses the literals 1, 2 and 3 with the same meaning.
        payType = pos + 1;
        // updatePaymentLayout shows the rows the new type needs; updateSaveButton then relabels
        // the save button for the current to-pay amount.
        updatePaymentLayout();
        updateSaveButton(NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(topayAmount.getText().toString())));
    }

    @Override
    public void onSaveSuccess(long orderId) {
        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_LIST));
        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.PRE_SELL_UPDATE));
        // The button comes back after 2000 ms, while loading stays visible until finishOrder hides
        // it.
        goodsitemsaveBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                goodsitemsaveBtn.setEnabled(true);

            }
        }, 2000L);
        saveSettings();

        if (!ViewUtil.hasLsOrAm(screenName) && sendtogglebtn.isChecked()) {
            sendSmsIfNeeded();
        } else {
            printOrFinish();
        }
    }

    @Override
    public void showError(String msg) {
        goodsitemsaveBtn.setEnabled(true);
        hideLoading();
        ErrorMessages.showToastOnContext(context, msg);
    }

    @Override
    public void saveOrderOfflineSuccess(OffLineGoodsOutOrder o) {
        goodsitemsaveBtn.setEnabled(true);
        hideLoading();
        saveSettings();

        if (printtogglebtn.isChecked()) {
            printOrFinish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void saveOrderOfflineError(OffLineGoodsOutOrder o, String errMsg) {
        goodsitemsaveBtn.setEnabled(true);
        hideLoading();
        ErrorMessages.showToastOnContext(context, errMsg);
    }


    // Returns true after toasting the first problem found, and false when the order may be saved.
    // Checks run in order: customer chosen, at least one goods row, discount not above the total,
    // a settlement chosen when the chooser is visible, and the paid amount against the to-pay
    // amount for the chosen type.
    public boolean isOrderInvalid() {
        if (TextUtils.isEmpty(customeruserTv.getText())) {
            ErrorMessages.showToastOnContext(context, "请先选择客户");
            return true;
        }
        if (goodsJsonArray.length() == 0) {
            ErrorMessages.showToastOnContext(context, "请先选择商品");
            return true;
        }

        // A lone "." is skipped because new BigDecimal(".") throws NumberFormatException. Example:
        // total 100 with discount 120 gives −20 and blocks the save.
        if (!TextUtils.isEmpty(discountAmountEt.getText()) && !".".equals(discountAmountEt.getText().toString())) {
            BigDecimal discount = new BigDecimal(discountAmountEt.getText().toString());
            if (new BigDecimal(NumberFormatUtil.extractNumber(totalAmount.getText().toString())).subtract(discount).doubleValue() < 0) {
                ErrorMessages.showToastOnContext(context, "优惠金额应小于等于总金额");
                return true;
            }

        }
        if (payType == -1 && billTypeLl.getVisibility() == View.VISIBLE) {
            ErrorMessages.showToastOnContext(context, "请选择结算方式");
            return true;
        }

        // 定金超过合计金额时只提示，不阻止开单
        if (depositAmount > 0 && depositAmount > NumberFormatUtil.toDouble(billAmountTv.getText().toString())) {
            ErrorMessages.showToastOnContext(context, "定金金额应小于等于合计金额");
        }

        // payType 1 (全部赊账) needs no paid amount; every other settlement needs one typed in.
        if (billTypeLl.getVisibility() == View.VISIBLE && payType != 1) {
            String actualText = actualAmountEt.getText().toString();
            if (TextUtils.isEmpty(actualText) || ".".equals(actualText)) {
                ErrorMessages.showToastOnContext(context, "请输入实收金额");
                return true;
            }
            if (payType == 3 && NumberFormatUtil.toDouble(actualText) == 0) {
                ErrorMessages.showToastOnContext(context, "部分赊账时实收应大于零");
                return true;
            }
        }

        // Cash must cover the to-pay amount: 120 paid on 100 gives 20 and passes, 100 paid gives 0
        // and passes, 80 paid gives −20 and is blocked.
        if (payType == 2) {
            double nackAmount = new BigDecimal(actualAmountEt.getText().toString())
                    .subtract(new BigDecimal(NumberFormatUtil.extractNumber(topayAmount.getText().toString()))).doubleValue();
            if (nackAmount < 0) {
                ErrorMessages.showToastOnContext(context, "现金结算时实收金额应大于待付金额");
                return true;
            }
        }

        // Part credit must leave something owed: 100 paid on 100 gives 0 and is blocked, 30 paid
        // gives −70 and passes.
        if (payType == 3) {
            double debtAmount = new BigDecimal(actualAmountEt.getText().toString())
                    .subtract(new BigDecimal(NumberFormatUtil.extractNumber(topayAmount.getText().toString()))).doubleValue();
            if (debtAmount >= 0) {
                ErrorMessages.showToastOnContext(context, "部分赊账时实收金额应小于待付金额");
                return true;
            }
        }

        return false;
    }


    // Asks SmsHelper for a signature first when the stored one fails SmsHelper.isSignatureValid.
    // Cancelling skips the SMS and continues with printing or finishing.
    private void sendSmsIfNeeded() {
        if (SmsHelper.isSignatureValid(AppState.smsSignature)) {
            sendSmsReminder();
        } else {
            SmsHelper.requestSignature(context, new SmsHelper.SmsCallback() {

                @Override
                public void onConfirm() {
                    sendSmsReminder();
                }

                @Override
                public void onCancel() {
                    printOrFinish();
                }
            });
        }
    }

    // Printing goes through the permission request and printer check; without printing the flow
    // goes straight to finishOrder(false).
    private void printOrFinish() {
        MobclickAgent.onEvent(context, "040710");
        if (printtogglebtn.isChecked()) {
            requestBluetoothPrint();
        } else {
            finishOrder(false);
        }
    }

    // Last step after saving, SMS and printing. While isPending is still true it only resets the
    // form. With a settlement chosen it reports success, returns RESULT_OK with issuccess and
    // closes. With PAY_TYPE_NONE it starts payment collection instead: experience accounts see a
    // dialog, and all others trigger a funds-account overview request whose status picks the next
    // screen.
    private void finishOrder(boolean printed) {
        if (!isPending) {
            hideLoading();
            if (payType != PAY_TYPE_NONE) {
                ErrorMessages.showToastOnContext(context, "开单成功");
                if (printed) {
                    // printed is true only when printAfterPermission found no bonded printer.
                    BluetoothPrinter.setConnectionState(this, !isPending);
                }
                Intent myintent = new Intent();
                myintent.putExtra("issuccess", true);
                setResult(RESULT_OK, myintent);
                finish();
                // finish() only schedules the close, so the red-packet request below still runs,
                // using the submitted goods from paramsMap. It uses mode 2 when the SMS toggle is
                // on and its row visible, and mode 1 otherwise.
                try {
                    JSONArray goods;
                    goods = new JSONArray(paramsMap.get("goods").toString());
                    RedPacketManager.fetchForGoodsItems(goods, sendtogglebtn.isChecked() && sendSMSLayout.getVisibility() == View.VISIBLE ? 2 : 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                if (ViewUtil.isExperienceAccount()) {
                    ExperienceHelper ex = new ExperienceHelper(context);
                    ex.showDialogExperience();
                    return;
                }
                MobclickAgent.onEvent(context, "040717");
                Map<String, Object> params = new HashMap<>();
                params.put("groupId", AppState.groupId);
                params.put("userId", AppState.userId);
                params.put("version", "4.0");
                NetRequest.requestCommon("fundsaccount", "get-funds-account-overview", params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String mMessage) {
                        goodsitemsaveBtn.setEnabled(true);
                        hideLoading();
                        try {
                            // checkResponse throws ServerException when the server reports an
                            // error; the catch below shows its message as a toast.
                            ServerException.checkResponse(mMessage, context);
                            ApplyHomeBean applyHomeBean = JsonUtil.fromJson3(mMessage, ApplyHomeBean.class);
                            //进行赋值
                            AppState.capitalApplyId = applyHomeBean.getApplyId();
                            AppState.capitalApplyStatus = applyHomeBean.getApplyStatus();
                            AppState.capitalAccountType = applyHomeBean.getAccountType();
                            AppState.capitalApplyType = applyHomeBean.getApplayType();
                            // Under review or refused opens the account screen. Open goes to
                            // receipt selection (link button) or the scan dialog with the to-pay
                            // amount. Not open and unknown statuses go to showMobilePaymentDialog,
                            // and a status that needs reapplying opens the rules screen.
                            switch (AppState.capitalApplyStatus) {
                                case FundsApplyHelper.AUDIT:
                                case FundsApplyHelper.REFUSED:
                                    startActivity(new Intent(context, CapitalAccountActivity.class));
                                    break;
                                case FundsApplyHelper.OPEN:
                                    if (isLinkToReceipt) {
                                        Intent selectReceiptActivity = new Intent(context, SelectReceiptActivity.class);
                                        DaggerApplication.activities.add(GoodsoutorderActivity.this);
                                        selectReceiptActivity.putExtra("paramsMap", (Serializable) paramsMap);
                                        selectReceiptActivity.putExtra("smsPackage", smsPackage);
                                        selectReceiptActivity.putExtra("commander", printCommander);
                                        if (pageFlag == 2) {
                                            selectReceiptActivity.putExtra("paymentType", 2);//来自预售单转销售单
                                        } else {
                                            selectReceiptActivity.putExtra("paymentType", 1);//来自销售单收款
                                        }
                                        startActivityForResult(selectReceiptActivity, 5);
                                    } else {
                                        // The unit is stripped so the dialog receives the bare
                                        // to-pay amount.
                                        String money = topayAmount.getText().toString().replace("元",
                                                "").trim();
                                        showScanPaymentDialog(money);
                                    }
                                    break;
                                case FundsApplyHelper.NOT_OPEN:
                                    showMobilePaymentDialog();
                                    break;
                                case FundsApplyHelper.NEED_REAPPLY:
                                    Intent intent = new Intent(context, CapitalAccountRuleActivity.class);
                                    startActivity(intent);
                                    break;
                                default:
                                    showMobilePaymentDialog();
                                    break;
                            }
                        } catch (ServerException e) {
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                        } catch (JSONException e) {
                            // A JSON parse failure goes to onError with its message, which shows
                            // the mapped error text or ErrorMessages.defaultMessage.
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        goodsitemsaveBtn.setEnabled(true);
                        hideLoading();
                        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorCode, context, ErrorMessages.defaultMessage));
                    }
                });

            }

        } else {
            resetForm();
        }
    }

    //发送短信提醒
    private void sendSmsReminder() {
        // Builds the reminder from resource fragments, the customer name, the goods names, the
        // bill amount and the balance text. It is sent only when a settlement was chosen; in the
        // collection flow it stays in smsPackage for the payment screen. Both branches then
        // continue with printOrFinish.
        MobclickAgent.onEvent(context, "040708");
        List<String> phoneNumList = new ArrayList<>();

        String phoneNum = "";
        try {
            JSONObject jsonObj = new JSONObject(customerJson.toString());
            phoneNum = jsonObj.getString("screenName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //判断是否是手机号类型
        if (NumberFormatUtil.isPhoneNumber(phoneNum)) {
            phoneNumList.add(customerId);
            smsPackage = new SmsHelper.SmsPackage(1, 4, false, phoneNumList, AppState.smsSignature,
                    getString(R.string.sms_reminders_content1) + customeruserTv.getText().toString() + getString(R.string.sms_reminders_content9)
                            + joinGoodsNames() + getString(R.string.sms_reminders_content10)
                            + NumberFormatUtil.formatAmount(billAmountTv.getText().toString())
                            + getString(R.string.sms_reminders_content11) + getSmsBalanceText() + getString(R.string.sms_reminders_content12)
            );


            if (payType != PAY_TYPE_NONE) {
                //发送短信
                SMSSendService.sendSmsPackage(smsPackage, context);
            }
            printOrFinish();
        } else {
            ErrorMessages.showToastOnContext(context, getString(R.string.sms_phone_num_illlegal));
            printOrFinish();
        }

    }


    // Joins goods names with 、; for example A, B and C give A、B、C, and an empty list gives an
    // empty string.
    private String joinGoodsNames() {
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtil.isEmpty(goodsNames)) {
            for (int i = 0; i < goodsNames.size(); i++) {
                sb.append(goodsNames.get(i));
                if (i < goodsNames.size() - 1) sb.append("、");
            }
        }
        return sb.toString();
    }

    // Picks sms_reminders_content15 for a positive total and sms_reminders_content16 otherwise,
    // then appends the absolute value; a total of −30 gives content16 followed by 30.00.
    private String getSmsBalanceText() {
        double balance = getTotalDebt();

        String balanceText;
        if (balance > 0) {
            balanceText = getString(R.string.sms_reminders_content15);
        } else {
            balanceText = getString(R.string.sms_reminders_content16);
        }

        return balanceText + NumberFormatUtil.formatAmount(Math.abs(balance));
    }

    // Customer position after this order: positive means owed, negative means credit. The offset
    // is added because it uses up credit, and the credit amount is added unless the order is cash.
    // Example with part credit: balance −30, offset 30 and credit 70 give −30 + 30 + 70 = 70.
    private double getTotalDebt() {
        double balance;
        if (accountBalance != null) {
            balance = NumberFormatUtil.toDouble(accountBalance);
        } else {
            balance = 0;
        }

        double offsetAmount = 0;
        if (offsetToggleButton.getVisibility() == View.VISIBLE) {
            if (offsetToggleButton.isChecked()) {
                offsetAmount = NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(offsetAmountBalance.getText().toString()));
            }
        }

        double debt = balance + offsetAmount;

        // Cash settlement (payType 2) leaves nothing on credit, so creditAmountTv is not counted.
        if (payType != 2) {
            debt += NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(creditAmountTv.getText().toString()));
        }

        return debt;
    }

    // Records which button started the save, builds paramsMap and raises usage counters. If a
    // settlement was chosen it submits online or offline; otherwise it skips submission and moves
    // straight to SMS and printing, and the payment screen later works from paramsMap.
    private void saveOrder(boolean isLinkToReceipt) {
        this.isLinkToReceipt = isLinkToReceipt;
        showLoading();
        // buildSaveParams may switch payType to cash when the chooser is hidden, so the payType
        // test below sees the adjusted value.
        buildSaveParams();

        if (!CollectionUtil.isEmpty(selectedGoods)) {
            AreaRepository repository = AreaRepository.getInstance(context);
            for (GoodsItemBean bean : selectedGoods) {
                // Each saved order raises every selected bean's choiceNum by 10 and stores it
                // through AreaRepository. This happens before the save is attempted, whatever its
                // result.
                bean.setChoiceNum(bean.getChoiceNum() + 10L);
                repository.updateGoodsItem(bean);
            }
        }


        if (payType != PAY_TYPE_NONE) {
            if (isOffLine) {
                saveOffLineOrder();
            } else {
                // The second argument is true for pre-sale conversion.
                presenter.saveGoodsItem(paramsMap, pageFlag == 2);
            }
        } else {
            hideLoading();
            if (!ViewUtil.hasLsOrAm(screenName) && sendtogglebtn.isChecked()) {
                sendSmsIfNeeded();
            } else {
                printOrFinish();
            }
        }

    }


    // Offline counterpart of buildSaveParams. It fills an OffLineGoodsOutOrder with string
    // amounts, using "0" for empty or "." fields, and passes it to the presenter; the result
    // arrives in saveOrderOfflineSuccess or saveOrderOfflineError. Offset and arrears are always 0
    // here.
    private void saveOffLineOrder() {

        OffLineGoodsOutOrder offLineOrder = new OffLineGoodsOutOrder();
        offLineOrder.setGroupId(AppState.groupId);
        offLineOrder.setStoreId(AppState.storeId);
        offLineOrder.setCustomerId(customerId);
        offLineOrder.setCustomerName(customeruserTv.getText().toString());

        offLineOrder.setTotalAmount(NumberFormatUtil.formatAmount(totalAmountValue.toString()));


        if (!TextUtils.isEmpty(billAmountTv.getText()) && !".".equals(billAmountTv.getText().toString())) {
            offLineOrder.setBillAmount(billAmountTv.getText().toString());
        } else {
            offLineOrder.setBillAmount("0");
        }

        // Same default as in buildSaveParams: a hidden chooser means cash settlement.
        payType = billTypeLl.getVisibility() == View.VISIBLE ? payType : PAY_TYPE_PARTIAL;
        int billType = mapBillType(payType);
        offLineOrder.setBillType(billType + "");

        // The bill and notify dates are stored in seconds.
        offLineOrder.setBillDate((outOrderTime / 1000) + "");

        String discountAmount = discountAmountEt.getText().toString();
        if (!TextUtils.isEmpty(discountAmount) && !".".equals(discountAmount)) {
            offLineOrder.setDiscountAmount(discountAmount);
        } else {
            offLineOrder.setDiscountAmount("0");
        }

        offLineOrder.setOffsetAmount("0");
        offLineOrder.setArrearageAmount("0");

        String creditAmountStr = NumberFormatUtil.extractNumber(creditAmountTv.getText().toString());
        if (!TextUtils.isEmpty(creditAmountStr) && !".".equals(creditAmountStr)) {
            creditAmount = new BigDecimal(creditAmountStr);
        } else {
            creditAmount = new BigDecimal(0);
        }
        offLineOrder.setCreditAmount(creditAmount.toString());
        offLineOrder.setReceivableAmount("0");

        String actualAmount = actualAmountEt.getText().toString();
        if (!TextUtils.isEmpty(actualAmount) && !".".equals(actualAmount)) {
            offLineOrder.setActualAmount(actualAmount);
        } else {
            offLineOrder.setActualAmount("0");
        }

        offLineOrder.setGiveChangeAmount(NumberFormatUtil.extractNumber(giveChangeAmountTv.getText().toString()));
        offLineOrder.setOrderStatus("1");

        offLineOrder.setDescription(descriptionEt.getText().toString());

        offLineOrder.setNotifyDate((collectionRemindTime / 1000) + "");
        offLineOrder.setNotifyStatus("0");

        offLineOrder.setOrderCreater(AppState.userName);
        offLineOrder.setGoods(goodsJsonArray.toString());
        // Points are stored only while enabled and filled in; Long.valueOf parses the field text.
        if (isIntegralEnabled && !TextUtils.isEmpty(integralEt.getText())) offLineOrder.setPointAmount(Long.valueOf(integralEt.getText().toString()));
        else offLineOrder.setPointAmount(0L);
        presenter.saveOrderOffLine(offLineOrder);
    }

    // Turns payType into the billType code that is saved. Examples: 部分赊账 is grid position 2,
    // payType 3, billType 2; 现金结算 gives 1; 全部赊账 gives 3; PAY_TYPE_PAID and PAY_TYPE_NONE (both 0)
    // give 4; any other value gives 1.
    private int mapBillType(int payType) {
        switch (payType) {
            case PAY_TYPE_PAID:
                return 4;
            case PAY_TYPE_UNPAID:
                return 3;
            case PAY_TYPE_PARTIAL:
                return 1;
            case PAY_TYPE_CREDIT:
                return 2;
            default:
                return 1;
        }
    }

    // Set by saveOrder; finishOrder's funds callback reads it to choose receipt selection or the
    // scan dialog.
    private boolean isLinkToReceipt;


    //提交成功后，重置表单
    @SuppressLint("RtlHardcoded")
    private void resetForm() {
        customerId = "0";
        customeruserTv.setText("");
        goodsJsonText = null;
        goodsJsonArray = new JSONArray();
        goodsMapList = new ArrayList<>();
        refreshGoodsList();
        goodsitemlistview.setAdapter(goodsAdapter);
        goodsitemll.setVisibility(View.GONE);
        ViewUtil.setListViewHeight(goodsitemlistview);
        totalAmountValue = new BigDecimal("0.00");
        discountAmountEt.setText("");

        creditAmountTv.setText("");
        descriptionEt.setText("");
        totalAmount.setText(NumberFormatUtil.formatAmount(totalAmountValue.toString()) + " 元");
        outOrderTime = System.currentTimeMillis();
        outorderbilldateTv.setText(DateFormats.dateFormat.format(outOrderTime));
        //账户余额
        mAccountBalance.setVisibility(View.GONE);
        mAccountBalance.setText("");


        mAmountBalanceLayout.setVisibility(View.GONE);
        billAmountTv.setTextColor(themeColor);
        billAmountTv.setText("");
        actualAmountEt.setText("");
        giveChangeAmountTv.setText("0.00" + " 元");

    }


    @SuppressLint("RtlHardcoded")
    private void updateToPayAmount() {
        double topaynumVal = NumberFormatUtil.toDouble(billAmountTv.getText().toString());
        //扣除定金后余额
        topaynumVal = BigDecimalUtil.subtract2(topaynumVal, depositAmount);
        // A deposit larger than the bill, such as 200 on 150, leaves 0 to pay rather than a
        // negative amount.
        if (topaynumVal < 0) {
            topaynumVal = 0;
        }

        if (mAmountBalanceLayout.getVisibility() == View.VISIBLE) {

            billAmountTv.setTextColor(grayColor);
            if (topaynumVal != 0) {

                if (-NumberFormatUtil.toDouble(accountBalance) > topaynumVal) {
                    offsetAmountBalance.setText(NumberFormatUtil.formatAmount(topaynumVal) + " 元");
                } else {
                    offsetAmountBalance.setText(NumberFormatUtil.formatAmount("" + -NumberFormatUtil.toDouble(accountBalance)) + " 元");
                }
                if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
                    topayAmount.setText(BigDecimalUtil.subtract3(topaynumVal + "", NumberFormatUtil.extractNumber(offsetAmountBalance.getText().toString())) + " 元");
                } else {
                    topayAmount.setText(NumberFormatUtil.formatAmount(topaynumVal) + " 元");

                }

            } else {
                // With nothing to pay after the deposit, the offset and to-pay both show 0.00.
                billAmountTv.setTextColor(themeColor);
                offsetAmountBalance.setText("0.00 元");
                topayAmount.setText("0.00 元");
            }
        } else {
            topayAmount.setText(NumberFormatUtil.formatAmount(topaynumVal) + " 元");
        }
    }

    // Copies the to-pay amount into the field the settlement uses. 全部赊账 puts it all on credit,
    // cash puts it in the paid field with no change, and part credit clears the paid field and
    // puts it all on credit until a paid amount is typed. Each call also logs the analytics event
    // for the current type, and writing actualAmountEt runs actualWatcher.
    private void updatePaymentFields() {
        String topayVal = NumberFormatUtil.extractNumber(topayAmount.getText().toString());
        if (mAmountBalanceLayout.getVisibility() == View.VISIBLE) {
            billAmountTv.setTextColor(grayColor);
        } else {
            billAmountTv.setTextColor(themeColor);
        }
        switch (payType) {
            case PAY_TYPE_UNPAID:
                MobclickAgent.onEvent(context, "040706");
                creditAmountTv.setText(NumberFormatUtil.formatAmount(topayVal) + " 元");
                break;
            case PAY_TYPE_PAID:
            case PAY_TYPE_PARTIAL:
                MobclickAgent.onEvent(context, "040705");
                actualAmountEt.setText(NumberFormatUtil.formatAmount(topayVal));
                giveChangeAmountTv.setText("0.00 元");
                break;
            case PAY_TYPE_CREDIT:
                MobclickAgent.onEvent(context, "040707");
                actualAmountEt.setText("");
                creditAmountTv.setText(NumberFormatUtil.formatAmount(topayVal) + " 元");
                break;
        }
        // An empty to-pay value becomes "0" so the BigDecimal below can be built.
        topayVal = TextUtils.isEmpty(topayVal) ? "0" : topayVal;
        creditAmount = new BigDecimal(topayVal);

    }

    //修改余额
    private void updateAccountBalance() {
        if (accountBalance != null) {
            if (NumberFormatUtil.toDouble(accountBalance) > 0) {

                mAccountBalance.setText("欠款 " + NumberFormatUtil.formatAmount(accountBalance) + " 元");
                mAmountBalanceLayout.setVisibility(View.GONE);


                billAmountTv.setTextColor(themeColor);

                mAccountBalance.setTextColor(themeColor);
            } else {


                mAccountBalance.setTextColor(grayColor);
                if (NumberFormatUtil.toDouble(accountBalance) != 0) {
                    if (ViewUtil.hasLs(screenName) || isOffLine) {
                        mAmountBalanceLayout.setVisibility(View.GONE);
                    } else {
                        mAmountBalanceLayout.setVisibility(View.VISIBLE);

                    }
                    mAccountBalance.setText("余额 " + NumberFormatUtil.formatAmount("" + -NumberFormatUtil.toDouble(accountBalance)) + " 元");

                    billAmountTv.setTextColor(grayColor);
                } else {
                    mAmountBalanceLayout.setVisibility(View.GONE);
                    billAmountTv.setTextColor(themeColor);
                    mAccountBalance.setText("余额 " + NumberFormatUtil.formatAmount(accountBalance) + " 元");
                }
            }
        } else {


            mAccountBalance.setTextColor(grayColor);
            mAccountBalance.setText("余额 " + "0.00" + " 元");
            mAmountBalanceLayout.setVisibility(View.GONE);
            billAmountTv.setTextColor(themeColor);
            mAccountBalance.setVisibility(View.GONE);
        }
    }


    //1.打印
    private void requestBluetoothPrint() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                printAfterPermission();
            }

            @Override
            public void onDenied(List<String> permissions) {
                ErrorMessages.showToastOnContext(context, "权限被拒绝");
                finishOrder(false);
            }
        });
    }

    // Without a bonded saved printer it shows a toast, and after 1000 ms calls finishOrder(true),
    // which records the printer connection state; otherwise it builds and prints the receipt.
    private void printAfterPermission() {
        if (!BluetoothHelper.isSavedDeviceBonded()) {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishOrder(true);
                }
            }, 1000L);
        } else {
            printReceipt();
        }
    }

    // Builds the receipt from paramsMap rather than from the views, so buildSaveParams must have
    // run first. The job goes to the print service only when a settlement was chosen, and
    // finishOrder(false) follows. An exception anywhere skips the remaining print steps, but
    // finishOrder still runs.
    public void printReceipt() {
        try {
            printCommander = new PrintIntentService.PrintCommander();
            String title;
            if (pageFlag == 2) {
                title = AppState.currentStoreName + "预售转销售单据";
            } else {
                title = AppState.currentStoreName + "销售单据";
            }
            // Paper size 1 uses commands 14 and 15 with a large title; any other size uses command
            // 4 with a section title. Both end with command 0.
            if (AppState.printPaperSize != 1) {
                printCommander
                        .addCommand(4)
                        .appendSectionTitle(title, false)
                        .newLine()
                        .addCommand(0);
            } else {
                printCommander
                        .addCommand(14)
                        .addCommand(15)
                        .appendLargeTitle(title, false)
                        .newLine()
                        .addCommand(0);
            }
            printCommander.appendBlankLines(1);

            // billDate was stored in seconds, so it is multiplied by 1000 to get a Date.
            Date date = new Date(Long.parseLong(paramsMap.get("billDate").toString()) * 1000);

            printCommander.appendLine("开单日期:" + DateFormats.dateFormat.format(date))
                    .appendLine("开单人:" + AppState.userName);
            JSONObject jsonObject = new JSONObject(customerJson.toString());

            printCommander.appendSectionTitle("客户信息", true);

            // A screenName containing "ls" prints only 零散客户. ViewUtil.hasAm customers print the
            // name without a phone, and others print name and phone in two columns.
            if (!TextUtils.isEmpty(jsonObject.getString("screenName")) && jsonObject.getString("screenName").contains("ls")) {
                printCommander.appendLine("零散客户");
            } else {
                if (ViewUtil.hasAm(jsonObject.getString("screenName"))) {
                    printCommander.appendLine("客户名:" + jsonObject.getString("customerName"));
                } else {
                    printCommander.appendTwoColumns("客户名:" + jsonObject.getString("customerName"), "手机号:" + jsonObject.getString("screenName"));
                }
                // optString prints an empty ID number when the key is missing, but getString for
                // address throws JSONException. That ends the receipt at the catch below, and
                // finishOrder still runs.
                printCommander.appendLine("身份证号:" + jsonObject.optString("idCardNo"));
                printCommander.appendLine("地址:" + jsonObject.getString("address"));
            }

            printCommander.appendSectionTitle("商品信息", true)
                    .appendGoodsHeader(false)
                    .appendDivider(true)
                    .appendGoodsList(goodsJsonText, true)
                    .appendDivider(true)
                    .appendTotal("合计金额:" + NumberFormatUtil.formatAmount(paramsMap.get("totalAmount").toString()) + " 元");
            printCommander.appendSectionTitle("结账信息", true);
            if (NumberFormatUtil.toDouble(paramsMap.get("discountAmount").toString()) > 0) {
                printCommander.appendLine("优惠金额:" + NumberFormatUtil.formatAmount(paramsMap.get("discountAmount").toString()) + " 元");
            }

            if (NumberFormatUtil.toInt(paramsMap.get("pointAmount").toString()) > 0) {
                printCommander.appendLine("客户积分:" + paramsMap.get("pointAmount").toString() + " 积分");
            }
            if (depositAmount > 0) {
                printCommander.appendLine("定金冲抵:" + NumberFormatUtil.formatAmount(depositAmount) + " 元");
            }
            if (NumberFormatUtil.toDouble(paramsMap.get("offsetAmount").toString()) != 0) {

                printCommander.appendLine("用余额冲抵:" + NumberFormatUtil.formatAmount(paramsMap.get("offsetAmount").toString()) + " 元");
            }

            // Example: bill 130 with offset 30 prints 待付金额 100.00 元. The deposit is listed above
            // but is not taken off here.
            if (NumberFormatUtil.toDouble(paramsMap.get("discountAmount").toString()) > 0 ||
                    NumberFormatUtil.toDouble(paramsMap.get("offsetAmount").toString()) != 0) {
                printCommander.appendLine("待付金额:" + NumberFormatUtil.formatAmount(NumberFormatUtil.toDouble(paramsMap.get("billAmount").toString()) - NumberFormatUtil.toDouble(paramsMap.get("offsetAmount").toString()) + "") + " 元"
                );

            }

            // The settlement block is printed only when bill − offset is above 0.
            if (NumberFormatUtil.toDouble(paramsMap.get("billAmount").toString()) - NumberFormatUtil.toDouble(paramsMap.get("offsetAmount").toString()) > 0) {
                if (payType == PAY_TYPE_NONE) {
                    printCommander.appendLine(PrintIntentService.PAYMENT_METHOD_LINE);
                } else {
                    // payType 比结算方式名称列表的下标大 1
                    printCommander.appendLine("结算方式:" + billTypeNames.get(payType - 1));
                }
                // PAY_TYPE_UNPAID (全部赊账) has no case, so it prints only the method line.
                switch (payType) {
                    case PAY_TYPE_NONE:
                        printCommander.appendLine("实收:" + NumberFormatUtil.formatAmount(paramsMap.get("actualAmount").toString()) + " 元");
                        break;
                    case PAY_TYPE_PARTIAL: // 现金结算
                        printCommander.appendTwoColumns("实收现金:" + NumberFormatUtil.formatAmount(paramsMap.get("actualAmount").toString()) + " 元", "找零:" + NumberFormatUtil.formatAmount(paramsMap.get("giveChangeAmount").toString()) + " 元");
                        break;
                    case PAY_TYPE_CREDIT: // 部分赊账
                        printCommander.appendTwoColumns("实收现金:" + NumberFormatUtil.formatAmount(paramsMap.get("actualAmount").toString()) + " 元", "赊账:" + paramsMap.get("creditAmount").toString() + " 元");
                        break;
                }

                if (payType == PAY_TYPE_NONE) {
                    printCommander.appendSectionTitle("(实收金额供参考，实际以扫码收款的支付信息为准)", false);
                }
            }


            printCommander.appendDivider(true).appendLine("上述商品清单所涉及的商品及数量，本人已提货签收");
            // The customer signature line is left out for cash settlement (PAY_TYPE_PARTIAL).
            // AppState.printPaperSize decides whether it is printed on one line or two.
            if (payType != PAY_TYPE_PARTIAL) {

                if (AppState.printPaperSize != 0) {
                    printCommander.appendLine("本人确认以上交易  客户签名:");
                } else {
                    printCommander.appendLine("本人确认以上交易").appendLine("客户签名:");

                }

            }

            // The debt footer comes from getTotalDebt and is printed online only.
            if (!isOffLine) {
                double debt = getTotalDebt();
                long now = System.currentTimeMillis();
                printCommander.appendSectionTitle("", true)
                        .appendLine("截止" + DateFormats.dateFormat.format(now));
                if (debt > 0) {
                    printCommander.appendLine("您累计欠款总金额为:" + NumberFormatUtil.formatAmount("" + debt) + " 元");
                } else if (debt < 0) {
                    printCommander.appendLine("您有余额:" + NumberFormatUtil.formatAmount("" + -debt) + " 元");
                }
            }

            if (!TextUtils.isEmpty(paramsMap.get("description").toString())) {
                printCommander.appendSectionTitle("备注", true)
                        .appendLine(paramsMap.get("description").toString());
            }
            printCommander.appendSectionTitle("", false).appendSectionTitle(getString(R.string.pesticide_attention), false);
            printCommander.appendSectionTitle("店铺信息", true)
                    .appendLine("店名:" + AppState.currentStoreName)
                    .appendLine("联系方式:" + AppState.storeContact)
                    .appendLine("地址:" + AppState.storeShortAddress)
                    .appendSectionTitle("谢谢惠顾！", false)
                    .appendFeedLines(4)
                    .newLine();
            if (payType != PAY_TYPE_NONE) {
                PrintIntentService.startPrint(context, printCommander);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishOrder(false);
    }


    // Loads a pre-sale order: deposit, customer fields and a customer JSON with the keys
    // sendSmsReminder and printReceipt read, followed by goods. The discount is set after
    // loadGoodsItems, because that method resets the discount to 0.00.
    private void fillFromPreSell(PreSellOrderDetailBean.DataBean preSell) {
        depositAmount = preSell.getDepositAmount();
        prepayNumTv.setText(NumberFormatUtil.formatAmount(depositAmount) + " 元");
        if (depositAmount > 0) {
            prepayNumTv.setTextColor(themeColor);
        }
        customeruserTv.setText(preSell.getCustomerName());
        customerId = "" + preSell.getCustomerId();
        screenName = preSell.getScreenName();
        // The pre-sale account follows the same sign rule as accountBalance.
        accountBalance = "" + preSell.getAccount();
        presellId = preSell.getPresellId();
        try {
            JSONObject json = new JSONObject();
            json.put("account", preSell.getAccount());
            json.put("address", preSell.getAddress());
            json.put("customerId", preSell.getCustomerId());
            json.put("customerName", preSell.getCustomerName());
            json.put("firstLatter", PinyinUtil.getFirstLetter(preSell.getCustomerName()));
            json.put("screenName", preSell.getScreenName());
            json.put("status", 1);
            json.put("idCardNo", preSell.getIdCardNo());
            customerJson = json;
            refreshCustomerInfo();

            //把销售商品数组
            totalAmountValue = new BigDecimal("0");
            goodsJsonText = JsonUtil.toJson2(preSell.getGoodsItems());
            loadGoodsItems(new JSONArray(goodsJsonText));

            if (preSell.getDiscountAmount() > 0) {
                discountAmountEt.setText(NumberFormatUtil.formatAmount(preSell.getDiscountAmount()));
            }
            if (!TextUtils.isEmpty(preSell.getDescription())) {
                descriptionEt.setText(preSell.getDescription());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果是从复制订单过来，把订单信息填充给对应UI
     */
    private void fillFromOrderJson(String copyOrder) {
        try {
            JSONObject jsonObject = new JSONObject(copyOrder);
            customeruserTv.setText(jsonObject.optString("customerName"));
            customerId = jsonObject.optString("customerId");
            screenName = jsonObject.optString("screenName");
            // accountBalance comes from the copied order's goodsOutAccount; optString gives an
            // empty string when a key is missing.
            accountBalance = jsonObject.optString("goodsOutAccount");
            //处理客户信息
            JSONObject json = new JSONObject();
            json.put("account", jsonObject.optString("goodsOutAccount"));
            json.put("address", jsonObject.optString("address"));
            json.put("customerId", jsonObject.optString("customerId"));
            json.put("customerName", jsonObject.optString("customerName"));
            json.put("firstLatter", PinyinUtil.getFirstLetter(jsonObject.optString("customerName")));
            json.put("screenName", jsonObject.optString("screenName"));
            json.put("status", 1);
            json.put("idCardNo", jsonObject.optString("idCardNo"));
            customerJson = json;
            refreshCustomerInfo();
            //把销售商品数组
            totalAmountValue = new BigDecimal("0");
            goodsJsonText = jsonObject.optString("goods");
            loadGoodsItems(new JSONArray(goodsJsonText));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RtlHardcoded")
    private void loadGoodsItems(JSONArray goods) {
        try {
            goodsMapList = new ArrayList<>();
            goodsJsonArray = new JSONArray();
            totalAmountValue = new BigDecimal("0");
            goodsNames = new ArrayList<>();
            for (int i = 0; i < goods.length(); i++) {
                JSONObject jsonObject = new JSONObject(goods.get(i).toString());
                JSONObject rs = new JSONObject();

                // opt(...).toString() needs each of these keys, because a missing key makes opt
                // return null.
                rs.put("bagSale", jsonObject.opt("bagSale").toString());
                rs.put("itemId", jsonObject.opt("itemId").toString());
                rs.put("outUnit", jsonObject.opt("outUnit").toString());
                rs.put("price", new BigDecimal(jsonObject.opt("price").toString()));
                rs.put("quantity", jsonObject.opt("quantity").toString());
                rs.put("type", jsonObject.opt("type").toString());

                String batchNumber = jsonObject.optString("batchNumber");
                if (!TextUtils.isEmpty(batchNumber)) {
                    rs.put("batchNumber", batchNumber);
                }

                String goodsName = jsonObject.optString("goodsName", "");
                goodsNames.add(goodsName);

                String packingQuantity = jsonObject.optString("packingQuantity");
                String primaryUnit = jsonObject.optString("primaryUnit");
                String accessoryUnit = jsonObject.optString("accessoryUnit");
                String bulkUnit = jsonObject.optString("bulkUnit");
                String bulkQuantity = jsonObject.optString("bulkQuantity");

                // Offline orders also keep the name and unit fields, since the saved offline goods
                // carry them.
                if (isOffLine) {
                    rs.put("goodsName", goodsName);

                    rs.put("packingQuantity", packingQuantity);
                    rs.put("primaryUnit", primaryUnit);
                    rs.put("accessoryUnit", accessoryUnit);
                    rs.put("bulkUnit", bulkUnit);
                    rs.put("bulkQuantity", bulkQuantity);
                }

                goodsJsonArray.put(rs);

                Map<String, String> map = new HashMap<>();
                //商品ID
                map.put("itemId", jsonObject.optString("itemId", "0"));
                String quantity = NumberFormatUtil.formatQuantity(jsonObject.optString("quantity", "0"));
                String price = NumberFormatUtil.formatPrice(jsonObject.optString("price", "0"));

                StringBuilder nameBuilder = new StringBuilder();
                nameBuilder.append(goodsName);
                // With a packing quantity and accessory unit, a row reads "price 元/outUnit × qty
                // outUnit" and the name gets "(packing accessory/primary)", plus "× bulkQty
                // primary/bulk" when a bulk unit exists. Otherwise it reads "price 元 × qty" with
                // the primary unit in brackets.
                if (!TextUtils.isEmpty(packingQuantity) && !TextUtils.isEmpty(accessoryUnit)) {
                    map.put("outUnit", price + " 元/" + jsonObject.get("outUnit").toString() + " × " + quantity + " " + jsonObject.get("outUnit").toString());
                    map.put("price", "小计: " + NumberFormatUtil.formatAmount(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");

                    StringBuilder unitBuilder = nameBuilder.append("(");
                    unitBuilder.append(NumberFormatUtil.formatQuantity(packingQuantity));
                    unitBuilder.append(" ");
                    unitBuilder.append(accessoryUnit);
                    unitBuilder.append("/");
                    unitBuilder.append(primaryUnit);
                    if (!TextUtils.isEmpty(bulkUnit)) {
                        unitBuilder.append(" × ");
                        unitBuilder.append(bulkQuantity);
                        unitBuilder.append(" ");
                        unitBuilder.append(primaryUnit);
                        unitBuilder.append("/");
                        unitBuilder.append(bulkUnit);
                    }
                    map.put("name", unitBuilder.append(")").toString());
                } else {
                    map.put("outUnit", price + " 元" + " × " + quantity);
                    map.put("price", "小计: " + NumberFormatUtil.formatAmount(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");
                    if (!TextUtils.isEmpty(primaryUnit)) {
                        nameBuilder.append("(");
                        nameBuilder.append(primaryUnit);
                        nameBuilder.append(")");
                    }
                    map.put("name", nameBuilder.toString());
                }
                if (!TextUtils.isEmpty(batchNumber)) {
                    map.put("batchNumber", "生产日期/生产批号：" + batchNumber);
                }
                // The total adds price × the raw quantity; for example, price 12.5 × quantity 4
                // adds 50.
                totalAmountValue = totalAmountValue.add(new BigDecimal(price).multiply(new BigDecimal(jsonObject.get("quantity").toString())));
                goodsMapList.add(map);
            }
            refreshGoodsList();
            totalAmount.setText((NumberFormatUtil.formatAmount(totalAmountValue.toString())) + " 元");

            discountAmountEt.setText("0.00");
            offsetToggleButton.setChecked(false);
            billAmountTv.setText(NumberFormatUtil.extractNumber(totalAmount.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Recreates the adapter on each call. A row tap reopens the goods selector with its list open,
    // and the delete button removes every entry with that row's itemId. With no rows the list is
    // hidden and the count label cleared.
    private void refreshGoodsList() {
        if (goodsMapList.size() > 0) {
            //显示商品列表，隐藏添加提示
            goodsitemll.setVisibility(View.VISIBLE);
            goodsAdapter = new SimpleAdapter(this, goodsMapList, R.layout.activity_goodsoutaddliststyle,
                    new String[]{"name", "outUnit", "price", "batchNumber"},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice, R.id.batch_number_tv}) {

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    //每添加一个 listview 都为 Item_view 绑定监听。
                    v.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openGoodsSelect(false, true);
                        }
                    });
                    // The batch line is shown only for rows that have a batch number.
                    String batchNumber = goodsMapList.get(position).get("batchNumber");
                    TextView batchNumberTv = (TextView) v.findViewById(R.id.batch_number_tv);
                    if (TextUtils.isEmpty(batchNumber)) {
                        batchNumberTv.setVisibility(View.GONE);
                    } else {
                        batchNumberTv.setVisibility(View.VISIBLE);
                    }
                    View btnDelete = v.findViewById(R.id.btn_delete);
                    if (btnDelete != null) {
                        btnDelete.setVisibility(View.VISIBLE);
                        btnDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> map = goodsMapList.get(position);
                                if (map.containsKey("itemId")) {
                                    String itemId = map.get("itemId");
                                    if (!TextUtils.isEmpty(itemId)) {
                                        removeGoodsItem(itemId, position);
                                    }
                                }
                            }
                        });
                    }
                    return v;
                }
            };
            goodsitemlistview.setAdapter(goodsAdapter);
            ViewUtil.setListViewHeight(goodsitemlistview);

            goodsitemselectTv.setText("(" + goodsMapList.size() + ")");

        } else {
            goodsitemselectTv.setText("");
            goodsitemll.setVisibility(View.GONE);

        }
    }

    // Removes all goods with the given itemId from selectedGoods, from goodsJsonArray and from
    // goodsJsonText, then rebuilds the list and totals through loadGoodsItems from the filtered
    // text. Duplicate entries with the same itemId go together.
    private void removeGoodsItem(String targetItemId, int position) {

        if (selectedGoods != null) {
            Iterator<GoodsItemBean> iterator = selectedGoods.iterator();

            while (iterator.hasNext()) {
                GoodsItemBean bean = iterator.next();
                if (bean != null && targetItemId.equals(bean.getItemId())) {
                    iterator.remove();
                }
            }
        }

        JSONArray goodsArrForSubmit = new JSONArray();
        if (goodsJsonArray != null) {
            try {
                for (int i = 0; i < goodsJsonArray.length(); i++) {
                    JSONObject goodsJson = goodsJsonArray.getJSONObject(i);
                    if (goodsJson == null) {
                        continue;
                    }

                    boolean shouldRemove = false;
                    if (goodsJson.has("itemId")) {
                        shouldRemove = targetItemId.equals(goodsJson.getString("itemId"));
                    }
                    if (!shouldRemove) {
                        goodsArrForSubmit.put(goodsJson);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            goodsJsonArray = goodsArrForSubmit;
        }


        JSONArray newGoodsArr = new JSONArray();
        try {
            JSONArray goodsArr = new JSONArray(goodsJsonText);
            for (int i = 0; i < goodsArr.length(); i++) {
                JSONObject goodsJson = goodsArr.getJSONObject(i);
                if (goodsJson == null) {
                    continue;
                }

                boolean shouldRemove = false;
                if (goodsJson.has("itemId")) {
                    shouldRemove = targetItemId.equals(goodsJson.getString("itemId"));
                }
                if (!shouldRemove) {
                    newGoodsArr.put(goodsJson);
                }
            }
            goodsJsonText = newGoodsArr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        goodsMapList.remove(position);
        loadGoodsItems(newGoodsArr);
    }

    /**
     * 客户选择返回的数据
     */
    private void fillCustomerFromIntent(Intent intent) {
        // All five extras must be present; otherwise the result is ignored and the current
        // customer stays.
        boolean intentOk = intent.hasExtra("storeUserName") && intent.hasExtra("customerId") &&
                intent.hasExtra("screenName") && intent.hasExtra("accountval") && intent.hasExtra("customermessage");

        if (!intentOk) {
            return;
        }
        customeruserTv.setText(intent.getStringExtra("storeUserName"));
        customerId = intent.getStringExtra("customerId");
        screenName = intent.getStringExtra("screenName");
        accountBalance = intent.getStringExtra("accountval");

        customerBean = (CustomerListBean) intent.getSerializableExtra("customerListBean");
        // Stored here as the picker's JSON string, unlike the JSONObject built for pre-sale and
        // copied orders.
        customerJson = intent.getStringExtra("customermessage");
        refreshCustomerInfo();

    }


    // Applies a newly set customer. updateAccountBalance must run before updateToPayAmount,
    // because the latter branches on the balance layout's visibility. The offset is switched off
    // so a previous customer's offset is not carried over.
    private void refreshCustomerInfo() {
        if (!isOffLine) mAccountBalance.setVisibility(View.VISIBLE);
        offsetToggleButton.setChecked(false);
        updateAccountBalance();
        updateToPayAmount();
        updatePaymentFields();

        // Customers for whom ViewUtil.hasLs is true get no points row, with points switched off.
        // All others go back to the saved preference in AppState.pointsEnabled.
        if (ViewUtil.hasLs(screenName)) {
            integralLl.setVisibility(View.GONE);
            integralToogleBtn.setChecked(false);
        } else {
            integralLl.setVisibility(View.VISIBLE);
            integralToogleBtn.setChecked(AppState.pointsEnabled);
        }
    }


    // Scrolls by the view's measured height; ScrollView keeps the target within its scroll range,
    // so this reaches the bottom of short content.
    private void scrollToBottom(ScrollView scroll) {
        int offset = scroll.getMeasuredHeight();
        // 滚动到底部，不同的值的作用: [+]滚动到下面；[-]滚动到上面
        scroll.smoothScrollTo(0, offset);
    }

    // Shows the rows a settlement type needs and seeds their values: cash shows paid and change
    // with paid set to the bill, part credit shows paid (emptied) and credit, and 全部赊账 hides all
    // three. updatePaymentFields then replaces the seeds with the to-pay amount.
    private void updatePaymentLayout() {
        switch (payType) {
            case PAY_TYPE_PAID:
                actualAmountll.setVisibility(View.GONE);
                giveChangeAmountll.setVisibility(View.GONE);
                creditAmountll.setVisibility(View.GONE);
                break;
            case PAY_TYPE_UNPAID:
                actualAmountll.setVisibility(View.GONE);
                giveChangeAmountll.setVisibility(View.GONE);
                giveChangeAmountTv.setText("0.00 元");
                creditAmountll.setVisibility(View.GONE);
                creditAmountTv.setText("0.00 元");
                actualAmountEt.setText("0.00");

                break;
            case PAY_TYPE_PARTIAL:
                actualAmountll.setVisibility(View.VISIBLE);
                giveChangeAmountll.setVisibility(View.VISIBLE);
                creditAmountll.setVisibility(View.GONE);
                creditAmountTv.setText("0.00 元");
                actualAmountEt.setText(billAmountTv.getText().toString());
                break;
            case PAY_TYPE_CREDIT:
                actualAmountll.setVisibility(View.VISIBLE);
                giveChangeAmountll.setVisibility(View.GONE);
                giveChangeAmountTv.setText("0.00 元");
                actualAmountEt.setText("");
                creditAmountll.setVisibility(View.VISIBLE);
                break;
        }
        updatePaymentFields();
    }

    // Called from the click handler, after the ToggleButton has already switched state. It
    // recolours the offset row and recomputes the to-pay amount and payment fields with or without
    // the offset.
    private void toggleOffset() {
        MobclickAgent.onEvent(context, "040704");
        boolean toggled = offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked();
        int color1 = toggled ? getResources().getColor(R.color.textcolor) : getResources().getColor(R.color.common_hint_color);
        offsetAmountTv.setTextColor(color1);

        int color2 = toggled ? getResources().getColor(R.color.sub_textcolor) : getResources().getColor(R.color.common_hint_color);
        offsetAmountBalance.setTextColor(color2);

        updateToPayAmount();
        updatePaymentFields();
    }

    // Like the other tip dialogs, it is created once and reused on later taps.
    private void showOffsetTip() {
        if (offsetTipDialog == null) {
            offsetTipDialog = new CommonDialog();
            offsetTipDialog.setTitle("提示");
            offsetTipDialog.setContent("当客户账户中有余额时，可开启余额冲抵来冲抵消费金额。");
            offsetTipDialog.hideCancelButton();
            offsetTipDialog.setOkBtnText("我知道了");
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), offsetTipDialog, CommonDialog.TAG2);
    }

    private void showBillTypeTip() {
        if (billTypeTipDialog == null) {
            billTypeTipDialog = new CommonDialog();
            billTypeTipDialog.setTitle("提示");
            billTypeTipDialog.setContent("针对“待付金额”选择结算方式。\n选择赊账后，赊账的金额会记录在客户名下");
            billTypeTipDialog.hideCancelButton();
            billTypeTipDialog.setOkBtnText("我知道了");
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), billTypeTipDialog, CommonDialog.TAG2);
    }

    private void showCollectionTip() {
        if (collectionTipDialog == null) {
            collectionTipDialog = new CommonDialog();
            collectionTipDialog.setTitle("提示");
            collectionTipDialog.setContent("账款到期时，系统将通过“我的消息”和短信渠道给予开单人提醒");
            collectionTipDialog.hideCancelButton();
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), collectionTipDialog, CommonDialog.TAG2);
    }

    // Opens the goods selector with request code 3, passing the current goods JSON, the offline or
    // online flag (1017 or 1011), the scan and open-list switches and the customer bean.
    private void openGoodsSelect(boolean needShowScan, boolean needOpenGoodsList) {
        Intent intent = new Intent(context, GoodsitemSelectActivity.class);
        if (goodsJsonText != null) {
            intent.putExtra("goods", goodsJsonText);
        }
        intent.putExtra("flag", isOffLine ? 1017 : 1011);
        intent.putExtra("finishAfterChoose", true);
        intent.putExtra("showScanArea", needShowScan);
        intent.putExtra("openList", needOpenGoodsList);
        intent.putExtra("customerListBean", customerBean);
        startActivityForResult(intent, 3);
    }

    private void updateIntegral() {

        if (isIntegralEnabled) {
            double billAmount = NumberFormatUtil.toDouble(billAmountTv.getText().toString().replace(" 元", ""));
            // Points are bill × AppState.pointsPerSpendUnit / AppState.pointsSpendUnit, truncated toward zero. Example:
            // a bill of 85.6 with pointsPerSpendUnit 2 and pointsSpendUnit 1 gives 171.2, shown as 171. If pointsSpendUnit is
            // 0, the division gives Infinity (NaN for a zero bill), and the cast turns that into
            // Long.MAX_VALUE (or 0).
            double integral = billAmount * AppState.pointsPerSpendUnit / AppState.pointsSpendUnit;
            integralEt.setText("" + (long) (integral));
        }
    }

    // Stores the description text and the points and description toggles in AppState, then calls
    // IntegralHelper.saveIntegral. Both the online and offline success paths call it.
    private void saveSettings() {
        AppState.orderDescription = descriptionEt.getText().toString().trim();
        AppState.pointsEnabled = isIntegralEnabled;
        AppState.orderDescriptionEnabled = isDescriptionEnabled;

        IntegralHelper.saveIntegral(context);
    }


    // Store owners go straight to CapitalAccountActivity; everyone else sees a dialog that is
    // created once and reused.
    private void showMobilePaymentDialog() {

        if (AppState.storeOwner) {
            startActivity(new Intent(context, CapitalAccountActivity.class));
        } else {

            if (mobilePayDialog == null) {
                mobilePayDialog = new CommonDialog();
                if (AppState.storeOwner) {
                    mobilePayDialog.setOkBtnText("申请开通");
                    mobilePayDialog.setContent(getString(R.string.dredge_mobile_payment_attention_content_shopkeeper));

                } else {
                    mobilePayDialog.hideOkButton();
                    mobilePayDialog.setCancelBtnText("知道了");
                    mobilePayDialog.setContent(getString(R.string.dredge_mobile_payment_attention_content_shopmember));
                }
            }

            DialogUtil.showDialogFragment(getSupportFragmentManager(), mobilePayDialog, CommonDialog.TAG2);
        }
    }


    // Opens ScanPaymentEditDialog with the order parameters, the SMS package, the receipt
    // commander and the formatted amount; paymentType is 2 for pre-sale conversion and 1
    // otherwise. The stream ids are reset to an empty list first.
    private void showScanPaymentDialog(String heMaYunAmountVal) {
        paramsMap.put("streamIds", new ArrayList<String>());
        ScanPaymentEditDialog dialog = new ScanPaymentEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("smsPackage", smsPackage);
        bundle.putSerializable("commander", printCommander);
        bundle.putString("heMaYunAmount", NumberFormatUtil.formatAmount(heMaYunAmountVal));
        bundle.putSerializable("paramsMap", (Serializable) paramsMap);
        if (pageFlag == 2) {
            bundle.putInt("paymentType", 2);//来自预售单转销售单
        } else {
            bundle.putInt("paymentType", 1);//来自销售单收款
        }
        dialog.setArguments(bundle);
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
        goodsitemsaveBtn.setEnabled(true);
    }

    // Builds paramsMap from the current views. A LinkedHashMap keeps keys in insertion order.
    // Amounts are BigDecimal, with empty or "." text becoming 0, and dates are in seconds. It also
    // sets payType to cash when the chooser is hidden, which changes later checks.
    private void buildSaveParams() {

        paramsMap = new LinkedHashMap<>();
        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("storeId", AppState.storeId);
        paramsMap.put("customerId", customerId);
        paramsMap.put("customerName", customeruserTv.getText().toString());
        //   各项目合计金额
        paramsMap.put("totalAmount", NumberFormatUtil.formatAmount(totalAmountValue.toString()));

        String billAmountStr = billAmountTv.getText().toString();
        if (!TextUtils.isEmpty(billAmountStr) && !billAmountStr.equals(".")) {
            paramsMap.put("billAmount", new BigDecimal(billAmountStr));
        } else {
            paramsMap.put("billAmount", new BigDecimal("0"));
        }
        payType = billTypeLl.getVisibility() == View.VISIBLE ? payType : PAY_TYPE_PARTIAL;
        int billType = mapBillType(payType);

//        省去选择收付款方式，默认为“现金结算”
        paramsMap.put("billType", billType);
        paramsMap.put("billDate", (outOrderTime / 1000));

        String discountAmount = discountAmountEt.getText().toString();
        if (!TextUtils.isEmpty(discountAmount) && !discountAmount.equals(".")) {
            paramsMap.put("discountAmount", new BigDecimal(discountAmount));
        } else {
            paramsMap.put("discountAmount", new BigDecimal("0"));
        }

        // Pre-sale conversion adds presellId and presellOrderStatus 2.
        if (pageFlag == 2) {
            paramsMap.put("presellId", presellId);
            paramsMap.put("presellOrderStatus", 2);
        }

        double offsetAmountBalanceVal = NumberFormatUtil.toDouble(NumberFormatUtil.extractNumber(offsetAmountBalance.getText().toString()));

        // The offset is sent only when the toggle is visible and on and the offset is positive.
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 stays 0.1.
        if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked() && offsetAmountBalanceVal > 0) {
            paramsMap.put("offsetAmount", BigDecimal.valueOf(offsetAmountBalanceVal));
        } else {
            paramsMap.put("offsetAmount", new BigDecimal("0"));
        }

        paramsMap.put("arrearageAmount", new BigDecimal("0"));

        String creditAmountStr = NumberFormatUtil.extractNumber(creditAmountTv.getText().toString());
        if (!TextUtils.isEmpty(creditAmountStr) && !creditAmountStr.equals(".")) {
            creditAmount = new BigDecimal(creditAmountStr);

        } else {
            creditAmount = new BigDecimal(0);

        }
        paramsMap.put("creditAmount", creditAmount);

        paramsMap.put("receivableAmount", new BigDecimal("0"));

        String actualAmount = actualAmountEt.getText().toString();
        if (!TextUtils.isEmpty(actualAmount) && !actualAmount.equals(".")) {
            paramsMap.put("actualAmount", new BigDecimal(actualAmount));
        } else {
            paramsMap.put("actualAmount", new BigDecimal("0"));
        }

        paramsMap.put("giveChangeAmount", new BigDecimal(NumberFormatUtil.extractNumber(giveChangeAmountTv.getText().toString())));
        paramsMap.put("orderStatus", 1);
        paramsMap.put("description", descriptionEt.getText().toString());
        paramsMap.put("notifyDate", (collectionRemindTime / 1000));
        paramsMap.put("notifyStatus", 0);
        paramsMap.put("goods", goodsJsonArray.toString());
        // In the collection flow these keys are filled later by the payment screen.
        paramsMap.put("streamIds", new ArrayList<String>());
        paramsMap.put("qrCode", "");
        paramsMap.put("heMaYunAmount", 0);
        //_客户积分相关


        if (isIntegralEnabled && !TextUtils.isEmpty(integralEt.getText().toString()) && !"0".equals(integralEt.getText().toString().trim())) {
            paramsMap.put("pointAmount", integralEt.getText().toString());
        } else {
            paramsMap.put("pointAmount", 0);

        }
    }

    // Collect mode means something is left to pay and payType equals PAY_TYPE_NONE. In that mode
    // the save button reads 收款 and the receipt link appears; otherwise the button reads 保存, or
    // 离线开单保存 when offline.
    private void updateSaveButton(double toPay) {
        isCollectMode = toPay > 0 && payType == PAY_TYPE_NONE;
        if (isCollectMode) {
            goodsitemsaveBtn.setText("收款");
            linkToReceiptBtn.setVisibility(View.VISIBLE);
        } else {
            goodsitemsaveBtn.setText(isOffLine ? "离线开单保存" : "保存");
            linkToReceiptBtn.setVisibility(View.GONE);
        }

    }

}
