/*
 * Shows a centred tip dialog from dialog_cannot_check_order_tips whose button closes it.
 * getLayoutContent assigns the lateinit binding, and it must have run before initBaseData reads
 * it, or an UninitializedPropertyAccessException follows.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ActivityCreateWorkOnPcBinding
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class OrderCannotCheckDialog : BaseCenterDialogFragment() {

    lateinit var binding: ActivityCreateWorkOnPcBinding

    override fun getLayoutContent(layout: FrameLayout): View? {
        val decor = layoutInflater.inflate(R.layout.dialog_cannot_check_order_tips, layout, false)

        val btnOk = R.id.btn_ok
        // btn_ok must be in the layout, or the throw below names it.
        val button = MathUtils.findChildViewById(decor, btnOk) as Button?
        if (button != null) {
            // The layout's root must be a LinearLayout, or this cast throws.
            val root = decor as LinearLayout
            binding = ActivityCreateWorkOnPcBinding(root, button)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + decor.resources.getResourceName(btnOk))
    }

    override fun initBaseData() {
        // A tap on btnBack only dismisses the dialog.
        binding.btnBack.setOnClickListener { dismiss() }
    }
}
