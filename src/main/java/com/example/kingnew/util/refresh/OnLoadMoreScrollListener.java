/*
 * RecyclerView scroll listener that calls onLoadMore when scrolling stops near the end of the
 * list. onScrolled records the last visible adapter position, finding the layout manager type on
 * its first call and keeping it for later calls. onScrollStateChanged compares that stored
 * position with the item count when the state becomes idle. onLoadMore is empty here, so
 * subclasses override it to fetch more data.
 */
package com.example.kingnew.util.refresh;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener implements OnScrollCallback {
    /**
     * 最后一个的位置
     */
    private int[] lastPositions;
    /**
     * 最后一个可见的item的位置
     */
    private int lastVisibleItem;



    /**
     * 0 equals RecyclerView.SCROLL_STATE_IDLE, which onScrollStateChanged checks for.
     */
    private int scrollState = 0;     //滚动状态

    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }

    protected LayoutManagerType layoutManagerType;

    /**
     * @param recyclerView
     * @param dx
     * @param dy
     * @describe 获取布局管理器数据
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // The type is found only while the field is null; any other layout manager throws here.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LayoutManagerType.LinearLayout;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LayoutManagerType.GridLayout;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.StaggeredGridLayout;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {           //实时获取最后一个可见视图在适配器中的位置
            case GridLayout:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                break;
            case LinearLayout:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (lastPositions == null)
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // In a staggered grid each span reports its own last visible item, and the largest
                // of these is the furthest position shown.
                lastVisibleItem = findMaxPosition(lastPositions);
                break;
        }

    }

    /**
     * @param recyclerView
     * @param newState
     * @describe 记录滚动状态，停止滚动且接近末尾时加载更多
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Counts attached child views; 0 means nothing is shown, and no load is requested.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // 停止滚动且最后可见项到了倒数第二个及之后
        if (visibleItemCount > 0 && (scrollState == 0)
                && (lastVisibleItem >= totalItemCount - 2)) {
            onLoadMore(recyclerView);
        }

    }

    /**
     * @param
     * @return
     * @describe 返回数组中的最大值
     */
    private int findMaxPosition(int[] positions) {
        // Starts from the first entry, so the array must hold at least one span.
        int max = positions[0];
        for (int pos : positions) {
            if (pos > max) {
                max = pos;
            }
        }
        return max;
    }

    /**
     * Called by onScrollStateChanged with the RecyclerView when the end is reached; does nothing
     * unless overridden.
     */
    @Override
    public void onLoadMore(View view) {

    }


}
