/*
 * Adds an image to the selection only if its local height is within maxHeight, reading the size on
 * the IO dispatcher and otherwise showing a toast with the limit.
 */
package com.selmetia.selmetia.pages.module.common

import com.selmetia.selmetia.pages.module.common.adapter.CommonImageSelectorAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dranetix.openid.ToastHelper

/**
 * 校验图片高度后再把图片加入选中。
 */
internal suspend fun toggleAt(
    activity: CommonImageSelectorActivity,
    maxHeight: Int,
    next: CommonImageSelectorAdapter.Item.Image
) {
    val height = withContext(Dispatchers.IO) {
        runCatching {
            next.image.getLocalSize().let {
                (it.height)
            }
        }.getOrDefault(0)
    }

    // 图片高度校验
    if (height <= maxHeight) {
        activity.addSelected(next.image)
    } else {
        ToastHelper.show("图片高度大于$maxHeight")
    }
}
