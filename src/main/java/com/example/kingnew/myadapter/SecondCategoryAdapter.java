/*
 * Shows a plain list of category name strings, using a row layout that also contains an action
 * button, which is hidden on every bind. Tapping a row hands its name to the listener if one is
 * set. The adapter keeps no selection state, so a tap causes no redraw.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class SecondCategoryAdapter extends BaseRecyclerAdapter<String> {

    private OnCategoryClickListener listener;
    private Context context;

    public SecondCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_secondlist, parent, false);
        return new CategoryItemHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final String item) {
        if (holder instanceof CategoryItemHolder) {
            CategoryItemHolder myHolder = (CategoryItemHolder) holder;
            myHolder.textView.setText(item);
            // The shared row layout includes an action button that these rows never use. Hiding it
            // on each bind keeps recycled rows consistent.
            myHolder.actionButton.setVisibility(View.GONE);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; without one, a tap has no effect.
                    if (listener != null) {
                        listener.onCategoryClick(item);
                    }
                }
            });
        }
    }

    /**
     * Caches the name view and the button, looked up once per inflated row.
     */
    class CategoryItemHolder extends RecyclerView.ViewHolder {

        TextView textView;
        Button actionButton;

        public CategoryItemHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.item_text_addcropcategory_list);
            actionButton = (Button) v.findViewById(R.id.addcategory_or_cancel);
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(String category);
    }

}
