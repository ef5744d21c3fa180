/*
 * Static helpers that drive the footer row of a RecyclerView whose adapter is a
 * BaseRecyclerAdapter. showFooter creates a FooterView on first use and attaches it to the
 * adapter, and later calls reuse the footer the adapter already holds. The other methods read or
 * change that attached footer's state, and they return quietly when the adapter or its footer is
 * null. The footer keeps the state itself, so these helpers hold none of their own.
 */
package com.example.kingnew.util.refresh;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterUtils {
    /**
     * Does nothing when the activity is finishing or the adapter is not a BaseRecyclerAdapter. The
     * click listener is attached only for NetWorkError. After the requested state is applied, a
     * data count below pageSize overrides it with TheEnd. For example, with pageSize 20 and 12
     * items, a Loading request ends up as TheEnd.
     */
    public static void showFooter(Activity activity, RecyclerView recyclerView, int pageSize,
                                  FooterView.FooterState state, View.OnClickListener onClickListener){
        if(activity == null || activity.isFinishing()){
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter == null || !(adapter instanceof BaseRecyclerAdapter)) {
            return;
        }
        BaseRecyclerAdapter recyclerAdapter = (BaseRecyclerAdapter) adapter;
        FooterView footerView;
        if(recyclerAdapter.getFooterView() != null){
            footerView = (FooterView) recyclerAdapter.getFooterView();
            footerView.setState(state);
            if (state == FooterView.FooterState.NetWorkError) {
                footerView.setOnClickListener(onClickListener);
            }
        }else{
            footerView = new FooterView(activity);
            footerView.setState(state);
            if (state == FooterView.FooterState.NetWorkError) {
                footerView.setOnClickListener(onClickListener);
            }
            recyclerAdapter.addFooterView(footerView);
        }

        //设置尾部
        if(recyclerAdapter.getDataCount() < pageSize) {
            footerView.setState(FooterView.FooterState.TheEnd);
        }
    }


    /**
     * Falls back to Normal when no footer has been attached yet, which is the same state a new
     * FooterView starts in.
     */
    public static FooterView.FooterState getFooterState(RecyclerView recyclerView, BaseRecyclerAdapter adapter) {
        if(adapter == null || adapter.getFooterView() == null) {
            return FooterView.FooterState.Normal;
        }
        return ((FooterView)adapter.getFooterView()).getState();
    }

    public static void setFooterState(RecyclerView recyclerView, BaseRecyclerAdapter adapter, FooterView.FooterState state) {
        if(adapter == null || adapter.getFooterView() == null)
            return;
        ((FooterView)adapter.getFooterView()).setState(state);
    }

    /**
     * With visible false the state still becomes TheEnd, but applyState hides the end view. With
     * true the end view is shown.
     */
    public static void setFooterEnd(RecyclerView recyclerView, BaseRecyclerAdapter adapter, boolean visible){
        if(adapter == null || adapter.getFooterView() == null){
            return;
        }
        FooterView footerView = (FooterView) adapter.getFooterView();
        if(!visible) {
            footerView.applyState(FooterView.FooterState.TheEnd,false);
            return;
        }
        footerView.setState(FooterView.FooterState.TheEnd);
    }
}
