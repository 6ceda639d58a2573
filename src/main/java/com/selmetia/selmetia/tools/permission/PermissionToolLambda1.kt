package com.selmetia.selmetia.tools.permission

import android.util.Log

/**
 * Reports a view that a binding could not find; the caller then returns no view.
 */
object PermissionToolLambda1 {
    @JvmStatic
    fun reportError(message: String) {
        Log.e("Binding", message)
    }

    @JvmStatic
    fun fail(message: String) {
        Log.e("Binding", message)
    }
}
