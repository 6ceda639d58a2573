/*
 * Handles clicks on the withdraw screen, with the branch fixed by the classId given at
 * construction. Id 0 reads the typed amount and rejects non-numbers and non-positive values. It
 * then either requests a WeChat withdrawal directly or runs account-type, membership and merchant
 * checks that end in checkAndRequestWithDraw or in a CommonDialog explaining what to set up. Ids 1
 * and 2 open the same article page, and id 3 opens the trade list when it has matching entries.
 * Any other id opens the payout settings and finishes the activity. The non-WeChat amount path
 * reads walletInfo, which WalletInfoObserver sets.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import androidx.tracing.Trace
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolCallback
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption`
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.socket.parseqs.ParseQS
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class WalletWithdrawActivityClickListener(private val activity: WalletWithdrawActivity, private val classId: Byte) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (classId) {
        (0).toByte() -> {
            val amount = (activity.binding.ivStatusOffline as AppCompatEditText).text.toString()
            if (amount.toDoubleOrNull() == null) {
                a.show("请输入正确的金额")
            } else {
                val value = amount.toDouble()
                // Zero and negative entries stop here, e.g. "0" or "-5".
                if (value <= 0) {
                    a.show("暂无可提现余额")
                } else {
                    // WeChat withdrawals skip every account check and pass 1 as the second
                    // argument, where the bank-card dialog passes 0.
                    if (activity.parcel.withdrawType == WalletWithdrawActivity.TYPE.WITHDRAW_WECHAT) {
                        activity.requestWithdraw(value, 1)
                    } else {
                        // For withdraw_type 1, any amount under 0.1 stops here. For
                        // withdraw_type 3, anything under 1000 only shows the dialog.
                        if (Session.sSession.userInfo.withdraw_type == 1 && value < 0.1) {
                            a.show("单笔最低提现金额不得低于0.1元")
                        } else if (Session.sSession.userInfo.withdraw_type == 3 && value < 1000) {
                            // Each dialog is built the same way: create a CommonDialog, attach the
                            // parcel with DataIntent.post, then show it. Here the positive button
                            // sends the user to the Alipay settings and closes this screen.
                            val supportFragmentManager = activity.supportFragmentManager
                            val dialogParcel = object : CommonDialog.Parcel("「银行卡」单笔提现最低金额为1000元，小额提现请更换为支付宝收款", "更换收款方式", "取消") {
                                override fun obtainTitle() = "提现金额小于1000"
                                override fun onPositive() {
                                    activity.startActivity(Intent(activity, WalletAlipaySettingActivity::class.java))
                                    activity.finish()
                                }
                            }
                            val fragment: BaseDialogFragment = CommonDialog()
                            DataIntent.post(fragment, dialogParcel)
                            fragment.show(supportFragmentManager, "")
                        } else if (!Session.sSession.userInfo.isVip() && activity.parcel.withdrawType == WalletWithdrawActivity.TYPE.WITHDRAW_OLD) {
                            activity.checkAndRequestWithDraw(value)
                        } else {
                            // Step code 4 with flag 1 leads to the precheck or the abnormal-trade
                            // notice. Step 4 with flag 0 leads to the enable page, and every other
                            // combination leads to the intro page.
                            if (activity.walletInfo.sft_step_code == 4 && activity.walletInfo.is_enable_sft == 1) {
                                if (!activity.walletInfo.withdraw_cashout) {
                                    // preCheckUser is awaited in lifecycleScope, so the coroutine
                                    // is cancelled if the activity is destroyed before it returns.
                                    activity.lifecycleScope.launch {
                                        val valid = activity.preCheckUser()
                                        // Both results lead to checkAndRequestWithDraw. A failed
                                        // precheck first shows a dialog built from a callback that
                                        // wraps the same call.
                                        if (!valid) {
                                            val supportFragmentManager = activity.supportFragmentManager
                                            val intent = DelPrecheckToolCallback {
                                                activity.checkAndRequestWithDraw(value)
                                            }
                                            val fragment: BaseDialogFragment = CommonDialog()
                                            DataIntent.post(fragment, intent)
                                            fragment.show(supportFragmentManager, "")
                                        } else {
                                            activity.checkAndRequestWithDraw(value)
                                        }
                                    }
                                } else {
                                    // When withdraw_cashout is true, only this notice is shown and
                                    // no withdrawal call is made here. The "help" key matches the
                                    // href in the markup.
                                    val supportFragmentManager = activity.supportFragmentManager
                                    val dialogParcel = object : CommonDialog.Parcel("", null, "确定") {
                                        override fun obtainSpanned() = Trace.parse(
                                            "该提现中存在异常交易，无法完成提现。引起异常的原因为关联交易  <a href='help'>查看帮助</a>",
                                            linkedMapOf("help" to `ClickSpanTool$ClickOption`(0xff4fc3f7.toInt(), WalletActivityRunnable(activity, 2), true))
                                        )
                                    }
                                    val fragment: BaseDialogFragment = CommonDialog()
                                    DataIntent.post(fragment, dialogParcel)
                                    fragment.show(supportFragmentManager, "")
                                }
                            } else if (activity.walletInfo.sft_step_code == 4 && activity.walletInfo.is_enable_sft == 0) {
                                val supportFragmentManager = activity.supportFragmentManager
                                val dialogParcel = object : CommonDialog.Parcel("根据微信平台规定，在线支付需要使用微信商户，请启用微信商户后再发起提现", "去启用", "取消") {
                                    override fun onPositive() {
                                        // Opens the same merchant settings URL that the default
                                        // branch uses for WeChat.
                                        WebViewActivity.start(activity, ParseQS.url("/vip/v2/sft/setting?account_info=1"))
                                    }
                                }
                                val fragment: BaseDialogFragment = CommonDialog()
                                DataIntent.post(fragment, dialogParcel)
                                fragment.show(supportFragmentManager, "")
                            } else {
                                val supportFragmentManager = activity.supportFragmentManager
                                val dialogParcel = object : CommonDialog.Parcel("根据微信平台规定，在线支付需要使用微信商户，请启用微信商户后再发起提现", "去设置", "取消") {
                                    override fun onPositive() {
                                        WebViewActivity.start(activity, ParseQS.url("/vip/v2/sft/intro"))
                                    }
                                }
                                val fragment: BaseDialogFragment = CommonDialog()
                                DataIntent.post(fragment, dialogParcel)
                                fragment.show(supportFragmentManager, "")
                            }
                        }
                    }

                }
            }
        }
        (1).toByte() -> {
            WebViewActivity.start(activity, "${getDomain()}/post/?article_id=273")
        }
        (2).toByte() -> {
            WebViewActivity.start(activity, "${getDomain()}/post/?article_id=273")
        }
        (3).toByte() -> {
            // Matches is_sft_trade against 1 minus the type's index. The activity that opens
            // receives the full, unfiltered list together with the withdraw type.
            val type = activity.canWithdrawList.count { it.is_sft_trade == 1 - activity.parcel.withdrawType.index }
            if (type == 0) {
                a.show("暂无记录")
            } else {
                activity.startActivity(DataIntent.post(activity, WalletCanWithdrawListActivity::class.java, WalletCanWithdrawListActivity.Parcel(activity.parcel.withdrawType, activity.canWithdrawList)))
            }
        }
        else -> {
            if (activity.parcel.withdrawType.isWechat())
                WebViewActivity.start(activity, ParseQS.url("/vip/v2/sft/setting?account_info=1"))
            else
                activity.startActivity(Intent(activity, WalletAlipaySettingActivity::class.java))
            // finish runs after either start call, so this screen closes in both branches.
            activity.finish()
        }
        }
    }

}
