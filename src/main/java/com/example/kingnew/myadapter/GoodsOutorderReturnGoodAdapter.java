/*
 * Lists the goods of an original sales order so the user can choose returns. Each row shows the
 * goods spec and the original price line. When the bean's selected flag is set, the row also shows
 * the return quantity line and subtotal, and the button reads 取消 instead of 退货. The adapter never
 * changes that flag: the button only reports position and bean to OnReturnGoodClickListener, so a
 * row changes only after the flag is changed elsewhere and the row is rebound. getSelectedGoods
 * collects the flagged beans.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.GoodsoutListBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

/**
 * 销售退货：原单中的单品列表。已选退货的行显示退货数量和小计，按钮在“退货”和“取消”间切换。
 */
public class GoodsOutorderReturnGoodAdapter extends BaseRecyclerAdapter<GoodsoutListBean.GoodsBean> {

    private OnReturnGoodClickListener listener;

    public GoodsOutorderReturnGoodAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnReturnGoodClickListener listener) {
        this.listener = listener;
    }

    /**
     * 已选中退货的商品
     */
    public List<GoodsoutListBean.GoodsBean> getSelectedGoods() {
        // Builds a new list on each call, in dataList order; with no selected goods it returns an
        // empty list, never null.
        List<GoodsoutListBean.GoodsBean> selected = new ArrayList<>();
        for (GoodsoutListBean.GoodsBean goods : dataList) {
            if (goods.isSelected()) {
                selected.add(goods);
            }
        }
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_goods_outorder_return, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final GoodsoutListBean.GoodsBean goods) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.nameText.setText(GoodsItemHelper.buildGoodsSpec(goods.getPackingQuantity(), goods.getAccessoryUnit(),
                goods.getGoodsName(), goods.getPrimaryUnit(), goods.getBulkUnit(), goods.getBulkQuantity()));
        viewHolder.unitText.setText(GoodsItemHelper.buildPriceText(goods.getPackingQuantity(), goods.getAccessoryUnit(),
                goods.getPrice(), goods.getQuantity(), goods.getPrimaryUnit(), goods.getBulkUnit(), goods.getBagSale()));
        // Both branches set the button text and the visibility of the return block because holders
        // are reused; skipping either would leave a previous row's state showing.
        if (goods.isSelected()) {
            viewHolder.editButton.setText("取消");
            viewHolder.orderLayout.setVisibility(View.VISIBLE);
            viewHolder.returnUnitText.setText(TextUtils.concat("退货：", GoodsItemHelper.buildPriceText(goods.getPackingQuantity(),
                    goods.getAccessoryUnit(), goods.getReturnPrice(), goods.getReturnQuantity(), goods.getPrimaryUnit(),
                    goods.getBulkUnit(), goods.getReturnBagSale())));
            // The subtotal is shown as getReturnTotalPrice gives it; it is not recomputed here
            // from return price and quantity.
            viewHolder.returnTotalText.setText(TextUtils.concat("小计：", goods.getReturnTotalPrice(), "元"));
        } else {
            viewHolder.orderLayout.setVisibility(View.GONE);
            viewHolder.editButton.setText("退货");
        }
        // Hides the divider on the last row only: with 3 goods, positions 0 and 1 show it and
        // position 2 does not.
        viewHolder.dividerLine.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured at bind time together with the bean.
                    listener.onGoodsClick(position, goods);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, unitText, editButton, returnTotalText, returnUnitText;
        View orderLayout, dividerLine;

        MyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            unitText = (TextView) itemView.findViewById(R.id.out_unit_tv);
            editButton = (TextView) itemView.findViewById(R.id.edit_btn);
            // Holds the return quantity and subtotal lines; it is visible only for selected goods.
            orderLayout = itemView.findViewById(R.id.out_order_ll);
            returnTotalText = (TextView) itemView.findViewById(R.id.return_total_tv);
            returnUnitText = (TextView) itemView.findViewById(R.id.return_unit_tv);
            dividerLine = itemView.findViewById(R.id.divide_line);
        }
    }

    public interface OnReturnGoodClickListener {
        void onGoodsClick(int position, GoodsoutListBean.GoodsBean goods);
    }
}
