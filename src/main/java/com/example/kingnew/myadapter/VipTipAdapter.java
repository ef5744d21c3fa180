/*
 * Shows membership features in the platform's two-line list layout: each row puts a VipTipBean's
 * name on the first line and its description on the second, with no click handling.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.javabean.VipTipBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

/**
 * 会员功能列表：功能名称与说明
 */
public class VipTipAdapter extends BaseRecyclerAdapter<VipTipBean> {

    public VipTipAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets layout params from the
        // list without being added to it here.
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, VipTipBean item) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.nameTv.setText(item.getName());
        myHolder.descTv.setText(item.getDesc());
    }

    /**
     * Finds text1 and text2, the two text views of simple_list_item_2, once per holder, so binding
     * only sets text.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        TextView nameTv, descTv;

        MyHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(android.R.id.text1);
            descTv = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
