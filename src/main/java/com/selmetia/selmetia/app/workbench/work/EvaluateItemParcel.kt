package com.selmetia.selmetia.app.workbench.work

/**
 * Sends the text typed in the reply dialog as the reply to one comment.
 */
fun interface EvaluateItemParcel {
    fun onReply(msg: String)
}
