/*
 * Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh 1.x, not served): the
 * state of a refresh layout, with the flags the screens test to tell a first page (header) from a
 * next page (footer).
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also has pulling, releasing and finishing states.
 */
public enum RefreshState {

    /** Nothing is loading. */
    None(false, false, false),
    /** The first page is loading (pull-down or autoRefresh), until finishRefresh*. */
    Refreshing(true, true, false),
    /** The next page is loading (pull-up or scrolled to the end), until finishLoadMore*. */
    Loading(true, false, true);

    /** A refresh or a load is under way. */
    public final boolean isOpening;
    /** The state belongs to the refresh (first page) side. */
    public final boolean isHeader;
    /** The state belongs to the load-more (next page) side. */
    public final boolean isFooter;

    RefreshState(boolean opening, boolean header, boolean footer) {
        isOpening = opening;
        isHeader = header;
        isFooter = footer;
    }
}
