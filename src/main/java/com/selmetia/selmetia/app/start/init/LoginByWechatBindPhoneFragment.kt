/*
 * Implements a WeChat login step that binds a phone number. getLayoutContent inflates the layout,
 * checks that each required view is present and builds the binding, and initBaseData then wires
 * the close control. requestCode sends the phone and area code, with a key and a content value
 * computed from them, to the check-code endpoint. bind submits the phone, the verification code,
 * the session tokens and the WeChat identity, and hands the reply to an OrderDetailObserver. phone
 * and mAreaCode are inherited from BaseInitFragment, and binding is lateinit, so getLayoutContent
 * must assign it before initBaseData reads it.
 */
package com.selmetia.selmetia.app.start.init

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import com.necer.painter.NumBackground
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.databinding.DialogUserStorySampleBinding
import com.selmetia.selmetia.tools.permission.PermissionToolRequestLambda
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

@Configuration
class LoginByWechatBindPhoneFragment : BaseInitFragment() {
    lateinit var binding: DialogUserStorySampleBinding

    /**
     * 绑定手机
     *
     * @param verifyCode 验证码
     * @param wxName 微信名称
     * @param wxIconUrl 微信头像
     */
    fun bind(code: Int, verifyCode: String?, wxName: String, wxIconUrl: String, unionid: String) {
        // Read once so that the push token and the device token come from the same session object.
        val session = Session.sSession
        // Only the code, the verification code and the WeChat values come from the caller; phone
        // and mAreaCode are the fragment's current inherited values. observeOn makes the
        // observer's callbacks run on the Android main thread.
        API.ask(Account::class.java)
            .wechatBindPhone(
                code,
                phone,
                verifyCode,
                mAreaCode,
                session.pushToken,
                1,
                session.deviceToken,
                "2",
                "4.3.7",
                NumBackground.getInstance().mAlphaColor,
                wxName,
                wxIconUrl,
                unionid
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                OrderDetailObserver(
                    this,
                    session,
                    3.toByte(),
                    false
                )
            )
    }

    override fun getLayoutContent(layout: FrameLayout): View? {
        val view: View =
            layoutInflater.inflate(R.layout.dialog_login_by_wechat_bind_phone, layout, false)
        // 逐个检查布局中必需的控件
        var id = R.id.edt_code
        if (MathUtils.findChildViewById<EditText>(view, id) != null) {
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
                                // The cast requires the layout root to be a LinearLayout; any
                                // other root type throws ClassCastException here.
                                val root = view as LinearLayout
                                binding = DialogUserStorySampleBinding(root, tvCommit)
                                return root
                            }
                        }
                    }
                }
            }
        }
        PermissionToolRequestLambda.fail(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        return null
    }

    override fun initBaseData() {
        super.initBaseData()

        binding.tvClose.setOnClickListener(PosterTemplateClickListener(this, 10.toByte()))
    }

    /**
     * phone is copied into a local so the same value feeds both the computed content and the
     * request, and the key from verifyKey is sent together with the content that was derived from
     * it.
     */
    override fun requestCode(): Observable<*> {
        val phone = phone
        val startTime = IcoMoon.verifyKey()
        val verifyCode = IcoMoon.verifyContent(phone, startTime)
        return API.ask(Account::class.java)
            .wechatBindPhoneCheckCode(phone, mAreaCode, startTime, verifyCode)
    }
}
