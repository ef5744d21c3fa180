/*
 * Takes a payment amount on an on-screen calculator and starts a scan receipt for it once the
 * store's funds account is open. The keypad reports each change through onOutput, which mirrors
 * the text and recolours the input area. Its OK key calls onOk, which validates the amount,
 * fetches the funds-account overview and routes by application status: OPEN goes to the receipt
 * screen with the amount and note, AUDIT and REFUSED go to the account screen, and unopened or
 * unknown states show a notice. The note is edited in a separate screen and comes back through
 * onActivityResult.
 */
package com.example.kingnew.other.capital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.myview.CustomCaculator;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.balance.BalanceAccountCommentActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

public class FastScanReceiptActivity extends BaseActivity implements View.OnClickListener, CustomCaculator.OKCallBack, CustomCaculator.OutputCallBack {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.details_btn)
    TextView detailsBtn;
    @Bind(R.id.account_caculate_result)
    TextView accountCaculateResult;
    @Bind(R.id.btn_add_comment)
    TextView btnAddComment;
    @Bind(R.id.custom_caculator)
    CustomCaculator customCaculator;
    @Bind(R.id.input_area_ll)
    RelativeLayout inputAreaLl;
    /**
     * Set from the calculator text in onOk and passed on as a double when the account is open.
     */
    private BigDecimal amount;
    /**
     * Starts empty; it is sent to the note editor and put in the receipt parameters, and it may
     * become null if the editor returns no note extra.
     */
    private String note = "";
    private static final int REQUEST_NOTE = 2;
    private static final int REQUEST_DETAILS = 1;
    /**
     * Created on first need and reused afterwards.
     */
    private CommonDialog attentionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_scan_receipt);
        ButterKnife.bind(this);
        // The listeners need the bound views, so this must follow ButterKnife.bind.
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.details_btn:
                Intent intentDetails = new Intent(context, ReceiptDetatilListActivity.class);
                intentDetails.putExtra("isFrom", 1);  //快速收款
                // Results for REQUEST_DETAILS are not handled in onActivityResult.
                startActivityForResult(intentDetails, REQUEST_DETAILS);
                break;
            case R.id.btn_add_comment:
                Intent intentNote = new Intent(context, BalanceAccountCommentActivity.class);
                intentNote.putExtra("note", note);
                startActivityForResult(intentNote, REQUEST_NOTE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NOTE:
                    // Null data keeps the old note; data without a note extra sets it to null,
                    // which TextUtils.isEmpty treats like empty, so the label falls back to the
                    // add-note prompt.
                    note = (data != null) ? data.getStringExtra("note") : note;
                    if (TextUtils.isEmpty(note)) {
                        btnAddComment.setText("添加备注");
                    } else {
                        btnAddComment.setText(note);
                    }
                    break;
            }
        }
    }

    @Override
    public void onOk(String text) {
        accountCaculateResult.setText(text);
        updateInputBackground(text);
        // The text must parse as a decimal because new BigDecimal throws NumberFormatException
        // otherwise; for example "12.50" gives amount 12.50 and 12.5 as a double.
        amount = new BigDecimal(text);
        // Experience accounts see only the experience dialog, and no request is made.
        if (ViewUtil.isExperienceAccount()) {
            new ExperienceHelper(context).showDialogExperience();
        } else {
            // Compares the double value, so "0.00" counts as zero and is rejected before any
            // network call.
            if (amount.doubleValue() < 0) {
                ErrorMessages.showToastOnContext(context, "金额不能为负数");
            } else if (amount.doubleValue() == 0) {
                ErrorMessages.showToastOnContext(context, "金额不能为0");
            } else {
                // Both callbacks hide the loading indicator as their first step.
                showLoading();
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("groupId", AppState.groupId);
                paramsMap.put("userId", AppState.userId);
                paramsMap.put("version", "4.0");
                NetRequest.requestCommon("fundsaccount", "get-funds-account-overview",
                        paramsMap, new CommonOkhttpReqListener() {
                            @Override
                            public void onSuccess(String response) {
                                hideLoading();
                                try {
                                    // A failure reported by the server throws ServerException,
                                    // whose message is toasted; a parse failure goes to onError,
                                    // which hides loading again and shows the message or the
                                    // default text.
                                    ServerException.checkResponse(response, context);
                                    ApplyHomeBean applyHomeBean = JsonUtil.fromJson3(response, ApplyHomeBean.class);
                                    //处理数据
                                    AppState.capitalApplyId = applyHomeBean.getApplyId();   //保存申请id
                                    // Status, account type and apply type are kept in global
                                    // AppState before routing, so later screens read them from
                                    // there.
                                    AppState.capitalApplyStatus = applyHomeBean.getApplyStatus();
                                    AppState.capitalAccountType = applyHomeBean.getAccountType();
                                    AppState.capitalApplyType = applyHomeBean.getApplayType();
                                    //跳转
                                    Intent intent;
                                    switch (AppState.capitalApplyStatus) {
                                        case FundsApplyHelper.AUDIT:
                                            intent = new Intent(context, CapitalAccountActivity.class);
                                            startActivity(intent);
                                            break;
                                        case FundsApplyHelper.OPEN:
                                            //收款页
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("groupId", AppState.groupId);
                                            params.put("note", note);
                                            intent = new Intent(context, ScanReceiptActivity.class);
                                            intent.putExtra("heMaYunAmount", amount.doubleValue());
                                            intent.putExtra("paramsMap", (Serializable) params);
                                            intent.putExtra("paymentType", 4);
                                            startActivity(intent);
                                            break;
                                        case FundsApplyHelper.REFUSED:
                                            intent = new Intent(context, CapitalAccountActivity.class);
                                            startActivity(intent);
                                            break;
                                        case FundsApplyHelper.NOT_OPEN:
                                            //进行提醒
                                            showOpenAccountNotice();
                                            break;
                                        case FundsApplyHelper.NEED_REAPPLY:
                                            intent = new Intent(context, CapitalAccountRuleActivity.class);
                                            startActivity(intent);
                                            break;
                                        // Any status not matched above is handled like NOT_OPEN.
                                        default:
                                            //默认处理
                                            showOpenAccountNotice();
                                            break;
                                    }

                                } catch (ServerException e) {
                                    ErrorMessages.showToastOnContext(context, e.getMessage());
                                } catch (JSONException e) {
                                    onError(e.getMessage());
                                }
                            }

                            @Override
                            public void onError(String errorString) {
                                hideLoading();
                                // Falls back to ErrorMessages.defaultMessage when errorString
                                // gives no usable message.
                                ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorString, context, ErrorMessages.defaultMessage));
                            }
                        });

            }
        }

    }

    @Override
    public void onOutput(String text) {
        // An emptied keypad shows 0.00, which also turns the input area gray through
        // updateInputBackground.
        if (TextUtils.isEmpty(text)) text = "0.00";
        accountCaculateResult.setText(text);
        updateInputBackground(text);
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        detailsBtn.setOnClickListener(this);
        btnAddComment.setOnClickListener(this);
        // Both callbacks point back at this activity: onOutput for every change and onOk for the
        // OK key.
        customCaculator.setOutputCallBack(this);
        customCaculator.setOKCallBack(this);
    }

    private void updateInputBackground(String text) {
        // Gray marks a non-empty value equal to zero, such as "0.00" or "0"; any other value,
        // including empty text, gets the deep yellow background.
        if (!NumberFormatUtil.isEmpty((CharSequence) text) && NumberFormatUtil.toDouble(text) == 0.0) {
            inputAreaLl.setBackgroundColor(getResources().getColor(R.color.color_gray_d3));
        } else {
            inputAreaLl.setBackgroundColor(getResources().getColor(R.color.color_yellow_deep));
        }
    }


    /**
     * With storeOwner the user goes straight to the account screen; otherwise a notice
     * dialog is shown.
     */
    private void showOpenAccountNotice() {
        if (AppState.storeOwner) {
            startActivity(new Intent(context, CapitalAccountActivity.class));
        } else {
            // The dialog's text and buttons are set only when it is first created, and later calls
            // reuse it as it is.
            if (attentionDialog == null) {
                attentionDialog = new CommonDialog();
                if (AppState.storeOwner) {
                    attentionDialog.setOkBtnText("申请开通");
                    attentionDialog.setContent((CharSequence) getString(R.string.dredge_mobile_payment_attention_content_shopkeeper));
                } else {
                    attentionDialog.hideOkButton();
                    attentionDialog.setCancelBtnText("知道了");
                    attentionDialog.setContent((CharSequence) getString(R.string.dredge_mobile_payment_attention_content_shopmember));
                }
            }
            // Shown as a DialogFragment under CommonDialog.TAG2 through the support fragment
            // manager.
            DialogUtil.showDialogFragment(getSupportFragmentManager(), attentionDialog, CommonDialog.TAG2);
        }
    }
}
