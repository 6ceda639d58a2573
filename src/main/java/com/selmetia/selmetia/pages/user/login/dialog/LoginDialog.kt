/*
 * Runs a phone-and-password login screen shown as an init dialog fragment. getLayoutContent
 * inflates the layout and checks its views; initBaseData then prefills the fields from the
 * arguments, fades out a display image and sends clicks to onViewClicked. A login tap must pass
 * policyCheck before the phone login is sent. Success records the account and leaves the activity,
 * while a not-registered failure offers to carry the entered data into RegisterDialog. The team
 * flag read at construction and the SAVE argument shape both the failure and success paths.
 */
package com.selmetia.selmetia.pages.user.login.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils

import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.EventTracker
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.start.init.BaseInitFragment
import com.selmetia.selmetia.app.start.init.TeamLoginFragment
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.application.store.AccountStore
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.pages.user.register.dialog.RegisterDialog
import com.selmetia.selmetia.pages.user.reset.dialog.ResetPasswordDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8


import org.dranetix.openid.ToastHelper

@Configuration
class LoginDialog : BaseInitFragment() {
    /**
     * Read once in init from BuiltinTeamSession.isEnable(), so later changes to that session do
     * not affect this dialog. It decides whether a login first calls saveWithoutPre and whether a
     * failed login enables the team session again.
     */
    private val teamState: Boolean
    private lateinit var binding: MainPlazaBinding
    /**
     * Inflates dialog_login into the given parent without attaching it and returns the root, which
     * becomes the dialog's content.
     */
    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_login, parent, false) as FrameLayout
        // Every view of the layout is required, a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val cbAgree = requireChild<CheckBox>(R.id.cb_agree)
        // Views that are looked up but not kept are only checked for presence, so a layout without
        // them fails here at inflation rather than later.
        requireChild<EditText>(R.id.edt_password)
        requireChild<EditText>(R.id.edt_phone)
        val ivPopTeam = requireChild<ImageView>(R.id.iv_pop_team)
        requireChild<LinearLayout>(R.id.ll_other_login)
        val llPolicy = requireChild<LinearLayout>(R.id.ll_policy)
        requireChild<PBTextView>(R.id.tv_area)
        requireChild<PBTextView>(R.id.tv_back)
        val tvChildLogin = requireChild<TextView>(R.id.tv_child_login)
        val tvForgetPassword = requireChild<TextView>(R.id.tv_forget_password)
        val tvLogin = requireChild<PBTextView>(R.id.tv_login)
        requireChild<PBTextView>(R.id.tv_login_by_wechat)
        requireChild<PBTextView>(R.id.tv_password_visible)
        val tvPrivacyFile = requireChild<TextView>(R.id.tv_privacy_file)
        val tvRegister = requireChild<TextView>(R.id.tv_register)
        val tvUserFile = requireChild<TextView>(R.id.tv_user_file)
        // The binding is built once from the root and the kept views, and every later click
        // handler and policyCheck read their views through it.
        binding = MainPlazaBinding(view, cbAgree, ivPopTeam, llPolicy, tvChildLogin, tvForgetPassword, tvLogin, tvPrivacyFile, tvRegister, tvUserFile)
        return view
    }
    override fun initBaseData() {
        super.initBaseData()
        // Both fields are cleared first, so a dialog created without arguments never shows text
        // left over from an earlier use.
        edtPassword?.setText("")
        edtPhone?.setText("")
        val args = arguments
        if (args != null) {
            // Missing ACCOUNT or PASSWORD keys give null, and setText(null) leaves the field
            // empty.
            val account = args.getString("ACCOUNT")
            edtPhone?.setText(account)
            val password = args.getString("PASSWORD")
            edtPassword?.setText(password)
            // SAVE defaults to false; it later chooses between restarting the app and starting
            // ParseQS after a successful login, and it is passed on to TeamLoginFragment.
            mSaveAccount = args.getBoolean("SAVE", false)
        }
        (binding.ivDisplay as ImageView).apply {
            visibility = View.VISIBLE
            // The image stays fully visible for 1000 ms, then fades to alpha 0 over 600 ms. It is
            // set to GONE only when the animation ends, so it stops taking space about 1.6 s after
            // setup.
            animate()
                .alpha(0F)
                .setDuration(600)
                .setStartDelay(1000)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        this@apply.visibility = View.GONE
                    }
                })
                .start()
        }
        // Each of these views forwards its click to onViewClicked, which acts only on the ids it
        // knows and ignores the rest.
        binding.tvCloseDisplay.setOnClickListener { view: View -> onViewClicked(view) }
        binding.tabUsing.setOnClickListener { view: View -> onViewClicked(view) }
        binding.rvClassify.setOnClickListener { view: View -> onViewClicked(view) }
        binding.llUsingSkill.setOnClickListener { view: View -> onViewClicked(view) }
        binding.vpUsing.setOnClickListener { view: View -> onViewClicked(view) }
        binding.tabClassify.setOnClickListener { view: View -> onViewClicked(view) }
    }
    /**
     * Stays false unless the SAVE argument sets it in initBaseData.
     */
    private var mSaveAccount = false
    /**
     * Adjust-resize lets the window shrink when the keyboard opens, so the input fields and login
     * button stay reachable.
     */
    override fun obtainSoftInputMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }
    /**
     * Cancelling only records a tracking event and does nothing else.
     */
    override fun onCancel(dialog: DialogInterface) {
        EventTracker.commit("登陆页-取消")
    }
    override fun onInitDialogViewClicked(v: View) {
        // A WeChat tap reaches super only when policyCheck returns false. For every other view
        // super always runs, and the WeChat event is tracked only after super has handled that
        // tap.
        if (v.id != R.id.tv_login_by_wechat || !policyCheck()) {
            super.onInitDialogViewClicked(v)
            if (v.id == R.id.tv_login_by_wechat)
                EventTracker.commit("登录页-微信登录")
        }
    }
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_login -> {
                // The keyboard is hidden before the agreement check, so the toast and shake are
                // not covered by it.
                KeyboardUtils.hideSoftInput(requireActivity())
                if (policyCheck())
                    return
                EventTracker.commit("登录页-登录")
                // The request is sent only when check(3) passes; otherwise the tap ends after the
                // login event has been tracked.
                if (check(3)) {
                    val phone = phone
                    val pwd = password
                    val area = mAreaCode
                    if (teamState) {
                        UTF8.saveWithoutPre(false, "TEAM")
                    }
                    Session.sSession.loginByPhone(phone, pwd, area)
                        .subscribe(object : MutexObserver(view) {
                            // If team mode was on when this dialog was created, it is enabled
                            // again here, since the login attempt did not complete.
                            override fun onFailure(msg: String) {
                                if (teamState) {
                                    BuiltinTeamSession.getInstance().enable()
                                }
                                EventTracker.with("登录页-登录失败")
                                    .data("msg", msg)
                                    .commit()
                                // Only this exact not-registered message gets the register prompt;
                                // every other message goes to super.onFailure.
                                if ("还未注册" == msg) {
                                    // This branch skips super.onFailure, so the tapped login view
                                    // is enabled again here before the prompt appears.
                                    MathUtils.setEnabledStatus(view, true)
                                    val fragment: BaseDialogFragment = CommonDialog()
                                    DataIntent.post(fragment, object : CommonDialog.Parcel("该手机号未注册","去注册","重新填写") {
                                        override fun onNegative() {
                                            // On re-enter, the cursor is placed at the end of the
                                            // phone number and the keyboard opens, so the user can
                                            // correct it right away.
                                            val phoneView = edtPhone
                                            if (null != phoneView) {
                                                phoneView.setSelection(phoneView.length())
                                                KeyboardUtils.showSoftInput(phoneView)
                                            }
                                        }
                                        override fun onPositive() {
                                            // The fragment manager, password text and area name
                                            // are all read before dismiss, while this dialog is
                                            // still attached. Phone and area code come from the
                                            // values captured when login was tapped.
                                            val fgm = parentFragmentManager
                                            val newPassword =
                                                edtPassword?.getText()?.toString() ?: ""
                                            val areaName = tvArea?.getText()?.toString() ?: ""
                                            this@LoginDialog.dismiss()

                                            EventTracker.commit("登录页-登录失败-去注册")
                                            val data = Bundle()
                                            data.putString("phone", phone)
                                            data.putString("password", newPassword)
                                            data.putString("areaCode", area)
                                            data.putString("areaName", areaName)

                                            val ext = Bundle()
                                            // ARG_IDENTITY 0 is put first and then the four form
                                            // values are merged in. The manual register button
                                            // builds the same bundle with empty strings.
                                            ext.putInt("ARG_IDENTITY", 0)
                                            ext.putAll(data)
                                            val ctn = RegisterDialog()
                                            ctn.setArguments(ext)
                                            ctn.show(fgm, "")
                                        }
                                    })
                                    fragment.show(parentFragmentManager, "")
                                } else {
                                    super.onFailure(msg)
                                }
                            }
                            override fun onSuccess(account: Any) {
                                // The cast throws if the result is not a UserInfo; the account
                                // stored below is built from the current account info with the
                                // typed password and area code.
                                account as UserInfo
                                AccountStore.getInstance().add(
                                    AccountStore.Account.getCurrentAccountInfo(
                                        pwd, area
                                    )
                                )
                                val activity = requireActivity()
                                // With SAVE set, the app is restarted through restartApp.
                                // Otherwise ParseQS.start opens the next screen and the hosting
                                // activity finishes, so back does not return to login.
                                if (mSaveAccount) {
                                    UTF8.restartApp(activity)
                                } else {
                                    ParseQS.start(activity)
                                    activity.finish()
                                }
                            }
                        })
                }
            }
            R.id.tv_register -> {
                EventTracker.commit("登录页-注册")
                val data = Bundle()
                data.putString("phone", "")
                data.putString("password", "")
                data.putString("areaCode", "")
                data.putString("areaName", "")
                val ext = Bundle()
                ext.putInt("ARG_IDENTITY", 0)
                ext.putAll(data)
                val ctn = RegisterDialog()
                ctn.setArguments(ext)
                // The register dialog is shown through parentFragmentManager before dismiss, while
                // this fragment is still attached to that manager.
                ctn.show(parentFragmentManager, "")
                dismiss()
            }
            R.id.tv_forget_password -> {
                EventTracker.commit("登录页-忘记密码")
                // As with register, the next dialog is shown before this one is dismissed.
                ResetPasswordDialog().show(parentFragmentManager, "")
                dismiss()
            }
            R.id.tv_child_login -> {
                // Only the SAVE flag is passed on, and this dialog is not dismissed, so it is
                // still there underneath the team login dialog.
                val save = mSaveAccount
                val ctn = TeamLoginFragment()
                val extra = Bundle().also {
                    it.putBoolean("SAVE", save)
                }
                ctn.setArguments(extra)
                ctn.show(parentFragmentManager, "")
            }
            // Both policy links open getDomain() plus a fixed article path in WebViewActivity:
            // article 31 for the user file and article 32 for the privacy file.
            R.id.tv_user_file -> WebViewActivity.start(
                requireActivity(),
                getDomain() + "/post/?article_id=31"
            )
            R.id.tv_privacy_file -> WebViewActivity.start(
                requireActivity(),
                getDomain() + "/post/?article_id=32"
            )
            else -> {}
        }
    }
    // Returns true while the agreement box is not ticked
    private fun policyCheck(): Boolean {
        // When the box is unticked, the user sees a toast asking them to accept the user agreement
        // and privacy policy, and the layoutDisplay view shakes for 1000 ms.
        if (!(binding.banner as CheckBox).isChecked) {
            ToastHelper.show("请勾选同意用户协议和隐私政策")
            YoYo.with(Techniques.Shake)
                .duration(1000)
                .playOn(binding.layoutDisplay as LinearLayout)
            return true
        }
        return false
    }
    init {
        // Runs during construction, after the property initializers, so teamState is fixed before
        // any view or argument exists.
        teamState = BuiltinTeamSession.isEnable()
    }
}
