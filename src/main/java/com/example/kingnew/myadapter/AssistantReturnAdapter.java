/*
 * Lists returned-order records in a RecyclerView under sticky date headers. convert colors each
 * row and shows the customer, the total amount and the time of day. getHeaderId groups consecutive
 * rows whose bill dates format alike, and the header methods show that date. Bill dates are
 * strings of epoch milliseconds parsed with Long.parseLong, so a non-numeric value throws
 * NumberFormatException in both the row and header paths.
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

import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.Date;

import me.kingnew.zz.R;

/**
 * 助手 退货明细适配
 */
public class AssistantReturnAdapter extends BaseRecyclerAdapter<AssistantOrderReturnBean> implements StickyHeaderAdapter<AssistantReturnAdapter.ReturnHeaderHolder> {


    /**
     * context resolves the text colors and inflates header views.
     */
    private Context context;
    private LayoutInflater inflater;
    private String lastDate;
    private int sectionCount;


    public AssistantReturnAdapter(Context context) {

        this.context = context;
        // Built once from the constructor context and reused for every row.
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_assistant_detail, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final AssistantOrderReturnBean bean) {

        // A null entry binds nothing to the holder.
        if (bean == null)
            return;

        // Cast without a check, relying on onCreateItemViewHolder producing only MyHolder rows.
        MyHolder myHolder = (MyHolder) holder;

        int textColor;
        // Order status "1" gets the normal text color with the cancel mark hidden. Any other
        // value, including null, gets the gray color with the mark shown. Both branches set
        // visibility because holders are recycled.
        if ("1".equals(bean.getOrderStatus())) {
            textColor = R.color.sub_textcolor;
            myHolder.cancelIv.setVisibility(View.GONE);
        } else {
            textColor = R.color.list_text_gray_color;
            myHolder.cancelIv.setVisibility(View.VISIBLE);
        }

        myHolder.nameTv.setTextColor(context.getResources().getColor(textColor));
        myHolder.salesTv.setTextColor(context.getResources().getColor(textColor));
        myHolder.goodsTv.setTextColor(context.getResources().getColor(textColor));
        myHolder.yuanTv.setTextColor(context.getResources().getColor(textColor));

        myHolder.nameTv.setText(bean.getCustomerName());
        String bili = NumberFormatUtil.formatAmount(bean.getTotalAmount());
        myHolder.salesTv.setText(bili);
        // Keeps characters 10 to 15 of the formatted date-time, the part holding the time. A
        // formatted text shorter than 16 characters throws StringIndexOutOfBoundsException.
        myHolder.goodsTv.setText(DateFormats.dateTimeFormat.format(Long.parseLong(bean.getBillDate())).substring(10, 16));// 截取 时间

    }

    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.sales_tv)
        TextView salesTv;
        @Bind(R.id.goods_tv)
        TextView goodsTv;
        @Bind(R.id.yuan_tv)
        TextView yuanTv;
        @Bind(R.id.cancel_iv)
        ImageView cancelIv;

        public MyHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);


        }
    }


    public interface ReturnItemClickListener {
        void onItemClick(View itemView, AssistantOrderReturnBean bean, int state);

    }

    /** 获取 Header ID 的方法
     */
    @Override
    public long getHeaderId(int position) {
        // Returns -1 for a negative position or a null or empty list. Any other position must lie
        // inside the list, because it is read without a bounds check.
        if (position < 0 )
            return -1;

     if (position >= 0 && dataList != null && dataList.size() > 0) {

         AssistantOrderReturnBean bean = dataList.get(position);
         String date = DateFormats.dateFormat.format(Long.parseLong(bean.getBillDate()+""));
         int start = position;
         // Walks back while the previous row has the same formatted bill date, so rows with dates
         // A, A, B get ids 0, 0 and 2.
         while (start > 0 && date.equals(DateFormats.dateFormat.format(Long.parseLong(dataList.get(start - 1).getBillDate()+"")))) {
             start--;
         }
         return start;
     }
        return -1;

    }

    /** 创建一个 HeaderViewHolder 来实现 Header 的显示
     */
    @Override
    public ReturnHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new ReturnHeaderHolder(view);
    }

    /** 绑定 Header 的View到对应的 ViewHolder 上显示
     */
    @Override
    public void onBindHeaderViewHolder(ReturnHeaderHolder holder, int position) {

        // Positions at or past the end leave the header as it was.
        if (dataList == null || dataList.size() <= position)
            return;
        AssistantOrderReturnBean bean = dataList.get(position);
        holder.titleTv.setText( DateFormats.dateFormat.format(new Date(Long.parseLong(bean.getBillDate()+""))));
    }

    static class ReturnHeaderHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        ReturnHeaderHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
