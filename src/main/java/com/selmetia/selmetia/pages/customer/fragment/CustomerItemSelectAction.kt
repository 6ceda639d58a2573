/*
 * Applies an item picked in a dropdown to the fragment that opened it. CustomerFragment gets a new
 * sort, while the two filter fragments get a new filter id; each updates its label and refreshes
 * its list. For CustomerSMSRecordFragment, the item is an SMS record, shown either in a preview
 * dialog or in SMSDetailsActivity. Fragments of any other type are ignored.
 */
package com.selmetia.selmetia.pages.customer.fragment

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.api.server.SMS
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivity
import com.selmetia.selmetia.app.workbench.sms.SMSPreviewDialog
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.common.dialog.adapter.CommonDropdownDefaultAdapter.Item
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto.VipFilterInfo
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch

class CustomerItemSelectAction(private val fragment: ListFragment<*, *>): (Any) -> Unit {
    override fun invoke(t: Any) {
        when (fragment){
            is CustomerFragment -> {
                // Null data is the creation-time entry; any code other than 1 or 2 also falls back
                // to the creation-time label.
                val data = (t as Item).data as Int?
                fragment.sortType = data
                fragment.binding.tvSort.text = when(data)
                {
                    null -> "按创建时间"
                    1 -> "按消费次数"
                    2 -> "按储值余额"
                    else -> "按创建时间"
                }

                (fragment.binding.rvCustomer as RecyclerView).scrollToPosition(0)
                fragment.refresh()
                fragment.lifecycleScope.launch {
                    fragment.refreshDuplicationData()
                }
            }

            is CustomerVipFragment -> {
                // A null item means no filter: filterType becomes null and the label reads "全部".
                val data = (t as Item).data as VipFilterInfo?
                fragment.filterType = data?.id
                val name = if (data == null) "全部" else data.name
                (fragment.binding.h as AppCompatTextView).text = name
                fragment.refresh()
            }

            is CustomerCheckedFragment -> {
                val data = (t as Item).data as VipFilterInfo?
                fragment.filterType = data?.id
                val name = if (data == null) "全部" else data.name
                (fragment.binding.imgBtnBack as AppCompatTextView).text = name
                (fragment.binding.btnWeddingDress as RecyclerView).scrollToPosition(0)
                fragment.refresh()
            }

            is CustomerSMSRecordFragment -> {
                val data = t as SMS.SMSRecord
                // Type 820 opens SMSPreviewDialog with the record posted through DataIntent; every
                // other type opens SMSDetailsActivity.
                if (fragment.type == 820.toShort()) {
                    val manager = fragment.childFragmentManager
                    val sMSPreviewDialog: BaseDialogFragment = SMSPreviewDialog()
                    DataIntent.post(sMSPreviewDialog, data)
                    sMSPreviewDialog.show(manager, "")
                } else {
                    val activity = fragment.activity
                    // A detached fragment has no activity, and in that case nothing is opened.
                    if (activity != null) {
                        activity.startActivity(
                            DataIntent.post(activity, SMSDetailsActivity::class.java, data)
                        )
                    }
                }
            }
        }
    }
}
