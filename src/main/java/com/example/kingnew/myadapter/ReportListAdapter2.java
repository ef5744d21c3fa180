/*
 * Backs a RecyclerView of report rows with alternating backgrounds, a shortened name, the trade
 * type, a signed quantity with unit, and a radio icon taken from each bean's selected flag.
 * Tapping the selection area shows the VIP dialog unless AppState.vipLevel is OPEN. Otherwise it
 * flips the bean's flag, tells the ReportItemClickListener and redraws the whole list. A separate
 * id list is filled by addSelectedIds and read by getSelectedIds; taps never change it.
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

import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.ReportDataBean;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

/**
 * 报表列表适配器
 */
public class ReportListAdapter2 extends BaseRecyclerAdapter<ReportDataBean> {
    private Context context;
    private ReportItemClickListener listener;
    //选中的id
    private List<Long> selectedIds = new ArrayList<>();

    /**
     * Only the Context is taken here; data comes through the base adapter.
     */
    public ReportListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_report_fragment_list, parent, false);
        return new ReportViewHolder(itemView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder1, final int position, final ReportDataBean data) {

        // Header, footer or other holder types are skipped.
        if (holder1 instanceof ReportViewHolder) {
            ReportViewHolder holder = (ReportViewHolder) holder1;

            //设置背景颜色
            if (position % 2 == 0) {
                // Even positions get white cells and odd positions get bg_color; for example, rows
                // 0 and 2 are white and row 1 is shaded.
                holder.dateText.setBackgroundResource(R.color.white);
                holder.nameText.setBackgroundResource(R.color.white);
                holder.numberText.setBackgroundResource(R.color.white);
                holder.operationLayout.setBackgroundResource(R.color.white);
            } else {
                holder.dateText.setBackgroundResource(R.color.bg_color);
                holder.nameText.setBackgroundResource(R.color.bg_color);
                holder.numberText.setBackgroundResource(R.color.bg_color);
                holder.operationLayout.setBackgroundResource(R.color.bg_color);
            }

            // Names over five characters keep the first five plus an ellipsis; for example,
            // "ABCDEFG" shows as "ABCDE...".
            if (!TextUtils.isEmpty(data.getName()) && data.getName().length() > 5) {
                holder.dateText.setText(data.getName().substring(0, 5) + "...");
            } else {
                holder.dateText.setText(data.getName());
            }

            holder.nameText.setText(data.getTradeType());
            // Zero and positive quantities get a leading "+", and the unit follows with no space;
            // for example, 3 kg shows "+3kg" and 0 shows "+0kg". Negatives carry the sign from
            // formatQuantity.
            if (data.getQuantity() >= 0) {
                holder.numberText.setText("+" + NumberFormatUtil.formatQuantity(data.getQuantity()) + data.getPrimaryUnit());
            } else {
                holder.numberText.setText(NumberFormatUtil.formatQuantity(data.getQuantity()) + data.getPrimaryUnit());
            }

            // The icon follows the bean's own flag, not the selectedIds list.
            if (data.isSelected()) {
                holder.operationIcon.setImageResource(R.drawable.ic_radio_s_sel);
            } else {
                holder.operationIcon.setImageResource(R.drawable.ic_radio_s_nor);
            }
            holder.operationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is available only at the OPEN VIP level; any other level shows the
                    // status dialog and leaves the flag unchanged.
                    if (AppState.vipLevel != VipHelper.OPEN) {
                        new VipHelper(context).showVipStatusDialog();
                    } else {
                        // The flag is flipped on the bean itself, so the change stays in the data
                        // list across rebinds.
                        if (!data.isSelected()) {
                            data.setSelected(true);
                        } else {
                            data.setSelected(false);
                        }
                        if (listener != null) {
                            // The listener sees the flag already flipped.
                            listener.onItemClick(position, data);
                        }
                        // Redraws every row, not just this one.
                        ReportListAdapter2.this.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    public void setOnItemClickListener(ReportItemClickListener listenerParam) {
        this.listener = listenerParam;
    }

    /**
     * Caches the three text cells, the selection area and its icon for one row.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;//日期
        private TextView nameText;//名称
        private TextView numberText;//数量
        private LinearLayout operationLayout;
        private ImageView operationIcon;//选中图标

        public ReportViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            numberText = (TextView) itemView.findViewById(R.id.number_tv);
            operationLayout = (LinearLayout) itemView.findViewById(R.id.operation_ll);
            operationIcon = (ImageView) itemView.findViewById(R.id.operation_iv);
        }
    }


    /**
     * Called after each allowed toggle with the position and the updated bean.
     */
    public interface ReportItemClickListener {
        void onItemClick(int position, ReportDataBean data);
    }

    /**
     * 添加已经选中的数据
     */
    public void addSelectedIds(List<Long> ids) {
        // A null or empty list is ignored, and ids already present are not added twice.
        if (!CollectionUtil.isEmpty(ids)) {
            for (Long id : ids) {
                if (!selectedIds.contains(id)) {
                    selectedIds.add(id);
                }
            }
        }
    }

    /**
     * 所有已经选中的id
     */
    public List<Long> getSelectedIds() {
        // Returns the adapter's own list, so changes made by a caller change the adapter's state
        // too.
        return selectedIds;
    }

}
