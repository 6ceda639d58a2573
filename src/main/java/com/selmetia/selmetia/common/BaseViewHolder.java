/*
 * View holder base that keeps its item view as mRootView and offers typed lookups of child views
 * by id within that item.
 */
package com.selmetia.selmetia.common;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected View mRootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
    }

    /**
     * Returns the same view the constructor stored in mRootView.
     */
    public View getRootView() {
        return this.itemView;
    }

    protected View findViewById(@IdRes int id) {
        if (mRootView == null) {
            throw new RuntimeException("The fragment root view has not initialized");
        }

        return mRootView.findViewById(id);
    }

    protected <T extends View> T findById(@IdRes int id) {
        return (T) findViewById(id);
    }
}
