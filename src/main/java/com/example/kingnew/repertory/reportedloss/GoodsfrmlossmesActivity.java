/*
 * Shows one goods loss report, fetched from the server by the id passed in the launching intent,
 * and lets the user revoke it. onCreate inflates the layout, binds the annotated fields, wires the
 * remaining views and click listeners, and then starts the detail request. Its callback fills the
 * text views, builds the quantity and packing text, stores the report date, and shows either the
 * revoke button or the revoked stamp with the revoker and revoke time. A revoke click either
 * confirms and sends a revoke request or, for a clerk on a report not from today, shows a denial
 * dialog. A successful revoke switches the screen to the revoked state and sets an OK result.
 */
package com.example.kingnew.repertory.reportedloss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.FrmlossBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

/**
 * 报损单详情页面
 */
public class GoodsfrmlossmesActivity extends BaseActivity implements View.OnClickListener{

    private TextView quantityText; // 报损数量
    private TextView descriptionText; // 备注Text
    private TextView frmlossDateText; // 报损时间Text
    private TextView itemNameText; // 名字
    private TextView packingQuantityText; // 包装规格

    /**
     * Id from the intent extra, sent with both the detail and the revoke request; it is 0 when the
     * extra is missing.
     */
    private long frmLossId;
    /**
     * Report time in milliseconds, filled only when the detail response arrives and read by the
     * revoke permission check; until then it keeps its default of 0.
     */
    private long frmLossDate;

    /**
     * Built on first use and kept, so later revoke clicks show the same dialog instance.
     */
    private CommonDialog revokeDialog; // 撤销提示框
    private Button revokeBtn; // 撤销按钮
    private ImageView revokeStampImage; // “已撤销”图片
    private String extraText;

    /**
     * Assigned by ButterKnife.bind in onCreate; the other view fields are looked up by hand in
     * initComponent.
     */
    @Bind(R.id.revoke_space) Space revokeSpace; // 分界线
    @Bind(R.id.revoke_date) TextView revokeDate; // 撤销时间Text
    @Bind(R.id.revoke_user_ll) LinearLayout revokeUserLl; // 撤销人布局
    @Bind(R.id.revoke_date_ll) LinearLayout revokeDateLl; // 撤销时间布局
    @Bind(R.id.revoke_user) TextView revokeUser; // 撤销人
    @Bind(R.id.back_btn) Button backBtn; // 返回按钮
    @Bind(R.id.frmlossname) TextView frmlossname; // 报损人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsfrmlossmes);
        // Must come before initComponent, because initComponent attaches the click listener to
        // backBtn, which is null until binding.
        ButterKnife.bind(this);
        initComponent();
        // Runs after the views exist, since the response callback writes straight into them.
        loadDetailFromIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn: //返回
                onBackPressed();
                break;

            // Store owners may always revoke; anyone else only when the report date is today, and
            // the date is only known once the detail has loaded.
            case R.id.revoke_btn: // 撤销
                /*
                 * 如果是店主或是报损时间是今天的单据
                 * 如果是店员并且不是今天的单据就显示不能撤销单据需要店主来撤销的Dialog
                 */
                if (AppState.storeOwner == true || DateFormats.isToday(frmLossDate)) {
                    showRevokeDialog();
                } else {
                    showRevokeDeniedDialog();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Just closes the screen, so no result is set unless a revoke has already succeeded.
        finish();
    }

    @SuppressLint("SetTextI18n")
    private void loadDetailFromIntent() {
        try {
            frmLossId = getIntent().getLongExtra("frmLossId", 0);
            loadFrmlossDetail();
        } catch (Exception e) {
            // A message that maps only to the generic default is replaced with a loss-report
            // specific text.
            String errorMessage = ErrorMessages.getErrorMessage(e.getMessage(), this);
            if (errorMessage.equals(ErrorMessages.defaultMessage)) {
                errorMessage = "获取报损信息失败";
            }
            ErrorMessages.showToastOnContext(this, errorMessage);
        }
    }

