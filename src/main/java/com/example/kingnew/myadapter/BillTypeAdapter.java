/*
 * Draws BillTypeBean rows and keeps the selection in each bean's own isSelected flag, inside the
 * dataList inherited from BaseRecyclerAdapter. convert paints a row from that flag, the click
 * handler rewrites every flag and redraws, and getSelectedBillType scans the same list. All three
 * therefore stay in step without a separate selected index.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

/**
 * 结算方式等类型单选 adapter：点击一项即选中它（其余取消）并回调
 */
public class BillTypeAdapter extends BaseRecyclerAdapter<BillTypeBean> {

    private BillTypeSelectListener listener;

    public BillTypeAdapter(Context context) {
        // context is inherited. convert uses it to resolve colours, so it must be set before any
        // row binds.
        this.context = context;
    }

    public void setBillTypeSelectListener(BillTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 当前选中项，没有选中时为 null
     */
    public BillTypeBean getSelectedBillType() {
        // Returns the first flagged bean in list order; if several are flagged, the later ones are
        // never returned.
        for (BillTypeBean bean : dataList) {
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billtype, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final BillTypeBean item) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.typeTv.setText(item.getType());
        // Both branches set all three views, because a recycled holder may still show the other
        // state.
        if (item.isSelected()) {
            myHolder.contentLl.setBackgroundResource(R.drawable.btn_round_red);
            myHolder.typeTv.setTextColor(context.getResources().getColor(R.color.the_theme_color));
            myHolder.isSelectIv.setImageResource(R.drawable.ic_round_red);
        } else {
            myHolder.contentLl.setBackgroundResource(R.drawable.btn_round_red_disable);
            myHolder.typeTv.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
            myHolder.isSelectIv.setImageResource(R.drawable.ic_round_gray);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reference comparison, so only the clicked instance ends up flagged, even if
                // another bean equals it.
                for (BillTypeBean bean : dataList) {
                    bean.setIsSelected(bean == item);
                }
                // Redraws every row, since the previously selected position isn't tracked.
                notifyDataSetChanged();
                // Runs after the flags change, so calling getSelectedBillType from the listener
                // already returns item.
                if (listener != null) {
                    listener.onBillTypeSelected(position, item);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLl;
        TextView typeTv;
        ImageView isSelectIv;

        MyViewHolder(View itemView) {
            super(itemView);
            contentLl = (LinearLayout) itemView.findViewById(R.id.content_ll);
            typeTv = (TextView) itemView.findViewById(R.id.type_tv);
            isSelectIv = (ImageView) itemView.findViewById(R.id.is_selected_iv);
        }
    }

    public interface BillTypeSelectListener {
        void onBillTypeSelected(int position, BillTypeBean bean);
    }
}
