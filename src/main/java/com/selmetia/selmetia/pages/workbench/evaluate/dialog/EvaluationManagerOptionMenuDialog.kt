/*
 * Shows an evaluation-management options menu, right-aligned under an anchor view whose bounds
 * arrive as a Parcel through onDataReceived. initBaseData positions the menu container after
 * measurement and wires the two rows. It reuses the workbench menu binding type, with the
 * item-setting and show-setting rows in its vPcMode and vScan slots. selectItem dismisses the menu
 * and then starts EvaluationItemConfigActivity or EvaluationSettingActivity. Unlike the workbench
 * menu, a missing Parcel leaves this menu open at its layout position, and its rows still dismiss
 * it but start nothing.
 */
package com.selmetia.selmetia.pages.workbench.evaluate.dialog

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import androidx.core.view.OneShotPreDrawListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationItemConfigActivity
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationManagerListener
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationSettingActivity
import com.selmetia.selmetia.databinding.DialogWorkbenchMoreMenuBinding
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class EvaluationManagerOptionMenuDialog : BaseDialogFragment(),
    DataIntent.Listener {

    lateinit var binding: DialogWorkbenchMoreMenuBinding
    /**
     * Null until onDataReceived delivers one; without it the menu is not repositioned, and
     * selectItem does nothing after dismissing.
     */
    var parcel: Parcel? = null

    class Parcel(
        val anchorX: Int,
        val anchorY: Int,
        val anchorWidth: Int,
        val anchorHeight: Int,
        val listener: EvaluationManagerListener
    )

    override fun applyContentInset() = false

    override fun getLayoutContent(container: FrameLayout): View {
        val rootView = layoutInflater.inflate(R.layout.dialog_evaluation_manager_option, container, false)

        val flMenuContainer = MathUtils.findChildViewById<FrameLayout>(rootView, R.id.fl_menu_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.fl_menu_container))
        // Here the binding's vPcMode and vScan fields hold the item-setting and show-setting rows,
        // so selectItem's indices follow these slots, not the field names.
        val vPcMode = MathUtils.findChildViewById<LinearLayout>(rootView, R.id.v_item_setting)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.v_item_setting))
        val vScan = MathUtils.findChildViewById<LinearLayout>(rootView, R.id.v_show_setting)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.v_show_setting))
        binding = DialogWorkbenchMoreMenuBinding(
            rootView as FrameLayout,
            flMenuContainer, vPcMode, vScan
        )

        return rootView
    }

    override fun onDataReceived(data: Any?) {
        // A null delivery returns and keeps any earlier parcel; data of another type throws
        // ClassCastException.
        parcel = data as Parcel? ?: return
    }

    override fun initBaseData() {
        parcel?.also { parcel ->
            // Align the menu's right edge with the anchor once it has been measured
            val flMenuContainer = binding.flMenuContainer
            OneShotPreDrawListener.add(flMenuContainer) {
                // This lines up the right edges: anchorX 900, anchorWidth 60 and a 400px-wide menu
                // give x = 560. The menu width is only known here because the listener runs after
                // measurement.
                flMenuContainer.x = (parcel.anchorX + parcel.anchorWidth - flMenuContainer.width).toFloat()
                // This leaves the same 2dp gap below the anchor as the workbench menu, converted
                // to pixels by screen density.
                flMenuContainer.y = parcel.anchorY + parcel.anchorHeight + 2f * flMenuContainer.resources.displayMetrics.density
            }
        }

        // In selectItem, index 1 opens item configuration and index 2 opens the show settings.
        binding.vPcMode.setOnClickListener { selectItem(1) }
        binding.vScan.setOnClickListener { selectItem(2) }
    }

    override fun obtainAnimations() = R.style.animations_dialog_fade
    override fun obtainClickRootDismiss() = true

    fun selectItem(index: Int) {
        dismiss()
        val parcel = parcel ?: return
        // Activities start from the host activity, which the dismissed dialog still reaches
        // until its removal is committed.
        val fromContext = requireActivity()
        // Indices other than 1 or 2 start nothing.
        when (index) {
            1 -> fromContext.startActivity(Intent(fromContext, EvaluationItemConfigActivity::class.java))
            2 -> fromContext.startActivity(Intent(fromContext, EvaluationSettingActivity::class.java))
        }
    }

}
