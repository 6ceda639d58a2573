// Stand-in for the sticky-headers library's decoration
// (com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration) on AndroidX's RecyclerView:
// the served 0.4.3 build is typed on the old support RecyclerView. Vertical lists: a header is
// drawn above the first row of each group, and the header of the topmost group stays pinned at
// the top until the next group's header pushes it out.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles vertical lists only, since offsets and drawing use tops and heights alone; the library
 * also places headers beside rows when the layout manager is horizontal.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    // One measured header view per header id.
    private final Map<Long, View> mHeaderViews = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) return;
        outRect.top = getHeader(parent, position).getHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int childCount = parent.getChildCount();
        if (childCount <= 0 || mAdapter.getItemCount() <= 0) return;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) continue;
            boolean pinned = i == 0;
            if (!pinned && !hasNewHeader(position)) continue;
            if (mAdapter.getHeaderId(position) < 0) continue;
            View header = getHeader(parent, position);
            int top;
            if (pinned) {
                top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
                // The next group's header pushes the pinned one up.
                for (int j = i + 1; j < childCount; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition == RecyclerView.NO_POSITION || nextPosition >= mAdapter.getItemCount()
                            || !hasNewHeader(nextPosition)) continue;
                    int nextTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                    if (nextTop < top + header.getHeight()) top = nextTop - header.getHeight();
                    break;
                }
            } else {
                top = child.getTop() - header.getHeight();
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean hasNewHeader(int position) {
        long headerId = mAdapter.getHeaderId(position);
        if (headerId < 0) return false;
        return position == 0 || headerId != mAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        View header = mHeaderViews.get(headerId);
        if (header != null) return header;
        RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
        mAdapter.onBindHeaderViewHolder(holder, position);
        header = holder.itemView;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        // The view stays cached under its header id for the decoration's whole life, and this stub
        // has no way to clear it, unlike the library's invalidateHeaders(), so a header whose data
        // changes under the same id keeps drawing its first binding.
        mHeaderViews.put(headerId, header);
        return header;
    }
}
