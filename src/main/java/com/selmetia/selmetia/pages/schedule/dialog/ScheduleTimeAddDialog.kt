/*
 * Center dialog for entering or editing a schedule time slot as a start time plus a count. A
 * caller first delivers a Parcel through onDataReceived, and initBaseData then prefills the fields
 * from any existing MomentBean and wires the buttons. Tapping the start time hands off to
 * WorkbenchRequestHandle with request code 1. Saving passes both texts to the Parcel's listener.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.workbench.MomentBean
import com.selmetia.selmetia.databinding.DialogScheduleTimeAddBinding
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import org.dranetix.openid.a

@Configuration
class ScheduleTimeAddDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    /**
     * A null settingData leaves both fields empty for a new slot.
     */
    class Parcel(val listener: OnAddTimeListener, val settingData: MomentBean?)

    interface OnAddTimeListener {

        /**
         * Both values arrive as raw text; count is not parsed or checked here.
         */
        fun onSave(time: String, count: String)
    }

    lateinit var binding: DialogScheduleTimeAddBinding

    private var parcel: Parcel? = null

    override fun getLayoutContent(container: FrameLayout): View {
        binding = DialogScheduleTimeAddBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initBaseData() {
        // Without a received Parcel, no field is prefilled and no button gets a listener.
        val parcel = parcel ?: return
        parcel.settingData?.also {
            binding.tvAddTimeStart.text = it.timeStr
            binding.etAddTimeCount.setText(it.open_num.toString())
        }
        binding.tvAddTimeCancel.setOnClickListener {
            dismiss()
            parcel.listener
        }
        binding.tvAddTimeSave.setOnClickListener {
            // Only the start time is required; an empty count still reaches onSave.
            if (TextUtils.isEmpty(binding.tvAddTimeStart.text.toString())) {
                a.show("请选择时间")
            } else {
                dismiss()
                // The count field may have raised the keyboard, so it is hidden before the
                // listener runs.
                KeyboardUtils.hideSoftInput(this@ScheduleTimeAddDialog.requireActivity())
                parcel.listener.onSave(binding.tvAddTimeStart.text.toString(), binding.etAddTimeCount.text.toString())
            }
        }
        binding.tvAddTimeStart.setOnClickListener {
            WorkbenchRequestHandle.startScheduleTimeAddAgentActivity(this, 1, parcel.settingData)
        }
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_fade
    }

    override fun onDataReceived(data: Any?) {
        // Null data keeps any earlier Parcel; non-null data of another type makes the cast throw.
        val parcel = data as Parcel? ?: return
        this.parcel = parcel
    }
}
