/*
 * Shows a two-row popup menu at anchor coordinates received through onDataReceived, and reports
 * the tapped row to the listener carried in that parcel. The parcel must be stored before
 * initBaseData runs, or the dialog closes itself. getLayoutContent must run first too, because
 * initBaseData reads the binding it creates. Closing fades and shrinks the menu before the
 * fragment is really dismissed.
 */
package com.selmetia.selmetia.pages.series.center.dialog

import com.selmetia.selmetia.pages.series.center.SeriesManageMenuListener
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkbenchMoreMenuBinding
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent.Listener

@Configuration
class SeriesCategoryOptionMenuDialog : BaseDialogFragment(), Listener {

    /**
     * Built by hand in getLayoutContent; dismiss checks isInitialized because it can be called
     * before the content exists.
     */
    lateinit var binding: DialogWorkbenchMoreMenuBinding

    /**
     * Set when the exit animation starts, so a second dismiss call (a row tap plus a root tap)
     * neither restarts it nor dismisses twice.
     */
    private var isDismissing = false

    override fun obtainAnimations(): Int? {
        return R.style.animations_no_window
    }

    override fun applyContentInset(): Boolean {
        return false
    }

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_series_category_option, container, false)
        // The layout root must be a FrameLayout holding the menu container and both rows.
        binding = DialogWorkbenchMoreMenuBinding(
            view as FrameLayout,
            view.findViewById(R.id.fl_menu_container),
            view.findViewById(R.id.v_pc_mode),
            view.findViewById(R.id.v_scan)
        )
        return view
    }

    override fun obtainShadow(): Float? {
        return 0.0f
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    override fun dismiss() {
        if (isDismissing) return
        // A height of 0 means the menu has not been laid out, so nothing visible can animate and
        // the fragment closes at once; otherwise super.dismiss waits for the end action.
        if (this::binding.isInitialized && binding.flMenuContainer.height != 0) {
            isDismissing = true
            binding.flMenuContainer.animate()
                    .alpha(0F)
                    .scaleX(0.9F)
                    .scaleY(0.9F)
                    .withEndAction(Runnable { super.dismiss() })
                    .start()
        } else {
            super.dismiss()
        }
    }

    override fun initBaseData() {
        val data = this.parcel
        if (data == null) {
            dismiss()
            return
        }
        val container = binding.flMenuContainer
        // 绘制前按锚点定位菜单
        OneShotPreDrawListener.add(container) {
            val parameter = container.layoutParams as FrameLayout.LayoutParams
            // Anchor values become left and top margins, so anchorX 120 and anchorY 300 put the
            // menu's top-left corner 120 px right and 300 px down inside the root; requestLayout
            // applies the params edited in place.
            parameter.setMargins(data.anchorX, data.anchorY, 0, 0)
            container.requestLayout()
        }
        // The v_scan row reports 1 and the v_pc_mode row reports 2; a missing parcel only skips
        // the callback, and the menu still closes.
        binding.vScan.setOnClickListener {
            parcel?.listener?.onSelected(1)
            dismiss()
        }
        binding.vPcMode.setOnClickListener {
            parcel?.listener?.onSelected(2)
            dismiss()
        }
    }

    private var parcel: Parcel? = null

    override fun onDataReceived(receiver: Any?) {
        // A null receiver is ignored and keeps any earlier parcel; a non-null value of another
        // type throws ClassCastException.
        val data = receiver as Parcel? ?: return
        parcel = data
    }

    class Parcel(
            val anchorX: Int,
            val anchorY: Int,
            val anchorWidth: Int,
            val anchorHeight: Int,
            val listener: SeriesManageMenuListener) {
    }
}
