/*
 * Dialog content that warns bank-card withdrawals cost an extra 0.1% fee. Its clickable last line
 * opens the Alipay payout settings and closes the withdraw screen, and continuing requests the
 * withdrawal.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.selmetia.selmetia.common.dialog.CommonDialog

class CheckAndRequestWithDrawDialog(private val activity: WalletWithdrawActivity, private val amount: Double) : CommonDialog.Parcel("", "继续", "取消") {

    override fun obtainSpanned() = SpannableStringBuilder("使用银行卡提现，将比使用支付宝\n多收取0.1%手续费\n更改收款方式 >").apply {
        // Offsets 27 to 35 cover exactly the last line: 15 chars, a newline, 10 chars and a
        // newline come first, then the 8 linked chars.
        setSpan(ForegroundColorSpan(Color.parseColor("#3593dc")), 27, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                activity.startActivity(Intent(activity, WalletAlipaySettingActivity::class.java))
                activity.finish()
            }
        }, 27, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }


    override fun onPositive() = activity.requestWithdraw(amount, 0)

}
