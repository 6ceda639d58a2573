/*
 * Lets the user reorder the editor's image grid by dragging in any of four directions, with
 * swiping turned off. Each accepted move changes the adapter and the mImages list in the same way
 * and refreshes the cover badges of the two holders involved.
 */
package com.selmetia.selmetia.app.workbench.series;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import java.util.ArrayList;

public final class SeriesEditorActivity$3 extends ItemTouchHelper.SimpleCallback {
    public final /* synthetic */ SeriesEditorActivity this$0;

    public SeriesEditorActivity$3(SeriesEditorActivity seriesEditorActivity) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        this.this$0 = seriesEditorActivity;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The add-image tile can neither be dragged nor be a drop target, so it keeps its place.
        if ((viewHolder instanceof SeriesEditorActivity.AddImageHolder) || (target instanceof SeriesEditorActivity.AddImageHolder)) {
            return false;
        }
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        SeriesEditorActivity seriesEditorActivity = this.this$0;
        // The adapter and mImages must change in the same way, or mImages would no longer match
        // the order on screen.
        seriesEditorActivity.mRecyclerImageAdapter.move(fromPosition, toPosition);
        ArrayList arrayList = seriesEditorActivity.mImages;
        // Example: moving from 3 to 1, remove(3) takes the image out and add(1, ...) puts it back
        // at 1, shifting the images at 1 and 2 down by one.
        arrayList.add(toPosition, (BeanImage) arrayList.remove(fromPosition));
        // Each holder's badge is recomputed for the position it now holds: the dragged holder at
        // toPosition and the target at fromPosition.
        if (viewHolder instanceof SeriesEditorActivity.ImageHolder) {
            ((SeriesEditorActivity.ImageHolder) viewHolder).updateCoverBadge(toPosition);
        }
        if (target instanceof SeriesEditorActivity.ImageHolder) {
            ((SeriesEditorActivity.ImageHolder) target).updateCoverBadge(fromPosition);
        }
        return true;
    }
}
