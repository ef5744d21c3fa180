/*
 * Binds the three views SelectStorePopActivity uses by layout id: the store list, the empty-state
 * image and the background area. unbind clears the same fields again.
 */
package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * SelectStorePopActivity 视图绑定器
 */
public class SelectStorePopActivity$$ViewBinder<T extends SelectStorePopActivity> implements ButterKnife.ViewBinder<T> {

    public SelectStorePopActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.m_recycler_view, "field 'mRecyclerView'"), R.id.m_recycler_view, "field 'mRecyclerView'");
        target.noDataIv = finder.castView((View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
        target.mainContentBg = finder.castView((View) finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'"), R.id.main_content_bg, "field 'mainContentBg'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.noDataIv = null;
        target.mainContentBg = null;
    }
}
