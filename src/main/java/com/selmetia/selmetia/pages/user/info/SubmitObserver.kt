/*
 * Reports the outcome of a user info save or a work submission to the screen that started it, with
 * classId choosing the branch in every callback. For a save, a failure dismisses the progress
 * dialog, marks the activity's save as canceled and shows the reason, and completion always calls
 * complete on the OrderCompleter passed as completer. For a work, success waits for the watermark
 * check before it saves the play settings and closes the editor.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.base.OrderCompleter
import org.dranetix.openid.a

// classId 0 serves saving the user info, any other value submitting a work
class SubmitObserver(
    activity: SelmeTiaActivity?, private val dialog: CommonProgressDialog,
    private val completer: Any?, private val classId: Byte
) : SelmeTiaActivity.ActivityObserver<Any?>(activity, 0.toByte()) {

    /**
     * This is the constructor's activity, cast in each branch to UserInfoActivity or
     * WorkEditorActivity; an activity of the other type throws ClassCastException.
     */
    val outer: Any? = activity

    override fun onSuccess(result: Any?) {
        when (classId) {
            0.toByte() -> Session.sSession.updateUserInfo(null)
            else -> {
                val info = result as WorkInfo?
                // Once the watermarks are done, the edited work's play settings are kept for the
                // next work, as after creating one, and the editor closes.
                (outer as WorkEditorActivity).checkWatermark(
                    dialog, info!!.watarmark_urls
                ) {
                    WorkEditorActivity.saveLocalSettings(completer as WorkInfo)
                    (outer as WorkEditorActivity).finish()
                }
            }
        }
    }

    override fun onFailure(reason: String?) {
        when (classId) {
            0.toByte() -> {
                dialog.dismiss()
                (outer as UserInfoActivity).isSaveCanceled = true
                a.show(reason)
            }

            else -> a.show(reason)
        }
    }

    override fun onComplete(successful: Boolean) {
        when (classId) {
            0.toByte() -> (completer as OrderCompleter).complete()
            else -> {
                // Only a work submission runs the base completion; the save branch hands
                // completion to the OrderCompleter instead.
                super.onComplete(successful)
                if (!successful) {
                    (outer as WorkEditorActivity).apply {
                        // Clearing mSubmitting and enabling the submit item again lets the user
                        // retry after a failed submission.
                        mSubmitting = false
                        mSubmitItem?.isEnabled = true
                    }

                    dialog.dismiss()
                }
            }
        }
    }
}
