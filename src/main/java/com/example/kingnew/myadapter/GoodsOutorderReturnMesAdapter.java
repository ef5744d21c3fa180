/*
 * Shows one row per returned goods entry, each held as a string map, in a list built on
 * BaseRecyclerAdapter. onCreateItemViewHolder inflates the row into a MyHolder, and convert fills
 * it from the map's name, outUnit, TotalAmount and packageJSON keys. The detail link opens a
 * package-info screen for the row's packageJSON through
 * GoodsOutPackageBaseActivity.startForResult, so the context passed to the constructor must be an
 * Activity.
 */
package com.example.kingnew.myadapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.goodsout.order.GoodsOutPackageBaseActivity;
import com.example.kingnew.goodsout.order.GoodsOutReturnMesPackageInfoActivity;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.Map;

import me.kingnew.zz.R;

public class GoodsOutorderReturnMesAdapter extends BaseRecyclerAdapter<Map<String,String>>{

    private Context context;

    public GoodsOutorderReturnMesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_outorder_return_mes,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final Map<String,String> bean) {
        // Only MyHolder rows are filled; any other holder passed in is left as it is.
        if (holder instanceof MyHolder) {
            MyHolder viewHolder = (MyHolder) holder;
            viewHolder.nameTv.setText(bean.get("name"));
            viewHolder.outUnitTv.setText(bean.get("outUnit"));
            viewHolder.TotalTv.setText(TextUtils.concat("小计：",bean.get("TotalAmount"),"元"));
            // The last row hides its divider. With getItemCount() of 5, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE. Both branches set visibility because holders are
            // reused.
            int index = getItemCount()-1;
            if(position==index){
                viewHolder.dividerLine.setVisibility(View.GONE);
            }else {
                viewHolder.dividerLine.setVisibility(View.VISIBLE);
            }
            final String packageJson = bean.get("packageJSON");
            // Rows whose packageJSON is null or empty hide the detail link.
            viewHolder.detailTv.setVisibility(TextUtils.isEmpty(packageJson)?View.GONE:View.VISIBLE);
            viewHolder.detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // packageJson is final, so the listener keeps this bind's value, and rebinding
                    // a reused holder replaces the listener.
                    GoodsOutPackageBaseActivity.startForResult((Activity)context, 10161, 0, packageJson,
                            GoodsOutReturnMesPackageInfoActivity.class);
                }
            });
        }
    }

    class MyHolder extends HeaderFooterViewHolder {
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.out_unit_tv)
        TextView outUnitTv;
        @Bind(R.id.total_amount_tv)
        TextView TotalTv;
        @Bind(R.id.detail_tv)
        TextView detailTv;
        @Bind(R.id.divider_line)
        View dividerLine;
        public MyHolder(View view) {
            super(view);
            // Fills the annotated fields from view, so they are set before convert uses them.
            ButterKnife.bind(this,view);
        }
    }
}
