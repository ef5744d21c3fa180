/*
 * Shows each string in the list as one left-aligned text row. convert only puts the string into
 * the row's text view.
 */
package com.example.kingnew.myadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class SingleLineTextAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_single_line_text_align_left, parent, false);
        return new TextViewHolder(itemView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, String text) {
        // Binds only holders created by onCreateItemViewHolder. Holders of any other type are left
        // untouched.
        if(holder instanceof TextViewHolder){
            TextViewHolder viewHolder = (TextViewHolder) holder;
            viewHolder.textView.setText(text);
        }
    }

    /**
     * Holds the single text view looked up once when the row layout is inflated.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

}
