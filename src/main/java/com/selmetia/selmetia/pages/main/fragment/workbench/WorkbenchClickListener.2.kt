package com.selmetia.selmetia.pages.main.fragment.workbench

import android.content.Intent
import android.view.View
import androidx.tracing.Trace
import com.selmetia.selmetia.api.EventTracker
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import com.selmetia.selmetia.app.common.ui.activity.PrintPicActivity
import com.selmetia.selmetia.app.msg.help.HelpCenterActivity
import com.selmetia.selmetia.app.workbench.order.OrderCenterActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.module.guide.GuideWorkbenchActivity
import com.selmetia.selmetia.pages.order.common.dialog.OrderGuideDialog
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity
import com.selmetia.selmetia.pages.series.center.SeriesManageExtras
import com.selmetia.selmetia.pages.todo.TodoActivity
import com.selmetia.selmetia.pages.user.info.UserInfoActivity
import com.selmetia.selmetia.pages.work.WorkManageActivity
import com.selmetia.selmetia.pages.work.WorkManageExtras
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.ext.statistics
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8
import org.dranetix.openid.a

/**
 * Each clickable view gets its own instance, and classId picks the action. Ids 0 through 18 have
 * their own branches. Any other byte, including a negative one, falls through to the external-site
 * branch at the end.
 */
