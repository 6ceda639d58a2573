/*
 * Sends clicks to the manage activity's onViewClicked handler with the clicked view. Every classId
 * branch, the else branch included, makes that same call, so classId does not change the outcome.
 */
package com.selmetia.selmetia.pages.series.center

import android.view.View

class SeriesManageActivityOnClickListener(
    private val activity: SeriesManageActivity,
    private val classId: Byte
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (classId) {
            0.toByte() -> activity.onViewClicked(v)
            1.toByte() -> activity.onViewClicked(v)
            2.toByte() -> activity.onViewClicked(v)
            3.toByte() -> activity.onViewClicked(v)
            4.toByte() -> activity.onViewClicked(v)
            5.toByte() -> activity.onViewClicked(v)
            6.toByte() -> activity.onViewClicked(v)
            else -> activity.onViewClicked(v)
        }
    }
}
