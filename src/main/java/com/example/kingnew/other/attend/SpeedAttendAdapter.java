/*
 * Shows the speed-ranking rows: name, rank, check-in time and a transformed portrait. Rows at
 * positions 0 to 2 get a colored rank label and an overlay icon, both taken by position from two
 * parallel arrays. Later rows show the rank in a plain label instead. MyViewHolder binds its views
 * through ButterKnife when created.
 */
package com.example.kingnew.other.attend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.SpeedRankInfoBean;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

import sytenor.watcher.ImageLoader;

public class SpeedAttendAdapter extends BaseRecyclerAdapter<SpeedRankInfoBean.SpeedRankBean.RankListBean> {

    private Context context;
    /**
     * Indexed by position 0 to 2. This array and rankColors must both keep at least three entries
     * to match the position < 3 check in convert.
     */
    private int[] rankIcons = new int[]{R.drawable.ic_rank_1, R.drawable.ic_rank_2, R.drawable.ic_rank_3};
    /**
     * ARGB values with a full-alpha 0xFF prefix. Each entry is the text color for the rank label
     * at the same index.
     */
    private int[] rankColors = new int[]{0xFFF2331F, 0xFFFC8D20, 0xFF48C6F5};

    public SpeedAttendAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, final int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speed_attend, parent, false));
    }

    @Override
    public void convert(final RecyclerView.ViewHolder viewHolder, final int position, final SpeedRankInfoBean.SpeedRankBean.RankListBean item) {
        // Any holder that is not a MyViewHolder is left unchanged. betterRankTv gets the rank
        // before the branch, and the branch then decides whether it or normalRankTv shows it.
        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;

            // 用户姓名
            holder.userNameTv.setText(item.getName());
            // 名次
            holder.betterRankTv.setText(item.getRank());
            // 签到时间
            holder.attendTimeTv.setText(item.getAttendTime());
            // 用户头像
            ImageLoader.loadImageWithTransform(context, PictureCache.getImageUrl(item.getPicUrl()), R.drawable.touxiang_default, holder.portraitIv);
            // 名次及文字颜色
            if (position < 3) {
                // Every visibility is set in both branches because recycled holders carry the
                // previous row's state. For example, position 1 shows betterRankTv in
                // rankColors[1] with overlay rankIcons[1].
                holder.betterRankTv.setVisibility(View.VISIBLE);
                holder.normalRankTv.setVisibility(View.GONE);
                holder.betterRankTv.setText(item.getRank());
                holder.betterRankTv.setTextColor(rankColors[position]);
                holder.portraitMaskIv.setVisibility(View.VISIBLE);
                holder.portraitMaskIv.setImageResource(rankIcons[position]);
            } else {
                // From position 3 on, the overlay and the colored label are hidden and
                // normalRankTv shows the rank.
                holder.portraitMaskIv.setVisibility(View.GONE);
                holder.betterRankTv.setVisibility(View.GONE);
                holder.normalRankTv.setVisibility(View.VISIBLE);
                holder.normalRankTv.setText(item.getRank());
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.better_rank_tv)
        TextView betterRankTv;
        @Bind(R.id.normal_rank_tv)
        TextView normalRankTv;
        @Bind(R.id.portrait_iv)
        ImageView portraitIv;
        @Bind(R.id.portrait_mask_iv)
        ImageView portraitMaskIv;
        @Bind(R.id.user_name_tv)
        TextView userNameTv;
        @Bind(R.id.attend_time_tv)
        TextView attendTimeTv;

        public MyViewHolder(final View v) {
            super(v);
            // Fills the six annotated fields from v through the generated binder, so they can be
            // used once the constructor returns.
            ButterKnife.bind(this, v);
        }
    }
}
