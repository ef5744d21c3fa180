/*
 * Draws each rank category as a chip whose look comes only from its item map. onSelect sets the
 * background, the text colour and whether the sort arrow shows, and descendingOrder picks which
 * arrow drawable is used. The adapter stores no selection itself, so changing the look means
 * changing the maps before the rows are bound again.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Map;

import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

/**
 * 排行分类 - 排行项的选择状态 及 排序图标
 */
public class CommonRankCategoryAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    private int themeColor;
    private int darkTextColor;

    /**
     * The theme and dark text colours are resolved once here for use in every bind.
     */
    public CommonRankCategoryAdapter(Context context) {
        this.context=context;
        themeColor = this.context.getResources().getColor(R.color.the_theme_color);
        darkTextColor = this.context.getResources().getColor(R.color.textcolor_333);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_rank_category, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Map<String, Object> item) {
        if(item == null) {
            return;
        }
        // Missing keys fall back to an empty name and false flags. A present name must be a String
        // and present flags must be Booleans, or the casts fail, and a flag mapped to null fails
        // at unboxing.
        String name = item.containsKey("name") ?(String)item.get("name") : "";
        boolean isSelect = item.containsKey("onSelect") ? (boolean)item.get("onSelect") : false;
        boolean isDown = item.containsKey("descendingOrder") ? (boolean)item.get("descendingOrder") : false;

        int bgResId = isSelect ? R.drawable.btn_round_red:R.drawable.btn_round_red_disable;
        int textColor = isSelect ? themeColor: darkTextColor;
        // The arrow drawable is chosen even for unselected rows but is visible only on a selected
        // one. For example, onSelect true with descendingOrder false shows ic_report_rank5.
        int imgResId = isDown ? R.drawable.ic_report_rank4 : R.drawable.ic_report_rank5;
        int imgVisibility = isSelect ? View.VISIBLE : View.GONE;

        MyHolder myHolder = (MyHolder)holder;
        myHolder.cl.setBackgroundResource(bgResId);
        myHolder.tv.setTextColor(textColor);
        myHolder.iv.setImageResource(imgResId);
        myHolder.iv.setVisibility(imgVisibility);
        myHolder.tv.setText(name);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.customer_rank_category_ll)
        ConstraintLayout cl;
        @Bind(R.id.customer_rank_category_tv)
        TextView tv;
        @Bind(R.id.customer_rank_category_iv)
        ImageView iv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
