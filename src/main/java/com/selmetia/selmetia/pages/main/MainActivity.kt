/*
 * Hosts the main screen: a four-page ViewPager2 with a row of bottom tabs and a plus button. After
 * getLayoutContent binds the views, initBaseData sets up the pager adapter and the tab clicks. It
 * then requests launch data; on success it queues a chain of startup dialogs that run one after
 * another as OrderRunner runnables. Shared fields connect the pieces: fragments fills as pages are
 * created, isTeamHaveUnFinishTask is written by badge fetches and read by the team task page,
 * mShowSFT is set by one startup step and read by the next, and callChildPopoverRecord is created
 * by the last step and used by page selection. onCreate adds the activity to the ChatModel and
 * MainActivityActionModel instance lists and onDestroy removes it; chat events and every resume
 * refresh the badge counts.
 */
package com.selmetia.selmetia.pages.main

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Chat
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.api.server.RedDot
import com.selmetia.selmetia.api.server.Team
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.common.WorkImageCollatorActivity
import com.selmetia.selmetia.app.common.qrcode.utils.CaptureConfirmPermissionListener
import com.selmetia.selmetia.app.workbench.user.DomainActivity
import com.selmetia.selmetia.app.workbench.work.edit.`WorkEditorActivity$1`
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.PBApplication
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.push.PushCallback
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.base.model.ChatModel
import com.selmetia.selmetia.base.model.`ChatModel$OnMessageListener` as OnMessageListener
import com.selmetia.selmetia.base.model.MainActivityActionModel
import com.selmetia.selmetia.base.model.MainActivityActionModel.Jump
import com.selmetia.selmetia.common.dialog.CommonAdDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonUpgradeDialog
import com.selmetia.selmetia.common.dialog.CommonVipExpiredDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.main.dialog.PlusMenuDialog
import com.selmetia.selmetia.pages.main.dialog.WechatAppAuthDialog
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.pages.main.fragment.message.MessageFragment
import com.selmetia.selmetia.pages.main.fragment.plaza.PlazaFragment
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragment
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.pages.module.guide.dialog.NovicesGuideDialog
import com.selmetia.selmetia.pages.order.dialog.OrderRemindDialog
import com.selmetia.selmetia.pages.series.center.SeriesManageActivityUpgradeContent
import com.selmetia.selmetia.pages.todo.fragment.TodoTeamFragment
import com.selmetia.selmetia.pages.user.domain.dialog.SetDomainRemindDialog
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver
import com.selmetia.selmetia.pages.wallet.dialog.WalletSFTNoticeDialog
import com.selmetia.selmetia.tools.base.OrderRunner
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.ext.VipType
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevelOnce
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.permission.PermissionTool
import com.selmetia.selmetia.view.PBTextView
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`

import component.ui.util.IcoMoon
import component.utilities.android.BadgeUtil
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.utf8.UTF8

import org.dranetix.openid.a
import org.dranetix.com.meizu.flyme.openidsdk.b

import java.util.Calendar

/**
 * Receives chat callbacks through OnMessageListener and main-screen actions through
 * MainActivityActionModel.Listener. Both start only once onCreate has added this instance to the
 * matching instances list.
 */
class MainActivity : SelmeTiaActivity(), OnMessageListener,
    MainActivityActionModel.Listener {

    /**
     * Despite its name, this holds the time in milliseconds of the last back press that did not
     * exit. It starts at 0, so the first press always falls outside the 3000 ms window.
     */
    private var doubleBackCount: Long = 0

    /**
     * Assigned only in getLayoutContent. Reading it before that throws, because it is lateinit.
     */
    lateinit var binding: b

    /**
     * Slots are filled by createFragment as the adapter creates each page and stay null until
     * then. The array size of 4 is also the adapter's item count and the size of
     * callChildPopoverRecord.
     */
    private val fragments = arrayOfNulls<Fragment>(4)

    // 判断团队模式是否有未完成任务
    private var isTeamHaveUnFinishTask = false

    // 将TodoTeamFragment声明为类级别变量
    private var teamTodoFragment: TodoTeamFragment? = null

    // 记录各页面是否已触发过引导弹窗
    private var callChildPopoverRecord: BooleanArray? = null

    // 微信小程序授权弹窗弹出后不再弹出SFT提醒
    private var mShowSFT = true

    /**
     * Each required view is looked up in turn and the next lookup runs only if the previous one
     * returned non-null. id always holds the id of the latest lookup, so the exception below names
     * the first missing view. For example, if pager and everything before it are found but v_plus
     * is not, the message carries the resource name of R.id.v_plus.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.main, null, false)
        var id = R.id.navigation_mine
        val mineNav: PBTextView? = MathUtils.findChildViewById(view, id)
        if (mineNav != null) {
            id = R.id.navigation_msg
            val msgNav: PBTextView? = MathUtils.findChildViewById(view, id)
            if (msgNav != null) {
                id = R.id.navigation_plaza
                val plazaNav: PBTextView? = MathUtils.findChildViewById(view, id)
                if (plazaNav != null) {
                    id = R.id.navigation_workbench
                    val workbenchNav: PBTextView? = MathUtils.findChildViewById(view, id)
                    if (workbenchNav != null) {
                        id = R.id.pager
                        val pager: ViewPager2? = MathUtils.findChildViewById(view, id)
                        if (pager != null) {
                            id = R.id.v_plus
                            val plusButton: FrameLayout? = MathUtils.findChildViewById(view, id)
                            if (plusButton != null) {
                                // The layout's root must be a FrameLayout, or this cast throws
                                // ClassCastException.
                                val root = view as FrameLayout
                                binding = b(root, mineNav, msgNav, plazaNav, workbenchNav, pager, plusButton)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Returns -1. The view for this screen is inflated and bound in getLayoutContent instead.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * 获取主菜单红点数量
     */
    private fun getRedPoint() {

        // Fetches the navigation badge counts and applies them on the main thread. It runs on
        // every resume and on every chat message or refresh callback, so the badges follow the
        // latest server counts.
        val single = API.ask(RedDot::class.java)
            .getNavbarRedot()
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : ActivityObserver<RedDot.NavigationRedDot>(this@MainActivity) {

            override fun onSuccess(redDot: RedDot.NavigationRedDot) {

                val count = redDot.message_count

                // Three cases for the message count: 0 clears the badge, 1 to 98 shows the number,
                // and 99 or more shows "99+". For example, 42 is shown as 42, and 99 is shown as
                // "99+" because the check is strictly less than 99.
                if (count == 0) {
                    // 清除红点
                    BadgeUtil.clear(binding.b as PBTextView)
                } else {

                    if (count < 99) {
                        BadgeUtil
                            .with(binding.b as PBTextView)
                            .apply {
                                margin(2, 18)
                                text(redDot.message_count)
                            }
                    } else {
                        BadgeUtil
                            .with(binding.b as PBTextView)
                            .apply {
                                margin(2, 18)
                                text("99+")
                            }
                    }
                }

                //是否有待办任务
                if (redDot.un_finish_task_count == 0) {
                    //清除红点
                    BadgeUtil.clear(binding.c as PBTextView)

                    //记录本地数据
                    isTeamHaveUnFinishTask = false
                } else {
                    //显示红点
                    BadgeUtil
                        .with(binding.c as PBTextView)
                        .apply {
                            margin(2, 18)
                            text(
                                if (redDot.un_finish_task_count < 99)
                                    redDot.un_finish_task_count.toString()
                                else
                                    "99+"
                            )
                        }

                    //记录本地数据
                    isTeamHaveUnFinishTask = true
                }
            }
        })
    }

    override fun getActivityTitle(): String = "首页"

    override fun initBaseData() {

        (binding.c as PBTextView).text = if (BuiltinTeamHelper.isMain()) "公告" else "任务版"

        (binding.c as PBTextView).setIconTop(
            getString(
                if (BuiltinTeamHelper.isMain()) R.string.icon_compass_1
                else R.string.icon_task_1
            )
        )

        Toaster.fitNavBottom(findViewById(android.R.id.content))

        BundleCompat.reduceDragSensitivity(binding.g as ViewPager2)

        (binding.g as ViewPager2).adapter = object : FragmentStateAdapter(this) {

            // Ties the page count to the fragments array, so the array and the when branches below
            // must grow together.
            override fun getItemCount(): Int = fragments.size

            // Each new fragment is stored in fragments at its own position so that onPageSelected
            // and the guide step can reach it later. A fragment the adapter creates again
            // overwrites its old slot.
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> WorkbenchFragment().apply { fragments[0] = this }
                    1 -> HomeFragment().apply { this@MainActivity.fragments[1] = this }
                    2 -> {
                        if (BuiltinTeamHelper.isMain()) {
                            PlazaFragment().apply { fragments[2] = this }

                        } else {
                            TodoTeamFragment().apply {

                                // Hands the fragment 1 or 0 depending on whether the last badge
                                // fetch reported unfinished tasks. If the pager creates this page
                                // before any fetch has succeeded, the value is 0.
                                DataIntent.post(this, TodoTeamFragment.Parcel(if (isTeamHaveUnFinishTask) 1 else 0))

                                //给fragments变量赋值
                                this@MainActivity.fragments[2] = this

                                //给TodoTeamFragment赋值
                                teamTodoFragment = this

                            }
                        }
                    }
                    3 -> MessageFragment().apply { fragments[3] = this }
                    else -> {
                        // Only positions 0 to 3 exist, matching getItemCount.
                        throw IndexOutOfBoundsException("Asked to get item at " + position + " but size is " + fragments.size)
                    }
                }
            }
        }

        (binding.g as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)

        (binding.g as ViewPager2).setCurrentItem(0)

        (binding.d as PBTextView).setOnClickListener {
            Fi.commit("底部菜单点击【工作台】")
            (binding.g as ViewPager2).setCurrentItem(Jump.WORKBENCH.value, true)
        }

        (binding.c as PBTextView).setOnClickListener {
            Fi.commit("底部菜单点击【公告】")
            (binding.g as ViewPager2).setCurrentItem(Jump.PLAZA.value, true)
        }

        (binding.h as FrameLayout).setOnClickListener {

            Fi.commit("底部菜单点击【+】")

            // The bottom plus button and onResume's team permission observer both pass 13.
            onPlusClick(13)
        }

        (binding.a as PBTextView).setOnClickListener {
            Fi.commit("底部菜单点击【我的】")
            (binding.g as ViewPager2).setCurrentItem(Jump.MINE.value, true)
        }

        (binding.b as PBTextView).setOnClickListener {
            Fi.commit("底部菜单点击【消息】")
            (binding.g as ViewPager2).setCurrentItem(Jump.MSG.value, true)
        }

        // The request arguments are sent unchanged. Everything that follows runs only after the
        // response arrives on the main thread.
        API.ask(Selmetia::class.java)
            .getLaunchData(43700507, "4.3.7", 1, Session.sSession.deviceToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MainActivityObserver<Selmetia.LaunchData>() {

                // Only the two exact network-failure messages open a CommonDialog with a
                // MarketClearCallback; every other message is passed to the base handling.
                override fun onFailure(message: String) {
                    if (message != "网络不给力" && message != "网络不给力,请检查网络设置") {
                        super.onFailure(message)
                    } else {
                        val dialog = CommonDialog()
                        DataIntent.post(dialog, MarketClearCallback(this@MainActivity))
                        dialog.show(supportFragmentManager, "")
                    }
                }

                // Saves the domain and appid first, so they are stored even when the early return
                // below skips all dialogs. Every queued step ends in completer.complete() on every
                // path in this code. Some call it directly; others hand completer, or a callback
                // that calls it, to the dialog they show. Any new branch must do the same.
                override fun onSuccess(launchData: Selmetia.LaunchData) {

                    UTF8.save(launchData.domain, "customer_domain")

                    UTF8.save(launchData.appid, "appId")

                    // With the built-in team session enabled, no startup dialog is queued. That
                    // includes the last step, so callChildPopoverRecord stays null and page
                    // switches never show guides.
                    if (BuiltinTeamSession.isEnable()) {
                        return
                    }

                    // Appended first, so when popover_novices is 1 the novice guide runs before
                    // the upgrade dialog.
                    if (Session.sSession.userInfo.popover_novices == 1) {
                        Fi.commit("【新手引导】满足新手引导弹窗条件-自动弹窗")

                        MathUtils.append(OrderRunner.Runnable { completer ->
                            val dialog = NovicesGuideDialog()
                            DataIntent.post(dialog, completer)
                            dialog.show(supportFragmentManager, "")
                        })
                    }

                    // 版本更新弹窗
                    MathUtils.append(OrderRunner.Runnable { completer ->

                        if (launchData.bb.is_update) {
                            // completer runs from the parcel's onDismiss, so the next step waits
                            // until this dialog is dismissed.
                            val dialog = CommonUpgradeDialog()
                            DataIntent.post(dialog, object : CommonUpgradeDialog.Parcel(launchData.bb) {
                                override fun onDismiss() {
                                    completer.complete()
                                }
                            })
                            dialog.show(supportFragmentManager, "")
                        } else {
                            completer.complete()
                        }
                    })

                    // 微信小程序授权弹窗
                    MathUtils.append(OrderRunner.Runnable { completer ->

                        if (!Session.sSession.userInfo.isVip()) {
                            completer.complete()
                        } else if (!`c$$ExternalSyntheticOutline0`.m(Session.sSession)) {
                            completer.complete()
                        } else {
                            // The dialog is skipped when qualification_verify is true, the review
                            // end time is still in the future, and icp_state is 2, 4 or 6. The end
                            // time is multiplied by 1000 to compare against currentTimeMillis. For
                            // example, 1700000000 becomes 1.7e12 ms before the comparison.
                            val wxVerifyInfo = launchData.wx_verify_info
                            if (wxVerifyInfo.qualification_verify
                                && wxVerifyInfo.annual_review_end_time * 1000f > System.currentTimeMillis()
                            ) {
                                val icpState = launchData.icp_state
                                if (icpState == 2 || icpState == 4 || icpState == 6) {
                                    completer.complete()
                                    return@Runnable
                                }
                            }
                            // The dialog is also skipped when the saved WXAPP_SHOW_FLAG_NEW value
                            // is non-blank and equals the user's wx_bind_time. A blank or missing
                            // value therefore always leads to the dialog.
                            val flag: String? = UTF8.get("WXAPP_SHOW_FLAG_NEW", "")
                            if (!flag.isNullOrBlank()
                                && flag == Session.sSession.userInfo.tb_user_homepage_appends.wx_bind_time
                            ) {
                                completer.complete()
                            } else {
                                // Must be set before the SFT step runs. That step is appended
                                // after this one and reads mShowSFT, so the two steps cannot swap
                                // order.
                                mShowSFT = false
                                val dialog = WechatAppAuthDialog()
                                DataIntent.post(dialog, WxAppNoticeCompleter(completer))
                                dialog.show(supportFragmentManager, "")
                            }
                        }
                    })

                    // SFT提醒弹窗
                    MathUtils.append(OrderRunner.Runnable { completer ->

                        if (!mShowSFT) {
                            completer.complete()
                        } else {
                            // Compares the saved SFT_SHOW_FLAG with today's date formatted as
                            // yyyyMMdd. If they match, the reminder is skipped for the rest of the
                            // day.
                            val flag: String = UTF8.get("SFT_SHOW_FLAG", "")
                            val today = DateFormat.format("yyyyMMdd", System.currentTimeMillis())
                            if (flag.contentEquals(today)) {
                                completer.complete()
                            } else {
                                val vipEndDate: String = Session.sSession.userInfo.vip_end_date
                                // The reminder shows only when all checks fail: the user has a VIP
                                // end date, and is_enable_sft is anything other than 1.
                                if (vipEndDate.isEmpty()) {
                                    completer.complete()
                                } else if (launchData.is_enable_sft == 1) {
                                    completer.complete()
                                } else {
                                    val dialog = WalletSFTNoticeDialog()
                                    DataIntent.post(dialog, SftNoticeParcel(launchData, completer))
                                    dialog.show(supportFragmentManager, "")
                                }
                            }
                        }
                    })

                    // 活动弹窗
                    MathUtils.append(OrderRunner.Runnable { completer ->

                        if (launchData.activity.isEmpty()) {
                            completer.complete()
                        } else {
                            // Shown only when the activity list is non-empty. The list and
                            // completer go to the dialog together.
                            val dialog = CommonAdDialog()
                            DataIntent.post(dialog, MainActivityRequestPopoversState(launchData.activity, completer))
                            dialog.show(supportFragmentManager, "")
                        }
                    })

                    // VIP到期提醒弹窗
                    MathUtils.append(OrderRunner.Runnable { completer ->

                        val onDismiss = Runnable { completer.complete() }

                        // Three conditions must all hold: no saved DONT_SHOW flag for this exact
                        // vip_end_date, at most 7 days left (0 and negative values included), and
                        // a VIP type other than None. Because the key includes the end date, a
                        // flag saved for one end date has no effect once the date changes.
                        val userInfo = Session.sSession.userInfo

                        val vipLeftDay = userInfo.vip_left_day

                        if (!UTF8.get("DONT_SHOW" + userInfo.vip_end_date, false)!! && vipLeftDay <= 7
                            && userInfo.vipLevelOnce().vipType != VipType.None
                        ) {
                            val dialog = CommonVipExpiredDialog()
                            DataIntent.post(dialog, CommonVipExpiredDialog.Parcel(onDismiss))
                            dialog.show(supportFragmentManager, "")
                        } else {
                            onDismiss.run()
                        }
                    })

                    MathUtils.append(OrderRunner.Runnable { completer ->

                        if (launchData.orderPromotion.isEmpty()) {
                            completer.complete()
                        } else {
                            // 订单提醒弹窗
                            val date: Int? = UTF8.get("ORDER_REMIND_DATE", -1)

                            // Stores the day of the month, not a full date, under
                            // ORDER_REMIND_DATE. The default -1 never equals a day value of 1 to
                            // 31, so the first run shows the dialog. The day is saved before the
                            // dialog opens, so a second launch on the same day skips it.
                            val day = Calendar.getInstance().get(Calendar.DATE)

                            if (date == null || date != day) {
                                UTF8.save(day, "ORDER_REMIND_DATE")

                                // The dialog receives only the number of order promotions, not the
                                // list itself.
                                val parcel = MainActivityRequestOrderRemindCallback(launchData.orderPromotion.size, completer)

                                val dialog = OrderRemindDialog()
                                DataIntent.post(dialog, parcel)
                                dialog.show(supportFragmentManager, "")
                            } else {
                                completer.complete()
                            }
                        }
                    })

                    // 个性域名设置提醒
                    MathUtils.append(OrderRunner.Runnable { completer ->

                        if (Session.sSession.userInfo.is_v == 0) {
                            completer.complete()
                            return@Runnable
                        }

                        // Runs only when is_v is non-zero. A failed request just completes the
                        // step, so a network error does not stall the chain.
                        API.ask(User::class.java).vipTradeList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : MainActivityObserver<List<User.VipTrade>>() {

                                override fun onFailure(message: String) {
                                    completer.complete()
                                }

                                override fun onSuccess(data: List<User.VipTrade>) {

                                    if (data.isEmpty()) {
                                        completer.complete()
                                        return
                                    }

                                    // Only the last trade in the list decides the reminder. For
                                    // example, with trade types [6, 3] the type-3 branch runs, and
                                    // because the list size is 2 it uses the trade_type_3_2 flag.
                                    val vipTrade = data.last()

                                    when (vipTrade.trade_type) {
                                        3 -> {
                                            if (data.size == 1) {
                                                // Each reminder key defaults to true and is saved as
                                                // false before its dialog opens. Each variant
                                                // therefore shows at most once for as long as the
                                                // saved value lasts. When the flag is already false,
                                                // control falls through to the completer call after
                                                // the if.
                                                if (UTF8.get("trade_type_3_1", true)!!) {
                                                    UTF8.save(false, "trade_type_3_1")
                                                    val dialog = SetDomainRemindDialog()
                                                    DataIntent.post(dialog, object : SetDomainRemindDialog.Parcel() {

                                                        override fun onParcelDelivery(title: TextView, confirm: TextView) {

                                                            val text = "恭喜您已获得 30 天标准VIP体验机会\n请前往设置个性域名"

                                                            // 0xFFCCB57B exceeds Int.MAX_VALUE, so the literal
                                                            // is a Long. toInt() keeps its low 32 bits as a
                                                            // signed ARGB value. The string "30" is passed along
                                                            // with the text.
                                                            title.text = IcoMoon.changeTextColor(0xFFCCB57B.toInt(), text, 30.toString())

                                                            confirm.text = "前往设置"
                                                        }

                                                        override fun onDismiss() {
                                                            completer.complete()
                                                        }

                                                        // Only opens the domain screen. The chain continues
                                                        // from onDismiss, not from here.
                                                        override fun onCommit() {

                                                            //跳转到个性域名界面
                                                            DomainActivity.start(this@MainActivity)
                                                        }

                                                    })
                                                    dialog.show(supportFragmentManager, "")
                                                    return
                                                }
                                            } else {
                                                // Here the dialog keeps the Parcel's own title and
                                                // button text, because only onDismiss is overridden.
                                                if (UTF8.get("trade_type_3_2", true)!!) {
                                                    UTF8.save(false, "trade_type_3_2")
                                                    val dialog = SetDomainRemindDialog()
                                                    DataIntent.post(dialog, object : SetDomainRemindDialog.Parcel() {
                                                        override fun onDismiss() {
                                                            completer.complete()
                                                        }
                                                    })
                                                    dialog.show(supportFragmentManager, "")
                                                    return
                                                }
                                            }
                                            completer.complete()
                                        }
                                        6 -> {
                                            // A user who already has a homepage_domain is never
                                            // reminded, whatever the stored flag says.
                                            if (!vipTrade.tb_user.homepage_domain.isNullOrEmpty()) {
                                                completer.complete()
                                                return
                                            }
                                            if (UTF8.get("trade_type_6", true)!!) {
                                                UTF8.save(false, "trade_type_6")
                                                val dialog = SetDomainRemindDialog()
                                                DataIntent.post(dialog, object : SetDomainRemindDialog.Parcel() {

                                                    override fun onParcelDelivery(title: TextView, confirm: TextView) {
                                                        title.text = "您已开通VIP，请前往设置个性域名"
                                                        confirm.text = "前往设置"
                                                    }

                                                    override fun onDismiss() {
                                                        completer.complete()
                                                    }

                                                    override fun onCommit() {

                                                        //跳转到个性域名界面
                                                        DomainActivity.start(this@MainActivity)
                                                    }

                                                })
                                                dialog.show(supportFragmentManager, "")
                                                return
                                            }
                                            completer.complete()
                                        }
                                        else -> completer.complete()
                                    }
                                }
                            })
                    })

                    // Notification handling runs only after every dialog queued before it has
                    // completed.
                    MathUtils.append(OrderRunner.Runnable { completer ->
                        PushCallback.handleNotification(this@MainActivity)
                        completer.complete()
                    })

                    // 当前页面的引导弹窗
                    MathUtils.append(OrderRunner.Runnable { completer ->

                        callChildPopoverRecord = BooleanArray(fragments.size)

                        // This step creates callChildPopoverRecord, so guide popovers can only
                        // start after the whole startup chain. The page showing at that moment is
                        // marked and handled here; other pages are handled when they are first
                        // selected in onPageSelected.
                        val currentItem = (binding.g as ViewPager2).currentItem

                        val fragment = fragments[currentItem]

                        callChildPopoverRecord!![currentItem] = true

                        // The fragment at currentItem may still be null, which fails the is check.
                        // The page is marked anyway, so its guide is not tried again later.
                        if (fragment is GuidePopup) {
                            (fragment as WorkbenchFragment).popover()
                        }

                        completer.complete()
                    })
                }
            })
    }

    /**
     * Adds the activity to both shared instance lists before super.onCreate runs. onDestroy
     * removes it from both, and those lists would otherwise keep a reference to the destroyed
     * activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ChatModel.instances.add(this)

        MainActivityActionModel.instances.add(this)
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this) {

            val currentTimeMillis = System.currentTimeMillis()

            // A second press within 3000 ms exits; anything later restarts the window. For
            // example, presses at 10000 and 11500 ms differ by 1500, so the second press exits.
            // Presses at 10000 and 14000 ms only record the new time.
            if (currentTimeMillis - doubleBackCount < 3000L) {

                if ((getApplication() as PBApplication).mBackstageAble) {
                    moveTaskToBack(true)
                } else {
                    // Disabling this callback before dispatching again lets the dispatcher fall
                    // through to the next enabled callback or the default back handling, instead
                    // of landing here again.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
                return@addCallback
            }
            // Records the press time that the next press is measured against.
            doubleBackCount = System.currentTimeMillis()
            a.show("再按一次退出程序")
        }
    }

    /**
     * Unregisters the same pageChangeCallback instance that initBaseData registered.
     */
    override fun onDestroy() {
        super.onDestroy()

        (binding.g as ViewPager2).unregisterOnPageChangeCallback(pageChangeCallback)

        ChatModel.instances.remove(this)

        MainActivityActionModel.instances.remove(this)
    }

    /**
     * Any incoming chat message triggers a full badge refetch rather than a local count change.
     */
    override fun onMessageReceived(message: Chat.Message?) {
        getRedPoint()
    }

    override fun onMessageRefresh() {
        getRedPoint()
    }

    /**
     * clickMode is passed unchanged into PlusClickSource along with this activity and 0. Both
     * create actions below first fetch the work count.
     */
    fun onPlusClick(clickMode: Int) {
        val dialog = PlusMenuDialog()
        DataIntent.post(dialog, object : PlusClickSource(clickMode, this@MainActivity, 0) {
            /**
             * 电脑端创建作品
             */
            override fun createWorkByComputer() {
                Fi.commit("底部菜单点击【+】电脑端创建作品")
                // At 20 or more works (for example 20 itself), the camera permission request
                // happens only if BundleCompat.requireVip returns true. Below 20 (for example 19),
                // it is requested directly.
                API.ask(Work::class.java).workCount.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : LoadingObserver<Any>(this@MainActivity) {

                        override fun onSuccess(count: Any) {
                            if ((count as Number).toInt() >= 20) {
                                //已达到最大数量
                                if (BundleCompat.requireVip(this@MainActivity, supportFragmentManager, SeriesManageActivityUpgradeContent(VipRequireType.Any, 2), Entrance.Other))
                                    PermissionTool.requestPermissions(this@MainActivity, CaptureConfirmPermissionListener(this@MainActivity, 1), listOf("android.permission.CAMERA"))
                            }
                            else {
                                PermissionTool.requestPermissions(this@MainActivity, CaptureConfirmPermissionListener(this@MainActivity, 1), listOf("android.permission.CAMERA"))
                            }
                        }
                    })
            }

            /**
             * 手机端创建作品
             */
            override fun createWorkByMobile() {
                Fi.commit("底部菜单点击【+】手机端创建作品")
                API.ask(Work::class.java).workCount.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : LoadingObserver<Any>(this@MainActivity) {

                        override fun onSuccess(count: Any) {
                            // Same 20-work limit as the computer path. When allowed,
                            // WorkImageCollatorActivity starts with a new, empty BeanImage list.
                            if ((count as Number).toInt() >= 20) {
                                //已达到最大数量
                                if (BundleCompat.requireVip(this@MainActivity, supportFragmentManager, SeriesManageActivityUpgradeContent(VipRequireType.Any, 3), Entrance.Other)) {
                                    startActivity(
                                        DataIntent.post(
                                            this@MainActivity,
                                            WorkImageCollatorActivity::class.java,
                                            `WorkEditorActivity$1`(this@MainActivity, ArrayList<BeanImage>())
                                        )
                                    )
                                }
                            }
                            else {
                                startActivity(
                                    DataIntent.post(
                                        this@MainActivity,
                                        WorkImageCollatorActivity::class.java,
                                        `WorkEditorActivity$1`(this@MainActivity, ArrayList<BeanImage>())
                                    )
                                )
                            }
                        }
                    })
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    interface GuidePopup

    /**
     * Refreshes the badges on every return to this screen. Team permissions are fetched only in
     * team mode.
     */
    override fun onResume() {
        super.onResume()

        getRedPoint()

        if (BuiltinTeamHelper.isTeam()) {
            API.ask(Team::class.java).permissions
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TeamPermissionObserver(13))
        }
    }

    /**
     * A property initializer, so it exists as soon as the activity object is constructed, before
     * initBaseData registers it. It is the same instance that onDestroy unregisters.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        // Worked cases for the status bar check: position 1 sets light-appearance status bars to
        // true. Position 2 does the same when isMain() is true; when it is false, position 2 takes
        // the else branch, as does position 0. Navigation bars get light appearance in both
        // branches.
        override fun onPageSelected(position: Int) {

            val fragments = fragments

            // 工作台页及团队模式任务页使用浅色状态栏图标，其余页面使用深色状态栏图标
            if (position != 0 && (position != 2 || BuiltinTeamHelper.isMain())) {
                val controller = WindowInsetsControllerCompat(window, window.decorView)
                controller.setAppearanceLightStatusBars(true)
                controller.setAppearanceLightNavigationBars(true)
            }
            else {
                val controller = WindowInsetsControllerCompat(window, window.decorView)
                controller.setAppearanceLightStatusBars(false)
                controller.setAppearanceLightNavigationBars(true)
            }

            // The selected tab gets colorPrimary and all others get Grey500, for both text and
            // icon. Exactly one of the four calls below passes true when the Jump values differ.
            fun setNavigationStyle(textView: PBTextView, selected: Boolean) {

                val color = getColor(if (selected) R.color.colorPrimary else R.color.Grey500)

                textView.setTextColor(color)

                textView.setIconColor(getColor(if (selected) R.color.colorPrimary else R.color.Grey500))
            }

            setNavigationStyle(binding.d as PBTextView, position == Jump.WORKBENCH.value)

            setNavigationStyle(binding.c as PBTextView, position == Jump.PLAZA.value)

            setNavigationStyle(binding.a as PBTextView, position == Jump.MINE.value)

            setNavigationStyle(binding.b as PBTextView, position == Jump.MSG.value)

            // Slots that are still null fail the safe cast and are skipped. Every created
            // BasePagerFragment hears either onVisibleToUser or onInvisibleToUser on each
            // selection.
            for (fragment in fragments) {

                (fragment as? BasePagerFragment)?.apply {
                    if (fragment === fragments[position]) {
                        onVisibleToUser()
                    }
                    else {
                        onInvisibleToUser()
                    }
                }
            }

            // Stays inactive while callChildPopoverRecord is null, that is, until the last startup
            // step has run. Each position is marked once; as in that step, the mark is set even
            // when the fragment is null or not a GuidePopup, so no later retry happens.
            if (callChildPopoverRecord != null && position >= 0 && position < callChildPopoverRecord!!.size) {

                if (!callChildPopoverRecord!![position]) {

                    callChildPopoverRecord!![position] = true

                    // The size check keeps the lookup inside the array, even though the pager has
                    // no positions past it.
                    val focus = if (position >= fragments.size) null else fragments[position]

                    if (focus is GuidePopup) {
                        (focus as WorkbenchFragment).popover()
                    }
                }
            }

            // 团队模式下切换到任务页时，根据是否有未完成任务选中对应页签
            if (position == 2 && BuiltinTeamHelper.isTeam()) {

                teamTodoFragment?.let { fragment -> fragment.view?.let {
                        fragment.setCurrentPage(if (isTeamHaveUnFinishTask) 1 else 0, false)
                    }
                }
            }
        }
    }

    /**
     * Ties discarded() to isDestroyed, so it turns true once the activity is destroyed. Every
     * launch-data and trade-list subscription here uses this observer, while getRedPoint uses
     * ActivityObserver directly.
     */
    abstract inner class MainActivityObserver<T> : ActivityObserver<T>(this@MainActivity) {
        override fun discarded(): Boolean = isDestroyed
    }
}
