/*
 * Shows a workbench popup menu placed under an anchor view whose bounds arrive as a Parcel. The
 * Parcel comes in through onDataReceived. initBaseData then reads it to place the menu container
 * after measurement and to wire the two rows. selectItem dismisses the menu before acting on the
 * chosen row: the scan row requests camera permission, and the PC-mode row opens
 * PCModeGuideDialog. Without a Parcel, the dialog closes itself during initBaseData.
 */
package com.selmetia.selmetia.pages.workbench.dialog

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import androidx.core.view.OneShotPreDrawListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.qrcode.utils.CaptureConfirmPermissionListener
import com.selmetia.selmetia.databinding.DialogWorkbenchMoreMenuBinding
import com.selmetia.selmetia.pages.main.MainActivity
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragmentListener
import com.selmetia.selmetia.tools.permission.PermissionTool
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class WorkbenchMoreMenuDialog : BaseDialogFragment(), DataIntent.Listener {

    lateinit var binding: DialogWorkbenchMoreMenuBinding
    /**
     * Null until onDataReceived delivers one; both initBaseData and selectItem depend on it.
     */
    var parcel: Parcel? = null

    /**
     * Anchor position and size, in the pixel units the menu offsets are added to, plus the
     * listener whose fragment hosts the follow-up actions.
     */
    class Parcel(
        val anchorX: Int,
        val anchorY: Int,
        val anchorWidth: Int,
        val anchorHeight: Int,
        val listener: WorkbenchFragmentListener
    )

    override fun applyContentInset() = false

    override fun getLayoutContent(container: FrameLayout): View {
        val rootView = layoutInflater.inflate(R.layout.dialog_workbench_more_menu, container, false)

        val flMenuContainer = MathUtils.findChildViewById<FrameLayout>(rootView, R.id.fl_menu_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.fl_menu_container))
        val vPcMode = MathUtils.findChildViewById<LinearLayout>(rootView, R.id.v_pc_mode)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.v_pc_mode))
        val vScan = MathUtils.findChildViewById<LinearLayout>(rootView, R.id.v_scan)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.v_scan))
        binding = DialogWorkbenchMoreMenuBinding(
            rootView as FrameLayout,
            flMenuContainer, vPcMode, vScan
        )

        return rootView
    }

    override fun onDataReceived(data: Any?) {
        // The nullable cast lets null through, which returns and keeps any earlier parcel; a
        // non-null value of another type throws ClassCastException.
        parcel = data as Parcel? ?: return
    }

    override fun initBaseData() {
        // With no parcel there is nothing to anchor to or act on, so the dialog closes and no
        // click listeners are set.
        val parcel = parcel ?: run {
            dismiss()
            return
        }

        // Place the menu below the anchor once it has been measured
        val flMenuContainer = binding.flMenuContainer
        OneShotPreDrawListener.add(flMenuContainer) {
            flMenuContainer.x = parcel.anchorX.toFloat()
            // The 2dp gap is converted to pixels; for example, anchorY 100, anchorHeight 48 and
            // density 3 give y = 154.
            flMenuContainer.y = parcel.anchorY + parcel.anchorHeight + 2f * flMenuContainer.resources.displayMetrics.density
        }

        // These indices must match the branches in selectItem: 1 is scan and 2 is PC mode.
        binding.vScan.setOnClickListener { selectItem(1) }
        binding.vPcMode.setOnClickListener { selectItem(2) }
    }

    override fun obtainAnimations() = R.style.animations_no_window
    override fun obtainClickRootDismiss() = true

    fun selectItem(index: Int) {
        // Dismissal happens for every call, even when no parcel is present or the index matches no
        // branch.
        dismiss()
        val parcel = parcel ?: return
        val fragment = parcel.listener.fragment
        when (index) {
            1 -> {
                // This cast throws ClassCastException if the listener's fragment is hosted by any
                // activity other than MainActivity.
                val requestActivity = fragment.requireActivity() as MainActivity
                PermissionTool.requestPermissions(requestActivity, CaptureConfirmPermissionListener(requestActivity, 0), listOf(Manifest.permission.CAMERA))
            }
            2 -> {
                // The guide is shown through the listener fragment's child fragment manager, so it
                // belongs to that fragment and not to this dismissed menu.
                fragment.childFragmentManager.let { PCModeGuideDialog().show(it, "") }
            }
        }

    }

}
