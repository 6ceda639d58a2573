/*
 * Runnable that removes one MyVipActivity view from layout: classId 0 sets mTvService to GONE, and
 * any other value sets mPreviewButton to GONE.
 */
package com.selmetia.selmetia.app.common.ui.activity

import android.view.View

class MyVipActivityLambda0(
    activity: MyVipActivity, classId: Byte
) : Runnable {
    private val activity: MyVipActivity
    private val classId: Byte
    override fun run() {
        when (classId.toInt()) {
            0 -> {
                activity.mTvService.visibility = View.GONE
            }

            else -> {
                activity.mPreviewButton.visibility = View.GONE
            }
        }
    }

    init {
        this.activity = activity
        this.classId = classId
    }
}
