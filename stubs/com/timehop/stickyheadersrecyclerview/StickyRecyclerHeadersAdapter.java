// Stand-in for the sticky-headers library's adapter contract
// (com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter) on AndroidX's RecyclerView:
// the served 0.4.3 build is typed on the old support RecyclerView, which the screens don't use.
package com.timehop.stickyheadersrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    /**
     * Rows with the same id share one header; a negative id means the row has no header.
     */
    long getHeaderId(int position);

    /**
     * The parent is the list itself (the project's implementors take a RecyclerView).
     */
    VH onCreateHeaderViewHolder(RecyclerView parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
