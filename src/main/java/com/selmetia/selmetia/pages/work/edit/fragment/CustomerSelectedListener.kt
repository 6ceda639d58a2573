/*
 * When a customer is picked for a work, shows the name on the fragment's customer label and sends
 * a modify request with the work id and customer id, so the label changes before the server
 * answers.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import android.widget.TextView
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.pages.customer.CustomerSelectorForWorkActivity
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import java.util.HashMap

//回调类
class CustomerSelectedListener(private val fragment: ModifyWorkFragment) : CustomerSelectorForWorkActivity.Parcel {
    override fun onCustomerSelected(customer: CustomerDto.CustomerInfo) {
        // Throws if the picked customer has no id or the fragment has no mWork; a missing name
        // shows as an empty label.
        val custId: Int = customer.id!!
        val custName: String = customer.name ?: "";
        (fragment.binding.tvCustomer as TextView).setText(custName);

        //调用API进行数据更新
        val params = HashMap<String, Any>();
        params["id"] = fragment.mWork!!.id;
        params["customer_id"] = custId;
        API.ask(Work::class.java).modify(params)
                .subscribe(TeamPermissionObserver(22));
    }
}
