/*
 * Lists store members in a RecyclerView, each row showing a name and a flag that is either the
 * member's screen name or a role label. setMembers replaces the backing list and refreshes every
 * row; until it is called, getItemCount reports 0, so no row is bound. Call setListener before
 * rows are bound for their clicks to be reported, because the click handler is attached during
 * binding and only when a listener exists.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.StoreMemberBean;

import java.util.ArrayList;

import me.kingnew.zz.R;

public class InsiderAdapter extends RecyclerView.Adapter<InsiderAdapter.MyViewHolder>{
    private Context context;
    /**
     * Fixed at construction; no setter changes it.
     */
    private boolean showScreenName;

    private ArrayList<StoreMemberBean> members;

    private OnInsiderClickListener listener;

    public InsiderAdapter(Context context, boolean showScreenName) {
        this.context = context;
        this.showScreenName = showScreenName;
    }

    public void setMembers(ArrayList<StoreMemberBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setListener(OnInsiderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_assistant_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        StoreMemberBean member = members.get(position);
        if (member!=null){
            String member_name = member.getName();

            // Falls back to the screen name when the name is empty or equals the placeholder 未填写,
            // so a member with that placeholder name is listed under the screen name.
            if (TextUtils.isEmpty(member_name)||member_name.equals("未填写")){
                member_name = member.getScreenName();
            }

            holder.mInsiderName.setText(member_name);

            String member_type = member.getType();
            // showScreenName overrides the role label. Type "Owner" gets the owner label, and any
            // other non-empty type gets the clerk label. An empty type clears the flag text.
            if (showScreenName){
                holder.mInsiderFlag.setText(member.getScreenName());
            }else if (!TextUtils.isEmpty(member_type)){
                if (member_type.equals("Owner")){
                    holder.mInsiderFlag.setText("店主");
                }else {
                    holder.mInsiderFlag.setText("店员");
                }
            }else {
                holder.mInsiderFlag.setText("");
            }
        }
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time from getLayoutPosition, not from the
                    // bind-time argument, so it stays right after rows move without being rebound.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.insider_flag)
        TextView mInsiderFlag;
        @Bind(R.id.insider_name)
        TextView mInsiderName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setMembers is called.
        return members!=null?members.size():0;
    }

    /**
     * Receives the clicked row's view and its layout position.
     */
    public interface OnInsiderClickListener{
        void onItemClick(View v,int position);
    }
}
