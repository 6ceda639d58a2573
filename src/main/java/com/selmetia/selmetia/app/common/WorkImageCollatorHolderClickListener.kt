/*
 * Forwards a click to the holder it was built for. classId 0 means an ImageHolder, whose image is
 * removed; any other classId means a VideoHolder, which handles the clicked view. The holder must
 * match its classId, or the cast throws.
 */
package com.selmetia.selmetia.app.common

import android.view.View
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter

class WorkImageCollatorHolderClickListener(
        private val holder: CommonRecyclerAdapter.Holder<*>,
        private val classId: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0.toByte() -> {
                holder as WorkImageCollatorActivity.ImageHolder
                holder.onViewClicked()
            }
            else -> {
                holder as WorkImageCollatorActivity.VideoHolder
                holder.onViewClicked(view)
            }
        }
    }
}
