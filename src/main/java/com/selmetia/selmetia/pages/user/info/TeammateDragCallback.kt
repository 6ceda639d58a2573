/*
 * Lets the user reorder teammates by dragging toward the start or end, with swiping turned off.
 * Each move shifts the item in the activity's mTeammateList and tells the adapter the same move,
 * so the list and the adapter keep the same order.
 */
package com.selmetia.selmetia.pages.user.info

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class TeammateDragCallback(private val outer: UserInfoActivity) : ItemTouchHelper.Callback() {
    override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int
    ) {
    }

    override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ): Int {
        val flags = ItemTouchHelper.START or ItemTouchHelper.END
        return ItemTouchHelper.Callback.makeMovementFlags(flags, 0)
    }

    override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        // 获取viewHolder的position
        val fromPosition = viewHolder.adapterPosition
        // 获取目标的position
        val toPosition = target.adapterPosition

        with(outer) {
            // Removing the item and then inserting it moves one item: in [A,B,C], moving from 0 to
            // 2 gives [B,C] and then [B,C,A].
            mTeammateList!!.add(toPosition, mTeammateList!!.removeAt(fromPosition))
            mTeamAdapter!!.move(fromPosition, toPosition)
        }

        // item的拖曳
        return true
    }
}
