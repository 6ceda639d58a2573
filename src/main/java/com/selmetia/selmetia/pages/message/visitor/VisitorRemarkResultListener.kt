/*
 * Fetches the visitor's log again when a started screen returns result code 200, so that the
 * remark page's customer id and authorization fields are refreshed on the main thread.
 */
package com.selmetia.selmetia.pages.message.visitor

import android.content.Intent
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.APIOldVisitor
import component.ui.app.activity.delegate.IStartForResultListener
import io.reactivex.android.schedulers.AndroidSchedulers

class VisitorRemarkResultListener(val activity: VisitorRemarkEditActivity) :
    IStartForResultListener {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        // 返回 200 时重新拉取访客记录，刷新客户状态
        if (resultCode == 200) {
            // Without a positive visitorId there is nothing to fetch, so the page keeps its
            // current state.
            if (activity.parcel.visitorId <= 0) {
                return
            }
            API.ask(APIOldVisitor::class.java)
                .getVisitorLogs(activity.parcel.visitorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReloadCustomerStateObserver(activity))
        }
    }
}
