/*
 * Collects a password during WeChat phone binding and passes its IcoMoon.MD5 result to the bind
 * call on the received parcel's fragment. initBaseData focuses the password field after a 300 ms
 * delay and requests the soft keyboard, alongside the always-visible soft input mode. Commit
 * accepts only 6 to 16 characters, and any other length shows a message through a.show with the
 * dialog left open. onDataReceived must supply the parcel before commit can do anything.
 */
package com.selmetia.selmetia.pages.user.login.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.math.MathUtils
import androidx.emoji2.text.EmojiProcessor
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.start.init.WechatBindPhoneCallback
import com.selmetia.selmetia.view.PBEditText
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import org.dranetix.openid.a

/**
 * Not cancelable, uses the fade animation style, and gets its parcel through DataIntent.Listener.
 */
@Configuration
internal class LoginByWechatBindPhoneCreateDialog: BaseCenterDialogFragment(),
    DataIntent.Listener {

    /**
     * Holds the card, the password field and the two texts, plus 28 passed as a Byte. Fields are
     * cast back to widget types where they are used.
     */
    private lateinit var binding: EmojiProcessor
    /**
     * Finds password, back and commit in that order. id holds the last ID searched so the
     * exception names the first missing view. The root must be a CardView.
     */
    override fun getLayoutContent(container: FrameLayout): View? {
        val root = layoutInflater.inflate(R.layout.dialog_login_by_wechat_bind_phone_create,
            container, false)
        var id = R.id.edt_password
        val edtPassword: PBEditText? = MathUtils.findChildViewById(root, id)
        if (edtPassword != null) {
            id = R.id.tv_back
            val tvBack: PBTextView? = MathUtils.findChildViewById(root, id)
            if (tvBack != null) {
                id = R.id.tv_commit
                val tvCommit: PBTextView? = MathUtils.findChildViewById(root, id)
                if (tvCommit != null) {
                    val card = root as CardView
                    binding = EmojiProcessor(card, edtPassword, tvBack, tvCommit, 28.toByte())
                    return card
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Null until onDataReceived, and commit ignores taps while it is null.
     */
    private var parcel: WechatBindPhoneCallback? = null
    override fun initBaseData() {
        // 延迟弹出密码输入框的软键盘
        val delayedDialogRunnable = Runnable {
            val edtPassword = binding.mSpanFactory as PBEditText
            edtPassword.requestFocus()
            (edtPassword.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(edtPassword, InputMethodManager.SHOW_IMPLICIT)
        }
        (binding.mSpanFactory as PBEditText).postDelayed(delayedDialogRunnable, 300)

        (binding.mMetadataRepo as PBTextView).setOnClickListener { dismiss() }
        (binding.mGlyphChecker as PBTextView).setOnClickListener {
            parcel.also {
                if (it == null) return@also
                (binding.mSpanFactory as PBEditText).length().also { length ->
                    if (length in 6..16) {
                        dismiss()
                        // The plain text is not passed to bind here. Only the IcoMoon.MD5 result
                        // goes, along with the parcel's user id, avatar, name and unionid.
                        val hexValue = IcoMoon.MD5((binding.mSpanFactory as PBEditText).text.toString())
                        it.fragment.bind(
                            it.phone.user_id,
                            hexValue,
                            it.avatar,
                            it.name,
                            it.unionid,
                        )
                    } else {
                        // The dialog stays open so the password can be corrected.
                        a.show("密码长度为6~16位")
                    }
                }
            }
        }
    }

    override fun obtainCancelable() = false

    override fun obtainAnimations() = R.style.animations_dialog_fade

    /**
     * Asks for the soft input to be always visible, which pairs with the delayed showSoftInput
     * above.
     */
    override fun obtainSoftInputMode() = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE

    /**
     * Unlike the confirm dialog, null here clears any stored parcel, and a non-null value of
     * another type throws on this cast.
     */
    override fun onDataReceived(data: Any?) {
        parcel = data as WechatBindPhoneCallback?
    }
}
