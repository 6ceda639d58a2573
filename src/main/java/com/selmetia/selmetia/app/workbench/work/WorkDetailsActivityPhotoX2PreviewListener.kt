/*
 * Click listener that opens WorkImagePreviewDialog for the given image URL, using the fragment
 * manager of the activity that owns the PhotoX2Holder.
 */
package com.selmetia.selmetia.app.workbench.work

import android.view.View
import com.selmetia.selmetia.pages.work.detail.dialog.WorkImagePreviewDialog

class WorkDetailsActivityPhotoX2PreviewListener(private val holder: WorkDetailsActivity.PhotoX2Holder, private val url: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        WorkImagePreviewDialog.show(holder.activity.supportFragmentManager, WorkImagePreviewDialog.ImageBean(url))
    }
}
