/*
 * Lists suppliers with their contact, prepayment and payable amounts, colouring each row by
 * whether the supplier is active and whether its balances are positive. Row taps and the
 * enable/disable button go to one SupplierActionListener, together with the bean and the bound
 * position. Outside simple mode, the contacts and accounting buttons go to that listener too.
 * Colours are resolved once from resources in the constructor and reused on every bind. The
 * holder's views, including a swipe menu layout, are injected by ButterKnife.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.SupplierListBean;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

/**
 * Description 供应商列表适配器
 */

public class SupplierListAdapter extends BaseRecyclerAdapter<SupplierListBean.SupplierItemBean> {

    private  int normalTextColor;
    private Context context;
    private int grayTextColor; //灰色状态文字颜色
    private SupplierActionListener listener;
    private int themeColor;
    private boolean simpleMode = false; //简约模式(隐藏联系人、记账按钮)  默认false
    private int grayNormalColor;

    public SupplierListAdapter(Context context, boolean simpleMode) {
        this.context = context;
        this.simpleMode = simpleMode;
        // The colours are read once here, so convert never touches resources per row.
        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        grayNormalColor = context.getResources().getColor(R.color.textcolor_gray_normal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_supplier_list_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, SupplierListBean.SupplierItemBean item) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.userNameTv.setText(item.getSupplierName());
            viewHolder.contactInfoTv.setText(item.getStoreUserName() + ": " + item.getScreenName());
            viewHolder.prepayNumTv.setText("预付款: " + NumberFormatUtil.formatAmount(item.getAdvanceAccount()) + " 元");
            viewHolder.payableNumTv.setText("应付款: " + NumberFormatUtil.formatAmount(item.getPayableAccount()) + " 元");

            // Both branches set the colour of all four text views and the button label, so a
            // recycled row never keeps the previous supplier's state; any status other than 1
            // counts as disabled.
            if (item.getStatus() == 1) {   //1  正常
                viewHolder.userNameTv.setTextColor(normalTextColor);
                viewHolder.contactInfoTv.setTextColor(normalTextColor);
                // Only strictly positive amounts get the theme colour, e.g. 0.01 is highlighted
                // while 0 and negative amounts use the normal colour.
                if (item.getAdvanceAccount() > 0) {//大于0的预付款显示主题色
                    viewHolder.prepayNumTv.setTextColor(themeColor);
                } else {
                    viewHolder.prepayNumTv.setTextColor(normalTextColor);
                }

                if (item.getPayableAccount() > 0) {//大于0的应付款显示主题色
                    viewHolder.payableNumTv.setTextColor(themeColor);
                } else {
                    viewHolder.payableNumTv.setTextColor(normalTextColor);
                }
                viewHolder.enableBtn.setText("停用");

            } else {//停用
                viewHolder.userNameTv.setTextColor(grayTextColor);
                viewHolder.contactInfoTv.setTextColor(grayTextColor);
                viewHolder.prepayNumTv.setTextColor(grayTextColor);
                viewHolder.payableNumTv.setTextColor(grayTextColor);
                viewHolder.enableBtn.setText("启用");
            }

            // Listener
            viewHolder.wholeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });

            // Made visible on every bind, regardless of status or mode.
            viewHolder.enableBtn.setVisibility(View.VISIBLE);
            viewHolder.enableBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the adapter position captured when this row was bound, and
                        // the holder itself is passed too, giving the listener its public swipe
                        // menu layout.
                        listener.onEnableClick(viewHolder, item, position);
                    }
                }
            });

            // Simple mode hides both buttons; their old click listeners stay attached but cannot
            // fire while the views are gone.
            if(simpleMode){
                viewHolder.accountingTv.setVisibility(View.GONE);
                viewHolder.contactsTv.setVisibility(View.GONE);
            } else {
                viewHolder.contactsTv.setVisibility(View.VISIBLE);
                viewHolder.contactsTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onContactsClick(item, position);
                        }
                    }
                });

                viewHolder.accountingTv.setVisibility(View.VISIBLE);
                viewHolder.accountingTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAccountingClick(item, position);
                        }
                    }
                });
            }

        }
    }

    public void setSupplierActionListener(SupplierActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; rows pick it up when convert next binds them.
     */
    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    /**
     * Every callback is guarded by a null check on the listener, so without one all taps are
     * ignored.
     */
    public interface SupplierActionListener {
        /** Item 点击*/
        void onItemClick(SupplierListBean.SupplierItemBean clickItem);
        /** 联系人 点击*/
        void onContactsClick(SupplierListBean.SupplierItemBean clickItem, int position);
        /** 启用停用 点击*/
        void onEnableClick(MyViewHolder viewHolder, SupplierListBean.SupplierItemBean clickItem, int position);
        /** 记账 点击*/
        void onAccountingClick(SupplierListBean.SupplierItemBean clickItem, int position);
    }


    /**
     * Public because onEnableClick exposes it in the listener interface; swipeMenuLayout is its
     * only public field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_name_tv)
        TextView userNameTv;
        @Bind(R.id.contact_info_tv)
        TextView contactInfoTv;
        @Bind(R.id.prepay_num_tv)
        TextView prepayNumTv;
        @Bind(R.id.payable_num_tv)
        TextView payableNumTv;
        @Bind(R.id.contacts_tv)
        TextView contactsTv;
        @Bind(R.id.accounting_tv)
        TextView accountingTv;
        @Bind(R.id.whole_ll)
        LinearLayout wholeLl;
        @Bind(R.id.enable_btn)
        TextView enableBtn;
        @Bind(R.id.swipe_menu_layout)
        public SwipeMenuLayout swipeMenuLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
