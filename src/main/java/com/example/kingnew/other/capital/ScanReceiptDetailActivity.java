/*
 * Shows the details of one scan-to-pay receipt identified by streamId. onCreate binds the views,
 * reads streamId and returnToMain from the Intent, then requests get-he-ma-yun-pay-detail. On
 * success the reply is parsed into ScanReceiptDetailBean, which fills the amount, note, operator
 * and date views and a PayRecordView attached to payTypeRl. returnToMain changes back navigation
 * so that it restarts MainActivity in a fresh task instead of returning to the previous screen.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.javabean.ScanReceiptDetailBean;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.myview.PayRecordView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.Map;

import me.kingnew.zz.R;

/**
 * 扫码收款详情
 */


public class ScanReceiptDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.note_tv)
    TextView noteTv;
    @Bind(R.id.pay_type_rl)
    RelativeLayout payTypeRl;
    @Bind(R.id.receive_date_tv)
    TextView receiveDateTv;
    @Bind(R.id.receiver_name_tv)
    TextView receiverNameTv;
    @Bind(R.id.total_amount_tv)
    TextView totalAmountTv;
    /**
     * Stays 0 when the Intent has no extra, and is still sent to the server as is.
     */
    private long streamId = 0;
    /**
     * Set by the result screen when a receipt succeeds without an order or account.
     */
    private boolean returnToMain;
    private ScanReceiptDetailBean receiptDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_receipt_detail);
        ButterKnife.bind(this);
        initComponent();
        readIntentExtras();
        // Must follow readIntentExtras, because the request sends streamId.
        loadDetail();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        streamId = intent.getLongExtra("streamId", 0);
        returnToMain = intent.getBooleanExtra("returnToMain", false);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            onBackPressed();
        }
    }

    private void initComponent() {
        backBtn.setOnClickListener(this);
    }

    private void loadDetail() {
        showLoading();
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("streamId", streamId);
        NetRequest.requestCommonWithContext("fundsaccountstream", "get-he-ma-yun-pay-detail", paramsMap, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // checkResponse runs before parsing. Its error is toasted directly, while any
                    // other exception, such as a parse failure, goes through onError.
                    ServerException.checkResponse(data, context);

                    receiptDetail = JsonUtil.fromJson3(data, ScanReceiptDetailBean.class);
                    PayRecordView.builder(context)
                            .setPayway(receiptDetail.getPayway())
                            .setTradeNo(receiptDetail.getTradeNo())
                            .setTotalAmount(receiptDetail.getTotalAmount())
                            .setRecordType(0)
                            .build().attachTo(payTypeRl);

                    // Formatted amount followed by the unit 元.
                    totalAmountTv.setText(NumberFormatUtil.formatAmount(receiptDetail.getTotalAmount()) + " 元");
                    TextViewHelper.setText(noteTv, receiptDetail.getNote());
                    receiverNameTv.setText(receiptDetail.getOperator());
                    receiveDateTv.setText(DateFormats.formatDate(receiptDetail.getCreateDate()));


                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (Exception e) {
                    onError(e.getMessage());
                } finally {
                    // Hides the loading indicator on every outcome of the success path.
                    hideLoading();
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideLoading();
                String message = ErrorMessages.getErrorMessageOrDefault(errorMessage, context, "请求失败");
                ErrorMessages.showToastOnContext(context, message);
            }
        }, false);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TASK together with NEW_TASK removes the activities of the current task and starts
        // MainActivity as its new root, so leaving this screen never leads back to the payment
        // result.
        if (returnToMain) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }

    }
}
