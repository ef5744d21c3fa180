/*
 * Screen showing whether automatic report upload is on or off for the current store, for the
 * region passed in the "type" extra. When the screen opens it shows a region-specific hint and
 * asks the server for the report-company record. Both the displayed state and the toggle request
 * are based on that record's reportType, where 1 means automatic upload is on. The toggle sends
 * the opposite value to the server and flips the local copy only after the server reports success.
 * The other buttons open the settings, history or manual-report screens and pass the same region
 * on.
 */
package com.example.kingnew.accountreport.guangdong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportCompanyBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动上传报表页面
 */
public class AutoReportPreviewGuangDong extends BaseActivity {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.setting_btn)
    Button settingBtn;
    @Bind(R.id.report_iv)
    ImageView reportIv;
    @Bind(R.id.report_discribe_tv)
    TextView reportDiscribeTv;
    @Bind(R.id.change_report_state_btn)
    Button changeReportStateBtn;
    @Bind(R.id.report_btn)
    TextView reportBtn;
    @Bind(R.id.slash_tv)
    TextView slashTv;
    @Bind(R.id.goto_history_btn)
    TextView gotoHistoryBtn;
    @Bind(R.id.text)
    TextView text;
    /**
     * Stays null until the load request returns; after a failed load it can hold a bean whose data
     * is null, which toggleReportType checks for.
     */
    private ReportCompanyBean reportCompany;
    /**
     * Holds "guangdong" or "guangxi". It also becomes null if the intent carries no "type" extra,
     * because it is overwritten from that extra.
     */
    private String regionType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_report_preview_guangdong);
        // Binding has to happen before showRegionHintAndLoadCompany, because the hint text and the
        // later state update write to the bound views.
        ButterKnife.bind(this);
        showRegionHintAndLoadCompany();
    }

    private void showRegionHintAndLoadCompany() {

        regionType = getIntent().getStringExtra("type");
        // For any other region value, including null, the layout's own text stays and
        // loadReportCompany sends no source parameter.
        if ("guangdong".equals(regionType)) {
            text.setText(getResources().getString(R.string.guangdong_auto_report_hint2));
        } else if ("guangxi".equals(regionType)) {
            text.setText(getResources().getString(R.string.guangxi_auto_report_hint2));
        }

        loadReportCompany();
    }



    @OnClick({R.id.back_btn, R.id.setting_btn, R.id.change_report_state_btn, R.id.goto_history_btn, R.id.report_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.setting_btn:
                // The isEdit flag and the region go to the settings screen; this screen does not
                // reload its record when it regains focus, so edits made there are not reflected
                // here.
                Intent intent = new Intent(context, ReportInfoOfGuangDongActivity410.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("type", regionType);
                startActivity(intent);
                break;
            case R.id.change_report_state_btn:
                toggleReportType();
                break;
            case R.id.goto_history_btn:
                Intent historyIntent = new Intent(context, ReportHistoryGuangDongActivity.class);
                historyIntent.putExtra("type", regionType);
                startActivity(historyIntent);
                break;
            case R.id.report_btn:
                Intent reportIntent = new Intent(context, GDReportPreviewActivity.class);
                reportIntent.putExtra("type", regionType);
                startActivity(reportIntent);
                break;
        }
    }

    /**
     * 改变reportType状态
     */
    private void toggleReportType() {
        // A tap before the load finishes, or after it failed, does nothing. Without this guard the
        // request would need an ID that does not exist yet.
        if (reportCompany == null || reportCompany.getData() == null) {
            return;
        }

        showLoading();
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("reportCompanyId", reportCompany.getData().getReportCompanyId());
        // Sends the opposite of the current value: 1 becomes 0, and 0 or any other value becomes
        // 1.
        param.put("reportType", reportCompany.getData().getReportType() == 1 ? 0 : 1);
        NetRequest.requestCommon("report", "update-report-type-gd", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseStr) {
                hideLoading();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    if (json.optInt("code") == 200) {
                        JSONObject dataJson = json.optJSONObject("data");
                        // Success requires both code 200 and data.result being true. A 200 reply
                        // with a missing or false result falls through to the error toast.
                        boolean result = dataJson != null && dataJson.optBoolean("result", false);
                        if (result) {
                            int reportType = reportCompany.getData().getReportType();
                            // The local value is flipped here rather than taken from the reply, so
                            // the screen assumes the server stored exactly the value that was
                            // sent.
                            reportCompany.getData().setReportType(reportType == 1 ? 0 : 1);
                            updateReportStateView(reportCompany.getData().getReportType());
                        } else {
                            onError(null);
                        }
                    } else {
                        ErrorMessages.showToast(json.optString("msg", ErrorMessages.defaultMessage));
                    }
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String response) {
                hideLoading();
                ErrorMessages.showErrorToast(response);
            }
        });
    }

    /**
     * A state of 1 shows automatic mode and hides the manual report button and its separator; any
     * other value shows manual mode with both visible.
     */
    private void updateReportStateView(int state) {
        if (state == 1) {

            reportIv.setImageResource(R.drawable.ic_upload_automatic);
            reportDiscribeTv.setText(R.string.guangdong_auto_report_on);
            changeReportStateBtn.setText(R.string.guangdong_auto_report_on_btn);

            reportBtn.setVisibility(View.GONE);
            slashTv.setVisibility(View.GONE);
            changeReportStateBtn.setBackgroundResource(R.drawable.btn_orange_with_radius);

        } else {

            reportIv.setImageResource(R.drawable.ic_upload_automatic_off);
            reportDiscribeTv.setText(R.string.guangdong_auto_report_off);
            changeReportStateBtn.setText(R.string.guangdong_auto_report_off_btn);

            reportBtn.setVisibility(View.VISIBLE);
            slashTv.setVisibility(View.VISIBLE);
            changeReportStateBtn.setBackgroundResource(R.drawable.btn_red_with_radius);

        }
    }

    private void loadReportCompany() {
        Map<String, Object> param = new LinkedHashMap<>();
        // A record is requested per store and per region: source 1 for guangdong and 2 for
        // guangxi, with version fixed at 410.
        param.put("storeId", AppState.storeId);
        if ("guangdong".equals(regionType)) {
            param.put("source", 1);
        } else if ("guangxi".equals(regionType)) {
            param.put("source", 2);
        }
        param.put("version", 410);
        showLoading();
        // Uses the long-timeout request variant, unlike the toggle call.
        NetRequest.requestCommonLongTimeout("report", "get-report-company-new", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String responseStr) {
                hideLoading();
                try {
                    // May throw ServerException for a response it rejects; that is caught below
                    // and shown as a toast before any parsing happens.
                    ServerException.checkResponse(responseStr, context);
                    reportCompany = JsonUtil.fromJson3(responseStr, ReportCompanyBean.class);
                    // A non-200 code or missing data shows the server's msg when there is one, and
                    // otherwise passes an empty message so onError falls back to the default text.
                    if (reportCompany.getCode() != 200 || reportCompany.getData() == null) {
                        if (!TextUtils.isEmpty(reportCompany.getMsg())) {
                            ErrorMessages.showToastOnContext(context, reportCompany.getMsg());
                        } else {
                            onError("");
                        }
                    } else {
                        // Only a successful load updates the views; until then the layout's
                        // initial state is shown.
                        updateReportStateView(reportCompany.getData().getReportType());
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToast(e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ErrorMessages.showToast(ErrorMessages.getErrorMessageOrDefault(message, context, ErrorMessages.defaultMessage));
            }
        });
    }
}
