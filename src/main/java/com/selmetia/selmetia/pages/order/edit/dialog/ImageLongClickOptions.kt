/*
 * Turns a tapped row of a bottom list into a save request for one image on the preview dialog. Row
 * 0 may add the preview size suffix to the URL, row 1 passes the URL unchanged, and any other row
 * does nothing.
 */
package com.selmetia.selmetia.pages.order.edit.dialog

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

class ImageLongClickOptions(
		private val dialog: OrderPhotoPreviewDialog,
		private val item: OrderDto.ImageInfo,
		options: Array<String>,
) : CommonBottomListDialog.Parcel(*options)
{
	override fun onClick(position: Int) = when (position)
	{
		0    ->
		{
			// A null URL becomes empty, so it matches no host and is passed on unsuffixed.
			val url = item.url ?: ""
			val preset = ImageUrlPreset.ORDER_PHOTO_PREVIEW
			// Only images on the main image host get the preview size suffix
			dialog.savePic(
					if (url.contains("imagehost.example")
							&& !url.contains("static.imagehost.example")
							&& !url.contains("imgc.imagehost.example")) url + preset.suffix else url
			)
		}
		1    ->
		{
			dialog.savePic(item.url!!)
		}
		else ->
		{
		}
	}
}
