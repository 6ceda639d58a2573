package com.selmetia.selmetia.pages.work.detail.dialog

import android.view.View
import org.dranetix.openid.ToastHelper

/**
 * Click listener of the work detail dialogs; kind 1 sends the reply typed in
 * WorkEvaluationReplyDialog.
 */
class WorkDetailCollectDialogClickListener(
    private val owner: Any,
    private val kind: Byte,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind.toInt()) {
            else -> {
                val dialog = owner as WorkEvaluationReplyDialog
                val text = dialog.binding.edtContent.text?.toString()?.trim()
                // An empty reply keeps the dialog open.
                if (text.isNullOrEmpty()) {
                    ToastHelper.show("请输入回复内容")
                    return
                }
                dialog.parcel?.onReply(text)
                dialog.dismiss()
            }
        }
    }
}
