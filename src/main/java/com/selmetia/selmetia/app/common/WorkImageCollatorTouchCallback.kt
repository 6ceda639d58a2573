/*
 * Lets grid images be dragged in any direction to reorder them, with swiping turned off. Each move
 * is applied to both mImages and the adapter, so the committed order matches the screen.
 */
package com.selmetia.selmetia.app.common

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class WorkImageCollatorTouchCallback(
        private val activity: WorkImageCollatorActivity
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {

    override fun canDropOver(recyclerView: RecyclerView, srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
        // Only image cells can be dropped, and only onto image cells, so the prompt row never
        // swaps places.
        return srcHolder is WorkImageCollatorActivity.ImageHolder && targetHolder is WorkImageCollatorActivity.ImageHolder
    }

    override fun onMove(recyclerView: RecyclerView, srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
        val src = srcHolder.adapterPosition
        val target = targetHolder.adapterPosition

        activity.run {
            // Removing then inserting moves one item. Example: moving from 1 to 3 turns [A,B,C,D]
            // into [A,C,D,B].
            mImages!!.add(target, mImages!!.removeAt(src))
            mAdapter.move(src, target)
        }
        // Returning true tells ItemTouchHelper that the move was applied.
        return true
    }

    // items are only dragged, never swiped
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
