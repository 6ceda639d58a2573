/*
 * Lets the user set Alipay withdrawal details and save them to the server. The fields are
 * prefilled from the session's user info. A withdraw verification dialog must succeed before
 * submit does anything, and that success is kept in the verified flag. Submit checks that each
 * field is non-blank, then calls verifyIdName. Only a true result leads to modifyUserInfo, and
 * after that to a session update and finish().
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Intent
import android.view.View

import android.widget.LinearLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.ActivityWalletAlipaySettingBinding
import com.selmetia.selmetia.pages.wallet.dialog.WithdrawVerifyDialog

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.a

class WalletAlipaySettingActivity: SelmeTiaActivity(), View.OnClickListener {

    lateinit var binding: ActivityWalletAlipaySettingBinding

    /**
     * Only the dialog callback assigns it, and only ever to true, so one successful verification
     * covers every later submit in this activity instance.
     */
    private var verified = false

    override fun getActivityTitle(): String {
        return "支付宝"
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getLayoutContent(): View? {
        // binding is lateinit, so any access before this inflate throws
        // UninitializedPropertyAccessException.
        // The binding keeps only the fields, so the root is returned from here.
        val root = layoutInflater.inflate(R.layout.activity_wallet_alipay_setting, null, false) as LinearLayout
        binding = ActivityWalletAlipaySettingBinding(root, root.findViewById(R.id.et_alipay),
            root.findViewById(R.id.et_id_card), root.findViewById(R.id.et_true_name),
            root.findViewById(R.id.tv_payment_tip), root.findViewById(R.id.tv_submit))
        return root
    }

    override fun initBaseData() {
        // Prefills from the cached session user, so editing an existing account starts from its
        // saved values.
        binding.etAlipay.setText(Session.sSession.userInfo.alipay_account)
        binding.etTrueName.setText(Session.sSession.userInfo.alipay_name)
        binding.etIdCard.setText(Session.sSession.userInfo.credit_number)
    }

    private fun showVerifyDialog() {
        // Typed as the base class for show(), then cast back to reach setCallback.
        val dialog: BaseDialogFragment = WithdrawVerifyDialog()
        (dialog as WithdrawVerifyDialog).let {
            // The callback only sets the flag and does not resubmit, so the user has to tap submit
            // again after verifying.
            it.setCallback {
                this@WalletAlipaySettingActivity.verified = true
                println("验证成功可以发起提现请求")
            }
        }
        dialog.show(supportFragmentManager, "")
    }

    override fun initViewBeforeDataIntent() {
        // The user has to pass the withdraw verification before editing the account
        showVerifyDialog()
        binding.tvSubmit.setOnClickListener(this)
        binding.tvPaymentTip.setOnClickListener {
            startActivity(Intent(this, WithdrawPaymentV2Activity::class.java))
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            // Checks run in a fixed order: verification, then account, then name, then ID card.
            // The first failure returns, so only one prompt shows per tap.
            R.id.tv_submit -> {
                if (!verified) {
                    showVerifyDialog()
                    return
                }
                // isBlank rejects whitespace-only input, yet the untrimmed text is what gets sent.
                if (binding.etAlipay.text.toString().isBlank()) {
                    a.show("请输入支付宝账号")
                    return
                }
                if (binding.etTrueName.text.toString().isBlank()) {
                    a.show("请输入姓名")
                    return
                }
                if (binding.etIdCard.text.toString().isBlank()) {
                    a.show("请输入身份证")
                    return
                }
                // Verify ID card and name first, then save the Alipay account details
                val api = API.ask(Selmetia::class.java)
                val hashMap = HashMap<String, Any>()
                hashMap["user_id"] = Session.sSession.userInfo.id
                hashMap["idcard"] = binding.etIdCard.text.toString()
                hashMap["name"] = binding.etTrueName.text.toString()
                // Results are observed on the main thread because both handlers read views and may
                // finish the activity.
                api.verifyIdName(hashMap).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(object : LoadingObserver<Any>(this@WalletAlipaySettingActivity) {
                    override fun onSuccess(t: Any) {
                        // A non-Boolean server result would throw ClassCastException here.
                        if (t as Boolean) {
                            // Account, name and ID card are read from the views again at this
                            // point, so edits made while the first request is in flight are what
                            // gets saved.
                            API.ask(User::class.java).modifyUserInfo(HashMap<String, Any>().also {
                                it["withdraw_type"] = 1
                                it["alipay_account"] = binding.etAlipay.text.toString()
                                it["alipay_name"] = binding.etTrueName.text.toString()
                                it["credit_number"] = binding.etIdCard.text.toString()
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                                LoadingObserver<Any>(this@WalletAlipaySettingActivity) {
                                override fun onSuccess(t: Any) {
                                    Session.sSession.updateUserInfo(null)
                                    a.show("修改成功")
                                    finish()
                                }
                            })
                        } else {
                            // The activity stays open with the entries intact so the user can
                            // correct them and resubmit without verifying again.
                            a.show("身份证信息有误，请核实后再提交")
                        }
                    }
                })
            }
        }
    }

}
