/*
 * Shows a wallet screen with balance, total withdrawn and withdrawal threshold, plus a paged list
 * of either income details (tab 0) or withdrawal records (tab 1), grouped into date sections.
 * onCreate binds the views, sets up pull-to-refresh and a touch-started scroll poller, then sends
 * the wallet request and a silent account-overview request. loadWalletInfo, handleWalletInfo and
 * restorePageOnFailure share offset, pageSize and selectedTab: a reset starts at 0, a further page
 * adds pageSize, and a failed page takes it back. The withdrawal button goes through
 * routeByApplyStatus. Depending on the stored application status, it either checks permission,
 * loads bank data and opens the withdrawal screen, or opens one of the account-opening screens.
 */
package com.example.kingnew.financial.coinpurse;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.BankDetailBean;
import com.example.kingnew.javabean.CoinPurseBean;
import com.example.kingnew.javabean.CoinPurseDetailBean;
import com.example.kingnew.myadapter.CoinPurseAdapter;
import com.example.kingnew.myadapter.StocktakeGroup;
import com.example.kingnew.myview.ScrollViewWithRecycler;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.attend.DailyAttendanceActivity;
import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.other.capital.CapitalAccountRuleActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.timearea.DateFormats;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * 零钱包页面
 */
public class CoinPurseActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;//返回
    @Bind(R.id.btn_goto_daily)
    Button btnGotoDaily;
    @Bind(R.id.withdrawal_btn)
    Button withdrawalBtn;
    @Bind(R.id.withdrawal_tv)
    TextView withdrawalTv;
    @Bind(R.id.my_coins_tv)
    TextView myCoinsTv;
    @Bind(R.id.accumulative_withdrawal_tv)
    TextView accumulativeWithdrawalTv;
    @Bind(R.id.title_left_radio)
    RadioButton titleLeftRadio;
    @Bind(R.id.title_right_radio)
    RadioButton titleRightRadio;
    @Bind(R.id.title_rg)
    RadioGroup titleRg;
    @Bind(R.id.profit_left_ic)
    ImageView profitLeftIc;
    @Bind(R.id.profit_right_ic)
    ImageView profitRightIc;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.m_RecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.scroll_view_with_recyler)
    ScrollViewWithRecycler scrollViewWithRecyler;
    /**
     * Added to the list in initViews and on switching to tab 0, and removed on switching to tab 1,
     * so only the details list shows sticky date headers.
     */
    StickyHeaderDecoration stickyDecoration;
    private CoinPurseAdapter adapter;
    /**
     * The latest parsed wallet response. loadBankAccountInfo reads fee, minFee and walletTotal
     * from it, so the withdrawal screen shows whatever this last held.
     */
    private CoinPurseBean coinPurseBean;
    /**
     * Start index of the page being requested. It is 0 for the first page and grows by pageSize
     * for each further page.
     */
    private int offset = 0;
    private int pageSize = 20;
    /**
     * Starts as an empty bean so a click before the overview arrives still routes. If a parsed
     * overview comes back null, the next click requests it again with loading shown.
     */
    private ApplyHomeBean applyHome = new ApplyHomeBean();
    /**
     * Request codes matched in onActivityResult. A RESULT_OK from either screen reloads the first
     * page.
     */
    private static final int REQUEST_WITHDRAWAL = 1;//申请提现
    private static final int REQUEST_ATTEND = 2;//每日考勤
    /**
     * 0 pages the details list and 1 pages the withdrawal list. It decides both the request ranges
     * and which response list handleWalletInfo reads.
     */
    private int selectedTab = 0;


    /**
     * The order matters: views must be bound before listeners and initViews use them. The two
     * requests then run independently, so either response may arrive first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_purse);
        ButterKnife.bind(this);
        bindClickListeners();
        initViews();
        showLoading();
        loadWalletInfo(true);
        loadAccountOverview(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                this.finish();
                break;
            case R.id.withdrawal_btn:
                // Experience accounts get a notice dialog instead of any withdrawal flow.
                if (ViewUtil.isExperienceAccount()) {
                    new ExperienceHelper(context).showDialogExperience();
                } else if (applyHome != null) {
                    routeByApplyStatus();
                } else {
                    // With no overview at hand, it is fetched non-silently, so its success calls
                    // routeByApplyStatus itself.
                    loadAccountOverview(false);
                }
                break;
            case R.id.btn_goto_daily:
                startActivityForResult(new Intent(context, DailyAttendanceActivity.class), REQUEST_ATTEND);
                break;
        }
    }

    private void bindClickListeners() {
        idBtnback.setOnClickListener(this);
        withdrawalBtn.setOnClickListener(this);
        btnGotoDaily.setOnClickListener(this);
    }

    private void initViews() {
        //单选切换
        titleRg.setOnCheckedChangeListener(checkedChangeListener);
        // The left indicator starts visible to match selectedTab's initial value of 0.
        profitLeftIc.setVisibility(View.VISIBLE);
        profitRightIc.setVisibility(View.INVISIBLE);
        adapter = new CoinPurseAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The decoration is built over the same adapter the list uses. The adapter receives an
        // empty group list before it is attached, so the list starts with no rows.
        stickyDecoration = new StickyHeaderDecoration(adapter);
        adapter.appendData(new ArrayList());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(stickyDecoration);

        // Paging is driven by polling rather than scroll callbacks. Each finger down or up queues
        // a check after 500 ms, and scrollHandler keeps requeuing itself until the bottom is
        // reached. Returning false leaves the touch to the scroll view, so scrolling still works.
        scrollViewWithRecyler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        scrollHandler.sendEmptyMessageDelayed(1, 500);
                        break;
                }
                return false;
            }
        });

        ptrFrameLayout.setHeaderView(new RefreshHeaderView(this));
        ptrFrameLayout.addPtrUIHandler(new RefreshHeader(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull-to-refresh may start only when scrollViewWithRecyler itself can be pulled
                // down, that is, when it sits at its top, not when the PtrFrameLayout's content
                // could.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, scrollViewWithRecyler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the first page of whichever tab is selected.
                loadWalletInfo(true);
            }
        });
        showLoading();
    }

    /**
     * 获取零钱包数据
     *
     * @param reset 是否重置
     */
    private void loadWalletInfo(boolean reset) {
        try {
            // With pageSize 20, a reset gives offset 0, and each further page moves it to 20, then
            // 40, and so on.
            if (reset) {
                offset = 0;
            } else {
                offset = offset + pageSize;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            // One call returns both lists, with d* ranging the details list and w* the withdrawal
            // list. The list of the other tab is asked for only its first item. Example: second
            // page of tab 1 sends dStart 0, dLength 1, wStart 20, wLength 20.
            if (selectedTab == 0) {
                params.put("dStart", offset);
                params.put("dLength", pageSize);
                params.put("wStart", 0);
                params.put("wLength", 1);
            } else {
                params.put("dStart", 0);
                params.put("dLength", 1);
                params.put("wStart", offset);
                params.put("wLength", pageSize);
            }
            NetRequest.requestCommon("wallet", "get-wallet-info", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // checkResponse throws ServerException for an error response. In that case
                        // the page advance is undone and the server's message is shown.
                        ServerException.checkResponse(response, context);
                        handleWalletInfo(response);
                    } catch (ServerException e) {
                        finishRefresh();
                        restorePageOnFailure(reset);
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        // Calls this listener's own onError below, which also undoes a page
                        // advance and shows the resolved message.
                        finishRefresh();
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String msg) {
                    finishRefresh();
                    restorePageOnFailure(reset);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(msg, context));
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request only ends the refresh and hides
            // loading.
            finishRefresh();
        }
    }

    @SuppressLint("SetTextI18n")
    private void handleWalletInfo(String response) {
        try {
            // Makes the refresh layout visible once the first wallet response succeeds.
            if (ptrFrameLayout.getVisibility() != View.VISIBLE) {
                ptrFrameLayout.setVisibility(View.VISIBLE);
            }
            // A null parse leaves recordList empty, so the no-data or end-of-list branch below
            // handles it.
            coinPurseBean = JsonUtil.fromJson3(response, CoinPurseBean.class);
            List<CoinPurseDetailBean> recordList = new ArrayList<>();
            if (coinPurseBean != null) {
                //钱包总额
                myCoinsTv.setText("" + NumberFormatUtil.formatAmount(coinPurseBean.getWalletTotal()));
                //累计提现
                accumulativeWithdrawalTv.setText("" + NumberFormatUtil.formatAmount(coinPurseBean.getWithdrawTotal()));
                //提现门槛
                withdrawalTv.setText("(满 " + NumberFormatUtil.formatAmount(coinPurseBean.getWithdrawLimit()) + " 元提现)");
                // The button is enabled when the balance reaches the limit. Example: total 100
                // with limit 100 enables it, while 99.5 disables it.
                if (coinPurseBean.getWalletTotal() >= coinPurseBean.getWithdrawLimit()) {
                    withdrawalBtn.setEnabled(true);
                } else {
                    withdrawalBtn.setEnabled(false);
                }

                // Each record of the active tab's list is copied into one common bean type.
                // radioNum records which tab the row came from.
                if (selectedTab == 0) {
                    for (CoinPurseBean.DetailListBean listBean : coinPurseBean.getDetailList()) {
                        CoinPurseDetailBean data = new CoinPurseDetailBean();
                        data.setDate(listBean.getDate());
                        data.setAmount(listBean.getAmount());
                        data.setTitle(listBean.getTitle());
                        data.setType(listBean.getType());
                        data.setStatus(listBean.getStatus());
                        data.setRadioNum(selectedTab);
                        recordList.add(data);
                    }
                } else {
                    for (CoinPurseBean.WithdrawListBean listBean : coinPurseBean.getWithdrawList()) {
                        CoinPurseDetailBean data = new CoinPurseDetailBean();
                        data.setDate(listBean.getDate());
                        data.setFeeAmount(listBean.getFeeAmount());
                        data.setActualAmount(listBean.getActualAmount());
                        data.setPaymentAmount(listBean.getPaymentAmount());
                        data.setTarget(listBean.getTarget());
                        data.setStatus(listBean.getStatus());
                        data.setRadioNum(selectedTab);
                        recordList.add(data);
                    }
                }
            }
            // An empty first page shows the no-data image. An empty later page only marks the
            // footer as the end.
            if (CollectionUtil.isEmpty(recordList)) {
                if (offset == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                }
            } else {
                // 按日期分组
                StocktakeGroup currentGroup = new StocktakeGroup("");
                String currentDate = "";
                // Stops the placeholder group made above from being added when the first record
                // opens a real group.
                boolean firstAdded = true;
                ArrayList<StocktakeGroup> groupArr = new ArrayList<>();
                for (CoinPurseDetailBean detail : recordList) {
                    Map<String, Object> rec = new HashMap<>();
                    // Both date and orderDate hold the formatted date, while coinPurseDate keeps
                    // the raw value.
                    String date = DateFormats.formatDate(detail.getDate());
                    rec.put("orderDate", DateFormats.formatDate(detail.getDate()));
                    rec.put("date", date);
                    rec.put("coinPurseDate", detail.getDate());
                    rec.put("radioNum", detail.getRadioNum());//当前切换了那个单选
                    rec.put("status", detail.getStatus());
                    rec.put("feeAmount", detail.getFeeAmount());
                    rec.put("actualAmount", detail.getActualAmount());
                    rec.put("paymentAmount", detail.getPaymentAmount());
                    rec.put("target", detail.getTarget());
                    rec.put("amount", detail.getAmount());
                    rec.put("title", detail.getTitle());
                    rec.put("type", detail.getType());
                    rec.put("status", detail.getStatus());
                    if (currentDate.equals(date)) {
                        currentGroup.addItem(rec);
                    } else {
                        if (!firstAdded) {
                            groupArr.add(currentGroup);
                        }

                        currentGroup = new StocktakeGroup(date);
                        currentGroup.addItem(rec);
                        currentDate = date;
                        firstAdded = false;
                    }
                }
                // The group still open after the loop holds the last run and is added here; with a
                // non-empty recordList it always has items.
                if (currentGroup.getItemCount() > 0) {
                    groupArr.add(currentGroup);
                }
                // The first page is handed to appendData while the list is hidden. After 100 ms
                // the scroll view returns to the top and the list replaces the no-data image.
                if (offset == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    adapter.appendData(groupArr);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollViewWithRecyler.scrollTo(0, 0);
                            noDataIv.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                } else {
                    // Later pages are handed to adapter.prependData.
                    adapter.prependData(groupArr);
                }
                // The page count uses records, not groups. Example: 13 records against pageSize 20
                // marks the end. Exactly 20 leaves the footer Normal, and a following empty page
                // then marks the end.
                if (recordList.size() < pageSize) {
                    adapter.setFooterState(context, FooterView.FooterState.TheEnd);
                } else {
                    adapter.setFooterState(context, FooterView.FooterState.Normal);
                }
            }
            finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
            finishRefresh();
            ErrorMessages.showToastOnContext(context, ErrorMessages.defaultMessage);
        }
    }

    /**
     * Runs after every wallet outcome so the loading view and the pull-to-refresh header are both
     * released.
     */
    private void finishRefresh() {
        hideLoading();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Only a load-more failure moves offset back. Example: offset 40 returns to 20, so the next
     * scroll asks for the same page again. The footer goes back to Normal because scrollHandler
     * skips work while the footer is Loading.
     */
    private void restorePageOnFailure(boolean reset) {
        if (!reset) {
            offset = offset - pageSize;
            adapter.setFooterState(context, FooterView.FooterState.Normal);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_WITHDRAWAL:
                case REQUEST_ATTEND:
                    showLoading();
                    loadWalletInfo(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 钱包页面控制单选切换的监听
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Switching tabs always restarts at the first page. The list is made invisible until
            // the delayed step in handleWalletInfo shows it again. Both radios are set explicitly
            // so their checked states stay in step with selectedTab.
            switch (checkedId) {
                case R.id.title_left_radio:
                    selectedTab = 0;
                    profitLeftIc.setVisibility(View.VISIBLE);
                    profitRightIc.setVisibility(View.INVISIBLE);
                    titleLeftRadio.setChecked(true);
                    titleRightRadio.setChecked(false);
                    mRecyclerView.addItemDecoration(stickyDecoration);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    loadWalletInfo(true);
                    showLoading();
                    break;
                case R.id.title_right_radio:
                    selectedTab = 1;
                    profitLeftIc.setVisibility(View.INVISIBLE);
                    profitRightIc.setVisibility(View.VISIBLE);
                    titleLeftRadio.setChecked(false);
                    titleRightRadio.setChecked(true);
                    mRecyclerView.removeItemDecoration(stickyDecoration);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    loadWalletInfo(true);
                    showLoading();
                    break;
            }
        }
    };

    /**
     * 提示开通收款账户后才可提现的对话框
     */
    private void showWithdrawTipDialog() {

        // Both dismiss areas only close the dialog. The OK button sends status 4 to the rule
        // screen and every other status to the account screen, the same split that
        // routeByApplyStatus uses.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_coinpurse_layout);
        dialog.setCanceledOnTouchOutside(true);//触摸到边界空白区域关闭对话框
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
        TextView text = (TextView) dialog.findViewById(R.id.content_text);
        text.setText("请开通扫码收款账户，绑定银行卡，零钱才可以提现到银行卡");
        Button okBtn = (Button) dialog.findViewById(R.id.positiveButton);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppState.applyStatus == 4) {
                    Intent intent = new Intent(CoinPurseActivity.this.context, CapitalAccountRuleActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CoinPurseActivity.this.context, CapitalAccountActivity.class);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        LinearLayout dis_btn = (LinearLayout) dialog.findViewById(R.id.dis_btn);
        dis_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        LinearLayout dis2_btn = (LinearLayout) dialog.findViewById(R.id.dis2_btn);
        dis2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载银行信息
     */
    private void loadBankAccountInfo() {
        // Final step of a permitted withdrawal: loading stays on from checkWithdrawal until this
        // response arrives. The request is keyed by AppState.applyId, which routeByApplyStatus
        // stored.
        Map<String, Object> params = new HashMap<>();
        params.put("applyId", AppState.applyId);
        NetRequest.requestCommonWithContext("fundsaccount", "get-bank-account-info", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    BankDetailBean bankDetail = JsonUtil.fromJson3(response, BankDetailBean.class);
                    hideLoading();
                    // The withdrawal screen gets data from three sources: fee, minFee and
                    // walletTotal from the wallet response, the bank name from this response, and
                    // the account number and funds account id from the overview.
                    Intent intent = new Intent(context, WithdrawalActivity.class);
                    intent.putExtra("fee", coinPurseBean.getFee());
                    intent.putExtra("minFee", coinPurseBean.getMinFee());
                    intent.putExtra("walletTotal", coinPurseBean.getWalletTotal());
                    intent.putExtra("target", NumberFormatUtil.formatBankTarget(bankDetail.getBankName(),
                            applyHome.getBankAccountNo()));
                    intent.putExtra("fundsAccountId", applyHome.getFundsAccountId());
                    intent.putExtra("bankCard", applyHome.getBankAccountNo());
                    // Started for a result so that a RESULT_OK return reloads the wallet from the
                    // first page.
                    startActivityForResult(intent, REQUEST_WITHDRAWAL);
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
            public void onError(String response) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(response, context, "获取数据失败"));
            }
        }, false);
    }

    /**
     * 开户概况
     *
     * @param silent true:不加载loading,成功后什么也不做 ; false:加载loading,成功后根据返回状态跳转页面
     */
    private void loadAccountOverview(boolean silent) {
        // Silent mode, used from onCreate, only stores applyHome. Non-silent mode, used from the
        // withdrawal click, shows loading and routes once the response arrives. Errors are shown
        // in both modes.
        if (!silent) showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);
        params.put("version", "4.0");
        NetRequest.requestCommonWithContext("fundsaccount", "get-funds-account-overview", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ServerException.checkResponse(response, context);
                    // Stored even in silent mode, so later clicks route with this status without
                    // another request.
                    applyHome = JsonUtil.fromJson3(response, ApplyHomeBean.class);
                    if (!silent) {
                        if (applyHome != null) {
                            routeByApplyStatus();
                        } else {
                            hideLoading();
                            showToast("获取数据失败");
                        }
                    }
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
            public void onError(String response) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(response, context, "获取数据失败"));
            }
        }, false);
    }

    /**
     * 零钱提现权限判断
     */
    private void checkWithdrawal() {
        // The response code picks the next step: 200 continues to loadBankAccountInfo with loading
        // kept, 201 shows the not-allowed dialog, and any other code shows the server's message or
        // the default text.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);

        NetRequest.requestCommonWithContext("fundsaccount", "check-funds-account-withdrawal",
                params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ServerException.checkResponse(response, context);
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns the code as text whether the JSON holds it as a
                            // number or a string, so both forms match "200" and "201".
                            if ("200".equals(jsonObject.optString("code"))) {
                                loadBankAccountInfo();
                            } else if ("201".equals(jsonObject.optString("code"))) {
                                hideLoading();
                                showNotAbleWithdrawDialog();
                            } else {
                                hideLoading();
                                String message = jsonObject.optString("message");
                                showToast(TextUtils.isEmpty(message) ? ErrorMessages.defaultMessage : message);
                            }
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
                    public void onError(String response) {
                        hideLoading();
                        showToast(ErrorMessages.getErrorMessageOrDefault(response, context, "获取数据失败"));
                    }
                }, false);
    }

    /**
     * Built on first use and reused, so its title, text and callbacks are set only once.
     */
    private CommonDialog commonDialog;

    /**
     * 显示不可提现Dialog
     */
    private void showNotAbleWithdrawDialog() {
        // Cancel is hidden and back does not close it, so the OK button, labelled by setOkBtnText,
        // is the way out. Both callbacks do nothing beyond that close.
        if (commonDialog == null) {
            commonDialog = CommonDialog.newInstance();
            commonDialog.setTitle("提示");
            commonDialog.hideCancelButton();
            commonDialog.setCancelableOnBack(false);
            commonDialog.setOkBtnText("我知道了");
            commonDialog.setContent(getResources().getString(R.string.not_able_withdraw_tip));
            commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnCancelListener(int arg1, int arg0) {

                }

                @Override
                public void commonDialogBtnOkListener(int arg1, int arg0) {
                }
            });
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
    }

    /**
     * Copies the status and apply id into AppState for later steps. Status 1 starts the permission
     * check with loading kept, status 4 opens the rule screen, and any other status opens the
     * account screen. Both screens are opened without a result, so returning does not reload.
     */
    private void routeByApplyStatus() {
        AppState.applyStatus = applyHome.getApplyStatus();
        AppState.applyId = applyHome.getApplyId();
        if (AppState.applyStatus == 1) {
            checkWithdrawal();
        } else if (AppState.applyStatus == 4) {
            hideLoading();
            startActivity(new Intent(context, CapitalAccountRuleActivity.class));
        } else {
            //其他状态
            hideLoading();
            startActivity(new Intent(context, CapitalAccountActivity.class));
        }
    }

    /**
     * 滚动控制分页加载
     */
    private Handler scrollHandler = new Handler() {
        // Runs each queued check on the thread that created the activity. Every return without
        // requeuing ends the polling chain until the next touch.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A global flag can switch paging off entirely.
            if (!AppState.loadMoreEnabled) return;
            // While a page is loading or the list has ended, checks stop at once. This keeps
            // overlapping polls from starting duplicate requests.
            if (adapter.getFooterState(context) == FooterView.FooterState.Loading
                    || adapter.getFooterState(context) == FooterView.FooterState.TheEnd) {
                return;
            }
            if (msg.what == 1) {
                int scrollY = scrollViewWithRecyler.getScrollY();
                int scrollH = scrollViewWithRecyler.getHeight();
                int childH = scrollViewWithRecyler.getChildAt(0).getMeasuredHeight();
                // A view at its top needs no more data, so polling stops there.
                if (scrollY == 0) {
                    return;
                }
                // Loads trigger 40 px before the true bottom. Example: scrollY 900 with height 800
                // reaches 1700, and a child 1740 high gives a threshold of 1700, so the next page
                // loads.
                childH = childH - 40;
                if ((scrollY + scrollH) >= childH) {
                    // Setting Loading first makes further checks return early until the response
                    // or restorePageOnFailure sets the footer again.
                    adapter.setFooterState(context, FooterView.FooterState.Loading);
                    //滚动加载更多
                    loadWalletInfo(false);
                } else {
                    // Not near the bottom yet, so the view is checked again in 500 ms to catch
                    // scrolling that continues after the finger lifts.
                    scrollHandler.sendEmptyMessageDelayed(1, 500);
                }
            }
        }
    };
}
