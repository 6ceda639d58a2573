package com.selmetia.selmetia.app.common

/**
 * A step posted back to the UI thread; kind picks it. 5: the video cover import of the image
 * collator has ended (done, failed or disposed), so the import may be started again.
 */
class WebViewActivityRunnable(private val activity: WorkImageCollatorActivity, private val kind: Byte) : Runnable {

    override fun run() {
        when (kind) {
            5.toByte() -> activity.mImportingVideoCover = false
        }
    }
}
