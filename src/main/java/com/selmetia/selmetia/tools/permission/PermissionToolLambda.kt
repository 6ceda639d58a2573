package com.selmetia.selmetia.tools.permission

/**
 * Fails a binding whose required view is missing.
 */
object PermissionToolLambda {
    @JvmStatic
    fun throwNullPointer(message: String): Nothing = throw NullPointerException(message)
}
