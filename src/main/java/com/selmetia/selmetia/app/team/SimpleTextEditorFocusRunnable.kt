/*
 * Reads the activity from the task's this$0 field. It puts the cursor after the last character of
 * mEtEditorContent and shows the soft keyboard for it.
 */
package com.selmetia.selmetia.app.team

import androidx.lifecycle.`LiveData$1`
import com.blankj.utilcode.util.KeyboardUtils

class SimpleTextEditorFocusRunnable(private val task: `LiveData$1`) : Runnable {

    override fun run() {
        val activity = task.`this$0` as SimpleTextEditorActivity
        activity.mEtEditorContent.setSelection(activity.mEtEditorContent.length())
        KeyboardUtils.showSoftInput(activity.mEtEditorContent)
    }
}
