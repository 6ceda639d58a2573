/*
 * Hosts a CustomerCheckedFragment for choosing customers and reports the choice through a
 * CustomersSelectedListener received as data. onDataReceived must set parcel before initBaseData
 * reads its checked ids. The fragment's callback then hands the edited id set back and closes the
 * activity.
 */
package com.selmetia.selmetia.pages.customer

import android.view.View
import androidx.fragment.app.commit
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityCustomerSelectorForSeriesBinding
import com.selmetia.selmetia.pages.customer.fragment.CustomerCheckedFragment
import com.selmetia.selmetia.pages.series.edit.CustomersSelectedListener
import component.utilities.android.DataIntent

class CustomerSelectorForSeriesActivity :
    SelmeTiaActivity(), DataIntent.Listener {

    private lateinit var binding: ActivityCustomerSelectorForSeriesBinding
    lateinit var parcel: CustomersSelectedListener
    lateinit var fragment: CustomerCheckedFragment

    override fun getActivityTitle(): String = "选择客户"
    override fun getLayoutRes(): Int = -1
    override fun getLayoutContent(): View {
        binding = ActivityCustomerSelectorForSeriesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initBaseData() {
        // toMutableSet makes a copy, so the fragment edits this set rather than the listener's
        // own. This same set object is passed back on confirm.
        val checkedIds = parcel.checkedIds.toMutableSet()
        fragment =
            CustomerCheckedFragment(checkedIds) {
                parcel.onCustomersSelected(checkedIds)
                finish()
            }

        supportFragmentManager.commit {
            val id = binding.fvContent.id
            add(id, fragment)
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null listener closes the activity and returns, leaving parcel unset.
        parcel = data as CustomersSelectedListener? ?: run {
            finish()
            return
        }
    }
}
