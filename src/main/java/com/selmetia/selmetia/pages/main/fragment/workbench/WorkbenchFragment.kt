/*
 * Builds the workbench tab's binding by hand, then in initDataLazy sets up pull-to-refresh and
 * gives each entry a WorkbenchClickListener whose number picks the action. Every resume applies
 * team permissions from the stored table, reloads them for a team account, and refreshes the user
 * info. After that the dashboard request runs and WorkbenchDataObserver draws it into the binding.
 * The other methods are helpers those listeners and observers call: VIP text, the one-time guide,
 * the blurred avatar, entry tags, external pages and the guide strip. binding must exist before
 * any of them run, and only popover checks for it.
 */
package com.selmetia.selmetia.pages.main.fragment.workbench

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import androidx.core.math.MathUtils
import com.bumptech.glide.Glide
import com.qiniu.android.utils.Wait
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.server.Dashboard
import com.selmetia.selmetia.api.server.Team
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.databinding.FragmentMainWorkbenchBinding
import com.selmetia.selmetia.pages.main.MainActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.user.ext.VipLevel
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.homepageDomain
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.view.MessageTextRenderTool
import com.selmetia.selmetia.view.VideoPlayerObserver
import component.utilities.android.BadgeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selmetia.selmetia.view.AvatarImageView
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.grid.PBGridItemView
import component.ui.module.text.impl.RoundTextView

/**
 * Tab 0 of the main screen (工作台). Each resume refreshes the user info, then the dashboard
 * (Dashboard.workbench), which WorkbenchDataObserver renders; a team sub-account also reloads its
 * permission table and its account name.
 */
class WorkbenchFragment : BasePagerFragment(), MainActivity.GuidePopup {

    /**
     * Lateinit: assigned in getLayoutContent, then read by every helper below and by the listeners
     * and observers built in initDataLazy and onResumeLazy.
     */
    lateinit var binding: FragmentMainWorkbenchBinding

    /**
     * The last dashboard shown; set by WorkbenchDataObserver before it updates any view.
     */
    lateinit var workbenchData: Dashboard.Workbench

    /**
     * Holds the pull-to-refresh view, whose indicator the data observer ends.
     */
    lateinit var refreshHelper: Wait

