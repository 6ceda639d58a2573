/*
 * Fetches every customer from the customer API and groups them by phone number. Each phone keeps a
 * list of its customers in response order. Read phoneUserMap only after refreshData has finished.
 */
package com.selmetia.selmetia.pages.order.edit.map

import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import component.network.data.ApiResponse

class CustomerPhoneUserMap {

    /**
     * Insertion-ordered, so the keys follow the order in which each phone first appears in the
     * response.
     */
    val phoneUserMap = linkedMapOf<String,MutableList<CustomerDto.CustomerUserInfo>>()

    suspend fun refreshData(){
        // Cleared before the request, so a non-Ok response leaves the map empty.
        phoneUserMap.clear()
        val response = RequestTool.create(ApiCustomerService::class.java).getAllCustomers()
        if(response is ApiResponse.Ok) {
            response.data.forEach {
                val phone = it.phone
                // Customers with a null or empty phone are left out of the map.
                if (!phone.isNullOrEmpty()) {
                    if (phoneUserMap.contains(phone)) {
                        phoneUserMap[phone]!!.add(it)
                    } else {
                        val list = mutableListOf<CustomerDto.CustomerUserInfo>()
                        list.add(it)
                        phoneUserMap[phone] = list
                    }
                }
            }
        }
    }

}
