package com.selmetia.selmetia.app.start.init

/**
 * Receives the value picked in a dialog opened from the login flow; true means it was taken.
 */
interface OnDataResultListener<T> : BasicInitFlowParcel {
    fun onResult(data: T): Boolean
}
