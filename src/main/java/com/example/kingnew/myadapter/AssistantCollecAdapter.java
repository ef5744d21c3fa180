/*
 * Shows collection records in a RecyclerView list, grouped under sticky date headers. convert
 * fills each row from its bean, and getHeaderId tells the header decoration which consecutive rows
 * share a formatted date. The two header methods then build that header and fill in its title. A
 * row's amount is the account amount with its sign flipped, less any discount. A tap on a row
 * passes its bean to the listener set through setOnItemClickListener.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.Date;

import me.kingnew.zz.R;

/**
 * 收款记录适配器
 */
public class AssistantCollecAdapter extends BaseRecyclerAdapter<CollecDetailBean> implements StickyHeaderAdapter<AssistantCollecAdapter.CollecHeaderHolder> {

    /**
     * Only header views are inflated from context. Item views use the parent's context.
     */
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and taps on rows do nothing until then.
     */
    private CollecItemClickListener listener;
    /**
     * lastDate and sectionCount are kept but not used for header IDs; the ID returned for a
     * position depends only on the list contents.
     */
    private String lastDate;
    private int sectionCount;

    public AssistantCollecAdapter(Context context) {

        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the layout's params still apply
        // while the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collec_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void convert(final RecyclerView.ViewHolder holder, int position, final CollecDetailBean bean) {

        // Holders of any other type are left as they are.
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;

            myHolder.nameTv.setText(bean.getCustomerName());

            // Visibility is set in both branches because a recycled holder keeps whatever the
            // previous row set.
            if (bean.getStatus() == 0) {
                myHolder.revertedIv.setVisibility(View.VISIBLE);
            } else {
                myHolder.revertedIv.setVisibility(View.GONE);
            }

            // With a discount, the shown amount is the negated account amount minus the discount.
            // An account amount of -120 with discount 20 shows the formatted value of 100, and the
            // discount line shows 20. Without a discount the discount line is hidden and -120
            // shows as 120.
            if (NumberFormatUtil.toDouble(bean.getDiscountAmount()) > 0) {
                myHolder.discountTv.setVisibility(View.VISIBLE);
                myHolder.discountTv.setText("已优惠 " + NumberFormatUtil.formatAmount(bean.getDiscountAmount()) + " 元");
                myHolder.accountAmountTv.setText(NumberFormatUtil.formatAmount("" + (-bean.getAccountAmount() - NumberFormatUtil.toDouble(bean.getDiscountAmount()))) + " 元");
            } else {
                myHolder.discountTv.setVisibility(View.GONE);
                myHolder.accountAmountTv.setText(NumberFormatUtil.formatAmount("" + -bean.getAccountAmount()) + " 元");
            }



            // A new click listener is set on every bind and captures this row's bean. The listener
            // field is read at tap time, so a listener set after binding still receives taps.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, bean);
                    }
                }
            });
        }
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(CollecItemClickListener listener) {
        this.listener = listener;
    }


    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.discount_tv)
        TextView discountTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.account_amount_tv)
        TextView accountAmountTv;
        @Bind(R.id.reverted_iv)
        ImageView revertedIv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CollecItemClickListener {
        void onItemClick(View view, CollecDetailBean bean);
    }

    /** 获取 Header ID 的方法
     */
    @Override
    public long getHeaderId(int position) {

        // Returns -1 when there is no valid row: a negative position, or a list that
        // CollectionUtil reports as empty.
        if (position < 0 || CollectionUtil.isEmpty(dataList))
            return -1;
        // A position past the end gets the section of the last item.
        if (position > (dataList.size()) - 1)
            return getHeaderId(dataList.size() - 1);
        CollecDetailBean bean = dataList.get(position);
        String date = DateFormats.dateFormat.format(bean.getAccountDate());
        // Consecutive positions with the same formatted date share a section ID, the position
        // where that run of dates starts. A different date starts the next one.
        int start = position;
        // Example: with dates A, A, B, positions 0 and 1 both return 0 and position 2 returns 2.
        // Each call formats one date for every earlier row in the same run.
        while (start > 0 && date.equals(DateFormats.dateFormat.format(dataList.get(start - 1).getAccountDate()))) {
            start--;
        }
        return start;

    }

    /** 创建一个 HeaderViewHolder 来实现 Header 的显示
     */
    @Override
    public CollecHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new CollecHeaderHolder(view);
    }

    /** 绑定 Header 的View到对应的 ViewHolder 上显示
     */
    @Override
    public void onBindHeaderViewHolder(CollecHeaderHolder holder, int position) {

        // Positions at or past the end bind nothing.
        if (dataList == null || dataList.size() <= position)
            return;
        CollecDetailBean bean = dataList.get(position);
        // Uses the same date format as getHeaderId, so the title matches the text that groups the
        // rows under it.
        holder.titleTv.setText( DateFormats.dateFormat.format(new Date(bean.getAccountDate())));

    }

    static class CollecHeaderHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        CollecHeaderHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
