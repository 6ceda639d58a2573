package com.selmetia.selmetia.tools.view;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Drives paging for a SmartRefreshLayout. Flags and page settings are read once from the callback.
 * mCurrentRequestPage is the page the next load more asks for.
 */
public final class SmartRefreshHelper {

    //回调
    public final SmartRefreshHelper$Callback mCallback;
    //设置
    public final boolean mIsRefreshAble, mIsLoadMoreAble, mIsOverScrollAble;
    public final int mRequestPageStart, mRequestPageSize;
    //state
    public boolean mInitView, mInitRequest, mNoMoreData;
    public SmartRefreshLayout mView;
    public int mCurrentRequestPage;
    // The page of a load more that a refresh overtook, whose reply is dropped; -1 when none.
    public int mStaleRequestPage = -1;


    public SmartRefreshHelper(SmartRefreshHelper$Callback mCallback) {
        //是否启用下拉刷新
        mIsRefreshAble = mCallback.isRefreshAble();
        //是否启用加载更多
        mIsLoadMoreAble = mCallback.isLoadMoreAble();
        //是否启用越界回弹
        mIsOverScrollAble = mCallback.isOverScrollAble();

        //请求数据起始页码
        mRequestPageStart = mCallback.getRequestPageStart();
        //请求数据每页容量
        mRequestPageSize = mCallback.getRequestPageSize();

        this.mCallback = mCallback;
    }

    /**
     * 初始化SmartRefreshLayout
     */
    public final void initView(SmartRefreshLayout mView) {
        // Only the first call binds a layout. Later calls are ignored, even with a different view.
        if (mInitView) {
            return;
        }
        mInitView = true;
        this.mView = mView;

        if (mIsRefreshAble) {
            this.mView.setEnableRefresh(true);
            this.mView.setOnRefreshListener(new SmartRefreshListener(this));
        } else {
            this.mView.setEnableRefresh(false);
        }

        if (mIsLoadMoreAble) {
            this.mView.setEnableLoadMore(true);
            this.mView.setOnLoadMoreListener(new SmartRefreshListener(this));
        } else {
            this.mView.setEnableLoadMore(false);
        }

        this.mView.setEnableOverScrollDrag(mIsOverScrollAble);
    }

    /**
     * 初始化请求
     */
    public final void initRequest() {
        // Runs at most once. refresh() does nothing until this has set mInitRequest.
        if (mInitRequest) {
            return;
        }
        mInitRequest = true;
        if (mIsRefreshAble || mIsLoadMoreAble) {
            refresh();
        } else {
            // With refresh and load more both off, the start page is requested once and
            // mCurrentRequestPage is left as it is.
            int pageStart = mRequestPageStart;
            int pageSize = mRequestPageSize;
            mCallback.doRequest(pageStart, pageSize, true);
        }
    }

    /**
     * 请求数据完成
     */
    public final void finishRequest(int requestPage, int nextPageSize) {
        // A reply for any page but the current one is dropped, and so is the reply of a load more
        // that a refresh overtook, so a late reply from before a refresh changes nothing.
        if (requestPage == mStaleRequestPage) {
            mStaleRequestPage = -1;
            return;
        }
        if (requestPage != mCurrentRequestPage) {
            return;
        }
        boolean refreshAble = mIsRefreshAble;
        boolean loadMoreAble = mIsLoadMoreAble;
        final int pageSize = mRequestPageSize;

        // A negative size means the request failed. Both indicators stop as failed and the page
        // does not advance.
        if (nextPageSize < 0) {
            if (refreshAble) {
                if (mView != null) {
                    mView.finishRefresh(0, false, null);
                }
            }
            if (loadMoreAble) {
                if (mView != null) {
                    mView.finishLoadMore(false);
                }
            }
        } else if (nextPageSize < pageSize) {
            if (refreshAble) {
                if (mView != null) {
                    mView.finishRefresh();
                }
            }
            if (loadMoreAble) {
                if (mView != null) {
                    mView.finishLoadMoreWithNoMoreData();
                }
                mNoMoreData = true;
                mCurrentRequestPage++;
            }
        } else {
            if (refreshAble) {
                if (mView != null) {
                    mView.finishRefresh();
                }
            }
            if (loadMoreAble) {
                if (mView != null) {
                    mView.finishLoadMore(true);
                }
                mCurrentRequestPage++;
            }
        }
    }

    //刷新
    public final void refresh() {
        if (!mInitRequest) {
            return;
        }
        // Neither refresh nor load more is on, so there is no paging to restart.
        if (!(mIsRefreshAble || mIsLoadMoreAble)) {
            return;
        }
        if (mView != null) {
            mView.setNoMoreData(false);
        }
        mNoMoreData = false;
        // A load more still running asks for the page before the reset, which the refresh's reply
        // makes current again; its reply is marked to be dropped.
        if (mStaleRequestPage < 0 && mView != null && mView.isLoading()) {
            mStaleRequestPage = mCurrentRequestPage;
        }

        // The page is reset before the request, so finishRequest accepts only the reply to this
        // one.
        int pageStart = mCurrentRequestPage = mRequestPageStart;
        int pageSize = mRequestPageSize;
        mCallback.doRequest(pageStart, pageSize, true);
    }
}
