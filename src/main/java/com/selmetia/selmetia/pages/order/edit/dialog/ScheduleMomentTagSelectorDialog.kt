/*
 * A bottom dialog lets the user pick a time of day from a list of preset moments, enter one
 * through a time picker, or open the schedule time settings screen. A caller passes in a Parcel
 * through onDataReceived. The Parcel carries the moments, a Calendar and the onTimeSelected
 * callback that gets the chosen hour and minute. initBaseData reads parcel, which is lateinit, so
 * onDataReceived must have set it first. Picking a tag stores its time as text and enables
 * confirm, which parses that text and reports it.
 */
package com.selmetia.selmetia.pages.order.edit.dialog

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.schedule.ScheduleTimeSettingActivity
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.databinding.ActivityCanWithdrawListBinding
import com.selmetia.selmetia.databinding.ItemScheduleMomentTagBinding
import com.selmetia.selmetia.pages.series.dialog.adapter.SpecItemAdapter
import component.ui.app.common.recycler.manager.CommonManagerFlowLayout
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.widget.picker.DatePicker
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils
import java.util.Calendar
import org.dranetix.openid.a

@Configuration
class ScheduleMomentTagSelectorDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    lateinit var binding: ActivityCanWithdrawListBinding
    lateinit var adapter: SpecItemAdapter
    lateinit var parcel: Parcel
    /**
     * Null until a tag is picked; after that it holds the hour and minute joined by a colon, which
     * the confirm handler splits again.
     */
    var selectedTime: String? = null
    /**
     * Built on the first click of the custom-time entry and reused on later clicks.
     */
    var timePicker: DatePicker? = null

    override fun applyContentInset(): Boolean {
        return false
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_popup_in_drop_out
    }

    override fun getLayoutContent(parentView: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_schedule_moment_tag_selector, parentView, false)
        // id always holds the view looked up last, so a missing one can be reported
        var id = R.id.ll_moment_selector_custom
        val llCustom = MathUtils.findChildViewById<LinearLayoutCompat>(view, id)
        if (llCustom != null) {
            id = R.id.rv_moment_tag
            val rvTag = MathUtils.findChildViewById<RecyclerView>(view, id)
            if (rvTag != null) {
                id = R.id.tv_moment_selector_confirm
                val tvConfirm = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                if (tvConfirm != null) {
                    id = R.id.tv_moment_selector_custom
                    val tvCustom = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                    if (tvCustom != null) {
                        id = R.id.tv_moment_selector_date
                        val tvDate = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                        if (tvDate != null) {
                            id = R.id.tv_moment_selector_edit
                            val tvEdit = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                            if (tvEdit != null) {
                                // The cast assumes the inflated layout's root is a
                                // LinearLayoutCompat; any other root throws ClassCastException.
                                val root = view as LinearLayoutCompat
                                binding = ActivityCanWithdrawListBinding(
                                    root, llCustom, rvTag, tvConfirm, tvCustom, tvDate, tvEdit
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null; the message names the id of that failed
        // lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        adapter = SpecItemAdapter(null, 6.toByte())

        val manager = CommonManagerFlowLayout()
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        val dataList = parcel.moments
        // The click position indexes dataList, the same list that selectSolely scans, so positions
        // and moments stay aligned.
        adapter.setOnItemClickListener { _, _, position -> selectSolely(dataList[position]) }

        if (dataList.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            adapter.submitList(dataList)
        } else {
            // An empty list hides the tag row, leaving the date, the custom time entry and the
            // settings link.
            binding.recyclerView.visibility = View.GONE
        }

        binding.tvWithdrawTips.text = DateFormat.format("yyyy年MM月dd日", parcel.dateTime)
        // When isPending is true the time text stays empty and only the date is shown.
        binding.tvTrades.text = if (parcel.isPending) {
            ""
        } else {
            DateFormat.format("HH:mm", parcel.dateTime)
        }

        binding.llEmpty.setOnClickListener {
            if (null == timePicker) {
                timePicker = DatePicker(requireActivity(), -1, 3, 1.toByte())
            }
            val h = parcel.dateTime.get(Calendar.HOUR_OF_DAY)
            val m = parcel.dateTime.get(Calendar.MINUTE)
            // Midnight is treated as unset and preselects noon
            timePicker!!.setSelectedItem(0, 0, if (h == 0 && m == 0) 12 else h, m)
            timePicker!!.setOnTimePickListener { hour, minute ->
                parcel.onTimeSelected(hour.toInt(), minute.toInt())
            }
            timePicker!!.show()

            // The dialog closes right after showing the picker; the pick listener calls parcel
            // directly, so the result still reaches the caller.
            dismiss()
        }

        binding.tvWxRemark.setOnClickListener {
            // When requireVip returns false, the dialog closes without starting the settings
            // screen.
            if (!BundleCompat.requireVip(requireActivity(), childFragmentManager, Entrance.Other)) {
                dismiss()
                return@setOnClickListener
            }
            ScheduleTimeSettingActivity.start(requireActivity())
            dismiss()
        }

        binding.tvAmountAll.setOnClickListener {
            if (selectedTime.isNullOrEmpty()) {
                a.show("请选择时间段")
                return@setOnClickListener
            }
            // For text built from hour 9 and minute 30, the split gives two parts, and toInt turns
            // them back into 9 and 30 for onTimeSelected.
            val ss = selectedTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            parcel.onTimeSelected(ss[0].toInt(), ss[1].toInt())
            dismiss()
        }

        // Confirm starts disabled, and only selectSolely turns it on.
        MathUtils.setEnabledStatus(binding.tvAmountAll, false)
    }

    /**
     * Selects only [item], keeps its "HH:mm" text for the confirm button and enables it.
     */
    fun selectSolely(item: MomentData) {
        // An identity comparison marks exactly one entry, even if two MomentData are equal by
        // value, which data class equals would match.
        parcel.moments.forEach { it.isSelected = it === item }
        // Any item's flag may have changed, so the whole list is redrawn.
        adapter.notifyDataSetChanged()
        // moment is read as milliseconds, so 34200000 gives 34200000 / 3600000 = 9 hours and a
        // remainder of 1800000 / 60000 = 30 minutes.
        selectedTime = DateUtils.fillZero(item.moment / 3600000) + ":" + DateUtils.fillZero(item.moment % 3600000 / 60000)
        MathUtils.setEnabledStatus(binding.tvAmountAll, true)
    }

    override fun onDataReceived(data: Any?) {
        // A null value closes the dialog; a non-null value of another type throws
        // ClassCastException from this cast.
        val parcel = data as Parcel?
        if (parcel == null) {
            dismiss()
            return
        }
        this.parcel = parcel
    }

    data class MomentData(
        val id: Int,
        val moment: Int,
        val orderCount: Int,
        val openNum: Int,
        val isLocked: Boolean,
        val lockNum: Int?,
        var isSelected: Boolean = false
    )

    /**
     * Holds only a view holder that inflates item_schedule_moment_tag and binds it; the list on
     * screen is driven by SpecItemAdapter.
     */
    class MomentAdapter {
        class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_schedule_moment_tag, parent, false)
        ) {
            val binding: ItemScheduleMomentTagBinding = ItemScheduleMomentTagBinding.bind(itemView)
        }
    }

    /**
     * Carries the caller's data in and the picked time back out; both the time picker and the
     * confirm button end in onTimeSelected.
     */
    abstract class Parcel(
        val moments: ArrayList<MomentData>,
        val dateTime: Calendar,
        val isPending: Boolean
    ) {
        abstract fun onTimeSelected(h: Int, m: Int)
    }
}
