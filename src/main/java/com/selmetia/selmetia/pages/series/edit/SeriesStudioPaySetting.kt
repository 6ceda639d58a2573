/*
 * Edits the single canStudioPay flag. The flag arrives in a Parcel through onDataReceived, which
 * sets the switch. The toolbar's 完成 item passes the switch state to the parcel's onCommited and
 * then finishes. The view comes from the binding inflated in getLayoutContent.
 */
package com.selmetia.selmetia.pages.series.edit

import android.view.View
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.databinding.ActivitySeriesStudioPaySettingBinding
import com.selmetia.selmetia.pages.message.kll.KllActivity
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

class SeriesStudioPaySetting : SelmeTiaActivity(), DataIntent.Listener {
    internal lateinit var parcel: Parcel

    private lateinit var binding: ActivitySeriesStudioPaySettingBinding

    /**
     * Returns -1 because getLayoutContent supplies the inflated view.
     */
    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View {
            // binding is assigned only when this runs, so every other use of binding depends on
            // this having run first.
            binding = ActivitySeriesStudioPaySettingBinding.inflate(layoutInflater)
            return binding.root
        }

    override fun initViewBeforeDataIntent() {
        with(binding) {
            // 联系客服
            tvCustomer.setOnClickListener { KllActivity.start(this@SeriesStudioPaySetting) }
        }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成")
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        when (itemId) {
            SelmeTiaConstantActivity.OPTION_ITEM_1 -> {
                // parcel is lateinit, so this relies on onDataReceived having set it, or the
                // access throws UninitializedPropertyAccessException.
                parcel.onCommited(binding.switchStudioPay.isChecked)
                finish()
            }
        }
    }

    override fun onDataReceived(data: Any?) {
        // Null data closes the screen and returns before the switch is touched. A non-null value
        // of another type makes the cast throw ClassCastException.
        parcel = data as Parcel? ?: run {
            finish()
            return
        }

        with(binding) {
            switchStudioPay.isChecked = parcel.canStudioPay
        }
    }

    /**
     * Callers subclass this to give the starting value and receive the committed one.
     */
    abstract class Parcel(val canStudioPay: Boolean) {
        abstract fun onCommited(canStudioPay: Boolean)
    }
}
