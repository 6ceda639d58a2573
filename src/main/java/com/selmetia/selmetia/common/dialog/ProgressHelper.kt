package com.selmetia.selmetia.common.dialog

import androidx.fragment.app.FragmentManager

/**
 * The progress dialog's helpers in function form, as Java-style callers use them.
 */
object ProgressHelper {

    /** A progress dialog that show() puts on fragmentManager. */
    @JvmStatic
    fun create(fragmentManager: FragmentManager): CommonProgressDialog =
        CommonProgressDialog.newProgressDialog(fragmentManager)

    /** Shows dialog as a loading box and returns the request interface, see createService. */
    @JvmStatic
    fun <T> service(
        dialog: CommonProgressDialog,
        cancelable: Boolean,
        contextCall: Boolean,
        clazz: Class<T>
    ): T = dialog.createService(cancelable, contextCall, clazz)
}
