/*
 * Shows one row per user in a business sales report: name, sales, profit and the SXE value in the
 * debt sales view, each marked by a color dot. The list and the color array come from the
 * constructor. setData swaps the list and redraws every row. Taps go to the listener set through
 * setOnItemClickListener, along with the bean and its current position.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.myview.PointView;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.util.List;

import me.kingnew.zz.R;

/**
 * 助手 业务经营的适配器
 */
public class AssistantSalesInfoAdapter extends RecyclerView.Adapter<AssistantSalesInfoAdapter.MyHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Colors are reused in order by row position, and the array must not be empty.
     */
    private int[] colors;
    private List<UserSalesInfoBean> salesList;
    private SalesItemClickListener listener;

    public AssistantSalesInfoAdapter(Context context, int[] colors, List<UserSalesInfoBean> salesList) {

        this.context = context;
        this.colors = colors;
        this.salesList = salesList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_bussiness_report, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // Fills the row only when the list has entries; the click listener below is attached
        // either way.
        if (salesList != null && salesList.size() > 0) {
            UserSalesInfoBean bean = salesList.get(position);
            holder.nameTv.setText(bean.getUserName());
            // Example: with 3 colors, position 4 uses colors[1]. An empty array makes the modulo
            // divide by zero and throws ArithmeticException.
            holder.pointView.setColor(colors[position % colors.length]);
            holder.salesTv.setText(NumberFormatUtil.formatAmount(bean.getAllUsersale()));
            holder.profitTv.setText(NumberFormatUtil.formatAmount(bean.getAllUserprofit()));
            holder.debtSalesTv.setText(NumberFormatUtil.formatAmount(bean.getSXE()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than at bind time, so a row moved since
                // binding reports its current index. NO_POSITION, which RecyclerView returns when
                // the holder has no current adapter position, skips the tap.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v,salesList.get(pos),pos);
                }
            }
        });
    }

    /**
     * 设置数据源
     */
    public void setData(List<UserSalesInfoBean> salesList) {
        // Replaces the list reference and redraws all rows; passing null makes getItemCount throw.
        this.salesList = salesList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return salesList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.assistant_color_iv)
        PointView pointView;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.sales_tv)
        TextView salesTv;
        @Bind(R.id.debt_sales_tv)
        TextView debtSalesTv;
        @Bind(R.id.profit_tv)
        TextView profitTv;


        private View rootView;

        public MyHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);

        }

    }

    public interface SalesItemClickListener {
        void onItemClick(View view, UserSalesInfoBean bean, int position);
    }

    public void setOnItemClickListener(SalesItemClickListener listener) {
        this.listener = listener;
    }

}
