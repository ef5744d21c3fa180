/*
 * Shows a single-choice list of named types in which the row whose position equals selectedIndex
 * is drawn as chosen and every other row as not chosen. Selection is tracked by position only.
 * setSelectedIndex stores the index and redraws all rows, and convert compares each bound position
 * against it through updateItemState. The index starts at 0, so the first row appears chosen until
 * another index is set.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Map;

import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

/**
 * 类型 单选按钮 adapter
 */
public class CommonSelectionAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    private int selectedIndex = 0;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        // The context is captured here and read later by updateItemState for colour lookups, so it
        // is set from the first holder created.
        context = parent.getContext();
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billtype, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Map<String, Object> dic) {


        if (!(holder instanceof CommonSelectionAdapter.MyViewHolder)) {
            return;
        }

        MyViewHolder myHolder = (MyViewHolder) holder;

        // dic must be non-null; a missing or null name shows as empty text.
        String name = dic.get("name") == null ? "" : dic.get("name").toString();

        myHolder.typeTv.setText(name);

        updateItemState(selectedIndex == position, myHolder);
    }

    public void setSelectedIndex(int index) {
        // The index is not checked against the list size, so -1 or any value past the end leaves
        // no row drawn as chosen.
        selectedIndex = index;
        notifyDataSetChanged();
    }

    private void updateItemState(boolean isSelected, MyViewHolder holder) {
        if (isSelected) {
            holder.contentLl.setBackgroundResource(R.drawable.btn_round_red);
            holder.typeTv.setTextColor(context.getResources().getColor(R.color.the_theme_color));
            holder.isSelectIv.setImageResource(R.drawable.ic_round_red);
        } else {
            holder.contentLl.setBackgroundResource(R.drawable.btn_round_red_disable);
            holder.typeTv.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
            holder.isSelectIv.setImageResource(R.drawable.ic_round_gray);
        }

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.content_ll)
        LinearLayout contentLl;
        @Bind(R.id.type_tv)
        TextView typeTv;
        @Bind(R.id.is_selected_iv)
        ImageView isSelectIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
