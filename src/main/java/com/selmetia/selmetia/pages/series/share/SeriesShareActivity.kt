/*
 * Lets the user share one series as an H5 link, a common mini program or a special mini program,
 * across several share platforms, or copy a link or open a poster dialog instead. getLayoutContent
 * inflates the layout and fills the lateinit binding, initBaseData wires every button, and
 * onDataReceived stores the series in mParcel and picks the first mode. Every button handler does
 * nothing until mParcel is set. mShareMode is the shared state: selectShareMode writes it and
 * updates which buttons are enabled or visible, while selectSharePlatform and the copy and poster
 * handlers branch on it. Many checks read VIP status, mini program status and company
 * authorization from Session.sSession.userInfo.
 */
package com.selmetia.selmetia.pages.series.share

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.tracing.Trace
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.server.Log
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.series.SeriesPosterShareDialog
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.share.helper.ShareMode
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.databinding.ActivityShareLiveBinding
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppQrPolicyTool
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.series.ApiSeries
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption` as ClickOption
import com.selmetia.selmetia.view.PBTextView
import com.umeng.socialize.bean.SHARE_MEDIA
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import io.socket.parseqs.ParseQS
import java.util.Objects
import kotlin.io.getDomain
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

/**
 * The series arrives through DataIntent.Listener.onDataReceived rather than intent extras, so all
 * user actions depend on that call having happened.
 */
class SeriesShareActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * onDataReceived casts its argument to this type, so a non-null argument of any other type
     * throws ClassCastException there.
     */
    class Parcel(val mSeries: SeriesInfo)

    /**
     * Filled only inside getLayoutContent; reading it before that throws
     * UninitializedPropertyAccessException, so getLayoutContent must run before initBaseData or
     * onDataReceived.
     */
    lateinit var binding: ActivityShareLiveBinding

    /**
     * Null until onDataReceived; handlers wrap their work in mParcel?.let, so taps made before the
     * data arrives are ignored.
     */
    var mParcel: Parcel? = null
    /**
     * Starts as H5, but the border highlight and button states only match it once selectShareMode
     * runs, which onDataReceived triggers through getShareModeCaseA.
     */
    var mShareMode = ShareMode.H5
    /**
     * Written by selectSharePlatform; only the H5 branch there reads it back, and the mini program
     * branches ignore it.
     */
    var mSharePlatform: SHARE_MEDIA = SHARE_MEDIA.WEIXIN


    override fun getActivityTitle() = "套系分享"

    /**
     * Returns -1 instead of a layout resource id; the content view is built in getLayoutContent.
     */
    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_share_series, null, false)
        // Views are looked up one by one so that the first missing id can be reported
        var missingId = R.id.btv_tips
        // The do-while(false) with a labelled break works as a jump: the first lookup that returns
        // null leaves the block with missingId still holding that id. For example, if tv_close is
        // absent, missingId is R.id.tv_close when the loop exits, and the exception below names
        // that resource.
        bind@ do {
            // The result is discarded. The lookup only checks that the view exists; it is not
            // passed to the binding. The same applies to fl_mini_normal, tips_arrow and
            // tv_wxapp_title.
            MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
            missingId = R.id.cl_wxapp_module
            val clWxappModule = MathUtils.findChildViewById<ConstraintLayout>(view, missingId) ?: break@bind
            missingId = R.id.fl_mini_normal
            MathUtils.findChildViewById<FrameLayout>(view, missingId) ?: break@bind
            missingId = R.id.fl_mini_special
            val flMiniSpecial = MathUtils.findChildViewById<FrameLayout>(view, missingId) ?: break@bind
            missingId = R.id.include_share_platform
            val includeSharePlatform = MathUtils.findChildViewById<View>(view, missingId) ?: break@bind
            // The included platform panel is bound as DialogNormalBinding, and its views are
            // reused in initBaseData as the share platform, copy and poster buttons.
            val sharePlatformBinding = DialogNormalBinding.bind(includeSharePlatform)
            missingId = R.id.iv_share_link
            val ivShareLink = MathUtils.findChildViewById<ImageView>(view, missingId) ?: break@bind
            missingId = R.id.iv_share_mini_program
            val ivShareMiniProgram = MathUtils.findChildViewById<ImageView>(view, missingId) ?: break@bind
            missingId = R.id.iv_share_mini_program_special
            val ivShareMiniProgramSpecial = MathUtils.findChildViewById<ImageView>(view, missingId) ?: break@bind
            missingId = R.id.iv_wxapp_icon
            val ivWxappIcon = MathUtils.findChildViewById<ImageView>(view, missingId) ?: break@bind
            missingId = R.id.ll_version_tip
            val llVersionTip = MathUtils.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
            missingId = R.id.ll_wxapp_warning
            val llWxappWarning = MathUtils.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
            missingId = R.id.tips_arrow
            MathUtils.findChildViewById<View>(view, missingId) ?: break@bind
            missingId = R.id.tv_close
            val tvClose = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: break@bind
            missingId = R.id.tv_mini_program_title
            val tvMiniProgramTitle = MathUtils.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.tv_series_share_title
            val tvSeriesShareTitle = MathUtils.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.tv_wxapp_tips
            val tvWxappTips = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: break@bind
            missingId = R.id.tv_wxapp_title
            MathUtils.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.tv_wxapp_warning
            val tvWxappWarning = MathUtils.findChildViewById<TextView>(view, missingId) ?: break@bind
            // Assumes the inflated root is a LinearLayout; any other root type throws
            // ClassCastException instead of the missing-view message.
            val rootView = view as LinearLayout
            // Arguments are positional and must follow the constructor's parameter order; swapping
            // two views of the same type would still compile but wire the wrong views.
            binding = ActivityShareLiveBinding(
                rootView,
                clWxappModule,
                flMiniSpecial,
                sharePlatformBinding,
                ivShareLink,
                ivShareMiniProgram,
                ivShareMiniProgramSpecial,
                ivWxappIcon,
                llVersionTip,
                llWxappWarning,
                tvClose,
                tvMiniProgramTitle,
                tvSeriesShareTitle,
                tvWxappTips,
                tvWxappWarning
            )
            // Returning from inside the block is the only way to skip the throw below.
            return rootView
        } while (false)
        // Reached only through break@bind, that is, when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        Toaster.fitNavBottom(binding.rootView)
        binding.tvClose.setOnClickListener {
            finish()
        }
        binding.ivWxappIcon.setOnClickListener { onWxappIntroClick() }
        binding.tvWxappTips.setOnClickListener { onWxappIntroClick() }
        // Each of the three mode tiles only switches mShareMode and the UI through
        // selectShareMode; nothing is shared until a platform button is tapped.
        binding.ivShareLink.setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-H5").data("series", it.mSeries.id).commit()
                selectShareMode(ShareMode.H5)
            }
        }
        binding.ivShareMiniProgram.setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-通用小程序").data("series", it.mSeries.id).commit()
                selectShareMode(ShareMode.MINI_PROGRAM_LITE)
            }
        }
        binding.ivShareMiniProgramSpecial.setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-专享小程序").data("series", it.mSeries.id).commit()
                selectShareMode(ShareMode.MINI_PROGRAM_SPECIAL)
            }
        }
        (binding.includeSharePlatform.vDivider1 as View).setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-微信").data("series", it.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.WEIXIN)
            }
        }
        (binding.includeSharePlatform.tvTitle as View).setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-朋友圈").data("series", it.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        }
        // The poster button is made visible by selectShareMode only in the two mini program modes.
        // In the special mode it also needs a usable mini program with company authorization;
        // otherwise it shows a toast.
        binding.includeSharePlatform.tvAppendContent.setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-二维码").data("series", it.mSeries.id).commit()
                // Reads mParcel again. The handler runs on the main thread, so this is the same
                // value as the outer let.
                mParcel?.let { parcel ->
                    if (mShareMode == ShareMode.MINI_PROGRAM_SPECIAL
                        && (!Session.sSession.userInfo.wechatAppStatus().isUsable || !Session.sSession.userInfo.wechatAppAuthorizationType().isCompany)
                    ) {
                        ToastHelper.show("当前主体不支持，请使用系统版")
                    } else {
                        val fragmentManager = supportFragmentManager
                        val series = parcel.mSeries
                        // True only in MINI_PROGRAM_LITE. The button is hidden in H5, so in
                        // practice false means the special mode.
                        val commonWxapp = mShareMode == ShareMode.MINI_PROGRAM_LITE
                        val dialog = SeriesPosterShareDialog()
                        val bundle = Bundle()
                        bundle.putBoolean("COMMON_WXAPP", commonWxapp)
                        dialog.arguments = bundle
                        // The series is handed over with DataIntent.post before show, while the
                        // bundle carries only the COMMON_WXAPP flag.
                        DataIntent.post(dialog, series)
                        dialog.show(fragmentManager, "")
                    }
                }
            }
        }
        binding.includeSharePlatform.ivClose.setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-QQ").data("series", it.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.QQ)
            }
        }
        binding.includeSharePlatform.tvContent.setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-QQ空间").data("series", it.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.QZONE)
            }
        }
        binding.includeSharePlatform.tvPositive.setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-微博").data("series", it.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.SINA)
            }
        }
        // The copy button copies a locally built H5 text in H5 mode. In the mini program modes it
        // fetches a short link from the server. Other modes, such as MV, make it visible but fall
        // into the empty else branch.
        binding.includeSharePlatform.cbCheckbox.setOnClickListener {
            mParcel?.let {
                Fi.with("分享套系-复制链接").data("series", it.mSeries.id).commit()
                mParcel?.let { parcel ->
                    when (mShareMode) {
                        ShareMode.H5 -> {
                            MathUtils.copyToBoard(
                                this,
                                "分享套系 ${MathUtils.seriesH5Url(parcel.mSeries.uuid)}（@示例相册）"
                            )
                            ToastHelper.show("已复制H5链接")
                        }
                        ShareMode.MINI_PROGRAM_LITE, ShareMode.MINI_PROGRAM_SPECIAL -> {
                            // Nothing further happens unless requireVip returns true. This path
                            // passes Entrance.Other, while selectSharePlatform passes
                            // Entrance.ShareSeries.
                            if (BundleCompat.requireVip(this, supportFragmentManager, Entrance.Other)) {
                                if (!Session.sSession.userInfo.wechatAppStatus().isUsable) {
                                    ToastHelper.show("小程序未完成注册，无法复制链接")
                                } else if (!BuiltinUserWechatAppVersionTool.isUserVersionGreatThan(
                                        "3.7.6"
                                    )
                                ) {
                                    ToastHelper.show("小程序版本过低，无法复制路径，请联系工作人员升级小程序")
                                } else {
                                    val fragmentManager = supportFragmentManager
                                    // The cancelable progress dialog is shown before the request
                                    // and dismissed as soon as the request returns, whatever the
                                    // outcome.
                                    val dialog = CommonProgressDialog()
                                    dialog.defFragmentManager = fragmentManager
                                    dialog.defCancelable = true
                                    dialog.setProgressVisible(true)
                                    dialog.setFullDialog(false)
                                    dialog.show()
                                    val tapMode = mShareMode

                                    lifecycleScope.launch {
                                        val data =
                                            RequestTool.create(ApiSeries::class.java).getShareShortLink(
                                                ApiSeries.GetShareShortLinkParams(
                                                    Objects.requireNonNull(
                                                        parcel.mSeries.uuid
                                                    )
                                                )
                                            ).getOrNull()
                                        dialog.dismiss()
                                        // A null result from getOrNull ends the coroutine with the
                                        // generic failure toast.
                                        data ?: run {
                                            ToastHelper.show("复制链接失败")
                                            return@launch
                                        }
                                        // The mode is captured at tap time, so the link copied
                                        // matches the mode selected when copy was tapped.
                                        if (tapMode == ShareMode.MINI_PROGRAM_LITE) {
                                            // Each mode checks its own link field. A null or blank
                                            // link counts as a failure, with a different toast for
                                            // each mode.
                                            if (data.liteWxappLink.isNullOrBlank()) {
                                                ToastHelper.show("复制链接失败.")
                                                return@launch
                                            }
                                            MathUtils.copyToBoard(this@SeriesShareActivity, data.liteWxappLink)
                                        } else {
                                            if (data.thirdWxappLink.isNullOrBlank()) {
                                                ToastHelper.show("复制链接失败，请检查小程序认证状态")
                                                return@launch
                                            }
                                            MathUtils.copyToBoard(this@SeriesShareActivity, data.thirdWxappLink)
                                        }
                                        ToastHelper.show("已复制小程序链接")
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        // llShareLink is shown only when the callback reports false, and tapping it opens the
        // version dialog. With true it stays GONE.
        BuiltinUserWechatAppVersionTool.isMiniAppVersionSupportForJava(this) { support: Boolean ->
            binding.llShareLink.visibility = if(support)
                View.GONE else View.VISIBLE
            binding.llShareLink.setOnClickListener {
                BuiltinUserWechatAppVersionTool.showVersionDialog(
                    this,
                    supportFragmentManager,
                )
            }
        }
    }

    /**
     * A null argument closes the activity at once. A non-Parcel argument fails the cast and
     * throws.
     */
    override fun onDataReceived(arg: Any?) {
        val parcel = arg as Parcel?
        if (parcel == null) {
            finish()
            return
        }
        mParcel = parcel
        binding.tvSeriesShareTitle.apply {
            if (!TextUtils.isEmpty(null)) {
                text = null
            }
        }
        // A non-VIP user gets the plain "小程序" label and the work_share_mode_6 background on the
        // common tile. A VIP user gets the "系统小程序" label, and the special tile appears only when
        // the mini program status is usable. For non-VIP users, flMiniSpecial keeps its layout
        // visibility.
        val vip = Session.sSession.userInfo.isVip
        if (!vip) {
            binding.tvMiniProgramTitle.text = "小程序"
            binding.ivShareMiniProgram.setBackgroundResource(R.drawable.work_share_mode_6)
        } else {
            binding.tvMiniProgramTitle.text = "系统小程序"
            binding.flMiniSpecial.visibility =
                if (Session.sSession.userInfo.wechatAppStatus().isUsable) View.VISIBLE else View.GONE
        }

        // 0xFFF47175 is 4294210933, above Int.MAX_VALUE (2147483647), so the literal is a Long.
        // toInt keeps the 32-bit ARGB pattern as a negative Int.
        val detail = ClickOption(0xFFF47175.toInt(), Runnable {
            WebViewActivity.start(
                this,
                getDomain() + "/post/?article_id=318"
            )
        }, false)

        val upgrade = ClickOption(0xFFF47175.toInt(), Runnable {
            WebViewActivity.start(
                this,
                getDomain() + "/post/?article_id=137"
            )
        }, false)

        // The keys match the href values 'detail' and 'upgrade' in the markup passed to
        // Trace.parse below.
        val map = hashMapOf("detail" to detail, "upgrade" to upgrade)

        binding.tvWxappWarning.text = Trace.parse(
            "您注册的独立小程序为个人主体，不支持套系、视频等商业行为，建议使用通用版或升级企业小程序。 <a href='detail'>查看详情</a>&nbsp;&nbsp;<a href='upgrade'>如何升级？</a>",
            map
        )
        // Without LinkMovementMethod a TextView does not deliver taps to clickable spans, so the
        // two links would not react.
        binding.tvWxappWarning.movementMethod = LinkMovementMethod.getInstance()

        // The starting mode comes from this callback and goes through selectShareMode, so
        // mShareMode, the highlight and the button states are set together.
        BuiltinUserWechatAppQrPolicyTool.getShareModeCaseA { shareMode: ShareMode -> selectShareMode(shareMode) }
        // The special tile looks enabled only when the mini program is usable and
        // company-authorized, the same condition the poster button checks.
        binding.ivShareMiniProgramSpecial.setBackgroundResource(
            if (Session.sSession.userInfo.wechatAppStatus().isUsable && Session.sSession.userInfo.wechatAppAuthorizationType().isCompany)
                R.drawable.work_share_mode_6
            else
                R.drawable.work_share_mode_6_disable
        )
    }

    /**
     * Returns silently when no series has arrived. Both the wxapp icon and the tips text lead
     * here.
     */
    fun onWxappIntroClick() {
        val parcel = mParcel ?: return
        Fi.with("分享套系-开通小程序").data("series", parcel.mSeries.id).commit()
        WebViewActivity.start(
            this,
            ParseQS.url("/vip/v2/introWxApp")
        )
    }

    /**
     * The platform buttons, the mode highlight and the mini program notices are all derived again
     * from mShareMode on each call, so calling it twice with the same mode gives the same state.
     */
    fun selectShareMode(shareMode: ShareMode) {
        mShareMode = shareMode
        // QQ, QZONE and SINA are disabled in both mini program modes. Only the two WeChat buttons
        // stay enabled there.
        binding.includeSharePlatform.ivClose.isEnabled =
            !(mShareMode == ShareMode.MINI_PROGRAM_LITE || mShareMode == ShareMode.MINI_PROGRAM_SPECIAL)

        binding.includeSharePlatform.tvContent.isEnabled =
            !(mShareMode == ShareMode.MINI_PROGRAM_LITE || mShareMode == ShareMode.MINI_PROGRAM_SPECIAL)

        binding.includeSharePlatform.tvPositive.isEnabled =
            !(mShareMode == ShareMode.MINI_PROGRAM_LITE || mShareMode == ShareMode.MINI_PROGRAM_SPECIAL)

        // Copy is visible for H5, MV and MINI_PROGRAM_LITE, and for MINI_PROGRAM_SPECIAL only with
        // company authorization. For example, special mode with a personal mini program hides copy
        // but still shows the poster button.
        binding.includeSharePlatform.cbCheckbox.visibility =
            if (mShareMode == ShareMode.MINI_PROGRAM_LITE || (mShareMode == ShareMode.MINI_PROGRAM_SPECIAL && Session.sSession.userInfo.wechatAppAuthorizationType().isCompany) || mShareMode == ShareMode.H5 || mShareMode == ShareMode.MV) View.VISIBLE else View.GONE

        binding.includeSharePlatform.tvAppendContent.visibility =
            if (mShareMode == ShareMode.MINI_PROGRAM_LITE || mShareMode == ShareMode.MINI_PROGRAM_SPECIAL) View.VISIBLE else View.GONE

        // The selected tile gets the border drawable and the other two are cleared with resource
        // 0. Modes outside these three leave all tiles unchanged.
        when (mShareMode) {
            ShareMode.H5 -> {
                binding.ivShareLink.setImageResource(R.drawable.work_share_mode_border)
                binding.ivShareMiniProgram.setImageResource(0)
                binding.ivShareMiniProgramSpecial.setImageResource(0)
            }

            ShareMode.MINI_PROGRAM_LITE -> {
                binding.ivShareMiniProgram.setImageResource(R.drawable.work_share_mode_border)
                binding.ivShareLink.setImageResource(0)
                binding.ivShareMiniProgramSpecial.setImageResource(0)
            }

            ShareMode.MINI_PROGRAM_SPECIAL -> {
                binding.ivShareMiniProgramSpecial.setImageResource(R.drawable.work_share_mode_border)
                binding.ivShareLink.setImageResource(0)
                binding.ivShareMiniProgram.setImageResource(0)
            }

            else -> {}
        }

        // For non-VIP users the mini program module is always shown and the warning hidden,
        // whatever the mode, so the VIP branches below are skipped.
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
                val wxappRegistered = Session.sSession.userInfo.wechatAppStatus().isUsable
                if (!wxappRegistered) {
                    // An unregistered mini program shows the module only when the team permission
                    // for WXAPP_MODULE is granted.
                    binding.clWxappModule.visibility =
                        if(BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().WXAPP_MODULE))
                            View.VISIBLE else View.GONE
                    binding.llWxappWarning.visibility = View.GONE
                } else {
                    binding.clWxappModule.visibility = View.GONE
                    binding.llWxappWarning.visibility = View.GONE
                }
            }

            ShareMode.MINI_PROGRAM_SPECIAL -> {
                // Only a company-owned mini program supports series sharing; otherwise show the warning
                if (Session.sSession.userInfo.wechatAppAuthorizationType().isCompany) {
                    binding.clWxappModule.visibility = View.GONE
                    binding.llWxappWarning.visibility = View.GONE
                } else {
                    binding.clWxappModule.visibility = View.GONE
                    binding.llWxappWarning.visibility = View.VISIBLE
                }
            }

            else -> {}
        }
    }

    /**
     * Acts only when a series is set. The platform is recorded, but only the H5 branch uses it;
     * the mini program branches open the same target whichever platform was tapped.
     */
    fun selectSharePlatform(platform: SHARE_MEDIA) {
        mParcel?.let {
            val series = it.mSeries
            mSharePlatform = platform
            when (mShareMode) {
                ShareMode.H5 -> {
                    // Called only in the H5 branch, with the series id, the user id and the chosen
                    // platform.
                    Log.Helper.share(series.id, Session.sSession.userInfo.id, mSharePlatform)
                    val url: String = MathUtils.seriesH5Url(series.uuid)
                    // Reads mParcel again for the title and cover, while the URL was built from
                    // the outer series. Both come from the same object on the main thread.
                    mParcel?.let { parcel ->
                        Toaster.shareLink(
                            this,
                            mSharePlatform,
                            parcel.mSeries.name,
                            "分享套系",
                            parcel.mSeries.cover_url,
                            url,
                            null
                        )
                    }
                }

                ShareMode.MINI_PROGRAM_LITE -> {
                    // The common mini program always builds the detail path with the flag set to
                    // true.
                    if (BundleCompat.requireVip(this, supportFragmentManager, Entrance.ShareSeries)) {
                        BuiltinUserWechatAppTool.openSpecial(
                            this,
                            BundleCompat.seriesDetail(series.id, true),
                            "YOUR_WXAPP_ORIGINAL_ID"
                        )
                    }
                }

                ShareMode.MINI_PROGRAM_SPECIAL -> {
                    if (BundleCompat.requireVip(this, supportFragmentManager, Entrance.ShareSeries)) {
                        if (Session.sSession.userInfo.wechatAppAuthorizationType().isCompany) {
                            // Here the flag comes from smartOpenBySetting through the lambda, so
                            // the path is built only once that callback supplies supportOpenTag.
                            BuiltinUserWechatAppTool.smartOpenBySetting(this) { supportOpenTag: Boolean ->
                                BundleCompat.seriesDetail(it.mSeries.id, supportOpenTag)
                            }
                        } else {
                            // A VIP user whose mini program is not company-authorized only gets
                            // this toast, the same message the poster button shows.
                            ToastHelper.show("当前主体不支持，请使用系统版")
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
