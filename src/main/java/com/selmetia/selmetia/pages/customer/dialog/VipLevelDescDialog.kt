/*
 * Shows a centered, fading dialog with a title and description taken from a Parcel.
 * getLayoutContent inflates the layout and stores binding, which initBaseData and onDataReceived
 * both read, so it must run first or the lateinit read throws.
 */
package com.selmetia.selmetia.pages.customer.dialog

import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogCustomerVipDescBinding
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class VipLevelDescDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    lateinit var binding: DialogCustomerVipDescBinding

    class Parcel(val title: String, val desc: String)

    override fun obtainAnimations(): Int = R.style.animations_dialog_fade

    override fun getLayoutContent(root: FrameLayout): View =
        DialogCustomerVipDescBinding.inflate(layoutInflater, root, false).also {
            binding = it
        }.root

    override fun initBaseData() {
        // A tap anywhere on the root, or on the button, closes the dialog.
        binding.root.setOnClickListener { dismiss() }
        binding.tvBtn.setOnClickListener { dismiss() }
    }

    override fun onDataReceived(data: Any?) {
        // Null data returns and leaves the text as it was; a non-null value of any other type
        // throws ClassCastException.
        val data  = data as Parcel? ?: return
        binding.tvTitle.text = data.title
        binding.tvDesc.text = data.desc
    }

}
