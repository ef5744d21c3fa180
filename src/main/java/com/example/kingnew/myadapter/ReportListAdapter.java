/*
 * Shows report rows (date, shortened name, quantity with unit) in alternating background colours,
 * each with a radio-style selection icon. Tapping the icon area toggles the bean's selected flag
 * only when AppState.vipLevel equals VipHelper.OPEN; otherwise it shows the VIP status dialog.
 * After a toggle the listener is told and every row is rebound, so each icon follows its bean's
 * flag. The selection lives in the beans themselves, not in the adapter.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.accountreport.base.ReportTowFragment;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.ReportDataBean;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class ReportListAdapter extends BaseRecyclerAdapter<ReportDataBean> {


    /**
     * Used only to build the VIP status dialog from the click handler.
     */
    private Context context;
    /**
     * Set through setListener. Stays null otherwise, and the click handler checks for that.
     */
    private OnReportSelectListener listener;

    public ReportListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_report_fragment_list, parent, false);
        return new ReportViewHolder(itemView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final ReportDataBean item) {

        if(holder instanceof ReportViewHolder){
            ReportViewHolder reportViewHolder = (ReportViewHolder) holder;

            // Even positions get white and odd ones bg_color. Both branches set all four views
            // because recycled holders would otherwise keep the previous row's colour.
            if (position % 2 == 0) {
                reportViewHolder.dateView.setBackgroundResource(R.color.white);
                reportViewHolder.nameView.setBackgroundResource(R.color.white);
                reportViewHolder.numberView.setBackgroundResource(R.color.white);
                reportViewHolder.operationLayout.setBackgroundResource(R.color.white);
            } else {
                reportViewHolder.dateView.setBackgroundResource(R.color.bg_color);
                reportViewHolder.nameView.setBackgroundResource(R.color.bg_color);
                reportViewHolder.numberView.setBackgroundResource(R.color.bg_color);
                reportViewHolder.operationLayout.setBackgroundResource(R.color.bg_color);
            }

            reportViewHolder.dateView.setText(item.getDate());

            // Names of five characters or fewer, as well as empty or null names, are shown as they
            // are. Longer ones are cut, e.g. "ABCDEFG" becomes "ABCDE...".
            if (TextUtils.isEmpty(item.getName()) || (!TextUtils.isEmpty(item.getName()) && item.getName().length() <= 5)) {
                reportViewHolder.nameView.setText(item.getName());
            } else {
                reportViewHolder.nameView.setText(item.getName().substring(0, 5) + "...");
            }
            // The unit is appended straight after the formatted quantity, with no space.
            reportViewHolder.numberView.setText(NumberFormatUtil.formatQuantity(item.getQuantity()) + item.getPrimaryUnit());

            // The icon is read from the bean on every bind, so a selection survives scrolling and
            // holder recycling.
            if (item.isSelected()) {
                reportViewHolder.operationIcon.setImageResource(R.drawable.ic_radio_s_sel);
            } else {
                reportViewHolder.operationIcon.setImageResource(R.drawable.ic_radio_s_nor);
            }

            reportViewHolder.operationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the open VIP level, the tap shows the dialog and leaves the
                    // selection unchanged.
                    if (AppState.vipLevel != VipHelper.OPEN) {
                        new VipHelper(context).showVipStatusDialog();
                    }else{
                        // Flips the flag on the shared bean, so the same object held by the
                        // listener's list sees the change.
                        if (!item.isSelected()) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }

                        if (listener != null) {
                            // position is the one captured at bind time.
                            listener.onItemSelected(position, item);
                        }

                        // Rebinds every row so the toggled icon is redrawn.
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

    /**
     * Takes a ReportTowFragment rather than the interface, so that fragment type must implement
     * OnReportSelectListener for the assignment to compile.
     */
    public void setListener(ReportTowFragment reportTowFragment){
        this.listener=reportTowFragment;
    }
    public class ReportViewHolder extends RecyclerView.ViewHolder {

        private android.widget.LinearLayout holderLayout;
        private TextView dateView;
        private TextView nameView;
        private TextView numberView;
        private android.widget.LinearLayout operationLayout;
        private ImageView operationIcon;

        public ReportViewHolder(View itemView) {
            super(itemView);

            holderLayout = (LinearLayout) itemView.findViewById(R.id.holder_ll);
            dateView = (TextView) itemView.findViewById(R.id.date_tv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            numberView = (TextView) itemView.findViewById(R.id.number_tv);
            operationLayout = (LinearLayout) itemView.findViewById(R.id.operation_ll);
            operationIcon = (ImageView) itemView.findViewById(R.id.operation_iv);
        }
    }

    /**
     * Called after each permitted toggle, with the bean's new selected state already set.
     */
    public interface OnReportSelectListener {
        void onItemSelected(int position, ReportDataBean item);
    }

}
