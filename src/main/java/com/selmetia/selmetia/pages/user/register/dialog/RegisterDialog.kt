/*
 * Runs a registration form as a fragment dialog: it binds the form views, checks that the policy
 * box is ticked, then on the register tap chains two Account requests and a phone login into one
 * Rx stream consumed by a single APIObserver. Two flags hold the shared state:
 * registrationInProgress blocks repeat taps and disables the controls, while registrationCompleted
 * records that the account was created even if the login after it fails. registrationCompleted is
 * saved across recreation. If login fails after a completed registration, the dialog closes itself
 * and opens a LoginDialog unless one is already showing.
 */
package com.selmetia.selmetia.pages.user.register.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.necer.painter.NumBackground
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.start.init.BaseInitFragment
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.message.kll.KllActivity
import com.selmetia.selmetia.pages.user.info.UserInfoCompleteActivity
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialog
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import org.dranetix.openid.a
import org.dranetix.com.meizu.flyme.openidsdk.b

@Configuration
class RegisterDialog : BaseInitFragment() {
    /**
     * Assigned only in getLayoutContent, so setRegistrationInProgress checks isInitialized before
     * reading it.
     */
    private lateinit var binding: b
    /**
     * Created in the observer's onCreate and relabeled once registration succeeds;
     * finishRegistrationRequest and onDestroyView set it back to null.
     */
    private var progressDialog: CommonProgressDialog? = null
    /**
     * Kept so onDestroyView and onDismiss can cancel a request that is still running;
     * finishRegistrationRequest clears it.
     */
    private var registrationObserver: APIObserver<*>? = null
    /**
     * Set to true once registerFinish emits, before login starts; it decides whether a later
     * failure counts as a login failure that leads to LoginDialog. onCreate restores it from saved
     * state.
     */
    private var registrationCompleted: Boolean = false
    /**
     * Guards the register tap and onInitDialogViewClicked against a second submission while a
     * request runs.
     */
    private var registrationInProgress: Boolean = false