    // 初始化控件并添加监听事件
    private void initComponent() {
        itemNameText = (TextView) findViewById(R.id.itemname); // 名字
        quantityText = (TextView) findViewById(R.id.quantity); // 报损数量
        descriptionText = (TextView) findViewById(R.id.description); // 备注
        frmlossDateText = (TextView) findViewById(R.id.frmlossdate); // 报损时间
        packingQuantityText = (TextView) findViewById(R.id.packingQuantity); // 包装规格
        revokeStampImage = (ImageView) findViewById(R.id.testchexiaoimg); // “已撤销”图片
        revokeBtn = (Button) findViewById(R.id.revoke_btn); // 撤销按钮
        // Both buttons share this activity as listener, and onClick tells them apart by view id.
        revokeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    // 获取报损单详情
    private void loadFrmlossDetail() {
        // Every path out of the request, success, server error, JSON error or network error, calls
        // hideLoading.
        showLoading();
        Map<String,Object> params = new HashMap<>();
        params.put("frmLossId",frmLossId);
        NetRequest.requestCommon("goodsfrmloss", "get-goods-frm-loss-detail-by-frmloss-id", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Throws ServerException for a failed response, which skips all view updates
                    // and shows the server message.
                    ServerException.checkResponse(response,context);
                    final FrmlossBean data = JsonUtil.fromJson3(response,FrmlossBean.class);
                    itemNameText.setText(data.getGoodsName());
                    StringBuilder quantityStr = new StringBuilder();
                    SpannableStringBuilder packingQuantityStr = new SpannableStringBuilder();
                    // With no large unit, the quantity is the plain formatted amount and the
                    // packing field shows only the primary unit.
                    boolean isUnifiedUnit = GoodsItemHelper.isEitherEmpty(data.getPackingQuantity(), data.getAccessoryUnit());
                    if (isUnifiedUnit) { // 单位是同一个单位,没有大单位
                        quantityStr.append(NumberFormatUtil.formatQuantity(data.getQuantity()));
                        packingQuantityStr.append(data.getPrimaryUnit());

                    } else { // 单位不是同一个单位,有大单位
                        // Packing text is packing quantity, accessory unit and primary unit, for
                        // example packing 10, accessory "kg", primary "bag" gives "10 kg/bag".
                        packingQuantityStr.append(data.getPackingQuantity()).append(" ").append(data.getAccessoryUnit()).append("/").append(data.getPrimaryUnit());
                        if (TextUtils.isEmpty(data.getBulkUnit())) { // 大单位为空
                            quantityStr.append(NumberFormatUtil.formatQuantity(data.getQuantity()));
                            quantityStr.append(" ");
                            quantityStr.append(data.getPrimaryUnit());
                        } else {  // 大单位不为空
                            // Bulk and primary counts are compared as strings, so only the exact
                            // text "0" counts as zero; bulk "2", unit "box", primary "3", unit
                            // "bag" gives "2 box + 3 bag", and primary "0" leaves just "2 box".
                            if(!"0".equals(data.getBulkRepertory())){  //大件数量不为0
                                quantityStr.append(data.getBulkRepertory());
                                quantityStr.append(" ");
                                quantityStr.append(data.getBulkUnit());
                                if(!"0".equals(data.getPrimaryRepertory())){
                                    quantityStr.append(" + ");
                                    quantityStr.append(data.getPrimaryRepertory());
                                    quantityStr.append(" ");
                                    quantityStr.append(data.getPrimaryUnit());
                                }
                            }else{
                                // With no whole bulk units, only the primary count is shown,
                                // formatted, with the primary unit.
                                quantityStr.append(NumberFormatUtil.formatQuantity(data.getPrimaryRepertory()));
                                quantityStr.append(" ");
                                quantityStr.append(data.getPrimaryUnit());
                            }

                            // Adds the bulk ratio after a separator, for example bulk quantity 20
                            // with "bag" and "box" appends " <separator> 20bag/box" to the packing
                            // text.
                            packingQuantityStr.append(" ")
                                    .append(NumberFormatUtil.getSeparator())
                                    .append(" ")
                                    .append(data.getBulkQuantity())
                                    .append(data.getPrimaryUnit())
                                    .append("/").append(data.getBulkUnit());
                        }
                        quantityText.setText(NumberFormatUtil.formatQuantity(data.getQuantity()) + " " + data.getPrimaryUnit());
                    }
                    // quantityStr holds whichever quantity text the branches above built, and it
                    // is what the view shows after this line.
                    quantityText.setText(quantityStr);
                    packingQuantityText.setText(packingQuantityStr);

                    // The description goes through TextViewHelper rather than setText, so an empty
                    // description is handled by that helper.
                    TextViewHelper.setText(descriptionText, data.getDescription());
                    // Stored here because onClick uses it to decide whether a non-owner may
                    // revoke.
                    frmLossDate = data.getFrmLossDate();
                    frmlossDateText.setText(DateFormats.formatDate(frmLossDate));
                    frmlossname.setText(data.getUserName());

                    // 显示或隐藏已撤销的相关UI
                    if (data.getOrderStatus() == 2) {
                        // Status 2 is the revoked state: the revoke button goes away and the
                        // stamp, revoker and revoke time are shown from server data.
                        revokeStampImage.setVisibility(View.VISIBLE); // 显示
                        revokeBtn.setVisibility(View.GONE); // 隐藏
                        // 撤销人、撤销时间及分界线
                        revokeDateLl.setVisibility(View.VISIBLE); // 显示
                        revokeSpace.setVisibility(View.VISIBLE); // 显示
                        revokeUserLl.setVisibility(View.VISIBLE); // 显示
                        revokeUser.setText(data.getRevokeUser());
                        revokeDate.setText(DateFormats.dateTimeFormat.format(new Date(data.getRevokeDate())));
                    } else {
                        revokeStampImage.setVisibility(View.GONE); // 隐藏
                        revokeBtn.setVisibility(View.VISIBLE); // 显示
                        // 撤销人、撤销时间及分界线
                        revokeDateLl.setVisibility(View.GONE); // 隐藏
                        revokeSpace.setVisibility(View.GONE); // 隐藏
                        revokeUserLl.setVisibility(View.GONE); // 隐藏
                    }
                    hideLoading();
                } catch (ServerException e) {
                    hideLoading();
                    ErrorMessages.showToastOnContext(context,e.getMessage());
                } catch (JSONException e) {
                    hideLoading();
                    // A parse failure is routed to this listener's own onError, so it gets the
                    // same mapped message toast as a network failure.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                String errorMessage = ErrorMessages.getErrorMessage(error,context);
                ErrorMessages.showToastOnContext(context, errorMessage);
            }
        });
    }

    /**
     * 显示撤销报损单的Dialog
     */
    private void showRevokeDialog() {
        // The callback only captures this activity, so reusing one dialog across clicks keeps the
        // same behaviour.
        if (revokeDialog == null) {
            revokeDialog = new CommonDialog();
            revokeDialog.setContent((CharSequence) "确定撤销该单？");
            revokeDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int index, int code) {
                    // The revoke request is sent only from the OK button; cancel does nothing.
                    revokeFrmloss();
                }

                @Override
                public void commonDialogBtnCancelListener(int index, int code) {

                }
            });
        }
        // Shown through the fragment manager with a fixed tag.
        DialogUtil.showDialogFragment(getSupportFragmentManager(), revokeDialog, CommonDialog.TAG2);
    }

    /**
     * 撤销报损单
     */
    private void revokeFrmloss() {
        try {
            Map<String,Object> param = new HashMap<>();
            param.put("groupId", AppState.groupId);
            param.put("frmLossId", frmLossId);

            // Disabling the button stops a second revoke request while one is pending; every
            // outcome below re-enables it.
            showLoading();
            revokeBtn.setEnabled(false);
            NetRequest.requestCommon("goodsfrmloss", "goods-frm-loss-revoke", param, new CommonOkhttpReqListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String response) {
                    // Loading is hidden and the button re-enabled before the response is checked,
                    // so a server error still leaves the button usable.
                    hideLoading();
                    revokeBtn.setEnabled(true);
                    try {
                        ServerException.checkResponse(response,context);
                        revokeBtn.setVisibility(View.GONE);
                        revokeStampImage.setVisibility(View.VISIBLE);
                        //设置撤销的时间和用户
                        revokeDateLl.setVisibility(View.VISIBLE);
                        revokeSpace.setVisibility(View.VISIBLE);
                        revokeUserLl.setVisibility(View.VISIBLE);
                        // The revoker and time come from the local user and the device clock, not
                        // from the server response.
                        revokeUser.setText(AppState.userName);
                        revokeDate.setText(DateFormats.dateTimeFormat.format(Calendar.getInstance().getTime()));

                        // Sets RESULT_OK with the flag now, so the launching activity receives it
                        // whenever this screen later finishes.
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        GoodsfrmlossmesActivity.this.setResult(RESULT_OK, intent);
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(context,e.getMessage());
                    } catch (JSONException e) {
                        showToast("撤单失败");
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    revokeBtn.setEnabled(true);
                    // Falls back to the fixed revoke failure text when the error maps to no
                    // specific message.
                    showToast(ErrorMessages.getErrorMessageOrDefault(error,context,"撤单失败"));
                }
            });
        } catch (Exception e) {
            // Covers failures while building or sending the request; the state is restored, but
            // the user sees no message.
            hideLoading();
            revokeBtn.setEnabled(true);
            Log.i("wyy", "revokeOrder: e = " + e.getMessage());
        }
    }

    /**
     * 店员不能撤销不是当天开的单据,需要店主来撤销的Dialog
     */
    private void showRevokeDeniedDialog() {
        // Built anew on each denied click, unlike the cached revoke dialog.
        CommonDialog revokeDeniedDialog = new CommonDialog();
        revokeDeniedDialog.setContent((CharSequence) "店员只能撤销开单当天的单据，请告知店主撤销");
        // With no OK button, the only action is the relabelled cancel button, which just closes
        // the dialog.
        revokeDeniedDialog.hideOkButton();
        revokeDeniedDialog.setCancelBtnText("我知道了");
        DialogUtil.showDialogFragment(getSupportFragmentManager(), revokeDeniedDialog, CommonDialog.TAG2);
    }
}
