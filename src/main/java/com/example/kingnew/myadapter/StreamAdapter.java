/*
 * Shows payment stream records in a list grouped under sticky date headers. convert fills each row
 * with the amount, the time, a description chosen by order type and an icon chosen by pay way.
 * When the adapter is built with showCheckBox, each row also gets a checkbox that writes its state
 * back into the bean. getHeaderId turns each row's formatted date into a group id so rows of one
 * day share a header, and the header holder shows that date. Row taps go to the registered
 * listener and, in checkbox mode, also toggle the checkbox.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.StreamBean;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

public class StreamAdapter extends BaseRecyclerAdapter<StreamBean> implements StickyHeaderAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private String lastDate;
    /**
     * Group id for null or undated rows at position 0; nothing in this class assigns it, so it
     * stays 0.
     */
    private int headerCount;
    /**
     * Fixed at construction; the one-argument constructor leaves it false, which hides every
     * checkbox.
     */
    private boolean showCheckBox = false;

    public StreamAdapter(Context context) {
        this(context, false);
    }

    public StreamAdapter(Context context, boolean showCheckBox) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.showCheckBox = showCheckBox;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.adapter_select_receipt, parent, false));
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(RecyclerView.ViewHolder x, int position, StreamBean item) {
        // Null rows are skipped entirely, so a recycled holder keeps whatever it last showed.
        if (item == null) return;
        MyViewHolder holder = (MyViewHolder) x;

        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The new listener replaces the one from the row's previous bean before setChecked
            // runs, so restoring the check state below cannot write into a bean this holder showed
            // earlier.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setSelected(isChecked);
                }
            });
            // Setting the check state fires the listener just attached, which only writes the same
            // value back to this bean.
            if (item.isSelected()) holder.checkBox.setChecked(true);
            else holder.checkBox.setChecked(false);

        }else holder.checkBox.setVisibility(View.GONE);

        // The formatted amount gets a plus sign in front and a yuan suffix after it.
        holder.totalAmountTv.setText("+"+NumberFormatUtil.formatAmount(item.getTotalAmount())+" 元");
        holder.dateTv.setText(DateFormats.formatDateTime(item.getCreateDate()));
        String content;
        // Order types 1 and 2 prefix the customer name, type 3 has a fixed label, and any other
        // type shows an empty description.
        switch (item.getOrderType()){
            case 1:
                content = item.getCustomerName()+"-销售开单";
                break;
            case 2:
                content = item.getCustomerName()+"-客户还款";
                break;
            case 3:
                content = "快速扫码收款";
                break;
            default:
                content = "";
                break;
        }
        holder.contentTv.setText(content);

        // Pay ways 1 and 2 share the ic_alipay icon, 3 uses ic_wepay, and any other value uses the
        // generic ic_pay icon.
        switch (item.getPayway()){
            case 1:
            case 2:
                holder.payTypeIv.setImageResource(R.drawable.ic_alipay);
                break;
            case 3:
                holder.payTypeIv.setImageResource(R.drawable.ic_wepay);
                break;
            default:
                holder.payTypeIv.setImageResource(R.drawable.ic_pay);
                break;
        }

        // INVISIBLE rather than GONE keeps the picture's space in the layout whether or not status
        // is 3.
        if (item.getStatus() == 3) holder.showPicIv.setVisibility(View.VISIBLE);
        else holder.showPicIv.setVisibility(View.INVISIBLE);

        // The item listener runs before the toggle; toggling the checkbox then reaches the bean
        // through the checked-change listener set above.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(item);
                if (showCheckBox) holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });

    }

    /**
     * 获取粘附type
     */
    @Override
    public long getHeaderId(int position) {
        // Returns -1 for a negative position or an empty list. A position past the end reuses the
        // id of the last row.
        if (position < 0 || CollectionUtil.isEmpty(dataList)) return -1;
        if (position > dataList.size()-1) return getHeaderId(dataList.size() - 1);
        try {
            StreamBean bean = dataList.get(position);
            // Rows with no bean or a zero date stay in the group of the row before them.
            if (bean == null || bean.getCreateDate() == 0) return position > 0 ? getHeaderId(position - 1) : headerCount;
            // Masking with 0xffffffffL reads the int hash as unsigned, so a hash of -1 becomes
            // 4294967295 and can never equal the -1 returned for a negative position or an empty
            // list.
            String str = DateFormats.formatDate(bean.getCreateDate());

            // Ids depend only on the row's formatted date, so every row of one date gets the
            // same non-negative id regardless of call order.
            return str.hashCode() & 0xffffffffL;

        } catch (Exception e) {
            // Any failure while reading or formatting keeps the id of the row before it.
            return position > 0 ? getHeaderId(position - 1) : headerCount;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateHeaderViewHolder only returns HeaderHolder instances.
        bindHeaderViewHolder((HeaderHolder) holder, position);
    }

    public HeaderHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new HeaderHolder(view);
    }

    public void bindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Out-of-range positions or a missing list leave the header showing its previous text.
        if (dataList == null || dataList.size() <= position) return;
        StreamBean bean = dataList.get(position);
        // Uses the same formatDate as getHeaderId, so the title matches the date that grouped the
        // row.
        viewholder.titleTv.setText(DateFormats.formatDate(bean.getCreateDate()));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(StreamBean bean);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        HeaderHolder(View itemView) {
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
        @Bind(R.id.checkbox)
        CheckBox checkBox;
        /**
         * Same view as itemView; convert attaches the whole-row click handler to it.
         */
        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }
}
