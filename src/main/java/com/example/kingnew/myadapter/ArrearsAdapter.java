/*
 * Binds arrears records into list rows using one of two layouts, chosen by the mode passed at
 * construction. In mode 1 each row carries a radio icon. Tapping the row toggles its account id in
 * the selected-id list and adds or subtracts its balance from a running total, then reports both
 * to the OnArrearsSelectedListener. The id list and the total are adapter state that outlive any
 * single binding, so the owner seeds them through the constructor and can reset the total with
 * setTotalAmount. In modes 2 and 3 rows are read-only and show this repayment, plus a settled icon
 * when nothing remains owed.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.ArrearsOrderBean;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.ArrayList;
import java.util.Date;

import me.kingnew.zz.R;

//我的余欠款记录适配器
public class ArrearsAdapter extends BaseRecyclerAdapter<ArrearsOrderBean> {
    private Context context;
    /**
     * Set once in the constructor. 1 gives the selectable layout, 2 or 3 the read-only layout, and
     * any other value only sets the account name in convert.
     */
    private int mode;
    /**
     * Changed only by row taps and setTotalAmount and never recomputed from the id list, so it
     * stays consistent only if the starting value matches the ids passed in.
     */
    private double totalAmount = 0;      //用来记录选中尚欠金额总数
    /**
     * The constructor replaces this default with the caller's list, so taps add and remove ids in
     * the caller's own list object.
     */
    private ArrayList<String> selectedAccountIds = new ArrayList<>();      //用来记录选中账务的ID数组
    private ArrearsOrderBean order;      //余欠账务单数据
    public ArrearsAdapter(Context context ,int mode, double totalAmount, ArrayList<String> selectedAccountIds){
        this.context = context;
        this.mode = mode;
        this.totalAmount = totalAmount;
        this.selectedAccountIds = selectedAccountIds;
    }

    //点击条目切换选中状态的触发回调
    private ArrearsAdapter.OnArrearsSelectedListener listener;
    public interface OnArrearsSelectedListener {
        /**
         * Called after every toggle with the new total and the same list object the adapter
         * mutates.
         */
        void onSelectionChanged(double totalAmount, ArrayList<String> selecteAccountIds);
    }

    /**
     * Replaces the running total without touching the selected ids; later taps add to or subtract
     * from this new value.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops callbacks.
     */
    public void setOnItemClickListener(ArrearsAdapter.OnArrearsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supplierarrears,parent,false);
        return new ArrearsHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(final RecyclerView.ViewHolder viewHolder, int position, final ArrearsOrderBean bean) {
        // Holders of other types and null beans are left untouched.
        if (viewHolder instanceof ArrearsHolder){
            final ArrearsHolder holder = (ArrearsHolder)viewHolder;
            if (bean != null){
                // Mode 1 shows the radio column and red arrears text, and hides the this-repayment
                // line.
                if (mode == 1){
                    holder.chooseLayout.setVisibility(View.VISIBLE);
                    holder.arrearsLabelText.setTextColor(context.getResources().getColor(R.color.common_red_color));
                    holder.arrearsText.setTextColor(context.getResources().getColor(R.color.common_red_color));
                    holder.thisRepaymentLayout.setVisibility(View.GONE);
                    //判断存储选中的账务单ID的数组用来设置单选按钮的选中状态
                    if (selectedAccountIds.size() == 0){
                        // The icon is set on every bind because holders are reused: a row whose id
                        // is in the list shows the selected icon, and any other row shows the
                        // unselected one.
                        holder.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_nor1));
                    }else {
                        for (int i = 0;i < selectedAccountIds.size(); i++){
                            if (selectedAccountIds.contains(bean.getAccountId())){
                                holder.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_sel));
                            }else {
                                holder.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_nor1));
                            }
                        }
                    }
                    //判断选中设置单选按钮的选中状态和计算相关数据用来回调传出相关的数据
                    holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                        // A new listener is set on each bind, capturing this bean and holder. For
                        // example, starting from 0, tapping rows with balances "30.5" and "20"
                        // gives 30.5, then 50.5; tapping the first again gives 20.0.
                        @Override
                        public void onClick(View v) {
                            // Membership decides the direction, so this handler never adds the
                            // same id twice.
                            if (selectedAccountIds.contains(bean.getAccountId())){
                                holder.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_nor1));
                                selectedAccountIds.remove(bean.getAccountId());
                                totalAmount = totalAmount - Double.parseDouble(bean.getBalanceAmount());
                            }else {
                                holder.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_sel));
                                selectedAccountIds.add(bean.getAccountId());
                                totalAmount = totalAmount + Double.parseDouble(bean.getBalanceAmount());
                            }
                            if (listener != null){
                                listener.onSelectionChanged(totalAmount,selectedAccountIds);
                            }
                        }
                    });
                    //账务创建时间
                    holder.accountTimeText.setText(DateFormats.dateFormat.format(new Date(bean.getAccountDate())));
                    //商品类型的账务单显示商品名称且多个用顿号隔开
                    if (bean.getAccountType() != 1 && bean.getItem().size() != 0){
                        holder.goodsNameText.setVisibility(View.VISIBLE);
                        String name = "";
                        for (int i = 0;i <bean.getItem().size(); i++){
                            name = name + bean.getItem().get(i).getName();
                            if (i != bean.getItem().size() - 1){
                                name = name + "、";
                            }
                        }
                        holder.goodsNameText.setText(name);
                    }else {
                        holder.goodsNameText.setVisibility(View.GONE);
                    }
                    //展示欠款总额
                    holder.totalLayout.setVisibility(View.VISIBLE);
                    holder.totalLabelText.setText("欠款总额");
                    holder.totalText.setText(NumberFormatUtil.formatAmount(bean.getAccountAmount()) + " 元");
                    //展示已还金额
                    holder.repaymentLayout.setVisibility(View.VISIBLE);
                    holder.repaymentLabelText.setText("已还");
                    // The repaid amount is derived: account amount "100" minus balance "30" shows
                    // 70.
                    holder.repaymentText.setText(NumberFormatUtil.formatAmount(Double.parseDouble(bean.getAccountAmount()) - Double.parseDouble(bean.getBalanceAmount())) + " 元");
                    //展示欠款额
                    holder.arrearsLayout.setVisibility(View.VISIBLE);
                    holder.arrearsLabelText.setText("尚欠金额");
                    holder.arrearsText.setText(NumberFormatUtil.formatAmount(bean.getBalanceAmount()) + " 元");
                }else if (mode == 2 || mode == 3){
                    holder.chooseLayout.setVisibility(View.GONE);
                    holder.arrearsLabelText.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    holder.arrearsText.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    holder.thisRepaymentLayout.setVisibility(View.VISIBLE);
                    // Modes 2 and 3 show gray arrears text and the this-repayment line, and date
                    // the row by getDate instead of getAccountDate.
                    holder.accountTimeText.setText(DateFormats.dateFormat.format(new Date(bean.getDate())));
                    //商品类型的账务单显示商品名称且多个用顿号隔开
                    if (bean.getAccountType() != 1 && bean.getItem().size() != 0){
                        holder.goodsNameText.setVisibility(View.VISIBLE);
                        String name = "";
                        for (int i = 0;i <bean.getItem().size(); i++){
                            name = name + bean.getItem().get(i).getName();
                            if (i != bean.getItem().size() - 1){
                                name = name + "、";
                            }
                        }
                        holder.goodsNameText.setText(name);
                    }else {
                        holder.goodsNameText.setVisibility(View.GONE);
                    }
                    holder.totalLayout.setVisibility(View.VISIBLE);
                    holder.totalLabelText.setText("欠款总额");
                    holder.totalText.setText(NumberFormatUtil.formatAmount(bean.getTotalAmount()) + " 元");
                    holder.repaymentLayout.setVisibility(View.VISIBLE);
                    holder.repaymentLabelText.setText("已还");
                    holder.repaymentText.setText(NumberFormatUtil.formatAmount(bean.getRepayTotalAmount()) + " 元");
                    holder.arrearsLayout.setVisibility(View.VISIBLE);
                    holder.arrearsLabelText.setText("尚欠金额");
                    // Outstanding is the total minus the repaid total, so "200" minus 150 shows
                    // 50; the same difference drives the settled icon below.
                    holder.arrearsText.setText(NumberFormatUtil.formatAmount(Double.parseDouble(bean.getTotalAmount()) - bean.getRepayTotalAmount()) + " 元");
                    holder.thisRepaymentLabelText.setText("本次还款");
                    holder.thisRepaymentText.setText(NumberFormatUtil.formatAmount(bean.getRepayThisTimeAmount()) + " 元");
                    //当尚欠金额为0时展示出已清的图标
                    if (Double.parseDouble(bean.getTotalAmount()) - bean.getRepayTotalAmount() == 0){
                        holder.allDoneIcon.setVisibility(View.VISIBLE);
                    }else {
                        holder.allDoneIcon.setVisibility(View.GONE);
                    }

                }
                // Runs in every mode; types other than 1 and 2 leave whatever name a reused holder
                // last showed.
                switch (bean.getAccountType()){
                    case 1:
                        holder.accountNameText.setText("初始应付款");
                        break;
                    case 2:
                        holder.accountNameText.setText("进货开单");
                        break;
                }

            }

        }
    }
    /**
     * Looks up every child view once per inflated row, so convert sets them without searching.
     */
    class ArrearsHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private LinearLayout chooseLayout;
        private ImageView chooseIcon;
        private TextView accountNameText;
        private TextView accountTimeText;
        private TextView goodsNameText;
        private TextView totalLabelText;
        private TextView totalText;
        private LinearLayout totalLayout;
        private TextView repaymentLabelText;
        private TextView repaymentText;
        private LinearLayout repaymentLayout;
        private TextView arrearsLabelText;
        private TextView arrearsText;
        private LinearLayout arrearsLayout;
        private TextView thisRepaymentLabelText;
        private TextView thisRepaymentText;
        private LinearLayout thisRepaymentLayout;
        private ImageView allDoneIcon;

        public ArrearsHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.all_ll);
            chooseLayout = (LinearLayout) itemView.findViewById(R.id.choose_ll);
            chooseIcon = (ImageView) itemView.findViewById(R.id.choose_iv);
            accountNameText = (TextView) itemView.findViewById(R.id.account_name_tv);
            accountTimeText = (TextView) itemView.findViewById(R.id.account_time_tv);
            goodsNameText = (TextView) itemView.findViewById(R.id.goods_name_tv);
            totalLabelText = (TextView) itemView.findViewById(R.id.arrears_total_name_tv);
            totalText = (TextView) itemView.findViewById(R.id.arrears_total_tv);
            totalLayout = (LinearLayout) itemView.findViewById(R.id.arrears_total_ll);
            repaymentLabelText = (TextView) itemView.findViewById(R.id.repayments_name_tv);
            repaymentText = (TextView) itemView.findViewById(R.id.repayments_tv);
            repaymentLayout = (LinearLayout) itemView.findViewById(R.id.repayments_ll);
            arrearsLabelText = (TextView) itemView.findViewById(R.id.arrears_name_tv);
            arrearsText = (TextView) itemView.findViewById(R.id.arrears_tv);
            arrearsLayout = (LinearLayout) itemView.findViewById(R.id.arrears_ll);
            thisRepaymentLabelText = (TextView) itemView.findViewById(R.id.this_repayments_name_tv);
            thisRepaymentText = (TextView) itemView.findViewById(R.id.this_repayments_tv);
            thisRepaymentLayout = (LinearLayout) itemView.findViewById(R.id.this_repayments_ll);
            allDoneIcon = (ImageView) itemView.findViewById(R.id.all_done_iv);
        }
    }
}
