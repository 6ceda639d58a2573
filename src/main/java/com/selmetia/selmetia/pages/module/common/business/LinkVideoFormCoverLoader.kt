/*
 * Loads a cover into an ImageView from the form's field at call time: the channel cover for rvId
 * 0, the other cover otherwise. The field must not be null then.
 */
package com.selmetia.selmetia.pages.module.common.business

import android.widget.ImageView

import component.utilities.ext.loadImageUrl

class LinkVideoFormCoverLoader(private val activity: LinkVideoFormActivity, private val rvId: Int) : (ImageView)->Unit {
    override fun invoke(item: ImageView) {
        when (rvId) {
            0 -> {
                item.loadImageUrl(activity.channelCoverUrl!!)
            }

            else -> {
                item.loadImageUrl(activity.tencentVideoCoverUrl!!)
            }
        }
    }
}
