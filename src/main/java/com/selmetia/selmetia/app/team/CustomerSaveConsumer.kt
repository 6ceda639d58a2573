package com.selmetia.selmetia.app.team

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.pages.customer.CustomerCreatorActivity
import org.dranetix.openid.a

/**
 * Result of saving a new customer (kind 26, CustomerCreatorActivity): a success is announced and
 * the form closes.
 */
class CustomerSaveConsumer(
    private val activity: CustomerCreatorActivity,
    private val kind: Byte
) : APIObserver<Any>() {

    override fun discarded(): Boolean = activity.isFinishing || super.discarded()

    override fun onSuccess(result: Any?) {
        a.show("保存成功")
        activity.finish()
    }
}
