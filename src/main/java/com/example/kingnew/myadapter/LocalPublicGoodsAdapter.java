/*
 * Shows goods as single-choice radio rows, each with the goods name, the company name and, when
 * both units are known, a "(sub/primary)" unit label. The selection is kept as the goods object in
 * selectedGoods and is matched by goods id during binding, so it follows the data rather than a
 * row position. A tap stores the tapped goods, redraws every row so that only rows with the same
 * id show the selected radio, and then reports the goods to the listener.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.dian.LocalPublicGoods;
import me.kingnew.zz.R;

public class LocalPublicGoodsAdapter extends BaseRecyclerAdapter<LocalPublicGoods> {

    private LocalPublicGoods selectedGoods;
    private OnGoodsSelectListener listener;
    private Context context;

    public LocalPublicGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnGoodsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_publicgods_item, parent, false);
        return new GoodsHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final LocalPublicGoods goods) {
        if (holder instanceof GoodsHolder) {
            GoodsHolder myHolder = (GoodsHolder) holder;

            // 单位处理
            if (!TextUtils.isEmpty(goods.getPrimaryunit()) && !TextUtils.isEmpty(goods.getSubunit())) {
                myHolder.unitText.setText("(" + goods.getSubunit() + "/" + goods.getPrimaryunit() + ")");
            } else {
                myHolder.unitText.setText("");
            }

            myHolder.titleText.setText(goods.getGoodsname());
            myHolder.subTitleText.setText(goods.getCompanyname());
            // The id is compared with equals on the selected goods, so that goods must have a
            // non-null id. Every row whose id matches shows the selected radio.
            if (selectedGoods != null && selectedGoods.getGoodsid().equals(goods.getGoodsid())) {
                myHolder.selectedIcon.setImageResource(R.drawable.ic_radio_sel);
            } else {
                myHolder.selectedIcon.setImageResource(R.drawable.ic_radio_nor1);
            }

            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the tapped goods and then redrawing moves the radio mark from the
                    // previous row to this one.
                    selectedGoods = goods;
                    notifyDataSetChanged();
                    // The listener is called without a null check, so it has to be set before any
                    // row can be tapped.
                    listener.onGoodsSelected(goods);
                }
            });
        }
    }

    class GoodsHolder extends RecyclerView.ViewHolder {

        TextView titleText, subTitleText, unitText;
        ImageView selectedIcon;

        public GoodsHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.title_name);
            subTitleText = (TextView) v.findViewById(R.id.sub_title);
            unitText = (TextView) v.findViewById(R.id.packing_unit);
            selectedIcon = (ImageView) v.findViewById(R.id.is_selected);
        }
    }

    public interface OnGoodsSelectListener {
        void onGoodsSelected(LocalPublicGoods goods);
    }
}
