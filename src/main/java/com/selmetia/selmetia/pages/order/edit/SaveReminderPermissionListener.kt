/*
 * Handles the calendar permission result after an order is saved. On grant, it adds an event
 * through OrderCalenderHelper using the order and the customer name typed in the form. On refusal,
 * it passes a message to a.show instead. Both paths open the order's detail page, set RESULT_OK
 * and finish the form.
 */
package com.selmetia.selmetia.pages.order.edit

import android.app.Activity.RESULT_OK
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.edit.helper.OrderCalenderHelper
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener
import org.dranetix.openid.a

/**
 * 保存提醒权限回调
 *
 * @param activity 表单页面
 * @param data 订单信息
 */
class SaveReminderPermissionListener(private val activity: OrderCreateActivity, private val data: OrderDto.OrderDetail) : RequestPermissionsListener {
    override fun onPermissionsGranted() {
        OrderCalenderHelper.addEvent(activity, data, activity.binding.etCustomerName.text.toString())
        // data.id must be non-null, or !! throws before RESULT_OK is set and the form is finished.
        OrderDetailActivity.start(activity, data.id!!)
        activity.setResult(RESULT_OK)
        activity.finish()
    }

    override fun onPermissionsRefused() {
        a.show("未获取系统日历权限，无法添加日程提醒")
        OrderDetailActivity.start(activity, data.id!!)
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
