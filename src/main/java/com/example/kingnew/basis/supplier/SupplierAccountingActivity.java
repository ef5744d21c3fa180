/*
 * Records one money entry against a supplier: paying off chosen payable bills, prepaying, a refund
 * of a prepayment, or an initial payable amount. initData reads the supplier's id, name, balances
 * and initial flag from the intent and offers only the entry types those values allow. Picking a
 * type sets accountType, and updateViewsByType shows the fields that type uses. Save goes through
 * submit to saveRepayment or saveSupplierAccount, which validate, post the entry, and on success
 * set RESULT_OK, may print a Bluetooth receipt, open the supplier contacts screen and finish.
 * accountType, the chosen bill ids and their total are shared by all these steps.
 */
package com.example.kingnew.basis.supplier;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.PrintSupplierAddinBean;
import com.example.kingnew.javabean.SupplierAddinBean;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.BluetoothPrinterStateSubscribeActivity;
import com.example.kingnew.user.bluetooth.ReceiptPrinter;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

/**供应商记账详情界面
 */

public class SupplierAccountingActivity extends BluetoothPrinterStateSubscribeActivity implements View.OnClickListener, BillTypeAdapter.BillTypeSelectListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the class's ViewBinder,
     * which assigns them directly, so they stay package-visible and are null until that call.
     */
    @Bind(R.id.back_btn)//返回按钮
            Button backBtn;
    @Bind(R.id.supplier_name_tv)//供应商名
            TextView supplierNameTv;
    @Bind(R.id.supplier_name_ll)//供应商名 layout
            LinearLayout supplierNameLl;
    @Bind(R.id.advance_payment_tv)//预付款
            TextView advancePaymentTv;
    @Bind(R.id.accounts_payment_tv)//应付款
            TextView accountsPaymentTv;

    @Bind(R.id.billType_rv)//记账类型
            RecyclerView billTypeRv;

    @Bind(R.id.arrears_bills_tv)//未结欠款单  筛选欠款单
            TextView arrearsBillsTv;
    @Bind(R.id.select_arrears_bills_ll)
    LinearLayout selectArrearsBillsLl;//筛选欠款单 layout

    @Bind(R.id.account_amount_tv)
            TextView accountAmountTv;
    @Bind(R.id.account_amount_Ll)
            LinearLayout accountAmountLl;

    /**
     * Editable write-off amount for the pay-payable type. updateArrearsView prefills it with the
     * selected bills' total, and the user may lower it, but saveRepayment rejects values above
     * that total.
     */
    @Bind(R.id.account_amount2_tv)//销账金额
            ClearableEditText accountAmount2Tv;
    @Bind(R.id.account_amount2_Ll)//销账金额 layout
            LinearLayout accountAmount2Ll;

    /**
     * These three views are shared by several types. updateViewsByType labels them as the discount
     * for pay-payable, or as the single entry amount for prepay, refund and initial payable, and
     * saveSupplierAccount reads that amount from discountAmountEt.
     */
    @Bind(R.id.discount_amount_name_tv)//优惠金额 / 预付金额
            TextView discountAmountNameTv;
    @Bind(R.id.discount_amount_et)//优惠金额 / 预付金额
            ClearableEditText discountAmountEt;
    @Bind(R.id.discount_amount_ll)//优惠金额 / 预付金额 layout
            LinearLayout discountAmountLl;

    @Bind(R.id.realpay_amount_tv)//实付金额
            TextView realpayAmountTv;
    @Bind(R.id.realpay_amount_ll)//实付金额 layout
            LinearLayout realpayAmountLl;

    @Bind(R.id.commentaries_tv)
            TextView commentariesTv;

    @Bind(R.id.description_et)//备注
            ClearableEditText descriptionEt;

    @Bind(R.id.print_toggle_btn)//打印
            ToggleButton printToggleBtn;
    @Bind(R.id.print_toggle_ll)//打印
            RelativeLayout printToggleLl;

    @Bind(R.id.orderbill_date_tv)//结算日期
            TextView orderbillDateTv;//结算日期
    @Bind(R.id.scroll_view)//ScrollView
            ScrollView scrollView;//ScrollView

    @Bind(R.id.save_btn)//保存
            Button saveBtn;
    @Bind(R.id.note_distance_view)
    Space noteDistanceView;
    @Bind(R.id.printer_connect_warning_rl)
    RelativeLayout printerConnectWarningRl;


    /**
     * accountType takes one of TYPE_DEFAULT, TYPE_PAY_PAYABLE, TYPE_PREPAY or TYPE_REFUND_PREPAY
     * once a bill type is tapped. The prepay, refund and default values are also sent to the
     * server as accountType by saveSupplierAccount.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_PAY_PAYABLE = 3;//支付应付款
    public static final int TYPE_OTHER = 10;
    public static final int TYPE_PREPAY = 5;//预付供应商款
    public static final int TYPE_REFUND_PREPAY = 6;//供应商退款到门店
    /**
     * Same value as TYPE_DEFAULT; the initial payable label is mapped to TYPE_DEFAULT in
     * onBillTypeSelected.
     */
    public static final int TYPE_INITIAL = 1;//初始应付款

    private long supplierId = 0;
    private String supplierName = "";
    /**
     * advanceAmount and payableAmount are read once from the intent in initData. They decide which
     * bill types are offered and cap the refund amount, and nothing here updates them after a
     * save.
     */
    private double advanceAmount = 0;//供应商预付款金额
    private double payableAmount = 0;//供应商应付款金额

    private List<String> billTypeNames;
    private BillTypeAdapter billTypeAdapter;

    /**
     * When true, the initial payable type is left out of the offered list.
     */
    private boolean isInitial = false;//是否为初始供应商

    /**
     * totalBalanceAmount and accountIdList come back from the arrears picker in onActivityResult
     * and are passed back to it when it is reopened. Both must be non-zero or non-empty for the
     * pay-payable amount rows to show.
     */
    private double totalBalanceAmount = 0;//销账总金额
    private ArrayList<String> accountIdList = new ArrayList<>();//销账单id数组
    /**
     * Entry time in seconds since the epoch, fixed in initData. It is multiplied by 1000 wherever
     * it is formatted as a date.
     */
    private long accountDate;
    /**
     * -1 means no type is chosen yet. submit and amountWatcher have no case for it, so pressing
     * save does nothing and the save button state is left unchanged.
     */
    private int accountType = -1;

    /**
     * One bean per offered type, all unselected at the start, handed to the adapter in initData.
     */
    private ArrayList<BillTypeBean> billTypes = new ArrayList<>();


    /**
     * The arrears picker uses request code 1; these two codes identify the printer connection
     * screen and the contacts screen.
     */
    private static final int REQUEST_PRINTER_CONNECT = 7;//蓝牙打印连接

    private static final int REQUEST_SUPPLIER_CONTACTS = 8;//查看供应商联系人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supplier_accounting);
        // bind must follow setContentView so the views exist. bindListeners and initData both
        // dereference bound fields, so they must come after it.
        ButterKnife.bind(this);

        bindListeners();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.save_btn:
                submit();
                break;
            case R.id.select_arrears_bills_ll:
                // Opens the arrears picker with the current selection and total. The result comes
                // back under request code 1 in onActivityResult.
                Intent intent = new Intent(context, SupplierArrearsActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("supplierId", supplierId);
                intent.putExtra("totalBalanceAmount", totalBalanceAmount);//之前选中的总金额
                intent.putExtra("accountIdList", accountIdList);//之前选中的账目id
                startActivityForResult(intent, 1);
                break;
            case R.id.printer_connect_warning_rl://蓝牙设备
                startActivityForResult(new Intent(context, PrintConnectionActivity.class), REQUEST_PRINTER_CONNECT);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for every request code, so a printer connection result
        // without data keeps the warning visible.
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://供应商欠款单
                    // Replaces the whole selection. updateArrearsView then redraws the summary and
                    // amount rows and enables or disables save.
                    totalBalanceAmount = data.getDoubleExtra("totalBalanceAmount", 0);//销账总金额
                    accountIdList = data.getStringArrayListExtra("accountIdList");//选中的账单id列表
                    updateArrearsView();
                    break;
                case REQUEST_PRINTER_CONNECT:
                    // Returning OK from the connection screen hides the warning without rechecking
                    // the bond state.
                    printerConnectWarningRl.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener printSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
            // Shows the warning row only when printing is switched on and BluetoothHelper reports
            // no bonded saved device. Switching off always hides it.
            if (isChecked && !BluetoothHelper.isSavedDeviceBonded()) {
                printerConnectWarningRl.setVisibility(View.VISIBLE);
            } else {
                printerConnectWarningRl.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onBillTypeSelected(int position, BillTypeBean billTypeBean) {
        // Maps the tapped type label to accountType. A label outside these four leaves accountType
        // as it was, and the view refresh runs in every case.
        String billType = billTypeBean.getType();
        switch (billType) {
            case "支付应付款":
                accountType = TYPE_PAY_PAYABLE;
                break;
            case "预付供应商款":
                accountType = TYPE_PREPAY;
                break;
            case "退回预付款":
                accountType = TYPE_REFUND_PREPAY;
                break;
            case "初始应付款":
                accountType = TYPE_DEFAULT;
                break;
        }
        updateViewsByType();
    }


    /**
     * 两个不同模块的记账到供应商都需要保存
     */
    private void submit() {
        // Pay-payable writes off the chosen bills through its own request. The other three types
        // share one request that carries accountType. With accountType still -1, nothing happens.
        switch (accountType) {
            case TYPE_PAY_PAYABLE:
                saveRepayment();
                break;
            case TYPE_PREPAY:
            case TYPE_REFUND_PREPAY:
            case TYPE_DEFAULT:
                saveSupplierAccount();
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        supplierId = intent.getLongExtra("supplierId", 0);
        // Every other extra has a fallback, but supplierName is null when the extra is absent and
        // is shown and sent as it is.
        supplierName = intent.getStringExtra("supplierName");

        advanceAmount = intent.getDoubleExtra("advanceAccount", 0);//预付款
        payableAmount = intent.getDoubleExtra("payableAccount", 0);//应付款

        isInitial = intent.getBooleanExtra("isInitial", false);//是否是初始供应商


        supplierNameTv.setText(supplierName);
        advancePaymentTv.setText("预付款 " + NumberFormatUtil.formatAmount(advanceAmount)+" 元");
        accountsPaymentTv.setText("应付款 " + NumberFormatUtil.formatAmount(payableAmount)+" 元");
        // A zero balance is drawn in the normal text color and any other value in the theme color.
        if (advanceAmount == 0) {
            advancePaymentTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
        } else {
            advancePaymentTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        }
        if (payableAmount == 0) {
            accountsPaymentTv.setTextColor(getResources().getColor(R.color.list_text_normal_color));
        } else {
            accountsPaymentTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        }
        // Save starts disabled. amountWatcher or updateArrearsView enable it once an amount or a
        // bill selection exists.
        saveBtn.setEnabled(false);
        // accountType is still -1 here, so the warning depends only on printing being enabled and
        // on there being no bonded saved device.
        if(AppState.receiptPrintEnabled && !BluetoothHelper.isSavedDeviceBonded() && accountType != TYPE_DEFAULT ) {
            //开始单据打印并打开实时打印 显示未配置/未连接蓝牙设备
            printerConnectWarningRl.setVisibility(View.VISIBLE);
        } else {
            printerConnectWarningRl.setVisibility(View.GONE);
        }
        printToggleBtn.setChecked(AppState.receiptPrintEnabled);

        // The offered types depend on the balances. Pay payable appears only when something is
        // payable, refund only when there is a prepayment, and initial payable only for a supplier
        // not yet marked initial; prepay is always offered. For example, payableAmount 0,
        // advanceAmount 200 and isInitial true give just prepay and refund.
        billTypeNames = new ArrayList();
        if (payableAmount != 0) {
            billTypeNames.add("支付应付款");
        }
        billTypeNames.add("预付供应商款");
        if (advanceAmount != 0) {
            billTypeNames.add("退回预付款");
        }
        if (!isInitial) {
            billTypeNames.add("初始应付款");
        }
        for (int i = 0; i < billTypeNames.size(); i++) {
            BillTypeBean billTypeBean = new BillTypeBean(billTypeNames.get(i), false);
            billTypes.add(billTypeBean);
        }
        // Types are laid out two per row.
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        billTypeRv.setLayoutManager(manager);
        billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.setBillTypeSelectListener(this);
        billTypeAdapter.replaceAll(billTypes);
        billTypeRv.setAdapter(billTypeAdapter);

        // The date is fixed when the screen opens, not when save is pressed, and it is displayed
        // after converting back to milliseconds.
        accountDate = Calendar.getInstance().getTimeInMillis() / 1000;//记账日期
        orderbillDateTv.setText(DateFormats.dateFormat.format(accountDate * 1000));

        // With no type chosen, this takes the default branch, which hides all amount rows.
        updateViewsByType();
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        printToggleBtn.setOnClickListener(this);
        selectArrearsBillsLl.setOnClickListener(this);
        printerConnectWarningRl.setOnClickListener(this);

        // Both amount fields share one watcher, so editing either one re-runs the save button and
        // real-pay logic for the current type.
        discountAmountEt.addTextChangedListener(amountWatcher);
        accountAmount2Tv.addTextChangedListener(amountWatcher);
        printToggleBtn.setOnCheckedChangeListener(printSwitchListener);
    }

    private void updateViewsByType() {
        // Filters are set again on every type change, so both amount fields always carry
        // NumberFormatUtil.AMOUNT_FILTER.
        accountAmount2Tv.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});
        discountAmountEt.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});
        switch (accountType) {
            case TYPE_PAY_PAYABLE:
                selectArrearsBillsLl.setVisibility(View.VISIBLE);
                printToggleLl.setVisibility(View.VISIBLE);
                // This branch only shows the warning and never hides it. The warning is hidden by
                // switching to the initial payable type, by the toggle listener, or after a
                // connection result.
                if(printToggleBtn.isChecked() && !BluetoothHelper.isSavedDeviceBonded()){
                    printerConnectWarningRl.setVisibility(View.VISIBLE);
                }
                discountAmountNameTv.setText("优惠金额");
                discountAmountEt.setHint("选填，本次优惠金额");
                // Whether bills are already chosen is read from the summary text. It contains "已选"
                // only after updateArrearsView has written a selection, so switching back to this
                // type restores the amount rows.
                if (arrearsBillsTv.getText().toString().contains("已选")) {
                    updateArrearsView();
                } else {
                    noteDistanceView.setVisibility(View.VISIBLE);
                    accountAmountLl.setVisibility(View.GONE);
                    accountAmount2Ll.setVisibility(View.GONE);
                    discountAmountLl.setVisibility(View.GONE);
                    realpayAmountLl.setVisibility(View.GONE);
                    commentariesTv.setVisibility(View.GONE);
                }
                break;
            // Initial payable uses the shared amount field alone and never prints, so both the
            // print row and its warning are hidden.
            case TYPE_DEFAULT:
                noteDistanceView.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                accountAmount2Ll.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                printToggleLl.setVisibility(View.GONE);
                printerConnectWarningRl.setVisibility(View.GONE);
                discountAmountNameTv.setText("初始应付款");
                discountAmountEt.setHint("店铺初始应付供应商款金额");
                break;
            case TYPE_PREPAY:
                noteDistanceView.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                accountAmount2Ll.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                printToggleLl.setVisibility(View.VISIBLE);
                if(printToggleBtn.isChecked() && !BluetoothHelper.isSavedDeviceBonded()){
                    printerConnectWarningRl.setVisibility(View.VISIBLE);
                }
                discountAmountNameTv.setText("预付金额");
                discountAmountEt.setHint("预付给供应商款金额");
                break;
            case TYPE_REFUND_PREPAY:
                noteDistanceView.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                accountAmount2Ll.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                printToggleLl.setVisibility(View.VISIBLE);
                if(printToggleBtn.isChecked() && !BluetoothHelper.isSavedDeviceBonded()){
                    printerConnectWarningRl.setVisibility(View.VISIBLE);
                }

                discountAmountNameTv.setText("退款金额");
                discountAmountEt.setHint("供应商退给店铺金额");
               break;
            // Reached while accountType is -1. The print rows keep whatever visibility the layout
            // or an earlier pass gave them.
            default:
                noteDistanceView.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                accountAmount2Ll.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.GONE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateArrearsView() {
        // The summary and amount rows appear only when the picker returned a non-zero total and at
        // least one bill id.
        if (totalBalanceAmount != 0 && accountIdList.size() > 0) {//显示共计金额
            // With 3 bills totalling 1200, the text is "已选3单，共计 " followed by formatAmount(1200)
            // and " 元". The span runs from the end of the prefix to the end of the string,
            // coloring the amount and unit.
            String redText = "已选" + accountIdList.size() + "单，共计 ";
            String lastText = NumberFormatUtil.formatAmount(totalBalanceAmount)+" 元";
            SpannableString sp = new SpannableString(redText + lastText);
            int start = redText.length();
            int end = start + lastText.length();

            if (start != -1) {
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.the_theme_color)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
            }
            arrearsBillsTv.setText(sp);
            noteDistanceView.setVisibility(View.GONE);
            accountAmountLl.setVisibility(View.GONE);
            accountAmount2Ll.setVisibility(View.VISIBLE);
            // Setting this text also triggers amountWatcher, which writes the real-pay text and
            // save state before the lines below set them again.
            accountAmount2Tv.setText(NumberFormatUtil.formatAmount(totalBalanceAmount));
            discountAmountLl.setVisibility(View.VISIBLE);
            realpayAmountLl.setVisibility(View.VISIBLE);
            commentariesTv.setVisibility(View.VISIBLE);

            // Here real pay is the total minus the discount: a total of 500 and a discount of 20
            // show formatAmount(480) with " 元". amountWatcher later recomputes it from the edited
            // write-off amount instead of the total.
            if (!NumberFormatUtil.isEmpty(discountAmountEt.getText().toString())) {
                realpayAmountTv.setText(NumberFormatUtil.formatAmount(totalBalanceAmount - NumberFormatUtil.toDouble(discountAmountEt.getText().toString())) + " 元");
            } else {
                realpayAmountTv.setText(NumberFormatUtil.formatAmount(totalBalanceAmount)+" 元");
            }
        } else {
            arrearsBillsTv.setText("");
            accountAmountLl.setVisibility(View.GONE);
            accountAmount2Ll.setVisibility(View.GONE);
            discountAmountLl.setVisibility(View.GONE);
            realpayAmountLl.setVisibility(View.GONE);
            commentariesTv.setVisibility(View.GONE);
            noteDistanceView.setVisibility(View.VISIBLE);
        }
        // Save is tied to the "已选" marker, so clearing the selection also disables saving.
        if (arrearsBillsTv.getText().toString().contains("已选")) {
            saveBtn.setEnabled(true);
        } else {
            saveBtn.setEnabled(false);
        }
    }

    /**
     * 保存 供应商预付款，退回预付款，初始应付款
     */
    private void saveSupplierAccount() {
        // All three types routed here need a positive amount in the shared field.
        if ((accountType == TYPE_PREPAY || accountType == TYPE_REFUND_PREPAY || accountType == TYPE_DEFAULT) && NumberFormatUtil.toDouble(discountAmountEt.getText().toString()) <= 0) {
            ErrorMessages.showToastOnContext(context, "金额应大于0");
            return;
        }
        if (accountType == TYPE_REFUND_PREPAY) {
            // A refund may not exceed the prepayment. An amount that isSameAmount treats as equal
            // to the formatted balance passes even when its parsed value is above advanceAmount.
            // With advanceAmount 300, 300 passes and 300.5 is rejected.
            if (!NumberFormatUtil.isSameAmount(NumberFormatUtil.formatAmount(advanceAmount), discountAmountEt.getText().toString()) && NumberFormatUtil.toDouble(discountAmountEt.getText().toString()) > advanceAmount) {
                ErrorMessages.showToastOnContext(context, "退款金额应小于等于预付款");
                return;
            }
        }

        // Loading is shown and save is disabled so a second press cannot send a duplicate entry.
        // Every exit path below (success, error or thrown exception) hides loading and re-enables
        // save.
        showLoading();
        saveBtn.setEnabled(false);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", AppState.userId);
            params.put("groupId", AppState.groupId);
            params.put("orderId", 0);
            params.put("payAccountId", 0);
            params.put("supplierId", supplierId);
            params.put("supplierName", supplierName);
            // When the typed amount matches the formatted prepayment, the unrounded advanceAmount
            // double is sent, so an entry equal to the balance carries the exact stored value.
            // Otherwise the raw text is sent.
            if (NumberFormatUtil.isSameAmount(NumberFormatUtil.formatAmount(advanceAmount), discountAmountEt.getText().toString())) {
                params.put("accountAmount", advanceAmount);//付款金额
            } else {
                params.put("accountAmount", discountAmountEt.getText().toString());
            }
            params.put("accountType", accountType);
            params.put("accountDate", accountDate);
            params.put("note", descriptionEt.getText().toString());
            params.put("serviceContext", "{}");
            // The request runs asynchronously. params holds the values as they are now, while the
            // callbacks read the views again when they run.
            NetRequest.requestCommon("goodsinaccount", "add-supplier-in-account", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    hideLoading();
                    saveBtn.setEnabled(true);
                    try {
                        // checkResponse throws ServerException for an error response, and its
                        // message is shown. A JSONException from parsing is passed to onError with
                        // the default message.
                        ServerException.checkResponse(response, context);
                        SupplierAddinBean bean = JsonUtil.fromJson3(response, SupplierAddinBean.class);
                        // Only a true flag counts as saved. Any other response leaves the screen
                        // open with save re-enabled.
                        if (bean.isFlag()) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);

                            // Initial payable entries are never printed. The print bean gets the
                            // shared amount text and empty strings for the write-off figures,
                            // which only the pay-payable receipt uses.
                            if (accountType != TYPE_DEFAULT) //不是初始应付款
                            {
                                if (printToggleBtn.isChecked()) {
                                    printBean = new PrintSupplierAddinBean(AppState.currentStoreName, accountDate, AppState.userName, supplierName,
                                            discountAmountEt.getText().toString(), descriptionEt.getText().toString(),
                                            "", "", "");

                                    //打印
                                    requestPrintPermission();
                                }
                            }

                            //打开联系人页
                            openSupplierContacts();

                            finish();
                        } else {
                            ErrorMessages.showToastOnContext(context, "请求失败");
                        }
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    saveBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            hideLoading();
            saveBtn.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * 保存 选择欠款列表支付
     */
    private void saveRepayment() {
        // The write-off amount must be positive and, unless isSameAmount treats it as equal to the
        // formatted total, not above totalBalanceAmount. With a total of 500, 450 passes and 600
        // is rejected.
        if (NumberFormatUtil.toDouble(accountAmount2Tv.getText().toString()) <= 0) {
            ErrorMessages.showToastOnContext(context, "金额应大于0");
            return;
        }
        if (!NumberFormatUtil.isSameAmount(NumberFormatUtil.formatAmount(totalBalanceAmount), accountAmount2Tv.getText().toString()) && totalBalanceAmount < NumberFormatUtil.toDouble(accountAmount2Tv.getText().toString())) {
            ErrorMessages.showToastOnContext(context, "销账金额应小于等于选择欠款单金额");
            return;
        }
        // An optional discount must be strictly below the write-off amount, or below the total
        // when that amount is not positive. With a write-off of 300, a discount of 300 is rejected
        // and 50 passes, giving a real pay of 250.
        if (!NumberFormatUtil.isEmpty(discountAmountEt.getText().toString())) {
            double targetAmount = 0;
            if (NumberFormatUtil.toDouble(accountAmount2Tv.getText().toString()) > 0) {
                targetAmount = NumberFormatUtil.toDouble(accountAmount2Tv.getText().toString());
            } else {
                targetAmount = totalBalanceAmount;
            }
            // targetAmount is turned into text by plain concatenation, not formatAmount, before
            // the equality check.
            if (NumberFormatUtil.isSameAmount("" + targetAmount, discountAmountEt.getText().toString()) || NumberFormatUtil.toDouble(discountAmountEt.getText().toString()) >= targetAmount) {
                ErrorMessages.showToastOnContext(context, "优惠金额应小于销账金额");
                return;
            }
        }
        showLoading();
        saveBtn.setEnabled(false);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", AppState.userId);
            params.put("groupId", AppState.groupId);
            params.put("supplierId", supplierId);
            params.put("supplierName", supplierName);

            params.put("accountIdList", accountIdList);//账单id列表
            // The typed write-off amount is sent only when it differs from the formatted total. An
            // equal value sends the exact totalBalanceAmount double.
            if (!NumberFormatUtil.isSameAmount(NumberFormatUtil.formatAmount(totalBalanceAmount), accountAmount2Tv.getText().toString()) && NumberFormatUtil.toDouble(accountAmount2Tv.getText().toString()) > 0) {
                params.put("totalAmount", NumberFormatUtil.toDouble(accountAmount2Tv.getText().toString()));//销账金额
            } else {
                params.put("totalAmount", totalBalanceAmount);//销账金额
            }
            // receiveAmount is parsed back out of the displayed real-pay text by dropping the unit
            // and spaces, so it is whatever amountWatcher or updateArrearsView last wrote there.
            params.put("receiveAmount", NumberFormatUtil.formatAmount(realpayAmountTv.getText().toString().replace("元", "").trim()));//实付金额 = 销账金额 - 优惠金额
            if (!NumberFormatUtil.isEmpty(discountAmountEt.getText().toString())) {
                params.put("discountAmount", discountAmountEt.getText().toString());//优惠金额
            } else {
                // An empty discount is sent as numeric 0; otherwise the raw text is sent.
                params.put("discountAmount", 0);//优惠金额
            }
            params.put("accountDate", accountDate);
            params.put("note", descriptionEt.getText().toString());
            params.put("serviceContext", "{}");
            NetRequest.requestCommon("goodsinaccount", "add-store-repayment", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    hideLoading();
                    saveBtn.setEnabled(true);
                    try {
                        ServerException.checkResponse(response, context);
                        SupplierAddinBean bean = JsonUtil.fromJson3(response, SupplierAddinBean.class);
                        // This request counts as saved when the returned account id is non-zero,
                        // unlike the flag check used for the other entry types.
                        if (bean.getAccountId() != 0) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);

                            if (printToggleBtn.isChecked()) {
                                // The receipt figures are taken from params, so they match what
                                // was sent rather than what the fields show now.
                                printBean = new PrintSupplierAddinBean(AppState.currentStoreName, accountDate, AppState.userName, supplierName,
                                        discountAmountEt.getText().toString(), descriptionEt.getText().toString(),
                                        params.get("totalAmount").toString(), params.get("discountAmount").toString(), params.get("receiveAmount").toString());
                                //打印
                                requestPrintPermission();
                            }

                            //打开联系人页
                            openSupplierContacts();
                            finish();
                        } else {
                            ErrorMessages.showToastOnContext(context, "请求失败");
                        }
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    saveBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            hideLoading();
            saveBtn.setEnabled(true);
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluates the save button after each edit of either amount field. For prepay,
            // refund and initial payable, save is enabled whenever the shared amount field is
            // non-empty; positivity is checked only in saveSupplierAccount.
            switch (accountType) {
                case TYPE_DEFAULT:
                case TYPE_PREPAY:
                case TYPE_REFUND_PREPAY:
                    if (!NumberFormatUtil.isEmpty(discountAmountEt.getText().toString())) {
                        saveBtn.setEnabled(true);
                    } else {
                        saveBtn.setEnabled(false);
                    }
                    break;
                case TYPE_PAY_PAYABLE:
                    // For pay-payable, save also needs a selection and a non-empty write-off
                    // amount, and real pay is recomputed as write-off minus discount: 300 and 50
                    // show formatAmount(250) with " 元". Clearing the write-off amount reduces the
                    // figure to just the unit and disables save.
                    if ((totalBalanceAmount != 0 && accountIdList.size() > 0)) {
                        if (!NumberFormatUtil.isEmpty(accountAmount2Tv.getText().toString())) {//销账金额
                            saveBtn.setEnabled(true);
                            if (!NumberFormatUtil.isEmpty(discountAmountEt.getText().toString())) {//优惠金额
                                realpayAmountTv.setText(NumberFormatUtil.formatAmount(NumberFormatUtil.toDouble(accountAmount2Tv.getText().toString()) - NumberFormatUtil.toDouble(discountAmountEt.getText().toString())) + " 元");
                            } else {
                                realpayAmountTv.setText(NumberFormatUtil.formatAmount(NumberFormatUtil.toDouble(accountAmount2Tv.getText().toString())) + " 元");
                            }
                        } else {
                            saveBtn.setEnabled(false);
                            realpayAmountTv.setText(" 元");
                        }
                    } else {
                        saveBtn.setEnabled(false);
                    }
                    break;
            }
        }
    };

    /**
     * printBean is set by the save callbacks before requestPrintPermission, and printer is set by
     * connectAndPrint. printReceipt needs both.
     */
    public PrintSupplierAddinBean printBean;
    private BluetoothPrinter printer;
    private StringBuffer printBuffer = null;

    private void requestPrintPermission() {
        // Coarse location is requested before any Bluetooth printing. On denial, nothing is
        // printed and a toast is shown.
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

    private void connectAndPrint() {
        // A printer is connected only when a saved bonded device exists. A failed connect records
        // a disconnected state and skips printing.
        if (BluetoothHelper.isSavedDeviceBonded()) {
            printer = new BluetoothPrinter(this, AppState.printerAddress);
            if (!printer.connect()) {
                ErrorMessages.showToastOnContext(context, "蓝牙打印机连接失败");
                BluetoothPrinter.setConnectionState(this, false);
            } else {
                printReceipt();
            }
        } else {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
        }
    }

    /**
     * Prints in two writes. The title is sent on its own between printer commands, then the buffer
     * is reset and the body is built and sent at the end. Returns the body text, or whatever was
     * built before an exception, which is only logged.
     */
    public String printReceipt() {
        try {
            printBuffer = new StringBuffer();

            ReceiptPrinter receiptPrinter = new ReceiptPrinter();
            // printPaperSize 1 selects the large title; any other value selects the normal title. Mode 0
            // is restored before the body in both cases.
            if (AppState.printPaperSize != 1) {
                receiptPrinter.appendSectionTitle(printBean.getStorename() + "记账单", false, printBuffer);
                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printer.sendCommand(0);
                printBuffer = new StringBuffer();
            } else {
                receiptPrinter.appendLargeTitle(printBean.getStorename() + "记账单", false, printBuffer);

                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
            }
            receiptPrinter.appendBlankLines(1, printBuffer);
            // The date comes from printBean's stored seconds, so it shows the entry date fixed in
            // initData.
            receiptPrinter.appendLine("开单日期:" + DateFormats.dateFormat.format(printBean.getOrderbillDatelong() * 1000), printBuffer);
            receiptPrinter.appendLine("开单人:" + printBean.getFirstName(), printBuffer);


            receiptPrinter.appendSectionTitle("供应商信息", true, printBuffer);
            receiptPrinter.appendLine("供应商名称:" + printBean.getSupplierName(), printBuffer);


            receiptPrinter.appendSectionTitle("交易信息", true, printBuffer);
            // The transaction lines follow accountType. Pay-payable prints the write-off, discount
            // and real-pay figures from printBean, prepay and refund print one amount line each,
            // and initial payable prints none, though the save callbacks never print that type.
            switch (accountType) {
                case TYPE_PAY_PAYABLE:
                    receiptPrinter.appendLine("类型:支付应付款", printBuffer);
                    receiptPrinter.appendLine("销账金额:" + NumberFormatUtil.formatAmount(printBean.getTotalAmount())+" 元", printBuffer);
                    receiptPrinter.appendLine("优惠金额:" + NumberFormatUtil.formatAmount(printBean.getDiscountAmount())+" 元", printBuffer);
                    receiptPrinter.appendLine("实付金额:" + NumberFormatUtil.formatAmount(printBean.getReceiveAmount())+" 元", printBuffer);
                    break;
                case TYPE_PREPAY:
                    receiptPrinter.appendLine("预付供应商款:" + NumberFormatUtil.formatAmount(printBean.getAmount())+" 元", printBuffer);
                    break;
                case TYPE_REFUND_PREPAY:
                    receiptPrinter.appendLine("退回预付款:" + NumberFormatUtil.formatAmount(printBean.getAmount())+" 元", printBuffer);
                    break;
                case TYPE_DEFAULT:
                    break;
            }
            // When printPaperSize is 0, the confirmation and signature text are split over two lines.
            if (AppState.printPaperSize != 0) {
                receiptPrinter.appendLine("本人确认以上交易   收款人签名:", printBuffer);
            } else {
                receiptPrinter.appendLine("本人确认以上交易", printBuffer);
                receiptPrinter.appendLine(" 收款人签名:", printBuffer);
            }

            // The note section is printed only when the description is non-empty.
            if (!TextUtils.isEmpty(printBean.getDescription())) {
                receiptPrinter.appendSectionTitle("备注", true, printBuffer);
                receiptPrinter.appendLine(printBean.getDescription(), printBuffer);
            }


            receiptPrinter.appendSectionTitle("店铺信息", true, printBuffer);
            receiptPrinter.appendLine("店名:" + AppState.currentStoreName, printBuffer);
            receiptPrinter.appendLine("联系方式:" + AppState.storeContact, printBuffer);
            receiptPrinter.appendLine("地址:" + AppState.storeShortAddress, printBuffer);

            receiptPrinter.appendSectionTitle("谢谢惠顾！", false, printBuffer);

            receiptPrinter.appendFeedLines(4, printBuffer);
            printer.printText(printBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return printBuffer.toString();
    }

    @Override
    protected void saveDevice() {
        // After the base class saves a device, the warning row is shown regardless of the bond
        // state.
        super.saveDevice();
        printerConnectWarningRl.setVisibility(View.VISIBLE);
    }

    private void openSupplierContacts() {
        // Started for a result with REQUEST_SUPPLIER_CONTACTS just before the save callbacks call
        // finish. onActivityResult has no case for that code.
        Intent intent = new Intent(context, SupplierContactsActivity.class);
        intent.putExtra("supplierId", supplierId);
        startActivityForResult(intent, REQUEST_SUPPLIER_CONTACTS);
    }
}
