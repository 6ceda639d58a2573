/*
 * Link-form parcel that applies the resulting web video to the host once the form commits.
 */
package com.selmetia.selmetia.pages.module.common.business

import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupControllerAction

class LinkVideoCommit(
    mPlatform: String,
    mVideoId: String,
    private val host: ModelCache,
    mType: LinkVideoFormActivity.VideoType
) : LinkVideoFormActivity.VideoLinkParcel(mPlatform, mVideoId, mType) {
    override fun onCommitted(
        webId: String,
        platform: String,
        type: LinkVideoFormActivity.VideoType
    ) {
        // The wrapper takes type before platform, unlike this method's parameter order.
        host.applyVideo(WorkFilterPopupControllerAction(webId, type, platform, 1))
    }
}
