/*
 * Editor parcel opened from the cover options sheet without a new file; when the editor reports a
 * changed cover, the new category info replaces the edit activity's copy.
 */
package com.selmetia.selmetia.pages.work.category

import com.selmetia.selmetia.api.server.Categories

class CoverEditAfterClickParcel(
    private val activity: WorkCategoryManageEditActivity, // 活动
    categoryInfo: Categories.CategoryInfo?
) : WorkCategoryCoverEditActivity.Parcel(categoryInfo!!, null) {
    override fun onCoverChanged(categoryInfo: Categories.CategoryInfo?) { // 当封面更改时
        activity.categoryInfo = categoryInfo // 更新分类信息
    }
}
