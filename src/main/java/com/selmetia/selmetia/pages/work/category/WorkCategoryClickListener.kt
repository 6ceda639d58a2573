/*
 * A single click listener class serves every tappable row of the edit screen, and classId picks
 * the action. The activity wires 0 to the cover row, 1 and 2 to the tips rows, 3 to the sub-name
 * text, 4 to delete and 5 to the move row. Actions open dialogs or activities and pass parcels
 * through DataIntent; the parcels hold the activity so their callbacks can update categoryInfo or
 * finish it. Every branch reads activity.categoryInfo with !!, so onDataReceived must already have
 * set it.
 */
package com.selmetia.selmetia.pages.work.category

import android.text.TextUtils
import android.view.View
import androidx.core.os.`BundleKt$$ExternalSyntheticOutline0`
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.work.category.dialog.WorkCategoryCoverCollectionTipsDialog
import com.selmetia.selmetia.pages.work.category.dialog.WorkCategoryCoverSubNameInputDialog
import com.selmetia.selmetia.pages.work.category.dialog.WorkCategoryCoverSubNameTipsDialog
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.utilities.android.DataIntent

class WorkCategoryClickListener(
    private val activity: WorkCategoryManageEditActivity, // 活动
    private val classId: Byte // 点击类型
) : View.OnClickListener { // 实现点击监听器接口
    override fun onClick(v: View?) { // 当视图被点击时
        when (classId.toInt()) {
            0 -> { // 处理封面视图的点击事件
                val categoryInfo = activity.categoryInfo!! // 获取分类信息
                // With no cover yet, the user goes straight to the image selector. Otherwise a
                // two-entry sheet offers re-upload or clearing, and its indices 0 and 1 match
                // CoverOptionsParcel.onClick.
                if (TextUtils.isEmpty(categoryInfo.cover_url)) { // 如果封面URL为空
                    val intent = DataIntent.post(activity, CommonImageSelectorActivity::class.java, CoverImageSelectorParcel(activity)) // 创建数据意图
                    activity.startActivity(intent) // 启动活动
                } else { // 否则
                    val parcel = CoverOptionsParcel(activity, arrayOf("上传分类封面", "清除封面")) // 创建封面选项包裹
                    val dialog = CommonBottomListDialog() // 创建常见底部列表对话框
                    DataIntent.post(dialog, parcel) // 发送数据意图
                    dialog.show(activity.supportFragmentManager, "") // 显示对话框
                }
            }
            1 -> { // 处理封面集合提示的点击事件
                WorkCategoryCoverCollectionTipsDialog().show(activity.supportFragmentManager, "CategoryCoverCollectionTipsDialog") // 显示封面集合提示对话框
            }
            2 -> { // 处理子名称提示的点击事件
                WorkCategoryCoverSubNameTipsDialog().show(activity.supportFragmentManager, "CategoryCoverSubNameTipsDialog") // 显示子名称提示对话框
            }
            3 -> { // 处理子名称输入的点击事件
                // A null sub_name reaches the dialog as CLASSIFICATION.
                val parcel = SubNameInputParcel(activity, activity.isSubNameApplyForAllChecked, activity.categoryInfo!!.sub_name ?: "CLASSIFICATION") // 创建子名称输入包裹
                WorkCategoryCoverSubNameInputDialog().also { dialog -> // 创建封面子名称输入对话框
                    DataIntent.post(dialog, parcel) // 发送数据意图
                    dialog.show(activity.supportFragmentManager, "WorkCategoryCoverSubNameInputDialog") // 显示对话框
                }
            }
            4 -> { // 处理删除的点击事件
                // The confirm dialog is only built when the category has no children and no works;
                // either blocking case builds a notice parcel instead.
                if (activity.categoryInfo!!.childrens.size > 0) { // 如果存在子分类
                    `c$$ExternalSyntheticOutline0`.m(
                        CommonDialog.Parcel("提示", "该分类下还有子分类，无法删除", "知道了", null),
                        activity.supportFragmentManager,
                        ""
                    ) // 显示通用对话框
                } else { // 否则
                    val categoryInfo = activity.categoryInfo!! // 获取分类信息
                    if (categoryInfo.work_count > 0) { // 如果作品数量大于0
                        val message = `BundleKt$$ExternalSyntheticOutline0`.m(categoryInfo.work_count, "该分类下还有", "个作品，无法删除")
                        `c$$ExternalSyntheticOutline0`.m(
                            CommonDialog.Parcel("提示", message, "知道了", null),
                            activity.supportFragmentManager,
                            ""
                        ) // 显示通用对话框
                    } else { // 否则
                        val parcel = DeleteCategoryParcel(activity) // 创建删除分类包裹
                        val dialog = CommonDialog() // 创建常见对话框
                        DataIntent.post(dialog, parcel) // 发送数据意图
                        dialog.show(activity.supportFragmentManager, "") // 显示对话框
                    }
                }
            }
            else -> { // 默认情况下
                // Any other classId, which the activity only assigns as 5, opens the category
                // picker with a move callback carrying the id, the work count and a title. For
                // example, a category named A with 4 works yields a title about moving 4 works out
                // of A.
                val categoryId = activity.categoryInfo!!.id // 获取分类ID
                val categoryName = activity.categoryInfo!!.name // 获取分类名称
                val workCount = activity.categoryInfo!!.work_count // 获取作品数量
                activity.startActivity(DataIntent.post(activity, WorkCategorySelectActivity::class.java, WorkCategoryMoveCallback(1, categoryId, workCount, activity, "移动“$categoryName”分类中${workCount}个作品至"))) // 启动工作分类选择活动
            }
        }
    }
}
