package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo
import kotlin.io.upload

/**
 * Receives the video picked in the video selector; kind picks what follows. 2: the image collator
 * uploads it and appends it to its video list.
 */
class WebViewActivityCallback(private val activity: WorkImageCollatorActivity, private val kind: Byte) : (BeanVideo) -> Unit {

    override fun invoke(video: BeanVideo) {
        when (kind) {
            2.toByte() -> upload(activity, video, WorkImageCollatorUploadListener(activity, 0))
        }
    }
}
