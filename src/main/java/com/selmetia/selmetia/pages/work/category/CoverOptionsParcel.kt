/*
 * Bottom sheet shown when the category already has a cover: index 0 reopens the cover editor
 * without a new file, and index 1 clears the cover locally. Clearing only edits the activity's
 * categoryInfo and redraws, so nothing reaches the server until the save action posts cover_url
 * and the crop beans.
 */
package com.selmetia.selmetia.pages.work.category

import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import component.utilities.android.DataIntent
import org.dranetix.openid.a

class CoverOptionsParcel(
    private val activity: WorkCategoryManageEditActivity, // 活动
    options: Array<String>
) : CommonBottomListDialog.Parcel(*options) {
    override fun onClick(index: Int) { // 当选项被点击时
        when (index) {
            0 -> { // 对于第一个选项（上传分类封面）的点击事件
                CoverEditAfterClickParcel(
                    activity,
                    activity.categoryInfo
                ).let {
                    activity.startActivity(
                        DataIntent.post(
                            activity,
                            WorkCategoryCoverEditActivity::class.java,
                            it
                        )
                    )
                }
            }
            // Clearing is refused when horizontal_cover_url is empty while the category has public
            // works; according to the text, the shown cover then comes from the first public work.
            1 -> { // 对于第二个选项（清除封面）的点击事件
                if (activity.categoryInfo!!.horizontal_cover_url.isEmpty() && activity.categoryInfo!!.total_public_count > 0) { // 如果水平封面URL为空且公开作品数量大于0
                    a.show("当前未设置封面，默认显示第一个公开客片的封面，不支持删除") // 显示相应的提示信息
                    return
                }
                activity.categoryInfo!!.cover_url = ""
                activity.categoryInfo!!.vertical_crop = Categories.CategoryInfo.VerticalCropBean()
                activity.categoryInfo!!.horizontal_crop = Categories.CategoryInfo.HorizontalCropBean()
                // Because cover_url is now empty, redrawCover either requests the server's cover
                // source or hides the image.
                activity.redrawCover()
            }
        }
    }
}
