/*
 * Runs one of four wallet actions chosen by classId, casting the held activity to the type each
 * branch expects. 0 opens the withdraw or Alipay-setting screen depending on withdraw_type, 1
 * finishes the Alipay setting screen, 2 opens an article page, and any other value opens the intro
 * page.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Intent
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import component.utilities.android.DataIntent
import io.socket.parseqs.ParseQS
import kotlin.io.getDomain

class WalletActivityRunnable(private val activity: SelmeTiaActivity, private val classId: Byte) :
    Runnable {
    override fun run() {
        // Pairing a classId with an activity of another type throws ClassCastException at that
        // branch's cast.
        when (classId) {
            0.toByte() -> {
                val context = activity as WalletActivity
                if (Session.sSession.getUserInfo().withdraw_type > 0) {
                    context.startActivity(
                        DataIntent.post(
                            context,
                            WalletWithdrawActivity::class.java,
                            WalletWithdrawActivityParcel(WalletWithdrawActivity.TYPE.WITHDRAW_OLD)
                        )
                    )
                } else {
                    context.startActivity(Intent(context, WalletAlipaySettingActivity::class.java))
                }
            }

            1.toByte() -> {
                (activity as WalletAlipaySettingActivity).finish()
            }

            2.toByte() -> {
                // Unlike the else branch, this passes a full domain URL to ParseQS.url rather than
                // a path.
                WebViewActivity.start(
                    activity as WalletWithdrawActivity,
                    ParseQS.url(getDomain() + "/post/?article_id=314")
                )
            }

            else -> {
                WebViewActivity.start(
                    activity as WalletWithdrawRecordDetailsActivity,
                    ParseQS.url("/vip/v2/sft/intro")
                )
            }
        }
    }
}
