/*
 * Lets the user pick how to share one work (web page, MV, lite or special mini program) and a
 * target platform, then shares it, copies a link or opens related tools. The caller hands over a
 * Parcel through onDataReceived; the Parcel holds the work, and its onDismiss runs at most once,
 * from whichever of finish or onDestroy comes first. getLayoutContent binds the views into
 * binding, and initBaseData wires the click handlers. selectShareMode stores the mode that
 * selectSharePlatform and the copy-link handler read to choose their branch. It also updates which
 * buttons are enabled, which tile has a border and which module panel shows.
 */
package com.selmetia.selmetia.pages.work.share

import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppQrPolicyTool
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
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Log
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.ui.activity.PrintPicActivity
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity
import com.selmetia.selmetia.app.workbench.work.PlayWorkShareListener
import com.selmetia.selmetia.app.workbench.work.live.Live2ScreenActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.share.helper.ShareMode
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.databinding.ItemOrderCenterBinding
import com.selmetia.selmetia.pages.work.popover.WorkExportSelectorDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption`
import com.selmetia.selmetia.view.PBTextView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import kotlinx.coroutines.launch
import kotlin.io.getDomain
import org.dranetix.openid.a

/**
 * Receives its Parcel through DataIntent.Listener.onDataReceived rather than from intent extras,
 * so every handler below checks mParcel for null before it uses the work.
 */
class WorkShareActivity : SelmeTiaActivity(), DataIntent.Listener {


    /**
     * Callers subclass this to pass the work in and to be told when the screen goes away;
     * onDismiss does nothing unless it is overridden.
     */
    abstract class Parcel(val mWork: WorkInfo) {

        /**
         * 关闭。
         */
        open fun onDismiss() {

        }
    }

    /**
     * lateinit: it is assigned only in getLayoutContent, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemOrderCenterBinding


    /**
     * Stays null until onDataReceived runs; while it is null, every work-dependent click handler
     * returns early.
     */
    private var mParcel: Parcel? = null
    /**
     * Shared by finish and onDestroy so that onDismiss fires only once, even when both run for the
     * same screen.
     */
    private var mCallOnDismiss = false
    /**
     * Defaults to H5 until selectShareMode runs; selectSharePlatform and the copy-link handler
     * branch on this value.
     */
    private var mShareMode: ShareMode = ShareMode.H5
    /**
     * Holds the platform most recently passed to selectSharePlatform; only the H5 and MV branches
     * use it.
     */
    private var mSharePlatform = SHARE_MEDIA.WEIXIN

    override fun finish() {
        super.finish()

        val parcel = mParcel
        // With no Parcel, the flag stays false, so a Parcel delivered later can still be dismissed
        // from onDestroy.
        if (mCallOnDismiss || parcel == null) return

        mCallOnDismiss = true
        parcel.onDismiss()
    }

    override fun getActivityTitle(): String {
        return "创建客片分享"
    }

    override fun getLayoutContent(): View? {
        // Inflated without a parent, and later cast to LinearLayout for the binding; the layout's
        // root must therefore be a LinearLayout.
        val rootView = layoutInflater.inflate(R.layout.activity_share_work, null, false)

        // 逐个查找必需的控件，缺少任一控件时抛出异常。
        var id = R.id.btv_tips
        // The do-while(false) runs once and gives the lookups a single break target: the first
        // missing view jumps to the throw below, and id still holds that view's id for the
        // message.
        missingId@ do {
            // Some lookups are only checked for presence and are not passed to the binding, yet a
            // missing one still aborts.
            MathUtils.findChildViewById(rootView, id) as AppCompatTextView? ?: break@missingId
            id = R.id.cl_album_module
            val clAlbumModule = MathUtils.findChildViewById(rootView, id) as ConstraintLayout? ?: break@missingId
            id = R.id.cl_wxapp_module
            val clWxappModule = MathUtils.findChildViewById(rootView, id) as ConstraintLayout? ?: break@missingId
            id = R.id.fl_mini_normal
            MathUtils.findChildViewById(rootView, id) as FrameLayout? ?: break@missingId
            id = R.id.fl_mini_special
            val flMiniSpecial = MathUtils.findChildViewById(rootView, id) as FrameLayout? ?: break@missingId
            id = R.id.include_share_platform
            val includeSharePlatformView = MathUtils.findChildViewById(rootView, id) as View? ?: break@missingId
            // The included platform row is wrapped in its own binding, which later surfaces as
            // binding.ivCover.
            val includeSharePlatform = DialogNormalBinding.bind(includeSharePlatformView)
            id = R.id.iv_print_icon
            val ivPrintIcon = MathUtils.findChildViewById(rootView, id) as ImageView? ?: break@missingId
            id = R.id.iv_share_link
            val ivShareLink = MathUtils.findChildViewById(rootView, id) as ImageView? ?: break@missingId
            id = R.id.iv_share_long_photo
            val ivShareLongPhoto = MathUtils.findChildViewById(rootView, id) as ImageView? ?: break@missingId
            id = R.id.iv_share_mini_program
            val ivShareMiniProgram = MathUtils.findChildViewById(rootView, id) as ImageView? ?: break@missingId
            id = R.id.iv_share_mini_program_special
            val ivShareMiniProgramSpecial = MathUtils.findChildViewById(rootView, id) as ImageView? ?: break@missingId
            id = R.id.iv_share_mv
            val ivShareMv = MathUtils.findChildViewById(rootView, id) as ImageView? ?: break@missingId
            id = R.id.iv_share_poster
            val ivSharePoster = MathUtils.findChildViewById(rootView, id) as ImageView? ?: break@missingId
            id = R.id.iv_share_screen
            val ivShareScreen = MathUtils.findChildViewById(rootView, id) as ImageView? ?: break@missingId
            id = R.id.iv_wxapp_icon
            val ivWxappIcon = MathUtils.findChildViewById(rootView, id) as ImageView? ?: break@missingId
            id = R.id.ll_version_tip
            val llVersionTip = MathUtils.findChildViewById(rootView, id) as LinearLayout? ?: break@missingId
            id = R.id.ll_wxapp_warning
            val llWxappWarning = MathUtils.findChildViewById(rootView, id) as LinearLayout? ?: break@missingId
            id = R.id.tips_arrow
            MathUtils.findChildViewById(rootView, id) as View? ?: break@missingId
            id = R.id.tips_arrow2
            MathUtils.findChildViewById(rootView, id) as View? ?: break@missingId
            id = R.id.tv_close
            val tvClose = MathUtils.findChildViewById(rootView, id) as PBTextView? ?: break@missingId
            id = R.id.tv_mini_program_title
            val tvMiniProgramTitle = MathUtils.findChildViewById(rootView, id) as TextView? ?: break@missingId
            id = R.id.tv_print_tips
            val tvPrintTips = MathUtils.findChildViewById(rootView, id) as PBTextView? ?: break@missingId
            id = R.id.tv_print_title
            MathUtils.findChildViewById(rootView, id) as TextView? ?: break@missingId
            id = R.id.tv_work_share_title
            val tvWorkShareTitle = MathUtils.findChildViewById(rootView, id) as TextView? ?: break@missingId
            id = R.id.tv_wxapp_tips
            val tvWxappTips = MathUtils.findChildViewById(rootView, id) as PBTextView? ?: break@missingId
            id = R.id.tv_wxapp_title
            MathUtils.findChildViewById(rootView, id) as TextView? ?: break@missingId
            id = R.id.tv_wxapp_warning
            val tvWxappWarning = MathUtils.findChildViewById(rootView, id) as TextView? ?: break@missingId

            // The constructor takes the views by position, so this argument order must match the
            // binding's constructor exactly.
            binding = ItemOrderCenterBinding(
                rootView as LinearLayout,
                clAlbumModule, clWxappModule, flMiniSpecial, includeSharePlatform,
                ivPrintIcon, ivShareLink, ivShareLongPhoto, ivShareMiniProgram, ivShareMiniProgramSpecial,
                ivShareMv, ivSharePoster, ivShareScreen, ivWxappIcon, llVersionTip,
                llWxappWarning, tvClose, tvMiniProgramTitle, tvPrintTips, tvWorkShareTitle,
                tvWxappTips, tvWxappWarning
            )
            return rootView
        } while (false)

        // Reached only through a break, and names the view by resource name, for example the id of
        // tv_close if that view was the first one absent.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun getLayoutRes(): Int {
        return -1;

    }

    override fun initBaseData() {

        // The handlers below look up views by binding property names that differ from the ids
        // found above, and they cast each view to the type its listener needs.
        Toaster.fitNavBottom(binding.llRemark as LinearLayout)
        (binding.tvBackPayTips as PBTextView).setOnClickListener {
            finish()
        }
        (binding.vDivider as ImageView).setOnClickListener {
            Fi.commit("分享客片-成功-开通小程序")
            WebViewActivity.start(
                this@WorkShareActivity,
                ParseQS.url("/vip/v2/introWxApp")
            )
        }

        (binding.tvPromotionType as PBTextView).setOnClickListener {
            Fi.commit("分享客片-成功-开通小程序")
            WebViewActivity.start(
                this@WorkShareActivity,
                ParseQS.url("/vip/v2/introWxApp")
            )
        }

        (binding.ivAgreeState as ImageView).setOnClickListener {
            // The print entry and its sibling below start the same screen with the same arguments,
            // so the two views act as one button.
            PrintPicActivity.start(
                113, Fi.commitWithID("分享客片-成功-相册印刷"), this
            )
        }
        (binding.tvGroupBuyState as PBTextView).setOnClickListener {
            PrintPicActivity.start(
                113, Fi.commitWithID("分享客片-成功-相册印刷"), this
            )
        }

        (binding.tvTime as ImageView).setOnClickListener {
            // The poster path needs no share mode; it posts a WorkPosterActivity.Parcel with the
            // work and starts that screen.
            val parcel = mParcel ?: return@setOnClickListener
            val work = parcel.mWork

            Fi.with("创建作品分享").data("type", "海报").commit()

            Fi.with("分享客片-海报").data("work", work.id).commit()
            val posterParcel = WorkPosterActivity.Parcel(work)
            DataIntent.post(this, WorkPosterActivity::class.java, posterParcel)
                .also { startActivity(it) }
        }

        (binding.ivCustomerAvatar as ImageView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener
            val builder = Fi.with("分享客片-图文")
            `c$$ExternalSyntheticOutline0`.m(parcel.mWork.id, builder, "work")

            // Each mode tile records the work id and then calls selectShareMode, which both stores
            // the mode and redraws the tile borders and panels.
            selectShareMode(ShareMode.H5)
        }

        (binding.tvState as ImageView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener
            val builder = Fi.with("分享客片-MV")
            `c$$ExternalSyntheticOutline0`.m(parcel.mWork.id, builder, "work")

            selectShareMode(ShareMode.MV)
        }

        (binding.tvOrderDecoratedStatus as ImageView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener

            val builder = Fi.with("分享客片-小程序")
            `c$$ExternalSyntheticOutline0`.m(parcel.mWork.id, builder, "work")

            selectShareMode(ShareMode.MINI_PROGRAM_LITE)
        }

        (binding.tvOrderOriginStatus as ImageView).setOnClickListener {
            // Unlike the other tiles, this one calls selectShareMode without first requiring a
            // Parcel.
            selectShareMode(ShareMode.MINI_PROGRAM_SPECIAL)
        }

        (binding.tvTitle as ImageView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener
            val work = parcel.mWork

            Fi.with("分享客片-投屏").data("work", work.id).commit()

            // 会员验证。
            if (!BundleCompat.requireVip(this, supportFragmentManager, Entrance.ShareWork)) return@setOnClickListener

            Live2ScreenActivity.ScreenInfo(
                Live2ScreenActivity.urlFormatter(1, work.uuid), work.cover_url
            ).also { startActivity(DataIntent.post(this, Live2ScreenActivity::class.java, it), null) }
        }

        (binding.ivChannel as ImageView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener

            Fi.with("分享客片-导出长图").data("work", parcel.mWork.id).commit()

            // 会员验证。
            if (!BundleCompat.requireVip(this, supportFragmentManager, Entrance.ShareWork)) return@setOnClickListener

            val parcel1 = mParcel ?: return@setOnClickListener
            val selectorParcel = WorkExportSelectorDialog.Parcel(parcel1.mWork)
            WorkExportSelectorDialog().apply {
                DataIntent.post(this, selectorParcel)
                show(supportFragmentManager, "")
            }
        }

        ((binding.ivCover as DialogNormalBinding).vDivider1 as TextView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener

            val builder = Fi.with("分享客片-微信好友")
            `c$$ExternalSyntheticOutline0`.m(parcel.mWork.id, builder, "work")

            // These five buttons only set the platform; what is shared depends on the mode in
            // force when they are tapped.
            selectSharePlatform(SHARE_MEDIA.WEIXIN)
        }

        ((binding.ivCover as DialogNormalBinding).tvTitle as TextView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener

            val builder = Fi.with("分享客片-朋友圈")
            `c$$ExternalSyntheticOutline0`.m(parcel.mWork.id, builder, "work")

            selectSharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
        }

        ((binding.ivCover as DialogNormalBinding).ivClose as TextView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener

            val builder = Fi.with("分享客片-QQ")
            `c$$ExternalSyntheticOutline0`.m(parcel.mWork.id, builder, "work")

            selectSharePlatform(SHARE_MEDIA.QQ)
        }

        ((binding.ivCover as DialogNormalBinding).tvContent as TextView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener

            val builder = Fi.with("分享客片-QZONE")
            `c$$ExternalSyntheticOutline0`.m(parcel.mWork.id, builder, "work")

            selectSharePlatform(SHARE_MEDIA.QZONE)
        }

        ((binding.ivCover as DialogNormalBinding).tvPositive as TextView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener

            val builder = Fi.with("分享客片-SINA")
            `c$$ExternalSyntheticOutline0`.m(parcel.mWork.id, builder, "work")

            selectSharePlatform(SHARE_MEDIA.SINA)
        }

        ((binding.ivCover as DialogNormalBinding).cbCheckbox as TextView).setOnClickListener {
            val parcel = mParcel ?: return@setOnClickListener

            val builder = Fi.with("分享客片-复制链接")
            `c$$ExternalSyntheticOutline0`.m(parcel.mWork.id, builder, "work")

            // The copy action branches on the stored mode. H5 and MV copy a web link, the two mini
            // program modes copy a link from the server, and any other mode does nothing.
            val parcel1 = mParcel ?: return@setOnClickListener
            val work = parcel1.mWork
            when (mShareMode) {
                ShareMode.H5 -> {
                    // The full page URL is sent to dwz to get a short one. On success the short
                    // link goes into the copied text; on failure the long URL is copied instead,
                    // so the clipboard still gets a link.
                    val url = MathUtils.workH5Url(work.uuid)
                    API.ask(Selmetia::class.java)
                        .dwz(url)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : LoadingObserver<Selmetia.ShortUrl>(this@WorkShareActivity) {
                            override fun onComplete(success: Boolean) {
                                super.onComplete(success)
                                a.show("已复制H5链接")
                            }

                            override fun onSuccess(shortUrl: Selmetia.ShortUrl) {
                                // The copied text is the share prefix followed by the URL and the
                                // fixed suffix, for example 分享客片 followed by the short link.
                                val text = String.format("分享客片 %s（@示例相册）", shortUrl.short_url)
                                MathUtils.copyToBoard(this@WorkShareActivity, text)
                                a.show("已复制连接")
                            }

                            override fun onFailure(error: String) {
                                val text = String.format("分享客片 %s（@示例相册）", url)
                                MathUtils.copyToBoard(this@WorkShareActivity, text)
                            }
                        })
                }

                // Same flow as H5, but built from the play-page URL. Unlike H5, the failure path
                // here also calls a.show.
                ShareMode.MV -> {
                    val mvUrl = MathUtils.workPlayH5Url(work.uuid)
                    API.ask(Selmetia::class.java)
                        .dwz(mvUrl)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : LoadingObserver<Selmetia.ShortUrl>(this@WorkShareActivity) {
                            override fun onComplete(success: Boolean) {
                                super.onComplete(success)
                                a.show("已复制H5链接")
                            }

                            override fun onSuccess(shortUrl: Selmetia.ShortUrl) {
                                val text = String.format("分享客片 %s（@示例相册）", shortUrl.short_url)
                                MathUtils.copyToBoard(this@WorkShareActivity, text)
                                a.show("已复制连接")
                            }

                            override fun onFailure(error: String) {
                                val text = String.format("分享客片 %s（@示例相册）", mvUrl)
                                MathUtils.copyToBoard(this@WorkShareActivity, text)
                                a.show("已复制连接")
                            }
                        })
                }

                // Three gates run in order before any request: VIP, mini program registration,
                // then app version. The first one that fails shows its message and stops the
                // handler.
                ShareMode.MINI_PROGRAM_SPECIAL, ShareMode.MINI_PROGRAM_LITE -> {
                    // 会员验证。
                    if (!BundleCompat.requireVip(this, supportFragmentManager, Entrance.Other)) return@setOnClickListener

                    // 小程序未注册，不允许复制链接。
                    if (!`c$$ExternalSyntheticOutline0`.m(Session.sSession)) {
                        a.show("小程序未完成注册，无法复制链接")
                        return@setOnClickListener
                    }

                    val isVersionGreat = BuiltinUserWechatAppVersionTool.isUserVersionGreatThan("3.7.6")
                    if (!isVersionGreat) {
                        a.show("小程序版本过低，无法复制路径，请联系工作人员升级小程序")
                        return@setOnClickListener
                    }

                    val fragmentManager = supportFragmentManager
                    // The dialog is shown with a progress indicator while the request runs, and it
                    // is dismissed before the result is checked, so a failed request also closes
                    // it.
                    val dialog = `c$$ExternalSyntheticOutline0`.m(fragmentManager)
                    dialog.defFragmentManager = fragmentManager
                    dialog.defCancelable = true
                    dialog.setProgressVisible(true)
                    dialog.setFullDialog(false)
                    dialog.show()
                    val tapMode = mShareMode

                    // Launched in lifecycleScope, so the request is cancelled when the activity is
                    // destroyed and never copies into a finished screen.
                    lifecycleScope.launch {
                        val raw = RequestTool.create(ApiWork::class.java)
                        // The work uuid must be non-null here; the !! throws inside the coroutine
                        // otherwise.
                        val params = ApiWork.GetShareShortLinkParams(parcel1.mWork.uuid!!)
                        val response = raw.getShareShortLink(params)

                        val begin = response.getOrNull()
                        dialog.dismiss()

                        // A null result means the request failed. A result whose link for the
                        // captured mode is blank is reported separately, and nothing is copied in
                        // that case.
                        if (null != begin) {
                            // The mode is captured at tap time, so the link copied matches the
                            // mode selected when copy was tapped.
                            if (tapMode == ShareMode.MINI_PROGRAM_LITE) {
                                if (begin.liteWxappLink.isNullOrBlank()) {
                                    a.show("复制链接失败.")
                                    return@launch
                                }

                                MathUtils.copyToBoard(
                                    this@WorkShareActivity,
                                    begin.liteWxappLink!!
                                )
                            } else {
                                if (begin.thirdWxappLink.isNullOrBlank()) {
                                    a.show("复制链接失败，请检查小程序认证状态")
                                    return@launch
                                }

                                MathUtils.copyToBoard(
                                    this@WorkShareActivity,
                                    begin.thirdWxappLink!!
                                )
                            }

                            a.show("已复制小程序链接")
                        } else {
                            a.show("复制链接失败")
                        }
                    }
                }

                else -> {}
            }
        }


        // The version tip row is shown only when the callback reports the mini app version as
        // unsupported; tapping it opens the version dialog.
        BuiltinUserWechatAppVersionTool.isMiniAppVersionSupportForJava(this) { isSupport: Boolean ->
            (binding.llStorageStatus as LinearLayout).visibility = if (isSupport) View.GONE else View.VISIBLE
            (binding.llStorageStatus as LinearLayout).setOnClickListener {
                BuiltinUserWechatAppVersionTool.showVersionDialog(
                    this@WorkShareActivity, supportFragmentManager
                )
            }
        }
    }

    override fun onDataReceived(data: Any?) {

        // A null value ends the screen at once, so no view below is touched without a Parcel.
        val parcel = data as Parcel? ?: return finish()
        mParcel = parcel

        if (!TextUtils.isEmpty(null)) {
            binding.tvKind.setText(null)
        }

        val userInfo = Session.sSession.userInfo
        val isVip = userInfo.isVip

        // Non-members see the plain mini program label and a different tile background. Members
        // see the system label, and the extra frame shows only if the session passes the same
        // registration check that gates copy-link.
        if (!isVip) {
            (binding.tvCustomerName as TextView).text = "小程序"
            (binding.tvOrderDecoratedStatus as ImageView).setBackgroundResource(R.drawable.work_share_mode_6)
        } else {
            (binding.tvCustomerName as TextView).text = "系统小程序"
            (binding.ivAvatar2 as FrameLayout).visibility =
                if (!`c$$ExternalSyntheticOutline0`.m(Session.sSession)) View.GONE else View.VISIBLE
        }

        // Both links use the same ClickOption setup and differ only in the article page they open
        // on the domain.
        val detailLink = `ClickSpanTool$ClickOption`(0xfff47175.toInt(), {
            WebViewActivity.start(
                this@WorkShareActivity,
                getDomain() + "/post/?article_id=318"
            )
        }, false)
        val upgradeLink = `ClickSpanTool$ClickOption`(0xfff47175.toInt(), {
            WebViewActivity.start(
                this@WorkShareActivity,
                getDomain() + "/post/?article_id=137"
            )
        }, false)
        val detailEntry = Pair("detail", detailLink)
        val upgradeEntry = Pair("upgrade", upgradeLink)
        // The keys must equal the href values in the markup below, because Trace.parse looks up
        // each link's handler by them.
        val templates = hashMapOf(detailEntry, upgradeEntry)

        binding.tvMark.text = Trace.parse(
            "您注册的独立小程序为个人主体，不支持套系、视频等商业行为，建议使用通用版或升级企业小程序。" + " <a href='detail'>查看详情</a>" + "&nbsp;&nbsp;<a href='upgrade'>如何升级？</a>",
            templates
        )
        // A TextView only routes taps to clickable spans when a movement method like this one is
        // set; without it the two links would not respond.
        binding.tvMark.movementMethod = LinkMovementMethod.getInstance()

        // The tool is given selectShareMode as a callback, so any initial mode it picks goes
        // through the same redraw as a tap.
        BuiltinUserWechatAppQrPolicyTool.getShareModeCaseA(this::selectShareMode)
    }

    /**
     * Covers screens destroyed without finish(); the shared flag keeps onDismiss from running
     * twice.
     */
    override fun onDestroy() {
        super.onDestroy()

        val parcel = mParcel
        if (mCallOnDismiss || parcel == null) return

        mCallOnDismiss = true
        parcel.onDismiss()
    }


    /**
     * A null mode throws at the !! before any view changes.
     */
    fun selectShareMode(mode: ShareMode?) {
        // In both mini program modes, the QQ, QZONE and SINA buttons are disabled, so only the
        // WeChat and Moments buttons stay active. Copy-link is visible for H5, MV and LITE, and
        // for SPECIAL only when authorization is company. Example: SPECIAL with a non-company type
        // hides it.
        mShareMode = mode!!

        // 校正状态。
        ((binding.ivCover as DialogNormalBinding).ivClose as TextView).isEnabled = ShareMode.MINI_PROGRAM_LITE != mode
                && ShareMode.MINI_PROGRAM_SPECIAL != mode
        ((binding.ivCover as DialogNormalBinding).tvContent as TextView).isEnabled = ShareMode.MINI_PROGRAM_LITE != mode
                && ShareMode.MINI_PROGRAM_SPECIAL != mode
        ((binding.ivCover as DialogNormalBinding).tvPositive as TextView).isEnabled = ShareMode.MINI_PROGRAM_LITE != mode
                && ShareMode.MINI_PROGRAM_SPECIAL != mode

        ((binding.ivCover as DialogNormalBinding).cbCheckbox as TextView).visibility = if (ShareMode.MINI_PROGRAM_LITE != mode
            && (ShareMode.MINI_PROGRAM_SPECIAL != mode
                    || !Session.sSession.userInfo.wechatAppAuthorizationType().isCompany)
            && ShareMode.H5 != mode
            && ShareMode.MV != mode
        ) View.GONE else View.VISIBLE

        // 选中的分享方式加边框。
        when (mode) {
            // Exactly one of the four tiles gets the border and the rest are cleared with resource
            // 0. Modes not listed leave the borders as they were.
            ShareMode.MINI_PROGRAM_LITE -> {
                (binding.tvState as ImageView).setImageResource(0)
                (binding.ivCustomerAvatar as ImageView).setImageResource(0)
                (binding.tvOrderDecoratedStatus as ImageView).setImageResource(R.drawable.work_share_mode_border)
                (binding.tvOrderOriginStatus as ImageView).setImageResource(0)
            }

            ShareMode.H5 -> {
                (binding.tvState as ImageView).setImageResource(0)
                (binding.tvOrderDecoratedStatus as ImageView).setImageResource(0)
                (binding.tvOrderOriginStatus as ImageView).setImageResource(0)
                (binding.ivCustomerAvatar as ImageView).setImageResource(R.drawable.work_share_mode_border)
            }
            ShareMode.MV -> {
                (binding.tvState as ImageView).setImageResource(R.drawable.work_share_mode_border)
                (binding.tvOrderDecoratedStatus as ImageView).setImageResource(0)
                (binding.tvOrderOriginStatus as ImageView).setImageResource(0)
                (binding.ivCustomerAvatar as ImageView).setImageResource(0)
            }
            ShareMode.MINI_PROGRAM_SPECIAL -> {
                (binding.tvState as ImageView).setImageResource(0)
                (binding.tvOrderDecoratedStatus as ImageView).setImageResource(0)
                (binding.tvOrderOriginStatus as ImageView).setImageResource(R.drawable.work_share_mode_border)
                (binding.ivCustomerAvatar as ImageView).setImageResource(0)
            }

            else -> {}
        }

        // 非会员只显示小程序模块入口。
        if (!Session.sSession.userInfo.isVip) {
            (binding.ivAvatar1 as ConstraintLayout).visibility = View.VISIBLE
            (binding.ivAvatar0 as ConstraintLayout).visibility = View.GONE
            (binding.llTrash as LinearLayout).visibility = View.GONE
            return
        }

        // For members, each mode below shows at most one of the three panels, and permissions
        // decide whether it appears. MV matches none of these branches, so the panels keep the
        // visibility set by the previous mode.
        if (ShareMode.MINI_PROGRAM_LITE == mode) {
            val isWxAppRegistered = `c$$ExternalSyntheticOutline0`.m(Session.sSession)

            // When not registered, the mini program panel depends on WXAPP_MODULE permission. When
            // registered, the album panel depends on ALBUM_MODULE permission instead.
            if (!isWxAppRegistered) {
                // 小程序未注册：按「小程序模块」权限显示入口。
                (binding.ivAvatar1 as ConstraintLayout).visibility =
                    if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().WXAPP_MODULE)) View.VISIBLE else View.GONE
                (binding.ivAvatar0 as ConstraintLayout).visibility = View.GONE
                (binding.llTrash as LinearLayout).visibility = View.GONE
                return
            }

            (binding.ivAvatar1 as ConstraintLayout).visibility = View.GONE
            (binding.ivAvatar0 as ConstraintLayout).visibility =
                if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ALBUM_MODULE)) View.VISIBLE else View.GONE
            (binding.llTrash as LinearLayout).visibility = View.GONE
            return
        }
        if (ShareMode.MINI_PROGRAM_SPECIAL == mode) {
            val result = Session.sSession.userInfo.wechatAppAuthorizationType()
            // Branches on ordinal position. Ordinal 0 shows only llTrash, ordinal 1 shows the
            // album panel if permitted, and any other ordinal throws NoWhenBranchMatchedException.
            when (result.ordinal) {
                0 -> {
                    (binding.ivAvatar1 as ConstraintLayout).visibility = View.GONE
                    (binding.ivAvatar0 as ConstraintLayout).visibility = View.GONE
                    (binding.llTrash as LinearLayout).visibility = View.VISIBLE
                }

                1 -> {
                    (binding.ivAvatar1 as ConstraintLayout).visibility = View.GONE
                    (binding.ivAvatar0 as ConstraintLayout).visibility =
                        if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ALBUM_MODULE)) View.VISIBLE else View.GONE
                    (binding.llTrash as LinearLayout).visibility = View.GONE
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
        if (ShareMode.H5 == mode) {
            (binding.ivAvatar1 as ConstraintLayout).visibility = View.GONE
            (binding.ivAvatar0 as ConstraintLayout).visibility =
                if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ALBUM_MODULE)) View.VISIBLE else View.GONE
            (binding.llTrash as LinearLayout).visibility = View.GONE
            return
        }
    }

    /**
     * 按当前的分享方式，把作品分享到指定平台。
     *
     * @param mode 目标平台
     */
    fun selectSharePlatform(mode: SHARE_MEDIA) {
        // Without a Parcel the tap is ignored and the stored platform is left unchanged.
        val parcel = mParcel ?: return
        val work = parcel.mWork

        this.mSharePlatform = mode

        // Only H5 and MV share to the chosen platform. Both mini program modes require VIP and
        // open the mini program at the work's detail path, ignoring the platform.
        when (mShareMode) {
            ShareMode.H5 -> {
                Fi.with("创建作品分享").data("type", "链接").commit()

                Log.Helper.share(work.id, Session.sSession.userInfo.id, mSharePlatform)

                val insideUrl = MathUtils.workH5Url(work.uuid)
                // mParcel is read again here. Because it was non-null above, this return is
                // reached only if the field was cleared in between.
                val current = mParcel ?: return

                current.mWork.also {
                    // The share uses the work's title, description and cover along with the page
                    // URL. The listener gets a type label and the value 1.
                    Toaster.shareLink(
                        this,
                        mSharePlatform,
                        it.title,
                        it.description(),
                        it.cover_url,
                        insideUrl,
                        PlayWorkShareListener("链接", 1)
                    )
                }
            }

            ShareMode.MV -> {
                Log.Helper.share(work.id, Session.sSession.userInfo.id, mSharePlatform)

                Fi.with("创建作品分享").data("type", "MV").commit()

                val insideUrl = MathUtils.workPlayH5Url(work.uuid)
                val current = mParcel ?: return
                current.mWork.also {
                    Toaster.shareLink(
                        this,
                        mSharePlatform,
                        it.title,
                        it.description(),
                        it.cover_url,
                        insideUrl,
                        PlayWorkShareListener("MV", 1)
                    )
                }
            }

            ShareMode.MINI_PROGRAM_LITE -> {
                val supportFragmentManager = this@WorkShareActivity.supportFragmentManager
                if (!BundleCompat.requireVip(this@WorkShareActivity, supportFragmentManager, Entrance.ShareWork)) return

                // The page path is built from the work id with true as the second argument.
                BuiltinUserWechatAppTool.openSpecial(
                    this@WorkShareActivity,
                    BundleCompat.workDetail(work.id, true),
                    "YOUR_WXAPP_ORIGINAL_ID"
                )
            }

            ShareMode.MINI_PROGRAM_SPECIAL -> {
                val supportFragmentManager = this@WorkShareActivity.supportFragmentManager
                if (!BundleCompat.requireVip(this@WorkShareActivity, supportFragmentManager, Entrance.ShareWork)) return

                // The setting-aware opener decides support and passes it back into the lambda,
                // which builds the detail path with that flag.
                BuiltinUserWechatAppTool.smartOpenBySetting(this@WorkShareActivity) { isSupport: Boolean ->
                    BundleCompat.workDetail(parcel.mWork.id, isSupport)
                }
            }

            else -> {}
        }
    }
}
