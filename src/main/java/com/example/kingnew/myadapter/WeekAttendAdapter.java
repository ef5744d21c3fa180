/*
 * Shows the current week's sign-in as one cell per day in the platform's two-line layout. The
 * weekday is on top and the date and bonus are below. Both lines are tinted with the theme color
 * when the day is attended and with the sub text color otherwise.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.javabean.DailyAttendBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

/**
 * 本周签到：每天一格，显示星期、日期和奖励，已签到的以主题色显示
 */
public class WeekAttendAdapter extends BaseRecyclerAdapter<DailyAttendBean.WeekAttendBean> {

    public WeekAttendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, DailyAttendBean.WeekAttendBean item) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.weekTv.setText(item.getWeek());
        // The newline puts the bonus on its own line under the date, within the same text view.
        myHolder.dateTv.setText(item.getDate() + "\n" + item.getBouns());
        // Resolved on each bind and applied to both lines, so a reused cell never keeps the
        // previous day's color.
        int color = context.getResources().getColor(item.isAttend() ? R.color.the_theme_color : R.color.sub_textcolor);
        myHolder.weekTv.setTextColor(color);
        myHolder.dateTv.setTextColor(color);
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView weekTv, dateTv;

        MyHolder(View itemView) {
            super(itemView);
            weekTv = (TextView) itemView.findViewById(android.R.id.text1);
            dateTv = (TextView) itemView.findViewById(android.R.id.text2);
            // Set once here because every cell centers its text; binding never changes gravity.
            weekTv.setGravity(Gravity.CENTER);
            dateTv.setGravity(Gravity.CENTER);
        }
    }
}
