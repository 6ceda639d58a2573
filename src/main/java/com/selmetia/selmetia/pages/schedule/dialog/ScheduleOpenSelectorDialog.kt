/*
 * Lets the user toggle an on/off flag for each weekday, held as an Int array. onDataReceived
 * stores that array and a callback from a SelectorInfo. initBaseData then shows the array as a
 * horizontal RecyclerView of WeekHolder rows. Each tap flips one entry of openWeek in place, so
 * the array tracks what is on screen. The negative button only dismisses. The positive button
 * dismisses and then opens a CommonDialog carrying a DelPrecheckToolCallback built from this
 * dialog.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.databinding.DialogScheduleOpenSelectorBinding
import com.selmetia.selmetia.pages.schedule.ScheduleSettingsActivity
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolCallback
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class ScheduleOpenSelectorDialog(): BaseCenterDialogFragment(), DataIntent.Listener {
    lateinit var binding: DialogScheduleOpenSelectorBinding
    lateinit var adapter: CommonRecyclerAdapter
    /**
     * One entry per weekday in display order, where 1 means selected; it is replaced by
     * onDataReceived and changed by WeekHolder.onClick. If no data arrives before initBaseData
     * runs, it stays empty and the row shows no items.
     */
    var openWeek: Array<Int> = arrayOf()
    var callBack: ScheduleSettingsActivity.ScheduleOpenCallBack? = null
    override fun getLayoutContent(contentView: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_schedule_open_selector, contentView, false)
        // id always holds the ID of the latest lookup, so a failed lookup makes the final
        // exception name exactly that view; the binding is built only once all three children are
        // found.
        var id = R.id.btn_negative
        val btnNegative = MathUtils.findChildViewById<Button>(view, id)
        if (btnNegative != null) {
            id = R.id.btn_positive
            val btnPositive = MathUtils.findChildViewById<Button>(view, id)
            if (btnPositive != null) {
                val root = view as FrameLayout
                id = R.id.rv_week
                val rvWeek = MathUtils.findChildViewById<RecyclerView>(view, id)
                if (rvWeek != null) {
                    binding = DialogScheduleOpenSelectorBinding(root, btnNegative, btnPositive, rvWeek)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        adapter = CommonRecyclerAdapter(this)
        binding.rvWeek.layoutManager = LinearLayoutManager(requireActivity(),LinearLayoutManager.HORIZONTAL,false)
        binding.rvWeek.adapter = adapter
        binding.btnNegative.setOnClickListener {
            dismiss()
        }
        // Dismisses first, then hands the DelPrecheckToolCallback to a new CommonDialog through
        // DataIntent.post before calling show on the activity's fragment manager.
        binding.btnPositive.setOnClickListener {
            dismiss()
            val supportFragmentManager = requireActivity().supportFragmentManager
            val info = DelPrecheckToolCallback(this)
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, info)
            fragment.show(supportFragmentManager, "")
        }
        // Gives the adapter a list copy of openWeek; taps still write back into openWeek itself
        // through bindingAdapterPosition.
        adapter.add(openWeek.toList(),WeekHolder::class.java)
    }

    override fun obtainShadow(): Float? {
        return 0.3f
    }

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_normal
    }

    inner class WeekHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<Int>(parent, R.layout.item_schedule_selector),View.OnClickListener {
        private lateinit var tvWeekName: PBTextView
        init {
            itemView.setOnClickListener(this)
        }
        /**
         * Labels are chosen by adapter position, so openWeek must follow the order of these seven
         * labels; an eighth entry would make get throw ArrayIndexOutOfBoundsException.
         */
        private val weekArr = arrayOf("一","二","三","四","五","六","日")
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            tvWeekName = itemView.findViewById(R.id.tv_week_name)
        }

        override fun bindData(position: Int, data: Int) {
            tvWeekName.text = weekArr.get(position)
            // An entry equal to 1 gets the first colour, and every other value gets the second.
            tvWeekName.setBgColor(Color.parseColor(if(data==1)"#8cdbb3" else "#dddddd"))
        }
        override fun onClick(v: View) {
            ObjectAnimator.ofFloat(tvWeekName, "scaleX", 1f, 1.2f, 1f)
                .setDuration(300).start()
            ObjectAnimator.ofFloat(tvWeekName, "scaleY", 1f, 1.2f, 1f)
                .setDuration(300).start()
            // Flips the value: 1 becomes 0, while 0, null or any other value becomes 1; for
            // example, tapping position 1 of [1,0,…] turns it into [1,1,…].
            val mData = data
            val afterChange = mData?.let {
                if (it == 1) 0 else 1
            } ?: 1
            // Stores the new value both in the shared array at the row's current adapter position
            // and in the holder's data, then repaints with the same colour rule as bindData.
            openWeek[bindingAdapterPosition] = afterChange
            data = afterChange
            tvWeekName.setBgColor(Color.parseColor(if(afterChange==1)"#8cdbb3" else "#dddddd"))
        }
    }
    override fun onDataReceived(data: Any?) {
        // Null leaves the current state unchanged; a non-null object that is not a SelectorInfo
        // makes the cast throw ClassCastException.
        val info = data as SelectorInfo? ?: return
        openWeek = info.options
        callBack = info.callBack
    }
    /**
     * Pairs the callback with the Int array that Toaster.str2arr produces from the given string.
     */
    class SelectorInfo(arrString: String, val callBack: ScheduleSettingsActivity.ScheduleOpenCallBack) {
        val options: Array<Int> = Toaster.str2arr(arrString)
    }

}
