/*
 * Builds a full-screen dialog with two setup rows, one for the user's mini program and one for the
 * official account link, each with a status icon, a message and an action button. getLayoutContent
 * inflates the layout and fills binding, which initBaseData then reads, so binding must be set
 * before initBaseData runs. initBaseData reads the session user once, wires the click handlers,
 * and sets each row's icon, text and button colour from the mini program status and the official
 * account bind status. The official account action is gated on the first row and will not proceed
 * until the mini program is usable.
 */
package com.selmetia.selmetia.pages.user.story.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.tools.builtin.user.ext.WechatOfficialAccountBindStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatOfficialAccountBindStatus
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration
import io.socket.parseqs.ParseQS
import org.dranetix.openid.ToastHelper

@Configuration
class UserStoryViewerDialog : BaseFullScreenViewerDialog() {
    /**
     * Set only by getLayoutContent; reading this lateinit property before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogFilterBinding

    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_user_story_tips, parent, false)
        // id is updated before each lookup so that, if one fails, the exception below names the
        // view that was missing.
        var id = R.id.iv_option_official
        run {
            // Each lookup leaves run as soon as a view is absent, which skips both the binding and
            // the return, so control falls through to the throw.
            val ivOptionOfficial = MathUtils.findChildViewById(view, id) as AppCompatImageView? ?: return@run
            id = R.id.iv_option_vip
            // This view only has to be present; the lookup result is not passed to the binding.
            MathUtils.findChildViewById(view, id) as AppCompatImageView? ?: return@run
            id = R.id.iv_option_wxapp
            val ivOptionWxapp = MathUtils.findChildViewById(view, id) as AppCompatImageView? ?: return@run
            id = R.id.tv_action_official
            val tvActionOfficial = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_action_wxapp
            val tvActionWxapp = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_close
            val tvClose = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_tips_official
            val tvTipsOfficial = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_tips_wxapp
            val tvTipsWxapp = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            // The inflated root is cast to FrameLayout, so the layout's root must be a FrameLayout
            // or the cast throws ClassCastException.
            binding = DialogFilterBinding(
                view as FrameLayout,
                ivOptionOfficial,
                ivOptionWxapp,
                tvActionOfficial,
                tvActionWxapp,
                tvClose,
                tvTipsOfficial,
                tvTipsWxapp as View
            )
            return view
        }
        // Reached only when a lookup above returned null; getResourceName turns the last stored id
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Supplies the window animation style used when the dialog enters and leaves.
     */
    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun initBaseData() {
        // The click handlers capture this reference rather than re-reading Session when tapped.
        val userInfo = Session.sSession.userInfo
        (binding.tvAppendOption2 as PBTextView).setOnClickListener {
            // Opens the intro page only when the mini program is not usable and no release time is
            // recorded; in every other case the tap does nothing.
            if (!userInfo.wechatAppStatus().isUsable && TextUtils.isEmpty(userInfo.tb_user_homepage_appends.wx_release_time)) {
                WebViewActivity.start(
                    requireActivity(),
                    ParseQS.url("/vip/v2/introWxApp")
                )
            }
        }
        (binding.tvAppendOption as PBTextView).setOnClickListener {
            // The official account step needs a usable mini program first
            if (!userInfo.wechatAppStatus().isUsable) {
                ToastHelper.show("请先完成上一个步骤")
                return@setOnClickListener
            }
            // UnBind opens the authorization dialog, UnConfirm shows a notice that both
            // administrators must accept the WeChat template message, and any other status ignores
            // the tap.
            when (userInfo.wechatOfficialAccountBindStatus()) {
                WechatOfficialAccountBindStatus.UnBind -> UserStoryPCAuthDialog().show(
                    childFragmentManager,
                    ""
                )
                WechatOfficialAccountBindStatus.UnConfirm -> CommonDialog.show(
                    childFragmentManager,
                    CommonDialog.Parcel(
                        "请小程序和公众号管理员收到微信模板消息后，分别点击同意关联。",
                        "知道了",
                        null
                    )
                )
                else -> {
                }
            }
        }

        (binding.filterRecycler as PBTextView).setOnClickListener {
            dismiss()
        }

        // Mini program row
        if (userInfo.wechatAppStatus().isUsable) {
            (binding.filterMask as AppCompatImageView).setImageResource(R.drawable.icon_story_enable)
            (binding.llAppendOption2 as AppCompatTextView).text = "已设置专属小程序"
            (binding.tvAppendOption2 as PBTextView).text = "已设置"
            (binding.tvAppendOption2 as PBTextView).setBgColor(Color.parseColor("#CBD0D8"))
        } else {
            (binding.filterMask as AppCompatImageView).setImageResource(R.drawable.icon_story_warning)
            (binding.llAppendOption2 as AppCompatTextView).text = "专属小程序尚未发布"
            (binding.tvAppendOption2 as PBTextView).text = "去发布"
            (binding.tvAppendOption2 as PBTextView).setBgColor(Color.parseColor("#70D0CF"))
        }

        // Official account row
        when (userInfo.wechatOfficialAccountBindStatus()) {
            // UnBind and UnConfirm both show the warning icon and the #70D0CF button, differing
            // only in text; every other status counts as linked and gets the enabled icon and the
            // #CBD0D8 button, matching the mini program row's colours for done and pending.
            WechatOfficialAccountBindStatus.UnBind -> {
                (binding.rootView as AppCompatImageView).setImageResource(R.drawable.icon_story_warning)
                (binding.llAppendOption as AppCompatTextView).text = "需将独立的小程序关联至您的公众号"
                (binding.tvAppendOption as PBTextView).text = "去授权"
                (binding.tvAppendOption as PBTextView).setBgColor(Color.parseColor("#70D0CF"))
            }
            WechatOfficialAccountBindStatus.UnConfirm -> {
                (binding.rootView as AppCompatImageView).setImageResource(R.drawable.icon_story_warning)
                (binding.llAppendOption as AppCompatTextView).text = "请小程序和公众号管理员，分别在微信模板消息中确认关联"
                (binding.tvAppendOption as PBTextView).text = "待确认"
                (binding.tvAppendOption as PBTextView).setBgColor(Color.parseColor("#70D0CF"))
            }
            else -> {
                (binding.rootView as AppCompatImageView).setImageResource(R.drawable.icon_story_enable)
                (binding.llAppendOption as AppCompatTextView).text = "小程序已关联至您的公众号"
                (binding.tvAppendOption as PBTextView).text = "已授权"
                (binding.tvAppendOption as PBTextView).setBgColor(Color.parseColor("#CBD0D8"))
            }
        }
    }
}