    // Binds the layout; every required child view must be present, otherwise the first missing id is reported
    override fun getLayoutContent(layout: FrameLayout): View {
        val rootView: View = layoutInflater.inflate(R.layout.dialog_register, layout, false)
        // id always holds the last id looked up, so the exception below names the first missing
        // view.
        var id: Int = R.id.cb_agree
        val cbAgree = MathUtils.findChildViewById(rootView, id) as CheckBox?
        if (cbAgree != null) {
            id = R.id.edt_code
            if (MathUtils.findChildViewById(rootView, id) as EditText? != null) {
                id = R.id.edt_password
                if (MathUtils.findChildViewById(rootView, id) as EditText? != null) {
                    id = R.id.edt_phone
                    if (MathUtils.findChildViewById(rootView, id) as EditText? != null) {
                        id = R.id.ll_other_login
                        if (MathUtils.findChildViewById(rootView, id) as LinearLayout? != null) {
                            id = R.id.ll_policy
                            val llPolicy = MathUtils.findChildViewById(rootView, id) as LinearLayout?
                            if (llPolicy != null) {
                                id = R.id.tv_area
                                if (MathUtils.findChildViewById(rootView, id) as PBTextView? != null) {
                                    id = R.id.tv_back
                                    if (MathUtils.findChildViewById(rootView, id) as PBTextView? != null) {
                                        id = R.id.tv_code_get
                                        if (MathUtils.findChildViewById(rootView, id) as PBTextView? != null) {
                                            id = R.id.tv_login_by_wechat
                                            if (MathUtils.findChildViewById(rootView, id) as PBTextView? != null) {
                                                id = R.id.tv_password_visible
                                                if (MathUtils.findChildViewById(rootView, id) as PBTextView? != null) {
                                                    id = R.id.tv_privacy_file
                                                    val tvPrivacyFile = MathUtils.findChildViewById(rootView, id) as TextView?
                                                    if (tvPrivacyFile != null) {
                                                        id = R.id.tv_register
                                                        val tvRegister = MathUtils.findChildViewById(rootView, id) as PBTextView?
                                                        if (tvRegister != null) {
                                                            id = R.id.tv_service
                                                            val tvService = MathUtils.findChildViewById(rootView, id) as PBTextView?
                                                            if (tvService != null) {
                                                                id = R.id.tv_user_file
                                                                val tvUserFile = MathUtils.findChildViewById(rootView, id) as TextView?
                                                                if (tvUserFile != null) {
                                                                    // The root must be a LinearLayout; any other root
                                                                    // type throws ClassCastException here.
                                                                    val root = rootView as LinearLayout
                                                                    binding = b(root, cbAgree, llPolicy, tvPrivacyFile, tvRegister, tvService, tvUserFile)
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
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun initBaseData() {
        super.initBaseData()
        // Arguments are optional; a missing value leaves its field empty and keeps the existing
        // area code.
        val phone: String? = arguments?.getString("phone")
        val password: String? = arguments?.getString("password")
        val areaCode: String? = arguments?.getString("areaCode")
        val areaName: String? = arguments?.getString("areaName")
        edtPhone?.setText(phone)
        edtPassword?.setText(password)
        // Area code and name are applied only as a pair, so the name shown cannot belong to a
        // different code from the one sent.
        if (!areaCode.isNullOrEmpty() && !areaName.isNullOrEmpty()) {
            areaCode.also { mAreaCode = it }
            areaName.also { tvArea?.text = it }
        }

        (binding.d as PBTextView).setOnClickListener {
            // A tap during a request is ignored, and so is a tap after the account exists, so the
            // same phone is not submitted again after a failed auto-login.
            if (registrationInProgress || registrationCompleted) {
                return@setOnClickListener
            }
            KeyboardUtils.hideSoftInput(requireActivity())
            // policyCheck returns true when the box is unchecked, which means the tap must stop
            // here.
            if (policyCheck()) {
                return@setOnClickListener
            }

            Fi.with("注册页-下一步").data("upload_header_ab", -1).commit()
            if (check(7) && !registrationInProgress && !registrationCompleted) {
                val phone1: String? = this.phone
                val password1: String? = this.password
                val code: String? = edtCode?.getText()?.toString()
                val areaCode1: String = mAreaCode
                // Defaults to 0 when there are no arguments or no ARG_IDENTITY entry.
                val identity: Int = arguments?.getInt("ARG_IDENTITY", 0) ?: 0
                val color: Int = NumBackground.getInstance().mAlphaColor
                // The form is disabled only after every value above has been captured, so edits
                // made during the request cannot change what is sent.
                setRegistrationInProgress(true)
                Fi.with("注册页-注册").data("phone", phone1).commit()
                // onSuccess runs only after both registration calls and the login have succeeded;
                // it closes the progress dialog, sets
                // UserInfoCompleteActivity.showAfterRegistration, passes the activity to
                // ParseQS.start and finishes the activity.
                val observer = object : APIObserver<UserInfo>() {
                    override fun onSuccess(success: UserInfo) {
                        Fi.with("注册页-自动登录成功")
                            .data("phone", phone1)
                            .commit()
                        finishRegistrationRequest()
                        UserInfoCompleteActivity.showAfterRegistration = true
                        val activity = requireActivity()
                        ParseQS.start(activity)
                        activity.finish()
                    }

                    // Reports true once the dialog is dismissed, detached from its host, or left
                    // without a view.
                    override fun discarded(): Boolean {
                        return isDismiss || !isAdded || getView() == null
                    }

                    // Shows a non-cancelable progress dialog on the child fragment manager and
                    // stores it so later steps can relabel and dismiss it.
                    override fun onCreate() {
                        val fm: FragmentManager = childFragmentManager
                        val dialog = CommonProgressDialog()
                        dialog.defFragmentManager = fm
                        dialog.defCancelable = false
                        dialog.setTitle("请稍候")
                        dialog.setProgressVisible(true)
                        dialog.setContent("正在注册")
                        dialog.show()
                        progressDialog = dialog
                    }

                    // Records that onFailure has already logged and shown the error, so onComplete
                    // does not log a second failure event.
                    private var failureHandled: Boolean = false
                    override fun onFailure(msg: String) {
                        failureHandled = true
                        // When registrationCompleted is true, the account exists and only the
                        // login failed, so the user is sent to LoginDialog instead of staying on
                        // the form.
                        if (registrationCompleted) {
                            Fi.with("注册页-自动登录失败")
                                .data("msg", msg)
                                .data("phone", phone1).commit()
                            a.show(msg)
                            showLoginAfterRegistration()
                        } else {
                            Fi.with("注册页-注册失败")
                                .data("msg", msg)
                                .data("phone", phone1)
                                .commit()
                            a.show(msg)
                        }
                    }

                    override fun onComplete(success: Boolean) {
                        // Covers a failed completion that never went through onFailure: it logs a
                        // fixed message and, if registration had completed, still falls back to
                        // LoginDialog.
                        if (!success && !failureHandled) {
                            Fi.with(if (registrationCompleted) "注册页-自动登录失败" else "注册页-注册失败")
                                .data("phone", phone1)
                                .data("msg", "身份验证失败")
                                .commit()
                            if (registrationCompleted) {
                                showLoginAfterRegistration()
                            }
                        }
                        // Runs on every completion, so the form is enabled again whether or not
                        // the request succeeded.
                        finishRegistrationRequest()
                    }
                }
                registrationObserver = observer
                // registerNext must emit before registerFinish is called with the same values plus
                // color. Then, on the main thread, registrationCompleted is set and the progress
                // text changed before loginByPhone runs. An error at any step skips the remaining
                // steps and goes to the observer.
                API.ask(Account::class.java)
                    .registerNext(phone1, password1, code, identity, 1, areaCode1)
                    .flatMap {
                        API.ask(Account::class.java).registerFinish(phone1, password1, code, identity, 1, areaCode1, color)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        // Runs after observeOn(mainThread), the same thread on which the click
                        // guard and the observer callbacks read this flag.
                        registrationCompleted = true
                        val fi: Fi = Fi.with("注册页-注册成功")
                        fi.data("phone", phone1).commit()
                        progressDialog?.setContent("正在登录")
                        // loginByPhone is untyped; its items are the logged-in user info.
                        @Suppress("UNCHECKED_CAST")
                        (Session.sSession.loginByPhone(phone1, password1, areaCode1) as Observable<UserInfo>)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
            }
        }

        (binding.g as PBTextView).setOnClickListener {
            KllActivity.start(requireActivity())
        }

        (binding.h as TextView).setOnClickListener {
            WebViewActivity.start(
                requireActivity(),
                getDomain() + "/post/?article_id=31"
            )
        }
        (binding.c as TextView).setOnClickListener {
            WebViewActivity.start(
                requireActivity(),
                getDomain() + "/post/?article_id=32"
            )
        }
        // When the dialog is recreated with a completed registration saved, the user goes straight
        // to login instead of seeing the form again.
        if (registrationCompleted) {
            showLoginAfterRegistration()
        }
    }

    override fun obtainSoftInputMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun onCancel(dialog: DialogInterface) {
        Fi.commit("注册页-取消")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only registrationCompleted survives recreation; registrationInProgress starts false, and
        // onDestroyView cancels any running request together with the view.
        registrationCompleted = savedInstanceState?.getBoolean(STATE_REGISTERED, false) ?: false
    }

    override fun onDestroyView() {
        // Cancelling first stops callbacks from reaching the destroyed view;
        // dismissAllowingStateLoss does not throw if state has already been saved.
        registrationObserver?.cancel()
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
        registrationObserver = null
        // Only the flag is reset here; the views are being destroyed, so their enabled state is
        // not restored.
        registrationInProgress = false
        super.onDestroyView()
    }

    override fun onDismiss() {
        // Cancelling first stops callbacks from arriving after finishRegistrationRequest has
        // cleared the dialog and enabled the form again.
        registrationObserver?.cancel()
        finishRegistrationRequest()
    }

    override fun onInitDialogViewClicked(view: View) {
        // Blocks every click the base class handles while a request runs; the WeChat button also
        // needs the policy box, and policyCheck supplies the message and the shake.
        if (registrationInProgress || (view.id == R.id.tv_login_by_wechat && policyCheck())) {
            return
        }
        super.onInitDialogViewClicked(view)
        if (view.id == R.id.tv_login_by_wechat) {
            Fi.commit("注册页-微信登录")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Paired with onCreate, which reads this flag back after recreation.
        outState.putBoolean(STATE_REGISTERED, registrationCompleted)
        super.onSaveInstanceState(outState)
    }

    private fun policyCheck(): Boolean {
        // Returns true when the user still has to agree; in that case it shows a message and
        // shakes the field cast to LinearLayout for 1000 ms.
        if (!(binding.a as CheckBox).isChecked) {
            a.show("请勾选同意用户协议和隐私政策")
            YoYo.with(Techniques.Shake)
                .duration(1000)
                .playOn(binding.b as LinearLayout)
            return true
        }
        return false
    }

    override fun requestCode(): Observable<*> {
        Fi.commit("注册页-获取验证码")
        val phone: String? = this.phone
        // A new key is made for each request, and registerCode receives both that key and the
        // value derived from it with the phone.
        val cert: String = IcoMoon.verifyKey()
        val keyName: String = IcoMoon.verifyContent(phone, cert)
        return API.ask(Account::class.java).registerCode(phone, mAreaCode, cert, keyName)
    }

    private fun setRegistrationInProgress(inProgress: Boolean) {
        registrationInProgress = inProgress
        // This can be called before the layout is bound, in which case only the flag changes.
        if (!this::binding.isInitialized) {
            return
        }
        // Views from the base class that are null are filtered out, so any that are absent are
        // skipped instead of causing a failure.
        val controls: List<View> = arrayOf<View?>(
            binding.d as PBTextView,
            binding.a as CheckBox,
            edtPhone,
            edtPassword,
            edtCode,
            tvArea,
            tvLoginByWechat,
            tvBack,
            tvPasswordVisible
        ).filterNotNull()
        for (control in controls) {
            control.isEnabled = !inProgress
        }
    }

    /**
     * A second call finds the dialog already null and only enables the controls again, so the
     * several callbacks that call this do not conflict.
     */
    private fun finishRegistrationRequest() {
        progressDialog?.dismiss()
        progressDialog = null
        registrationObserver = null
        setRegistrationInProgress(false)
    }

    /**
     * parentFragmentManager is read before dismiss() so that it is still at hand to show
     * LoginDialog afterwards.
     */
    private fun showLoginAfterRegistration() {
        finishRegistrationRequest()
        val fragmentManager: FragmentManager = parentFragmentManager
        dismiss()
        // No new LoginDialog is shown when the manager already holds one that is not dismissed, so
        // repeated failures do not stack login dialogs.
        val loginDialogVisible: Boolean = fragmentManager.fragments.any {
            it is LoginDialog && !it.isDismiss
        }
        if (!loginDialogVisible) {
            LoginDialog().show(fragmentManager, "")
        }
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores registrationCompleted and onCreate
         * reads it back.
         */
        private const val STATE_REGISTERED: String = "STATE_REGISTERED"
    }
}
