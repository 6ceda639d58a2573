/*
 * Confirmation dialog parcel for deleting a category. On confirm it sends deleteWorkCategory with
 * the activity's category id and routes the reply, on the main thread, to
 * WorkCategoryApiDeleteObserver in mode 0, which finishes the activity on success.
 */
package com.selmetia.selmetia.pages.work.category

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.common.dialog.CommonDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class DeleteCategoryParcel(
    private val activity: WorkCategoryManageEditActivity // 活动
) : CommonDialog.Parcel(
    "是否确认删除该分类？" // 确认删除的提示
) {
    override fun onPositive() { // 当用户点击确认按钮时
        activity.categoryInfo!!.id.let { // 获取分类ID
            API.ask(Categories::class.java).deleteWorkCategory(it) // 发起删除分类的网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WorkCategoryApiDeleteObserver(activity, 0)) // 订阅网络请求结果
        }
    }
}
