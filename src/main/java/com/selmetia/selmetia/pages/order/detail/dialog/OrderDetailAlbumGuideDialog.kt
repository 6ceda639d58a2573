/*
 * Shows a centred album guide dialog from dialog_album_guide, with a 0.4 shadow and a transparent
 * background. A caller sends a Parcel through onDataReceived to set orderNumber. Tapping
 * tvWorkFilter starts SharedPrintActivity with that number as pic_id and tag 0, then dismisses,
 * while tapping the root only dismisses. getLayoutContent sets the binding that initBaseData
 * wires, so it must run first.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.ui.activity.order.SharedPrintActivity
import com.selmetia.selmetia.databinding.ItemWorkFilterBinding
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import java.io.Serializable

@Configuration
class OrderDetailAlbumGuideDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    lateinit var binding: ItemWorkFilterBinding
    /**
     * Stays null until a Parcel with a number arrives; a null value is still put into the pic_id
     * extra.
     */
    var orderNumber: String? = null

    override fun getLayoutContent(layout: FrameLayout): View? {
        val decor = layoutInflater.inflate(R.layout.dialog_album_guide, layout, false)

        // id of the view being looked up, reported if it is missing
        var id = R.id.tv_album_close
        val tvAlbumClose = MathUtils.findChildViewById(decor, id) as PBTextView?
        if (tvAlbumClose != null) {
            id = R.id.tv_album_open
            val tvAlbumOpen = MathUtils.findChildViewById(decor, id) as PBTextView?
            if (tvAlbumOpen != null) {
                id = R.id.tv_album_second_title
                if (MathUtils.findChildViewById(decor, id) as TextView? != null) {
                    id = R.id.tv_album_title
                    if (MathUtils.findChildViewById(decor, id) as AppCompatTextView? != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws.
                        val root = decor as ConstraintLayout
                        binding = ItemWorkFilterBinding(root, tvAlbumClose, tvAlbumOpen)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + decor.resources.getResourceName(id))
    }

    override fun obtainShadow(): Float? {
        return 0.4f
    }

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_guide
    }

    override fun initBaseData() {
        binding.rootView.setOnClickListener {
            dismiss()
        }
        binding.tvWorkFilter.setOnClickListener {
            val activity = requireActivity()
            activity.startActivity(
                Intent(activity, SharedPrintActivity::class.java).apply {
                    putExtra("pic_id", orderNumber)
                    putExtra("tag", 0)
                })
            // Dismissed after starting the activity.
            dismiss()
        }
    }

    override fun onDataReceived(data: Any?) {
        // Null data clears orderNumber to null, while data of any other type throws
        // ClassCastException.
        val parcel = data as Parcel?

        orderNumber = parcel?.orderNumber
    }

    /**
     * Holds the order number passed to this dialog; the number may itself be null.
     */
    class Parcel(val orderNumber: String?) : Serializable
}
