/*
 * Looks up existing customers by phone number and hands the result to
 * RepeatCustomerSelectDialogObserver, which shows the picker and reports a choice through
 * CustomerSelected.
 */
package com.selmetia.selmetia.pages.order.edit.dialog

import io.reactivex.android.schedulers.AndroidSchedulers
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Customer

/**
 * 重复客户选择对话框
 */
object RepeatCustomerSelectDialog {

    /**
     * 查询该手机号下的已有客户（all为0，与失焦时的查询相同），在主线程以底部列表让用户选择。
     */
    @JvmStatic
    fun show(activity: SelmeTiaActivity, customerSelected: CustomerSelected, phone: String) {
        // The phone is passed on as well, because the observer's edit link needs it.
        API.ask(Customer::class.java).getListByPhone(phone, 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RepeatCustomerSelectDialogObserver(activity, customerSelected, phone))
    }

    /**
     * 重复客户选择回调
     */
    interface CustomerSelected {
        fun onCustomerSelected(customer: Customer.CustomerByPhone)
    }
}
