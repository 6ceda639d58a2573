/*
 * Shows the second step of phone registration: it inflates its layout into a binding, prefills
 * phone, password and area from the fragment arguments, and wires the register, customer-service
 * and agreement links. Register and WeChat login both pass through policyCheck first, which shakes
 * the agreement row and returns true while the consent box is unchecked. A successful registerNext
 * call opens RegisterFinishDialog with a Parcel holding identity, phone, password, code and area
 * code. requestCode builds the signed verification-code request and returns it as an unsubscribed
 * Observable.
 */
package com.selmetia.selmetia.pages.user.register.dialog

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.start.init.BaseInitFragment
import com.selmetia.selmetia.app.start.init.RegisterFinishDialog
import com.selmetia.selmetia.pages.message.kll.KllActivity
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.io.getDomain

import org.dranetix.openid.a as ToastUtil
import org.dranetix.com.meizu.flyme.openidsdk.b as DialogRegisterNextBinding

@Configuration
class RegisterNextDialog : BaseInitFragment() {
    /**
     * Set only in getLayoutContent once every view is found; initBaseData and policyCheck read it,
     * so reading it before the layout is built throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogRegisterNextBinding

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_register_next, container, false)
        // Holds the ID of the view being looked up, so the exception after the run block can name
        // the one that was missing.
        var id = R.id.cb_agree
        // Every view of the layout must be present, otherwise binding fails
        run {
            // Each failed lookup leaves the run block through return@run, skipping the return of
            // root. Some views are looked up only to confirm they exist and are not passed to the
            // binding.
            val cbAgree = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@run
            id = R.id.edt_code
            ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.edt_password
            ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.edt_phone
            ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.ll_other_login
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ll_policy
            val llPolicy = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.tv_area
            ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_back
            ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_code_get
            ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_login_by_wechat
            ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_password_visible
            ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_privacy_file
            val tvPrivacyFile = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_register
            val tvRegister = ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_service
            val tvService = ViewBindings.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.tv_user_file
            val tvUserFile = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The layout's root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            val root = view as LinearLayout
            binding = DialogRegisterNextBinding(
                root,
                cbAgree,
                llPolicy,
                tvPrivacyFile,
                tvRegister,
                tvService,
                tvUserFile
            )
            return root
        }
        // Reached only after a failed lookup. For example, if edt_password is absent, id still
        // holds R.id.edt_password, and the message gives that resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun obtainSoftInputMode(): Int {
        // adjustResize
        return 16
    }

    override fun initBaseData() {
        super.initBaseData()

        val phone = arguments?.getString("phone")
        val password = arguments?.getString("password")
        val areaCode = arguments?.getString("areaCode")
        val areaName = arguments?.getString("areaName")
        edtPhone?.setText(phone)
        edtPassword?.setText(password)
        // Area values are applied only as a pair. If areaCode is "86" but areaName is empty,
        // neither is used, and mAreaCode keeps whatever value it already held.
        if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(areaName)) {
            if (areaCode != null) mAreaCode = areaCode
            if (areaName != null) tvArea?.text = areaName
        }

//         自定义函数 注册页-下一步
        (binding.d as PBTextView).setOnClickListener {
            // 关闭键盘
            val activity = requireActivity()
            KeyboardUtils.hideSoftInput(activity)
            // policyCheck returns true to block, so nothing is tracked or sent until the consent
            // box is checked.
            if (policyCheck()) {
                return@setOnClickListener
            }
            // 自定义函数 注册页点击下一步
            Fi.with("注册页-下一步").data("upload_header_ab", -1)
            // A false result from check stops the request before any network call.
            if (!check(7)) {
                return@setOnClickListener
            }
            // Falls back to 0 both when the argument is missing and when the fragment has no
            // arguments.
            val identity = arguments?.getInt("ARG_IDENTITY", 0) ?: 0
            API.ask(Account::class.java)
                .registerNext(this.phone, this.password, this.code, identity, 1, mAreaCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MutexObserver(it) {
                    override fun onSuccess(obj: Any) {
                        // Re-enables the tapped register view that was handed to MutexObserver.
                        it.isEnabled = true
                        val dialog = this@RegisterNextDialog
                        dialog.clearExitAnimation()
                        val fm = dialog.parentFragmentManager
                        val fragment: BaseDialogFragment = RegisterFinishDialog()
                        // The Parcel is attached to the fragment before show, so
                        // RegisterFinishDialog receives the values that were just registered.
                        DataIntent.post(
                            fragment,
                            RegisterFinishDialog.Parcel(
                                identity,
                                dialog.phone,
                                dialog.password,
                                dialog.code,
                                dialog.mAreaCode
                            )
                        )
                        // The dialog is shown on the parent fragment manager with an empty tag.
                        fragment.show(fm, "")
                    }
                })
        }

        // 其他事件处理
        // 客服
        (binding.g as PBTextView).setOnClickListener {
            KllActivity.start(requireActivity())
        }

        // 用户协议
        (binding.h as TextView).setOnClickListener {
            WebViewActivity.start(requireActivity(), getDomain() + "/post/?article_id=31")
        }

        // 隐私政策
        (binding.c as TextView).setOnClickListener {
            WebViewActivity.start(requireActivity(), getDomain() + "/post/?article_id=32")
        }
    }

    /**
     * Records a cancel event whenever the dialog is cancelled.
     */
    override fun onCancel(dialog: DialogInterface) {
        // 自定义函数 注册页-取消
        Fi.commit("注册页-取消")
    }

    /**
     * For WeChat login the consent gate runs before super, so an unchecked box stops the base
     * handling entirely. All other view IDs go straight to super.
     */
    override fun onInitDialogViewClicked(view: View) {
        if (view.id == R.id.tv_login_by_wechat) {
            if (policyCheck()) {
                return
            }
        }
        super.onInitDialogViewClicked(view)
        // The WeChat event is committed only after the gate has passed and the base handling has
        // run.
        if (view.id == R.id.tv_login_by_wechat) {
            // 自定义函数 注册页-微信登录
            Fi.commit("注册页-微信登录")
        }
    }

    /**
     * Returns true when the action must stop: it shows a toast and plays a 1000 ms shake on the
     * view cast from binding.b.
     */
    private fun policyCheck(): Boolean {
        if (!(binding.a as CheckBox).isChecked) {
            ToastUtil.show("请勾选同意用户协议和隐私政策")
            val instance = YoYo.with(Techniques.Shake)
            val animator = instance.duration(1000)
            animator.playOn((binding.b as LinearLayout))
            return true
        }
        return false
    }

    /**
     * A tracking event is committed on every call, even though the returned Observable is not
     * subscribed here.
     */
    override fun requestCode(): Observable<*> {
        // 自定义函数 注册页-获取验证码
        Fi.commit("注册页-获取验证码")
        val phone = this.phone
        // Both the key and a signature computed from the phone and that key are sent with the code
        // request.
        val key = IcoMoon.verifyKey()
        val sign = IcoMoon.verifyContent(phone, key)
        return API.ask(Account::class.java).registerCode(phone, mAreaCode, key, sign)
    }
}
