/*
 * Shows a sales report for a chosen time range: total sales and profit, a pie chart of each
 * assistant's sales, and a list of assistants whose rows open a per-assistant detail screen.
 * onCreate binds the views and attaches the presenter, then sets today as the range before
 * building views and listeners, and requests today's report. The range changes through the
 * four-way radio group or through the custom start and end buttons. Those buttons keep the chosen
 * times as Long tags, and the in-page date panel llTimeSelect edits them. Each request becomes a
 * parameter map for the presenter, and results come back through the BisnessReportView methods
 * this class implements.
 */
package com.example.kingnew.report.business;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.myadapter.AssistantSalesInfoAdapter;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.myview.PieChartView;
import com.example.kingnew.myview.ScrollViewWithRecycler;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import com.example.kingnew.view.BisnessReportView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * A single onClick switches on the view id for every button registered in initListeners. Adding a
 * button means registering it there and adding a case here.
 */
public class BusinessReportActivity extends TimeAboutActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BisnessReportView {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.rbtn_details_today)
    RadioButton rbtnDetailsToday;
    @Bind(R.id.rbtn_details_seven)
    RadioButton rbtnDetailsSeven;
    @Bind(R.id.rbtn_details_thirty)
    RadioButton rbtnDetailsThirty;
    @Bind(R.id.rbtn_details_other)
    RadioButton rbtnDetailsOther;
    @Bind(R.id.guide_radio_group)
    RadioGroup guideRadioGroup;
    @Bind(R.id.scroll_red_bar)
    ImageView scrollRedBar;
    @Bind(R.id.btn_start_date)
    Button btnStartDate;
    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;
    @Bind(R.id.btn_select)
    Button callSaleData;
    @Bind(R.id.date_select_ll)
    LinearLayout timeSelectOther;
    @Bind(R.id.activity_layout)
    LinearLayout activityLayout;
    @Bind(R.id.scroll_view)
    ScrollViewWithRecycler scrollView;
    @Bind(R.id.sales1)
    TextView sales1;
    @Bind(R.id.sales_tv)
    TextView salesTv;
    @Bind(R.id.profit_tv)
    TextView profitTv;
    @Bind(R.id.pie_chart)
    PieChartView pieChart;
    @Bind(R.id.assistant_recycler_view)
    RecyclerView assistantRecyclerView;
    private PresenterBisnessReport presenter;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.ll_time_select)
    LinearLayout llTimeSelect;
    @Bind(R.id.date_selecter)
    DateSelecter dateSelecter;
    /**
     * timeType is 0 for today, 1 for seven days, 2 for thirty days and 3 for custom, as set in
     * onCheckedChanged. It also says which quarter of the screen width the red bar sits under.
     */
    private int timeType;
    /**
     * The same array goes to both the pie chart and the list adapter in initViews.
     */
    private int[] pieColors;
    private AssistantSalesInfoAdapter assistantAdapter;
    /**
     * Computed once in initViews and added to every bar position, both the initial setX and the
     * animation end points.
     */
    private int redBarOffset;//红条位置的固定偏移量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_report);
        ButterKnife.bind(this);
        // setView must come before the first request, which is sent at the end of onCreate, so
        // results can reach this activity.
        presenter = activityComponent.getPresenterBisnessReport();
        presenter.setView(this);
        // initData must run before initViews, because initViews hands pieColors to the chart and
        // the adapter, and the field is still null before initData.
        initData();
        initViews();
        initListeners();
        // isHour is false, so the two times are sent in the date-only format.
        requestBusinessReport(startTime, endTime, false);//默认启动时请求今天的数据
    }

    private void initViews() {
        //饼状图
        pieChart.setColors(pieColors);
        // The bar is a sixth of the screen width, while each of the four tabs is a quarter. With
        // screenWidth 1080 the bar is 180 and a tab is 270, so centring the bar needs (270−180)/2
        // = 45, which is the 1080/24 added below.
        scrollRedBar.setMaxWidth(AppState.screenWidth / 6);
        scrollRedBar.setMinimumWidth(AppState.screenWidth / 6);
        scrollRedBar.setMaxHeight(3);
        //API<17时，这个偏移量好像是正的
        if (Build.VERSION.SDK_INT < 17) {
            redBarOffset = AppState.screenWidth / 20;
        } else {
            redBarOffset = 0;
        }
        // Adds the centring margin screenWidth/24, which is (1/4 − 1/6)/2 of the width, on top of
        // the API-dependent part.
        redBarOffset += AppState.screenWidth / 24;
        timeType = 0;
        // Places the bar under whichever button is already checked: quarter index times
        // screenWidth/4, plus the offset.
        if (rbtnDetailsToday.isChecked()) {
            scrollRedBar.setX(redBarOffset);
        } else if (rbtnDetailsSeven.isChecked()) {
            scrollRedBar.setX(AppState.screenWidth / 4 + redBarOffset);
        } else if (rbtnDetailsThirty.isChecked()) {
            scrollRedBar.setX(AppState.screenWidth * 2 / 4 + redBarOffset);
            pieChart.setDatas(0.0);
        } else if (rbtnDetailsOther.isChecked()) {
            scrollRedBar.setX(AppState.screenWidth * 3 / 4 + redBarOffset);
        }

        //售货员列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        assistantRecyclerView.setLayoutManager(linearLayoutManager);
        assistantRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list, and showBisnessReport later replaces its data.
        assistantAdapter = new AssistantSalesInfoAdapter(activity, pieColors, new ArrayList<UserSalesInfoBean>());
        assistantRecyclerView.setAdapter(assistantAdapter);
        assistantAdapter.setOnItemClickListener(new AssistantSalesInfoAdapter.SalesItemClickListener() {
            @Override
            public void onItemClick(View view, UserSalesInfoBean userSalesInfoBean, int pos) {
                // While the date panel is open, a tap on a row only closes the panel. The onClick
                // cases for the date and select buttons follow the same rule.
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                    return;
                }
                MobclickAgent.onEvent(activity, "070404");
                Intent intent = new Intent(BusinessReportActivity.this, AssistantSalesTotalActivity.class);
                intent.putExtra("userId", userSalesInfoBean.getUserId());
                intent.putExtra("userName", userSalesInfoBean.getUserName());
                intent.putExtra("startTime", startTime);
                // In the custom range, endTime is passed as picked. In the preset ranges, 86400000
                // ms (one day) is added to endTime before it is passed on.
                if (timeType == 3) {
                    intent.putExtra("endTime", endTime);
                } else {
                    intent.putExtra("endTime", endTime + 86400000L);
                }
                startActivity(intent);
            }
        });

    }

    private void initListeners() {
        titleBar.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        guideRadioGroup.setOnCheckedChangeListener(this);
        btnStartDate.setOnClickListener(this);
        btnFinishDate.setOnClickListener(this);
        callSaleData.setOnClickListener(this);
        // Shared by the page layout and the scroll view. Any touch closes the date panel, and
        // returning false lets the touch go on to its normal handling such as scrolling or clicks.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                llTimeSelect.setVisibility(View.GONE);
                return false;
            }
        };
        activityLayout.setOnTouchListener(onTouchListener);
        scrollView.setOnTouchListener(onTouchListener);

    }

    private void initData() {
        activity = this;
        pieColors = new int[]{-1160630, -1143734, -1130934, -13969231, -12600101, -1388249, -16722331, -2407737, -14233092, -1855312};
        maxEndTime = System.currentTimeMillis();
        // The first range runs from the start of today to the current time.
        startTime = DateUtil.getDayStart(maxEndTime);
        endTime = maxEndTime;
        // The tags hold 0L while no date has been picked. onClick reads them back with a (long)
        // cast, which unboxes a Long, so every setTag on these buttons must store a Long; an
        // Integer tag would throw ClassCastException.
        btnStartDate.setTag(0l);
        btnFinishDate.setTag(0l);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Reloads startTime and endTime from the tags, aims the picker at the current end date
            // and labels the panel endTitle. That label is how btn_confirm knows the end date is
            // being edited.
            case R.id.btn_finish_date:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                    return;
                }
                startTime = (long) btnStartDate.getTag();
                endTime = (long) btnFinishDate.getTag();
                btnConfirm.setText(confirmText);
                dateSelecter.setDate(endTime);
                tvTitle.setText(endTitle);
                llTimeSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_start_date:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                    return;
                }
                startTime = (long) btnStartDate.getTag();
                endTime = (long) btnFinishDate.getTag();
                // With no end date yet, confirm reads nextStepText, so confirming the start
                // date moves straight on to the end date.
                btnConfirm.setText(endTime == 0 ? nextStepText : confirmText);
                dateSelecter.setDate(startTime);
                tvTitle.setText(startTitle);
                llTimeSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.title_bar:
                // Tapping the title bar scrolls the page back to the top.
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.btn_select:
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                    return;
                }
                // maxEndTime is refreshed just before the range check, so the check is measured
                // against the current time.
                maxEndTime = System.currentTimeMillis();
                startTime = (long) btnStartDate.getTag();
                endTime = (long) btnFinishDate.getTag();
                // A range that isDateRangeInvalid rejects sends no request. A custom range is sent
                // with isHour true, so both times go out in dateTimeFormat.
                if (!isDateRangeInvalid(startTime, endTime, maxEndTime))
                    requestBusinessReport(startTime, endTime, true);
                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                // Confirm decides which date is being picked only from the title text. The panel
                // must therefore be opened with tvTitle set to startTitle or endTitle; with any
                // other title, confirm just reloads the two times from the tags.
                String title = tvTitle.getText().toString();
                startTime = (long) btnStartDate.getTag();
                endTime = (long) btnFinishDate.getTag();
                if (title.equals(startTitle)) {
                    startTime = dateSelecter.getDate();
                    btnStartDate.setTag(startTime);
                    btnStartDate.setText(DateFormats.dateFormat.format(startTime));
                    // In the next-step flow the panel stays open: the button switches to
                    // confirmText and the picker moves on to the end date. Otherwise the panel
                    // closes with only the start date saved.
                    if (((Button) v).getText().toString().equals(nextStepText)) {
                        ((Button) v).setText(confirmText);
                        dateSelecter.setDate(endTime);
                        tvTitle.setText(endTitle);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (title.equals(endTitle)) {
                    endTime = dateSelecter.getDate();
                    btnFinishDate.setTag(endTime);
                    btnFinishDate.setText(DateFormats.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Captured before the switch changes timeType, so the animation starts from the old tab.
        // The int division gives, for screenWidth 1080 and tab 2, 1080×2/4 = 540, plus the offset.
        final float oriPos = AppState.screenWidth * timeType / 4 + redBarOffset;//原初位置
        int oriTimeType = timeType;

        llTimeSelect.setVisibility(View.GONE);
        // Refreshed so that every preset range ends at the moment the tab is chosen.
        maxEndTime = System.currentTimeMillis();
        switch (checkedId) {
            case R.id.rbtn_details_today:
                timeSelectOther.setVisibility(View.GONE);
                timeType = 0;
                startTime = DateUtil.getDayStart(System.currentTimeMillis());
                endTime = maxEndTime;
                requestBusinessReport(startTime, endTime, false);
                break;
            case R.id.rbtn_details_seven:
                MobclickAgent.onEvent(activity, "070401");
                timeSelectOther.setVisibility(View.GONE);
                timeType = 1;
                // 518400000 ms is 6 × 86400000, so the range starts at midnight six days back and,
                // with today included, covers seven days.
                startTime = DateUtil.getDayStart(maxEndTime - 518400000L);
                endTime = maxEndTime;
                requestBusinessReport(startTime, endTime, false);
                break;
            case R.id.rbtn_details_thirty:
                MobclickAgent.onEvent(activity, "070402");
                timeSelectOther.setVisibility(View.GONE);
                timeType = 2;
                // 2505600000 ms is 29 × 86400000, so together with today the range covers thirty
                // days.
                startTime = DateUtil.getDayStart(maxEndTime - 2505600000L);
                endTime = maxEndTime;
                requestBusinessReport(startTime, endTime, false);
                break;
            case R.id.rbtn_details_other:
                MobclickAgent.onEvent(activity, "070403");
                // The custom tab shows the date row and resets both buttons and their tags to 0,
                // but sends no request. The report refreshes only after the user picks dates and
                // taps btn_select.
                timeSelectOther.setVisibility(View.VISIBLE);
                btnStartDate.setText("");
                btnFinishDate.setText("");
                endTime = 0L;
                startTime = 0L;
                btnStartDate.setTag(startTime);
                btnFinishDate.setTag(endTime);
                timeType = 3;
                break;
            default:
                timeType = 0;
                break;

        }
        // The animation takes 100 ms per tab moved. For example, going from today (0) to custom
        // (3) takes 300 ms.
        int duration;
        if (oriTimeType > timeType) {
            duration = (oriTimeType - timeType) * 100;
        } else {
            duration = (timeType - oriTimeType) * 100;
        }
        //设置红条位移动画
        float endPos = AppState.screenWidth * timeType / 4 + redBarOffset;
        // The bar slides by animating translationX from the old tab position to the new one.
        ObjectAnimator animator = ObjectAnimator.ofFloat(scrollRedBar, "translationX", oriPos, endPos);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Every request carries groupId, companyId and storeId from AppState. isHour picks
     * dateTimeFormat over dateFormat for the two time strings.
     */
    private void requestBusinessReport(long startDate, long finishDate, boolean isHour) {
        Log.i("BusinessReport", "requestBisinessReport: startDate = " + startDate + ", finishDate = " + finishDate);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("companyId", AppState.companyId);
        params.put("storeId", AppState.storeId);
        if (isHour) {
            params.put("startTime", DateFormats.dateTimeFormat.format(startDate));
            params.put("endTime", DateFormats.dateTimeFormat.format(finishDate));
        } else {
            params.put("startTime", DateFormats.dateFormat.format(startDate));
            params.put("endTime", DateFormats.dateFormat.format(finishDate));
        }

        // The call returns without a result; the report comes back later through showBisnessReport
        // or showMessage.
        presenter.requestBisinessReport(params);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showBisnessReport(List<UserSalesInfoBean> bussniessReportBeen, String sales, String profit) {
        // 按销售额从高到低排序
        Collections.sort(bussniessReportBeen, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return Double.compare(Double.parseDouble(((UserSalesInfoBean) o2).getAllUsersale()), Double.parseDouble(((UserSalesInfoBean) o1).getAllUsersale()));
            }
        });
        // The adapter and the sale array below use the same sorted order, so row i and chart value
        // i belong to the same assistant.
        assistantAdapter.setData(bussniessReportBeen);
        // An empty list gives a zero-length array for the chart.
        double[] sale = new double[bussniessReportBeen.size()];
        for (int i = 0; i < bussniessReportBeen.size(); i++) {
            sale[i] = Double.parseDouble(bussniessReportBeen.get(i).getAllUsersale());
        }
        pieChart.setDatas(sale);
        salesTv.setText(sales);
        profitTv.setText(profit);
    }

    @Override
    public void showMessage(String message) {
        ErrorMessages.showToastOnContext(getContext(), message);
    }


    @Override
    public void onBackPressed() {
        // Back closes an open date panel first; only a second press leaves the screen.
        if (llTimeSelect.getVisibility() == View.VISIBLE) {
            llTimeSelect.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