    /**
     * Inflated without a parent. The root is cast to LinearLayoutCompat for the binding, so a
     * different root type throws.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_main_workbench, null, false)
        // Looks up each bound view; a missing one throws with its id name.
        fun <T : View> find(id: Int): T = MathUtils.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each view is first looked up into a local, so a missing id fails here, before the
        // binding is built.
        val flAlbumPrint = find<FrameLayout>(R.id.fl_album_print)
        val flTodo = find<FrameLayout>(R.id.fl_todo)
        val flVipCenter = find<FrameLayout>(R.id.fl_vip_center)
        val ivHideWallet = find<AppCompatImageView>(R.id.iv_hide_wallet)
        val ivUserAvatar = find<AvatarImageView>(R.id.iv_user_avatar)
        val ivUserBackground = find<AppCompatImageView>(R.id.iv_user_background)
        val ivWorkbenchMore = find<AppCompatImageView>(R.id.iv_workbench_more)
        val layoutUserVip = find<FrameLayout>(R.id.layout_user_vip)
        val layoutWallet = find<LinearLayoutCompat>(R.id.layout_wallet)
        val llOtherTitle = find<LinearLayoutCompat>(R.id.ll_other_title)
        val llSftWarning = find<LinearLayoutCompat>(R.id.ll_sft_warning)
        val llVipEndTips = find<LinearLayoutCompat>(R.id.ll_vip_end_tips)
        val llWorkbenchGuide = find<ConstraintLayout>(R.id.ll_workbench_guide)
        val llWorkbenchTask = find<LinearLayoutCompat>(R.id.ll_workbench_task)
        val refresh = find<SwipeRefreshLayout>(R.id.refresh)
        val tvAiMakeup = find<PBGridItemView>(R.id.tv_ai_makeup)
        val tvAlbum = find<PBGridItemView>(R.id.tv_album)
        val tvAlbumTxt = find<AppCompatTextView>(R.id.tv_album_txt)
        val tvBeginnerGuide = find<AppCompatTextView>(R.id.tv_beginner_guide)
        val tvBizCard = find<PBGridItemView>(R.id.tv_biz_card)
        val tvCoupon = find<PBGridItemView>(R.id.tv_coupon)
        val tvCouponCode = find<PBGridItemView>(R.id.tv_coupon_code)
        val tvCustomer = find<PBGridItemView>(R.id.tv_customer)
        val tvEvaluate = find<PBGridItemView>(R.id.tv_evaluate)
        val tvGroupBuy = find<PBGridItemView>(R.id.tv_group_buy)
        val tvGroupDaily = find<PBTextView>(R.id.tv_group_daily)
        val tvGuideClose = find<PBTextView>(R.id.tv_guide_close)
        val tvGuideContent = find<AppCompatTextView>(R.id.tv_guide_content)
        val tvGuideIntroduce = find<PBTextView>(R.id.tv_guide_introduce)
        val tvGuideNoob = find<PBTextView>(R.id.tv_guide_noob)
        val tvGuideNoobItem = find<PBGridItemView>(R.id.tv_guide_noob_item)
        val tvHomepage = find<PBTextView>(R.id.tv_homepage)
        val tvMarketing = find<PBGridItemView>(R.id.tv_marketing)
        val tvMiniProgram = find<PBTextView>(R.id.tv_mini_program)
        val tvOfficial = find<PBGridItemView>(R.id.tv_official)
        val tvOrder = find<PBGridItemView>(R.id.tv_order)
        val tvPcTips = find<AppCompatTextView>(R.id.tv_pc_tips)
        val tvPhotoLive = find<PBGridItemView>(R.id.tv_photo_live)
        val tvPoster = find<PBGridItemView>(R.id.tv_poster)
        val tvProfile = find<PBGridItemView>(R.id.tv_profile)
        val tvProgressOrderCount = find<PBTextView>(R.id.tv_progress_order_count)
        val tvSchedule = find<PBGridItemView>(R.id.tv_schedule)
        val tvScore = find<PBGridItemView>(R.id.tv_score)
        val tvSelectedOnline = find<PBGridItemView>(R.id.tv_selected_online)
        val tvSeries = find<PBGridItemView>(R.id.tv_series)
        val tvSftSetting = find<PBTextView>(R.id.tv_sft_setting)
        val tvSftWarning = find<AppCompatTextView>(R.id.tv_sft_warning)
        val tvStatistics = find<PBGridItemView>(R.id.tv_statistics)
        val tvStorageManage = find<PBGridItemView>(R.id.tv_storage_manage)
        val tvStorageSpace = find<PBGridItemView>(R.id.tv_storage_space)
        val tvTeamManage = find<PBGridItemView>(R.id.tv_team_manage)
        val tvUserInfo = find<PBTextView>(R.id.tv_user_info)
        val tvUserName = find<AppCompatTextView>(R.id.tv_user_name)
        val tvUserVip = find<PBTextView>(R.id.tv_user_vip)
        val tvVipCenterTxt = find<AppCompatTextView>(R.id.tv_vip_center_txt)
        val tvVipEndTips = find<AppCompatTextView>(R.id.tv_vip_end_tips)
        val tvVisitor = find<PBGridItemView>(R.id.tv_visitor)
        val tvWaitOrderCount = find<PBTextView>(R.id.tv_wait_order_count)
        val tvWalletBalance = find<AppCompatTextView>(R.id.tv_wallet_balance)
        val tvWalletBottomTitle = find<AppCompatTextView>(R.id.tv_wallet_bottom_title)
        val tvWalletBottomWarning = find<RoundTextView>(R.id.tv_wallet_bottom_warning)
        val tvWork = find<PBGridItemView>(R.id.tv_work)
        val tvWorkbenchCalendar = find<PBGridItemView>(R.id.tv_workbench_calendar)
        val workbenchScrollview = find<NestedScrollView>(R.id.workbench_scrollview)
        // Arguments are positional and must follow the binding constructor's parameter order. Many
        // share a type, so a swap compiles and binds the wrong view.
        binding = FragmentMainWorkbenchBinding(
            view as LinearLayoutCompat,
            flAlbumPrint,
            flTodo,
            flVipCenter,
            ivHideWallet,
            ivUserAvatar,
            ivUserBackground,
            ivWorkbenchMore,
            layoutUserVip,
            layoutWallet,
            llOtherTitle,
            llSftWarning,
            llVipEndTips,
            llWorkbenchGuide,
            llWorkbenchTask,
            refresh,
            tvAiMakeup,
            tvAlbum,
            tvAlbumTxt,
            tvBeginnerGuide,
            tvBizCard,
            tvCoupon,
            tvCouponCode,
            tvCustomer,
            tvEvaluate,
            tvGroupBuy,
            tvGroupDaily,
            tvGuideClose,
            tvGuideContent,
            tvGuideIntroduce,
            tvGuideNoob,
            tvGuideNoobItem,
            tvHomepage,
            tvMarketing,
            tvMiniProgram,
            tvOfficial,
            tvOrder,
            tvPcTips,
            tvPhotoLive,
            tvPoster,
            tvProfile,
            tvProgressOrderCount,
            tvSchedule,
            tvScore,
            tvSelectedOnline,
            tvSeries,
            tvSftSetting,
            tvSftWarning,
            tvStatistics,
            tvStorageManage,
            tvStorageSpace,
            tvTeamManage,
            tvUserInfo,
            tvUserName,
            tvUserVip,
            tvVipCenterTxt,
            tvVipEndTips,
            tvVisitor,
            tvWaitOrderCount,
            tvWalletBalance,
            tvWalletBottomTitle,
            tvWalletBottomWarning,
            tvWork,
            tvWorkbenchCalendar,
            workbenchScrollview
        )
        return view
    }

    override fun initDataLazy() {
        // Set before the refresh listener is attached, since the data observer that ends the
        // indicator reads it; reading it earlier throws as an unset lateinit.
        refreshHelper = Wait(binding.refresh, 0.toByte())
        // The pull gesture is handed to WorkbenchRefreshListener, which receives this fragment.
        binding.refresh.setOnRefreshListener(WorkbenchRefreshListener(this))
        binding.refresh.setColorSchemeResources(R.color.colorPrimary)

        // Ids follow WorkbenchClickListener.
        binding.tvOfficial.setOnClickListener(WorkbenchClickListener(this, 0))
        binding.tvSchedule.setOnClickListener(WorkbenchClickListener(this, 1))
        binding.tvMiniProgram.setOnClickListener(WorkbenchClickListener(this, 2))
        binding.tvHomepage.setOnClickListener(WorkbenchClickListener(this, 3))
        binding.tvAlbum.setOnClickListener(WorkbenchClickListener(this, 4))
        binding.tvBizCard.setOnClickListener(WorkbenchClickListener(this, 5))
        binding.tvWorkbenchCalendar.setOnClickListener(WorkbenchClickListener(this, 6))
        binding.tvSelectedOnline.setOnClickListener(WorkbenchClickListener(this, 7))
        binding.tvPoster.setOnClickListener(WorkbenchClickListener(this, 8))
        binding.tvPhotoLive.setOnClickListener(WorkbenchClickListener(this, 9))
        binding.tvGuideNoobItem.setOnClickListener(WorkbenchClickListener(this, 10))
        binding.tvTeamManage.setOnClickListener(WorkbenchClickListener(this, 11))
        binding.tvCoupon.setOnClickListener(WorkbenchClickListener(this, 12))
        binding.tvGroupBuy.setOnClickListener(WorkbenchClickListener(this, 13))
        binding.tvMarketing.setOnClickListener(WorkbenchClickListener(this, 14))
        binding.tvCouponCode.setOnClickListener(WorkbenchClickListener(this, 15))
        binding.tvScore.setOnClickListener(WorkbenchClickListener(this, 16))
        binding.tvCustomer.setOnClickListener(WorkbenchClickListener(this, 17))
        binding.tvEvaluate.setOnClickListener(WorkbenchClickListener(this, 18))
        binding.tvVisitor.setOnClickListener(WorkbenchClickListener(this, 19))
        binding.tvStatistics.setOnClickListener(WorkbenchClickListener(this, 20))
        binding.ivWorkbenchMore.setOnClickListener(WorkbenchClickListener(this, 21))
        binding.tvStorageManage.setOnClickListener(WorkbenchClickListener(this, 22))
        binding.tvStorageSpace.setOnClickListener(WorkbenchClickListener(this, 23))
        binding.tvAiMakeup.setOnClickListener(WorkbenchClickListener(this, 24))
        binding.ivUserAvatar.setOnClickListener(WorkbenchClickListener(this, 25))
        binding.tvUserInfo.setOnClickListener(WorkbenchClickListener(this, 26))
        binding.layoutUserVip.setOnClickListener(WorkbenchClickListener(this, 27))
        binding.layoutWallet.setOnClickListener(WorkbenchClickListener(this, 28))
        // The task strip uses -1 rather than the next number. The numbers 29, 40, 44 and 45 are
        // given to no view here, so a new entry's number must not collide with what
        // WorkbenchClickListener already handles.
        binding.llWorkbenchTask.setOnClickListener(WorkbenchClickListener(this, -1))
        binding.flVipCenter.setOnClickListener(WorkbenchClickListener(this, 30))
        binding.flAlbumPrint.setOnClickListener(WorkbenchClickListener(this, 31))
        binding.ivHideWallet.setOnClickListener(WorkbenchClickListener(this, 32))
        binding.tvBeginnerGuide.setOnClickListener(WorkbenchClickListener(this, 33))
        binding.tvGuideClose.setOnClickListener(WorkbenchClickListener(this, 34))
        binding.llVipEndTips.setOnClickListener(WorkbenchClickListener(this, 35))
        binding.tvGuideIntroduce.setOnClickListener(WorkbenchClickListener(this, 36))
        binding.tvProfile.setOnClickListener(WorkbenchClickListener(this, 37))
        binding.tvWork.setOnClickListener(WorkbenchClickListener(this, 38))
        binding.tvOrder.setOnClickListener(WorkbenchClickListener(this, 39))
        binding.tvSeries.setOnClickListener(WorkbenchClickListener(this, 41))
        // The two order counters have their own numbers, 42 and 43, distinct from the order
        // entry's 39.
        binding.tvWaitOrderCount.setOnClickListener(WorkbenchClickListener(this, 42))
        binding.tvProgressOrderCount.setOnClickListener(WorkbenchClickListener(this, 43))
        binding.tvGuideNoob.setOnClickListener(WorkbenchClickListener(this, 46))
    }

    /**
     * Runs on every resume, so permissions and the dashboard are reloaded each time the tab comes
     * back.
     */
    override fun onResumeLazy() {
        // Module permissions apply at once from the stored table, then again once it is reloaded.
        WorkbenchFragmentRunnable(this, 0).run()
        // Only a team sub-account reloads its permission table; a main account keeps what the
        // stored table gave.
        if (BuiltinTeamHelper.isTeam()) {
            // The response is observed on the main thread, where the same runnable runs again.
            API.ask(Team::class.java).permissions
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoPlayerObserver(WorkbenchFragmentRunnable(this, 0), 2))
        }
        // The dashboard request follows the user info (VideoPlayerObserver kind 1).
        Session.sSession.updateUserInfo(VideoPlayerObserver(this, 1))
    }

    /**
     * Shows the VIP level under the name; a team sub-account shows its role and nickname instead.
     */
    fun updateVipInfo(userInfo: UserInfo) {
        // A team sub-account's text comes from accountDetail through WorkbenchVipInfoObserver, so
        // after this early return the text stays as it was until that reply arrives.
        if (BuiltinTeamHelper.isTeam()) {
            API.ask(Team::class.java).accountDetail
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WorkbenchVipInfoObserver(this))
            return
        }
        // Each label is padded with a space on both sides. Both HighClass levels share one label,
        // and any other level, no VIP included, shows 未开通VIP.
        binding.tvUserVip.text = when (userInfo.vipLevel()) {
            VipLevel.HighClass68, VipLevel.HighClass480 -> " 高级VIP "
            VipLevel.Custom998 -> " 定制VIP "
            VipLevel.Team1999 -> " 团队VIP "
            else -> " 未开通VIP "
        }
    }

    /**
     * The workbench guide overlay, shown once when the tab first comes into view.
     */
    fun popover() {
        // May be called before the view exists or after detach: ::binding.isInitialized avoids the
        // lateinit exception, and isAdded covers the detached case.
        if (!isAdded || !::binding.isInitialized) return
        // The stored flag is read with true passed as the default and saved as false before the
        // guide is posted, so a second call finds false and shows nothing. A stored value that is
        // not a Boolean makes the cast throw.
        if (UTF8.get(this, "GUIDE_WORKBENCH", true) as Boolean) {
            UTF8.save(this, "GUIDE_WORKBENCH", false)
            // Posted to the root view's queue instead of run at once, so it runs on the UI thread
            // after the current pass.
            binding.rootView.post(WorkbenchFragmentRunnable(this, 1))
        }
    }

    /**
     * The blurred avatar behind the user card; no avatar shows the plain background.
     */
    fun loadUserAvatarBlurBackground(url: String?) {
        // Null and empty both take this branch, which also skips the Glide request.
        if (TextUtils.isEmpty(url)) {
            binding.ivUserBackground.setImageResource(R.drawable.bg_workbench)
            return
        }
        // The url is formatted with a fixed suffix that asks for a blurred version. The
        // placeholder shows the default background while it loads, and Glide.with(this) ties the
        // load to this fragment's lifecycle.
        Glide.with(this)
            .load(String.format("%s?imageMogr2/blur/48x48", url))
            .placeholder(R.drawable.bg_workbench)
            .into(binding.ivUserBackground)
    }

    /**
     * A tag with the server's text at the entry's top right, or none.
     */
    fun setTagOnIconRight(view: View, show: Boolean, text: String?) {
        // Both conditions are needed: show with a null or empty text clears the tag, the same as
        // show being false.
        if (show && !TextUtils.isEmpty(text)) {
            BadgeUtil.with(view).text(text)
        } else {
            BadgeUtil.clear(view)
        }
    }

    /**
     * Verification, filing, annual review and complaints are done on the WeChat platform site.
     */
    fun openWechatPlatform() {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        ParseQS.openExternal(requireActivity(), "https://mp.weixin.qq.com/")
    }

    /**
     * The WeChat merchant (SFT) setup pages.
     */
    fun openWechatCenterSFT(workbenchData: Dashboard.Workbench) {
        // showInWorkbench() true opens the settings page with account info; false opens the
        // introduction page.
        WebViewActivity.start(
            requireActivity(),
            ParseQS.url(if (workbenchData.showInWorkbench()) "/vip/v2/sft/setting?account_info=1" else "/vip/v2/sft/intro")
        )
    }

    /**
     * Opens a fixed site outside the app, under the same attachment rule as openWechatPlatform.
     */
    fun openWebsite() {
        ParseQS.openExternal(requireActivity(), "https://www.studio-app.example")
    }

    /**
     * The guide strip text: set up the mini program first, then the personal domain. Links are
     * handled by WorkbenchUrlClickableSpan.
     */
    fun getGuideContent(workbenchData: Dashboard.Workbench, userInfo: UserInfo): CharSequence {
        // The builder itself is returned, so the link spans set on it travel with the text.
        val builder = SpannableStringBuilder()
        // start is taken before the append so the span covers exactly the new text. With 20
        // characters already present, 查看教程 gets the span from 20 to 24. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps later appends out of the link.
        fun link(text: String, url: String) {
            val start = builder.length
            builder.append(text)
            builder.setSpan(
                MessageTextRenderTool.WorkbenchUrlClickableSpan(this, url),
                start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // States 0 and 1 both show the mini-program prompt; the domain text is reached only once
        // the mini program is released (state 2).
        if (getMiniState(userInfo) != 2) {
            builder.append("您可以使用小程序分享给客户，方便他们查看作品及预约。")
            link("查看教程", "open_guide_1")
        } else {
            // A null domain becomes an empty string, which gives the link no visible text.
            val domain = userInfo.homepageDomain() ?: ""
            // domain_setting_state 0 means no domain is set; any other value shows the domain as
            // the link.
            if (userInfo.tb_user_homepage_appends.domain_setting_state == 0) {
                builder.append("您尚未设置独立域名，")
                link("设置域名", "open_guide_2")
            } else {
                builder.append("您的网站：")
                link(domain, "open_guide_2_2")
            }
        }
        return builder
    }

    companion object {
        /**
         * 0 no mini program, 1 registered but not released, 2 released.
         */
        @JvmStatic
        fun getMiniState(userInfo: UserInfo): Int = when (userInfo.wechatAppStatus()) {
            // A registered mini program that is not yet released gives 1, so getGuideContent and
            // getGuideOption still treat it as unfinished.
            WechatAppStatus.RegisteredAndReleased -> 2
            WechatAppStatus.RegisterButUnreleased -> 1
            else -> 0
        }

        /**
         * The guide strip's action text; "设置域名" opens the domain step of the guide.
         */
        @JvmStatic
        fun getGuideOption(workbenchData: Dashboard.Workbench, userInfo: UserInfo): String {
            // Uses the same checks as getGuideContent, so the action matches the text. Released
            // with domain state 0 gives 设置域名, and released with any other state gives 查看网站.
            if (getMiniState(userInfo) != 2) return "查看小程序"
            return if (userInfo.tb_user_homepage_appends.domain_setting_state == 0) "设置域名" else "查看网站"
        }
    }
}

/**
 * Names under which other files reach the workbench helpers.
 */
typealias WorkbenchFragmentRequestWorkbenchData1 = WorkbenchDataObserver
/**
 * An alias only: code using this name breaks if WorkbenchFragmentRunnable is renamed without
 * updating it.
 */
typealias WorkbenchFragmentLambda0 = WorkbenchFragmentRunnable
