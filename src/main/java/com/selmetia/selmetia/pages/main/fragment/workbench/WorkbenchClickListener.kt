/*
 * Turns a tap on the workbench screen into one action that opens an activity, a web page or a
 * dialog, or flips a stored flag. The owning listener fixes that action once through a byte. Most
 * branches read the shared Session.sSession.userInfo and use the owning WorkbenchFragment for its
 * activity, its child fragment manager and its view binding. Many branches first pass a gate
 * (BundleCompat.requireVip, BuiltinTeamHelper.checkPermission or checkIsNoToast), and anything
 * placed inside a gate runs only when it lets the tap through. A few branches read or write named
 * flags through UTF8, and one reads a flag and saves its opposite.
 */
package com.selmetia.selmetia.pages.main.fragment.workbench

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import androidx.core.os.BundleCompat
import androidx.tracing.Trace
import com.selmetia.selmetia.api.EventTracker
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.ui.activity.MarketWebActivity
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import com.selmetia.selmetia.app.common.ui.activity.PrintPicActivity
import com.selmetia.selmetia.app.msg.help.HelpCenterActivity
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity
import com.selmetia.selmetia.app.team.TeamAccountManagementActivity
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationManagerActivity
import com.selmetia.selmetia.app.workbench.order.OrderCenterActivity
import com.selmetia.selmetia.app.workbench.score.ScoreCenterActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.push.WebViewCallback
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.pages.customer.CustomerManagementActivityIntentParcel
import com.selmetia.selmetia.pages.groupbuy.GroupBuyManageActivity
import com.selmetia.selmetia.pages.marketing.MarketingActivity
import com.selmetia.selmetia.pages.message.visitor.VisitorActivity
import com.selmetia.selmetia.pages.module.guide.GuideWorkbenchActivity
import com.selmetia.selmetia.pages.order.common.dialog.OrderGuideDialog
import com.selmetia.selmetia.pages.schedule.ScheduleActivity
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity
import com.selmetia.selmetia.pages.series.center.SeriesManageActivityDefaultSeriesGetter
import com.selmetia.selmetia.pages.series.center.SeriesManageActivityUpgradeContent
import com.selmetia.selmetia.pages.todo.TodoActivity
import com.selmetia.selmetia.pages.user.info.UserInfoActivity
import com.selmetia.selmetia.pages.wallet.WalletActivity
import com.selmetia.selmetia.pages.work.WorkManageActivity
import com.selmetia.selmetia.pages.work.WorkManageActivityIntentWorkerGetter
import com.selmetia.selmetia.pages.workbench.dialog.WorkbenchMoreMenuDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.builtin.user.ext.vipStatus
import com.selmetia.selmetia.tools.ext.statistics
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8
import org.dranetix.openid.a
import com.selmetia.selmetia.app.poster.photographer.`PhotographerPosterActivity$Parcel`

/**
 * Each clickable view gets its own instance, and classId picks the action. The listener joins two
 * variants: ids 0 through 28 are the first one's. Ids 29 through 47 are the second one's ids 0
 * through 18 (its id n is id 29 + n), and 48 is its fallback, the external site. Any other byte,
 * including a negative one, falls through to the todo branch at the end.
 */
