/*
 * Linear layout manager for the filter list that replaces smooth scrolling with
 * CommonFilterDialog$4$1, passing itself so the scroller reaches the dialog's context. Each
 * smoothScrollToPosition call builds a fresh scroller aimed at the given position and ignores the
 * RecyclerView state.
 */
package com.selmetia.selmetia.common.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CommonFilterDialog$4 extends LinearLayoutManager {
    public final CommonFilterDialog dialog;

    public CommonFilterDialog$4(CommonFilterDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CommonFilterDialog$4$1(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
