/*
 * Fills each row of an attendance ranking list from a RankListBean: name, continuous attendance, a
 * total column, portrait and rank number. BaseRecyclerAdapter calls onCreateItemViewHolder to
 * inflate a row whose views MyViewHolder binds, then calls convert to fill it. setShowTotalAttend
 * switches what the total column shows for every row drawn afterwards.
 */
package com.example.kingnew.other.attend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.TotalAttendRankBean;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;
import sytenor.watcher.ImageLoader;

public class TotalAttendRankAdapter extends BaseRecyclerAdapter<TotalAttendRankBean.TotalRankBean.RankListBean> {

    private Context context;

    private int[] rankIcons = new int[]{R.drawable.ic_report_rank1, R.drawable.ic_report_rank2, R.drawable.ic_report_rank3};

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rank_no_iv)
        ImageView rankNoIv;
        @Bind(R.id.rank_no_tv)
        TextView rankNoTv;
        @Bind(R.id.portrait_iv)
        ImageView portraitIv;
        @Bind(R.id.user_name_tv)
        TextView userNameTv;
        @Bind(R.id.continous_attend_tv)
        TextView continousAttendTv;
        @Bind(R.id.total_attend_tv)
        TextView totalAttendTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * True makes convert show the attendance count in the total column; false shows the bonus
     * followed by 元. Rows already on screen keep their text until they are rebound.
     */
    private boolean showTotalAttend = true;
    public TotalAttendRankAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, TotalAttendRankBean.TotalRankBean.RankListBean item) {
        // Holders of any other type are left untouched.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.userNameTv.setText(item.getName());
            myViewHolder.continousAttendTv.setText(item.getContinuousAttend() + "");

            if (showTotalAttend) {
                myViewHolder.totalAttendTv.setText(item.getTotalAttend() + "");
            } else {
                myViewHolder.totalAttendTv.setText(item.getTotalAttendBouns() + "元");
            }
            ImageLoader.loadImageWithTransform(context, PictureCache.getImageUrl(item.getPicUrl()), R.drawable.touxiang_default, myViewHolder.portraitIv);
            // Rank arrives as a string and is converted only for this cut-off. For example, "42"
            // shows as 42 at 11dip, while "1500" shows "999+" at 9dip. Both branches set the size,
            // so a recycled row never keeps the other size.
            if(NumberFormatUtil.toInt(item.getRank()) < 1000) {
                myViewHolder.rankNoTv.setText(item.getRank());
                myViewHolder.rankNoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else {
                myViewHolder.rankNoTv.setText("999+");
                myViewHolder.rankNoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params while leaving
        // the RecyclerView to attach the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_total_rank, parent, false));
    }

    public void setShowTotalAttend(boolean showTotalAttend) {
        this.showTotalAttend = showTotalAttend;
    }
}
