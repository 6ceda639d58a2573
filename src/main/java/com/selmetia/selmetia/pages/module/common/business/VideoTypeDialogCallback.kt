/*
 * Sets the form's videoType from the dialog choice, index 0 as CHANNEL_VIDEO and any other as
 * TENCENT_VIDEO, then redraws the rows with switchType, which reads the new value.
 */
package com.selmetia.selmetia.pages.module.common.business

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog

class VideoTypeDialogCallback(private val activity: LinkVideoFormActivity,names: Array<String>) : CommonBottomListDialog.Parcel(*names){

    override fun onClick(index: Int) {
        activity.videoType = if(index==0) LinkVideoFormActivity.VideoType.CHANNEL_VIDEO else LinkVideoFormActivity.VideoType.TENCENT_VIDEO
        activity.switchType()
    }
}
