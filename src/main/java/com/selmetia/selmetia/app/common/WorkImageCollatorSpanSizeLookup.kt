/*
 * Sets column spans for three grids, chosen by classId: a DescriptionEditActivity grid for 1, a
 * PhotoLiveDateLineLazyFragment grid for 2, and the collator grid for any other value.
 */
package com.selmetia.selmetia.app.common

import androidx.recyclerview.widget.GridLayoutManager
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveDateLineLazyFragment

class WorkImageCollatorSpanSizeLookup(
        private val activity: Any,
        private val classId: Byte
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        when (classId) {
            1.toByte() -> {
                activity as DescriptionEditActivity
                val selectPosition = activity.mSelectImages.size + 1
                val addPosition = selectPosition + 1
                return when (position) {
                    // Position 0 and one trailing position span 3. Example: 5 selected images give
                    // selectPosition 6 and addPosition 7. With fewer than 20 selected, positions 0
                    // and 7 span 3; with 20 selected, positions 0 and 21 do.
                    0, if (activity.mSelectImages.size < 20) addPosition else selectPosition -> {
                        3
                    }
                    else -> 1
                }
            }
            2.toByte() -> {
                activity as PhotoLiveDateLineLazyFragment
                return when {
                    // Positions that are keys in mPositionMap take all 4 columns.
                    activity.mPositionMap.containsKey(position) -> 4
                    else -> 1
                }
            }
            else -> {
                activity as WorkImageCollatorActivity
                // Example: 6 images plus the prompt make 7 items, so position 6 spans 4.
                return when (position) {
                    // the last item spans the whole row
                    activity.mAdapter.mItems.size - 1 -> 4
                    else -> 1
                }
            }
        }
    }
}
