package com.selmetia.selmetia.app.start.init

/**
 * The team login's country chooser result. The team login keeps its area code at +86, so the
 * picked code is not taken.
 */
class BaseInitCallback : OnDataResultListener<String?> {
    override fun onResult(data: String?): Boolean {
        return false
    }
}
