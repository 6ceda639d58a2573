/*
 * Shows a customer-picking screen that hosts a CustomerSelectFragment in the layout's fragment
 * container. When the fragment reports a chosen customer, the activity hands it to the Parcel it
 * received through DataIntent and closes. The Parcel arrives in onDataReceived, and a null one
 * closes the screen at once. Typing in the search box asks the fragment to refresh, and the add
 * row opens a CommonDialog.
 */
package com.selmetia.selmetia.pages.customer

import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.hjq.toast.Toaster
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityCustomerSelectorForWorkBinding
import com.selmetia.selmetia.pages.customer.fragment.CustomerSelectFragment
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class CustomerSelectorForWorkActivity : SelmeTiaActivity(), DataIntent.Listener {

    // region viewBinding
    lateinit var binding: ActivityCustomerSelectorForWorkBinding
    lateinit var selectFragment: CustomerSelectFragment
    // endregion

    // region data
    var parcel: Parcel? = null
    // endregion

    override fun getActivityTitle(): String {
        return "选择客户"
    }

    override fun getLayoutContent(): View {
        binding = ActivityCustomerSelectorForWorkBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun onDataReceived(data: Any?) {
        // A null payload ends the screen, because no caller would receive a selection.
        parcel = (data as Parcel?) ?: run {
            finish()
            return
        }
    }

    override fun initViewBeforeDataIntent() {
        Toaster.fitNavBottom(binding.root)

        // The callback reads parcel when a customer is picked, not when the fragment is built, so
        // it uses whatever onDataReceived stored. If parcel is still null, the selection is
        // dropped but the screen still closes.
        selectFragment = CustomerSelectFragment {
            parcel?.onCustomerSelected(it)
            finish()
        }

        supportFragmentManager.beginTransaction()
            .add(binding.fragmentContainer.id, selectFragment)
            .commit()

        binding.edtSearch.doAfterTextChanged {
            run {
                val search = it.toString()
                selectFragment.refresh()
            }
        }

        binding.llAdd.setOnClickListener {
            val dialog: BaseDialogFragment = CommonDialog()
            // The callback is posted to the dialog before show, so it is attached when the dialog
            // opens.
            DataIntent.post(dialog, MarketClearCallback(this))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * The screen's caller implements this to receive the picked customer.
     */
    interface Parcel {
        /**
         * 客户被选中
         * @param customerInfo 客户信息
         */
        fun onCustomerSelected(customerInfo: CustomerDto.CustomerInfo)
    }
}
