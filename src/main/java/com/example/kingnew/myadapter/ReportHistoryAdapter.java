/*
 * Renders the history of data reports, one card per record: result icon and text, the error reason
 * on failure, store name, report way, record count, covered date range and report time. The result
 * picks one of two color sets, and a failure grays every detail line. viewMode switches between
 * the detailed layout (0, showing the report way and the inbound or outbound type) and a compact
 * layout that shows only the count. Timestamps arrive as strings of seconds and are turned into
 * milliseconds before they are formatted with the shared DateFormats.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.ReportHistoryBean;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

public class ReportHistoryAdapter extends BaseRecyclerAdapter<ReportHistoryBean> {

    private Context context;
    /**
     * The one-argument constructor leaves this at 0, which gives the detailed layout.
     */
    private int viewMode;  //页面模式，为 0 时显示上报方式和出入库类型

    private int primaryTextColor;
    private int secondaryTextColor;
    private int disabledTextColor;
    private int highlightColor;


    public ReportHistoryAdapter(Context context) {
        this.context = context;
    }

    public ReportHistoryAdapter(Context context,int viewMode) {
        this.context = context;
        this.viewMode = viewMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_report_history_list, parent, false);

        // The colors are resolved here rather than in the constructors. A holder is always created
        // before it is bound, so the colors are set before convert reads them.
        primaryTextColor = context.getResources().getColor(R.color.textcolor_333);
        secondaryTextColor = context.getResources().getColor(R.color.gray_textcolor_66);
        disabledTextColor = context.getResources().getColor(R.color.color_cccccc);
        highlightColor = context.getResources().getColor(R.color.color_yellow_deep);
        return new ReportHistoryHolder(view);
    }


    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final ReportHistoryBean historyBean) {
        if (holder instanceof ReportHistoryHolder) {
            final ReportHistoryHolder myHolder = (ReportHistoryHolder) holder;

            // Only 0 counts as success. Any other value, such as 1 or -1, takes the failure
            // branch.
            if (historyBean.getReportResult() == 0) {// 上报成功
                // Context.getDrawable requires API 21, which is why NewApi is suppressed.
                myHolder.resultIcon.setImageDrawable(context.getDrawable(R.drawable.ic_upload_succceed));
                myHolder.resultText.setText("上报成功");
                // The reason is hidden on success and shown with fresh text on failure, so a
                // recycled card never shows a stale reason.
                myHolder.reasonText.setVisibility(View.GONE);

                myHolder.storeNameText.setTextColor(primaryTextColor);
                myHolder.reportWayText.setTextColor(secondaryTextColor);
                myHolder.startEndTimeText.setTextColor(secondaryTextColor);
                myHolder.reportTypeText.setTextColor(secondaryTextColor);
                // On success only the report time is highlighted. On failure all five lines use
                // the disabled color.
                myHolder.reportTimeText.setTextColor(highlightColor);

            } else {// 上报失败
                myHolder.resultIcon.setImageDrawable(context.getDrawable(R.drawable.ic_upload_fail));
                myHolder.resultText.setText("上报失败");
                myHolder.reasonText.setVisibility(View.VISIBLE);
                myHolder.reasonText.setText(historyBean.getReportErrorMsg());

                myHolder.storeNameText.setTextColor(disabledTextColor);
                myHolder.reportWayText.setTextColor(disabledTextColor);
                myHolder.startEndTimeText.setTextColor(disabledTextColor);
                myHolder.reportTypeText.setTextColor(disabledTextColor);
                myHolder.reportTimeText.setTextColor(disabledTextColor);
            }

            myHolder.storeNameText.setText(historyBean.getStoreName());

            // Report type 0 means manual and any other value means automatic. Data type 1 means
            // inbound and anything else means outbound; for example, type 1 with 12 records shows
            // "入库数据：12条".
            if (viewMode == 0){
                myHolder.reportWayText.setVisibility(View.VISIBLE);
                if (historyBean.getReportType() == 0) {
                    myHolder.reportWayText.setText("上报方式：手动上报");
                } else {
                    myHolder.reportWayText.setText("上报方式：自动上报");
                }

                if (historyBean.getReportDataType() == 1) {
                    myHolder.reportTypeText.setText("入库数据：" + historyBean.getReportDataNum() + "条");
                } else {
                    myHolder.reportTypeText.setText("出库数据：" + historyBean.getReportDataNum() + "条");
                }
            }else { // 不显示上报方式，只显示上报数据数量
                // The way line is hidden, and the type line is reused for a plain count.
                myHolder.reportWayText.setVisibility(View.GONE);
                myHolder.reportTypeText.setText("上报数据数量：" + historyBean.getReportDataNum() + "条");
            }

            // Each value is a numeric string of seconds, multiplied by 1000 for the formatter, so
            // "60" becomes 60000 ms. A value that isNumeric rejects stays 0 and formats as the
            // start of the Unix epoch.
            long startDate = 0;
            if (NumberFormatUtil.isNumeric(historyBean.getReportStartDate())) {
                startDate = Long.parseLong(historyBean.getReportStartDate()) * 1000;
            }
            long endDate = 0;
            if (NumberFormatUtil.isNumeric(historyBean.getReportEndDate())) {
                endDate = Long.parseLong(historyBean.getReportEndDate()) * 1000;
            }
            // The start and end times use dateFormat, while the report time below uses
            // dateTimeFormat. Both formatters are shared instances from DateFormats.
            String startString = DateFormats.dateFormat.format(startDate);
            String endString = DateFormats.dateFormat.format(endDate);
            myHolder.startEndTimeText.setText("上报数据起止时间：" + startString + "至" + endString);

            long reportDate = 0;
            if (NumberFormatUtil.isNumeric(historyBean.getReportDate())) {
                reportDate = Long.parseLong(historyBean.getReportDate()) * 1000;
            }
            String reportDateString = DateFormats.dateTimeFormat.format(reportDate);
            myHolder.reportTimeText.setText("上报时间：" + reportDateString);

        }
    }

    public class ReportHistoryHolder extends RecyclerView.ViewHolder {

        private LinearLayout holderLayout;
        private ImageView resultIcon;

        private TextView resultText, reportWayText, storeNameText, reasonText, startEndTimeText, reportTypeText, reportTimeText;

        public ReportHistoryHolder(View view) {
            super(view);
            holderLayout = (LinearLayout) view.findViewById(R.id.holder_ll);
            resultIcon = (ImageView) view.findViewById(R.id.report_results_iv);
            resultText = (TextView) view.findViewById(R.id.report_results_tv);
            reasonText = (TextView) view.findViewById(R.id.report_reason_tv);

            storeNameText = (TextView) view.findViewById(R.id.store_name_tv);
            reportWayText = (TextView) view.findViewById(R.id.report_way_tv);
            startEndTimeText = (TextView) view.findViewById(R.id.report_ss_time_tv);
            reportTypeText = (TextView) view.findViewById(R.id.report_type_tv);
            reportTimeText = (TextView) view.findViewById(R.id.report_time_tv);
        }
    }
}
