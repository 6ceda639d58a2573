package com.selmetia.selmetia.constant

/**
 * Keys of values passed between screens.
 */
object CommonValue {
    /**
     * Keys read and written on both sides of a screen result.
     */
    object Both {
        /** The id a selection screen hands back in its result Intent. */
        const val KeyValue = "KeyValue"
    }
}
