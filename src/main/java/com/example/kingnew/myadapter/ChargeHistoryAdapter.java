/*
 * Renders a history list of charge records. The base adapter creates one ChargeHistoryHolder per
 * row from the inflated item layout, then calls convert with the row's MesChargeHistoryBean.
 * convert fills four text views with price, quantity, title and creation time. The holder looks
 * its views up once at construction, so binding only sets text.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import java.text.DecimalFormat;
import java.util.Date;

import me.kingnew.zz.R;

public class ChargeHistoryAdapter extends BaseRecyclerAdapter<MesChargeHistoryBean> {

    /**
     * Pattern 0.00 always prints two decimals and at least one integer digit, e.g. 12.5 becomes
     * 12.50 and 0.5 becomes 0.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ChargeHistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_charge_history, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, MesChargeHistoryBean bean) {
        // Holders of any other type are left untouched; only rows created by
        // onCreateItemViewHolder are filled.
        if (holder instanceof ChargeHistoryHolder) {
            ChargeHistoryHolder chargeHistoryHolder = (ChargeHistoryHolder) holder;
            // The formatted price gets a yuan suffix, and the quantity on the next line gets its
            // own unit suffix.
            chargeHistoryHolder.costTv.setText(priceFormat.format(bean.getPrice()) + " 元");
            chargeHistoryHolder.countTv.setText(bean.getQuantity() + " 条短信");
            chargeHistoryHolder.chargeResultTv.setText(bean.getTitle());
            // createDate is treated as epoch milliseconds and wrapped in a Date before the shared
            // formatter renders it.
            chargeHistoryHolder.timeTv.setText(DateFormats.dateFormat.format(new Date(bean.getCreateDate())));
        }
    }

    class ChargeHistoryHolder extends RecyclerView.ViewHolder {

        private TextView chargeResultTv;
        private TextView countTv;
        private TextView timeTv;
        private TextView costTv;

        public ChargeHistoryHolder(View itemView) {
            super(itemView);
            chargeResultTv = (TextView) itemView.findViewById(R.id.charge_result_tv);
            countTv = (TextView) itemView.findViewById(R.id.count_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            costTv = (TextView) itemView.findViewById(R.id.cost_tv);
        }
    }

    public interface OnChargeClickListener {
        void onChargeClick(MessageChargeBean message);
    }
}
