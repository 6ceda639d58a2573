package com.selmetia.selmetia.app.workbench.user

import androidx.fragment.app.FragmentActivity
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelper
import org.dranetix.openid.a

/**
 * Result of a removal request shown over the screen that made it. classId 0: a customer deleted
 * from its details, which then close; 7: an order cancelled from its details, which reload.
 */
class DomainActivityObserver : LoadingObserver<Any> {

    private val target: Any
    private val classId: Byte

    constructor(activity: CustomerDetailsActivity) : super(activity) {
        this.target = activity
        this.classId = 0
    }

    constructor(helper: OrderDetailInformationHelper, activity: OrderDetailActivity, classId: Byte) :
        super(activity as FragmentActivity) {
        this.target = helper
        this.classId = classId
    }

    override fun onSuccess(data: Any) {
        when (classId) {
            0.toByte() -> {
                a.show("删除成功")
                (target as CustomerDetailsActivity).finish()
            }
            else -> {
                a.show("取消成功")
                (target as OrderDetailInformationHelper).activity.refreshOrderDetail()
            }
        }
    }
}
