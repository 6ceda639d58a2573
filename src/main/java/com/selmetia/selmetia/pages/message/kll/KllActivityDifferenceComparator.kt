/*
 * Diff rules for the message list's adapter treat two rows as the same item when their requestId
 * values are equal. When a change is found, the old row's content url and uri are copied onto the
 * new row, and payload 1 is returned.
 */
package com.selmetia.selmetia.pages.message.kll

import com.selmetia.selmetia.api.message.server.KllServer
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter

class KllActivityDifferenceComparator internal constructor(itemClass: Class<*>?) : CommonRecyclerAdapter.DifferenceComparator<Any>(itemClass) {
    override fun areItemsTheSame(old: Any, latest: Any): Boolean {
        old as KllServer.GetHistoryMessagesResponseBody.RowsBean
        latest as KllServer.GetHistoryMessagesResponseBody.RowsBean
        return old.requestId == latest.requestId
    }

    override fun getChangePayload(old: Any, latest: Any): Any? {
        old as KllServer.GetHistoryMessagesResponseBody.RowsBean
        latest as KllServer.GetHistoryMessagesResponseBody.RowsBean
        // This mutates the latest row in place and replaces any url or uri it already carried.
        latest.content.url = old.content.url
        latest.content.uri = old.content.uri
        return 1
    }
}
