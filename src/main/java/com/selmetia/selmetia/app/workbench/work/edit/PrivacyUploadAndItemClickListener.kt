/*
 * Acts as both an upload-success callback and a list item-click listener, casting target to
 * whatever holder or fragment each role needs.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacade

class PrivacyUploadAndItemClickListener(
    private val target: Any,
    private val kind: Byte,
) : WorkVideoFacade.OnUploadSuccess, BaseQuickAdapter.OnItemClickListener<Any> {

    override fun onSuccess(path: String) {
        // Kind 1 hands the uploaded path to a VideoAddHolder, and any other kind hands it to a
        // VideoHolder.
        when (kind) {
            1.toByte() -> (target as WorkEditorActivity.VideoAddHolder).applyAddedLocalVideo(
                path,
            )

            else -> (target as WorkEditorActivity.VideoHolder).applyLocalVideo(
                path,
            )
        }
    }

    /**
     * The position and view are ignored, so any item click opens the category editor.
     */
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        (target as WorkEditorPrivacyFragment).onCategoryEditClick()
    }
}
