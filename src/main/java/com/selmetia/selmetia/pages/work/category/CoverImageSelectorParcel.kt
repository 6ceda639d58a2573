/*
 * Image selector parcel for choosing a single category cover; on commit it passes the first picked
 * image's URI, together with the activity's current category info, to the cover editor through a
 * CoverEditAfterCommitParcel.
 */
package com.selmetia.selmetia.pages.work.category

import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import component.utilities.android.DataIntent

class CoverImageSelectorParcel(
    private val activity: WorkCategoryManageEditActivity // 活动
) : CommonImageSelectorActivity.Parcel() {
    override fun limit() = 1 // 返回选择图片的限制数量

    override fun onCommit(list: ArrayList<BeanImage>) { // 当提交选中的图片时
        CoverEditAfterCommitParcel(activity, activity.categoryInfo, list[0].uri).let { // 创建封面编辑包裹
            activity.startActivity( // 启动工作分类封面编辑活动
                DataIntent.post(activity, WorkCategoryCoverEditActivity::class.java, it)
            )
        }
    }
}
