/*
 * Applies a freshly fetched visitor log to the remark page, replacing the customer id, authorized
 * nickname and authorization flag that its menu and click listener read later.
 */
package com.selmetia.selmetia.pages.message.visitor

import com.selmetia.selmetia.api.server.APIOldVisitor
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import io.socket.parseqs.ParseQS

class ReloadCustomerStateObserver(val activity: VisitorRemarkEditActivity) :
    SelmeTiaActivity.ActivityObserver<APIOldVisitor.LogsInfo>(activity, 0.toByte()) {
    override fun onSuccess(result: APIOldVisitor.LogsInfo) {
        val visitor = result.visitor
        // Prefers the top-level customer_id, then the visitor's, then 0; e.g. 0 and 57 give 57, so
        // any positive result means a linked customer.
        activity.customerId = result.customer_id.takeIf {
            it > 0
        } ?: (visitor?.customer_id?.takeIf {
            it > 0
        }) ?: 0
        activity.authorizedNickname = visitor?.nickname
        activity.isVisitorAuthorized = visitor != null && ParseQS.isTrue(visitor.is_auth)
    }
}
