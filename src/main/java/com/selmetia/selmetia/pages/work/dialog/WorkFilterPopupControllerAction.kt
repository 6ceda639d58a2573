package com.selmetia.selmetia.pages.work.dialog

import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity.VideoState
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity

/**
 * Writes a change into the video preview's state, by kind: 1 a committed video link with its cover
 * and type, 2 an uploaded cover.
 */
class WorkFilterPopupControllerAction private constructor(
    private val url: String?,
    private val cover: String?,
    private val type: LinkVideoFormActivity.VideoType?,
    private val kind: Byte,
) : (VideoState) -> Unit {

    constructor(link: String, type: LinkVideoFormActivity.VideoType, cover: String, kind: Byte) :
        this(link, cover, type, kind)

    constructor(serverPath: String, kind: Byte) : this(null, serverPath, null, kind)

    override fun invoke(state: VideoState) {
        when (kind.toInt()) {
            1 -> {
                state.url = url
                state.coverUrl = cover
                // The same codes that VideoType.initType reads back: 2 Tencent, 3 channels.
                state.type = when (type) {
                    LinkVideoFormActivity.VideoType.TENCENT_VIDEO -> 2
                    else -> 3
                }
            }

            else -> {
                state.coverUrl = cover
            }
        }
    }
}
