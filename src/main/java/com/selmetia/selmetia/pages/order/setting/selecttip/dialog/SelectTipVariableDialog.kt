/*
 * A centered dialog that offers two placeholder tokens, {photo_count} and {additional_price}, to
 * whoever sets onInsert. getLayoutContent checks five child views in a fixed order and binds four
 * of them into the binding. Then initBaseData wires one close action and two insert actions. Each
 * insert action passes its token to the callback and then dismisses.
 */
package com.selmetia.selmetia.pages.order.setting.selecttip.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemMainPlazaSkillBinding
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class SelectTipVariableDialog : BaseCenterDialogFragment() {

    lateinit var binding: ItemMainPlazaSkillBinding
    /**
     * When this is null, tapping an insert action still dismisses the dialog, but the token goes
     * nowhere.
     */
    var onInsert: ((String) -> Unit)? = null

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    // Binds the layout's views by hand and fails when a required one is missing
    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_select_tip_variable, parent, false)
        // id is reassigned before each lookup, so the throw below names the first missing view.
        // For example, if iv_close exists but rl_photo_count does not, id still holds
        // rl_photo_count when the exception is built.
        var id = R.id.iv_close
        val ivClose = MathUtils.findChildViewById(view, id) as AppCompatImageView?
        if (ivClose != null) {
            id = R.id.rl_additional_price
            // The two rows are only checked for presence, and their views are not kept.
            if (MathUtils.findChildViewById(view, id) as LinearLayoutCompat? != null) {
                id = R.id.rl_photo_count
                if (MathUtils.findChildViewById(view, id) as LinearLayoutCompat? != null) {
                    id = R.id.tv_insert_additional_price
                    val tvInsertAdditionalPrice = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                    if (tvInsertAdditionalPrice != null) {
                        id = R.id.tv_insert_photo_count
                        val tvInsertPhotoCount = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                        if (tvInsertPhotoCount != null) {
                            // The cast assumes the inflated root is a LinearLayoutCompat, and any
                            // other root type throws ClassCastException.
                            val root = view as LinearLayoutCompat
                            binding = ItemMainPlazaSkillBinding(root, ivClose, tvInsertAdditionalPrice, tvInsertPhotoCount)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun obtainShadow() = 0.3f

    override fun initBaseData() {
        binding.ivThumb.run {
            // Closing passes nothing to onInsert.
            setOnClickListener { dismiss() }
        }
        binding.tvTitle.run {
            setOnClickListener {
                // The callback runs before dismiss and receives the literal brace-wrapped token.
                onInsert?.invoke("{photo_count}")
                dismiss()
            }
        }
        binding.tvTag.run {
            setOnClickListener {
                onInsert?.invoke("{additional_price}")
                dismiss()
            }
        }
    }

}
