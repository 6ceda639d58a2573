/*
 * One step of the Save chain, chosen by classId. Id 2 saves the cover list and queues id 1. Id 1
 * uploads new horizontal images and queues id 0. Id 0 saves them, and on success runs CoverActions
 * id 2, which commits and closes. The same failure callback is passed down through every step.
 */
package com.selmetia.selmetia.pages.user.info

import androidx.activity.result.`ActivityResultRegistry$$ExternalSyntheticLambda2`
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

class CoverUploadActions(
    private val activity: UserInfoCoverActivity,
    private val covers: List<BeanImage>,
    private val payload: Any?,
    private val commitAction: CoverActions,
    private val classId: Int
) : () -> Unit {

    override fun invoke() {
        when (this.classId) {
            0 -> {
                // payload is the failure callback, covers are the horizontal covers
                val onFailure = payload as () -> Unit
                activity.saveHorizontalCovers(covers, CoverActions(commitAction, 2), onFailure)
            }

            1 -> {
                val onFailure = payload as () -> Unit
                activity.uploadCover(
                    "横版轮播图上传中",
                    covers,
                    CoverUploadActions(activity, covers, onFailure, commitAction, 0)
                )
            }

            else -> {
                // payload is the list of horizontal covers
                val horizontalCovers = payload as List<BeanImage>
                val onFailure = `ActivityResultRegistry$$ExternalSyntheticLambda2`(10)
                // Covers are saved on the server before the horizontal images are even uploaded,
                // so a later horizontal failure leaves the cover change in place.
                activity.saveCovers(
                    covers,
                    CoverUploadActions(activity, horizontalCovers, onFailure, commitAction, 1),
                    onFailure
                )
            }
        }
    }
}