class WorkbenchClickListener(
    private val fragment: WorkbenchFragment,
    private val classId: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            // Ids 0, 11, 15 and 16 all open the same page, so change them together if that page
            // moves.
            0.toByte() -> {
                // 查看小程序教程
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp")
                )
            }
            1.toByte() -> {
                // When is2 holds, the order center opens without checking the VIP module
                // permission.
                if (Trace.is2()) {
                    val context = fragment.requireActivity()
                    context.startActivity(Intent(context, OrderCenterActivity::class.java))
                } else {
                    // 开通会员，是否开通会员
                    if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().VIP_MODULE)) {
                        MyVipActivity.start(
                            Session.sSession.userInfo.is_v,
                            ParseQS.url("/vip/v2/personal/home?entrance=13"),
                            fragment.requireActivity()
                        )
                        // The tracking event is sent only after the VIP page has been launched. A
                        // sub-account is refused before any event is sent.
                        EventTracker.commit("【工作台】点击会员中心开通VIP")
                    } else {
                        a.show("该功能暂未对子账号开放")
                    }
                }
            }
            2.toByte() -> {
                // The print page opens only when checkIsNoToast returns false for the album
                // module.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ALBUM_MODULE)) {
                    PrintPicActivity.start(
                        1,
                        EventTracker.commitWithID("工作台-点击-导航栏-相册印刷"),
                        fragment.context
                    )
                }
            }
            3.toByte() -> {
                // 隐藏 / 显示 钱包
                UTF8.save(
                    !UTF8.get("HIDE_WALLET", false),
                    "HIDE_WALLET"
                )
                // Each click flips the stored HIDE_WALLET value, so two clicks restore it.
                // onResume is then called directly so the fragment runs its refresh with the new
                // value.
                fragment.onResume()
            }
            4.toByte() -> {
                EventTracker.commit("【工作台】点击新手引导")
                val context = fragment.requireActivity()
                context.startActivity(Intent(context, HelpCenterActivity::class.java))
            }
            5.toByte() -> {
                EventTracker.commit("【工作台引导】点击关闭")
                fragment.binding.llWorkbenchGuide.visibility = View.GONE
                val userInfo = Session.sSession.userInfo
                // The tip is saved as seen only when both states equal 2. Otherwise closing only
                // hides the guide on this view, and nothing is persisted.
                if (userInfo.tb_user_homepage_appends.domain_setting_state == 2 && WorkbenchFragment.getMiniState(userInfo) == 2) {
                    UTF8.save(true, "sc_workbench_mini_program_tips")
                }
            }
            6.toByte() -> {
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().VIP_MODULE)) {
                    EventTracker.commit("【工作台】点击vip到期提示")
                    // 按会员等级选择 vipType
                    val type: Int =
                        Session.sSession.userInfo.vipLevel().ordinal.let { levelId ->
                            if (levelId == 1 || levelId == 3) {
                                2
                            } else if (levelId == 4) {
                                3
                            } else {
                                1
                            }
                        }
                    MyVipActivity.start(
                        Session.sSession.userInfo.is_v,
                        ParseQS.url("/vip/v2/center?entrance=17&vipType=$type"),
                        fragment.requireActivity()
                    )
                }
            }
            7.toByte() -> {
                // The event is sent even when the data has not loaded yet and the click then does
                // nothing.
                EventTracker.commit("【工作台引导】点击${fragment.binding.tvGuideIntroduce.text}")
                // workbenchData 为 lateinit，尚未加载时不处理
                val workbenchData = try {
                    // Reading the lateinit property before it is assigned throws. Catching it
                    // turns an early click into a no-op instead of a crash.
                    fragment.workbenchData
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (workbenchData != null) {
                    if (Session.sSession.userInfo.isVip) {
                        val rest = workbenchData.rest_day
                        // The checks run in order, and the first match wins. The workbench intro
                        // comes before video traffic, which comes before expired storage.
                        if(workbenchData.showInWorkbench()){
                            WebViewActivity.start(
                                fragment.requireActivity(),
                                ParseQS.url("/vip/v2/sft/intro")
                            )
                        }else if (rest.video_expire_day > 0) {
                            // 购买视频流量
                            WebViewActivity.start(
                                fragment.requireActivity(),
                                ParseQS.url("/storageAndTraffic/purchase?target=videoTraffic")
                            )
                        } else if (rest.is_storage_expired == 1) {// 检查空间是否过期
                            // 购买空间
                            WebViewActivity.start(
                                fragment.requireActivity(),
                                ParseQS.url("/storageAndTraffic/purchase?target=storage")
                            )
                        } else {
                            // 打开工作台引导页
                            GuideWorkbenchActivity.start(
                                fragment.requireActivity(),
                                if ("设置域名" == fragment.binding.tvGuideIntroduce.text) 1 else 0
                            )
                        }
                    } else {
                        val day = Session.sSession.userInfo.vip_end_date.let {
                            DateUtils2.distance(
                                DateUtils2.parse(it),
                                DateUtils2.Unit.DAY
                            )
                        }
                        // The window is -14 through -1 days inclusive. Day 0 and anything below
                        // -14 go to the guide page instead.
                        if (day >= -14L && day < 0L) {
                            //开通会员
                            MyVipActivity.start(
                                fragment.requireActivity(),
                                ParseQS.url("/vip/v2/center?vipType=2")
                            )
                        } else {
                            // 打开工作台引导页
                            GuideWorkbenchActivity.start(
                                fragment.requireActivity(),
                                if ("设置域名" == fragment.binding.tvGuideIntroduce.text) 1 else 0
                            )
                        }
                    }
                }
            }
            8.toByte()->{
                EventTracker.commit("【工作台】点击资料")
                UserInfoActivity.start(fragment.requireActivity())
            }
            9.toByte()->{
                EventTracker.commit("【工作台】点击客片")
                fragment.requireActivity().startActivity(DataIntent.post(
                    fragment.requireActivity(),
                    WorkManageActivity::class.java,
                    WorkManageActivity.Parcel(WorkManageExtras(false), null)
                ))
            }
            10.toByte()->{
                EventTracker.commit("工作台-如何获得订单")
                // GUIDE_ORDER defaults to true, so the dialog shows until that value is stored as
                // false. After that, the order center opens directly.
                if (UTF8.get(fragment, "GUIDE_ORDER", true)) {
                    OrderGuideDialog().also {
                        DataIntent.post(it, WorkbenchDialogListener(fragment, 2))
                    }
                        .show(fragment.childFragmentManager, "")
                } else {
                    fragment.requireActivity()
                        .startActivity(Intent(fragment.requireActivity(), OrderCenterActivity::class.java))
                }
            }
            11.toByte()->{
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp")
                )
            }
            12.toByte()->{
                // This click is recorded twice: once through statistics, and once through
                // EventTracker after the launch.
                statistics(fragment).click("套系")
                fragment.requireActivity().startActivity(
                    DataIntent.post(
                        fragment.requireActivity(),
                        SeriesManageActivity::class.java,
                        SeriesManageExtras(false)
                    )
                )
                EventTracker.commit("【工作台】点击套系管理")
            }
            13.toByte()->{
                EventTracker.commit("【工作台】点击新预约")
                TodoActivity.start(fragment.requireActivity(), TodoActivity.Type.ORDER_TASK_UN_PAY)
            }
            14.toByte()->{
                EventTracker.commit("【工作台】点击待拍摄")
                TodoActivity.start(fragment.requireActivity(), TodoActivity.Type.ORDER_TASK_WAIT_SHOT)
            }
            15.toByte()->{
                // 查看小程序教程
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp")
                )
            }
            16.toByte()->{
                // 查看小程序教程
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp")
                )
            }
            17.toByte()->{
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/guide")
                )
            }
            18.toByte() -> {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/wallet/complaint/list")
                )
            }
            else -> {
                // This branch covers every unlisted id, so adding a branch above changes what that
                // id does.
                ParseQS.openExternal(fragment.requireActivity(),"https://www.studio-app.example")
            }
        }
    }
}
