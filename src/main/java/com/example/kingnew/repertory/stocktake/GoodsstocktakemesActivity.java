/*
 * Shows one stocktake that arrives as the "goodsstocktakemes" JSON extra and lets the user revoke
 * it after confirmation. Nothing is loaded from the server: the text and the revoked state come
 * from that JSON. A successful revoke flips the label and button in place and sets RESULT_OK,
 * without reading the record again.
 */
package com.example.kingnew.repertory.stocktake;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘点单详情（goodsstocktakemes 为盘点单 JSON），可撤销；撤销后返回 RESULT_OK。
 */
public class GoodsstocktakemesActivity extends BaseActivity {

    /**
     * Parsed once in onCreate; onClick and revokeStocktake read billDate and stocktakeId from it.
     */
    private JSONObject stocktake;
    private View revokedTv;
    private View revokeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsstocktakemes);
        revokedTv = findViewById(R.id.revoked_tv);
        revokeBtn = findViewById(R.id.revoke_btn);
        findViewById(R.id.back_btn).setOnClickListener(this);
        revokeBtn.setOnClickListener(this);
        // Any failure to build the JSON, including a missing extra, closes the screen. The return
        // stops onCreate before the code below would use a null stocktake.
        try {
            stocktake = new JSONObject(getIntent().getStringExtra("goodsstocktakemes"));
        } catch (Exception e) {
            showToast("数据加载失败");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.detail_tv)).setText("商品：" + stocktake.optString("goodsName") + "\n"
                + "盘点数量：" + NumberFormatUtil.formatQuantity(stocktake.optString("checkQuantity", "0")) + " " + stocktake.optString("primaryUnit") + "\n"
                + "盘点日期：" + DateFormats.formatDateTime(stocktake.optLong("billDate")) + "\n"
                + "盘点人：" + stocktake.optString("userName") + "\n"
                + "备注：" + stocktake.optString("description"));
        // type 1 为已撤销
        boolean revoked = "1".equals(stocktake.optString("type"));
        // Exactly one of the label and the button is visible; a successful revoke later makes the
        // same swap.
        revokedTv.setVisibility(revoked ? View.VISIBLE : View.GONE);
        revokeBtn.setVisibility(revoked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.revoke_btn:
                // 店员只能撤销当天的盘点单
                if (!AppState.storeOwner && !DateFormats.isToday(stocktake.optLong("billDate"))) {
                    showToast("只能撤销当天的单据，请联系店主撤销");
                    return;
                }
                // The request is sent only when the user taps OK.
                CommonDialog dialog = new CommonDialog();
                dialog.setContent("确定撤销该盘点单？");
                dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int index, int code) {
                        revokeStocktake();
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int index, int code) {
                    }
                });
                DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                break;
        }
    }

    private void revokeStocktake() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        // optString gives "" when stocktakeId is absent, and that empty id is still sent.
        params.put("stocktakeId", stocktake.optString("stocktakeId"));
        NetRequest.requestCommon("goodsstocktake", "delete-goods-stocktake", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    showToast("撤销成功");
                    // Only the views change; the stocktake JSON keeps the type it was loaded with.
                    revokedTv.setVisibility(View.VISIBLE);
                    revokeBtn.setVisibility(View.GONE);
                    // The screen stays open showing the revoked state, and RESULT_OK is delivered
                    // when the user leaves.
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
