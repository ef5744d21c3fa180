/*
 * Loads a fund account overview from the server and renders one of three panels from the result.
 * onCreate binds the views, wires the clicks and starts loadAccountOverview. Its success handler
 * stores the apply status and ids in AppState, picks showOpenedState, showRefusedState or
 * showUnopenedState, and then reapplies the show/hide choice through showAmounts or hideAmounts.
 * The per-payway subtotals and applyHome are kept as fields, so the eye toggle can redraw the
 * figures without a new request. An OK result from any screen started for a result, other than the
 * agreement dialog, triggers a fresh load.
 */
package com.example.kingnew.other.capital;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.myview.AccountConstructionView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * Fund account overview screen. After each load it shows one of three states, chosen by
 * AppState.capitalApplyStatus: 1 shows the opened account with its amounts, 2 shows the rejection reason, and
 * any other value shows the apply or under-review panel.
 */
public class CapitalAccountActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_back_btn)
    Button idBackBtn;
    @Bind(R.id.account_detail_btn)
    Button accountDetailBtn;
    @Bind(R.id.today_collection_tv)
    TextView todayCollectionTv;
    @Bind(R.id.cumulative_total_amount_tv)
    TextView cumulativeTotalAmountTv;
    @Bind(R.id.stay_balance_amount_tv)
    TextView stayBalanceAmountTv;
    @Bind(R.id.explanation_iv)
    ImageView explanationIv;
    @Bind(R.id.no_data_ll)
    ScrollView noDataLl;
    @Bind(R.id.history_balance_tv)
    TextView historyBalanceTv;
    @Bind(R.id.history_balance_ll)
    LinearLayout historyBalanceLl;
    @Bind(R.id.balance_account_tv)
    TextView balanceAccountTv;
    @Bind(R.id.balance_account_ll)
    LinearLayout balanceAccountLl;
    @Bind(R.id.opened_ll)
    ScrollView openedLl;
    @Bind(R.id.balance_account_btn)
    Button balanceAccountBtn;
    @Bind(R.id.open_and_hidden)
    ImageView openAndHidden;
    @Bind(R.id.total_amount_collection)
    AccountConstructionView totalAmountCollection;
    @Bind(R.id.today_number_tv)
    TextView todayNumberTv;
    @Bind(R.id.today_customer_tv)
    TextView todayCustomerTv;
    @Bind(R.id.all_content_ll)
    LinearLayout allContentLl;
    @Bind(R.id.rule_tv)
    TextView ruleTv;
    @Bind(R.id.rule_checkbox)
    CheckBox ruleCheckbox;
    @Bind(R.id.rule_rl)
    RelativeLayout ruleRl;
    @Bind(R.id.refused_resean_tv)
    TextView refusedReseanTv;
    @Bind(R.id.refused_ll)
    LinearLayout refusedLl;
    /**
     * Per-payway subtotals. showOpenedState rebuilds them on every status-1 load, and showAmounts and
     * hideAmounts reuse them, so the eye toggle needs no new request.
     */
    private double wechatSum = 0.00;
    private double alipaySum = 0.00;
    private double otherPaywaySum = 0.00;

    /**
     * Request codes for the two screens started for a result; onActivityResult uses them to skip
     * reloading after the agreement dialog.
     */
    private static final int REQUEST_AGREEMENT = 1;
    private static final int REQUEST_APPLY = 2;
    /**
     * Starts as an empty bean so it is non-null before the first response; each successful load
     * replaces it with whatever JsonUtil.fromJson3 returns.
     */
    private ApplyHomeBean applyHome = new ApplyHomeBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout .activity_capital_account);
        // ButterKnife.bind must come before bindClickListeners, because the listeners are set on
        // the bound fields, which are null until then.
        ButterKnife.bind(this);
        bindClickListeners();
        // The overview is fetched on each creation; later reloads come only from onActivityResult.
        loadAccountOverview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back_btn:
                finish();
                break;
            case R.id.balance_account_btn:
                // The checkbox is only required while the rule row is shown, which showUnopenedState
                // does only for status 3. In the other states the button opens the apply screen
                // directly.
                if ((ruleRl.getVisibility() == View.VISIBLE) && !ruleCheckbox.isChecked()) {
                    showToast("请先阅读并勾选服务协议");
                }else{
                    Intent intent = new Intent(context, PublicApplyActivity.class);
                    startActivityForResult(intent, REQUEST_APPLY);
                }
                break;
            case R.id.open_and_hidden:
                // AppState.capitalAmountsVisible is shared state, so the show/hide choice outlives this
                // screen and is reapplied after every load.
                if (AppState.capitalAmountsVisible) {
                    AppState.capitalAmountsVisible = false;
                    hideAmounts();
                } else {
                    AppState.capitalAmountsVisible = true;
                    showAmounts();
                }
                break;
            case R.id.account_detail_btn:
                // The detail and bank account screens open only for status 1.
                if (AppState.capitalApplyStatus == FundsApplyHelper.OPEN){
                    Intent intent = new Intent(context, AccountDetailActivity.class);
                    startActivity(intent);
                }else {
                    ErrorMessages.showToastOnContext(context, "您还未开通移动支付功能");
                }

                break;
            case R.id.explanation_iv:
                ErrorMessages.showToastOnContext(context, "点击待结算金额边上的帮助问号，弹窗展示问号提示信息");
                break;
            case R.id.history_balance_ll:
                break;
            case R.id.balance_account_ll:
                if (AppState.capitalApplyStatus == FundsApplyHelper.OPEN) {
                    Intent intent = new Intent(context, BankAccountActivity.class);
                    startActivity(intent);
                } else {
                    ErrorMessages.showToastOnContext(context, "您还未开通移动支付功能");
                }
                break;
            case R.id.rule_tv:
                // Started under REQUEST_AGREEMENT, which onActivityResult excludes from reloading,
                // so closing the dialog leaves the panel as it was.
                Intent intent = new Intent(context, CollectionServiceAgreementDialogActivity.class);
                startActivityForResult(intent, REQUEST_AGREEMENT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK except the agreement dialog's reloads the overview, so returning OK from
        // PublicApplyActivity refreshes the status and the chosen panel; other result codes change
        // nothing.
        if (resultCode == RESULT_OK && requestCode != REQUEST_AGREEMENT) {
            loadAccountOverview();
        }
    }

    /**
     * Fills the opened-account state. Payways 1 and 2 add to Alipay, 3 to WeChat, and any other
     * code to the remainder. For example, entries (1, 10.0), (2, 5.5), (3, 20.0) and (7, 1.0) give
     * Alipay 15.5, WeChat 20.0 and other 1.0. A null payway list throws here and is caught in
     * loadAccountOverview.
     */
    @SuppressLint("SetTextI18n")
    private void showOpenedState() {
        List<ApplyHomeBean.PaywaySumBean> paywaySum = applyHome.getPaywaySum();
        // The sums are reset before the loop so a reload replaces the previous totals instead of
        // adding to them.
        alipaySum = 0.00;
        wechatSum = 0.00;
        otherPaywaySum = 0.00;
        for (int i = 0; i < paywaySum.size(); i++) {
            switch (paywaySum.get(i).getPayway()) {
                case 1:
                case 2:
                    alipaySum += paywaySum.get(i).getSum();
                    break;
                case 3:
                    wechatSum += paywaySum.get(i).getSum();
                    break;
                default:
                    otherPaywaySum += paywaySum.get(i).getSum();
                    break;
            }
        }
        totalAmountCollection.setAmounts(wechatSum, alipaySum, otherPaywaySum);
        // Set visible here unconditionally; the loader then calls showAmounts or hideAmounts,
        // which settles the final visibility from AppState.capitalAmountsVisible.
        totalAmountCollection.setAmountsVisible(true);
        todayCollectionTv.setText(NumberFormatUtil.formatAmount(applyHome.getTodaySum()));
        cumulativeTotalAmountTv.setText(NumberFormatUtil.formatAmount(applyHome.getTotalSum()));
        stayBalanceAmountTv.setText(NumberFormatUtil.formatAmount(applyHome.getMonthSum()));
        balanceAccountTv.setText(NumberFormatUtil.formatBankCardNumber(applyHome.getBankAccountNo()));
        todayNumberTv.setText(applyHome.getTodayDealCount() + "笔");
        todayCustomerTv.setText(applyHome.getTodayCustomerCount() + "人");
        // Only openedLl and allContentLl are shown, the apply button is hidden and the detail
        // button and eye toggle appear; the other two states reverse each of these.
        noDataLl.setVisibility(View.GONE);
        openedLl.setVisibility(View.VISIBLE);
        refusedLl.setVisibility(View.GONE);
        allContentLl.setVisibility(View.VISIBLE);
        balanceAccountBtn.setVisibility(View.GONE);
        accountDetailBtn.setVisibility(View.VISIBLE);
        openAndHidden.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the apply button (status 3) or the under-review notice.
     */
    private void showUnopenedState() {
        // Status 3 is the only state that shows the agreement row, and onClick relies on that row's
        // visibility to require the checkbox.
        if (AppState.capitalApplyStatus ==FundsApplyHelper.NOT_OPEN) {
            balanceAccountBtn.setText("开通移动支付收款功能");
            ruleRl.setVisibility(View.VISIBLE);
        } else {
            balanceAccountBtn.setText("申请开通资料审核中...");
            ruleRl.setVisibility(View.GONE);
        }
        // The color is reset to the theme color because showRefusedState turns the same button
        // orange, and a later load may land in this state.
        balanceAccountBtn.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
        noDataLl.setVisibility(View.VISIBLE);
        refusedLl.setVisibility(View.GONE);
        allContentLl.setVisibility(View.GONE);
        openedLl.setVisibility(View.GONE);
        balanceAccountBtn.setVisibility(View.VISIBLE);
        accountDetailBtn.setVisibility(View.GONE);
        openAndHidden.setVisibility(View.GONE);
    }

    /**
     * Status 2 state: orange retry button and the server's rejection reason.
     */
    private void showRefusedState() {
        balanceAccountBtn.setText("申请失败，重新提交申请资料");
        balanceAccountBtn.setBackgroundColor(getResources().getColor(R.color.text_color_orange));
        refusedLl.setVisibility(View.VISIBLE);
        noDataLl.setVisibility(View.GONE);
        ruleRl.setVisibility(View.GONE);
        openedLl.setVisibility(View.GONE);
        allContentLl.setVisibility(View.GONE);
        balanceAccountBtn.setVisibility(View.VISIBLE);
        accountDetailBtn.setVisibility(View.GONE);
        openAndHidden.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so a missing reason leaves just the label
        // and its line break.
        if (TextUtils.isEmpty(applyHome.getRejectReason())) {
            refusedReseanTv.setText("驳回原因：\n");
        } else {
            refusedReseanTv.setText("驳回原因：\n" + applyHome.getRejectReason());
        }
    }

    /**
     * For any status other than 1 the amount fields show "--" whatever the toggle says, since only
     * the opened state has figures.
     */
    private void showAmounts() {
        // The eye icon is switched first, so it follows the toggle even when there are no figures
        // to show.
        openAndHidden.setBackgroundResource(R.drawable.icon_eye_open2);
        if (applyHome != null && (AppState.capitalApplyStatus == FundsApplyHelper.OPEN)) {
            todayCollectionTv.setText(NumberFormatUtil.formatAmount(applyHome.getTodaySum()));
            cumulativeTotalAmountTv.setText(NumberFormatUtil.formatAmount(applyHome.getTotalSum()));
            stayBalanceAmountTv.setText(NumberFormatUtil.formatAmount(applyHome.getMonthSum()));
            totalAmountCollection.setAmounts(wechatSum, alipaySum, otherPaywaySum);
            totalAmountCollection.setAmountsVisible(true);
        } else {
            todayCollectionTv.setText("--");
            cumulativeTotalAmountTv.setText("--");
            stayBalanceAmountTv.setText("--");
        }
    }

    private void hideAmounts() {
        // Masks the three text amounts with asterisks and tells totalAmountCollection to hide its
        // figures, while still passing it the stored subtotals. Outside status 1 the same "--"
        // placeholders as in showAmounts are written.
        openAndHidden.setBackgroundResource(R.drawable.icon_eye_close2);
        if (applyHome != null && (AppState.capitalApplyStatus == FundsApplyHelper.OPEN)) {
            todayCollectionTv.setText("******");
            cumulativeTotalAmountTv.setText("******");
            stayBalanceAmountTv.setText("******");
            totalAmountCollection.setAmounts(wechatSum, alipaySum, otherPaywaySum);
            totalAmountCollection.setAmountsVisible(false);
        } else {
            todayCollectionTv.setText("--");
            cumulativeTotalAmountTv.setText("--");
            stayBalanceAmountTv.setText("--");
        }
    }

    /**
     * Registers the eight views that onClick switches on. ruleCheckbox gets no listener here; its
     * state is read only when balance_account_btn is clicked.
     */
    private void bindClickListeners() {
        idBackBtn.setOnClickListener(this);
        balanceAccountBtn.setOnClickListener(this);
        openAndHidden.setOnClickListener(this);
        accountDetailBtn.setOnClickListener(this);
        explanationIv.setOnClickListener(this);
        historyBalanceLl.setOnClickListener(this);
        balanceAccountLl.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
    }

    private void loadAccountOverview() {
        // Every branch of the callback below (success, both catch blocks and onError) calls
        // hideLoading, so the indicator shown here is cleared on each path.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The request carries the current group and user ids from AppState plus a fixed version
        // string.
        map.put("groupId", AppState.groupId);
        map.put("userId", AppState.userId);
        map.put("version", "4.0");
        NetRequest.requestCommonWithContext("fundsaccount", "get-funds-account-overview", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A ServerException from this body is caught below and its message toasted as
                    // it is. Any other failure falls to the generic handler with a default
                    // message, for example a parse error or a null payway list in showOpenedState.
                    ServerException.checkResponse(response, context);
                    applyHome = JsonUtil.fromJson3(response, ApplyHomeBean.class);
                    // The apply status is stored as AppState.capitalApplyStatus and drives every branch in
                    // this class. It has to be set before the state is chosen below.
                    AppState.capitalApplyStatus = applyHome.getApplyStatus();
                    AppState.capitalApplyId = applyHome.getApplyId();
                    // Zero means the field is unset, in which case the previous capitalApplyType and
                    // capitalAccountType are kept.
                    if (applyHome.getApplayType() != 0) {
                        AppState.capitalApplyType = applyHome.getApplayType();
                    }
                    if (applyHome.getAccountType() != 0) {
                        AppState.capitalAccountType = applyHome.getAccountType();
                    }
                    // 1: opened, 2: rejected, otherwise not opened yet or under review
                    if (AppState.capitalApplyStatus == FundsApplyHelper.OPEN) {
                        showOpenedState();
                    } else if (AppState.capitalApplyStatus == FundsApplyHelper.REFUSED) {
                        showRefusedState();
                    } else {
                        showUnopenedState();
                    }
                    // The visibility choice is applied after the panel is chosen. In status 1 the
                    // amount fields end either formatted or masked, and in every other status they
                    // end as "--".
                    if (AppState.capitalAmountsVisible) {
                        showAmounts();
                    } else {
                        hideAmounts();
                    }
                    hideLoading();
                } catch (ServerException e) {
                    showToast(e.getMessage());
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取数据失败"));
                }
            }

            @Override
            public void onError(String msg) {
                // Request-level failures land here and get the same default text as the generic
                // exception path.
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(msg, context, "获取数据失败"));
            }
        }, false);
    }
}
