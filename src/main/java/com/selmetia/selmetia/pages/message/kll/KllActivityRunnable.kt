/*
 * Runs deferred actions chosen by classId. Id 0 opens the image selector from a KllActivity with a
 * new KllActivityImageSelectorParcel. Any other id treats target as that parcel and scrolls its
 * host's list to the end.
 */
package com.selmetia.selmetia.pages.message.kll

import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity

import component.utilities.android.DataIntent

class KllActivityRunnable internal constructor(private val target: Any,
                                               private val classId: Byte) : Runnable {
    override fun run() {
        when (classId) {
            0.toByte() ->
                (target as KllActivity).apply { startActivity(DataIntent.post(this, CommonImageSelectorActivity::class.java, KllActivityImageSelectorParcel(this))) }
            else ->
                (target as KllActivityImageSelectorParcel).host.apply { mRecycler.scrollBy(0, Int.MAX_VALUE) }
        }
    }
}
