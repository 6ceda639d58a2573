/*
 * Builds the account settings screen. Most rows start a sub-activity or open a web page. The
 * WeChat row stores its bound state in its own label: "绑定" starts the binding flow, and any other
 * label opens a confirmation CommonDialog. onBindWechat refreshes either the user info or the team
 * account, depending on BuiltinTeamHelper.isMain, and rewrites the WeChat label and nickname.
 * onResume reloads the user info behind a progress dialog and fetches the device count each time
 * the screen returns.
 */
package com.selmetia.selmetia.pages.module.setting

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Team
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.setting.account.AccountCancelActivity
import com.selmetia.selmetia.app.setting.account.AccountLoginDevicesActivity
import com.selmetia.selmetia.app.setting.act.ChangePhoneActivity
import com.selmetia.selmetia.app.setting.pwd.ChangePwdActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.AccountManageBinding
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.qiniu.android.utils.MD5
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.io.getDomain

class AccountManageActivity:SelmeTiaActivity() {

    /**
     * Assigned inside getLayoutContent. initBaseData and the callbacks all depend on that
     * assignment happening first.
     */
    lateinit var binding:AccountManageBinding

    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View = AccountManageBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun getActivityTitle(): String = "我的账号"

    override fun initBaseData() {
        binding.actionChangePhone.setOnClickListener {
            startActivity(Intent(this, ChangePhoneActivity::class.java))
        }
        binding.actionChangeWechat.setOnClickListener {
            // The label set by onBindWechat acts as the bound or unbound state, so the branch
            // taken depends on the last refresh.
            if (binding.actionChangeWechat.text=="绑定"){
                // onBindWechat is passed as the completion callback so the row is refreshed after
                // binding.
                MD5.bindWechat(this, lifecycleScope, ::onBindWechat)
            }else{
                val cf = CommonDialog()
                // The posted MarketClearCallback receives this activity as its argument.
                DataIntent.post(cf, MarketClearCallback(this))
                cf.show(supportFragmentManager,"")
            }
        }
        binding.actionChangePassword.setOnClickListener {
            startActivity(Intent(this,ChangePwdActivity::class.java))
        }

        binding.actionCancelAccount.setOnClickListener { startActivity(Intent(this,AccountCancelActivity::class.java)) }
        binding.actionLoginDevice.setOnClickListener {
            startActivity(Intent(this,AccountLoginDevicesActivity::class.java))
        }
        binding.llWechatNoticeTitle.setOnClickListener {
            // The URL is built from getDomain() plus a fixed article path.
            WebViewActivity.start(this,"${getDomain()}/post/?article_id=455")
        }
    }

    /**
     * Both branches apply the same UI update. They differ only in the source: Session user info
     * for the main account, BuiltinTeamSession team account info otherwise.
     */
    fun onBindWechat(){
        if (BuiltinTeamHelper.isMain()){
            Session.sSession
                .updateUserInfo(object : APIObserver<UserInfo>() {
                    override fun onSuccess(data: UserInfo) {
                        // A photographer id of 0 counts as no bound WeChat account.
                        val isBind = data.tb_wx_photographer.id!=0

                        val name = data.tb_wx_photographer.nickname
                        binding.tvAccountWechat.run {
                            visibility = View.VISIBLE
                        }
                        binding.actionChangeWechat.run {
                            visibility = View.VISIBLE
                        }
                        binding.tvAccountWechat.run {
                            // If the account is bound and the nickname is empty, this shows "已绑定".
                            // If bound with nickname "Amy", it shows "Amy". If unbound, the text
                            // is cleared to null.
                            text = if (isBind) name.isEmpty().let { if(it) "已绑定" else name }
                            else null
                        }
                        // This label is the state that the click handler compares against "绑定".
                        binding.actionChangeWechat.text = if (isBind) "解绑" else "绑定"
                    }
                })
        }else{
            BuiltinTeamSession.getInstance().updateTeamAccount(object :APIObserver<Team.TeamAccountInfo>(){
                override fun onSuccess(data: Team.TeamAccountInfo) {

                    // Same rule as the main-account branch: id 0 means unbound.
                    val isBind = data.tb_wx_photographer.id!=0

                    val name = data.tb_wx_photographer.nickname
                    binding.tvAccountWechat.run {
                        visibility = View.VISIBLE
                    }
                    binding.actionChangeWechat.run {
                        visibility = View.VISIBLE
                    }
                    binding.tvAccountWechat.run {
                        text = if (isBind) name.isEmpty().let { if(it) "已绑定" else name }
                        else null
                    }
                    binding.actionChangeWechat.text = if (isBind) "解绑" else "绑定"
                }
            })
        }
    }

    /**
     * This runs on every resume, so the data is reloaded after returning from the change-phone,
     * password or device screens.
     */
    override fun onResume() {
        super.onResume()
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = supportFragmentManager
        dialog.defCancelable = true
        // A cancelable progress dialog is shown before the request and handed to
        // OrderDetailObserver along with the values 15 and false.
        dialog.show(true, false)
        Session.sSession.updateUserInfo(OrderDetailObserver(this, dialog, 15, false))
        API.ask(User::class.java)
            .deviceList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :APIObserver<List<*>>(){
                override fun onSuccess(data: List<*>) {
                    // The count is the list size with a unit appended, so three devices show "3台".
                    binding.tvDeviceCount.run { text = "${data.size}台" }
                }

            })
    }

}
