/*
 * Zero-argument callback that runs handleClick on one of three WorkDetailsActivity holder types,
 * chosen by callbackType. The holder passed in must be of the type that callbackType selects.
 */
package com.selmetia.selmetia.app.workbench.work

import com.selmetia.selmetia.utils.recycler.`UniversalRecyclerAdapter$Holder` as Holder

// callbackType selects the holder kind: 0 video, 1 channel video, other fake video
class VideoHolderCallback(val holder: Holder<*>,
                          val callbackType: Byte) : Function0<Any> {

    override fun invoke(): Any {
        // Any value other than 0 or 1 falls to the fake-video branch. A holder of the wrong class
        // throws ClassCastException at its cast.
        return when(callbackType.toInt()) {
            0 -> (this.holder as WorkDetailsActivity.VideoHolder).handleClick()
            1 -> (this.holder as WorkDetailsActivity.ChannelVideoHolder).handleClick()
            else -> (this.holder as WorkDetailsActivity.FakeVideoHolder).handleClick()
        }
    }
}
