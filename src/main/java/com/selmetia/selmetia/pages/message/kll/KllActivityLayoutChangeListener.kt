/*
 * Scrolls the message list to its end whenever the observed view gets shorter, for example when
 * the height drops from 1800 to 1100. Growth is ignored.
 */
package com.selmetia.selmetia.pages.message.kll

import android.view.View

class KllActivityLayoutChangeListener internal constructor(private val activity: KllActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val height = bottom - top
        val oldHeight = oldBottom - oldTop
        if (height < oldHeight)
            activity.mRecycler.scrollBy(0, Int.MAX_VALUE)
    }
}
