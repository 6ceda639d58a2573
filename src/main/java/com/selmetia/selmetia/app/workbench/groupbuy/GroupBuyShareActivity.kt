/*
 * Lets the user share a group-buy series in one of three share modes (H5 link, general mini
 * program, dedicated mini program), then to a chosen platform. onDataReceived stores the incoming
 * Parcel, builds the warning text and asks BuiltinUserWechatAppQrPolicyTool for the starting mode.
 * Every click goes through onClick. Mode tiles call selectShareMode, which records mShareMode and
 * updates which platforms are enabled, which buttons are visible and which tile has a border.
 * Platform buttons call selectSharePlatform, which acts on whatever mode is current. Every click
 * branch except close reads mParcel, so clicks depend on onDataReceived having run first.
 */
package com.selmetia.selmetia.app.workbench.groupbuy

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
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
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$PreviewMiniAppContent` as PreviewMiniAppContent
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent` as TeamOrCustomContent
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppQrPolicyTool
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption` as ClickOption
import com.selmetia.selmetia.view.PBTextView
import com.umeng.socialize.bean.SHARE_MEDIA
import component.utilities.android.DataIntent
import io.socket.parseqs.ParseQS
import kotlin.io.domain
import com.selmetia.selmetia.base.js.ShareResultListener
import org.dranetix.openid.a

class GroupBuyShareActivity : SelmeTiaActivity(), DataIntent.Listener {

    lateinit var mTvClose: PBTextView

    lateinit var mIvShareLink: ImageView
    lateinit var mSharePlatformQq: TextView
    lateinit var mSharePlatformQzone: TextView
    lateinit var mSharePlatformSina: TextView
    lateinit var mShareCopyLink: TextView
    lateinit var mSharePlatformQRCode: TextView
    lateinit var tv_series_share_title: TextView

    lateinit var mFlMiniSpecial: FrameLayout
    lateinit var mIvShareMiniProgram: ImageView
    lateinit var mIvShareMiniProgramSpecial: ImageView
    lateinit var mTvMiniProgramTitle: TextView
    lateinit var mLlWxappWarning: LinearLayout
    lateinit var mTvWxappWarning: TextView
    lateinit var mClWxappModule: ConstraintLayout
    lateinit var mIvWxappIcon: View
    lateinit var mTvWxappTips: View

    lateinit var mSharePlatformWechatFriend: View

    lateinit var mSharePlatformWechatCycle: View

    /**
     * Assigned only in onDataReceived. Because it is lateinit, reading it before data arrives
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mParcel: Parcel

    /**
     * Starts as H5 until the policy callback or a tile click changes it. The copy-link, QR-code
     * and platform branches all read it.
     */
    var mShareMode: ShareMode = ShareMode.H5
    /**
     * Written by selectSharePlatform; within this class only the H5 branch reads it back.
     */
    var mSharePlatform: SHARE_MEDIA = SHARE_MEDIA.WEIXIN

    /**
     * onDataReceived casts its payload to exactly this type.
     */
    class Parcel(val mSeries: SeriesInfo)

    override fun getLayoutRes(): Int {
        return R.layout.activity_share_group_buy
    }

    override fun bindView() {
        Toaster.fitNavBottom(findViewById(android.R.id.content))
        mTvClose = findViewById(R.id.tv_close)
        mIvShareLink = findViewById(R.id.iv_share_link)
        mSharePlatformQq = findViewById(R.id.share_platform_qq)
        mSharePlatformQzone = findViewById(R.id.share_platform_qzone)
        mSharePlatformSina = findViewById(R.id.share_platform_sina)
        mShareCopyLink = findViewById(R.id.share_copy_link)
        mSharePlatformQRCode = findViewById(R.id.share_platform_qrcode)
        tv_series_share_title = findViewById(R.id.tv_series_share_title)
        val flMiniNormal: FrameLayout = findViewById(R.id.fl_mini_normal)
        mIvShareMiniProgram = findViewById(R.id.iv_share_mini_program)
        mFlMiniSpecial = findViewById(R.id.fl_mini_special)
        mIvShareMiniProgramSpecial = findViewById(R.id.iv_share_mini_program_special)
        mTvMiniProgramTitle = findViewById(R.id.tv_mini_program_title)
        mLlWxappWarning = findViewById(R.id.ll_wxapp_warning)
        mTvWxappWarning = findViewById(R.id.tv_wxapp_warning)
        mClWxappModule = findViewById(R.id.cl_wxapp_module)
        mIvWxappIcon = findViewById(R.id.iv_wxapp_icon)
        mTvWxappTips = findViewById(R.id.tv_wxapp_tips)
        mSharePlatformWechatFriend = findViewById(R.id.share_platform_wechat_friend)
        mSharePlatformWechatCycle = findViewById(R.id.share_platform_wechat_cycle)


        // All clickable views share onClick, which dispatches on view id. The mini-app icon and
        // the tips text open the same intro page.
        mIvWxappIcon.setOnClickListener(this::onClick)
        mTvWxappTips.setOnClickListener(this::onClick)
        mTvClose.setOnClickListener(this::onClick)
        mIvShareLink.setOnClickListener(this::onClick)
        mIvShareMiniProgram.setOnClickListener(this::onClick)
        mIvShareMiniProgramSpecial.setOnClickListener(this::onClick)
        mSharePlatformWechatFriend.setOnClickListener(this::onClick)
        mSharePlatformWechatCycle.setOnClickListener(this::onClick)
        mSharePlatformQRCode.setOnClickListener(this::onClick)
        mSharePlatformQq.setOnClickListener(this::onClick)
        mSharePlatformQzone.setOnClickListener(this::onClick)
        mSharePlatformSina.setOnClickListener(this::onClick)
        mShareCopyLink.setOnClickListener(this::onClick)
    }

    override fun getActivityTitle(): String {
        return "分享拼团活动"
    }

    /**
     * Each branch except close first commits an event tagged with the series id, then acts.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_wxapp_icon, R.id.tv_wxapp_tips -> {
                Fi.with("分享拼团活动-开通小程序").data("series", mParcel.mSeries.id).commit()
                WebViewActivity.start(this, ParseQS.url("/vip/v2/introWxApp"))
            }

            R.id.tv_close -> {
                finish()
            }

            R.id.iv_share_link -> {
                Fi.with("分享拼团活动-H5").data("series", mParcel.mSeries.id).commit()
                selectShareMode(ShareMode.H5)
            }

            R.id.iv_share_mini_program -> {
                Fi.with("分享拼团活动-通用小程序").data("series", mParcel.mSeries.id).commit()
                selectShareMode(ShareMode.MINI_PROGRAM_LITE)
            }

            R.id.iv_share_mini_program_special -> {
                Fi.with("分享拼团活动-专享小程序").data("series", mParcel.mSeries.id).commit()
                selectShareMode(ShareMode.MINI_PROGRAM_SPECIAL)
            }

            R.id.share_platform_wechat_friend -> {
                Fi.with("分享拼团活动-微信").data("series", mParcel.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.WEIXIN)
            }

            R.id.share_platform_wechat_cycle -> {
                Fi.with("分享拼团活动-朋友圈").data("series", mParcel.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            }

            R.id.share_platform_qq -> {
                Fi.with("分享拼团活动-QQ").data("series", mParcel.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.QQ)
            }

            R.id.share_platform_qzone -> {
                Fi.with("分享拼团活动-QQ空间").data("series", mParcel.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.QZONE)
            }

            R.id.share_platform_sina -> {
                Fi.with("分享拼团活动-微博").data("series", mParcel.mSeries.id).commit()
                selectSharePlatform(SHARE_MEDIA.SINA)
            }

            R.id.share_copy_link -> {
                Fi.with("分享拼团活动-复制链接").data("series", mParcel.mSeries.id).commit()
                // Copy-link text depends on the current mode. H5 copies a line containing the
                // series H5 URL. Both mini-program modes copy a mini-program path. Any other mode
                // copies nothing.
                when (mShareMode) {
                    ShareMode.H5 -> {
                        MathUtils.copyToBoard(this, "分享套系 ${MathUtils.seriesH5Url(mParcel.mSeries.uuid)}（@示例相册）")
                        a.show("已复制H5链接")
                    }

                    ShareMode.MINI_PROGRAM_SPECIAL, ShareMode.MINI_PROGRAM_LITE -> {
                        // The copy goes ahead only when requireVip returns true. It then also
                        // needs a usable mini-app and a user version newer than 3.7.6; each failed
                        // check shows a message and returns.
                        if (BundleCompat.requireVip(this, supportFragmentManager, TeamOrCustomContent(VipRequireType.Any, 1), Entrance.Other)) {
                            if (!Session.sSession.userInfo.wechatAppStatus().isUsable) {
                                a.show("小程序未完成注册，无法复制链接")
                                return
                            }
                            if (!BuiltinUserWechatAppVersionTool.isUserVersionGreatThan("3.7.6")) {
                                a.show("小程序版本过低，无法复制路径，请联系工作人员升级小程序")
                                return
                            }
                            // The path embeds the numeric series id, e.g. id 42 yields
                            // pages/gzh/link?target=sdetail&seriesId=42.
                            MathUtils.copyToBoard(this, "pages/gzh/link?target=sdetail&seriesId=" + mParcel.mSeries.id)
                            a.show("已复制小程序链接，请在公众号文章中插入并使用")
                        }
                    }

                    else -> {
                    }
                }
            }

            R.id.share_platform_qrcode -> {
                Fi.with("分享拼团活动-二维码").data("series", mParcel.mSeries.id).commit()
                // The dedicated-mode QR needs both a usable mini-app and company authorization.
                // Failing either check stops here, before any dialog is built.
                if (mShareMode == ShareMode.MINI_PROGRAM_SPECIAL && (!Session.sSession.userInfo.wechatAppStatus().isUsable || !Session.sSession.userInfo.wechatAppAuthorizationType().isCompany)) {
                    a.show("当前主体不支持，请使用系统版")
                    return
                }
                val dialog = SeriesPosterShareDialog()
                val bundle = Bundle()
                // COMMON_WXAPP is true only in MINI_PROGRAM_LITE. Since selectShareMode shows this
                // button only in the two mini-program modes, SPECIAL is the case that passes
                // false.
                bundle.putBoolean("COMMON_WXAPP", mShareMode == ShareMode.MINI_PROGRAM_LITE)
                dialog.arguments = bundle
                // The series is posted to the dialog through DataIntent before the dialog is
                // shown.
                DataIntent.post(dialog, mParcel.mSeries)
                dialog.show(supportFragmentManager, "")
            }
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null payload finishes the activity. A non-null payload of another type makes this cast
        // throw ClassCastException.
        val parcel = data as Parcel?;
        if (parcel == null) {
            finish()
            return
        }
        mParcel = parcel

        if (!TextUtils.isEmpty(null)) {
            tv_series_share_title.text = null
        }

        // Non-VIP users get the plain title and the normal tile background. VIP users get the
        // system title, and the dedicated tile appears only when their mini-app is usable.
        val user = Session.sSession.userInfo
        if (!user.isVip) {
            mTvMiniProgramTitle.text = "小程序"
            mIvShareMiniProgram.setBackgroundResource(R.drawable.work_share_mode_6)
        } else {
            mTvMiniProgramTitle.text = "系统小程序"
            mFlMiniSpecial.visibility =
                if (Session.sSession.userInfo.wechatAppStatus().isUsable) View.VISIBLE else View.GONE
        }


        // Each key matches an href value in the text passed to Trace.parse below. Each entry opens
        // a post page on domain, using the same colour for both links.
        val clickClosures = hashMapOf(
            "detail" to ClickOption(0xFFF47175.toInt(), { WebViewActivity.start(this, domain + "/post/?article_id=318") }, false),
            "upgrade" to ClickOption(0xFFF47175.toInt(), { WebViewActivity.start(this, domain + "/post/?article_id=137") }, false)
        )
        val linkedStringRegister = Trace.parse(
            "您注册的独立小程序为个人主体，不支持套系、视频等商业行为，建议使用通用版或升级企业小程序。" +
                    " <a href='detail'>查看详情</a>&nbsp;&nbsp;<a href='upgrade'>如何升级？</a>", clickClosures

        )
        mTvWxappWarning.text = linkedStringRegister
        // Without LinkMovementMethod, clickable spans in a TextView do not respond to taps.
        mTvWxappWarning.movementMethod = LinkMovementMethod.getInstance()

        // The starting mode comes from the policy tool's callback. The value is cast to ShareMode
        // and applied exactly like a tile click.
        BuiltinUserWechatAppQrPolicyTool.getShareModeCaseA {
            selectShareMode(it as ShareMode)
        }
        // The dedicated tile uses the enabled drawable only for a usable company mini-app. It
        // still receives clicks either way; the copy, QR and platform branches repeat the check.
        mIvShareMiniProgramSpecial.setBackgroundResource(
            if (Session.sSession.userInfo.wechatAppStatus().isUsable && Session.sSession.userInfo.wechatAppAuthorizationType().isCompany
            ) R.drawable.work_share_mode_6 else R.drawable.work_share_mode_6_disable
        )
    }


    /**
     * The order matters: mShareMode is set first because every rule below reads it. The mini-app
     * prompt and warning rules then depend on VIP status, mini-app usability and team permission.
     */
    fun selectShareMode(mode: ShareMode) {
        mShareMode = mode
        val user = Session.sSession.userInfo
        val isWxApp = Session.sSession.userInfo.wechatAppStatus().isUsable

        // QQ, Qzone and Weibo are disabled in both mini-program modes and enabled in every other
        // mode.
        mSharePlatformQq.isEnabled = mShareMode != ShareMode.MINI_PROGRAM_LITE && mShareMode != ShareMode.MINI_PROGRAM_SPECIAL
        mSharePlatformQzone.isEnabled = mShareMode != ShareMode.MINI_PROGRAM_LITE && mShareMode != ShareMode.MINI_PROGRAM_SPECIAL
        mSharePlatformSina.isEnabled = mShareMode != ShareMode.MINI_PROGRAM_LITE && mShareMode != ShareMode.MINI_PROGRAM_SPECIAL
        // Copy link is visible for LITE, SPECIAL, H5 and MV. Any other mode hides it.
        mShareCopyLink.visibility =
            if (mShareMode == ShareMode.MINI_PROGRAM_LITE || mShareMode == ShareMode.MINI_PROGRAM_SPECIAL || mShareMode == ShareMode.H5 || mShareMode == ShareMode.MV) View.VISIBLE else View.GONE
        mSharePlatformQRCode.visibility =
            if (mShareMode == ShareMode.MINI_PROGRAM_LITE || mShareMode == ShareMode.MINI_PROGRAM_SPECIAL) View.VISIBLE else View.GONE
        // Only the selected tile gets the border drawable. Passing 0 leaves the other tiles with
        // no foreground image.
        mIvShareLink.setImageResource(if (mShareMode == ShareMode.H5) R.drawable.work_share_mode_border else 0)
        mIvShareMiniProgram.setImageResource(if (mShareMode == ShareMode.MINI_PROGRAM_LITE) R.drawable.work_share_mode_border else 0)
        mIvShareMiniProgramSpecial.setImageResource(if (mShareMode == ShareMode.MINI_PROGRAM_SPECIAL) R.drawable.work_share_mode_border else 0)

        // For non-VIP users the module prompt shows and the warning hides whatever the mode. The
        // early return skips all mode-specific rules.
        if (!user.isVip) {
            mClWxappModule.visibility = View.VISIBLE
            mLlWxappWarning.visibility = View.GONE
            return
        }
        // In LITE, the module prompt appears only when there is no usable mini-app and the team
        // grants WXAPP_MODULE.
        if (mShareMode == ShareMode.MINI_PROGRAM_LITE) {
            mClWxappModule.visibility =
                if (!isWxApp && BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().WXAPP_MODULE)) View.VISIBLE else View.GONE
            mLlWxappWarning.visibility = View.GONE
        }
        // In SPECIAL without a usable mini-app, the prompt follows the WXAPP_MODULE permission.
        // With a usable mini-app the prompt hides, and the individual-entity warning shows only
        // for individual authorization.
        if (mShareMode == ShareMode.MINI_PROGRAM_SPECIAL) {
            if (!isWxApp) {
                mClWxappModule.visibility = if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().WXAPP_MODULE)) View.GONE else View.VISIBLE
                mLlWxappWarning.visibility = View.GONE
            } else {
                mClWxappModule.visibility = View.GONE
                mLlWxappWarning.visibility = if (!user.wechatAppAuthorizationType().isIndividual) View.GONE else View.VISIBLE
            }
        }
        // H5 hides both. Modes not handled here, such as MV, keep the visibility they already had.
        if (mShareMode == ShareMode.H5) {
            mClWxappModule.visibility = View.GONE
            mLlWxappWarning.visibility = View.GONE
        }
    }

    /**
     * The platform is stored first. How it is used depends on mShareMode, and only H5 passes it
     * on.
     */
    fun selectSharePlatform(platform: SHARE_MEDIA) {
        mSharePlatform = platform
        when (mShareMode) {
            ShareMode.MINI_PROGRAM_SPECIAL -> {
                // SPECIAL checks the VIP gate, then requires a usable company mini-app. It opens
                // that mini-app with an empty callback; otherwise it shows the unsupported-entity
                // message.
                if (BundleCompat.requireVip(this, supportFragmentManager, PreviewMiniAppContent(this), Entrance.ShareSeries)) {
                    if (Session.sSession.userInfo.wechatAppStatus().isUsable && Session.sSession.userInfo.wechatAppAuthorizationType().isCompany) {
                        BuiltinUserWechatAppTool.smartOpenBySetting(this) {
                        }
                        return
                    }
                    a.show("当前主体不支持，请使用系统版")
                }
            }

            ShareMode.MINI_PROGRAM_LITE -> {
                if (BundleCompat.requireVip(this, supportFragmentManager, PreviewMiniAppContent(this), Entrance.ShareSeries)) {
                    // The %d format needs an integer series id; a non-integer value would throw
                    // IllegalFormatConversionException. For example, id 42 gives
                    // pages/series/seriesdetails?seriesId=42&closbale_block=1&share_from_app=1.
                    BuiltinUserWechatAppTool.openSpecial(
                        this,
                        String.format("pages/series/seriesdetails?seriesId=%d&closbale_block=1&share_from_app=1", mParcel.mSeries.id),
                        "YOUR_WECHAT_MINI_PROGRAM_ID"
                    )
                }
            }

            ShareMode.H5 -> {
                // H5 first records the share for this series, user and platform. It then passes
                // the series name, cover and H5 URL, together with the chosen platform, to
                // Toaster.shareLink.
                Log.Helper.share(mParcel.mSeries.id, Session.sSession.userInfo.id, mSharePlatform)

                val url = MathUtils.seriesH5Url(mParcel.mSeries.uuid)
                Toaster.shareLink(this, mSharePlatform, mParcel.mSeries.name, "分享套系", mParcel.mSeries.cover_url, url, ShareResultListener(null, 1))
            }

            else -> {
            }
        }
    }

}
