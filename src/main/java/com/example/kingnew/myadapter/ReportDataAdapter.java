/*
 * Renders report data as table rows showing the date, a shortened name, the quantity with its
 * primary unit, and a tick cell. Rows are zebra-striped by position. Tapping the tick cell toggles
 * the bean's selected flag only when AppState.vipLevel equals VipHelper.OPEN; otherwise it shows
 * the VIP status dialog and leaves the data alone. After a toggle the listener receives the
 * position and the bean, and the whole list is redrawn.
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

import com.example.kingnew.accountreport.base.ReportOneFragment;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.ReportDataBean;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class ReportDataAdapter extends BaseRecyclerAdapter<ReportDataBean> {

    private OnReportItemListener listener;
    private Context context;

    public ReportDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * The parameter type is the fragment, so this assignment compiles only because
     * ReportOneFragment is an OnReportItemListener, and only that fragment can be registered.
     */
    public void setListener(ReportOneFragment fragment) {
        this.listener = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_report_fragment_list, parent, false);
        return new ReportDataHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final ReportDataBean item) {

        if (holder instanceof ReportDataHolder) {
            final ReportDataHolder myHolder = (ReportDataHolder) holder;

            // Rows 0, 2 and 4 are white, and rows 1 and 3 use bg_color. All four cells are set in
            // both branches so that a recycled row drops its old stripe.
            if (position % 2 == 0) {
                myHolder.dateText.setBackgroundResource(R.color.white);
                myHolder.nameText.setBackgroundResource(R.color.white);
                myHolder.quantityText.setBackgroundResource(R.color.white);
                myHolder.operationLayout.setBackgroundResource(R.color.white);
            } else {
                myHolder.dateText.setBackgroundResource(R.color.bg_color);
                myHolder.nameText.setBackgroundResource(R.color.bg_color);
                myHolder.quantityText.setBackgroundResource(R.color.bg_color);
                myHolder.operationLayout.setBackgroundResource(R.color.bg_color);
            }

            myHolder.dateText.setText(item.getDate());
            // Names longer than five characters are cut to their first five plus "...", so
            // "ABCDEFG" becomes "ABCDE...". Null, empty or shorter names are shown as they are.
            // The length counts UTF-16 units.
            if (!TextUtils.isEmpty(item.getName()) && item.getName().length()>5){
                myHolder.nameText.setText(item.getName().substring(0,5)+"...");
            }else{
                myHolder.nameText.setText(item.getName());
            }
            myHolder.quantityText.setText(NumberFormatUtil.formatQuantity(item.getQuantity()) +  item.getPrimaryUnit());

            // The icon is taken from the bean's flag, so the selection is stored in the data and
            // survives view recycling.
            if (item.isSelected() ){
                myHolder.operationIcon.setImageResource(R.drawable.ic_radio_s_sel);
            }else {
                myHolder.operationIcon.setImageResource(R.drawable.ic_radio_s_nor);
            }

            myHolder.operationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Users who are not at the OPEN level get only the dialog: no flag change, no
                    // callback and no redraw.
                    if (AppState.vipLevel != VipHelper.OPEN) {
                        VipHelper vipHelper = new VipHelper(context);
                        vipHelper.showVipStatusDialog();
                    }else {
                        if (!item.isSelected()){
                            item.setSelected(true);
                        }else {
                            item.setSelected(false);
                        }
                        // The listener is called after the toggle, so it sees the new flag value.
                        if (listener != null) {
                            listener.onItemSelected(position, item);
                        }
                        // The full redraw repaints the tick icon from the updated flag.
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

    public class ReportDataHolder extends RecyclerView.ViewHolder {

        private LinearLayout operationLayout;
        private LinearLayout holderLayout;
        private ImageView operationIcon;

        private TextView dateText, nameText, quantityText;

        public ReportDataHolder(View view) {
            super(view);

            holderLayout = (LinearLayout) view.findViewById(R.id.holder_ll);
            dateText = (TextView) view.findViewById(R.id.date_tv);
            nameText = (TextView) view.findViewById(R.id.name_tv);
            quantityText = (TextView) view.findViewById(R.id.number_tv);

            operationLayout = (LinearLayout) view.findViewById(R.id.operation_ll);
            operationIcon = (ImageView) view.findViewById(R.id.operation_iv);
        }
    }

    public interface OnReportItemListener {
        void onItemSelected(int position, ReportDataBean bean);
    }
}
