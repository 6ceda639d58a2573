/*
 * Shows a centered dialog whose text reports the count from a Parcel passed to onDataReceived.
 * Tapping the commit button dismisses it, and dismissing it completes the parcel's completer so
 * that a waiting caller can go on.
 */
package com.selmetia.selmetia.pages.order.dialog

import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogOrderRemindBinding
import com.selmetia.selmetia.pages.main.MainActivityRequestOrderRemindCallback
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent.Listener

@Configuration
class OrderRemindDialog : BaseCenterDialogFragment(), Listener {

    private lateinit var binding: DialogOrderRemindBinding
    /**
     * Null until onDataReceived gets non-null data, then read again in onDismiss.
     */
    private var parcel:Parcel? = null

    abstract class Parcel(
        val num:Int
    )

    override fun getLayoutContent(layout: FrameLayout): View {
        binding = DialogOrderRemindBinding.inflate(layoutInflater, layout, false)
        return binding.root
    }

    override fun initBaseData() {
        binding.btnCommit.setOnClickListener { dismiss() }
    }

    // Lets the caller waiting on this reminder continue once the dialog closes.
    override fun onDismiss() {
        (parcel as MainActivityRequestOrderRemindCallback?)?.run {
            completer.complete()
        }
    }

    override fun getBackgroundColor(): Int? = 0

    override fun obtainAnimations(): Int? = R.style.animations_update

    override fun onDataReceived(data: Any?) {
        // Null data returns early and leaves the earlier parcel and text as they were. The binding
        // must already have been inflated by getLayoutContent.
        parcel = data as Parcel? ?: return
        // For example, num 3 puts 3 into the message.
        binding.tvContent.text = String.format("明日共有%d个拍摄订单", parcel!!.num)
    }
}
