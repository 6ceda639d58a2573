package com.selmetia.selmetia.pages.work.category.dialog

import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkCategoryPublicSettingBinding
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

/**
 * Sets every work of one category public or private at once. Nothing is chosen at first, so
 * commit does nothing until an option is picked.
 */
@Configuration
class WorkCategoryPublicSettingDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * index is the visibility value sent to the server: 1 public, 0 private.
     */
    enum class Selected(val index: Int) {
        Public(1),
        Private(0),
    }

    lateinit var binding: DialogWorkCategoryPublicSettingBinding

    lateinit var parcel: WorkCategoryPublicSettingDialogParcel

    var currentSelected: Selected? = null

    override fun getLayoutContent(container: FrameLayout): View {
        binding = DialogWorkCategoryPublicSettingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDataReceived(data: Any?) {
        parcel = data as WorkCategoryPublicSettingDialogParcel? ?: run {
            dismiss()
            return
        }
    }

    override fun initBaseData() {
        binding.tvTitle.text = "将“${parcel.name}”分类下的${parcel.workCount}个作品设置为"
        binding.tvCommit.setOnClickListener(
            WorkCategoryPublicSettingDialogClickListener(this, WorkCategoryPublicSettingDialogClickListener.VIEW_ID_COMMIT_BTN)
        )
        binding.llPublic.setOnClickListener(
            WorkCategoryPublicSettingDialogClickListener(this, WorkCategoryPublicSettingDialogClickListener.VIEW_ID_SELECT_PUBLIC)
        )
        binding.llPrivate.setOnClickListener(
            WorkCategoryPublicSettingDialogClickListener(this, WorkCategoryPublicSettingDialogClickListener.VIEW_ID_SELECT_PRIVATE)
        )
        // Any other kind closes the dialog.
        binding.tvCancel.setOnClickListener(WorkCategoryPublicSettingDialogClickListener(this, -1))
        redrawSelected()
    }

    /**
     * Marks the chosen option and clears the other.
     */
    fun redrawSelected() {
        binding.ivPublic.setImageResource(
            if (currentSelected == Selected.Public) R.drawable.icon_checked_circle else R.drawable.icon_unchecked_circle
        )
        binding.ivPrivate.setImageResource(
            if (currentSelected == Selected.Private) R.drawable.icon_checked_circle else R.drawable.icon_unchecked_circle
        )
    }

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out
}
