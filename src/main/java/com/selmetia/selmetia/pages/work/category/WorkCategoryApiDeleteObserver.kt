/*
 * Observer for both the delete and the save replies of the edit activity, selected by classId.
 * Mode 0 handles deleteWorkCategory: on failure the error text goes into a CommonDialog parcel,
 * and on success the activity finishes. Mode 1 handles add or modify: on success it chains a
 * second request that stores the display switch, whose reply goes to SaveCategoryObserver mode 0;
 * on failure it falls back to the base handling.
 */
package com.selmetia.selmetia.pages.work.category

import androidx.appcompat.widget.SwitchCompat
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a

class WorkCategoryApiDeleteObserver(
    private val activity: WorkCategoryManageEditActivity, // 活动
    private val classId: Byte // 回调类型：0 为删除分类，其他为保存分类
) : APIObserver<Any>() { // 继承自API观察者
    override fun onFailure(error: String?) { // 当发生错误时
        when (classId.toInt()) {
            0 -> { // 删除分类失败时
                `c$$ExternalSyntheticOutline0`.m(
                    CommonDialog.Parcel("提示", error, "知道了", null),
                    activity.supportFragmentManager,
                    ""
                ) // 显示提示对话框
            }
            else -> { // 默认错误处理
                super.onFailure(error)
            }
        }
    }

    override fun onSuccess(data: Any?) { // 当操作成功时
        when (classId.toInt()) {
            0 ->{ // 删除分类成功时
                super.onSuccess(data)
                a.show("删除成功") // 显示成功提示
                activity.finish() // 结束活动
            }
            else ->{ // 保存分类成功时，再保存分类展示开关
                super.onSuccess(data)
                // The switch is sent as 1 or 0 under is_show_work_category. initBaseData and
                // onResume compare the same value against 1 when they restore the switch.
                API.ask(User::class.java) // 网络请求
                    .modifyWorkCategoryShow(HashMap<String, Any>().also { it["is_show_work_category"] =
                        if ((activity.binding.ivCover as SwitchCompat).isChecked) 1 else 0 }) // 修改作品分类显示
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SaveCategoryObserver(activity, 0)) // 订阅网络请求结果
            }
        }
    }
}
