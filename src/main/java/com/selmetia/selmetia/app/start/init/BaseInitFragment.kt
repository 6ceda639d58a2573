/*
 * Base full-screen dialog for the login, register and reset-password screens. initBaseData looks
 * up a shared set of optional views by id. It skips any the subclass layout lacks and routes the
 * rest to onInitDialogViewClicked. A tap on the code button first runs check(1), then MD5.check on
 * the button. It then subscribes a MutexObserver to the Observable from requestCode, which
 * subclasses override. That observer disables the button for the duration and shows a delayed
 * progress dialog. Subclasses read the typed values through phone, password (hashed) and code, and
 * the area code starts as "+86".
 */
package com.selmetia.selmetia.app.start.init

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.transition.ViewUtilsApi19
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.common.dialog.CommonCountryChooserDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialog
import com.selmetia.selmetia.pages.user.register.dialog.RegisterDialog
import com.selmetia.selmetia.pages.user.reset.dialog.ResetPasswordDialog
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.utils.MD5
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.utf8.UTF8
import org.dranetix.openid.a
import androidx.core.math.MathUtils

abstract class BaseInitFragment : BaseFullScreenDialog() {

    /**
     * Every view is nullable because a subclass layout may omit it, and initBaseData null-checks
     * each one before wiring it.
     */
    var edtPhone: EditText? = null
    var edtPassword: EditText? = null
    var edtCode: EditText? = null
    var tvArea: PBTextView? = null
    var tvCodeGet: PBTextView? = null
    var tvLoginByWechat: PBTextView? = null
    var tvBack: View? = null
    var tvPasswordVisible: View? = null
    var llOtherLogin: LinearLayout? = null

    //默认86
    var mAreaCode = "+86"

    override fun getBackgroundColor(): Int? {
        return Color.WHITE
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun obtainShadow(): Float? {
        return 0f
    }

    override fun initBaseData() {
        edtPhone = requireView().findViewById(R.id.edt_phone)
        edtPassword = requireView().findViewById(R.id.edt_password)
        tvArea = requireView().findViewById(R.id.tv_area)
        edtCode = requireView().findViewById(R.id.edt_code)
        tvCodeGet = requireView().findViewById(R.id.tv_code_get)
        tvLoginByWechat = requireView().findViewById(R.id.tv_login_by_wechat)
        llOtherLogin = requireView().findViewById(R.id.ll_other_login)
        tvBack = requireView().findViewById(R.id.tv_back)
        tvPasswordVisible = requireView().findViewById(R.id.tv_password_visible)
        // Resume a code countdown that is still running
        if (tvCodeGet != null && System.currentTimeMillis() < UTF8.get("CountDownTimerHelperEnableTime", 0L) as Long) {
            MD5.check(tvCodeGet!!)
        }
        val arguments = arguments
        if (arguments != null && llOtherLogin != null) {
            // When arguments exist, a true "SAVE" flag hides the other-login row. Without
            // arguments, the layout's own visibility stays.
            llOtherLogin!!.visibility = if (arguments.getBoolean("SAVE", false)) View.GONE else View.VISIBLE
        }
        if (tvBack != null) {
            tvBack!!.setOnClickListener(::onInitDialogViewClicked)
        }
        if (tvCodeGet != null) {
            tvCodeGet!!.setOnClickListener(::onInitDialogViewClicked)
        }
        if (tvLoginByWechat != null) {
            tvLoginByWechat!!.setOnClickListener(::onInitDialogViewClicked)
        }
        if (tvArea != null) {
            tvArea!!.setOnClickListener(::onInitDialogViewClicked)
        }
        if (tvPasswordVisible != null) {
            tvPasswordVisible!!.setOnClickListener(::onInitDialogViewClicked)
        }
    }

    open fun onInitDialogViewClicked(view: View) {
        val id = view.id
        if (id == R.id.tv_back) {
            dismiss()
        } else if (id == R.id.tv_code_get) {
            run {
                // Flag 1 has neither bit 2 nor bit 4 set, so only the phone is required before a
                // code is requested.
                if (check(1)) {
                    if (MD5.check(tvCodeGet!!)) {
                        // requestCode returns null in this class, so the ?. chain makes the tap
                        // send nothing unless a subclass overrides it.
                        requestCode()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : MutexObserver(tvCodeGet!!){
                            override fun onFailure(s: String) {
                                super.onFailure(s)
                            }

                            override fun onSuccess(o: Any?) {

                            }
                        })
                    }
                }
            }
        } else if (id == R.id.tv_login_by_wechat) {
            run {
                // The page tag comes from the runtime class. Subclasses other than the three
                // listed pass their fully qualified class name.
                val pageTag = if (javaClass == LoginDialog::class.java) {
                    "登陆页"
                } else {
                    if (javaClass == RegisterDialog::class.java) {
                        "注册页"
                    } else {
                        if (javaClass == ResetPasswordDialog::class.java) "修改密码页" else javaClass.name
                    }
                }
                WechatLoginHelper(this, pageTag, requireActivity()).login(childFragmentManager)
            }
        } else if (id == R.id.tv_area) {
            val fragmentManager = childFragmentManager
            val chooserDialog = CommonCountryChooserDialog()
            DataIntent.post(chooserDialog, object : OnDataResultListener<String?> {
                override fun onResult(data: String?): Boolean {
                    return false
                }

            })
            chooserDialog.show(fragmentManager, "")
        } else if (id == R.id.tv_password_visible) {
            // The tag holds the toggle state: null before the first tap and after every second
            // tap, non-null in between. Each state passes the opposite flag to
            // ViewUtilsApi19.hidePassword and swaps the eye icon.
            val toggle = view as PBTextView
            if (edtPassword != null) {
                if (toggle.tag == null) {
                    ViewUtilsApi19.hidePassword(edtPassword, false)
                    toggle.setText(R.string.icon_eye_2)
                    toggle.tag = this
                } else {
                    ViewUtilsApi19.hidePassword(edtPassword, true)
                    toggle.setText(R.string.icon_eye_1)
                    toggle.tag = null
                }
            }
        }
    }

