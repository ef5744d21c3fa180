/*
 * Base adapter that keeps a list of data items and can wrap them with a header view at adapter
 * position 0 and a footer view at the last position. Subclasses supply onCreateItemViewHolder and
 * convert; header and footer rows get a plain holder and are never bound. When a header exists,
 * the adapter position of each normal row is one more than its data index, so getItem, getPosition
 * and remove convert between the two. setFooterState and getFooterState create a FooterView on
 * first use, and on a GridLayoutManager the header and footer rows span the whole row.
 */
package com.example.kingnew.util.refresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked by onCreateViewHolder,
     * onBindViewHolder and the grid span lookup.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    //数据
    protected List<T> dataList = new ArrayList<>();
    /**
     * Declared with the raw listener type, so the item passed to onItemPositionClick is untyped on
     * the listener side.
     */
    public OnItemPositionClickListener onItemClickListener;
    public OnItemViewClickListener<T> onItemViewClickListener;
    //上下文
    protected Context context;
    //底部
    private View footerView = null;
    //顶部
    private View headerView;

    /**
     * @param listener
     * @describe 绑定点击item用的匿名接口
     */
    public void setOnItemClickListener(OnItemPositionClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<T> listener) {
        this.onItemViewClickListener = listener;
    }


    public View getHeaderView() {
        return headerView;
    }

    /***
     * 添加头
     * @param headerView
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);  //刷新第一个
    }

    public View getFooterView() {
        return footerView;
    }

    public void addFooterView(View footerView) {
        this.footerView = footerView;
        // @ Caution  这种方式会刷新最后一个
        notifyItemInserted(getItemCount() - 1);
    }

    public void setFooterClickListener(FooterView.OnFooterClickListener listener) {
        // With no footer, or with a footer that is not a FooterView, the listener is dropped
        // without notice.
        if (null == footerView) return;
        if (footerView instanceof FooterView) {
            ((FooterView) footerView).setOnFooterClickLitener(listener);
        }
    }

    /**
     * Creates and adds a FooterView on first use; an existing footer is cast to FooterView, so a
     * footer of any other type added through addFooterView throws ClassCastException here.
     */
    public void setFooterState(Context context, FooterView.FooterState footerState, boolean visible) {
        FooterView footerView;
        if (getFooterView() == null) {
            footerView = new FooterView(context);
            addFooterView(footerView);
        } else {
            footerView = (FooterView) getFooterView();
        }
        footerView.applyState(footerState, visible);
    }

    public void setFooterState(Context context, FooterView.FooterState footerState) {
        setFooterState(context, footerState, true);
    }

    /**
     * Calling this also adds a footer row if none exists, so reading the state can change
     * getItemCount.
     */
    public FooterView.FooterState getFooterState(Context context) {
        FooterView footerView;
        if (getFooterView() == null) {
            footerView = new FooterView(context);
            addFooterView(footerView);
        } else {
            footerView = (FooterView) getFooterView();
        }
        return footerView.getState();
    }

    /**
     * @param dataList
     * @describe 给item添加数据
     */
    public void addAll(List<T> dataList) {
        // Appends and redraws every row, so existing rows are rebound but no insert animation
        // runs.
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /***
     * 添加数据
     * @param obj
     */
    public void add(T obj) {
        // An item already in the list (by equals) is ignored; neither overload notifies the
        // adapter, so the caller must do so.
        if (!dataList.contains(obj)) {
            dataList.add(obj);
        }
    }

    /***
     * 添加数据
     * @param position
     */
    public void add(int position, T obj) {
        // position is a data index, not an adapter position, and must lie between 0 and the
        // current size.
        if (!dataList.contains(obj)) {
            dataList.add(position, obj);
        }
    }

    /***
     * 移除数据
     * @param position
     */
    public void remove(int position) {
        // position is a data index. For example, with a header and 6 items, removing index 2
        // notifies removal at adapter position 3 and then rebinds 3 rows from position 3, because
        // those rows moved up and their click listeners hold the old data positions.
        dataList.remove(position);
        int adapterPosition = headerView == null ? position : position + 1;
        notifyItemRemoved(adapterPosition);
        // When the last item was removed, position equals the new size and no rows follow it, so
        // no range update is needed.
        if (position != dataList.size()) {
            notifyItemRangeChanged(adapterPosition, dataList.size() - position);
        }
    }

    /***
     * 获取数据
     */
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * @param position
     * @return
     * @describe 获取当前选中的数据
     */
    public T getItem(int position) {
        // With a header, adapter position 1 maps to data index 0, and position 0 (the header
        // itself) maps to -1 and returns null; the footer's position maps to the list size and
        // also returns null.
        int dataPosition = headerView == null ? position : position - 1;
        if (dataPosition > dataList.size() - 1 || dataPosition < 0) {
            return null;
        }
        if (headerView == null) {
            return dataList.get(position);
        } else {   //有头部
            return dataList.get(position - 1);
        }
    }


    /**
     * @param position
     * @return
     * @describes 区分正常的和, 头部和尾部的
     */
    @Override
    public int getItemViewType(int position) {
        // Example: a header, a footer and 3 items give getItemCount() = 5, with 0 the header, 4 the footer
        // and 1 to 3 normal.
        if (headerView == null && footerView == null) {
            return TYPE_NORMAL;
        }
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        } else if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * @param parent
     * @param viewType
     * @return
     * @describes 头部和尾部使用固定的ViewHolder，其余交给子类创建
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context field is set only here, so it stays null until the first view holder is
        // created.
        context = parent.getContext();
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderFooterViewHolder(headerView);
        }
        if (footerView != null && viewType == TYPE_FOOTER) {
            return new HeaderFooterViewHolder(footerView);
        }
        RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //判断头尾
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER)
            return;

        // The data index is captured as final in the click listeners below, which is why remove
        // must rebind the rows that shift.
        final int dataPosition = getPosition(holder);
        final T item = dataList.get(dataPosition);
        convert(holder, dataPosition, item);
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemPositionClick(dataPosition, item);
                }
            });
        }
        // A view keeps only one click listener, so when both listeners are set, this one replaces
        // the position listener set above.
        if (null != onItemViewClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemViewClickListener.onItemViewClick(v, dataPosition, item);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // On a grid, header and footer rows take all spans and every other row takes one; for
        // example, with 3 spans the header fills a row and items sit three across.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (BaseRecyclerAdapter.this.getItemViewType(position) == TYPE_HEADER || BaseRecyclerAdapter.this.getItemViewType(position) == TYPE_FOOTER) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * @param holder
     * @describe 瀑布流布局中第一个位置占满整行
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // On a staggered grid only the row at layout position 0 is made full width; the footer is
        // not.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public abstract void convert(RecyclerView.ViewHolder holder, int position, T item);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // The count is the data size plus one for a header and one for a footer; for example, 3
        // items with both give 5.
        if (headerView == null && footerView == null) {   //默认
            return dataList.size();
        } else if (headerView == null && footerView != null) {   //底部不为空
            return dataList.size() + 1;
        } else if (headerView != null && footerView == null) {
            return dataList.size() + 1;
        } else {
            return dataList.size() + 2;
        }
    }


    /**
     * @return
     * @describe 获取不包含头部和尾部的数据量
     */
    public int getDataCount() {
        return dataList.size();
    }

    /**
     * @param holder
     * @return
     * @describe 获取当前位置(已移除头部)
     */
    public int getPosition(RecyclerView.ViewHolder holder) {
        // Uses the holder's layout position and subtracts the header, giving a data index.
        int position = holder.getLayoutPosition();
        if (headerView != null) {//有头部
            position -= 1;
        }
        return position;
    }

    public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * This T is separate from the adapter's own T.
     */
    public interface OnItemPositionClickListener<T> {
        void onItemPositionClick(int position, T t);
    }

    public interface OnItemViewClickListener<T> {
        void onItemViewClick(View view, int pos, T t);
    }
}
