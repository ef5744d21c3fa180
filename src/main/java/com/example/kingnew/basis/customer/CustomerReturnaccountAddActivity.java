/*
 * Records one customer ledger entry (a repayment or advance receipt, a refund, an opening debt or
 * an opening balance), then optionally texts the customer, prints a Bluetooth receipt and moves
 * on. onCreate reads the customer JSON from the "customermes" extra into customerBalance and
 * flags, then builds the bill-type and payment grids; their selection sets mode and accountType
 * through updateModeLayout. Submitting validates input, fills the shared paramsMap and posts it,
 * or in isFundsMode keeps it for the funds-account payment screens. Afterwards sendSmsIfNeeded,
 * sendSms, checkPrintPermission, printAndNavigate and navigateAfterSubmit run as a chain, each
 * handing over to the next.
 */
package com.example.kingnew.basis.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.other.capital.CapitalAccountRuleActivity;
import com.example.kingnew.other.capital.SelectReceiptActivity;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.service.SMSSendService;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinterStateSubscribeActivity;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.ScanPaymentEditDialog;
import com.example.kingnew.util.timearea.DateFormats;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户账款录入（收款、退款、初始欠款、初始余额）
 */
public class CustomerReturnaccountAddActivity extends BluetoothPrinterStateSubscribeActivity implements BillTypeAdapter.BillTypeSelectListener
{
    /**
     * Request codes matched in onActivityResult; printConnectClickListener launches the printer
     * connection screen with REQUEST_PRINT_CONNECT.
     */
    private static final int REQUEST_DATE_SELECT = 2;

    private static final int REQUEST_FINISH = 3;

    private static final int REQUEST_PRINT_CONNECT = 6;

    /**
     * Parsed from the "customermes" extra in initData and null when that extra is absent.
     * buildAndPrintReceipt and sendSms read screenName, customerName, address and idCardNo from it
     * again at submit time.
     */
    private JSONObject customerJson;

    @Bind(R.id.sendtogglebtn)
    ToggleButton sendtogglebtn;

    @Bind(R.id.sendSMS_Layout)
    RelativeLayout sendSMSLayout;

    /**
     * Taken from the customer JSON. It is sent in paramsMap, used as the only SMS recipient id,
     * and passed to the ledger list screen after a successful submit.
     */
    private String customerId;

    @Bind(R.id.billType_list)
    RecyclerView billTypeList;

    @Bind(R.id.preferentialAmount)
    ClearableEditText preferentialAmount;

    @Bind(R.id.preferential_ll)
    LinearLayout preferentialLl;

    @Bind(R.id.amount)
    TextView amount;

    @Bind(R.id.countval_name_tv)
    TextView countvalNameTv;

    @Bind(R.id.countval)
    TextView countval;

    @Bind(R.id.link_to_receipt_btn)
    Button linkToReceiptBtn;

    @Bind(R.id.payment_means_ll)
    LinearLayout paymentMeansLl;

    @Bind(R.id.payment_means_list)
    RecyclerView paymentMeansList;

    @Bind(R.id.note_space)
    Space noteSpace;

    @Bind(R.id.print_space)
    Space printSpace;

    /**
     * 客户姓名
     */
    @Bind(R.id.customerName)
    TextView customerName;

    @Bind(R.id.datatimeselect)
    EditText datatimeselect;

    @Bind(R.id.note)
    EditText note;

    @Bind(R.id.accountAmount)
    EditText accountAmount;

    @Bind(R.id.customerreturnadd)
    Button customerreturnadd;

    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;

    /**
     * Filled from the "accountId" field of the add response; optString leaves it empty when the
     * key is missing. It is not set in funds mode, because no request is sent there.
     */
    private String accountId;

    @Bind(R.id.accountname)
    TextView accountName;

    @Bind(R.id.account_Layout)
    LinearLayout accountLayout;

    @Bind(R.id.print_ll)
    RelativeLayout printLL;

    @Bind(R.id.printer_connect_warning_rl)
    RelativeLayout printerConnectWarningRl;

    /**
     * Entry time in epoch milliseconds. It starts at the moment the screen opens and is replaced
     * by the "timelong" value returned from the date picker.
     */
    private long dateMillis;

    private CommonDialog commonDialog;

    /**
     * Built by buildAndPrintReceipt. Outside funds mode it goes straight to the print service;
     * otherwise it is handed unprinted to SelectReceiptActivity or the scan-payment dialog.
     */
    private PrintIntentService.PrintCommander printCommander;

    /**
     * Set by sendSms only when the customer has a phone number. It stays null when no SMS was
     * composed and is passed as it is to the funds-account screens.
     */
    private SmsHelper.SmsPackage smsPackage;

    private BillTypeAdapter billTypeAdapter;

    private BillTypeAdapter paymentTypeAdapter;

    /**
     * The position refers to billTypeNames, whose contents depend on the balance sign, so the same
     * index can mean different types; onBillTypeChanged decodes it.
     */
    private int selectedBillTypeIndex = 0; // 选中账款类型位置

    private BillTypeBean selectedBillType; // 选中账款类型

    /**
     * buildAndPrintReceipt prints the shared PAYMENT_METHOD_LINE for index 0 and a fixed
     * cash-settlement line for any other index.
     */
    private int selectedPaymentIndex = 0; // 选中收款方式位置

    private BillTypeBean selectedPaymentType; // 选中收款方式

    private ArrayList<BillTypeBean> billTypeData = new ArrayList<>();

    private ArrayList<BillTypeBean> paymentTypeData = new ArrayList<>();

    private int themeColor;

    private int grayColor;

    private List<String> billTypeNames;

    private List<String> paymentTypeNames;

    /**
     * True when the JSON flag isAccountCSQK is anything but "0". The two opening entry types are
     * offered only while both this and allowBalance are false.
     */
    private boolean allowArrears = false; // 是否已录入初始欠款

    private boolean allowBalance = false; // 是否已录入初始余额

    /**
     * Values: 0 no type chosen, 1 receipt, 2 refund, 3 opening debt, 4 opening balance.
     * printToggleListener reads it to suppress the printer warning in modes 3 and 4.
     */
    private int mode; // 当前布局模式

    /**
     * The customer's screenName from the JSON, used as the phone number. ViewUtil.hasLsOrAm on it
     * decides whether the SMS row is offered at all.
     */
    private String screenName;

    private BillTypeAdapter.BillTypeSelectListener paymentListener;

    /**
     * In this mode submitAccount sends no add request, sets billType 2, and the SMS package and
     * print commands are built but not sent from here.
     */
    private boolean isFundsMode = false; // 为true时提交后进入资金账户收款流程

    /**
     * Copied from submitAccount's argument: true from linkReceiptClickListener, false from the
     * submit button. navigateAfterSubmit uses it to choose between SelectReceiptActivity and the
     * scan dialog.
     */
    private boolean isLinkReceipt = false; // 是否点击的关联收付款

