/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh 1.x, not
 * served): what a refresh layout offers to the screens that own it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether the next page can be loaded at all (by pulling up or by scrolling to the end). */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether scrolling the list to its end loads the next page by itself. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Starts a refresh as if pulled down; false when a refresh or load is already under way. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    /** Ends the refresh and stops loading more pages until the next refresh. */
    RefreshLayout finishRefreshWithNoMoreData();

    RefreshLayout finishLoadMore();

    /** Ends the load and stops loading more pages until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshState getState();
}
