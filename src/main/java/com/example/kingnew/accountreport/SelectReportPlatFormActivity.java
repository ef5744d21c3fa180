/*
 * Lists the report platforms the server offers and, when one is tapped, loads the store's report
 * company record for that source and opens the next screen. onCreate binds the views, builds the
 * list, wires the clicks and then requests the source list, which is filtered to sources 0, 1 and
 * 2 before it fills the adapter. A tap hands the item's source to fetchReportCompany, which routes
 * on the response code: 200 leads to a preview or an info form, 201 to a data or protocol screen,
 * and any other code to a message. The preview openers write the report key and company id into
 * static AppState fields before starting the next screen.
 */
package com.example.kingnew.accountreport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.accountreport.base.DataReportActivity;
import com.example.kingnew.accountreport.base.ReportPreview1Activity;
import com.example.kingnew.accountreport.base.ReportPreview2Activity;
import com.example.kingnew.accountreport.guangdong.AutoReportPreviewGuangDong;
import com.example.kingnew.accountreport.guangdong.ReportInfoOfGuangDongActivity410;
import com.example.kingnew.accountreport.guangdong.ReportProtocolOfGuangDongActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportCompanyBean;
import com.example.kingnew.myadapter.SelectReportPlatformAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectReportPlatFormActivity extends BaseActivity {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.platform_list_rv)
    RecyclerView platformListRv;
    private SelectReportPlatformAdapter platformAdapter;

    /**
     * An entry is kept only if its source is in this list, so an entry with source 3 is dropped.
     * contains boxes the int from optInt, so Integer equality decides.
     */
    private List<Integer> allowedSources = Arrays.asList(0, 1, 2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_report_platfrom);
        ButterKnife.bind(this);
        // The adapter is created here, so setClickListeners must come after this call or
        // setOnItemClickListener would be called on a null adapter.
        initPlatformList();
        setClickListeners();
        // The request goes out last, after the adapter exists, because its success callback calls
        // platformAdapter.replaceAll.
        loadReportSources();
    }

    /**
     * Sets up the vertical platform list and creates its adapter.
     */
    private void initPlatformList() {
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        platformListRv.setLayoutManager(layout);
        platformListRv.setItemAnimator(new DefaultItemAnimator());
        platformAdapter = new SelectReportPlatformAdapter();
        platformListRv.setAdapter(platformAdapter);
    }

    private void setClickListeners() {
        backBtn.setOnClickListener(this);
        platformAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener<JSONObject>() {
            @Override
            public void onItemPositionClick(int position, JSONObject item) {
                // An item without a source field falls back to 0 and takes the source 0 route.
                int source = item.optInt("source", 0);
                fetchReportCompany(source);
            }
        });
    }

    private void loadReportSources() {

        Map<String, Object> params = new LinkedHashMap<>();
        // No parameters are sent. Both requests on this screen use the long-timeout variant.
        NetRequest.requestCommonLongTimeout("report", "get-report-source-all", params, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String json) {
                try {
                    // Throws ServerException for a response it rejects; the catch below shows that
                    // exception's message as a toast.
                    ServerException.checkResponse(json, context);
                    JSONObject result = new JSONObject(json);

                    // The code is compared as a string, and optString also turns a numeric 200
                    // into "200", so either form matches.
                    if ("200".equals(result.optString("code"))) {
                        JSONArray data = result.optJSONArray("data");
                        List<JSONObject> sources = new ArrayList<>();
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                // optJSONObject returns null for an element that is not an object,
                                // and such elements are skipped, as are objects whose source is
                                // not allowed; an object with no source field reads as 0 and is
                                // kept.
                                JSONObject source = data.optJSONObject(i);
                                if (source != null && allowedSources.contains(source.optInt("source"))) {
                                    sources.add(source);
                                }
                            }
                        }
                        platformAdapter.replaceAll(sources);

                    } else {
                        String message = result.optString("msg");
                        // A non-200 reply shows its msg. With no msg it falls back to onError with
                        // an empty string, leaving the text to getErrorMessageOrDefault.
                        if(!TextUtils.isEmpty(message)){
                            ErrorMessages.showToastOnContext(context,message);
                        }else {
                            onError("");
                        }
                    }
                } catch (ServerException se) {
                    ErrorMessages.showToastOnContext(context,se.getMessage());
                } catch (JSONException e) {
                    // A body that does not parse as JSON goes through the same error toast as a
                    // failed request.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ErrorMessages.showToastOnContext(context,
                        ErrorMessages.getErrorMessageOrDefault(error, context, ErrorMessages.defaultMessage));
            }
        });
    }

    /**
     * Requests the store's report company record for one source, then picks the next screen from
     * the response code and the source.
     */
    private void fetchReportCompany(int source) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("source", source);
        params.put("version",410);

        // The loading indicator shown here is hidden first in both onSuccess and onError, so every
        // outcome clears it.
        showLoading();
        NetRequest.requestCommonLongTimeout("report", "get-report-company-new", params, new CommonOkhttpReqListener() {


            @Override
            public void onSuccess(String json) {

                hideLoading();
                try {
                    // Unlike the source list request, this check is called without a context; any
                    // ServerException it throws lands in the catch-all below.
                    ServerException.checkResponse(json);


                    final ReportCompanyBean reportCompanyBean = JsonUtil.fromJson3(json, ReportCompanyBean.class);
                    if (reportCompanyBean.getCode() == 200) {

                        // Only sources 0, 1 and 2 have a case, so a code-200 reply for any other
                        // source starts nothing.
                        switch (source) {
                            case 0:
                                openPreview(reportCompanyBean);
                                break;
                            case 1:
                                // A non-empty operName opens the Guangdong preview. An empty or
                                // null one opens ReportInfoOfGuangDongActivity410 in edit mode
                                // with type guangdong, since TextUtils.isEmpty treats null as
                                // empty.
                                if (!TextUtils.isEmpty(reportCompanyBean.getData().getOperName())) {
                                    openGuangdongPreview(reportCompanyBean);
                                } else {
                                    Intent intent = new Intent(context, ReportInfoOfGuangDongActivity410.class);
                                    intent.putExtra("isEdit", true);
                                    intent.putExtra("type","guangdong");
                                    startActivity(intent);
                                }
                                break;
                            case 2:
                                // Same rule as source 1, using the same form class with type
                                // guangxi.
                                if (!TextUtils.isEmpty(reportCompanyBean.getData().getOperName())) {
                                    openGuangxiPreview(reportCompanyBean);
                                } else {
                                    Intent intent = new Intent(context, ReportInfoOfGuangDongActivity410.class);
                                    intent.putExtra("isEdit", true);
                                    intent.putExtra("type","guangxi");
                                    startActivity(intent);
                                }
                                break;
                        }
                    } else if (reportCompanyBean.getCode() == 201) {
                        if (source == 0) {
                            Intent intent = new Intent(context, DataReportActivity.class);
                            startActivity(intent);
                        }else
                            if (source == 1){
                                Intent intent = new Intent(context, ReportProtocolOfGuangDongActivity.class);
                                intent.putExtra("type","guangdong");
                                startActivity(intent);
                            }else if(source==2){
                                Intent intent = new Intent(context, ReportProtocolOfGuangDongActivity.class);
                                intent.putExtra("type","guangxi");
                                startActivity(intent);
                        }
                    } else {
                        // Any other code shows msg, or goes through onError with an empty string
                        // when msg is empty.
                        if (!TextUtils.isEmpty(reportCompanyBean.getMsg())) {
                            ErrorMessages.showToastOnContext(context, reportCompanyBean.getMsg());
                        } else {
                            onError("");
                        }
                    }

                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ErrorMessages.showToast(ErrorMessages.getErrorMessageOrDefault(error, context, ErrorMessages.defaultMessage));
            }
        });
    }

    /**
     * Guangxi keeps the report key and company id in guangxiReportKey and guangxiReportCompanyId. They are set
     * before the screen starts, and only the type travels in the intent.
     */
    private void openGuangxiPreview(ReportCompanyBean reportCompanyBean) {
        AppState.guangxiReportKey = reportCompanyBean.getData().getReportKey();
        AppState.guangxiReportCompanyId = reportCompanyBean.getData().getReportCompanyId();
        // Both provinces open AutoReportPreviewGuangDong; only the type extra and the AppState
        // fields written differ.
        Intent intent = new Intent(context, AutoReportPreviewGuangDong.class);
        intent.putExtra("type", "guangxi");
        startActivity(intent);
    }

    /**
     * Stores the key and company id in AppState, then picks the preview. reportType 1 with a
     * history count above 0 opens ReportPreview2Activity, and every other combination opens
     * ReportPreview1Activity: type 1 with 3 past reports gives preview 2, while type 1 with 0 or
     * type 0 with 5 gives preview 1.
     */
    private void openPreview(ReportCompanyBean reportCompanyBean) {
        AppState.reportKey = reportCompanyBean.getData().getReportKey();
        AppState.reportCompanyId = reportCompanyBean.getData().getReportCompanyId();
        if (reportCompanyBean.getData().getReportType() == 1 && reportCompanyBean.getData().getReportHistoryNum() > 0) {
            Intent intent = new Intent(context, ReportPreview2Activity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, ReportPreview1Activity.class);
            startActivity(intent);
        }
    }

    private void openGuangdongPreview(ReportCompanyBean bean) {
        // Guangdong keeps the same two values in guangdongReportKey and guangdongReportCompanyId instead.
        AppState.guangdongReportKey = bean.getData().getReportKey();
        AppState.guangdongReportCompanyId = bean.getData().getReportCompanyId();
        Intent intent = new Intent(context, AutoReportPreviewGuangDong.class);
        intent.putExtra("type","guangdong");
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; here only back_btn is handled, and it closes the
        // screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
