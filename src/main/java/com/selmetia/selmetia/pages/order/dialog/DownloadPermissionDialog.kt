/*
 * Shows a bottom dialog with three export permission rows and reports the chosen row, numbered 1
 * to 3, to a listener the caller supplies. getLayoutContent inflates the layout, looks up each
 * child view and packs them by position into a FragmentTodoBinding. onDataReceived stores the
 * incoming Parcel, and initBaseData then reads it to mark the current choice and attach the click
 * handlers. The Parcel has to be stored before initBaseData runs, because without it nothing is
 * highlighted and no row responds.
 */
package com.selmetia.selmetia.pages.order.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

/**
 * 底部弹窗 - 选择可导出权限设置
 */
@Configuration
class DownloadPermissionDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * Carries the currently selected type (expected 1 to 3) and the callback that receives the
     * user's choice.
     */
    class Parcel constructor(
        val downloadType: Int,
        val listener: OnItemClickListener,
    )

    interface OnItemClickListener {
        /**
         * 选择不同的权限
         */
        fun onPermissionSelected(permission: Int)
    }

    private var parcel: Parcel? = null
    private lateinit var binding: FragmentTodoBinding

    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_download_permission, parent, false)

        // Looks up a required child view, failing with the resource name when it is missing
        fun <T : View> find(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val llPermission1 = find<LinearLayout>(R.id.ll_permission_1)
        val llPermission2 = find<LinearLayout>(R.id.ll_permission_2)
        val llPermission3 = find<LinearLayout>(R.id.ll_permission_3)
        val tvClose = find<TextView>(R.id.tv_close)
        val tvPermission1 = find<TextView>(R.id.tv_permission_1)
        val tvPermission2 = find<TextView>(R.id.tv_permission_2)
        val tvPermission3 = find<TextView>(R.id.tv_permission_3)
        val tvStatus1 = find<PBTextView>(R.id.tv_status_1)
        val tvStatus2 = find<PBTextView>(R.id.tv_status_2)
        val tvStatus3 = find<PBTextView>(R.id.tv_status_3)
        // The cast requires the layout's root element to be a LinearLayout.
        val root = view as LinearLayout
        // The arguments are matched by position, so this order decides which view each binding
        // field refers to.
        binding = FragmentTodoBinding(
            root,
            llPermission1, llPermission2, llPermission3,
            tvClose,
            tvPermission1, tvPermission2, tvPermission3,
            tvStatus1, tvStatus2, tvStatus3,
        )
        return root
    }

    override fun applyContentInset(): Boolean = false

    override fun obtainAnimations(): Int = R.style.animations_popup_in_drop_out

    override fun onDataReceived(data: Any?) {
        // A null argument leaves any stored Parcel unchanged, while a non-null value of another
        // type throws ClassCastException.
        parcel = (data as Parcel?) ?: return
    }

    override fun initBaseData() {
        // Returning here also skips attaching the click handlers, so the rows stay inert.
        val initPbt = parcel ?: return
        val itemTvProject = arrayOf(
            binding.tvMonth as PBTextView,
            binding.tvWeek as PBTextView,
            binding.viewpager as PBTextView,
        )
        val itemTvLabel = arrayOf(
            binding.llLoading as TextView,
            binding.tvCalendarOld as TextView,
            binding.tvDayOfMonth,
        )
        val selectionIndex = initPbt.downloadType
        // For example, downloadType 2 gives index 1, which shows the second status view and
        // colours the second label; values outside 1 to 3 highlight nothing.
        if (selectionIndex in 1..3) {
            val current = selectionIndex - 1
            itemTvProject[current].visibility = View.VISIBLE
            itemTvLabel[current].setTextColor(0xfff47175.toInt())
        }

        (binding.ivCover as TextView).setOnClickListener { dismiss() }
        (binding.rootView as LinearLayout).setOnClickListener {
            // The dialog is dismissed first, and the listener is read from parcel at click time
            // before it is told the choice.
            dismiss()
            parcel?.listener?.onPermissionSelected(1)
        }
        (binding.fitStatus as LinearLayout).setOnClickListener {
            dismiss()
            parcel?.listener?.onPermissionSelected(2)
        }
        (binding.indicator as LinearLayout).setOnClickListener {
            dismiss()
            parcel?.listener?.onPermissionSelected(3)
        }
    }

}
