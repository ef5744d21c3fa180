/*
 * One method, onLoadMore, implemented by whoever supplies the next items.
 */
package com.example.kingnew.util.refresh;

import android.view.View;

/**
 * 滚动到底部时的加载更多回调
 */
public interface OnScrollCallback {
    void onLoadMore(View view);
}
