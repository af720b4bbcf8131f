/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (com.scwang.smartrefresh 1.x, not served).
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** Loads the next page; the layout stays Loading until finishLoadMore* is called. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
