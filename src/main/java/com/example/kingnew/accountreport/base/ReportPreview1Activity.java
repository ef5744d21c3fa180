/*
 * Shows two tabs of selectable report data in a pager, lets the user pick a date range, and
 * submits the selected record ids to the report service. onCreate binds the views, and initData
 * then seeds the date tags, the password dialog and the pager, and fetches the report company only
 * when the intent asks for it. Date picks are staged in the date buttons' tags through the
 * llTimeSelect panel. The filter button commits them into startDate and endDate and reloads the
 * current tab. A quick report opens the password dialog, and its confirm callback sends the
 * selected ids with the committed range.
 */
package com.example.kingnew.accountreport.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportCompanyBean;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.PasswordDialogFragment;
import com.example.kingnew.util.dialog.ReportKeyDialogFragment;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.view.NoScrollViewPager;

/**
 * 上报预览
 */
public class ReportPreview1Activity extends TimeAboutActivity implements View.OnClickListener, PasswordDialogFragment.OnConfirmListener {
    @Bind(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.look_report_btn)
    Button lookReportBtn;
    @Bind(R.id.date_select_ll)
    LinearLayout dateSelectLl;
    @Bind(R.id.btn_select)
    Button btnSelect;
    @Bind(R.id.btn_start_date)
    Button btnStartDate;
    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;
    @Bind(R.id.quick_report_btn)
    Button quickReportBtn;
    @Bind(R.id.goto_help_btn)
    TextView gotoHelpBtn;
    @Bind(R.id.goto_history_btn)
    TextView gotoHistoryBtn;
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

    @Bind(R.id.btn_cancel)
    Button btnCancel;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    @Bind(R.id.date_selecter)
    DateSelecter dateSelecter;

    @Bind(R.id.ll_time_select)
    LinearLayout llTimeSelect;

    /**
     * This is the committed range in milliseconds, and both values stay 0 until applyDateRange
     * passes its check. endDate is the last millisecond of the chosen end day. submitReport
     * divides both by 1000 before sending them.
     */
    protected long startDate = 0;
    protected long endDate = 0;

    /**
     * These fields are overwritten in instantiateItem with the fragments the pager actually shows.
     * When the fragment manager already holds a fragment for a page, that instance can differ from
     * the one created in setupViewPager.
     */
    private ReportOneFragment reportOneFragment;
    private ReportTowFragment reportTwoFragment;

    /**
     * One instance is created in initData and reused for every quick report. Its listener is this
     * activity, so onConfirm is called here.
     */
    private PasswordDialogFragment passwordDialogFragment;

    /**
     * The value is 1 for the left tab (page 0) and 2 for the right tab (page 1). It is sent as the
     * report type and decides which fragment is refreshed and read for selections.
     */
    private int currentTab = 1;

