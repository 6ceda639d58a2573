/*
 * Writes a picked template's id and text into the open editor, so a later save reports that id
 * along with the new text.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import com.selmetia.selmetia.view.PBEditText

class WorkEditorTextEditorDialogCommitListener(
    private val dialog: WorkEditorTextEditorDialog
) : WorkEditorDescTemplateDialog.Parcel {
    override fun onCommit(descId: Int, text: String) {
        dialog.currentId = descId
        (dialog.binding.etContent as PBEditText).setText(text)
    }

}
