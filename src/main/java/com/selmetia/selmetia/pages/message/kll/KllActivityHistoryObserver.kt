/*
 * Appends one page of history rows to the KllActivity adapter, each under the message type the
 * host derives for it, then advances mPage.
 */
package com.selmetia.selmetia.pages.message.kll

import com.selmetia.selmetia.api.message.server.KllServer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity

class KllActivityHistoryObserver(private val host: KllActivity) : SelmeTiaActivity.ActivityObserver<Any?>(host, 0) {
    override fun onSuccess(response: Any?) {
        response as KllServer.GetHistoryMessagesResponseBody
        // Fewer than 20 rows marks the last page. For example, 12 rows sets mNoMoreData, while
        // exactly 20 leaves it false.
        host.mNoMoreData = response.rows.size < 20
       response.rows.forEach {
            val type = host.getMessageType(it)
            host.mAdapter.add(type, it)
        }
        host.mPage++
    }

    /**
     * Called whatever the outcome, as isError shows, so the refresh indicator is finished either
     * way.
     */
    override fun onComplete(isError: Boolean) {
        host.mSmartRefreshLayout.finishRefresh(0, true, false)
    }
}
