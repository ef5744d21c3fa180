/*
 * Shows a column of categories in which one row at a time is highlighted, and reports the chosen
 * position to an OnCategorySelectedListener. selectedPosition decides each row's look at bind
 * time. selectedView tracks the highlighted row view, so a click can restyle the old row directly
 * and highlight the new one without a rebind. The listener is called for position 0 on its first
 * bind and on every click.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.SecondCategories;

import java.util.List;

import me.kingnew.zz.R;

public class FirstCategoriesAdapter extends RecyclerView.Adapter {

    /**
     * Limits the automatic notification of position 0 in bindCategory to one time per adapter.
     */
    private boolean firstTime = true;
    /**
     * Position of the selected row; every bind shows its row as selected or not from this.
     */
    private int selectedPosition = 0;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept as given. getItemCount reads its size on every call, so it must not be null.
     */
    private List<SecondCategories> categories;
    private OnCategorySelectedListener listener;
    /**
     * Row view that is currently highlighted; it is null when no shown row is highlighted.
     */
    private ViewGroup selectedView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((MyViewHolder) holder, position);
    }

    /**
     * Receives the position of the chosen category.
     */
    public interface OnCategorySelectedListener {
        void onCategorySelected(int pos);
    }

    public FirstCategoriesAdapter(Context context, List<SecondCategories> categories, OnCategorySelectedListener listener) {
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    public MyViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_categorieslist_first, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Highlighting depends on the row layout: child 0 must be the TextView and child 1 the marker
     * view, which is visible only on the selected row.
     */
    public void bindCategory(MyViewHolder holder, int position) {
        holder.tv.setText(categories.get(position).getDescription());
        // Every bind shows the row as selected or not, so reused row views never keep an old state.
        ViewGroup rowView = (ViewGroup) holder.itemView;
        if (position == selectedPosition) {
            selectedView = rowView;
            selectedView.setBackgroundColor(0xffffffff);
            ((TextView) selectedView.getChildAt(0)).setTextColor(context.getResources().getColor(R.color.the_theme_color));
            selectedView.getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            // When this reused row view was the highlighted one but now shows another position, it
            // is dropped from selectedView, so a later click does not restyle a row that is no
            // longer selected.
            if (selectedView == rowView) {
                selectedView = null;
            }
            ((TextView) rowView.getChildAt(0)).setTextColor(0xFF333333);
            rowView.getChildAt(1).setVisibility(View.GONE);
            rowView.setBackgroundColor(context.getResources().getColor(R.color.list_gray_color));
        }
        // Only the first bind of position 0 notifies the listener.
        if (position == 0 && firstTime) {
            // The listener must be non-null, because this call happens during the first layout of
            // the list.
            listener.onCategorySelected(0);
            firstTime = false;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_text_addcropcategory_list)
        TextView tv;
        @Bind(R.id.red_sign)
        View sign;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No row view is highlighted, for example after the selected row was reused
                    // for another position, so there is no old row to restyle.
                    if (selectedView == null) {
                        selectedView = (ViewGroup) v;
                    } else {
                        ((TextView) selectedView.getChildAt(0)).setTextColor(0xFF333333);
                        selectedView.getChildAt(1).setVisibility(View.GONE);
                        selectedView.setBackgroundColor(context.getResources().getColor(R.color.list_gray_color));
                        selectedView = (ViewGroup) v;
                    }
                    selectedView.setBackgroundColor(0xffffffff);
                    ((TextView) selectedView.getChildAt(0)).setTextColor(context.getResources().getColor(R.color.the_theme_color));
                    selectedView.getChildAt(1).setVisibility(View.VISIBLE);
                    // The holder's position is stored so later binds highlight the same row, and
                    // the same position goes to the listener. Example: clicking row 3 while row 0
                    // is highlighted makes row 0 plain, highlights row 3 and reports 3.
                    selectedPosition = MyViewHolder.this.getPosition();
                    listener.onCategorySelected(MyViewHolder.this.getPosition());
                }
            });
        }
    }
}
