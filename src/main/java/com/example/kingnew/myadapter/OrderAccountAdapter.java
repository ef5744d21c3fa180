/*
 * Lists a customer's orders and account records as rows grouped under sticky date headers. convert
 * names each row from two lookup tables and shows the amount, a discount line when positive, and a
 * reverted mark when status is 0. Unless the search type is 2, it also shows a clear-flag button.
 * Clicks go to OnOrderItemClickListener (open on tap, onDeleteNotification on long press) and to
 * OnClearFlagClickListener. getHeaderId turns each row's account date into a day number, so
 * consecutive rows from the same day share one header, which onBindHeaderViewHolder fills.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

/**
 * 客户往来单据列表（销售单、退货单及收款、初始欠款、初始余额、退款等账款单），按日期分组。点击打开单据，长按取消该单的提醒；
 * 非收款查询时每行可标记/撤销结清。
 */
public class OrderAccountAdapter extends BaseRecyclerAdapter<CollecDetailBean>
        implements StickyHeaderAdapter<OrderAccountAdapter.HeaderHolder> {

    /**
     * Indexed by orderType for rows that are not account records, so only indexes 0 and 1 exist.
     */
    private static final String[] ORDER_TYPE_NAMES = {"销售单", "退货单"};
    /** 账款单（orderType 2）按账款类型 type 命名，下标即类型：2 收款、3 初始欠款、7 初始余额、8 退款 */
    private static final String[] ACCOUNT_TYPE_NAMES = {"", "", "收款单", "初始欠款", "", "", "", "初始余额", "退款单"};
    private OnOrderItemClickListener orderItemClickListener;
    private OnClearFlagClickListener clearFlagClickListener;
    /**
     * Defaults to 0; changing it through setSearchType rebinds every row.
     */
    private int searchType;

    public OrderAccountAdapter(Context context) {
        this.context = context;
    }

    public void setOnOrderItemClickListener(OnOrderItemClickListener listener) {
        this.orderItemClickListener = listener;
    }

    public void setOnClearFlagClickListener(OnClearFlagClickListener listener) {
        this.clearFlagClickListener = listener;
    }

    /**
     * 查询类型 0 全部 / 1 欠账 / 2 收款；收款单据不显示结清标记
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
        // Rebinds all rows so the clear-flag button appears or disappears at once.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_account_item, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final CollecDetailBean bean) {
        MyHolder myHolder = (MyHolder) holder;
        // Picks the table and the index: for orderType 2 the index is the account type, otherwise
        // it is the order type itself. For example, orderType 2 with type 7 gives 初始余额, and
        // orderType 1 gives 退货单. orderType 5 is out of range for the two-entry table and shows an
        // empty name.
        String[] names = bean.getOrderType() == 2 ? ACCOUNT_TYPE_NAMES : ORDER_TYPE_NAMES;
        int type = bean.getOrderType() == 2 ? bean.getType() : bean.getOrderType();
        myHolder.nameTv.setText(type >= 0 && type < names.length ? names[type] : "");
        myHolder.revertedIv.setVisibility(bean.getStatus() == 0 ? View.VISIBLE : View.GONE);
        myHolder.accountAmountTv.setText(NumberFormatUtil.formatAmount(bean.getAccountAmount()) + " 元");
        // The amount is converted to a number first, so the discount line appears only for a
        // positive amount; zero or negative hides it.
        if (NumberFormatUtil.toDouble(bean.getDiscountAmount()) > 0) {
            myHolder.discountTv.setVisibility(View.VISIBLE);
            myHolder.discountTv.setText("已优惠 " + NumberFormatUtil.formatAmount(bean.getDiscountAmount()) + " 元");
        } else {
            myHolder.discountTv.setVisibility(View.GONE);
        }
        // Visibility is set in both branches because holders are reused across search types.
        if (searchType == 2) {
            myHolder.clearFlagTv.setVisibility(View.GONE);
        } else {
            myHolder.clearFlagTv.setVisibility(View.VISIBLE);
            myHolder.clearFlagTv.setText(bean.getClearFlag() == 1 ? "已结清" : "标记结清");
            myHolder.clearFlagTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clearFlagClickListener != null) {
                        clearFlagClickListener.onClearFlagClick(bean, position);
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderItemClickListener != null) {
                    orderItemClickListener.onOrderItemClick(bean);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (orderItemClickListener != null) {
                    orderItemClickListener.onDeleteNotification(bean);
                }
                // Returning true consumes the long press, so the tap handler does not also run.
                return true;
            }
        });
    }

    /**
     * 同一天的单据同一分组：分组号为日期 yyyyMMdd
     */
    @Override
    public long getHeaderId(int position) {
        // With no data there is no date to read, so -1 is returned as the header id.
        if (dataList.isEmpty()) {
            return -1;
        }
        // Clamps the position to the last row, so a position past the end takes the last row's
        // date.
        CollecDetailBean bean = dataList.get(Math.min(position, dataList.size() - 1));
        // After the hyphens are removed, the formatted date must contain only digits, or parseLong
        // throws. The resulting number is the same for rows on the same day, and that is what
        // groups them under one header.
        return Long.parseLong(DateFormats.dateFormat.format(bean.getAccountDate()).replace("-", ""));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_head, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // Out-of-range positions leave the header text as it was.
        if (position < dataList.size()) {
            holder.titleTv.setText(DateFormats.dateFormat.format(dataList.get(position).getAccountDate()));
        }
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView nameTv, discountTv, accountAmountTv, clearFlagTv;
        View revertedIv;

        MyHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            discountTv = (TextView) itemView.findViewById(R.id.discount_tv);
            accountAmountTv = (TextView) itemView.findViewById(R.id.account_amount_tv);
            clearFlagTv = (TextView) itemView.findViewById(R.id.clear_flag_tv);
            revertedIv = itemView.findViewById(R.id.reverted_iv);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        HeaderHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public interface OnOrderItemClickListener {
        void onOrderItemClick(CollecDetailBean order);

        void onDeleteNotification(CollecDetailBean order);
    }

    public interface OnClearFlagClickListener {
        void onClearFlagClick(CollecDetailBean bean, int position);
    }
}
