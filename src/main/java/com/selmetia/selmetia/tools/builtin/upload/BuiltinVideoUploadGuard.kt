/*
 * Gates a video upload behind a chain of server-driven checks that can show dialogs before the
 * upload goes ahead. Callers register checks with requireBaseCheck and requireTraffic, which
 * append closures to steps in call order, then start the chain with runFrom(0, block). Each
 * closure fetches data and continues only by invoking the next callback it receives, so block runs
 * only after every registered step has called it. Dialogs go on the activity's fragment manager
 * after results are observed on the main thread, and upgrade buttons go through
 * navToVipTargetOrCenter, which branches on the session's VIP flag.
 */
package com.selmetia.selmetia.tools.builtin.upload

import android.text.Html
import android.text.Spanned
import android.view.Gravity

import androidx.core.os.BundleCompat
import androidx.tracing.Trace

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.api.server.Storage
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonDialog.Parcel
import com.selmetia.selmetia.common.dialog.business.StorageLimitDialog
import com.selmetia.selmetia.pages.customer.TipDialogParcel
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolParcel
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption` as ClickOption

import component.utilities.android.DataIntent
import component.utilities.android.TextSpanUtils.FontColorConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8

/**
 * Holds the activity used for every dialog and navigation, together with the ordered list of
 * checks that runFrom walks.
 */
class BuiltinVideoUploadGuard(@JvmField val activity: SelmeTiaActivity) {

    // Checks run in order; each one calls its "next" to continue with the following check.
    @JvmField
    val steps = ArrayList<(next: () -> Unit) -> Any?>()

    /**
     * Opens target for VIP users and url for everyone else, each passed through ParseQS.url before
     * starting the matching activity.
     */
    fun navToVipTargetOrCenter(
        target: String,
        url: String
    ) {
        if (Session.sSession.userInfo.isVip) {
            // For VIP users, when this team check on the storage module returns true, nothing is
            // opened at all.
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().STORAGE_MODULE)) return
            WebViewActivity.start(activity, ParseQS.url(target))
        } else {
            MyVipActivity.start(activity, ParseQS.url(url))
        }
    }

    fun runFrom(
        index: Int,
        block: () -> Unit
    ) {
        // Past the last step the chain ends by running block; with no steps registered, runFrom(0,
        // block) runs block at once.
        if (index >= steps.size) {
            block()
            return
        }
        // With two steps, runFrom(0, upload) calls step 0 with a next that runs runFrom(1), whose
        // next runs runFrom(2), which calls upload.
        val next: () -> Unit = { runFrom(index + 1, block) }
        steps[index](next)
    }

    fun requireBaseCheck() {
        // Step that asks the storage service for expiry flags and either continues or shows a
        // limit dialog.
        steps += { next ->
            API.ask(Storage::class.java)
                .storageExpired
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIObserver<Any>() {
                    override fun onSuccess(data: Any) {
                        data as Storage.StorageInfo
                        // The branches are checked in order, so when both flags are 1 only the
                        // storage dialog is shown.
                        when {
                            // Neither button of this dialog calls next, so an expired storage flag
                            // stops the chain here.
                            data.is_storage_expired == 1 -> {
                                val isVip = Session.sSession.userInfo.isVip
                                val subContentStr = if (isVip) {
                                    "您当前存储空间不足，点击<font color='#333333'>「设置」</font>管理存储空间"
                                } else {
                                    "您当前存储空间不足，升级VIP后<font color='#333333'>「获取更多额度和服务」</font>"
                                }
                                val positive = if (isVip) "设置" else "升级VIP"
                                val storageLimitDialog = StorageLimitDialog()
                                storageLimitDialog.title = "存储空间不足"
                                storageLimitDialog.content = Html.fromHtml(subContentStr)
                                storageLimitDialog.negative = "取消"
                                storageLimitDialog.positive = positive
                                storageLimitDialog.positiveRun = Runnable {
                                    // The first path is used for VIP users and the second for
                                    // others.
                                    navToVipTargetOrCenter(
                                        "/storageAndTraffic/purchase?target=storage",
                                        "/vip/v2/new/center?entrance=80000"
                                    )
                                }
                                storageLimitDialog.show(activity.supportFragmentManager, "")
                            }

                            // Only the negative button continues the chain; the positive button
                            // goes to purchase or upgrade.
                            data.is_video_traffic_expired == 1 -> {
                                showVideoTrafficExpireDialog(
                                    expire = data.video_expire_day,
                                    negativeRun = Runnable { next() }
                                )
                            }

                            else -> {
                                next()
                            }
                        }
                    }
                })
        }
    }

    fun requireTraffic(
        enableH5Link: Boolean,
        openLink: () -> Unit
    ) {
        // Step that asks the server which traffic-limit dialog to show, where 0 means none.
        steps += { next ->
            API.ask(Selmetia::class.java)
                .getVideoLimitDialog()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIObserver<Any>() {
                    override fun onSuccess(data: Any) {
                        data as Selmetia.VideoLimitInfo

                        // Codes 0 and any unlisted value continue at once; codes 1 to 4 pick a
                        // dialog, and each continues only through a button or callback.
                        when (data.local_video_limit_dialog) {
                            0 -> next()
                            1 -> {
                                showTrafficLimitDialogCase1(enableH5Link, openLink, next)
                            }

                            // Code 2 shows the usability tip first, and its callback then shows
                            // the same dialog as code 1.
                            2 -> {
                                showWechatAppUsableDialog {
                                    showTrafficLimitDialogCase1(enableH5Link, openLink, next)
                                }
                            }

                            3 -> {
                                // With enableH5Link false the negative text is null, and the body
                                // text drops the link suggestion.
                                val negativeText = if (enableH5Link) "使用外链" else null
                                val parcel = object : Parcel("", negativeText, "继续上传") {
                                    override fun onNegative() {
                                        next()
                                    }

                                    override fun onPositive() {
                                        openLink()
                                    }

                                    override fun obtainContent(): String {
                                        return if (enableH5Link) {
                                            "按照您流量情况，未来可能会超出免费额度，建议使用「视频外链」用于「节省流量」。"
                                        } else {
                                            "按照您流量情况，未来可能会超出免费额度。"
                                        }
                                    }

                                    override fun obtainGravity(): Int {
                                        return Gravity.LEFT
                                    }
                                }
                                val dialog = CommonDialog()
                                DataIntent.post(dialog, parcel)
                                dialog.show(activity.supportFragmentManager, "")
                            }

                            // Code 4 continues straight after the usability tip's callback, with
                            // no traffic dialog.
                            4 -> {
                                showWechatAppUsableDialog({ next() })
                            }

                            else -> {
                                next()
                            }
                        }
                    }
                })
        }
    }

    /**
     * Shows the low-free-traffic dialog; its negative button resumes the chain through next.
     */
    fun showTrafficLimitDialogCase1(
        enableH5Link: Boolean,
        openLink: () -> Unit,
        next: () -> Unit
    ) {
        val negativeText = if (enableH5Link) "使用外链" else "容量管理"
        val parcel = object : Parcel("", negativeText, "继续上传") {
            override fun onNegative() {
                next()
            }

            override fun onPositive() {
                // With links enabled the positive button runs openLink; otherwise it opens the
                // delete precheck dialog on the same activity.
                if (enableH5Link) {
                    openLink()
                } else {
                    val dialog = CommonDialog()
                    DataIntent.post(dialog, DelPrecheckToolParcel(activity))
                    dialog.show(activity.supportFragmentManager, "")
                }
            }

            override fun obtainSpanned(): Spanned {
                return if (enableH5Link) {
                    // The "goto" href is the key of the params map, so this click option's
                    // Runnable handles clicks on the inline text.
                    val goStr = "<a href='goto'>容量管理</a>"
                    val params =
                        mapOf("goto" to ClickOption(0xFF3593DC.toInt(), Runnable {
                            val dialog = CommonDialog()
                            DataIntent.post(dialog, DelPrecheckToolParcel(activity))
                            dialog.show(activity.supportFragmentManager, "")
                        }, true))
                    // Trace.parse receives the HTML-bearing string together with the click options
                    // keyed by href.
                    Trace.parse("您的剩余免费流量不足10%，建议「使用外链」，以及前往「${goStr}」处理或扩容。", params)
                } else {
                    val content = "您的剩余免费流量不足10%，建议前往容量管理处理或扩容。"
                    Html.fromHtml(content)
                }
            }

            override fun obtainGravity(): Int {
                return Gravity.LEFT
            }

        }
        val dialog = CommonDialog()
        DataIntent.post(dialog, parcel)
        dialog.show(activity.supportFragmentManager, "")
    }

    fun showWechatAppUsableDialog(callback: () -> Unit) {
        // When this stored flag reads true, callback runs at once and no dialog is shown; the
        // default is false.
        val isUsable = UTF8.get("WXAPP_UNREGISTER_OR_UNRELEASE_TIPS", false)
        if (isUsable) callback()
        else {
            // The tip dialog receives callback, so whether the chain goes on depends on that
            // parcel.
            val customerDuplicationByPhoneActivityShowDialogParcel =
                TipDialogParcel(callback)
            val dialog = CommonDialog()
            DataIntent.post(
                dialog,
                customerDuplicationByPhoneActivityShowDialogParcel
            )
            dialog.show(activity.supportFragmentManager, "")
        }
    }

    fun showVideoTrafficExpireDialog(
        expire: Int,
        negativeRun: Runnable
    ) {
        val dialogNegative = "取消"
        // For example, expire 5 gives "扩容" and expire 45 gives "处理"; the chosen word also fills
        // the %s in the message.
        val dialogPositive = if (expire < 30) "扩容" else "处理"
        val dialogSubContent =
            String.format("您当前视频流量不足，已欠费%d天, 请%s后上传，欠费超过30天后，将自动停止播放", expire, dialogPositive)
        // Index 13 is where %d begins, after the 13 characters before it, so for expire 5 the
        // first span runs from 13 to 14.
        val span = arrayOf(FontColorConfig(
            -0xCCCCCD,
            -0x190001,
            13,
            13 + (expire.toString().length)
        ), FontColorConfig(
            -0xCCCCCD,
            -0x190001,
            dialogSubContent.indexOf("超过30天后", 0),
            dialogSubContent.indexOf("将自动停止播放", 0) - 1
        ))
        val spannableString = BundleCompat.parseFontColor(dialogSubContent, *span)
        val storageLimitDialog = StorageLimitDialog()
        storageLimitDialog.title = "视频流量不足"
        storageLimitDialog.content = spannableString
        storageLimitDialog.negative = dialogNegative
        storageLimitDialog.positive = dialogPositive
        // Negative continues the caller's chain, while positive routes to purchase or the VIP
        // center.
        storageLimitDialog.negativeRun = negativeRun
        storageLimitDialog.positiveRun = Runnable {
            navToVipTargetOrCenter(
                "/storageAndTraffic/purchase?target=videoTraffic",
                "/vip/v2/center?vipType=2"
            )
        }
        storageLimitDialog.show(activity.supportFragmentManager, "")
    }
}
