/*
 * Turns clicks inside a WorkCategoryPublicSettingDialog into actions, with one listener instance
 * per view, told apart by the kind byte. The two select kinds only store the choice on the dialog
 * and redraw it. The commit kind reads that stored choice and sends the category id and the
 * choice's index to ApiWork behind a progress dialog, then reports success through the parcel's
 * onFinished.
 */
package com.selmetia.selmetia.pages.work.category.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import component.network.ext.getOrNull
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

class WorkCategoryPublicSettingDialogClickListener(
    private val dialog: WorkCategoryPublicSettingDialog,
    private val kind: Byte
) : View.OnClickListener {

    /**
     * Any kind other than the three constants just dismisses the dialog.
     */
    override fun onClick(v: View) {
        when (kind) {
            VIEW_ID_COMMIT_BTN -> {
                // Committing before a choice is made does nothing, and the dialog stays open.
                if (dialog.currentSelected != null) {
                    dialog.lifecycleScope.launch {
                        val childFragmentManager = dialog.childFragmentManager
                        val createProgressDialog = childFragmentManager.createProgressDialog().also {
                            it.defFragmentManager = childFragmentManager
                            it.defCancelable = true
                        }
                        val apiWork = createProgressDialog.createApi<ApiWork>(
                            useTokenDialog = true,
                            noNetDialog = false
                        )
                        val visibility = ApiWork.WorkVisibilityParams(
                            dialog.parcel.categoryId,
                            dialog.currentSelected!!.index
                        )
                        val result = apiWork.modifyAllWorkVisibility(visibility)
                        // getOrNull yields null for a failed request, so the toast and onFinished
                        // run only on success.
                        result.getOrNull()?.let {
                            ToastHelper.showSuccess("修改成功")
                            dialog.parcel.onFinished()
                        }
                        // Both dialogs are dismissed whether or not the request succeeded.
                        createProgressDialog.dismiss()
                        dialog.dismiss()
                    }
                }
            }
            VIEW_ID_SELECT_PUBLIC -> {
                dialog.currentSelected = WorkCategoryPublicSettingDialog.Selected.Public
                dialog.redrawSelected()
            }
            VIEW_ID_SELECT_PRIVATE -> {
                dialog.currentSelected = WorkCategoryPublicSettingDialog.Selected.Private
                dialog.redrawSelected()
            }
            else -> dialog.dismiss()
        }
    }

    companion object {
        const val VIEW_ID_SELECT_PUBLIC: Byte = 1
        const val VIEW_ID_SELECT_PRIVATE: Byte = 2
        const val VIEW_ID_COMMIT_BTN: Byte = 0
    }
}
