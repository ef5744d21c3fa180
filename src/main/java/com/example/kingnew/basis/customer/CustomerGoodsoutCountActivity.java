/*
 * Shows one customer account entry, identified by the accountId extra. loadAccount fetches it, and
 * showAccount renders it as text lines in detailTv and sets the revoked label, revoke button and
 * print button. Printing reuses that on-screen text, and the print button only becomes visible
 * after a successful load. Revoking, after a confirmation dialog, sets the entry's status to 0 on
 * the server and updates the buttons in place. It then posts an EventBus message so customer lists
 * refresh, and sets RESULT_OK while leaving the screen open.
 */
package com.example.kingnew.basis.customer;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款单（客户记账）详情，可打印、撤销；撤销后返回 RESULT_OK。
 */
public class CustomerGoodsoutCountActivity extends BaseActivity {

    /**
     * Read once in onCreate and sent with both the load request and the revoke request.
     */
    private String accountId;
    private TextView detailTv;
    private View printBtn;
    private View revokedTv;
    private View revokeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_goodsout_count);
        accountId = getIntent().getStringExtra("accountId");
        detailTv = (TextView) findViewById(R.id.detail_tv);
        revokedTv = findViewById(R.id.revoked_tv);
        revokeBtn = findViewById(R.id.revoke_btn);
        printBtn = findViewById(R.id.print_btn);
        printBtn.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        revokeBtn.setOnClickListener(this);
        loadAccount();
    }

    private void loadAccount() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("accountId", accountId);
        NetRequest.requestCommon("goodsoutaccount", "get-group-account-with-discount", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    // checkResponse raises ServerException for a rejected reply, and its message
                    // is shown as is. A body that does not parse as a JSON object falls back to
                    // the default error text.
                    ServerException.checkResponse(response, context);
                    showAccount(new JSONObject(response));
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    private void showAccount(JSONObject account) {
        String type;
        // optInt gives 0 when the field is missing, which lands in the 其他 branch.
        switch (account.optInt("accountType")) {
            case 2:
                type = "收款";
                break;
            case 8:
                type = "退款";
                break;
            case 3:
                type = "期初欠款";
                break;
            case 7:
                type = "期初余额";
                break;
            default:
                type = "其他";
                break;
        }
        StringBuilder text = new StringBuilder();
        // Missing amounts default to the string "0" before formatting. Every line except the last
        // ends with a newline, so printAccount can split the text back into receipt lines.
        text.append("客户：").append(account.optString("customerName")).append("\n")
                .append("类型：").append(type).append("\n")
                .append("金额：").append(NumberFormatUtil.formatAmount(account.optString("accountAmount", "0"))).append(" 元\n")
                .append("优惠：").append(NumberFormatUtil.formatAmount(account.optString("discountAmount", "0"))).append(" 元\n")
                .append("日期：").append(DateFormats.formatDate(account.optLong("accountDate"))).append("\n")
                .append("开单人：").append(account.optString("userName")).append("\n")
                .append("备注：").append(account.optString("note"));
        detailTv.setText(text);
        printBtn.setVisibility(View.VISIBLE);
        // status 0 为已撤销
        boolean revoked = account.optInt("status", 1) == 0;
        revokedTv.setVisibility(revoked ? View.VISIBLE : View.GONE);
        revokeBtn.setVisibility(revoked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.print_btn:
                printAccount();
                break;
            case R.id.revoke_btn:
                // Revoking goes through a confirmation dialog; pressing cancel does nothing.
                CommonDialog dialog = new CommonDialog();
                dialog.setContent("确定撤销该单据？");
                dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int btnId, int position) {
                        revokeAccount();
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int btnId, int position) {
                    }
                });
                DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                break;
        }
    }

    /**
     * 打印显示中的收款单（需已连接蓝牙打印机）
     */
    private void printAccount() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Checks the saved printer's pairing before opening a connection, and returns
                // early with a message if either step fails. A failed connect also stores the
                // connection state as false.
                if (!BluetoothHelper.isSavedDeviceBonded()) {
                    showToast("未连接蓝牙打印机");
                    return;
                }
                BluetoothPrinter printer = new BluetoothPrinter(context, AppState.printerAddress);
                if (!printer.connect()) {
                    showToast("蓝牙打印机连接失败");
                    BluetoothPrinter.setConnectionState(context, false);
                    return;
                }
                ReceiptPrinter receipt = new ReceiptPrinter();
                StringBuffer text = new StringBuffer();
                // The receipt has a store title, then each line of detailTv, then a store-info
                // section, then four feed lines. The text is then sent and the connection closed.
                receipt.appendSectionTitle(AppState.currentStoreName + "收款单", false, text);
                for (String line : detailTv.getText().toString().split("\n")) {
                    receipt.appendLine(line, text);
                }
                receipt.appendSectionTitle("店铺信息", true, text);
                receipt.appendLine("店名:" + AppState.currentStoreName, text);
                receipt.appendLine("联系方式:" + AppState.storeContact, text);
                receipt.appendLine("地址:" + AppState.storeShortAddress, text);
                receipt.appendFeedLines(4, text);
                printer.printText(text.toString());
                printer.close();
            }

            @Override
            public void onDenied(List<String> list) {
                showToast("权限被拒绝");
            }
        });
    }

    private void revokeAccount() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("accountId", accountId);
        // 0 is the same value that showAccount treats as revoked.
        params.put("status", 0);
        NetRequest.requestCommon("goodsoutaccount", "update-goods-out-account-status", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    showToast("撤销成功");
                    // The views are switched locally instead of reloading the entry.
                    revokedTv.setVisibility(View.VISIBLE);
                    revokeBtn.setVisibility(View.GONE);
                    EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_CUSTOMER_LIST));
                    // There is no finish here; the caller receives RESULT_OK whenever the user
                    // leaves the screen.
                    setResult(RESULT_OK);
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "撤销失败"));
            }
        });
    }
}