    /**
     * This is read from the intent extra form. Only the value 1 triggers fetchReportCompany.
     */
    private int formType = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_preview1);
        ButterKnife.bind(this);

        initData();
        setClickListeners();
    }


    private void initData() {
        // Each tag holds the chosen day in milliseconds, with 0 meaning not chosen yet. Click
        // handlers cast getTag() to long, so these tags must be set before any handler can run.
        btnStartDate.setTag(0L);
        btnFinishDate.setTag(0L);
        // This is the last millisecond of today: the day start plus 86,400,000 minus 1. For
        // example, a day start of 0 gives 86,399,999. It serves as the upper bound passed to
        // isDateRangeInvalid.
        maxEndTime = DateUtil.getDayStart(System.currentTimeMillis()) + 86400000L - 1L;
        dateSelecter.setHideHM(true);



        formType = getIntent().getIntExtra("form", 0);
        if (formType == 1) {
            fetchReportCompany();
        }

        passwordDialogFragment = new PasswordDialogFragment();
        // Without this listener, confirming in the dialog would never reach onConfirm and
        // submitQuickReport.
        passwordDialogFragment.setListener(this);

        setupViewPager();
    }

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


    public void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        reportOneFragment = new ReportOneFragment();
        reportTwoFragment = new ReportTowFragment();
        fragmentList.add(reportOneFragment);
        fragmentList.add(reportTwoFragment);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        titleRg.setOnCheckedChangeListener(checkedChangeListener);
        // The initial icons, page and currentTab all describe the left tab, matching what the
        // radio listener would set for it.
        profitLeftIc.setVisibility(View.VISIBLE);
        profitRightIc.setVisibility(View.INVISIBLE);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);
        currentTab = 1;
    }


    /**
     * This listener is the only place that changes currentTab after setup. currentTab is set
     * before refreshCurrentFragment and updateQuickReportButton because both branch on it to
     * choose a fragment.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.title_left_radio:
                    mViewPager.setCurrentItem(0);
                    currentTab = 1;
                    refreshCurrentFragment();
                    updateQuickReportButton();
                    break;
                case R.id.title_right_radio:
                    mViewPager.setCurrentItem(1);
                    currentTab = 2;
                    refreshCurrentFragment();
                    updateQuickReportButton();
                    break;
            }
        }
    };

    @Override
    public void onConfirm() {
        submitQuickReport();
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * FragmentPagerAdapter reuses a fragment it finds already attached for a position instead
         * of calling getItem. Capturing the returned instance keeps the fields pointing at the
         * fragment that is really displayed. Any position other than 0 is treated as the second
         * tab.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                reportOneFragment = (ReportOneFragment) fragment;
            } else {
                reportTwoFragment = (ReportTowFragment) fragment;
            }
            return fragment;
        }


    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                titleLeftRadio.setChecked(true);
                titleRightRadio.setChecked(false);
                profitLeftIc.setVisibility(View.VISIBLE);
                profitRightIc.setVisibility(View.INVISIBLE);

            } else {
                titleLeftRadio.setChecked(false);
                titleRightRadio.setChecked(true);
                profitLeftIc.setVisibility(View.INVISIBLE);
                profitRightIc.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.look_report_btn:
                this.startActivity(new Intent(context, LookReportActivity.class));
                break;
            case R.id.btn_start_date://开始时间
                // Each date button toggles the panel, so a second tap hides it without saving
                // anything. Opening the panel loads startTime and endTime from the tags, so the
                // picker starts from the staged values.
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);

                } else {
                    startTime = (long) btnStartDate.getTag();
                    endTime = (long) btnFinishDate.getTag();
                    // When no end date is tagged, the confirm button reads nextStepText.
                    // Confirming the start date then moves straight on to choosing the end date.
                    btnConfirm.setText(endTime == 0 ? nextStepText : confirmText);
                    dateSelecter.setDate(startTime);
                    tvTitle.setText(startTitle);
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_finish_date://结束时间
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    startTime = (long) btnStartDate.getTag();
                    endTime = (long) btnFinishDate.getTag();
                    btnConfirm.setText(confirmText);
                    dateSelecter.setDate(endTime);
                    tvTitle.setText(endTitle);
                    llTimeSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_select://筛选

                // If the panel is open, the filter only closes it. Otherwise the tagged range is
                // checked against maxEndTime before it is committed.
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    startTime = (long) btnStartDate.getTag();
                    endTime = (long) btnFinishDate.getTag();

                    boolean intervalInvalid = isDateRangeInvalid(startTime, endTime, maxEndTime);
                    if (!intervalInvalid) {
                        // Moves the end from the start of its day to that day's last millisecond,
                        // e.g. D becomes D + 86,399,999. applyDateRange commits the same
                        // extension to endDate, which submitReport sends as reportEndDate.
                        endTime += 86400000L - 1;
                        applyDateRange();
                    }
                }

                break;
            case R.id.quick_report_btn:

                // The report is not sent here. onConfirm sends it after the user confirms in this
                // dialog.
                DialogUtil.showDialogFragment(getSupportFragmentManager(), passwordDialogFragment, CommonDialog.TAG2);
                break;
            case R.id.goto_help_btn:
                String url = getString(R.string.report_help_url);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.goto_history_btn:
                this.startActivity(new Intent(context, ReportHistoryActivity.class));
                break;
            case R.id.btn_cancel://取消按钮
                llTimeSelect.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm://确定按钮

                // The title text tells which date the panel is editing, so startTitle and endTitle
                // must differ for these branches to be chosen correctly.
                String title = tvTitle.getText().toString();
                long tagStartTime = (long) btnStartDate.getTag();//开始时间
                long tagEndTime = (long) btnFinishDate.getTag();//结束时间
                if (title.equals(startTitle)) {
                    // The picked day is written both to the tag and to the button text. Later code
                    // reads only the tag.
                    startTime = dateSelecter.getDateYMD();
                    endTime = tagEndTime == 0 ? endTime : tagEndTime;

                    btnStartDate.setTag(startTime);
                    btnStartDate.setText(DateFormats.dateFormat.format(startTime));
                    // In the two-step flow the panel stays open and switches to the end date.
                    // Otherwise it closes after saving the start date.
                    if (btnConfirm.getText().toString().equals(nextStepText)) {
                        btnConfirm.setText(confirmText);
                        dateSelecter.setDate(endTime);
                        tvTitle.setText(endTitle);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (title.equals(endTitle)) {
                    endTime = dateSelecter.getDateYMD();
                    // The in-memory startTime is kept when no start date is tagged yet.
                    startTime = tagStartTime == 0 ? startTime : tagStartTime;
                    btnFinishDate.setTag(endTime);
                    btnFinishDate.setText(DateFormats.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                if (confirmText.equals(btnConfirm.getText().toString())) {
                    if (startTime != 0) {
                        // the comparison result is not used
                        long dayMiless = endTime;
                        int compare = dayMiless < 0 ? -1 : dayMiless == 0 ? 0 : 1;
                    }
                }
                break;
        }
    }

    /**
     * Re-reads the committed dates from the button tags, not from startTime/endTime.
     * If the range is invalid, startDate, endDate and the fragments are left untouched. It is
     * called both by the filter button and after a successful report.
     */
    private void applyDateRange() {
        long startTime = (long) btnStartDate.getTag();
        long finishTime = (long) btnFinishDate.getTag();
        boolean intervalInvalid = isDateRangeInvalid(startTime, finishTime, maxEndTime);
        if (intervalInvalid) {
            return;
        }
        // startDate and endDate are assigned only here. A report therefore sends the last range
        // that passed the check, not whatever the picker currently shows.
        startDate = startTime;
        endDate = finishTime + 86400000L - 1L;
        refreshCurrentFragment();
        updateQuickReportButton();
    }


    /**
     * refreshData or loadData must be called on a non-null fragment. Both fields are set in
     * setupViewPager before any listener can call this method.
     */
    private void refreshCurrentFragment() {
        if (currentTab == 1) {
            reportOneFragment.refreshData(true, true);
        } else {
            reportTwoFragment.loadData(true, true);
        }
    }


    /**
     * Quick report is enabled only when at least one id in the current tab's selection map is
     * marked true.
     */
    public void updateQuickReportButton() {
        ArrayList<Long> dataIdList = getSelectedDataIds();
        Log.i("cj", "dataIdList: size = " + dataIdList.size());
        if (dataIdList.size() > 0) {
            quickReportBtn.setEnabled(true);
        } else {
            quickReportBtn.setEnabled(false);
        }
    }


    private void submitQuickReport() {
        // The report type is currentTab, so it is either 1 or 2. An empty selection shows a toast
        // and sends nothing.
        int type = currentTab;
        ArrayList<Long> dataIdList = getSelectedDataIds();
        if (isSelectionEmpty(dataIdList)) return;
        submitReport(type, dataIdList);
    }

    /**
     * Only ids mapped to true are returned, and ids mapped to false count as deselected. Each map
     * value is unboxed, so every value must be non-null. The list follows the map's iteration
     * order.
     */
    private ArrayList<Long> getSelectedDataIds() {
        ArrayList<Long> dataIdList = null;
        if (currentTab == 1) {
            dataIdList = new ArrayList<>();
            for (long id : reportOneFragment.selectIds.keySet()) {
                if (reportOneFragment.selectIds.get(id)) {
                    dataIdList.add(id);
                }
            }
            Log.i("cj", "quickReport1: size1 = " + reportOneFragment.selectIds.size() + " idList " + dataIdList.size());
        } else {
            dataIdList = new ArrayList<>();
            for (long id : reportTwoFragment.selectionMap.keySet()) {
                if (reportTwoFragment.selectionMap.get(id)) {
                    dataIdList.add(id);
                }
            }
            Log.i("cj", "quickReport2: size1 = " + reportTwoFragment.selectionMap.size() + " idList " + dataIdList.size());
        }
        return dataIdList;
    }

    /**
     * The toast is shown here, so callers only need to stop when the method returns true.
     */
    public boolean isSelectionEmpty(ArrayList<Long> dataIdList) {
        if (dataIdList.size() == 0) {
            ErrorMessages.showToastOnContext(context, "请选择上报数据");
            return true;
        }
        return false;
    }

    private void submitReport(int type, ArrayList<Long> idList) {
        try {
            showLoading();
            // The LinkedHashMap keeps the parameters in the order they are put.
            Map<String, Object> params = new LinkedHashMap<>(16);
            params.put("storeId", AppState.storeId);
            params.put("dataIdList", idList);
            params.put("source", 0);
            params.put("type", type);
            // Dates are sent in whole seconds. For example, an endDate of 86,399,999 becomes
            // 86,399. If no range was ever committed, both values are 0.
            params.put("reportStartDate", startDate / 1000);
            params.put("reportEndDate", endDate / 1000);

            NetRequest.requestCommon("report", "report-data", params, new CommonOkhttpReqListener() {

                @Override
                @SuppressLint("SetTextI18n")
                public void onSuccess(String response) {
                    hideLoading();
                    try {
                        // An exception from checkResponse or from parsing falls to the catch
                        // below, which reports the default message through onError.
                        ServerException.checkResponse(response);
                        JSONObject responseJson = new JSONObject(response);
                        int code = responseJson.optInt("code");
                        String msg = responseJson.optString("msg");
                        // Code 200 shows a success toast, re-applies the tagged range (which
                        // refreshes the tab) and opens the results screen with type 1. Code 201
                        // shows the report key dialog instead. Any other code shows msg, or falls
                        // back to onError when msg is empty.
                        if (code == 200) {
                            ErrorMessages.showToastOnContext(context, "上报成功");
                            applyDateRange();

                            Intent intent = new Intent(ReportPreview1Activity.this.context, ReportResultsActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);

                        } else if (code == 201) {
                            ReportKeyDialogFragment fragment = new ReportKeyDialogFragment();
                            DialogUtil.showDialogFragment(getSupportFragmentManager(), fragment, CommonDialog.TAG2);
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                ErrorMessages.showToastOnContext(context, msg);
                            } else {
                                onError("");
                            }

                        }
                    } catch (Exception e) {
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Loading is hidden on this path too, so the indicator closes whether the
                    // request succeeds or fails.
                    hideLoading();
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(errorMsg, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchReportCompany() {
        try {

            // The results go into AppState, not into this activity.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("storeId", AppState.storeId);
            params.put("source", 0);
            params.put("version", 410);
            NetRequest.requestCommon("report", "get-report-company-new", params, new CommonOkhttpReqListener() {

                @Override
                public void onSuccess(String result) {
                    try {
                        ServerException.checkResponse(result, context);
                        ReportCompanyBean reportCompanyBean = JsonUtil.fromJson3(result, ReportCompanyBean.class);
                        // The report key and company id are stored only when the company has a
                        // non-empty credit code. Otherwise AppState keeps its earlier values.
                        if (!TextUtils.isEmpty(reportCompanyBean.getData().getCreditCode())) {
                            AppState.reportKey = reportCompanyBean.getData().getReportKey();
                            AppState.reportCompanyId = reportCompanyBean.getData().getReportCompanyId();
                        }
                    } catch (ServerException e) {
                        ErrorMessages.showToastOnContext(context, e.getMessage());
                    } catch (JSONException e) {
                        onError(ErrorMessages.defaultMessage);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessage(errorMsg, context));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns the single dialog instance created in initData, the same one the quick report
     * button shows.
     */
    public PasswordDialogFragment getPasswordDialogFragment() {
        return passwordDialogFragment;
    }
}
