/*
 * Lists a supplier's payments, stock-in orders and return orders in the platform's two-line
 * layout, with no click handling. The first line joins the row name, a revoked mark for status 0
 * and the formatted amount. The second line joins the date and a document number.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.javabean.SupplierContactsBean;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

/**
 * 供应商往来单据（付款、入库单、退货单）：名称（付款按 accountType）、日期、金额，已撤销的注明
 */
public class SupplierContactsAdapter extends BaseRecyclerAdapter<SupplierContactsBean.OrdersBean> {

    /**
     * Indexed by orderType; values outside 0 to 2 give an empty name.
     */
    private static final String[] ORDER_TYPE_NAMES = {"付款", "入库单", "退货单"};

    public SupplierContactsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, SupplierContactsBean.OrdersBean order) {
        MyHolder myHolder = (MyHolder) holder;
        int type = order.getOrderType();
        String name = type >= 0 && type < ORDER_TYPE_NAMES.length ? ORDER_TYPE_NAMES[type] : "";
        // Payments (orderType 0) are renamed by accountType, and an unlisted account type keeps
        // 付款. For example, accountType 5 gives 预付供应商款.
        if (type == 0) {
            switch (order.getAccountType()) {
                case 10: name = "支付应付款"; break;
                case 5: name = "预付供应商款"; break;
                case 6: name = "退回预付款"; break;
                case 1: name = "初始应付款"; break;
            }
        }
        myHolder.typeTv.setText(name + (order.getStatus() == 0 ? "（已撤销）" : "") + "  " + NumberFormatUtil.formatAmount(order.getAccountAmount()) + " 元");
        // Payments show their account id; the other types show their order id.
        myHolder.numberTv.setText(DateFormats.dateFormat.format(order.getAccountDate()) + "  单号 " + (type == 0 ? order.getAccountId() : order.getOrderId()));
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView typeTv, numberTv;

        MyHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the ids of the two text views in the platform's
            // simple_list_item_2 layout.
            typeTv = (TextView) itemView.findViewById(android.R.id.text1);
            numberTv = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
