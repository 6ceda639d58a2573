/*
 * Forwards both pull gestures of a refresh layout to one helper; initView registers it only for
 * the gestures that helper enables.
 */
package com.selmetia.selmetia.tools.view;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

final class SmartRefreshListener implements OnRefreshListener, OnLoadMoreListener {

    private final SmartRefreshHelper helper;

    SmartRefreshListener(SmartRefreshHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        helper.refresh();
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!helper.mInitRequest) {
            return;
        }
        if (!helper.mIsLoadMoreAble) {
            return;
        }
        // Once a short page has set mNoMoreData, each further pull ends at once with the
        // no-more-data footer instead of asking for a page past the end.
        if (!helper.mNoMoreData) {
            helper.mCallback.doRequest(helper.mCurrentRequestPage, helper.mRequestPageSize, false);
        } else {
            helper.mView.finishLoadMoreWithNoMoreData();
        }
    }

}
