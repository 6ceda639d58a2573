/*
 * Builds a password-reset dialog from dialog_reset_password and checks that each required view is
 * present. Five of those views go into a MetadataRepo binding, and later methods reach them
 * through its fields. initBaseData sets the help text, fills in and locks the phone field when a
 * PHONE argument is given, and wires up the click listeners. On commit, the two password fields
 * must match before Account.resetPwd is called; success closes this dialog and opens a
 * LoginDialog. binding is lateinit, so getLayoutContent must have run before initBaseData or any
 * click handler reads it.
 */
package com.selmetia.selmetia.pages.user.reset.dialog

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.emoji2.text.MetadataRepo
import androidx.fragment.app.FragmentManager
import androidx.transition.ViewUtilsApi19
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.app.start.init.BaseInitFragment
import com.selmetia.selmetia.app.start.init.BaseInitFragment.MutexObserver
import com.selmetia.selmetia.pages.message.kll.KllActivity
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialog
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.annotations.Configuration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.ToastHelper

@Configuration
class ResetPasswordDialog : BaseInitFragment() {
    /**
     * Assigned only in getLayoutContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MetadataRepo
    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_reset_password, container, false)
        // Every view of the layout must be present before the binding is built
        var id = R.id.edt_code
        // id is set before each lookup, so when a lookup fails, id still names the first missing
        // view. Some views are only required to exist and are not kept in the binding.
        if (MathUtils.findChildViewById<EditText>(view, id) != null) {
            id = R.id.edt_password
            if (MathUtils.findChildViewById<EditText>(view, id) != null) {
                id = R.id.edt_password_confirm
                val edtPasswordConfirm = MathUtils.findChildViewById<EditText>(view, id)
                if (edtPasswordConfirm != null) {
                    id = R.id.edt_phone
                    if (MathUtils.findChildViewById<EditText>(view, id) != null) {
                        id = R.id.tv_area
                        if (MathUtils.findChildViewById<PBTextView>(view, id) != null) {
                            id = R.id.tv_back
                            if (MathUtils.findChildViewById<PBTextView>(view, id) != null) {
                                id = R.id.tv_code_get
                                if (MathUtils.findChildViewById<PBTextView>(view, id) != null) {
                                    id = R.id.tv_commit
                                    val tvCommit = MathUtils.findChildViewById<PBTextView>(view, id)
                                    if (tvCommit != null) {
                                        id = R.id.tv_confirm_password_visible
                                        val tvConfirmPasswordVisible = MathUtils.findChildViewById<PBTextView>(view, id)
                                        if (tvConfirmPasswordVisible != null) {
                                            id = R.id.tv_login_by_wechat
                                            if (MathUtils.findChildViewById<PBTextView>(view, id) != null) {
                                                id = R.id.tv_password_help
                                                val tvPasswordHelp = MathUtils.findChildViewById<TextView>(view, id)
                                                if (tvPasswordHelp != null) {
                                                    id = R.id.tv_password_visible
                                                    if (MathUtils.findChildViewById<PBTextView>(view, id) != null) {
                                                        // The layout's root must be a LinearLayout; any
                                                        // other root throws ClassCastException here.
                                                        val root = view as LinearLayout
                                                        binding = MetadataRepo(root, edtPasswordConfirm, tvCommit,
                                                            tvConfirmPasswordVisible, tvPasswordHelp)
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if tv_area is absent, id still
        // holds R.id.tv_area and the message names that resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        super.initBaseData()
        (binding.mTypeface as TextView).text = Html.fromHtml("手机号已停用？<font color='#F47175'>联系客服</font>")
        // getString falls back to "", so a missing or empty PHONE leaves the phone field editable.
        val arguments = arguments
        if (arguments != null) {
            val string = arguments.getString("PHONE", "")
            if (!string.isNullOrEmpty()) {
                // A phone number passed in by the caller is shown but disabled, so the reset goes
                // to that number.
                edtPhone?.setText(string)
                edtPhone?.isEnabled = false
            }
        }
        (binding.mEmojiCharArray as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.mTypeface as TextView).setOnClickListener { onViewClicked(it) }
        // Toggles the visibility of the confirmation password
        (binding.mRootNode as PBTextView).setOnClickListener { v: View ->
            val textView = (v as PBTextView)
            // The tag serves as a two-state flag. While it is null, a click calls hidePassword
            // with false and shows icon_eye_2. Setting the tag to non-null makes the next click
            // pass true, show icon_eye_1 and clear it again.
            when (textView.tag) {
                null -> {
                    ViewUtilsApi19.hidePassword(binding.mMetadataList as EditText, false)
                    textView.setText(R.string.icon_eye_2)
                    textView.tag = this
                }
                else -> {
                    ViewUtilsApi19.hidePassword(binding.mMetadataList as EditText, true)
                    textView.setText(R.string.icon_eye_1)
                    textView.tag = null
                }
            }
        }
    }

    /**
     * Only tv_login_by_wechat gets extra handling here; every other id goes only to the
     * superclass.
     */
    override fun onInitDialogViewClicked(id: View) {
        super.onInitDialogViewClicked(id)
        when (id.id) {
            R.id.tv_login_by_wechat -> Fi.commit("修改密码页-微信登录")
        }
    }

    /**
     * Handles clicks from the views wired in initBaseData; ids other than tv_commit and
     * tv_password_help do nothing.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_commit -> {
                // If check(7) fails, the commit stops here and nothing is sent.
                if (!check(7)) return
                // A null edtPassword falls to the mismatch toast, the same as two different
                // entries.
                if (edtPassword != null && edtPassword!!.text.toString() == (binding.mMetadataList as EditText).text.toString()) {
                    API.ask(Account::class.java).resetPwd(phone, password, edtCode?.text?.toString(), mAreaCode)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(object : MutexObserver(view) {
                            override fun onSuccess(resp: Any) {
                                // Read before dismiss(), because parentFragmentManager throws
                                // IllegalStateException once the fragment is no longer tied to a
                                // manager, and LoginDialog still needs one.
                                val fragmentManager: FragmentManager = parentFragmentManager
                                dismiss()
                                ToastHelper.show("修改成功")
                                LoginDialog().show(fragmentManager, "")
                            }
                        })
                } else {
                    // Shown when the two password entries differ; no request is made.
                    ToastHelper.show("两次密码输入不一致")
                }
            }
            R.id.tv_password_help -> {
                // requireActivity throws if the dialog is no longer attached to an activity.
                val context = requireActivity()
                val cls = KllActivity::class.java
                val intent = Intent(context, cls)
                intent.putExtra("START_WITH_RESET_PWD", true)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Returns the request that asks for a reset code for phone and mAreaCode; nothing subscribes
     * to it in this class.
     */
    override fun requestCode(): Observable<*> {
        return API.ask(Account::class.java).resetPwdCode(phone, mAreaCode)
    }
}
