/*
 * Opens a host name over https in the web screen: start wraps the address and a fallback title in
 * a WebViewCallback, sends it through DataIntent, and flags that the page's own title should be
 * used.
 */
package com.selmetia.selmetia.app.workbench.user

import android.content.Context
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.config.push.WebViewCallback
import component.utilities.android.DataIntent

/**
 * 个人域名预览：在网页容器中打开用户的主页域名，标题跟随网页。
 */
class DomainPreviewActivity : WebViewActivity() {

    companion object {
        /** domain is a host name without scheme, such as the user's subdomain. */
        fun start(context: Context, domain: String) {
            val intent = DataIntent.post(context, DomainPreviewActivity::class.java, WebViewCallback(0, "https://$domain", "预览"))
            intent.putExtra("useWebTitle", true)
            context.startActivity(intent)
        }
    }
}
