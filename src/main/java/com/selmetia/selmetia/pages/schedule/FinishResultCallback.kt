package com.selmetia.selmetia.pages.schedule

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back press on the schedule screen: it closes with RESULT_OK, so the screen that opened it knows
 * to reload.
 */
class FinishResultCallback(private val activity: Activity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