class WorkbenchClickListener(
    private val fragment: WorkbenchFragment,
    private val classId: Byte
) : View.OnClickListener {
    /**
     * The view argument is never read, and classId never changes after construction, so every
     * click on a given view runs the same branch.
     */
    override fun onClick(v: View?) {
        when (classId) {
            0.toByte() -> {
                Fi.commit("【工作台】关联公众号")
                // Opens the page only when requireVip returns true; the Fi.commit above runs on
                // every tap, whether the gate passes or not.
                if (BundleCompat.requireVip(fragment.requireContext(), fragment.childFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                    WebViewActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/wechatApp/connect"))
                }
            }

            1.toByte() -> {
                fragment.statistics().click("档期")
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, ScheduleActivity::class.java))
                Fi.commit("【工作台】点击档期管理")
            }

            2.toByte() -> {
                // checkIsNoToast is negated, so the page opens only when it returns false for the
                // module flag; ids 3, 16, 31 and 35 use the same pattern with other module flags.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WXAPP_MODULE)) {
                    // The id returned by commitWithID is handed to startWithSentTime together with
                    // the page, and the current user's is_v is put into the query string.
                    val eventId = Fi.with("工作台-点击-小程序").data("user_id", Session.sSession.userInfo.id).commitWithID()
                    WebViewActivity.startWithSentTime(fragment.requireActivity(), "/vip/v2/introWxApp?sourceName=Workbench&is_v=${Session.sSession.userInfo.is_v}", eventId)
                }
            }

            3.toByte() -> {
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WEBSITE_MODULE)) {
                    val eventId = Fi.with("工作台-点击-个人网站").data("user_id", Session.sSession.userInfo.id).commitWithID()
                    WebViewActivity.startWithSentTime(fragment.requireActivity(), "/vip/v2/introWebsite?is_v=${Session.sSession.userInfo.is_v}", eventId)
                }
            }

            4.toByte() -> {
                fragment.statistics().click("相册印刷")
                // The first argument is 1 and the second is the id from commitWithID; id 31 calls
                // the same method with the same 1, a different event name, and behind an album
                // module check.
                PrintPicActivity.start(1, Fi.commitWithID("工作台-点击-相册印刷"), fragment.context)
            }

            5.toByte() -> {
                Fi.commit("【工作台】点击生成名片")
                val activity = fragment.requireActivity()
                // The parcel pairs the type value 3 with the current user and reaches
                // PhotographerPosterActivity through DataIntent.post.
                val parcel = `PhotographerPosterActivity$Parcel`(3, Session.sSession.userInfo)
                activity.startActivity(DataIntent.post(activity, PhotographerPosterActivity::class.java, parcel))
            }

            6.toByte() -> {
                Fi.commit("【工作台】点击摄影日历")
                BuiltinUserWechatAppTool.openSpecial(fragment.requireActivity(), "pages/a/post", "YOUR_WECHAT_ORIGINAL_ID")
            }

            7.toByte() -> {
                Fi.commit("【工作台】点击在线选片")
                WebViewActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/introSelect"))
            }

            8.toByte() -> {
                Fi.commit("【工作台】点击九图海报")
                WebViewActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/introPoster"))
            }

            9.toByte() -> {
                Fi.commit("【工作台】点击图片直播")
                WebViewActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/introLiveV2"))
            }

            10.toByte() -> {
                // Commits nothing, unlike its neighbours, and opens the same page as id 46, so
                // those two move together.
                WebViewActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/guide"))
            }

            11.toByte() -> {
                Fi.commit("【工作台】点击团队管理")
                // Unlike id 0, the gate receives a TeamOrCustomContent built from
                // VipRequireType.Custom and byte 0; id 22 builds one from VipRequireType.Any and
                // byte 1.
                if (BundleCompat.requireVip(fragment.requireContext(), fragment.childFragmentManager, `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Custom, 0.toByte()), Entrance.Other)) {
                    TeamAccountManagementActivity.start(fragment.requireActivity())
                }
            }

            12.toByte() -> {
                fragment.statistics().click("优惠券")
                // Uses MarketWebActivity rather than WebViewActivity, which the other web branches
                // use.
                MarketWebActivity.start(fragment.requireActivity(), ParseQS.url("/market/coupon/list"))
                Fi.commit("【工作台】优惠券")
            }

            13.toByte() -> {
                Fi.commit("【工作台】拼团")
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, GroupBuyManageActivity::class.java))
            }

            14.toByte() -> {
                fragment.statistics().click("营销中心")
                val activity = fragment.requireActivity()
                activity.startActivity(DataIntent.post(activity, MarketingActivity::class.java, MarketingActivity.Parcel(0)))
                Fi.commit("【工作台】营销中心")
            }

            15.toByte() -> {
                // Both the page and the Fi.commit sit inside the gate, so a refused tap commits
                // nothing; id 0 commits before its gate.
                if (BundleCompat.requireVip(fragment.requireContext(), fragment.childFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                    WebViewActivity.start(fragment.requireActivity(), ParseQS.url("/market/promoCode/list"))
                    Fi.commit("【工作台】优惠码")
                }
            }

            16.toByte() -> {
                // The statistics click and the commit both sit inside the module check, so a
                // blocked tap records neither.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().MARKET_CREDIT_MODULE)) {
                    fragment.statistics().click("客户积分")
                    val activity = fragment.requireActivity()
                    activity.startActivity(Intent(activity, ScoreCenterActivity::class.java))
                    Fi.commit("【工作台】客户积分")
                }
            }

            17.toByte() -> {
                fragment.statistics().click("客户管理")
                val activity = fragment.requireActivity()
                // The customer list opens in CustomerManagementActivity.MODE.NORMAL, carried by
                // the parcel posted through DataIntent.
                activity.startActivity(DataIntent.post(activity, CustomerManagementActivity::class.java, CustomerManagementActivityIntentParcel(CustomerManagementActivity.MODE.NORMAL)))
                Fi.commit("【工作台】点击客户管理")
            }

            18.toByte() -> {
                fragment.statistics().click("评价")
                EvaluationManagerActivity.start(fragment.requireActivity())
                Fi.commit("【工作台】评价")
            }

            19.toByte() -> {
                fragment.statistics().click("访客")
                Fi.commit("【工作台】点击访客")
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, VisitorActivity::class.java))
            }

            20.toByte() -> {
                fragment.statistics().click("统计")
                Fi.commit("【工作台】点击统计分析")
                // The statistics address is the fixed path followed by the current user's id as a
                // string.
                val url = ParseQS.url("/statistics/photographer/v2/", Session.sSession.userInfo.id.toString())
                // The URL is wrapped in a WebViewCallback with byte 2 and the fragment, and the
                // wrapper is passed in place of a bare URL.
                WebViewActivity.start(fragment.requireActivity(), WebViewCallback(2.toByte(), fragment, url))
            }

            21.toByte() -> {
                val ivWorkbenchMore = fragment.binding.ivWorkbenchMore
                val childFragmentManager = fragment.childFragmentManager
                // Anchor the menu dialog to the "more" button's position on screen
                val location = IntArray(2)
                ivWorkbenchMore.getLocationOnScreen(location)
                val dialog: BaseDialogFragment = WorkbenchMoreMenuDialog()
                // The parcel carries the button's x and y from getLocationOnScreen, its width and
                // height, and a WorkbenchFragmentListener wrapping the fragment. It is posted onto
                // the dialog before show, so the dialog has it when it starts.
                DataIntent.post(dialog, WorkbenchMoreMenuDialog.Parcel(location[0], location[1], ivWorkbenchMore.width, ivWorkbenchMore.height, WorkbenchFragmentListener(fragment)))
                dialog.show(childFragmentManager, "")
            }

            22.toByte() -> {
                Fi.commit("【工作台】点击容量管理")
                if (BundleCompat.requireVip(fragment.requireContext(), fragment.childFragmentManager, `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1.toByte()), Entrance.Other)) {
                    // Passes a title and false along with the URL; id 23 opens its page the same
                    // way but without any VIP gate.
                    WebViewActivity.start(fragment.requireActivity(), "容量管理", ParseQS.url("/storageAndTraffic/purchase?target=storage"), false)
                }
            }

            23.toByte() -> {
                Fi.commit("【工作台】点击存储空间")
                WebViewActivity.start(fragment.requireActivity(), "存储空间", ParseQS.url("/storageAndTraffic/manage"), false)
            }

            24.toByte() -> {
                Fi.commit("【工作台】点击AI修图")
                // Same gate pattern, using SeriesManageActivityUpgradeContent as the content.
                if (BundleCompat.requireVip(fragment.requireContext(), fragment.childFragmentManager, SeriesManageActivityUpgradeContent(VipRequireType.Any, 4.toByte()), Entrance.Other)) {
                    WebViewActivity.start(fragment.requireActivity(), "AI修图", ParseQS.url("/cloud/introAI"), false)
                }
            }

            25.toByte() -> {
                fragment.statistics().click("头像")
                val context = fragment.requireActivity()
                // apply sets transitionName on the avatar view before makeSceneTransitionAnimation
                // reads it. The same "avatar" string is passed as the shared-element name, and the
                // two must match for the transition to pair the views.
                val option = ActivityOptions.makeSceneTransitionAnimation(fragment.requireActivity(), fragment.binding.ivUserAvatar.apply {
                    transitionName = "avatar"
                }, "avatar").toBundle()
                context.startActivity(UserInfoActivity.intent(context), option)
                Fi.commit("【工作台】点击头像")
            }

            26.toByte() -> {
                fragment.statistics().click("编辑")
                // Opens the same activity as id 25 but with no transition; id 37 also opens it
                // this way.
                UserInfoActivity.start(fragment.requireActivity())
                Fi.commit("【工作台】点击编辑")
            }

            27.toByte() -> {
                val myUser = Session.sSession.userInfo
                // Without the VIP_MODULE permission no page opens and the else branch runs
                // instead.
                if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().VIP_MODULE)) {
                    // Ordinal 0 opens the personal home with entrance=13 and is_v, ordinals 1 and
                    // 3 both open the center, and 2 opens the enterprise home. Any other ordinal
                    // throws NoWhenBranchMatchedException, so a new vipStatus value needs its own
                    // branch here.
                    when (myUser.vipStatus().ordinal) {
                        0 -> {
                            MyVipActivity.start(myUser.is_v, ParseQS.url("/vip/v2/personal/home?entrance=13"), fragment.requireActivity())
                        }

                        1 -> {
                            MyVipActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/center"))
                        }

                        2 -> {
                            MyVipActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/enterprise/home"))
                        }

                        3 -> {
                            MyVipActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/center"))
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Reached only after a page has opened on the permitted path.
                    Fi.commit("【工作台】点击名字下方开通VIP")
                } else {
                    a.show("该功能暂未对子账号开放")
                }
            }

            28.toByte() -> {
                fragment.statistics().click("当前余额")
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, WalletActivity::class.java))
                Fi.commit("【工作台】点击当前余额")
            }

            // Ids 29, 40, 44 and 45 all open the same page, so change them together if that page
            // moves.
            29.toByte() -> {
                // 查看小程序教程
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp")
                )
            }
            30.toByte() -> {
                // When Trace.is2() is true, the order center opens without any permission check;
                // otherwise this repeats id 27's ordinal-0 call without looking at vipStatus.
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
                        EventTracker.commit("【工作台】点击会员中心开通VIP")
                    } else {
                        a.show("该功能暂未对子账号开放")
                    }
                }
            }
            31.toByte() -> {
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ALBUM_MODULE)) {
                    PrintPicActivity.start(
                        1,
                        EventTracker.commitWithID("工作台-点击-导航栏-相册印刷"),
                        fragment.context
                    )
                }
            }
            // The flag is read with false as its default and the opposite is saved, so the first
            // tap on an empty store saves true and the next one saves false.
            32.toByte() -> {
                // 隐藏 / 显示 钱包
                UTF8.save(
                    !UTF8.get("HIDE_WALLET", false),
                    "HIDE_WALLET"
                )
                // Calls the fragment's onResume directly, so its resume code runs again after the
                // flag has changed.
                fragment.onResume()
            }
            33.toByte() -> {
                EventTracker.commit("【工作台】点击新手引导")
                val context = fragment.requireActivity()
                context.startActivity(Intent(context, HelpCenterActivity::class.java))
            }
            34.toByte() -> {
                EventTracker.commit("【工作台引导】点击关闭")
                // Hides the guide bar straight away, before any check.
                fragment.binding.llWorkbenchGuide.visibility = View.GONE
                val userInfo = Session.sSession.userInfo
                // The tips flag is saved only when both domain_setting_state and getMiniState
                // equal 2; in every other case only the view is hidden and nothing is stored.
                if (userInfo.tb_user_homepage_appends.domain_setting_state == 2 && WorkbenchFragment.getMiniState(userInfo) == 2) {
                    UTF8.save(true, "sc_workbench_mini_program_tips")
                }
            }
            35.toByte() -> {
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
                    // vipLevel's ordinal becomes vipType: 1 or 3 give 2, 4 gives 3, and anything
                    // else, 0 included, gives 1. For example, ordinal 4 opens
                    // /vip/v2/center?entrance=17&vipType=3.
                    MyVipActivity.start(
                        Session.sSession.userInfo.is_v,
                        ParseQS.url("/vip/v2/center?entrance=17&vipType=$type"),
                        fragment.requireActivity()
                    )
                }
            }
            36.toByte() -> {
                // The event name includes the guide bar's current text, so it changes with what
                // the bar shows.
                EventTracker.commit("【工作台引导】点击${fragment.binding.tvGuideIntroduce.text}")
                // workbenchData 为 lateinit，尚未加载时不处理
                val workbenchData = try {
                    fragment.workbenchData
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (workbenchData != null) {
                    // Only VIP users take the rest_day path; other users fall to the end-date
                    // check below.
                    if (Session.sSession.userInfo.isVip) {
                        val rest = workbenchData.rest_day
                        // Branch order decides the page: showInWorkbench comes first, then
                        // video_expire_day > 0, then is_storage_expired == 1. For example, with
                        // showInWorkbench false, video_expire_day 0 and is_storage_expired 1, the
                        // storage purchase page opens.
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
                        // day is the DateUtils2.distance, in DAY units, from the parsed
                        // vip_end_date.
                        val day = Session.sSession.userInfo.vip_end_date.let {
                            DateUtils2.distance(
                                DateUtils2.parse(it),
                                DateUtils2.Unit.DAY
                            )
                        }
                        // The test accepts -14 through -1. So -14 and -1 open the center with
                        // vipType=2, while 0 and -15 open the guide page. Both guide calls pass 1
                        // only when the guide text equals "设置域名" and 0 otherwise, so change them
                        // together.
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
            37.toByte() -> {
                EventTracker.commit("【工作台】点击资料")
                UserInfoActivity.start(fragment.requireActivity())
            }
            38.toByte() -> {
                EventTracker.commit("【工作台】点击客片")
                // WorkManageActivity receives a parcel built from
                // WorkManageActivityIntentWorkerGetter(false) and null.
                fragment.requireActivity().startActivity(DataIntent.post(
                    fragment.requireActivity(),
                    WorkManageActivity::class.java,
                    WorkManageActivity.Parcel(WorkManageActivityIntentWorkerGetter(false), null)
                ))
            }
            39.toByte() -> {
                EventTracker.commit("工作台-如何获得订单")
                // GUIDE_ORDER is read with a default of true, and no branch here writes it, so the
                // dialog shows on every tap until something else stores false. The dialog gets a
                // WorkbenchFragmentRunnable(fragment, 2) posted before show.
                if (UTF8.get(fragment, "GUIDE_ORDER", true)) {
                    OrderGuideDialog().also {
                        DataIntent.post(it, WorkbenchFragmentRunnable(fragment, 2))
                    }
                        .show(fragment.childFragmentManager, "")
                } else {
                    // Once GUIDE_ORDER is false, the order center opens directly, as id 30 does
                    // when Trace.is2() is true.
                    fragment.requireActivity()
                        .startActivity(Intent(fragment.requireActivity(), OrderCenterActivity::class.java))
                }
            }
            40.toByte() -> {
                // Identical to ids 29, 44 and 45.
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp")
                )
            }
            41.toByte() -> {
                // SeriesManageActivityDefaultSeriesGetter(false) is the data posted into the
                // intent.
                fragment.statistics().click("套系")
                fragment.requireActivity().startActivity(
                    DataIntent.post(
                        fragment.requireActivity(),
                        SeriesManageActivity::class.java,
                        SeriesManageActivityDefaultSeriesGetter(false)
                    )
                )
                EventTracker.commit("【工作台】点击套系管理")
            }
            42.toByte() -> {
                EventTracker.commit("【工作台】点击新预约")
                TodoActivity.start(fragment.requireActivity(), TodoActivity.Type.DEPOSIT)
            }
            43.toByte() -> {
                EventTracker.commit("【工作台】点击待拍摄")
                TodoActivity.start(fragment.requireActivity(), TodoActivity.Type.SHOOT)
            }
            44.toByte() -> {
                // 查看小程序教程
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp")
                )
            }
            45.toByte() -> {
                // 查看小程序教程
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp")
                )
            }
            46.toByte() -> {
                // Same page as id 10, without the tracking that id 10 also skips.
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/guide")
                )
            }
            47.toByte() -> {
                // Opens the wallet complaint list; it sits inside no gate.
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/wallet/complaint/list")
                )
            }
            48.toByte() -> {
                // The only branch that leaves the app's own web pages; it hands a fixed address
                // and the activity to ParseQS.openExternal.
                ParseQS.openExternal(fragment.requireActivity(),"https://www.studio-app.example")
            }

            else -> {
                // Matches every byte without its own branch, so a mistyped id silently opens the
                // task list.
                fragment.statistics().click("工作台待办事项")
                Fi.with("工作台待办事项").data("user_id", Session.sSession.userInfo.id).commitWithID()
                TodoActivity.start(fragment.requireActivity(), TodoActivity.Type.TASK)
                UTF8.save(fragment, "TODO_GUIDE", false)
            }
        }
    }
}
