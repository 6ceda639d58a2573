/*
 * Opens the in-app web page for the external-link help topic from the form activity, with the same
 * title and address for every viewId, so each input screen's help link leads to one page.
 */
package com.selmetia.selmetia.pages.module.common.business

import com.selmetia.selmetia.app.common.WebViewActivity

class HelpLinkRunnable(private val activity: LinkVideoFormActivity,private val viewId: Int) : Runnable {

    override fun run() {
        val title = "视频外链使用帮助"
        val url = "https://faq.example/0/554"
        with(activity) {
            when (viewId) {
                0 -> {
                    WebViewActivity.start(this, title, url, false)
                }

                1 -> {
                    WebViewActivity.start(this, title, url, false)
                }

                else -> {
                    WebViewActivity.start(this, title, url, false)
                }
            }
        }
    }
}
