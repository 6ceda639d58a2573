/*
 * Drives the user's own home page: a ViewPager2 with works, series and about tabs, a top bar, a
 * banner and a side drawer menu. initDataLazy wires each view to HomeClickListener or
 * HomeMenuClickListener with a numeric code, fills the child fragment list and selects tab 0. Each
 * resume restarts the banner, requests photographer details, user info and the unread visitor
 * count, and rechecks the current tab. Tab changes flow through HomeFragmentPageChangeCallback
 * into setTabStyle and checkModeEnable, and setModeIcon draws the switch icon from the show-mode
 * fields and enable flags. The public edit methods are called back from the dialog and runnable
 * classes beside it.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import android.content.Intent
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$MineMiniProgramContent`
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$MineHomePageContent`
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.server.APIOldVisitor
import com.selmetia.selmetia.api.server.MineServer
import com.selmetia.selmetia.api.server.Photographer
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import com.selmetia.selmetia.app.setting.SettingActivity
import com.selmetia.selmetia.app.workbench.sms.SmsDetailsResultLambda
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity
import com.selmetia.selmetia.app.workbench.user.UserInfoBasicActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.databinding.MainHomeNewBinding
import com.selmetia.selmetia.pages.main.InitBaseDataPagerAdapter
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeAboutFragment
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeSeriesFragment
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeWorkFragment
import com.selmetia.selmetia.pages.module.share.CommonMiniProgramShareActivity
import com.selmetia.selmetia.pages.user.info.UserInfoParcel
import com.selmetia.selmetia.pages.user.info.WechatCommitParcel
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileWechatDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.ext.vipStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import java.util.Objects

class HomeFragment : BasePagerFragment(), DataIntent.Listener {
    /**
     * Assigned in getLayoutContent and used without a check by the other view methods here, so
     * those must run after inflation; only onInvisibleToUser guards with isInitialized, since
     * reading a lateinit before assignment throws.
     */
    lateinit var binding: MainHomeNewBinding

    /**
     * Filled in initDataLazy in the order works, series, about; the adapter is given this
     * fragment, and the list positions must line up with the tab indexes 0, 1 and 2 that
     * setTabStyle, checkModeEnable and setModeIcon assume.
     */
    val fragments = ArrayList<Fragment>()

    /**
     * Read by setModeIcon: for works, 0, 1 and 2 pick the double, fall and single icons, and any
     * other value shows double; for series, 0 picks single, 1 double, and anything else single.
     */
    var workShowMode = 0
    var seriesShowMode = 0
    /**
     * When a flag is false, setModeIcon dims the switch icon for that tab to alpha 0.3 instead of
     * 1.
     */
    var isWorkModeEnable = false
    var isSeriesModeEnable = false

    /**
     * Read only by initDataLazy, so onDataReceived has to clear it before the lazy init runs for
     * the top bar and status area to stay hidden.
     */
    var showTopBar = true
    // 个人信息
    var photographerInfo: UserInfo? = null

    /**
     * Stores the binding as a side effect; everything that reads binding depends on this having
     * run first.
     */
    override fun getLayoutContent(): View {
        binding = MainHomeNewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initDataLazy() {
        // Each HomeClickListener holds this fragment and a numeric code that selects its action
        // inside that class; the codes are not in view order, so keep each code with its view when
        // moving views.
        binding.clUserInfo.setOnClickListener(HomeClickListener(this, 0))
        binding.ivSwitchMode.setOnClickListener(HomeClickListener(this, 2))
        binding.tvTabWork.setOnClickListener(HomeClickListener(this, 14))
        binding.tvTabSeries.setOnClickListener(HomeClickListener(this, 16))
        binding.tvTabAbout.setOnClickListener(HomeClickListener(this, 17))

        binding.ivPhone.setOnClickListener(HomeClickListener(this, 18))
        binding.ivWechat.setOnClickListener(HomeClickListener(this, 19))
        binding.ivLocal.setOnClickListener(HomeClickListener(this, 20))
        binding.ivSchedule.setOnClickListener(HomeClickListener(this, 21))

        binding.tvMiniPreview.setOnClickListener(HomeClickListener(this, 23))
        binding.tvWebPreview.setOnClickListener(HomeClickListener(this, 11))
        binding.ivAlbumEntry.setOnClickListener(HomeClickListener(this, 22))

        binding.layoutNewVisitor.setOnClickListener(
            HomeClickListener(this, 25)
        )
        binding.ivAuthAvatarTop.setOnClickListener(HomeClickListener(this, 26))
        binding.tvName.setOnClickListener(HomeClickListener(this, 27))
        binding.tvSlogan.setOnClickListener(HomeClickListener(this, 28))
        binding.tvPoster.setOnClickListener(HomeClickListener(this, 29))
        // Share and the drawer button use HomeMenuClickListener, whose codes 0 and 1 are
        // interpreted by that class, separately from HomeClickListener's codes.
        binding.tvShare.setOnClickListener(HomeMenuClickListener(this, 0))
        binding.ivDrawerMenu.setOnClickListener(HomeMenuClickListener(this, 1))

        binding.ivMenuQrcode.setOnClickListener(HomeClickListener(this, 1))
        binding.tvMenuVipType.setOnClickListener(
            HomeClickListener(this, 3)
        )
        binding.tvMenuVipEndDate.setOnClickListener(
            HomeClickListener(this, 4)
        )

        binding.llMenuProfile.setOnClickListener(
            HomeClickListener(this, 5)
        )
        binding.llMenuWxapp.setOnClickListener(
            HomeClickListener(this, 6)
        )
        binding.llMenuTemplate.setOnClickListener(
            HomeClickListener(this, 7)
        )

        binding.llMenuHome.setOnClickListener(
            HomeClickListener(this, 8)
        )
        binding.llMenuCategory.setOnClickListener(
            HomeClickListener(this, 9)
        )
        // Settings is the one entry in this method opened inline instead of through a listener
        // code.
        binding.llMenuSetting.setOnClickListener {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
        binding.llMenuWeb.setOnClickListener(HomeClickListener(this, 12))
        binding.llMenuUpload.setOnClickListener(
            HomeClickListener(this, 13)
        )
        binding.llMenuOfficial.setOnClickListener(
            HomeClickListener(this, 15)
        )

        // BuiltinTeamHelper.checkGone takes the team config's ALBUM_BUTTON_MYSELF value and the
        // album entry view, so that setting governs the entry's visibility.
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().ALBUM_BUTTON_MYSELF, binding.ivAlbumEntry)

        fragments.apply {
            add(HomeWorkFragment())
            add(HomeSeriesFragment())
            // The about tab gets an empty Bundle as its arguments; works and series get none.
            val data = Bundle()
            val fragment = HomeAboutFragment()
            fragment.arguments = data
            add(fragment)
        }

        binding.vpHome.apply {
            // The adapter receives this fragment, and the callback keeps tab labels and the mode
            // icon in step with swipes.
            adapter = InitBaseDataPagerAdapter(this@HomeFragment, childFragmentManager, lifecycle)
            registerOnPageChangeCallback(HomeFragmentPageChangeCallback(this@HomeFragment))
        }
        // Page 0 is selected without animation, and its tab style and mode check are applied here
        // directly so the first screen is set up without waiting on the callback.
        binding.vpHome.setCurrentItem(0, false)
        checkModeEnable(0)
        setTabStyle(0)

        // The top bar and status spacer follow the same flag; it is read only at this point, so
        // later changes to showTopBar have no effect on these views.
        binding.rlTopbar.visibility = if (showTopBar) View.VISIBLE else View.GONE
        binding.fitStatus.visibility = if (showTopBar) View.VISIBLE else View.GONE
    }

    /**
     * Closing the drawer when the page is hidden means it comes back with the menu shut.
     */
    override fun onInvisibleToUser() {
        if (::binding.isInitialized) {
            binding.dlLayout.closeDrawer(GravityCompat.START)
        }
    }

    override fun onResumeLazy() {
        // Banner start here pairs with stop in onPauseLazy, and onDestroyLazy releases it.
        binding.ibBanner.banner.start()
        // Data is fetched on every resume, not only the first, so returning from an edit screen
        // reloads the page.
        requestData()
        // The unread visitor count is observed on the main thread by HomeNewVisitorObserver, which
        // is given this fragment.
        API.ask(APIOldVisitor::class.java)
            .unreadVisitorCount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeNewVisitorObserver(this))
        // Rechecks whichever tab is showing rather than tab 0, so the switch icon matches the
        // current page after a resume.
        checkModeEnable(binding.vpHome.currentItem)
    }

    override fun onPauseLazy() {
        binding.ibBanner.banner.stop()
    }

    override fun onDestroyLazy() {
        binding.ibBanner.banner.destroy()
    }

    /**
     * A null payload leaves showTopBar as it is, and nothing here sets it back to true.
     */
    override fun onDataReceived(data: Any?) {
        // Any posted parcel means the page is embedded without its own top bar
        if ((data as Parcel?) != null) {
            showTopBar = false
        }
    }

    /**
     * Opens the basic info editor prefilled from the session user; a null or empty avatar URL is
     * replaced by a fixed default image, so BeanImage always gets a URL. Reached from
     * HomeFragmentConfirmDialog id 0.
     */
    fun onLocateEdit() {
        val info = Session.sSession.userInfo
        val imageUrl = info.avatar_url?.takeIf { it.isNotEmpty() }
            ?: "https://static.app.example/app/default_avatar.png"
        val newImage = BeanImage(imageUrl)
        // requireActivity throws when the fragment is detached, so this may only be called while
        // attached.
        val context: Context = requireActivity()
        val parcel = UserInfoParcel(
            newImage, this,
            info.user_name, info.location, info.detail_address,
            info.locate_address, info.lng, info.lat, info.signature, info.description
        )
        // DataIntent.post pairs the parcel, which also carries this fragment, with an intent for
        // UserInfoBasicActivity.
        context.startActivity(
            DataIntent.post(context, UserInfoBasicActivity::class.java, parcel), null
        )
    }

    /**
     * Does nothing when BuiltinTeamHelper.checkIsNoToast returns true for the team's VIP_MODULE
     * setting; otherwise it opens a VIP page picked by the user's VIP status.
     */
    fun onMenuVipClick() {
        if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().VIP_MODULE)) {
            return
        }
        val type = Session.sSession.userInfo.vipStatus()
        // Branches on the enum ordinal, not the constant, so reordering the status enum changes
        // the target: 0 opens the personal home, 1 and 3 the VIP center, both with is_v, and 2 the
        // enterprise home without is_v.
        when (type.ordinal) {
            0 -> {
                MyVipActivity.start(
                    Session.sSession.userInfo.is_v,
                    ParseQS.url("/vip/v2/personal/home?entrance=0"),
                    requireActivity()
                )
            }
            1, 3 -> {
                MyVipActivity.start(
                    Session.sSession.userInfo.is_v,
                    ParseQS.url("/vip/v2/center?entrance=0"),
                    requireActivity()
                )
            }
            2 -> {
                MyVipActivity.start(requireActivity(), ParseQS.url("/vip/v2/enterprise/home"))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Both requests report to HomeRequestDataObserver. Code 0 is the photographer details and code 5
     * is the refreshed user info.
     */
    fun requestData() {
        // Keyed by the session user's id; the two calls are independent, so their results may
        // reach the observer in either order.
        API.ask(Photographer::class.java)
            .details(Session.sSession.userInfo.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeRequestDataObserver(this, 0))
        Session.sSession.updateUserInfo(HomeRequestDataObserver(this, 5))
    }

    /**
     * Opens the WeChat edit dialog prefilled with the session's QR code image and admin_wx;
     * reached from HomeFragmentConfirmDialog id 3 and HomeFragmentRunnable id 0.
     */
    fun onWechatEdit() {
        val newImage = BeanImage(Session.sSession.userInfo.wx_qrcode_url)
        val parcel = WechatCommitParcel(
            newImage, this, Session.sSession.userInfo.admin_wx
        )
        val dialog: BaseDialogFragment = UserInfoEditProfileWechatDialog()
        // The parcel is posted to the dialog before show, so it is attached by the time the dialog
        // starts.
        DataIntent.post(dialog, parcel)
        dialog.show(childFragmentManager, "")
    }

    /**
     * Opens the description editor with the current text; the result goes to
     * SmsDetailsResultLambda with this fragment and code 4.
     */
    fun onIntroductionEdit() {
        val info = Session.sSession.userInfo
        // The cast throws unless the host activity is a SelmeTiaActivity, whose
        // startActivityForResult takes the callback object.
        val activity = requireActivity() as SelmeTiaActivity
        activity.startActivityForResult(
            DescriptionEditActivity.intent(requireActivity(), info.description),
            SmsDetailsResultLambda(this, 4)
        )
    }

    /**
     * Does nothing until photographerInfo is set. Its is_v decides the first gate, while the later
     * checks read the session user instead.
     */
    fun shareMiniProgram() {
        photographerInfo?.let {
            // An is_v of 0 stops here after handing the mini-program content and entrance to
            // BundleCompat.showSubscribeDialog.
            if (it.is_v == 0) {
                BundleCompat.showSubscribeDialog(
                    requireContext(),
                    childFragmentManager,
                    `CommonVipDialogManager$MineMiniProgramContent`(requireContext()),
                    Entrance.MineMiniProgram
                )
                return
            }
            val user = Session.sSession.userInfo
            // Only a VIP whose mini program status is usable goes straight to the share screen,
            // with the title and a builder for the index page posted along.
            if (user.isVip() && user.wechatAppStatus().isUsable) {
                val context: Context = requireActivity()
                context.startActivity(
                    DataIntent.post(
                        context,
                        CommonMiniProgramShareActivity::class.java,
                        CommonMiniProgramShareActivity.Parcel("预览小程序") { simple ->
                            // The studio's own home page.
                            BundleCompat.index(user.uuid, simple, false, false)
                        }
                    )
                )
                return
            }
            // Every other case goes to BuiltinUserWechatAppTool.smartOpenBySetting, which is given
            // the same index builder keyed by the user's uuid.
            BuiltinUserWechatAppTool.smartOpenBySetting(requireActivity()) { lite: Boolean ->
                BundleCompat.index(user.uuid, lite, false, false)
            }
        }
    }

    /**
     * Three outcomes: a non-VIP gets the home page subscribe prompt, a user with a public domain
     * has it opened externally, and anyone else gets confirm dialog id 5.
     */
    fun showHomepage() {
        val info = Session.sSession.userInfo
        if (!info.isVip()) {
            BundleCompat.showSubscribeDialog(
                requireContext(),
                childFragmentManager,
                `CommonVipDialogManager$MineHomePageContent`(Objects.requireNonNull(requireContext())),
                Entrance.Mine
            )
            return
        }
        info.publicDomain.takeIf { it.isNotEmpty() }?.let {
            val result = if (it.startsWith("http")) it else "https://$it"
            ParseQS.openExternal(requireActivity(), result)
            return
        }
        val dialog: BaseDialogFragment = CommonDialog()
        // Id 5 has three texts, so the dialog shows the no-domain message without a title, and its
        // positive button falls to onPositive's else branch, which opens the VIP intro web page.
        DataIntent.post(dialog, HomeFragmentConfirmDialog(this, 5))
        dialog.show(childFragmentManager, "")
    }

    /**
     * Tabs 0 and 1 need a request first: works filtered with support_live=1 report to observer
     * code 1, and the series list to code 2. Any other position calls setModeIcon at once.
     */
    fun checkModeEnable(pos: Int) {
        when (pos) {
            0 -> API.ask(Work::class.java)
                .works(mapOf("support_live" to 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeRequestDataObserver(this, 1))
            1 -> API.ask(MineServer::class.java)
                .getSelfSeriesListV2(emptyMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeRequestDataObserver(this, 2))
            else -> setModeIcon()
        }
    }

    /**
     * Reads the pager's current item rather than a parameter, so it reflects whichever tab shows
     * when it is called; a position outside 0 to 2 leaves the icon untouched.
     */
    fun setModeIcon() {
        // The switch icon is dimmed while the current tab's show mode can't be changed
        when (binding.vpHome.currentItem) {
            0 -> {
                binding.ivSwitchMode.alpha = if (isWorkModeEnable) 1f else 0.3f
                binding.ivSwitchMode.visibility = View.VISIBLE
                binding.ivSwitchMode.setImageResource(
                    when (workShowMode) {
                        0 -> R.drawable.icon_show_mode_double
                        1 -> R.drawable.icon_show_mode_fall
                        2 -> R.drawable.icon_show_mode_single
                        else -> R.drawable.icon_show_mode_double
                    }
                )
            }
            1 -> {
                binding.ivSwitchMode.alpha = if (isSeriesModeEnable) 1f else 0.3f
                binding.ivSwitchMode.visibility = View.VISIBLE
                binding.ivSwitchMode.setImageResource(
                    when (seriesShowMode) {
                        0 -> R.drawable.icon_show_mode_single
                        1 -> R.drawable.icon_show_mode_double
                        else -> R.drawable.icon_show_mode_single
                    }
                )
            }
            // The about tab is always drawn at full alpha with the more icon, whatever the flags
            // hold.
            2 -> {
                binding.ivSwitchMode.alpha = 1f
                binding.ivSwitchMode.visibility = View.VISIBLE
                binding.ivSwitchMode.setImageResource(R.drawable.icon_home_more_gray)
            }
        }
    }

    /**
     * Sizes go through TextView.setTextSize(float), which is in sp; a position outside 0 to 2
     * leaves every tab grey at 15.
     */
    fun setTabStyle(position: Int) {
        // The selected tab is dark and larger, the others grey
        binding.tvTabWork.setTextColor(if (position == 0) 0xFF333333.toInt() else 0xFF888888.toInt())
        binding.tvTabSeries.setTextColor(if (position == 1) 0xFF333333.toInt() else 0xFF888888.toInt())
        binding.tvTabAbout.setTextColor(if (position == 2) 0xFF333333.toInt() else 0xFF888888.toInt())
        binding.tvTabWork.setTextSize(if (position == 0) 20f else 15f)
        binding.tvTabSeries.setTextSize(if (position == 1) 20f else 15f)
        binding.tvTabAbout.setTextSize(if (position == 2) 20f else 15f)
    }

    /**
     * Only its presence in onDataReceived matters: any posted parcel hides the top bar, and
     * showTopBar defaults to false to match.
     */
    data class Parcel(

        val showTopBar: Boolean = false
    )
}
