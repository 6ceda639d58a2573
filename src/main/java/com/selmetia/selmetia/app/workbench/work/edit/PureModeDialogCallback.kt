/*
 * Takes a Boolean result, closes the progress dialog and stores whether pure mode is supported.
 * After that, kind 0 shows the checked dialog and other kinds redraw the pure-mode UI from the
 * switch.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import android.widget.Switch
import com.selmetia.selmetia.common.dialog.CommonProgressDialog

class PureModeDialogCallback(
    private val dialog: CommonProgressDialog,
    private val fragment: WorkEditorPrivacyFragment,
    private val kind: Byte,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        // A non-Boolean value throws ClassCastException before the dialog is dismissed.
        val success = value as Boolean

        when (kind) {
            0.toByte() -> {
                dialog.dismiss()
                fragment.isSupportPureMode = success
                fragment.showPureModeCheckedDialog()
            }

            else -> {
                dialog.dismiss()
                fragment.isSupportPureMode = success
                fragment.refreshPureModeUI((fragment.binding.swIsPureMode as Switch).isChecked)
            }
        }
    }
}
