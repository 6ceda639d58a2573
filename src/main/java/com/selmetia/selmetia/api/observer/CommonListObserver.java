package com.selmetia.selmetia.api.observer;

import com.selmetia.selmetia.tools.view.SmartRefreshHelper;

import java.util.List;

/**
 * Observer of one page of a list driven by a SmartRefreshHelper. The page is taken when the
 * observer is made, and the helper is told how many rows came back (-1 on failure), so it stops
 * its indicators and moves to the next page.
 */
public abstract class CommonListObserver<T> extends APIObserver<List<T>> {

    private final SmartRefreshHelper mHelper;
    private final int mRequestPage;
    private boolean mReceived;

    public CommonListObserver(SmartRefreshHelper helper) {
        mHelper = helper;
        mRequestPage = helper.mCurrentRequestPage;
    }

    protected abstract void onRequestSuccess(List<T> list);

    @Override
    public final void onSuccess(List<T> data) {
        mReceived = true;
        onRequestSuccess(data);
        mHelper.finishRequest(mRequestPage, data.size());
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        mHelper.finishRequest(mRequestPage, -1);
    }

    @Override
    public void onComplete(boolean success) {
        // A success without datas emits no list; the page still ends, empty.
        if (success && !mReceived) {
            mHelper.finishRequest(mRequestPage, 0);
        }
    }
}
