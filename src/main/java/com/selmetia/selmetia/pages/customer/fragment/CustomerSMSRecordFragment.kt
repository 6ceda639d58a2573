/*
 * Shows a customer's SMS records as a refreshable list whose behaviour depends on a short type
 * code, 131 by default. A Parcel delivered through onDataReceived sets that code. The list base
 * builds the adapter through initAdapter and loads rows through doRequest, which turns the code
 * into a 1-or-0 flag for the record request. onEmpty swaps between the list and an empty panel
 * whose wording follows the same code, and tapping a row opens that customer's details screen.
 */
package com.selmetia.selmetia.pages.customer.fragment

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.SMS
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.FragmentCustomerSmsRecordBinding
import com.selmetia.selmetia.databinding.ItemSmsRecordBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class CustomerSMSRecordFragment : ListFragment<SMS.SMSRecord, CustomerSMSRecordFragment.SmsRecordAdapter>(),
    DataIntent.Listener {

    /**
     * Renders one record per row and forwards the library's item click to the handler passed in,
     * so the fragment decides what a tap does.
     */
    class SmsRecordAdapter(type: Int, onClickListener: (BaseQuickAdapter<SMS.SMSRecord, *>, View, Int) -> Unit) :
        BaseQuickAdapter<SMS.SMSRecord, SmsRecordAdapter.VH>() {

        class VH private constructor(val binding: ItemSmsRecordBinding) :
            RecyclerView.ViewHolder(binding.root) {
            constructor(parent: ViewGroup) : this(
                ItemSmsRecordBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_sms_record,
                        parent,
                        false
                    )
                )
            )
        }

        init { setOnItemClickListener { adapter, view, position -> onClickListener(adapter, view, position) } }

        /**
         * Fixed when the adapter is built, so later changes to the fragment's type do not reach
         * rows bound by this adapter.
         */
        val type = type.toShort()

        override fun onBindViewHolder(holder: VH, position: Int, item: SMS.SMSRecord?) {
            val binding = holder.binding
            // Null items bind nothing.
            item ?: return
            binding.tvName.text = item.customer_name
            binding.tvContent.text = item.content
            // Only the day part of the parsed date_time is shown, in year-month-day order.
            binding.tvDate.text = DateFormat.format("yyyy-MM-dd", DateUtils2.parse(item.date_time))

            // The pending label appears only for the default code 131; any other code hides it.
            binding.tvPendingState.visibility = if (type == 131.toShort()) View.VISIBLE else View.GONE
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = VH(parent)
    }

    lateinit var binding: FragmentCustomerSmsRecordBinding
    /**
     * Read by initAdapter, doRequest and onEmpty: 820 selects request flag 1 and the first empty
     * message, and every other value selects flag 0 and the second message.
     */
    var type: Short = 131

    override fun getRecyclerView(): RecyclerView = binding.rvSmsRecord
    override fun getSmartRefreshView(): SmartRefreshLayout = binding.srlSmsRecord
    /**
     * The adapter copies type here, so a code delivered after this call changes requests and empty
     * text but not the pending label.
     */
    override fun initAdapter() = SmsRecordAdapter(type.toInt(), customerClickListener())

    /**
     * Tapping a record opens the details of the customer it was sent to.
     */
    private fun customerClickListener(): (BaseQuickAdapter<SMS.SMSRecord, *>, View, Int) -> Unit =
        { adapter, _, position ->
            adapter.getItem(position)?.let {
                CustomerDetailsActivity.start(requireContext(), it.customer_id, null)
            }
        }

    override fun enableRefresh() = true

    /**
     * Null data leaves the current code in place.
     */
    override fun onDataReceived(data: Any?) { (data as Parcel?)?.let { type = it.type } }

    override fun getLayoutContent(): View {
        // Must run before anything reads binding, since it is lateinit and would throw if read
        // first.
        binding = FragmentCustomerSmsRecordBinding.inflate(layoutInflater)
        return binding.root
    }

    // Bridges the Rx request into the coroutine and disposes the subscription on cancellation.
    override suspend fun doRequest(pageNumber: Int, pageSize: Int): List<SMS.SMSRecord>? = suspendCancellableCoroutine { cont ->
        val sub = API.ask(SMS::class.java).getRecordList(if (type == 820.toShort()) 1 else 0)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { cont.resume(it) },
                // A failed request resumes with null, which the list base takes as a failure.
                { cont.resume(null) }
            )
        // Disposing stops a main-thread callback from resuming a coroutine that has already been
        // cancelled.
        cont.invokeOnCancellation { sub.dispose() }
    }

    /**
     * Hides the first-load panel in both cases, then shows either the empty panel or the refresh
     * list, never both.
     */
    override fun onEmpty(isEmpty: Boolean) {
        binding.llFirstLoading.visibility = View.GONE
        binding.tvEmpty.text = if (type == 820.toShort()) "暂无已发短信记录" else "暂无定时短信记录"
        if (isEmpty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.srlSmsRecord.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.srlSmsRecord.visibility = View.VISIBLE
        }
    }

    /**
     * Carries the type code handed to onDataReceived.
     */
    data class Parcel(val type: Short)
}
