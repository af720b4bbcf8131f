/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh 1.x, not served).
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** Loads the first page; the layout stays Refreshing until finishRefresh* is called. */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
