/*
 * Callbacks for the outcome of an export: success, or an error message.
 */
package com.selmetia.selmetia.utils.image

interface OnExportListener {
    fun exportSucc()
    fun exportError(error: String)
}
