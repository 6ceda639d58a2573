/*
 * Takes the images picked in the common image selector and starts a UCrop crop of the first one
 * into a cache file. The crop is launched through the poster activity's imageLauncher, so the
 * cropped result returns there.
 */
package com.selmetia.selmetia.pages.series.poster

import android.net.Uri
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import kotlin.text.cacheImage

class CoverImageCommitListener(private val activity: SeriesGeneratePosterActivity) : CommonImageSelectorActivity.Parcel() {

  override fun onCommit(list: ArrayList<BeanImage>) {
    if (list.isEmpty()) {
      return
    }
    val destFile = cacheImage()
    val options = ThirdUCropTool.getUCropOptions()
    // Only one ratio is offered, and index 0 makes it the default selection.
    options.setAspectRatioOptions(0, AspectRatio("封面", 16f, 9f))
    val intent = UCrop.of(list[0].uri, Uri.fromFile(destFile)).withOptions(options)
      .getIntent(activity)
    activity.imageLauncher.launch(intent)
  }
}
