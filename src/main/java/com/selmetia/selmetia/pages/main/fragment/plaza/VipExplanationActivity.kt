package com.selmetia.selmetia.pages.main.fragment.plaza

import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.config.push.WebViewCallback
import io.socket.parseqs.ParseQS

/**
 * 使用技巧: the plaza's link to the membership guide, the web page of the VIP features. Opened
 * without data; a page handed in through DataIntent still takes its place.
 */
class VipExplanationActivity : WebViewActivity() {

    override fun onDataReceived(data: Any?) {
        super.onDataReceived(data ?: WebViewCallback(0, ParseQS.url("/vip/v2/guide"), "使用技巧"))
    }
}
