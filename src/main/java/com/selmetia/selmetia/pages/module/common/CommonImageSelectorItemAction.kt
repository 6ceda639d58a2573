/*
 * Handles grid and selected-strip actions by classId. Byte 0 toggles the grid item at index, 3
 * removes the entry at index from the selected strip, and 1 and 2 preview the given image. Any
 * other byte swaps two positions in manager.`val$finalZonesInfo`, so each branch casts the untyped
 * arguments to what it needs.
 */
package com.selmetia.selmetia.pages.module.common

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.pages.module.common.adapter.CommonImageSelectorAdapter
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import kotlinx.coroutines.launch
import java.util.Collections

// 切换选中、预览、删除选中项、拖拽排序；classId 分派
class CommonImageSelectorItemAction(
    private val activity: CommonImageSelectorActivity,
    private val classId: Byte
) : (Any?, Any?) -> Unit {
    override fun invoke(index: Any?, item: Any?) {
        when (classId) {
            0.toByte() -> {
                index as Int
                item as BeanImage

                (activity.gridAdapter.getItem(
                    index
                ) as? CommonImageSelectorAdapter.Item.Image)?.let {
                    val selected = it.image
                    if (it.selected) {
                        activity.removeSelected(selected)
                    } else {
                        val maxHeight = activity.parcel.maxImageHeight()
                        // With a height cap, adding happens later in a coroutine because toggleAt
                        // reads the local size on the IO dispatcher; otherwise the image is added
                        // at once.
                        if (maxHeight > 0) {
                            // 高度限制基于图片本地尺寸校验。
                            activity.lifecycleScope.launch {
                                toggleAt(
                                    activity,
                                    maxHeight,
                                    it
                                )
                            }
                        } else {
                            activity.addSelected(selected)
                        }
                    }
                }
            }
            3.toByte() -> {
                index as Int
                item as BeanImage
                (activity.selectedAdapter.getItem(index) as BeanImage?)?.also {
                    activity.removeSelected(it)
                }
            }
            1.toByte(), 2.toByte() -> {
                activity.showPreview(item as BeanImage)
            }
            else -> Collections.swap(
                activity.manager.`val$finalZonesInfo` as ArrayList<*>,
                index as Int,
                item as Int
            )
        }
    }
}
