/*
 * Shows a list of attendance rank entries in a RecyclerView. The base adapter owns dataList and
 * calls onCreateItemViewHolder and convert for each row, and convert copies the name, bonus,
 * attendance time and portrait into the holder's bound views. moveFirstItemToEnd rotates the list
 * by one and reports the move as a removal followed by an insertion.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.DailyAttendBean;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import sytenor.watcher.ImageLoader;

import me.kingnew.zz.R;

public class DailyAttendRecordAdapter extends BaseRecyclerAdapter<DailyAttendBean.AttendRankBean> {

    /**
     * Only convert uses this, to load each portrait.
     */
    private Context context;

    public DailyAttendRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attend_record, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int pos, DailyAttendBean.AttendRankBean item) {
        // Any holder of another type is left untouched.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.userNameTv.setText(item.getName());
            myViewHolder.attendMoneyTv.setText(item.getBouns());
            // The attendance time is shown with a fixed suffix appended.
            myViewHolder.attendDateTv.setText(item.getAttendTime() + "之前");
            // The stored picture path goes through PictureCache to form the image address, and
            // touxiang_default is passed as the default image for the portrait view.
            ImageLoader.loadImageWithTransform(context, PictureCache.getImageUrl(item.getPicUrl()), R.drawable.touxiang_default, myViewHolder.portraitIv);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.portrait_iv)
        ImageView portraitIv;
        @Bind(R.id.user_name_tv)
        TextView userNameTv;
        @Bind(R.id.attend_date_tv)
        TextView attendDateTv;
        @Bind(R.id.attend_money_tv)
        TextView attendMoneyTv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // Moves the first item to the end of the list
    public void moveFirstItemToEnd(){
        // A null or empty list is left unchanged. Example: [A, B, C] becomes [A, B, C, A] after
        // the add and [B, C, A] after remove(0).
        if (!CollectionUtil.isEmpty(dataList)){
            DailyAttendBean.AttendRankBean attendRankBean=dataList.get(0);
            dataList.add(attendRankBean);
            dataList.remove(0);
            // The notifications come after the list change and match it: removal at 0, then
            // insertion at the new last index, size - 1 (2 for three items), so the view moves the
            // first row to the bottom.
            notifyItemRemoved(0);
            notifyItemInserted(dataList.size() - 1);
        }
    }
}
