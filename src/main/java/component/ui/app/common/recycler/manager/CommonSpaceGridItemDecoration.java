/*
 * Adds spacing around RecyclerView grid items in one of two layouts picked by classId: id 0 sets a
 * left gap on every item and a top gap from position 4 on, while other ids zero the offsets and
 * set bottom and right gaps.
 */
package component.ui.app.common.recycler.manager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommonSpaceGridItemDecoration extends RecyclerView.ItemDecoration {

    public final byte classId;

    public final int rowSpacing;
    public final int columnSpacing;

    public CommonSpaceGridItemDecoration(int rowSpacing, int columnSpacing, byte classId) {
        this.classId = classId;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final byte IMPL_BOTTOM = 0;

        // Throws NullPointerException early if either argument is null.
        outRect.getClass();
        state.getClass();

        switch (classId) {
            case IMPL_BOTTOM:
                final int index = parent.getChildAdapterPosition(view);

                outRect.left = columnSpacing;
                // The first four positions get no top gap, and neither does an unbound view at
                // position -1.
                if (index >= 4) {
                    outRect.top = rowSpacing;
                }
                break;
            default:
                super.getItemOffsets(outRect, view, parent, state);

                outRect.bottom = rowSpacing;
                outRect.right = columnSpacing;
                break;
        }
    }
}
