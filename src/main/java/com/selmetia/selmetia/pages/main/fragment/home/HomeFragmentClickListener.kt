/*
 * Turns taps on the home page's views into actions, with one listener instance per view, each
 * fixed to a code from the companion object. onClick switches on that code. Depending on the code,
 * it opens an activity or web page, shows a dialog, switches the home pager, or cycles the work
 * and series layouts. Dialogs are built by passing a dialog and its content object to
 * DataIntent.post, which returns the dialog so it can be shown on the fragment's child manager.
 * Many branches call requireActivity or requireContext, so the listener must fire only while the
 * fragment is attached.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.GravityCompat
import com.selmetia.selmetia.api.EventTracker
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.ui.activity.PrintPicActivity
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.model.LayoutChangeModel
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.main.fragment.home.dialog.MainHomeShareMenuDialog
import com.selmetia.selmetia.pages.main.fragment.home.dialog.WechatPopoverDialog
import com.selmetia.selmetia.pages.message.visitor.VisitorActivity
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity92
import com.selmetia.selmetia.pages.user.info.UserInfoActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import io.socket.parseqs.ParseQS
import org.dranetix.openid.a
import com.selmetia.selmetia.app.poster.photographer.`PhotographerPosterActivity$Parcel`

/** Click listener for the home page; [type] selects which action is performed. */
class HomeFragmentClickListener(private val fragment: HomeFragment, private val type: Byte) :
    View.OnClickListener {
    /**
     * The clicked view v is ignored, so the action depends only on the type given at construction.
     * Every branch reads its state from the fragment at click time rather than caching it.
     */
    override fun onClick(v: View) {
        when (type) {
            // The action runs only when BuiltinTeamHelper.checkIsNoToast returns false for the
            // relevant module value of the team config. The same gate recurs below with different
            // config fields.
            UserAvatar -> if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().USER_INFO_MODULE)) {
                UserInfoActivity.start(fragment.requireActivity())
            }

            // Code 3 in the parcel and the fragment's current photographerInfo go to the poster
            // activity through DataIntent.post, which builds the Intent that startActivity uses.
            UserShare -> {
                val context = fragment.requireActivity()
                context.startActivity(
                    DataIntent.post(
                        context,
                        PhotographerPosterActivity::class.java,
                        `PhotographerPosterActivity$Parcel`(3, fragment.photographerInfo)
                    )
                )
            }

            // What the mode button does depends on the pager page shown: page 0 cycles the work
            // layout, page 1 toggles the series layout, and page 2 opens a menu.
            UserMode -> {
                when (fragment.binding.vpHome.currentItem) {
                    0 -> {
                        if (!fragment.isWorkModeEnable) {
                            // The early return also skips setModeIcon, so the icon stays as it was
                            // when the current page has no layout to switch.
                            a.show("暂无作品，无法切换布局")
                            return
                        }
                        var showMode = fragment.workShowMode
                        // The work layout cycles through three values: 0 goes to 1, 1 goes to 2,
                        // and 2 wraps back to 0. The new value is also stored in
                        // LayoutChangeModel, and then every registered instance is notified so
                        // that other views can relayout.
                        showMode = if (showMode != 2) showMode + 1 else 0
                        fragment.workShowMode = showMode
                        LayoutChangeModel.workShowMode = showMode
                        for (listener in LayoutChangeModel.instances) {
                            listener.onWorkShowModeChanged()
                        }
                    }

                    1 -> {
                        if (!fragment.isSeriesModeEnable) {
                            a.show("暂无套系，无法切换布局")
                            return
                        }
                        // Subtracting from 1 flips the series mode between 0 and 1. For example, 0
                        // becomes 1 and 1 becomes 0.
                        fragment.seriesShowMode = 1 - fragment.seriesShowMode
                        LayoutChangeModel.seriesShowMode = fragment.seriesShowMode
                        for (listener in LayoutChangeModel.instances) {
                            listener.onSeriesShowModeChanged()
                        }
                    }

                    2 -> {
                        // Custom or team VIP accounts get a four-entry menu with list id 0. Any
                        // other account gets the two-entry menu below with id 1, so
                        // HomeFragmentBottomListDialog must interpret each index against the id it
                        // was given.
                        if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam) {
                            DataIntent.post(
                                CommonBottomListDialog(),
                                HomeFragmentBottomListDialog(
                                    fragment,
                                    arrayOf("工作室简介", "发布动态", "评价设置", "编辑成员"),
                                    0
                                )
                            )
                                .show(fragment.childFragmentManager, "")
                        } else {
                            DataIntent.post(
                                CommonBottomListDialog(),
                                HomeFragmentBottomListDialog(
                                    fragment,
                                    arrayOf("工作室简介", "评价设置"),
                                    1
                                )
                            )
                                .show(fragment.childFragmentManager, "")
                        }
                    }
                }
                // This runs after any page branch that did not return early, including the menu
                // case and pager pages beyond 2, which do nothing else.
                fragment.setModeIcon()
            }

            // The show-VIP and renew codes share the same fragment handler.
            UserShowVip -> fragment.onMenuVipClick()
            UserRenew -> fragment.onMenuVipClick()
            UserIntro -> if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().USER_INFO_MODULE)) {
                UserInfoActivity.start(fragment.requireActivity())
            }

            UserVip -> {
                // Non-VIP users see the intro page and return before the module gate is checked.
                if (!Session.sSession.getUserInfo().isVip()) {
                    WebViewActivity.start(
                        fragment.requireActivity(),
                        ParseQS.url("/vip/v2/introWxApp")
                    )
                    return
                }
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WXAPP_MODULE)) {
                    // The rotation is chosen from the visibility before the toggle below. An open
                    // module rotates the arrow to 270 degrees as it closes, and a closed one
                    // rotates it back to 0 as it opens.
                    fragment.binding.ivMenuWxappArrow.animate()
                        .rotation(if (fragment.binding.llMenuWxappModule.visibility == View.VISIBLE) 270f else 0f)
                        .start()
                    // Each tap flips the module between VISIBLE and GONE.
                    fragment.binding.llMenuWxappModule.visibility =
                        if (fragment.binding.llMenuWxappModule.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }

            // BundleCompat.requireVip is evaluated first. Because of short-circuiting, the
            // team-module check runs only when it returns true. This VIP-then-module pattern is
            // repeated for the other setting pages below.
            VipMyPage -> if (BundleCompat.requireVip(
                    fragment.requireContext(),
                    fragment.childFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1),
                    Entrance.Other
                )
                && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WXAPP_MODULE)
            ) {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/wechatApp/setting/temp")
                )
            }

            VipLanguage -> if (BundleCompat.requireVip(
                    fragment.requireContext(),
                    fragment.childFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1),
                    Entrance.Other
                ) && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WXAPP_MODULE)
            ) {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/wechatApp/setting/language")
                )
            }

            VipWorkDisplay -> if (BundleCompat.requireVip(
                    fragment.requireContext(),
                    fragment.childFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1),
                    Entrance.Other
                ) && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WXAPP_MODULE)
            ) {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/wechatApp/setting/workLayoutSettingV2")
                )
            }

            VipIntro -> if (BundleCompat.requireVip(
                    fragment.requireContext(),
                    fragment.childFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1),
                    Entrance.Other
                ) && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WXAPP_MODULE)
            ) {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp/vip")
                )
            }

            // The next page opens only when the team config allows the WXAPP_MODULE value.
            UserHomepage -> fragment.showHomepage()
            WebsiteIntro -> if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WXAPP_MODULE)) {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/introWebsite")
                )
            }

            NoticeCont -> if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WXAPP_MODULE)) {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/wechatApp/setting/contentUpdates")
                )
            }

            // These codes set the pager page directly: work is 0, series is 16's page 1, and intro
            // is page 2, matching the pages UserMode switches on.
            ToWork -> fragment.binding.vpHome.currentItem = 0
            WebsiteSetting -> if (BundleCompat.requireVip(
                    fragment.requireContext(),
                    fragment.childFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1),
                    Entrance.Other
                ) && !BuiltinTeamHelper.checkIsNoToast(
                    BuiltinTeamSession.getConfig().WXAPP_MODULE
                )
            ) {
                WebViewActivity.start(
                    fragment.requireActivity(),
                    ParseQS.url("/vip/v2/wechatApp/connect")
                )
            }

            ToSeries -> fragment.binding.vpHome.currentItem = 1
            ToIntro -> fragment.binding.vpHome.currentItem = 2
            // The branch picks one of three dialogs. If is_show_phone is 1 and a number exists,
            // the user is asked to confirm the call. If is_show_phone is 0 and a number exists,
            // confirm dialog 1 is shown. In every other case, confirm dialog 2 is shown.
            MobilePhone -> {
                // Nothing is shown if the fragment has no photographerInfo yet.
                val pi = fragment.photographerInfo ?: return
                // For example, is_show_phone 1 with an empty contact_number fails both checks and
                // falls through to confirm dialog 2.
                if (pi.is_show_phone == 1) {
                    if (pi.contact_number.isNotEmpty()) {
                        DataIntent.post(
                            CommonDialog(),
                            SeriesManageActivity92(
                                pi,
                                fragment,
                                "确认拨打：" + pi.contact_number + "吗？"
                            )
                        ).show(fragment.childFragmentManager, "")
                        return
                    }
                }
                if (pi.is_show_phone == 0) {
                    if (pi.contact_number.isNotEmpty()) {
                        DataIntent.post(
                            CommonDialog(),
                            HomeFragmentConfirmDialog(fragment, 1)
                        )
                            .show(fragment.childFragmentManager, "")
                        return
                    }
                }
                // This is reached when the number is empty or is_show_phone is any value other
                // than 0 or 1.
                DataIntent.post(
                    CommonDialog(),
                    HomeFragmentConfirmDialog(fragment, 2)
                )
                    .show(fragment.childFragmentManager, "")
            }

            // A non-empty admin_wx shows the popover, together with a HomeFragmentRunnable of code
            // 0. Otherwise, confirm dialog 3 is shown.
            WechatCard -> {
                val pi = fragment.photographerInfo ?: return
                if (!TextUtils.isEmpty(pi.admin_wx)) {
                    DataIntent.post(
                        WechatPopoverDialog(),
                        WechatPopoverDialog.Parcel(
                            pi,
                            HomeFragmentRunnable(fragment, 0)
                        )
                    )
                        .show(fragment.childFragmentManager, "")
                    return
                } else {
                    DataIntent.post(
                        CommonDialog(),
                        HomeFragmentConfirmDialog(fragment, 3)
                    )
                        .show(fragment.childFragmentManager, "")
                }
            }

            // Confirm dialog 0 appears only when the session user has no locate_address. Otherwise
            // the fragment goes straight to editing the location.
            AddressInfo -> if (Session.sSession.userInfo.locate_address.isEmpty()) {
                DataIntent.post(
                    CommonDialog(),
                    HomeFragmentConfirmDialog(fragment, 0)
                )
                    .show(fragment.childFragmentManager, "")
            } else {
                fragment.onLocateEdit()
            }

            // Unlike the other web pages, the path is passed as-is, without going through
            // ParseQS.url.
            VipSchedule -> WebViewActivity.start(
                fragment.requireActivity(),
                "/schedule/card"
            )
            // The event tracking call runs as an argument, so it happens on every tap, before the
            // activity starts.
            PrintingPic -> PrintPicActivity.start(
                110,
                EventTracker.commitWithID("我的页-点击-banner下方的相册印刷"),
                fragment.context
            )

            WechatApplet -> fragment.shareMiniProgram()
            WechatBind -> DataIntent.post(
                CommonDialog(),
                HomeFragmentConfirmDialog(fragment, 4)
            )
                .show(fragment.childFragmentManager, "")

            // Opening the visitor page first clears the new-visitor count. It then fades the badge
            // to 0.2 alpha and slides it 20 dp to the right, so it looks dimmed when the user
            // returns.
            ToVisitor -> if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().MSG_VISITOR_MODULE)) {
                fragment.binding.tvNewVisitorCount.text = ""
                fragment.binding.layoutNewVisitor.animate()
                    .alpha(0.2f)
                    .translationX(DisplayUtils.dp2px(20f).toFloat())
                    .start()
                val context = fragment.requireActivity()
                context.startActivity(Intent(context, VisitorActivity::class.java))
            }

            ToEditAvatar -> UserInfoActivity.start(fragment.requireActivity())
            ToEditUsername -> UserInfoActivity.start(fragment.requireActivity())
            ToEditIntro -> UserInfoActivity.start(fragment.requireActivity())
            //打开分享对话框
            ShareMenu -> fragment.binding.tvShare.run {
                // Inside run, width, height and getLocationOnScreen refer to the tvShare button.
                // With no photographerInfo, the lambda returns and no dialog appears.
                val info = fragment.photographerInfo ?: return@run
                val manager = fragment.childFragmentManager
                val listener = HomeFragmentBannerListener(info, fragment)
                val location = IntArray(2)
                // location receives the button's on-screen x at index 0 and y at index 1. Together
                // with the button's size, these let the dialog place itself relative to the
                // button.
                getLocationOnScreen(location)
                val dialog = MainHomeShareMenuDialog()
                DataIntent.post(
                    dialog,
                    MainHomeShareMenuDialog.Parcel(
                        location[0],
                        location[1],
                        width,
                        height,
                        listener
                    )
                )
                // The dialog is shown after post has given it the parcel.
                dialog.show(manager, "")
            }

            //打开菜单
            DrawerMenu -> fragment.binding.run {
                // The drawer opens from the start edge, which is the left in left-to-right
                // layouts.
                dlLayout.openDrawer(GravityCompat.START)
            }

            else -> {
                // Code 29 and any other unlisted value land here and open the same poster as
                // UserShare.
                val context = fragment.requireActivity()
                context.startActivity(
                    DataIntent.post(
                        context,
                        PhotographerPosterActivity::class.java,
                        `PhotographerPosterActivity$Parcel`(3, fragment.photographerInfo)
                    )
                )
            }
        }
    }

    /**
     * Codes 0 to 28 and 30 to 31 are distinct Byte values that onClick matches against. A new code
     * needs its own branch, or it falls through to the poster branch.
     */
    companion object {
        const val UserAvatar: Byte = 0
        const val UserShare: Byte = 1
        const val UserMode: Byte = 2
        const val UserShowVip: Byte = 3
        const val UserRenew: Byte = 4
        const val UserIntro: Byte = 5
        const val UserVip: Byte = 6
        const val VipMyPage: Byte = 7
        const val VipLanguage: Byte = 8
        const val VipWorkDisplay: Byte = 9
        const val VipIntro: Byte = 10
        const val UserHomepage: Byte = 11
        const val WebsiteIntro: Byte = 12
        const val NoticeCont: Byte = 13
        const val ToWork: Byte = 14
        const val WebsiteSetting: Byte = 15
        const val ToSeries: Byte = 16
        const val ToIntro: Byte = 17
        const val MobilePhone: Byte = 18
        const val WechatCard: Byte = 19
        const val AddressInfo: Byte = 20
        const val VipSchedule: Byte = 21
        const val PrintingPic: Byte = 22
        const val WechatApplet: Byte = 23
        const val WechatBind: Byte = 24
        const val ToVisitor: Byte = 25
        const val ToEditAvatar: Byte = 26
        const val ToEditUsername: Byte = 27
        const val ToEditIntro: Byte = 28

        // The top bar's buttons. 29 is left to the poster branch, which the poster button uses.
        const val ShareMenu: Byte = 30
        /**
         * HomeMenuClickListener produces only 30 or 31.
         */
        const val DrawerMenu: Byte = 31
    }
}

/**
 * HomeFragment binds its views to HomeClickListener with the codes of the companion above.
 */
typealias HomeClickListener = HomeFragmentClickListener

/**
 * HomeFragment's top-bar buttons: code 0 opens the share menu; any other value opens the drawer.
 */
fun HomeMenuClickListener(fragment: HomeFragment, classId: Byte) = HomeFragmentClickListener(
    fragment,
    if (classId == 0.toByte()) HomeFragmentClickListener.ShareMenu else HomeFragmentClickListener.DrawerMenu
)
