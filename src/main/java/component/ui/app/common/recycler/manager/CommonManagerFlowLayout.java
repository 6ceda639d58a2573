package component.ui.app.common.recycler.manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局的LayoutManager: items are placed left to right and wrap to a new row when the width is
 * used up; a row is as high as its highest item. Items keep their margins. totalHeight is the
 * height of all rows (NestedRecyclerView measures wrap-content heights with it); content higher
 * than the view scrolls vertically.
 */
public class CommonManagerFlowLayout extends RecyclerView.LayoutManager {

    /** The height of all rows after the last layout, without the padding. */
    public int totalHeight;

    private int mOffsetY;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            mOffsetY = 0;
            return;
        }
        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            if (x + width > right && x > left) {
                // 换行
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - mOffsetY, x + width, y + height - mOffsetY);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        totalHeight = y + rowHeight - getPaddingTop();
        // A shorter content after a data change brings the scroll offset back in range.
        int maxOffset = Math.max(0, totalHeight - getVerticalSpace());
        if (mOffsetY > maxOffset) {
            offsetChildrenVertical(mOffsetY - maxOffset);
            mOffsetY = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getVerticalSpace());
        int target = Math.max(0, Math.min(maxOffset, mOffsetY + dy));
        int consumed = target - mOffsetY;
        mOffsetY = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
