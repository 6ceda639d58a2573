package com.selmetia.selmetia.pages.wallet

import androidx.tracing.Trace
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption`

/**
 * Shown when the server refuses a withdrawal as cash-out (套现): the same notice as the
 * withdraw_cashout check, with a link to the withdrawal help article. The one caller passes
 * classId 3.
 */
class WalletWithdrawActivityPreCheckAccount1(
    private val activity: WalletWithdrawActivity,
    private val classId: Byte
) : CommonDialog.Parcel("", null, "确定") {

    override fun obtainSpanned() = Trace.parse(
        "该提现中存在异常交易，无法完成提现。引起异常的原因为关联交易  <a href='help'>查看帮助</a>",
        linkedMapOf("help" to `ClickSpanTool$ClickOption`(0xff4fc3f7.toInt(), WalletActivityRunnable(activity, 2), true))
    )
}
