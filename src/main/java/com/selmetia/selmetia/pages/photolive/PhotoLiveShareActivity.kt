/*
 * Shows the share options for a live photo work and carries out the share, copy-link, screen-cast
 * and QR actions the user picks. onDataReceived receives a Parcel, keeps it in mParcel, sets the
 * labels that depend on VIP status and picks the first share mode through selectShareMode. Every
 * click is routed through onClick. Each onClick branch returns at once while mParcel is null, so
 * nothing acts before data arrives. The mode stored by selectShareMode decides what
 * selectSharePlatform and the copy-link branch do later. Session.sSession flags (isVip,
 * wechatAppTeam) are read on each call, not cached.
 */
package com.selmetia.selmetia.pages.photolive

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$PreviewMiniAppContent`

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.tracing.Trace
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.EventTracker
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.work.live.Live2ScreenActivity
import com.selmetia.selmetia.app.workbench.work.live.LiveQRCodeActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.share.helper.ShareMode
import com.selmetia.selmetia.base.js.ShareResultListener
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.ActivityShareLiveBinding
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption`
import com.umeng.socialize.bean.SHARE_MEDIA
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import kotlin.io.getDomain
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class PhotoLiveShareActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * Set only in onDataReceived. It stays null until then, and every click branch returns early
     * while it is null.
     */
    private var mParcel: Parcel? = null
    /**
     * Starts as H5, but onDataReceived replaces it with MINI_PROGRAM_SPECIAL or MINI_PROGRAM_LITE
     * before any click can act. The copy-link branch and selectSharePlatform branch on this value.
     */
    private var mShareMode: ShareMode = ShareMode.H5
    /**
     * Written by selectSharePlatform just before it dispatches, and read back by the H5 share call
     * in the same method.
     */
    private var mSharePlatform: SHARE_MEDIA = SHARE_MEDIA.WEIXIN
    private lateinit var binding: ActivityShareLiveBinding
    /**
     * Changes at most once, from false to true, in finish or onDestroy, and only after a parcel
     * has been received.
     */
    private var mCallOnDismiss = false

    /**
     * binding is lateinit, so initBaseData and onDataReceived throw
     * UninitializedPropertyAccessException if they touch it before this has run.
     */
    override fun getLayoutContent(): View {
        binding = ActivityShareLiveBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * requireNotNull throws IllegalArgumentException when given null, so every Parcel that exists
     * holds a WorkInfo.
     */
    class Parcel(mWorkInfo: WorkInfo?) {
        val mWorkInfo: WorkInfo = requireNotNull(mWorkInfo)
    }

    /**
     * Registers the same onClick handler on every tappable view. onClick then tells them apart by
     * view id alone.
     */
    override fun initBaseData() {
        with (binding.rootView) {
            Toaster.fitNavBottom(this)
        }

        with (binding) {
            ivWxappIcon.setOnClickListener(::onClick)
            tvWxappTips.setOnClickListener(::onClick)

            tvClose.setOnClickListener(::onClick)

            ivShareLink.setOnClickListener(::onClick)
            ivShareMiniProgram.setOnClickListener(::onClick)
            ivShareMiniProgramSpecial.setOnClickListener(::onClick)
            // These views sit in the included share panel. Any of them whose id has no branch in
            // onClick falls into the empty else and does nothing.
            with (includeSharePlatform) {
                (vDivider1 as View).setOnClickListener(::onClick)
                (tvTitle as View).setOnClickListener(::onClick)
                tvAppendContent.setOnClickListener(::onClick)
                tvNegative.setOnClickListener(::onClick)
                cbCheckbox.setOnClickListener(::onClick)
            }
        }
    }

    /**
     * Each branch follows the same pattern: take mParcel or return, log an event tagged with the
     * work id and paper_type "live", then act. The log happens before the action, so it is
     * recorded even when a later VIP check stops the action.
     */
    private fun onClick(v: View) {
        when (v.id) {
            // 商业版小程序Banner
            R.id.iv_wxapp_icon, R.id.tv_wxapp_tips -> {
                val parcel = mParcel ?: return
                // The chain has a side effect: the last step writes "paper_type" into the event's
                // map instead of returning a value that is used.
                EventTracker.with("分享直播-开通小程序")
                        .sizeNum(parcel.mWorkInfo.id)
                        .map["paper_type"] = "live"
                // The banner and its tip text open the same mini-program introduction page in a
                // web view.
                WebViewActivity.start(this@PhotoLiveShareActivity, ParseQS.url("/vip/v2/introWxApp"))
            }
            // 关闭
            R.id.tv_close -> finish()
            // 分享作品的H5
            R.id.iv_share_link -> {
                val parcel = mParcel ?: return
                EventTracker.with("分享直播-H5")
                        .sizeNum(parcel.mWorkInfo.id)
                        .map["paper_type"] = "live"
                // Choosing a mode only stores it and refreshes the panel. The actual share waits
                // for a platform click.
                selectShareMode(ShareMode.H5)
            }
            // 通用版小程序
            R.id.iv_share_mini_program -> {
                val parcel = mParcel ?: return
                EventTracker.with("分享直播-通用小程序")
                        .sizeNum(parcel.mWorkInfo.id)
                        .map["paper_type"] = "live"
                selectShareMode(ShareMode.MINI_PROGRAM_LITE)
            }
            // 投屏
            R.id.share_platform_screen -> {
                val parcel = mParcel ?: return
                EventTracker.with("分享直播-投屏")
                        .sizeNum(parcel.mWorkInfo.id)
                        .map["paper_type"] = "live"
                // The cast starts only when BundleCompat.requireVip returns true. The ScreenInfo
                // url comes from urlFormatter(0, uuid) and the cover from cover_url.
                this.mParcel?.let { parcel ->
                        if (BundleCompat.requireVip(this, supportFragmentManager,
                                        `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any),
                                        Entrance.Other)) {
                            val picture = parcel.mWorkInfo
                            startActivity(
                                DataIntent.post(this, Live2ScreenActivity::class.java,
                                    Live2ScreenActivity.ScreenInfo(
                                        url = Live2ScreenActivity.urlFormatter(0, picture.uuid),
                                        coverUrl = picture.cover_url
                                    )
                                ),
                                null
                            )
                        }
                }
            }

            // 专属小程序
            R.id.iv_share_mini_program_special -> {
                val parcel = mParcel ?: return
                EventTracker.with("分享直播-专享小程序")
                        .sizeNum(parcel.mWorkInfo.id)
                        .map["paper_type"] = "live"
                selectShareMode(ShareMode.MINI_PROGRAM_SPECIAL)
            }
            // 分享到微信
            R.id.share_platform_wechat_friend -> {
                val parcel = mParcel ?: return
                EventTracker.with("分享直播-微信")
                        .sizeNum(parcel.mWorkInfo.id)
                        .map["paper_type"] = "live"
                // Both platform buttons go through selectSharePlatform, which acts according to
                // whichever mode was selected earlier.
                selectSharePlatform(SHARE_MEDIA.WEIXIN)
            }
            // 分享到朋友圈
            R.id.share_platform_wechat_cycle -> {
                val parcel = mParcel ?: return
                EventTracker.with("分享直播-朋友圈")
                        .sizeNum(parcel.mWorkInfo.id)
                        .map["paper_type"] = "live"
                selectSharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            // 复制链接
            R.id.share_copy_link -> {
                val parcel = mParcel ?: return
                EventTracker.with("分享直播-复制链接")
                        .sizeNum(parcel.mWorkInfo.id)
                        .map["paper_type"] = "live"
                    this.mParcel?.let {
                        // What gets copied depends on the mode stored by selectShareMode. Any
                        // other mode, such as MV, falls into the empty else branch.
                        when (mShareMode) {
                            ShareMode.H5 -> {
                                // The !! throws NullPointerException if the work has no uuid.
                                val workH5 = MathUtils.workH5Url(it.mWorkInfo.uuid!!)
                                // Asks the server to shorten the H5 url. Results arrive on the
                                // main thread so the clipboard and UI calls run there. On success
                                // the short url is copied; on failure the long workH5 url is
                                // copied, so the clipboard gets a link either way.
                                API.ask(Selmetia::class.java)
                                    .dwz(workH5)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : LoadingObserver<Selmetia.ShortUrl>(this@PhotoLiveShareActivity) {
                                        override fun onSuccess(result: Selmetia.ShortUrl) {
                                            // The %s slot receives the link inside a fixed share
                                            // sentence. Only the link part differs between success
                                            // and failure.
                                            val content = String.format("分享直播 %s（@拾光盒子）", result.short_url)
                                            MathUtils.copyToBoard(this@PhotoLiveShareActivity, content)
                                        }

                                        override fun onFailure(message: String) {
                                            val content = String.format("分享直播 %s（@拾光盒子）", workH5)
                                            MathUtils.copyToBoard(this@PhotoLiveShareActivity, content)
                                        }

                                        // Runs after either outcome and calls super first, so the
                                        // same confirmation follows both the short-link and the
                                        // long-link copy.
                                        override fun onComplete(complete: Boolean) {
                                            super.onComplete(complete)
                                            a.show("已复制H5链接")
                                        }
                                    })
                            }
                            // 通用版和专享小程序，需要和后端请求路径
                            ShareMode.MINI_PROGRAM_LITE, ShareMode.MINI_PROGRAM_SPECIAL -> {
                                // Three checks run in order: BundleCompat.requireVip, then the
                                // team mini-program flag, then a user version newer than "3.7.6".
                                // A failed flag or version check ends in its own message string,
                                // and no request is sent.
                                if (BundleCompat.requireVip(this, supportFragmentManager, `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any), Entrance.Other)) {
                                    if (Session.sSession.wechatAppTeam) {
                                        if (BuiltinUserWechatAppVersionTool.isUserVersionGreatThan("3.7.6")) {
                                            val fragmentManager = supportFragmentManager
                                            // The cancelable progress dialog is shown before the
                                            // request and dismissed once getOrNull returns,
                                            // whatever the result.
                                            val endProgressDialog = CommonProgressDialog()
                                            endProgressDialog.defFragmentManager = fragmentManager
                                            endProgressDialog.defCancelable = true
                                            endProgressDialog.setProgressVisible(true)
                                            endProgressDialog.setFullDialog(false)
                                            endProgressDialog.show()
                                            // lifecycleScope cancels the coroutine when the
                                            // activity is destroyed, so the dismiss and copy steps
                                            // do not run after that.
                                            lifecycleScope.launch {
                                                val response = RequestTool.create(ApiWork::class.java).getShareShortLink(
                                                        ApiWork.GetShareShortLinkParams(it.mWorkInfo.uuid!!)
                                                )
                                                // getOrNull turns a failed response into null, which
                                                // leads to the generic failure message.
                                                val shareShortLink = response.getOrNull()
                                                endProgressDialog.dismiss()
                                                if (shareShortLink == null) {
                                                    a.show( "复制链接失败")
                                                } else if (mShareMode === ShareMode.MINI_PROGRAM_LITE) {
                                                    // isEmpty catches null and "", and isBlank catches
                                                    // whitespace-only links. Once isEmpty is false the
                                                    // value is non-null, so the !! cannot throw here.
                                                    if (TextUtils.isEmpty(shareShortLink.liteWxappLink) || shareShortLink.liteWxappLink!!.isBlank()) {
                                                        a.show( "复制链接失败.")
                                                    } else {
                                                        MathUtils.copyToBoard(this@PhotoLiveShareActivity, shareShortLink.liteWxappLink)
                                                        a.show( "已复制小程序链接")
                                                    }
                                                } else {
                                                    // Same null, empty and blank checks as the lite
                                                    // link. The failure message here points to the mini
                                                    // program's certification status.
                                                    if (TextUtils.isEmpty(shareShortLink.thirdWxappLink) || shareShortLink.thirdWxappLink!!.isBlank()) {
                                                        a.show( "复制链接失败，请检查小程序认证状态")
                                                    } else {
                                                        MathUtils.copyToBoard(this@PhotoLiveShareActivity, shareShortLink.thirdWxappLink)
                                                        a.show( "已复制小程序链接")
                                                    }
                                                }
                                            }
                                        } else {
                                            a.show( "小程序版本过低，无法复制路径，请联系工作人员升级小程序")
                                        }
                                    } else {
                                        a.show( "小程序未完成注册，无法复制链接")
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
            }
            // 生成二维码图片
            R.id.share_platform_qrcode -> {
                val parcel = mParcel ?: return
                EventTracker.with("分享直播-二维码")
                        .sizeNum(parcel.mWorkInfo.id)
                        .map["paper_type"] = "live"
                mParcel?.let {
                    // Passes the whole WorkInfo to the QR page rather than a url.
                    startActivity(DataIntent.post(this@PhotoLiveShareActivity, LiveQRCodeActivity::class.java, it.mWorkInfo))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Stores the mode, then rebuilds the panel: it shows the append and negative controls, hides
     * close, content and positive, sets the checkbox, moves the highlight border, and finally
     * decides between the banner and the warning.
     */
    private fun selectShareMode(shareMode: ShareMode) {
        mShareMode = shareMode
        binding.includeSharePlatform.tvAppendContent.visibility = View.VISIBLE
        binding.includeSharePlatform.tvNegative.visibility = View.VISIBLE

        binding.includeSharePlatform.apply {

            binding.includeSharePlatform.cbCheckbox.visibility = if (Session.sSession.userInfo.isVip) View.VISIBLE else View.GONE

            ivClose.visibility = View.GONE
            tvContent.visibility = View.GONE
            tvPositive.visibility = View.GONE

            // && binds tighter than ||, so the checkbox shows for VIPs in LITE, H5 or MV, or in
            // SPECIAL with company authorization. Example: a VIP in SPECIAL with personal
            // authorization gets GONE.
            cbCheckbox.visibility = if (Session.sSession.userInfo.isVip && (mShareMode === ShareMode.MINI_PROGRAM_LITE ||
                            mShareMode === ShareMode.MINI_PROGRAM_SPECIAL &&
                            Session.sSession.userInfo.wechatAppAuthorizationType().isCompany ||
                            mShareMode === ShareMode.H5 || mShareMode === ShareMode.MV)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Only the selected mode's tile gets the border drawable. Resource 0 clears the image on
        // the other two.
        binding.ivShareLink.setImageResource(if (mShareMode === ShareMode.H5) R.drawable.work_share_mode_border else 0)
        binding.ivShareMiniProgram.setImageResource(if (mShareMode === ShareMode.MINI_PROGRAM_LITE) R.drawable.work_share_mode_border else 0)
        binding.ivShareMiniProgramSpecial.setImageResource(if (mShareMode === ShareMode.MINI_PROGRAM_SPECIAL) R.drawable.work_share_mode_border else 0)

        // Non-VIP users always see the mini-program banner and never the warning, whatever the
        // mode. The return skips the per-mode table.
        if (!Session.sSession.userInfo.isVip) {
            binding.clWxappModule.visibility = View.VISIBLE
            binding.llWxappWarning.visibility = View.GONE
            return
        }
        when (mShareMode) {
            ShareMode.H5 -> {
                binding.clWxappModule.visibility = View.GONE
                binding.llWxappWarning.visibility = View.GONE
            }
            ShareMode.MINI_PROGRAM_LITE -> {
                // For VIPs without a team mini program, the banner appears only when the team
                // permission check for WXAPP_MODULE passes.
                if (Session.sSession.wechatAppTeam) {
                    binding.clWxappModule.visibility = View.GONE
                    binding.llWxappWarning.visibility = View.GONE
                } else {
                    if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().WXAPP_MODULE)) {
                        binding.clWxappModule.visibility = View.VISIBLE
                    } else {
                        binding.clWxappModule.visibility = View.GONE
                    }
                    binding.llWxappWarning.visibility = View.GONE
                }
            }
            // 个人主体的独立小程序显示提示
            ShareMode.MINI_PROGRAM_SPECIAL -> if (Session.sSession.userInfo.wechatAppAuthorizationType().isCompany) {
                binding.clWxappModule.visibility = View.GONE
                binding.llWxappWarning.visibility = View.GONE
            } else {
                binding.clWxappModule.visibility = View.GONE
                binding.llWxappWarning.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing until a parcel exists. Otherwise it records the platform and acts on the
     * current mode: H5 shares a link built from getDomain() and the uuid, and both mini-program
     * modes first require BundleCompat.requireVip with the preview content and
     * Entrance.ShareSeries.
     */
    private fun selectSharePlatform(sp: SHARE_MEDIA) {
        this.mParcel?.let { parcel ->
            mSharePlatform = sp
            when (mShareMode) {
                ShareMode.H5 -> {
                    this@PhotoLiveShareActivity.mParcel?.let {
                        Toaster.shareLink(this@PhotoLiveShareActivity, this.mSharePlatform,
                                it.mWorkInfo.title,
                                it.mWorkInfo.description,
                                it.mWorkInfo.cover_url,
                                "${getDomain()}/plaza/live/u/${it.mWorkInfo.uuid!!}",
                                ShareResultListener(null, 1)
                        )
                    }
                }
                ShareMode.MINI_PROGRAM_LITE -> {
                    if (BundleCompat.requireVip(this, supportFragmentManager,
                            `CommonVipDialogManager$PreviewMiniAppContent`(this),
                            Entrance.ShareSeries)) {
                        // LITE opens a fixed mini-program id through openSpecial. SPECIAL instead
                        // hands smartOpenBySetting a lambda that builds the same page path.
                        BuiltinUserWechatAppTool.openSpecial(this,
                            String.format("pages/live/details?workId=%d", parcel.mWorkInfo.id), "YOUR_WXAPP_ORIGINAL_ID")
                    }
                }
                ShareMode.MINI_PROGRAM_SPECIAL -> {
                    if (BundleCompat.requireVip(this, supportFragmentManager,
                            `CommonVipDialogManager$PreviewMiniAppContent`(this),
                            Entrance.ShareSeries)) {
                        BuiltinUserWechatAppTool.smartOpenBySetting(this) {
                            String.format("pages/live/details?workId=%d", parcel.mWorkInfo.id)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * A null payload closes the page. A non-null payload that is not a Parcel throws
     * ClassCastException at the cast.
     */
    override fun onDataReceived(data: Any?) {
        val parcel = data as Parcel? ?: run {
            finish()
            return
        }
        this.mParcel = parcel
        val shareTitle: String? = null
        // shareTitle is a null local here, so this title branch is skipped.
        if (!TextUtils.isEmpty(shareTitle)) {
            binding.tvSeriesShareTitle.text = shareTitle
        }
        // Non-VIP users get the plain mini-program title and a different tile background, and the
        // link row is hidden. VIPs get the system title, the link row, and the special tile only
        // when the team mini-program flag is set.
        if (!Session.sSession.userInfo.isVip) {
            binding.tvMiniProgramTitle.text = "小程序"
            binding.ivShareMiniProgram.setBackgroundResource(R.drawable.work_share_mode_6)
            binding.llShareLink.visibility = View.GONE
        } else {
            binding.tvMiniProgramTitle.text = "系统小程序"
            binding.flMiniSpecial.visibility = if (Session.sSession.wechatAppTeam) View.VISIBLE else View.GONE
            binding.llShareLink.visibility = View.VISIBLE
        }
        // The two click options are keyed "detail" and "upgrade", matching the href values in the
        // HTML string passed to Trace.parse. Each opens a web article on getDomain().
        val clickDetail = `ClickSpanTool$ClickOption`(0xFFF47175.toInt(), Runnable {
            WebViewActivity.start(this@PhotoLiveShareActivity, getDomain() + "/post/?article_id=318")
        }, false)
        val clickUpgrade = `ClickSpanTool$ClickOption`(0xFFF47175.toInt(), Runnable {
            WebViewActivity.start(this@PhotoLiveShareActivity, getDomain() + "/post/?article_id=137")
        }, false)
        binding.tvWxappWarning.text = Trace.parse("您注册的独立小程序为个人主体，不支持套系、视频等商业行为，建议使用通用版或升级企业小程序。 <a href='detail'>查看详情</a>&nbsp;&nbsp;<a href='upgrade'>如何升级？</a>", hashMapOf(
            "detail" to clickDetail,
            "upgrade" to clickUpgrade
        ))

        // TextView click spans only react to taps when a LinkMovementMethod is installed.
        binding.tvWxappWarning.movementMethod = LinkMovementMethod.getInstance()

        // Runs last so the panel reflects the labels set above. VIP users with a team mini program
        // start in SPECIAL and everyone else starts in LITE.
        selectShareMode(if (Session.sSession.userInfo.isVip && Session.sSession.wechatAppTeam) ShareMode.MINI_PROGRAM_SPECIAL else ShareMode.MINI_PROGRAM_LITE)
    }

    override fun getActivityTitle(): String {
        return "分享图片直播"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both onDestroy and finish can run for one page. The false check means only the first of
        // them changes the flag.
        if (!mCallOnDismiss && mParcel != null) {
            mCallOnDismiss = true
        }
    }

    override fun finish() {
        super.finish()
        // super.finish() runs first; the flag is set only when a parcel was received and the flag
        // is still false.
        if (!mCallOnDismiss && mParcel != null) {
            mCallOnDismiss = true
        }
    }

    override fun getLayoutRes() = -1

}
