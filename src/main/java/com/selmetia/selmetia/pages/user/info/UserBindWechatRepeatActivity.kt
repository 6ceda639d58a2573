/*
 * Shows that a WeChat account is already bound to another account, and lets the user move that
 * binding to the current account. getLayoutContent builds the view by hand and fills the binding.
 * onDataReceived then takes a Parcel whose dto describes the WeChat user and the account it is
 * bound to. It fills one card from that dto and the other from the local session. Confirming sends
 * the rebind request through onConfirm, which on success opens a mini program page through the
 * callback's activity, calls its onSuccess and closes; cancelling just closes.
 */
package com.selmetia.selmetia.pages.user.info

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.FragmentSetSeriesTipBinding
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatBindWechatCallback
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.misc.ApiWechat
import com.selmetia.selmetia.tools.network.api.misc.dto.WechatDto
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import component.network.data.ApiResponse
import component.ui.module.image.RoundImageView
import component.ui.module.text.impl.RoundTextView
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import component.utilities.ext.loadIcon
import component.utilities.text.StringEditor
import io.socket.utf8.UTF8
import kotlinx.coroutines.launch

/**
 * 绑定微信失败
 */
class UserBindWechatRepeatActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Carries the bind-conflict dto. onConfirm also casts the parcel to
     * BuiltinUserWechatBindWechatCallback, so a parcel passed in must be one, or confirming throws
     * ClassCastException.
     */
    abstract class Parcel(val dto: WechatDto.BindWechatDto)

    /**
     * Set in getLayoutContent. initViewBeforeDataIntent and onDataReceived read it, so they need
     * that method to have run first.
     */
    lateinit var binding: FragmentSetSeriesTipBinding
    /**
     * Set in onDataReceived. onConfirm reads it, so a confirm tap before data arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parcel: Parcel

    override fun getActivityTitle() = "绑定失败"

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_user_bind_wechat_repeat, null, false)
        // Binds the layout's views; a missing one ends in the exception below
        var id = R.id.cv_current_account
        // id is reassigned before each lookup, so when a lookup fails and return@run leaves the
        // block, the throw below names the missing view. For example, a layout without
        // iv_origin_vip ends with id equal to R.id.iv_origin_vip. Four views (both cards, the
        // toolbar and tv_subtitle2) are only checked for presence and are not kept.
        run {
            MathUtils.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.cv_origin_account
            MathUtils.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.iv_current_avatar
            val ivCurrentAvatar = MathUtils.findChildViewById<RoundImageView>(view, id) ?: return@run
            id = R.id.iv_current_vip
            val ivCurrentVip = MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_origin_avatar
            val ivOriginAvatar = MathUtils.findChildViewById<RoundImageView>(view, id) ?: return@run
            id = R.id.iv_origin_vip
            val ivOriginVip = MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.toolbar
            MathUtils.findChildViewById<ToolbarView>(view, id) ?: return@run
            id = R.id.tv_cancel
            val tvCancel = MathUtils.findChildViewById<RoundTextView>(view, id) ?: return@run
            id = R.id.tv_confirm
            val tvConfirm = MathUtils.findChildViewById<RoundTextView>(view, id) ?: return@run
            id = R.id.tv_current_account
            val tvCurrentAccount = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_current_nickname
            val tvCurrentNickname = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_current_team_account
            val tvCurrentTeamAccount = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_origin_account
            val tvOriginAccount = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_origin_nickname
            val tvOriginNickname = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_origin_team_account
            val tvOriginTeamAccount = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_subtitle
            val tvSubtitle = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_subtitle2
            MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The cast needs the layout's root to be a ConstraintLayout, or it throws
            // ClassCastException.
            val root = view as ConstraintLayout
            // The arguments are passed by position and most share a type, so reordering them would
            // still compile but wire the wrong views.
            binding = FragmentSetSeriesTipBinding(
                root,
                ivCurrentAvatar, ivCurrentVip, ivOriginAvatar, ivOriginVip, tvCancel,
                tvConfirm, tvCurrentAccount, tvCurrentNickname, tvCurrentTeamAccount, tvOriginAccount,
                tvOriginNickname, tvOriginTeamAccount, tvSubtitle)
            // This is a non-local return out of the inline run: when every lookup succeeds,
            // getLayoutContent returns here and never reaches the throw.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getLayoutRes() = -1

    /**
     * The first listener starts the rebind request; the second closes the screen without
     * contacting the server.
     */
    override fun initViewBeforeDataIntent() {
        (binding.btnTravel as RoundTextView).setOnClickListener {
            onConfirm()
        }
        (binding.btnPhotoBook as RoundTextView).setOnClickListener {
            finish()
        }
    }

    override fun onDataReceived(data: Any?) {
        // Null data closes the screen at once and leaves parcel unset. A non-null value of any
        // other type throws ClassCastException at the cast.
        parcel = data as Parcel? ?: run { finish(); return }
        val dto = parcel.dto
        // A missing wxInfo or nickname gives an empty string here.
        val nickname = dto.wxInfo?.nickname.orEmpty()
        // The nickname passes through getOmissionText with a limit of 7. The text it returns is
        // what indexOf below looks for, so the shown nickname is the part made bold.
        val shownNickname = StringEditor.getOmissionText(7, nickname, "")
        val subtitle = "你的微信账号 " + shownNickname + " 已被下方账号绑定"
        val spannable = SpannableString(subtitle)
        // For a shown nickname "Tom", the prefix "你的微信账号 " is 7 characters long, so start is 7 and
        // end is 10, which bolds exactly "Tom". If shownNickname is empty, indexOf returns 0 and
        // the span covers nothing.
        val start = subtitle.indexOf(shownNickname)
        val end = shownNickname.length + start
        if (start >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        (binding.tvFinish as AppCompatTextView).text = spannable

        // Fills the bound-account card for a main account with its avatar, shortened username,
        // registration date and phone. createdAt must be non-null, or !! throws
        // NullPointerException.
        fun UserInfoDto.UserInfo.loadAsMain() {
            (binding.btnCreative as RoundImageView).loadIcon(avatar, username)
            (binding.btnWeddingDress as AppCompatTextView).text =
                StringEditor.getOmissionText(7, username.orEmpty(), "")
            val createdAtDate = UTF8.toSelmetiaFormatDateYMDWithDotStr(createdAt!!)
            (binding.etContent as AppCompatTextView).text = "$createdAtDate 注册"
            (binding.btnWedding as AppCompatTextView).text = "账号：${this.phone}"
        }

        // Fills the same card for a sub-account from teamAccountInfo, which must be non-null. The
        // line in link colour names the owning username.
        fun UserInfoDto.UserInfo.loadAsRelative() {
            val mTeamAccountInfo = teamAccountInfo!!
            (binding.btnCreative as RoundImageView).loadIcon(
                mTeamAccountInfo.avatarUrl,
                mTeamAccountInfo.username)
            (binding.btnWeddingDress as AppCompatTextView).text =
                StringEditor.getOmissionText(7, mTeamAccountInfo.nickName.orEmpty(), "")
            Toaster.setColoredText(
                binding.etContent as AppCompatTextView,
                "${username}的子账号",
                R.color.colorMainLinkTextColor)
            (binding.btnWedding as AppCompatTextView).text = "子账号：${mTeamAccountInfo.username}"
        }

        val userInfo = dto.userInfo
        // When the dto has no userInfo, the bound-account card and its VIP badge keep whatever the
        // layout shows.
        if (null != userInfo) {
            // isMain picks which of the two local functions fills the card.
            if (userInfo.isMain()) {
                userInfo.loadAsMain()
            } else {
                userInfo.loadAsRelative()
            }
            (binding.btnLover as AppCompatImageView).isVisible = userInfo.isVip()
        }
        val localUserInfo = Session.sSession.userInfo
        // The current-account card follows the same split. In team mode it shows the team
        // account's nickname, falling back to "未填写昵称" when that is null or empty, plus the owner's
        // username and the sub-account name. Otherwise it shows the local user's name,
        // registration date and phone, and the local createdAt must then be non-null.
        if (BuiltinTeamHelper.isTeam()) {
            val mTeamAccountInfo = BuiltinTeamSession.getInstance().mTeamAccountInfo
            (binding.ibTip as AppCompatTextView).text = StringEditor.getOmissionText(
                7, mTeamAccountInfo.nick_name.takeIf { !it.isNullOrEmpty() } ?: "未填写昵称", "")

            Toaster.setColoredText(
                binding.imgBtnBack as AppCompatTextView,
                "${localUserInfo.user_name}的子账号",
                R.color.colorMainLinkTextColor)
            (binding.groupCategory as AppCompatTextView).text = "子账号：${mTeamAccountInfo.user_name}"
            (binding.btnOther as RoundImageView).loadIcon(
                mTeamAccountInfo.avatar_url,
                localUserInfo.user_name)
        } else {
            (binding.ibTip as AppCompatTextView).text = StringEditor.getOmissionText(
                7, localUserInfo.user_name.takeIf { !it.isNullOrEmpty() } ?: "未填写昵称", "")
            (binding.imgBtnBack as AppCompatTextView).text =
                "${UTF8.toSelmetiaFormatDateYMDWithDotStr(localUserInfo.createdAt!!)} 注册"
            (binding.groupCategory as AppCompatTextView).text = "账号：${localUserInfo.phone}"
            (binding.btnOther as RoundImageView).loadIcon(
                localUserInfo.avatar_url,
                localUserInfo.user_name.orEmpty())
        }
        (binding.btnParenting as AppCompatImageView).isVisible = localUserInfo.isVip
    }

    private fun onConfirm() {
        val progressDialog = CommonProgressDialog()
        // The dialog stays up for the whole request and is dismissed on both outcomes.
        showProgressDialog(progressDialog, false, false)
        // lifecycleScope cancels the request if the activity is destroyed before it finishes.
        lifecycleScope.launch {
            // Both wxInfo and its id must be non-null; otherwise !! throws inside the coroutine.
            val response = RequestTool.create(ApiWechat::class.java)
                .updateBindWxByWechatOath(CommonParams.Id(parcel.dto.wxInfo!!.id!!))
            // Only an ApiResponse.Ok counts as success. Any other response just dismisses the
            // dialog and leaves the screen open, so the user can retry or cancel.
            if (response is ApiResponse.Ok) {
                progressDialog.dismiss()
                (parcel as BuiltinUserWechatBindWechatCallback).also {
                    // The mini program page opens from the callback's activity, and onSuccess runs
                    // before this screen finishes.
                    BuiltinUserWechatAppTool.openLite(it.activity, "pages/a/bindv2")
                    it.onSuccess.invoke()
                    finish()
                }
            } else {
                progressDialog.dismiss()
            }
        }
    }
}
