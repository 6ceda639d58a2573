/*
 * Click listener for a PhotoX2Holder row: classId 0 forwards the click to onFirstPhotoClick, and
 * any other value forwards it to onSecondPhotoClick.
 */
package com.selmetia.selmetia.app.workbench.work

import android.view.View

class WorkDetailsActivityPhotoX2ClickListener(private val holder: WorkDetailsActivity.PhotoX2Holder, private val classId: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when(classId) {
            0.toByte() -> holder.onFirstPhotoClick(v)
            else -> holder.onSecondPhotoClick(v)
        }
    }
}
