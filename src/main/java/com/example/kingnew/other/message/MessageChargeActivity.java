/*
 * Lets the user pick an SMS-credit package and pay for it through WeChat or, for store owners,
 * from the wallet balance. onCreate binds views, wires click listeners and EventBus, builds the
 * package grid from the presenter and, for owners, fetches the balance. A WeChat payment goes
 * through the presenter and ends in the view callbacks, the WeChat result event and a server
 * status query; a wallet payment asks for the login password, posts the order itself and opens
 * ChargeSucceedActivity. chargeBtn is disabled while a payment is under way and enabled again by
 * the error, cancel and result paths.
 */
package com.example.kingnew.other.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.db.MiniProgramLauncher;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.WalletAmountBean;
import com.example.kingnew.javabean.WalletChargeBean;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.MessageChargeAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.presenter.MessageChargePresenter;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.user.MultiStoreLoginChecker;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.RepeatClickGuard;
import com.example.kingnew.util.pinyin.PinyinUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.view.MessageChargeView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import sytenor.watcher.SimpleTextWatcher;

/**
 * 消息支付
 */

public class MessageChargeActivity extends BaseActivity implements View.OnClickListener
        , MessageChargeView, BaseRecyclerAdapter.OnItemPositionClickListener {
    @Bind(R.id.lq_amount_tv)
    TextView lqAmountTv;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.charge_btn)
    Button chargeBtn;
    @Bind(R.id.tv_history)
    Button tvHistory;
    @Bind(R.id.charge_type_rv)
    RecyclerView chargeTypeRv;
    @Bind(R.id.lq_cb)
    ImageView lqCb;
    @Bind(R.id.wx_cb)
    ImageView wxCb;
    @Bind(R.id.lq_ll)
    LinearLayout lqLl;
    @Bind(R.id.wx_ll)
    LinearLayout wxLl;
    /**
     * Built in checkAppUpdate; places the WeChat order, runs the status queries and supplies the
     * package list.
     */
    private PresenterMessageCharge presenter;
    private MessageChargeAdapter chargeItemAdapter;
    /**
     * Package currently selected; starts as the presenter's first item and is replaced by
     * onItemPositionClick. Both payment paths read its price and quantity.
     */
    private MessageChargeBean chargeItem;
    /**
     * Starts true, so charge_btn pays through WeChat until the wallet row is tapped.
     */
    private boolean wxSelected = true;//是否选择微信支付
    /**
     * Replaced by the balance response; if parsing yields null, the balance checks in onClick and
     * payByWallet are skipped.
     */
    private WalletAmountBean amountBean = new WalletAmountBean();
    /**
     * Its price is passed on to ChargeSucceedActivity as the WalletAmount extra.
     */
    private WalletChargeBean walletCharge = new WalletChargeBean();//获取零钱购买短信成功后的响应

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_charge);
        ButterKnife.bind(this);
        // Both helpers use the bound fields, so they must run after ButterKnife.bind.
        initComponent();
        checkAppUpdate();
        // 是否显示零钱支付
        if (AppState.storeOwner) {
            // Only store owners see the wallet row and trigger a balance request.
            lqLl.setVisibility(View.VISIBLE);
            // 获取零钱余额
            loadWalletAmount();
        } else {
            // A GONE row receives no clicks, so for non-owners wxSelected stays true and only
            // WeChat payment is possible.
            lqLl.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this creates the presenter with this activity as its view, lays out the
     * packages as a two-column vertical grid, fills the adapter from the presenter and preselects
     * the first package.
     */
    private void checkAppUpdate() {
        presenter = new MessageChargePresenter(context);
        presenter.setView(this);
        GridLayoutManager layout = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
        chargeTypeRv.setLayoutManager(layout);
        chargeItemAdapter = new MessageChargeAdapter();
        chargeItemAdapter.replaceAll(presenter.getChargeItemData());
        chargeItemAdapter.setOnItemClickListener(this);
        chargeTypeRv.setAdapter(chargeItemAdapter);
        // The presenter's package list must be non-empty, or this get(0) throws
        // IndexOutOfBoundsException.
        chargeItem = presenter.getChargeItemData().get(0);
    }

    private void initComponent() {
        // Registration lets onEventMainThread receive the WeChat result; onDestroy unregisters.
        EventBus.getDefault().register(this);
        idBtnback.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        lqLl.setOnClickListener(this);
        wxLl.setOnClickListener(this);
    }

    /**
     * 获取零钱余额
     */
    private void loadWalletAmount() {
        // Posts the group id to wallet/get-wallet-amount and shows the total in lqAmountTv. A
        // ServerException raised while checking the response shows its message; a JSONException is
        // routed to the listener's own onError with the default message, which hides loading again
        // and shows the mapped text.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            showLoading();
            NetRequest.requestCommon("wallet", "get-wallet-amount", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        ServerException.checkResponse(result, context);
                        amountBean = JsonUtil.fromJson3(result, WalletAmountBean.class);
                        if (amountBean != null) {
                            lqAmountTv.setText("零钱余额 " + amountBean.getWalletTotal() + " 元");
                        }
                        hideLoading();
                    } catch (ServerException e) {
                        hideLoading();
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        hideLoading();
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(msg, context));
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request only hides the loading indicator; no
            // message is shown.
            hideLoading();
        }
    }

    /**
     * Supplies this activity's context to the presenter through MessageChargeView.
     */
    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:// 即返回
                finish();
                break;
            // Choosing the wallet is refused while the known balance is below the selected
            // package's price, e.g. a balance of 5 against a price of 10 shows 零钱余额不足 and leaves
            // the current selection unchanged.
            case R.id.lq_ll:
                // 我的零钱余额限制
                if (amountBean != null && amountBean.getWalletTotal() < chargeItem.getPrice()) {
                    ErrorMessages.showToastOnContext(context, "零钱余额不足");
                    return;
                }
                wxSelected = false;
                lqCb.setImageResource(R.drawable.ic_radio_sel);
                wxCb.setImageResource(R.drawable.ic_radio_nor);
                break;
            case R.id.wx_ll:
                wxSelected = true;
                lqCb.setImageResource(R.drawable.ic_radio_nor);
                wxCb.setImageResource(R.drawable.ic_radio_sel);
                break;
            // Picking another package after choosing the wallet does not re-run the balance check
            // here; payByWallet checks again.
            case R.id.charge_btn:// 确认支付
                // 微信支付：微信未安装、微信版本不支持、微信支付成功
                // 微信支付
                if (wxSelected) {
                    payByWechat();
                } else {// 零钱支付
                    showPasswordDialog();
                }
                break;
            case R.id.tv_history:
                Intent intent = new Intent(context, MessageChargeHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Installation and version checks come first, so a missing or outdated WeChat never disables
     * the button.
     */
    private void payByWechat() {
        if (!presenter.isWeixinInstalled()) {
            showToast("微信未安装");
            return;
        }
        if (!presenter.isWeixinSupport()) {
            showToast("微信版本不支持");
            return;
        }
        // Repeated rapid taps are ignored. The button stays disabled until showPayError,
        // showCallbackError, showPayResult or a cancel/failure event enables it again.
        if (!RepeatClickGuard.isRepeat()) {
            if (chargeItem != null) {
                showLoading();
                chargeBtn.setEnabled(false);
                // Loading stays visible until showPaySuccess or showPayError hides it.
                presenter.onAddSmsOrder(chargeItem.getQuantity(), chargeItem.getPrice());
            }
        }
    }

    @Override
    public void showPaySuccess(String result) {
        // The button stays disabled here; the payment outcome arrives later through the WeChat
        // event and showPayResult.
        hideLoading();
    }

    /**
     * Order placement failed: the button is enabled for another attempt and the message is shown.
     */
    @Override
    public void showPayError(String result) {
        chargeBtn.setEnabled(true);
        showToast(result);
        hideLoading();
    }

    /**
     * Status "0" means paid, "4" asks for one more query, and anything else, including an empty
     * status, shows msg or 支付失败 when msg is empty. The button is enabled first in every case, even
     * while a retry query runs.
     */
    @Override
    public void showPayResult(String status, String msg) {
        chargeBtn.setEnabled(true);
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("0")) {// 成功
                showToast("支付成功");
                // The local SMS balance grows by the package quantity, e.g. 100 plus a 500-message
                // package gives 600, and RESULT_OK goes back to the launching screen.
                if (chargeItem != null) AppState.smsBalance += chargeItem.getQuantity();
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (status.equals("4")) {// 重试
                // 只自动再查询一次支付结果
                if (wxPayFirstAttempt) {
                    // Trace: the WeChat event sets the flag to true and queries; the first "4"
                    // clears it and queries again; a second "4" falls to the message branch.
                    wxPayFirstAttempt = false;
                    presenter.onCallBackWxPay();
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        showToast("支付失败");
                    } else {
                        showToast(msg);
                    }
                }
            } else {
                if (TextUtils.isEmpty(msg)) {
                    showToast("支付失败");
                } else {
                    showToast(msg);
                }
            }
        } else {
            if (TextUtils.isEmpty(msg)) {
                showToast("支付失败");
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * This is read by showPayResult and reset by onEventMainThread. It starts true so the first "4"
     * result re-queries.
     */
    private boolean wxPayFirstAttempt = true;

    /**
     * A failed status query enables the button so the user can pay again.
     */
    @Override
    public void showCallbackError(String result) {
        chargeBtn.setEnabled(true);
        showToast(result);
    }

    //微信支付结果回调
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only UPDATE_WECHAT_PAY_RESULT messages are handled; the WeChat result code is read from
        // MiniProgramLauncher.getMode rather than from the event.
        if (MessageCollectUtil.UPDATE_WECHAT_PAY_RESULT.equals(event.getMsg())) {
            int errCode = MiniProgramLauncher.getMode();
            switch (errCode) {
                case 0:
                    showToast("支付完成，请稍后");
                    // Resetting the flag gives each completed WeChat payment its own single
                    // automatic retry in showPayResult.
                    wxPayFirstAttempt = true;
                    presenter.onCallBackWxPay();
                    break;
                // -2 is the cancel case; it and any other non-zero code end the attempt and enable
                // the button without querying the server.
                case -2:
                    chargeBtn.setEnabled(true);
                    showToast("取消支付");
                    break;
                default:
                    chargeBtn.setEnabled(true);
                    showToast("支付失败");
                    break;
            }
        }
    }


    /**
     * Implements MessageChargeView's toast and also serves the activity's own checks.
     */
    @Override
    public void showToast(String msg) {
        ErrorMessages.showToastOnContext(context, msg);
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initComponent; without it the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 导入公共商品库数据
     */
    private void importPublicGoodsData() {
        // Rebuilds the local publicgoods database from a CSV asset: the table is created if absent
        // and emptied, the header line is skipped, and each line becomes one row with a running
        // numeric id starting at 1 plus pinyin spellings of the goods and company names. Loading
        // is shown throughout and hidden in finally.
        SQLiteDatabase publicGoods = null;
        BufferedReader buffer = null;
        String str = "";
        long index = 1;
        Log.i("PublicGoodsDb", "changePublicGoodsDataToDb: start ");
        try {
            showLoading();
            publicGoods = openOrCreateDatabase("publicgoods", context.MODE_PRIVATE, null);
            String sql = "CREATE TABLE if not exists publicGoods (goodsId varchar(255) PRIMARY KEY," +
                    "goodsName varchar(255)," +
                    "goodsNameSpell varchar(255)," +
                    "goodsNameAleph varchar(255)," +
                    "subUnit varchar(255)," +
                    "primaryUnit varchar(255)," +
                    "category varchar(255)," +
                    "subCategory varchar(255)," +
                    "companyName varchar(255)," +
                    "companyNameSpell varchar(255)," +
                    "provinceName varchar(255)," +
                    "cityName varchar(255)" +
                    ");";
            publicGoods.execSQL(sql);
            // Clearing first matters because ids restart at 1 on every run; leftover rows would
            // collide with the primary key.
            publicGoods.execSQL("delete from publicGoods");
            InputStream csvStream = getAssets().open("publicgoods05163.csv");
            buffer = new BufferedReader(new InputStreamReader(csvStream));
            // 跳过表头
            buffer.readLine();
            String sqlBefore = "INSERT INTO publicGoods (goodsId,goodsName,goodsNameSpell,goodsNameAleph," +
                    "subUnit,primaryUnit,category,subCategory,companyName," +
                    "companyNameSpell,provinceName,cityName) VALUES ";
            // Rows are inserted inside transactions committed in batches rather than one implicit
            // transaction per insert.
            publicGoods.beginTransaction();
            while ((str = buffer.readLine()) != null) {
                // Fields are split on plain commas with no quoting, and trailing empty fields are
                // dropped. ",,," gives length 0 and is skipped, while "a,b" gives 2, so every
                // column from primaryUnit on is stored as "".
                int length = str.split(",").length;
                if (length == 0) {
                    continue;
                }
                String goodsName = str.split(",")[0];
                String subUnit = length > 1 ? str.split(",")[1] : "";
                String primaryUnit = length > 2 ? str.split(",")[2] : "";
                String category = length > 3 ? str.split(",")[3] : "";
                String subCategory = length > 4 ? str.split(",")[4] : "";
                String companyName = length > 5 ? str.split(",")[5] : "";
                String provinceName = length > 6 ? str.split(",")[6] : "";
                String cityName = length > 7 ? str.split(",")[7] : "";
                String sqlValue = sqlBefore + "(?,?,?,?,?,?,?,?,?,?,?,?)";
                // The goodsId column receives index, the running count, not a value from the CSV;
                // goodsNameAleph holds the name's pinyin initials.
                publicGoods.execSQL(sqlValue, new Object[]{index, goodsName, PinyinUtil.getFullSpell(goodsName),
                        PinyinUtil.getInitials(goodsName), subUnit, primaryUnit, category, subCategory, companyName,
                        PinyinUtil.getFullSpell(companyName), provinceName, cityName});
                index++;
                // index is checked after incrementing, so the first batch commits after 499 rows
                // (index 500) and later batches after each further 500.
                if (index % 500 == 0) {
                    publicGoods.setTransactionSuccessful();
                    publicGoods.endTransaction();
                    publicGoods.beginTransaction();
                }
            }
            // The row count is only logged, as a check on the import.
            Cursor query = publicGoods.rawQuery("select count(*) from publicGoods",null);
            query.moveToNext();
            Log.i("PublicGoodsDb", "changePublicGoodsDataToDb: cursor.getInt(0) = "+query.getInt(0));
        } catch (Exception e) {
            // Logs the error with the current index and the field count of the last line read.
            Log.i("PublicGoodsDb", "changeDataToDb: e = " + e.getMessage() + ", index = " + index+", line.split(\",\").length = "+str.split(",").length);
        } finally {
            hideLoading();
        }
    }

    /**
     * 输入密码对话框
     */
    private void showPasswordDialog() {
        // Shows a password dialog whose confirm button stays disabled and greyed until text is
        // typed. Confirm checks the login password through MultiStoreLoginChecker. On success it
        // disables chargeBtn, starts payByWallet and closes the dialog; on failure it shows a
        // toast and leaves the dialog open for another try. Tapping outside or the cancel button
        // closes it without paying.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_recharge_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
        final Button positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
        Button negativeButton = (Button) dialog.findViewById(R.id.negativeButton);
        positiveButton.setTextColor(getResources().getColor(R.color.the_theme_color_dis));
        positiveButton.setEnabled(false);
        final ClearableEditText text = (ClearableEditText) dialog.findViewById(R.id.et_password);
        text.requestFocus();
        text.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    positiveButton.setTextColor(getResources().getColor(R.color.the_theme_color));
                    positiveButton.setEnabled(true);

                } else {
                    positiveButton.setTextColor(getResources().getColor(R.color.the_theme_color_dis));
                    positiveButton.setEnabled(false);

                }
            }
        });
        // 取消
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // 确认
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so one password is not checked twice in a row.
                if (RepeatClickGuard.isRepeat()) {
                    return;
                }
                String loginPwd = text.getText().toString();
                MultiStoreLoginChecker.checkMultiStoreLogin(context, loginPwd, new MultiStoreLoginChecker.LoginCheckCallback() {
                    @Override
                    public void onLoginSuccess() {
                        if (chargeItem != null) {
                            chargeBtn.setEnabled(false);
                            payByWallet();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoginFailure() {
                        ErrorMessages.showToastOnContext(context, "登录密码错误");
                    }
                });
            }
        });
    }


    /**
     * 使用零钱支付
     */
    private void payByWallet() {
        // 我的零钱余额限制
        if (amountBean != null && amountBean.getWalletTotal() < chargeItem.getPrice()) {
            // The balance is checked again here because the package may have changed after the
            // wallet row was chosen: with a balance of 20, choosing the wallet for a 10 package
            // and then picking a 30 package ends here.
            ErrorMessages.showToastOnContext(context, "零钱余额不足");
            chargeBtn.setEnabled(true);
            return;
        }
        // Posts group, device, price, quantity and an empty JSON service context to
        // smsorder/add-sms-order-by-wallet; a parsed response opens ChargeSucceedActivity with the
        // returned price and closes this screen.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("accountNumber", AppState.deviceId);
            params.put("amount", chargeItem.getPrice());
            params.put("quantity", chargeItem.getQuantity());
            params.put("serviceContext", "{}");
            showLoading();
            NetRequest.requestCommon("smsorder", "add-sms-order-by-wallet", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        ServerException.checkResponse(result, context);
                        walletCharge = JsonUtil.fromJson3(result, WalletChargeBean.class);
                        if (walletCharge != null) {
                            // 充值成功跳转
                            Intent intent = new Intent(context, ChargeSucceedActivity.class);
                            intent.putExtra("WalletAmount", walletCharge.getPrice());
                            startActivity(intent);
                            finish();
                        }
                        hideLoading();
                    } catch (ServerException e) {
                        hideLoading();
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        hideLoading();
                        onError(ErrorMessages.defaultMessage);
                    }
                    // Reached after success and after a handled ServerException or JSONException,
                    // so the button is usable again if this screen stays open.
                    chargeBtn.setEnabled(true);
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                    chargeBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(msg, context));
                }
            });
        } catch (Exception e) {
            hideLoading();
            // A failure before the request is sent hides loading and enables the button without a
            // message.
            chargeBtn.setEnabled(true);
        }
    }

    /**
     * Replaces the selected package only when the tapped item is a MessageChargeBean; the payment
     * method and its balance check are untouched.
     */
    @Override
    public void onItemPositionClick(int position, Object data) {
        if (data != null && data instanceof MessageChargeBean) {
            chargeItem = (MessageChargeBean) data;
        }
    }
}
