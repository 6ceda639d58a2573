/*
 * Turns a tap into an action on the owning text editor dialog, chosen by the byte code given at
 * construction. Alignment taps go through updateOptionVisible, so the selection marks, the text
 * gravity and the alignment reported on save change together.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import android.view.View
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorTextEditorDialog.ALIGN
import com.selmetia.selmetia.view.PBEditText
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class WorkEditorTextEditorDialogClickListener(
    private val dialog: WorkEditorTextEditorDialog,
    private val kind : Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0.toByte() -> {
                dialog.updateOptionVisible(ALIGN.LEFT)
            }

            1.toByte() -> {
                dialog.updateOptionVisible(ALIGN.CENTER)
            }

            2.toByte() -> {
                dialog.updateOptionVisible(ALIGN.RIGHT)
            }

            3.toByte() -> {
                (dialog.binding.etContent as PBEditText).let {
                    it.setText("")
                }
            }

            else -> {
                // Any code not matched above, not only 4, lands here. The template dialog is shown
                // on the editor's child manager and is posted a commit listener that writes its
                // pick back into this editor.
                val childFragmentManager = dialog.childFragmentManager
                val fragment: BaseDialogFragment = WorkEditorDescTemplateDialog()
                DataIntent.post(
                    fragment,
                    WorkEditorTextEditorDialogCommitListener(dialog)
                )
                fragment.show(childFragmentManager, "")
            }
        }

    }
}
