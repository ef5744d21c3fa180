/*
 * Shows a list of category names in which one row, chosen by position, is drawn as selected: white
 * background, theme-colored text and a visible red marker, while the other rows get the gray
 * background, dark text and no marker. Tapping a row passes its name to the listener, moves the
 * selection to that row's position and redraws the whole list. resetPosition(true) moves the
 * selection back to the first row, but the caller must trigger the redraw.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class CategoryFirstAdapter extends BaseRecyclerAdapter<String> {

    private OnCategorySelectListener listener;
    /**
     * The selection is held as an index, not as an item, so after the data is replaced the same
     * index stays highlighted, whatever name now sits there. Starting at 0 highlights the first
     * row before any tap.
     */
    private int selectedPosition = 0;
    private int grayColor;//非选中的颜色
    private int themeColor;//选中的颜色
    private Context context;

    public CategoryFirstAdapter(Context context) {
        this.context = context;
        // Both colors are resolved once, here, so they do not follow later resource changes.
        grayColor = this.context.getResources().getColor(R.color.list_gray_color);
        themeColor = this.context.getResources().getColor(R.color.the_theme_color);
    }

    public void setOnItemClickListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * A false flag does nothing. Nothing is redrawn here, so the reset shows on the next bind.
     */
    public void resetPosition(boolean flag){
        if (flag) {
            selectedPosition = 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categorieslist_first, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final String item) {
        if (holder instanceof CategoryHolder) {
            CategoryHolder myHolder = (CategoryHolder) holder;
            myHolder.textView.setText(item);
            // Each branch sets background, text color and marker visibility, because a recycled
            // holder keeps the look of the row it last showed.
            if (position == selectedPosition) {//选中
                myHolder.itemView.setBackgroundColor(0xffffffff);
                myHolder.textView.setTextColor(themeColor);
                myHolder.redSign.setVisibility(View.VISIBLE);
            } else {
                myHolder.textView.setTextColor(0xff333333);
                myHolder.redSign.setVisibility(View.GONE);
                myHolder.itemView.setBackgroundColor(grayColor);
            }
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(item);
                    }
                    // This is the position captured when the row was bound. The full redraw that
                    // follows rebinds every row and replaces these listeners.
                    selectedPosition = position;//更新选中的position
                    // Both the old and the new selected rows must be repainted. For example, with
                    // row 0 selected, tapping row 3 turns row 0 gray and row 3 white.
                    notifyDataSetChanged();//更新界面
                }
            });
        }
    }

    class CategoryHolder extends RecyclerView.ViewHolder {

        TextView textView;
        View redSign;

        public CategoryHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.item_text_addcropcategory_list);
            redSign = v.findViewById(R.id.red_sign);
        }
    }

    public interface OnCategorySelectListener {
        void onSelect(String categoryName);
    }

}
