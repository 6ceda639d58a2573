/*
 * Drag callback for the story list that allows only up and down drags and no swiping (swipe flags
 * 0, empty onSwiped). When enabled, each onMove moves the row in the activity's adapter and sends
 * the whole new order, each story id with its index, to saveSequence in the activity's
 * lifecycleScope. When disabled, moves change nothing.
 */
package com.selmetia.selmetia.pages.user.story

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.api.server.Story
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import kotlinx.coroutines.launch

class UserStoryManageDragHelper(private val enabled: Boolean,
                                private val activity: UserStoryManageActivity) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
	
	override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
		val fromPosition = source.adapterPosition
		val toPosition = target.adapterPosition
		if(enabled) {
			activity.adapter.move(fromPosition, toPosition)
			val sequences = activity.adapter.data()
				.mapIndexed { index, item ->
					item as Story.StoryInfo
					CommonParams.SequenceItem(item.id, index)
				}
			if(sequences.isNotEmpty()) {
				activity.lifecycleScope.launch {
					saveSequence(sequences)
				}
			}
		}
		return true
	}
	
	override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
