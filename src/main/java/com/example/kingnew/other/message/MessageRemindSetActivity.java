/*
 * Settings screen for automatic SMS sending, with four switches that each show or hide their own
 * message, divider and hint rows. The three after-event switches write a flag into AppState and
 * persist it with MessageManager.saveSettings. The check-prompt switch is instead sent to the
 * server through updateDebtSmsSetting, and turning it on needs a signature; when none is stored, a
 * dialog asks for one and checks it before the upload. suppressedToggleIds is shared by every path
 * that sets a switch from code, so those changes are not handled as user actions. The signature
 * row opens MessageSigntableActivity and refreshes its label from AppState on return.
 */
package com.example.kingnew.other.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import me.kingnew.zz.R;

import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

/**
 * Handles clicks only for the back button and the signature row; the switches get their own
 * listeners from bindToggleListener.
 */
public class MessageRemindSetActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.auto_send_after_goodsout_tb)
    ToggleButton autoSendAfterGoodsoutTb;
    @Bind(R.id.auto_send_after_gathered_tb)
    ToggleButton autoSendAfterGatheredTb;
    @Bind(R.id.auto_send_after_refund_tb)
    ToggleButton autoSendAfterRefundTb;
    @Bind(R.id.goods_out_msg_tv)
    TextView goodsOutMsgTv;
    @Bind(R.id.goods_out_msg_divide)
    View goodsOutMsgDivide;
    @Bind(R.id.goods_out_msg_hith_tv)
    TextView goodsOutMsgHithTv;
    @Bind(R.id.receipt_msg_tv)
    TextView receiptMsgTv;
    @Bind(R.id.receipt_msg_divide)
    View receiptMsgDivide;
    @Bind(R.id.receipt_msg_hith_tv)
    TextView receiptMsgHithTv;
    @Bind(R.id.refund_msg_tv)
    TextView refundMsgTv;
    @Bind(R.id.refund_msg_divide)
    View refundMsgDivide;
    @Bind(R.id.refund_msg_hith_tv)
    TextView refundMsgHithTv;
    @Bind(R.id.signtable)
    TextView signtable;
    @Bind(R.id.go_signtable)
    LinearLayout goSigntable;
    @Bind(R.id.auto_send_check_prompt_tb)
    ToggleButton autoSendCheckPromptTb;
    @Bind(R.id.check_prompt_divide)
    View checkPromptDivide;
    @Bind(R.id.check_prompt_hith_tv)
    TextView checkPromptHithTv;
    @Bind(R.id.check_prompt_tv)
    TextView checkPromptTv;
    @Bind(R.id.rule_tv)
    TextView ruleTv;
    private final int initialCode = 0;
    /**
     * onActivityResult refreshes the signature label only when the result carries this request
     * code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_SIGN_TABLE = 0;
    /**
     * 自动发短信开关
     */
    private int[] autoSendToggleIds = {
            R.id.auto_send_after_goodsout_tb,
            R.id.auto_send_after_gathered_tb,
            R.id.auto_send_after_refund_tb,
            R.id.auto_send_check_prompt_tb
    };

    /**
     * Toggle ids whose next checked-change event is ignored
     */
    private SparseBooleanArray suppressedToggleIds = new SparseBooleanArray(8);

    /**
     * bindListeners must run before restoreSavedSettings. Restoring the switch states then goes through
     * the listeners, so the detail rows are shown or hidden to match.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_remind);
        // Must run before bindListeners, because the @Bind fields stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        bindListeners();
        restoreSavedSettings();
    }

    private void bindListeners() {
        idBtnback.setOnClickListener(this);
        goSigntable.setOnClickListener(this);
        bindToggleListener(autoSendAfterGoodsoutTb, goodsOutMsgTv, goodsOutMsgDivide, goodsOutMsgHithTv);
        bindToggleListener(autoSendAfterGatheredTb, receiptMsgTv, receiptMsgDivide, receiptMsgHithTv);
        bindToggleListener(autoSendAfterRefundTb, refundMsgTv, refundMsgDivide, refundMsgHithTv);
        bindToggleListener(autoSendCheckPromptTb, checkPromptTv, checkPromptDivide, checkPromptHithTv);
    }

    private void restoreSavedSettings() {
        //屏蔽ToggleBtn事件
        for (int autoSendToggleId : autoSendToggleIds) {
            // While flagged, a setChecked below that changes a switch still fires its listener, so
            // the rows are shown or hidden, but handleToggle consumes the flag and returns.
            // Loading the saved values therefore neither saves them again nor uploads them. A
            // setChecked that leaves the state unchanged fires no event and leaves its flag set,
            // which is why the loop at the end clears all four.
            suppressedToggleIds.put(autoSendToggleId, true);
        }

        // Shows the stored signature, or the placeholder text when NumberFormatUtil.isEmpty
        // reports it as empty.
        if (!NumberFormatUtil.isEmpty(AppState.smsSignature)) {
            signtable.setText(AppState.smsSignature);
        } else {
            signtable.setText("未填写");
        }
        String string = "勾选即代表同意"
                + "《每月初自动发送对账短信协议》";
        SpannableString spannableString = new SpannableString(string);
        // The span starts after the 7-character lead-in and runs to the end of the 22-character
        // string (indices 7 to 22), so only the bracketed agreement title opens the rules page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_auto_send_msg_rule));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the parent's drawing state, then applies the theme colour and drops the
                // underline so the link matches the app style.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.the_theme_color));
                ds.setUnderlineText(false);
            }
        }, "勾选即代表同意".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleTv.setText(spannableString);
        // LinkMovementMethod is what lets taps reach the ClickableSpan; the transparent highlight
        // stops a tap from painting a background behind the link.
        ruleTv.setMovementMethod(LinkMovementMethod.getInstance());
        ruleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        autoSendAfterGoodsoutTb.setChecked(AppState.autoSendAfterGoodsout);
        autoSendAfterGatheredTb.setChecked(AppState.autoSendAfterGathered);
        autoSendAfterRefundTb.setChecked(AppState.autoSendAfterRefund);
        // The check-prompt switch is on only when debtSmsPerMonth is exactly 1. Any other value shows
        // it as off.
        autoSendCheckPromptTb.setChecked(AppState.debtSmsPerMonth == 1);


        //取消屏蔽ToggleBtn事件
        for (int autoSendToggleId : autoSendToggleIds) {
            // From here on, any switch change is handled as a user action until some code path
            // sets a flag again.
            suppressedToggleIds.put(autoSendToggleId, false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.go_signtable:
                Intent intent = new Intent(this, MessageSigntableActivity.class);
                // Started for a result so that onActivityResult can refresh the label after the
                // signature screen closes.
                startActivityForResult(intent, REQUEST_CODE_SIGN_TABLE);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // MessageSigntableActivity sets RESULT_OK on both its back and save buttons, so after
        // either one the label is re-read from AppState.
        if (requestCode == REQUEST_CODE_SIGN_TABLE && resultCode == RESULT_OK) {
            signtable.setText(NumberFormatUtil.isEmpty(AppState.smsSignature) ? "未填写" : AppState.smsSignature);
        }
    }


    /**
     * Visibility is set before handleToggle checks the suppression flag, so the rows follow every
     * state change, including changes made from code.
     */
    private void bindToggleListener(final ToggleButton tb, final TextView messageTv, final View divideView, final TextView hintTv) {

        tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    messageTv.setVisibility(View.VISIBLE);
                    divideView.setVisibility(View.VISIBLE);
                    hintTv.setVisibility(View.VISIBLE);
                } else {
                    messageTv.setVisibility(View.GONE);
                    divideView.setVisibility(View.GONE);
                    hintTv.setVisibility(View.GONE);
                }
                handleToggle(tb);

            }
        });
    }

    private void updateVisibility(ToggleButton tb, TextView messageTv, View divideView, TextView hintTv) {
        if (tb.isChecked()) {
            messageTv.setVisibility(View.VISIBLE);
            divideView.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
            divideView.setVisibility(View.GONE);
            hintTv.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CommitPrefEdits")
    private void handleToggle(ToggleButton tb) {
        // SparseBooleanArray.get returns false for ids never put. The flag is cleared on first
        // use, so only the single next change of that switch is ignored.
        if (suppressedToggleIds.get(tb.getId())) {
            suppressedToggleIds.put(tb.getId(), false);
            return;
        }

        switch (tb.getId()) {
            case R.id.auto_send_after_goodsout_tb:
                // The three after-event switches only update local state and save it; there is no
                // server call and no revert path for them.
                AppState.autoSendAfterGoodsout = tb.isChecked();
                MessageManager.saveSettings(context);
                break;
            case R.id.auto_send_after_refund_tb:
                AppState.autoSendAfterRefund = tb.isChecked();
                MessageManager.saveSettings(context);
                break;
            case R.id.auto_send_after_gathered_tb:
                AppState.autoSendAfterGathered = tb.isChecked();
                MessageManager.saveSettings(context);
                break;
            case R.id.auto_send_check_prompt_tb://判断是否有签名
                boolean isEmpty = (TextUtils.isEmpty(AppState.smsSignature));
                // Uploads when a signature exists or when the switch was turned off, since turning
                // it off needs no signature. Example: with no signature, turning the switch on
                // opens the dialog, while turning it off uploads status 0 with the stored empty
                // signature.
                if (!isEmpty || !autoSendCheckPromptTb.isChecked()) {
                    uploadSignTable(AppState.smsSignature, null);
                } else {
                    showSignDialog();
                }
                break;
        }

    }

    private void uploadSignTable(final String signTableStr, final Dialog dialog) {
        // The status is read from the switch at call time: 1 when checked and 0 when off, the same
        // encoding that restoreSavedSettings tests in debtSmsPerMonth.
        final int status = autoSendCheckPromptTb.isChecked() ? 1 : 0;
        showLoading();
        ConverterHolder.doubleTypeAdapter.updateDebtSmsSetting(status, signTableStr, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    hideLoading();
                    ServerException.checkResponse(response);

                    JSONObject resJsonObj = new JSONObject(response);
                    String codeString = resJsonObj.optString("code");
                    // Only code "200" counts as success. optString returns "" when the key is
                    // missing, so a response without a code takes the failure branch.
                    if ("200".equals(codeString)) {
                        ErrorMessages.showToast(status == 1 ? "已开启" : "已关闭");
                        // AppState changes only after the server accepts, so it always holds the
                        // last accepted value, and restoreCheckPrompt compares the switch against
                        // it.
                        AppState.debtSmsPerMonth = status;
                        AppState.smsSignature = signTableStr;
                        hideLoading();
                        // Only the dialog path carries a new signature, so only then are the label
                        // and dialog updated. The null-dialog path re-sent the stored signature
                        // unchanged.
                        if (dialog != null) {
                            signtable.setText(signTableStr);
                            dialog.dismiss();
                        }
                    } else {
                        // Uses the server's message when present, otherwise the app's default
                        // error text.
                        String msg = TextUtils.isEmpty(resJsonObj.optString("message"))
                                ? ErrorMessages.defaultMessage
                                : resJsonObj.optString("message");
                        showToast(msg);
                        restoreCheckPrompt(dialog);
                    }
                } catch (ServerException serverEx) {
                    hideLoading();
                    showToast(serverEx.getMessage());
                    restoreCheckPrompt(dialog);
                    serverEx.printStackTrace();
                } catch (Exception jsonEx) {
                    // Any other exception, such as a JSON parse failure, goes through onError,
                    // which hides loading, shows the default message and reverts the switch.
                    onError(jsonEx.getMessage());
                    jsonEx.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.defaultMessage);
                restoreCheckPrompt(dialog);
            }
        });
    }

    /**
     * Example: debtSmsPerMonth is 0 and the user turns the switch on with a signature stored, but
     * the server replies with a non-200 code. saved is false and the switch is checked, so it is
     * flagged and set back to off. Its listener hides the rows, and handleToggle consumes the
     * flag, so no second upload starts.
     */
    private void restoreCheckPrompt(Dialog dialog) {
        boolean saved = AppState.debtSmsPerMonth == 1;
        // When a dialog is open, the switch is left on and the dialog stays up, so the user can
        // correct the signature or press cancel.
        if (dialog == null && autoSendCheckPromptTb.isChecked() != saved) {
            suppressedToggleIds.put(autoSendCheckPromptTb.getId(), true);
            autoSendCheckPromptTb.setChecked(saved);
        }
    }

    private void showSignDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialog).create();
        LayoutInflater from = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = from.inflate(R.layout.dialog_sign_layout, null);
        dialog.setView(view);
        dialog.show();
        // Not cancelable, so only the confirm or cancel button can close it. Cancel is the path
        // that turns the switch back off.
        dialog.setCancelable(false);


        //设置Dialog布局并动态设置它的宽高兼容更多屏幕
        Window window = dialog.getWindow();
        if (window != null) {
            // Calling setContentView after show() lets this layout replace the content the dialog
            // installs when it is first shown. The lookups below therefore search this layout.
            window.setContentView(R.layout.dialog_sign_layout2);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The width comes from a dimension resource and the height wraps its content, so the
            // dialog size is set per screen density.
            lp.width = (int) (context.getResources().getDimension(R.dimen.common_dialog_width));
            window.setAttributes(lp);
            final Button confirmButton = (Button) dialog.findViewById(R.id.dialog_confirm_btn);
            Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
            final ClearableEditText signEt = (ClearableEditText) dialog.findViewById(R.id.sign_et);
            // TextUtils.isEmpty covers both null and "", and the dialog only opens when the stored
            // signature is one of those, so the field normally starts blank.
            signEt.setText(AppState.smsSignature);
            signEt.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Only emptiness is checked while typing; the length and character rules wait
                    // until confirm.
                    if (!TextUtils.isEmpty(signEt.getText().toString())) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String signTableStr = signEt.getText().toString();
                    // When validateSignTable rejects the text, it returns before uploading and the
                    // dialog stays open.
                    validateSignTable(signTableStr, dialog);

                }
            });


            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //存在循环，屏蔽ToggleBtn事件
                    suppressedToggleIds.put(autoSendCheckPromptTb.getId(), true);
                    // The dialog only opens after the switch was turned on, so this flip turns it
                    // off. The flag stops handleToggle from uploading status 0 for this change,
                    // while the listener still hides the rows.
                    autoSendCheckPromptTb.setChecked(!autoSendCheckPromptTb.isChecked());

                    dialog.dismiss();
                }
            });
        }


    }

    private void validateSignTable(String signTableStr, Dialog dialog) {
        // The checks run in order: for example, a 3-character input stops here and a 9-character
        // input stops at the next check. Lengths from 4 to 8 go on to isChineseName. length()
        // counts UTF-16 units, which is one per character for common Han characters.
        if (signTableStr.length() < 4) {
            ErrorMessages.showToast("签名不能少于4个字");
            return;
        }

        if (signTableStr.length() > 8) {
            ErrorMessages.showToast("签名不能多于8个字");
            return;
        }

        if (!StoreManager.isChineseName(signTableStr)) {
            ErrorMessages.showToastOnContext(context, "签名处只可输入汉字");
            return;
        }

        uploadSignTable(signTableStr, dialog);

    }
}
