/*
 * Lists stock items with a name, a formatted stock quantity and an adjust button. The quantity
 * color is chosen once in the constructor from the module argument and applied to every row. The
 * row and the adjust button share one click handler, which dispatches by view id to
 * OnStockItemClickListener.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.repertory.StockTextFormatter;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

/**
 * 库存列表：商品名称与库存数量，点击行看库存明细，“调整库存”按钮调整库存。
 * module 1（负库存）数量以绿色显示，module 2（库存预警）以主题色显示。
 */
public class StockAdapter extends BaseRecyclerAdapter<AllStockBean> {

    private final int quantityColor;
    private OnStockItemClickListener listener;

    public StockAdapter(Context context, int module) {
        this.context = context;
        // module 1 maps to home_green, 2 to the_theme_color, and any other value, such as 0, to
        // the gray list text color.
        int colorRes = module == 1 ? R.color.home_green : module == 2 ? R.color.the_theme_color : R.color.list_text_gray_color;
        quantityColor = context.getResources().getColor(colorRes);
    }

    public void setOnStockItemClickListener(OnStockItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_stock_list_item, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final AllStockBean bean) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.nameTv.setText(bean.getName());
        myHolder.quantityTv.setText("库存 " + StockTextFormatter.formatQuantity(bean.getRepertoryQuantity(), bean.getPrimaryUnit(), bean.getBulkUnit(),
                bean.getBulkQuantity(), bean.getPackingQuantity(), bean.getAccessoryUnit()).trim());
        // Set on each bind even though it is constant, so every reused holder carries this
        // adapter's color.
        myHolder.quantityTv.setTextColor(quantityColor);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Only a view with id adjust_btn triggers adjustment; the row itself and any other
                // view get the detail callback.
                if (v.getId() == R.id.adjust_btn) {
                    listener.onAdjustClick(bean);
                } else {
                    listener.onDetailClick(bean);
                }
            }
        };
        myHolder.adjustBtn.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView nameTv, quantityTv, adjustBtn;

        MyHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            quantityTv = (TextView) itemView.findViewById(R.id.repertory_quantity_tv);
            adjustBtn = (TextView) itemView.findViewById(R.id.adjust_btn);
        }
    }

    public interface OnStockItemClickListener {
        void onAdjustClick(AllStockBean stockBean);

        void onDetailClick(AllStockBean stockBean);
    }
}
