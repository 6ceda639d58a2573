/*
 * Routes pager selections to the owning dialog by kind. Kind 0 updates the order preview's labels,
 * and any other kind writes a "current/total" counter into the home photo dialog. A dialog of the
 * wrong type for its kind throws on the cast.
 */
package com.selmetia.selmetia.pages.order.edit.dialog

import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.selmetia.common.abs.CommonAbsOnPageListener
import com.selmetia.selmetia.pages.main.fragment.home.dialog.MainHomePhotoViewDialog
import component.ui.app.fragment.BaseFullScreenViewerDarkDialog

class PhotoPageChangeListener constructor(private val dialog: BaseFullScreenViewerDarkDialog, private val kind: Byte) : CommonAbsOnPageListener(kind)
{
	override fun onPageSelected(position: Int)
	{
		when (kind)
		{
			0.toByte() ->
			{
				(dialog as OrderPhotoPreviewDialog).setInfoOnPagerSelected(position)
			}
			else       ->
			{
				((dialog as MainHomePhotoViewDialog).binding.savedStateProvider as AppCompatTextView).text =
						String.format("%d/%d", position + 1, dialog.mCovers!!.size)
			}
		}
	}
}
