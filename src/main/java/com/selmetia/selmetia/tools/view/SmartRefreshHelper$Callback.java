/*
 * Gives a refresh helper its paging settings and switches, which the helper reads once when it is
 * built, and runs each page request it issues.
 */
package com.selmetia.selmetia.tools.view;

public interface SmartRefreshHelper$Callback {
    int getRequestPageStart();

    int getRequestPageSize();

    void doRequest(int requestPage, int pageSize, boolean refresh);

    boolean isLoadMoreAble();

    boolean isOverScrollAble();

    boolean isRefreshAble();
}
