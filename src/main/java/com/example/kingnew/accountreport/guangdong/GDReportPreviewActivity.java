/*
 * Lets the user pick a start and end date, fetches the not-yet-reported report records in that
 * range from the server, and uploads the chosen ones after a password dialog is confirmed. The
 * chosen dates live in the tags of the two date buttons as Long millisecond values, where 0 means
 * none. A query copies them into queryStartDate and queryEndDate. parseReportData fills the list
 * and marks every returned record as selected in selectedMap, keyed by data id; item clicks update
 * that map, and the quick report button is enabled whenever any entry is true. Confirming the
 * password dialog leads through submitSelectedData to uploadReport, which sends the range in
 * seconds.
 */
package com.example.kingnew.accountreport.guangdong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.accountreport.base.ReportResultsActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportDataBean;
import com.example.kingnew.myadapter.ReportListAdapter2;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.GDReportDataDetailsDialog;
import com.example.kingnew.util.dialog.PasswordDialogFragment;
import com.example.kingnew.util.dialog.ReportKeyDialogFragment;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * Description: 广东财税报表上传界面
 */

public class GDReportPreviewActivity extends TimeAboutActivity implements View.OnClickListener, ReportListAdapter2.ReportItemClickListener, PasswordDialogFragment.OnConfirmListener {

