/*
 * Lets the user withdraw money from a wallet to the card or account passed in by the caller.
 * onCreate binds the views, wires the listeners and then fills the screen from the intent extras.
 * As the amount is typed, a watcher shows the fee and the net amount. The withdraw button sends
 * the request and, on success, sets RESULT_OK and shows a dialog whose OK button closes the
 * screen. The button is disabled while a request is in flight and while the amount field is empty.
 */
package com.example.kingnew.financial.coinpurse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.user.about.UserFeedbackActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener, CommonDialog.CommonDialogCallback {
    //提现类型
    private final int withdrawType = 1;

    @Bind(R.id.all_ll)
    LinearLayout allLl;
    @Bind(R.id.bank_name_tv)
    TextView bankNameTv;
    @Bind(R.id.prepare_amount)
    TextView prepareAmount;
    @Bind(R.id.poundage_rate_tv)
    TextView poundageRateTv;
    @Bind(R.id.withdrawal_amount)
    ClearableEditText withdrawalAmount;
    @Bind(R.id.actual_account_tv)
    TextView actualAccountTv;
    @Bind(R.id.poundage_tv)
    TextView poundageTv;
    @Bind(R.id.withdrawal_btn)
    Button withdrawalBtn;
    @Bind(R.id.description_tv)
    TextView descriptionTv;
    @Bind(R.id.id_btnback)
    Button idBtnback;

    /**
     * Placeholders until showWithdrawalInfo reads the intent extras. feeRate is a fraction of the
     * amount, not a percentage.
     */
    private String feeRateText = "5%";
    private double minFee = 1;
    //手续费率
    private double feeRate = 0;
    private double walletTotal = 0;
    /**
     * Payee name shown at the top and sent back as target. It is null if the caller omits the
     * extra.
     */
    private String target = "";
    private long fundsAccountId = 0;
    private String bankCard = "";

    private CommonDialogFullScreen successDialog;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before setListeners and showWithdrawalInfo, since both touch
        // the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
        setListeners();
        showWithdrawalInfo();
    }

    /**
     * 读取传入的提现参数并显示
     */
    @SuppressLint("SetTextI18n")
    private void showWithdrawalInfo() {

        Intent intent = getIntent();
        // A missing numeric extra falls back to 0, so a caller that omits fee and minFee gets a
        // zero fee.
        feeRate = intent.getDoubleExtra("fee", 0);
        minFee = intent.getDoubleExtra("minFee", 0);
        walletTotal = intent.getDoubleExtra("walletTotal", 0);
        target = intent.getStringExtra("target");
        fundsAccountId = intent.getLongExtra("fundsAccountId", 0);
        bankCard = intent.getStringExtra("bankCard");


        bankNameTv.setText(target);
        prepareAmount.setText(walletTotal + " 元");
        // The fraction becomes a percent string, e.g. 0.01 gives "1%".
        feeRateText = BigDecimal.valueOf(feeRate).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
        poundageRateTv.setText("提现手续费率 " + feeRateText + "，小于 " + NumberFormatUtil.formatQuantity(minFee) + " 元的按照 " + NumberFormatUtil.formatQuantity(minFee) + " 元收取");

        // The content layout is revealed only after the extras have been written into it.
        allLl.setVisibility(View.VISIBLE);

    }

    private void setListeners() {
        idBtnback.setOnClickListener(this);
        descriptionTv.setOnClickListener(this);
        withdrawalBtn.setOnClickListener(this);
        withdrawalAmount.addTextChangedListener(amountWatcher);
        //过滤器
        withdrawalAmount.setFilters(new InputFilter[]{NumberFormatUtil.AMOUNT_FILTER});
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.description_tv:
                intent = new Intent(context, UserFeedbackActivity.class);
                intent.putExtra("form", 1);
                startActivity(intent);
                break;
            case R.id.withdrawal_btn:
                submitWithdrawal();
                break;
            case R.id.id_btnback:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * These checks run on the raw text before anything is sent. A non-positive value, or one above
     * walletTotal, stops with a toast and leaves the button enabled. The comparison uses the gross
     * amount, so with a wallet of 100 an input of 100 passes even though the fee comes out of it.
     */
    private void submitWithdrawal() {
        if (NumberFormatUtil.toDouble(withdrawalAmount.getText().toString()) <= 0) {
            ErrorMessages.showToastOnContext(context, "提现金额必须大于零");
            return;
        }
        if (NumberFormatUtil.toDouble(withdrawalAmount.getText().toString()) > walletTotal) {
            ErrorMessages.showToastOnContext(context, "输入金额不得大于可提现金额");
            return;
        }

        try {

            // Disabling here stops a second tap from sending a duplicate request. Every callback
            // path and the outer catch re-enable it.
            withdrawalBtn.setEnabled(false);

            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("target", target);
            params.put("type", withdrawType);
            // The amount goes out as the typed string, not as the parsed double.
            params.put("paymentAmount", withdrawalAmount.getText().toString());
            params.put("fundsAccountId", fundsAccountId);
            params.put("bankCard", bankCard);
            showLoading();
            NetRequest.requestCommon("wallet", "withdraw-wallet-v430", params, new CommonOkhttpReqListener() {

                @Override
                public void onSuccess(String string) {
                    try {
                        // checkResponse runs first and may throw ServerException, whose message is
                        // shown as is. A malformed body falls through to the generic catch.
                        ServerException.checkResponse(string, context);
                        hideLoading();
                        JSONObject jsonObject = new JSONObject(string);
                        // 200 means accepted, 500 carries a server message in result, and any
                        // other code gets a generic failure toast.
                        if (jsonObject.getInt("errorCode") == 200) {
                            // RESULT_OK is set before the dialog, so the caller receives it when
                            // the dialog's OK finishes this screen.
                            setResult(RESULT_OK);
                            showSuccessDialog();
                        } else if (jsonObject.getInt("errorCode") == 500) {
                            ErrorMessages.showToastOnContext(context, jsonObject.getString("result"));
                        } else {
                            ErrorMessages.showToastOnContext(context, "提现失败");
                        }
                        withdrawalBtn.setEnabled(true);
                    } catch (ServerException e) {
                        hideLoading();
                        withdrawalBtn.setEnabled(true);
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (Exception e) {
                        withdrawalBtn.setEnabled(true);
                        hideLoading();
                        // Routes through onError, which hides the loading view and re-enables the
                        // button a second time before showing the default message.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    withdrawalBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });

        } catch (Exception e) {
            // Covers failures while building or dispatching the request. It restores the button
            // and the loading view but shows no toast.
            withdrawalBtn.setEnabled(true);
            hideLoading();


        }
    }

    /**
     * 显示成功提示
     */
    private void showSuccessDialog() {
        // Built once and reused. The code 1 passed here is the from value that
        // commonDialogBtnOkListener matches in order to finish.
        if (successDialog == null) {
            successDialog = new CommonDialogFullScreen();
            successDialog.setContent("恭喜，提现操作成功！预计7个工作日内到账");
            successDialog.setOkBtnText("我知道了");
            successDialog.setCallbackWithIndex(this, 1);
            successDialog.hideCancelButton();

        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), successDialog, CommonDialog.TAG2);
    }

    /**
     * In this class only the success dialog reports code 1, so its OK closes the screen.
     */
    @Override
    public void commonDialogBtnOkListener(int from, int index) {
        switch (from) {

            case 1:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void commonDialogBtnCancelListener(int from, int index) {
    }


    private TextWatcher amountWatcher = new TextWatcher() {

        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable editable) {
            // Empty input disables the button and zeroes both labels. Otherwise the fee is the
            // rate times the amount, rounded through formatAmount and raised to minFee when lower.
            // Example: with rate 0.006 and minFee 1, an amount of 100 gives 0.6, which is raised
            // to 1, for a net of 99; an amount of 500 gives 3 and a net of 497.
            if (!NumberFormatUtil.isEmpty(withdrawalAmount.getText().toString())) {
                // Any text counted as non-empty re-enables the button; the amount limits are
                // checked only in submitWithdrawal.
                withdrawalBtn.setEnabled(true);
                double eqAmount = NumberFormatUtil.toDouble(withdrawalAmount.getText().toString());

                double poundageAmount = NumberFormatUtil.toDouble(NumberFormatUtil.formatAmount(feeRate * eqAmount));
                poundageAmount = minFee > poundageAmount ? minFee : poundageAmount;
                poundageTv.setText(NumberFormatUtil.formatAmount(poundageAmount) + " 元");
                actualAccountTv.setText(NumberFormatUtil.formatAmount(eqAmount - poundageAmount) + " 元");
            } else {
                withdrawalBtn.setEnabled(false);
                actualAccountTv.setText("0.00 元");
                poundageTv.setText("0.00 元");

            }
        }

        // Only afterTextChanged does any work; the other two callbacks are required by the
        // interface.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

}
