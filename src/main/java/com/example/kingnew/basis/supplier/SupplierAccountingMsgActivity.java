/*
 * Shows one supplier accounting record and lets the user print or revoke it. onCreate binds views,
 * reads the ids, type and status from the launching Intent, wires clicks and requests the record
 * detail. The success callback fills the views from the parsed bean, then sets visibility and
 * labels per accountType. The codes are 10 for a payables payment, 5 for a supplier prepayment, 6
 * for a prepayment refund and 1 for an initial payable. Printing builds a PrintSupplierAddinBean,
 * asks for a location permission and sends the receipt to the saved Bluetooth printer, while
 * revoking goes through a confirm dialog and a server call.
 */
package com.example.kingnew.basis.supplier;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.PrintSupplierAddinBean;
import com.example.kingnew.javabean.SupplierAccountingMsgBean;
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
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 供应商记账详情
 */

public class SupplierAccountingMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate. The fields stay package-visible because the view
     * binder assigns them directly.
     */
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.print_btn)
    Button printBtn;
    @Bind(R.id.supplier_name_tv)
    TextView supplierNameTv;
    @Bind(R.id.supplier_name_ll)
    LinearLayout supplierNameLl;
    @Bind(R.id.arrears_bills_tv)
    TextView arrearsBillsTv;
    @Bind(R.id.select_arrears_bills_ll)
    LinearLayout selectArrearsBillsLl;
    @Bind(R.id.account_amount_tv)
    TextView accountAmountTv;
    @Bind(R.id.account_amount_Ll)
    LinearLayout accountAmountLl;
    @Bind(R.id.discount_amount_name_tv)
    TextView discountAmountNameTv;
    /**
     * Holds the discount for type 10 and the single record amount for types 5, 6 and 1;
     * applyViewsForType renames its label accordingly.
     */
    @Bind(R.id.discount_amount_et)
    TextView discountAmountEt;
    @Bind(R.id.discount_amount_ll)
    LinearLayout discountAmountLl;
    @Bind(R.id.realpay_amount_tv)
    TextView realpayAmountTv;
    @Bind(R.id.realpay_amount_ll)
    LinearLayout realpayAmountLl;
    @Bind(R.id.commentaries_tv)
    TextView commentariesTv;
    @Bind(R.id.description_et)
    TextView descriptionEt;
    @Bind(R.id.orderbill_name_tv)
    TextView orderbillNameTv;
    @Bind(R.id.orderbill_date_tv)
    TextView orderbillDateTv;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.revocation_btn)
    Button revocationBtn;
    @Bind(R.id.all_done_iv)
    ImageView allDoneIv;
    @Bind(R.id.jiantou_iv)
    ImageView jiantouIv;

    /**
     * Sent with both the detail and the revoke requests. Stays 0 when the Intent has no such
     * extra.
     */
    private long accountId = 0;
    private long supplierId = 0;
    /**
     * Defaults to 10, the payables-payment layout, when the Intent carries no accountType.
     */
    private int accountType = 10;
    /**
     * Status taken from the Intent. A value of 0 hides print and revoke in applyViewsForType; this
     * is separate from the bean's own status, which showAccountDetail and onClick read.
     */
    private int status = 0;

    /**
     * Built on the first revoke tap and reused afterwards, so its callback is set only once.
     */
    private CommonDialog confirmDialog;

    /**
     * A new instance is made on each print attempt with the saved printer address;
     * printAccountReceipt needs it connected.
     */
    private BluetoothPrinter printer = null;
    /**
     * Receipt text buffer. It is replaced after the title is sent, and its final content is the
     * return value of printAccountReceipt.
     */
    private StringBuffer printContent = null;
    /**
     * Set by printAccount only for types 10, 5 and 6. printAccountReceipt reads every store, date
     * and amount field from it.
     */
    public PrintSupplierAddinBean printBean;

    /**
     * Set by showAccountDetail and null until the detail arrives; onClick checks it before opening
     * the arrears list.
     */
    public SupplierAccountingMsgBean accountBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_accounting_msg);
        // Views must be bound before the listeners are set and before the request callback writes
        // into them.
        ButterKnife.bind(this);
        readIntentExtras();
        setClickListeners();
        loadAccountDetail();
    }

    /**
     * Each default matches its field initialiser, so a missing extra leaves the same state as
     * before.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        accountType = intent.getIntExtra("accountType", 10);
        accountId = intent.getLongExtra("accountId",0);
        supplierId = intent.getLongExtra("supplierId",0);
        status = intent.getIntExtra("status", 0);
    }

    private void setClickListeners() {
        backBtn.setOnClickListener(this);
        printBtn.setOnClickListener(this);
        revocationBtn.setOnClickListener(this);

        // The arrears row is always clickable, but onClick only acts for a loaded bean with a
        // non-zero status.
        selectArrearsBillsLl.setOnClickListener(this);
    }

    /**
     * groupId, supplierId and accountId select the record. A ServerException from checkResponse
     * shows the server's message, and a JSONException goes through onError with the default
     * message, so both paths hide the loading indicator.
     */
    private void loadAccountDetail(){
        showLoading();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("supplierId", supplierId);
            params.put("accountId", accountId);
            NetRequest.requestCommon("goodsinaccount", "get-supplier-accounting-detail", params,
                    new CommonOkhttpReqListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                ServerException.checkResponse(response, context);
                                // The views are filled before applyViewsForType, so its per-type
                                // setting of the print button replaces the one derived from the
                                // bean status. Its final check of the Intent status can then hide
                                // print again.
                                showAccountDetail(response);
                                hideLoading();
                                applyViewsForType();
                            } catch (ServerException e) {
                                hideLoading();
                                ErrorMessages.showToastOnContext(context, e.getMessage());
                            } catch (JSONException e) {
                                hideLoading();
                                onError(ErrorMessages.defaultMessage);
                            }
                        }

                        @Override
                        public void onError(String response) {
                            hideLoading();
                            ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(response, context));
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are only printed here; no
            // toast is shown.
            e.printStackTrace();
        }
    }


    @SuppressLint("SetTextI18n")
    private void showAccountDetail(String response) {
        try {
            accountBean = JsonUtil.fromJson3(response, SupplierAccountingMsgBean.class);
            if (!TextUtils.isEmpty(accountBean.toString())) {
                // A bean status of 0 marks the record done: the done icon replaces the arrow and
                // the print button is hidden.
                if (accountBean.getStatus() == 0) {
                    allDoneIv.setVisibility(View.VISIBLE);
                    jiantouIv.setVisibility(View.GONE);
                    printBtn.setVisibility(View.GONE);
                } else {
                    allDoneIv.setVisibility(View.GONE);
                    jiantouIv.setVisibility(View.VISIBLE);
                }
                switch (accountType){
                    // Types 5, 6 and 1 all show accountAmount in discountAmountEt, because only
                    // that row stays visible for them.
                    case 5:
                        discountAmountEt.setText(NumberFormatUtil.formatAmount(accountBean.getAccountAmount()) + " 元");
                        break;
                    case 6:
                        discountAmountEt.setText(NumberFormatUtil.formatAmount(accountBean.getAccountAmount()) + " 元");
                        break;
                    case 1:
                        discountAmountEt.setText(NumberFormatUtil.formatAmount(accountBean.getAccountAmount()) + " 元");
                        break;
                    case 10:
                        // 已选XX单，共计 xxx元
                        String str = "已选" + accountBean.getArrearsListCount() + "单，共计 ";
                        String totalAmountText = NumberFormatUtil.formatAmount(accountBean.getTotalAmountSum()) + " 元";
                        // Only the amount part is coloured. With 3 bills, str is 8 characters
                        // long; if formatAmount returns "100.00", the span covers "100.00 元" from
                        // index 8 to 16.
                        SpannableString spannableString = new SpannableString(str + totalAmountText);
                        int start_str = str.length();
                        int end_str = start_str + totalAmountText.length();
                        if (start_str != -1) {
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.the_theme_color)), start_str, end_str, 33);
                        }
                        arrearsBillsTv.setText(spannableString);

                        // The gross amount is shown as paid plus discount. For accountAmount 90
                        // and discountAmount 10 the three rows show 100, 10 and 90.
                        accountAmountTv.setText(NumberFormatUtil.formatAmount(accountBean.getAccountAmount() + accountBean.getDiscountAmount()) + " 元");
                        discountAmountEt.setText(NumberFormatUtil.formatAmount(accountBean.getDiscountAmount()) + " 元");
                        realpayAmountTv.setText(NumberFormatUtil.formatAmount(accountBean.getAccountAmount()) + " 元");
                        break;
                    default:
                        break;
                }
                supplierNameTv.setText(accountBean.getSupplierName());
                TextViewHelper.setText(descriptionEt, accountBean.getNote());
                orderbillNameTv.setText(accountBean.getUserName());
                // accountDate goes straight to DateFormats.dateFormat; the receipt formats the
                // same value through printBean.
                orderbillDateTv.setText(DateFormats.dateFormat.format(accountBean.getAccountDate()));
            }else {
                ErrorMessages.showToastOnContext(context, "请求失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
        }
    }

    private void closePage() {
        finish();
    }

    private void showRevokeConfirm() {
        // Lazy creation keeps one dialog instance. OK starts revokeAccount and cancel does
        // nothing.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog();
            confirmDialog.setContent("确定撤销该单据？");
            confirmDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int resultCode) {
                    revokeAccount();
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int resultCode) {

                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), confirmDialog, CommonDialog.TAG2);
    }

    private void revokeAccount(){
        showLoading();
      // The button is disabled for the length of the request so it cannot be sent twice. The
      // success callback, onError and the outer catch each enable it again.
      revocationBtn.setEnabled(false);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("userId", AppState.userId);
            params.put("supplierId", supplierId);
            params.put("accountId", accountId);
            NetRequest.requestCommon("goodsinaccount", "revoke-account", params, new CommonOkhttpReqListener() {
                        @Override
                        public void onSuccess(String response) {
                            hideLoading();
                            revocationBtn.setEnabled(true);
                            try {
                                ServerException.checkResponse(response, context);
                                // Even after checkResponse passes, a flag value containing "error"
                                // counts as a failed revoke.
                                JSONObject jsonObject = new JSONObject(response);
                                String flag = jsonObject.getString("flag");
                                if (flag.contains("error")) {
                                    ErrorMessages.showToastOnContext(context, "撤销失败");
                                }else{
                                    // On success the page is put into the done state and RESULT_OK
                                    // is set, so the caller can tell that a revoke happened. The
                                    // page itself stays open.
                                    printBtn.setVisibility(View.GONE);
                                    revocationBtn.setVisibility(View.GONE);
                                    jiantouIv.setVisibility(View.GONE);
                                    selectArrearsBillsLl.setEnabled(false);
                                    allDoneIv.setVisibility(View.VISIBLE);
                                    ErrorMessages.showToastOnContext(context, "撤销成功");
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                }

                            } catch (ServerException e) {
                                // Only this exact server text, about an insufficient balance,
                                // opens the explanatory dialog; any other message is shown as a
                                // toast.
                                if ("账户余额不足，无法撤销".equals(e.getMessage())) {
                                    showRevokeFailedDialog();
                                } else {
                                    ErrorMessages.showToastOnContext(context, e.getMessage());
                                }
                            } catch (JSONException e) {
                                // Reuses onError, which hides loading and enables the button once
                                // more before showing the default message.
                                onError(ErrorMessages.defaultMessage);
                            }
                        }

                        @Override
                        public void onError(String response) {
                            hideLoading();
                            revocationBtn.setEnabled(true);
                            ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(response, context));
                        }
                    });
        } catch (Exception e) {
            hideLoading();
            revocationBtn.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Runs after the views have been filled. Any type other than 10, 5, 6 or 1 keeps the layout's
     * own visibility and title. Type 1 never offers printing.
     */
    private void applyViewsForType() {
        switch (accountType) {
            case 10:
                printBtn.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.VISIBLE);
                accountAmountLl.setVisibility(View.VISIBLE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.VISIBLE);
                commentariesTv.setVisibility(View.VISIBLE);
                titleTv.setText("支付应付款详情");
                discountAmountNameTv.setText("优惠金额");
                break;
            case 5:
                printBtn.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                titleTv.setText("预付供应商款详情");
                discountAmountNameTv.setText("预付供应商款");
                break;
            case 6:
                printBtn.setVisibility(View.VISIBLE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                titleTv.setText("退回预付款详情");
                discountAmountNameTv.setText("退回预付款");
                break;
            case 1:
                printBtn.setVisibility(View.GONE);
                selectArrearsBillsLl.setVisibility(View.GONE);
                accountAmountLl.setVisibility(View.GONE);
                discountAmountLl.setVisibility(View.VISIBLE);
                realpayAmountLl.setVisibility(View.GONE);
                commentariesTv.setVisibility(View.GONE);
                titleTv.setText("初始应付款详情");
                discountAmountNameTv.setText("初始应付款");
                break;
        }

        // A status of 0 from the Intent takes precedence over the per-type settings and hides both
        // print and revoke for every type.
        if (status == 0) {
            printBtn.setVisibility(View.GONE);
            revocationBtn.setVisibility(View.GONE);
        } else {
            revocationBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 10 passes the formatted gross amount (paid plus discount), the discount and the paid
     * amount, while types 5 and 6 pass empty strings for those three. Any other type leaves
     * printBean unchanged.
     */
    private void printAccount() {
        switch (accountType) {
            case 10:
                printBean = new PrintSupplierAddinBean(AppState.currentStoreName, accountBean.getAccountDate(), AppState.userName, accountBean.getSupplierName(), accountBean.getAccountAmount() + "",accountBean.getNote(),
                        NumberFormatUtil.formatAmount(accountBean.getAccountAmount() + accountBean.getDiscountAmount()), accountBean.getDiscountAmount() + "", accountBean.getAccountAmount() + "");
                break;
            case 5:
            case 6:
                printBean = new PrintSupplierAddinBean(AppState.currentStoreName, accountBean.getAccountDate(), AppState.userName, accountBean.getSupplierName(), accountBean.getAccountAmount() + "", accountBean.getNote(),
                      "","","");
                break;
        }
        // closePage is called right after the permission request is issued, without waiting for
        // its result.
        checkPrintPermission();
        closePage();
    }

    /**
     * Printing continues only from onGranted; a denial just shows a toast.
     */
    private void checkPrintPermission() {
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        requestPermissions(perms, new PermissionCallback() {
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
        // A bonded saved device gets a fresh printer connection, and a failed connect stores the
        // disconnected state through setConnectionState. With no bonded device the user is sent to
        // PrintConnectionActivity instead.
        if (BluetoothHelper.isSavedDeviceBonded()) {
            printer = new BluetoothPrinter(this, AppState.printerAddress);
            if (!printer.connect()) {
                ErrorMessages.showToastOnContext(context, "蓝牙打印机连接失败");
                BluetoothPrinter.setConnectionState(this, false);
            } else {
                printAccountReceipt();
            }
        } else {
            ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
            startActivity(new Intent(context, PrintConnectionActivity.class));
        }
    }

    /**
     * 记账打印
     */
    public String printAccountReceipt() {

        try {
            // Builds and sends the receipt in two printText calls, one for the title and one for
            // the body, and returns the body text.
            printContent = new StringBuffer();

            ReceiptPrinter receipt = new ReceiptPrinter();
            // The title is sent alone under its own text mode, and mode 0 is restored before the
            // body. The buffer is then replaced so the title is not printed again with the body.
            // AppState.printPaperSize 1 uses the large title form.
            if (AppState.printPaperSize != 1){
                receipt.appendSectionTitle(printBean.getStorename()+"记账单", false, printContent);
                printer.sendCommand(4);
                printer.printText(printContent.toString());
                printer.sendCommand(0);
                printContent = new StringBuffer();
            }else {
                receipt.appendLargeTitle(printBean.getStorename()+"记账单", false, printContent);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(printContent.toString());
                printContent = new StringBuffer();
                printer.sendCommand(0);
            }
            // The body runs in this order: blank line, date and creator, supplier, the transaction
            // lines for the type, signature, an optional note, store details, thanks and four feed
            // lines. All of it is sent together at the end.
            receipt.appendBlankLines(1, printContent);

            receipt.appendLine("开单日期:" + DateFormats.dateFormat.format(printBean.getOrderbillDatelong()), printContent);
            receipt.appendLine("开单人:" + printBean.getFirstName(), printContent);

            receipt.appendSectionTitle("供应商信息", true, printContent);
            receipt.appendLine("供应商名称:" + printBean.getSupplierName(), printContent);

            receipt.appendSectionTitle("交易信息", true, printContent);
            // Type 1 adds no transaction lines under the heading.
            switch (accountType){
                // 预付供应商款
                case 5:
                    receipt.appendLine("预付供应商款:" + NumberFormatUtil.formatAmount(printBean.getAmount()) + " 元", printContent);
                    break;
                // 退回预付款
                case 6:
                    receipt.appendLine("退回预付款:" + NumberFormatUtil.formatAmount(printBean.getAmount())+ " 元", printContent);
                    break;
                case 10:
                    // 支付应付款
                    receipt.appendLine("类型:" + "支付应付款", printContent);
                    // The type 10 lines read the three strings that printAccount passed only for
                    // that type.
                    receipt.appendLine("销账金额:" + NumberFormatUtil.formatAmount(printBean.getTotalAmount()) + " 元", printContent);
                    receipt.appendLine("优惠金额:" + NumberFormatUtil.formatAmount(printBean.getDiscountAmount()) + " 元", printContent);
                    receipt.appendLine("实付金额:" + NumberFormatUtil.formatAmount(printBean.getReceiveAmount()) + " 元", printContent);
                    break;
            }

            // printPaperSize 0 puts the signature prompt on its own line. Other sizes keep it on the
            // same line.
            if (AppState.printPaperSize != 0) {
                receipt.appendLine("本人确认以上交易   收款人签名:", printContent);
            }else {
                receipt.appendLine("本人确认以上交易", printContent);
                receipt.appendLine(" 收款人签名:", printContent);
            }
            // The note section is left out when the description is null or empty.
            if (!TextUtils.isEmpty(printBean.getDescription())) {
                receipt.appendSectionTitle("备注", true, printContent);
                receipt.appendLine(printBean.getDescription(), printContent);
            }

            receipt.appendSectionTitle("店铺信息", true, printContent);
            receipt.appendLine("店名:" + AppState.currentStoreName, printContent);
            receipt.appendLine("联系方式:" + AppState.storeContact, printContent);
            receipt.appendLine("地址:" + AppState.storeShortAddress, printContent);

            receipt.appendSectionTitle("谢谢惠顾！", false, printContent);
            receipt.appendFeedLines(4, printContent);

            // When no exception occurs, printContent holds only the body here because the title
            // buffer was replaced.
            printer.printText(printContent.toString());

        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showToastOnContext(context, "打印失败");
        }
        // After an exception the method still returns whatever text had been appended before the
        // failure.
        return printContent.toString();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The click handler dispatches on the view id. Print and revoke act at once, and the
        // arrears row is guarded below.
        switch (v.getId()){
            case R.id.back_btn:
                closePage();
                break;
            case R.id.print_btn:
                printAccount();
                break;
            case R.id.revocation_btn:
                showRevokeConfirm();
                break;
            case R.id.select_arrears_bills_ll:
                // The list opens only after the detail has loaded and the record is not done. It
                // passes from=3 together with the supplier and account ids.
                if (accountBean != null && accountBean.getStatus() != 0) {
                    intent = new Intent(context, SupplierArrearsActivity.class);
                    intent.putExtra("from", 3);
                    intent.putExtra("supplierId", supplierId);
                    intent.putExtra("accountId", accountId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Back finishes the page through closePage, the same way as the back button.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * 提示撤销失败的对话框
     */
    private void showRevokeFailedDialog() {
        // A new OK-only dialog is built each time, unlike the reused revoke confirmation.
        CommonDialog confirmDialog = new CommonDialog();
        confirmDialog.setContent("当前供应商预付款金额不足以抵消要撤单据中的预付款金额，无法撤销，请确保预付款金额充足!");
        confirmDialog.setOkBtnText("好的");
        confirmDialog.hideCancelButton();
        DialogUtil.showDialogFragment(this.getSupportFragmentManager(), confirmDialog, CommonDialog.TAG2);
    }
}
