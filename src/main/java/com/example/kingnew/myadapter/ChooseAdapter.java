/*
 * Shows a selectable list of name results, with each row displaying its bean's name. Tapping a
 * row's content layout refreshes the whole list and then hands the tapped bean to the listener set
 * through setOnChooseListener. Without a registered listener, taps do nothing, not even the
 * refresh.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class ChooseAdapter extends BaseRecyclerAdapter<CommerceVagueBean.ResultBean> {

    private Context context;
    private OnChooseListener listener;
    private CommerceVagueBean.ResultBean selectedItem;

    public ChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ChooseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final CommerceVagueBean.ResultBean item) {
        if (holder instanceof ChooseHolder) {
            ChooseHolder chooseHolder = (ChooseHolder) holder;
            chooseHolder.chooseTv.setText(item.getName());
            // A new click listener is attached on every bind, so a recycled row always reports the
            // bean it currently shows rather than the one it was first bound to.
            chooseHolder.contentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The rebind this triggers happens on a later layout pass, so changes the
                        // callback makes to the data are still seen by the rebound rows.
                        notifyDataSetChanged();
                        listener.onChoose(item);
                    }
                }
            });

        }
    }

    public void setOnChooseListener(OnChooseListener listener){
        this.listener = listener;
    }

    class ChooseHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLl;
        private TextView chooseTv;

        public ChooseHolder(View itemView) {
            super(itemView);
            contentLl = (LinearLayout) itemView.findViewById(R.id.content_ll);
            chooseTv = (TextView) itemView.findViewById(R.id.choose_tv);
        }
    }

    public interface OnChooseListener{
        void onChoose(CommerceVagueBean.ResultBean bean);
    }
}
