/*
 * Shows the store's report settings for source 0 as read-only text and lets the user open the
 * editor or a rules tip. onCreate binds the views, starts the company request, fills the static
 * text and then wires the three clickable views. The response fills the company fields and, for
 * automatic reporting, the period, day and notification rows; for manual reporting those rows are
 * hidden. Returning from the editor with RESULT_OK repeats the same request, so the screen shows
 * the values as they were saved.
 */
package com.example.kingnew.accountreport.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportCompanyBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;

public class LookReportActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.store_name_et)
    TextView storeNameEt;
    @Bind(R.id.unit_name_et)
    TextView unitNameEt;
    @Bind(R.id.social_idno_et)
    TextView socialIdnoEt;
    @Bind(R.id.business_license_et)
    TextView businessLicenseEt;
    @Bind(R.id.secret_key_et)
    TextView secretKeyEt;
    @Bind(R.id.headunit_name_et)
    TextView headunitNameEt;
    @Bind(R.id.headsocial_idno_et)
    TextView headsocialIdnoEt;
    @Bind(R.id.report_type_tv)
    TextView reportTypeTv;
    @Bind(R.id.report_cycle_tv)
    TextView reportCycleTv;
    @Bind(R.id.report_rules_ic)
    ImageButton reportRulesIc;
    @Bind(R.id.report_date_tv)
    TextView reportDateTv;
    @Bind(R.id.send_msg_tv)
    TextView sendMsgTv;
    @Bind(R.id.report_ll)
    LinearLayout reportLl;
    @Bind(R.id.getkey_way_tv)
    TextView getkeyWayTv;
    @Bind(R.id.ic_seal_review)
    ImageView icSealReview;
    @Bind(R.id.ScrollView_ll)
    ScrollView ScrollViewLl;
    @Bind(R.id.edit_btn)
    Button editBtn;

    /**
     * Created on first use in showRulesDialog and reused after that.
     */
    private CommonDialog rulesDialog;
    /**
     * Request code for DataReportActivity; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_report);
        ButterKnife.bind(this);
        // The request starts before the click listeners are set; both steps only need the views
        // bound above.
        loadReportAndShowKeyGuide();
        setClickListeners();
    }

    /**
     * Starts loading the report data and fills in the store name and the key instructions.
     */
    private void loadReportAndShowKeyGuide() {

        //加载上报数据信息
        loadReportInfo();

        // The store name comes from AppState, not from the report response.
        storeNameEt.setText(AppState.currentStoreName);

        // setText replaces any earlier text, so the appends below rebuild the instructions from
        // scratch on each call; the two highlighted spans use the theme color on a transparent
        // background.
        getkeyWayTv.setText("农药经营企业在浏览器中输入网址“");
        SpannableString ss = NumberFormatUtil.buildColoredText("https://www.icama.cn",true, R.color.the_theme_color, android.R.color.transparent, Typeface.NORMAL);
        getkeyWayTv.append(ss);
        getkeyWayTv.append("”或百度搜索“");
        SpannableString ss1 = NumberFormatUtil.buildColoredText("中国农药数字监督管理平台",true, R.color.the_theme_color, android.R.color.transparent, Typeface.NORMAL);
        getkeyWayTv.append(ss1);
        getkeyWayTv.append("”，在管理平台登录后，点击“全国农药质量追溯系统”模块获取企业签名秘钥。");


    }

    private void setClickListeners() {
        idBtnback.setOnClickListener(this);
        reportRulesIc.setOnClickListener(this);
        editBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.edit_btn:
                Intent intent = new Intent(context, DataReportActivity.class);
                // The form extra is set to 1 and the editor is started for a result, so a
                // RESULT_OK from it reloads this screen.
                intent.putExtra("form",1);
                startActivityForResult(intent,REQUEST_CODE_EDIT);
                break;
            case R.id.report_rules_ic:
                showRulesDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_EDIT == requestCode) {
            loadReportInfo();
        }
    }

    private void loadReportInfo() {
        try {
            showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("storeId", AppState.storeId);
            // Source 0 and version 410 match what SelectReportPlatFormActivity sends for the same
            // platform, but this call uses requestCommon rather than the long-timeout variant.
            params.put("source", 0);
            params.put("version",410);
            NetRequest.requestCommon("report", "get-report-company-new", params, new CommonOkhttpReqListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String json) {
                    // Loading is hidden before parsing, so it clears even when parsing fails.
                    LookReportActivity.this.hideLoading();
                    try {
                        ServerException.checkResponse(json, context);
                        final ReportCompanyBean  reportStatusBean = JsonUtil.fromJson3(json, ReportCompanyBean.class);
                        unitNameEt.setText(reportStatusBean.getData().getCompanyName());
                        socialIdnoEt.setText(reportStatusBean.getData().getCreditCode());
                        businessLicenseEt.setText(reportStatusBean.getData().getBusinessLicense());
                        // Spaces are stripped before display, so a key sent as space-separated
                        // groups shows as one unbroken run.
                        String keyStr=reportStatusBean.getData().getReportKey().replaceAll(" ","");
                        secretKeyEt.setText(keyStr);
                        headunitNameEt.setText(reportStatusBean.getData().getGroupName());
                        headsocialIdnoEt.setText(reportStatusBean.getData().getGroupCreditCode());
                        // reportType 0 shows the manual label and hides reportLl; any other value
                        // shows the automatic label and fills the rows inside it.
                        if(reportStatusBean.getData().getReportType()==0){
                            reportTypeTv.setText("手动上报");
                            reportLl.setVisibility(View.GONE);
                        }else{
                            reportTypeTv.setText("自动上报");
                            reportLl.setVisibility(View.VISIBLE);
                            // Period and date are 1-based indexes into the option arrays: period 1
                            // reads PERIOD_OPTIONS[0] and date 15 reads DAY_OPTIONS[14]. A period of 0
                            // also reads PERIOD_OPTIONS[0]; the date must be at least 1. Neither may
                            // be larger than its array length.
                            reportCycleTv.setText(DataReportActivity.PERIOD_OPTIONS[Math.max(reportStatusBean.getData().getReportPeriod()-1, 0)]);
                            String date=DataReportActivity.DAY_OPTIONS[reportStatusBean.getData().getReportDate()-1];
                            // The chosen day entry is shown between a current-month prefix and a
                            // day suffix.
                            reportDateTv.setText("当月"+date+"号");

                            // Only reportNotify 1 shows the enabled label; 0 or any other value
                            // shows the disabled one.
                            if(reportStatusBean.getData().getReportNotify()==1)sendMsgTv.setText("已开启");
                            else sendMsgTv.setText("已关闭");
                        }

                    } catch (ServerException se) {
                        LookReportActivity.this.hideLoading();
                        ErrorMessages.showToastOnContext(context, se.getMessage());
                    } catch (JSONException e) {
                        LookReportActivity.this.hideLoading();
                        // A JSON failure is reported with the default message rather than the
                        // parser's own text.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    LookReportActivity.this.hideLoading();
                    // Uses getErrorMessage without a default, unlike the other request on this
                    // screen's path, which passes the default text itself.
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while setting up the request are only printed.
            e.printStackTrace();
        }
    }

    private void showRulesDialog() {
        // The dialog is built once, so its title, content and button text are set only here, and
        // later taps reuse the same instance.
        if(rulesDialog==null) {
            rulesDialog = new CommonDialog();
            rulesDialog.setTitle("提示");
            rulesDialog.setContent((CharSequence) "您可选择在上报当月的几号上报台账，每次上报的数据截止上报日期的前一天：例如选择每月15号自动上报，上报截止当月14号的数据");
            rulesDialog.hideCancelButton();
            rulesDialog.setOkBtnText("我知道了");
        }
        // Shown as a fragment on the support fragment manager under CommonDialog.TAG2.
        DialogUtil.showDialogFragment(getSupportFragmentManager(), rulesDialog, CommonDialog.TAG2);
    }

}
