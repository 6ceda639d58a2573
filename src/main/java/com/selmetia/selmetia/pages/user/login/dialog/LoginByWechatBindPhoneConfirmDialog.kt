/*
 * Asks the user to confirm a WeChat phone binding by showing the avatar and name received through
 * onDataReceived. getLayoutContent builds the binding and initBaseData wires the back and commit
 * texts. onDataReceived stores the parcel and fills the views, so it relies on binding already
 * being set. Commit dismisses the dialog and calls bind on the parcel's fragment with null as the
 * second argument, where the create dialog passes the IcoMoon.MD5 result of a password.
 */
package com.selmetia.selmetia.pages.user.login.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.math.MathUtils
import androidx.emoji2.text.MetadataRepo
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.start.init.LoginByWechatBindPhoneSuccessParcel
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadAvatar
import io.socket.utf8.UTF8

/**
 * Not cancelable, uses the fade animation style, and gets its data through DataIntent.Listener.
 */
@Configuration
internal class LoginByWechatBindPhoneConfirmDialog: BaseCenterDialogFragment(),
    DataIntent.Listener {
    /**
     * 确认绑定时展示的用户头像与昵称
     */
    internal abstract class Parcel(
        val avatar: String,
        val name: String,
    )

    /**
     * Holds the card and its four views, and each view field is cast back to its widget type where
     * it is used.
     */
    private lateinit var binding: MetadataRepo
    /**
     * Stays null until a Parcel arrives. While it is null, commit does nothing and the dialog
     * stays open.
     */
    private var parcel: Parcel? = null
    /**
     * Looks up avatar, back, commit and name in that order. id tracks the last ID searched so the
     * exception names the first missing one. The root must be a CardView.
     */
    override fun getLayoutContent(container: FrameLayout): View? {
        val root = layoutInflater.inflate(R.layout.dialog_login_by_wechat_bind_phone_confirm,
            container, false)
        var id = R.id.iv_avatar
        val ivAvatar: ImageView? = MathUtils.findChildViewById(root, id)
        if (ivAvatar != null) {
            id = R.id.tv_back
            val tvBack: PBTextView? = MathUtils.findChildViewById(root, id)
            if (tvBack != null) {
                id = R.id.tv_commit
                val tvCommit: PBTextView? = MathUtils.findChildViewById(root, id)
                if (tvCommit != null) {
                    id = R.id.tv_name
                    val tvName: TextView? = MathUtils.findChildViewById(root, id)
                    if (tvName != null) {
                        val card = root as CardView
                        binding = MetadataRepo(card, ivAvatar, tvBack, tvCommit, tvName)
                        return card
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun initBaseData() {
        (binding.mEmojiCharArray as PBTextView).setOnClickListener { dismiss() }
        (binding.mRootNode as PBTextView).setOnClickListener {
            parcel?.also {
                dismiss()
                // The stored parcel must be a LoginByWechatBindPhoneSuccessParcel. This cast runs
                // after dismiss, so any other Parcel subtype throws after the dialog has already
                // closed.
                val successParcel = it as LoginByWechatBindPhoneSuccessParcel
                // Passes bindAvatar and bindName, not the Parcel's avatar and name shown on
                // screen.
                successParcel.fragment.bind(
                    successParcel.phone.user_id,
                    null,
                    successParcel.bindAvatar,
                    successParcel.bindName,
                    successParcel.unionid,
                )
            }
        }
    }

    /**
     * Returns false for the base dialog's cancelable setting.
     */
    override fun obtainCancelable() = false

    override fun obtainAnimations() = R.style.animations_dialog_fade

    /**
     * Null data returns early and keeps any earlier parcel, while non-null data that is not a
     * Parcel throws on this cast. The name view falls back to the unset-nickname text through
     * UTF8.setTextOrDefault.
     */
    override fun onDataReceived(data: Any?) {
        val parcel = data as Parcel? ?: return
        this.parcel = parcel
        UTF8.setTextOrDefault(binding.mTypeface as TextView, parcel.name, "未设置昵称")
        (binding.mMetadataList as ImageView).loadAvatar(parcel.avatar, "")
    }
}
