package com.selmetia.selmetia.app.workbench.evaluate

import com.selmetia.selmetia.api.observer.APIObserver
import org.dranetix.openid.a

/**
 * Result of a notice switch saved from a dialog (kind 1: the order-modified SMS switch of the
 * order save confirmation). A success tells whether the notice is now on or off.
 */
class ModifyNoticeObserver(
    private val kind: Int,
    private val checked: Boolean
) : APIObserver<Any>() {

    override fun onSuccess(result: Any?) {
        a.show(if (checked) "已开启通知" else "已关闭通知")
    }
}
