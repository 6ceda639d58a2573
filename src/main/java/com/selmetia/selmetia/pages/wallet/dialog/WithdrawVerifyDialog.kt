/*
 * Collects an SMS verification code for the session user's phone in a centered dialog.
 * getLayoutContent builds binding, which both initBaseData and onDataReceived read, so the layout
 * must exist before either runs. onDataReceived supplies the cancel action and shows the masked
 * phone number. The send-code text requests a new code, and the verify text submits the typed
 * code, with both replies observed on the main thread.
 */
package com.selmetia.selmetia.pages.wallet.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.lifecycle.internal.SavedStateHandleImpl

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.permission.PermissionToolLambda1
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.VideoPlayerObserver
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver
import com.qiniu.android.utils.MD5

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.ToastHelper

@Configuration
class WithdrawVerifyDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    lateinit var binding: SavedStateHandleImpl

    /**
     * Set by onDataReceived. The cancel text runs it only when it is non-null, and does not
     * dismiss the dialog by itself.
     */
    var cancelRunnable: Runnable? = null

    /** Runs once the code has been checked, just before the dialog closes. */
    var verifiedCallback: Runnable? = null

    /**
     * Replaces any callback stored earlier.
     */
    fun setCallback(callback: Runnable) {
        verifiedCallback = callback
    }

    override fun getLayoutContent(layout: FrameLayout): View? {
        val rootView: View = layoutInflater.inflate(R.layout.dialog_withdraw_verify, layout, false)
        // Each required child view is looked up in turn; the last id tried is reported if one is missing.
        var id = R.id.et_code
        val code = MathUtils.findChildViewById<EditText>(rootView, id)
        if (code != null) {
            id = R.id.tv_cancel
            val cancel = MathUtils.findChildViewById<TextView>(rootView, id)
            if (cancel != null) {
                id = R.id.tv_content
                val content = MathUtils.findChildViewById<TextView>(rootView, id)
                if (content != null) {
                    id = R.id.tv_send_code
                    val sendCode = MathUtils.findChildViewById<PBTextView>(rootView, id)
                    if (sendCode != null) {
                        id = R.id.tv_title
                        // tv_title is only checked for presence and is not kept in binding.
                        if (MathUtils.findChildViewById<TextView>(rootView, id) != null) {
                            id = R.id.tv_verify
                            val verify = MathUtils.findChildViewById<TextView>(rootView, id)
                            if (verify != null) {
                                // The cast assumes the inflated layout's root is a LinearLayout.
                                val linearLayout = rootView as LinearLayout
                                binding = SavedStateHandleImpl(linearLayout, code, cancel, content, sendCode, verify)
                                return linearLayout
                            }
                        }
                    }
                }
            }
        }
        PermissionToolLambda1.fail("Missing required view with ID: " + rootView.resources.getResourceName(id))
        return null
    }

    override fun initBaseData() {
        (binding.providers as TextView).setOnClickListener {
            if (cancelRunnable != null) cancelRunnable!!.run()
        }
        (binding.savedStateProvider as TextView).setOnClickListener {
            // Only an empty field is rejected here. Any non-empty text, including one made only of
            // spaces, is sent to checkCode together with the session phone.
            val code: String = (binding.regular as EditText).getText().toString()
            if (TextUtils.isEmpty(code)) {
                ToastHelper.show("请输入验证码")
                return@setOnClickListener
            }
            // No result is handled inside this listener. The reply is switched to the main thread
            // and passed to a VideoPlayerObserver built with this dialog.
            API.ask(Selmetia::class.java).checkCode(Session.sSession.getUserInfo().phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoPlayerObserver(this, 24))
        }
        (binding.mutableFlows as PBTextView).setOnClickListener {
            // A request is sent only when MD5.check returns true for the send-code view. Otherwise
            // the tap does nothing.
            if (MD5.check(binding.mutableFlows as PBTextView)) {
                val phone = Session.sSession.getUserInfo().phone
                // A fresh key is taken on each tap. The same key is passed unchanged and also fed
                // into verifyContent with the same phone, so both arguments come from one key.
                val key = IcoMoon.verifyKey()
                API.ask(Selmetia::class.java).walletSendCode(
                    8,
                    phone,
                    key,
                    IcoMoon.verifyContent(phone, key)
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TeamPermissionObserver(17))
            }
        }
    }

    override fun onDataReceived(`object`: Any?) {
        // A null object clears any earlier cancel action, after which the cancel text does
        // nothing. Only the first three and last four characters of the phone are shown: for
        // example, 12345678901 becomes 123****8901.
        cancelRunnable = `object` as Runnable?
        val phone = Session.sSession.getUserInfo().phone
        (binding.flows as TextView).setText(
            (
                "为了保障你的账户安全，需要进行短信验证。验证码将发送至 " + phone.substring(
                        0,
                        3
                    ) + "****" + phone.substring(phone.length - 4)
                )
        )
    }

    /**
     * Returns false to the base dialog, the opposite of the default this override replaces.
     */
    override fun obtainCancelable(): Boolean {
        return false
    }

    override fun obtainShadow(): Float? {
        return 0.3f
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_normal
    }

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

}
