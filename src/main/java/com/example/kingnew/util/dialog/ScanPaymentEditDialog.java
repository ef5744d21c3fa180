/*
 * Shows an editable payment amount in a dialog and forwards it to ScanReceiptActivity. onAttach
 * reads from the fragment arguments the amount, payment and account types, discount, parameter
 * map, print commander and SMS package, then rounds the amount half-up to two places, using "0.00"
 * when it can't be parsed. onCreateView binds the views, hooks up the three buttons and the text
 * watcher, and only then fills the field, so the watcher sets the OK state from that first text.
 * The edit icon enables the field and forces the keyboard up. OK starts ScanReceiptActivity with
 * every stored value, and both OK and cancel close through closeDialog.
 */
package com.example.kingnew.util.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.other.capital.ScanReceiptActivity;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import me.kingnew.zz.R;

import sytenor.watcher.SimpleTextWatcher;

/**
 * 扫码付二维码
 */

public class ScanPaymentEditDialog extends BaseDialogFragment {
    @Bind(R.id.title_iv)
    ImageView titleIv;
    @Bind(R.id.check_dialog_cancel)
    ImageView checkDialogCancel;
    @Bind(R.id.payment_et)
    EditText paymentEt;
    @Bind(R.id.edit_iv)
    ImageView editIv;
    @Bind(R.id.btn_ok)
    Button btnOk;

    private String amount;
    private int paymentType;
    private int accountType;
    private double discountAmount;
    private Map<String,Object> paramsMap;
    private SmsHelper.SmsPackage smsPackage;
    private PrintIntentService.PrintCommander commander;

    private InputMethodManager inputMethodManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        amount = bundle.getString("heMaYunAmount");
        paymentType = bundle.getInt("paymentType");
        accountType = bundle.getInt("accountType");
        discountAmount = bundle.getDouble("discountAmount");
        // The cast is unchecked, so the caller must have put a Map under "paramsMap".
        paramsMap = (Map<String, Object>) bundle.getSerializable("paramsMap");
        // An empty or non-numeric string becomes "0.00". A numeric one such as "12.345" is rounded
        // half-up to 12.35 before formatQuantity formats it.
        if (!TextUtils.isEmpty(amount) && NumberFormatUtil.isNumeric(amount)) {
            BigDecimal bigDecimal = new BigDecimal(amount);
            amount = NumberFormatUtil.formatQuantity(bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue());
        } else {
            amount = "0.00";
        }
        // Both objects are read back as Serializable and passed on unchanged to
        // ScanReceiptActivity.
        commander = (PrintIntentService.PrintCommander) bundle.getSerializable("commander");
        smsPackage = (SmsHelper.SmsPackage) bundle.getSerializable("smsPackage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_scan_qr_pay, container, true);
        ButterKnife.bind(this, view);
        checkDialogCancel.setOnClickListener(cancelClickListener);
        editIv.setOnClickListener(editClickListener);
        btnOk.setOnClickListener(okClickListener);
        paymentEt.addTextChangedListener(amountWatcher);
        // The watcher is added before this call, so it runs for the initial amount and enables OK
        // only when that amount is above zero.
        paymentEt.setText(amount);
        // closeDialog and the edit listener both use this manager, so neither works before
        // onCreateView has run.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Integer division, so a screenHeight of 80 gives y = -10. A negative y moves the
            // centered window upward.
            params.y = -AppState.screenHeight/8;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDialog();
        }
    };

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paymentEt.setEnabled(true);
            paymentEt.requestFocus();
            // SHOW_FORCED opens the keyboard right away, for the field that was just enabled and
            // focused.
            inputMethodManager.showSoftInput(paymentEt, inputMethodManager.SHOW_FORCED);
        }
    };

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), ScanReceiptActivity.class);
            // amount holds the text the watcher last stored and is turned back into a double here.
            intent.putExtra("heMaYunAmount", NumberFormatUtil.toDouble(amount));
            intent.putExtra("paymentType", paymentType);
            intent.putExtra("accountType", accountType);
            intent.putExtra("discountAmount", discountAmount);
            intent.putExtra("commander", commander);
            intent.putExtra("smsPackage", smsPackage);
            intent.putExtra("paramsMap", (Serializable) paramsMap);
            startActivity(intent);
            // The receipt screen is started before the dialog closes, because closeDialog
            // dismisses the fragment whose context built the intent.
            closeDialog();
        }
    };

    private TextWatcher amountWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Empty text disables OK and leaves amount at its last value, so only the disabled
            // button keeps that stale value from being sent.
            if (!TextUtils.isEmpty(s)) {
                // "0" gives 0.0, which disables OK and stores "0.0". "5" gives 5.0, which enables
                // OK and stores "5.0".
                double amount = NumberFormatUtil.toDouble(s.toString());
                if (amount > 0) {
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setEnabled(false);
                }
                ScanPaymentEditDialog.this.amount = String.valueOf(amount);
            } else {
                btnOk.setEnabled(false);
            }
        }
    };

    /**
     * 关闭弹窗
     */
    public void closeDialog() {
        try {
            // Hides the keyboard, adds the host activity to DaggerApplication.activities, then
            // dismisses. If any step throws, the fallback below removes the fragment by TAG
            // through the activity's fragment manager.
            inputMethodManager.hideSoftInputFromWindow(paymentEt.getWindowToken(),0);
            DaggerApplication.activities.add(getActivity());
            dismiss();
        } catch (Exception e) {
            DialogUtil.dismissFragment(getActivity().getSupportFragmentManager(), TAG);
        }
    }
}