    @Bind(R.id.back_btn)
    Button backBtn;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.look_report_btn)
    Button lookReportBtn;
    @Bind(R.id.btn_start_date)
    Button btnStartDate;
    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;
    @Bind(R.id.btn_select)
    Button btnSelect;
    @Bind(R.id.date_select_ll)
    LinearLayout dateSelectLl;
    @Bind(R.id.quick_report_btn)
    Button quickReportBtn;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.btn_cancel)
    Button btnCancel;

    @Bind(R.id.date_selecter)
    DateSelecter dateSelecter;

    @Bind(R.id.ll_time_select)
    LinearLayout llTimeSelect;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;

    @Bind(R.id.goto_help_btn)
    TextView gotoHelpBtn;
    @Bind(R.id.goto_history_btn)
    TextView gotoHistoryBtn;

    /**
     * Adapter for the record list. It is built in initListView, so nothing may use it before
     * onCreate has run that method.
     */
    private ReportListAdapter2 reportAdapter;
    /**
     * Created once in initData with this activity as its listener. The quick report button shows
     * it, and confirming it calls onConfirm.
     */
    private PasswordDialogFragment passwordDialog;

    /**
     * The range used by the last query, in milliseconds; queryEndDate is the last millisecond of
     * the chosen finish day. Both stay 0 until refreshReportData runs, and uploadReport sends them
     * divided by 1000.
     */
    protected long queryStartDate = 0;
    protected long queryEndDate = 0;
    private ArrayList<ReportDataBean> reportDataList = new ArrayList<>();
    /**
     * Maps each loaded record's data id to whether it is chosen for upload. It is cleared on every
     * successful parse. This map, not the adapter's items, decides both the quick report button's
     * state and the ids that submitSelectedData sends.
     */
    public Map<Long, Boolean> selectedMap = new HashMap<>();
    /**
     * Read from the "type" intent extra. Only the values "guangdong" and "guangxi" add a source to
     * the upload, and the value is passed on to the info and history screens.
     */
    private String reportType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView and before setClickListeners and
        // initData, because both of those use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_preview_gd);
        ButterKnife.bind(this);
        // This is null when the extra is absent. The later checks are written as
        // constant.equals(reportType), so a null type only leaves the source out.
        reportType = getIntent().getStringExtra("type");
        setClickListeners();
        initData();
        initListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.look_report_btn:
                // Opens the Guangdong report info screen in edit mode with the same report type.
                Intent intent = new Intent(context, ReportInfoOfGuangDongActivity410.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("type", reportType);
                startActivity(intent);
                break;
            case R.id.btn_start_date:
                // Each date button toggles the picker: a tap while the picker is open only closes
                // it.
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    //初始化时间选择器
                    startTime = (long) btnStartDate.getTag();
                    endTime = (long) btnFinishDate.getTag();
                    // When no finish date is stored yet (tag 0), the confirm button shows the
                    // next-step text, so confirming the start date moves straight on to choosing
                    // the end date.
                    if (endTime == 0) {
                        btnConfirm.setText(nextStepText);
                    } else {
                        btnConfirm.setText(confirmText);
                    }
                    dateSelecter.setDate(startTime);
                    tvTitle.setText(startTitle);
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_finish_date:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    //初始化时间选择器
                    startTime = (long) btnStartDate.getTag();
                    endTime = (long) btnFinishDate.getTag();
                    // Choosing the finish date is a single step, so the button always shows the
                    // confirm text here.
                    btnConfirm.setText(confirmText);
                    dateSelecter.setDate(endTime);
                    tvTitle.setText(endTitle);
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_select:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    startTime = (long) btnStartDate.getTag();
                    endTime = (long) btnFinishDate.getTag();
                    // isDateRangeInvalid comes from the parent activity and gets maxEndTime, the
                    // end of today, as its upper bound. Nothing is requested when it returns true.
                    boolean intervalInvalid = isDateRangeInvalid(startTime, endTime, maxEndTime);
                    if (!intervalInvalid) {
                        // Moves endTime to the last millisecond of its day; the (long) cast makes
                        // the product a long. For example, a finish tag at midnight value t
                        // becomes t + 86,399,999. refreshReportData still reads the range from the
                        // button tags itself.
                        endTime = endTime + (long) 1000 * 3600 * 24 - 1;
                        refreshReportData();
                    }
                }
                break;
            case R.id.quick_report_btn:
                // The upload does not start here; it waits for the password dialog to call
                // onConfirm.
                DialogUtil.showDialogFragment(getSupportFragmentManager(), passwordDialog, CommonDialog.TAG2);
                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                String toSetp = tvTitle.getText().toString();
                long selectedStartDate = (long) btnStartDate.getTag();
                long selectedFinishDate = (long) btnFinishDate.getTag();
                // The current step is read back from the title text, so startTitle and
                // endTitle must stay different strings.
                if (toSetp.equals(startTitle)) { //选起始时间
                    // getDateYMD gives the picked day. The value is kept in startTime and also
                    // written to the button tag, which is where later queries read it.
                    startTime = dateSelecter.getDateYMD();
                    // Keeps the earlier endTime while no end date is stored on the button, so
                    // the picker opens on a sensible day.
                    endTime = selectedFinishDate == 0 ? endTime : selectedFinishDate;
                    btnStartDate.setTag(startTime);
                    btnStartDate.setText(DateFormats.dateFormat.format(startTime));
                    // The button text tells the two-step flow (start, then end) apart from a
                    // single start-date change. With the next-step text the picker stays open and
                    // switches to the end title and date; otherwise it closes.
                    if (btnConfirm.getText().toString().equals(nextStepText)) { //下一步，选结束时间
                        btnConfirm.setText(confirmText);
                        dateSelecter.setDate(endTime);
                        tvTitle.setText(endTitle);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (toSetp.equals(endTitle)) { //选结束时间
                    endTime = dateSelecter.getDateYMD();
                    // A start tag of 0 keeps the current startTime instead of replacing it with
                    // zero.
                    startTime = selectedStartDate == 0 ? startTime : selectedStartDate;
                    btnFinishDate.setTag(endTime);
                    btnFinishDate.setText(DateFormats.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                if (confirmText.equals(btnConfirm.getText().toString())) {
                    if (startTime != 0 && endTime != 0) {
                        // 选定完整区间后不做其他处理
                    }
                }
                break;
            case R.id.goto_history_btn:
                // 跳转到广东上报历史
                Intent intent1 = new Intent(context, ReportHistoryGuangDongActivity.class);
                // Passes reportType on, as the info screen does.
                intent1.putExtra("type", reportType);
                startActivity(intent1);
                break;
            case R.id.goto_help_btn:
                // The help page address comes from a string resource and opens in the in-app
                // WebViewActivity, with the help button's text resource as its title.
                String url = getString(R.string.report_help_guangdong_url);
                String title = getString(R.string.report_help_btn_text);
                Intent intent2 = new Intent(context, WebViewActivity.class);
                intent2.putExtra("url", url);
                intent2.putExtra("title", title);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initData() {
        // A 0L tag marks "no date chosen". The tags must be Long, because onClick and
        // refreshReportData unbox them with (long) casts and any other type would throw
        // ClassCastException.
        btnStartDate.setTag(0L);
        btnFinishDate.setTag(0L);
        // The last millisecond of today: start of today plus 86,400,000 minus 1 ms. 86,400,000
        // fits in an int, so this product needs no long cast.
        maxEndTime = (DateUtil.getDayStart(System.currentTimeMillis()) + 1000 * 3600 * 24 - 1);

        // Created once and reused each time the quick report button is tapped.
        passwordDialog = new PasswordDialogFragment();
        passwordDialog.setListener(this);
        //隐藏dateSelecter 的小时和分钟
        dateSelecter.setHideHM(true);
    }

    /**
     * Every control here goes to the one onClick switch. List items and the refresh layout get
     * their own listeners in initListView.
     */
    private void setClickListeners() {
        backBtn.setOnClickListener(this);
        lookReportBtn.setOnClickListener(this);
        quickReportBtn.setOnClickListener(this);
        gotoHistoryBtn.setOnClickListener(this);
        gotoHelpBtn.setOnClickListener(this);

        btnStartDate.setOnClickListener(this);
        btnFinishDate.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * 初始化报表流水RecyclerView
     */
    public void initListView() {
        reportAdapter = new ReportListAdapter2(context);
        listRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(reportAdapter);
        // Opens a details dialog for the tapped record, with type 0 in its arguments; the dialog
        // cannot be cancelled.
        reportAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemPositionClickListener<ReportDataBean>() {
            @Override
            public void onItemPositionClick(int itempPosition, ReportDataBean item) {
                GDReportDataDetailsDialog dlg = new GDReportDataDetailsDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("reportDataBean", item);
                bundle.putInt("type", 0);
                dlg.setArguments(bundle);
                dlg.setCancelable(false);
                DialogUtil.showDialogFragment(getSupportFragmentManager(), dlg, CommonDialog.TAG2);
            }
        });
        // The activity is also registered, through ReportItemClickListener, as the listener whose
        // onItemClick records the selection.
        reportAdapter.setOnItemClickListener(this);

        refreshLayout.setHeaderView(new RefreshHeaderView(context));
        refreshLayout.addPtrUIHandler(new RefreshHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when listRv cannot scroll further up, so pulling
                // down in the middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads with the last queried range, without a progress dialog.
                requestReportData(true, false);
            }
        });

        listRv.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View mFooterView) {
                super.onLoadMore(mFooterView);

                // The two early returns block a second request while one is loading, and block
                // requests once a load has set TheEnd. parseReportData sets TheEnd after any
                // non-empty result, and the error paths reset the footer to Normal so scrolling
                // can retry.
                FooterView.FooterState state = reportAdapter.getFooterState(context);
                if (state == FooterView.FooterState.TheEnd) {
                    return;
                }
                if (state == FooterView.FooterState.Loading) {
                    return;
                }
                reportAdapter.setFooterState(context, FooterView.FooterState.Loading);
                requestReportData(false, false);
            }
        });
    }

    /**
     * 向服务器请求上报报表数据
     * showProgress, 指定是否显示ProgressDialog，只有用户点击查询才显示
     * isRefresh 指定是否为下拉刷新
     */
    public void requestReportData(final boolean isRefresh, final boolean showProgress) {
        // showProgress is true only when refreshReportData calls this; pull-to-refresh and
        // load-more pass false.
        if (showProgress) {
            showLoading();
        }
        // Dates are sent in milliseconds, as stored, unlike uploadReport, which sends seconds.
        // pageNo and size are sent as -1, and type as 0.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("pageNo", -1);
        params.put("size", -1);
        params.put("reportStartDate", queryStartDate);
        params.put("reportEndDate", queryEndDate);
        params.put("type", 0);
        NetRequest.requestCommonWithContext("report", "get-report-data", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                parseReportData(response, showProgress);
            }

            @Override
            public void onError(String error) {
                // Resets the footer so load-more can try again. finishLoading hides the progress
                // and ends any pull-to-refresh animation.
                showToast(error);
                reportAdapter.setFooterState(context, FooterView.FooterState.Normal);
                finishLoading();
            }
        }, false);
    }

    /**
     * 解析报表数据
     */
    private void parseReportData(String response, boolean showProgress) {
        try {
            // checkResponse can throw ServerException, which is caught below and its message
            // shown.
            ServerException.checkResponse(response, context);

            JSONObject object = new JSONObject(response);
            // A missing code reads as 0, so such a response lands in the message branch.
            int code = object.optInt("code", 0);
            if (200 == code) {
                reportDataList = (ArrayList<ReportDataBean>) JsonUtil.fromJson2(object.getString("data"), new TypeToken<List<ReportDataBean>>() {
                }.getType());
                // An empty result also clears the selection, so the finally block disables the
                // quick report button. The "no data" toast appears only for a query the user
                // started.
                if (CollectionUtil.isEmpty(reportDataList)) {
                    selectedMap.clear();
                    noDataIv.setVisibility(View.VISIBLE);
                    listRv.setVisibility(View.GONE);
                    if (showProgress) {
                        showToast("无未上报数据");
                    }
                } else {
                    selectedMap.clear();

                    // Every returned record starts selected, both in selectedMap and on the bean
                    // itself for the adapter. The map is keyed by data id, so records that share
                    // an id become one entry: ids 5, 5 and 7 leave two keys, both true.
                    for (int i = 0; i < reportDataList.size(); i++) {
                        if (!selectedMap.containsKey(reportDataList.get(i).getDataId())) {
                            selectedMap.put(reportDataList.get(i).getDataId(), true);
                        } else {
                            for (long key : selectedMap.keySet()) {
                                selectedMap.put(key, true);
                            }
                        }
                        reportDataList.get(i).setSelected(true);
                    }

                    noDataIv.setVisibility(View.GONE);
                    listRv.setVisibility(View.VISIBLE);

                    // replaceAll puts in the whole result, and TheEnd stops load-more from
                    // fetching again.
                    reportAdapter.replaceAll(reportDataList);
                    reportAdapter.setFooterState(context, FooterView.FooterState.TheEnd);
                }
            } else {
                if (!TextUtils.isEmpty(object.optString("msg"))) {
                    showToast(object.optString("msg"));
                } else {
                    showToast(ErrorMessages.defaultMessage);
                }
            }
        } catch (ServerException e) {
            // Failures leave selectedMap as it was and reset the footer to Normal so load-more can
            // retry.
            showToast(e.getMessage());
            reportAdapter.setFooterState(context, FooterView.FooterState.Normal);
        } catch (Exception e) {
            showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, ErrorMessages.defaultMessage));
            reportAdapter.setFooterState(context, FooterView.FooterState.Normal);
            e.printStackTrace();
        } finally {
            // Runs on every path, so progress and pull-to-refresh always end, and the button state
            // matches selectedMap after each response.
            finishLoading();
            updateQuickReportButton();
        }
    }

    //点击查询按钮刷新
    private void refreshReportData() {
        // Validates again with the same bound as onClick, so the query range never comes from an
        // invalid pair of tags.
        long selectedStartDate = (long) btnStartDate.getTag();
        long selectedFinishDate = (long) btnFinishDate.getTag();

        boolean intervalInvalid = isDateRangeInvalid(selectedStartDate, selectedFinishDate, maxEndTime);

        if (intervalInvalid) {
            return;
        }

        queryStartDate = selectedStartDate;
        // queryEndDate becomes the last millisecond of the finish day: a finish tag t gives t +
        // 86,399,999.
        queryEndDate = selectedFinishDate + (long) 1000 * 3600 * 24 - 1;
        // 刷新数据
        requestReportData(true, true);
        // This uses the selection held before the response; the finally block in parseReportData
        // updates the button again once data arrives.
        updateQuickReportButton();
    }

    /**
     * Enables the button when at least one value in selectedMap is true. Each put in this class
     * stores a boolean, so the unboxing in the loop gets no null from them.
     */
    public void updateQuickReportButton() {
        List<Long> list = new ArrayList<>();
        for (Long curId : selectedMap.keySet()) {
            if (selectedMap.get(curId)) {
                list.add(curId);
            }
        }
        if (list.size() > 0) {
            quickReportBtn.setEnabled(true);
        } else {
            quickReportBtn.setEnabled(false);
        }
    }

    /**
     * Reached only from onConfirm, after the password dialog. An empty selection shows a toast
     * instead of uploading.
     */
    private void submitSelectedData() {
        List<Long> selectedList = new ArrayList<>();
        for (Long curId : selectedMap.keySet()) {
            if (selectedMap.get(curId)) {
                selectedList.add(curId);
            }
        }

        if (!CollectionUtil.isEmpty(selectedList)) {
            uploadReport(selectedList);
        } else {
            showToast("请选择上报数据");
        }
    }

    /**
     * Returns true and shows the same toast as submitSelectedData when the list is empty;
     * otherwise returns false.
     */
    public boolean isSelectionEmpty(ArrayList<Long> selection) {
        if (selection.size() == 0) {
            showToast("请选择上报数据");
            return true;
        }
        return false;
    }

    //上传选中的报表数据
    private void uploadReport(List<Long> selection) {
        try {
            showLoading();
            // LinkedHashMap keeps the parameters in insertion order.
            Map<String, Object> params = new LinkedHashMap<>(16);
            params.put("storeId", AppState.storeId);
            params.put("dataIdList", selection);
            // source is 1 for "guangdong" and 2 for "guangxi"; any other type leaves it out.
            if ("guangdong".equals(reportType)) {
                params.put("source", 1);
            } else if ("guangxi".equals(reportType)) {
                params.put("source", 2);
            }
            params.put("type", 0);
            // Integer division turns milliseconds into seconds and drops the remainder: an end of
            // 86,399,999 ms becomes 86,399.
            params.put("reportStartDate", queryStartDate / 1000);
            params.put("reportEndDate", queryEndDate / 1000);

            NetRequest.requestCommon("report", "report-data", params, new CommonOkhttpReqListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String response) {
                    // Runs first, so the progress closes on every outcome, including the error
                    // paths below.
                    finishLoading();
                    try {
                        //判断返回的结果中是否包含错误信息
                        ServerException.checkResponse(response);
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        String message = jsonObject.optString("msg");
                        if (code == 200) {
                            showToast("上报成功");
                            // Opens the results screen with type 1 and the same source as the
                            // upload. finish then removes this screen from the back stack.
                            Intent intent = new Intent(context, ReportResultsActivity.class);
                            intent.putExtra("type", 1);
                            if ("guangdong".equals(reportType)) {
                                intent.putExtra("source", 1);
                            } else if ("guangxi".equals(reportType)) {
                                intent.putExtra("source", 2);
                            }
                            startActivity(intent);
                            finish();
                        } else if (code == 201) {
                            // 弹出设置秘钥弹窗
                            ReportKeyDialogFragment reportKeyDialog = new ReportKeyDialogFragment();
                            // Code 201 opens the key dialog instead of finishing, so the user
                            // stays on this screen and can report again.
                            DialogUtil.showDialogFragment(getSupportFragmentManager(), reportKeyDialog, CommonDialog.TAG2);
                        } else {
                            if (!TextUtils.isEmpty(message)) {
                                showToast(message);
                            } else {
                                // With no message, this goes through the shared onError path to
                                // show the error text.
                                onError("");
                            }
                        }

                    } catch (Exception e) {
                        // Any failure while reading the response, including ServerException, ends
                        // in the default error message.
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String error) {
                    finishLoading();
                    showToast(ErrorMessages.getErrorMessage(error, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, ReportDataBean object) {
        // Copies the selected flag that the record carries when the click arrives into
        // selectedMap, then updates the button.
        if (object.isSelected()) {
            selectedMap.put(object.getDataId(), true);
        } else {
            selectedMap.put(object.getDataId(), false);
        }
        updateQuickReportButton();
    }

    @Override
    public void onConfirm() {
        submitSelectedData();
    }

    /**
     * Used after both success and failure, so the progress dialog and the pull-to-refresh header
     * are always cleared together.
     */
    private void finishLoading() {
        hideLoading();
        refreshLayout.refreshComplete();
    }

}
