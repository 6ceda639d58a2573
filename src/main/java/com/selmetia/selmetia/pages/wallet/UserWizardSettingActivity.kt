/*
 * Opens one fixed wizard page in the in-app web view; the object holds no state, so start can be
 * called anywhere.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Context
import com.selmetia.selmetia.app.common.WebViewActivity
import io.socket.parseqs.ParseQS

/**
 * 收款账户开通向导：H5 的 /vip/v2/sft/intro，从这里按步骤完成设置（步骤见 WalletBean.sft_step_code）。
 */
object UserWizardSettingActivity {
    @JvmStatic
    fun start(context: Context) {
        WebViewActivity.start(context, ParseQS.url("/vip/v2/sft/intro"))
    }
}
