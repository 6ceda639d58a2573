package com.selmetia.selmetia.pages.wallet

import android.content.Context
import com.selmetia.selmetia.app.common.WebViewActivity
import io.socket.parseqs.ParseQS

/** Where a jump was started from; the wallet banner names none. */
enum class RefID {
    Empty
}

/**
 * Carries out a banner's action. A "browser" action opens the address outside the app; any other
 * non-empty action is a page shown in the in-app web view. An empty action does nothing.
 */
object BannerEventJumper {

    @JvmStatic
    fun jump(type: String, context: Context, action: String, ref: RefID) {
        if (action.isEmpty()) return
        if (type == "browser") {
            ParseQS.openExternal(context, action)
        } else {
            WebViewActivity.start(context, action)
        }
    }
}