    /**
     * Computed in submitAccount. It is 0 when the discount row is hidden, or when its text is
     * empty or ".", and showScanPaymentDialog subtracts it again from the amount to pay.
     */
    private double discountAmount;

    /**
     * Set by updateModeLayout to 2 receipt, 8 refund, 3 opening debt or 7 opening balance.
     * onBillTypeChanged briefly stores a mode number here before updateModeLayout replaces it.
     */
    private int accountType = 2; // 账目类型：收款

    private double customerBalance = 0; // 客户余账：正数是客户欠款，负数是客户余额

    /**
     * Formatted absolute balance shown in countval, or "0.00" when the balance is zero.
     * isAmountMatchOwed compares the typed amount against it.
     */
    private String owedText = "";

    /**
     * Cleared and refilled on each submit, with mixed value types: accountAmount is a Double when
     * it matches the balance and a formatted String otherwise, discountAmount is a Double and
     * accountDate a Long. buildAndPrintReceipt casts discountAmount and accountDate back, so those
     * types must not change.
     */
    private Map<String, Object> paramsMap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerreturnacccountadd);
        // Must follow setContentView, because the binder looks the views up in that layout.
        ButterKnife.bind(this);
        bindListeners();
        // Must run before initPaymentLists, which builds the bill type list from customerBalance,
        // allowArrears and allowBalance set here.
        initData();
        initPaymentLists();
    }

    private void bindListeners()
    {
        customerreturnadd.setOnClickListener(submitClickListener);
        accountAmount.addTextChangedListener(accountAmountWatcher);
        preferentialAmount.addTextChangedListener(preferentialWatcher);
        // The filters restrict what can be typed; the watchers added above then recompute the net
        // amount on each change.
        accountAmount.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});
        preferentialAmount.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});
        linkToReceiptBtn.setOnClickListener(linkReceiptClickListener);
        printerConnectWarningRl.setOnClickListener(printConnectClickListener);
        printtogglebtn.setOnCheckedChangeListener(printToggleListener);
    }

    @SuppressLint("SetTextI18n")
    private void initData()
    {
        dateMillis = System.currentTimeMillis();
        datatimeselect.setText(DateFormats.dateTimeFormat.format(dateMillis));

        paramsMap = new HashMap<>();
        themeColor = getResources().getColor(R.color.the_theme_color);
        grayColor = getResources().getColor(R.color.textcolor_gray_normal);

        // At start the warning shows only when receipt printing is enabled app-wide and the saved
        // printer is not bonded.
        if (AppState.receiptPrintEnabled && !BluetoothHelper.isSavedDeviceBonded())
        {
            printerConnectWarningRl.setVisibility(View.VISIBLE);
        }
        else
        {
            printerConnectWarningRl.setVisibility(View.GONE);
        }
        // When this turns the toggle on, printToggleListener, already registered in bindListeners,
        // fires and recomputes the warning with mode still 0.
        printtogglebtn.setChecked(AppState.receiptPrintEnabled);

        Intent intent = getIntent();
        if (intent.hasExtra("customermes"))
        {
            try
            {
                customerJson = new JSONObject(intent.getStringExtra("customermes"));
                customerName.setText(customerJson.getString("customerName"));
                screenName = customerJson.getString("screenName");
                customerId = customerJson.getString("customerId");
                // A flag of "0" leaves the value false; any other string sets it true.
                allowArrears = !customerJson.getString("isAccountCSQK").equals("0");
                allowBalance = !customerJson.getString("isAccountCSYE").equals("0");

                // For example, account "80" gives a balance of 80, shown as 欠款 in the theme
                // colour; "-120.5" gives -120.5, shown as 余额 with the sign dropped and in grey.
                customerBalance = NumberFormatUtil.toDouble(customerJson.getString("account"));
                if (customerBalance > 0)
                {
                    owedText = NumberFormatUtil.formatAmount(customerBalance + "");
                    countvalNameTv.setText("欠款");
                    countvalNameTv.setTextColor(themeColor);
                    countval.setText(owedText);
                    countval.setTextColor(themeColor);
                }
                else if (customerBalance == 0)
                {
                    // A zero balance keeps the layout's own label text and only turns it grey.
                    owedText = "0.00";
                    countvalNameTv.setTextColor(grayColor);
                    countval.setTextColor(grayColor);
                }
                else
                {
                    owedText = NumberFormatUtil.formatAmount((-customerBalance) + "");
                    countvalNameTv.setText("余额");
                    countvalNameTv.setTextColor(grayColor);
                    countval.setText(owedText);
                    countval.setTextColor(grayColor);
                }

                // Replaces the countval text set in each branch above with the amount plus the 元
                // unit.
                countval.setText(owedText + " 元");
            }
            catch (JSONException e)
            {
                // A parse failure keeps whatever fields were read before the missing key and only
                // shows a toast; customerBalance stays 0 if the failure came earlier.
                if (e.toString().contains("java.net.ConnectException"))
                {
                    ErrorMessages.showToastOnContext(context,"网络异常");
                }
                else
                {
                    ErrorMessages.showToastOnContext(context,"获取用户信息错误");
                }
            }
        }

        // Customers flagged by hasLsOrAm never get the SMS row; resetSendSms also unchecks the SMS
        // toggle in both cases.
        if (ViewUtil.hasLsOrAm(screenName))
        {
            resetSendSms(false);
        }
        else
        {
            resetSendSms(true);
        }

        // The button starts grey because the amount field is still empty.
        updateSubmitButtonBackground();
    }

    private void resetSendSms(boolean isShow)
    {
        sendSMSLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        sendtogglebtn.setChecked(false);
    }

    /**
     * 处理日期选择、打印机连接等页面的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results without data are ignored, so cancelling the date picker keeps the previous date.
        if (data != null)
        {
            switch (requestCode)
            {
                case REQUEST_DATE_SELECT:
                {
                    // The picker must return both "result", the display text, and "timelong", the
                    // millis stored for submit.
                    datatimeselect.setText(data.getExtras().getString("result"));
                    dateMillis = data.getExtras().getLong("timelong");
                }
                break;
                case REQUEST_PRINT_CONNECT:
                {
                    printerConnectWarningRl.setVisibility(View.GONE);
                }
                break;
                case REQUEST_FINISH:
                {
                    // Reports issuccess=true to whoever started this screen, then closes it.
                    Intent intent = new Intent();
                    intent.putExtra("issuccess", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
        }
    }

    /**
     * 输入金额是否等于当前显示的欠款/余额
     */
    private boolean isAmountMatchOwed()
    {
        double amount = NumberFormatUtil.toDouble(accountAmount.getText().toString());
        double owed = NumberFormatUtil.toDouble(owedText);
        // For example, a balance of -100 gives owedText "100.00", so typing "100" matches. On a
        // match, submitAccount sends Math.abs(customerBalance) instead of the typed text.
        return amount == owed;
    }

    private void submitAccount(boolean isCash)
    {
        // Keeps which button started the submit, for navigateAfterSubmit to read later.
        isLinkReceipt = isCash;
        // Clearing drops keys from an earlier attempt, such as the streamIds list that
        // showScanPaymentDialog adds.
        paramsMap.clear();
        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("orderId", 0);
        paramsMap.put("customerId", customerId);
        paramsMap.put("customerName", customerName.getText().toString());
        if (isAmountMatchOwed())
        {
            // Sends the exact stored balance as a Double. For example, with a balance of 300 and
            // "300" typed, 300.0 is sent rather than the typed string.
            paramsMap.put("accountAmount", Math.abs(customerBalance));
        }
        else
        {
            paramsMap.put("accountAmount", NumberFormatUtil.formatAmount(accountAmount.getText().toString()));
        }
        // The discount counts only while its row is visible, which is mode 1 with a customer who
        // owes money.
        if (preferentialLl.getVisibility() == View.VISIBLE)
        {
            if (preferentialAmount.getText().toString().equals("") || preferentialAmount.getText().toString().equals("."))
            {
                discountAmount = 0;
            }
            else
            {
                discountAmount = NumberFormatUtil.toDouble(NumberFormatUtil.formatAmount(preferentialAmount.getText().toString()));
            }
        }
        else
        {
            discountAmount = 0;
        }
        paramsMap.put("discountAmount", discountAmount);
        paramsMap.put("accountType", accountType);
        paramsMap.put("status", 1);
        // The server receives seconds. buildAndPrintReceipt multiplies back by 1000, so sub-second
        // precision is lost: 5,123 ms is sent as 5 and printed as 5,000 ms.
        paramsMap.put("accountDate", dateMillis / 1000);
        paramsMap.put("note", note.getText().toString());
        if (isFundsMode)
        {
            // No request is made in funds mode, so the button is re-enabled at once and the flow
            // continues locally with paramsMap.
            paramsMap.put("billType", 2);
            customerreturnadd.setEnabled(true);
            // Only receipts (2) and refunds (8) can send an SMS or print; opening entries go
            // straight to navigateAfterSubmit.
            if (accountType == 2 || accountType == 8)
            {
                if (!ViewUtil.hasLsOrAm(screenName) && sendtogglebtn.isChecked())//发短信
                {
                    sendSmsIfNeeded();
                }
                else
                {
                    checkPrintPermission();
                }
            }
            else
            {
                navigateAfterSubmit();
            }
        }
        else
        {
            paramsMap.put("billType", 1);
            showLoading();
            // Posts the entry to the goodsoutaccount service. Both callbacks hide the loader and
            // re-enable the button, which the click listener disabled.
            NetRequest.requestCommon("goodsoutaccount", "add-goods-out-account-with-discount", paramsMap,
                    new CommonOkhttpReqListener()
                    {
                        @Override
                        public void onSuccess(String response)
                        {
                            hideLoading();
                            customerreturnadd.setEnabled(true);
                            try
                            {
                                // checkResponse throws ServerException for an error response; the
                                // toast below then shows its message, and the flow stops without
                                // navigating.
                                ServerException.checkResponse(response, context);
                                JSONObject resultJson = new JSONObject(response);
                                accountId = resultJson.optString("accountId");
                                if (accountType == 2 || accountType == 8)
                                {
                                    if (!ViewUtil.hasLsOrAm(screenName) && sendtogglebtn.isChecked())//发短信
                                    {
                                        sendSmsIfNeeded();
                                    }
                                    else
                                    {
                                        checkPrintPermission();
                                    }
                                }
                                else
                                {
                                    navigateAfterSubmit();
                                }
                            }
                            catch (ServerException e)
                            {
                                ErrorMessages.showToastOnContext(context,e.getMessage());
                            }
                            catch (JSONException e)
                            {
                                // A malformed body is routed through onError, so the user sees the
                                // same failure toast as for a network error.
                                onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(String error)
                        {
                            hideLoading();
                            customerreturnadd.setEnabled(true);
                            // The fallback text depends on accountType through getFailureMessage.
                            ErrorMessages.showToastOnContext(context,ErrorMessages.getErrorMessageOrDefault(error, context, getFailureMessage()));
                        }
                    });
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateAmountDisplay(String accountAmount, String preferentialAmount)
    {
        // Both arguments are raw field text, with "0" passed in place of empty. For example, "200"
        // and "20" show the formatted 180; "0" and "20" show "-" plus the formatted 20; "200" and
        // "0" show "200" exactly as typed, unformatted.
        if (!preferentialAmount.equals("0"))
        {
            if (accountAmount.equals("0"))
            {
                amount.setText("-" + NumberFormatUtil.formatAmount(preferentialAmount));
            }
            else
            {
                amount.setText(NumberFormatUtil.formatAmount((NumberFormatUtil.toDouble(accountAmount) - NumberFormatUtil.toDouble(preferentialAmount)) + ""));
            }
        }
        else
        {
            if (accountAmount.equals("0"))
            {
                amount.setText("0");
            }
            else
            {
                amount.setText(accountAmount);
            }
        }
    }

    private void updateSubmitButtonBackground()
    {
        // This changes only the colour; the button stays clickable either way, and validateInput
        // guards an empty amount.
        if (accountAmount.getText().toString().equals(""))
        {
            customerreturnadd.setBackgroundResource(R.color.list_text_gray_color);
        }
        else
        {
            customerreturnadd.setBackgroundResource(R.color.the_theme_color);
        }
    }

    private void printAndNavigate()
    {
        MobclickAgent.onEvent(context,"080707");
        // In funds mode the commands are built without checking the printer, because they are
        // handed on rather than printed. Navigation below runs whatever the print outcome.
        if (isFundsMode)
        {
            buildAndPrintReceipt();
        }
        else if (BluetoothHelper.isSavedDeviceBonded())
        {
            buildAndPrintReceipt();
        }
        else
        {
            ErrorMessages.showToastOnContext(context,"未连接蓝牙打印机");
        }
        navigateAfterSubmit();
    }


    /**
     * 拼接打印字符串
     */
    public void buildAndPrintReceipt()
    {
        String str = "";
        try
        {
            // A new commander is built on every call, so each printout starts from an empty
            // command list.
            printCommander = new PrintIntentService.PrintCommander();
            // Header commands depend on AppState.printPaperSize. Only accountType 2 and 8 set a title;
            // any other type leaves it empty.
            if (AppState.printPaperSize != 1)
            {
                if (accountType == 2)
                {
                    str = AppState.currentStoreName + "收款单";
                }
                else if (accountType == 8)
                {
                    str = AppState.currentStoreName + "退款单";
                }
                printCommander.addCommand(4)
                        .appendSectionTitle(str, false)
                        .newLine()
                        .addCommand(0);
            }
            else
            {
                if (accountType == 2)
                {
                    str = AppState.currentStoreName + "收款单";
                }
                else if (accountType == 8)
                {
                    str = AppState.currentStoreName + "退款单";
                }
                printCommander.addCommand(14)
                        .addCommand(15)
                        .appendLargeTitle(str, false).newLine().addCommand(0);
            }

            printCommander.appendBlankLines(1).appendLine("开单日期:" + DateFormats.dateTimeFormat.format((long) paramsMap.get("accountDate") * 1000)).appendSectionTitle("客户信息", true);

            // The customer block depends on screenName: empty, or without "ls", prints name, ID
            // number and address; an hasAm value prints the name alone, and any other such value
            // adds the phone column. A screenName containing "ls" prints only 零散客户.
            if (TextUtils.isEmpty(customerJson.getString("screenName")) || !customerJson.getString("screenName").contains("ls"))
            {
                if (ViewUtil.hasAm(customerJson.getString("screenName")))
                {
                    str = "客户名:" + customerJson.getString("customerName");
                    printCommander.appendLine(str);
                }
                else
                {
                    str = "客户名:" + customerJson.getString("customerName");
                    printCommander.appendTwoColumns(str, "手机号:" + customerJson.getString("screenName"));
                }
                str = "身份证号:" + customerJson.optString("idCardNo");
                printCommander.appendLine(str);
                str = "地址:" + customerJson.getString("address");
                printCommander.appendLine(str);
            }
            else
            {
                printCommander.appendLine("零散客户");
            }

            printCommander.appendSectionTitle("交易信息", true);

            double remaining = 0;
            if (accountType == 2)
            {
                // With a non-zero discount, three lines are printed: for example an amount of 200
                // and a discount of 20 print 200, 20 and a received amount of 180. Otherwise one
                // received line, or the advance-receipt line when the customer owes nothing.
                if (customerBalance > 0 || preferentialLl.getVisibility() == View.VISIBLE)
                {
                    if (((Double) paramsMap.get("discountAmount")) != 0)
                    {
                        str = "销账金额:" + NumberFormatUtil.formatAmount(paramsMap.get("accountAmount").toString()) + "元";
                        printCommander.appendLine(str);
                        str = "优惠金额:" + NumberFormatUtil.formatAmount(paramsMap.get("discountAmount").toString()) + "元";
                        printCommander.appendLine(str);
                        str = "实收金额:" + NumberFormatUtil.formatAmount((NumberFormatUtil.toDouble(paramsMap.get("accountAmount").toString())
                                - NumberFormatUtil.toDouble(paramsMap.get("discountAmount").toString())) + "") + "元";
                        printCommander.appendLine(str);
                    }
                    else
                    {
                        str = "实收金额:" + NumberFormatUtil.formatAmount(paramsMap.get("accountAmount").toString()) + "元";
                        printCommander.appendLine(str);
                    }
                }
                else
                {
                    str = "预收客户款:" + NumberFormatUtil.formatAmount(paramsMap.get("accountAmount").toString()) + "元";
                    printCommander.appendLine(str);
                }

                // The remaining balance subtracts the gross amount, not the net. For example, a
                // balance of 300 and a payment of 200 leave 100, which prints as accumulated debt.
                remaining = customerBalance - NumberFormatUtil.toDouble(paramsMap.get("accountAmount").toString());
            }
            else if (accountType == 8)
            {
                str = "退款金额:" + NumberFormatUtil.formatAmount(paramsMap.get("accountAmount").toString()) + "元";
                printCommander.appendLine(str);
                // A refund raises the signed balance. For example, -100 plus a refund of 40 is
                // -60, printed as a remaining balance of 60.
                remaining = customerBalance + NumberFormatUtil.toDouble(paramsMap.get("accountAmount").toString());
            }

            if (selectedPaymentIndex == 0)
            {
                printCommander.appendLine(PrintIntentService.PAYMENT_METHOD_LINE);
            }
            else
            {
                str = "结算方式:现金结算";
                printCommander.appendLine(str); // 结算方式
            }
            printCommander.appendSectionTitle("", true);
            str = "截止" + DateFormats.dateTimeFormat.format(System.currentTimeMillis());
            printCommander.appendLine(str);
            // A remaining value of exactly zero prints neither the debt line nor the balance line.
            if (remaining > 0)
            {
                str = "您累计欠款总金额为:" + NumberFormatUtil.formatAmount("" + remaining) + " 元";
                printCommander.appendLine(str);
            }
            else if (remaining < 0)
            {
                str = "您有总余额:" + NumberFormatUtil.formatAmount((-remaining) + "") + " 元";
                printCommander.appendLine(str);
            }
            // Paper size 0 prints the confirmation and the signature label on separate lines; any
            // other size combines them on one line.
            if (AppState.printPaperSize != 0)
            {
                printCommander.appendLine("本人确认以上交易" + "  客户签名:");
            }
            else
            {
                printCommander.appendLine("本人确认以上交易").appendLine("收款人签名:");
            }

            if (!TextUtils.isEmpty(paramsMap.get("note").toString()))//判断是否有备注信息
            {
                printCommander
                        .appendSectionTitle("备注", true)
                        .appendLine(paramsMap.get("note").toString());
            }

            printCommander
                    .appendSectionTitle("店铺信息", true)
                    .appendLine("店名:" + AppState.currentStoreName)
                    .appendLine("联系方式:" + AppState.storeContact) // 联系方式
                    .appendLine("地址:" + AppState.storeShortAddress)
                    .appendSectionTitle("谢谢惠顾", false)
                    .appendFeedLines(4).newLine();
            // In funds mode the finished commander is kept in printCommander for
            // SelectReceiptActivity or the scan dialog.
            if (!isFundsMode)
            {
                PrintIntentService.startPrint(context, printCommander);
            }
        }
        catch (Exception e)
        {
            // Any failure, including a missing customer JSON key, abandons the printout and tells
            // the user. The record has already been submitted by then.
            e.printStackTrace();
            ErrorMessages.showToastOnContext(context,"打印失败");
        }
    }

    public void salescountaddbtnback(View v)
    {
        // Public click handler that takes a View and only delegates to onBackPressed.
        onBackPressed();
    }

    private void initPaymentLists()
    {
        // Builds the bill type choices from the balance sign. For example, a balance of -50 with
        // both flags "0" gives [预收, 退款, 初始欠款, 初始余额], and the default selection is index 0.
        sendtogglebtn.setChecked(false);
        billTypeNames = new ArrayList<>();
        if (customerBalance > 0)
        {
            billTypeNames.add("客户还款"); // 账款分类：客户还款
        }
        else if (customerBalance == 0)
        {
            billTypeNames.add("预收"); // 账款分类：预收
        }
        else if (customerBalance < 0)
        {
            billTypeNames.add("预收"); // 账款分类：预收
            billTypeNames.add("退款"); // 账款分类：退款
        }
        // The opening entries are offered only while neither opening debt nor opening balance has
        // been recorded.
        if (!allowArrears && !allowBalance)
        {
            billTypeNames.add("初始欠款"); // 账款分类：初始欠款
            billTypeNames.add("初始余额"); // 账款分类：初始余额
        }
        // Mode 0 hides the amount and discount rows until a default type is applied at the end of
        // this method.
        updateModeLayout(0);

        BillTypeBean defaultBillType = null;
        int defaultBillTypeIndex = -1;
        for (int i = 0; i < billTypeNames.size(); i++)
        {
            String selectType = billTypeNames.get(i);
            // Each list holds exactly one of 客户还款 or 预收, so the loop finds a single default.
            boolean selected = "客户还款".equals(selectType) || "预收".equals(selectType);
            BillTypeBean billType = new BillTypeBean(selectType, selected);
            if (selected)
            {
                defaultBillTypeIndex = i;
                defaultBillType = billType;
            }
            billTypeData.add(billType);
        }

        // The bill types are laid out three per row; the payment methods below are laid out two
        // per row.
        GridLayoutManager billTypeLayoutmanager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(billTypeLayoutmanager);
        billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.setBillTypeSelectListener(this);
        billTypeAdapter.replaceAll(billTypeData);
        billTypeList.setAdapter(billTypeAdapter);

        paymentTypeNames = new ArrayList<>();
        paymentTypeNames.add("现金结算");
        for (int i = 0; i < paymentTypeNames.size(); i++)
        {
            boolean selected = "现金结算".equals(paymentTypeNames.get(i));
            BillTypeBean billTypeBean = new BillTypeBean(paymentTypeNames.get(i), selected);
            if (selected)
            {
                selectedPaymentIndex = i;
                selectedPaymentType = billTypeBean;
            }
            paymentTypeData.add(billTypeBean);
        }

        GridLayoutManager paymentLayoutmanager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        paymentMeansList.setLayoutManager(paymentLayoutmanager);
        paymentTypeAdapter = new BillTypeAdapter(context);
        // Tapping a payment method keeps the current bill type and refreshes the payment and note
        // rows through updateBillTypeSelection.
        paymentListener = new BillTypeAdapter.BillTypeSelectListener()
        {
            @Override
            public void onBillTypeSelected(int position, BillTypeBean billType)
            {
                selectedPaymentIndex = position;
                selectedPaymentType = billType;
                updateBillTypeSelection(selectedBillTypeIndex, selectedPaymentIndex, selectedBillType, selectedPaymentType);
            }
        };
        paymentTypeAdapter.setBillTypeSelectListener(paymentListener);
        paymentTypeAdapter.replaceAll(paymentTypeData);
        paymentMeansList.setAdapter(paymentTypeAdapter);

        // The defaults are applied as if tapped. The bill type goes first, so selectedBillType is
        // set before the payment listener passes it to updateBillTypeSelection, which reads its
        // type.
        if (defaultBillType != null)
        {
            onBillTypeSelected(defaultBillTypeIndex, defaultBillType);
        }

        if (selectedPaymentType != null)
        {
            paymentListener.onBillTypeSelected(selectedPaymentIndex, selectedPaymentType);
        }
    }

    // 更新模式布局
    private void updateModeLayout(int newMode)
    {
        mode = newMode;
        // Mode maps to accountType: 1 gives 2, 2 gives 8, 3 gives 3 and 4 gives 7. Mode 0 only
        // hides rows and leaves accountType as it was.
        switch (mode)
        {
            case 0:
            {
                accountLayout.setVisibility(View.GONE);
                preferentialLl.setVisibility(View.GONE);
            }
            break;
            case 1://收款操作，有欠款时可填优惠金额
            {
                accountLayout.setVisibility(View.VISIBLE);
                accountType = 2;
                // The discount row, and with it the debt limit in validateInput, appears only when
                // the customer owes money; otherwise the entry is an advance receipt.
                if (customerBalance > 0)
                {
                    MobclickAgent.onEvent(context,"080705");
                    accountName.setText("销账金额");
                    accountAmount.setHint("输入本次客户销账金额");
                    preferentialLl.setVisibility(View.VISIBLE);
                }
                else
                {
                    MobclickAgent.onEvent(context,"080703");
                    accountName.setText("预收金额");
                    accountAmount.setHint("请输入预收金额");
                    preferentialLl.setVisibility(View.GONE);
                }
                setPrintVisible(true);
                // Every switch of type unchecks the SMS toggle, so the user must opt in again for
                // the new type.
                resetSendSms(!ViewUtil.hasLsOrAm(screenName));
            }
            break;
            case 2://退款操作
            {
                accountLayout.setVisibility(View.VISIBLE);
                preferentialLl.setVisibility(View.GONE);

                MobclickAgent.onEvent(context,"080704");
                accountType = 8;
                accountName.setText("退款金额");
                accountAmount.setHint("请输入退款金额");
                setPrintVisible(true);
                resetSendSms(!ViewUtil.hasLsOrAm(screenName));
            }
            break;
            case 3://初始欠款
            {
                MobclickAgent.onEvent(context,"080701");
                accountLayout.setVisibility(View.VISIBLE);
                preferentialLl.setVisibility(View.GONE);
                accountType = 3;
                accountName.setText("初始欠款");
                accountAmount.setHint("请输入初始欠款金额");
                // Opening entries hide the print and SMS rows, so checkPrintPermission and
                // sendSmsIfNeeded skip them.
                setPrintVisible(false);
                resetSendSms(false);
            }
            break;
            case 4://初始余额
            {
                MobclickAgent.onEvent(context,"080702");
                accountLayout.setVisibility(View.VISIBLE);
                preferentialLl.setVisibility(View.GONE);
                accountType = 7;
                accountName.setText("初始余额");
                accountAmount.setHint("请输入初始账户余额");
                setPrintVisible(false);
                resetSendSms(false);
            }
            break;
        }
    }

    // 检查打印权限
    private void checkPrintPermission()
    {
        // Printing is attempted only when the print row is visible and its toggle is on; the
        // coarse location permission must be granted first.
        if (printLL.getVisibility() == View.VISIBLE && printtogglebtn.isChecked())
        {
            requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback()
            {
                @Override
                public void onGranted()
                {
                    printAndNavigate();
                }

                @Override
                public void onDenied(List<String> deniedPermissions)
                {
                    ErrorMessages.showToastOnContext(context,"权限被拒绝");
                    // A denied permission still finishes the submit; only the printout is skipped.
                    navigateAfterSubmit();
                }
            });
        }
        else
        {
            navigateAfterSubmit();
        }
    }

    // 提交后的页面跳转/后续操作
    private void navigateAfterSubmit()
    {
        // In funds mode the next screen depends on the funds-account state fetched from the
        // server. Otherwise the customer list is refreshed and the ledger list opens.
        if (isFundsMode)
        {
            if (ViewUtil.isExperienceAccount())
            {
                new ExperienceHelper(context).showDialogExperience();
            }
            else
            {
                showLoading();
                Map<String, Object> params = new HashMap<>();
                params.put("groupId", AppState.groupId);
                params.put("userId", AppState.userId);
                params.put("version", "4.0");
                NetRequest.requestCommon("fundsaccount", "get-funds-account-overview", params,
                        new CommonOkhttpReqListener()
                        {
                            @Override
                            public void onSuccess(String json)
                            {
                                hideLoading();
                                try
                                {
                                    ServerException.checkResponse(json, context);
                                    ApplyHomeBean bean = JsonUtil.fromJson3(json, ApplyHomeBean.class);
                                    // The overview is copied into global AppState fields that the
                                    // capital account screens read.
                                    AppState.capitalApplyId = bean.getApplyId();
                                    AppState.capitalApplyStatus         = bean.getApplyStatus();
                                    AppState.capitalAccountType        = bean.getAccountType();
                                    AppState.capitalApplyType       = bean.getApplayType();

                                    // capitalApplyStatus picks the next step. 1 continues to payment (linked
                                    // receipts or the scan dialog). 0 and 2 open the capital
                                    // account screen, and 4 opens the rules screen. 3 and any
                                    // other value show the open-account prompt.
                                    switch (AppState.capitalApplyStatus)
                                    {
                                        case FundsApplyHelper.OPEN:
                                        {
                                            if (isLinkReceipt)
                                            {
                                                Intent intent = new Intent(context, SelectReceiptActivity.class);
                                                // This activity is added to the shared
                                                // DaggerApplication.activities list before the
                                                // receipt picker opens.
                                                DaggerApplication.activities.add(CustomerReturnaccountAddActivity.this);
                                                intent.putExtra("paramsMap", (Serializable) paramsMap);
                                                intent.putExtra("smsPackage", smsPackage);
                                                intent.putExtra("commander", printCommander);
                                                intent.putExtra("paymentType", 3);
                                                startActivity(intent);
                                            }
                                            else
                                            {
                                                showScanPaymentDialog();
                                            }
                                        }
                                        break;
                                        case FundsApplyHelper.NOT_OPEN:
                                        {
                                            showOpenAccountDialog();
                                        }
                                        break;
                                        case FundsApplyHelper.NEED_REAPPLY:
                                        {
                                            Intent intent = new Intent(context, CapitalAccountRuleActivity.class);
                                            startActivity(intent);
                                        }
                                        break;
                                        case FundsApplyHelper.AUDIT:
                                        case FundsApplyHelper.REFUSED:
                                        {
                                            Intent intent = new Intent(context, CapitalAccountActivity.class);
                                            startActivity(intent);
                                        }
                                        break;
                                        default:
                                        {
                                            showOpenAccountDialog();
                                        }
                                        break;
                                    }
                                }
                                catch (ServerException e)
                                {
                                    ErrorMessages.showToastOnContext(context,e.getMessage());
                                }
                                catch (JSONException e)
                                {
                                    onError(e.getMessage());
                                }
                            }

                            @Override
                            public void onError(String error)
                            {
                                hideLoading();
                                // Unlike the add request, this uses the generic default message as
                                // its fallback.
                                ErrorMessages.showToastOnContext(context,ErrorMessages.getErrorMessageOrDefault(error, context,ErrorMessages.defaultMessage));
                            }
                        });
            }
        }
        else
        {
            // 通知刷新客户列表
            EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_CUSTOMER_LIST));
            ErrorMessages.showToastOnContext(context,getSuccessMessage());
            // Opens the ledger list for this customer and finishes, so Back does not return to the
            // filled form.
            Intent intent = new Intent(context, CustomerGetGroupaccountListActivity.class);
            intent.putExtra("customerId", customerId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 构建短信中的剩余欠款/余额说明字符串
     */
    private String buildRemainingText(boolean isPreIncome)
    {
        double remaining;
        // For a receipt with a debt or a discount, the net amount label and the discount are both
        // taken off. For example, a balance of 300, an amount of 200 and a discount of 20 show
        // 180, and 300-180-20 leaves 100. A refund adds the typed amount instead.
        if (isPreIncome)
        {
            if (customerBalance > 0 || preferentialLl.getVisibility() == View.VISIBLE)
            {
                if (preferentialAmount.getText().toString().equals(""))
                {
                    remaining = customerBalance - NumberFormatUtil.toDouble(amount.getText().toString());
                }
                else
                {
                    remaining = customerBalance - NumberFormatUtil.toDouble(amount.getText().toString()) - NumberFormatUtil.toDouble(preferentialAmount.getText().toString());
                }
            }
            else
            {
                remaining = customerBalance - NumberFormatUtil.toDouble(accountAmount.getText().toString());
            }
        }
        else
        {
            remaining = customerBalance + NumberFormatUtil.toDouble(accountAmount.getText().toString());
        }

        // A result of exactly zero falls to the else branch and uses the balance wording.
        if (remaining > 0)
        {
            return getString(R.string.sms_reminders_content13) + NumberFormatUtil.formatAmount(remaining + "");
        }
        else
        {
            return getString(R.string.sms_reminders_content14) + NumberFormatUtil.formatAmount((-remaining) + "");
        }
    }

    // 根据收款类型和开关状态发送短信
    private void sendSmsIfNeeded()
    {
        // Only types 2 and 8 are handled; for any other type the chain stops here.
        switch (accountType)
        {
            case 2://收款
            {
                if (sendtogglebtn.isChecked())
                {
                    if (SmsHelper.isSignatureValid(AppState.smsSignature))
                    {
                        sendSms();
                    }
                    else
                    {
                        // With no valid SMS signature the user is asked for one. Confirming sends
                        // the SMS; cancelling skips it and goes on to printing.
                        SmsHelper.requestSignature(context, new SmsHelper.SmsCallback()
                        {
                            @Override
                            public void onConfirm()
                            {
                                sendSms();
                            }

                            @Override
                            public void onCancel()
                            {
                                checkPrintPermission();
                            }
                        });
                    }
                }
                else
                {
                    checkPrintPermission();
                }
            }
            break;
            case 8:
            {
                if (sendtogglebtn.isChecked())//勾选才发送短信通知
                {
                    if (SmsHelper.isSignatureValid(AppState.smsSignature))
                    {
                        sendSms();
                    }
                    else
                    {
                        SmsHelper.requestSignature(context, new SmsHelper.SmsCallback()
                        {
                            @Override
                            public void onConfirm()
                            {
                                sendSms();
                            }

                            @Override
                            public void onCancel()
                            {
                                checkPrintPermission();
                            }
                        });
                    }
                }
                else
                {
                    checkPrintPermission();
                }
            }
            break;
        }
    }

    // 发送短信核心逻辑
    private void sendSms()
    {
        MobclickAgent.onEvent(context,"080706");
        String sms = "";
        int type = 1;

        switch (accountType)
        {
            case 2://销账/预收
            {
                // When the customer owes money or a discount applies, the SMS quotes the net
                // amount label; otherwise it quotes the typed amount.
                if (customerBalance > 0 || preferentialLl.getVisibility() == View.VISIBLE)
                {
                    sms = getString(R.string.sms_reminders_content1)
                            + customerName.getText().toString() + getString(R.string.sms_reminders_content6)
                            + NumberFormatUtil.formatAmount(amount.getText().toString()) + getString(R.string.sms_reminders_content7)
                            + buildRemainingText(true) + getString(R.string.sms_reminders_content8);
                }
                else
                {
                    sms = getString(R.string.sms_reminders_content1)
                            + customerName.getText().toString() + getString(R.string.sms_reminders_content6)
                            + NumberFormatUtil.formatAmount(accountAmount.getText().toString()) + getString(R.string.sms_reminders_content7)
                            + buildRemainingText(true) + getString(R.string.sms_reminders_content8);
                }
                //对备注的处理
                if (!NumberFormatUtil.isEmpty(note.getText().toString()))
                {
                    sms += "(备注：" + note.getText().toString() + ")";
                }
                // The message type is 6 for receipts and 3 for refunds; only receipt messages
                // carry the note.
                type = 6;
            }
            break;
            case 8://退款
            {
                sms = getString(R.string.sms_reminders_content1)
                        + customerName.getText().toString() + getString(R.string.sms_reminders_content4)
                        + NumberFormatUtil.formatAmount(accountAmount.getText().toString())
                        + getString(R.string.sms_reminders_content7)
                        + buildRemainingText(false)
                        + getString(R.string.sms_reminders_content8);
                type = 3;
            }
            break;
        }

        List<String> customerIds = new ArrayList<>();
        String phone = "";
        try
        {
            phone = customerJson.getString("screenName");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Without a phone number a toast is shown and the chain ends: no print and no navigation,
        // although outside funds mode the entry is already saved.
        if (!TextUtils.isEmpty(phone))
        {
            customerIds.add(customerId);
            smsPackage = new SmsHelper.SmsPackage(1, type, false, customerIds, AppState.smsSignature, sms);
            // In funds mode the package is only kept, for the later payment screens.
            if (!isFundsMode)
            {
                SMSSendService.sendSmsPackage(smsPackage, context);
            }
            checkPrintPermission();
        }
        else
        {
            ErrorMessages.showToastOnContext(context,"手机号码不规范，短信未发送");
        }
    }

    private String getFailureMessage()
    {
        // Used as the fallback toast text when the add request fails; types other than 2, 3, 7 and
        // 8 get the generic text.
        String msg = "请求失败";
        switch (accountType)
        {
            case 2:
                msg = "收款失败";
                break;
            case 3:
                msg = "初始欠款失败";
                break;
            case 7:
                msg = "初始余额失败";
                break;
            case 8:
                msg = "退款失败";
                break;
        }
        return msg;
    }

    /**
     * 当账款类型变更后，更新UI和相关数据
     */
    private void onBillTypeChanged()
    {
        // The index depends on the list built in initPaymentLists. With a negative balance, index
        // 1 is refund (mode 2) and index 2 is opening debt (mode 3); otherwise index 1 is opening
        // debt (mode 3) and index 2 is opening balance (mode 4).
        switch (selectedBillTypeIndex)
        {
            case 0: // 客户还款 / 预收
                if (selectedBillType == null)
                {
                    updateModeLayout(0);
                }
                else
                {
                    updateModeLayout(1);
                }
                break;

            case 1: // 退款 / 初始欠款
                if (customerBalance < 0)
                {
                    accountType = 2;
                }
                else
                {
                    accountType = 3;
                }
                // Here accountType temporarily holds a mode number. updateModeLayout then replaces
                // it with the real type, for example mode 2 with 8.
                updateModeLayout(accountType);
                break;

            case 2: // 初始欠款 / 初始余额
                if (customerBalance < 0)
                {
                    accountType = 3;
                }
                else
                {
                    accountType = 4;
                }
                updateModeLayout(accountType);
                break;

            case 3: // 初始余额
                updateModeLayout(4);
                break;
        }
    }

    /**
     * 当账款类型选中时（外部回调接口）
     */
    @Override
    public void onBillTypeSelected(int position, BillTypeBean billType)
    {
        // Selection state is stored before onBillTypeChanged, because the mode switch reads
        // selectedBillTypeIndex.
        selectedBillTypeIndex = position;
        selectedBillType = billType;
        updateBillTypeSelection(selectedBillTypeIndex, selectedPaymentIndex, selectedBillType, selectedPaymentType);
        onBillTypeChanged();
    }

    /**
     * 更新账款类型与收款方式的选中状态
     */
    private void updateBillTypeSelection(int billTypePos, int paymentPos, BillTypeBean billType, BillTypeBean paymentType)
    {
        // 更新全局变量
        this.selectedBillTypeIndex = billTypePos;
        this.selectedBillType = billType;
        this.selectedPaymentIndex = paymentPos;
        this.selectedPaymentType = paymentType;

        // Matches on the displayed type text, so these strings must equal those added in
        // initPaymentLists. Only the two receipt types show the payment method row and the note
        // spacer.
        switch (billType.getType())
        {
            case "客户还款":
            {
                paymentMeansLl.setVisibility(View.VISIBLE);
                noteSpace.setVisibility(View.VISIBLE);
            }
            break;

            case "预收":
            {
                paymentMeansLl.setVisibility(View.VISIBLE);
                noteSpace.setVisibility(View.VISIBLE);
            }
            break;

            default:
            {
                paymentMeansLl.setVisibility(View.GONE);
                noteSpace.setVisibility(View.GONE);
            }
            break;
        }
    }

    private void showScanPaymentDialog()
    {
        // An empty streamIds list is added so the dialog gets the key; the next submitAccount
        // clears it again.
        paramsMap.put("streamIds",new ArrayList<Integer>());
        ScanPaymentEditDialog scanPaymentDialog = new ScanPaymentEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("smsPackage", smsPackage);
        bundle.putSerializable("commander", printCommander);
        String smAmount = "";
        if (isAmountMatchOwed())
        {
            // The amount to pay is net of the discount. For example, a balance of 300 with "300"
            // typed and a discount of 20 gives "280.0".
            smAmount = (Math.abs(customerBalance) - discountAmount) + "";
        }
        else
        {
            smAmount = (NumberFormatUtil.toDouble(accountAmount.getText().toString()) - discountAmount) + "";
        }
        // Building the BigDecimal from the double's string keeps that text as it is, for example
        // "280.0".
        BigDecimal bigDecimal = new BigDecimal(smAmount);
        bundle.putString("heMaYunAmount", bigDecimal.toString());
        bundle.putInt("accountType", accountType);
        bundle.putDouble("discountAmount", discountAmount);
        bundle.putSerializable("paramsMap", (Serializable) paramsMap);
        bundle.putInt("paymentType", 3);
        scanPaymentDialog.setArguments(bundle);
        DialogUtil.showDialogFragment(getSupportFragmentManager(), scanPaymentDialog, CommonDialog.TAG2);
    }

    private void showOpenAccountDialog()
    {
        // When storeOwner is set, the capital account screen opens directly.
        if (AppState.storeOwner)
        {
            startActivity(new Intent(context, CapitalAccountActivity.class));
        }
        else
        {
            // The dialog is built on first use and reused on later calls.
            if (commonDialog == null)
            {
                commonDialog = new CommonDialog();
                if (AppState.storeOwner)
                {
                    commonDialog.setOkBtnText("申请开通");
                    commonDialog.setContent((CharSequence) getString(R.string.dredge_mobile_payment_attention_content_shopkeeper));
                }
                else
                {
                    commonDialog.hideOkButton();
                    commonDialog.setCancelBtnText("知道了");
                    commonDialog.setContent((CharSequence) getString(R.string.dredge_mobile_payment_attention_content_shopmember));
                }
            }
            DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
        }
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (!validateInput()) return;
            // Disabling stops a second submit while the request is pending; the request callbacks,
            // or the funds branch in submitAccount, enable the button again.
            customerreturnadd.setEnabled(false);
            submitAccount(false);
        }
    };

    private TextWatcher accountAmountWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // The net amount label is refreshed only while the discount row is visible; the button
            // colour is refreshed on every change.
            String account = accountAmount.getText().toString();
            if (!account.equals(""))
            {
                if (preferentialLl.getVisibility() == View.VISIBLE)
                {
                    String prefer = preferentialAmount.getText().toString();
                    if (!prefer.equals(""))
                    {
                        updateAmountDisplay(account, prefer);
                    }
                    else
                    {
                        updateAmountDisplay(account, "0");
                    }
                }
            }
            else
            {
                if (preferentialLl.getVisibility() == View.VISIBLE)
                {
                    String prefer = preferentialAmount.getText().toString();
                    if (!prefer.equals(""))
                    {
                        updateAmountDisplay("0", prefer);
                    }
                    else
                    {
                        updateAmountDisplay("0", "0");
                    }
                }
            }
            updateSubmitButtonBackground();
        }
    };

    private TextWatcher preferentialWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Unlike the amount watcher, this refreshes the label whether or not the discount row
            // is visible, passing "0" for an empty field.
            String prefer = preferentialAmount.getText().toString();
            String account = accountAmount.getText().toString();
            if (!prefer.equals(""))
            {
                if (!account.equals(""))
                {
                    updateAmountDisplay(account, prefer);
                }
                else
                {
                    updateAmountDisplay("0", prefer);
                }
            }
            else
            {
                if (!account.equals(""))
                {
                    updateAmountDisplay(account, "0");
                }
                else
                {
                    updateAmountDisplay("0", "0");
                }
            }
        }
    };

    private View.OnClickListener linkReceiptClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Same validation as the submit button, but with isCash true, so the funds flow
            // continues to SelectReceiptActivity.
            if (!validateInput()) return;
            customerreturnadd.setEnabled(false);
            submitAccount(true);
        }
    };

    private View.OnClickListener printConnectClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(context, PrintConnectionActivity.class);
            startActivityForResult(intent, REQUEST_PRINT_CONNECT);
        }
    };

    private CompoundButton.OnCheckedChangeListener printToggleListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // The warning is suppressed in modes 3 and 4, where the print row itself is hidden.
            if (isChecked && !BluetoothHelper.isSavedDeviceBonded() && mode != 3 && mode != 4)
            {
                printerConnectWarningRl.setVisibility(View.VISIBLE);
            }
            else
            {
                printerConnectWarningRl.setVisibility(View.GONE);
            }
        }
    };

    private boolean validateInput()
    {
        // Checks run in order and stop at the first failure, each with its own toast.
        if (selectedBillType == null)
        {
            showToast("请选择账款类型");
            return false;
        }
        if (TextUtils.isEmpty(accountAmount.getText().toString()) || accountAmount.getText().toString().equals("."))
        {
            // An empty amount with the discount row visible returns false without any toast.
            if (preferentialLl.getVisibility() != View.VISIBLE)
            {
                showToast("请输入金额");
            }
            return false;
        }
        else
        {
            double amount = NumberFormatUtil.toDouble(accountAmount.getText().toString());
            if (amount < 0)
            {
                showToast("金额不能为负");
                return false;
            }
            else
            {
                if (accountType == 8)
                {
                    if (!isAmountMatchOwed())
                    {
                        // For example, with a balance of -100, a refund of 120 is rejected, while
                        // exactly 100 passes through the isAmountMatchOwed check.
                        if (amount > -customerBalance)
                        {
                            showToast("退款金额应小于等于账户余额");
                            return false;
                        }
                    }
                }
                if (preferentialLl.getVisibility() == View.VISIBLE)
                {
                    if (!isAmountMatchOwed())
                    {
                        // For example, with a debt of 300, clearing 350 is rejected.
                        if (amount > customerBalance)
                        {
                            showToast("销账金额应小于等于欠款金额");
                            return false;
                        }
                    }
                }
                if (preferentialLl.getVisibility() == View.VISIBLE)
                {
                    String prefer = preferentialAmount.getText().toString();
                    // An empty discount, or one of just ".", counts as 0 for these checks.
                    if (TextUtils.isEmpty(prefer) || prefer.equals(".")) prefer = "0";
                    if (NumberFormatUtil.toDouble(prefer) < 0)
                    {
                        showToast("优惠金额应大于等于0");
                        return false;
                    }
                    // The discount is compared with the gross amount; a discount of 20 on 15 is
                    // rejected.
                    if (NumberFormatUtil.toDouble(prefer) > NumberFormatUtil.toDouble(accountAmount.getText().toString()))
                    {
                        showToast("优惠金额应小于等于销账金额");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void saveDevice()
    {
        super.saveDevice();
        // Runs after the parent class has saved the device, and always shows the printer warning
        // row.
        printerConnectWarningRl.setVisibility(View.VISIBLE);
    }

    private void setPrintVisible(boolean isShow)
    {
        if (isShow)
        {
            printLL.setVisibility(View.VISIBLE);
            // The warning shows only when printing is requested but the saved printer is not
            // bonded.
            if (printtogglebtn.isChecked() && !BluetoothHelper.isSavedDeviceBonded())
            {
                printerConnectWarningRl.setVisibility(View.VISIBLE);
            }
            else
            {
                printerConnectWarningRl.setVisibility(View.GONE);
            }
            printSpace.setVisibility(View.VISIBLE);
        }
        else
        {
            printLL.setVisibility(View.GONE);
            printerConnectWarningRl.setVisibility(View.GONE);
            printSpace.setVisibility(View.GONE);
        }
    }

    private String getSuccessMessage()
    {
        // The same success text is shown for every account type.
        String message = "开单成功";
        return message;
    }
}
