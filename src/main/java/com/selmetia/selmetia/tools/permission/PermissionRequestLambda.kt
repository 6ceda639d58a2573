package com.selmetia.selmetia.tools.permission

import android.util.Log

/**
 * Reports a view that a binding could not find; the caller then returns no view.
 */
object PermissionRequestLambda {
    @JvmStatic
    fun fail(message: String) {
        Log.e("Binding", message)
    }

    @JvmStatic
    fun reportMissingView(message: String) {
        Log.e("Binding", message)
    }
}
