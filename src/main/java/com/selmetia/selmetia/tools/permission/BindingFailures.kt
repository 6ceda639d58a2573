package com.selmetia.selmetia.tools.permission

/**
 * Fails a binding whose required view is missing.
 */
fun throwNullPointer(message: String): Nothing = throw NullPointerException(message)
