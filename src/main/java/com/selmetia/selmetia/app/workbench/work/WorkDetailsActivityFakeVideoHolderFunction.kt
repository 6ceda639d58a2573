package com.selmetia.selmetia.app.workbench.work

import com.selmetia.selmetia.utils.recycler.`UniversalRecyclerAdapter$Holder`

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter

/**
 * classId 0 forwards the state to FakeVideoHolder and any other value to ChannelVideoHolder.
 * holder must be that type or the cast throws.
 */
class WorkDetailsActivityFakeVideoHolderFunction(private val holder: `UniversalRecyclerAdapter$Holder`<*>, private val classId: Byte) : (Boolean)->Unit {
    override fun invoke(isLocal: Boolean) {
        when(classId) {
            0.toByte() -> WorkDetailsActivity.FakeVideoHolder.onStateChanged(holder as WorkDetailsActivity.FakeVideoHolder, isLocal)
            else -> WorkDetailsActivity.ChannelVideoHolder.onStateChanged(holder as WorkDetailsActivity.ChannelVideoHolder, isLocal)
        }
    }
}
