/*
 * Last observer in the save chain, bound to the edit activity through the loading observer base.
 * Mode 0 follows the display-switch update: it refreshes the session user info and finishes the
 * activity. Any other mode keeps the screen open and hides the move-works row and its divider.
 */
package com.selmetia.selmetia.pages.work.category

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import org.dranetix.openid.a

class SaveCategoryObserver(
    private val activity: WorkCategoryManageEditActivity, // 活动
    private val classId: Byte // 回调类型
) : SelmeTiaActivity.LoadingActivityObserver<Any>(activity) { // 继承自加载活动观察者
    override fun onSuccess(data: Any?) { // 当操作成功时
        when (classId.toInt()) {
            0 -> { // 保存分类展示开关成功时
                // initBaseData and onResume read the display switch from
                // Session.sSession.userInfo.
                Session.sSession.updateUserInfo(null) // 更新用户信息
                a.show("保存成功") // 显示成功提示
                activity.finish() // 结束活动
            }
            else -> { // 其他操作成功时
                (activity.binding.tvPrice as LinearLayoutCompat).visibility = View.GONE // 隐藏移动作品入口
                (activity.binding.vOfflineMask as View).visibility = View.GONE // 隐藏移动入口分隔线
                a.show("操作成功") // 显示操作成功提示
            }
        }
    }
}
