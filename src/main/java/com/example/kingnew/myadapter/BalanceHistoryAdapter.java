/*
 * Binds CategoryBean rows to a balance-history list layout and opens a receipt detail screen when
 * a row is tapped. BaseRecyclerAdapter drives the flow: it asks onCreateItemViewHolder for a
 * BalanceViewHolder, then calls convert with each item, which fills the row's text views and sets
 * its click handler. The context stored at construction is shared by every row's click handler.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.CategoryBean;
import com.example.kingnew.other.capital.ReceiptDetatilListActivity;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class BalanceHistoryAdapter extends BaseRecyclerAdapter<CategoryBean> {
    /**
     * Used only to start the detail activity. An Activity context is needed, because startActivity
     * from a non-Activity context without FLAG_ACTIVITY_NEW_TASK fails.
     */
    private Context mContext;

    public BalanceHistoryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history_balance_list, parent, false);
        return new BalanceViewHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final CategoryBean item) {
        // Holders of any other type are left as they are.
        if (holder instanceof BalanceViewHolder) {
            BalanceViewHolder viewHolder = (BalanceViewHolder) holder;
            // Only the time label comes from the item, taken from its category name. The amount,
            // fee, balance and range labels below get the same fixed text on every row.
            viewHolder.balanceTimeView.setText(item.getCategoryName());
            viewHolder.shouldBeAmountView.setText("1023452");
            viewHolder.poundageView.setText("50");
            viewHolder.balanceAmountView.setText("5321847621");
            viewHolder.startStopTimeView.setText("2011-02-1 至 2018-03-20");

            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReceiptDetatilListActivity.class);
                    // The extra is put as an int, so the receiving screen must read it with
                    // getIntExtra.
                    intent.putExtra("isFrom", 2);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    /**
     * Looks up the row views once, at creation, so convert can set text without repeated
     * findViewById calls.
     */
    public class BalanceViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView balanceTimeView;
        private TextView shouldBeAmountView;
        private TextView poundageView;
        private TextView balanceAmountView;
        private TextView startStopTimeView;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.holder_ll);
            balanceTimeView = (TextView) itemView.findViewById(R.id.balance_time_tv);
            shouldBeAmountView = (TextView) itemView.findViewById(R.id.shouldbe_amount_tv);
            poundageView = (TextView) itemView.findViewById(R.id.poundage_tv);
            balanceAmountView = (TextView) itemView.findViewById(R.id.balance_amount_tv);
            startStopTimeView = (TextView) itemView.findViewById(R.id.startandstop_time_tv);
        }
    }
}
