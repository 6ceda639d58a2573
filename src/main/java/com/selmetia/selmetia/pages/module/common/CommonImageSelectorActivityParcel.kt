/*
 * Describes how an image selector is called: subclasses can override the defaults for the pick
 * limit, style, height cap, title, preselected and input images, MIME filter and per-pick veto,
 * and must implement onCommit to receive the final list.
 */
package com.selmetia.selmetia.pages.module.common

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

/**
 * 图片选择器的调用参数。
 */
abstract class CommonImageSelectorActivityParcel {
    /**
     * 最大可选择图片数量。
     */
    open fun limit(): Int {
        return 1
    }

    /**
     * 样式
     */
    open fun style(): CommonImageSelectorActivity.Style {
        return CommonImageSelectorActivity.Style.BOTTOM_INDICATOR
    }

    /**
     * 最大选择图片高度限制。
     */
    open fun maxImageHeight() = -1

    /**
     * 标题。
     */
    open fun title(): String? {
        return null
    }

    /**
     * 已选中图片。
     */
    open fun selected(): List<BeanImage> {
        return emptyList()
    }

    /**
     * MIME 过滤;为空时不过滤。
     */
    open fun mimeFilter(): Set<String> {
        // loadFinished drops any row whose MIME type is missing or not in this set, unless the set
        // is empty.
        return setOf(
            "image/jpeg",
            "image/png",
            "image/webp"
        )
    }

    /**
     * 输入图片。
     */
    open fun input(): List<BeanImage>? {
        return null
    }

    /**
     * 图片选中时回调。
     */
    open fun onSelected(image: BeanImage): Boolean {
        return true
    }

    /**
     * 完成选择时回调。
     */
    abstract fun onCommit(selected: ArrayList<BeanImage>)
}
