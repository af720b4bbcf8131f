/*
 * Stand-in for the Baidu search SDK's result parser base (the search SDK is not served): told which
 * kind of search it serves, it turns a request's answer into the result its listener takes. With no
 * search server here, the answer is the request's own URL.
 */
package com.baidu.platform.base;

public abstract class d {

    private SearchType mSearchType;

    public void a(SearchType searchType) {
        mSearchType = searchType;
    }

    protected SearchType getSearchType() {
        return mSearchType;
    }

    /** Hands the listener the result made from the URL. */
    protected abstract void deliver(String url, Object listener);
}
