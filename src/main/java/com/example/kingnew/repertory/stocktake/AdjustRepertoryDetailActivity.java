/*
 * Loads one stock adjustment by the relationId extra and renders it as a single text block. The
 * user can revoke it after a confirmation dialog. Load and revoke share relationParams, so both
 * address the same group and id. After a successful revoke the screen sets RESULT_OK and reloads,
 * so showDetail redraws with the revoker fields and swaps the revoked label for the revoke button.
 */
package com.example.kingnew.repertory.stocktake;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.AdjustRepertoryDetailBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

/**
 * 库存调整单详情（relationId 为调整单 id），可撤销；撤销后返回 RESULT_OK。
 */
public class AdjustRepertoryDetailActivity extends BaseActivity {

    private long relationId;
    /**
     * Null until the first load succeeds; showDetail and the revoke check both read it.
     */
    private AdjustRepertoryDetailBean detail;
    private TextView detailTv;
    private View revokedTv;
    private View revokeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_repertory_detail);
        // A missing extra gives 0, and that 0 is still sent as the id.
        relationId = getIntent().getLongExtra("relationId", 0);
        detailTv = (TextView) findViewById(R.id.detail_tv);
        revokedTv = findViewById(R.id.revoked_tv);
        revokeBtn = findViewById(R.id.revoke_btn);
        findViewById(R.id.back_btn).setOnClickListener(this);
        revokeBtn.setOnClickListener(this);
        loadDetail();
    }

    private Map<String, Object> relationParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("relationId", relationId);
        return params;
    }

    private void loadDetail() {
        showLoading();
        NetRequest.requestCommon("goodsstocktake", "get-adjust-repertory-detail", relationParams(), new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // hideLoading runs first in both callbacks. The parse-failure branch calls
                // onError, which hides it again and shows the default message.
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    // Any exception from parsing or from showDetail lands in the generic branch
                    // with the default message.
                    detail = JsonUtil.fromJson3(response, AdjustRepertoryDetailBean.class);
                    showDetail();
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessage(error, context));
            }
        });
    }

    private void showDetail() {
        // The leading space separates the unit from the formatted quantity; for example, "12" and
        // "箱" give "12 箱".
        String unit = " " + detail.getPrimaryUnit();
        StringBuilder text = new StringBuilder();
        // Null remarks are shown as empty. The other fields are appended as returned, so a null
        // String among them prints as "null".
        text.append("商品：").append(detail.getGoodsName()).append("\n")
                .append("调整前：").append(NumberFormatUtil.formatQuantity(detail.getBeforeQuantity())).append(unit).append("\n")
                .append("调整后：").append(NumberFormatUtil.formatQuantity(detail.getAfterQuantity())).append(unit).append("\n")
                .append("调整人：").append(detail.getCreateUser()).append("\n")
                .append("调整时间：").append(DateFormats.formatDateTime(detail.getCreateDate())).append("\n")
                .append("备注：").append(detail.getRemarks() == null ? "" : detail.getRemarks());
        // Revoker and revoke time are added only for a revoked adjustment.
        if (detail.isRevoked()) {
            text.append("\n撤销人：").append(detail.getRevokeUser())
                    .append("\n撤销时间：").append(DateFormats.formatDateTime(detail.getRevokeDate()));
        }
        detailTv.setText(text);
        // The label and the button are mutually exclusive, so exactly one of them is visible.
        revokedTv.setVisibility(detail.isRevoked() ? View.VISIBLE : View.GONE);
        revokeBtn.setVisibility(detail.isRevoked() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.revoke_btn:
                // 店员只能撤销当天的调整单
                if (!AppState.storeOwner && !DateFormats.isToday(detail.getCreateDate())) {
                    showToast("只能撤销当天的单据，请联系店主撤销");
                    return;
                }
                // The server call happens only when the user taps OK; cancel does nothing.
                CommonDialog dialog = new CommonDialog();
                dialog.setContent("确定撤销该调整单？");
                dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int index, int code) {
                        revokeAdjust();
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int index, int code) {
                    }
                });
                DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                break;
        }
    }

    private void revokeAdjust() {
        showLoading();
        NetRequest.requestCommon("goodsstocktake", "revoke-adjust-repertory", relationParams(), new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    showToast("撤销成功");
                    // RESULT_OK is set before the reload, so the caller still learns of the revoke
                    // if the reload then fails.
                    setResult(RESULT_OK);
                    loadDetail();
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(ErrorMessages.defaultMessage);
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                // Passes "撤销失败" as the fallback text for the network error message.
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "撤销失败"));
            }
        });
    }
}
