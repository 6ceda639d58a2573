package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.app.common.WebViewActivity
import kotlin.io.getDomain

/**
 * [OrderTipsAutoCancelActivity] 的方法引用助手类。
 *
 */
class OrderTipsAutoCancelActivityLambda0(val activity: OrderTipsAutoCancelActivity, val classId: Byte): Runnable {
    /**
     * Every classId opens the same article page, built on the domain from getDomain().
     */
    override fun run() {
        when(classId.toInt()) {
            0 -> { WebViewActivity.start(activity, getDomain() + "/post/?article_id=380") }
            else -> { WebViewActivity.start(activity, getDomain() + "/post/?article_id=380") }
        }
    }
}
