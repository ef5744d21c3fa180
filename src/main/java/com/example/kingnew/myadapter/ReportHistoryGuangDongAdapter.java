/*
 * Shows one row per Guangdong report-history record in a RecyclerView. onCreateItemViewHolder
 * inflates the row and its holder binds the text views, then convert fills them from a
 * GetReportHistoryGDBean. reportType is set once in the constructor and decides, for the whole
 * list, whether the data start/end line is shown. Every date in the bean is multiplied by 1000
 * before formatting, so the bean carries seconds.
 */
package com.example.kingnew.myadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.GetReportHistoryGDBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

/**
 * 广东上报历史Adapter
 */
public class ReportHistoryGuangDongAdapter extends BaseRecyclerAdapter<GetReportHistoryGDBean> {

    /**
     * Fixed for the adapter's life; any value other than 0 hides the start/end line in every row.
     */
    private int reportType;//0: 显示上报数据起止时间

    public ReportHistoryGuangDongAdapter(int reportType) {
        this.reportType = reportType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_history_guangdong, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, GetReportHistoryGDBean data) {
        // Holders of another type, and null beans, leave the row as it was.
        if (!(holder instanceof MyViewHolder)) {
            return;
        }
        if (data == null) {
            return;
        }
        MyViewHolder myViewHolder = (MyViewHolder) holder;
//        上报门店
        myViewHolder.storeNameTv.setText(data.getStoreName());

        if (reportType == 0) {
            myViewHolder.startEndTimeTv.setVisibility(View.VISIBLE);
            // The L suffix makes the product a long, so a large second count cannot overflow int
            // on the way to milliseconds; for example 2 becomes 2000 ms.
            String reportStartTime = DateFormats.dateFormat.format(data.getReportStartDate() * 1000L);
            String reportEndTime = DateFormats.dateFormat.format(data.getReportEndDate() * 1000L);
//        上报数据起止时间
            StringBuffer startEndTimeStringBuffer = new StringBuffer().append("上报数据起止时间: ").append(reportStartTime).append(" 至 ").append(reportEndTime);
            myViewHolder.startEndTimeTv.setText(startEndTimeStringBuffer);
        } else {
            // Holders are reused, so the hidden line is also cleared of text left from an earlier
            // row.
            myViewHolder.startEndTimeTv.setVisibility(View.GONE);
            myViewHolder.startEndTimeTv.setText(null);
        }

//        上报数量
        StringBuffer quantityStringBuffer = new StringBuffer().append("上报数据: ").append(data.getReportDataNum()).append(" 条");
        myViewHolder.quantityTv.setText(quantityStringBuffer);

//        上报时间
        StringBuffer reportTimeStringBuffer = new StringBuffer().append("上报时间: ").append(DateFormats.dateTimeFormat.format(data.getReportDate() * 1000L));
        myViewHolder.reportTimeTv.setText(reportTimeStringBuffer);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.store_name_tv)
        TextView storeNameTv;
        @Bind(R.id.start_end_time_tv)
        TextView startEndTimeTv;
        @Bind(R.id.quantity_tv)
        TextView quantityTv;
        @Bind(R.id.report_time_tv)
        TextView reportTimeTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
