package com.selmetia.selmetia.tools.builtin

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Story
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.pages.order.setting.selecttip.OrderSettingSelectTipEditActivity
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleOpenSelectorDialog
import com.selmetia.selmetia.pages.series.edit.SeriesShowTypeSettingActivity
import com.selmetia.selmetia.pages.user.wechatapp.fragment.WechatAppSplashVideoFragment
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationTypeActivity
import com.selmetia.selmetia.pages.user.story.UserStoryManageActivity
import com.selmetia.selmetia.pages.work.WorkManageActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageActivity
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.ToastHelper

/**
 * Confirmation parcels shown in a [CommonDialog] before an action that loses or removes
 * something. The caller's type picks the kind; the kind picks the text and what "确定" does.
 */
open class DelPrecheckToolCallback private constructor(
    content: String,
    positive: String,
    negative: String,
    private val owner: Any?,
    private val kind: Byte,
) : CommonDialog.Parcel(content, positive, negative) {

    /** Any confirmation: "确定" runs the block (kind 0). */
    constructor(block: () -> Unit) :
        this("账户信息校验未通过，是否继续提现？", "继续", "取消", block, KIND_BLOCK)

    /** Back from the remark screen with edits (kind 1). */
    constructor(activity: OrderRemarkActivity) :
        this("备注尚未保存，确定退出吗？", "退出", "取消", activity, KIND_FINISH)

    /** Back from the category screen with an unsaved order (kind 1). */
    constructor(activity: WorkCategoryManageActivity) :
        this("排序尚未保存，确定退出吗？", "退出", "取消", activity, KIND_FINISH)

    /** Back from the specification types with edits (kind 1). */
    constructor(activity: SeriesSpecificationTypeActivity) :
        this("规格尚未保存，确定退出吗？", "退出", "取消", activity, KIND_FINISH)

    /** The reference template over text already written (kind 2). */
    constructor(activity: OrderSettingSelectTipEditActivity) :
        this("使用参考模板将覆盖当前内容，是否继续？", "覆盖", "取消", activity, KIND_REFERENCE)

    /** Unbinding the official account whose link has lapsed (kind 3). */
    constructor(activity: UserStoryManageActivity, content: String) :
        this(content, "解绑", "取消", activity, KIND_UNBIND_GZH)

    /** Back from the visibility setting with edits (kind 1). */
    constructor(activity: SeriesShowTypeSettingActivity) :
        this("设置尚未保存，确定退出吗？", "退出", "取消", activity, KIND_FINISH)

    /** The open days picked in the schedule dialog (kind 5): "确定" hands them to its callback. */
    constructor(dialog: ScheduleOpenSelectorDialog) :
        this("确定修改档期开放时间吗？", "确定", "取消", dialog, KIND_OPEN_WEEK)

    /** Removing the splash video (kind 6): "删除" clears it and reports the change. */
    constructor(fragment: WechatAppSplashVideoFragment) :
        this("确定删除开屏视频吗？", "删除", "取消", fragment, KIND_DELETE_VIDEO)

    /** Batch management from the work list: "确定" opens the batch visibility setting (kind 4). */
    constructor(activity: WorkManageActivity) :
        this("即将前往批量设置作品公开属性，是否确定？", "确定", "取消", activity, KIND_BATCH)

    override fun onPositive() {
        when (kind) {
            KIND_OPEN_WEEK -> {
                val dialog = owner as ScheduleOpenSelectorDialog
                dialog.callBack?.onOpenWeekSelected(dialog.openWeek)
            }

            KIND_DELETE_VIDEO -> {
                val fragment = owner as WechatAppSplashVideoFragment
                fragment.videoUrl = null
                fragment.coverUrl = null
                fragment.refreshUi()
                fragment.onChanged()
            }

            KIND_BATCH -> {
                val activity = owner as WorkManageActivity
                activity.startActivity(android.content.Intent(activity, WorkPublicSettingActivity::class.java))
            }

            KIND_BLOCK -> {
                @Suppress("UNCHECKED_CAST")
                (owner as () -> Unit).invoke()
            }

            KIND_FINISH -> (owner as android.app.Activity).finish()

            KIND_REFERENCE -> {
                // Emptying the field lets the reference button fill in the template itself.
                val activity = owner as OrderSettingSelectTipEditActivity
                activity.binding.etContent.setText("")
                activity.binding.tvReference.performClick()
            }

            KIND_UNBIND_GZH -> {
                val activity = owner as UserStoryManageActivity
                API.ask(Story::class.java).unbindGzh().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : LoadingObserver<Any>(activity) {
                        override fun onSuccess(t: Any) {
                            ToastHelper.show("已解绑")
                            // The tips read the bound name from the session, so it is refreshed
                            // before they are drawn again.
                            Session.sSession.updateUserInfo(object : APIObserver<Any>() {
                                override fun onSuccess(t: Any) {
                                    activity.loadTips()
                                }
                            })
                        }
                    })
            }
        }
    }

    private companion object {
        const val KIND_BLOCK: Byte = 0
        const val KIND_FINISH: Byte = 1
        const val KIND_REFERENCE: Byte = 2
        const val KIND_UNBIND_GZH: Byte = 3
        const val KIND_BATCH: Byte = 4
        const val KIND_OPEN_WEEK: Byte = 5
        const val KIND_DELETE_VIDEO: Byte = 6
    }
}

/**
 * The confirmation of the order-detail bridge (kind 20 of [OrderDetailObserver]): "确定" runs the
 * Runnable that the observer holds as its message.
 */
class DelPrecheckCallback(private val observer: OrderDetailObserver) :
    CommonDialog.Parcel("确定执行该操作吗？") {

    override fun onPositive() {
        (observer.msg as Runnable).run()
    }
}

object DelPrecheckTool {

    /**
     * Asks for permissions that are still missing: "确定" hands over to the callback, which
     * requests them.
     */
    class ConfirmDialogArgs(private val callback: Runnable, content: String) :
        CommonDialog.Parcel(content, "确定", "取消") {

        override fun onPositive() {
            callback.run()
        }
    }
}
