/*
 * Editor parcel carrying the image URI picked in the selector; when the editor reports a changed
 * cover, the new category info replaces the activity's copy, which redrawCover renders on resume.
 */
package com.selmetia.selmetia.pages.work.category

import android.net.Uri
import com.selmetia.selmetia.api.server.Categories

class CoverEditAfterCommitParcel(
    private val activity: WorkCategoryManageEditActivity, // 活动
    categoryInfo: Categories.CategoryInfo?,
    fileUri: Uri
) : WorkCategoryCoverEditActivity.Parcel(categoryInfo!!, fileUri) {
    override fun onCoverChanged(categoryInfo: Categories.CategoryInfo?) { // 当封面更改时
        activity.categoryInfo = categoryInfo // 更新分类信息
    }
}
