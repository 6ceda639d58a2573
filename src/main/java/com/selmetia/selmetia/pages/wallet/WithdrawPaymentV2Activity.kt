/*
 * Redirects to the payment-method web page and draws no layout of its own.
 */
package com.selmetia.selmetia.pages.wallet

import android.app.Activity
import android.os.Bundle
import com.selmetia.selmetia.app.common.WebViewActivity
import io.socket.parseqs.ParseQS

/**
 * 提现收款方式（v2）：页面是 H5 的 /vip/v2/setting/paytype（与钱包页的收款方式入口同一页），
 * 这里打开它后即关闭自己。
 */
class WithdrawPaymentV2Activity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebViewActivity.start(this, ParseQS.url("/vip/v2/setting/paytype"))
        // Finishing here keeps this blank screen off the back stack, so back returns past it.
        finish()
    }
}
