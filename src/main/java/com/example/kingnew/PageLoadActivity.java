/*
 * A base activity for paged lists with load-more and pull-to-refresh. Each setContentView posts a
 * search for the first PtrFrameLayout in the view tree, then wires the scroll listener and refresh
 * handler. Subclasses return their RecyclerView, override loadData calling super, and pass each
 * fetched page to renderPage. renderPage updates the adapter, footer state and pageIndex.
 * onDismissLoading ends the refresh animation.
 */
package com.example.kingnew;

import android.support.annotation.NonNull;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 分页加载的Activity
 *
 */
public abstract class PageLoadActivity extends BaseActivity {
    protected static final int PAGE_SIZE = 20;		//  默认分页大小
    /**
     * Next page to request: reset by a reload in loadData and advanced by renderPage.
     */
    protected int pageIndex = 0;
    private PtrFrameLayout refreshLayout;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Posting defers setup until after the current UI message, so subclass code that runs
        // after setContentView, such as its RecyclerView setup, has finished.
        bindActionBarListener(getContentView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindActionBarListener(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindActionBarListener(view);
    }

    private void bindActionBarListener(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout = findRefreshLayout(view);
                initRefresh();
            }
        });
    }

    /**
     * Depth-first, pre-order search returning the first PtrFrameLayout found, or null if there is
     * none.
     */
    private PtrFrameLayout findRefreshLayout(View view) {
        if(view instanceof PtrFrameLayout) {
            return (PtrFrameLayout) view;
        }
        if(view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for(int i=0; i < viewGroup.getChildCount(); i++) {
                PtrFrameLayout child = findRefreshLayout(viewGroup.getChildAt(i));
                if(child != null) {
                    return child;
                }
            }
        }
        return null;
    } 

    private void initRefresh() {
        // Added even when no refresh layout exists, so getRecyclerView must already return a view
        // here.
        getRecyclerView().addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) getRecyclerView().getAdapter();
                if(adapter == null) {
                    return;
                }

                // Skipping TheEnd and Loading means no request past the last page and only one
                // load at a time.
                FooterView.FooterState footerState = adapter.getFooterState(context);
                if(footerState == FooterView.FooterState.TheEnd) {
                    return;
                }
                if(footerState == FooterView.FooterState.Loading) {
                    return;
                }

                adapter.setFooterState(context, FooterView.FooterState.Loading);
                // isReLoad false keeps pageIndex, so the next page after the last rendered one is
                // requested.
                loadData(false, false);
            }
        });

        // Without a PtrFrameLayout only load-more works.
        if(refreshLayout == null) {
            return;
        }

        // header
        RefreshHeaderView headerView = new RefreshHeaderView(context);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(new RefreshHeader(context, refreshLayout));

        // handler
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, getRecyclerView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true, false);
            }
        });
    }

    @CallSuper
    protected void loadData(boolean isReLoad, boolean showDialog) {
        // A reload resets to the first page; otherwise pageIndex stays as renderPage left it.
        pageIndex = isReLoad ? getFirstPageIndex() : pageIndex;
        if(showDialog) {
            showLoading();
        }
    }

    protected <T> void renderPage(List<T> list, BaseRecyclerAdapter<T> adapter, int page) {
        renderPage(list, adapter, page, PAGE_SIZE);
    }

    /**
     * Example with pageSize 20: page 0 with 20 items replaces the list, sets Normal and moves
     * pageIndex to 1; page 1 with 7 items appends, sets TheEnd, pageIndex 2. An empty first page
     * shows the no-data view.
     */
    protected <T> void renderPage(List<T> list, BaseRecyclerAdapter<T> adapter, int page, int pageSize) {
        if(page == getFirstPageIndex()) {
            adapter.replaceAll(list);
            showNoDataView(list.size() == 0);
        } else {
            adapter.addAll(list);
        }

        if(list.size() < pageSize) {
            adapter.setFooterState(context, FooterView.FooterState.TheEnd);
        } else {
            adapter.setFooterState(context, FooterView.FooterState.Normal);
        }
        pageIndex = page + 1;
    }

    @NonNull
    protected abstract RecyclerView getRecyclerView();

    /**
     * Override when paging starts at another number; reload and renderPage both compare against
     * it.
     */
    protected int getFirstPageIndex() {
        return 0;
    }


    /**
     * Called when loading finishes; also ends a pull-to-refresh in progress.
     */
    @Override
    public void onDismissLoading() {
        super.onDismissLoading();
        if(refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }
}
