/*
 * Fills the order screen from the customer chosen in customer management. The special-date fields
 * are cleared first, then name, phone, id and channel are set, and finally the customer's first
 * special date is shown if present.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.format.DateFormat
import android.view.View

import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.pages.customer.CustomerManagementActivityParcel
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto

import component.utilities.date.CalendarUtil

class CustomerSelectParcel(private val activity: OrderCreateActivity) :
    CustomerManagementActivityParcel(CustomerManagementActivity.MODE.SELECT) {

    override fun onSelected(info: CustomerDto.CustomerInfo) {
        //纪念日
        activity.binding.tvSpecialName.visibility = View.GONE
        activity.binding.tvSpecialDate.hint = "+ 添加客户生日，纪念日"
        activity.binding.tvSpecialDate.text = ""
        activity.form.specialDate = null
        //客户
        activity.binding.etCustomerName.setText(info.name)
        // The order name is only filled when still empty, so a name the user typed is kept.
        if (activity.binding.etOrderName.text.toString().isEmpty()) {
            activity.binding.etOrderName.setText(info.name)
        }
        activity.binding.etCustomerPhone.setText(info.phone)
        activity.form.customerId = info.id ?: -1
        activity.form.customerPhone = info.phone
        //渠道
        info.channel?.apply {
            // Applied only when the channel has an id; a missing name or icon URL is passed as an
            // empty string.
            if (id != null) {
                activity.form.channelId = id!!
                activity.redrawChannel(id!!, name ?: "", iconUrl ?: "")
            }
        }
        //纪念日
        info.tbCustomerSpecialDates?.let { sds ->
            if (sds.isNotEmpty()) {
                // A dateType of 0 or null maps to Gregorian and any other value to Chinese; the
                // timestamp is parsed from dateTime.
                val sd = sds[0]
                activity.form.specialDate = OrderCreateActivity.SpecialDateInfo(
                    sd.id,
                    sd.dateName ?: "",
                    if ((sd.dateType ?: 0) == 0) OrderCreateActivity.SpecialDateType.Gregorian
                    else OrderCreateActivity.SpecialDateType.Chinese,
                    sd.dateTime ?: "",
                    CalendarUtil.parse(sd.dateTime ?: "").time
                )
                activity.binding.tvSpecialName.visibility = View.VISIBLE
                activity.binding.tvSpecialName.text = sd.dateName
                activity.binding.tvSpecialDate.text =
                    (if (sd.dateType ?: 0 == 0) "公历" else "农历") +
                            "${DateFormat.format("yyyy-MM-dd", activity.form.specialDate!!.timestamp)}"
            }
        }
    }
}