    /**
     * Subclasses return the observable that sends the verification code request.
     */
    open fun requestCode(): Observable<*>? {
        return null
    }

    // Bit 2 also validates the password length, bit 4 the verification code
    fun check(flag: Int): Boolean {
        // Checks run in the order phone, password, code, and once one fails the later ones are
        // skipped. For example, check(6) with a filled phone, a five-character password and an
        // empty code reports only the length error. A null field skips its check. Any error goes
        // to Fi.commit and a.show, and the method returns false.
        var error: String? = null
        if (edtPhone != null && edtPhone!!.length() == 0) {
            error = "请输入手机号"
        }
        if (error == null && edtPassword != null) {
            if (flag and 2 != 0) {
                val length: Int = edtPassword!!.length()
                // Length counts the typed characters before hashing, and both 6 and 16 pass.
                if (length < 6 || length > 16) {
                    error = "密码长度为6~16位"
                }
            }
        }
        if (error == null && edtCode != null && flag and 4 != 0) {
            if (edtCode!!.length() == 0) {
                error = "请输入验证码"
            }
        }
        if (error != null) {
            Fi.commit("校验失败:$error")
            a.show(error)
        }
        return error == null
    }

    val phone: String?
        get() = edtPhone?.text?.toString()

    /**
     * Yields the IcoMoon.MD5 hash rather than the typed text, or null when there is no password
     * field.
     */
    val password: String?
        get() = edtPassword?.text?.toString()?.let { IcoMoon.MD5(it) }

    val code: String?
        get() = edtCode?.text?.toString()

    // Disables the view while a request runs and shows a progress dialog if it takes longer than 500 ms
    abstract inner class MutexObserver(val view: View) : APIObserver<Any>() {
        // Set only when the progress dialog is shown, so it stays 0 if the request ends within 500
        // ms.
        var time: Long = 0
        // Set on completion so that a delayed callback firing after a fast response does not open
        // a dialog.
        var finish = false
        var commonDialog: CommonDialog? = null
        final override fun onCreate() {
            MathUtils.setEnabledStatus(view, false)
            view.postDelayed({
                // For example, a response in 200 ms sets finish before this 500 ms callback runs,
                // so no dialog appears.
                if (finish) return@postDelayed
                commonDialog = CommonDialog()
                DataIntent.post(commonDialog!!, CommonDialog.Parcel(null, "正在校验", null, null))
                commonDialog!!.show(childFragmentManager, "")
                time = System.currentTimeMillis()
            }, 500)
        }

        override fun onFailure(s: String) {
            // onComplete also re-enables the view. This override adds showing the failure message.
            MathUtils.setEnabledStatus(view, true)
            a.show(s)
        }

        final override fun onComplete(success: Boolean) {
            MathUtils.setEnabledStatus(view, true)
            finish = true
            // If the request finished before the dialog appeared, there is nothing to dismiss.
            val commonDialog = this.commonDialog ?: return
            // Keep the dialog visible for at least one second
            view.postDelayed({ commonDialog.dismiss() }, 1000 - (System.currentTimeMillis() - time))
        }

        final override fun discarded(): Boolean {
            // The observer counts as discarded once the enclosing dialog reports isDismiss.
            return isDismiss
        }
    }
}
