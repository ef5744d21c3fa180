/*
 * Lists receipt records as rows grouped under sticky day headers, and reports a tapped record to
 * an ItemClickListener. convert fills a row from a ReceiptDetailsBean, choosing the description
 * text, a link icon and a payment icon from its orderType, payway and status. getHeaderId counts
 * day changes from the top, using lastDate and dateGroupCount as scratch state.
 * bindHeaderViewHolder titles each header with that row's day through the same formatter, so
 * titles and grouping agree.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.ReceiptDetailsBean;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

public class ReceiptDetailAdapter extends BaseRecyclerAdapter<ReceiptDetailsBean> implements StickyHeaderAdapter<ReceiptDetailAdapter.HeaderViewHolder> {

    // 上下文
    private Context context;
    // 加载器
    private LayoutInflater inflater;

    /**
     * Set through setOnItemClickListener; while it is null, row taps do nothing.
     */
    private ItemClickListener itemClickListener;

    /**
     * Scratch state for getHeaderId, reset at the start of each call.
     */
    private String lastDate;

    private int dateGroupCount = 0;


    /**
     * constructor
     *
     * @param context 上下文
     */
    public ReceiptDetailAdapter(Context context) {
        this(context, false);
    }

    /**
     * constructor
     *
     * @param context   上下文
     * @param hasSelect 未使用
     */
    public ReceiptDetailAdapter(Context context, boolean hasSelect) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.adapter_receipt_detail, parent, false));
    }

    /**
     * A null bean is skipped, so the holder keeps the content it showed for its previous row.
     */
    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final ReceiptDetailsBean details) {
        if (details != null) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.totalAmountTv.setText("+" + NumberFormatUtil.formatAmount(details.getTotalAmount()) + " 元");
            viewHolder.storeNameTv.setText(details.getStoreName());
            // orderType 1 and 2 set both the description and the showPicIv image, 3 sets only the
            // text, and any other value changes neither.
            switch (details.getOrderType()) {
                case 1:
                    viewHolder.contentTv.setText(details.getCustomerName() + "-销售开单");
                    viewHolder.showPicIv.setImageResource(R.drawable.ic_cancel_link);
                    break;
                case 2:
                    viewHolder.contentTv.setText(details.getCustomerName() + "-客户还款");
                    viewHolder.showPicIv.setImageResource(R.drawable.ic_cancel_link2);
                    break;
                case 3:
                    viewHolder.contentTv.setText("快速扫码收款");
                    break;
            }
            // payway 1 and 2 share R.drawable.ic_alipay, 3 gets R.drawable.ic_wepay, and any other
            // value, including 0, gets R.drawable.ic_pay.
            switch (details.getPayway()) {
                case 1:
                case 2:
                    viewHolder.payTypeIv.setImageResource(R.drawable.ic_alipay);
                    break;
                case 3:
                    viewHolder.payTypeIv.setImageResource(R.drawable.ic_wepay);
                    break;
                default:
                    viewHolder.payTypeIv.setImageResource(R.drawable.ic_pay);
                    break;
            }

            // The link image is shown only for status 3. For example, status 3 with orderType 1
            // shows R.drawable.ic_cancel_link on the row.
            if (details.getStatus() == 3) {
                viewHolder.showPicIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.showPicIv.setVisibility(View.GONE);
            }
            // The row shows date and time, while headers use formatDate for the day alone.
            viewHolder.dateTv.setText(DateFormats.formatDateTime(details.getCreateDate()));
            // 整体点击事件
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(details);
                    }
                }
            });
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        bindHeaderViewHolder(holder, position);
    }

    /**
     * Ids count the day changes from the first row up to the position, so the same position always
     * gives the same id. Days D1, D1, D2 give ids 1, 1, 2. A createDate of 0 or a null bean keeps
     * the current group. A negative position or an empty list gives -1; a position past the end
     * gets the last row's id.
     */
    @Override
    public long getHeaderId(int position) {
        long headerId = -1;
        if (position < 0) {
            return headerId;
        }
        if (CollectionUtil.isEmpty(dataList)) {
            return headerId;
        }
        // Clamping makes a position past the end read up to the last row instead of throwing from
        // dataList.get.
        if (position > dataList.size() - 1) {
            position = dataList.size() - 1;
        }
        lastDate = null;
        dateGroupCount = 0;
        // The try wraps the whole loop, so an exception stops the counting and returns the number
        // of groups counted up to that row.
        try {
            for (int i = 0; i <= position; i++) {
                ReceiptDetailsBean receiptDetailsBean = dataList.get(i);
                if (null != receiptDetailsBean && receiptDetailsBean.getCreateDate() != 0) {
                    String date = DateFormats.formatDate(receiptDetailsBean.getCreateDate());
                    if (!date.equals(lastDate)) {
                        lastDate = date;
                        dateGroupCount++;
                    }
                }
            }
            return dateGroupCount;
        } catch (Exception e) {
            return dateGroupCount;
        }
    }


    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Titles the header with the day of the row at that position, formatted as in getHeaderId. A
     * position past the end leaves the title as it was.
     */
    public void bindHeaderViewHolder(HeaderViewHolder headHolder, int position) {
        if (dataList != null && dataList.size() > position) {
            ReceiptDetailsBean myData = dataList.get(position);
            headHolder.titleTv.setText(DateFormats.formatDate(myData.getCreateDate()));
        }
    }



    public interface ItemClickListener {
        void onItemClick(ReceiptDetailsBean details);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.total_amount_tv)
        TextView totalAmountTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.date_tv)
        TextView dateTv;
        @Bind(R.id.show_pic_iv)
        ImageView showPicIv;
        @Bind(R.id.pay_type_iv)
        ImageView payTypeIv;
        @Bind(R.id.store_name_tv)
        TextView storeNameTv;
        /**
         * Holds the whole item view so convert can attach the row click to it.
         */
        View rootView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }
}
