/*
 * A guide screen for sharing content as a WeChat mini program. The screen builds its own view
 * binding, then receives a Parcel through onDataReceived and stores it in mParcel. It shows the
 * title and a linked notice, then applies the share mode returned by
 * BuiltinUserWechatAppQrPolicyTool through selectShareMode. The share button later reads both
 * mParcel and mShareMode to choose which mini program to open and which path to send. Every method
 * here dereferences the lateinit binding, so getLayoutContent must run before any of them.
 */
package com.selmetia.selmetia.pages.module.share

import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppQrPolicyTool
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
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.share.helper.ShareMode
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$PreviewMiniAppContent` as PreviewMiniAppContent
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption`
import com.selmetia.selmetia.view.PBTextView

import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS

import kotlin.io.getDomain

import org.dranetix.openid.a

//小程序分享引导页
class CommonMiniProgramShareActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Assigned only inside getLayoutContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MsgVisitorBinding

    //布局由 getLayoutContent 提供
    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getActivityTitle(): String {
        return "分享小程序"
    }

    override fun getLayoutContent(): View {
        // Inflated with no parent and attachToRoot false; the returned root is attached by whoever
        // calls getLayoutContent.
        val view = layoutInflater.inflate(R.layout.activity_common_mini_program_share, null, false)
        //逐个查找布局中的视图，缺失时抛出异常
        var id = R.id.cl_wxapp_module
        run {
            // return@run only leaves the run block, which falls through to the throw.
            val clWxappModule = MathUtils.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.fl_mini_normal
            // Some views are only checked for presence and are not kept in the binding.
            if (MathUtils.findChildViewById(view, id) as FrameLayout? == null) return@run
            id = R.id.fl_mini_special
            if (MathUtils.findChildViewById(view, id) as FrameLayout? == null) return@run
            id = R.id.iv_share_mini_program
            val ivShareMiniProgram = MathUtils.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.iv_share_mini_program_special
            val ivShareMiniProgramSpecial = MathUtils.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.iv_wxapp_icon
            val ivWxappIcon = MathUtils.findChildViewById(view, id) as ImageView? ?: return@run
            // A root of another type throws ClassCastException here rather than the
            // NullPointerException below; root is passed to the binding twice.
            val root = view as LinearLayout
            id = R.id.ll_wxapp_warning
            val llWxappWarning = MathUtils.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.tips_arrow
            if (MathUtils.findChildViewById(view, id) as View? == null) return@run
            id = R.id.tv_close
            val tvClose = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_mini_program_title
            if (MathUtils.findChildViewById(view, id) as TextView? == null) return@run
            id = R.id.tv_series_share_title
            val tvSeriesShareTitle = MathUtils.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_share_wx
            val tvShareWx = MathUtils.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_wxapp_tips
            val tvWxappTips = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_wxapp_title
            if (MathUtils.findChildViewById(view, id) as TextView? == null) return@run
            id = R.id.tv_wxapp_warning
            val tvWxappWarning = MathUtils.findChildViewById(view, id) as TextView? ?: return@run
            binding = MsgVisitorBinding(
                root, clWxappModule,
                ivShareMiniProgram, ivShareMiniProgramSpecial, ivWxappIcon, root, llWxappWarning,
                tvClose, tvSeriesShareTitle, tvShareWx, tvWxappTips, tvWxappWarning
            )
            // Returning from getLayoutContent inside run is the only path that skips the throw.
            return root
        }
        // getResourceName gives the full package:type/entry name of the first view that was not
        // found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        Toaster.fitNavBottom(binding.layoutNewVisitorCount as LinearLayout)
        (binding.tvVisitorSetting as ImageView).setOnClickListener {
            // This listener and the next log the same label and open the same intro page, so both
            // views lead to the same place.
            Fi.with("分享小程序-开通小程序").commit()
            WebViewActivity.start(this, ParseQS.url("/vip/v2/introWxApp"))
        }
        (binding.tvVisitorBack as PBTextView).setOnClickListener {
            Fi.with("分享小程序-开通小程序").commit()
            WebViewActivity.start(this, ParseQS.url("/vip/v2/introWxApp"))
        }
        (binding.tvGetVip as PBTextView).setOnClickListener {
            // Closes the guide without sharing.
            finish()
        }
        (binding.llVisitorTips as ImageView).setOnClickListener {
            Fi.with("分享小程序-通用小程序").commit()
            // Selecting a tile also gives it the border drawable in selectShareMode and clears the
            // other tile's border.
            selectShareMode(ShareMode.MINI_PROGRAM_LITE)
        }
        (binding.tvVisitorHelp as ImageView).setOnClickListener {
            Fi.with("分享小程序-专属小程序").commit()
            selectShareMode(ShareMode.MINI_PROGRAM_SPECIAL)
        }
        (binding.tvVisitorTips as TextView).setOnClickListener {
            Fi.with("分享小程序-微信").commit()
            // Stays null until onDataReceived has run, so a click before then does nothing.
            val mCurrentParcel = mParcel
            if (mCurrentParcel == null) return@setOnClickListener
            // The path lambda takes a simple flag: the lite mode asks for true and the special
            // mode asks for false.
            val pathGetter = mCurrentParcel.path
            when (mShareMode) {
                ShareMode.MINI_PROGRAM_SPECIAL -> {
                    val requireVip = BundleCompat.requireVip(
                        this, supportFragmentManager,
                        PreviewMiniAppContent(this), Entrance.ShareSeries
                    )
                    // When requireVip returns false, nothing is opened.
                    if (!requireVip) return@setOnClickListener
                    val path = pathGetter(false)
                    // The special mini program is opened under the wx_user_name stored in the
                    // session user's homepage appends.
                    val appUserName = Session.sSession.userInfo.tb_user_homepage_appends.wx_user_name
                    BuiltinUserWechatAppTool.openSpecial(this, path, appUserName)
                }
                ShareMode.MINI_PROGRAM_LITE -> {
                    val requireVip = BundleCompat.requireVip(
                        this, supportFragmentManager,
                        PreviewMiniAppContent(this), Entrance.ShareSeries
                    )
                    if (!requireVip) return@setOnClickListener
                    val path = pathGetter(true)
                    BuiltinUserWechatAppTool.openLite(this, path)
                }
                else -> {}
            }

        }
    }

    /**
     * Written only by onDataReceived; the share button reads it.
     */
    var mParcel: Parcel? = null
    /**
     * Written only by selectShareMode; it starts as H5 until a mode is chosen.
     */
    var mShareMode = ShareMode.H5
    override fun onDataReceived(data: Any?) {
        // A null value finishes the screen; a value that is not a Parcel throws ClassCastException
        // at this cast.
        val parcel: Parcel? = data as Parcel?
        if (parcel == null) {
            finish()
            return
        }
        val title = parcel.title
        mParcel = parcel
        // A null or empty title keeps the text already in the layout.
        if (!TextUtils.isEmpty(title)) {
            (binding.tvNewVisitorCount as TextView).text = title
        }
        // The keys must match the href values in the HTML string so each link runs its Runnable;
        // LinkMovementMethod is set afterwards so the spans receive clicks.
        val map = hashMapOf(
            "detail" to `ClickSpanTool$ClickOption`(-757387, Runnable {
                WebViewActivity.start(this, getDomain() + "/post/?article_id=318")
            }, false),
            "upgrade" to `ClickSpanTool$ClickOption`(-757387, Runnable {
                WebViewActivity.start(this, getDomain() + "/post/?article_id=137")
            }, false),
        )
        (binding.tvVisitorTipsClose as TextView).text = Trace.parse(
            "您注册的独立小程序为个人主体，不支持套系、视频等商业行为，建议使用通用版或升级企业小程序。 <a href='detail'>查看详情</a>&nbsp;&nbsp;<a href='upgrade'>如何升级？</a>",
            map
        )
        (binding.tvVisitorTipsClose as TextView).movementMethod = LinkMovementMethod.getInstance()

        // The initial mode comes from this callback, which also sets the border and visibility
        // states through selectShareMode.
        BuiltinUserWechatAppQrPolicyTool.getShareModeCaseA { selectShareMode(it) }
    }

    /**
     * Sets two things: the banner held in etVisitorSearch and the notice held in llVipTips. A
     * non-VIP user always sees the banner and not the notice. For a VIP user in lite mode, the
     * banner shows only when the user's own app is unusable and the team grants WXAPP_MODULE. In
     * special mode, an unusable app shows the banner by that same permission. A usable app hides
     * the banner and shows the notice only for individual authorization.
     */
    fun selectShareMode(shareMode: ShareMode) {
        mShareMode = shareMode
        val user = Session.sSession.userInfo
        (binding.llVisitorTips as ImageView).setImageResource(if (mShareMode == ShareMode.MINI_PROGRAM_LITE) R.drawable.work_share_mode_border else 0)
        (binding.tvVisitorHelp as ImageView).setImageResource(if (mShareMode == ShareMode.MINI_PROGRAM_SPECIAL) R.drawable.work_share_mode_border else 0)
        // This check comes after the borders are set, so the tile selection stays updated even for
        // users who are not VIP.
        if (!user.isVip) {
            //未开通vip
            (binding.etVisitorSearch as ConstraintLayout).visibility = View.VISIBLE
            (binding.llVipTips as LinearLayout).visibility = View.GONE
            return
        }
        //通用小程序模式
        if (mShareMode == ShareMode.MINI_PROGRAM_LITE) {
            (binding.etVisitorSearch as ConstraintLayout).visibility =
                if (!user.wechatAppStatus().isUsable && BuiltinTeamHelper.checkPermission(
                        BuiltinTeamSession
                            .getConfig().WXAPP_MODULE
                    )
                ) {
                    // For example, an unusable app with the permission granted shows VISIBLE; a
                    // usable app gives GONE whatever the permission.
                    View.VISIBLE
                } else {
                    View.GONE
                }
            (binding.llVipTips as LinearLayout).visibility = View.GONE
        }
        //专属小程序模式
        if (mShareMode == ShareMode.MINI_PROGRAM_SPECIAL) {
            //用户自己没有可用小程序
            if (!user.wechatAppStatus().isUsable) {
                (binding.etVisitorSearch as ConstraintLayout).visibility =
                    if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().WXAPP_MODULE)) {
                        // Here the user's app is already known to be unusable, so only the team
                        // permission decides.
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                (binding.llVipTips as LinearLayout).visibility = View.GONE
                // Returns early so the steps for a usable app below are skipped.
                return
            }//自己有可用小程序
            (binding.etVisitorSearch as ConstraintLayout).visibility =
                View.GONE

            // The notice warns that individually registered mini programs cannot host commercial
            // content, so it appears only for the individual authorization type.
            if (!user.wechatAppAuthorizationType().isIndividual) {
                (binding.llVipTips as LinearLayout).visibility = View.GONE
            } else {
                (binding.llVipTips as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * title may be null; path builds the share path, where simple is true for the lite mode and
     * false for the special mode.
     */
    class Parcel(val title: String?, val path: (simple: Boolean) -> String)
}
