/*
 * Posts WebViewActivityRunnable with classId 5 to the UI thread when the cover import stream ends.
 */
package com.selmetia.selmetia.app.common

import io.reactivex.functions.Action

class WorkImageCollatorFinallyAction(
        private val activity: WorkImageCollatorActivity
) : Action {

    override fun run() {
        activity.runOnUiThread(WebViewActivityRunnable(activity, 5))
    }
}
